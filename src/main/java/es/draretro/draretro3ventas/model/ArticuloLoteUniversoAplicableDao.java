/*
 * Maps ArticuloLoteUniversoAplicable entities to the articulo_lote_universo_aplicable SQLite table
 * for greenDAO. It creates and drops the table, binds entity fields into statements, and rebuilds
 * entities from cursor rows by fixed column position. Four lazily built, per-thread queries list
 * the rows that point at a given cabecera, cliente, agrupación or excluded agrupación id. The
 * deep-loading methods share one cached SELECT that left-joins the four related tables, then slice
 * each cursor row by running column offsets to fill the entity and its related objects. The
 * DaoSession given to the two-argument constructor is used when attaching entities and on every
 * deep-load path.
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
 * DAO for table "articulo_lote_universo_aplicable".
*/
    public class ArticuloLoteUniversoAplicableDao extends AbstractDao<ArticuloLoteUniversoAplicable, String> {

        public static final String TABLENAME = "articulo_lote_universo_aplicable";

    /**
     * Properties of entity ArticuloLoteUniversoAplicable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals 0 to 5 follow the column order in createTable and the cursor offsets
         * in readEntity. Only this first one is flagged as primary key, and each property name is
         * also its column name.
         */
        public final static Property Articulo_Lote_Universo_Aplicable_Id = new Property(0, String.class, "Articulo_Lote_Universo_Aplicable_Id", true, "Articulo_Lote_Universo_Aplicable_Id");
        public final static Property Articulo_Lote_Cabecera_Id = new Property(1, String.class, "Articulo_Lote_Cabecera_Id", false, "Articulo_Lote_Cabecera_Id");
        public final static Property Cliente_Id = new Property(2, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Cliente_Agrupacion_Id = new Property(3, String.class, "Cliente_Agrupacion_Id", false, "Cliente_Agrupacion_Id");
        /**
         * Stored as INTEGER NOT NULL: bindValues writes 1 or 0, and the read methods treat any
         * nonzero value as true.
         */
        public final static Property TodosClientes = new Property(4, boolean.class, "TodosClientes", false, "TodosClientes");
        public final static Property Cliente_Agrupacion_Excluida_Id = new Property(5, String.class, "Cliente_Agrupacion_Excluida_Id", false, "Cliente_Agrupacion_Excluida_Id");
        };

        /**
         * Set only by the two-argument constructor. attachEntity hands it to each entity, and
         * getSelectDeep and loadCurrentDeep use it to reach the related DAOs; with the
         * one-argument constructor it stays null.
         */
        private DaoSession daoSession;


        public ArticuloLoteUniversoAplicableDao(DaoConfig config) {
        super(config);
    }
    
        public ArticuloLoteUniversoAplicableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
        }

        /** Creates the underlying database table. */
        public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_lote_universo_aplicable\" (" + //
                "\"Articulo_Lote_Universo_Aplicable_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Articulo_Lote_Universo_Aplicable_Id
                "\"Articulo_Lote_Cabecera_Id\" TEXT," + // 1: Articulo_Lote_Cabecera_Id
                "\"Cliente_Id\" TEXT," + // 2: Cliente_Id
                "\"Cliente_Agrupacion_Id\" TEXT," + // 3: Cliente_Agrupacion_Id
                "\"TodosClientes\" INTEGER NOT NULL ," + // 4: TodosClientes
                "\"Cliente_Agrupacion_Excluida_Id\" TEXT);"); // 5: Cliente_Agrupacion_Excluida_Id
        }

        /** Drops the underlying database table. */
        public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_lote_universo_aplicable\"";
        db.execSQL(sql);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, ArticuloLoteUniversoAplicable entity) {
        // Null string fields are skipped below rather than bound, so clearing first makes them SQL
        // NULL instead of leaving a value from an earlier use of the same statement.
        stmt.clearBindings();
 
        String Articulo_Lote_Universo_Aplicable_Id = entity.getArticulo_Lote_Universo_Aplicable_Id();
        if (Articulo_Lote_Universo_Aplicable_Id != null) {
            // Bind indexes are 1-based, one more than the Property ordinal: the id is ordinal 0
            // and is bound at 1.
            stmt.bindString(1, Articulo_Lote_Universo_Aplicable_Id);
        }
 
        String Articulo_Lote_Cabecera_Id = entity.getArticulo_Lote_Cabecera_Id();
        if (Articulo_Lote_Cabecera_Id != null) {
            stmt.bindString(2, Articulo_Lote_Cabecera_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(3, Cliente_Id);
        }
 
        String Cliente_Agrupacion_Id = entity.getCliente_Agrupacion_Id();
        if (Cliente_Agrupacion_Id != null) {
            stmt.bindString(4, Cliente_Agrupacion_Id);
        }
        // The boolean is always bound, as 1L or 0L; for example, true binds 1 at index 5.
        stmt.bindLong(5, entity.getTodosClientes() ? 1L: 0L);
 
        String Cliente_Agrupacion_Excluida_Id = entity.getCliente_Agrupacion_Excluida_Id();
        if (Cliente_Agrupacion_Excluida_Id != null) {
            stmt.bindString(6, Cliente_Agrupacion_Excluida_Id);
        }
        }

        @Override
    protected void attachEntity(ArticuloLoteUniversoAplicable entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, the entity receives the session so its
        // relationship getters and active-entity methods can reach other DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
        public String readKey(Cursor cursor, int offset) {
        // The key is the text in the first column of the slice that starts at offset; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }    

        @Override
        public ArticuloLoteUniversoAplicable readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six consecutive columns starting at offset; with offset 0 these
        // are columns 0 to 5. loadCurrentDeep relies on this width.
        ArticuloLoteUniversoAplicable entity = new ArticuloLoteUniversoAplicable( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Lote_Universo_Aplicable_Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Lote_Cabecera_Id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Cliente_Id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Cliente_Agrupacion_Id
                cursor.getShort(offset + 4) != 0, // TodosClientes
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // Cliente_Agrupacion_Excluida_Id
        );
        return entity;
        }
         
        @Override
        public void readEntity(Cursor cursor, ArticuloLoteUniversoAplicable entity, int offset) {
        entity.setArticulo_Lote_Universo_Aplicable_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Lote_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCliente_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCliente_Agrupacion_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero stored value reads as true, which matches the 1/0 written by bindValues.
        entity.setTodosClientes(cursor.getShort(offset + 4) != 0);
        entity.setCliente_Agrupacion_Excluida_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
        @Override
        protected String updateKeyAfterInsert(ArticuloLoteUniversoAplicable entity, long rowId) {
            // The primary key is the entity's own text id, so the SQLite row id returned by the
            // insert does not replace it.
            return entity.getArticulo_Lote_Universo_Aplicable_Id();
        }
        
        @Override
        public String getKey(ArticuloLoteUniversoAplicable entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getArticulo_Lote_Universo_Aplicable_Id();
        } else {
            return null;
        }
    }

        @Override    
        protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "ArticuloLoteCabecera_Universos" to-many relationship of ArticuloLoteCabecera. */
    public List<ArticuloLoteUniversoAplicable> _queryArticuloLoteCabecera_ArticuloLoteCabecera_Universos(String Articulo_Lote_Cabecera_Id) {
        // The query is built once under the DAO's lock, so concurrent first calls cannot build it
        // twice. Its single condition is parameter 0, which is filled with the given id on each
        // call.
        synchronized (this) {
            if (articuloLoteCabecera_ArticuloLoteCabecera_UniversosQuery == null) {
                QueryBuilder<ArticuloLoteUniversoAplicable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Articulo_Lote_Cabecera_Id.eq(null));
                articuloLoteCabecera_ArticuloLoteCabecera_UniversosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting parameter 0 here
        // cannot disturb a list running on another thread.
        Query<ArticuloLoteUniversoAplicable> query = articuloLoteCabecera_ArticuloLoteCabecera_UniversosQuery.forCurrentThread();
        query.setParameter(0, Articulo_Lote_Cabecera_Id);
        return query.list();
    }

    /** Internal query to resolve the "Cliente_Universos" to-many relationship of Cliente. */
    public List<ArticuloLoteUniversoAplicable> _queryCliente_Cliente_Universos(String Cliente_Id) {
        // Same lazy, locked, per-thread pattern as the cabecera query, here keyed on Cliente_Id.
        synchronized (this) {
            if (cliente_Cliente_UniversosQuery == null) {
                QueryBuilder<ArticuloLoteUniversoAplicable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_Cliente_UniversosQuery = queryBuilder.build();
            }
        }
        Query<ArticuloLoteUniversoAplicable> query = cliente_Cliente_UniversosQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        return query.list();
    }

    /** Internal query to resolve the "UniversoLote_Agrupaciones" to-many relationship of ClienteAgrupacion. */
    public List<ArticuloLoteUniversoAplicable> _queryClienteAgrupacion_UniversoLote_Agrupaciones(String Cliente_Agrupacion_Id) {
        // Same pattern, keyed on Cliente_Agrupacion_Id.
        synchronized (this) {
            if (clienteAgrupacion_UniversoLote_AgrupacionesQuery == null) {
                QueryBuilder<ArticuloLoteUniversoAplicable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Cliente_Agrupacion_Id.eq(null));
                clienteAgrupacion_UniversoLote_AgrupacionesQuery = queryBuilder.build();
            }
        }
        Query<ArticuloLoteUniversoAplicable> query = clienteAgrupacion_UniversoLote_AgrupacionesQuery.forCurrentThread();
        query.setParameter(0, Cliente_Agrupacion_Id);
        return query.list();
    }

    /** Internal query to resolve the "UniversoLote_AgrupacioneExcluidas" to-many relationship of ClienteAgrupacion. */
    public List<ArticuloLoteUniversoAplicable> _queryClienteAgrupacion_UniversoLote_AgrupacioneExcluidas(String Cliente_Agrupacion_Excluida_Id) {
        // Same pattern, keyed on Cliente_Agrupacion_Excluida_Id.
        synchronized (this) {
            if (clienteAgrupacion_UniversoLote_AgrupacioneExcluidasQuery == null) {
                QueryBuilder<ArticuloLoteUniversoAplicable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Cliente_Agrupacion_Excluida_Id.eq(null));
                clienteAgrupacion_UniversoLote_AgrupacioneExcluidasQuery = queryBuilder.build();
            }
        }
        Query<ArticuloLoteUniversoAplicable> query = clienteAgrupacion_UniversoLote_AgrupacioneExcluidasQuery.forCurrentThread();
        query.setParameter(0, Cliente_Agrupacion_Excluida_Id);
        return query.list();
    }

    /**
     * Each cached query stays null until its matching _query method first runs.
     */
    private Query<ArticuloLoteUniversoAplicable> articuloLoteCabecera_ArticuloLoteCabecera_UniversosQuery;

    private Query<ArticuloLoteUniversoAplicable> cliente_Cliente_UniversosQuery;

    private Query<ArticuloLoteUniversoAplicable> clienteAgrupacion_UniversoLote_AgrupacionesQuery;

    private Query<ArticuloLoteUniversoAplicable> clienteAgrupacion_UniversoLote_AgrupacioneExcluidasQuery;
    
    /**
     * Deep SELECT text, built once by getSelectDeep and reused after that.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column groups appear in the order T, T0, T1, T2, T3, and loadCurrentDeep must read
            // its slices in exactly this order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getArticuloLoteCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getClienteAgrupacionDao().getAllColumns());
            builder.append(',');
            // T2 and T3 both take their columns from cliente_agrupacion: T2 is joined on
            // Cliente_Agrupacion_Id and T3 on Cliente_Agrupacion_Excluida_Id.
            SqlUtils.appendColumns(builder, "T3", daoSession.getClienteAgrupacionDao().getAllColumns());
            builder.append(" FROM articulo_lote_universo_aplicable T");
            // LEFT JOINs keep the row even when a reference id is null or matches no row; the
            // related columns then come back NULL.
            builder.append(" LEFT JOIN articulo_lote_cabecera T0 ON T.\"Articulo_Lote_Cabecera_Id\"=T0.\"Articulo_Lote_Cabecera_Id\"");
            builder.append(" LEFT JOIN cliente T1 ON T.\"Cliente_Id\"=T1.\"Cliente_Id\"");
            builder.append(" LEFT JOIN cliente_agrupacion T2 ON T.\"Cliente_Agrupacion_Id\"=T2.\"Cliente_Agrupacion_Id\"");
            builder.append(" LEFT JOIN cliente_agrupacion T3 ON T.\"Cliente_Agrupacion_Excluida_Id\"=T3.\"Cliente_Agrupacion_Id\"");
            // The trailing space lets callers append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ArticuloLoteUniversoAplicable loadCurrentDeep(Cursor cursor, boolean lock) {
        ArticuloLoteUniversoAplicable entity = loadCurrent(cursor, 0, lock);
        // This entity's six columns come first, so the cabecera slice starts at offset 6. Each
        // later offset adds the previous related DAO's column count.
        int offset = getAllColumns().length;

        ArticuloLoteCabecera articuloLoteCabecera_Universo = loadCurrentOther(daoSession.getArticuloLoteCabeceraDao(), cursor, offset);
        entity.setArticuloLoteCabecera_Universo(articuloLoteCabecera_Universo);
        offset += daoSession.getArticuloLoteCabeceraDao().getAllColumns().length;

        Cliente cliente_Universo = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente_Universo(cliente_Universo);
        offset += daoSession.getClienteDao().getAllColumns().length;

        ClienteAgrupacion universoLote_Agrupacion = loadCurrentOther(daoSession.getClienteAgrupacionDao(), cursor, offset);
        entity.setUniversoLote_Agrupacion(universoLote_Agrupacion);
        offset += daoSession.getClienteAgrupacionDao().getAllColumns().length;

        // The excluded agrupación is the second cliente_agrupacion slice (T3), read after T2 with
        // the same DAO.
        ClienteAgrupacion universoLote_AgrupacionExcluida = loadCurrentOther(daoSession.getClienteAgrupacionDao(), cursor, offset);
        entity.setUniversoLote_AgrupacionExcluida(universoLote_AgrupacionExcluida);

        return entity;    
    }
    
    public ArticuloLoteUniversoAplicable loadDeep(String key) {
        assertSinglePk();
        // A null key returns null without querying the database.
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the primary-key comparison on alias T; the key is passed as the only bound
        // argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row throws IllegalStateException with the row count
            // instead of returning either row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this single load is not inside an identity-scope lock,
            // unlike the loop in loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every exit, including the exception path.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ArticuloLoteUniversoAplicable objects. */
    public List<ArticuloLoteUniversoAplicable> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor returns an empty list
        // without touching the identity scope.
        int count = cursor.getCount();
        List<ArticuloLoteUniversoAplicable> list = new ArrayList<ArticuloLoteUniversoAplicable>(count);
        
        if (cursor.moveToFirst()) {
            // If an identity scope exists, it is locked once for the whole loop and room is
            // reserved for count entries, which is why each row loads with lock false. The finally
            // block releases the lock even if a row fails.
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
     * The cursor is closed after reading, whether or not loading throws.
     */
    protected List<ArticuloLoteUniversoAplicable> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ArticuloLoteUniversoAplicable> queryDeep(String where, String... selectionArg) {
        // where is appended right after the cached SELECT, so it must supply its own keyword, such
        // as WHERE, and must name this table's columns through alias T. selectionArg fills its ?
        // markers.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
