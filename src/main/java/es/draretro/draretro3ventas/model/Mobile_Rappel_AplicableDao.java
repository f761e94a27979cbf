/*
 * Maps Mobile_Rappel_Aplicable entities to the mobile_rappel_aplicable table and adds access to
 * related rows. Bind and read methods serve the greenDAO base class. The _query methods return
 * every row with a given Cliente_Id or Articulo_Formato_Id, using a query built once and reused.
 * The deep path (getSelectDeep, loadCurrentDeep, loadDeep, queryDeep) fetches each row with its
 * Cliente and ArticuloFormato through LEFT JOINs in one query and sets both objects on the entity.
 * That path reads both related DAOs from the session, so it needs the two-argument constructor.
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

public class Mobile_Rappel_AplicableDao extends AbstractDao<Mobile_Rappel_Aplicable, String> {

    public static final String TABLENAME = "mobile_rappel_aplicable";

    /**
     * Properties of entity Mobile_Rappel_Aplicable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Mobile_Rappel_Aplicable_Id = new Property(0, String.class, "Mobile_Rappel_Aplicable_Id", true, "Mobile_Rappel_Aplicable_Id");
        public final static Property Cliente_Id = new Property(1, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Articulo_Formato_Id = new Property(2, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property AplicarEuros = new Property(3, double.class, "AplicarEuros", false, "AplicarEuros");
    };

    private DaoSession daoSession;

    /**
     * SELECT text with both joins, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public Mobile_Rappel_AplicableDao(DaoConfig config) {
        super(config);
    }
    
    public Mobile_Rappel_AplicableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mobile_rappel_aplicable\" (" + //
                "\"Mobile_Rappel_Aplicable_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Mobile_Rappel_Aplicable_Id
                "\"Cliente_Id\" TEXT," + // 1: Cliente_Id
                "\"Articulo_Formato_Id\" TEXT," + // 2: Articulo_Formato_Id
                "\"AplicarEuros\" REAL NOT NULL );"); // 3: AplicarEuros
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mobile_rappel_aplicable\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Mobile_Rappel_Aplicable entity) {
        // Clearing first means a null Cliente_Id or Articulo_Formato_Id, skipped below, is bound
        // as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String Mobile_Rappel_Aplicable_Id = entity.getMobile_Rappel_Aplicable_Id();
        if (Mobile_Rappel_Aplicable_Id != null) {
            stmt.bindString(1, Mobile_Rappel_Aplicable_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(2, Cliente_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(3, Articulo_Formato_Id);
        }
        // The amount is a primitive double, so it is always bound, matching the NOT NULL REAL
        // column.
        stmt.bindDouble(4, entity.getAplicarEuros());
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Mobile_Rappel_Aplicable entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its lazy relation getters and its delete, update and
        // refresh calls work.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Mobile_Rappel_Aplicable readEntity(Cursor cursor, int offset) {
        Mobile_Rappel_Aplicable entity = new Mobile_Rappel_Aplicable( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Mobile_Rappel_Aplicable_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cliente_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Formato_Id
            cursor.getDouble(offset + 3) // AplicarEuros
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Mobile_Rappel_Aplicable entity, int offset) {
        entity.setMobile_Rappel_Aplicable_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAplicarEuros(cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Mobile_Rappel_Aplicable entity, long rowId) {
        // The rowId is ignored because the key is the caller-supplied text id.
        return entity.getMobile_Rappel_Aplicable_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Mobile_Rappel_Aplicable entity) {
        if(entity != null) {
            return entity.getMobile_Rappel_Aplicable_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve a to-many relationship of Cliente. */
    public List<Mobile_Rappel_Aplicable> _queryCliente_Mobile_Rappel_Aplicable_Cliente(String Cliente_Id) {
        // Locks on the DAO so that concurrent first calls build the shared query only once.
        synchronized (this) {
            if (cliente_Mobile_Rappel_Aplicable_ClienteQuery == null) {
                QueryBuilder<Mobile_Rappel_Aplicable> queryBuilder = queryBuilder();
                // Built with a placeholder value that each call replaces through setParameter.
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_Mobile_Rappel_Aplicable_ClienteQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb other threads using the shared query.
        Query<Mobile_Rappel_Aplicable> query = cliente_Mobile_Rappel_Aplicable_ClienteQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        // Returns a new list of all rows whose Cliente_Id equals the argument, empty when none
        // match.
        return query.list();
    }

    /**
     * Built lazily by the method above, then shared by later calls.
     */
    private Query<Mobile_Rappel_Aplicable> cliente_Mobile_Rappel_Aplicable_ClienteQuery;

    /** Internal query to resolve a to-many relationship of ArticuloFormato. */
    public List<Mobile_Rappel_Aplicable> _queryArticuloFormato_Mobile_Rappel_Aplicable_Articulo(String Articulo_Formato_Id) {
        // Same build-once pattern as the Cliente query, filtering on Articulo_Formato_Id instead.
        synchronized (this) {
            if (articuloFormato_Mobile_Rappel_Aplicable_ArticuloQuery == null) {
                QueryBuilder<Mobile_Rappel_Aplicable> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Articulo_Formato_Id.eq(null));
                articuloFormato_Mobile_Rappel_Aplicable_ArticuloQuery = queryBuilder.build();
            }
        }
        Query<Mobile_Rappel_Aplicable> query = articuloFormato_Mobile_Rappel_Aplicable_ArticuloQuery.forCurrentThread();
        query.setParameter(0, Articulo_Formato_Id);
        return query.list();
    }

    /**
     * Built lazily by the method above, then shared by later calls.
     */
    private Query<Mobile_Rappel_Aplicable> articuloFormato_Mobile_Rappel_Aplicable_ArticuloQuery;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order here (main table, then T0, then T1) is the order loadCurrentDeep relies
            // on when it computes offsets.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(" FROM mobile_rappel_aplicable T");
            builder.append(" LEFT JOIN cliente T0 ON T.\"Cliente_Id\"=T0.\"Cliente_Id\"");
            builder.append(" LEFT JOIN articulo_formato T1 ON T.\"Articulo_Formato_Id\"=T1.\"Articulo_Formato_Id\"");
            // Trailing space lets callers append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row. The main entity starts at column 0, and with its 4 columns the Cliente
     * columns start at index 4. If Cliente has n columns, the ArticuloFormato columns start at 4 +
     * n.
     */
    protected Mobile_Rappel_Aplicable loadCurrentDeep(Cursor cursor, boolean lock) {
        Mobile_Rappel_Aplicable entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        // Going through the setter also sets Cliente_Id and its resolved key from the loaded
        // object, so a later getCliente can return it without another load.
        entity.setCliente(cliente);
        offset += daoSession.getClienteDao().getAllColumns().length;

        ArticuloFormato articuloFormato = loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset);
        entity.setArticuloFormato(articuloFormato);

        return entity;    
    }

    public Mobile_Rappel_Aplicable loadDeep(String key) {
        // The key is bound as a single WHERE parameter, so the entity must have exactly one
        // primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on each primary-key column under alias T;
        // the key array below fills it.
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
            // Passes true for the lock flag because no identity-scope lock is held here, unlike
            // the batch path in loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally, so the cursor is released on every return and when the exception
            // above is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Mobile_Rappel_Aplicable objects. */
    public List<Mobile_Rappel_Aplicable> loadAllDeepFromCursor(Cursor cursor) {
        // Preallocates the list for the full row count; the cursor is left open, and the caller
        // must close it.
        int count = cursor.getCount();
        List<Mobile_Rappel_Aplicable> list = new ArrayList<Mobile_Rappel_Aplicable>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for all rows, so
            // each row below is loaded with the lock flag false; an empty cursor skips the locking
            // and yields an empty list.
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
    
    protected List<Mobile_Rappel_Aplicable> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Wraps the batch read so the cursor is closed whether it succeeds or throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Mobile_Rappel_Aplicable> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the SELECT, so it must start with WHERE or
        // another clause and use the aliases T, T0 and T1, for example WHERE T."Cliente_Id"=? with
        // one argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
