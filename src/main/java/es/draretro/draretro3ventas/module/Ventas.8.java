package es.draretro.draretro3ventas.module;
import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.CajasUnidades;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.ArticuloProveedor;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleEscalado;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ContadorEntrega;
import es.draretro.draretro3ventas.model.ContadorEntregaDao;
import es.draretro.draretro3ventas.model.Control_Condicion_Comercial;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.PedidoCabecera;
import es.draretro.draretro3ventas.model.PedidoDetalle;
import es.draretro.draretro3ventas.model.PedidoDetalleDescuento;
import es.draretro.draretro3ventas.model.PedidoGrupo;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Ventas {

    public static class VentaDetalleResumenCondicionesComerciales {

        public double valor;
        public String tipo = "";
        public double descuentoautorizado;
        public double descuentoaplicado;
        /**
         * Rappel del cliente vigente
         */
        public double rappel;
        /**
         * Importe total a aplicar por el rappel vigente
         */
        public double rappelTotal;
        public double importeautorizado;

        public Proveedor proveedor;

    }

    public static String ObtenerDescripcionDetalleDescuento(VentaDetalleDescuento vdd, int cajasLiquidas, String articuloVenta) {
        String string_regalos = "";
        String tipo_calculo = vdd.getCampana().getTipo_Calculo();
        switch (tipo_calculo) {
            case "DtoEurosCaja":
                string_regalos = Fmt.dinero(vdd.getEuros_Caja_Operativo()) + "/u";
                break;
            case "DtoEurosLitro":
                string_regalos = Fmt.dinero(vdd.getEuros_Litro_Operativo()) + "/L";
                break;
            case "DtoPorcentaje":
                string_regalos = Fmt.dosDecimales(vdd.getPorcentaje_Operativo()) + "%";
                break;
            case "Promocion":
            case "Regalo":
                // For several boxes the gift is scaled by the box count, shown in boxes and units
                // when the article is sold by "Caja" and in plain units otherwise.
                if (cajasLiquidas > 1)
                    if (articuloVenta.equals("Caja"))
                        string_regalos = CajasUnidades.ValueToText(cajasLiquidas, vdd.getUnidades_Regalo()) + " reg.";
                    else
                        string_regalos = Fmt.cantidad(vdd.getUnidades_Regalo() * cajasLiquidas) + "u reg.";
                else
                    string_regalos = Fmt.cantidad(vdd.getUnidades_Regalo()) + " reg.";
                CampanaTablaCondicionDetalle campanaTablaCondicion = vdd.getCampanaTablaCondicionDetalle();
                if (campanaTablaCondicion != null) {
                    // When a tier applies to the delivered quantity, the text is prefixed with
                    // "(from+apply)". For example, (10+2) 2 reg.
                    CampanaTablaCondicionDetalleEscalado escalado = obtnener_escalado_aplicable_detalle_condicion(campanaTablaCondicion, vdd.getVentaDetalle().getCantidad_Entrega());
                    if (escalado != null)
                        string_regalos = String.format("(%s+%s) %s", Fmt.cantidad(escalado.getDesde_Valor()), Fmt.cantidad(escalado.getAplicar()), string_regalos);
                }
                break;
            case "Precio":
                // The price case shows the resulting net price: the line price minus the operative
                // euros per box.
                string_regalos = Fmt.dinero(vdd.getVentaDetalle().getPrecio() - vdd.getEuros_Caja_Operativo());
                break;
        }
        return string_regalos;
    }

    /**
     * Obtiene los contadores de entregas para un cliente y una fecha
     * Utiliza una caché en memoria para reducir las consultas a bbdd.
     */
    public static Map<String, List<ContadorEntrega>> ObtenerCachedContadoresEntregas(DaoSession ses, Cliente cliente, Date fecha) {
        // The key combines the client id and the date's toString. The same client on a different
        // date, including a different time of day, gets a separate entry. An entry is not
        // refreshed once it is cached.
        final String key = cliente.getCliente_Id() + "#" + fecha;
        Map<String, List<ContadorEntrega>> r = Cache.CONTADORES_ENTREGAS.get(key);
        if (r == null) {
            r = ObtenerContadoresEntregas(ses, cliente, fecha);
            Cache.CONTADORES_ENTREGAS.put(key, r);
        }
        return r;
    }

    private static Map<String, List<ContadorEntrega>> ObtenerContadoresEntregas(DaoSession ses, Cliente cliente, Date fecha) {
        Map<String, List<ContadorEntrega>> r = new HashMap<>(5);
        final ContadorEntregaDao contadorEntregaDao = ses.getContadorEntregaDao();
        // The raw query takes the client id and the timestamp three times, in this order, once for
        // each of its placeholders.
        String[] qParams = new String[]{cliente.getCliente_Id(), "" + fecha.getTime(), cliente.getCliente_Id(), "" + fecha.getTime(), cliente.getCliente_Id(), "" + fecha.getTime()};
        for (QueryResult.Row rc : ListUtils.rawQuery(ses, R.raw.contadores_entregas, qParams)) {
            final String contadorEntregaId = rc.getString(0);
            final String articuloFormatoId = rc.getString(1);
            List<ContadorEntrega> contadores;
            // Results are grouped by article format id, and every counter row is kept in the order
            // the query returns it.
            if (!r.containsKey(articuloFormatoId)) {
                contadores = new ArrayList<>();
                r.put(articuloFormatoId, contadores);
            } else {
                contadores = r.get(articuloFormatoId);
            }
            contadores.add(contadorEntregaDao.load(contadorEntregaId));
        }
        return r;
    }

    public static Boolean hay_venta_detalle_descuento_manual(VentaDetalle vd) {
        // A discount with no condition detail id counts as entered by hand.
        for (VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos())
            if (TextUtils.isEmpty(vdd.getCampana_Tabla_Condicion_Detalle_Id()))
                return true;
        return false;
    }


    public static Boolean is_venta_detalle_descuentos_precargados(DaoSession ses, App app, VentaDetalle vd) {

        String pedido_id = vd.getVentaGrupo().getVentaCabecera().getMobile_Carga_Preventa_Id();
        // For mechanised delivery, auto-sale, or a sale with no preload order, the discounts are
        // compared with the first non-modifiable detail of the same article in the same group.
        // Otherwise they are compared with the matching line of the preload order.
        if (app.getRepartoMecanizado() || app.getAutoventa() || TextUtils.isEmpty(pedido_id)) {
            // se compara con el detalle no modificable del mismo grupo
            VentaDetalle vd_antes = null;
            String articuloFormatoId = vd.getArticulo_Formato_Id();
            for (VentaDetalle vdi : vd.getVentaGrupo().getVenta_Detalles())
                if (articuloFormatoId.equals(vdi.getArticulo_Formato_Id()) && !vdi.getModificable()) {
                    vd_antes = vdi;
                    break;
                }
            // With no line to compare against, the discounts are not treated as preloaded.
            if (vd_antes != null)
                return vdd_ToString(vd_antes).equals(vdd_ToString(vd));
        } else {
            // se compara con el del preventa
            PedidoCabecera pc = ses.getPedidoCabeceraDao().load(pedido_id);
            if (pc == null) return false;
            PedidoDetalle pd = null;
            String articuloFormatoId = vd.getArticulo_Formato_Id();
            for (PedidoGrupo grupo : pc.getGrupos())
                for (PedidoDetalle pdi : grupo.getDetalles())
                    if (articuloFormatoId.equals(pdi.getArticulo_Formato_Id())) {
                        pd = pdi;
                        // This break only leaves the inner loop, so a later group with the same
                        // article replaces pd. The last match wins.
                        break;
                    }
            if (pd != null)
                return pdd_ToString(pd).equals(vdd_ToString(vd));
        }
        return false;
    }

    private static String vdd_ToString(VentaDetalle vd) {
        String r = "";
        List<VentaDetalleDescuento> descuentos = vd.getVenta_Detalle_Descuentos();
        // Sorting by campaign makes the signature independent of insertion order. This sorts the
        // entity's own list in place.
        Collections.sort(descuentos, new Comparator<VentaDetalleDescuento>() {
            @Override
            public int compare(VentaDetalleDescuento left, VentaDetalleDescuento right) {
                return ModelUtils.CompareCodigo(left.getCampana_Id(), right.getCampana_Id());
            }
        });
        for (VentaDetalleDescuento vdd : descuentos) {
            r += String.format("%s", vdd.getCampana_Id());
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Caja_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Caja_Operativo()));
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Litro_Operativo()));
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Litro_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getPorcentaje_Operativo()));
            r += String.format("%s", Fmt.cantidad(vdd.getPorcentaje_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getUnidades_Regalo()));
        }
        return r;
    }

    private static String pdd_ToString(PedidoDetalle vd) {
        String r = "";
        List<PedidoDetalleDescuento> descuentos = vd.getDescuentos();
        Collections.sort(descuentos, new Comparator<PedidoDetalleDescuento>() {
            @Override
            public int compare(PedidoDetalleDescuento left, PedidoDetalleDescuento right) {
                return ModelUtils.CompareCodigo(left.getCampana_Id(), right.getCampana_Id());
            }
        });
        for (PedidoDetalleDescuento vdd : descuentos) {
            r += String.format("%s", vdd.getCampana_Id());
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Caja_Vinculado()));
            // The order line has only linked values, so each one is written twice to line up with
            // the operative/linked pairs in vdd_ToString.
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Caja_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Litro_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Litro_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getPorcentaje_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getPorcentaje_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getUnidades_Regalo()));
        }
        return r;
    }


    /**
     * A percentage-only check needs a non-zero condition percentage and all campaigns of type
     * "DtoPorcentaje". An empty discount list also returns true.
     */
    private static boolean is_descuento_solo_porcentaje(VentaDetalle vd, Control_Condicion_Comercial cc) {
        if (cc.getPorcentaje() == 0) return false;
        for (VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos()) {
            if (!vdd.getCampana().getTipo_Calculo().equals("DtoPorcentaje"))
                return false;
        }
        return true;
    }

    public static String control_condiciones_comerciales(DaoSession ses, VentaDetalle vd, Control_Condicion_Comercial cc) {
        String resultado = "";
        String aux;
        // The control runs only when the condition's excess mode is one of the message modes.
        if (cc != null && Fijo.CCC_EXCEDIDO_MSG.contains(cc.getExcedido())) {
            VentaDetalleResumenCondicionesComerciales resumen = obtener_condiciones_comerciales(ses, vd, cc);
            // NaN means there is no applicable condition, so there is nothing to report.
            if (Double.isNaN(resumen.descuentoautorizado))
                return "";
            boolean aplicar_rappel = resumen.proveedor != null && resumen.proveedor.getCCC_Aplicar_Rappel();
            // The check is done by amounts whenever a non-zero rappel applies or any discount is
            // not a percentage. Only when every discount is a percentage are the percentages
            // compared directly.
            if (aplicar_rappel && resumen.rappel != 0.0 || !is_descuento_solo_porcentaje(vd, cc)) {
                // control de descuentos comprobando importes
                int decimales_vd = Round.getNumeroDecimales(resumen.descuentoaplicado);
                int decimales_cc = Round.getNumeroDecimales(resumen.descuentoautorizado);
                // Both amounts are rounded to the smaller of their two decimal counts before
                // comparing. This way a value that is more precise than the other does not count
                // as an excess. For example, 1.234 applied against 1.23 authorized is compared as
                // 1.23 against 1.23 and passes.
                int decimales = decimales_vd < decimales_cc ? decimales_vd : decimales_cc;
                if (Math.abs(Round.round(resumen.descuentoaplicado, decimales)) > Math.abs(Round.round(resumen.descuentoautorizado, decimales))) {
                    resultado = aplicar_rappel && resumen.rappel > 0 ? String.format("Supera el descuento máximo: %s", Fmt.dinero(resumen.descuentoautorizado)) : "Supera el descuento máximo: " + get_msg_control_condicion(cc);
                }
            } else {
                // solo descuentos de tipo porcentaje -> comprobando porcentajes
                aux = evaluar_porcentaje_condicion_comercial(vd, cc);
                resultado += aux;
            }
        }
        return resultado;
    }

    public static VentaDetalleResumenCondicionesComerciales obtener_condiciones_comerciales(DaoSession ses, VentaDetalle vd, Control_Condicion_Comercial cc, double cantidadTotalValoracion) {
        return _obtener_condiciones_comerciales(ses, vd, cc, cantidadTotalValoracion);
    }

    public static VentaDetalleResumenCondicionesComerciales obtener_condiciones_comerciales(DaoSession ses, VentaDetalle vd, Control_Condicion_Comercial cc) {
        return _obtener_condiciones_comerciales(ses, vd, cc, vd.getCantidad_Valoracion());
    }

    private static Proveedor obtenerProveedorCondicion(DaoSession ses, VentaDetalle vd) {
        List<Proveedor> proveedores = new ArrayList<>();
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(ses);
        final String proveedor_nautilus = serverConfigHelper.get_object_id("Nautilus_Proveedor_Id");
        for (ArticuloProveedor p : vd.getArticuloFormato().getProveedores()) {
            proveedores.add(p.getProveedor());
        }
        // With no provider, callers skip the provider-dependent options: gifts are not included
        // and no rappel is applied.
        if (proveedores.size() == 0)
            // no existe proveedor para el artículo seleccionado
            return null;
        // The provider from the server's Nautilus_Proveedor_Id setting comes first. After that,
        // providers that show the summary come before those that don't, then they are ordered by
        // code ascending.
        Collections.sort(proveedores, new Comparator<Proveedor>() {
            @Override
            public int compare(Proveedor left, Proveedor right) {
                int lindex = TextUtils.isEmpty(proveedor_nautilus) || !left.getProveedor_Id().equals(proveedor_nautilus) ? 1 : 0;
                int rindex = TextUtils.isEmpty(proveedor_nautilus) || !right.getProveedor_Id().equals(proveedor_nautilus) ? 1 : 0;
                int result = Integer.valueOf(lindex).compareTo(rindex);
                if (result == 0) {
                    result = Boolean.compare(right.getCCC_Mostrar_Resumen(), left.getCCC_Mostrar_Resumen());
                    if (result == 0) {
                        result = left.getCodigo().compareTo(right.getCodigo());
                    }
                }
                return result;
            }
        });
        return proveedores.get(0);
    }

    public static VentaDetalleResumenCondicionesComerciales _obtener_condiciones_comerciales(DaoSession ses, VentaDetalle vd, Control_Condicion_Comercial cc, double cantidadTotalValoracion) {
        double regalos = 0.0;
        double promociones = 0.0;
        for (VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos()) {
            Campana c = vdd.getCampana();
            if (c.getTipo_Calculo().equals("Regalo")) {
                regalos += vdd.getUnidades_Regalo();
            } else if (c.getTipo_Calculo().equals("Promocion")) {
                promociones += vdd.getUnidades_Regalo();
            }
        }
        VentaDetalleResumenCondicionesComerciales resultado = new VentaDetalleResumenCondicionesComerciales();
        VentaCabecera vc = vd.getVentaGrupo().getVentaCabecera();
        Proveedor proveedor = obtenerProveedorCondicion(ses, vd);
        resultado.proveedor = proveedor;
        // importe total de descuentos a aplicar -> los que contengan contador se descuentan
        double descuentoaplicado = vd.getEuros_Descuento_Proveedor() + vd.getEuros_Descuento_Distribuidor();
        // Discounts backed by a delivery counter are taken out of the applied amount, so only the
        // remaining discount is checked against the authorized one.
        double importe_contador = obtener_valor_descuento_contador_entrega(ses, vd);
        descuentoaplicado -= importe_contador;
        double descuentoautorizado;
        // si la condición no incluye ud+uc -> no se deben de incluir los regalos vigentes
        if (proveedor == null || !proveedor.getCCC_Incluir_Regalos()) {
            cantidadTotalValoracion -= regalos;
            // si existen regalos sin contador se descuentan los regalos
            for (VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos()) {
                // If the detail has a delivery counter with a positive amount, the gift discounts
                // were already removed through importe_contador. They are left untouched here to
                // avoid subtracting them twice.
                if (vd.getContadorEntrega() != null && importe_contador > 0.0) {
                    // existe algún contador de regalo -> no se modifica el descuento vigente
                } else if (vdd.getCampana().getTipo_Calculo().equals("Regalo"))
                    // se elimina el descuento asociado al regalo
                    descuentoaplicado -= vdd.getEuros_Caja_Operativo();
            }
            regalos = 0.0;
        }
        final double importe_precio_original_referencia = vd.getPrecio() * cantidadTotalValoracion;
        // importe total de descuento a autorizar
        if (cc != null) {
            if (cc.getPrecio_Minimo() != 0.0) {
                descuentoautorizado = (vd.getPrecio() - cc.getPrecio_Minimo()) * cantidadTotalValoracion;
                resultado.tipo = "preciominimo";
                resultado.valor = cc.getPrecio_Minimo();
            } else if (cc.getPorcentaje() != 0.0) {
                descuentoautorizado = importe_precio_original_referencia * cc.getPorcentaje() / 100.0;
                resultado.tipo = "porcentaje";
                resultado.valor = cc.getPorcentaje();
            } else if (cc.getEuros_Caja() != 0.0) {
                descuentoautorizado = cc.getEuros_Caja() * cantidadTotalValoracion;
                resultado.tipo = "euroscaja";
                resultado.valor = cc.getEuros_Caja();
            } else if (cc.getEuros_Litro() != 0.0) {
                descuentoautorizado = cc.getEuros_Litro() * vd.getArticuloFormato().getLitros() * cantidadTotalValoracion;
                resultado.tipo = "euroslitro";
                resultado.valor = cc.getEuros_Litro();
            } else if (cc.getUnidades_Regalo() != 0.0) {
                // Converts an "N paid + M free" condition into the equivalent discount share. For
                // 10 charged and 2 free that is 100*2/12 = 16.67% of the reference amount. A
                // condition with both unit counts at zero would divide by zero.
                descuentoautorizado = importe_precio_original_referencia * (100.0 * cc.getUnidades_Regalo() / (cc.getUnidades_Cargo() + cc.getUnidades_Regalo())) / 100.0;
                resultado.tipo = "unidadesregalo";
                resultado.valor = cc.getUnidades_Regalo();
            } else
                // la condición comercial no define ningún valor
                descuentoautorizado = Double.NaN;
        } else
            // no existe condición comercial vigente -> se ignora el control
            descuentoautorizado = Double.NaN;
        double rappel_cliente_importe_diferencia = obtener_rappel_cliente(ses, vd.getArticulo_Formato_Id(), vc.getCliente_Id());
        double rappel_cliente_importe_final = 0.0;
        // si el proveedor no aplica Rappel o el importe es 0 -> se ignora
        if (Double.isNaN(descuentoautorizado) || descuentoautorizado <= 0.0 || proveedor == null || !proveedor.getCCC_Aplicar_Rappel()) {

        } else {
            rappel_cliente_importe_final = rappel_cliente_importe_diferencia * (cantidadTotalValoracion - (regalos + promociones));
            // ahora resta el acumulado de rappel a aplicar
            descuentoautorizado -= rappel_cliente_importe_final;
        }
        // Rounding to 8 decimals removes floating-point noise before callers compare the two
        // amounts. NaN stays NaN.
        resultado.descuentoautorizado = Round.round(descuentoautorizado, 8);
        resultado.descuentoaplicado = Round.round(descuentoaplicado, 8);
        resultado.rappel = Round.round(rappel_cliente_importe_diferencia, 8);
        resultado.rappelTotal = Round.round(rappel_cliente_importe_final, 8);
        // The reference amount is reported only when a positive discount is authorized, otherwise
        // it is 0.
        resultado.importeautorizado = (Double.isNaN(resultado.descuentoautorizado) || resultado.descuentoautorizado <= 0.0 ? 0.0 : importe_precio_original_referencia);
        return resultado;
    }

    private static void establecer_datos_resumen_ccc(DaoSession ses, VentaDetalle vd, CCCArticuloResumen resumen) {
        _establecer_datos_resumen_ccc(resumen, obtenerProveedorCondicion(ses, vd));
    }

    private static void establecer_datos_resumen_ccc(CCCArticuloResumen resumen, Proveedor proveedor) {
        _establecer_datos_resumen_ccc(resumen, proveedor);
    }

    private static void _establecer_datos_resumen_ccc(CCCArticuloResumen resumen, Proveedor proveedor) {
        if (proveedor != null) {
            resumen.CCC_Nombre = proveedor.getCCC_Nombre();
            resumen.CCC_Aplicado_Nombre = proveedor.getCCC_Aplicado_Nombre();
            resumen.CCC_Aplicar_Rappel = proveedor.getCCC_Aplicar_Rappel();
            resumen.CCC_Tipo = proveedor.getCCC_Tipo();
            resumen.CCC_Aplicado_Tipo = proveedor.getCCC_Aplicado_Tipo();
            resumen.CCC_Gasto_Comercial_Tipo = proveedor.getCCC_Gasto_Comercial();
            resumen.CCC_Mostrar_Porcentaje_Margen = proveedor.getCCC_Mostrar_Porcentaje_Margen();
        }
    }

}
