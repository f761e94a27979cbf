package es.draretro.draretro3ventas.module;
import android.text.TextUtils;
import de.greenrobot.dao.query.QueryBuilder;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.FichaCabecera;
import es.draretro.draretro3ventas.model.FichaDetalle;
import es.draretro.draretro3ventas.model.FichaDetalleDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.print.PrintHash;
import java.util.UUID;

/**
 * Static helpers that read and write sales documents (headers, groups, lines, discounts, taxes and
 * rates) through a greenDAO DaoSession.
 */
public final class Ventas {

    /**
     * Returns the file line for the article format within the first file of the client, or null
     * when the client has no files or there is no matching line. limit(1) keeps unique() from
     * failing when several lines match.
     */
    public static FichaDetalle ficha_detalle_obtener(DaoSession daoSession, Cliente cliente, ArticuloFormato articuloFormato) {
        FichaCabecera ficha_cabecera = ListUtils.firstOrDefault(cliente.getFichas());
        if (ficha_cabecera == null) return null;

        QueryBuilder<FichaDetalle> query = daoSession.getFichaDetalleDao().queryBuilder();
        query.where(
                FichaDetalleDao.Properties.Articulo_Formato_Id.eq(articuloFormato.getArticulo_Formato_Id()),
                FichaDetalleDao.Properties.Mobile_Ficha_Cabecera_Id.eq(ficha_cabecera.getMobile_Ficha_Cabecera_Id())
        );
        query.limit(1);
        return query.unique();
    }

    /**
     * Marks the given sale as rectified, locks its groups and lines, and inserts a new "Factura
     * Rectificativa" that mirrors it with quantities and amounts negated, numbered from the
     * credit-note series counter. The original is updated before the counter is read, so if the
     * number is already taken the exception leaves the original marked "Rectificado" with nothing
     * created to offset it.
     */
    public static VentaCabecera generarRectificativa(DaoSession daoSession, App app, VentaCabecera ventaCabecera, String venta_Clave_Incidencia_Id) {

        // An empty or null incident key leaves the key already stored on the original unchanged.
        // Line 107 then copies whichever value results onto the new document.
        if (!TextUtils.isEmpty(venta_Clave_Incidencia_Id)) {
            ventaCabecera.setVenta_Clave_Incidencia_Id(venta_Clave_Incidencia_Id);
        }

        ventaCabecera.setEstado("Rectificado");

        for (VentaGrupo itemGroup : ventaCabecera.getVenta_Grupos()) {
            itemGroup.setModificable(false);
            itemGroup.update();

            for (VentaDetalle itemVentaDetalle : itemGroup.getVenta_Detalles()) {
                itemVentaDetalle.setModificable(false);
                itemVentaDetalle.update();
            }
        }

        ventaCabecera.update();

        // Every copied entity gets a fresh random UUID as its key, so no duplicate keys arise from
        // the source rows.
        VentaCabecera ventaCabeceraR = new VentaCabecera(UUID.randomUUID().toString());
        ventaCabeceraR.setMobile_Carga_Preventa_Id(ventaCabecera.getMobile_Carga_Preventa_Id());
        ventaCabeceraR.setTipo_Documento("Factura Rectificativa");

        Series.SerieAutoventa serieAutoventa = Series.obtenerSiguienteContadorSerie(daoSession, app, Series.TIPO_CONTADOR_SERIE_ABONO);

        // Refuses to reuse a series/number pair that is already stored. The counter is obtained
        // before this check, so a collision surfaces as an AppException asking the user to adjust
        // the numbering in settings.
        if (Ventas.venta_cabecera_existe(daoSession, serieAutoventa.Serie, serieAutoventa.Numero)) {
            throw new AppException(String.format("N\u00famero %s%s ya est\u00e1 utilizado. Corriga las numeraciones desde ajustes.", serieAutoventa.Serie, serieAutoventa.Numero));
        }

        ventaCabeceraR.setSerie(serieAutoventa.Serie);
        ventaCabeceraR.setNumero(serieAutoventa.Numero);

        ventaCabeceraR.setEstado("Rectificado");

        ventaCabeceraR.setCliente_Punto_Venta_Id(ventaCabecera.getCliente_Punto_Venta_Id());
        ventaCabeceraR.setCliente(ventaCabecera.getCliente());
        ventaCabeceraR.setIdentificacion_Fiscal_Id(ventaCabecera.getIdentificacion_Fiscal_Id());

        ventaCabeceraR.setZonaEntrega(ventaCabecera.getZonaEntrega());
        ventaCabeceraR.setSubCliente(ventaCabecera.getSubCliente());
        ventaCabeceraR.setResponsable_Venta(ventaCabecera.getResponsable_Venta());
        ventaCabeceraR.setOrganizacionVenta(ventaCabecera.getOrganizacionVenta());
        ventaCabeceraR.setRutaReparto(ventaCabecera.getRutaReparto());
        ventaCabeceraR.setServicio(ventaCabecera.getServicio());

        ventaCabeceraR.setProveedor_Id(ventaCabecera.getProveedor_Id());
        ventaCabeceraR.setTipo_Facturacion_Id(ventaCabecera.getTipo_Facturacion_Id());

        ventaCabeceraR.setAlbaran_Valorado(ventaCabecera.getAlbaran_Valorado());
        ventaCabeceraR.setFormaDePago_Id(ventaCabecera.getFormaDePago_Id());

        ventaCabeceraR.setDto_Pronto_Pago(ventaCabecera.getDto_Pronto_Pago());
        ventaCabeceraR.setCargaEnvases(ventaCabecera.getCargaEnvases());
        ventaCabeceraR.setAplicar_Flete(ventaCabecera.getAplicar_Flete());
        ventaCabeceraR.setReparto(ventaCabecera.getReparto());
        ventaCabeceraR.setComentarios(ventaCabecera.getComentarios());
        ventaCabeceraR.setFecha_Documento(ventaCabecera.getFecha_Documento());
        ventaCabeceraR.setFecha_Servicio(ventaCabecera.getFecha_Servicio());

        ventaCabeceraR.setTotal(ventaCabecera.getTotal());
        ventaCabeceraR.setTotalEnvase(ventaCabecera.getTotalEnvase());
        ventaCabeceraR.setTotalConImpuestos(ventaCabecera.getTotalConImpuestos());
        ventaCabeceraR.setIdenticket(ventaCabecera.getIdenticket());
        ventaCabeceraR.setReferencia(ventaCabecera.getReferencia());
        ventaCabeceraR.setIdentificador(ventaCabecera.getIdentificador());
        ventaCabeceraR.setFacturable(ventaCabecera.getFacturable());
        ventaCabeceraR.setVenta_Clave_Incidencia_Id(ventaCabecera.getVenta_Clave_Incidencia_Id());
        // Signatures are cleared because the new document has not been signed.
        ventaCabeceraR.setFirma("");
        ventaCabeceraR.setViaje_Id(ventaCabecera.getViaje_Id());
        ventaCabeceraR.setExento_SIG(ventaCabecera.getExento_SIG());
        ventaCabeceraR.setTemperatura_Producto(ventaCabecera.getTemperatura_Producto());
        ventaCabeceraR.setCliente_Regimen_Fiscal_Id(ventaCabecera.getCliente_Regimen_Fiscal_Id());

        ventaCabeceraR.setVenta_Cabecera_Envase_Id(ventaCabecera.getVenta_Cabecera_Envase_Id());
        ventaCabeceraR.setFirma_Recepcion("");
        ventaCabeceraR.setExento_Azucar(ventaCabecera.getExento_Azucar());

        // Links the new document back to the one it rectifies.
        ventaCabeceraR.setVenta_Cabecera_Rectificada(ventaCabecera);

        ventaCabeceraR.setTasas_Incluidas(ventaCabecera.getTasas_Incluidas());
        ventaCabeceraR.setTipo_Operacion(ventaCabecera.getTipo_Operacion());

        ventaCabeceraR.setCupon_Descuento_Id(ventaCabecera.getCupon_Descuento_Id());
        ventaCabeceraR.setCupon_Descuento_Importe_Minimo(ventaCabecera.getCupon_Descuento_Importe_Minimo());
        ventaCabeceraR.setCupon_Descuento_Importe_Maximo(ventaCabecera.getCupon_Descuento_Importe_Maximo());
        ventaCabeceraR.setCupon_Descuento_Valor(ventaCabecera.getCupon_Descuento_Valor());

        ventaCabeceraR.setEntrega_Retirada(ventaCabecera.getEntrega_Retirada());

        daoSession.getVentaCabeceraDao().insert(ventaCabeceraR);

        for (VentaGrupo vg : ventaCabecera.getVenta_Grupos()) {
            VentaGrupo vgR = new VentaGrupo(UUID.randomUUID().toString());
            vgR.setVentaCabecera(ventaCabeceraR);
            vgR.setArticulo_Lote_Cabecera_Id(vg.getArticulo_Lote_Cabecera_Id());
            vgR.setOrden(vg.getOrden());
            vgR.setModificable(vg.getModificable());
            daoSession.getVentaGrupoDao().insert(vgR);

            for (VentaDetalle vd : vg.getVenta_Detalles()) {
                VentaDetalle vdR = new VentaDetalle(UUID.randomUUID().toString());
                vdR.setVentaGrupo(vgR);

                vdR.setArticulo_Formato_Id(vd.getArticulo_Formato_Id());
                vdR.setEnvase_Id(vd.getEnvase_Id());
                vdR.setArticulo_Lote_Detalle_Id(vd.getArticulo_Lote_Detalle_Id());
                vdR.setCampana_Tabla_Condicion_Cabecera_Id(vd.getCampana_Tabla_Condicion_Cabecera_Id());
                vdR.setClave_Operacion_Id(vd.getClave_Operacion_Id());
                vdR.setOrden(vd.getOrden());
                vdR.setTarifa_Id(vd.getTarifa_Id());
                vdR.setValor_SIG(vd.getValor_SIG());
                // Amounts are negated so the rectifying invoice cancels the original, while unit
                // values such as Valor_SIG and Precio keep their sign. For example, a line with
                // Cantidad_Entrega 5 and Total 12.50 is copied as -5 and -12.50, and Precio stays
                // as it was.
                vdR.setImporte_SIG(vd.getImporte_SIG() * -1.0f);
                vdR.setValor_Flete(vd.getValor_Flete());

                vdR.setCantidad_Pedido(vd.getCantidad_Pedido() * -1.0f);
                vdR.setCantidad_Entrega(vd.getCantidad_Entrega() * -1.0f);
                vdR.setCantidad_Abono(vd.getCantidad_Abono() * -1.0f);
                vdR.setCantidad_Valoracion(vd.getCantidad_Valoracion() * -1.0f);

                vdR.setPrecio(vd.getPrecio());
                vdR.setPrecio_Envase(vd.getPrecio_Envase());

                vdR.setEuros_Descuento_Operativo(vd.getEuros_Descuento_Operativo() * -1.0f);
                vdR.setEuros_Descuento_Proveedor(vd.getEuros_Descuento_Proveedor() * -1.0f);
                vdR.setEuros_Descuento_Distribuidor(vd.getEuros_Descuento_Distribuidor() * -1.0f);

                vdR.setTotal(vd.getTotal() * -1.0f);
                vdR.setCargo_Abono_Adicional(vd.getCargo_Abono_Adicional());
                vdR.setIdentificador_Picking(vd.getIdentificador_Picking());
                vdR.setModificable(vd.getModificable());
                vdR.setVenta_Clave_Abono_Id(vd.getVenta_Clave_Abono_Id());
                vdR.setValor_Azucar(vd.getValor_Azucar());
                vdR.setImporte_Azucar(vd.getImporte_Azucar() * -1.0f);

                vdR.setDescuentoAutorizado(vd.getDescuentoAutorizado());
                vdR.setDescuentoAplicado(vd.getDescuentoAplicado());

                // Importe_Tasas is copied without negation, unlike the other line amounts. The
                // per-line rates below copy Valor unchanged as well.
                vdR.setImporte_Tasas(vd.getImporte_Tasas());

                daoSession.getVentaDetalleDao().insert(vdR);

                for (VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos()) {
                    VentaDetalleDescuento vddR = new VentaDetalleDescuento(UUID.randomUUID().toString());
                    vddR.setVentaDetalle(vdR);
                    vddR.setCampana_Tabla_Condicion_Detalle_Id(vdd.getCampana_Tabla_Condicion_Detalle_Id());
                    vddR.setCampana_Id(vdd.getCampana_Id());
                    vddR.setEuros_Caja_Vinculado(vdd.getEuros_Caja_Vinculado());
                    vddR.setEuros_Caja_Operativo(vdd.getEuros_Caja_Operativo());
                    vddR.setEuros_Litro_Vinculado(vdd.getEuros_Litro_Vinculado());
                    vddR.setEuros_Litro_Operativo(vdd.getEuros_Litro_Operativo());
                    vddR.setPorcentaje_Vinculado(vdd.getPorcentaje_Vinculado());
                    vddR.setPorcentaje_Operativo(vdd.getPorcentaje_Operativo());
                    vddR.setUnidades_Regalo(vdd.getUnidades_Regalo());
                    vddR.setTotal_Vinculado(vdd.getTotal_Vinculado() * -1.0f);
                    vddR.setTotal_Operativo(vdd.getTotal_Operativo() * -1.0f);
                    vddR.setEsDescuentoCupon(vdd.getEsDescuentoCupon());
                    daoSession.getVentaDetalleDescuentoDao().insert(vddR);
                }

                for (VentaDetalleImpuesto vdi : vd.getVenta_Detalle_Impuestos()) {
                    VentaDetalleImpuesto vdiR = new VentaDetalleImpuesto(UUID.randomUUID().toString());
                    vdiR.setVentaDetalle(vdR);
                    vdiR.setArticulo_Impuesto_Valor_Id(vdi.getArticulo_Impuesto_Valor_Id());
                    vdiR.setPorcentajeBase(vdi.getPorcentajeBase());
                    vdiR.setBase_Impuesto(vdi.getBase_Impuesto() * -1.0f);
                    vdiR.setValor_Impuesto(vdi.getValor_Impuesto() * -1.0f);
                    vdiR.setEsEnvase(vdi.getEsEnvase());
                    daoSession.getVentaDetalleImpuestoDao().insert(vdiR);
                }

                for (VentaDetalleTasa vdt : vd.getVenta_Detalle_Tasas()) {
                    VentaDetalleTasa vdtR = new VentaDetalleTasa(UUID.randomUUID().toString());
                    vdtR.setVentaDetalle(vdR);
                    vdtR.setArticuloSIG(vdt.getArticuloSIG());
                    vdtR.setValor(vdt.getValor());
                    daoSession.getVentaDetalleTasaDao().insert(vdtR);
                }

                // Copies were inserted against the new line, but greenDAO caches to-many lists
                // once they are loaded. Resetting forces the next getter to read the inserted
                // children from the database, which RecalcularVenta and the print hash rely on.
                vdR.resetVenta_Detalle_Impuestos();
                vdR.resetVenta_Detalle_Descuentos();
                vdR.resetVenta_Detalle_Tasas();
            }

            vgR.resetVenta_Detalles();
        }

        ventaCabeceraR.resetVenta_Grupos();

        // Recalculation has to happen after all children are inserted and the caches are reset,
        // and before the print hash is computed. The hash and download code are derived from the
        // recalculated state, and changing fields afterwards would make them stale.
        Ventas.RecalcularVenta(app, daoSession, ventaCabeceraR);

        ventaCabeceraR.setFecha_Impresion(DateTime.Now().getJavaDate());
        ventaCabeceraR.setHash_Impresion(PrintHash.getPrintHash(ventaCabeceraR));
        ventaCabeceraR.setCodigo_Descarga(PrintHash.getCodigoDescarga(ventaCabeceraR));

        ventaCabeceraR.update();

        // The cached sales list of the client is invalidated so it includes the new rectifying
        // document on the next read.
        ventaCabecera.getCliente().resetVentas();

        return ventaCabeceraR;
    }

    /**
     * True when any stored header already uses this series and number.
     */
    public static boolean venta_cabecera_existe(DaoSession daoSession, String serie, int numero) {
        QueryBuilder<VentaCabecera> query = daoSession.getVentaCabeceraDao().queryBuilder();
        query.where(
                VentaCabeceraDao.Properties.Serie.eq(serie),
                VentaCabeceraDao.Properties.Numero.eq(numero)
        );
        query.limit(1);
        VentaCabecera ventaCabecera = query.unique();
        return ventaCabecera != null;
    }

    /**
     * Copies a sale together with its groups, lines, discounts and taxes, and then recalculates
     * it. Per-line rates are not copied here, unlike in generarRectificativa.
     */
    public static VentaCabecera ventaDuplicar(DaoSession daoSession, App app, VentaCabecera source) {
        VentaCabecera ventaCabecera = duplicarVentaCabecera(daoSession, source);

        for (VentaGrupo sourceVentaGrupo : source.getVenta_Grupos()) {
            VentaGrupo ventaGrupo = _duplicarVentaGrupo(daoSession, ventaCabecera, sourceVentaGrupo);

            for (VentaDetalle sourceVentaDetalle : sourceVentaGrupo.getVenta_Detalles()) {
                VentaDetalle ventaDetalle = _duplicarVentaDetalle(daoSession, ventaGrupo, sourceVentaDetalle);
                _duplicarVentaDetalleDescuentos(daoSession, sourceVentaDetalle, ventaDetalle);
                _duplicarVentaDetalleImpuestos(daoSession, sourceVentaDetalle, ventaDetalle);
            }

            // Clears the cached line and group lists so recalculation reads the rows that were
            // just inserted.
            ventaGrupo.resetVenta_Detalles();
        }

        ventaCabecera.resetVenta_Grupos();

        RecalcularVenta(app, daoSession, ventaCabecera);

        return ventaCabecera;
    }

    /**
     * Inserts a copy of the header that keeps series, number, state and print data. Totals start
     * at 0 and are filled in by RecalcularVenta. Foreign keys are copied by id instead of by
     * related entity.
     */
    public static VentaCabecera duplicarVentaCabecera(DaoSession daoSession, VentaCabecera source) {
        VentaCabecera ventaCabecera = new VentaCabecera(UUID.randomUUID().toString());
        ventaCabecera.setMobile_Carga_Preventa_Id(source.getMobile_Carga_Preventa_Id());
        ventaCabecera.setTipo_Documento(source.getTipo_Documento());
        ventaCabecera.setNumero(source.getNumero());
        ventaCabecera.setSerie(source.getSerie());
        ventaCabecera.setEstado(source.getEstado());
        ventaCabecera.setCliente_Punto_Venta_Id(source.getCliente_Punto_Venta_Id());
        ventaCabecera.setCliente_Id(source.getCliente_Id());
        ventaCabecera.setIdentificacion_Fiscal_Id(source.getIdentificacion_Fiscal_Id());
        ventaCabecera.setZonaEntrega_Id(source.getZonaEntrega_Id());
        ventaCabecera.setSubCliente_Id(source.getSubCliente_Id());
        ventaCabecera.setResponsable_Venta_Id(source.getResponsable_Venta_Id());
        ventaCabecera.setOrganizacion_Venta_Id(source.getOrganizacion_Venta_Id());
        ventaCabecera.setRuta_Reparto_Id(source.getRuta_Reparto_Id());
        ventaCabecera.setServicio(source.getServicio());
        ventaCabecera.setProveedor_Id(source.getProveedor_Id());
        ventaCabecera.setTipo_Facturacion_Id(source.getTipo_Facturacion_Id());
        ventaCabecera.setAlbaran_Valorado(source.getAlbaran_Valorado());
        ventaCabecera.setFormaDePago_Id(source.getFormaDePago_Id());
        ventaCabecera.setDto_Pronto_Pago(source.getDto_Pronto_Pago());
        ventaCabecera.setCargaEnvases(source.getCargaEnvases());
        ventaCabecera.setAplicar_Flete(source.getAplicar_Flete());
        ventaCabecera.setReparto(source.getReparto());
        ventaCabecera.setComentarios(source.getComentarios());
        ventaCabecera.setFecha_Documento(source.getFecha_Documento());
        ventaCabecera.setFecha_Servicio(source.getFecha_Servicio());
        // Totals are reset because the caller recomputes them after the children are copied.
        ventaCabecera.setTotal(0.0f);
        ventaCabecera.setTotalEnvase(0.0f);
        ventaCabecera.setTotalConImpuestos(0.0f);
        ventaCabecera.setIdenticket(source.getIdenticket());
        ventaCabecera.setReferencia(source.getReferencia());
        ventaCabecera.setIdentificador(source.getIdentificador());
        ventaCabecera.setFacturable(source.getFacturable());
        ventaCabecera.setFecha_Impresion(source.getFecha_Impresion());
        ventaCabecera.setHash_Impresion(source.getHash_Impresion());
        ventaCabecera.setVenta_Clave_Incidencia_Id(source.getVenta_Clave_Incidencia_Id());
        ventaCabecera.setFirma(source.getFirma());
        ventaCabecera.setViaje_Id(source.getViaje_Id());
        ventaCabecera.setExento_SIG(source.getExento_SIG());
        ventaCabecera.setTemperatura_Producto(source.getTemperatura_Producto());
        ventaCabecera.setCliente_Regimen_Fiscal_Id(source.getCliente_Regimen_Fiscal_Id());
        ventaCabecera.setVenta_Cabecera_Envase_Id(source.getVenta_Cabecera_Envase_Id());
        ventaCabecera.setFirma_Recepcion(source.getFirma_Recepcion());
        ventaCabecera.setExento_Azucar(source.getExento_Azucar());
        ventaCabecera.setCodigo_Descarga(source.getCodigo_Descarga());
        ventaCabecera.setNumeroTransporte(source.getNumeroTransporte());
        ventaCabecera.setNumeroProforma(source.getNumeroProforma());
        ventaCabecera.setProforma_Nueva(source.getProforma_Nueva());
        ventaCabecera.setCabeceraEx(source.getCabeceraEx());
        ventaCabecera.setAgrupacion_Factura(source.getAgrupacion_Factura());
        ventaCabecera.setTasas_Incluidas(source.getTasas_Incluidas());
        ventaCabecera.setTipo_Operacion(source.getTipo_Operacion());
        ventaCabecera.setCupon_Descuento_Id(source.getCupon_Descuento_Id());
        ventaCabecera.setCupon_Descuento_Importe_Minimo(source.getCupon_Descuento_Importe_Minimo());
        ventaCabecera.setCupon_Descuento_Importe_Maximo(source.getCupon_Descuento_Importe_Maximo());
        ventaCabecera.setCupon_Descuento_Valor(source.getCupon_Descuento_Valor());
        ventaCabecera.setEntrega_Retirada(source.getEntrega_Retirada());

        daoSession.getVentaCabeceraDao().insert(ventaCabecera);
        return ventaCabecera;
    }

    /**
     * Inserts a copy of the group under the given header, keeping its order, lot and modifiable
     * flag.
     */
    private static VentaGrupo _duplicarVentaGrupo(DaoSession daoSession, VentaCabecera ventaCabecera, VentaGrupo source) {
        VentaGrupo ventaGrupo = new VentaGrupo(UUID.randomUUID().toString());
        ventaGrupo.setVentaCabecera(ventaCabecera);
        ventaGrupo.setArticulo_Lote_Cabecera_Id(source.getArticulo_Lote_Cabecera_Id());
        ventaGrupo.setOrden(source.getOrden());
        ventaGrupo.setModificable(source.getModificable());
        daoSession.getVentaGrupoDao().insert(ventaGrupo);
        return ventaGrupo;
    }

    @SuppressWarnings("SameParameterValue")
    private static VentaGrupo _crearVentaGrupo(DaoSession daoSession, VentaCabecera ventaCabecera, int orden, boolean modificable) {
        VentaGrupo ventaGrupo = new VentaGrupo(UUID.randomUUID().toString());
        ventaGrupo.setVentaCabecera(ventaCabecera);
        ventaGrupo.setArticulo_Lote_Cabecera_Id("");
        ventaGrupo.setOrden(orden);
        ventaGrupo.setModificable(modificable);
        daoSession.getVentaGrupoDao().insert(ventaGrupo);
        return ventaGrupo;
    }

    /**
     * Copies a line with its original valuation quantity and order.
     */
    private static VentaDetalle _duplicarVentaDetalle(DaoSession daoSession, VentaGrupo ventaGrupo, VentaDetalle sourceVentaDetalle) {
        return _duplicar_venta_detalle(daoSession, ventaGrupo, sourceVentaDetalle, sourceVentaDetalle.getCantidad_Valoracion(), sourceVentaDetalle.getOrden());
    }

    /**
     * Copies a line with a caller-chosen quantity and order.
     */
    private static VentaDetalle _duplicarVentaDetalle(DaoSession daoSession, VentaGrupo ventaGrupo, VentaDetalle sourceVentaDetalle, double cantidad, int orden) {
        return _duplicar_venta_detalle(daoSession, ventaGrupo, sourceVentaDetalle, cantidad, orden);
    }

}
