/*
 * Maps rows of the clientes_condiciones_venta_articulos_incluidos table, which has two nullable
 * TEXT columns and no primary key, to and from ClientesCondicionesVenta_ArticulosIncluidos
 * entities for greenDAO's AbstractDao. The base class calls bindValues to write an entity into an
 * insert or update statement, and calls the readEntity methods to build or refill one from a
 * cursor row. The key methods return null because the key type is Void. attachEntity hands the
 * shared DaoSession to each entity it tracks. Two to-many lookup methods each filter the table on
 * one column, build their query once, and reuse it on every thread through per-thread copies.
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
 * DAO for table "clientes_condiciones_venta_articulos_incluidos".
*/
public class ClientesCondicionesVenta_ArticulosIncluidosDao extends AbstractDao<ClientesCondicionesVenta_ArticulosIncluidos, Void> {

    /**
     * The same table name is written out as a literal in createTable and dropTable, so renaming it
     * means changing all three places together.
     */
    public static final String TABLENAME = "clientes_condiciones_venta_articulos_incluidos";

    /**
     * Properties of entity ClientesCondicionesVenta_ArticulosIncluidos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the column positions readEntity adds to the cursor offset; adding
         * one gives the bind positions used in bindValues. The false flag marks neither column as
         * a primary key.
         */
        public final static Property Articulo_Formato_Id = new Property(0, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Cliente_Condiciones_Venta_Id = new Property(1, String.class, "Cliente_Condiciones_Venta_Id", false, "Cliente_Condiciones_Venta_Id");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes a null session to entities.
     */
    private DaoSession daoSession;

    /**
     * Shared query templates for the two relationship lookups; each is null until its method first
     * runs, and it is built under synchronized(this).
     */
    private Query<ClientesCondicionesVenta_ArticulosIncluidos> articuloFormato_ClientesCondicionesVenta_ArticulosQuery;
    private Query<ClientesCondicionesVenta_ArticulosIncluidos> clienteCondicionVenta_ClientesCondicionesVenta_CondicionesQuery;

    public ClientesCondicionesVenta_ArticulosIncluidosDao(DaoConfig config) {
        super(config);
    }
    
    public ClientesCondicionesVenta_ArticulosIncluidosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the SQL reads CREATE TABLE IF NOT EXISTS, so running it against
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"clientes_condiciones_venta_articulos_incluidos\" (" + //
                "\"Articulo_Formato_Id\" TEXT," + // 0: Articulo_Formato_Id
                "\"Cliente_Condiciones_Venta_Id\" TEXT);"); // 1: Cliente_Condiciones_Venta_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, dropping a table that is already gone is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"clientes_condiciones_venta_articulos_incluidos\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClientesCondicionesVenta_ArticulosIncluidos entity) {
        // The statement is reused between entities, so old values are cleared first; a null field
        // is then left unbound and is stored as SQL NULL.
        stmt.clearBindings();
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            // Bind positions are 1-based, so column 0 binds at position 1 and column 1 at position
            // 2.
            stmt.bindString(1, Articulo_Formato_Id);
        }
 
        String Cliente_Condiciones_Venta_Id = entity.getCliente_Condiciones_Venta_Id();
        if (Cliente_Condiciones_Venta_Id != null) {
            stmt.bindString(2, Cliente_Condiciones_Venta_Id);
        }
    }

    @Override
    protected void attachEntity(ClientesCondicionesVenta_ArticulosIncluidos entity) {
        super.attachEntity(entity);
        // Gives the entity the DAO's session so it can resolve relations once it is tracked.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is never a key to read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ClientesCondicionesVenta_ArticulosIncluidos readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 3, the two ids come
        // from columns 3 and 4. A NULL column becomes a null field.
        ClientesCondicionesVenta_ArticulosIncluidos entity = new ClientesCondicionesVenta_ArticulosIncluidos( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Formato_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Cliente_Condiciones_Venta_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClientesCondicionesVenta_ArticulosIncluidos entity, int offset) {
        // Refills an existing instance in place, reading the same columns in the same order as the
        // constructor path.
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Condiciones_Venta_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ClientesCondicionesVenta_ArticulosIncluidos entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ClientesCondicionesVenta_ArticulosIncluidos entity) {
        // Entities of this table have no key, so the base class has nothing to identify them by.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities can be refreshed in place with the second readEntity
        // overload.
        return true;
    }
    
    /** Internal query to resolve the "ClientesCondicionesVenta_Articulos" to-many relationship of ArticuloFormato. */
    public List<ClientesCondicionesVenta_ArticulosIncluidos> _queryArticuloFormato_ClientesCondicionesVenta_Articulos(String Articulo_Formato_Id) {
        // The check and build happen under this DAO's lock, so concurrent first calls build only
        // one shared template.
        synchronized (this) {
            if (articuloFormato_ClientesCondicionesVenta_ArticulosQuery == null) {
                QueryBuilder<ClientesCondicionesVenta_ArticulosIncluidos> queryBuilder = queryBuilder();
                // eq(null) creates parameter 0 as a placeholder; each call replaces it through
                // setParameter.
                queryBuilder.where(Properties.Articulo_Formato_Id.eq(null));
                articuloFormato_ClientesCondicionesVenta_ArticulosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting its parameter
        // does not disturb other threads that use the same template.
        Query<ClientesCondicionesVenta_ArticulosIncluidos> query = articuloFormato_ClientesCondicionesVenta_ArticulosQuery.forCurrentThread();
        query.setParameter(0, Articulo_Formato_Id);
        // Returns every row whose Articulo_Formato_Id equals the argument, or an empty list when
        // none match.
        return query.list();
    }

    /** Internal query to resolve the "ClientesCondicionesVenta_Condiciones" to-many relationship of ClienteCondicionVenta. */
    public List<ClientesCondicionesVenta_ArticulosIncluidos> _queryClienteCondicionVenta_ClientesCondicionesVenta_Condiciones(String Cliente_Condiciones_Venta_Id) {
        // Same lazy, lock-guarded build as the Articulo_Formato_Id lookup, but for its own
        // template field.
        synchronized (this) {
            if (clienteCondicionVenta_ClientesCondicionesVenta_CondicionesQuery == null) {
                QueryBuilder<ClientesCondicionesVenta_ArticulosIncluidos> queryBuilder = queryBuilder();
                // Placeholder parameter 0 on Cliente_Condiciones_Venta_Id; it is filled per call
                // below.
                queryBuilder.where(Properties.Cliente_Condiciones_Venta_Id.eq(null));
                clienteCondicionVenta_ClientesCondicionesVenta_CondicionesQuery = queryBuilder.build();
            }
        }
        Query<ClientesCondicionesVenta_ArticulosIncluidos> query = clienteCondicionVenta_ClientesCondicionesVenta_CondicionesQuery.forCurrentThread();
        query.setParameter(0, Cliente_Condiciones_Venta_Id);
        // Returns every row whose Cliente_Condiciones_Venta_Id equals the argument, or an empty
        // list when none match.
        return query.list();
    }

}
