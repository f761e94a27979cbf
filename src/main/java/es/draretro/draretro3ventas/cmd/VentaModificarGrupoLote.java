/*
 * Changes how many units of a lot a sale group holds, in one of three ways. A new count of 0
 * removes the group; an original count of NaN or 0 removes it and rebuilds it from the lot header
 * with the new count; otherwise each line is rescaled by the ratio of new to original count.
 * Mechanized delivery checks, sale recalculation, client actions, line reordering and the header
 * save follow in every case.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.Acciones;
import es.draretro.draretro3ventas.module.VentaLote;
import es.draretro.draretro3ventas.module.VentaLoteCantidad;
import es.draretro.draretro3ventas.module.Ventas;

public class VentaModificarGrupoLote extends
        AppAsyncTask<VentaModificarGrupoLote.XParams, VentaModificarGrupoLote.Result> {

    @Override
    protected VentaModificarGrupoLote.Result doOneInBackground(
            VentaModificarGrupoLote.XParams params) {
        Result result = new Result();
        VentaCabecera venta = params.ventaGrupo.getVentaCabecera();
        ArticuloLoteCabecera alc = params.ventaGrupo.getArticuloLoteCabecera();
        // Lots with charge or gift fractions mark which kinds of line scale exactly; the other
        // kind is rounded up.
        boolean tiene_cargo = alc.getFracciones_Cargo() > 0;
        boolean tiene_regalo = alc.getFracciones_Regalo() > 0;

        // Only this branch sets Error, to empty text; the other branches leave it null.
        if (params.cantidadNueva == 0) {
            // Eliminar lote

            Ventas.eliminar_venta_grupo(params.ventaGrupo);
            venta.resetVenta_Grupos();
            result.VentaGrupo = null;
            result.Cantidad = null;
            result.Error = "";
        } else {
            // Scaling needs a non-zero original count, so an unknown or zero original rebuilds the
            // group instead.
            if (Double.isNaN(params.cantidadOriginal)
                    || params.cantidadOriginal == 0) {
                // Crear de nuevo
                // 1. Elimino

                Ventas.eliminar_venta_grupo(params.ventaGrupo);
                venta.resetVenta_Grupos();

                // 2. Agrego
                result.VentaGrupo = Ventas.AnadirGrupoLote(app, session, venta,
                        alc, params.cantidadNueva);

                result.Cantidad = Ventas.validarLote(session,
                        app, result.VentaGrupo);
            } else {
                // Modificar los detalles proporcionalmente
                for (VentaDetalle vd : params.ventaGrupo.getVenta_Detalles()) {
                    double nueva_cantidad = 0;

                    if (params.cantidadOriginal != 0) {
                        // Lines whose kind has fractions scale exactly: entrega 4, original 2, new
                        // 3 gives 6. Others round up the magnitude: entrega 1, original 2, new 3
                        // gives ceil(1.5) = 2.
                        if ((vd.getArticuloLoteDetalle().getEsRegalo() && tiene_regalo)
                                || ((!vd.getArticuloLoteDetalle().getEsRegalo()) && tiene_cargo)) {
                            nueva_cantidad = (Math.abs(vd.getCantidad_Entrega()) / Math
                                    .abs(params.cantidadOriginal))
                                    * Math.abs(params.cantidadNueva);

                            nueva_cantidad = Math.signum(params.cantidadNueva)
                                    * nueva_cantidad;
                        } else {
                            // else linea que no se puede incrementar
                            nueva_cantidad = Math.ceil(Math.abs(vd
                                    .getCantidad_Entrega())
                                    / Math.abs(params.cantidadOriginal)
                                    * Math.abs(params.cantidadNueva));
                            // Both branches take the sign of the new count, so a new count of -3
                            // turns 6 into -6.
                            nueva_cantidad = Math.signum(params.cantidadNueva)
                                    * nueva_cantidad;
                        }
                    }

                    // Every line in the group gets the same scaled value in all four quantity
                    // fields.
                    vd.setCantidad_Pedido(nueva_cantidad);
                    vd.setCantidad_Entrega(nueva_cantidad);
                    vd.setCantidad_Valoracion(nueva_cantidad);
                    vd.setCantidad_Abono(nueva_cantidad);

                    vd.update();
                }

                result.VentaGrupo = params.ventaGrupo;

                // Validamos si se cumplen las condiciones
                result.Cantidad = Ventas.validarLote(session, app,
                        result.VentaGrupo);
            }
        }

        // Checked only with mechanized delivery and while the group still exists, which excludes
        // the deletion case.
        if (app.getRepartoMecanizado() && (result.VentaGrupo != null)) {
            // validamos si se pueden entregar o retirar o devolver lotes
            VentaLote.validar_permitirEntregarRetirarLotes(app, result.VentaGrupo, 0);
        }

        Ventas.RecalcularVenta(app, session, venta);

        // Actualizar acciones realizadas del cliente
        Acciones.actualizar_acciones_realizadas(session, venta.getCliente(), app);

        // Re calcular orden
        Ventas.ordenar_lineas_venta(session, venta);

        // Guardar cabecera
        venta.update();

        return result;
    }

    public static class XParams {
        public VentaGrupo ventaGrupo;
        public double cantidadOriginal;
        public double cantidadNueva;
    }

    public static class Result {
        public VentaGrupo VentaGrupo;
        public VentaLoteCantidad Cantidad;
        public String Error;
    }

}
