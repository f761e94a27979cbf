/*
 * Rejects an empty key, checks the network and resets the facade credentials. It downloads the
 * file with that key into a temporary dbzip path among the databases and hands it to
 * DbRestaurarCopia.restaurar, which reopens the session. Only on success is the key cached again.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.FileInfo;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3facade.facade.SecurityFacadeProvider;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.CheckNetwork;

import java.io.File;

/**
 * Downloads the copy that was sent to the server under the given key and restores it as the
 * current database. The caller restarts the app afterwards.
 */
public class DbRestaurarCopiaDraretro extends AppAsyncTask<String, Void> {

    public DbRestaurarCopiaDraretro() {
        RunInTrasaction = false;
    }

    @Override
    protected Void doOneInBackground(String clave) {
        if (TextUtils.isEmpty(clave)) {
            throw new AppException("Indica la clave de la copia.");
        }
        CheckNetwork.checkOnlineNet(context);
        app.resetFacadeCredentiales();

        // This file is removed in the finally block whether the download or the restore succeeds
        // or fails.
        File local_file = new File(context.getDatabasePath("dbzip").getAbsolutePath());
        FileInfo fi = new FileInfo();
        fi.FileInfoId = clave;
        try {
            SecurityFacadeProvider.getInstance().FileDownload(fi, local_file);
            session = DbRestaurarCopia.restaurar(app, session, local_file);
        } finally {
            if (local_file.exists())
                local_file.delete();
        }
        // Reached only when no exception was thrown, so a failed restore leaves the cached key as
        // it was.
        Cache.CLAVE_CARGA_DRARETRO.put("CLAVE_CARGA_DRARETRO", clave);
        return null;
    }
}
