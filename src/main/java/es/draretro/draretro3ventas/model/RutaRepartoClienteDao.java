/*
 * Maps RutaRepartoCliente objects to the ruta_reparto_cliente table through greenDAO's
 * AbstractDao. The table has just two nullable text columns, Ruta_Cabecera_Id and Cliente_Id, and
 * no primary key, so the key type is Void and every key method returns null. Rows are written at
 * statement positions 1 and 2 and read at offset and offset plus 1. The one relation query lists
 * the clients of a route by Ruta_Cabecera_Id.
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
 * DAO for table "ruta_reparto_cliente".
*/
public class RutaRepartoClienteDao extends AbstractDao<RutaRepartoCliente, Void> {

    public static final String TABLENAME = "ruta_reparto_cliente";

    /**
     * Properties of entity RutaRepartoCliente.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The false flag marks that neither property is a primary key.
         */
        public final static Property Ruta_Cabecera_Id = new Property(0, String.class, "Ruta_Cabecera_Id", false, "Ruta_Cabecera_Id");
        public final static Property Cliente_Id = new Property(1, String.class, "Cliente_Id", false, "Cliente_Id");
    };

    private DaoSession daoSession;

    /**
     * Built once by _queryRutaReparto_Detalles and reused by every later call.
     */
    private Query<RutaRepartoCliente> rutaReparto_DetallesQuery;

    public RutaRepartoClienteDao(DaoConfig config) {
        super(config);
    }
    
    public RutaRepartoClienteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or NOT NULL, so rows that repeat the same pair are all
        // kept.
        db.execSQL("CREATE TABLE " + constraint + "\"ruta_reparto_cliente\" (" + //
                "\"Ruta_Cabecera_Id\" TEXT," + // 0: Ruta_Cabecera_Id
                "\"Cliente_Id\" TEXT);"); // 1: Cliente_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ruta_reparto_cliente\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RutaRepartoCliente entity) {
        // A null field skips its bind, so clearing first makes it NULL instead of the previous
        // entity's value on this reused statement.
        stmt.clearBindings();
 
        String Ruta_Cabecera_Id = entity.getRuta_Cabecera_Id();
        if (Ruta_Cabecera_Id != null) {
            stmt.bindString(1, Ruta_Cabecera_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(2, Cliente_Id);
        }
    }

    @Override
    protected void attachEntity(RutaRepartoCliente entity) {
        super.attachEntity(entity);
        // Hands loaded and inserted entities the session this DAO was built with, which is null
        // for the one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RutaRepartoCliente readEntity(Cursor cursor, int offset) {
        // Both columns may be NULL in the cursor and map to Java nulls.
        RutaRepartoCliente entity = new RutaRepartoCliente( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Ruta_Cabecera_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Cliente_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RutaRepartoCliente entity, int offset) {
        entity.setRuta_Cabecera_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RutaRepartoCliente entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RutaRepartoCliente entity) {
        // Every entity yields a null key, since none of its fields is declared as a key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Detalles" to-many relationship of RutaReparto. */
    public List<RutaRepartoCliente> _queryRutaReparto_Detalles(String Ruta_Cabecera_Id) {
        // Guarded by the DAO's monitor so concurrent first calls build the query only once.
        synchronized (this) {
            if (rutaReparto_DetallesQuery == null) {
                QueryBuilder<RutaRepartoCliente> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the route id is bound on each call.
                queryBuilder.where(Properties.Ruta_Cabecera_Id.eq(null));
                rutaReparto_DetallesQuery = queryBuilder.build();
            }
        }
        // The per-thread instance keeps setParameter from affecting other threads using the shared
        // query.
        Query<RutaRepartoCliente> query = rutaReparto_DetallesQuery.forCurrentThread();
        query.setParameter(0, Ruta_Cabecera_Id);
        // For example, passing "R1" lists every row whose Ruta_Cabecera_Id equals "R1", duplicates
        // included.
        return query.list();
    }

}
