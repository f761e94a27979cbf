/*
 * Stores Cola_Envio entities in the cola_envio table, keyed by the TEXT column Cola_Envio_Id.
 * bindValues writes the four fields into a statement, and the readEntity methods rebuild them from
 * a cursor. readKey, getKey and updateKeyAfterInsert all use the id string as the key the base
 * class tracks. Fecha is kept as an INTEGER count of milliseconds and is turned back into a
 * java.util.Date on read.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "cola_envio".
*/
public class Cola_EnvioDao extends AbstractDao<Cola_Envio, String> {

    public static final String TABLENAME = "cola_envio";

    /**
     * Properties of entity Cola_Envio.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks Cola_Envio_Id as the primary key; ordinals 0 to 3 are the column
         * positions readEntity reads.
         */
        public final static Property Cola_Envio_Id = new Property(0, String.class, "Cola_Envio_Id", true, "Cola_Envio_Id");
        public final static Property Command = new Property(1, String.class, "Command", false, "Command");
        public final static Property JsonData = new Property(2, String.class, "JsonData", false, "JsonData");
        public final static Property Fecha = new Property(3, java.util.Date.class, "Fecha", false, "Fecha");
    };

    /**
     * Null when the DAO is built with the one-argument constructor.
     */
    private DaoSession daoSession;

    public Cola_EnvioDao(DaoConfig config) {
        super(config);
    }
    
    public Cola_EnvioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is NOT NULL, so inserting an entity with a null id fails: bindValues
        // leaves that position unbound and SQLite sees NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"cola_envio\" (" + //
                "\"Cola_Envio_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Cola_Envio_Id
                "\"Command\" TEXT," + // 1: Command
                "\"JsonData\" TEXT," + // 2: JsonData
                "\"Fecha\" INTEGER);"); // 3: Fecha
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cola_envio\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Cola_Envio entity) {
        // Clears values bound for the previous entity; any null field below is then stored as SQL
        // NULL.
        stmt.clearBindings();
 
        String Cola_Envio_Id = entity.getCola_Envio_Id();
        if (Cola_Envio_Id != null) {
            stmt.bindString(1, Cola_Envio_Id);
        }
 
        String Command = entity.getCommand();
        if (Command != null) {
            stmt.bindString(2, Command);
        }
 
        String JsonData = entity.getJsonData();
        if (JsonData != null) {
            stmt.bindString(3, JsonData);
        }
 
        java.util.Date Fecha = entity.getFecha();
        if (Fecha != null) {
            // Stored as milliseconds since the epoch; a Date 1500 ms after the epoch is written as
            // 1500.
            stmt.bindLong(4, Fecha.getTime());
        }
    }

    @Override
    protected void attachEntity(Cola_Envio entity) {
        super.attachEntity(entity);
        // Passes the session, and through it the entity's own DAO, which Cola_Envio.delete()
        // needs.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column at the offset, the same value getKey takes from an
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Cola_Envio readEntity(Cursor cursor, int offset) {
        // Columns are read positionally from offset; a NULL Fecha stays null, otherwise the stored
        // long becomes a Date again.
        Cola_Envio entity = new Cola_Envio( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cola_Envio_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Command
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // JsonData
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // Fecha
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cola_Envio entity, int offset) {
        entity.setCola_Envio_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCommand(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJsonData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same conversion as the constructor path: 1500 in the column gives a Date 1500 ms after
        // the epoch.
        entity.setFecha(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Cola_Envio entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId is not needed to learn it.
        return entity.getCola_Envio_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Cola_Envio entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getCola_Envio_Id();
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
