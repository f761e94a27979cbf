/*
 * Appends a comment to the sale header loaded by id, then refreshes its sync status and saves the
 * header. A null or empty comment leaves the sale untouched.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;

public class VentaDetalleComentarioAgregar extends AppAsyncTask<VentaDetalleComentarioAgregar.XParams, Void>
{
    @Override
    protected Void doOneInBackground(XParams params)
    {
        VentaCabecera cab = session.getVentaCabeceraDao().load(params.venta_cabecera_id);

        if (!TextUtils.isEmpty(params.comentario))
        {
            Ventas.anadirVentaComentarios(session, cab, params.comentario);
            // Sync status is refreshed before the save, so both changes are written together.
            Sync.ActualizarEstadoSincronizacion(cab);
            cab.update();
        }

        return null;
    }

    public static class XParams
    {
        public String venta_cabecera_id;
        public String comentario;
    }
}
