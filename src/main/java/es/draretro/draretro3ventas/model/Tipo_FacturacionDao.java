/*
 * Maps Tipo_Facturacion to the six-column tipo_facturacion table for greenDAO's AbstractDao. It
 * binds entity fields into statements and reads them from cursors in the order fixed by the
 * Properties ordinals, all of them text. It also serves two to-many relationships of
 * Clasificacion. One returns the rows matching on Clasificacion_Deuda_Id, the other the rows
 * matching on Clasificacion_Deuda_Factura_Id. Each uses its own query, built once under a lock on
 * this DAO and then reused with a per-thread copy and a new parameter on every call. attachEntity
 * passes this DAO's session to every entity it manages.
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
 * DAO for table "tipo_facturacion".
*/
public class Tipo_FacturacionDao extends AbstractDao<Tipo_Facturacion, String> {

    /**
     * Also written literally in createTable and dropTable; keep them identical.
     */
    public static final String TABLENAME = "tipo_facturacion";

    /**
     * Properties of entity Tipo_Facturacion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property flagged as primary key. Ordinals 0 to 5 must match the column
         * positions in createTable, bindValues and readEntity, with ordinal n bound at index n +
         * 1.
         */
        public final static Property Tipo_Facturacion_Id = new Property(0, String.class, "Tipo_Facturacion_Id", true, "Tipo_Facturacion_Id");
        public final static Property Descripcion = new Property(1, String.class, "Descripcion", false, "Descripcion");
        /**
         * Filter column for the first relationship query.
         */
        public final static Property Clasificacion_Deuda_Id = new Property(2, String.class, "Clasificacion_Deuda_Id", false, "Clasificacion_Deuda_Id");
        /**
         * Filter column for the second relationship query.
         */
        public final static Property Clasificacion_Deuda_Factura_Id = new Property(3, String.class, "Clasificacion_Deuda_Factura_Id", false, "Clasificacion_Deuda_Factura_Id");
        public final static Property PGC_Cuenta_Facturacion_Id = new Property(4, String.class, "PGC_Cuenta_Facturacion_Id", false, "PGC_Cuenta_Facturacion_Id");
        public final static Property PGC_Subcuenta_Facturacion_Id = new Property(5, String.class, "PGC_Subcuenta_Facturacion_Id", false, "PGC_Subcuenta_Facturacion_Id");
    };

    /**
     * Null when the one-argument constructor was used, in which case attachEntity hands entities a
     * null session.
     */
    private DaoSession daoSession;

    /**
     * Cached query for _queryClasificacion_Deuda_Tipo_Facturacion_Clasificacion_Deuda; null until
     * its first call.
     */
    private Query<Tipo_Facturacion> clasificacion_Deuda_Tipo_Facturacion_Clasificacion_DeudaQuery;
    /**
     * Cached query for the Clasificacion_Deuda_Factura_Id relation; it is built and cached
     * independently of the other one.
     */
    private Query<Tipo_Facturacion> clasificacion_Deuda_Tipo_Facturacion_Clasificacion_Deuda_FacturaQuery;

    public Tipo_FacturacionDao(DaoConfig config) {
        super(config);
    }
    
    public Tipo_FacturacionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns the create into a no-op on an existing table; without it execSQL
        // fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tipo_facturacion\" (" + //
                "\"Tipo_Facturacion_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Tipo_Facturacion_Id
                "\"Descripcion\" TEXT," + // 1: Descripcion
                "\"Clasificacion_Deuda_Id\" TEXT," + // 2: Clasificacion_Deuda_Id
                "\"Clasificacion_Deuda_Factura_Id\" TEXT," + // 3: Clasificacion_Deuda_Factura_Id
                "\"PGC_Cuenta_Facturacion_Id\" TEXT," + // 4: PGC_Cuenta_Facturacion_Id
                "\"PGC_Subcuenta_Facturacion_Id\" TEXT);"); // 5: PGC_Subcuenta_Facturacion_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tipo_facturacion\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Tipo_Facturacion entity) {
        // Bindings are cleared so that any null field skipped below is NULL rather than a value
        // left over from an earlier row.
        stmt.clearBindings();
 
        String Tipo_Facturacion_Id = entity.getTipo_Facturacion_Id();
        if (Tipo_Facturacion_Id != null) {
            // A null id stays unbound, which violates the NOT NULL primary key on insert.
            stmt.bindString(1, Tipo_Facturacion_Id);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(2, Descripcion);
        }
 
        String Clasificacion_Deuda_Id = entity.getClasificacion_Deuda_Id();
        if (Clasificacion_Deuda_Id != null) {
            stmt.bindString(3, Clasificacion_Deuda_Id);
        }
 
        String Clasificacion_Deuda_Factura_Id = entity.getClasificacion_Deuda_Factura_Id();
        if (Clasificacion_Deuda_Factura_Id != null) {
            stmt.bindString(4, Clasificacion_Deuda_Factura_Id);
        }
 
        String PGC_Cuenta_Facturacion_Id = entity.getPGC_Cuenta_Facturacion_Id();
        if (PGC_Cuenta_Facturacion_Id != null) {
            stmt.bindString(5, PGC_Cuenta_Facturacion_Id);
        }
 
        String PGC_Subcuenta_Facturacion_Id = entity.getPGC_Subcuenta_Facturacion_Id();
        if (PGC_Subcuenta_Facturacion_Id != null) {
            // All six columns are text, so every field goes through the same null check and
            // bindString.
            stmt.bindString(6, PGC_Subcuenta_Facturacion_Id);
        }
    }

    @Override
    protected void attachEntity(Tipo_Facturacion entity) {
        super.attachEntity(entity);
        // The superclass attaches first, then the session is stored on the entity.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the first column of the entity's block; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Tipo_Facturacion readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; an offset greater than 0 reads an entity whose
        // columns start later in the cursor.
        Tipo_Facturacion entity = new Tipo_Facturacion( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Tipo_Facturacion_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Descripcion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Clasificacion_Deuda_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Clasificacion_Deuda_Factura_Id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PGC_Cuenta_Facturacion_Id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // PGC_Subcuenta_Facturacion_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Tipo_Facturacion entity, int offset) {
        // Refills an existing instance, overwriting each field, with null where the column is
        // NULL.
        entity.setTipo_Facturacion_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescripcion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClasificacion_Deuda_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClasificacion_Deuda_Factura_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPGC_Cuenta_Facturacion_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPGC_Subcuenta_Facturacion_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Tipo_Facturacion entity, long rowId) {
        // The rowId is unused, because the text key comes from the entity itself.
        return entity.getTipo_Facturacion_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Tipo_Facturacion entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getTipo_Facturacion_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True allows existing instances to be refilled through the three-argument readEntity.
        return true;
    }
    
    /** Internal query to resolve the "Deuda_Tipo_Facturacion_Clasificacion_Deuda" to-many relationship of Clasificacion. */
    public List<Tipo_Facturacion> _queryClasificacion_Deuda_Tipo_Facturacion_Clasificacion_Deuda(String Clasificacion_Deuda_Id) {
        // The lock makes the lazy build happen once; the per-call work after it runs unlocked.
        synchronized (this) {
            if (clasificacion_Deuda_Tipo_Facturacion_Clasificacion_DeudaQuery == null) {
                QueryBuilder<Tipo_Facturacion> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0; each call supplies the real value with
                // setParameter.
                queryBuilder.where(Properties.Clasificacion_Deuda_Id.eq(null));
                clasificacion_Deuda_Tipo_Facturacion_Clasificacion_DeudaQuery = queryBuilder.build();
            }
        }
        // A per-thread copy keeps parameter changes made on one thread from affecting a query
        // running on another.
        Query<Tipo_Facturacion> query = clasificacion_Deuda_Tipo_Facturacion_Clasificacion_DeudaQuery.forCurrentThread();
        query.setParameter(0, Clasificacion_Deuda_Id);
        // Returns a new list, which is empty when no row has this Clasificacion_Deuda_Id.
        return query.list();
    }

    /** Internal query to resolve the "Deuda_Tipo_Facturacion_Clasificacion_Deuda_Factura" to-many relationship of Clasificacion. */
    public List<Tipo_Facturacion> _queryClasificacion_Deuda_Tipo_Facturacion_Clasificacion_Deuda_Factura(String Clasificacion_Deuda_Factura_Id) {
        // Uses the same lock as the other relation query, so the two lazy builds never run at the
        // same time.
        synchronized (this) {
            if (clasificacion_Deuda_Tipo_Facturacion_Clasificacion_Deuda_FacturaQuery == null) {
                QueryBuilder<Tipo_Facturacion> queryBuilder = queryBuilder();
                // Placeholder parameter 0 on Clasificacion_Deuda_Factura_Id, which setParameter
                // replaces below.
                queryBuilder.where(Properties.Clasificacion_Deuda_Factura_Id.eq(null));
                clasificacion_Deuda_Tipo_Facturacion_Clasificacion_Deuda_FacturaQuery = queryBuilder.build();
            }
        }
        // Uses the thread's own copy of the cached query, so setting the parameter stays local to
        // this thread.
        Query<Tipo_Facturacion> query = clasificacion_Deuda_Tipo_Facturacion_Clasificacion_Deuda_FacturaQuery.forCurrentThread();
        query.setParameter(0, Clasificacion_Deuda_Factura_Id);
        // Runs the query; the result is empty when no row references this
        // Clasificacion_Deuda_Factura_Id.
        return query.list();
    }

}
