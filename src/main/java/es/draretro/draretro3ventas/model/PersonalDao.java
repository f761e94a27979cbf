/*
 * Maps Personal objects to rows of the "personal" SQLite table through the AbstractDao base class,
 * which calls the overrides here to bind values when writing and to build objects when reading.
 * Four places share one column order: the Properties ordinals, the CREATE TABLE statement, the
 * bind indexes and the cursor offsets. A column added or moved must change all four together. Keys
 * are the entity's own TEXT id, not the SQLite rowid, and each entity the base class attaches
 * receives this DAO's session.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
* DAO for table "personal".
*/
public class PersonalDao extends AbstractDao<Personal, String> {

    public static final String TABLENAME = "personal";

    /**
     * Properties of entity Personal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key, and each ordinal equals the cursor
         * offset read in readEntity, so Codigo at ordinal 1 is read from offset + 1.
         */
        public final static Property Personal_Id = new Property(0, String.class, "Personal_Id", true, "Personal_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Nombre = new Property(2, String.class, "Nombre", false, "Nombre");
        public final static Property Alias = new Property(3, String.class, "Alias", false, "Alias");
        public final static Property Telefono = new Property(4, String.class, "Telefono", false, "Telefono");
    }

    private DaoSession daoSession;


    /**
     * With this constructor daoSession stays null, so attachEntity hands null to every entity.
     */
    public PersonalDao(DaoConfig config) {
        super(config);
    }
    
    public PersonalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated call into a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is TEXT NOT NULL, so an entity whose id is null binds nothing at index 1
        // and its insert fails on this constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"personal\" (" +
                "\"Personal_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Personal_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Nombre\" TEXT," + // 2: Nombre
                "\"Alias\" TEXT," + // 3: Alias
                "\"Telefono\" TEXT);"); // 4: Telefono
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"personal\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Personal entity) {
        // The statement is reused across entities, so clearing it first makes each null field go
        // out as SQL NULL instead of a value left bound for an earlier entity.
        stmt.clearBindings();
 
        String Personal_Id = entity.getPersonal_Id();
        if (Personal_Id != null) {
            // Bind indexes are 1-based, one above the ordinal: Personal_Id (ordinal 0) binds at 1
            // and Telefono (ordinal 4) binds at 5.
            stmt.bindString(1, Personal_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Nombre = entity.getNombre();
        if (Nombre != null) {
            stmt.bindString(3, Nombre);
        }
 
        String Alias = entity.getAlias();
        if (Alias != null) {
            stmt.bindString(4, Alias);
        }
 
        String Telefono = entity.getTelefono();
        if (Telefono != null) {
            stmt.bindString(5, Telefono);
        }
    }

    @Override
    protected void attachEntity(Personal entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, so the entity gets the session this
        // DAO was built with.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, read at offset itself; offset is above
        // zero when these columns follow others in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Personal readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, Personal_Id is read from column 2 and Telefono from column 6; a
        // NULL column gives a null field, not an empty string.
        Personal entity = new Personal(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Personal_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Nombre
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Alias
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Telefono
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Personal entity, int offset) {
        entity.setPersonal_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNombre(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTelefono(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Personal entity, long rowId) {
        // rowId is ignored because the key is the TEXT column; the id the entity carried before
        // insert is returned unchanged.
        return entity.getPersonal_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Personal entity) {
        if(entity != null) {
            return entity.getPersonal_Id();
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
