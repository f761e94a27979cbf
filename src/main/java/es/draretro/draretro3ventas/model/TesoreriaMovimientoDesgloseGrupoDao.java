/*
 * Maps rows of the tesoreria_movimiento_desglose_grupo table to TesoreriaMovimientoDesgloseGrupo
 * objects and back, using greenDAO's AbstractDao with a String key. The column order set by the
 * Properties ordinals 0 to 6 is shared by createTable, bindValues (as 1-based positions) and both
 * readEntity methods, so these four must change together. The DaoSession from the two-argument
 * constructor is handed to each attached entity. It also supplies the mobile sync, cliente and
 * tesoreria deuda DAOs whose columns are joined into the deep select. Two lazily built queries
 * return the rows for a given Mobile_Sync_Id or Cliente_Id.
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

/**
 * DAO for table "tesoreria_movimiento_desglose_grupo".
*/
public class TesoreriaMovimientoDesgloseGrupoDao extends AbstractDao<TesoreriaMovimientoDesgloseGrupo, String> {

    public static final String TABLENAME = "tesoreria_movimiento_desglose_grupo";

    /**
     * Properties of entity TesoreriaMovimientoDesgloseGrupo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is the column ordinal, which readEntity uses as an
         * offset and bindValues uses plus one as a bind position. The true flag marks this String
         * column as the primary key.
         */
        public final static Property Tesoreria_Movimiento_Desglose_Grupo_Id = new Property(0, String.class, "Tesoreria_Movimiento_Desglose_Grupo_Id", true, "Tesoreria_Movimiento_Desglose_Grupo_Id");
        public final static Property Mobile_Sync_Id = new Property(1, String.class, "Mobile_Sync_Id", false, "Mobile_Sync_Id");
        public final static Property Cliente_Id = new Property(2, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Deuda_Pendiente_Liquidar_Id = new Property(3, String.class, "Deuda_Pendiente_Liquidar_Id", false, "Deuda_Pendiente_Liquidar_Id");
        /**
         * Descuento and Automatico are primitives, so their columns are NOT NULL and bindValues
         * always binds them; every other column may hold NULL.
         */
        public final static Property Descuento = new Property(4, double.class, "Descuento", false, "Descuento");
        /**
         * Stored as an INTEGER holding Date.getTime() milliseconds.
         */
        public final static Property FechaOperacion = new Property(5, java.util.Date.class, "FechaOperacion", false, "FechaOperacion");
        public final static Property Automatico = new Property(6, boolean.class, "Automatico", false, "Automatico");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, so attachEntity would hand entities a null session.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use while holding the DAO's monitor, then reused. Each call works on a
     * per-thread copy obtained from forCurrentThread.
     */
    private Query<TesoreriaMovimientoDesgloseGrupo> mobileSync_CobrosQuery;
    private Query<TesoreriaMovimientoDesgloseGrupo> cliente_CobrosQuery;

    public TesoreriaMovimientoDesgloseGrupoDao(DaoConfig config) {
        super(config);
    }
    
    public TesoreriaMovimientoDesgloseGrupoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so it does not
        // fail when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tesoreria_movimiento_desglose_grupo\" (" + //
                "\"Tesoreria_Movimiento_Desglose_Grupo_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Tesoreria_Movimiento_Desglose_Grupo_Id
                "\"Mobile_Sync_Id\" TEXT," + // 1: Mobile_Sync_Id
                "\"Cliente_Id\" TEXT," + // 2: Cliente_Id
                "\"Deuda_Pendiente_Liquidar_Id\" TEXT," + // 3: Deuda_Pendiente_Liquidar_Id
                "\"Descuento\" REAL NOT NULL ," + // 4: Descuento
                "\"FechaOperacion\" INTEGER," + // 5: FechaOperacion
                "\"Automatico\" INTEGER NOT NULL );"); // 6: Automatico
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tesoreria_movimiento_desglose_grupo\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TesoreriaMovimientoDesgloseGrupo entity) {
        // The compiled statement is reused across entities, and a null field skips its bind below.
        // Without clearing, the previous entity's value would stay bound in that slot instead of
        // NULL.
        stmt.clearBindings();
 
        String Tesoreria_Movimiento_Desglose_Grupo_Id = entity.getTesoreria_Movimiento_Desglose_Grupo_Id();
        if (Tesoreria_Movimiento_Desglose_Grupo_Id != null) {
            stmt.bindString(1, Tesoreria_Movimiento_Desglose_Grupo_Id);
        }
 
        String Mobile_Sync_Id = entity.getMobile_Sync_Id();
        if (Mobile_Sync_Id != null) {
            stmt.bindString(2, Mobile_Sync_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(3, Cliente_Id);
        }
 
        String Deuda_Pendiente_Liquidar_Id = entity.getDeuda_Pendiente_Liquidar_Id();
        if (Deuda_Pendiente_Liquidar_Id != null) {
            stmt.bindString(4, Deuda_Pendiente_Liquidar_Id);
        }
        // The bind position is the Property ordinal plus one, so Descuento (ordinal 4) binds at 5.
        stmt.bindDouble(5, entity.getDescuento());
 
        java.util.Date FechaOperacion = entity.getFechaOperacion();
        if (FechaOperacion != null) {
            // A Date of 1000 ms after the epoch is stored as 1000. readEntity rebuilds it with new
            // Date(1000).
            stmt.bindLong(6, FechaOperacion.getTime());
        }
        // Stored as 1 or 0. Reading treats any nonzero value as true.
        stmt.bindLong(7, entity.getAutomatico() ? 1L: 0L);
    }

    @Override
    protected void attachEntity(TesoreriaMovimientoDesgloseGrupo entity) {
        super.attachEntity(entity);
        // Lets the entity resolve its relations through the same session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TesoreriaMovimientoDesgloseGrupo readEntity(Cursor cursor, int offset) {
        // The offset lets a row be read where this entity's columns do not start at zero, as in a
        // joined row. loadCurrentDeep passes 0 because this table's columns come first.
        TesoreriaMovimientoDesgloseGrupo entity = new TesoreriaMovimientoDesgloseGrupo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Tesoreria_Movimiento_Desglose_Grupo_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Mobile_Sync_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Cliente_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Deuda_Pendiente_Liquidar_Id
            cursor.getDouble(offset + 4), // Descuento
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // FechaOperacion
            cursor.getShort(offset + 6) != 0 // Automatico
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TesoreriaMovimientoDesgloseGrupo entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor-based readEntity.
        entity.setTesoreria_Movimiento_Desglose_Grupo_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMobile_Sync_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCliente_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeuda_Pendiente_Liquidar_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescuento(cursor.getDouble(offset + 4));
        entity.setFechaOperacion(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setAutomatico(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TesoreriaMovimientoDesgloseGrupo entity, long rowId) {
        // The key is a caller-assigned string, so the SQLite rowId is ignored and the entity's own
        // id is kept.
        return entity.getTesoreria_Movimiento_Desglose_Grupo_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TesoreriaMovimientoDesgloseGrupo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getTesoreria_Movimiento_Desglose_Grupo_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query for the entities that belong to the given MobileSync. */
    public List<TesoreriaMovimientoDesgloseGrupo> _queryMobileSync_Cobros(String Mobile_Sync_Id) {
        synchronized (this) {
            if (mobileSync_CobrosQuery == null) {
                QueryBuilder<TesoreriaMovimientoDesgloseGrupo> queryBuilder = queryBuilder();
                // eq(null) creates the parameter slot at index 0, which setParameter fills on each
                // call. This keeps the built query's SQL fixed.
                queryBuilder.where(Properties.Mobile_Sync_Id.eq(null));
                mobileSync_CobrosQuery = queryBuilder.build();
            }
        }
        Query<TesoreriaMovimientoDesgloseGrupo> query = mobileSync_CobrosQuery.forCurrentThread();
        query.setParameter(0, Mobile_Sync_Id);
        return query.list();
    }

    /** Internal query for the entities that belong to the given Cliente. */
    public List<TesoreriaMovimientoDesgloseGrupo> _queryCliente_Cobros(String Cliente_Id) {
        synchronized (this) {
            if (cliente_CobrosQuery == null) {
                QueryBuilder<TesoreriaMovimientoDesgloseGrupo> queryBuilder = queryBuilder();
                // Same lazy pattern as the Mobile_Sync_Id query, with parameter slot 0 holding the
                // Cliente_Id.
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_CobrosQuery = queryBuilder.build();
            }
        }
        Query<TesoreriaMovimientoDesgloseGrupo> query = cliente_CobrosQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        return query.list();
    }

    /**
     * Caches the deep SELECT text after the first build.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns come in this order: this table (alias T), then mobile_sync (T0), cliente
            // (T1) and tesoreria_deuda (T2). loadCurrentDeep walks its offsets in exactly this
            // order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMobileSyncDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getTesoreriaDeudaDao().getAllColumns());
            builder.append(" FROM tesoreria_movimiento_desglose_grupo T");
            // LEFT JOINs keep rows whose foreign key is null or matches nothing; the related
            // columns then come back NULL.
            builder.append(" LEFT JOIN mobile_sync T0 ON T.\"Mobile_Sync_Id\"=T0.\"Mobile_Sync_Id\"");
            builder.append(" LEFT JOIN cliente T1 ON T.\"Cliente_Id\"=T1.\"Cliente_Id\"");
            builder.append(" LEFT JOIN tesoreria_deuda T2 ON T.\"Deuda_Pendiente_Liquidar_Id\"=T2.\"Tesoreria_Deuda_Id\"");
            // The trailing space lets callers append WHERE or other clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Offsets advance by each DAO's column count. This table's 7 columns occupy 0 to 6, so mobile
     * sync columns start at 7, and cliente columns start at 7 plus the mobile sync column count.
     */
    protected TesoreriaMovimientoDesgloseGrupo loadCurrentDeep(Cursor cursor, boolean lock) {
        TesoreriaMovimientoDesgloseGrupo entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        MobileSync mobileSync = loadCurrentOther(daoSession.getMobileSyncDao(), cursor, offset);
        entity.setMobileSync(mobileSync);
        offset += daoSession.getMobileSyncDao().getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente(cliente);
        offset += daoSession.getClienteDao().getAllColumns().length;

        TesoreriaDeuda deudaPendienteLiquidar = loadCurrentOther(daoSession.getTesoreriaDeudaDao(), cursor, offset);
        entity.setDeudaPendienteLiquidar(deudaPendienteLiquidar);

        return entity;    
    }
    
    public TesoreriaMovimientoDesgloseGrupo loadDeep(String key) {
        // Deep loading by key requires exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test with a ? placeholder on T's primary-key column, which keyArray
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. More than one row throws, because a key lookup must be unique.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the throw.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new TesoreriaMovimientoDesgloseGrupo objects. */
    public List<TesoreriaMovimientoDesgloseGrupo> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the cursor's row count.
        List<TesoreriaMovimientoDesgloseGrupo> list = new ArrayList<TesoreriaMovimientoDesgloseGrupo>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, so loadCurrentDeep is called
            // with lock false and does not lock per row. The finally block releases the lock even
            // if reading a row fails.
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
    
    /**
     * Takes ownership of the cursor and closes it after reading, even on failure.
     */
    protected List<TesoreriaMovimientoDesgloseGrupo> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TesoreriaMovimientoDesgloseGrupo> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the deep SELECT, so it must begin with a
        // clause such as WHERE and use the aliases T, T0, T1 and T2. For example, "WHERE
        // T.\"Cliente_Id\"=?" with one selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
