package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.core.Path;
import es.draretro.draretro3facade.core.Zip;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.module.Cache;

import java.io.File;
import java.io.IOException;

/**
 * Replaces the current database with a backup file of the backup folder. The caller restarts the
 * app afterwards.
 */
public class DbRestaurarCopia extends AppAsyncTask<String, Void> {

    public DbRestaurarCopia() {
        RunInTrasaction = false;
    }

    @Override
    protected Void doOneInBackground(String filename) {
        File copia = new File(Path.Combine(app.getBackupFolder(), filename));
        // Checked before restaurar closes anything, so a wrong name leaves the open database
        // untouched.
        if (!copia.exists()) {
            throw new AppException(String.format("No se ha encontrado la copia %s.", filename));
        }
        session = restaurar(app, session, copia);
        return null;
    }

    /**
     * Closes the open database, unzips the copy over its file and opens it again.
     */
    static DaoSession restaurar(App app, DaoSession session, File copia) {
        // The database must be closed before its file is overwritten.
        session.clear();
        session.getDatabase().close();
        try {
            Zip.unzipFirstFile(copia, new File(app.getDatabaseFilePath()));
        } catch (IOException e) {
            throw new AppException(String.format("Error al restaurar la copia.\n%s", e.getMessage()));
        } finally {
            // Runs even when unzipping fails, so the caller always gets an open session back.
            Cache.ResetCache();
            app.ResetAppData();
            session = app.openDatabase();
        }
        // The session passed in is closed now. Callers must keep this returned one.
        return session;
    }
}
