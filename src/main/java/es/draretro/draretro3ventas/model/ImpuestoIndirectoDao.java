/*
 * Maps ImpuestoIndirecto objects, whose only field is a text key, to the single-column
 * impuesto_indirecto table for greenDAO's AbstractDao. bindValues binds that key at statement
 * index 1, and readKey and both readEntity methods read it from the cursor at offset + 0, so the
 * key is the whole row.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "impuesto_indirecto".
*/
public class ImpuestoIndirectoDao extends AbstractDao<ImpuestoIndirecto, String> {

    public static final String TABLENAME = "impuesto_indirecto";

    /**
     * Properties of entity ImpuestoIndirecto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The sole property: ordinal 0, primary key, same name for field and column.
         */
        public final static Property Impuesto_Indirecto_Id = new Property(0, String.class, "Impuesto_Indirecto_Id", true, "Impuesto_Indirecto_Id");
    };

    /**
     * Null when built by the one-argument constructor; attachEntity hands it on as is.
     */
    private DaoSession daoSession;

    public ImpuestoIndirectoDao(DaoConfig config) {
        super(config);
    }
    
    public ImpuestoIndirectoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is the only column, so an insert consists solely of this value.
        db.execSQL("CREATE TABLE " + constraint + "\"impuesto_indirecto\" (" + //
                "\"Impuesto_Indirecto_Id\" TEXT PRIMARY KEY NOT NULL );"); // 0: Impuesto_Indirecto_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"impuesto_indirecto\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ImpuestoIndirecto entity) {
        // Clears any value from an earlier use so that a null key is bound as NULL, which the NOT
        // NULL key column then rejects.
        stmt.clearBindings();
 
        String Impuesto_Indirecto_Id = entity.getImpuesto_Indirecto_Id();
        if (Impuesto_Indirecto_Id != null) {
            stmt.bindString(1, Impuesto_Indirecto_Id);
        }
    }

    @Override
    protected void attachEntity(ImpuestoIndirecto entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the same column as readEntity, since key and entity share it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImpuestoIndirecto readEntity(Cursor cursor, int offset) {
        ImpuestoIndirecto entity = new ImpuestoIndirecto( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // Impuesto_Indirecto_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImpuestoIndirecto entity, int offset) {
        // Only the key can change here; this is the whole in-place reload.
        entity.setImpuesto_Indirecto_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ImpuestoIndirecto entity, long rowId) {
        // rowId is ignored because the string key is supplied by the caller, not generated by
        // SQLite.
        return entity.getImpuesto_Indirecto_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ImpuestoIndirecto entity) {
        // Null in, null out.
        if(entity != null) {
            return entity.getImpuesto_Indirecto_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports that readEntity can update an existing instance in place.
        return true;
    }
    
}
