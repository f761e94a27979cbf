package es.draretro.draretro3ventas.cmd;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import es.draretro.draretro3facade.core.Path;
import es.draretro.draretro3facade.facade.FacadeProvider;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.CheckNetwork;

import java.io.File;

/**
 * Asks the server's update service for the current version of the app, downloads its package
 * through the updatefile service into the temporary folder and hands it to the package installer.
 */
public class DownloadUpdate extends AppAsyncTask<Void, Void> {

    private static final String APLICACION = "draretro3ventas";

    public DownloadUpdate() {
        RunInTrasaction = false;
    }

    @Override
    protected Void doOneInBackground(Void param) {
        CheckNetwork.checkOnlineNet(context);
        app.resetFacadeCredentiales();
        FacadeProvider facade = FacadeProvider.getInstance();

        // The answer can come back as a quoted string, so quotes and spaces are stripped before
        // the version goes into the file name.
        String version = facade.DownloadString("update", APLICACION).replace("\"", "").trim();
        // One file per version, for example "draretro3ventas_1.2.apk" for version 1.2, kept in the
        // app's temporary folder.
        File apk = new File(Path.Combine(app.getTmpFolder(), String.format("%s_%s.apk", APLICACION, version)));
        try {
            facade.Download(apk, "updatefile", APLICACION + ".apk");
        } catch (RuntimeException e) {
            if (apk.exists())
                apk.delete();
            throw e;
        }

        // The installer gets a content URI, not a file path, and this authority must match the
        // app's declared FileProvider.
        Uri uri = FileProvider.getUriForFile(contextApp, "es.draretro.draretro3ventas.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the URI; NEW_TASK is required when starting an
        // activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        contextApp.startActivity(intent);
        return null;
    }
}
