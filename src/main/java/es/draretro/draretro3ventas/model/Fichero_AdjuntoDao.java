/*
 * Maps Fichero_Adjunto objects to the fichero_adjunto table for greenDAO's AbstractDao, keyed by
 * the caller-supplied text Fichero_Adjunto_Id. Seven of the eight columns are nullable text or
 * date values: bindValues leaves null fields unbound, and the readers turn SQL NULL back into Java
 * null. Dates cross the boundary as epoch milliseconds in INTEGER columns. Column order is shared
 * by Properties, createTable, the bind indexes (one higher) and the cursor offsets, so any reorder
 * must be applied to all of them.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "fichero_adjunto".
*/
public class Fichero_AdjuntoDao extends AbstractDao<Fichero_Adjunto, String> {

    public static final String TABLENAME = "fichero_adjunto";

    /**
     * Properties of entity Fichero_Adjunto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key; every ordinal here equals the cursor
         * offset delta and is one less than the bind index.
         */
        public final static Property Fichero_Adjunto_Id = new Property(0, String.class, "Fichero_Adjunto_Id", true, "Fichero_Adjunto_Id");
        public final static Property Nombre = new Property(1, String.class, "Nombre", false, "Nombre");
        public final static Property Formato = new Property(2, String.class, "Formato", false, "Formato");
        public final static Property Tipo = new Property(3, String.class, "Tipo", false, "Tipo");
        public final static Property Enlazado_Id = new Property(4, String.class, "Enlazado_Id", false, "Enlazado_Id");
        public final static Property Enlazado_Tipo = new Property(5, String.class, "Enlazado_Tipo", false, "Enlazado_Tipo");
        /**
         * Declared as java.util.Date but stored in an INTEGER column holding Date.getTime()
         * milliseconds.
         */
        public final static Property Fecha_Creacion = new Property(6, java.util.Date.class, "Fecha_Creacion", false, "Fecha_Creacion");
        public final static Property Fecha_Modificacion = new Property(7, java.util.Date.class, "Fecha_Modificacion", false, "Fecha_Modificacion");
    };

    /**
     * Stays null if the one-argument constructor built this DAO, in which case attachEntity passes
     * null on.
     */
    private DaoSession daoSession;

    public Fichero_AdjuntoDao(DaoConfig config) {
        super(config);
    }
    
    public Fichero_AdjuntoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key accepts NULL, matching the null checks in bindValues and the
        // isNull checks in the readers.
        db.execSQL("CREATE TABLE " + constraint + "\"fichero_adjunto\" (" + //
                "\"Fichero_Adjunto_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Fichero_Adjunto_Id
                "\"Nombre\" TEXT," + // 1: Nombre
                "\"Formato\" TEXT," + // 2: Formato
                "\"Tipo\" TEXT," + // 3: Tipo
                "\"Enlazado_Id\" TEXT," + // 4: Enlazado_Id
                "\"Enlazado_Tipo\" TEXT," + // 5: Enlazado_Tipo
                "\"Fecha_Creacion\" INTEGER," + // 6: Fecha_Creacion
                "\"Fecha_Modificacion\" INTEGER);"); // 7: Fecha_Modificacion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"fichero_adjunto\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Fichero_Adjunto entity) {
        // Clearing first matters because a reused statement would otherwise keep a previous
        // entity's value in any slot skipped for null below.
        stmt.clearBindings();
 
        String Fichero_Adjunto_Id = entity.getFichero_Adjunto_Id();
        if (Fichero_Adjunto_Id != null) {
            stmt.bindString(1, Fichero_Adjunto_Id);
        }
 
        String Nombre = entity.getNombre();
        if (Nombre != null) {
            stmt.bindString(2, Nombre);
        }
 
        String Formato = entity.getFormato();
        if (Formato != null) {
            stmt.bindString(3, Formato);
        }
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(4, Tipo);
        }
 
        String Enlazado_Id = entity.getEnlazado_Id();
        if (Enlazado_Id != null) {
            stmt.bindString(5, Enlazado_Id);
        }
 
        String Enlazado_Tipo = entity.getEnlazado_Tipo();
        if (Enlazado_Tipo != null) {
            stmt.bindString(6, Enlazado_Tipo);
        }
 
        java.util.Date Fecha_Creacion = entity.getFecha_Creacion();
        if (Fecha_Creacion != null) {
            // Stored as milliseconds since the epoch, e.g. a Date one second after the epoch binds
            // 1000.
            stmt.bindLong(7, Fecha_Creacion.getTime());
        }
 
        java.util.Date Fecha_Modificacion = entity.getFecha_Modificacion();
        if (Fecha_Modificacion != null) {
            stmt.bindLong(8, Fecha_Modificacion.getTime());
        }
    }

    @Override
    protected void attachEntity(Fichero_Adjunto entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is first among this entity's columns at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Fichero_Adjunto readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; a NULL date column becomes a null Date, otherwise the
        // long is wrapped, so 1000 reads back as one second after the epoch.
        Fichero_Adjunto entity = new Fichero_Adjunto( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Fichero_Adjunto_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Nombre
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Formato
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tipo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Enlazado_Id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Enlazado_Tipo
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // Fecha_Creacion
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // Fecha_Modificacion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Fichero_Adjunto entity, int offset) {
        // Overwrites every field of an existing instance, including the key, from the same cursor
        // positions the constructor path uses.
        entity.setFichero_Adjunto_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNombre(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFormato(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnlazado_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnlazado_Tipo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFecha_Creacion(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setFecha_Modificacion(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Fichero_Adjunto entity, long rowId) {
        // The string key is set by the caller before insert, so rowId plays no part and the key
        // comes back as is.
        return entity.getFichero_Adjunto_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Fichero_Adjunto entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getFichero_Adjunto_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows an existing instance to be updated in place via the setter-based
        // readEntity.
        return true;
    }
    
}
