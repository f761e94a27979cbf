/*
 * Maps RegistroVisitaContenedor objects to the registro_visita_contenedor table through greenDAO's
 * AbstractDao, keyed by the text column RegistroVisitaContenedor_Id, with Cliente_Id and
 * Mobile_Sync_Id as plain text columns. bindValues writes fields to statement positions 1 to 3,
 * and readKey and readEntity read the same columns from offset to offset plus 2, so these
 * positions must stay in step with createTable. Attached entities receive the session used to
 * resolve their relations. Two query methods list containers by Cliente_Id or by Mobile_Sync_Id,
 * each building its query once and reusing it.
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
 * DAO for table "registro_visita_contenedor".
*/
public class RegistroVisitaContenedorDao extends AbstractDao<RegistroVisitaContenedor, String> {

    public static final String TABLENAME = "registro_visita_contenedor";

    /**
     * Properties of entity RegistroVisitaContenedor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, flagged true, is the primary key; ordinals 1 and 2 are foreign key values
         * with no constraint declared in the table.
         */
        public final static Property RegistroVisitaContenedor_Id = new Property(0, String.class, "RegistroVisitaContenedor_Id", true, "RegistroVisitaContenedor_Id");
        public final static Property Cliente_Id = new Property(1, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Mobile_Sync_Id = new Property(2, String.class, "Mobile_Sync_Id", false, "Mobile_Sync_Id");
    };

    /**
     * Stays null when the one-argument constructor is used, and attached entities then receive a
     * null session.
     */
    private DaoSession daoSession;

    /**
     * Each relation query has its own cached field, so the two are built independently on first
     * use.
     */
    private Query<RegistroVisitaContenedor> cliente_RegistroVisitasQuery;
    private Query<RegistroVisitaContenedor> mobileSync_RegistroVisitasQuery;

    public RegistroVisitaContenedorDao(DaoConfig config) {
        super(config);
    }
    
    public RegistroVisitaContenedorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the id column is NOT NULL; a container may lack a client or a sync reference.
        db.execSQL("CREATE TABLE " + constraint + "\"registro_visita_contenedor\" (" + //
                "\"RegistroVisitaContenedor_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: RegistroVisitaContenedor_Id
                "\"Cliente_Id\" TEXT," + // 1: Cliente_Id
                "\"Mobile_Sync_Id\" TEXT);"); // 2: Mobile_Sync_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"registro_visita_contenedor\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RegistroVisitaContenedor entity) {
        // A null field below skips its bind, so clearing first is what stores NULL rather than the
        // value left from the last entity bound on this reused statement.
        stmt.clearBindings();
 
        String RegistroVisitaContenedor_Id = entity.getRegistroVisitaContenedor_Id();
        // A null id leaves position 1 NULL, which the NOT NULL primary key rejects.
        if (RegistroVisitaContenedor_Id != null) {
            stmt.bindString(1, RegistroVisitaContenedor_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(2, Cliente_Id);
        }
 
        String Mobile_Sync_Id = entity.getMobile_Sync_Id();
        if (Mobile_Sync_Id != null) {
            stmt.bindString(3, Mobile_Sync_Id);
        }
    }

    @Override
    protected void attachEntity(RegistroVisitaContenedor entity) {
        super.attachEntity(entity);
        // This is what makes getCliente, getMobileSync and getRegistros usable on entities loaded
        // through this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RegistroVisitaContenedor readEntity(Cursor cursor, int offset) {
        // All three columns may be NULL in the cursor and are turned into Java nulls; the
        // one-argument entity constructor is not used here.
        RegistroVisitaContenedor entity = new RegistroVisitaContenedor( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // RegistroVisitaContenedor_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cliente_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Mobile_Sync_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RegistroVisitaContenedor entity, int offset) {
        entity.setRegistroVisitaContenedor_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile_Sync_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RegistroVisitaContenedor entity, long rowId) {
        // The id is chosen by the caller, so the SQLite rowId is ignored.
        return entity.getRegistroVisitaContenedor_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RegistroVisitaContenedor entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getRegistroVisitaContenedor_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "RegistroVisitas" to-many relationship of Cliente. */
    public List<RegistroVisitaContenedor> _queryCliente_RegistroVisitas(String Cliente_Id) {
        // The monitor ensures concurrent first calls create a single shared query.
        synchronized (this) {
            if (cliente_RegistroVisitasQuery == null) {
                QueryBuilder<RegistroVisitaContenedor> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the actual Cliente_Id is set on each call.
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_RegistroVisitasQuery = queryBuilder.build();
            }
        }
        // The per-thread instance lets setParameter run without affecting the shared query.
        Query<RegistroVisitaContenedor> query = cliente_RegistroVisitasQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        return query.list();
    }

    /** Internal query to resolve the "RegistroVisitas" to-many relationship of MobileSync. */
    public List<RegistroVisitaContenedor> _queryMobileSync_RegistroVisitas(String Mobile_Sync_Id) {
        synchronized (this) {
            if (mobileSync_RegistroVisitasQuery == null) {
                QueryBuilder<RegistroVisitaContenedor> queryBuilder = queryBuilder();
                // Same placeholder pattern, this time on Mobile_Sync_Id.
                queryBuilder.where(Properties.Mobile_Sync_Id.eq(null));
                mobileSync_RegistroVisitasQuery = queryBuilder.build();
            }
        }
        Query<RegistroVisitaContenedor> query = mobileSync_RegistroVisitasQuery.forCurrentThread();
        query.setParameter(0, Mobile_Sync_Id);
        // For example, passing "S1" lists every container whose Mobile_Sync_Id equals "S1".
        return query.list();
    }

}
