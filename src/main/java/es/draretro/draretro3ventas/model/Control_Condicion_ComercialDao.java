/*
 * Maps Control_Condicion_Comercial entities to and from the "control_condiciones_comerciales"
 * SQLite table for greenDAO, and loads them together with their client-grouping and manufacturer
 * rows. The Properties ordinals, the CREATE TABLE column order, the bind indices in bindValues and
 * the cursor offsets in both readEntity methods describe the same 17 columns in the same order, so
 * a column change has to be made in all four places. Deep loads build one LEFT JOIN SELECT, cache
 * it, and then slice each joined row by column counts. The key type is Void, so the key hooks
 * return null.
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
 * DAO for table "control_condiciones_comerciales".
*/
public class Control_Condicion_ComercialDao extends AbstractDao<Control_Condicion_Comercial, Void> {

    /**
     * Table name shared by createTable, dropTable and the FROM clause of getSelectDeep.
     */
    public static final String TABLENAME = "control_condiciones_comerciales";

    /**
     * Properties of entity Control_Condicion_Comercial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its 0-based ordinal, which matches its cursor offset
         * in readEntity and is one less than its bind index in bindValues.
         */
        public final static Property Control_Condicion_Comercial_Id = new Property(0, String.class, "Control_Condicion_Comercial_Id", false, "Control_Condicion_Comercial_Id");
        public final static Property Articulo_Formato_Id = new Property(1, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Articulo_Consumo_Id = new Property(2, String.class, "Articulo_Consumo_Id", false, "Articulo_Consumo_Id");
        public final static Property Articulo_Agrupacion_Id = new Property(3, String.class, "Articulo_Agrupacion_Id", false, "Articulo_Agrupacion_Id");
        public final static Property Articulo_Tipo_Id = new Property(4, String.class, "Articulo_Tipo_Id", false, "Articulo_Tipo_Id");
        public final static Property Articulo_Subtipo_Id = new Property(5, String.class, "Articulo_Subtipo_Id", false, "Articulo_Subtipo_Id");
        /**
         * Declared with the primitive double type, so these six columns are NOT NULL in the table
         * and are bound without a null check.
         */
        public final static Property Precio_Minimo = new Property(6, double.class, "Precio_Minimo", false, "Precio_Minimo");
        public final static Property Euros_Caja = new Property(7, double.class, "Euros_Caja", false, "Euros_Caja");
        public final static Property Euros_Litro = new Property(8, double.class, "Euros_Litro", false, "Euros_Litro");
        public final static Property Porcentaje = new Property(9, double.class, "Porcentaje", false, "Porcentaje");
        public final static Property Unidades_Cargo = new Property(10, double.class, "Unidades_Cargo", false, "Unidades_Cargo");
        public final static Property Unidades_Regalo = new Property(11, double.class, "Unidades_Regalo", false, "Unidades_Regalo");
        public final static Property Cliente_Agrupacion_Id = new Property(12, String.class, "Cliente_Agrupacion_Id", false, "Cliente_Agrupacion_Id");
        public final static Property Fabricante_Id = new Property(13, String.class, "Fabricante_Id", false, "Fabricante_Id");
        /**
         * Dates are stored as INTEGER epoch milliseconds: bindValues writes getTime() and
         * readEntity rebuilds the value with new Date(long).
         */
        public final static Property Fecha_Desde = new Property(14, java.util.Date.class, "Fecha_Desde", false, "Fecha_Desde");
        public final static Property Fecha_Hasta = new Property(15, java.util.Date.class, "Fecha_Hasta", false, "Fecha_Hasta");
        public final static Property Excedido = new Property(16, String.class, "Excedido", false, "Excedido");
    }

    /**
     * Set only by the two-argument constructor. attachEntity, getSelectDeep and loadCurrentDeep
     * all read it, so with the one-argument constructor those paths get a null session.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first call to _queryFabricante_CondicionesComerciales and then reused,
     * with only its parameter replaced on each call.
     */
    private Query<Control_Condicion_Comercial> fabricante_CondicionesComercialesQuery;

    public Control_Condicion_ComercialDao(DaoConfig config) {
        super(config);
    }
    
    public Control_Condicion_ComercialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // again on an existing table does nothing instead of failing. The table declares no
        // primary key.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"control_condiciones_comerciales\" (" + //
                "\"Control_Condicion_Comercial_Id\" TEXT," + // 0: Control_Condicion_Comercial_Id
                "\"Articulo_Formato_Id\" TEXT," + // 1: Articulo_Formato_Id
                "\"Articulo_Consumo_Id\" TEXT," + // 2: Articulo_Consumo_Id
                "\"Articulo_Agrupacion_Id\" TEXT," + // 3: Articulo_Agrupacion_Id
                "\"Articulo_Tipo_Id\" TEXT," + // 4: Articulo_Tipo_Id
                "\"Articulo_Subtipo_Id\" TEXT," + // 5: Articulo_Subtipo_Id
                "\"Precio_Minimo\" REAL NOT NULL ," + // 6: Precio_Minimo
                "\"Euros_Caja\" REAL NOT NULL ," + // 7: Euros_Caja
                "\"Euros_Litro\" REAL NOT NULL ," + // 8: Euros_Litro
                "\"Porcentaje\" REAL NOT NULL ," + // 9: Porcentaje
                "\"Unidades_Cargo\" REAL NOT NULL ," + // 10: Unidades_Cargo
                "\"Unidades_Regalo\" REAL NOT NULL ," + // 11: Unidades_Regalo
                "\"Cliente_Agrupacion_Id\" TEXT," + // 12: Cliente_Agrupacion_Id
                "\"Fabricante_Id\" TEXT," + // 13: Fabricante_Id
                "\"Fecha_Desde\" INTEGER," + // 14: Fecha_Desde
                "\"Fecha_Hasta\" INTEGER," + // 15: Fecha_Hasta
                "\"Excedido\" TEXT);"); // 16: Excedido
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"control_condiciones_comerciales\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Control_Condicion_Comercial entity) {
        // The statement may be reused between rows, so old bindings are cleared first. A null
        // field is then simply left unbound and is written as SQL NULL rather than as the previous
        // row's value.
        stmt.clearBindings();
 
        String Control_Condicion_Comercial_Id = entity.getControl_Condicion_Comercial_Id();
        if (Control_Condicion_Comercial_Id != null) {
            // SQLiteStatement bind indices are 1-based, so Property ordinal 0 binds at index 1,
            // and so on up to Excedido at 17.
            stmt.bindString(1, Control_Condicion_Comercial_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(2, Articulo_Formato_Id);
        }
 
        String Articulo_Consumo_Id = entity.getArticulo_Consumo_Id();
        if (Articulo_Consumo_Id != null) {
            stmt.bindString(3, Articulo_Consumo_Id);
        }
 
        String Articulo_Agrupacion_Id = entity.getArticulo_Agrupacion_Id();
        if (Articulo_Agrupacion_Id != null) {
            stmt.bindString(4, Articulo_Agrupacion_Id);
        }
 
        String Articulo_Tipo_Id = entity.getArticulo_Tipo_Id();
        if (Articulo_Tipo_Id != null) {
            stmt.bindString(5, Articulo_Tipo_Id);
        }
 
        String Articulo_Subtipo_Id = entity.getArticulo_Subtipo_Id();
        if (Articulo_Subtipo_Id != null) {
            stmt.bindString(6, Articulo_Subtipo_Id);
        }
        // The primitive doubles are always bound, even when they are 0.0, because their columns
        // are NOT NULL.
        stmt.bindDouble(7, entity.getPrecio_Minimo());
        stmt.bindDouble(8, entity.getEuros_Caja());
        stmt.bindDouble(9, entity.getEuros_Litro());
        stmt.bindDouble(10, entity.getPorcentaje());
        stmt.bindDouble(11, entity.getUnidades_Cargo());
        stmt.bindDouble(12, entity.getUnidades_Regalo());
 
        String Cliente_Agrupacion_Id = entity.getCliente_Agrupacion_Id();
        if (Cliente_Agrupacion_Id != null) {
            stmt.bindString(13, Cliente_Agrupacion_Id);
        }
 
        String Fabricante_Id = entity.getFabricante_Id();
        if (Fabricante_Id != null) {
            stmt.bindString(14, Fabricante_Id);
        }
 
        java.util.Date Fecha_Desde = entity.getFecha_Desde();
        if (Fecha_Desde != null) {
            // Stored as milliseconds since the epoch. For example, a Date whose getTime() is 1000
            // is stored as the integer 1000.
            stmt.bindLong(15, Fecha_Desde.getTime());
        }
 
        java.util.Date Fecha_Hasta = entity.getFecha_Hasta();
        if (Fecha_Hasta != null) {
            stmt.bindLong(16, Fecha_Hasta.getTime());
        }
 
        String Excedido = entity.getExcedido();
        if (Excedido != null) {
            stmt.bindString(17, Excedido);
        }
    }

    @Override
    protected void attachEntity(Control_Condicion_Comercial entity) {
        // The base class registration runs first, then the entity receives the session so it can
        // reach related DAOs after it is loaded or inserted.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no usable key column, so no key is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Control_Condicion_Comercial readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. It is 0 for a plain
        // select, and loadCurrentDeep uses it to read the columns of the joined row in sequence.
        // Nullable columns are checked with isNull so they come back as Java null.
        Control_Condicion_Comercial entity = new Control_Condicion_Comercial( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Control_Condicion_Comercial_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Formato_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Consumo_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Articulo_Agrupacion_Id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Articulo_Tipo_Id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Articulo_Subtipo_Id
            cursor.getDouble(offset + 6), // Precio_Minimo
            cursor.getDouble(offset + 7), // Euros_Caja
            cursor.getDouble(offset + 8), // Euros_Litro
            cursor.getDouble(offset + 9), // Porcentaje
            cursor.getDouble(offset + 10), // Unidades_Cargo
            cursor.getDouble(offset + 11), // Unidades_Regalo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Cliente_Agrupacion_Id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Fabricante_Id
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // Fecha_Desde
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // Fecha_Hasta
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // Excedido
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Control_Condicion_Comercial entity, int offset) {
        // Overwrites every field of an existing instance from the cursor instead of creating a new
        // object, which the base class relies on for refresh-style reloads.
        entity.setControl_Condicion_Comercial_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_Consumo_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArticulo_Agrupacion_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArticulo_Tipo_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArticulo_Subtipo_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrecio_Minimo(cursor.getDouble(offset + 6));
        entity.setEuros_Caja(cursor.getDouble(offset + 7));
        entity.setEuros_Litro(cursor.getDouble(offset + 8));
        entity.setPorcentaje(cursor.getDouble(offset + 9));
        entity.setUnidades_Cargo(cursor.getDouble(offset + 10));
        entity.setUnidades_Regalo(cursor.getDouble(offset + 11));
        entity.setCliente_Agrupacion_Id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFabricante_Id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFecha_Desde(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setFecha_Hasta(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setExcedido(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Control_Condicion_Comercial entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Control_Condicion_Comercial entity) {
        // With a Void key type there is no identity to report, so the base class cannot look
        // entities up by key.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows the base class update and refresh operations for this entity.
        return true;
    }
    
    /** Internal query to resolve the "fabricante_CondicionesComerciales" to-many relationship of Fabricante. */
    public List<Control_Condicion_Comercial> _queryFabricante_CondicionesComerciales(String Fabricante_Id) {
        // Synchronizing on the DAO ensures that only one thread builds and stores the cached
        // query. The null check inside the lock keeps it from being built twice.
        synchronized (this) {
            if (fabricante_CondicionesComercialesQuery == null) {
                QueryBuilder<Control_Condicion_Comercial> queryBuilder = queryBuilder();
                // The eq(null) only creates parameter slot 0; the real manufacturer id is supplied
                // through setParameter on each call.
                queryBuilder.where(Properties.Fabricante_Id.eq(null));
                fabricante_CondicionesComercialesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setParameter here does
        // not change the parameter for another thread running the same query.
        Query<Control_Condicion_Comercial> query = fabricante_CondicionesComercialesQuery.forCurrentThread();
        query.setParameter(0, Fabricante_Id);
        return query.list();
    }

    /**
     * Cached text of the joined SELECT, built once by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // The string is built lazily without a lock, so two threads may both build it. Each
        // produces identical text, so either result works.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is this table (alias T), then the client grouping (T0), then the
            // manufacturer (T1). loadCurrentDeep reads the cursor in this same order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClienteAgrupacionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getFabricanteDao().getAllColumns());
            builder.append(" FROM control_condiciones_comerciales T");
            // LEFT JOIN keeps rows whose foreign id is null or has no match. loadCurrentOther then
            // receives null columns for the missing side.
            builder.append(" LEFT JOIN cliente_agrupacion T0 ON T.\"Cliente_Agrupacion_Id\"=T0.\"Cliente_Agrupacion_Id\"");
            builder.append(" LEFT JOIN fabricante T1 ON T.\"Fabricante_Id\"=T1.\"Fabricante_Id\"");
            // The trailing space lets loadDeep append "WHERE ..." and lets queryDeep append a
            // caller's clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row in three slices. The own columns start at 0. The client grouping starts
     * at getAllColumns().length, which is 17. The manufacturer starts after that, at 17 plus the
     * client-grouping DAO's column count.
     */
    protected Control_Condicion_Comercial loadCurrentDeep(Cursor cursor, boolean lock) {
        Control_Condicion_Comercial entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setClienteAgrupacion(loadCurrentOther(daoSession.getClienteAgrupacionDao(), cursor, offset));
        // Advances past the client-grouping columns so the manufacturer slice starts at its first
        // column in the joined row.
        offset += daoSession.getClienteAgrupacionDao().getAllColumns().length;

        entity.setFabricante(loadCurrentOther(daoSession.getFabricanteDao(), cursor, offset));

        return entity;    
    }

    public Control_Condicion_Comercial loadDeep(Long key) {
        // The base class checks here that the table has exactly one primary-key column before a
        // key value is matched against it.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument, not concatenated into the SQL.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // A false result means no row matched, and the method returns null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load is not already holding the identity scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The finally block closes the cursor on every path, including the null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Control_Condicion_Comercial objects. */
    public List<Control_Condicion_Comercial> loadAllDeepFromCursor(Cursor cursor) {
        // getCount() is used to size the list and the identity scope before any rows are read.
        int count = cursor.getCount();
        List<Control_Condicion_Comercial> list = new ArrayList<Control_Condicion_Comercial>(count);
        
        // An empty cursor skips the block entirely and returns an empty list without locking
        // anything.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch and sized for count
                // entries, which is cheaper than locking for each row.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes lock false because the batch lock taken above is already held.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // The unlock is in finally so an exception while reading a row does not leave
                    // the identity scope locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Owns the cursor and closes it after reading, even if reading throws.
     */
    protected List<Control_Condicion_Comercial> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Control_Condicion_Comercial> queryDeep(String where, String... selectionArg) {
        // The where string is appended directly after the joined SELECT, so it must start with the
        // WHERE keyword. Column references should use alias T for this table, T0 for the client
        // grouping and T1 for the manufacturer.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

 }
