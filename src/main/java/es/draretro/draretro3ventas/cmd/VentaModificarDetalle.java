/*
 * Changes the quantities of one sale line and then reruns every calculation that depends on it,
 * returning validation results for the caller. A numeric cantidad_valoracion sets the valued
 * quantity directly and aligns the signs of the other quantities; NaN selects the other path,
 * where delivered and ordered amounts are converted to units through the article format and the
 * valued quantity is derived. After the line is saved, the return key, scaled conditions,
 * breakdowns and taxes are refreshed, the sale is recalculated, conditions and counters are
 * applied, and cash validation can end the task with an AppException. Counters are read before any
 * change.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.module.Acciones;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VentaModificarDetalle extends
        AppAsyncTask<VentaModificarDetalle.XParams, VentaModificarDetalle.Result> {
    @Override
    protected VentaModificarDetalle.Result doOneInBackground(
            XParams params) {
        Result result = this.new Result();
        VentaCabecera venta = params.vd.getVentaGrupo().getVentaCabecera();
        // Read from the header before any change; only reported back through Result.
        result.esVentaCupon = !TextUtils.isEmpty(venta.getCupon_Descuento_Id());
        // Snapshot of counters taken before the line changes; this map is what
        // aplicar_contador_entrega receives near the end.
        HashMap<String, ContadorEntregaAplicado> contadores_aplicados = Ventas
                .contadores_entregas_obtener_aplicado(venta);
        ArticuloFormato formato = params.vd.getArticuloFormato();

        // Regularización de cantidades
        if (!Double.isNaN(params.cantidad_valoracion)) {
            params.vd.setCantidad_Valoracion(params.cantidad_valoracion);
            // A zero valued quantity zeroes delivered, ordered and returned quantities.
            if (params.cantidad_valoracion == 0) {
                params.vd.setCantidad_Entrega(0d);
                params.vd.setCantidad_Pedido(0d);
                params.vd.setCantidad_Abono(0d);
            } else if (Math.signum(params.cantidad_valoracion) == 1) {
                params.vd.setCantidad_Entrega(Math.abs(params.vd
                        .getCantidad_Entrega()));
                params.vd.setCantidad_Pedido(Math.abs(params.vd
                        .getCantidad_Pedido()));
                params.vd.setCantidad_Abono(Math.abs(params.vd
                        .getCantidad_Entrega()));
            } else {
                params.vd.setCantidad_Entrega(Math.abs(params.vd
                        .getCantidad_Entrega())
                        * (-1d));
                params.vd.setCantidad_Pedido(Math.abs(params.vd
                        .getCantidad_Pedido())
                        * (-1d));
                params.vd.setCantidad_Abono(Math.abs(params.vd
                        .getCantidad_Entrega())
                        * (-1d));
            }
        } else {
            // Unidades de entrega
            params.cantidad_entrega = Ventas.obtener_unidades(
                    params.cantidad_entrega, formato);

            // Unidades de pedido
            params.cantidad_pedido = Ventas.obtener_unidades(
                    params.cantidad_pedido, formato);

            // Asignar cantidades
            params.vd.setCantidad_Pedido(params.cantidad_pedido);

            params.vd.setCantidad_Entrega(params.cantidad_entrega);

            // In pre-sale mode the valued quantity follows delivery, though it may be replaced
            // further down from the format.
            if (app.getPreventa())
                params.vd.setCantidad_Valoracion(params.cantidad_entrega);

            // With mechanized delivery, or a delivery/withdrawal marked on the header, abono is
            // not set on this line. The group is scanned instead: the last non-modifiable line
            // gives the original quantity, and the last modifiable line with non-zero abono
            // receives the result.
            if (app.getRepartoMecanizado()
                    || !TextUtils.isEmpty(venta.getEntrega_Retirada())) {
                double cantidad_el_resto = 0;
                VentaDetalle vd_modificable = null;

                for (VentaDetalle vd : params.vd.getVentaGrupo()
                        .getVenta_Detalles()) {
                    if (!vd.getModificable()) {
                        // recuperamos la cantidad de los del reparto meca
                        // (cantidad original)
                        cantidad_el_resto = vd.getCantidad_Entrega();
                    } else {
                        if (vd.getCantidad_Abono() != 0) {
                            vd_modificable = vd;
                        }
                    }
                }

                // Example: original 5 and new entrega 8 gives abono 3; an original of 0 or less
                // gives abono equal to entrega, 8.
                if (Math.signum(cantidad_el_resto) == 1) {
                    // entregar o retirar
                    cantidad_el_resto = params.cantidad_entrega - cantidad_el_resto;
                } else {
                    // devolver
                    cantidad_el_resto = params.cantidad_entrega;
                }

                // If no modifiable line with non-zero abono exists, nothing is written. That line
                // is saved here on its own because it can differ from params.vd.
                if (vd_modificable != null) {
                    vd_modificable.setCantidad_Abono(cantidad_el_resto);
                    vd_modificable.update();
                }
            } else {
                // Without mechanized delivery the returned quantity simply mirrors delivery.
                params.vd.setCantidad_Abono(params.cantidad_entrega);
            }
            // Valued quantity derived from delivery and format; NaN means none, and then only a
            // zero delivery forces 0, otherwise the previous value stays.
            params.cantidad_valoracion = Ventas.obtener_cantidad_valoracion(
                    params.cantidad_entrega, formato);

            if (!Double.isNaN(params.cantidad_valoracion)) {
                params.vd.setCantidad_Valoracion(params.cantidad_valoracion);
            } else {
                if (params.cantidad_entrega == 0)
                    params.vd.setCantidad_Valoracion(0d);
            }

        }

        // Actualizar datos
        params.vd.update();
        // Clears the group's cached line list so later steps reload it with this update.
        params.vd.getVentaGrupo().resetVenta_Detalles();

        // Validar el alta de productos prohibidos
        Ventas.validar_permitirEntregarRetirarProductos(app, params.vd, 0, 0);

        // The return key is kept only for a negative delivery with an id given; any other case
        // clears it. On the valued-quantity path cantidad_entrega is the caller's raw value.
        if (!TextUtils.isEmpty(params.ventaClaveAbonoid)
                && params.cantidad_entrega < 0) {
            // Asignar venta clave abono
            params.vd.setVentaClaveAbono(session.getVentaClaveAbonoDao().load(
                    params.ventaClaveAbonoid));

        } else {
            params.vd.setVentaClaveAbono(null);

        }

        // Actualizar condiciones para productos escalados
        Ventas.ActualizarCondicionesDetallesEscalados(session, params.vd);

        // Actualizar desgloses
        Ventas.ActualizarVentaDesgloses(session, params.vd, app);

        // elimino impuestos que no encuentran el valor
        List<VentaDetalleImpuesto> vdis_invalidos = new ArrayList<VentaDetalleImpuesto>();
        // Tax rows with no value found are collected first and deleted afterwards, so the list is
        // not changed while being iterated. Taxes are then rebuilt for the document date and the
        // sale's sync record is flagged as modified with a warning state.
        for (VentaDetalleImpuesto vdi : params.vd.getVenta_Detalle_Impuestos()) {
            if (vdi.getArticuloImpuestoValor() == null)
                vdis_invalidos.add(vdi);
        }
        if (vdis_invalidos.size() > 0) {
            for (VentaDetalleImpuesto vdi : vdis_invalidos)
                vdi.delete();
            params.vd.resetVenta_Detalle_Impuestos();
            Ventas.AgregarImpuestosLinea(session, params.vd, venta,
                    venta.getFecha_Documento());
            MobileSync ms = venta.getMobileSync();
            if (ms != null) {
                ms.setModificado(true);
                ms.setEstado("NoSincronizadoWarning");
                ms.setErrorDesc("");
                ms.update();
            }
        }

        // Recalcular venta;
        Ventas.RecalcularVenta(app, session, venta);

        // validar control de condiciones
        result.cumple_control_condicion = Ventas.cumple_control_condiciones(
                session, params.vd);

        result.msg = Ventas.valida_venta_cabecera_EntregarRetirarProductos(
                session, app, venta);

        // volvemos a dejar la cabecera como si no se hubiera lanzado la prueba
        // con el WS Calculo Precios
        if (!TextUtils.isEmpty(venta.getWsEstado())
                && "WSCCEP_SIMULADO".equals(venta.getWsEstado())) {
            venta.setWsEstado("");
            venta.update();
        }

        // restamos contadores en funcion de la cantidad de entrega del detalle
        Ventas.aplicar_contador_entrega(session, venta, contadores_aplicados);

        // -- COBROS --
        String valida_cobro_efectivo = Cobros.validarVentaCobroEfectivo(session, venta, app);
        // A non-empty cash validation message aborts the task; the line and sale updates above
        // have already been called by then.
        if (!TextUtils.isEmpty(valida_cobro_efectivo))
            throw new AppException(valida_cobro_efectivo);

        // Actualizar acciones realizadas del cliente
        Acciones.actualizar_acciones_realizadas(session, venta.getCliente(), app);

        return result;
    }

    public static class XParams {
        public VentaDetalle vd;
        public double cantidad_entrega;
        public double cantidad_pedido;
        public double cantidad_valoracion;
        public String ventaClaveAbonoid;
    }

    /**
     * Inner class, hence created with this.new; msg starts empty.
     */
    public class Result {
        public String msg = "";
        public boolean cumple_control_condicion;
        public boolean esVentaCupon = false;
    }
}
