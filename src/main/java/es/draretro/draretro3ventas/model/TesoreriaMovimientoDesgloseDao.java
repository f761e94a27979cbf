/*
 * Maps TesoreriaMovimientoDesglose entities to the tesoreria_movimiento_desglose table for
 * greenDAO, keyed by the text column Tesoreria_Movimiento_Desglose_Id. Writes go through
 * bindValues and reads go through readKey and readEntity. Both use one fixed column order, which
 * createTable, Properties and the cursor offsets must keep in step. Three cached queries, each
 * built on first use, fetch the rows that belong to a group, a collected portfolio item or an
 * electronic payment by the matching foreign key. The deep-load methods build one SELECT with four
 * LEFT JOINs and split each result row into the entity and its four related entities by advancing
 * a column offset.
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
 * DAO for table tesoreria_movimiento_desglose.
*/
public class TesoreriaMovimientoDesgloseDao extends AbstractDao<TesoreriaMovimientoDesglose, String> {

    /**
     * The same table name is also hard-coded inside the SQL strings of createTable, dropTable and
     * getSelectDeep, so a rename must change all of them.
     */
    public static final String TABLENAME = "tesoreria_movimiento_desglose";

    /**
     * Properties of entity TesoreriaMovimientoDesglose.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first constructor argument is the column index used by the cursor reads below.
         * bindValues uses the same order shifted by one, because SQLiteStatement bind positions
         * start at 1. This is the one property marked as primary key (the fourth argument).
         */
        public final static Property Tesoreria_Movimiento_Desglose_Id = new Property(0, String.class, "Tesoreria_Movimiento_Desglose_Id", true, "Tesoreria_Movimiento_Desglose_Id");
        public final static Property Tesoreria_Movimiento_Desglose_Grupo_Id = new Property(1, String.class, "Tesoreria_Movimiento_Desglose_Grupo_Id", false, "Tesoreria_Movimiento_Desglose_Grupo_Id");
        public final static Property Tesoreria_Deuda_Id = new Property(2, String.class, "Tesoreria_Deuda_Id", false, "Tesoreria_Deuda_Id");
        public final static Property EsCobro = new Property(3, String.class, "EsCobro", false, "EsCobro");
        /**
         * Importe is the only primitive property, so it can never hold null and it maps to the
         * REAL NOT NULL column.
         */
        public final static Property Importe = new Property(4, double.class, "Importe", false, "Importe");
        public final static Property Tesoreria_Cartera_Efecto_Id = new Property(5, String.class, "Tesoreria_Cartera_Efecto_Id", false, "Tesoreria_Cartera_Efecto_Id");
        public final static Property Tesoreria_Pago_Electronico_Id = new Property(6, String.class, "Tesoreria_Pago_Electronico_Id", false, "Tesoreria_Pago_Electronico_Id");
    };

    /**
     * Set only by the two-argument constructor. attachEntity passes it to each entity, and
     * getSelectDeep and loadCurrentDeep use it to reach the related DAOs.
     */
    private DaoSession daoSession;

    /**
     * Cached text of the joined SELECT, built on first use by getSelectDeep. It ends with a space
     * so that a WHERE clause can be appended directly.
     */
    private String selectDeep;

    /**
     * Each of these holds a query that is built once with a placeholder parameter and reused on
     * every call of its matching _query method.
     */
    private Query<TesoreriaMovimientoDesglose> tesoreriaMovimientoDesgloseGrupo_Desgloses_MovimientosQuery;
    private Query<TesoreriaMovimientoDesglose> tesoreriaCarteraEfectoCobrado_TesoreriaMovimientoDesgloseQuery;
    private Query<TesoreriaMovimientoDesglose> tesoreria_Pago_Electronico_TesoreriaMovimientoDesglosePagoElectronicoQuery;

    public TesoreriaMovimientoDesgloseDao(DaoConfig config) {
        super(config);
    }
    
    public TesoreriaMovimientoDesgloseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tesoreria_movimiento_desglose\" (" + //
                "\"Tesoreria_Movimiento_Desglose_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Tesoreria_Movimiento_Desglose_Id
                "\"Tesoreria_Movimiento_Desglose_Grupo_Id\" TEXT," + // 1: Tesoreria_Movimiento_Desglose_Grupo_Id
                "\"Tesoreria_Deuda_Id\" TEXT," + // 2: Tesoreria_Deuda_Id
                "\"EsCobro\" TEXT," + // 3: EsCobro
                "\"Importe\" REAL NOT NULL ," + // 4: Importe
                "\"Tesoreria_Cartera_Efecto_Id\" TEXT," + // 5: Tesoreria_Cartera_Efecto_Id
                "\"Tesoreria_Pago_Electronico_Id\" TEXT);"); // 6: Tesoreria_Pago_Electronico_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tesoreria_movimiento_desglose\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TesoreriaMovimientoDesglose entity) {
        // Clearing first matters because the statement is reused. A null field is skipped below,
        // and without this step its slot would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // Bind positions are the Properties ordinals plus one. For example, the id (ordinal 0)
        // goes to position 1 and Importe (ordinal 4) goes to position 5.
        String Tesoreria_Movimiento_Desglose_Id = entity.getTesoreria_Movimiento_Desglose_Id();
        if (Tesoreria_Movimiento_Desglose_Id != null) {
            stmt.bindString(1, Tesoreria_Movimiento_Desglose_Id);
        }
 
        String Tesoreria_Movimiento_Desglose_Grupo_Id = entity.getTesoreria_Movimiento_Desglose_Grupo_Id();
        if (Tesoreria_Movimiento_Desglose_Grupo_Id != null) {
            stmt.bindString(2, Tesoreria_Movimiento_Desglose_Grupo_Id);
        }
 
        String Tesoreria_Deuda_Id = entity.getTesoreria_Deuda_Id();
        if (Tesoreria_Deuda_Id != null) {
            stmt.bindString(3, Tesoreria_Deuda_Id);
        }
 
        String EsCobro = entity.getEsCobro();
        if (EsCobro != null) {
            stmt.bindString(4, EsCobro);
        }
        // Bound with no null check because getImporte returns a primitive double, which matches
        // the NOT NULL constraint on the column.
        stmt.bindDouble(5, entity.getImporte());
 
        String Tesoreria_Cartera_Efecto_Id = entity.getTesoreria_Cartera_Efecto_Id();
        if (Tesoreria_Cartera_Efecto_Id != null) {
            stmt.bindString(6, Tesoreria_Cartera_Efecto_Id);
        }
 
        String Tesoreria_Pago_Electronico_Id = entity.getTesoreria_Pago_Electronico_Id();
        if (Tesoreria_Pago_Electronico_Id != null) {
            stmt.bindString(7, Tesoreria_Pago_Electronico_Id);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(TesoreriaMovimientoDesglose entity) {
        super.attachEntity(entity);
        // Attaching the session lets the entity resolve its relations and run its own active
        // operations.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, and a SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TesoreriaMovimientoDesglose readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow column order 0 to 6, and each nullable column is
        // checked with isNull so that NULL maps to null.
        TesoreriaMovimientoDesglose entity = new TesoreriaMovimientoDesglose( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Tesoreria_Movimiento_Desglose_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Tesoreria_Movimiento_Desglose_Grupo_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Tesoreria_Deuda_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // EsCobro
            cursor.getDouble(offset + 4), // Importe
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Tesoreria_Cartera_Efecto_Id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // Tesoreria_Pago_Electronico_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TesoreriaMovimientoDesglose entity, int offset) {
        // Uses the same column-to-field mapping as the constructor form, but overwrites the fields
        // of an existing instance in place.
        entity.setTesoreria_Movimiento_Desglose_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTesoreria_Movimiento_Desglose_Grupo_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTesoreria_Deuda_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEsCobro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Read with getDouble and no isNull check, which relies on the column's NOT NULL
        // constraint.
        entity.setImporte(cursor.getDouble(offset + 4));
        entity.setTesoreria_Cartera_Efecto_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTesoreria_Pago_Electronico_Id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TesoreriaMovimientoDesglose entity, long rowId) {
        // The key is the text id the entity already carries, so rowId is not used. An entity
        // inserted without an id would violate the NOT NULL primary key.
        return entity.getTesoreria_Movimiento_Desglose_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TesoreriaMovimientoDesglose entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTesoreria_Movimiento_Desglose_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Desgloses_Movimientos" to-many relationship of TesoreriaMovimientoDesgloseGrupo. */
    public List<TesoreriaMovimientoDesglose> _queryTesoreriaMovimientoDesgloseGrupo_Desgloses_Movimientos(String Tesoreria_Movimiento_Desglose_Grupo_Id) {
        // The query is built under the DAO's lock so that two threads cannot both build and store
        // it. eq(null) only creates the placeholder, which setParameter fills on each call.
        synchronized (this) {
            if (tesoreriaMovimientoDesgloseGrupo_Desgloses_MovimientosQuery == null) {
                QueryBuilder<TesoreriaMovimientoDesglose> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Tesoreria_Movimiento_Desglose_Grupo_Id.eq(null));
                tesoreriaMovimientoDesgloseGrupo_Desgloses_MovimientosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter here does not disturb other threads that share the cached query.
        Query<TesoreriaMovimientoDesglose> query = tesoreriaMovimientoDesgloseGrupo_Desgloses_MovimientosQuery.forCurrentThread();
        query.setParameter(0, Tesoreria_Movimiento_Desglose_Grupo_Id);
        return query.list();
    }

    /** Internal query to resolve the "TesoreriaMovimientoDesglose" to-many relationship of TesoreriaCarteraEfectoCobrado. */
    public List<TesoreriaMovimientoDesglose> _queryTesoreriaCarteraEfectoCobrado_TesoreriaMovimientoDesglose(String Tesoreria_Cartera_Efecto_Id) {
        // Same build-once pattern as the group query, filtered on Tesoreria_Cartera_Efecto_Id.
        synchronized (this) {
            if (tesoreriaCarteraEfectoCobrado_TesoreriaMovimientoDesgloseQuery == null) {
                QueryBuilder<TesoreriaMovimientoDesglose> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Tesoreria_Cartera_Efecto_Id.eq(null));
                tesoreriaCarteraEfectoCobrado_TesoreriaMovimientoDesgloseQuery = queryBuilder.build();
            }
        }
        Query<TesoreriaMovimientoDesglose> query = tesoreriaCarteraEfectoCobrado_TesoreriaMovimientoDesgloseQuery.forCurrentThread();
        query.setParameter(0, Tesoreria_Cartera_Efecto_Id);
        return query.list();
    }

    /** Internal query to resolve the "TesoreriaMovimientoDesglosePagoElectronico" to-many relationship of Tesoreria_Pago_Electronico. */
    public List<TesoreriaMovimientoDesglose> _queryTesoreria_Pago_Electronico_TesoreriaMovimientoDesglosePagoElectronico(String Tesoreria_Pago_Electronico_Id) {
        // Same build-once pattern again, filtered on Tesoreria_Pago_Electronico_Id.
        synchronized (this) {
            if (tesoreria_Pago_Electronico_TesoreriaMovimientoDesglosePagoElectronicoQuery == null) {
                QueryBuilder<TesoreriaMovimientoDesglose> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Tesoreria_Pago_Electronico_Id.eq(null));
                tesoreria_Pago_Electronico_TesoreriaMovimientoDesglosePagoElectronicoQuery = queryBuilder.build();
            }
        }
        Query<TesoreriaMovimientoDesglose> query = tesoreria_Pago_Electronico_TesoreriaMovimientoDesglosePagoElectronicoQuery.forCurrentThread();
        query.setParameter(0, Tesoreria_Pago_Electronico_Id);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column lists are appended in the order T, T0, T1, T2, T3, and loadCurrentDeep reads
            // them back in exactly this order. Adding or reordering a join must therefore change
            // both methods.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTesoreriaMovimientoDesgloseGrupoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getTesoreriaDeudaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getTesoreriaCarteraEfectoCobradoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getTesoreria_Pago_ElectronicoDao().getAllColumns());
            // LEFT JOINs keep a row whose foreign key is null or has no match, and that related
            // entity's columns then come back as NULL.
            builder.append(" FROM tesoreria_movimiento_desglose T");
            builder.append(" LEFT JOIN tesoreria_movimiento_desglose_grupo T0 ON T.\"Tesoreria_Movimiento_Desglose_Grupo_Id\"=T0.\"Tesoreria_Movimiento_Desglose_Grupo_Id\"");
            builder.append(" LEFT JOIN tesoreria_deuda T1 ON T.\"Tesoreria_Deuda_Id\"=T1.\"Tesoreria_Deuda_Id\"");
            builder.append(" LEFT JOIN tesoreria_cartera_efecto_cobrado T2 ON T.\"Tesoreria_Cartera_Efecto_Id\"=T2.\"Tesoreria_Cartera_Efecto_Id\"");
            builder.append(" LEFT JOIN tesoreria_pago_electronico T3 ON T.\"Tesoreria_Pago_Electronico_Id\"=T3.\"Tesoreria_Pago_Electronico_Id\"");
            // This trailing space lets loadDeep append WHERE and lets queryDeep append its clause
            // with no separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TesoreriaMovimientoDesglose loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity's columns come first, so it is read at offset 0. This table has seven
        // columns, so the group's columns start at offset 7, the debt's columns start at 7 plus
        // the group DAO's column count, and so on down the joins.
        TesoreriaMovimientoDesglose entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        TesoreriaMovimientoDesgloseGrupo tesoreriaMovimientoDesgloseGrupo = loadCurrentOther(daoSession.getTesoreriaMovimientoDesgloseGrupoDao(), cursor, offset);
        entity.setTesoreriaMovimientoDesgloseGrupo(tesoreriaMovimientoDesgloseGrupo);
        offset += daoSession.getTesoreriaMovimientoDesgloseGrupoDao().getAllColumns().length;

        TesoreriaDeuda tesoreriaDeuda = loadCurrentOther(daoSession.getTesoreriaDeudaDao(), cursor, offset);
        entity.setTesoreriaDeuda(tesoreriaDeuda);
        offset += daoSession.getTesoreriaDeudaDao().getAllColumns().length;

        TesoreriaCarteraEfectoCobrado tesoreriaCarteraEfectoCobrado = loadCurrentOther(daoSession.getTesoreriaCarteraEfectoCobradoDao(), cursor, offset);
        entity.setTesoreriaCarteraEfectoCobrado(tesoreriaCarteraEfectoCobrado);
        offset += daoSession.getTesoreriaCarteraEfectoCobradoDao().getAllColumns().length;

        Tesoreria_Pago_Electronico tesoreria_Pago_Electronico = loadCurrentOther(daoSession.getTesoreria_Pago_ElectronicoDao(), cursor, offset);
        // No offset increment follows, because this is the last joined entity.
        entity.setTesoreria_Pago_Electronico(tesoreria_Pago_Electronico);

        return entity;    
    }

    public TesoreriaMovimientoDesglose loadDeep(String key) {
        // Only a single-column primary key is supported, since exactly one key value is bound
        // below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on alias T's primary key column, and that
        // placeholder is bound to keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null, and more than one row throws IllegalStateException, since a
            // primary key lookup must match at most one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because, unlike the bulk loader, this path does not already hold
            // the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed even when the duplicate check throws.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new TesoreriaMovimientoDesglose objects. */
    public List<TesoreriaMovimientoDesglose> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and the identity scope reservation up front.
        int count = cursor.getCount();
        List<TesoreriaMovimientoDesglose> list = new ArrayList<TesoreriaMovimientoDesglose>(count);
        
        // An empty cursor returns an empty list and never touches the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, which is why each row is
            // loaded with lock false. The finally block unlocks it even if a row fails.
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
     * Unlike loadAllDeepFromCursor, which leaves the cursor open for its caller, this method
     * always closes it.
     */
    protected List<TesoreriaMovimientoDesglose> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TesoreriaMovimientoDesglose> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joins, so it must start with a keyword such as
        // WHERE and may refer to the main table as T. The selectionArg values bind to its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
