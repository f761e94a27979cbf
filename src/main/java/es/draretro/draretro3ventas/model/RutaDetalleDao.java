/*
 * Maps RutaDetalle entities to the ruta_detalle SQLite table for the greenDAO framework,
 * translating between table rows and entity objects by column position. The column order fixed in
 * createTable is the same order that bindValues writes and that readKey and both readEntity
 * methods read, so the three must change together. The "deep" methods build one SELECT that LEFT
 * JOINs the rows from ruta_cabecera and cliente, then split each result row by column offsets into
 * the entity and its two related objects. The session passed to the second constructor is what
 * attachEntity hands to loaded entities and what the deep queries use to reach the other DAOs.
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

public class RutaDetalleDao extends AbstractDao<RutaDetalle, String> {

    public static final String TABLENAME = "ruta_detalle";

    /**
     * Properties of entity RutaDetalle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index: bindValues binds it at index + 1 and
         * the readers read it at offset + index, so Ruta_Detalle_Id at 0 is the primary key and
         * Estado at 5 is the last column.
         */
        public final static Property Ruta_Detalle_Id = new Property(0, String.class, "Ruta_Detalle_Id", true, "Ruta_Detalle_Id");
        public final static Property Ruta_Cabecera_Id = new Property(1, String.class, "Ruta_Cabecera_Id", false, "Ruta_Cabecera_Id");
        public final static Property Cliente_Id = new Property(2, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Orden = new Property(3, int.class, "Orden", false, "Orden");
        public final static Property Frequencia = new Property(4, String.class, "Frequencia", false, "Frequencia");
        public final static Property Estado = new Property(5, String.class, "Estado", false, "Estado");
    }

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity passes
     * null to entities and getSelectDeep and loadCurrentDeep cannot reach the other DAOs.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use by _queryRutaCabecera_Ruta_Detalles and reused afterwards, with only
     * its parameter changing per call.
     */
    private Query<RutaDetalle> rutaCabecera_Ruta_DetallesQuery;

    public RutaDetalleDao(DaoConfig config) {
        super(config);
    }

    public RutaDetalleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept untouched instead of making CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ruta_detalle\" (" + //
                "\"Ruta_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Ruta_Detalle_Id
                "\"Ruta_Cabecera_Id\" TEXT," + // 1: Ruta_Cabecera_Id
                "\"Cliente_Id\" TEXT," + // 2: Cliente_Id
                "\"Orden\" INTEGER NOT NULL ," + // 3: Orden
                "\"Frequencia\" TEXT," + // 4: Frequencia
                "\"Estado\" TEXT);"); // 5: Estado
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ruta_detalle\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RutaDetalle entity) {
        // Clearing first matters because the compiled statement is reused: a null field is left
        // unbound, and therefore NULL, instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        String Ruta_Detalle_Id = entity.getRuta_Detalle_Id();
        if (Ruta_Detalle_Id != null) {
            stmt.bindString(1, Ruta_Detalle_Id);
        }
 
        String Ruta_Cabecera_Id = entity.getRuta_Cabecera_Id();
        if (Ruta_Cabecera_Id != null) {
            stmt.bindString(2, Ruta_Cabecera_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(3, Cliente_Id);
        }
        // Orden is a primitive int, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(4, entity.getOrden());
 
        String Frequencia = entity.getFrequencia();
        if (Frequencia != null) {
            stmt.bindString(5, Frequencia);
        }
 
        String Estado = entity.getEstado();
        if (Estado != null) {
            stmt.bindString(6, Estado);
        }
    }

    @Override
    protected void attachEntity(RutaDetalle entity) {
        super.attachEntity(entity);
        // Giving the entity the session lets it resolve its own relationships later.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The primary key is the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RutaDetalle readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 5; Orden is read with getInt without a null check
        // because its column is declared NOT NULL.
        RutaDetalle entity = new RutaDetalle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Ruta_Detalle_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Ruta_Cabecera_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Cliente_Id
            cursor.getInt(offset + 3), // Orden
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Frequencia
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // Estado
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RutaDetalle entity, int offset) {
        // Fills an existing instance in place, in the same column order as the constructor call
        // above.
        entity.setRuta_Detalle_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRuta_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCliente_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrden(cursor.getInt(offset + 3));
        entity.setFrequencia(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEstado(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RutaDetalle entity, long rowId) {
        // The key is the entity's own string id, so the SQLite rowId produced by the insert is not
        // used.
        return entity.getRuta_Detalle_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RutaDetalle entity) {
        if(entity != null) {
            return entity.getRuta_Detalle_Id();
        } else {
            return null;
        }
    }

    /**
     * Internal query to resolve the "ruta_Detalles" to-many relationship of RutaCabecera.
     */
    public List<RutaDetalle> _queryRutaCabecera_Ruta_Detalles(String Ruta_Cabecera_Id) {
        // The lock makes concurrent first calls build the shared query only once.
        synchronized (this) {
            if (rutaCabecera_Ruta_DetallesQuery == null) {
                QueryBuilder<RutaDetalle> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real value is set per call below.
                queryBuilder.where(Properties.Ruta_Cabecera_Id.eq(null));
                rutaCabecera_Ruta_DetallesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // change what another thread's query sees.
        Query<RutaDetalle> query = rutaCabecera_Ruta_DetallesQuery.forCurrentThread();
        query.setParameter(0, Ruta_Cabecera_Id);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built lazily and cached, since it depends on the other DAOs' column lists, which are
        // only reachable through daoSession.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns are appended in the order T, T0, T1, which is the order loadCurrentDeep
            // relies on when slicing each row by offset.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRutaCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getClienteDao().getAllColumns());
            builder.append(" FROM ruta_detalle T");
            builder.append(" LEFT JOIN ruta_cabecera T0 ON T.\"Ruta_Cabecera_Id\"=T0.\"Ruta_Cabecera_Id\"");
            builder.append(" LEFT JOIN cliente T1 ON T.\"Cliente_Id\"=T1.\"Cliente_Id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected RutaDetalle loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this entity from columns starting at 0 and passes lock through to loadCurrent.
        RutaDetalle entity = loadCurrent(cursor, 0, lock);
        // For example, ruta_detalle has 6 columns, so the RutaCabecera columns start at offset 6
        // and the Cliente columns start after those.
        int offset = getAllColumns().length;

        RutaCabecera rutaCabecera = loadCurrentOther(daoSession.getRutaCabeceraDao(), cursor, offset);
        entity.setRutaCabecera(rutaCabecera);
        offset += daoSession.getRutaCabeceraDao().getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente(cliente);

        return entity;    
    }

    public RutaDetalle loadDeep(String key) {
        // Each row is found by its single key column, Ruta_Detalle_Id.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Produces a condition on T's key column with a ? placeholder, which is filled from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // Zero matching rows return null, and more than one row throws, so a result is only
            // returned when exactly one row matches.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new RutaDetalle objects. */
    public List<RutaDetalle> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<RutaDetalle> list = new ArrayList<RutaDetalle>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, which is why each row is
            // loaded with lock false.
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
    
    protected List<RutaDetalle> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even when reading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<RutaDetalle> queryDeep(String where, String... selectionArg) {
        // where is appended as-is after the trailing space, so it must begin with WHERE or another
        // clause, and its ? placeholders are filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
