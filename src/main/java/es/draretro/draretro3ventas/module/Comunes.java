/*
 * Static helpers shared across modules. normalizarFecha maps null and a fixed 1900-01-01 sentinel
 * date to null and passes other dates through. The preference helpers read and write strings in
 * the app's current SharedPreferences, with "" returned for a missing key.
 */
package es.draretro.draretro3ventas.module;

import android.content.SharedPreferences;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;

import java.util.Date;

public final class Comunes {

    /**
     * Date.equals compares exact milliseconds, so only a date equal to this constant to the
     * millisecond is turned into null.
     */
    private final static Date FECHA_SIN_VENTA = new DateTime(1900, 1, 1).getJavaDate();

    public static Date normalizarFecha(Date fecha) {
        if(fecha == null) {
            return null;
        }

        if(fecha.equals(FECHA_SIN_VENTA)) {
            return null;
        }

        return fecha;
    }

    public static void set_preferencias_string(App app, String key, String value) {
        SharedPreferences prefs = app.getCurrentSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // get_preferencias_string sees the new value immediately.
        editor.apply();
    }

    public static String get_preferencias_string(App app, String key) {
        SharedPreferences prefs = app.getCurrentSharedPreferences();
        return prefs.getString(key, "");
    }
}
