/*
 * Gathers the host names, load version, device id, configured server and installed app version
 * from App into one object.
 */
package es.draretro.draretro3ventas.facade;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import es.draretro.draretro3ventas.App;

public class CargaInfoDto {
    public String HostName;
    public String LocalHost;
    public String ExternalHost;
    public String CargaVersion;
    public String Version = "";
    public String DraretroServer;
    public String Dispositivo_Id;

    public CargaInfoDto(App app) {
        this.HostName = app.getHostName();
        this.LocalHost = app.getLocalHost();
        this.ExternalHost = app.getExternalHost();
        this.CargaVersion = app.getCargaVersion();
        SharedPreferences sharedPrefs = app.getCurrentSharedPreferences(); // Tiene que ser las del sharedpreferences
        // The server comes from the "ajustes_server" preference and defaults to an empty string
        // when the key is absent.
        String wf3Server = sharedPrefs.getString("ajustes_server", "");
        this.DraretroServer = wf3Server;
        this.Dispositivo_Id = app.getDispositivoId();

        // If the package lookup throws NameNotFoundException, Version keeps its initial empty
        // string instead of becoming null.
        try {
            PackageInfo pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            Version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gestionar posible error
        }

    }
}
