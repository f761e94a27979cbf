/*
 * Maps VentaDetalleImpuesto entities to the "venta_detalle_impuesto" SQLite table through
 * greenDAO: it creates and drops the table, binds entity fields into insert and update statements,
 * and rebuilds entities from cursor rows. Each row stores three text keys, three doubles and one
 * boolean kept as an integer. A cached query returns every row that belongs to one sale line. The
 * "deep" methods build one SELECT that LEFT JOINs the sale line and the tax-value rows, then split
 * each wide row into the main entity and its two related objects.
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
 * Uses the String column Venta_Detalle_Impuesto_Id as its key, so keys come from the entity and
 * not from SQLite row ids.
 */
public class VentaDetalleImpuestoDao extends AbstractDao<VentaDetalleImpuesto, String> {

    public static final String TABLENAME = "venta_detalle_impuesto";

    /**
     * Properties of entity VentaDetalleImpuesto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must match the column position in createTable, the bind index minus one in
         * bindValues, and the cursor offset in readEntity; reordering any one of them breaks the
         * other three.
         */
        public final static Property Venta_Detalle_Impuesto_Id = new Property(0, String.class, "Venta_Detalle_Impuesto_Id", true, "Venta_Detalle_Impuesto_Id");
        public final static Property Venta_Detalle_Id = new Property(1, String.class, "Venta_Detalle_Id", false, "Venta_Detalle_Id");
        public final static Property Articulo_Impuesto_Valor_Id = new Property(2, String.class, "Articulo_Impuesto_Valor_Id", false, "Articulo_Impuesto_Valor_Id");
        public final static Property PorcentajeBase = new Property(3, double.class, "PorcentajeBase", false, "PorcentajeBase");
        public final static Property Base_Impuesto = new Property(4, double.class, "Base_Impuesto", false, "Base_Impuesto");
        public final static Property Valor_Impuesto = new Property(5, double.class, "Valor_Impuesto", false, "Valor_Impuesto");
        /**
         * Kept as an INTEGER column holding 1 or 0, because SQLite has no boolean type.
         */
        public final static Property EsEnvase = new Property(6, boolean.class, "EsEnvase", false, "EsEnvase");
    }

    /**
     * Set only by the two-argument constructor; the deep queries reach the other DAOs through it,
     * so they need that constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryVentaDetalle_Venta_Detalle_Impuestos and then reused, so the SQL
     * is compiled once per DAO.
     */
    private Query<VentaDetalleImpuesto> ventaDetalle_Venta_Detalle_ImpuestosQuery;

    public VentaDetalleImpuestoDao(DaoConfig config) {
        super(config);
    }
    
    public VentaDetalleImpuestoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists. The
        // three key columns are nullable TEXT, while the numeric and boolean columns are NOT NULL
        // because the entity holds them as primitives.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"venta_detalle_impuesto\" (" +
                "\"Venta_Detalle_Impuesto_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Venta_Detalle_Impuesto_Id
                "\"Venta_Detalle_Id\" TEXT," + // 1: Venta_Detalle_Id
                "\"Articulo_Impuesto_Valor_Id\" TEXT," + // 2: Articulo_Impuesto_Valor_Id
                "\"PorcentajeBase\" REAL NOT NULL ," + // 3: PorcentajeBase
                "\"Base_Impuesto\" REAL NOT NULL ," + // 4: Base_Impuesto
                "\"Valor_Impuesto\" REAL NOT NULL ," + // 5: Valor_Impuesto
                "\"EsEnvase\" INTEGER NOT NULL );"); // 6: EsEnvase
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"venta_detalle_impuesto\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VentaDetalleImpuesto entity) {
        // Clears the bindings left by an earlier row, so a null string that is skipped below ends
        // up as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String Venta_Detalle_Impuesto_Id = entity.getVenta_Detalle_Impuesto_Id();
        if (Venta_Detalle_Impuesto_Id != null) {
            stmt.bindString(1, Venta_Detalle_Impuesto_Id);
        }
 
        String Venta_Detalle_Id = entity.getVenta_Detalle_Id();
        if (Venta_Detalle_Id != null) {
            stmt.bindString(2, Venta_Detalle_Id);
        }
 
        String Articulo_Impuesto_Valor_Id = entity.getArticulo_Impuesto_Valor_Id();
        if (Articulo_Impuesto_Valor_Id != null) {
            stmt.bindString(3, Articulo_Impuesto_Valor_Id);
        }
        // SQLiteStatement indexes start at 1, so each bind index is the property ordinal plus one.
        stmt.bindDouble(4, entity.getPorcentajeBase());
        stmt.bindDouble(5, entity.getBase_Impuesto());
        stmt.bindDouble(6, entity.getValor_Impuesto());
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getEsEnvase() ? 1L: 0L);
    }

    @Override
    protected void attachEntity(VentaDetalleImpuesto entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its lazy relation getters and active methods can work
        // after it has been loaded or inserted.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, so it is read at offset + 0,
        // and NULL becomes a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VentaDetalleImpuesto readEntity(Cursor cursor, int offset) {
        // offset is where this entity's seven columns start in the cursor. It is 0 for a plain
        // select and also 0 for the main entity of a deep select.
        VentaDetalleImpuesto entity = new VentaDetalleImpuesto(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Venta_Detalle_Impuesto_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Venta_Detalle_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Impuesto_Valor_Id
            cursor.getDouble(offset + 3), // PorcentajeBase
            cursor.getDouble(offset + 4), // Base_Impuesto
            cursor.getDouble(offset + 5), // Valor_Impuesto
            cursor.getShort(offset + 6) != 0 // EsEnvase
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VentaDetalleImpuesto entity, int offset) {
        // Overwrites every field of an existing instance in place, which lets a refresh update an
        // object that other code already holds.
        entity.setVenta_Detalle_Impuesto_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVenta_Detalle_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_Impuesto_Valor_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPorcentajeBase(cursor.getDouble(offset + 3));
        entity.setBase_Impuesto(cursor.getDouble(offset + 4));
        entity.setValor_Impuesto(cursor.getDouble(offset + 5));
        entity.setEsEnvase(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(VentaDetalleImpuesto entity, long rowId) {
        // The key is the entity's own string, so the SQLite rowId is ignored and the key is
        // returned unchanged.
        return entity.getVenta_Detalle_Impuesto_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VentaDetalleImpuesto entity) {
        if(entity != null) {
            return entity.getVenta_Detalle_Impuesto_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows the same instance to be updated and refreshed through this DAO.
        return true;
    }
    
    /** Internal query to resolve the "ventaDetalle_Venta_Detalle_Impuestos" to-many relationship of VentaDetalle. */
    public List<VentaDetalleImpuesto> _queryVentaDetalle_Venta_Detalle_Impuestos(String ventaDetalle_Venta_Detalle_Id) {
        // The lock lets only one thread build the shared query; later calls skip the block once
        // the field is set.
        synchronized (this) {
            if (ventaDetalle_Venta_Detalle_ImpuestosQuery == null) {
                QueryBuilder<VentaDetalleImpuesto> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot; the real sale-line id is set below with
                // setParameter(0, ...).
                queryBuilder.where(Properties.Venta_Detalle_Id.eq(null));
                ventaDetalle_Venta_Detalle_ImpuestosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy for this thread, so setting its parameter does not affect
        // a query running on another thread.
        Query<VentaDetalleImpuesto> query = ventaDetalle_Venta_Detalle_ImpuestosQuery.forCurrentThread();
        query.setParameter(0, ventaDetalle_Venta_Detalle_Id);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // The SQL is built once and cached, because the column lists of the three DAOs do not
        // change at run time.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The order here (T, then T0, then T1) must match the order in which loadCurrentDeep
            // reads the blocks.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVentaDetalleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloImpuestoValorDao().getAllColumns());
            builder.append(" FROM venta_detalle_impuesto T");
            // LEFT JOIN keeps a tax row even when no matching sale line or tax value exists; the
            // joined columns are then NULL.
            builder.append(" LEFT JOIN venta_detalle T0 ON T.\"Venta_Detalle_Id\"=T0.\"Venta_Detalle_Id\"");
            builder.append(" LEFT JOIN articulo_impuesto_valor T1 ON T.\"Articulo_Impuesto_Valor_Id\"=T1.\"Articulo_Impuesto_Valor_Id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VentaDetalleImpuesto loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the main entity from columns starting at 0 and passes lock on, so the identity
        // scope is used the way the caller expects.
        VentaDetalleImpuesto entity = loadCurrent(cursor, 0, lock);
        // Example: this table has 7 columns, so the VentaDetalle block starts at index 7, and the
        // ArticuloImpuestoValor block starts at 7 plus the VentaDetalle column count.
        int offset = getAllColumns().length;

        VentaDetalle ventaDetalle = loadCurrentOther(daoSession.getVentaDetalleDao(), cursor, offset);
        // The setter also copies the related object's key into the foreign key, so a later getter
        // call does not run a second load.
        entity.setVentaDetalle(ventaDetalle);
        offset += daoSession.getVentaDetalleDao().getAllColumns().length;

        ArticuloImpuestoValor articuloImpuestoValor = loadCurrentOther(daoSession.getArticuloImpuestoValorDao(), cursor, offset);
        entity.setArticuloImpuestoValor(articuloImpuestoValor);

        return entity;    
    }

    public VentaDetalleImpuesto loadDeep(String key) {
        // Needs exactly one primary-key column, because the WHERE clause below binds a single
        // value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds "T.<key column>=?", which is filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row for a single key throws instead of picking one
            // of them.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held for this one-row read.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VentaDetalleImpuesto objects. */
    public List<VentaDetalleImpuesto> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<VentaDetalleImpuesto> list = new ArrayList<VentaDetalleImpuesto>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The lock is taken once for the whole loop and room is reserved for count
                // entries, which avoids locking again for every row.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // false because the scope lock, if there is one, is already held by this
                    // method.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocking in finally releases the scope even when reading a row throws.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<VentaDetalleImpuesto> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor whether reading succeeds or fails.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VentaDetalleImpuesto> queryDeep(String where, String... selectionArg) {
        // where is appended as raw text after the SELECT, so it must begin with WHERE or another
        // clause and may use the T, T0 and T1 aliases; each ? in it is filled from selectionArg in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
