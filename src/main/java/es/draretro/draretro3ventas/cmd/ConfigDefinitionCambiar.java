/*
 * Switches the app to another stored configuration. First it tries an automatic sync of the
 * current one when that setting is on. Then it rejects the active id, closes the current database
 * and clears the caches and app data, and opens a database session again. It finally resets the
 * configuration and, if a screen id names an existing client, restores that client's sales
 * organization. Result returns that id only in that case.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;
import android.text.TextUtils;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ConfigDefinition;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.Configurations;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.List;

public class ConfigDefinitionCambiar
        extends AppAsyncTask<ConfigDefinitionCambiar.XParams, ConfigDefinitionCambiar.Result>{

    public static class XParams
    {
        public String configid;
        public String pantalla_id;
    }

    /**
     * RunInTrasaction is turned off for this task, whose body closes the session's database and
     * replaces session partway through.
     */
    public ConfigDefinitionCambiar(){

        RunInTrasaction = false;
    }

    @Override
    protected Result doOneInBackground(XParams params){

        Result result = new Result();

        try {
            // se sincroniza todo lo pendiente en la configuracion actual antes de cambiar
            SharedPreferences prefs = app.getCurrentSharedPreferences();
            // A value other than "0" enables the sync; a missing setting counts as "0".
            String auto_sync = prefs.getString("ajustes_auto_sync", "0");
            if (!auto_sync.equals("0")) {
                Sync.sincronizacion_automatica(session, this.context, app, true);
            }


        }catch (Exception e)
        {
            // si falla la sincronizacion se continua con el cambio de configuracion
        }


        // This check comes after the sync attempt, so choosing the active configuration can still
        // trigger a sync before the exception.
        if (params.configid.equals(app.getConfigurationId()))
            throw new AppException("La configuración ya esta activa.");

        List<ConfigDefinition> configs = Configurations.obtenerConfigs(context);

        ConfigDefinition selected = null;

        for (ConfigDefinition configDefinition : configs) {
            if (configDefinition.ConfigurationId.equals(params.configid)) {
                selected = configDefinition;
                break;
            }
        }

        // An id not in the list switches nothing; resetConfiguration and the client lookup below
        // still run on the current session.
        if (selected != null) {
            // Order matters: the new id is stored before the old database is closed and the caches
            // cleared, and session is then reassigned from openDatabase so the later lookup uses
            // the reopened session.
            Configurations.setCurrentConfiguration(this.context, selected.ConfigurationId);
            session.getDatabase().close();
            Cache.ResetCache();
            app.ResetAppData();
            app.getMiubicacion().cambio_en_ajustes();

            // ahora abrimos la nueva configuracion
            session = app.openDatabase();
        }

        //reset configuration
        app.resetConfiguration();

        // The screen id is looked up as a client id; if no client matches, pantalla_id in the
        // result stays null.
        if (!TextUtils.isEmpty(params.pantalla_id)) {
            Cliente cliente = session.getClienteDao().load(params.pantalla_id);
            if (cliente != null) {

                result.pantalla_id = params.pantalla_id;
                Ventas.setOrganizacion_Venta(app, session, params.pantalla_id);
            }
        }
        return result;
    }

    /**
     * Carries the client id whose sales organization was restored, or null.
     */
    public class Result{
        public String pantalla_id;
    }
}
