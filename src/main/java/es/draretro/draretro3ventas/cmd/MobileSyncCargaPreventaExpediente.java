/*
 * Background task without input or result that delegates entirely to
 * Sync.ActualizarMobileSyncCargaPreventaExpediente, passing the current session and app.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Sync;

// Actualizar Sync Carga Preventa MobileSyncCargaPreventaExpediente
public class MobileSyncCargaPreventaExpediente extends AppAsyncTask<Void, Void>
{
    @Override
    protected Void doOneInBackground(Void param)
    {
        Sync.ActualizarMobileSyncCargaPreventaExpediente(session, app);
        return null;
    }
}
