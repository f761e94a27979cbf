/*
 * Maps the two-column carga_info table, a text primary key Clave and a nullable text Valor, to
 * CargaInfo objects through the greenDAO AbstractDao base. Each read and write goes by column
 * position, so the Properties ordinals, the CREATE TABLE order, the bind indexes and the cursor
 * offsets must stay aligned.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class CargaInfoDao extends AbstractDao<CargaInfo, String> {

    public static final String TABLENAME = "carga_info";

    /**
     * Properties of entity CargaInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Clave is the primary key, so it supplies this DAO's String key type.
         */
        public final static Property Clave = new Property(0, String.class, "Clave", true, "Clave");
        public final static Property Valor = new Property(1, String.class, "Valor", false, "Valor");
    };


    public CargaInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CargaInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, running this on an existing table does nothing instead of
        // failing.
        db.execSQL("CREATE TABLE " + constraint + "\"carga_info\" (" +
                "\"Clave\" TEXT PRIMARY KEY NOT NULL ," + // 0: Clave
                "\"Valor\" TEXT);"); // 1: Valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"carga_info\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CargaInfo entity) {
        // Clearing first makes a null Clave or Valor, whose bind is skipped, go in as NULL instead
        // of the previous entity's value. A NULL Clave is rejected by the NOT NULL primary key.
        stmt.clearBindings();
 
        String Clave = entity.getClave();
        if (Clave != null) {
            stmt.bindString(1, Clave);
        }
 
        String Valor = entity.getValor();
        if (Valor != null) {
            stmt.bindString(2, Valor);
        }
    }

    @Override
    protected void attachEntity(CargaInfo entity) {
        super.attachEntity(entity);
        // Gives each attached entity this DAO's session, which is null when the one-argument
        // constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CargaInfo readEntity(Cursor cursor, int offset) {
        CargaInfo entity = new CargaInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Clave
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Valor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CargaInfo entity, int offset) {
        entity.setClave(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CargaInfo entity, long rowId) {
        // The key is the Clave text itself, so the rowId from the insert is not used.
        return entity.getClave();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CargaInfo entity) {
        if(entity != null) {
            return entity.getClave();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Assigned only in the two-argument constructor.
     */
    private DaoSession daoSession;
 

}
