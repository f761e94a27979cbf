/*
 * Converts CampanaUniversoAplicable objects to and from the campana_universo_aplicable table
 * through greenDAO's AbstractDao, keyed by the String Campana_Universo_Aplicable_Id. bindValues
 * writes the six columns into a statement, readKey and readEntity read them back from a cursor at
 * an offset, and attachEntity gives each entity the session. getKey and updateKeyAfterInsert both
 * return the entity's own id, so the key comes from the caller and not from SQLite. The relation
 * query lists the rows for one condition-header id; the template is built once under a lock and
 * bound per thread.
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
 * DAO for table "campana_universo_aplicable".
*/
public class CampanaUniversoAplicableDao extends AbstractDao<CampanaUniversoAplicable, String> {

    public static final String TABLENAME = "campana_universo_aplicable";

    /**
     * Properties of entity CampanaUniversoAplicable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property marked as primary key (fourth argument true); readKey reads it from
         * offset + 0.
         */
        public final static Property Campana_Universo_Aplicable_Id = new Property(0, String.class, "Campana_Universo_Aplicable_Id", true, "Campana_Universo_Aplicable_Id");
        public final static Property Campana_Tabla_Condicion_Cabecera_Id = new Property(1, String.class, "Campana_Tabla_Condicion_Cabecera_Id", false, "Campana_Tabla_Condicion_Cabecera_Id");
        public final static Property Cliente_Id = new Property(2, String.class, "Cliente_Id", false, "Cliente_Id");
        /**
         * A Java boolean stored as an INTEGER column; bindValues and readEntity convert it in each
         * direction.
         */
        public final static Property TodosClientes = new Property(3, boolean.class, "TodosClientes", false, "TodosClientes");
        public final static Property Secuencia_Calculo = new Property(4, int.class, "Secuencia_Calculo", false, "Secuencia_Calculo");
        public final static Property Cliente_Excluir_Id = new Property(5, String.class, "Cliente_Excluir_Id", false, "Cliente_Excluir_Id");
    };

    /**
     * Passed to entities in attachEntity; null if the one-argument constructor was used.
     */
    private DaoSession daoSession;

    /**
     * Template for the Universos relation query, created on first use inside a synchronized block.
     */
    private Query<CampanaUniversoAplicable> campanaTablaCondicionCabecera_UniversosQuery;

    public CampanaUniversoAplicableDao(DaoConfig config) {
        super(config);
    }
    
    public CampanaUniversoAplicableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"campana_universo_aplicable\" (" + //
                "\"Campana_Universo_Aplicable_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Campana_Universo_Aplicable_Id
                "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT," + // 1: Campana_Tabla_Condicion_Cabecera_Id
                "\"Cliente_Id\" TEXT," + // 2: Cliente_Id
                "\"TodosClientes\" INTEGER NOT NULL ," + // 3: TodosClientes
                "\"Secuencia_Calculo\" INTEGER NOT NULL ," + // 4: Secuencia_Calculo
                "\"Cliente_Excluir_Id\" TEXT);"); // 5: Cliente_Excluir_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campana_universo_aplicable\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CampanaUniversoAplicable entity) {
        // Clears earlier values, so any text field skipped below because it is null is written as
        // NULL.
        stmt.clearBindings();
 
        String Campana_Universo_Aplicable_Id = entity.getCampana_Universo_Aplicable_Id();
        if (Campana_Universo_Aplicable_Id != null) {
            // If the id is null it is left unbound, and an insert then fails the NOT NULL
            // constraint on the key column.
            stmt.bindString(1, Campana_Universo_Aplicable_Id);
        }
 
        String Campana_Tabla_Condicion_Cabecera_Id = entity.getCampana_Tabla_Condicion_Cabecera_Id();
        if (Campana_Tabla_Condicion_Cabecera_Id != null) {
            stmt.bindString(2, Campana_Tabla_Condicion_Cabecera_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(3, Cliente_Id);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(4, entity.getTodosClientes() ? 1l: 0l);
        // The int sequence number is widened to long, the only integer type that bindLong accepts.
        stmt.bindLong(5, entity.getSecuencia_Calculo());
 
        String Cliente_Excluir_Id = entity.getCliente_Excluir_Id();
        if (Cliente_Excluir_Id != null) {
            stmt.bindString(6, Cliente_Excluir_Id);
        }
    }

    @Override
    protected void attachEntity(CampanaUniversoAplicable entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL id column reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CampanaUniversoAplicable readEntity(Cursor cursor, int offset) {
        CampanaUniversoAplicable entity = new CampanaUniversoAplicable( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Campana_Universo_Aplicable_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Campana_Tabla_Condicion_Cabecera_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Cliente_Id
            cursor.getShort(offset + 3) != 0, // TodosClientes
            cursor.getInt(offset + 4), // Secuencia_Calculo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // Cliente_Excluir_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CampanaUniversoAplicable entity, int offset) {
        // Refills an existing instance column by column, using the same conversions as the
        // constructor-based reader.
        entity.setCampana_Universo_Aplicable_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCampana_Tabla_Condicion_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCliente_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTodosClientes(cursor.getShort(offset + 3) != 0);
        entity.setSecuencia_Calculo(cursor.getInt(offset + 4));
        entity.setCliente_Excluir_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CampanaUniversoAplicable entity, long rowId) {
        // rowId is ignored. The key is the String id the entity already had, so the caller must
        // set the id before inserting.
        return entity.getCampana_Universo_Aplicable_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CampanaUniversoAplicable entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getCampana_Universo_Aplicable_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Universos" to-many relationship of CampanaTablaCondicionCabecera. */
    public List<CampanaUniversoAplicable> _queryCampanaTablaCondicionCabecera_Universos(String Campana_Tabla_Condicion_Cabecera_Id) {
        // Synchronized so the template query is built once, even when several threads make the
        // first call together.
        synchronized (this) {
            if (campanaTablaCondicionCabecera_UniversosQuery == null) {
                QueryBuilder<CampanaUniversoAplicable> queryBuilder = queryBuilder();
                // eq(null) only creates parameter slot 0; each call fills it through setParameter.
                queryBuilder.where(Properties.Campana_Tabla_Condicion_Cabecera_Id.eq(null));
                campanaTablaCondicionCabecera_UniversosQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps each caller's parameter separate from other threads using the
        // shared template.
        Query<CampanaUniversoAplicable> query = campanaTablaCondicionCabecera_UniversosQuery.forCurrentThread();
        query.setParameter(0, Campana_Tabla_Condicion_Cabecera_Id);
        // Returns every row whose condition-header id equals the argument.
        return query.list();
    }

}
