/*
 * Maps CampanaTablaCondicionCabeceraMod objects to and from the
 * campana_tabla_condicion_cabecera_mod SQLite table through greenDAO's AbstractDao, keyed by a
 * text id. The six-column layout in the Properties ordinals, CREATE TABLE, bindValues and
 * readEntity must stay in step. Mobile_Sync_Id links a row to a MobileSync row: the entity
 * resolves that link itself, and this DAO answers the reverse lookup with a cached, parameterised
 * query. After attachEntity hands over the session, the entity can resolve its relations and call
 * update and delete on its own.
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
 * DAO for table "campana_tabla_condicion_cabecera_mod".
*/
public class CampanaTablaCondicionCabeceraModDao extends AbstractDao<CampanaTablaCondicionCabeceraMod, String> {

    public static final String TABLENAME = "campana_tabla_condicion_cabecera_mod";

    /**
     * Properties of entity CampanaTablaCondicionCabeceraMod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Campana_Tabla_Condicion_Cabecera_Id = new Property(0, String.class, "Campana_Tabla_Condicion_Cabecera_Id", true, "Campana_Tabla_Condicion_Cabecera_Id");
        /**
         * Link column to MobileSync. getMobileSync on the entity loads the target by this value,
         * and _queryMobileSync_Condiciones filters on it.
         */
        public final static Property Mobile_Sync_Id = new Property(1, String.class, "Mobile_Sync_Id", false, "Mobile_Sync_Id");
        public final static Property Codigo = new Property(2, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(3, String.class, "Descripcion", false, "Descripcion");
        public final static Property Fecha_Desde = new Property(4, java.util.Date.class, "Fecha_Desde", false, "Fecha_Desde");
        public final static Property Fecha_Hasta = new Property(5, java.util.Date.class, "Fecha_Hasta", false, "Fecha_Hasta");
    };

    private DaoSession daoSession;

    /**
     * Built lazily on the first call to _queryMobileSync_Condiciones and then reused for every
     * later call, with only the parameter changing.
     */
    private Query<CampanaTablaCondicionCabeceraMod> mobileSync_CondicionesQuery;

    public CampanaTablaCondicionCabeceraModDao(DaoConfig config) {
        super(config);
    }
    
    public CampanaTablaCondicionCabeceraModDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes execSQL throw. With it true, the CREATE
        // does nothing for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No foreign-key constraint is declared on Mobile_Sync_Id, so a value with no matching
        // MobileSync row can still be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"campana_tabla_condicion_cabecera_mod\" (" + //
                "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Campana_Tabla_Condicion_Cabecera_Id
                "\"Mobile_Sync_Id\" TEXT," + // 1: Mobile_Sync_Id
                "\"Codigo\" TEXT," + // 2: Codigo
                "\"Descripcion\" TEXT," + // 3: Descripcion
                "\"Fecha_Desde\" INTEGER," + // 4: Fecha_Desde
                "\"Fecha_Hasta\" INTEGER);"); // 5: Fecha_Hasta
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campana_tabla_condicion_cabecera_mod\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CampanaTablaCondicionCabeceraMod entity) {
        // Each null field skips its bind. Clearing first makes those slots NULL instead of leaving
        // the previous entity's values in the reused statement.
        stmt.clearBindings();
 
        String Campana_Tabla_Condicion_Cabecera_Id = entity.getCampana_Tabla_Condicion_Cabecera_Id();
        if (Campana_Tabla_Condicion_Cabecera_Id != null) {
            stmt.bindString(1, Campana_Tabla_Condicion_Cabecera_Id);
        }
 
        String Mobile_Sync_Id = entity.getMobile_Sync_Id();
        if (Mobile_Sync_Id != null) {
            // Bind index 2 follows ordinal 1. A null link leaves the column NULL.
            stmt.bindString(2, Mobile_Sync_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(3, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(4, Descripcion);
        }
 
        java.util.Date Fecha_Desde = entity.getFecha_Desde();
        if (Fecha_Desde != null) {
            // Stored as getTime(). For example, a Date with getTime() 2000 binds 2000 and reads
            // back as new Date(2000).
            stmt.bindLong(5, Fecha_Desde.getTime());
        }
 
        java.util.Date Fecha_Hasta = entity.getFecha_Hasta();
        if (Fecha_Hasta != null) {
            stmt.bindLong(6, Fecha_Hasta.getTime());
        }
    }

    @Override
    protected void attachEntity(CampanaTablaCondicionCabeceraMod entity) {
        super.attachEntity(entity);
        // The entity's __setDaoSession stores the session and also looks up its own DAO from it.
        // Until this runs, its relation getters, delete and update throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the first column of this entity's slice. The offset allows these
        // columns to follow others in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CampanaTablaCondicionCabeceraMod readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns from offset, in the same order as the six-argument
        // constructor. SQL NULL becomes null, and the dates are rebuilt from epoch milliseconds.
        CampanaTablaCondicionCabeceraMod entity = new CampanaTablaCondicionCabeceraMod( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Campana_Tabla_Condicion_Cabecera_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Mobile_Sync_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Codigo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Descripcion
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // Fecha_Desde
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // Fecha_Hasta
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CampanaTablaCondicionCabeceraMod entity, int offset) {
        // Refreshes an existing instance in place, including its key and link column. The cached
        // MobileSync object on the entity is not touched here.
        entity.setCampana_Tabla_Condicion_Cabecera_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMobile_Sync_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCodigo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescripcion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFecha_Desde(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setFecha_Hasta(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CampanaTablaCondicionCabeceraMod entity, long rowId) {
        // The key is the entity's own text id, and rowId is ignored. A null id leaves slot 1
        // empty, which the NOT NULL primary key rejects.
        return entity.getCampana_Tabla_Condicion_Cabecera_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CampanaTablaCondicionCabeceraMod entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCampana_Tabla_Condicion_Cabecera_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update rows of this entity.
        return true;
    }
    
    /** Internal query to resolve the "Condiciones" to-many relationship of MobileSync. */
    public List<CampanaTablaCondicionCabeceraMod> _queryMobileSync_Condiciones(String Mobile_Sync_Id) {
        // Locks on the DAO so that two threads calling for the first time do not both build the
        // query. The eq(null) value is only a placeholder that setParameter replaces on each call.
        synchronized (this) {
            if (mobileSync_CondicionesQuery == null) {
                QueryBuilder<CampanaTablaCondicionCabeceraMod> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Mobile_Sync_Id.eq(null));
                mobileSync_CondicionesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the shared query, so the
        // setParameter below does not change the parameter seen by another thread.
        Query<CampanaTablaCondicionCabeceraMod> query = mobileSync_CondicionesQuery.forCurrentThread();
        // Index 0 is the query's only parameter, the eq placeholder on Mobile_Sync_Id.
        query.setParameter(0, Mobile_Sync_Id);
        // Runs the query now and returns every row whose Mobile_Sync_Id equals the argument, or an
        // empty list if none match.
        return query.list();
    }

}
