/*
 * Returns the active configuration id together with the full stored list, so a caller can show all
 * configurations and mark the selected one.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ConfigDefinition;
import es.draretro.draretro3ventas.module.Configurations;

import java.util.List;

public class ConfigDefinitionObtenerTodas extends AppAsyncTask<Void,
        ConfigDefinitionObtenerTodas.Result> {

    public class Result {

        /**
         * Compare with each ConfigDefinition.ConfigurationId to find the active entry.
         */
        public String SelectedConfigurationId;
        public List<ConfigDefinition> Configs;
    }

    @Override
    protected Result doOneInBackground(Void unused) {
        Result result = new Result();

        result.SelectedConfigurationId = app.getConfigurationId();
        result.Configs = Configurations.obtenerConfigs(context);

        return result;
    }
}
