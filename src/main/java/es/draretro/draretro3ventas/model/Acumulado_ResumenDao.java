/*
 * Maps Acumulado_Resumen objects to and from the acumulado_resumen SQLite table for greenDAO's
 * AbstractDao, which provides load, insert, update, delete and queries and calls the overrides
 * here. createTable and dropTable manage the schema. bindValues writes an entity into a prepared
 * statement, and the two readEntity methods read a cursor row back; all three rely on the column
 * order fixed by the ordinals in Properties. attachEntity ties each managed entity to this DAO's
 * session so that the entity's own delete, update and refresh work. The key is the text column
 * Acumulado_Resumen_Id, supplied by the caller rather than generated.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "acumulado_resumen".
*/
public class Acumulado_ResumenDao extends AbstractDao<Acumulado_Resumen, String> {

    public static final String TABLENAME = "acumulado_resumen";

    /**
     * Properties of entity Acumulado_Resumen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal must match the column position in createTable, the bind index minus
         * one in bindValues and the cursor offset in readEntity; for example, Visitas is ordinal
         * 3, bound at index 4 and read at offset + 3.
         */
        public final static Property Acumulado_Resumen_Id = new Property(0, String.class, "Acumulado_Resumen_Id", true, "Acumulado_Resumen_Id");
        public final static Property Cobros_Efectivo = new Property(1, double.class, "Cobros_Efectivo", false, "Cobros_Efectivo");
        public final static Property Cobros_Cheque = new Property(2, double.class, "Cobros_Cheque", false, "Cobros_Cheque");
        public final static Property Visitas = new Property(3, int.class, "Visitas", false, "Visitas");
        public final static Property Pedidos = new Property(4, int.class, "Pedidos", false, "Pedidos");
        public final static Property Venta_Neta = new Property(5, double.class, "Venta_Neta", false, "Venta_Neta");
        public final static Property Bultos = new Property(6, int.class, "Bultos", false, "Bultos");
        public final static Property Fecha_Inicio = new Property(7, java.util.Date.class, "Fecha_Inicio", false, "Fecha_Inicio");
        public final static Property Fecha_Fin = new Property(8, java.util.Date.class, "Fecha_Fin", false, "Fecha_Fin");
        public final static Property Cobros_Electronico = new Property(9, double.class, "Cobros_Electronico", false, "Cobros_Electronico");
    }

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity gives
     * entities a null session and they remain detached.
     */
    private DaoSession daoSession;


    public Acumulado_ResumenDao(DaoConfig config) {
        super(config);
    }
    
    public Acumulado_ResumenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of making execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only Fecha_Inicio and Fecha_Fin allow NULL; the dates go into INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"acumulado_resumen\" (" +
                "\"Acumulado_Resumen_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Acumulado_Resumen_Id
                "\"Cobros_Efectivo\" REAL NOT NULL ," + // 1: Cobros_Efectivo
                "\"Cobros_Cheque\" REAL NOT NULL ," + // 2: Cobros_Cheque
                "\"Visitas\" INTEGER NOT NULL ," + // 3: Visitas
                "\"Pedidos\" INTEGER NOT NULL ," + // 4: Pedidos
                "\"Venta_Neta\" REAL NOT NULL ," + // 5: Venta_Neta
                "\"Bultos\" INTEGER NOT NULL ," + // 6: Bultos
                "\"Fecha_Inicio\" INTEGER," + // 7: Fecha_Inicio
                "\"Fecha_Fin\" INTEGER," + // 8: Fecha_Fin
                "\"Cobros_Electronico\" REAL NOT NULL );"); // 9: Cobros_Electronico
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"acumulado_resumen\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Acumulado_Resumen entity) {
        // Clearing first ensures that any parameter skipped below is bound as NULL and not left
        // over from an earlier use of the same statement.
        stmt.clearBindings();
 
        String Acumulado_Resumen_Id = entity.getAcumulado_Resumen_Id();
        if (Acumulado_Resumen_Id != null) {
            // A null key leaves parameter 1 as NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, Acumulado_Resumen_Id);
        }
        stmt.bindDouble(2, entity.getCobros_Efectivo());
        stmt.bindDouble(3, entity.getCobros_Cheque());
        stmt.bindLong(4, entity.getVisitas());
        stmt.bindLong(5, entity.getPedidos());
        stmt.bindDouble(6, entity.getVenta_Neta());
        stmt.bindLong(7, entity.getBultos());
 
        java.util.Date Fecha_Inicio = entity.getFecha_Inicio();
        if (Fecha_Inicio != null) {
            // Stored as Date.getTime() milliseconds; for example, a date whose getTime() is 1000
            // is stored as 1000, and readEntity turns it back into new Date(1000).
            stmt.bindLong(8, Fecha_Inicio.getTime());
        }
 
        java.util.Date Fecha_Fin = entity.getFecha_Fin();
        if (Fecha_Fin != null) {
            stmt.bindLong(9, Fecha_Fin.getTime());
        }
        stmt.bindDouble(10, entity.getCobros_Electronico());
    }

    @Override
    protected void attachEntity(Acumulado_Resumen entity) {
        // The base handling runs first; then the entity receives this DAO's session so that its
        // own delete, update and refresh can reach the database.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is read at
        // offset + 0 even when other columns come before it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Acumulado_Resumen readEntity(Cursor cursor, int offset) {
        // The primitive columns are read without null checks because the schema declares them NOT
        // NULL; only the id and the two dates are checked for NULL.
        Acumulado_Resumen entity = new Acumulado_Resumen(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Acumulado_Resumen_Id
            cursor.getDouble(offset + 1), // Cobros_Efectivo
            cursor.getDouble(offset + 2), // Cobros_Cheque
            cursor.getInt(offset + 3), // Visitas
            cursor.getInt(offset + 4), // Pedidos
            cursor.getDouble(offset + 5), // Venta_Neta
            cursor.getInt(offset + 6), // Bultos
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // Fecha_Inicio
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // Fecha_Fin
            cursor.getDouble(offset + 9) // Cobros_Electronico
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Acumulado_Resumen entity, int offset) {
        // Same column mapping as the constructor call above, but it fills an existing instance in
        // place, keeping its identity and attached session.
        entity.setAcumulado_Resumen_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCobros_Efectivo(cursor.getDouble(offset + 1));
        entity.setCobros_Cheque(cursor.getDouble(offset + 2));
        entity.setVisitas(cursor.getInt(offset + 3));
        entity.setPedidos(cursor.getInt(offset + 4));
        entity.setVenta_Neta(cursor.getDouble(offset + 5));
        entity.setBultos(cursor.getInt(offset + 6));
        entity.setFecha_Inicio(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setFecha_Fin(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setCobros_Electronico(cursor.getDouble(offset + 9));
     }
    
    @Override
    protected String updateKeyAfterInsert(Acumulado_Resumen entity, long rowId) {
        // The SQLite rowId is ignored because the key is the caller-supplied text id, which
        // insertion does not change.
        return entity.getAcumulado_Resumen_Id();
    }
    
    @Override
    public String getKey(Acumulado_Resumen entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getAcumulado_Resumen_Id();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this entity.
        return true;
    }

}
