/*
 * Keeps a list of configuration definitions as one JSON string under a single shared-preferences
 * key and reads it back, builds new definitions with time-based ids, stores the selected id under
 * a second key, and copies typed entries from one preference file to another. obtenerConfigs and
 * guardarConfigs read and write the same key, so whatever guardarConfigs saves is what
 * obtenerConfigs decodes next. Every write ends with commit, which writes synchronously.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import es.draretro.draretro3facade.fastJSON.JSON;
import es.draretro.draretro3facade.fastJSON.JsonParser;
import es.draretro.draretro3ventas.core.ConfigDefinition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Configurations {

    /**
     * Obtener lista de configuraciones disponibles
     */
    public static List<ConfigDefinition> obtenerConfigs(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // An empty default means a device that has never saved any configuration takes the
        // empty-list branch instead of parsing.
        String configs = sharedPref.getString("LIST_CONFIGURATION_IDS", "");
        List<ConfigDefinition> list_config = null;
        if (!TextUtils.isEmpty(configs)) {
            JsonParser jp = new JsonParser(configs);
            Object json = jp.Decode();
            // The decoded value must be a JSON array, since it is cast to ArrayList; any other
            // top-level JSON value makes this cast throw ClassCastException.
            list_config = (List<ConfigDefinition>) JSON.Instance.CreateGenericList(
                    (ArrayList) json,
                    List.class, ConfigDefinition.class, null
            );
        } else {
            // Returns a new, empty and modifiable list so that callers can add to it and hand it
            // to guardarConfigs.
            list_config = new ArrayList<>(1);
        }

        return list_config;
    }

    public static void guardarConfigs(Context context, List<ConfigDefinition> list_configs) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The whole list is serialized and replaces the stored value, so adding one entry means
        // reading the list, appending to it and saving all of it.
        String json = JSON.Instance.ToJSON(list_configs);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LIST_CONFIGURATION_IDS", json);
        editor.commit();
    }

    /**
     * Crear una nueva configuración con un nombre
     */
    public static ConfigDefinition crearConfig(String nombre) {
        ConfigDefinition config = new ConfigDefinition();

        // The id is the current time in milliseconds as text, so a time of 1234 gives "1234"; two
        // calls within the same millisecond give the same id.
        config.ConfigurationId = "" + new Date().getTime();
        config.Nombre = nombre;
        return config;
    }

    /**
     * Establecer la configuración actual.
     */
    public static void setCurrentConfiguration(Context context, String configId) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor spe = sharedPref.edit();
        // Only the id is stored, and nothing checks that it matches an entry in the saved list.
        spe.putString("SELECTED_CONFIGURATION_ID", configId);
        spe.commit();
    }

    /**
     * Copia las configuraciones de un archivo de preferencias a otro
     */
    public static void copy_preferences(SharedPreferences origen, SharedPreferences destino) {

        SharedPreferences.Editor editor = destino.edit();
        // Each value is written back with the typed put method that matches its runtime type.
        for (Map.Entry<String, ?> item : origen.getAll().entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();

            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            }
        }
        // The destination editor is never cleared, so keys that exist only in destino are kept,
        // and keys present in both take the value from origen.
        editor.commit();
    }
}
