/*
 * Maps AlmacenPedidoDetalleDesglose entities to the almacen_pedido_detalle_desglose SQLite table
 * through greenDAO's AbstractDao, keyed by a String id. The ordinals in Properties are shared by
 * createTable, bindValues and readEntity, so all three must keep the same column order. bindValues
 * fills insert and update statements at bind position ordinal + 1, and readEntity rebuilds
 * entities from cursor position offset + ordinal. The deep methods build one cached SELECT that
 * left-joins articulo_formato, then read this entity's columns followed by the joined
 * ArticuloFormato columns from each row. These deep methods need the DaoSession from the
 * two-argument constructor.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "almacen_pedido_detalle_desglose".
 */
public class AlmacenPedidoDetalleDesgloseDao extends AbstractDao<AlmacenPedidoDetalleDesglose, String> {

    /**
     * Same table name that createTable, dropTable and the deep SELECT's FROM clause write out
     * literally.
     */
    public static final String TABLENAME = "almacen_pedido_detalle_desglose";

    /**
     * Properties of entity AlmacenPedidoDetalleDesglose.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, with the fourth argument true, marks the primary key; each ordinal is the
         * cursor column offset used by readEntity and one less than the bind position used by
         * bindValues.
         */
        public final static Property Almacen_Pedido_Detalle_Desglose_Id = new Property(0, String.class, "Almacen_Pedido_Detalle_Desglose_Id", true, "Almacen_Pedido_Detalle_Desglose_Id");
        public final static Property Articulo_Formato_Id = new Property(1, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Almacen_Lote = new Property(2, String.class, "Almacen_Lote", false, "Almacen_Lote");
        public final static Property Fecha_Caducidad = new Property(3, java.util.Date.class, "Fecha_Caducidad", false, "Fecha_Caducidad");
        public final static Property Identificador_Picking = new Property(4, String.class, "Identificador_Picking", false, "Identificador_Picking");
        /**
         * Primitive doubles map to REAL NOT NULL columns, so bindValues always binds them and
         * readEntity reads them without a null check.
         */
        public final static Property Unidades_Servidas = new Property(5, double.class, "Unidades_Servidas", false, "Unidades_Servidas");
        public final static Property Unidades_Valoracion = new Property(6, double.class, "Unidades_Valoracion", false, "Unidades_Valoracion");
        public final static Property Orden = new Property(7, int.class, "Orden", false, "Orden");
    }

    /**
     * Session used by attachEntity and by the deep queries to reach ArticuloFormatoDao; it stays
     * null with the one-argument constructor, so getSelectDeep and loadCurrentDeep would throw
     * NullPointerException there.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT prefix, built on the first getSelectDeep call and reused after that.
     */
    private String selectDeep;

    public AlmacenPedidoDetalleDesgloseDao(DaoConfig config) {
        super(config);
    }

    public AlmacenPedidoDetalleDesgloseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds even when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Dates are stored as INTEGER milliseconds; only the primitive columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"almacen_pedido_detalle_desglose\" (" +
                "\"Almacen_Pedido_Detalle_Desglose_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Almacen_Pedido_Detalle_Desglose_Id
                "\"Articulo_Formato_Id\" TEXT," + // 1: Articulo_Formato_Id
                "\"Almacen_Lote\" TEXT," + // 2: Almacen_Lote
                "\"Fecha_Caducidad\" INTEGER," + // 3: Fecha_Caducidad
                "\"Identificador_Picking\" TEXT," + // 4: Identificador_Picking
                "\"Unidades_Servidas\" REAL NOT NULL ," + // 5: Unidades_Servidas
                "\"Unidades_Valoracion\" REAL NOT NULL ," + // 6: Unidades_Valoracion
                "\"Orden\" INTEGER NOT NULL );"); // 7: Orden
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"almacen_pedido_detalle_desglose\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AlmacenPedidoDetalleDesglose entity) {
        // Null fields below are skipped rather than bound, so clearing first makes them NULL;
        // without it a value left from a previous use of the statement could remain at that
        // position.
        stmt.clearBindings();
 
        String Almacen_Pedido_Detalle_Desglose_Id = entity.getAlmacen_Pedido_Detalle_Desglose_Id();
        if (Almacen_Pedido_Detalle_Desglose_Id != null) {
            stmt.bindString(1, Almacen_Pedido_Detalle_Desglose_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(2, Articulo_Formato_Id);
        }
 
        String Almacen_Lote = entity.getAlmacen_Lote();
        if (Almacen_Lote != null) {
            stmt.bindString(3, Almacen_Lote);
        }
 
        java.util.Date Fecha_Caducidad = entity.getFecha_Caducidad();
        if (Fecha_Caducidad != null) {
            // Stores the date as epoch milliseconds; readEntity turns it back with new Date(long).
            stmt.bindLong(4, Fecha_Caducidad.getTime());
        }
 
        String Identificador_Picking = entity.getIdentificador_Picking();
        if (Identificador_Picking != null) {
            stmt.bindString(5, Identificador_Picking);
        }
        // Primitive fields are bound unconditionally, so these columns never receive NULL from
        // here.
        stmt.bindDouble(6, entity.getUnidades_Servidas());
        stmt.bindDouble(7, entity.getUnidades_Valoracion());
        // Bind positions are 1-based: Orden has ordinal 7 and binds at 8.
        stmt.bindLong(8, entity.getOrden());
    }

    @Override
    protected void attachEntity(AlmacenPedidoDetalleDesglose entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, this gives it the session it needs for
        // relation access.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, so the same reader works on a joined row where this table's
        // columns do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlmacenPedidoDetalleDesglose readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order; nullable columns are checked with isNull
        // first, and primitive ones are read directly.
        AlmacenPedidoDetalleDesglose entity = new AlmacenPedidoDetalleDesglose(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Almacen_Pedido_Detalle_Desglose_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Formato_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Almacen_Lote
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // Fecha_Caducidad
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Identificador_Picking
            cursor.getDouble(offset + 5), // Unidades_Servidas
            cursor.getDouble(offset + 6), // Unidades_Valoracion
            cursor.getInt(offset + 7) // Orden
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlmacenPedidoDetalleDesglose entity, int offset) {
        // Overwrites the fields of an existing instance in place instead of creating a new object.
        entity.setAlmacen_Pedido_Detalle_Desglose_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlmacen_Lote(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFecha_Caducidad(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setIdentificador_Picking(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnidades_Servidas(cursor.getDouble(offset + 5));
        entity.setUnidades_Valoracion(cursor.getDouble(offset + 6));
        entity.setOrden(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(AlmacenPedidoDetalleDesglose entity, long rowId) {
        // The key is the String id the caller set before inserting; rowId is unused because this
        // primary key is a TEXT column.
        return entity.getAlmacen_Pedido_Detalle_Desglose_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AlmacenPedidoDetalleDesglose entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getAlmacen_Pedido_Detalle_Desglose_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class's update operations on this entity.
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Selects all of T's columns first and then all of T0's; loadCurrentDeep depends on
            // that order to find where the joined columns start. The trailing space lets a WHERE
            // clause be appended directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(" FROM almacen_pedido_detalle_desglose T");
            // A LEFT JOIN keeps rows whose Articulo_Formato_Id is null or unmatched, and their T0
            // columns come back null.
            builder.append(" LEFT JOIN articulo_formato T0 ON T.\"Articulo_Formato_Id\"=T0.\"Articulo_Formato_Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected AlmacenPedidoDetalleDesglose loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this entity from column 0; lock is passed through to the base loader.
        AlmacenPedidoDetalleDesglose entity = loadCurrent(cursor, 0, lock);
        // The joined columns start right after this entity's, so with these 8 properties
        // ArticuloFormato's first column is cursor column 8.
        int offset = getAllColumns().length;

        ArticuloFormato articuloFormato = loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset);
        entity.setArticuloFormato(articuloFormato);

        return entity;
    }     

    public AlmacenPedidoDetalleDesglose loadDeep(String key) {
        // The base check throws unless the table has exactly one primary key column.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds T's key column compared to a ? placeholder, which keyArray fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws. For example, two matching rows give
            // "Expected unique result, but count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load is not inside a batch lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new AlmacenPedidoDetalleDesglose objects. */
    public List<AlmacenPedidoDetalleDesglose> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<AlmacenPedidoDetalleDesglose> list = new ArrayList<AlmacenPedidoDetalleDesglose>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and sized for count entries, so
                // each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception while reading from leaving the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * loadAllDeepFromCursor leaves the cursor open; this wrapper closes it even if reading fails.
     */
    protected List<AlmacenPedidoDetalleDesglose> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }    
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AlmacenPedidoDetalleDesglose> queryDeep(String where, String... selectionArg) {
        // The where string goes straight after the deep prefix, so it must begin with its own
        // clause keyword and refer to columns through the T and T0 aliases; selectionArg fills its
        // ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
