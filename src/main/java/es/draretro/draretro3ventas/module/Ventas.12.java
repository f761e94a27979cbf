package es.draretro.draretro3ventas.module;

import android.text.TextUtils;
import de.greenrobot.dao.query.QueryBuilder;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleEscalado;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.PedidoCabecera;
import es.draretro.draretro3ventas.model.PedidoCabeceraDao;
import es.draretro.draretro3ventas.model.PedidoDetalle;
import es.draretro.draretro3ventas.model.PedidoDetalleDao;
import es.draretro.draretro3ventas.model.PedidoGrupo;
import es.draretro.draretro3ventas.model.PedidoGrupoDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class Ventas {

    /**
     * Returns the escalado with the highest threshold that the absolute unit count reaches, or
     * null if none is reached.
     */
    public static CampanaTablaCondicionDetalleEscalado obtnener_escalado_aplicable_detalle_condicion(CampanaTablaCondicionDetalle _detalle_, Double _Unidades_) {
        List<CampanaTablaCondicionDetalleEscalado> _escalados_;

        Double unidades_valor;

        boolean aplicar;

        // Negative quantities such as returns are compared by magnitude, so -12 units pick the
        // same escalado as 12.
        unidades_valor = Math.abs(_Unidades_);

        _escalados_ = new ArrayList<>(_detalle_.getCampana_Tabla_Condiciones_Detalle_Escalado());

        // ordenamos por unidades desde ASC
        Collections.sort(_escalados_, new Comparator<CampanaTablaCondicionDetalleEscalado>() {
            @Override
            public int compare(CampanaTablaCondicionDetalleEscalado es1, CampanaTablaCondicionDetalleEscalado es2) {
                // Operands are cast to int before comparing, so fractional parts of Desde_Valor
                // are dropped and thresholds that differ only below one unit compare as equal;
                // their relative order then depends on the list order.
                return (int) (es1.getDesde_Valor() - (int) es2.getDesde_Valor());
            }
        });
        // invertimos orden DESC

        Collections.reverse(_escalados_);

        // en regalos y promociones el umbral incluye las unidades a aplicar
        aplicar = _detalle_.getCampana().getTipo_Calculo().equals("Regalo") || _detalle_.getCampana().getTipo_Calculo().equals("Promocion");

        for (CampanaTablaCondicionDetalleEscalado detalle_escalado_SIG : _escalados_) {
            Double valor_base = detalle_escalado_SIG.getDesde_Valor();

            // For gifts and promotions the threshold is Desde_Valor plus Aplicar: with Desde_Valor
            // 10 and Aplicar 2, at least 12 units are needed, because the units handed out count
            // towards the total.
            if (aplicar) {
                valor_base += detalle_escalado_SIG.getAplicar();
            }

            if (unidades_valor >= valor_base) {
                return detalle_escalado_SIG;
            }
        }

        // Null when no threshold is reached, including when the detail has no escalados; callers
        // must handle it.
        return null;
    }

    /**
     * A line counts as a credit (abono) when, in the same group, another line has the same article
     * format, the opposite delivered quantity and the opposite Modificable flag. Example: a line
     * delivering 6 pairs with one delivering -6.
     */
    public static boolean is_abono_ventaDetalle(App app, VentaDetalle venta_detalle) {
        VentaCabecera ventaCabecera = venta_detalle.getVentaGrupo().getVentaCabecera();

        // Outside mechanised delivery, only delivery/pickup documents can hold such paired lines,
        // so without Entrega_Retirada the answer is always false.
        if (!app.getRepartoMecanizado() &&
                TextUtils.isEmpty(ventaCabecera.getEntrega_Retirada())) {
            return false;
        }

        // Exact double equality is used; quantities that are not exact opposites never match.
        double entrega = venta_detalle.getCantidad_Entrega() * -1;
        String Articulo_Formato_Id = venta_detalle.getArticulo_Formato_Id();
        // The partner must have Modificable different from this line's, so esAbono holds the
        // negated flag that a matching line must carry.
        boolean esAbono = !venta_detalle.getModificable();

        for (VentaDetalle detalle : venta_detalle.getVentaGrupo().getVenta_Detalles()) {
            if (Articulo_Formato_Id.equals(detalle.getArticulo_Formato_Id()) &&
                    entrega == detalle.getCantidad_Entrega() &&
                    detalle.getModificable() == esAbono) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when a preloaded order detail of the same preload load and the same article format
     * carries the same credit key as this sale line.
     */
    public static boolean is_abono_precargado_ventaDetalle(DaoSession daoSession, App app, VentaDetalle venta_detalle) {
        VentaCabecera ventaCabecera = venta_detalle.getVentaGrupo().getVentaCabecera();
        String mobile_Carga_Preventa_Id = ventaCabecera.getMobile_Carga_Preventa_Id();
        String venta_Clave_Abono_Id = venta_detalle.getVenta_Clave_Abono_Id();

        // Only sales loaded from a preload, with a credit key, and running in mechanised delivery
        // or presale mode can match.
        if (TextUtils.isEmpty(mobile_Carga_Preventa_Id) ||
            TextUtils.isEmpty(venta_Clave_Abono_Id) ||
            !(app.getRepartoMecanizado() || app.getPreventa())) {

            return false;
        }

        QueryBuilder<PedidoDetalle> queryBuilder = daoSession.queryBuilder(PedidoDetalle.class)
                .where(PedidoDetalleDao.Properties.Articulo_Formato_Id
                        .eq(venta_detalle.getArticulo_Formato_Id()));

        // Joins order detail to its group and header so the filter applies to the header's preload
        // id, not the detail's.
        queryBuilder
                .join(queryBuilder.join(PedidoGrupoDao.Properties.Pedido_Grupo_Id, PedidoGrupo.class, PedidoDetalleDao.Properties.Pedido_Grupo_Id),
                        PedidoCabeceraDao.Properties.Mobile_Carga_Preventa_Id, PedidoCabecera.class, PedidoGrupoDao.Properties.Mobile_Carga_Preventa_Id)
                .where(PedidoCabeceraDao.Properties.Mobile_Carga_Preventa_Id
                        .eq(mobile_Carga_Preventa_Id));

        // Only the first matching order detail is compared; if several share the article format, a
        // later one with the matching key is not found.
        PedidoDetalle detalle = queryBuilder
                .limit(1)
                .unique();

        if(detalle != null &&
            venta_Clave_Abono_Id.equals(detalle.getVenta_Clave_Abono_Id())) {

            return true;
        }

        return false;
    }

    /**
     * Builds and inserts a temporary copy of the sale with the suffix "tmp" on every id. It holds
     * either the lines that can be modified or those that cannot, as chosen by modificable, and
     * the copy is then recalculated.
     */
    public static VentaCabecera tmp_venta_agregar(DaoSession daoSession, App app, VentaCabecera cabecera, boolean modificable) {
        VentaCabecera ventaCabeceraAgregar;

        // The id is derived from the original, so calling this twice for the same sale without
        // deleting the first copy tries to insert a duplicate key.
        ventaCabeceraAgregar = new VentaCabecera(cabecera.getVenta_Cabecera_Id() + "tmp");

        ventaCabeceraAgregar.setMobile_Carga_Preventa_Id(cabecera.getMobile_Carga_Preventa_Id());
        ventaCabeceraAgregar.setTipo_Documento(cabecera.getTipo_Documento());

        // The fixed part keeps the real series and number. The modifiable part has no number of
        // its own, and its series shows the print hash, or "****" when there is none.
        if (!modificable) {
            ventaCabeceraAgregar.setNumero(cabecera.getNumero());
            ventaCabeceraAgregar.setSerie(cabecera.getSerie());
        } else {
            ventaCabeceraAgregar.setSerie(!TextUtils.isEmpty(cabecera.getHash_Impresion()) ? cabecera.getHash_Impresion() : "****");
        }

        ventaCabeceraAgregar.setEstado(cabecera.getEstado());
        ventaCabeceraAgregar.setCliente_Punto_Venta_Id(cabecera.getCliente_Punto_Venta_Id());
        ventaCabeceraAgregar.setCliente_Id(cabecera.getCliente_Id());
        ventaCabeceraAgregar.setIdentificacion_Fiscal_Id(cabecera.getIdentificacion_Fiscal_Id());
        ventaCabeceraAgregar.setZonaEntrega_Id(cabecera.getZonaEntrega_Id());
        ventaCabeceraAgregar.setSubCliente_Id(cabecera.getSubCliente_Id());
        ventaCabeceraAgregar.setResponsable_Venta_Id(cabecera.getResponsable_Venta_Id());
        ventaCabeceraAgregar.setOrganizacion_Venta_Id(cabecera.getOrganizacion_Venta_Id());
        ventaCabeceraAgregar.setRuta_Reparto_Id(cabecera.getRuta_Reparto_Id());
        ventaCabeceraAgregar.setServicio(cabecera.getServicio());
        ventaCabeceraAgregar.setProveedor_Id(cabecera.getProveedor_Id());
        ventaCabeceraAgregar.setTipo_Facturacion_Id(cabecera.getTipo_Facturacion_Id());
        ventaCabeceraAgregar.setAlbaran_Valorado(cabecera.getAlbaran_Valorado());
        ventaCabeceraAgregar.setFormaDePago_Id(cabecera.getFormaDePago_Id());
        ventaCabeceraAgregar.setDto_Pronto_Pago(cabecera.getDto_Pronto_Pago());
        ventaCabeceraAgregar.setCargaEnvases(cabecera.getCargaEnvases());
        ventaCabeceraAgregar.setAplicar_Flete(cabecera.getAplicar_Flete());
        ventaCabeceraAgregar.setReparto(cabecera.getReparto());
        ventaCabeceraAgregar.setComentarios(cabecera.getComentarios());
        ventaCabeceraAgregar.setFecha_Documento(cabecera.getFecha_Documento());
        ventaCabeceraAgregar.setFecha_Servicio(cabecera.getFecha_Servicio());
        ventaCabeceraAgregar.setTotal(cabecera.getTotal());
        ventaCabeceraAgregar.setTotalEnvase(cabecera.getTotalEnvase());
        ventaCabeceraAgregar.setTotalConImpuestos(cabecera.getTotalConImpuestos());
        ventaCabeceraAgregar.setIdenticket(cabecera.getIdenticket());
        ventaCabeceraAgregar.setReferencia(cabecera.getReferencia());
        ventaCabeceraAgregar.setIdentificador(cabecera.getIdentificador());
        ventaCabeceraAgregar.setFacturable(cabecera.getFacturable());
        ventaCabeceraAgregar.setFecha_Impresion(cabecera.getFecha_Impresion());
        ventaCabeceraAgregar.setHash_Impresion(cabecera.getHash_Impresion());
        ventaCabeceraAgregar.setVenta_Clave_Incidencia_Id(cabecera.getVenta_Clave_Incidencia_Id());
        ventaCabeceraAgregar.setFirma(cabecera.getFirma());
        ventaCabeceraAgregar.setViaje_Id(cabecera.getViaje_Id());
        ventaCabeceraAgregar.setExento_SIG(cabecera.getExento_SIG());
        ventaCabeceraAgregar.setTemperatura_Producto(cabecera.getTemperatura_Producto());
        ventaCabeceraAgregar.setCliente_Regimen_Fiscal_Id(cabecera.getCliente_Regimen_Fiscal_Id());
        ventaCabeceraAgregar.setVenta_Cabecera_Envase_Id(cabecera.getVenta_Cabecera_Envase_Id());
        ventaCabeceraAgregar.setFirma_Recepcion(cabecera.getFirma_Recepcion());
        ventaCabeceraAgregar.setExento_Azucar(cabecera.getExento_Azucar());
        ventaCabeceraAgregar.setTasas_Incluidas(cabecera.getTasas_Incluidas());
        ventaCabeceraAgregar.setTipo_Operacion(cabecera.getTipo_Operacion());
        ventaCabeceraAgregar.setEntrega_Retirada(cabecera.getEntrega_Retirada());

        // A discount coupon stays only on the fixed part. The modifiable part starts with no
        // coupon, and calcular_descuentos_cupon_diferencias below adds back what applies to the
        // differences.
        if (modificable) {
            ventaCabeceraAgregar.setCodigo_Descarga(!TextUtils.isEmpty(cabecera.getCodigo_Descarga()) ? cabecera.getCodigo_Descarga() : "****");
            ventaCabeceraAgregar.setCupon_Descuento_Id("");
            ventaCabeceraAgregar.setCupon_Descuento_Importe_Minimo(0D);
            ventaCabeceraAgregar.setCupon_Descuento_Importe_Maximo(0D);
            ventaCabeceraAgregar.setCupon_Descuento_Valor(0D);
        } else {
            ventaCabeceraAgregar.setCodigo_Descarga("");
            ventaCabeceraAgregar.setCupon_Descuento_Id(cabecera.getCupon_Descuento_Id());
            ventaCabeceraAgregar.setCupon_Descuento_Importe_Minimo(cabecera.getCupon_Descuento_Importe_Minimo());
            ventaCabeceraAgregar.setCupon_Descuento_Importe_Maximo(cabecera.getCupon_Descuento_Importe_Maximo());
            ventaCabeceraAgregar.setCupon_Descuento_Valor(cabecera.getCupon_Descuento_Valor());
        }

        // The header is inserted before its groups and details so that their relations point to a
        // stored row.
        daoSession.getVentaCabeceraDao().insert(ventaCabeceraAgregar);

        for (VentaGrupo grupo : cabecera.getVenta_Grupos()) {
            // Groups without a lot take their modifiability from each detail; a group is copied
            // only if at least one detail belongs to the requested part. Lot groups follow the
            // group's own flag.
            if (TextUtils.isEmpty(grupo.getArticulo_Lote_Cabecera_Id())) {
                boolean salta = true;
                for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                    if (detalle.getModificable() == modificable) {
                        salta = false;
                        break;
                    }
                }
                if (salta) {
                    continue;
                }
            } else {
                if (grupo.getModificable() != modificable) {
                    continue;
                }
            }

            VentaGrupo ventaGrupoAgregar;

            ventaGrupoAgregar = new VentaGrupo(grupo.getVenta_Grupo_Id() + "tmp");

            ventaGrupoAgregar.setVentaCabecera(ventaCabeceraAgregar);
            ventaGrupoAgregar.setArticulo_Lote_Cabecera_Id(grupo.getArticulo_Lote_Cabecera_Id());
            ventaGrupoAgregar.setOrden(grupo.getOrden());
            ventaGrupoAgregar.setModificable(grupo.getModificable());

            daoSession.getVentaGrupoDao().insert(ventaGrupoAgregar);

            for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                boolean modificable_detalle;

                // Lot groups force their flag on all their details, so a lot is never split
                // between the two parts.
                if (TextUtils.isEmpty(grupo.getArticulo_Lote_Cabecera_Id())) {
                    modificable_detalle = detalle.getModificable();
                } else {
                    modificable_detalle =  grupo.getModificable();
                }

                if (modificable_detalle != modificable) {
                    continue;
                }
                
                VentaDetalle detalle_agregar;

                detalle_agregar = new VentaDetalle(detalle.getVenta_Detalle_Id() + "tmp");

                detalle_agregar.setVentaGrupo(ventaGrupoAgregar);
                detalle_agregar.setArticulo_Formato_Id(detalle.getArticulo_Formato_Id());
                detalle_agregar.setEnvase_Id(detalle.getEnvase_Id());
                detalle_agregar.setArticulo_Lote_Detalle_Id(detalle.getArticulo_Lote_Detalle_Id());
                detalle_agregar.setCampana_Tabla_Condicion_Cabecera_Id(detalle.getCampana_Tabla_Condicion_Cabecera_Id());
                detalle_agregar.setClave_Operacion_Id(detalle.getClave_Operacion_Id());
                detalle_agregar.setOrden(detalle.getOrden());
                detalle_agregar.setTarifa_Id(detalle.getTarifa_Id());
                detalle_agregar.setValor_SIG(detalle.getValor_SIG());
                detalle_agregar.setImporte_SIG(detalle.getImporte_SIG());
                detalle_agregar.setValor_Flete(detalle.getValor_Flete());
                detalle_agregar.setCantidad_Pedido(detalle.getCantidad_Pedido());
                detalle_agregar.setCantidad_Entrega(detalle.getCantidad_Entrega());
                detalle_agregar.setCantidad_Abono(detalle.getCantidad_Abono());
                detalle_agregar.setCantidad_Valoracion(detalle.getCantidad_Valoracion());
                detalle_agregar.setPrecio(detalle.getPrecio());
                detalle_agregar.setPrecio_Envase(detalle.getPrecio_Envase());
                detalle_agregar.setEuros_Descuento_Operativo(detalle.getEuros_Descuento_Operativo());
                detalle_agregar.setEuros_Descuento_Proveedor(detalle.getEuros_Descuento_Proveedor());
                detalle_agregar.setEuros_Descuento_Distribuidor(detalle.getEuros_Descuento_Distribuidor());
                detalle_agregar.setTotal(detalle.getTotal());
                detalle_agregar.setCargo_Abono_Adicional(detalle.getCargo_Abono_Adicional());
                detalle_agregar.setIdentificador_Picking(detalle.getIdentificador_Picking());
                // This stores the effective flag, which can differ from the detail's own flag when
                // it comes from a lot group.
                detalle_agregar.setModificable(modificable_detalle);
                detalle_agregar.setVenta_Clave_Abono_Id(detalle.getVenta_Clave_Abono_Id());
                detalle_agregar.setValor_Azucar(detalle.getValor_Azucar());
                detalle_agregar.setImporte_Azucar(detalle.getImporte_Azucar());
                detalle_agregar.setDescuentoAutorizado(detalle.getDescuentoAutorizado());
                detalle_agregar.setDescuentoAplicado(detalle.getDescuentoAplicado());
                detalle_agregar.setDescripcion_Modificable(detalle.getDescripcion_Modificable());
                detalle_agregar.setImporte_Tasas(detalle.getImporte_Tasas());

                daoSession.getVentaDetalleDao().insert(detalle_agregar);

                for (VentaDetalleDescuento descuento : detalle.getVenta_Detalle_Descuentos()) {
                    VentaDetalleDescuento ventaDetalleDescuentoAgregar;

                    ventaDetalleDescuentoAgregar = new VentaDetalleDescuento(descuento.getVenta_Detalle_Descuento_Id() + "tmp");

                    ventaDetalleDescuentoAgregar.setVentaDetalle(detalle_agregar);
                    ventaDetalleDescuentoAgregar.setCampana_Tabla_Condicion_Detalle_Id(descuento.getCampana_Tabla_Condicion_Detalle_Id());
                    ventaDetalleDescuentoAgregar.setCampana_Id(descuento.getCampana_Id());
                    ventaDetalleDescuentoAgregar.setEuros_Caja_Vinculado(descuento.getEuros_Caja_Vinculado());
                    ventaDetalleDescuentoAgregar.setEuros_Caja_Operativo(descuento.getEuros_Caja_Operativo());
                    ventaDetalleDescuentoAgregar.setEuros_Litro_Vinculado(descuento.getEuros_Litro_Vinculado());
                    ventaDetalleDescuentoAgregar.setEuros_Litro_Operativo(descuento.getEuros_Litro_Operativo());
                    ventaDetalleDescuentoAgregar.setPorcentaje_Vinculado(descuento.getPorcentaje_Vinculado());
                    ventaDetalleDescuentoAgregar.setPorcentaje_Operativo(descuento.getPorcentaje_Operativo());
                    ventaDetalleDescuentoAgregar.setUnidades_Regalo(descuento.getUnidades_Regalo());
                    ventaDetalleDescuentoAgregar.setTotal_Vinculado(descuento.getTotal_Vinculado());
                    ventaDetalleDescuentoAgregar.setTotal_Operativo(descuento.getTotal_Operativo());
                    ventaDetalleDescuentoAgregar.setEsDescuentoCupon(descuento.getEsDescuentoCupon());

                    daoSession.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuentoAgregar);
                }

                for (VentaDetalleImpuesto impuesto : detalle.getVenta_Detalle_Impuestos()) {
                    VentaDetalleImpuesto ventaDetalleImpuestoAgregar;

                    ventaDetalleImpuestoAgregar = new VentaDetalleImpuesto(impuesto.getVenta_Detalle_Impuesto_Id() + "tmp");

                    ventaDetalleImpuestoAgregar.setVentaDetalle(detalle_agregar);
                    ventaDetalleImpuestoAgregar.setArticulo_Impuesto_Valor_Id(impuesto.getArticulo_Impuesto_Valor_Id());
                    ventaDetalleImpuestoAgregar.setPorcentajeBase(impuesto.getPorcentajeBase());
                    ventaDetalleImpuestoAgregar.setBase_Impuesto(impuesto.getBase_Impuesto());
                    ventaDetalleImpuestoAgregar.setValor_Impuesto(impuesto.getValor_Impuesto());
                    ventaDetalleImpuestoAgregar.setEsEnvase(impuesto.getEsEnvase());

                   daoSession.getVentaDetalleImpuestoDao().insert(ventaDetalleImpuestoAgregar);
                }

                for (VentaDetalleTasa tasa : detalle.getVenta_Detalle_Tasas()) {
                    VentaDetalleTasa ventaDetalleTasaAgregar;

                    ventaDetalleTasaAgregar = new VentaDetalleTasa(tasa.getVenta_Detalle_Tasa_Id() + "tmp");

                    ventaDetalleTasaAgregar.setVentaDetalle(detalle_agregar);
                    ventaDetalleTasaAgregar.setArticuloSIG(tasa.getArticuloSIG());
                    ventaDetalleTasaAgregar.setValor(tasa.getValor());

                    daoSession.getVentaDetalleTasaDao().insert(ventaDetalleTasaAgregar);
                }

                for (VentaDetalleDesglose desglose : detalle.getVentaDetallesDesgloses()) {
                    VentaDetalleDesglose ventaDetalleDesgloseAgregar;

                    // Breakdown rows get a random id instead of the "tmp" suffix, so they cannot
                    // be traced back to their source row by id.
                    ventaDetalleDesgloseAgregar = new VentaDetalleDesglose(UUID.randomUUID().toString());

                    ventaDetalleDesgloseAgregar.setVentaDetalle(detalle_agregar);
                    ventaDetalleDesgloseAgregar.setUnidades(desglose.getUnidades());
                    ventaDetalleDesgloseAgregar.setUnidades_Valoracion(desglose.getUnidades_Valoracion());
                    ventaDetalleDesgloseAgregar.setAlmacenLote(desglose.getAlmacenLote());

                    daoSession.getVentaDetalleDesgloseDao().insert(ventaDetalleDesgloseAgregar);
                }

                detalle.getVentaDetallesDesgloses();

                // The cached relation lists are cleared so that later reads, such as the
                // recalculation, load the rows just inserted rather than stale empty lists.
                detalle_agregar.resetVenta_Detalle_Impuestos();
                detalle_agregar.resetVenta_Detalle_Descuentos();
                detalle_agregar.resetVenta_Detalle_Tasas();
                detalle_agregar.resetVentaDetallesDesgloses();
            }

            // Clears the cached detail list of the new group for the same reason.
            ventaGrupoAgregar.resetVenta_Detalles();
        }

        // Clears the cached group list on the header before recalculating, so that RecalcularVenta
        // sees every copied group.
        ventaCabeceraAgregar.resetVenta_Grupos();

        // Coupon differences are worked out only for the modifiable part when the original sale
        // has a coupon, and before recalculation so the totals include them.
        if (modificable && cabecera.getCuponDescuento() != null) {
            calcular_descuentos_cupon_diferencias(daoSession, cabecera, ventaCabeceraAgregar, app);
        }

        RecalcularVenta(app, daoSession, ventaCabeceraAgregar);

        return ventaCabeceraAgregar;
    }

    /**
     * Deletes a sale, such as a temporary copy, and clears the client's cached sales so the
     * deleted header no longer shows.
     */
    public static void tmp_venta_borrar(VentaCabecera cabecera) {
        // The client is read before deletion, while the header can still resolve it.
        Cliente cliente = cabecera.getCliente();

        eliminar_venta_cabecera(cabecera);

        cliente.resetVentas();
    }

    /**
     * True as soon as any detail is modifiable; an empty sale gives false.
     */
    public static boolean venta_cabecera_hay_diferencias(VentaCabecera venta_cabecera) {
        for (VentaGrupo venta_grupo : venta_cabecera.getVenta_Grupos()) {
            for (VentaDetalle venta_detalle : venta_grupo.getVenta_Detalles()) {
                if (venta_detalle.getModificable()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds the download text for the electronic invoice: the printed code under series and
     * number, then the modifiable part's code under its hash. It is empty when the feature is
     * disabled or both codes are missing.
     */
    public static String get_Url_Descarga(DaoSession daoSession, VentaCabecera cabecera) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(daoSession);

        if (!serverConfigHelper.get("MiFactura_Habilitar", false)) {
            return "";
        }

        String MiFactura_URL_Descarga = serverConfigHelper.get("MiFactura_URL_Descarga", "");
        String codigo_impresion = get_ImpresionEx(daoSession, cabecera.getVenta_Cabecera_Id(), "Codigo_Descarga");

        return String.format("%s%s",

                !TextUtils.isEmpty(codigo_impresion) ?
                        String.format("%s%s: %s%s", cabecera.getSerie(), cabecera.getNumero(), MiFactura_URL_Descarga, codigo_impresion)
                        : "",

                !TextUtils.isEmpty(cabecera.getCodigo_Descarga()) ?
                        String.format(" %s: %s%s", !TextUtils.isEmpty(cabecera.getHash_Impresion()) ?
                                cabecera.getHash_Impresion() :
                                "****", MiFactura_URL_Descarga, cabecera.getCodigo_Descarga())
                        : ""

        );
    }

    /**
     * Same codes in compact form, e.g. "ABC(S1 12), XYZ(hash)"; the comma separator appears only
     * when both codes are present.
     */
    public static String get_Codigo_Descarga(DaoSession daoSession, VentaCabecera cabecera) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(daoSession);

        if (!serverConfigHelper.get("MiFactura_Habilitar", false)) {
            return "";
        }

        String codigo_impresion = get_ImpresionEx(daoSession, cabecera.getVenta_Cabecera_Id(), "Codigo_Descarga");
        String codigo_descarga = cabecera.getCodigo_Descarga();

        if (TextUtils.isEmpty(codigo_impresion) && TextUtils.isEmpty(codigo_descarga)) {
            return "";
        }

        return String.format("%s%s",
                (!TextUtils.isEmpty(codigo_impresion) ? String.format("%s(%s%s) ", codigo_impresion, cabecera.getSerie(), cabecera.getNumero()) : ""),
                (!TextUtils.isEmpty(codigo_descarga) ? String.format("%s%s(%s)", (TextUtils.isEmpty(codigo_impresion) ? "" : ", "), codigo_descarga, !TextUtils.isEmpty(cabecera.getHash_Impresion()) ? cabecera.getHash_Impresion() : "****") : ""));
    }

    /**
     * Reads one key from the JSON in the order header's ImpresionEx, looked up by the id passed
     * in. It returns "" when the header is missing, the field is empty, the JSON is invalid or the
     * key is absent, so callers never see an exception.
     */
    private static String get_ImpresionEx(DaoSession daoSession, String tipo_movimiento_id, String identificador) {
        PedidoCabecera pedidoCabecera;

        QueryBuilder<PedidoCabecera> queryBuilder = daoSession.queryBuilder(PedidoCabecera.class)
                .where(PedidoCabeceraDao.Properties.Pedido_Cabecera_Id.eq(tipo_movimiento_id));

        pedidoCabecera = queryBuilder
                .limit(1)
                .unique();

        if (pedidoCabecera == null || TextUtils.isEmpty(pedidoCabecera.getImpresionEx())) {
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(pedidoCabecera.getImpresionEx());

            return jsonObject.getString(identificador);
        } catch (JSONException e) {
            return "";
        }
    }
}
