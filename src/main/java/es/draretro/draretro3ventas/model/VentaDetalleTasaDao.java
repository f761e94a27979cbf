/*
 * Maps VentaDetalleTasa entities to the four-column "venta_detalle_tasa" table with greenDAO:
 * table DDL, statement binding and cursor reading, all in the order set by Properties. A lazily
 * built, thread-copied query returns the rows for one sale line. Deep loading builds a single
 * SELECT that LEFT JOINs venta_detalle and articulo_sig, and splits each row into three objects by
 * adding up each DAO's column count. Entities get the session when they are attached, which
 * enables their lazy relation getters.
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

public class VentaDetalleTasaDao extends AbstractDao<VentaDetalleTasa, String> {

    public static final String TABLENAME = "venta_detalle_tasa";

    /**
     * Properties of entity VentaDetalleTasa.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 set the column order that createTable, bindValues (ordinal + 1) and both
         * readEntity methods (offset + ordinal) rely on.
         */
        public final static Property Venta_Detalle_Tasa_Id = new Property(0, String.class, "Venta_Detalle_Tasa_Id", true, "Venta_Detalle_Tasa_Id");
        public final static Property Venta_Detalle_Id = new Property(1, String.class, "Venta_Detalle_Id", false, "Venta_Detalle_Id");
        public final static Property Articulo_SIG_Id = new Property(2, String.class, "Articulo_SIG_Id", false, "Articulo_SIG_Id");
        public final static Property Valor = new Property(3, double.class, "Valor", false, "Valor");
    }

    /**
     * Stays null with the one-argument constructor; getSelectDeep and loadCurrentDeep read other
     * DAOs through it.
     */
    private DaoSession daoSession;

    /**
     * Built once, on the first call to _queryVentaDetalle_Venta_Detalle_Tasas.
     */
    private Query<VentaDetalleTasa> ventaDetalle_Venta_Detalle_TasasQuery;

    public VentaDetalleTasaDao(DaoConfig config) {
        super(config);
    }
    
    public VentaDetalleTasaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key and Valor are NOT NULL. The two foreign-key columns accept NULL, which
        // readEntity maps to a Java null.
        db.execSQL("CREATE TABLE " + constraint + "\"venta_detalle_tasa\" (" +
                "\"Venta_Detalle_Tasa_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Venta_Detalle_Tasa_Id
                "\"Venta_Detalle_Id\" TEXT," + // 1: Venta_Detalle_Id
                "\"Articulo_SIG_Id\" TEXT," + // 2: Articulo_SIG_Id
                "\"Valor\" REAL NOT NULL );"); // 3: Valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"venta_detalle_tasa\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VentaDetalleTasa entity) {
        // Prevents values bound for an earlier entity from staying in place where a null field is
        // skipped.
        stmt.clearBindings();
 
        String Venta_Detalle_Tasa_Id = entity.getVenta_Detalle_Tasa_Id();
        if (Venta_Detalle_Tasa_Id != null) {
            stmt.bindString(1, Venta_Detalle_Tasa_Id);
        }
 
        String Venta_Detalle_Id = entity.getVenta_Detalle_Id();
        if (Venta_Detalle_Id != null) {
            stmt.bindString(2, Venta_Detalle_Id);
        }
 
        String Articulo_SIG_Id = entity.getArticulo_SIG_Id();
        if (Articulo_SIG_Id != null) {
            stmt.bindString(3, Articulo_SIG_Id);
        }
        // Valor is a primitive, so it is always bound; 0.0 is stored for an instance whose value
        // was never set.
        stmt.bindDouble(4, entity.getValor());
    }

    @Override
    protected void attachEntity(VentaDetalleTasa entity) {
        super.attachEntity(entity);
        // Attached entities get the session, and through it myDao, for their relation getters and
        // active methods.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the first column of the block is read, to get the key without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VentaDetalleTasa readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 3. In a deep select the main entity starts at offset 0.
        VentaDetalleTasa entity = new VentaDetalleTasa(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Venta_Detalle_Tasa_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Venta_Detalle_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_SIG_Id
            cursor.getDouble(offset + 3) // Valor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VentaDetalleTasa entity, int offset) {
        // Sets all four fields of an existing instance in place, so a refresh updates the caller's
        // object.
        entity.setVenta_Detalle_Tasa_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVenta_Detalle_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_SIG_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValor(cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(VentaDetalleTasa entity, long rowId) {
        // The string key comes from the entity, so the rowId from the insert is not used.
        return entity.getVenta_Detalle_Tasa_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VentaDetalleTasa entity) {
        if(entity != null) {
            return entity.getVenta_Detalle_Tasa_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "ventaDetalle_Venta_Detalle_Tasas" to-many relationship of VentaDetalle. */
    public List<VentaDetalleTasa> _queryVentaDetalle_Venta_Detalle_Tasas(String ventaDetalle_Venta_Detalle_Id) {
        synchronized (this) {
            // The null check is inside the lock, so two threads cannot both build and assign the
            // query.
            if (ventaDetalle_Venta_Detalle_TasasQuery == null) {
                QueryBuilder<VentaDetalleTasa> queryBuilder = queryBuilder();
                // eq(null) only creates parameter slot 0; the id is supplied per call below.
                queryBuilder.where(Properties.Venta_Detalle_Id.eq(null));
                ventaDetalle_Venta_Detalle_TasasQuery = queryBuilder.build();
            }
        }
        // A per-thread copy means setParameter here cannot change the value seen by a list() call
        // running on another thread.
        Query<VentaDetalleTasa> query = ventaDetalle_Venta_Detalle_TasasQuery.forCurrentThread();
        query.setParameter(0, ventaDetalle_Venta_Detalle_Id);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Cached after the first call, because the three column lists are fixed.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column blocks come in the order T, T0, T1; loadCurrentDeep reads them in the same
            // order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVentaDetalleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloSIGDao().getAllColumns());
            builder.append(" FROM venta_detalle_tasa T");
            builder.append(" LEFT JOIN venta_detalle T0 ON T.\"Venta_Detalle_Id\"=T0.\"Venta_Detalle_Id\"");
            // A tax row with no matching articulo_sig row is still returned, with NULLs in the T1
            // columns.
            builder.append(" LEFT JOIN articulo_sig T1 ON T.\"Articulo_SIG_Id\"=T1.\"Articulo_SIG_Id\"");
            // Ends with a space so that "WHERE ..." can be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VentaDetalleTasa loadCurrentDeep(Cursor cursor, boolean lock) {
        VentaDetalleTasa entity = loadCurrent(cursor, 0, lock);
        // Example: this table has 4 columns, so VentaDetalle starts at index 4, and ArticuloSIG
        // starts at 4 plus the VentaDetalle column count.
        int offset = getAllColumns().length;

        VentaDetalle ventaDetalle = loadCurrentOther(daoSession.getVentaDetalleDao(), cursor, offset);
        // Calling the setter fills the foreign key and the resolved key, so getVentaDetalle
        // returns this object without a query.
        entity.setVentaDetalle(ventaDetalle);
        offset += daoSession.getVentaDetalleDao().getAllColumns().length;

        ArticuloSIG articuloSIG = loadCurrentOther(daoSession.getArticuloSIGDao(), cursor, offset);
        entity.setArticuloSIG(articuloSIG);

        return entity;    
    }

    public VentaDetalleTasa loadDeep(String key) {
        // Throws unless the entity has exactly one key column, since a single ? is bound.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        // The key is passed as a bound argument and not joined into the SQL text.
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // Zero rows give null. Two or more rows throw IllegalStateException with the row
            // count.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single read holds no identity-scope lock of its own.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VentaDetalleTasa objects. */
    public List<VentaDetalleTasa> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<VentaDetalleTasa> list = new ArrayList<VentaDetalleTasa>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock for the whole batch, with room reserved for count entries.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because the lock taken above already covers the identity scope.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Released in finally, so an exception while reading a row still frees the
                    // scope.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<VentaDetalleTasa> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when reading throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VentaDetalleTasa> queryDeep(String where, String... selectionArg) {
        // The caller's text follows the deep SELECT directly, so column names must be qualified
        // with T, T0 or T1, and selectionArg fills the ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
