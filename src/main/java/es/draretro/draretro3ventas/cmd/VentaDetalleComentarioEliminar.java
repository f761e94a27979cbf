/*
 * Deletes a comment line from a sale. It acts only when the line's operation key is "C", and then
 * also deletes the line's group. The header's cached group list is reset, its sync status
 * refreshed and the header saved; lines with any other key are left as they are.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.Sync;

public class VentaDetalleComentarioEliminar extends AppAsyncTask<String, Void>
{
    @Override
    protected Void doOneInBackground(String venta_detalle_id)
    {
        VentaDetalle d = session.getVentaDetalleDao().load(venta_detalle_id);
        if (d.getClaveOperacion().getClave().equals("C"))
        {
            VentaGrupo g = d.getVentaGrupo();
            VentaCabecera cab = g.getVentaCabecera();
            // The line goes first and its group after it; the header's group cache is then reset
            // so the sync refresh no longer sees the deleted group.
            d.delete();
            g.delete();
            cab.resetVenta_Grupos();
            Sync.ActualizarEstadoSincronizacion(cab);
            cab.update();
        }
        return null;
    }
}
