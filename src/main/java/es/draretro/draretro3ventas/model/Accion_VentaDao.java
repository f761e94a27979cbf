/*
 * Maps Accion_Venta objects to rows of the acciones_venta table on top of greenDAO's AbstractDao,
 * keyed by the text column Accion_Venta_Id. Writes go through bindValues and reads through readKey
 * and readEntity, so the column order in Properties, createTable, the bind indexes and the cursor
 * offsets must stay in step. Deep loading builds one SELECT that left-joins cliente and
 * mobile_sync, then splits each joined cursor row into the three entities in that same column
 * order. A cached, parameterised query returns the rows that belong to one Mobile_Sync_Id.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Accion_VentaDao extends AbstractDao<Accion_Venta, String> {

    /**
     * Must match the name written out in createTable, dropTable and the FROM clause of
     * getSelectDeep.
     */
    public static final String TABLENAME = "acciones_venta";

    /**
     * Properties of entity Accion_Venta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 14 are the cursor offsets used in readEntity, and each bind index is the
         * ordinal plus one: Estado, at ordinal 8, is bound at index 9. Only Accion_Venta_Id is
         * flagged as the primary key.
         */
        public final static Property Accion_Venta_Id = new Property(0, String.class, "Accion_Venta_Id", true, "Accion_Venta_Id");
        public final static Property Origen = new Property(1, String.class, "Origen", false, "Origen");
        public final static Property Fecha = new Property(2, java.util.Date.class, "Fecha", false, "Fecha");
        public final static Property Cliente_Id = new Property(3, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Tipo_Accion = new Property(4, String.class, "Tipo_Accion", false, "Tipo_Accion");
        public final static Property Accion = new Property(5, String.class, "Accion", false, "Accion");
        public final static Property Mensaje = new Property(6, String.class, "Mensaje", false, "Mensaje");
        public final static Property Articulos = new Property(7, String.class, "Articulos", false, "Articulos");
        public final static Property Estado = new Property(8, String.class, "Estado", false, "Estado");
        /**
         * Codigo_Respuesta and Prioridad are primitive ints, so their columns are NOT NULL and
         * they are bound and read without a null check.
         */
        public final static Property Codigo_Respuesta = new Property(9, int.class, "Codigo_Respuesta", false, "Codigo_Respuesta");
        public final static Property Respuesta = new Property(10, String.class, "Respuesta", false, "Respuesta");
        public final static Property Fecha_Respuesta = new Property(11, java.util.Date.class, "Fecha_Respuesta", false, "Fecha_Respuesta");
        public final static Property Mobile_Sync_Id = new Property(12, String.class, "Mobile_Sync_Id", false, "Mobile_Sync_Id");
        public final static Property Accion_Id = new Property(13, String.class, "Accion_Id", false, "Accion_Id");
        public final static Property Prioridad = new Property(14, int.class, "Prioridad", false, "Prioridad");
    }

    /**
     * Null when the one-argument constructor is used; the deep-loading methods call into this
     * session, so they need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on first use in _queryMobileSync_AccionesVenta and then reused, with the build guarded
     * by synchronizing on this DAO.
     */
    private Query<Accion_Venta> mobileSync_AccionesVentaQuery;

    public Accion_VentaDao(DaoConfig config) {
        super(config);
    }

    public Accion_VentaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates become INTEGER columns and the two int fields are NOT NULL; the trailing comments
        // give each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"acciones_venta\" (" + //
                "\"Accion_Venta_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Accion_Venta_Id
                "\"Origen\" TEXT," + // 1: Origen
                "\"Fecha\" INTEGER," + // 2: Fecha
                "\"Cliente_Id\" TEXT," + // 3: Cliente_Id
                "\"Tipo_Accion\" TEXT," + // 4: Tipo_Accion
                "\"Accion\" TEXT," + // 5: Accion
                "\"Mensaje\" TEXT," + // 6: Mensaje
                "\"Articulos\" TEXT," + // 7: Articulos
                "\"Estado\" TEXT," + // 8: Estado
                "\"Codigo_Respuesta\" INTEGER NOT NULL ," + // 9: Codigo_Respuesta
                "\"Respuesta\" TEXT," + // 10: Respuesta
                "\"Fecha_Respuesta\" INTEGER," + // 11: Fecha_Respuesta
                "\"Mobile_Sync_Id\" TEXT," + // 12: Mobile_Sync_Id
                "\"Accion_Id\" TEXT," + // 13: Accion_Id
                "\"Prioridad\" INTEGER NOT NULL );"); // 14: Prioridad
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"acciones_venta\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Accion_Venta entity) {
        // The bindings are cleared first because a null field is skipped rather than bound.
        // Without this, a skipped index would keep the value left from the statement's previous
        // use instead of becoming NULL.
        stmt.clearBindings();
 
        String Accion_Venta_Id = entity.getAccion_Venta_Id();
        if (Accion_Venta_Id != null) {
            stmt.bindString(1, Accion_Venta_Id);
        }
 
        String Origen = entity.getOrigen();
        if (Origen != null) {
            stmt.bindString(2, Origen);
        }
 
        java.util.Date Fecha = entity.getFecha();
        if (Fecha != null) {
            // Dates are written as milliseconds since the epoch through getTime and rebuilt with
            // new Date(long) in readEntity.
            stmt.bindLong(3, Fecha.getTime());
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(4, Cliente_Id);
        }
 
        String Tipo_Accion = entity.getTipo_Accion();
        if (Tipo_Accion != null) {
            stmt.bindString(5, Tipo_Accion);
        }
 
        String Accion = entity.getAccion();
        if (Accion != null) {
            stmt.bindString(6, Accion);
        }
 
        String Mensaje = entity.getMensaje();
        if (Mensaje != null) {
            stmt.bindString(7, Mensaje);
        }
 
        String Articulos = entity.getArticulos();
        if (Articulos != null) {
            stmt.bindString(8, Articulos);
        }
 
        String Estado = entity.getEstado();
        if (Estado != null) {
            stmt.bindString(9, Estado);
        }
        // Always bound, since the primitive cannot be null; index 10 is ordinal 9 plus one.
        stmt.bindLong(10, entity.getCodigo_Respuesta());
 
        String Respuesta = entity.getRespuesta();
        if (Respuesta != null) {
            stmt.bindString(11, Respuesta);
        }
 
        java.util.Date Fecha_Respuesta = entity.getFecha_Respuesta();
        if (Fecha_Respuesta != null) {
            stmt.bindLong(12, Fecha_Respuesta.getTime());
        }
 
        String Mobile_Sync_Id = entity.getMobile_Sync_Id();
        if (Mobile_Sync_Id != null) {
            stmt.bindString(13, Mobile_Sync_Id);
        }
 
        String Accion_Id = entity.getAccion_Id();
        if (Accion_Id != null) {
            stmt.bindString(14, Accion_Id);
        }
        stmt.bindLong(15, entity.getPrioridad());
    }

    @Override
    protected void attachEntity(Accion_Venta entity) {
        // The base class registers the entity first, and then the same session is handed to the
        // entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of the window that starts at offset. The offset is nonzero when this
        // entity's columns follow another table's columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Accion_Venta readEntity(Cursor cursor, int offset) {
        // Date columns need the isNull check because getLong on a NULL gives 0, which would become
        // the epoch instead of null. The two int columns are NOT NULL and are read directly.
        Accion_Venta entity = new Accion_Venta( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Accion_Venta_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Origen
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // Fecha
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Cliente_Id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Tipo_Accion
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Accion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Mensaje
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Articulos
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Estado
            cursor.getInt(offset + 9), // Codigo_Respuesta
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Respuesta
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // Fecha_Respuesta
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Mobile_Sync_Id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Accion_Id
            cursor.getInt(offset + 14) // Prioridad
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Accion_Venta entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor path
        // above, so a refresh updates an object without replacing it.
        entity.setAccion_Venta_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrigen(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFecha(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setCliente_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTipo_Accion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMensaje(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArticulos(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEstado(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCodigo_Respuesta(cursor.getInt(offset + 9));
        entity.setRespuesta(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFecha_Respuesta(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setMobile_Sync_Id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAccion_Id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPrioridad(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Accion_Venta entity, long rowId) {
        // The primary key is the text Accion_Venta_Id rather than SQLite's rowid, so the rowId
        // from the insert is ignored and the entity's own id is returned.
        return entity.getAccion_Venta_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Accion_Venta entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAccion_Venta_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to update rows by key and to refresh entities in
        // place.
        return true;
    }
    
    /** Internal query to resolve the "mobileSync_AccionesVenta" to-many relationship of MobileSync. */
    public List<Accion_Venta> _queryMobileSync_AccionesVenta(String Mobile_Sync_Id) {
        // The query is built lazily under the lock so that concurrent first calls create only one
        // Query. The lock is released before the query runs.
        synchronized (this) {
            if (mobileSync_AccionesVentaQuery == null) {
                QueryBuilder<Accion_Venta> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which setParameter replaces on every
                // call below.
                queryBuilder.where(Properties.Mobile_Sync_Id.eq(null));
                mobileSync_AccionesVentaQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread instance, so setting the parameter here does not
        // disturb the same query running on another thread.
        Query<Accion_Venta> query = mobileSync_AccionesVentaQuery.forCurrentThread();
        query.setParameter(0, Mobile_Sync_Id);
        return query.list();
    }

    private String selectDeep;

    /**
     * Builds the SELECT once and caches it. It lists this table's columns as T, then Cliente's as
     * T0, then MobileSync's as T1, and loadCurrentDeep relies on exactly this order. LEFT JOIN
     * keeps rows whose Cliente_Id or Mobile_Sync_Id has no match, and the trailing space lets a
     * WHERE clause be appended directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMobileSyncDao().getAllColumns());
            builder.append(" FROM acciones_venta T");
            builder.append(" LEFT JOIN cliente T0 ON T.\"Cliente_Id\"=T0.\"Cliente_Id\"");
            builder.append(" LEFT JOIN mobile_sync T1 ON T.\"Mobile_Sync_Id\"=T1.\"Mobile_Sync_Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Splits one joined row into its entities. This entity is read from offset 0, Cliente from
     * offset 15 (after this table's 15 columns), and MobileSync from just after Cliente's columns.
     * With lock true, loadCurrent takes the identity-scope lock itself.
     */
    protected Accion_Venta loadCurrentDeep(Cursor cursor, boolean lock) {
        Accion_Venta entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente(cliente);
        // Moves past Cliente's columns so that the MobileSync window starts right after them.
        offset += daoSession.getClienteDao().getAllColumns().length;

        MobileSync mobileSync = loadCurrentOther(daoSession.getMobileSyncDao(), cursor, offset);
        entity.setMobileSync(mobileSync);

        return entity;    
    }

    public Accion_Venta loadDeep(String key) {
        // assertSinglePk throws unless there is exactly one primary-key column, which the
        // single-element argument array below assumes.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key column compared against a ? placeholder, which is bound to key in the
        // rawQuery call.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no outer identity-scope lock is held.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Accion_Venta objects. */
    public List<Accion_Venta> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and the identity scope up front. An empty cursor skips the
        // locking and returns an empty list.
        int count = cursor.getCount();
        List<Accion_Venta> list = new ArrayList<Accion_Venta>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock spans the whole loop, which is why each row is loaded with lock false.
                // The unlock sits in finally, so an exception partway through the loop does not
                // leave the lock held.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even if reading a row throws.
     */
    protected List<Accion_Venta> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Accion_Venta> queryDeep(String where, String... selectionArg) {
        // where is appended unchanged after the deep SELECT, so it must carry its own WHERE
        // keyword and use the T, T0 and T1 aliases, for example "WHERE T.\"Estado\"=?".
        // selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
