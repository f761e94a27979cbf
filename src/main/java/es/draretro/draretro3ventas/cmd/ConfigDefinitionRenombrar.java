/*
 * Renames a stored configuration by id. The whole list is loaded, the matching entry's Nombre is
 * changed, and the list is saved back. App configuration is then reset to pick up the change.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ConfigDefinition;
import es.draretro.draretro3ventas.module.Configurations;

import java.util.List;

public class ConfigDefinitionRenombrar extends AppAsyncTask<ConfigDefinitionRenombrar.XParams, Void> {

    public static class XParams
    {
        public String ConfigId;
        public String NuevoNombre;
    }

    @Override
    protected Void doOneInBackground(XParams params) {

        List<ConfigDefinition> configs = Configurations.obtenerConfigs(context);

        ConfigDefinition selected = null;

        for (ConfigDefinition config : configs){
            if (config.ConfigurationId.equals(params.ConfigId))
            { selected = config; break; }
        }

        // An unknown id saves nothing and skips the reset; the new name is stored as given, with
        // no check for empty or duplicate names.
        if (selected != null) {
            selected.Nombre = params.NuevoNombre;
            Configurations.guardarConfigs(context, configs);

            app.resetConfiguration();
        }

        return null;
    }
}
