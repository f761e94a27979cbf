/*
 * Queues each location DTO as a CMD_MOBILE_SYNC_LOCALIZAR send and then flushes the queue with
 * false. It extends the plain Android AsyncTask, so it reaches the App and the DAO session through
 * the context passed to its constructor.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.Context;
import android.os.AsyncTask;

import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.facade.MobileLocalizacionDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.module.Cola;

public class MobileSyncLocalizar extends AsyncTask<MobileLocalizacionDto, Void, Void> {

    VentaMobileFacade facade;
    private final Context _context;

    public MobileSyncLocalizar(Context context) {
        this._context = context;
    }

    @Override
    protected Void doInBackground(MobileLocalizacionDto... param) {

        // Any exception while queuing or sending is swallowed, and the task returns null whether
        // or not it worked.
        try{
            App app = (App) this._context.getApplicationContext();
            DaoSession session = app.getDaoSession();
            for (MobileLocalizacionDto localizacion : param) {
                Cola.add_envio(session, Cola.CMD_MOBILE_SYNC_LOCALIZAR, localizacion);
            }
            Cola.send_cola(session, this._context, app, false);
        } catch (Exception ex) { }

        return null;
    }
}
