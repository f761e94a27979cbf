/*
 * Maps PedidoDetalleTasa objects to rows of the pedido_detalle_tasa SQLite table through
 * greenDAO's AbstractDao, keyed by a text id. Besides the usual schema, binding and cursor-reading
 * methods, it serves the to-many relation from PedidoDetalle:
 * _queryPedidoDetalle_Pedido_Detalle_Tasas returns every row whose Pedido_Detalle_Id matches. That
 * query is built once, cached in a field and reused, with each thread getting its own copy. The
 * Properties ordinals, column order, bind indexes and cursor offsets must stay aligned.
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
 * DAO for table "pedido_detalle_tasa".
*/
public class PedidoDetalleTasaDao extends AbstractDao<PedidoDetalleTasa, String> {

    public static final String TABLENAME = "pedido_detalle_tasa";

    /**
     * Properties of entity PedidoDetalleTasa.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor offsets used by readEntity, and each bind index is the
         * ordinal plus one. Pedido_Detalle_Id is the column the relation query filters on.
         */
        public final static Property Pedido_Detalle_Tasa_Id = new Property(0, String.class, "Pedido_Detalle_Tasa_Id", true, "Pedido_Detalle_Tasa_Id");
        public final static Property Pedido_Detalle_Id = new Property(1, String.class, "Pedido_Detalle_Id", false, "Pedido_Detalle_Id");
        public final static Property Articulo_SIG_Id = new Property(2, String.class, "Articulo_SIG_Id", false, "Articulo_SIG_Id");
        public final static Property Valor = new Property(3, double.class, "Valor", false, "Valor");
    };

    private DaoSession daoSession;

    /**
     * Built lazily on the first relation lookup and reused afterwards. It is created under this
     * DAO's monitor.
     */
    private Query<PedidoDetalleTasa> pedidoDetalle_Pedido_Detalle_TasasQuery;

    public PedidoDetalleTasaDao(DaoConfig config) {
        super(config);
    }
    
    public PedidoDetalleTasaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"pedido_detalle_tasa\" (" + //
                "\"Pedido_Detalle_Tasa_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Pedido_Detalle_Tasa_Id
                "\"Pedido_Detalle_Id\" TEXT," + // 1: Pedido_Detalle_Id
                "\"Articulo_SIG_Id\" TEXT," + // 2: Articulo_SIG_Id
                "\"Valor\" REAL NOT NULL );"); // 3: Valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pedido_detalle_tasa\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PedidoDetalleTasa entity) {
        // Clearing first keeps a previous row's values from leaking into this one: a null string
        // field is left unbound and stored as SQL NULL.
        stmt.clearBindings();
 
        String Pedido_Detalle_Tasa_Id = entity.getPedido_Detalle_Tasa_Id();
        if (Pedido_Detalle_Tasa_Id != null) {
            stmt.bindString(1, Pedido_Detalle_Tasa_Id);
        }
 
        String Pedido_Detalle_Id = entity.getPedido_Detalle_Id();
        if (Pedido_Detalle_Id != null) {
            stmt.bindString(2, Pedido_Detalle_Id);
        }
 
        String Articulo_SIG_Id = entity.getArticulo_SIG_Id();
        if (Articulo_SIG_Id != null) {
            stmt.bindString(3, Articulo_SIG_Id);
        }
        // Valor is a primitive double and is always bound, matching the REAL NOT NULL column.
        stmt.bindDouble(4, entity.getValor());
    }

    @Override
    protected void attachEntity(PedidoDetalleTasa entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PedidoDetalleTasa readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull. Valor is read directly because its column
        // is NOT NULL.
        PedidoDetalleTasa entity = new PedidoDetalleTasa( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Pedido_Detalle_Tasa_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Pedido_Detalle_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_SIG_Id
            cursor.getDouble(offset + 3) // Valor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PedidoDetalleTasa entity, int offset) {
        entity.setPedido_Detalle_Tasa_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPedido_Detalle_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_SIG_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValor(cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PedidoDetalleTasa entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId is not used.
        return entity.getPedido_Detalle_Tasa_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PedidoDetalleTasa entity) {
        if(entity != null) {
            return entity.getPedido_Detalle_Tasa_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Pedido_Detalle_Tasas" to-many relationship of PedidoDetalle. */
    public List<PedidoDetalleTasa> _queryPedidoDetalle_Pedido_Detalle_Tasas(String Pedido_Detalle_Id) {
        // Building under the DAO lock means concurrent first calls create the query only once.
        // Afterwards the lock is only used to check the cached query.
        synchronized (this) {
            if (pedidoDetalle_Pedido_Detalle_TasasQuery == null) {
                QueryBuilder<PedidoDetalleTasa> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0. The real Pedido_Detalle_Id is set on each
                // call below.
                queryBuilder.where(Properties.Pedido_Detalle_Id.eq(null));
                pedidoDetalle_Pedido_Detalle_TasasQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter
        // cannot clash with another thread's lookup. For example, id X lists every row whose
        // Pedido_Detalle_Id equals X, in no stated order.
        Query<PedidoDetalleTasa> query = pedidoDetalle_Pedido_Detalle_TasasQuery.forCurrentThread();
        query.setParameter(0, Pedido_Detalle_Id);
        return query.list();
    }

}
