/*
 * Maps VentaDetalleDescuento objects to and from the venta_detalle_descuento SQLite table for the
 * greenDAO base class, which drives insert, update and load through the overrides here. bindValues
 * writes statement slots 1 to 14, and both readEntity forms read cursor offsets 0 to 13, in the
 * same order as Properties and createTable, so all of these must change together. Deep loading
 * builds one SELECT that LEFT JOINs the three related tables and splits each joined row by column
 * offset into the entity and its related objects. The session given to the two-argument
 * constructor is handed to each attached entity and is needed by every deep-load method.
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
 * DAO for table "venta_detalle_descuento".
*/
public class VentaDetalleDescuentoDao extends AbstractDao<VentaDetalleDescuento, String> {

    /**
     * createTable, dropTable and getSelectDeep write this table name literally instead of reading
     * the constant, so a rename must touch them too.
     */
    public static final String TABLENAME = "venta_detalle_descuento";

    /**
     * Properties of entity VentaDetalleDescuento.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the column position: statement slot ordinal + 1 and cursor offset + ordinal;
         * only this property is flagged as the primary key.
         */
        public final static Property Venta_Detalle_Descuento_Id = new Property(0, String.class, "Venta_Detalle_Descuento_Id", true, "Venta_Detalle_Descuento_Id");
        public final static Property Venta_Detalle_Id = new Property(1, String.class, "Venta_Detalle_Id", false, "Venta_Detalle_Id");
        public final static Property Campana_Tabla_Condicion_Detalle_Id = new Property(2, String.class, "Campana_Tabla_Condicion_Detalle_Id", false, "Campana_Tabla_Condicion_Detalle_Id");
        public final static Property Campana_Id = new Property(3, String.class, "Campana_Id", false, "Campana_Id");
        public final static Property Euros_Caja_Vinculado = new Property(4, double.class, "Euros_Caja_Vinculado", false, "Euros_Caja_Vinculado");
        public final static Property Euros_Caja_Operativo = new Property(5, double.class, "Euros_Caja_Operativo", false, "Euros_Caja_Operativo");
        public final static Property Euros_Litro_Vinculado = new Property(6, double.class, "Euros_Litro_Vinculado", false, "Euros_Litro_Vinculado");
        public final static Property Euros_Litro_Operativo = new Property(7, double.class, "Euros_Litro_Operativo", false, "Euros_Litro_Operativo");
        public final static Property Porcentaje_Vinculado = new Property(8, double.class, "Porcentaje_Vinculado", false, "Porcentaje_Vinculado");
        public final static Property Porcentaje_Operativo = new Property(9, double.class, "Porcentaje_Operativo", false, "Porcentaje_Operativo");
        public final static Property Unidades_Regalo = new Property(10, double.class, "Unidades_Regalo", false, "Unidades_Regalo");
        public final static Property Total_Vinculado = new Property(11, double.class, "Total_Vinculado", false, "Total_Vinculado");
        public final static Property Total_Operativo = new Property(12, double.class, "Total_Operativo", false, "Total_Operativo");
        /**
         * Boolean property backed by an INTEGER column holding 1 or 0.
         */
        public final static Property EsDescuentoCupon = new Property(13, boolean.class, "EsDescuentoCupon", false, "EsDescuentoCupon");
    }

    /**
     * Set only by the session constructor; attachEntity and every deep-load method read it.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and shared; each call works on a per-thread copy.
     */
    private Query<VentaDetalleDescuento> ventaDetalle_Venta_Detalle_DescuentosQuery;
    /**
     * SQL prefix cached by getSelectDeep after its first call.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so attached entities get no session and the deep-load methods cannot
     * reach the related DAOs.
     */
    public VentaDetalleDescuentoDao(DaoConfig config) {
        super(config);
    }
    
    public VentaDetalleDescuentoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Numeric and flag columns are NOT NULL with no default, so every insert must supply them;
        // bindValues always does.
        db.execSQL("CREATE TABLE " + constraint + "\"venta_detalle_descuento\" (" + //
                "\"Venta_Detalle_Descuento_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Venta_Detalle_Descuento_Id
                "\"Venta_Detalle_Id\" TEXT," + // 1: Venta_Detalle_Id
                "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT," + // 2: Campana_Tabla_Condicion_Detalle_Id
                "\"Campana_Id\" TEXT," + // 3: Campana_Id
                "\"Euros_Caja_Vinculado\" REAL NOT NULL ," + // 4: Euros_Caja_Vinculado
                "\"Euros_Caja_Operativo\" REAL NOT NULL ," + // 5: Euros_Caja_Operativo
                "\"Euros_Litro_Vinculado\" REAL NOT NULL ," + // 6: Euros_Litro_Vinculado
                "\"Euros_Litro_Operativo\" REAL NOT NULL ," + // 7: Euros_Litro_Operativo
                "\"Porcentaje_Vinculado\" REAL NOT NULL ," + // 8: Porcentaje_Vinculado
                "\"Porcentaje_Operativo\" REAL NOT NULL ," + // 9: Porcentaje_Operativo
                "\"Unidades_Regalo\" REAL NOT NULL ," + // 10: Unidades_Regalo
                "\"Total_Vinculado\" REAL NOT NULL ," + // 11: Total_Vinculado
                "\"Total_Operativo\" REAL NOT NULL ," + // 12: Total_Operativo
                "\"EsDescuentoCupon\" INTEGER NOT NULL );"); // 13: EsDescuentoCupon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"venta_detalle_descuento\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VentaDetalleDescuento entity) {
        // The statement is reused, so clearing first makes a null string below go in as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String Venta_Detalle_Descuento_Id = entity.getVenta_Detalle_Descuento_Id();
        // A null key stays unbound and is rejected by the NOT NULL primary key column.
        if (Venta_Detalle_Descuento_Id != null) {
            stmt.bindString(1, Venta_Detalle_Descuento_Id);
        }
 
        String Venta_Detalle_Id = entity.getVenta_Detalle_Id();
        if (Venta_Detalle_Id != null) {
            stmt.bindString(2, Venta_Detalle_Id);
        }
 
        String Campana_Tabla_Condicion_Detalle_Id = entity.getCampana_Tabla_Condicion_Detalle_Id();
        if (Campana_Tabla_Condicion_Detalle_Id != null) {
            stmt.bindString(3, Campana_Tabla_Condicion_Detalle_Id);
        }
 
        String Campana_Id = entity.getCampana_Id();
        if (Campana_Id != null) {
            stmt.bindString(4, Campana_Id);
        }
        // Slots are ordinal + 1; for example Euros_Caja_Vinculado has ordinal 4 and is bound at
        // slot 5.
        stmt.bindDouble(5, entity.getEuros_Caja_Vinculado());
        stmt.bindDouble(6, entity.getEuros_Caja_Operativo());
        stmt.bindDouble(7, entity.getEuros_Litro_Vinculado());
        stmt.bindDouble(8, entity.getEuros_Litro_Operativo());
        stmt.bindDouble(9, entity.getPorcentaje_Vinculado());
        stmt.bindDouble(10, entity.getPorcentaje_Operativo());
        stmt.bindDouble(11, entity.getUnidades_Regalo());
        stmt.bindDouble(12, entity.getTotal_Vinculado());
        stmt.bindDouble(13, entity.getTotal_Operativo());
        // The boolean goes in as 1 or 0 to match the INTEGER column.
        stmt.bindLong(14, entity.getEsDescuentoCupon() ? 1L: 0L);
    }

    @Override
    protected void attachEntity(VentaDetalleDescuento entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its relation getters and active operations work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VentaDetalleDescuento readEntity(Cursor cursor, int offset) {
        // Builds a new object through the full constructor; SQL NULL in the four string columns
        // becomes null.
        VentaDetalleDescuento entity = new VentaDetalleDescuento( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Venta_Detalle_Descuento_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Venta_Detalle_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Campana_Tabla_Condicion_Detalle_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Campana_Id
            cursor.getDouble(offset + 4), // Euros_Caja_Vinculado
            cursor.getDouble(offset + 5), // Euros_Caja_Operativo
            cursor.getDouble(offset + 6), // Euros_Litro_Vinculado
            cursor.getDouble(offset + 7), // Euros_Litro_Operativo
            cursor.getDouble(offset + 8), // Porcentaje_Vinculado
            cursor.getDouble(offset + 9), // Porcentaje_Operativo
            cursor.getDouble(offset + 10), // Unidades_Regalo
            cursor.getDouble(offset + 11), // Total_Vinculado
            cursor.getDouble(offset + 12), // Total_Operativo
            cursor.getShort(offset + 13) != 0 // EsDescuentoCupon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VentaDetalleDescuento entity, int offset) {
        // Refills an existing object in place; relation caches are untouched, so a changed foreign
        // key is reloaded on the next relation get.
        entity.setVenta_Detalle_Descuento_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVenta_Detalle_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCampana_Tabla_Condicion_Detalle_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCampana_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEuros_Caja_Vinculado(cursor.getDouble(offset + 4));
        entity.setEuros_Caja_Operativo(cursor.getDouble(offset + 5));
        entity.setEuros_Litro_Vinculado(cursor.getDouble(offset + 6));
        entity.setEuros_Litro_Operativo(cursor.getDouble(offset + 7));
        entity.setPorcentaje_Vinculado(cursor.getDouble(offset + 8));
        entity.setPorcentaje_Operativo(cursor.getDouble(offset + 9));
        entity.setUnidades_Regalo(cursor.getDouble(offset + 10));
        entity.setTotal_Vinculado(cursor.getDouble(offset + 11));
        entity.setTotal_Operativo(cursor.getDouble(offset + 12));
        // getShort != 0 turns the stored 1 or 0 back into the boolean.
        entity.setEsDescuentoCupon(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(VentaDetalleDescuento entity, long rowId) {
        // The key is the entity's own text id, so rowId is not used.
        return entity.getVenta_Detalle_Descuento_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VentaDetalleDescuento entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getVenta_Detalle_Descuento_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the entity's update and refresh go through this DAO.
        return true;
    }
    
    /** Internal query to resolve the "venta_Detalle_Venta_Detalle_Descuentos" to-many relationship of VentaDetalle. */
    public List<VentaDetalleDescuento> _queryVentaDetalle_Venta_Detalle_Descuentos(String Venta_Detalle_Id) {
        // Only the one-time build of the shared query is synchronized; the per-thread copy below
        // needs no lock.
        synchronized (this) {
            if (ventaDetalle_Venta_Detalle_DescuentosQuery == null) {
                QueryBuilder<VentaDetalleDescuento> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder that setParameter fills on each
                // call.
                queryBuilder.where(Properties.Venta_Detalle_Id.eq(null));
                ventaDetalle_Venta_Detalle_DescuentosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter does not
        // disturb other threads.
        Query<VentaDetalleDescuento> query = ventaDetalle_Venta_Detalle_DescuentosQuery.forCurrentThread();
        query.setParameter(0, Venta_Detalle_Id);
        // Returns every row whose Venta_Detalle_Id equals the argument; no match gives an empty
        // list.
        return query.list();
    }

    protected String getSelectDeep() {
        // Built lazily without a lock; concurrent first calls each build the same string, so the
        // last write is identical.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This column order fixes the offsets loadCurrentDeep reads: entity columns, then T0,
            // T1 and T2.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVentaDetalleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getCampanaTablaCondicionDetalleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getCampanaDao().getAllColumns());
            // LEFT JOIN keeps rows whose foreign key is null or matches no related row.
            builder.append(" FROM venta_detalle_descuento T");
            builder.append(" LEFT JOIN venta_detalle T0 ON T.\"Venta_Detalle_Id\"=T0.\"Venta_Detalle_Id\"");
            builder.append(" LEFT JOIN campana_tabla_condicion_detalle T1 ON T.\"Campana_Tabla_Condicion_Detalle_Id\"=T1.\"Campana_Tabla_Condicion_Detalle_Id\"");
            builder.append(" LEFT JOIN campana T2 ON T.\"Campana_Id\"=T2.\"Campana_Id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VentaDetalleDescuento loadCurrentDeep(Cursor cursor, boolean lock) {
        // Entity columns start at offset 0 of the joined row.
        VentaDetalleDescuento entity = loadCurrent(cursor, 0, lock);
        // The next block starts after the entity's own columns; with the 14 columns in Properties,
        // VentaDetalle begins at offset 14.
        int offset = getAllColumns().length;

        VentaDetalle ventaDetalle = loadCurrentOther(daoSession.getVentaDetalleDao(), cursor, offset);
        // setVentaDetalle also rewrites Venta_Detalle_Id from the joined object and marks it
        // resolved.
        entity.setVentaDetalle(ventaDetalle);
        // Advancing past the VentaDetalle columns reaches the T1 block; without it the next load
        // would read the wrong columns.
        offset += daoSession.getVentaDetalleDao().getAllColumns().length;

        CampanaTablaCondicionDetalle campanaTablaCondicionDetalle = loadCurrentOther(daoSession.getCampanaTablaCondicionDetalleDao(), cursor, offset);
        entity.setCampanaTablaCondicionDetalle(campanaTablaCondicionDetalle);
        offset += daoSession.getCampanaTablaCondicionDetalleDao().getAllColumns().length;

        // Last block, so the offset needs no further advance.
        Campana campana = loadCurrentOther(daoSession.getCampanaDao(), cursor, offset);
        entity.setCampana(campana);

        return entity;    
    }

    public VentaDetalleDescuento loadDeep(String key) {
        // Throws unless the entity has exactly one primary key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the T key column compared to a ? placeholder, filled by keyArray.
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
            // lock is true because no identity-scope lock is held here, unlike the batch loop
            // below.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VentaDetalleDescuento objects. */
    public List<VentaDetalleDescuento> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<VentaDetalleDescuento> list = new ArrayList<VentaDetalleDescuento>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and presized to the row count, so
                // loadCurrentDeep is told not to lock per row.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocking in finally keeps a failing row from leaving the identity scope
                    // locked.
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor gives an empty list without touching the identity scope.
        return list;
    }
    
    protected List<VentaDetalleDescuento> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when reading a row fails.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VentaDetalleDescuento> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the select prefix, so it must start with WHERE or
        // another clause keyword; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
