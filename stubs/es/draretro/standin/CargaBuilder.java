// STAND-IN for the back-office server: builds the zipped SQLite "carga" (data load) that
// security/file_download hands out, from the stand-in's store, with the app's own schema.
// Needs android.database.sqlite, so it runs inside the Robolectric JVM (tests / start command).
package es.draretro.standin;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.model.DaoMaster;

@SuppressWarnings({"unchecked", "rawtypes"})
class CargaBuilder {

    /**
     * A zip whose first entry is the database: every table of DaoMaster.createAllTables, the rows of
     * the store's "tablas" (table -> rows of column -> value), carga_info for the load and its user,
     * PRAGMA user_version = DaoMaster.SCHEMA_VERSION.
     */
    static byte[] buildZip(BackOfficeServer server, Map carga, Map user) throws IOException {
        File dir = Files.createTempDirectory("standin-carga").toFile();
        File file = new File(dir, "carga.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.setVersion(DaoMaster.SCHEMA_VERSION);
            db.beginTransaction();
            try {
                DaoMaster.createAllTables(db, false);
                for (Map.Entry<String, Object> t : server.map("tablas", null).entrySet())
                    for (Map row : (List<Map>) t.getValue())
                        insert(db, t.getKey(), row);
                if (carga.get("tablas") instanceof Map) // rows only this load carries (e.g. the orders of a delivery load)
                    for (Map.Entry<String, Object> t : ((Map<String, Object>) carga.get("tablas")).entrySet())
                        for (Map row : (List<Map>) t.getValue())
                            insert(db, t.getKey(), row);
                for (Map fa : server.list("ficheros_adjuntos")) // their metadata; the content comes by mobile_sync_ficheros_adjuntos_obtener
                    insert(db, "fichero_adjunto", BackOfficeServer.m("Fichero_Adjunto_Id", fa.get("Fichero_Adjunto_Id"), "Nombre", fa.get("Nombre"),
                            "Formato", fa.get("Formato"), "Tipo", fa.get("Tipo"), "Enlazado_Id", fa.get("Enlazado_Id"), "Enlazado_Tipo", fa.get("Enlazado_Tipo"),
                            "Fecha_Creacion", ticks(fa.get("Fecha_Creacion")), "Fecha_Modificacion", ticks(fa.get("Fecha_Modificacion"))));
                for (Map.Entry<String, Object> ci : cargaInfo(carga, user).entrySet())
                    insert(db, "carga_info", BackOfficeServer.m("Clave", ci.getKey(), "Valor", ci.getValue()));
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            db.close();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            zos.putNextEntry(new ZipEntry("carga.db"));
            zos.write(Files.readAllBytes(file.toPath()));
            zos.closeEntry();
        }
        for (File f : dir.listFiles())
            f.delete();
        dir.delete();
        return bos.toByteArray();
    }

    /** Inserts a row; a column the app's schema doesn't have is left out, with a warning. */
    private static void insert(SQLiteDatabase db, String table, Map row) {
        ContentValues cv = values(row);
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            Set<String> cols = new HashSet<>();
            while (c.moveToNext())
                cols.add(c.getString(1));
            for (String k : new HashSet<>(cv.keySet()))
                if (!cols.contains(k)) {
                    System.err.println("stand-in server: " + table + "." + k + " is not in the app's schema, left out");
                    cv.remove(k);
                }
        }
        db.insertOrThrow(table, null, cv);
    }

    private static Long ticks(Object invariant) {
        return invariant == null ? null : DateTime.parseInvariantFormat(invariant.toString()).getTicks();
    }

    private static Map<String, Object> cargaInfo(Map carga, Map user) {
        String modo = BackOfficeServer.s(user, "modo");
        Map<String, Object> ci = new LinkedHashMap<>();
        ci.put("version", BackOfficeServer.s(carga, "Version"));
        ci.put("fecha_carga", String.valueOf(DateTime.parseInvariantFormat(BackOfficeServer.s(carga, "FechaGeneracion")).getTicks()));
        ci.put("Schema_Version", BackOfficeServer.s(carga, "Schema_Version"));
        ci.put("Mobile_User_Id", BackOfficeServer.s(user, "Mobile_User_Id"));
        ci.put("Mobile_User_Descripcion", BackOfficeServer.s(user, "Descripcion"));
        ci.put("Personal_Id", BackOfficeServer.s(user, "Personal_Id"));
        ci.put("Autoventa", String.valueOf(modo.equals("Autoventa")));
        ci.put("RepartoMecanizado", String.valueOf(modo.equals("Reparto")));
        if (carga.get("carga_info") instanceof Map)
            for (Map.Entry e : ((Map<?, ?>) carga.get("carga_info")).entrySet())
                ci.put(e.getKey().toString(), e.getValue() == null ? null : BackOfficeServer.s((Map) carga.get("carga_info"), e.getKey().toString()));
        return ci;
    }

    /** Booleans as 1/0 (greenDAO); "@today", "@today+N", "@today-N" as epoch ms of that day (DateTime.Today). */
    private static ContentValues values(Map row) {
        ContentValues cv = new ContentValues();
        for (Map.Entry e : ((Map<?, ?>) row).entrySet()) {
            String k = e.getKey().toString();
            Object v = e.getValue();
            if (v == null)
                cv.putNull(k);
            else if (v instanceof Boolean)
                cv.put(k, (Boolean) v ? 1 : 0);
            else if (v instanceof Long)
                cv.put(k, (Long) v);
            else if (v instanceof Number)
                cv.put(k, ((Number) v).doubleValue());
            else if (v.toString().startsWith("@today"))
                cv.put(k, DateTime.Today().addDays(v.toString().length() > 6 ? Integer.parseInt(v.toString().substring(6).replace("+", "")) : 0).getTicks());
            else if (v instanceof String) // "@year-1" / "@year" inside a text: last / this year (e.g. ficha_cabecera.Ventas_Acumuladas)
                cv.put(k, ((String) v).replace("@year-1", String.valueOf(DateTime.Today().getYear() - 1))
                        .replace("@year", String.valueOf(DateTime.Today().getYear())));
            else // a nested object or list: kept as JSON text (e.g. print_store.JsonData)
                cv.put(k, es.draretro.draretro3facade.fastJSON.JSON.Instance.ToJSON(v));
        }
        return cv;
    }
}
