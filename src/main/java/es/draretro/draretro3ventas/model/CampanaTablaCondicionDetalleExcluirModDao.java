/*
 * Converts CampanaTablaCondicionDetalleExcluirMod objects to and from a two-column SQLite table
 * through greenDAO's AbstractDao. The key type is Void, so rows have no key and cannot be loaded,
 * updated or deleted by key. bindValues fills insert and update statements from an entity, and the
 * two readEntity methods build or refill an entity from cursor columns starting at a given offset.
 * attachEntity passes the session on so loaded entities can resolve their grouping. The relation
 * query lists the rows for one condition-detail id; it is built once and then used per thread.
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
 * DAO for table "campana_tabla_condicion_detalle_excluir_mod".
*/
public class CampanaTablaCondicionDetalleExcluirModDao extends AbstractDao<CampanaTablaCondicionDetalleExcluirMod, Void> {

    public static final String TABLENAME = "campana_tabla_condicion_detalle_excluir_mod";

    /**
     * Properties of entity CampanaTablaCondicionDetalleExcluirMod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and not a primary key (fourth argument false). The ordinal must agree with
         * bind index 1 in bindValues and with offset + 0 in readEntity.
         */
        public final static Property Campana_Tabla_Condicion_Detalle_Id = new Property(0, String.class, "Campana_Tabla_Condicion_Detalle_Id", false, "Campana_Tabla_Condicion_Detalle_Id");
        public final static Property Articulo_Agrupacion_Id = new Property(1, String.class, "Articulo_Agrupacion_Id", false, "Articulo_Agrupacion_Id");
    };

    /**
     * Kept only to hand to attached entities. It is null when the one-argument constructor was
     * used, and entities loaded then cannot resolve relations.
     */
    private DaoSession daoSession;

    /**
     * Template query built on first use and shared by all threads; it is only created inside the
     * synchronized block below.
     */
    private Query<CampanaTablaCondicionDetalleExcluirMod> campanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Excluir_ModQuery;

    public CampanaTablaCondicionDetalleExcluirModDao(DaoConfig config) {
        super(config);
    }
    
    public CampanaTablaCondicionDetalleExcluirModDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement can run against a database that already has the table
        // without raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are nullable TEXT with no key or uniqueness constraint, so identical pairs
        // can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"campana_tabla_condicion_detalle_excluir_mod\" (" + //
                "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT," + // 0: Campana_Tabla_Condicion_Detalle_Id
                "\"Articulo_Agrupacion_Id\" TEXT);"); // 1: Articulo_Agrupacion_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campana_tabla_condicion_detalle_excluir_mod\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CampanaTablaCondicionDetalleExcluirMod entity) {
        // Null fields are skipped below rather than bound, so clearing first is what turns them
        // into NULL. Without it, a reused statement would keep the previous entity's value in any
        // skipped slot.
        stmt.clearBindings();
 
        String Campana_Tabla_Condicion_Detalle_Id = entity.getCampana_Tabla_Condicion_Detalle_Id();
        if (Campana_Tabla_Condicion_Detalle_Id != null) {
            // SQLiteStatement parameters are 1-based, so property ordinal 0 binds at index 1.
            stmt.bindString(1, Campana_Tabla_Condicion_Detalle_Id);
        }
 
        String Articulo_Agrupacion_Id = entity.getArticulo_Agrupacion_Id();
        if (Articulo_Agrupacion_Id != null) {
            stmt.bindString(2, Articulo_Agrupacion_Id);
        }
    }

    @Override
    protected void attachEntity(CampanaTablaCondicionDetalleExcluirMod entity) {
        super.attachEntity(entity);
        // Gives the entity the session, which getArticuloAgrupacion needs to reach
        // ArticuloAgrupacionDao.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so each row reads as having key null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CampanaTablaCondicionDetalleExcluirMod readEntity(Cursor cursor, int offset) {
        // The offset lets the reader work when this entity's columns do not start at column 0. For
        // example, if they start at column 4, the detail id comes from column 4 and the grouping
        // id from column 5.
        CampanaTablaCondicionDetalleExcluirMod entity = new CampanaTablaCondicionDetalleExcluirMod( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Campana_Tabla_Condicion_Detalle_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Articulo_Agrupacion_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CampanaTablaCondicionDetalleExcluirMod entity, int offset) {
        // Overwrites both fields of an existing instance instead of allocating a new one; a NULL
        // column sets the field to null.
        entity.setCampana_Tabla_Condicion_Detalle_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Agrupacion_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(CampanaTablaCondicionDetalleExcluirMod entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(CampanaTablaCondicionDetalleExcluirMod entity) {
        // Returns null for every entity, consistent with the Void key type and with readKey.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Articulo_Agrupaciones_Excluir_Mod" to-many relationship of CampanaTablaCondicionDetalleMod. */
    public List<CampanaTablaCondicionDetalleExcluirMod> _queryCampanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Excluir_Mod(String Campana_Tabla_Condicion_Detalle_Id) {
        // The lock makes the lazy build run once, even if two threads make their first call at the
        // same time.
        synchronized (this) {
            if (campanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Excluir_ModQuery == null) {
                QueryBuilder<CampanaTablaCondicionDetalleExcluirMod> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; each call supplies the real id through
                // setParameter.
                queryBuilder.where(Properties.Campana_Tabla_Condicion_Detalle_Id.eq(null));
                campanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Excluir_ModQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread. Setting its parameter
        // therefore does not interfere with other threads that use the shared template.
        Query<CampanaTablaCondicionDetalleExcluirMod> query = campanaTablaCondicionDetalleMod_Articulo_Agrupaciones_Excluir_ModQuery.forCurrentThread();
        query.setParameter(0, Campana_Tabla_Condicion_Detalle_Id);
        // Runs the query and returns every row whose condition-detail id equals the argument.
        return query.list();
    }

}
