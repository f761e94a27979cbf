/*
 * Maps MobileSync entities to rows of the mobile_sync table for the greenDAO base class. The base
 * class calls bindValues to write an entity into a prepared statement, and readEntity or readKey
 * to turn a cursor row back into one. Column positions are fixed by the Properties ordinals and
 * must match the column order in createTable, the bind indexes (ordinal plus one) and the cursor
 * offsets. Dates are stored as epoch milliseconds in INTEGER columns, and Modificado as 1 or 0.
 * The text Mobile_Sync_Id is the primary key and is supplied by the caller, not generated on
 * insert.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class MobileSyncDao extends AbstractDao<MobileSync, String> {

    /**
     * Table name for this DAO; it has to match the quoted name written into the createTable and
     * dropTable SQL.
     */
    public static final String TABLENAME = "mobile_sync";

    /**
     * Properties of entity MobileSync.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this as the primary key; each ordinal is the column's
         * position within the rows that readEntity reads.
         */
        public final static Property Mobile_Sync_Id = new Property(0, String.class, "Mobile_Sync_Id", true, "Mobile_Sync_Id");
        public final static Property FechaSincronizado = new Property(1, Date.class, "FechaSincronizado", false, "FechaSincronizado");
        public final static Property FechaIncorporado = new Property(2, Date.class, "FechaIncorporado", false, "FechaIncorporado");
        public final static Property Estado = new Property(3, String.class, "Estado", false, "Estado");
        public final static Property Modificado = new Property(4, boolean.class, "Modificado", false, "Modificado");
        public final static Property ErrorDesc = new Property(5, String.class, "ErrorDesc", false, "ErrorDesc");
    };

    /**
     * Session handed to each attached entity so it can run its own delete, update and refresh; it
     * stays null when built with the one-argument constructor.
     */
    private DaoSession daoSession;


    public MobileSyncDao(DaoConfig config) {
        super(config);
    }
    
    public MobileSyncDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mobile_sync\" (" + //
                "\"Mobile_Sync_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Mobile_Sync_Id
                "\"FechaSincronizado\" INTEGER," + // 1: FechaSincronizado
                "\"FechaIncorporado\" INTEGER," + // 2: FechaIncorporado
                "\"Estado\" TEXT," + // 3: Estado
                "\"Modificado\" INTEGER NOT NULL ," + // 4: Modificado
                "\"ErrorDesc\" TEXT);"); // 5: ErrorDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mobile_sync\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MobileSync entity) {
        // The statement is reused, and null fields are skipped below, so clearing first makes them
        // bind as SQL NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        String Mobile_Sync_Id = entity.getMobile_Sync_Id();
        if (Mobile_Sync_Id != null) {
            stmt.bindString(1, Mobile_Sync_Id);
        }
 
        java.util.Date FechaSincronizado = entity.getFechaSincronizado();
        if (FechaSincronizado != null) {
            // Stored as milliseconds since the epoch, which readEntity turns back into a Date.
            stmt.bindLong(2, FechaSincronizado.getTime());
        }
 
        java.util.Date FechaIncorporado = entity.getFechaIncorporado();
        if (FechaIncorporado != null) {
            stmt.bindLong(3, FechaIncorporado.getTime());
        }
 
        String Estado = entity.getEstado();
        if (Estado != null) {
            stmt.bindString(4, Estado);
        }
        // Primitive boolean, so it is always bound; true becomes 1 and false 0, matching the NOT
        // NULL column.
        stmt.bindLong(5, entity.getModificado() ? 1L: 0L);
 
        String ErrorDesc = entity.getErrorDesc();
        if (ErrorDesc != null) {
            stmt.bindString(6, ErrorDesc);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(MobileSync entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the session is given to it so its delete,
        // update and refresh calls can find this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is the index of this entity's first column, so the same code works when its
        // columns sit after other columns in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MobileSync readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row; a NULL in any nullable column becomes a null field,
        // while Modificado is read as a number.
        MobileSync entity = new MobileSync( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Mobile_Sync_Id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // FechaSincronizado
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // FechaIncorporado
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Estado
            cursor.getShort(offset + 4) != 0, // Modificado
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ErrorDesc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MobileSync entity, int offset) {
        entity.setMobile_Sync_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFechaSincronizado(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setFechaIncorporado(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setEstado(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModificado(cursor.getShort(offset + 4) != 0);
        entity.setErrorDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MobileSync entity, long rowId) {
        // The rowId from SQLite is ignored because the key is the text id already set on the
        // entity before insert.
        return entity.getMobile_Sync_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MobileSync entity) {
        if(entity != null) {
            return entity.getMobile_Sync_Id();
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
