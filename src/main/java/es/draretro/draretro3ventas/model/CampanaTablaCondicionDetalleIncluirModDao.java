/*
 * Maps rows of the campana_tabla_condicion_detalle_incluir_mod table, which has two nullable TEXT
 * columns linking a detail row to an article grouping, to and from
 * CampanaTablaCondicionDetalleIncluirMod objects on top of greenDAO's AbstractDao. The table has
 * no primary key, so the key hooks return null and rows are reached only through queries. Plain
 * reads go through readEntity. Deep reads build one SELECT that left-joins the detail and grouping
 * tables, then split each cursor row by column offsets into the entity and its two related
 * objects. The to-many lookup used by CampanaTablaCondicionDetalleMod is a query built once and
 * reused per thread with a new parameter.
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
 * DAO for table "campana_tabla_condicion_detalle_incluir_mod".
*/
public class CampanaTablaCondicionDetalleIncluirModDao extends AbstractDao<CampanaTablaCondicionDetalleIncluirMod, Void> {

    /**
     * Table name exposed to callers; createTable, dropTable and the deep SELECT spell the same
     * name out literally, so a rename must touch those strings too.
     */
    public static final String TABLENAME = "campana_tabla_condicion_detalle_incluir_mod";

    /**
     * Properties of entity CampanaTablaCondicionDetalleIncluirMod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches column 0 in createTable, bind position 1 in bindValues and cursor
         * offset + 0 in readEntity; these must change together.
         */
        public final static Property Campana_Tabla_Condicion_Detalle_Id = new Property(0, String.class, "Campana_Tabla_Condicion_Detalle_Id", false, "Campana_Tabla_Condicion_Detalle_Id");
        /**
         * Ordinal 1 pairs with bind position 2 and cursor offset + 1.
         */
        public final static Property Articulo_Agrupacion_Id = new Property(1, String.class, "Articulo_Agrupacion_Id", false, "Articulo_Agrupacion_Id");
    };

    /**
     * Set only by the two-argument constructor; the deep methods need that constructor because
     * they reach the other DAOs through this session.
     */
    private DaoSession daoSession;

    /**
     * Cached to-many query, built once under the DAO's monitor and then shared by all threads
     * through forCurrentThread copies.
     */
    private Query<CampanaTablaCondicionDetalleIncluirMod> campanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Incluir_ModQuery;
    /**
     * Deep SELECT text built on the first getSelectDeep call and reused on later calls.
     */
    private String selectDeep;

    public CampanaTablaCondicionDetalleIncluirModDao(DaoConfig config) {
        super(config);
    }
    
    public CampanaTablaCondicionDetalleIncluirModDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The optional clause lets schema setup run repeatedly without a duplicate-table error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"campana_tabla_condicion_detalle_incluir_mod\" (" + //
                "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT," + // 0: Campana_Tabla_Condicion_Detalle_Id
                "\"Articulo_Agrupacion_Id\" TEXT);"); // 1: Articulo_Agrupacion_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campana_tabla_condicion_detalle_incluir_mod\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CampanaTablaCondicionDetalleIncluirMod entity) {
        // Clears values left from the previous entity, so a null field below stays unbound and is
        // stored as SQL NULL rather than as a stale string.
        stmt.clearBindings();
 
        String Campana_Tabla_Condicion_Detalle_Id = entity.getCampana_Tabla_Condicion_Detalle_Id();
        if (Campana_Tabla_Condicion_Detalle_Id != null) {
            stmt.bindString(1, Campana_Tabla_Condicion_Detalle_Id);
        }
 
        String Articulo_Agrupacion_Id = entity.getArticulo_Agrupacion_Id();
        if (Articulo_Agrupacion_Id != null) {
            stmt.bindString(2, Articulo_Agrupacion_Id);
        }
    }

    @Override
    protected void attachEntity(CampanaTablaCondicionDetalleIncluirMod entity) {
        super.attachEntity(entity);
        // Hands the session to the entity after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no primary key column, every row yields a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CampanaTablaCondicionDetalleIncluirMod readEntity(Cursor cursor, int offset) {
        // The offset lets the same code read this entity from the start of a plain row or from
        // inside a joined row; a NULL column becomes a null field.
        CampanaTablaCondicionDetalleIncluirMod entity = new CampanaTablaCondicionDetalleIncluirMod( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Campana_Tabla_Condicion_Detalle_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Articulo_Agrupacion_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CampanaTablaCondicionDetalleIncluirMod entity, int offset) {
        // Refresh variant: overwrites both fields of an existing object in place instead of
        // allocating a new one.
        entity.setCampana_Tabla_Condicion_Detalle_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Agrupacion_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(CampanaTablaCondicionDetalleIncluirMod entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(CampanaTablaCondicionDetalleIncluirMod entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "articulo_Agrupaciones_Incluir_Mod" to-many relationship of CampanaTablaCondicionDetalleMod. */
    public List<CampanaTablaCondicionDetalleIncluirMod> _queryCampanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Incluir_Mod(String Campana_Tabla_Condicion_Detalle_Id) {
        // The lock only guards building the shared query once; the built query is used outside the
        // lock.
        synchronized (this) {
            if (campanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Incluir_ModQuery == null) {
                QueryBuilder<CampanaTablaCondicionDetalleIncluirMod> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real id is set on each call below.
                queryBuilder.where(Properties.Campana_Tabla_Condicion_Detalle_Id.eq(null));
                campanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Incluir_ModQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy owned by this thread, so setting its parameter does not
        // disturb other threads; for id "A7" the list holds every row whose detail id equals "A7",
        // or is empty if none match.
        Query<CampanaTablaCondicionDetalleIncluirMod> query = campanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Incluir_ModQuery.forCurrentThread();
        query.setParameter(0, Campana_Tabla_Condicion_Detalle_Id);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order here (this table, then detail, then grouping) must match the offsets
            // that loadCurrentDeep walks.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCampanaTablaCondicionDetalleModDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloAgrupacionDao().getAllColumns());
            // LEFT JOINs keep rows whose foreign id is NULL or unmatched; the joined columns then
            // come back NULL.
            builder.append(" FROM campana_tabla_condicion_detalle_incluir_mod T");
            builder.append(" LEFT JOIN campana_tabla_condicion_detalle_mod T0 ON T.\"Campana_Tabla_Condicion_Detalle_Id\"=T0.\"Campana_Tabla_Condicion_Detalle_Id\"");
            builder.append(" LEFT JOIN articulo_agrupacion T1 ON T.\"Articulo_Agrupacion_Id\"=T1.\"Articulo_Agrupacion_Id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CampanaTablaCondicionDetalleIncluirMod loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns start at 0; with its two columns the detail columns start at offset
        // 2, and the grouping columns start at 2 plus the detail DAO's column count.
        CampanaTablaCondicionDetalleIncluirMod entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        CampanaTablaCondicionDetalleMod campanaTablaCondicionDetalleMod = loadCurrentOther(daoSession.getCampanaTablaCondicionDetalleModDao(), cursor, offset);
        entity.setCampanaTablaCondicionDetalleMod(campanaTablaCondicionDetalleMod);
        offset += daoSession.getCampanaTablaCondicionDetalleModDao().getAllColumns().length;

        ArticuloAgrupacion articuloAgrupacion = loadCurrentOther(daoSession.getArticuloAgrupacionDao(), cursor, offset);
        entity.setArticuloAgrupacion(articuloAgrupacion);

        return entity;    
    }

    public CampanaTablaCondicionDetalleIncluirMod loadDeep(Long key) {
        // The WHERE clause below matches the key columns against a single argument, so exactly one
        // primary key column is required.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The Long key is passed as its decimal string and bound to the one placeholder built
        // above.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; more than one row throws, because a key lookup must be unique.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock=true because, unlike loadAllDeepFromCursor, the caller holds no
            // identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CampanaTablaCondicionDetalleIncluirMod objects. */
    public List<CampanaTablaCondicionDetalleIncluirMod> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Presized to the row count; an empty cursor returns this empty list without touching the
        // identity scope.
        List<CampanaTablaCondicionDetalleIncluirMod> list = new ArrayList<CampanaTablaCondicionDetalleIncluirMod>(count);
        
        if (cursor.moveToFirst()) {
            // The scope lock is taken once for the whole batch and room is reserved for count
            // entries, which is why each row is loaded with lock=false below.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception on one row from leaving the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when loading throws.
     */
    protected List<CampanaTablaCondicionDetalleIncluirMod> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CampanaTablaCondicionDetalleIncluirMod> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joined SELECT, so it must begin with a clause
        // keyword such as WHERE and name columns through the T, T0 or T1 aliases; selectionArg
        // fills its placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
