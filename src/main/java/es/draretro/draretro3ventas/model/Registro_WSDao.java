/*
 * Maps Registro_WS objects to rows of the SQLite table "registro_ws" through greenDAO's
 * AbstractDao, keyed by a String id that the caller assigns. The Properties ordinals, the column
 * order in createTable, the 1-based bind indexes in bindValues and the cursor offsets in both
 * readEntity methods all follow one column order, so a column that is added or moved must change
 * in all four places. Dates are stored as epoch milliseconds in an INTEGER column. Each entity
 * gets the DaoSession in attachEntity, and its own delete, update and refresh need that session to
 * work.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "registro_ws".
*/
public class Registro_WSDao extends AbstractDao<Registro_WS, String> {

    public static final String TABLENAME = "registro_ws";

    /**
     * Properties of entity Registro_WS.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key. Each Property's column name equals its
         * field name, so queries built from these constants match the quoted columns created
         * below.
         */
        public final static Property Registro_WS_Id = new Property(0, String.class, "Registro_WS_Id", true, "Registro_WS_Id");
        public final static Property Url = new Property(1, String.class, "Url", false, "Url");
        public final static Property Solicitud = new Property(2, String.class, "Solicitud", false, "Solicitud");
        public final static Property Respuesta = new Property(3, String.class, "Respuesta", false, "Respuesta");
        public final static Property Fecha = new Property(4, java.util.Date.class, "Fecha", false, "Fecha");
        public final static Property Documento = new Property(5, String.class, "Documento", false, "Documento");
    };

    /**
     * Stays null when the one-argument constructor is used. attachEntity then hands null to each
     * entity, which leaves it detached, so its delete, update and refresh throw DaoException.
     */
    private DaoSession daoSession;


    public Registro_WSDao(DaoConfig config) {
        super(config);
    }
    
    public Registro_WSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"registro_ws\" (" +
                "\"Registro_WS_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Registro_WS_Id
                "\"Url\" TEXT," + // 1: Url
                "\"Solicitud\" TEXT," + // 2: Solicitud
                "\"Respuesta\" TEXT," + // 3: Respuesta
                "\"Fecha\" INTEGER," + // 4: Fecha
                "\"Documento\" TEXT);"); // 5: Documento
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"registro_ws\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Registro_WS entity) {
        // The statement is reused across rows and null fields are skipped below. Clearing first
        // makes each skipped parameter NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        String Registro_WS_Id = entity.getRegistro_WS_Id();
        if (Registro_WS_Id != null) {
            // Bind indexes are 1-based while Property ordinals are 0-based, so ordinal 0 binds at
            // index 1. A null id leaves this parameter NULL, which the NOT NULL primary key
            // rejects, so the id must be set before insert.
            stmt.bindString(1, Registro_WS_Id);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(2, Url);
        }
 
        String Solicitud = entity.getSolicitud();
        if (Solicitud != null) {
            stmt.bindString(3, Solicitud);
        }
 
        String Respuesta = entity.getRespuesta();
        if (Respuesta != null) {
            stmt.bindString(4, Respuesta);
        }
 
        java.util.Date Fecha = entity.getFecha();
        if (Fecha != null) {
            // The Date is stored as its epoch milliseconds: 1500 ms binds as 1500, and readEntity
            // rebuilds it with new Date(1500).
            stmt.bindLong(5, Fecha.getTime());
        }
 
        String Documento = entity.getDocumento();
        if (Documento != null) {
            stmt.bindString(6, Documento);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row, and the key is the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Registro_WS readEntity(Cursor cursor, int offset) {
        Registro_WS entity = new Registro_WS(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Registro_WS_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Solicitud
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Respuesta
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // Fecha
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // Documento
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Registro_WS entity, int offset) {
        entity.setRegistro_WS_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSolicitud(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRespuesta(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFecha(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setDocumento(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Registro_WS entity, long rowId) {
        // The key is a String set by the caller, so the SQLite rowId is ignored and the entity's
        // own id is returned unchanged.
        return entity.getRegistro_WS_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Registro_WS entity) {
        if(entity != null) {
            return entity.getRegistro_WS_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected void attachEntity(Registro_WS entity) {
        super.attachEntity(entity);
        // Runs after the base attach step and gives the entity this session, so its delete, update
        // and refresh find this DAO.
        entity.__setDaoSession(daoSession);
    }

}
