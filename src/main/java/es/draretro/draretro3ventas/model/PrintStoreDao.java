/*
 * Maps PrintStore objects to rows of the "print_store" SQLite table for the AbstractDao base
 * class. It creates and drops the table, writes an entity's five string fields into a reused
 * insert or update statement, and reads them back from a cursor at a given column offset. The
 * Properties ordinals, the DDL column order, the 1-based bind indexes and the 0-based cursor
 * offsets must stay aligned. The primary key is the entity's own TEXT id, and every attached
 * entity gets this DAO's session, which its delete, update and refresh methods depend on.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "print_store".
*/
public class PrintStoreDao extends AbstractDao<PrintStore, String> {

    public static final String TABLENAME = "print_store";

    /**
     * Properties of entity PrintStore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * PrintStoreItem_Id is the only property flagged as primary key; ordinals 0 to 4 match the
         * column order in createTable.
         */
        public final static Property PrintStoreItem_Id = new Property(0, String.class, "PrintStoreItem_Id", true, "PrintStoreItem_Id");
        public final static Property Nombre = new Property(1, String.class, "Nombre", false, "Nombre");
        public final static Property Tipo = new Property(2, String.class, "Tipo", false, "Tipo");
        public final static Property SubTipo = new Property(3, String.class, "SubTipo", false, "SubTipo");
        public final static Property JsonData = new Property(4, String.class, "JsonData", false, "JsonData");
    }

    private DaoSession daoSession;


    /**
     * Entities attached by a DAO built this way receive a null session, so their delete, update
     * and refresh throw DaoException.
     */
    public PrintStoreDao(DaoConfig config) {
        super(config);
    }
    
    public PrintStoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column comments give the ordinal each column must keep; JsonData is stored as plain TEXT
        // with no parsing here.
        db.execSQL("CREATE TABLE " + constraint + "\"print_store\" (" +
                "\"PrintStoreItem_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: PrintStoreItem_Id
                "\"Nombre\" TEXT," + // 1: Nombre
                "\"Tipo\" TEXT," + // 2: Tipo
                "\"SubTipo\" TEXT," + // 3: SubTipo
                "\"JsonData\" TEXT);"); // 4: JsonData
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"print_store\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PrintStore entity) {
        // Clearing first matters because a null field skips its bind; without it the statement
        // would keep a value bound for a previous entity in that slot.
        stmt.clearBindings();
 
        String PrintStoreItem_Id = entity.getPrintStoreItem_Id();
        if (PrintStoreItem_Id != null) {
            stmt.bindString(1, PrintStoreItem_Id);
        }
 
        String Nombre = entity.getNombre();
        if (Nombre != null) {
            stmt.bindString(2, Nombre);
        }
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(3, Tipo);
        }
 
        String SubTipo = entity.getSubTipo();
        if (SubTipo != null) {
            stmt.bindString(4, SubTipo);
        }
 
        String JsonData = entity.getJsonData();
        if (JsonData != null) {
            // JsonData has ordinal 4 and therefore binds at index 5.
            stmt.bindString(5, JsonData);
        }
    }

    @Override
    protected void attachEntity(PrintStore entity) {
        super.attachEntity(entity);
        // This sets the entity's myDao through __setDaoSession, which its delete, update and
        // refresh check before doing anything.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrintStore readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, column 3 fills SubTipo; a NULL in column 3 gives a null SubTipo,
        // not an empty string.
        PrintStore entity = new PrintStore(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // PrintStoreItem_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Nombre
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Tipo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SubTipo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // JsonData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrintStore entity, int offset) {
        // Overwrites the id as well as the data fields, so the instance matches the row exactly
        // after a refresh.
        entity.setPrintStoreItem_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNombre(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTipo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubTipo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJsonData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PrintStore entity, long rowId) {
        // The rowId SQLite returns is not the key, so the id already set on the entity is kept.
        return entity.getPrintStoreItem_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PrintStore entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getPrintStoreItem_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class refill existing instances in place with the readEntity overload
        // above.
        return true;
    }
    
}
