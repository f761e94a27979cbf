/*
 * Maps Articulo_Prohibido_Universo_Aplicable to its SQLite table through greenDAO. It creates and
 * drops the table, binds an entity's seven values into statements, and rebuilds entities from
 * cursor columns in the same order. It also keys rows by their text id and hands the session to
 * each entity it attaches. Three cached, parameterized queries list rows by cabecera, client or
 * client group for the to-many sides of those entities. The deep methods build one SELECT with
 * LEFT JOINs to the three related tables and fill the entity and its linked objects from a single
 * cursor row. They dereference daoSession, so they need the two-argument constructor.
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
 * DAO for table "articulos_prohibidos_universo_aplicable".
*/
public class Articulo_Prohibido_Universo_AplicableDao extends AbstractDao<Articulo_Prohibido_Universo_Aplicable, String> {

    /**
     * Table name used by createTable and dropTable. The deep SELECT writes the same name out in
     * its own text.
     */
    public static final String TABLENAME = "articulos_prohibidos_universo_aplicable";

    /**
     * Properties of entity Articulo_Prohibido_Universo_Aplicable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It matches the cursor offset used in
         * readEntity and is one less than the bind index in bindValues, so a new column must keep
         * all three in step.
         */
        public final static Property Articulo_Prohibido_Universo_Aplicable_Id = new Property(0, String.class, "Articulo_Prohibido_Universo_Aplicable_Id", true, "Articulo_Prohibido_Universo_Aplicable_Id");
        public final static Property Articulo_Prohibido_Cabecera_Id = new Property(1, String.class, "Articulo_Prohibido_Cabecera_Id", false, "Articulo_Prohibido_Cabecera_Id");
        public final static Property Cliente_Id = new Property(2, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Cliente_Agrupacion_Id = new Property(3, String.class, "Cliente_Agrupacion_Id", false, "Cliente_Agrupacion_Id");
        public final static Property TodosClientes = new Property(4, boolean.class, "TodosClientes", false, "TodosClientes");
        public final static Property Poblacion_Id = new Property(5, String.class, "Poblacion_Id", false, "Poblacion_Id");
        public final static Property Ruta_Cabecera_Id = new Property(6, String.class, "Ruta_Cabecera_Id", false, "Ruta_Cabecera_Id");
    }

    /**
     * Set only by the two-argument constructor and passed to every attached entity. getSelectDeep
     * and loadCurrentDeep dereference it.
     */
    private DaoSession daoSession;

    /**
     * Query templates built on first use and reused afterwards. Each has one parameter, the
     * foreign key value.
     */
    private Query<Articulo_Prohibido_Universo_Aplicable> articulo_Prohibido_Cabecera_Articulo_Prohibido_Cabecera_UniversosQuery;
    private Query<Articulo_Prohibido_Universo_Aplicable> cliente_Cliente_Universos_Articulos_ProhibidosQuery;
    private Query<Articulo_Prohibido_Universo_Aplicable> clienteAgrupacion_Articulo_Prohibido_AgrupacionesQuery;

    public Articulo_Prohibido_Universo_AplicableDao(DaoConfig config) {
        super(config);
    }
    
    public Articulo_Prohibido_Universo_AplicableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement is a no-op on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"articulos_prohibidos_universo_aplicable\" (" +
                "\"Articulo_Prohibido_Universo_Aplicable_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Articulo_Prohibido_Universo_Aplicable_Id
                "\"Articulo_Prohibido_Cabecera_Id\" TEXT," + // 1: Articulo_Prohibido_Cabecera_Id
                "\"Cliente_Id\" TEXT," + // 2: Cliente_Id
                "\"Cliente_Agrupacion_Id\" TEXT," + // 3: Cliente_Agrupacion_Id
                "\"TodosClientes\" INTEGER NOT NULL ," + // 4: TodosClientes
                "\"Poblacion_Id\" TEXT," + // 5: Poblacion_Id
                "\"Ruta_Cabecera_Id\" TEXT);"); // 6: Ruta_Cabecera_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulos_prohibidos_universo_aplicable\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Articulo_Prohibido_Universo_Aplicable entity) {
        // Clearing first means every column whose getter returns null is bound as SQL NULL instead
        // of keeping a value from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        String Articulo_Prohibido_Universo_Aplicable_Id = entity.getArticulo_Prohibido_Universo_Aplicable_Id();
        if (Articulo_Prohibido_Universo_Aplicable_Id != null) {
            // SQLite bind indexes start at 1, so column ordinal 0 binds at index 1.
            stmt.bindString(1, Articulo_Prohibido_Universo_Aplicable_Id);
        }
 
        String Articulo_Prohibido_Cabecera_Id = entity.getArticulo_Prohibido_Cabecera_Id();
        if (Articulo_Prohibido_Cabecera_Id != null) {
            stmt.bindString(2, Articulo_Prohibido_Cabecera_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(3, Cliente_Id);
        }
 
        String Cliente_Agrupacion_Id = entity.getCliente_Agrupacion_Id();
        if (Cliente_Agrupacion_Id != null) {
            stmt.bindString(4, Cliente_Agrupacion_Id);
        }
        // The boolean is always bound, as 1 or 0, to satisfy the NOT NULL column.
        stmt.bindLong(5, entity.getTodosClientes() ? 1L: 0L);
 
        String Poblacion_Id = entity.getPoblacion_Id();
        if (Poblacion_Id != null) {
            stmt.bindString(6, Poblacion_Id);
        }
 
        String Ruta_Cabecera_Id = entity.getRuta_Cabecera_Id();
        if (Ruta_Cabecera_Id != null) {
            stmt.bindString(7, Ruta_Cabecera_Id);
        }
    }

    @Override
    protected void attachEntity(Articulo_Prohibido_Universo_Aplicable entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its lazy link getters and delete/update/refresh work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is read first at the given offset, which is 0 for a plain query and 0 for
        // this table's block in the deep SELECT.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Articulo_Prohibido_Universo_Aplicable readEntity(Cursor cursor, int offset) {
        Articulo_Prohibido_Universo_Aplicable entity = new Articulo_Prohibido_Universo_Aplicable(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Prohibido_Universo_Aplicable_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Prohibido_Cabecera_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Cliente_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Cliente_Agrupacion_Id
            cursor.getShort(offset + 4) != 0, // TodosClientes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Poblacion_Id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // Ruta_Cabecera_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Articulo_Prohibido_Universo_Aplicable entity, int offset) {
        // Overwrites every field of an existing entity. Setting the ids this way does not touch
        // the cached link objects; the getters detect the new key and reload.
        entity.setArticulo_Prohibido_Universo_Aplicable_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Prohibido_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCliente_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCliente_Agrupacion_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTodosClientes(cursor.getShort(offset + 4) != 0);
        entity.setPoblacion_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRuta_Cabecera_Id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Articulo_Prohibido_Universo_Aplicable entity, long rowId) {
        // The key is the text id already on the entity, so the SQLite rowId is not used.
        return entity.getArticulo_Prohibido_Universo_Aplicable_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Articulo_Prohibido_Universo_Aplicable entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getArticulo_Prohibido_Universo_Aplicable_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the base DAO refresh cached entities in place rather than treating them as
        // read-only.
        return true;
    }
    
    /** Internal query to resolve the "articulo_Prohibido_Cabecera_Universos" to-many relationship of Articulo_Prohibido_Cabecera. */
    public List<Articulo_Prohibido_Universo_Aplicable> _queryArticulo_Prohibido_Cabecera_Articulo_Prohibido_Cabecera_Universos(String Articulo_Prohibido_Cabecera_Id) {
        // The lazy build is synchronized on the DAO so concurrent first calls create only one
        // template.
        synchronized (this) {
            if (articulo_Prohibido_Cabecera_Articulo_Prohibido_Cabecera_UniversosQuery == null) {
                QueryBuilder<Articulo_Prohibido_Universo_Aplicable> queryBuilder = queryBuilder();
                // The eq(null) value is a placeholder. It is replaced by setParameter(0, ...) on
                // each call.
                queryBuilder.where(Properties.Articulo_Prohibido_Cabecera_Id.eq(null));
                articulo_Prohibido_Cabecera_Articulo_Prohibido_Cabecera_UniversosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so setting the parameter
        // does not race with other threads using the same template.
        Query<Articulo_Prohibido_Universo_Aplicable> query = articulo_Prohibido_Cabecera_Articulo_Prohibido_Cabecera_UniversosQuery.forCurrentThread();
        query.setParameter(0, Articulo_Prohibido_Cabecera_Id);
        return query.list();
    }

    /** Internal query to resolve the "cliente_Cliente_Universos_Articulos_Prohibidos" to-many relationship of Cliente. */
    public List<Articulo_Prohibido_Universo_Aplicable> _queryCliente_Cliente_Universos_Articulos_Prohibidos(String Cliente_Id) {
        // Same pattern as above, filtering on Cliente_Id.
        synchronized (this) {
            if (cliente_Cliente_Universos_Articulos_ProhibidosQuery == null) {
                QueryBuilder<Articulo_Prohibido_Universo_Aplicable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_Cliente_Universos_Articulos_ProhibidosQuery = queryBuilder.build();
            }
        }
        Query<Articulo_Prohibido_Universo_Aplicable> query = cliente_Cliente_Universos_Articulos_ProhibidosQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        return query.list();
    }

    /** Internal query to resolve the "articulo_Prohibido_Agrupaciones" to-many relationship of ClienteAgrupacion. */
    public List<Articulo_Prohibido_Universo_Aplicable> _queryClienteAgrupacion_Articulo_Prohibido_Agrupaciones(String Cliente_Agrupacion_Id) {
        // Same pattern as above, filtering on Cliente_Agrupacion_Id.
        synchronized (this) {
            if (clienteAgrupacion_Articulo_Prohibido_AgrupacionesQuery == null) {
                QueryBuilder<Articulo_Prohibido_Universo_Aplicable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Cliente_Agrupacion_Id.eq(null));
                clienteAgrupacion_Articulo_Prohibido_AgrupacionesQuery = queryBuilder.build();
            }
        }
        Query<Articulo_Prohibido_Universo_Aplicable> query = clienteAgrupacion_Articulo_Prohibido_AgrupacionesQuery.forCurrentThread();
        query.setParameter(0, Cliente_Agrupacion_Id);
        return query.list();
    }
    /**
     * Built once and reused by loadDeep and queryDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order must match loadCurrentDeep: this table under alias T, then the
            // cabecera, client and group tables under T0, T1 and T2.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getArticulo_Prohibido_CabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getClienteAgrupacionDao().getAllColumns());
            // LEFT JOIN keeps rows whose foreign ids match nothing or are NULL. The joined columns
            // are then NULL.
            builder.append(" FROM articulos_prohibidos_universo_aplicable T");
            builder.append(" LEFT JOIN articulos_prohibidos_cabecera T0 ON T.\"Articulo_Prohibido_Cabecera_Id\"=T0.\"Articulo_Prohibido_Cabecera_Id\"");
            builder.append(" LEFT JOIN cliente T1 ON T.\"Cliente_Id\"=T1.\"Cliente_Id\"");
            builder.append(" LEFT JOIN cliente_agrupacion T2 ON T.\"Cliente_Agrupacion_Id\"=T2.\"Cliente_Agrupacion_Id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Articulo_Prohibido_Universo_Aplicable loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity's columns start at offset 0.
        Articulo_Prohibido_Universo_Aplicable entity = loadCurrent(cursor, 0, lock);
        // This table has 7 columns, so the cabecera block starts at offset 7 and each later block
        // starts after the previous table's column count.
        int offset = getAllColumns().length;

        Articulo_Prohibido_Cabecera articulo_Prohibido_Cabecera_Universo = loadCurrentOther(daoSession.getArticulo_Prohibido_CabeceraDao(), cursor, offset);
        // The setter also copies the loaded object's id into Articulo_Prohibido_Cabecera_Id. If
        // the loaded object is null, that id is set to null too.
        entity.setArticulo_Prohibido_Cabecera_Universo(articulo_Prohibido_Cabecera_Universo);
        offset += daoSession.getArticulo_Prohibido_CabeceraDao().getAllColumns().length;

        Cliente cliente_Universo = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente_Universo(cliente_Universo);
        offset += daoSession.getClienteDao().getAllColumns().length;

        ClienteAgrupacion articulo_Prohibido_Agrupacion = loadCurrentOther(daoSession.getClienteAgrupacionDao(), cursor, offset);
        entity.setArticulo_Prohibido_Agrupacion(articulo_Prohibido_Agrupacion);

        return entity;    
    }
    
    public Articulo_Prohibido_Universo_Aplicable loadDeep(String key) {
        // The text key is sent as it is and compared against the table's TEXT primary key.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds T."<pk column>"=? for the single primary key, so keyArray supplies exactly one
        // argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row throws, with the count in the message.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because no identity-scope lock is held here, unlike
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Articulo_Prohibido_Universo_Aplicable objects. */
    public List<Articulo_Prohibido_Universo_Aplicable> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Articulo_Prohibido_Universo_Aplicable> list = new ArrayList<Articulo_Prohibido_Universo_Aplicable>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, with room reserved for count
            // entries, instead of once per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because the scope is already locked above. The finally unlocks
                    // it even if a row fails.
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
    
    protected List<Articulo_Prohibido_Universo_Aplicable> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even when reading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Articulo_Prohibido_Universo_Aplicable> queryDeep(String where, String... selectionArg) {
        // The argument is appended straight after the joined SELECT, so it must carry its own
        // keyword, e.g. "WHERE T.\"Cliente_Id\"=?". The T prefix is required because T1 also has a
        // Cliente_Id column, and an unqualified name would be ambiguous.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

}
