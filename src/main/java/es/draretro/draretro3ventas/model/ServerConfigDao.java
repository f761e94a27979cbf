/*
 * Stores ServerConfig key/value pairs in the table "server_config", keyed by the text column
 * Clave, through greenDAO's AbstractDao. The static createTable and dropTable manage the schema.
 * bindValues writes Clave and Valor at parameters 1 and 2, and the read methods take them from the
 * cursor at offset and offset + 1. Entities attached by this DAO receive its session through
 * attachEntity.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "server_config".
*/
public class ServerConfigDao extends AbstractDao<ServerConfig, String> {

    public static final String TABLENAME = "server_config";

    /**
     * Properties of entity ServerConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes Clave the key that readKey and getKey return.
         */
        public final static Property Clave = new Property(0, String.class, "Clave", true, "Clave");
        public final static Property Valor = new Property(1, String.class, "Valor", false, "Valor");
    };

    private DaoSession daoSession;

    public ServerConfigDao(DaoConfig config) {
        super(config);
    }
    
    public ServerConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Clave is TEXT PRIMARY KEY NOT NULL, so each Clave can appear only once; a plain insert
        // of a Clave already stored, or of a null Clave, is rejected by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"server_config\" (" + //
                "\"Clave\" TEXT PRIMARY KEY NOT NULL ," + // 0: Clave
                "\"Valor\" TEXT);"); // 1: Valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"server_config\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ServerConfig entity) {
        // Clearing keeps a null Clave or Valor from reusing the previous entity's value on this
        // reused statement; it is bound as NULL instead.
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
    protected void attachEntity(ServerConfig entity) {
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
    public ServerConfig readEntity(Cursor cursor, int offset) {
        ServerConfig entity = new ServerConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Clave
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Valor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServerConfig entity, int offset) {
        entity.setClave(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ServerConfig entity, long rowId) {
        // The key is the Clave string already on the entity, so the SQLite rowId plays no part.
        return entity.getClave();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ServerConfig entity) {
        // A null entity gives a null key instead of throwing.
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
    
}
