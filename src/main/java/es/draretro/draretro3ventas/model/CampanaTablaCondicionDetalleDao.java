/*
 * Maps CampanaTablaCondicionDetalle to a six-column SQLite table keyed by a text id, using the
 * greenDAO base class for the generic load and store logic. bindValues and the readEntity methods
 * convert between entity fields and columns by ordinal, and attachEntity hands each loaded entity
 * the session it needs for lazy relations. The deep-load methods build one SELECT that LEFT JOINs
 * the four parent tables. loadCurrentDeep then reads each joined row by running column offsets, so
 * the table order in getSelectDeep and loadCurrentDeep must stay the same. The DAO also serves the
 * cabecera's child-list query.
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
 * DAO for table "campana_tabla_condicion_detalle".
*/
public class CampanaTablaCondicionDetalleDao extends AbstractDao<CampanaTablaCondicionDetalle, String> {

    public static final String TABLENAME = "campana_tabla_condicion_detalle";

    /**
     * Properties of entity CampanaTablaCondicionDetalle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinal equals the column index in createTable and readEntity, and bindValues
         * uses ordinal plus one; only this property is flagged as primary key.
         */
        public final static Property Campana_Tabla_Condicion_Detalle_Id = new Property(0, String.class, "Campana_Tabla_Condicion_Detalle_Id", true, "Campana_Tabla_Condicion_Detalle_Id");
        public final static Property Campana_Tabla_Condicion_Cabecera_Id = new Property(1, String.class, "Campana_Tabla_Condicion_Cabecera_Id", false, "Campana_Tabla_Condicion_Cabecera_Id");
        public final static Property Articulo_Formato_Id = new Property(2, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Proveedor_Id = new Property(3, String.class, "Proveedor_Id", false, "Proveedor_Id");
        public final static Property Campana_Id = new Property(4, String.class, "Campana_Id", false, "Campana_Id");
        public final static Property Articulo_Consumo_Id = new Property(5, String.class, "Articulo_Consumo_Id", false, "Articulo_Consumo_Id");
    }

    /**
     * Null when built with the config-only constructor; attachEntity and every deep-load method
     * depend on it.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on first use by getSelectDeep and then reused.
     */
    private String selectDeep;

    public CampanaTablaCondicionDetalleDao(DaoConfig config) {
        super(config);
    }
    
    public CampanaTablaCondicionDetalleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the primary key is NOT NULL; all foreign keys may be NULL, which the LEFT JOINs of
        // the deep select tolerate.
        db.execSQL("CREATE TABLE " + constraint + "\"campana_tabla_condicion_detalle\" (" + //
                "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Campana_Tabla_Condicion_Detalle_Id
                "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT," + // 1: Campana_Tabla_Condicion_Cabecera_Id
                "\"Articulo_Formato_Id\" TEXT," + // 2: Articulo_Formato_Id
                "\"Proveedor_Id\" TEXT," + // 3: Proveedor_Id
                "\"Campana_Id\" TEXT," + // 4: Campana_Id
                "\"Articulo_Consumo_Id\" TEXT);"); // 5: Articulo_Consumo_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campana_tabla_condicion_detalle\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CampanaTablaCondicionDetalle entity) {
        // Clearing first matters because a null field is simply not bound, so it must not keep a
        // value from a previous entity and is written as NULL.
        stmt.clearBindings();
 
        String Campana_Tabla_Condicion_Detalle_Id = entity.getCampana_Tabla_Condicion_Detalle_Id();
        if (Campana_Tabla_Condicion_Detalle_Id != null) {
            // SQLite bind positions start at 1, so column ordinal 0 binds at position 1.
            stmt.bindString(1, Campana_Tabla_Condicion_Detalle_Id);
        }
 
        String Campana_Tabla_Condicion_Cabecera_Id = entity.getCampana_Tabla_Condicion_Cabecera_Id();
        if (Campana_Tabla_Condicion_Cabecera_Id != null) {
            stmt.bindString(2, Campana_Tabla_Condicion_Cabecera_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(3, Articulo_Formato_Id);
        }
 
        String Proveedor_Id = entity.getProveedor_Id();
        if (Proveedor_Id != null) {
            stmt.bindString(4, Proveedor_Id);
        }
 
        String Campana_Id = entity.getCampana_Id();
        if (Campana_Id != null) {
            stmt.bindString(5, Campana_Id);
        }
 
        String Articulo_Consumo_Id = entity.getArticulo_Consumo_Id();
        if (Articulo_Consumo_Id != null) {
            stmt.bindString(6, Articulo_Consumo_Id);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(CampanaTablaCondicionDetalle entity) {
        super.attachEntity(entity);
        // Gives the entity the session, which enables its lazy relationship getters and delete,
        // update and refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this table's columns start in the cursor: 0 for plain loads, later in
        // joined rows.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CampanaTablaCondicionDetalle readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus ordinal, so a joined row can place this table
        // anywhere in its column list.
        CampanaTablaCondicionDetalle entity = new CampanaTablaCondicionDetalle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Campana_Tabla_Condicion_Detalle_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Campana_Tabla_Condicion_Cabecera_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Formato_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Proveedor_Id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Campana_Id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // Articulo_Consumo_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CampanaTablaCondicionDetalle entity, int offset) {
        // Overwrites an existing instance field by field, in the same column order.
        entity.setCampana_Tabla_Condicion_Detalle_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCampana_Tabla_Condicion_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProveedor_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCampana_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArticulo_Consumo_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CampanaTablaCondicionDetalle entity, long rowId) {
        // The key is caller-supplied text, so the SQLite row id is ignored and the existing id is
        // returned.
        return entity.getCampana_Tabla_Condicion_Detalle_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CampanaTablaCondicionDetalle entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getCampana_Tabla_Condicion_Detalle_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Detalles" to-many relationship of CampanaTablaCondicionCabecera. */
    public List<CampanaTablaCondicionDetalle> _queryCampanaTablaCondicionCabecera_Detalles(String Campana_Tabla_Condicion_Cabecera_Id) {
        // The query is built once under the DAO's lock and then shared.
        synchronized (this) {
            if (campanaTablaCondicionCabecera_DetallesQuery == null) {
                QueryBuilder<CampanaTablaCondicionDetalle> queryBuilder = queryBuilder();
                // eq(null) creates parameter slot 0, which each call fills with the requested
                // cabecera id.
                queryBuilder.where(Properties.Campana_Tabla_Condicion_Cabecera_Id.eq(null));
                campanaTablaCondicionCabecera_DetallesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setParameter does not clash with
        // other threads running the same query.
        Query<CampanaTablaCondicionDetalle> query = campanaTablaCondicionCabecera_DetallesQuery.forCurrentThread();
        query.setParameter(0, Campana_Tabla_Condicion_Cabecera_Id);
        return query.list();
    }

    private Query<CampanaTablaCondicionDetalle> campanaTablaCondicionCabecera_DetallesQuery;

    /**
     * Builds once and caches the SELECT with the joined to-one tables.
     */
    protected String getSelectDeep() {
        // Building is not synchronized; concurrent first calls each produce the same string, and
        // one of them is kept.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table is aliased T and the parents T0 to T3, in the order loadCurrentDeep reads
            // them.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Needs daoSession, so deep loading fails on a DAO built without a session.
            SqlUtils.appendColumns(builder, "T0", daoSession.getCampanaTablaCondicionCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getProveedorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getCampanaDao().getAllColumns());
            // LEFT JOIN keeps detail rows whose parent is missing or whose foreign key is NULL;
            // the parent columns then come back NULL.
            builder.append(" FROM campana_tabla_condicion_detalle T");
            builder.append(" LEFT JOIN campana_tabla_condicion_cabecera T0 ON T.\"Campana_Tabla_Condicion_Cabecera_Id\"=T0.\"Campana_Tabla_Condicion_Cabecera_Id\"");
            builder.append(" LEFT JOIN articulo_formato T1 ON T.\"Articulo_Formato_Id\"=T1.\"Articulo_Formato_Id\"");
            builder.append(" LEFT JOIN proveedor T2 ON T.\"Proveedor_Id\"=T2.\"Proveedor_Id\"");
            builder.append(" LEFT JOIN campana T3 ON T.\"Campana_Id\"=T3.\"Campana_Id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CampanaTablaCondicionDetalle loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's columns from index 0; lock is true for a single row and false when
        // the caller already holds the identity-scope lock.
        CampanaTablaCondicionDetalle entity = loadCurrent(cursor, 0, lock);
        // Example: this table has six columns, so the cabecera columns start at index 6, and each
        // later table starts after the previous table's column count.
        int offset = getAllColumns().length;

        CampanaTablaCondicionCabecera campanaTablaCondicionCabecera = loadCurrentOther(daoSession.getCampanaTablaCondicionCabeceraDao(), cursor, offset);
        // Going through the setter stores the parent and its key, so the entity's getter returns
        // it without another query.
        entity.setCampanaTablaCondicionCabecera(campanaTablaCondicionCabecera);
        offset += daoSession.getCampanaTablaCondicionCabeceraDao().getAllColumns().length;

        ArticuloFormato articuloFormato = loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset);
        entity.setArticuloFormato(articuloFormato);
        offset += daoSession.getArticuloFormatoDao().getAllColumns().length;

        Proveedor proveedor = loadCurrentOther(daoSession.getProveedorDao(), cursor, offset);
        entity.setProveedor(proveedor);
        offset += daoSession.getProveedorDao().getAllColumns().length;

        // The last joined table needs no offset advance afterwards.
        Campana campana = loadCurrentOther(daoSession.getCampanaDao(), cursor, offset);
        entity.setCampana(campana);

        return entity;    
    }
    
    public CampanaTablaCondicionDetalle loadDeep(String key) {
        // The key is text, like this table's primary key, and is bound as it is.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds T."Campana_Tabla_Condicion_Detalle_Id"=? so the key is bound as a parameter.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row throws with the actual count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // A single entity is loaded, so loadCurrentDeep takes the identity-scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception.
            cursor.close();
        }
    }
    
    
    /** Reads all available rows from the given cursor and returns a list of new CampanaTablaCondicionDetalle objects. */
    public List<CampanaTablaCondicionDetalle> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor fails moveToFirst and returns an
        // empty list without locking.
        int count = cursor.getCount();
        List<CampanaTablaCondicionDetalle> list = new ArrayList<CampanaTablaCondicionDetalle>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch with room reserved for count
            // entries, so each loadCurrentDeep call passes lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if reading a row throws, so later loads are not blocked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<CampanaTablaCondicionDetalle> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether loading succeeds or throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CampanaTablaCondicionDetalle> queryDeep(String where, String... selectionArg) {
        // where is appended raw after the deep select, so it must begin with a clause such as
        // WHERE and name columns through the aliases T to T3; selectionArg fills its placeholders
        // in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    
}
