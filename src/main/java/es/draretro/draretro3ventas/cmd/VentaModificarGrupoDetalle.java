/*
 * Sets the quantity of one article inside a lot group: it creates, updates or deletes the matching
 * sale line, then recalculates the sale, validates the lot, updates client actions, reorders lines
 * and saves the header. The result holds the line (null when removed or never created) and the lot
 * validation.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.Acciones;
import es.draretro.draretro3ventas.module.VentaLoteCantidad;
import es.draretro.draretro3ventas.module.VentaLoteDetalle;
import es.draretro.draretro3ventas.module.Ventas;

public class VentaModificarGrupoDetalle extends
        AppAsyncTask<VentaModificarGrupoDetalle.XParams, VentaModificarGrupoDetalle.Result> {

    @Override
    protected VentaModificarGrupoDetalle.Result doOneInBackground(
            VentaModificarGrupoDetalle.XParams params) {
        Result result = new Result();
        VentaGrupo grupo = params.VentaGrupo;
        VentaCabecera venta = grupo.getVentaCabecera();
        VentaDetalle detalle = params.VentaLoteDetalle.VentaDetalle;


        // No line yet: quantity 0 creates nothing; otherwise a line is added with order equal to
        // the group order plus get_orden_detalles for the sale.
        if (detalle == null) {
            if (params.Cantidad == 0) {
                result.VentaDetalle = null;

            } else {
                int orden = grupo.getOrden() + Ventas.get_orden_detalles(venta);

                // agregar detalle
                result.VentaDetalle = Ventas.AnadirVentaDetalleGrupoLote(
                        session, params.VentaLoteDetalle.ArticuloLoteDetalle,
                        grupo, venta, venta.getFecha_Documento(),
                        params.Cantidad, app, orden);
            }
        } else {
            // Existing line: quantity 0 deletes it; otherwise all four quantities get the same
            // value, e.g. 3 sets pedido, entrega, valoracion and abono to 3.
            if (params.Cantidad == 0) {
                result.VentaDetalle = null;
                detalle.delete();
            } else {
                detalle.setCantidad_Pedido(params.Cantidad);
                detalle.setCantidad_Entrega(params.Cantidad);
                detalle.setCantidad_Valoracion(params.Cantidad);
                detalle.setCantidad_Abono(params.Cantidad);

                result.VentaDetalle = detalle;
                detalle.update();
            }
        }

        // Clears the cached line list so validarLote sees the added, changed or deleted line.
        grupo.resetVenta_Detalles();

        // Recalcular venta
        Ventas.RecalcularVenta(app, session, venta);

        result.Cantidad = Ventas.validarLote(session, app,
                grupo);

        // Actualizar acciones realizadas del cliente
        Acciones.actualizar_acciones_realizadas(session, venta.getCliente(), app);

        // Re calcular orden
        Ventas.ordenar_lineas_venta(session, venta);

        // Guardar cabecera
        venta.update();

        return result;
    }

    public static class XParams {
        public VentaGrupo VentaGrupo;
        public VentaLoteDetalle VentaLoteDetalle;
        public double Cantidad;
    }

    public static class Result {
        public VentaLoteCantidad Cantidad;
        public VentaDetalle VentaDetalle;
    }
}
