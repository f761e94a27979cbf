/*
 * Maps ArticuloProveedor link rows, each pairing an Articulo_Formato_Id with a Proveedor_Id, to
 * the articulo_proveedor table, which has no primary key. Because the key type is Void, each key
 * method returns null, so rows are written and read but never identified by key through this DAO.
 * _queryArticuloFormato_Proveedores serves the to-many relation from an ArticuloFormato, using a
 * query built once and handed to each thread as its own copy.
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
 * DAO for table "articulo_proveedor".
*/
public class ArticuloProveedorDao extends AbstractDao<ArticuloProveedor, Void> {

    public static final String TABLENAME = "articulo_proveedor";

    /**
     * Properties of entity ArticuloProveedor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Neither property is flagged as a primary key; the ordinals are the cursor offsets used
         * in readEntity.
         */
        public final static Property Articulo_Formato_Id = new Property(0, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Proveedor_Id = new Property(1, String.class, "Proveedor_Id", false, "Proveedor_Id");
    };

    /**
     * Passed to every attached entity; null when the single-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Cached query for the Proveedores relation, created on first use under this DAO's monitor and
     * then reused.
     */
    private Query<ArticuloProveedor> articuloFormato_ProveedoresQuery;

    public ArticuloProveedorDao(DaoConfig config) {
        super(config);
    }
    
    public ArticuloProveedorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are plain nullable TEXT with no key or uniqueness constraint, so the same
        // pair can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_proveedor\" (" + //
                "\"Articulo_Formato_Id\" TEXT," + // 0: Articulo_Formato_Id
                "\"Proveedor_Id\" TEXT);"); // 1: Proveedor_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_proveedor\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloProveedor entity) {
        // Clearing matters because the bindings below are conditional; a null id left unbound then
        // goes in as NULL rather than a stale value.
        stmt.clearBindings();
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(1, Articulo_Formato_Id);
        }
 
        String Proveedor_Id = entity.getProveedor_Id();
        if (Proveedor_Id != null) {
            stmt.bindString(2, Proveedor_Id);
        }
    }

    @Override
    protected void attachEntity(ArticuloProveedor entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, nothing is read and the key is null whatever the offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ArticuloProveedor readEntity(Cursor cursor, int offset) {
        // Both columns may be NULL, and each is mapped to a null String in that case.
        ArticuloProveedor entity = new ArticuloProveedor( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Formato_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Proveedor_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloProveedor entity, int offset) {
        // Replaces both fields of an existing instance from the same two offsets.
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProveedor_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ArticuloProveedor entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ArticuloProveedor entity) {
        // Null for every entity, so no row can be addressed by key through this method.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Proveedores" to-many relationship of ArticuloFormato. */
    public List<ArticuloProveedor> _queryArticuloFormato_Proveedores(String Articulo_Formato_Id) {
        // Only the creation of the shared query is locked; the eq(null) placeholder at index 0 is
        // filled per call below.
        synchronized (this) {
            if (articuloFormato_ProveedoresQuery == null) {
                QueryBuilder<ArticuloProveedor> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Articulo_Formato_Id.eq(null));
                articuloFormato_ProveedoresQuery = queryBuilder.build();
            }
        }
        // The per-thread copy takes the formato id, and list returns every matching link row,
        // duplicates included.
        Query<ArticuloProveedor> query = articuloFormato_ProveedoresQuery.forCurrentThread();
        query.setParameter(0, Articulo_Formato_Id);
        return query.list();
    }

}
