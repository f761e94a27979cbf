/*
 * Background task that runs preference synchronization through Sync with the task's context and
 * session, returning nothing.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Sync;

public class PreferenciasSincronizar extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void params) {
        Sync.SyncronizarPreferencias(context, session);
        return null;
    }
}
