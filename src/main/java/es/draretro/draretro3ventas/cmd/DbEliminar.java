package es.draretro.draretro3ventas.cmd;

import android.database.sqlite.SQLiteDatabase;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Auditoria;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.Series;

import java.io.File;

/**
 * Deletes the whole local database of the current configuration and opens a new empty one, so the
 * device has to be loaded again. The loaded data is audited to the server first, and the series
 * counters keep the last numbers used.
 */
public class DbEliminar extends AppAsyncTask<Void, Void> {

    public DbEliminar() {
        RunInTrasaction = false;
    }

    @Override
    protected Void doOneInBackground(Void param) {
        // The audit and the series update read the loaded data, so they must run before the file
        // is deleted.
        Auditoria.auditar_eliminar_carga(app, session);
        Series.actualizar_series_eliminar_carga(session, app);

        // The session cache is cleared and the connection closed before the file is removed.
        session.clear();
        session.getDatabase().close();
        SQLiteDatabase.deleteDatabase(new File(app.getDatabaseFilePath()));

        Cache.ResetCache();
        app.ResetAppData();
        // Later work in this task uses the new, empty database.
        session = app.openDatabase();
        return null;
    }
}
