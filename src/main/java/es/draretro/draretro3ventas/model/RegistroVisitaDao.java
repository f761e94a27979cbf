/*
 * Maps RegistroVisita objects to the registro_visita table through greenDAO's AbstractDao, keyed
 * by the text column RegistroVisita_Id. Besides text columns it converts two kinds of value: Date
 * fields are stored as their millisecond count in INTEGER columns, and the ParaReparto boolean as
 * 1 or 0. bindValues writes these at positions 1 to 7, and readKey and both readEntity methods
 * read them at offset plus 0 to 6, matching the createTable column order. Attached entities get
 * the session, and _queryRegistroVisitaContenedor_Registros lists the visits of one container with
 * a lazily built, reused query.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "registro_visita".
*/
public class RegistroVisitaDao extends AbstractDao<RegistroVisita, String> {

    public static final String TABLENAME = "registro_visita";

    /**
     * Properties of entity RegistroVisita.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column position in createTable and is one less than the bind
         * position in bindValues.
         */
        public final static Property RegistroVisita_Id = new Property(0, String.class, "RegistroVisita_Id", true, "RegistroVisita_Id");
        public final static Property RegistroVisitaContenedor_Id = new Property(1, String.class, "RegistroVisitaContenedor_Id", false, "RegistroVisitaContenedor_Id");
        /**
         * Declared as Date but kept in the database as an INTEGER of milliseconds.
         */
        public final static Property Timestamp = new Property(2, java.util.Date.class, "Timestamp", false, "Timestamp");
        public final static Property FechaServicio = new Property(3, java.util.Date.class, "FechaServicio", false, "FechaServicio");
        /**
         * Primitive boolean, so its column is NOT NULL and it is written on every bind.
         */
        public final static Property ParaReparto = new Property(4, boolean.class, "ParaReparto", false, "ParaReparto");
        public final static Property Event = new Property(5, String.class, "Event", false, "Event");
        public final static Property Descripcion = new Property(6, String.class, "Descripcion", false, "Descripcion");
    };

    private DaoSession daoSession;

    /**
     * Built on first use by _queryRegistroVisitaContenedor_Registros and reused afterwards.
     */
    private Query<RegistroVisita> registroVisitaContenedor_RegistrosQuery;

    public RegistroVisitaDao(DaoConfig config) {
        super(config);
    }
    
    public RegistroVisitaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Timestamp and FechaServicio are nullable INTEGERs; ParaReparto is the only NOT NULL
        // column besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"registro_visita\" (" + //
                "\"RegistroVisita_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: RegistroVisita_Id
                "\"RegistroVisitaContenedor_Id\" TEXT," + // 1: RegistroVisitaContenedor_Id
                "\"Timestamp\" INTEGER," + // 2: Timestamp
                "\"FechaServicio\" INTEGER," + // 3: FechaServicio
                "\"ParaReparto\" INTEGER NOT NULL ," + // 4: ParaReparto
                "\"Event\" TEXT," + // 5: Event
                "\"Descripcion\" TEXT);"); // 6: Descripcion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"registro_visita\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RegistroVisita entity) {
        // Nullable fields below skip their binds, so clearing the reused statement first is what
        // turns them into NULL rather than leaving the previous entity's values.
        stmt.clearBindings();
 
        String RegistroVisita_Id = entity.getRegistroVisita_Id();
        if (RegistroVisita_Id != null) {
            stmt.bindString(1, RegistroVisita_Id);
        }
 
        String RegistroVisitaContenedor_Id = entity.getRegistroVisitaContenedor_Id();
        if (RegistroVisitaContenedor_Id != null) {
            stmt.bindString(2, RegistroVisitaContenedor_Id);
        }
 
        java.util.Date Timestamp = entity.getTimestamp();
        if (Timestamp != null) {
            // getTime() gives milliseconds since the epoch; a Date whose getTime() is 1500 is
            // stored as 1500.
            stmt.bindLong(3, Timestamp.getTime());
        }
 
        java.util.Date FechaServicio = entity.getFechaServicio();
        if (FechaServicio != null) {
            stmt.bindLong(4, FechaServicio.getTime());
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getParaReparto() ? 1l: 0l);
 
        String Event = entity.getEvent();
        if (Event != null) {
            stmt.bindString(6, Event);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(7, Descripcion);
        }
    }

    @Override
    protected void attachEntity(RegistroVisita entity) {
        super.attachEntity(entity);
        // Gives loaded and inserted entities the session they use to resolve relations.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RegistroVisita readEntity(Cursor cursor, int offset) {
        // Dates are rebuilt with new Date(millis), so a stored 1500 becomes a Date with getTime()
        // 1500; ParaReparto is true for any nonzero stored value, not just 1.
        RegistroVisita entity = new RegistroVisita( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // RegistroVisita_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // RegistroVisitaContenedor_Id
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // Timestamp
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // FechaServicio
            cursor.getShort(offset + 4) != 0, // ParaReparto
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Event
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // Descripcion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RegistroVisita entity, int offset) {
        // Fills an existing instance in place, using the same conversions as the constructor-based
        // readEntity.
        entity.setRegistroVisita_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRegistroVisitaContenedor_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setFechaServicio(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setParaReparto(cursor.getShort(offset + 4) != 0);
        entity.setEvent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescripcion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RegistroVisita entity, long rowId) {
        // The id is supplied by the caller, so the rowId from SQLite is ignored.
        return entity.getRegistroVisita_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RegistroVisita entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getRegistroVisita_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Registros" to-many relationship of RegistroVisitaContenedor. */
    public List<RegistroVisita> _queryRegistroVisitaContenedor_Registros(String RegistroVisitaContenedor_Id) {
        // The monitor keeps concurrent first calls from building the query twice.
        synchronized (this) {
            if (registroVisitaContenedor_RegistrosQuery == null) {
                QueryBuilder<RegistroVisita> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which is set on every call.
                queryBuilder.where(Properties.RegistroVisitaContenedor_Id.eq(null));
                registroVisitaContenedor_RegistrosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own instance, so setting the container id does
        // not touch the shared query.
        Query<RegistroVisita> query = registroVisitaContenedor_RegistrosQuery.forCurrentThread();
        query.setParameter(0, RegistroVisitaContenedor_Id);
        // Returns every visit row whose RegistroVisitaContenedor_Id equals the argument;
        // RegistroVisitaContenedor.getRegistros caches this list.
        return query.list();
    }

}
