/*
 * Maps Tarifa objects to the table "tarifa", keyed by the text column Tarifa_Id, through
 * greenDAO's AbstractDao. The static createTable and dropTable manage the schema. bindValues
 * writes the text columns only when they are non-null but always writes the two boolean flags, as
 * 1 or 0. Both readEntity methods read columns at offset plus ordinal and turn the stored integers
 * back into booleans. Entities attached by this DAO receive its session through attachEntity.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "tarifa".
*/
public class TarifaDao extends AbstractDao<Tarifa, String> {

    public static final String TABLENAME = "tarifa";

    /**
     * Properties of entity Tarifa.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes Tarifa_Id the key used by readKey, getKey and
         * updateKeyAfterInsert.
         */
        public final static Property Tarifa_Id = new Property(0, String.class, "Tarifa_Id", true, "Tarifa_Id");
        public final static Property Codigo_Tarifa = new Property(1, String.class, "Codigo_Tarifa", false, "Codigo_Tarifa");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Tarifa_Base_Id = new Property(3, String.class, "Tarifa_Base_Id", false, "Tarifa_Base_Id");
        /**
         * Declared boolean.class, but the column is an INTEGER that holds 1 or 0.
         */
        public final static Property Baja = new Property(4, boolean.class, "Baja", false, "Baja");
        public final static Property Visible = new Property(5, boolean.class, "Visible", false, "Visible");
    };

    private DaoSession daoSession;

    public TarifaDao(DaoConfig config) {
        super(config);
    }
    
    public TarifaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Baja and Visible are INTEGER NOT NULL, which always holds because bindValues binds both
        // flags for every entity; the key Tarifa_Id is NOT NULL and must be unique.
        db.execSQL("CREATE TABLE " + constraint + "\"tarifa\" (" + //
                "\"Tarifa_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Tarifa_Id
                "\"Codigo_Tarifa\" TEXT," + // 1: Codigo_Tarifa
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Tarifa_Base_Id\" TEXT," + // 3: Tarifa_Base_Id
                "\"Baja\" INTEGER NOT NULL ," + // 4: Baja
                "\"Visible\" INTEGER NOT NULL );"); // 5: Visible
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tarifa\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Tarifa entity) {
        // Clearing first makes a null text field go in as NULL instead of the previous entity's
        // value on this reused statement.
        stmt.clearBindings();
 
        String Tarifa_Id = entity.getTarifa_Id();
        if (Tarifa_Id != null) {
            stmt.bindString(1, Tarifa_Id);
        }
 
        String Codigo_Tarifa = entity.getCodigo_Tarifa();
        if (Codigo_Tarifa != null) {
            stmt.bindString(2, Codigo_Tarifa);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
 
        String Tarifa_Base_Id = entity.getTarifa_Base_Id();
        if (Tarifa_Base_Id != null) {
            stmt.bindString(4, Tarifa_Base_Id);
        }
        // No null check is needed for a primitive boolean: true binds 1 and false binds 0 at
        // parameters 5 and 6.
        stmt.bindLong(5, entity.getBaja() ? 1l: 0l);
        stmt.bindLong(6, entity.getVisible() ? 1l: 0l);
    }

    @Override
    protected void attachEntity(Tarifa entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Tarifa readEntity(Cursor cursor, int offset) {
        // Columns are passed to the constructor by position, so the order here must match both the
        // constructor and the Properties ordinals.
        Tarifa entity = new Tarifa( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Tarifa_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo_Tarifa
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tarifa_Base_Id
            cursor.getShort(offset + 4) != 0, // Baja
            cursor.getShort(offset + 5) != 0 // Visible
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Tarifa entity, int offset) {
        // Refreshes an existing instance in place; text columns that are NULL become null fields.
        entity.setTarifa_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo_Tarifa(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTarifa_Base_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Same conversion as the constructor path: nonzero means true.
        entity.setBaja(cursor.getShort(offset + 4) != 0);
        entity.setVisible(cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Tarifa entity, long rowId) {
        // The text key is already on the entity, so the rowId from the insert is ignored.
        return entity.getTarifa_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Tarifa entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getTarifa_Id();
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
