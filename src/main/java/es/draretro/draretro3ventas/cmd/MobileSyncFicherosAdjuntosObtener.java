/*
 * Runs the attached-file synchronization in the background, passing the context, the DAO session
 * and true, and returns nothing.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Sync;

public class MobileSyncFicherosAdjuntosObtener extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void param) {
        Sync.SyncronizarFicherosAdjuntos(context, session, true);
        return null;
    }
}
