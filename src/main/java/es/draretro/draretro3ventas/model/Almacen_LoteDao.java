/*
 * Maps Almacen_Lote entities to the almacen_lotes SQLite table through greenDAO's AbstractDao,
 * keyed by a String id. createTable, bindValues and readEntity must keep the same column order;
 * bindValues binds at ordinal + 1 and readEntity reads at offset + ordinal. Entities passing
 * through attachEntity receive this DAO's session, which Almacen_Lote uses to reach its own DAO
 * and to load its VentaDetalleDesglose list lazily.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "almacen_lotes".
 */
public class Almacen_LoteDao extends AbstractDao<Almacen_Lote, String> {

    /**
     * Table name that createTable and dropTable also write out literally.
     */
    public static final String TABLENAME = "almacen_lotes";

    /**
     * Properties of entity Almacen_Lote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true); the two Date properties are stored
         * as INTEGER milliseconds.
         */
        public final static Property Almacen_Lote_Id = new Property(0, String.class, "Almacen_Lote_Id", true, "Almacen_Lote_Id");
        public final static Property Articulo_Almacen_Id = new Property(1, String.class, "Articulo_Almacen_Id", false, "Articulo_Almacen_Id");
        public final static Property Lote = new Property(2, String.class, "Lote", false, "Lote");
        public final static Property Lote_Proveedor = new Property(3, String.class, "Lote_Proveedor", false, "Lote_Proveedor");
        public final static Property Almacen_Id = new Property(4, String.class, "Almacen_Id", false, "Almacen_Id");
        public final static Property Fecha_Caducidad = new Property(5, java.util.Date.class, "Fecha_Caducidad", false, "Fecha_Caducidad");
        /**
         * Stock and Priorizacion are primitive doubles, so their columns are NOT NULL and are
         * always bound.
         */
        public final static Property Stock = new Property(6, double.class, "Stock", false, "Stock");
        public final static Property Priorizacion = new Property(7, double.class, "Priorizacion", false, "Priorizacion");
        public final static Property Fecha_Alta = new Property(8, java.util.Date.class, "Fecha_Alta", false, "Fecha_Alta");
    }

    /**
     * Handed to every attached entity; with the one-argument constructor it stays null, so
     * Almacen_Lote's delete, update and refresh throw DaoException as detached.
     */
    private DaoSession daoSession;


    public Almacen_LoteDao(DaoConfig config) {
        super(config);
    }
    
    public Almacen_LoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals; unlike Stock and Priorizacion,
        // Fecha_Alta is a nullable INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"almacen_lotes\" (" +
                "\"Almacen_Lote_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Almacen_Lote_Id
                "\"Articulo_Almacen_Id\" TEXT," + // 1: Articulo_Almacen_Id
                "\"Lote\" TEXT," + // 2: Lote
                "\"Lote_Proveedor\" TEXT," + // 3: Lote_Proveedor
                "\"Almacen_Id\" TEXT," + // 4: Almacen_Id
                "\"Fecha_Caducidad\" INTEGER," + // 5: Fecha_Caducidad
                "\"Stock\" REAL NOT NULL ," + // 6: Stock
                "\"Priorizacion\" REAL NOT NULL ," + // 7: Priorizacion
                "\"Fecha_Alta\" INTEGER);"); // 8: Fecha_Alta
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"almacen_lotes\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Almacen_Lote entity) {
        // Null fields are skipped below, so clearing first leaves them NULL; without it a value
        // from an earlier binding could remain.
        stmt.clearBindings();
 
        String Almacen_Lote_Id = entity.getAlmacen_Lote_Id();
        if (Almacen_Lote_Id != null) {
            stmt.bindString(1, Almacen_Lote_Id);
        }
 
        String Articulo_Almacen_Id = entity.getArticulo_Almacen_Id();
        if (Articulo_Almacen_Id != null) {
            stmt.bindString(2, Articulo_Almacen_Id);
        }
 
        String Lote = entity.getLote();
        if (Lote != null) {
            stmt.bindString(3, Lote);
        }
 
        String Lote_Proveedor = entity.getLote_Proveedor();
        if (Lote_Proveedor != null) {
            stmt.bindString(4, Lote_Proveedor);
        }
 
        String Almacen_Id = entity.getAlmacen_Id();
        if (Almacen_Id != null) {
            stmt.bindString(5, Almacen_Id);
        }
 
        java.util.Date Fecha_Caducidad = entity.getFecha_Caducidad();
        if (Fecha_Caducidad != null) {
            // The date is stored as epoch milliseconds; readEntity turns it back with new
            // Date(long).
            stmt.bindLong(6, Fecha_Caducidad.getTime());
        }
        // Primitives are bound unconditionally at positions 7 and 8, one above ordinals 6 and 7.
        stmt.bindDouble(7, entity.getStock());
        stmt.bindDouble(8, entity.getPriorizacion());
 
        java.util.Date Fecha_Alta = entity.getFecha_Alta();
        if (Fecha_Alta != null) {
            // Fecha_Alta comes after the primitives at position 9 and is bound only when non-null;
            // otherwise it stays NULL from clearBindings.
            stmt.bindLong(9, Fecha_Alta.getTime());
        }
    }

    @Override
    protected void attachEntity(Almacen_Lote entity) {
        super.attachEntity(entity);
        // __setDaoSession also sets the entity's own DAO, or sets it to null when the session is
        // null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at offset + 0, so a row with this table's columns at a later offset can still
        // be read.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Almacen_Lote readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order; both Date columns are null-checked before
        // conversion, while the doubles are read directly.
        Almacen_Lote entity = new Almacen_Lote(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Almacen_Lote_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Almacen_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Lote
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Lote_Proveedor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Almacen_Id
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // Fecha_Caducidad
            cursor.getDouble(offset + 6), // Stock
            cursor.getDouble(offset + 7), // Priorizacion
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // Fecha_Alta
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Almacen_Lote entity, int offset) {
        // Overwrites the fields of an existing instance in place instead of creating a new object.
        entity.setAlmacen_Lote_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Almacen_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLote(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLote_Proveedor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlmacen_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFecha_Caducidad(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setStock(cursor.getDouble(offset + 6));
        entity.setPriorizacion(cursor.getDouble(offset + 7));
        entity.setFecha_Alta(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Almacen_Lote entity, long rowId) {
        // The caller sets the String id before inserting; rowId is ignored because the key is a
        // TEXT column.
        return entity.getAlmacen_Lote_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Almacen_Lote entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getAlmacen_Lote_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class's update operations on this entity.
        return true;
    }
    
}
