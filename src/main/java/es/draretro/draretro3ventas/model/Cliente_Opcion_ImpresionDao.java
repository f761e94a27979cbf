/*
 * Maps Cliente_Opcion_Impresion objects to cliente_opcion_impresion, a four-column text table
 * keyed by Cliente_Opcion_Impresion_Id. bindValues writes the id, Cliente_Id, Clave and Valor to
 * bind indexes 1 to 4. readEntity reads them from cursor offsets 0 to 3, in the same order as
 * Properties and CREATE TABLE. The key methods use the entity's own id.
 * _queryCliente_Cliente_Opcion_Impresion_Cliente builds one query on first use and reuses it to
 * list the rows belonging to one Cliente_Id.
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
 * DAO for table "cliente_opcion_impresion".
*/
public class Cliente_Opcion_ImpresionDao extends AbstractDao<Cliente_Opcion_Impresion, String> {

    public static final String TABLENAME = "cliente_opcion_impresion";

    /**
     * Properties of entity Cliente_Opcion_Impresion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks the primary key. Ordinal 0 matches cursor offset 0 and bind index 1.
         */
        public final static Property Cliente_Opcion_Impresion_Id = new Property(0, String.class, "Cliente_Opcion_Impresion_Id", true, "Cliente_Opcion_Impresion_Id");
        /**
         * The column filtered on by the per-client query below.
         */
        public final static Property Cliente_Id = new Property(1, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Clave = new Property(2, String.class, "Clave", false, "Clave");
        public final static Property Valor = new Property(3, String.class, "Valor", false, "Valor");
    };

    private DaoSession daoSession;

    /**
     * Null until the first call to the per-client query. After that it is reused, with a fresh
     * parameter on each call.
     */
    private Query<Cliente_Opcion_Impresion> cliente_Cliente_Opcion_Impresion_ClienteQuery;

    public Cliente_Opcion_ImpresionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps a session for attachEntity; the one-argument form leaves it null.
     */
    public Cliente_Opcion_ImpresionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRIMARY KEY NOT NULL means each id must be present and unique, so SQLite rejects a plain
        // INSERT of a second row with the same id.
        db.execSQL("CREATE TABLE " + constraint + "\"cliente_opcion_impresion\" (" + //
                "\"Cliente_Opcion_Impresion_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Cliente_Opcion_Impresion_Id
                "\"Cliente_Id\" TEXT," + // 1: Cliente_Id
                "\"Clave\" TEXT," + // 2: Clave
                "\"Valor\" TEXT);"); // 3: Valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cliente_opcion_impresion\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Cliente_Opcion_Impresion entity) {
        // Clearing first keeps a null field from inheriting the previous entity's binding. Skipped
        // fields are stored as NULL.
        stmt.clearBindings();
 
        String Cliente_Opcion_Impresion_Id = entity.getCliente_Opcion_Impresion_Id();
        if (Cliente_Opcion_Impresion_Id != null) {
            // The bind index is the ordinal plus one: the id, at ordinal 0, goes to index 1.
            stmt.bindString(1, Cliente_Opcion_Impresion_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(2, Cliente_Id);
        }
 
        String Clave = entity.getClave();
        if (Clave != null) {
            stmt.bindString(3, Clave);
        }
 
        String Valor = entity.getValor();
        if (Valor != null) {
            stmt.bindString(4, Valor);
        }
    }

    @Override
    protected void attachEntity(Cliente_Opcion_Impresion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. It is read relative to offset so the
        // entity can sit inside a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Cliente_Opcion_Impresion readEntity(Cursor cursor, int offset) {
        // For example, a row ("X", "C", NULL, "1") yields Clave null and Valor "1".
        Cliente_Opcion_Impresion entity = new Cliente_Opcion_Impresion( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cliente_Opcion_Impresion_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cliente_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Clave
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Valor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cliente_Opcion_Impresion entity, int offset) {
        // Overwrites all four fields of an existing instance, including its id, from the same
        // offsets.
        entity.setCliente_Opcion_Impresion_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClave(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Cliente_Opcion_Impresion entity, long rowId) {
        // The key is the caller-supplied text id, so the SQLite row id is not used.
        return entity.getCliente_Opcion_Impresion_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Cliente_Opcion_Impresion entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getCliente_Opcion_Impresion_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Cliente_Opcion_Impresion_Cliente" to-many relationship of Cliente. */
    public List<Cliente_Opcion_Impresion> _queryCliente_Cliente_Opcion_Impresion_Cliente(String Cliente_Id) {
        // The lock stops two threads calling this together from each building their own Query.
        synchronized (this) {
            if (cliente_Cliente_Opcion_Impresion_ClienteQuery == null) {
                QueryBuilder<Cliente_Opcion_Impresion> queryBuilder = queryBuilder();
                // eq(null) only holds the place of parameter 0, which is filled in on each call
                // below.
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_Cliente_Opcion_Impresion_ClienteQuery = queryBuilder.build();
            }
        }
        // Takes a per-thread copy of the cached query, so the parameter set next only affects this
        // thread.
        Query<Cliente_Opcion_Impresion> query = cliente_Cliente_Opcion_Impresion_ClienteQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        // Returns every row with that Cliente_Id, or an empty list when none match.
        return query.list();
    }

}
