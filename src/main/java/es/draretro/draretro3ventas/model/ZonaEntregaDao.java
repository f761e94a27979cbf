/*
 * Maps ZonaEntrega entities to the zona_entrega SQLite table through greenDAO's AbstractDao, keyed
 * by the text column ZonaEntrega_Id. The column order given by the Properties ordinals 0 to 4 is
 * shared by createTable, bindValues (as 1-based bind indexes) and both readEntity variants, so all
 * of them must change together. Attached entities receive the DaoSession. The deep-load methods
 * read a zone with its Cliente and Direccion in one LEFT JOIN query, and loadCurrentDeep walks
 * that joined row by column offsets. A lazily built query that is shared across threads lists the
 * zones of one Cliente.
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
 * DAO for table "zona_entrega".
*/
public class ZonaEntregaDao extends AbstractDao<ZonaEntrega, String> {

    /**
     * The SQL strings below hard-code the same name rather than using this constant, so a rename
     * must touch all of them.
     */
    public static final String TABLENAME = "zona_entrega";

    /**
     * Properties of entity ZonaEntrega.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position in the cursor, which readKey and readEntity
         * rely on; true marks this column as the primary key.
         */
        public final static Property ZonaEntrega_Id = new Property(0, String.class, "ZonaEntrega_Id", true, "ZonaEntrega_Id");
        public final static Property Descripcion = new Property(1, String.class, "Descripcion", false, "Descripcion");
        /**
         * Kept as a primitive boolean and stored as INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property ZonaPorDefecto = new Property(2, boolean.class, "ZonaPorDefecto", false, "ZonaPorDefecto");
        public final static Property Cliente_Id = new Property(3, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Direccion_Id = new Property(4, String.class, "Direccion_Id", false, "Direccion_Id");
    };

    /**
     * Built once, under the DAO's lock, on the first relation lookup and reused after that;
     * callers only ever run per-thread copies of it.
     */
    private Query<ZonaEntrega> cliente_ZonasEntregaQuery;

    /**
     * Cached SQL prefix for the deep loads, filled on the first call to getSelectDeep.
     */
    private String selectDeep;

    /**
     * Only the two-argument constructor sets this. The deep-load methods dereference it, so they
     * need an instance created with the session.
     */
    private DaoSession daoSession;

    public ZonaEntregaDao(DaoConfig config) {
        super(config);
    }
    
    public ZonaEntregaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"zona_entrega\" (" + //
                "\"ZonaEntrega_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: ZonaEntrega_Id
                "\"Descripcion\" TEXT," + // 1: Descripcion
                "\"ZonaPorDefecto\" INTEGER NOT NULL ," + // 2: ZonaPorDefecto
                "\"Cliente_Id\" TEXT," + // 3: Cliente_Id
                "\"Direccion_Id\" TEXT);"); // 4: Direccion_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"zona_entrega\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ZonaEntrega entity) {
        // The statement is reused for many entities, and null fields are skipped rather than
        // bound. Clearing first makes a null field go in as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        String ZonaEntrega_Id = entity.getZonaEntrega_Id();
        if (ZonaEntrega_Id != null) {
            stmt.bindString(1, ZonaEntrega_Id);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(2, Descripcion);
        }
        // Bind index 3 is the column with ordinal 2; true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getZonaPorDefecto() ? 1l: 0l);
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(4, Cliente_Id);
        }
 
        String Direccion_Id = entity.getDireccion_Id();
        if (Direccion_Id != null) {
            stmt.bindString(5, Direccion_Id);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(ZonaEntrega entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first, then the entity is handed this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, so the same code can read a key from a joined
        // cursor whose zone columns start later.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ZonaEntrega readEntity(Cursor cursor, int offset) {
        ZonaEntrega entity = new ZonaEntrega( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ZonaEntrega_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Descripcion
            cursor.getShort(offset + 2) != 0, // ZonaPorDefecto
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Cliente_Id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Direccion_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ZonaEntrega entity, int offset) {
        // Fills an existing instance in place instead of creating one, using the same column order
        // as the constructor call above.
        entity.setZonaEntrega_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescripcion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setZonaPorDefecto(cursor.getShort(offset + 2) != 0);
        entity.setCliente_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDireccion_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ZonaEntrega entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId is ignored. Because the column
        // is NOT NULL, the entity must carry its id before insert.
        return entity.getZonaEntrega_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ZonaEntrega entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getZonaEntrega_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated through this DAO.
        return true;
    }
    
    /** Internal query to resolve the "cliente_ZonasEntrega" to-many relationship of Cliente. */
    public List<ZonaEntrega> _queryCliente_ZonasEntrega(String Cliente_Id) {
        // The lock only covers the one-time build, so two threads never build the query at once.
        // The shared instance itself is never run directly.
        synchronized (this) {
            if (cliente_ZonasEntregaQuery == null) {
                QueryBuilder<ZonaEntrega> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, which setParameter fills with the real
                // Cliente_Id on each call.
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_ZonasEntregaQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter cannot
        // interfere with other threads using the same query.
        Query<ZonaEntrega> query = cliente_ZonasEntregaQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        return query.list();
    }

    /**
     * Builds "SELECT T.cols,T0.cols,T1.cols FROM zona_entrega T LEFT JOIN cliente T0 ... LEFT JOIN
     * direccion T1 ..." once. LEFT JOIN keeps zones that have no matching customer or address. The
     * trailing space lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDireccionDao().getAllColumns());
            builder.append(" FROM zona_entrega T");
            builder.append(" LEFT JOIN cliente T0 ON T.\"Cliente_Id\"=T0.\"Cliente_Id\"");
            builder.append(" LEFT JOIN direccion T1 ON T.\"Direccion_Id\"=T1.\"Direccion_Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Column blocks follow the order in getSelectDeep. With this DAO's five columns, the Cliente
     * block starts at offset 5 and the Direccion block at 5 plus the number of Cliente columns.
     */
    protected ZonaEntrega loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag is passed on to loadCurrent; batch loading passes false because it already
        // holds the identity-scope lock for the whole loop.
        ZonaEntrega entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente(cliente);
        offset += daoSession.getClienteDao().getAllColumns().length;

        Direccion direccion = loadCurrentOther(daoSession.getDireccionDao(), cursor, offset);
        entity.setDireccion(direccion);

        return entity;    
    }

    public ZonaEntrega loadDeep(String key) {
        // Fails unless the entity has exactly one primary-key column, since the WHERE below binds
        // a single value.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."ZonaEntrega_Id"=? for the single key column, which keyArray fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null and more than one row throws with the row count. The finally block
            // closes the cursor on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Locks for this single entity because no batch lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ZonaEntrega objects. */
    public List<ZonaEntrega> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count, and reserveRoom prepares the identity scope for
        // that many entries before the bulk read.
        int count = cursor.getCount();
        List<ZonaEntrega> list = new ArrayList<ZonaEntrega>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope is null when identity tracking is off; then rows are read without any
            // locking.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor in finally, so it is released even when loading fails.
     */
    protected List<ZonaEntrega> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ZonaEntrega> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the deep select, so it must start with its own
        // keyword and use the aliases T, T0 and T1, for example "WHERE T.\"Cliente_Id\"=?" with
        // one argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
