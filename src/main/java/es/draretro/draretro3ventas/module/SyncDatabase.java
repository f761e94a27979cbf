/*
 * Runs SQL scripts stored as raw resources against SQLite files: SyncDatabases copies data across
 * a temporary and a definitive database, and CleanDatabase deletes user data from one.
 * SyncDatabases attaches the definitive file as schema old to a connection on the temporary file,
 * and it runs the copy scripts only when both files hold the same Mobile_User_Id. On an SQL
 * failure it reports silently, saves a timestamped copy of the definitive file and rethrows.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import es.draretro.draretro3facade.core.Path;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;

import java.io.File;

import org.acra.ACRA;

/**
 * Sync de la base de datos temporal con la definitiva.
 */
public final class SyncDatabase {
    public static void SyncDatabases(Context context, File databaseTemporal, File databaseDefinitiva) {
        SQLiteDatabase dbSourceTemporary = null;

        try {
            dbSourceTemporary = SQLiteDatabase.openDatabase(databaseTemporal.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

            // attach definitive database
            dbSourceTemporary.execSQL("attach '" + databaseDefinitiva.getAbsolutePath() + "' as old;");

            // turn off constraints
            dbSourceTemporary.execSQL("PRAGMA foreign_keys = OFF;");

            // Example: main holds Mobile_User_Id 'A' and old holds 'A', so the seven scripts run
            // in order; if old holds 'B' or lacks the key, nothing is copied and the method still
            // completes normally.
            if (MobileUserSinCambios(dbSourceTemporary)) {
                execSqlFile(context, dbSourceTemporary, R.raw.copyventa);
                execSqlFile(context, dbSourceTemporary, R.raw.copycobros);
                execSqlFile(context, dbSourceTemporary, R.raw.copyvisitas);
                execSqlFile(context, dbSourceTemporary, R.raw.copyclientes);
                execSqlFile(context, dbSourceTemporary, R.raw.copycondiciones);
                execSqlFile(context, dbSourceTemporary, R.raw.updateestadosrutas);
                execSqlFile(context, dbSourceTemporary, R.raw.copycolas);
            }

            // turn on constraints
            dbSourceTemporary.execSQL("PRAGMA foreign_keys = ON;");

            // detach definitive database
            dbSourceTemporary.execSQL("detach old;");
        } catch (SQLException e) {
            ACRA.getErrorReporter().handleSilentException(e);

            // Closing here, before the backup, releases the connection that has the definitive
            // file attached; setting it to null keeps finally from closing it again.
            if (dbSourceTemporary != null && dbSourceTemporary.isOpen()) {
                dbSourceTemporary.close();
                dbSourceTemporary = null;
            }

            // Any failure of the backup is swallowed inside, so the exception thrown next carries
            // the original SQLException as its cause.
            CrearCopiaBaseOriginal(context, databaseDefinitiva);

            throw new RuntimeException("Error sincronizando bases de datos: " + e.getMessage(), e);
        } finally {
            if (dbSourceTemporary != null && dbSourceTemporary.isOpen()) {
                dbSourceTemporary.close();
            }
        }
    }

    /**
     * Any failure is wrapped in a RuntimeException, and the connection is closed in every case,
     * which also discards the per-connection foreign_keys setting if the script failed before
     * re-enabling it.
     */
    public static void CleanDatabase(Context context, File database) {
        SQLiteDatabase db = null;

        try {
            db = SQLiteDatabase.openDatabase(database.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

            // turn off constraints
            db.execSQL("PRAGMA foreign_keys = OFF;");

            execSqlFile(context, db, R.raw.eliminar_datos_usuario);

            // turn on constraints
            db.execSQL("PRAGMA foreign_keys = ON;");
        } catch (Exception e) {
            throw new RuntimeException("Error eliminando datos: " + e.getMessage(), e);
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    private static void CrearCopiaBaseOriginal(Context context, File databaseDefinitiva) {
        try {
            final App app = App.get(context);

            // The copy is named copia_error_ followed by a 14-digit yyyyMMddHHmmss timestamp and
            // .sqlite, inside the app backup folder.
            final File unsyncedDatabase = new File(Path.Combine(app.getBackupFolder(),
                    "copia_error_" + DateTime.Now().toString("yyyyMMddHHmmss") + ".sqlite"));

            Path.CopyFiles(databaseDefinitiva, unsyncedDatabase);
        } catch (Exception it) {
            // noop: No se puede generar copia de seguridad de la base de
            // datos. Hay que continuar.
        }

    }

    private static boolean MobileUserSinCambios(SQLiteDatabase dbSourceTemporary) {
        boolean result = false;

        Cursor cursor = null;
        try {
            cursor = dbSourceTemporary.rawQuery("" +
                    "select * from main.carga_info\n" +
                    "where\n" +
                    "Clave='Mobile_User_Id'\n" +
                    "and Valor in (select Valor from old.carga_info\n" +
                    "where\n" +
                    "Clave='Mobile_User_Id')", null);

            // True when at least one row matched, meaning the temporary database's Mobile_User_Id
            // also appears in old; a missing key on either side gives false.
            result = cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    private static void execSqlFile(Context context, SQLiteDatabase dbSourceTemporary, int resourceId) {
        // Each script commits as a unit: if any statement throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back only that script, while scripts that already ran
        // stay committed.
        dbSourceTemporary.beginTransaction();
        try {
            for (String sql : ListUtils.GetSql(context, resourceId)) {
                dbSourceTemporary.execSQL(sql);
            }
            dbSourceTemporary.setTransactionSuccessful();
        } finally {
            dbSourceTemporary.endTransaction();
        }
    }
}
