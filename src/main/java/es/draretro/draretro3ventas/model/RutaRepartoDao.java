/*
 * Maps RutaReparto objects to and from the SQLite table "ruta_reparto" through greenDAO's
 * AbstractDao, keyed by the text column Ruta_Cabecera_Id. The static createTable and dropTable
 * build and remove the schema. The ordinals in Properties fix one column order that bindValues,
 * readKey and both readEntity methods follow. Writes bind statement parameters at ordinal plus
 * one, and reads take cursor columns at offset plus ordinal. Each entity this DAO attaches gets
 * the DAO's session through attachEntity.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ruta_reparto".
*/
public class RutaRepartoDao extends AbstractDao<RutaReparto, String> {

    /**
     * createTable and dropTable spell the table name out in their own SQL, so changing this
     * constant alone does not change the table they create or drop.
     */
    public static final String TABLENAME = "ruta_reparto";

    /**
     * Properties of entity RutaReparto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true primary-key flag make this the key column; its ordinal must match
         * offset + 0 in readKey and readEntity and bind index 1 in bindValues.
         */
        public final static Property Ruta_Cabecera_Id = new Property(0, String.class, "Ruta_Cabecera_Id", true, "Ruta_Cabecera_Id");
        public final static Property Codigo_Ruta = new Property(1, String.class, "Codigo_Ruta", false, "Codigo_Ruta");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Almacen_Codigo = new Property(3, String.class, "Almacen_Codigo", false, "Almacen_Codigo");
        public final static Property Almacen_Descripcion = new Property(4, String.class, "Almacen_Descripcion", false, "Almacen_Descripcion");
        public final static Property Centro_Coste_Codigo = new Property(5, String.class, "Centro_Coste_Codigo", false, "Centro_Coste_Codigo");
        public final static Property Centro_Coste_Descripcion = new Property(6, String.class, "Centro_Coste_Descripcion", false, "Centro_Coste_Descripcion");
        public final static Property Reparto = new Property(7, String.class, "Reparto", false, "Reparto");
    };

    /**
     * Handed to every entity in attachEntity; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so entities attached through this instance receive a null session.
     */
    public RutaRepartoDao(DaoConfig config) {
        super(config);
    }
    
    public RutaRepartoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ruta_reparto"
        // (...) and a repeated call does nothing; with false a second call fails because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. The key is TEXT PRIMARY KEY
        // NOT NULL, so inserting an entity whose Ruta_Cabecera_Id is null, or one already stored,
        // is rejected by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"ruta_reparto\" (" + //
                "\"Ruta_Cabecera_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Ruta_Cabecera_Id
                "\"Codigo_Ruta\" TEXT," + // 1: Codigo_Ruta
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Almacen_Codigo\" TEXT," + // 3: Almacen_Codigo
                "\"Almacen_Descripcion\" TEXT," + // 4: Almacen_Descripcion
                "\"Centro_Coste_Codigo\" TEXT," + // 5: Centro_Coste_Codigo
                "\"Centro_Coste_Descripcion\" TEXT," + // 6: Centro_Coste_Descripcion
                "\"Reparto\" TEXT);"); // 7: Reparto
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "ruta_reparto", which does not fail when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ruta_reparto\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RutaReparto entity) {
        // The statement is reused across entities and null fields are skipped below, so without
        // clearing, a null field would keep the value bound for the previous entity; after
        // clearing, unbound parameters go in as NULL.
        stmt.clearBindings();
 
        String Ruta_Cabecera_Id = entity.getRuta_Cabecera_Id();
        if (Ruta_Cabecera_Id != null) {
            // Bind indices are 1-based, one more than the Property ordinal: the key at ordinal 0
            // binds at 1, and Reparto at ordinal 7 binds at 8.
            stmt.bindString(1, Ruta_Cabecera_Id);
        }
 
        String Codigo_Ruta = entity.getCodigo_Ruta();
        if (Codigo_Ruta != null) {
            stmt.bindString(2, Codigo_Ruta);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
 
        String Almacen_Codigo = entity.getAlmacen_Codigo();
        if (Almacen_Codigo != null) {
            stmt.bindString(4, Almacen_Codigo);
        }
 
        String Almacen_Descripcion = entity.getAlmacen_Descripcion();
        if (Almacen_Descripcion != null) {
            stmt.bindString(5, Almacen_Descripcion);
        }
 
        String Centro_Coste_Codigo = entity.getCentro_Coste_Codigo();
        if (Centro_Coste_Codigo != null) {
            stmt.bindString(6, Centro_Coste_Codigo);
        }
 
        String Centro_Coste_Descripcion = entity.getCentro_Coste_Descripcion();
        if (Centro_Coste_Descripcion != null) {
            stmt.bindString(7, Centro_Coste_Descripcion);
        }
 
        String Reparto = entity.getReparto();
        if (Reparto != null) {
            stmt.bindString(8, Reparto);
        }
    }

    @Override
    protected void attachEntity(RutaReparto entity) {
        // The base hook runs first, then the entity gets this DAO's session so its relation
        // getters can reach the other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a row where this entity's columns start after
        // others, as in a join; a NULL key column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RutaReparto readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, so with offset 3 the key comes from
        // cursor column 3 and Reparto from column 10.
        RutaReparto entity = new RutaReparto( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Ruta_Cabecera_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo_Ruta
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Almacen_Codigo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Almacen_Descripcion
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Centro_Coste_Codigo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Centro_Coste_Descripcion
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Reparto
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RutaReparto entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, so columns that are NULL
        // in the row become null fields.
        entity.setRuta_Cabecera_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo_Ruta(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlmacen_Codigo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlmacen_Descripcion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCentro_Coste_Codigo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCentro_Coste_Descripcion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReparto(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RutaReparto entity, long rowId) {
        // The key is the text id the entity already holds, so the SQLite rowId is ignored and the
        // entity is not changed.
        return entity.getRuta_Cabecera_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RutaReparto entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getRuta_Cabecera_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
