/*
 * Maps link rows between a route header id and a sales organization id to the table
 * "ruta_reparto_organizacion_venta", which has no primary key, so the DAO's key type is Void.
 * Because of that, readKey, getKey and updateKeyAfterInsert return null whatever the input. Writes
 * bind both columns in ordinal order and reads take them at offset plus ordinal. One lazily built,
 * shared query returns every link row for a given Ruta_Cabecera_Id and backs a relationship of
 * RutaReparto.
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
 * DAO for table "ruta_reparto_organizacion_venta".
*/
public class RutaRepartoOrganizacionVentaDao extends AbstractDao<RutaRepartoOrganizacionVenta, Void> {

    public static final String TABLENAME = "ruta_reparto_organizacion_venta";

    /**
     * Properties of entity RutaRepartoOrganizacionVenta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Neither property carries the primary-key flag, so nothing identifies a row uniquely and
         * duplicate pairs can be stored.
         */
        public final static Property Ruta_Cabecera_Id = new Property(0, String.class, "Ruta_Cabecera_Id", false, "Ruta_Cabecera_Id");
        public final static Property Organizacion_Venta_Id = new Property(1, String.class, "Organizacion_Venta_Id", false, "Organizacion_Venta_Id");
    };

    private DaoSession daoSession;

    /**
     * Built once on first use in _queryRutaReparto_Organizaciones_Venta and then shared by every
     * caller of this DAO.
     */
    private Query<RutaRepartoOrganizacionVenta> rutaReparto_Organizaciones_VentaQuery;

    public RutaRepartoOrganizacionVentaDao(DaoConfig config) {
        super(config);
    }
    
    public RutaRepartoOrganizacionVentaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or NOT NULL constraint, so rows with NULL columns and repeated pairs are
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"ruta_reparto_organizacion_venta\" (" + //
                "\"Ruta_Cabecera_Id\" TEXT," + // 0: Ruta_Cabecera_Id
                "\"Organizacion_Venta_Id\" TEXT);"); // 1: Organizacion_Venta_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ruta_reparto_organizacion_venta\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RutaRepartoOrganizacionVenta entity) {
        // Clearing first makes a null field end up as NULL instead of the value bound for the
        // previous entity on this reused statement.
        stmt.clearBindings();
 
        String Ruta_Cabecera_Id = entity.getRuta_Cabecera_Id();
        if (Ruta_Cabecera_Id != null) {
            stmt.bindString(1, Ruta_Cabecera_Id);
        }
 
        String Organizacion_Venta_Id = entity.getOrganizacion_Venta_Id();
        if (Organizacion_Venta_Id != null) {
            stmt.bindString(2, Organizacion_Venta_Id);
        }
    }

    @Override
    protected void attachEntity(RutaRepartoOrganizacionVenta entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the cursor is not read and the key is null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RutaRepartoOrganizacionVenta readEntity(Cursor cursor, int offset) {
        RutaRepartoOrganizacionVenta entity = new RutaRepartoOrganizacionVenta( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Ruta_Cabecera_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Organizacion_Venta_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RutaRepartoOrganizacionVenta entity, int offset) {
        entity.setRuta_Cabecera_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrganizacion_Venta_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RutaRepartoOrganizacionVenta entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RutaRepartoOrganizacionVenta entity) {
        // Every entity yields a null key, so rows of this table cannot be told apart by key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Organizaciones_Venta" to-many relationship of RutaReparto. */
    public List<RutaRepartoOrganizacionVenta> _queryRutaReparto_Organizaciones_Venta(String Ruta_Cabecera_Id) {
        // The lock ensures that two threads calling this at once do not both build and assign the
        // shared query.
        synchronized (this) {
            if (rutaReparto_Organizaciones_VentaQuery == null) {
                QueryBuilder<RutaRepartoOrganizacionVenta> queryBuilder = queryBuilder();
                // The null passed to eq only reserves parameter 0 of the condition
                // Ruta_Cabecera_Id = ?; the real value is set on each call below.
                queryBuilder.where(Properties.Ruta_Cabecera_Id.eq(null));
                rutaReparto_Organizaciones_VentaQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance owned by the calling thread, so setting its
        // parameter does not disturb other threads using the shared query.
        Query<RutaRepartoOrganizacionVenta> query = rutaReparto_Organizaciones_VentaQuery.forCurrentThread();
        // Parameter 0 is the only condition built above. A null id binds NULL, and since
        // Ruta_Cabecera_Id = NULL is never true in SQL, the list comes back empty.
        query.setParameter(0, Ruta_Cabecera_Id);
        // Runs the query and returns all matching rows, an empty list when none match.
        return query.list();
    }

}
