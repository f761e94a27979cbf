/*
 * Removes one line discount by id, then recalculates the sale and reapplies delivery counters,
 * mirroring the add task. An unknown id does nothing.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.HashMap;

public class VentaDetalleDescuentoEliminar extends AppAsyncTask<String, Void>
{
    @Override
    protected Void doOneInBackground(String venta_detalle_descuento_id)
    {
        VentaDetalleDescuento vdd = session.getVentaDetalleDescuentoDao().load(venta_detalle_descuento_id);

        if (vdd != null)
        {
            VentaDetalle vd = vdd.getVentaDetalle();
            VentaCabecera cab = vd.getVentaGrupo().getVentaCabecera();

            // Read before the delete, so the counters compare the sale with and without the
            // discount.
            HashMap<String, ContadorEntregaAplicado>  contadores_a_evaluar =
                    Ventas.contadores_entregas_obtener_aplicado(cab);

            vdd.delete();
            // The cached discount list is reset and the line saved before recalculation, so the
            // removed discount no longer counts in the new totals.
            vd.resetVenta_Detalle_Descuentos();
            vd.update();

            Ventas.RecalcularVenta(this.app, session, cab);

            Ventas.aplicar_contador_entrega(session, cab, contadores_a_evaluar);
        }
        return null;
    }
}
