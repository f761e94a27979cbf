/*
 * Walks every loaded sales header once and removes those matching either rule, together with its
 * sync record. It then clears the session so entities of deleted rows are not served from its
 * cache.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.Date;
import java.util.List;

/**
 * Deletes every incorporated sales document and every one whose service date is before today.
 */
public class DbEliminarVenta extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void param) {
        Date hoy = DateTime.Today().getJavaDate();
        List<VentaCabecera> ventas = session.getVentaCabeceraDao().loadAll();
        for (VentaCabecera venta : ventas) {
            MobileSync mobileSync = venta.getMobileSync();
            boolean incorporado = mobileSync != null && "Incorporado".equals(mobileSync.getEstado());
            // The check uses before, so a document whose service date equals hoy is kept. A null
            // sync record or null service date never matches on its own.
            boolean antigua = venta.getFecha_Servicio() != null && venta.getFecha_Servicio().before(hoy);
            if (incorporado || antigua) {
                Ventas.eliminar_venta_cabecera(venta);
                if (mobileSync != null) {
                    mobileSync.delete();
                }
            }
        }
        session.clear();
        return null;
    }
}
