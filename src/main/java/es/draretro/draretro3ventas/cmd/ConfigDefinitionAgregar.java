/*
 * Adds a new named configuration to the stored list and returns it. The full list is read, the new
 * definition is appended, and the whole list is saved back. It can also copy every current
 * preference into the new configuration's own preferences file.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.Context;
import android.content.SharedPreferences;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ConfigDefinition;
import es.draretro.draretro3ventas.module.Configurations;

import java.util.List;

public class ConfigDefinitionAgregar extends AppAsyncTask<ConfigDefinitionAgregar.XParams, ConfigDefinition> {

    public static class XParams
    {
        public String Nombre;
        public boolean CopiarPreferencias;
    }

    @Override
    protected ConfigDefinition doOneInBackground(XParams params) {

        List<ConfigDefinition> configs = Configurations.obtenerConfigs(context);

        ConfigDefinition def = Configurations.crearConfig(params.Nombre);

        configs.add(def);

        Configurations.guardarConfigs(context, configs);

        if (params.CopiarPreferencias)
        {
            SharedPreferences current = app.getCurrentSharedPreferences();
            // The new preferences file name is the fixed prefix plus the new ConfigurationId, so
            // ConfigDefinitionEliminar and others can find it by id.
            SharedPreferences cfg = app.getSharedPreferences("es.draretro.preferences_" + def.ConfigurationId, Context.MODE_PRIVATE);
            Configurations.copy_preferences(current, cfg);
        }

        return def;
    }
}
