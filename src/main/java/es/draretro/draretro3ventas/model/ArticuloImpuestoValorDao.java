/*
 * Maps ArticuloImpuestoValor entities to the articulo_impuesto_valor table with a text primary
 * key. FechaDesde is stored as an INTEGER of epoch milliseconds and Valor as a NOT NULL REAL.
 * Schema helpers, bind and read methods share one column order, which the Properties ordinals
 * mirror. The class also serves the to-many lookup from an ArticuloImpuesto to its values:
 * _queryArticuloImpuesto_Valores builds a filtered query once, caches it in a field shared by all
 * callers, and gives each thread its own copy with the foreign key filled in.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "articulo_impuesto_valor".
*/
public class ArticuloImpuestoValorDao extends AbstractDao<ArticuloImpuestoValor, String> {

    public static final String TABLENAME = "articulo_impuesto_valor";

    /**
     * Properties of entity ArticuloImpuestoValor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; the ordinals double as cursor offsets, so Valor at 3 is
         * read at offset+3 and bound at index 4.
         */
        public final static Property Articulo_Impuesto_Valor_Id = new Property(0, String.class, "Articulo_Impuesto_Valor_Id", true, "Articulo_Impuesto_Valor_Id");
        public final static Property Articulo_Impuesto_Id = new Property(1, String.class, "Articulo_Impuesto_Id", false, "Articulo_Impuesto_Id");
        public final static Property FechaDesde = new Property(2, java.util.Date.class, "FechaDesde", false, "FechaDesde");
        public final static Property Valor = new Property(3, double.class, "Valor", false, "Valor");
    };

    private DaoSession daoSession;

    /**
     * Built on the first relation lookup and reused afterwards; it is created under this DAO's
     * monitor.
     */
    private Query<ArticuloImpuestoValor> articuloImpuesto_ValoresQuery;

    public ArticuloImpuestoValorDao(DaoConfig config) {
        super(config);
    }
    
    public ArticuloImpuestoValorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Articulo_Impuesto_Id declares no REFERENCES constraint, so SQLite does not check that it
        // names an existing articulo_impuesto row.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_impuesto_valor\" (" + //
                "\"Articulo_Impuesto_Valor_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Articulo_Impuesto_Valor_Id
                "\"Articulo_Impuesto_Id\" TEXT," + // 1: Articulo_Impuesto_Id
                "\"FechaDesde\" INTEGER," + // 2: FechaDesde
                "\"Valor\" REAL NOT NULL );"); // 3: Valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_impuesto_valor\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloImpuestoValor entity) {
        // Null fields below are left unbound, so wiping the previous entity's bindings is what
        // makes them store as NULL on this reused statement.
        stmt.clearBindings();
 
        String Articulo_Impuesto_Valor_Id = entity.getArticulo_Impuesto_Valor_Id();
        if (Articulo_Impuesto_Valor_Id != null) {
            stmt.bindString(1, Articulo_Impuesto_Valor_Id);
        }
 
        String Articulo_Impuesto_Id = entity.getArticulo_Impuesto_Id();
        if (Articulo_Impuesto_Id != null) {
            stmt.bindString(2, Articulo_Impuesto_Id);
        }
 
        java.util.Date FechaDesde = entity.getFechaDesde();
        if (FechaDesde != null) {
            // Dates are stored as their millisecond count: a Date 1500 ms after the epoch is
            // written as 1500, and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(3, FechaDesde.getTime());
        }
        // Valor is a primitive double behind a NOT NULL column, so it is always bound.
        stmt.bindDouble(4, entity.getValor());
    }

    @Override
    protected void attachEntity(ArticuloImpuestoValor entity) {
        super.attachEntity(entity);
        // Gives each attached entity the session that getArticuloImpuesto needs, or null if this
        // DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's segment of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ArticuloImpuestoValor readEntity(Cursor cursor, int offset) {
        // A NULL FechaDesde column yields a null Date, while Valor is read directly because its
        // column is NOT NULL.
        ArticuloImpuestoValor entity = new ArticuloImpuestoValor( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Impuesto_Valor_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Impuesto_Id
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // FechaDesde
            cursor.getDouble(offset + 3) // Valor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloImpuestoValor entity, int offset) {
        // Refills an existing instance from the same offsets, replacing all four fields.
        entity.setArticulo_Impuesto_Valor_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Impuesto_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFechaDesde(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setValor(cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ArticuloImpuestoValor entity, long rowId) {
        // The id is set by the caller, so the rowId SQLite reports after insert is not used.
        return entity.getArticulo_Impuesto_Valor_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ArticuloImpuestoValor entity) {
        // Null-tolerant: a null entity yields a null key.
        if(entity != null) {
            return entity.getArticulo_Impuesto_Valor_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Valores" to-many relationship of ArticuloImpuesto. */
    public List<ArticuloImpuestoValor> _queryArticuloImpuesto_Valores(String Articulo_Impuesto_Id) {
        // The lock covers only building the shared query; eq(null) leaves a placeholder at
        // parameter index 0 that each call fills in.
        synchronized (this) {
            if (articuloImpuesto_ValoresQuery == null) {
                QueryBuilder<ArticuloImpuestoValor> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Articulo_Impuesto_Id.eq(null));
                articuloImpuesto_ValoresQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting the parameter here
        // does not disturb other threads. Called with "X1", it lists every row whose
        // Articulo_Impuesto_Id equals "X1".
        Query<ArticuloImpuestoValor> query = articuloImpuesto_ValoresQuery.forCurrentThread();
        query.setParameter(0, Articulo_Impuesto_Id);
        return query.list();
    }

}
