/*
 * Maps Articulo_Prohibido_Detalle entities to the articulos_prohibidos_detalles SQLite table for
 * greenDAO. It creates and drops the table, binds entity fields to statement parameters and
 * rebuilds entities from cursor rows by column position. Properties fixes those positions, and
 * bindValues, readEntity and the deep loaders all depend on the same 0 to 6 order. When built with
 * a DaoSession, the DAO attaches that session to each entity it loads so lazy relations work. The
 * deep methods select this table joined to five related tables in one query and split each row by
 * consecutive column offsets.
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
 * DAO for table "articulos_prohibidos_detalles".
 */
public class Articulo_Prohibido_DetalleDao extends AbstractDao<Articulo_Prohibido_Detalle, String> {

    /**
     * getSelectDeep spells the same table name directly in its FROM clause, so both must change
     * together.
     */
    public static final String TABLENAME = "articulos_prohibidos_detalles";

    /**
     * Properties of entity Articulo_Prohibido_Detalle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are the cursor column positions used by readEntity and, plus one, the parameter
         * slots in bindValues; only this first property is the primary key.
         */
        public final static Property Articulo_Prohibido_Detalle_Id = new Property(0, String.class, "Articulo_Prohibido_Detalle_Id", true, "Articulo_Prohibido_Detalle_Id");
        public final static Property Articulo_Prohibido_Cabecera_Id = new Property(1, String.class, "Articulo_Prohibido_Cabecera_Id", false, "Articulo_Prohibido_Cabecera_Id");
        public final static Property Articulo_Formato_Id = new Property(2, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Articulo_Agrupacion_Id = new Property(3, String.class, "Articulo_Agrupacion_Id", false, "Articulo_Agrupacion_Id");
        public final static Property Proveedor_Id = new Property(4, String.class, "Proveedor_Id", false, "Proveedor_Id");
        public final static Property Articulo_Tipo_Id = new Property(5, String.class, "Articulo_Tipo_Id", false, "Articulo_Tipo_Id");
        public final static Property Fabricante_Id = new Property(6, String.class, "Fabricante_Id", false, "Fabricante_Id");
    };

    /**
     * Stays null with the one-argument constructor; attachEntity then hands null to entities, and
     * the deep loaders, which call this session, cannot run.
     */
    private DaoSession daoSession;


    public Articulo_Prohibido_DetalleDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session supplies the related DAOs for joins and is attached to each loaded entity.
     */
    public Articulo_Prohibido_DetalleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns are TEXT, only the primary key is NOT NULL, and no foreign key constraints
        // are declared, so referenced rows are not checked by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"articulos_prohibidos_detalles\" (" + //
                "\"Articulo_Prohibido_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Articulo_Prohibido_Detalle_Id
                "\"Articulo_Prohibido_Cabecera_Id\" TEXT," + // 1: Articulo_Prohibido_Cabecera_Id
                "\"Articulo_Formato_Id\" TEXT," + // 2: Articulo_Formato_Id
                "\"Articulo_Agrupacion_Id\" TEXT," + // 3: Articulo_Agrupacion_Id
                "\"Proveedor_Id\" TEXT," + // 4: Proveedor_Id
                "\"Articulo_Tipo_Id\" TEXT," + // 5: Articulo_Tipo_Id
                "\"Fabricante_Id\" TEXT);"); // 6: Fabricante_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulos_prohibidos_detalles\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Articulo_Prohibido_Detalle entity) {
        // Statements are reused, so earlier values are cleared first; a null field is then left
        // unbound and stored as NULL.
        stmt.clearBindings();
 
        String Articulo_Prohibido_Detalle_Id = entity.getArticulo_Prohibido_Detalle_Id();
        if (Articulo_Prohibido_Detalle_Id != null) {
            // Parameter indexes are one-based: ordinal 0 goes to slot 1 and ordinal 6 to slot 7.
            stmt.bindString(1, Articulo_Prohibido_Detalle_Id);
        }
 
        String Articulo_Prohibido_Cabecera_Id = entity.getArticulo_Prohibido_Cabecera_Id();
        if (Articulo_Prohibido_Cabecera_Id != null) {
            stmt.bindString(2, Articulo_Prohibido_Cabecera_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(3, Articulo_Formato_Id);
        }
 
        String Articulo_Agrupacion_Id = entity.getArticulo_Agrupacion_Id();
        if (Articulo_Agrupacion_Id != null) {
            stmt.bindString(4, Articulo_Agrupacion_Id);
        }
 
        String Proveedor_Id = entity.getProveedor_Id();
        if (Proveedor_Id != null) {
            stmt.bindString(5, Proveedor_Id);
        }
 
        String Articulo_Tipo_Id = entity.getArticulo_Tipo_Id();
        if (Articulo_Tipo_Id != null) {
            stmt.bindString(6, Articulo_Tipo_Id);
        }
 
        String Fabricante_Id = entity.getFabricante_Id();
        if (Fabricante_Id != null) {
            stmt.bindString(7, Fabricante_Id);
        }
    }

    @Override
    protected void attachEntity(Articulo_Prohibido_Detalle entity) {
        // The base class registers the entity first, and then the session is handed over so
        // relation getters and the active operations can run.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the row, 0 for plain selects; the key is
        // the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Articulo_Prohibido_Detalle readEntity(Cursor cursor, int offset) {
        // With offset 0, column 4 becomes Proveedor_Id; the argument order must match the
        // Properties ordinals.
        Articulo_Prohibido_Detalle entity = new Articulo_Prohibido_Detalle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Prohibido_Detalle_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Prohibido_Cabecera_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Formato_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Articulo_Agrupacion_Id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Proveedor_Id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Articulo_Tipo_Id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // Fabricante_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Articulo_Prohibido_Detalle entity, int offset) {
        // Refills an existing instance in place, as refresh needs; the entity's cached related
        // objects are not touched.
        entity.setArticulo_Prohibido_Detalle_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Prohibido_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArticulo_Agrupacion_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProveedor_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArticulo_Tipo_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFabricante_Id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Articulo_Prohibido_Detalle entity, long rowId) {
        // The key is the caller-supplied text id, so the SQLite rowId is not used for it.
        return entity.getArticulo_Prohibido_Detalle_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Articulo_Prohibido_Detalle entity) {
        if(entity != null) {
            return entity.getArticulo_Prohibido_Detalle_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the base class refill existing entities, which the in-place readEntity above
        // serves.
        return true;
    }
    

    /** Internal query to resolve the "Articulo_Prohibido_Cabecera_Articulo_Prohibido_Detalles" to-many relationship of Articulo_Prohibido_Cabecera. */
    public List<Articulo_Prohibido_Detalle> _queryArticulo_Prohibido_Cabecera_Articulo_Prohibido_Detalles(String Articulo_Prohibido_Cabecera_Id) {
        // The shared template query is built once under the DAO lock.
        synchronized (this) {
            if (articulo_Prohibido_Cabecera_Articulo_Prohibido_DetallesQuery == null) {
                QueryBuilder<Articulo_Prohibido_Detalle> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real id is set per call below.
                queryBuilder.where(Properties.Articulo_Prohibido_Cabecera_Id.eq(null));
                articulo_Prohibido_Cabecera_Articulo_Prohibido_DetallesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads using the template.
        Query<Articulo_Prohibido_Detalle> query = articulo_Prohibido_Cabecera_Articulo_Prohibido_DetallesQuery.forCurrentThread();
        query.setParameter(0, Articulo_Prohibido_Cabecera_Id);
        // Returns every detail whose Articulo_Prohibido_Cabecera_Id equals the given id; a null id
        // never matches under SQL equality, giving an empty list.
        return query.list();
    }
    private Query<Articulo_Prohibido_Detalle> articulo_Prohibido_Cabecera_Articulo_Prohibido_DetallesQuery;

    /**
     * Built lazily from the related DAOs' column lists and then reused.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The select list is this table, then T0 to T4; loadCurrentDeep walks each row in
            // exactly this order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getArticulo_Prohibido_CabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getArticuloAgrupacionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getProveedorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getFabricanteDao().getAllColumns());
            // LEFT JOINs keep detail rows whose references are null or have no match, with those
            // related columns returned as NULL.
            builder.append(" FROM articulos_prohibidos_detalles T");
            builder.append(" LEFT JOIN articulos_prohibidos_cabecera T0 ON T.\"Articulo_Prohibido_Cabecera_Id\"=T0.\"Articulo_Prohibido_Cabecera_Id\"");
            builder.append(" LEFT JOIN articulo_formato T1 ON T.\"Articulo_Formato_Id\"=T1.\"Articulo_Formato_Id\"");
            builder.append(" LEFT JOIN articulo_agrupacion T2 ON T.\"Articulo_Agrupacion_Id\"=T2.\"Articulo_Agrupacion_Id\"");
            builder.append(" LEFT JOIN proveedor T3 ON T.\"Proveedor_Id\"=T3.\"Proveedor_Id\"");
            builder.append(" LEFT JOIN fabricante T4 ON T.\"Fabricante_Id\"=T4.\"Fabricante_Id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Articulo_Prohibido_Detalle loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock tells the base class whether it must take the identity-scope lock itself.
        Articulo_Prohibido_Detalle entity = loadCurrent(cursor, 0, lock);
        // Each related block starts right after the previous one: the 7 detail columns put the
        // header at 7, and a 5-column header would put the format at 12.
        int offset = getAllColumns().length;

        Articulo_Prohibido_Cabecera articulo_Prohibido_Cabecera = loadCurrentOther(daoSession.getArticulo_Prohibido_CabeceraDao(), cursor, offset);
        // The object setter also copies the related object's key into the foreign key and marks it
        // resolved.
        entity.setArticulo_Prohibido_Cabecera(articulo_Prohibido_Cabecera);
        offset += daoSession.getArticulo_Prohibido_CabeceraDao().getAllColumns().length;

        ArticuloFormato articuloFormato = loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset);
        entity.setArticuloFormato(articuloFormato);
        offset += daoSession.getArticuloFormatoDao().getAllColumns().length;

        ArticuloAgrupacion articuloAgrupacion = loadCurrentOther(daoSession.getArticuloAgrupacionDao(), cursor, offset);
        entity.setArticuloAgrupacion(articuloAgrupacion);
        offset += daoSession.getArticuloAgrupacionDao().getAllColumns().length;

        Proveedor proveedor = loadCurrentOther(daoSession.getProveedorDao(), cursor, offset);
        entity.setProveedor(proveedor);
        offset += daoSession.getProveedorDao().getAllColumns().length;

        Fabricante fabricante = loadCurrentOther(daoSession.getFabricanteDao(), cursor, offset);
        entity.setFabricante(fabricante);

        return entity;    
    }
    
    public Articulo_Prohibido_Detalle loadDeep(String key) {
        // Deep loading by key needs a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the primary key equality on alias T with a placeholder that keyArray fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is sent as text and matched against the TEXT primary key as it is.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row for the key is reported with the count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because, unlike the batch loader, this path does not already hold the
            // identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Articulo_Prohibido_Detalle objects. */
    public List<Articulo_Prohibido_Detalle> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor skips the loop and returns an
        // empty list.
        int count = cursor.getCount();
        List<Articulo_Prohibido_Detalle> list = new ArrayList<Articulo_Prohibido_Detalle>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries,
            // which is why each row is loaded with lock false.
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
                    // Runs even when reading a row throws, so the scope is never left locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Articulo_Prohibido_Detalle> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed after reading, whether or not reading succeeds.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Articulo_Prohibido_Detalle> queryDeep(String where, String... selectionArg) {
        // where is appended right after the joins, so it must begin with a keyword such as WHERE
        // and may use aliases T and T0 to T4; selectionArg fills its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
