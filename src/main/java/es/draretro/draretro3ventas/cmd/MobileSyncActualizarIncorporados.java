/*
 * Background task with no input or output that hands the current session and app to
 * Sync.ActualizarMobileSyncIncorporados, which does all the work.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Sync;

// Actualizar Sync Incorporados
public class MobileSyncActualizarIncorporados extends AppAsyncTask<Void, Void>
{
    @Override
    protected Void doOneInBackground(Void param)
    {
        Sync.ActualizarMobileSyncIncorporados(session, app);
        return null;
    }
}
