/*
 * Maps ArticuloFicha objects to the articulo_ficha table through greenDAO's AbstractDao.
 * bindValues writes the client id, formato id, priority and target quantity into slots 1 to 4, and
 * readEntity reads columns offset to offset + 3 in the same order. With no primary key, the DAO
 * uses Void keys and its key hooks return null. _queryCliente_Articulos_Ficha lists one client's
 * rows through a query that is built once and then copied for each thread. attachEntity gives each
 * entity this DAO's session for its getArticuloFormato lookup.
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
 * DAO for table "articulo_ficha".
*/
public class ArticuloFichaDao extends AbstractDao<ArticuloFicha, Void> {

    public static final String TABLENAME = "articulo_ficha";

    /**
     * Properties of entity ArticuloFicha.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 set the cursor positions that readEntity reads and, plus one, the
         * statement slots that bindValues fills.
         */
        public final static Property Cliente_Id = new Property(0, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Articulo_Formato_Id = new Property(1, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Prioridad = new Property(2, int.class, "Prioridad", false, "Prioridad");
        public final static Property Cantidad_Objetivo = new Property(3, double.class, "Cantidad_Objetivo", false, "Cantidad_Objetivo");
    };

    private DaoSession daoSession;

    /**
     * The shared query behind _queryCliente_Articulos_Ficha; it stays null until that method is
     * first called.
     */
    private Query<ArticuloFicha> cliente_Articulos_FichaQuery;

    public ArticuloFichaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only this constructor keeps the session; entities attached through a DAO made with the other
     * constructor get a null session, and their getArticuloFormato throws.
     */
    public ArticuloFichaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Prioridad and Cantidad_Objetivo are NOT NULL to match the entity's int and double. There
        // is no key, so one client can hold the same formato several times.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_ficha\" (" + //
                "\"Cliente_Id\" TEXT," + // 0: Cliente_Id
                "\"Articulo_Formato_Id\" TEXT," + // 1: Articulo_Formato_Id
                "\"Prioridad\" INTEGER NOT NULL ," + // 2: Prioridad
                "\"Cantidad_Objetivo\" REAL NOT NULL );"); // 3: Cantidad_Objetivo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_ficha\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloFicha entity) {
        stmt.clearBindings();
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(1, Cliente_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(2, Articulo_Formato_Id);
        }
        // The int priority is widened to long for bindLong. Both numbers are always bound, unlike
        // the ids, which stay NULL when they are null.
        stmt.bindLong(3, entity.getPrioridad());
        stmt.bindDouble(4, entity.getCantidad_Objetivo());
    }

    @Override
    protected void attachEntity(ArticuloFicha entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ArticuloFicha readEntity(Cursor cursor, int offset) {
        // Only the text columns are checked for null; getInt and getDouble read the numeric
        // columns directly.
        ArticuloFicha entity = new ArticuloFicha( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cliente_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Formato_Id
            cursor.getInt(offset + 2), // Prioridad
            cursor.getDouble(offset + 3) // Cantidad_Objetivo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloFicha entity, int offset) {
        entity.setCliente_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrioridad(cursor.getInt(offset + 2));
        entity.setCantidad_Objetivo(cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ArticuloFicha entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ArticuloFicha entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Articulos_Ficha" to-many relationship of Cliente. */
    public List<ArticuloFicha> _queryCliente_Articulos_Ficha(String Cliente_Id) {
        // The null check under this DAO's lock means only one query is built. forCurrentThread
        // then gives each thread its own instance, and setParameter(0, ...) swaps the eq(null)
        // placeholder for the client id, so id "C7" returns every row whose Cliente_Id is 'C7'.
        synchronized (this) {
            if (cliente_Articulos_FichaQuery == null) {
                QueryBuilder<ArticuloFicha> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_Articulos_FichaQuery = queryBuilder.build();
            }
        }
        Query<ArticuloFicha> query = cliente_Articulos_FichaQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        return query.list();
    }

}
