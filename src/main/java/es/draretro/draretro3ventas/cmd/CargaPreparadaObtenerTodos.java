/*
 * Asks the remote sales facade for the active prepared loads of the configured user, sending the
 * local database version along with the request.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.MobileCargaPreparada;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;

import java.util.List;

public class CargaPreparadaObtenerTodos extends AppAsyncTask<Void, List<MobileCargaPreparada>> {

    @Override
    protected List<MobileCargaPreparada> doOneInBackground(Void nothing) {
        int win3dbversion =  app.getDbVersion();
        // Credentials are reset before the facade is fetched and called. The user key falls back
        // to an empty string when the setting is missing.
        app.resetFacadeCredentiales();
        String usr = app.getCurrentSharedPreferences().getString("ajustes_clave_usuario", "");
        VentaMobileFacade ventaMobileFacade = VentaMobileFacade.getInstance();
        return ventaMobileFacade.MobileCargaPreparadaObtenerActivas(usr,win3dbversion);
    }
}
