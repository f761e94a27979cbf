/*
 * Maps ClienteAgrupacionCliente objects to the keyless two-column cliente_agrupacion_cliente
 * table. createTable and dropTable issue the schema SQL. bindValues writes an entity into a
 * statement by column position, and both readEntity forms read it back from a cursor at the same
 * positions. Every key method returns null because the table has no primary key.
 * _queryClienteAgrupacion_Clientes builds and caches one parameterised query, which
 * ClienteAgrupacion.getClientes uses to list the rows of one group.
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
 * DAO for table "cliente_agrupacion_cliente".
*/
public class ClienteAgrupacionClienteDao extends AbstractDao<ClienteAgrupacionCliente, Void> {

    /**
     * Unquoted table name, matching the quoted name used in the SQL below.
     */
    public static final String TABLENAME = "cliente_agrupacion_cliente";

    /**
     * Properties of entity ClienteAgrupacionCliente.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 and bind index 1. The false flag marks that this
         * column is not a primary key.
         */
        public final static Property Cliente_Agrupacion_Id = new Property(0, String.class, "Cliente_Agrupacion_Id", false, "Cliente_Agrupacion_Id");
        public final static Property Cliente_Id = new Property(1, String.class, "Cliente_Id", false, "Cliente_Id");
    };

    /**
     * Passed to each entity in attachEntity so loaded rows carry a session; null when the
     * one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryClienteAgrupacion_Clientes and reused afterwards.
     */
    private Query<ClienteAgrupacionCliente> clienteAgrupacion_ClientesQuery;

    public ClienteAgrupacionClienteDao(DaoConfig config) {
        super(config);
    }
    
    public ClienteAgrupacionClienteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "cliente_agrupacion_cliente" (...), so running it against an existing table is not an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"cliente_agrupacion_cliente\" (" + //
                "\"Cliente_Agrupacion_Id\" TEXT," + // 0: Cliente_Agrupacion_Id
                "\"Cliente_Id\" TEXT);"); // 1: Cliente_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cliente_agrupacion_cliente\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClienteAgrupacionCliente entity) {
        // The statement is reused from row to row. Because null fields are skipped below, clearing
        // first makes them store NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String Cliente_Agrupacion_Id = entity.getCliente_Agrupacion_Id();
        if (Cliente_Agrupacion_Id != null) {
            // Bind indexes start at 1, one past the property ordinal.
            stmt.bindString(1, Cliente_Agrupacion_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(2, Cliente_Id);
        }
    }

    @Override
    protected void attachEntity(ClienteAgrupacionCliente entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and every row yields null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ClienteAgrupacionCliente readEntity(Cursor cursor, int offset) {
        // Cursor column offset + 0 is Cliente_Agrupacion_Id and offset + 1 is Cliente_Id. SQL NULL
        // is turned into Java null instead of being read with getString.
        ClienteAgrupacionCliente entity = new ClienteAgrupacionCliente( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cliente_Agrupacion_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Cliente_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClienteAgrupacionCliente entity, int offset) {
        entity.setCliente_Agrupacion_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ClienteAgrupacionCliente entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ClienteAgrupacionCliente entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Clientes" to-many relationship of ClienteAgrupacion. */
    public List<ClienteAgrupacionCliente> _queryClienteAgrupacion_Clientes(String Cliente_Agrupacion_Id) {
        // The lock makes sure only one Query is built when several threads make their first call
        // at the same time.
        synchronized (this) {
            if (clienteAgrupacion_ClientesQuery == null) {
                QueryBuilder<ClienteAgrupacionCliente> queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder; the real value is set as parameter 0 on
                // each call.
                queryBuilder.where(Properties.Cliente_Agrupacion_Id.eq(null));
                clienteAgrupacion_ClientesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so setting the parameter here
        // does not disturb other threads sharing the cached query.
        Query<ClienteAgrupacionCliente> query = clienteAgrupacion_ClientesQuery.forCurrentThread();
        query.setParameter(0, Cliente_Agrupacion_Id);
        // Returns the rows carrying that group id, or an empty list when none match.
        return query.list();
    }

}
