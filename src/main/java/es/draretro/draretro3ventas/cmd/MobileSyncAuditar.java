/*
 * Background task that runs WSCCEP.auditar_registro_ws with the current session, the app and the
 * flag false, returning nothing.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.services.WSCCEP;

public class MobileSyncAuditar extends AppAsyncTask<Void, Void>
{
    @Override
    protected Void doOneInBackground(Void param)
    {
        WSCCEP.auditar_registro_ws(session, app, false);
        return null;
    }
}
