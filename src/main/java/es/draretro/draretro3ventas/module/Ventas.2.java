package es.draretro.draretro3ventas.module;

import android.text.TextUtils;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.core.SigDigitRounding;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.ClaveOperacion;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Control_Condicion_Comercial;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.services.WSCCEP;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Sales-document operations: adding product and comment lines, duplicating or crediting lines, and
 * recalculating every line and header total.
 */
public final class Ventas {

    /**
     * Rebuilds all line amounts, discount totals, freight, fees, taxes and header totals from the
     * stored discounts and prices, then persists each entity. Call it after any change to lines,
     * discounts or header settings.
     */
    public static void RecalcularVenta(App app, DaoSession session, VentaCabecera ventaCabecera)
    {
        ServerConfigHelper serverConfig = new ServerConfigHelper(session);
        boolean AplicarFleteTodosDescuentos = serverConfig.get("AplicarFleteTodosDescuentos", true);
        boolean ExcluirFleteDescuentoPrecioNeto = serverConfig.get("ExcluirFleteDescuentoPrecioNeto", true);
        boolean AplicarFleteParaLotes = serverConfig.get("AplicarFleteParaLotes", false);
        boolean AplicarFleteAFracciones = serverConfig.get("AplicarFleteAFracciones", false);
        String flete_cargo = serverConfig.get("AplicarFleteCargo", "Regalo");
        double cantidad_regalo, descuento_importe;

        int metodo_redondeo = app.getMetodoRedondeo();

        // The header totals are accumulated line by line below, so they must start from zero on
        // every recalculation.
        ventaCabecera.setTotal(0);
        ventaCabecera.setTotalEnvase(0);
        ventaCabecera.setTotalConImpuestos(0);

        Cliente clienteseguir = ventaCabecera.getCliente();
        double importe;

        // Coupon discounts are refreshed first because the per-line loop reads them when it sums
        // operative discounts.
        recalcular_descuentos_cupon(session, ventaCabecera, app);

        // A sub-client replaces the client only for the commercial-condition lookup. Freight
        // values and the CCC summary check still use the header client.
        if (ventaCabecera.getSubCliente() != null)
        {
            clienteseguir = ventaCabecera.getSubCliente();
        }

        ImpuestoAgregador impuestoAgregador = new ImpuestoAgregador();

        for(VentaGrupo ventaGrupo : ventaCabecera.getVenta_Grupos())
        {
            for (VentaDetalle ventaDetalle0 : ventaGrupo.getVenta_Detalles()) {
                ClaveOperacion claveoperacion;

                claveoperacion = ventaDetalle0.getClaveOperacion();

                // Lines with operation key "C" are left untouched and add nothing to the totals.
                if (claveoperacion.getClave().equals("C"))
                {
                    continue;
                }

                ventaDetalle0.setEuros_Descuento_Proveedor(0);
                ventaDetalle0.setEuros_Descuento_Distribuidor(0);
                ventaDetalle0.setEuros_Descuento_Operativo(0);
                ventaDetalle0.setCargo_Abono_Adicional(0);
                ventaDetalle0.setDescuentoAplicado(0);
                ventaDetalle0.setDescuentoAutorizado(0);

                cantidad_regalo = 0;

                for (VentaDetalleDescuento descuento0 : ventaDetalle0.getVenta_Detalle_Descuentos())
                {
                    Campana campana = descuento0.getCampana();
                    if (campana.getTipo_Calculo().equals("Regalo") || campana.getTipo_Calculo().equals("Promocion"))
                    {
                        cantidad_regalo += descuento0.getUnidades_Regalo();
                    }
                }
                // Gift units are stored as positive numbers, so they take the sign of the valued
                // quantity. On a return line they then reduce the quantity in the same direction.
                // A zero quantity counts as positive here.
                byte sign = (byte)(ventaDetalle0.getCantidad_Valoracion() >= 0 ? 1 : -1);
                cantidad_regalo *= sign;
                double PrecioAdoptado = obtener_precio_aplicado(ventaDetalle0);
                Control_Condicion_Comercial ccc;
                double litroseq = -1;


                descuento_importe = 0;

                for (VentaDetalleDescuento descuento0 : ventaDetalle0.getVenta_Detalle_Descuentos())
                {
                    Campana campana = descuento0.getCampana();

                    // The litres-equivalent factor is computed only once, at the first per-litre
                    // discount. Until then it stays at -1.
                    if (campana.getTipo_Calculo().equals("DtoEurosLitro") &&
                            litroseq < 0)
                    {
                        ArticuloFormato articuloFormato = ventaDetalle0.getArticuloFormato();
                        litroseq = articuloFormato.getLitros() * articuloFormato.getEquivalencia();
                    }

                    // Coupon discounts keep the totals set in recalcular_descuentos_cupon and are
                    // only added to the line sums below.
                    if (!descuento0.getEsDescuentoCupon()) {
                        if (campana.getTipo_Calculo().equals("Regalo") ||
                                campana.getTipo_Calculo().equals("Promocion")) {

                            // When the valued quantity differs from the delivered quantity, the
                            // per-box gift value is rescaled by their ratio. For example, valued
                            // 12 and delivered 6 give f = 2, so a price of 3 gives 6 per gift box.
                            if (ventaDetalle0.getCantidad_Entrega() != 0 && ventaDetalle0.getCantidad_Entrega() != ventaDetalle0.getCantidad_Valoracion()) {
                                double f= ventaDetalle0.getCantidad_Valoracion() / ventaDetalle0.getCantidad_Entrega();
                                descuento0.setEuros_Caja_Operativo(f * ventaDetalle0.getPrecio());
                                descuento0.setEuros_Caja_Vinculado(f * ventaDetalle0.getPrecio());
                            }

                            descuento0.setTotal_Vinculado(descuento0.getUnidades_Regalo() * sign * descuento0.getEuros_Caja_Vinculado());
                            descuento0.setTotal_Operativo(descuento0.getUnidades_Regalo() * sign * descuento0.getEuros_Caja_Operativo());
                        }
                        else
                        {
                            // Non-gift amounts apply only to paid units. For example, 10 valued
                            // with 2 gift units leaves 8 units to discount.
                            descuento0.setTotal_Vinculado((ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * descuento0.getEuros_Caja_Vinculado());
                            descuento0.setTotal_Operativo((ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * descuento0.getEuros_Caja_Operativo());
                        }
                        // Per-litre and percentage parts are added on top of the per-box amount.
                        // The percentage is taken on the price left after "Precio" campaigns.
                        descuento0.setTotal_Vinculado(descuento0.getTotal_Vinculado() + (ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * descuento0.getEuros_Litro_Vinculado() * litroseq);
                        descuento0.setTotal_Vinculado(descuento0.getTotal_Vinculado() + (ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * PrecioAdoptado * descuento0.getPorcentaje_Vinculado() / 100);

                        descuento0.setTotal_Operativo(descuento0.getTotal_Operativo() + (ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * descuento0.getEuros_Litro_Operativo() * litroseq);
                        descuento0.setTotal_Operativo(descuento0.getTotal_Operativo() + (ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * PrecioAdoptado * descuento0.getPorcentaje_Operativo() / 100);


                        // Both totals are rounded to the precision implied by the inputs, so the
                        // stored amounts match the precision of the prices and discounts that
                        // produced them.
                        int sigdigit = SigDigitRounding.get_significant_digit(ventaDetalle0.getPrecio(), PrecioAdoptado, descuento0.getEuros_Caja_Operativo(), descuento0.getEuros_Litro_Operativo(), descuento0.getPorcentaje_Operativo());

                        descuento0.setTotal_Operativo(Round.round(descuento0.getTotal_Operativo(), sigdigit));
                        descuento0.setTotal_Vinculado(Round.round(descuento0.getTotal_Vinculado(), sigdigit));
                    }

                    // The linked total goes to either the supplier's or the distributor's bucket.
                    // The operative total always adds to the operative discount.
                    if (campana.getA_Cargo_Proveedor())
                    {
                        ventaDetalle0.setEuros_Descuento_Proveedor(ventaDetalle0.getEuros_Descuento_Proveedor() + descuento0.getTotal_Vinculado());
                    }
                    else
                    {
                        ventaDetalle0.setEuros_Descuento_Distribuidor(ventaDetalle0.getEuros_Descuento_Distribuidor() + descuento0.getTotal_Vinculado());
                    }

                    ventaDetalle0.setEuros_Descuento_Operativo(ventaDetalle0.getEuros_Descuento_Operativo() + descuento0.getTotal_Operativo());


                    // Gift/promotion discounts always count towards freight. Others count only
                    // when the matching settings allow them. Net-price campaigns are excluded
                    // unless ExcluirFleteDescuentoPrecioNeto is false.
                    if (campana.getTipo_Calculo().equals("Regalo") ||
                        campana.getTipo_Calculo().equals("Promocion") ||
                        AplicarFleteTodosDescuentos ||
                        (!TextUtils.isEmpty(ventaDetalle0.getArticulo_Lote_Detalle_Id()) && AplicarFleteParaLotes))
                    {
                        if (!campana.getAplicarComoPrecioNeto() || !ExcluirFleteDescuentoPrecioNeto)
                        descuento_importe += descuento0.getTotal_Operativo();
                    }

                    session.getVentaDetalleDescuentoDao().update(descuento0);
                }

                // Unlike the earlier sign, a zero quantity gives -1 here.
                sign = (byte)(ventaDetalle0.getCantidad_Valoracion() > 0 ? 1 : -1);
                // This is the gross line amount less the freight-eligible discounts. For example,
                // 10 boxes at 5 with 8 of discounts give (50 - 8) * 1 = 42.
                double flete = (Math.abs(ventaDetalle0.getCantidad_Valoracion()) * ventaDetalle0.getPrecio() - Math.abs(descuento_importe)) * sign;

                // "Regalo" bases freight only on the discounts, "Cargo" only on the net amount,
                // and "Regalo+Cargo" on both. Any other value disables freight.
                if (flete_cargo.equals("Regalo"))
                {
                    flete = descuento_importe;
                }
                else if (flete_cargo.equals("Cargo"))
                {
                    // Cargo: se mantiene el importe calculado
                }
                else if (flete_cargo.equals("Regalo+Cargo"))
                {
                    flete = descuento_importe + flete;
                }
                else
                    flete = 0;

                // On corrective invoices, freight is considered even when its value is not
                // positive. Lines with price 0 are always skipped.
                if ((TextUtils.isEmpty(ventaDetalle0.getArticulo_Lote_Detalle_Id()) || AplicarFleteParaLotes) &&
                    ventaCabecera.getAplicar_Flete() &&
                    (flete > 0 || ventaCabecera.getTipo_Documento().equals("Factura Rectificativa")) && ventaDetalle0.getPrecio() != 0
                    && claveoperacion.getAplicarFlete())
                {
                    double uxc = ventaDetalle0.getArticuloFormato().getUnidades_Caja();
                    double unidades_flete;
                    // With fractional freight, freight is counted in single units using the price
                    // divided by units per box. For example, freight 12, price 24 and 12 units per
                    // box give 12 / 2 = 6 units.
                    if (AplicarFleteAFracciones && uxc > 1)
                        unidades_flete = flete / (ventaDetalle0.getPrecio() / uxc);
                    else
                        unidades_flete = flete / ventaDetalle0.getPrecio();
                    double units_aplicar_flete = Math.floor(unidades_flete);

                    // A remainder above 0.99 is rounded up to a whole unit to absorb floating
                    // error. For example, 2.995 becomes 3, while 2.5 stays 2.
                    if (unidades_flete - units_aplicar_flete > 0.99)
                        units_aplicar_flete += 1;

                    if (units_aplicar_flete > 0) {
                        double valor_flete = obtener_flete(session, ventaDetalle0.getArticuloFormato(), ventaCabecera.getCliente(), ventaCabecera.getFecha_Documento());

                        // The per-box freight value is scaled down to a per-unit value when it is
                        // counted in fractions.
                        if (AplicarFleteAFracciones && uxc > 1)
                            ventaDetalle0.setCargo_Abono_Adicional(valor_flete / uxc * units_aplicar_flete);
                        else
                            ventaDetalle0.setCargo_Abono_Adicional(valor_flete * units_aplicar_flete);
                    }
                }

                ventaDetalle0.setImporte_SIG(0);
                ventaDetalle0.setImporte_Azucar(0);
                double tasasrecalculadas = 0;

                // Included fees are listed as "#code#" tokens. The delimiters keep one code from
                // matching inside a longer one.
                String tasas_incluidas = ventaCabecera.getTasas_Incluidas() != null ? ventaCabecera.getTasas_Incluidas() : "";

                for (VentaDetalleTasa tasa : ventaDetalle0.getVenta_Detalle_Tasas()) {
                    String codigo = tasa.getArticuloSIG().getTipo();

                    if (tasas_incluidas.contains(String.format("#%s#", codigo))) {
                        // Only included fees count. SIG and sugar amounts are stored separately as
                        // well as in the fee total.
                        tasasrecalculadas += tasa.getValor() * ventaDetalle0.getCantidad_Valoracion();
                        if (codigo.equals(ARTICULO_SIG_TIPO_SIG)) {
                            ventaDetalle0.setImporte_SIG(tasa.getValor() * ventaDetalle0.getCantidad_Valoracion());

                        } else if (ARTICULO_SIG_TIPO_AZUCAR.contains(codigo)) {
                            ventaDetalle0.setImporte_Azucar(tasa.getValor() * ventaDetalle0.getCantidad_Valoracion());
                        }
                    }
                }
                ventaDetalle0.setImporte_Tasas(tasasrecalculadas);

                importe = ventaDetalle0.getPrecio() * ventaDetalle0.getCantidad_Valoracion();

                importe += ventaDetalle0.getImporte_Tasas();

                // Lines whose operation key is not positive keep the same arithmetic but flip the
                // final sign.
                if (claveoperacion.getImportePositivo())
                {
                    importe -= ventaDetalle0.getEuros_Descuento_Operativo();
                    importe += ventaDetalle0.getCargo_Abono_Adicional();
                }
                else
                {
                    importe -= ventaDetalle0.getEuros_Descuento_Operativo();
                    importe += ventaDetalle0.getCargo_Abono_Adicional();
                    importe *= -1;
                }

                ventaDetalle0.setTotal(Round.round_venta(importe, metodo_redondeo));

                // From here on, importe holds the container charge, which is non-zero only when
                // containers are being loaded.
                importe = 0;
                if (!TextUtils.isEmpty(ventaDetalle0.getEnvase_Id()) && ventaCabecera.getCargaEnvases().equals("Cargar")) {
                    importe += (ventaDetalle0.getPrecio_Envase() * ventaDetalle0.getCantidad_Valoracion());
                    if (!claveoperacion.getImportePositivo())
                        importe *= -1;
                    importe = Round.round_venta(importe, metodo_redondeo);
                }

                for (VentaDetalleImpuesto impuesto : ventaDetalle0.getVenta_Detalle_Impuestos())
                {
                    // Container taxes use the container charge as their base. All other taxes use
                    // the line total.
                    if (impuesto.getEsEnvase())
                    {
                        //TODO - Revisar esto
                        impuesto.setBase_Impuesto(impuesto.getPorcentajeBase() * importe/100.00);
                    }
                    else
                    {
                        impuesto.setBase_Impuesto(ventaDetalle0.getTotal() * impuesto.getPorcentajeBase() / 100);
                        // Lines whose format is itself a container are kept out of the
                        // prompt-payment base.
                        if (!ventaDetalle0.getArticuloFormato().getTipo().equals("Envase")) {
                            impuestoAgregador.acumularBaseProntoPago(ventaDetalle0, impuesto.getArticuloImpuestoValor(), impuesto.getBase_Impuesto());
                        }
                    }
                    impuestoAgregador.acumularBase(ventaDetalle0, impuesto.getArticuloImpuestoValor(), impuesto.getBase_Impuesto(), impuesto.getEsEnvase());
                    impuesto.setValor_Impuesto((impuesto.getBase_Impuesto() * impuesto.getArticuloImpuestoValor().getValor()) / 100);
                    impuesto.update();

                }

                // The header total includes the container charge. TotalEnvase tracks that charge
                // on its own.
                ventaCabecera.setTotal(Round.round_venta(ventaCabecera.getTotal() + ventaDetalle0.getTotal() + importe, metodo_redondeo));
                ventaCabecera.setTotalEnvase(Round.round_venta(ventaCabecera.getTotalEnvase() +  importe, metodo_redondeo));

                ventaDetalle0.setDescuentoAutorizado(0);
                ventaDetalle0.setDescuentoAplicado(0);

                // Lines in batch groups get no authorised/applied discount summary, so these stay
                // at 0.
                if (TextUtils.isEmpty(ventaGrupo.getArticulo_Lote_Cabecera_Id()))
                {
                    ccc = Ventas.obtener_control_condicion(session, ventaDetalle0.getArticuloFormato(), clienteseguir , ventaCabecera.getFecha_Documento());
                    VentaDetalleResumenCondicionesComerciales res = new VentaDetalleResumenCondicionesComerciales();
                    res = obtener_condiciones_comerciales(session, ventaDetalle0, ccc);
                    // A NaN authorised discount means no applicable condition was found.
                    if (!Double.isNaN(res.descuentoautorizado) && is_agregar_resumenCCC(session, res.proveedor, ventaCabecera.getCliente()))
                    {
                        ventaDetalle0.setDescuentoAutorizado(res.descuentoautorizado);
                        ventaDetalle0.setDescuentoAplicado(res.descuentoaplicado);
                    }
                }
                session.getVentaDetalleDao().update(ventaDetalle0);

            }
        }
        double porcentaje = ventaCabecera.getDto_Pronto_Pago();

        // When taxes were accumulated, the aggregator applies the prompt-payment percentage per
        // tax base and yields net and VAT amounts. Otherwise the discount comes straight off the
        // total and no tax is added.
        if (impuestoAgregador.hasImpuestosAcumulados())
        {
            ImpuestoAgregador.Total total = impuestoAgregador.calcularTotales(porcentaje, metodo_redondeo);
            ventaCabecera.setTotal(total.neto);
            ventaCabecera.setTotalConImpuestos(total.neto + total.cuotaiva);
        }
        else
        {
            double importedescprontopago = (ventaCabecera.getTotal() * porcentaje / 100);
            ventaCabecera.setTotal(ventaCabecera.getTotal() - Round.round(importedescprontopago));
            ventaCabecera.setTotalConImpuestos(ventaCabecera.getTotal());
        }

        ventaCabecera.setTotalConImpuestos(Round.round_venta(ventaCabecera.getTotalConImpuestos(), metodo_redondeo));
        session.getVentaCabeceraDao().update(ventaCabecera);

        Sync.ActualizarEstadoSincronizacion(ventaCabecera);

        // Debt is updated only in mechanised delivery or van sales.
        if (app.getRepartoMecanizado() || app.getAutoventa())
        {
            boolean esCobro = WSCCEP.is_VentaCreditoAContado(app, ventaCabecera);
            Cobros.ActualizarDeuda(session, serverConfig, ventaCabecera, (app.getAutoventa() || app.getRepartoMecanizado() && TextUtils.isEmpty(ventaCabecera.getMobile_Carga_Preventa_Id())), esCobro);
        }
    }

    /**
     * Returns the unit price less every "Precio" campaign amount. Percentage discounts are
     * calculated on this price.
     */
    private static double obtener_precio_aplicado (VentaDetalle ventaDetalle)
    {
        double precio = ventaDetalle.getPrecio();

        for (VentaDetalleDescuento descuento0 : ventaDetalle.getVenta_Detalle_Descuentos()) {
            if (descuento0.getCampana().getTipo_Calculo().equals("Precio")) {
                 precio -= descuento0.getEuros_Caja_Operativo();
            }
        }
        return precio;
    }

    /**
     * Adds one product line in a new group of its own, with prices, container, fees, discounts and
     * taxes, then recalculates the whole sale.
     */
    public static VentaDetalle AnadirVentaDetalles(App app, DaoSession session, VentaCabecera ventaCabecera, ArticuloFormato articuloFormato, double unidades, String clave_abono) {

        Cliente cliente;
        ClaveOperacion claveoperacion;
        ArticuloFormato formatoenvase;
        double cantidadValoracion;
        double cantidadPedido;

        ServerConfigHelper serverConfig = new ServerConfigHelper(session);

        VentaGrupo ventaGrupo = new VentaGrupo();
        ventaGrupo.setVenta_Grupo_Id(UUID.randomUUID().toString());
        // The group order is the group count before the insert, so groups are numbered from 0 in
        // insertion order.
        ventaGrupo.setOrden(ventaCabecera.getVenta_Grupos().size());
        ventaGrupo.setModificable(true);
        ventaGrupo.setVentaCabecera(ventaCabecera);
        session.getVentaGrupoDao().insert(ventaGrupo);
        // The cached group list is cleared so that later reads include the new group. The same
        // applies to the detail and fee resets below.
        ventaCabecera.resetVenta_Grupos();

        cliente = ventaCabecera.getCliente();
        String tarifa_id = ObtenerTarifaIdAplicable(serverConfig, cliente, articuloFormato, ventaCabecera.getFecha_Documento());

        VentaDetalle ventaDetalle = new VentaDetalle();
        ventaDetalle.setVenta_Detalle_Id(UUID.randomUUID().toString());

        ventaDetalle.setArticuloFormato(articuloFormato);

        formatoenvase = articuloFormato.getEnvase();

        if (formatoenvase != null)
        {
            ventaDetalle.setEnvase(formatoenvase);
            ventaDetalle.setPrecio_Envase(ObtenerPrecioCero(session, tarifa_id, formatoenvase, ventaCabecera.getFecha_Documento()));
        }
        cantidadPedido = obtener_unidades(unidades, articuloFormato);
        ventaDetalle.setCantidad_Pedido(cantidadPedido);

        ventaDetalle.setCantidad_Entrega(cantidadPedido);
        ventaDetalle.setCantidad_Abono(cantidadPedido);

        cantidadValoracion = obtener_cantidad_valoracion(cantidadPedido, articuloFormato);

        // NaN means no valuation quantity could be derived. Mechanised delivery and van sales then
        // value the line at 0, and other modes use the ordered quantity.
        if (Double.isNaN(cantidadValoracion))
        {
            if (app.getRepartoMecanizado() || app.getAutoventa())
            {
                ventaDetalle.setCantidad_Valoracion(0);
            }
            else
                ventaDetalle.setCantidad_Valoracion(cantidadPedido);
        }
        else
            ventaDetalle.setCantidad_Valoracion(cantidadValoracion);

        ventaDetalle.setTarifa_Id(tarifa_id);

        ventaDetalle.setPrecio(ObtenerPrecioCero(session, tarifa_id, articuloFormato, ventaCabecera.getFecha_Documento()));

        claveoperacion = obtenerClaveVenta(session);

        ventaDetalle.setClaveOperacion(claveoperacion);
        ventaDetalle.setOrden(get_orden_detalles(ventaCabecera));

        ventaDetalle.setValor_Flete(obtener_flete(session, articuloFormato, cliente, ventaCabecera.getFecha_Documento()));

        ventaDetalle.setDescuentoAutorizado(0);
        ventaDetalle.setDescuentoAplicado(0);
        ventaDetalle.setModificable(true);
        ventaDetalle.setDescripcion_Modificable("");
        ventaDetalle.setVentaGrupo(ventaGrupo);

        // A credit key is attached only to negative quantities.
        if (!TextUtils.isEmpty(clave_abono) && cantidadPedido < 0)
        {
            ventaDetalle.setVentaClaveAbono(session.getVentaClaveAbonoDao().load(clave_abono));
        }
        else
            ventaDetalle.setVentaClaveAbono(null);

        agregarDetalleTasas(session, ventaDetalle, ventaCabecera.getFecha_Documento(), true);
        ventaDetalle.resetVenta_Detalle_Tasas();

        session.getVentaDetalleDao().insert(ventaDetalle);

        ventaGrupo.resetVenta_Detalles();
        // Commercial conditions are added only when the last applied discount was not reused.
        if (!AgregarUltimoDescuentoAplicado(session, app, serverConfig, ventaDetalle, articuloFormato, cantidadPedido))
        {
            AgregarCondicionesLinea(session, ventaCabecera, ventaDetalle, articuloFormato);
        }

        AgregarImpuestosLinea(session, ventaDetalle, ventaCabecera, ventaCabecera.getFecha_Documento());
        // Every line and the header are recomputed, not just the new line.
        RecalcularVenta(app, session, ventaCabecera);

        return ventaDetalle;
    }

    /**
     * Adds a zero-quantity comment line in its own group. Its text goes in Descripcion_Modificable
     * and it does not recalculate the sale.
     */
    public static VentaDetalle anadirVentaComentarios(DaoSession session, VentaCabecera ventaCabecera, String comentario) {

        ClaveOperacion claveoperacion;

        new ServerConfigHelper(session);

        VentaGrupo ventaGrupo = new VentaGrupo();
        ventaGrupo.setVenta_Grupo_Id(UUID.randomUUID().toString());
        ventaGrupo.setOrden(ventaCabecera.getVenta_Grupos().size());
        ventaGrupo.setModificable(true);
        ventaGrupo.setVentaCabecera(ventaCabecera);
        session.getVentaGrupoDao().insert(ventaGrupo);
        ventaCabecera.resetVenta_Grupos();

        VentaDetalle ventaDetalle = new VentaDetalle();
        ventaDetalle.setVenta_Detalle_Id(UUID.randomUUID().toString());

        ventaDetalle.setCantidad_Pedido(0);
        ventaDetalle.setCantidad_Entrega(0);
        ventaDetalle.setCantidad_Abono(0);
        ventaDetalle.setPrecio(0);

        claveoperacion = obtenerClaveComentario(session);

        ventaDetalle.setClaveOperacion(claveoperacion);
        ventaDetalle.setOrden(0);

        ventaDetalle.setValor_SIG(0);
        ventaDetalle.setValor_Flete(0);
        ventaDetalle.setValor_Azucar(0);
        ventaDetalle.setImporte_Tasas(0);

        ventaDetalle.setDescuentoAutorizado(0);
        ventaDetalle.setDescuentoAplicado(0);
        ventaDetalle.setModificable(true);
        ventaDetalle.setDescripcion_Modificable(comentario);
        ventaDetalle.setVentaGrupo(ventaGrupo);
        ventaDetalle.setVentaClaveAbono(null);

        session.getVentaDetalleDao().insert(ventaDetalle);

        ventaGrupo.resetVenta_Detalles();

        return ventaDetalle;
    }


    public static VentaDetalle DuplicarVentaDetalles(App app, DaoSession session, VentaCabecera ventaCabecera, VentaDetalle ventaDetalle, double cantidadPedido, double cantidadValoracion, double cantidadAbono) {
        // A valuation quantity of 0 falls back to the ordered quantity, and the delivered quantity
        // always equals the ordered one.
        return _DuplicarVentaDetalles(app, session, ventaCabecera, ventaDetalle, cantidadPedido, cantidadPedido, cantidadValoracion == 0 ? cantidadPedido : cantidadValoracion, cantidadAbono);
    }

    public static VentaDetalle DuplicarVentaDetalles(App app, DaoSession session, VentaCabecera ventaCabecera, VentaDetalle ventaDetalle, double cantidadPedido, double cantidadValoracion) {
        // The credited quantity defaults to the ordered quantity.
        return _DuplicarVentaDetalles(app, session, ventaCabecera, ventaDetalle, cantidadPedido, cantidadPedido, cantidadValoracion == 0 ? cantidadPedido : cantidadValoracion, cantidadPedido);
    }


    public static VentaDetalle AbonarVentaDetalles(App app, DaoSession session, VentaCabecera ventaCabecera, VentaDetalle ventaDetalle, double cantidadAbonada) {
        // Creates a copy with ordered, delivered and valued quantities negated, as a credit for
        // the given line.
        return _DuplicarVentaDetalles(app, session, ventaCabecera, ventaDetalle, ventaDetalle.getCantidad_Pedido() * -1, ventaDetalle.getCantidad_Entrega() * -1, ventaDetalle.getCantidad_Valoracion() * -1, cantidadAbonada);
    }

    public static String ARTICULO_SIG_TIPO_SIG = "SIG";

    /**
     * Fee codes treated as sugar tax and stored in Importe_Azucar.
     */
    public static List<String> ARTICULO_SIG_TIPO_AZUCAR = Arrays.asList("IBAE8", "IBAE5");

    public static class VentaDetalleResumenCondicionesComerciales
    {
        public double descuentoaplicado;
        public double descuentoautorizado;
        public double importeautorizado;
        public String tipo = "";
        public Proveedor proveedor;
        public double valor;
        public double rappel;
        public double rappelTotal;

    }
}
