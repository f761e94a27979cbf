/*
 * Maps VentaDetalleDesglose objects to the venta_detalle_desgloses SQLite table through greenDAO's
 * AbstractDao. It creates and drops the table, binds entity fields to statement parameters for
 * writes, and rebuilds entities from cursor columns for reads. The column order in Properties, the
 * CREATE TABLE statement, bindValues and readEntity must stay identical, because all of them
 * address columns by position. Two cached queries list the rows belonging to one VentaDetalle or
 * one Almacen_Lote. The deep-load methods join both related tables in one SELECT and split each
 * result row by column offsets, using the session passed to the two-argument constructor.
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
import java.util.List;

/**
 * DAO for table "venta_detalle_desgloses".
*/
public class VentaDetalleDesgloseDao extends AbstractDao<VentaDetalleDesglose, String> {

    public static final String TABLENAME = "venta_detalle_desgloses";

    /**
     * Properties of entity VentaDetalleDesglose.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions that readEntity adds to its offset; the boolean
         * marks the primary key and the last argument is the SQL column name.
         */
        public final static Property Venta_Detalle_Desglose_Id = new Property(0, String.class, "Venta_Detalle_Desglose_Id", true, "Venta_Detalle_Desglose_Id");
        public final static Property Venta_Detalle_Id = new Property(1, String.class, "Venta_Detalle_Id", false, "Venta_Detalle_Id");
        public final static Property Almacen_Lote_Id = new Property(2, String.class, "Almacen_Lote_Id", false, "Almacen_Lote_Id");
        public final static Property Unidades = new Property(3, double.class, "Unidades", false, "Unidades");
        public final static Property Unidades_Valoracion = new Property(4, double.class, "Unidades_Valoracion", false, "Unidades_Valoracion");
    }

    /**
     * Stays null with the one-argument constructor; attachEntity then gives entities a null
     * session, leaving them detached, and getSelectDeep and loadCurrentDeep need it set.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use and then reused; callers run it through a per-thread copy obtained
     * with forCurrentThread.
     */
    private Query<VentaDetalleDesglose> ventaDetalle_VentaDetallesDesglosesQuery;
    private Query<VentaDetalleDesglose> almacen_Lote_AlmacenLoteDesglosesQuery;

    public VentaDetalleDesgloseDao(DaoConfig config) {
        super(config);
    }
    
    public VentaDetalleDesgloseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true a repeated call passes when the table already exists; without it
        // SQLite rejects the second CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"venta_detalle_desgloses\" (" + //
                "\"Venta_Detalle_Desglose_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Venta_Detalle_Desglose_Id
                "\"Venta_Detalle_Id\" TEXT," + // 1: Venta_Detalle_Id
                "\"Almacen_Lote_Id\" TEXT," + // 2: Almacen_Lote_Id
                "\"Unidades\" REAL NOT NULL ," + // 3: Unidades
                "\"Unidades_Valoracion\" REAL NOT NULL );"); // 4: Unidades_Valoracion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"venta_detalle_desgloses\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VentaDetalleDesglose entity) {
        // Statements are reused between rows, so old bindings are cleared first; a null string
        // field is then skipped and goes to the database as NULL. Parameter indexes are 1-based,
        // one above the Property ordinals.
        stmt.clearBindings();
 
        String Venta_Detalle_Desglose_Id = entity.getVenta_Detalle_Desglose_Id();
        if (Venta_Detalle_Desglose_Id != null) {
            stmt.bindString(1, Venta_Detalle_Desglose_Id);
        }
 
        String Venta_Detalle_Id = entity.getVenta_Detalle_Id();
        if (Venta_Detalle_Id != null) {
            stmt.bindString(2, Venta_Detalle_Id);
        }
 
        String Almacen_Lote_Id = entity.getAlmacen_Lote_Id();
        if (Almacen_Lote_Id != null) {
            stmt.bindString(3, Almacen_Lote_Id);
        }
        // The quantities are primitives and are bound on every call, matching the NOT NULL REAL
        // columns.
        stmt.bindDouble(4, entity.getUnidades());
        stmt.bindDouble(5, entity.getUnidades_Valoracion());
    }

    @Override
    protected void attachEntity(VentaDetalleDesglose entity) {
        super.attachEntity(entity);
        // Every entity the DAO attaches receives the session, which enables its lazy relationship
        // getters and its delete, update and refresh calls.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a row where this table's columns do not start at
        // column 0, as in the joined deep queries.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VentaDetalleDesglose readEntity(Cursor cursor, int offset) {
        // Reads positions offset+0 to offset+4 in Properties order; with offset 5, for example,
        // the primary key comes from column 5 and Unidades_Valoracion from column 9.
        VentaDetalleDesglose entity = new VentaDetalleDesglose( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Venta_Detalle_Desglose_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Venta_Detalle_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Almacen_Lote_Id
            cursor.getDouble(offset + 3), // Unidades
            cursor.getDouble(offset + 4) // Unidades_Valoracion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VentaDetalleDesglose entity, int offset) {
        // Refills an existing instance in place; the relationship caches are left as they are, and
        // a changed foreign key string triggers a reload in the getter through its key comparison.
        entity.setVenta_Detalle_Desglose_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVenta_Detalle_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlmacen_Lote_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnidades(cursor.getDouble(offset + 3));
        entity.setUnidades_Valoracion(cursor.getDouble(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(VentaDetalleDesglose entity, long rowId) {
        // The key is a caller-supplied text column, so the SQLite rowId is ignored and the
        // entity's existing id is returned unchanged.
        return entity.getVenta_Detalle_Desglose_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VentaDetalleDesglose entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getVenta_Detalle_Desglose_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of VentaDetalle. */
    public List<VentaDetalleDesglose> _queryVentaDetalle_VentaDetallesDesgloses(String Venta_Detalle_Id) {
        // The lock only guards the lazy construction, so two threads cannot build the query at the
        // same time; the shared query is not executed directly.
        synchronized (this) {
            if (ventaDetalle_VentaDetallesDesglosesQuery == null) {
                QueryBuilder<VentaDetalleDesglose> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real foreign key value is set on each
                // call below.
                queryBuilder.where(Properties.Venta_Detalle_Id.eq(null));
                ventaDetalle_VentaDetallesDesglosesQuery = queryBuilder.build();
            }
        }
        Query<VentaDetalleDesglose> query = ventaDetalle_VentaDetallesDesglosesQuery.forCurrentThread();
        // Binding on the per-thread copy keeps concurrent callers from overwriting each other's
        // parameter value.
        query.setParameter(0, Venta_Detalle_Id);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Almacen_Lote. */
    public List<VentaDetalleDesglose> _queryAlmacen_Lote_AlmacenLoteDesgloses(String Almacen_Lote_Id) {
        synchronized (this) {
            if (almacen_Lote_AlmacenLoteDesglosesQuery == null) {
                QueryBuilder<VentaDetalleDesglose> queryBuilder = queryBuilder();
                // Same pattern as the VentaDetalle query, filtering on Almacen_Lote_Id instead.
                queryBuilder.where(Properties.Almacen_Lote_Id.eq(null));
                almacen_Lote_AlmacenLoteDesglosesQuery = queryBuilder.build();
            }
        }
        Query<VentaDetalleDesglose> query = almacen_Lote_AlmacenLoteDesglosesQuery.forCurrentThread();
        query.setParameter(0, Almacen_Lote_Id);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built once and cached; it needs daoSession to be set, because it reads the column lists
        // of the other two DAOs.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is T (this table), then T0 (venta_detalle), then T1 (almacen_lotes);
            // loadCurrentDeep reads the blocks in that same order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVentaDetalleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getAlmacen_LoteDao().getAllColumns());
            builder.append(" FROM venta_detalle_desgloses T");
            // LEFT JOIN keeps rows whose related row is missing or whose foreign key is NULL; the
            // related columns then come back as NULL.
            builder.append(" LEFT JOIN venta_detalle T0 ON T.\"Venta_Detalle_Id\"=T0.\"Venta_Detalle_Id\"");
            builder.append(" LEFT JOIN almacen_lotes T1 ON T.\"Almacen_Lote_Id\"=T1.\"Almacen_Lote_Id\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VentaDetalleDesglose loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's five columns start at 0 and the related blocks follow; if VentaDetalle had
        // 8 columns, its block would be 5 to 12 and Almacen_Lote would start at 13.
        VentaDetalleDesglose entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        VentaDetalle ventaDetalle = loadCurrentOther(daoSession.getVentaDetalleDao(), cursor, offset);
        // The setter also overwrites Venta_Detalle_Id from the loaded object and marks it
        // resolved, so no lazy load follows; a null result sets the foreign key field to null as
        // well.
        entity.setVentaDetalle(ventaDetalle);
        offset += daoSession.getVentaDetalleDao().getAllColumns().length;

        Almacen_Lote AlmacenLote = loadCurrentOther(daoSession.getAlmacen_LoteDao(), cursor, offset);
        entity.setAlmacenLote(AlmacenLote);

        return entity;    
    }

    public VentaDetalleDesglose loadDeep(String key) {
        // Deep loading by key needs exactly one primary key column, which assertSinglePk checks.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality test on T's primary key column with a ? placeholder, which the
        // single-element key array fills.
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
            // Passing lock true makes loadCurrent take the identity-scope lock itself for this
            // single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VentaDetalleDesglose objects. */
    public List<VentaDetalleDesglose> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<VentaDetalleDesglose> list = new ArrayList<VentaDetalleDesglose>(count);
        
        // An empty cursor gives an empty list without touching the identity scope; the cursor is
        // left open for the caller.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count rows,
            // which is why loadCurrentDeep is called with lock false.
            if (identityScope != null) {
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
    
    protected List<VentaDetalleDesglose> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VentaDetalleDesglose> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the SELECT's trailing space, so it must begin
        // with its keyword, for example WHERE T."Unidades" > ?, and must name columns through the
        // T, T0 and T1 aliases; the cursor is closed after reading.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
