/*
 * Maps CampanaTablaCondicionDetalleEscalado to the campana_tabla_condicion_detalle_escalado SQLite
 * table for greenDAO. It creates and drops the table, binds entity fields to statement slots and
 * reads them back from cursor columns in one fixed order, and attaches each loaded entity to the
 * DaoSession. Beyond the plain AbstractDao operations, it offers a cached parameterised query for
 * all rows of one condition detail. It also offers deep loads that join the detail and tarifa
 * tables in one SELECT and fill both relations from the same cursor row. The column order in
 * Properties, createTable, bindValues and readEntity must stay aligned, as must the join order in
 * getSelectDeep and loadCurrentDeep.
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
 * DAO for table "campana_tabla_condicion_detalle_escalado".
*/
public class CampanaTablaCondicionDetalleEscaladoDao extends AbstractDao<CampanaTablaCondicionDetalleEscalado, String> {

    public static final String TABLENAME = "campana_tabla_condicion_detalle_escalado";

    /**
     * Properties of entity CampanaTablaCondicionDetalleEscalado.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 give each column's cursor position; only the id is flagged as primary
         * key.
         */
        public final static Property Campana_Tabla_Condicion_Detalle_Escalado_Id = new Property(0, String.class, "Campana_Tabla_Condicion_Detalle_Escalado_Id", true, "Campana_Tabla_Condicion_Detalle_Escalado_Id");
        public final static Property Campana_Tabla_Condicion_Detalle_Id = new Property(1, String.class, "Campana_Tabla_Condicion_Detalle_Id", false, "Campana_Tabla_Condicion_Detalle_Id");
        public final static Property Desde_Valor = new Property(2, double.class, "Desde_Valor", false, "Desde_Valor");
        public final static Property Aplicar = new Property(3, double.class, "Aplicar", false, "Aplicar");
        public final static Property Tarifa_Id = new Property(4, String.class, "Tarifa_Id", false, "Tarifa_Id");
    };

    /**
     * Stays null when the DAO is built with the single-argument constructor. The deep loads and
     * attachEntity both read it.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use and then shared; creation is guarded by synchronizing on this DAO.
     */
    private Query<CampanaTablaCondicionDetalleEscalado> campanaTablaCondicionDetalle_Campana_Tabla_Condiciones_Detalle_EscaladoQuery;
    /**
     * Cached SELECT text for deep loads, built once on the first call.
     */
    private String selectDeep;

    public CampanaTablaCondicionDetalleEscaladoDao(DaoConfig config) {
        super(config);
    }
    
    public CampanaTablaCondicionDetalleEscaladoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"campana_tabla_condicion_detalle_escalado\" (" + //
                "\"Campana_Tabla_Condicion_Detalle_Escalado_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Campana_Tabla_Condicion_Detalle_Escalado_Id
                "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT," + // 1: Campana_Tabla_Condicion_Detalle_Id
                "\"Desde_Valor\" REAL NOT NULL ," + // 2: Desde_Valor
                "\"Aplicar\" REAL NOT NULL ," + // 3: Aplicar
                "\"Tarifa_Id\" TEXT);"); // 4: Tarifa_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campana_tabla_condicion_detalle_escalado\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CampanaTablaCondicionDetalleEscalado entity) {
        // The statement is reused for many rows, so old bindings are cleared first. A null String
        // is then simply left unbound, which SQLite treats as NULL.
        stmt.clearBindings();
 
        String Campana_Tabla_Condicion_Detalle_Escalado_Id = entity.getCampana_Tabla_Condicion_Detalle_Escalado_Id();
        if (Campana_Tabla_Condicion_Detalle_Escalado_Id != null) {
            // Slot numbers are 1-based and follow column order, one above each Property ordinal.
            stmt.bindString(1, Campana_Tabla_Condicion_Detalle_Escalado_Id);
        }
 
        String Campana_Tabla_Condicion_Detalle_Id = entity.getCampana_Tabla_Condicion_Detalle_Id();
        if (Campana_Tabla_Condicion_Detalle_Id != null) {
            stmt.bindString(2, Campana_Tabla_Condicion_Detalle_Id);
        }
        // Doubles are always bound, matching the NOT NULL REAL columns.
        stmt.bindDouble(3, entity.getDesde_Valor());
        stmt.bindDouble(4, entity.getAplicar());
 
        String Tarifa_Id = entity.getTarifa_Id();
        if (Tarifa_Id != null) {
            stmt.bindString(5, Tarifa_Id);
        }
    }

    @Override
    protected void attachEntity(CampanaTablaCondicionDetalleEscalado entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session so its lazy getters and its delete, update and
        // refresh methods work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor: 0 for a plain query,
        // higher when this table's columns follow others in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CampanaTablaCondicionDetalleEscalado readEntity(Cursor cursor, int offset) {
        CampanaTablaCondicionDetalleEscalado entity = new CampanaTablaCondicionDetalleEscalado( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Campana_Tabla_Condicion_Detalle_Escalado_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Campana_Tabla_Condicion_Detalle_Id
            cursor.getDouble(offset + 2), // Desde_Valor
            cursor.getDouble(offset + 3), // Aplicar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Tarifa_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CampanaTablaCondicionDetalleEscalado entity, int offset) {
        // Overwrites an existing instance in place, using the same column order as the
        // constructor-based reader above.
        entity.setCampana_Tabla_Condicion_Detalle_Escalado_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCampana_Tabla_Condicion_Detalle_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesde_Valor(cursor.getDouble(offset + 2));
        entity.setAplicar(cursor.getDouble(offset + 3));
        entity.setTarifa_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CampanaTablaCondicionDetalleEscalado entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId is ignored.
        return entity.getCampana_Tabla_Condicion_Detalle_Escalado_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CampanaTablaCondicionDetalleEscalado entity) {
        if(entity != null) {
            return entity.getCampana_Tabla_Condicion_Detalle_Escalado_Id();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship from CampanaTablaCondicionDetalle to its scales. */
    public List<CampanaTablaCondicionDetalleEscalado> _queryCampanaTablaCondicionDetalle_Campana_Tabla_Condiciones_Detalle_Escalado(String Campana_Tabla_Condicion_Detalle_Id) {
        // Building under the DAO lock ensures only one shared Query is created even if several
        // threads call this at once.
        synchronized (this) {
            if (campanaTablaCondicionDetalle_Campana_Tabla_Condiciones_Detalle_EscaladoQuery == null) {
                QueryBuilder<CampanaTablaCondicionDetalleEscalado> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real value is set on each call
                // below.
                queryBuilder.where(Properties.Campana_Tabla_Condicion_Detalle_Id.eq(null));
                campanaTablaCondicionDetalle_Campana_Tabla_Condiciones_Detalle_EscaladoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the calling thread's own instance, so setting the parameter
        // here does not disturb the same query running on another thread.
        Query<CampanaTablaCondicionDetalleEscalado> query = campanaTablaCondicionDetalle_Campana_Tabla_Condiciones_Detalle_EscaladoQuery.forCurrentThread();
        query.setParameter(0, Campana_Tabla_Condicion_Detalle_Id);
        // Returns an empty list when no row has that detail id. A null id binds NULL, and "= NULL"
        // matches no row in SQL.
        return query.list();
    }

    protected String getSelectDeep() {
        // Columns are listed as T (this table), then T0 (detail), then T1 (tarifa);
        // loadCurrentDeep reads them in that same order.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCampanaTablaCondicionDetalleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getTarifaDao().getAllColumns());
            builder.append(" FROM campana_tabla_condicion_detalle_escalado T");
            // LEFT JOINs keep rows whose foreign key is null or points to no row; the joined
            // columns then come back NULL.
            builder.append(" LEFT JOIN campana_tabla_condicion_detalle T0 ON T.\"Campana_Tabla_Condicion_Detalle_Id\"=T0.\"Campana_Tabla_Condicion_Detalle_Id\"");
            builder.append(" LEFT JOIN tarifa T1 ON T.\"Tarifa_Id\"=T1.\"Tarifa_Id\"");
            // The trailing space lets callers append a clause such as "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CampanaTablaCondicionDetalleEscalado loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns start at 0. With its 5 own columns, the detail's columns begin at
        // offset 5, and tarifa's begin at 5 plus the detail DAO's column count.
        CampanaTablaCondicionDetalleEscalado entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        CampanaTablaCondicionDetalle campanaTablaCondicionDetalle = loadCurrentOther(daoSession.getCampanaTablaCondicionDetalleDao(), cursor, offset);
        // Going through the setter also rewrites the foreign-key field and the resolved key, so
        // later getter calls return this object without a query.
        entity.setCampanaTablaCondicionDetalle(campanaTablaCondicionDetalle);
        offset += daoSession.getCampanaTablaCondicionDetalleDao().getAllColumns().length;

        Tarifa tarifa = loadCurrentOther(daoSession.getTarifaDao(), cursor, offset);
        entity.setTarifa(tarifa);

        return entity;    
    }

    public CampanaTablaCondicionDetalleEscalado loadDeep(String key) {
        // A deep load by key needs exactly one primary-key column. A null key returns null without
        // querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound argument for the WHERE condition built on the primary-key
        // column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed whether the row loads or an exception is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CampanaTablaCondicionDetalleEscalado objects. */
    public List<CampanaTablaCondicionDetalleEscalado> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<CampanaTablaCondicionDetalleEscalado> list = new ArrayList<CampanaTablaCondicionDetalleEscalado>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, with room reserved for count
            // entries, which is why each row is loaded with lock false. An empty cursor returns an
            // empty list without locking.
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
                    // Unlocking in finally ensures a failure while reading a row does not leave
                    // the scope locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Owns the cursor and closes it after reading, even on failure.
     */
    protected List<CampanaTablaCondicionDetalleEscalado> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CampanaTablaCondicionDetalleEscalado> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep SELECT. It must therefore start with a clause
        // such as "WHERE T.Tarifa_Id = ?" using the T, T0 and T1 aliases; selectionArg fills its ?
        // markers in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
