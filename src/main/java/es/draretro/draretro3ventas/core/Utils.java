/*
 * Sends a silent ACRA report with the app's current shared preferences and permission states
 * attached as custom data. It first clears the keys listed in Fijo.CUSTOM_ERROR_KEY_DELETE. It
 * then copies every preference as text ("null" for null values) and adds a permiso_ entry for each
 * requested permission. After sending, it removes the keys that start with "ajuste" so they are
 * not attached to later crash reports. Any exception is swallowed, so reporting never interrupts
 * the caller.
 */
package es.draretro.draretro3ventas.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.module.Fijo;

import java.util.Map;
import java.util.Set;

import org.acra.ACRA;
import org.acra.ErrorReporter;

public final class Utils {
    public static void clearCustomData(ErrorReporter errorReporter)
    {
        for (String key : Fijo.CUSTOM_ERROR_KEY_DELETE) {
            removeCustomDataIfExists(errorReporter,key);
        }
    }
    private static void removeCustomDataIfExists(ErrorReporter errorReporter,String key)
    {
        // removeCustomData is called only when getCustomData finds a value for the key.
        String s = errorReporter.getCustomData(key);
        if (s != null)
            errorReporter.removeCustomData(key);
    }
    public static void enviar_informe_Draretro(Context context) {
        try
        {
            SharedPreferences shpreference = App.get(context).getCurrentSharedPreferences();
            ErrorReporter errorReporter = ACRA.getErrorReporter();
            clearCustomData(errorReporter);
            Map<String, ?> settings = shpreference.getAll();
            for(Map.Entry<String, ?> entry : settings.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                String value_txt = "null";
                if (value!=null)
                    value_txt = value.toString();
                errorReporter.putCustomData(key, value_txt);
            }
            agregarPermisos(errorReporter,context);
            // Passing null sends the report without any exception attached.
            errorReporter.handleSilentException(null);
            //no queremos que estos datos se queden en un error posterior
            Set<String> keys_ajuste = settings.keySet();
            // Only "ajuste" keys are removed here. Other preference keys and the permiso_ entries
            // stay set after this method returns.
            for (String s : keys_ajuste) {
                if (s.startsWith("ajuste"))
                    errorReporter.removeCustomData(s);
            }
        } catch (Exception e) {
            //no hacer nada si da alguna excepcion
        }
    }
    private static void agregarPermisos(ErrorReporter errorReporter,Context context)
    {
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled. Each permission is
            // reported as CONCEDIDO or DENEGADO according to ContextCompat.checkSelfPermission. If
            // this lookup fails, the report still goes out, just without permission data.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            String[] requestedPermissions = packageInfo.requestedPermissions;
            if(requestedPermissions != null) {
                for (String requestedPermission : requestedPermissions) {
                    boolean permisoConcedidos = ContextCompat.checkSelfPermission(context, requestedPermission) == PackageManager.PERMISSION_GRANTED;
                    errorReporter.putCustomData("permiso_"+requestedPermission,permisoConcedidos?"CONCEDIDO":"DENEGADO");
                }
            }
        } catch (Exception ignored) {
        }
    }
}
