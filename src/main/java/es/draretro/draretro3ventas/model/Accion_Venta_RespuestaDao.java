/*
 * Maps Accion_Venta_Respuesta objects to rows of the acciones_venta_respuestas table on top of
 * greenDAO's AbstractDao, keyed by the text column Respuesta_Id. bindValues writes each field at
 * its Properties ordinal plus one, and readEntity reads it back at the ordinal offset, so both
 * must follow the column order in createTable. attachEntity hands the session to each entity,
 * which uses it to look up this DAO for its delete, update and refresh methods. This DAO has no
 * joins or relation queries.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "acciones_venta_respuestas".
*/
public class Accion_Venta_RespuestaDao extends AbstractDao<Accion_Venta_Respuesta, String> {

    public static final String TABLENAME = "acciones_venta_respuestas";

    /**
     * Properties of entity Accion_Venta_Respuesta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the cursor offsets, and the bind indexes are one higher.
         * Realiza_Pedido is a boolean stored in an INTEGER column.
         */
        public final static Property Respuesta_Id = new Property(0, String.class, "Respuesta_Id", true, "Respuesta_Id");
        public final static Property Accion_Id = new Property(1, String.class, "Accion_Id", false, "Accion_Id");
        public final static Property Codigo_Respuesta = new Property(2, int.class, "Codigo_Respuesta", false, "Codigo_Respuesta");
        public final static Property Respuesta = new Property(3, String.class, "Respuesta", false, "Respuesta");
        public final static Property Realiza_Pedido = new Property(4, boolean.class, "Realiza_Pedido", false, "Realiza_Pedido");
    }

    /**
     * Null when the one-argument constructor is used. Attached entities then receive a null
     * session, and their delete, update and refresh throw DaoException.
     */
    private DaoSession daoSession;


    public Accion_Venta_RespuestaDao(DaoConfig config) {
        super(config);
    }

    public Accion_Venta_RespuestaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Codigo_Respuesta and Realiza_Pedido map to primitives, which is why both columns are NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"acciones_venta_respuestas\" (" + //
                "\"Respuesta_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Respuesta_Id
                "\"Accion_Id\" TEXT," + // 1: Accion_Id
                "\"Codigo_Respuesta\" INTEGER NOT NULL ," + // 2: Codigo_Respuesta
                "\"Respuesta\" TEXT," + // 3: Respuesta
                "\"Realiza_Pedido\" INTEGER NOT NULL );"); // 4: Realiza_Pedido
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"acciones_venta_respuestas\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Accion_Venta_Respuesta entity) {
        // Cleared first so that a null Respuesta_Id, Accion_Id or Respuesta is left as NULL
        // instead of keeping a value from the statement's previous use.
        stmt.clearBindings();
 
        String Respuesta_Id = entity.getRespuesta_Id();
        if (Respuesta_Id != null) {
            stmt.bindString(1, Respuesta_Id);
        }
 
        String Accion_Id = entity.getAccion_Id();
        if (Accion_Id != null) {
            stmt.bindString(2, Accion_Id);
        }
        stmt.bindLong(3, entity.getCodigo_Respuesta());
 
        String Respuesta = entity.getRespuesta();
        if (Respuesta != null) {
            stmt.bindString(4, Respuesta);
        }
        // The boolean is stored as 1 or 0, matching the != 0 test in readEntity.
        stmt.bindLong(5, entity.getRealiza_Pedido() ? 1l: 0l);
    }

    @Override
    protected void attachEntity(Accion_Venta_Respuesta entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of the window that starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Accion_Venta_Respuesta readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean, so any nonzero value
        // reads as true.
        Accion_Venta_Respuesta entity = new Accion_Venta_Respuesta( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Respuesta_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Accion_Id
            cursor.getInt(offset + 2), // Codigo_Respuesta
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Respuesta
            cursor.getShort(offset + 4) != 0 // Realiza_Pedido
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Accion_Venta_Respuesta entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor path
        // above.
        entity.setRespuesta_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccion_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCodigo_Respuesta(cursor.getInt(offset + 2));
        entity.setRespuesta(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRealiza_Pedido(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Accion_Venta_Respuesta entity, long rowId) {
        // The key is the entity's own text Respuesta_Id, so the rowId from SQLite is ignored.
        return entity.getRespuesta_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Accion_Venta_Respuesta entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getRespuesta_Id();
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
