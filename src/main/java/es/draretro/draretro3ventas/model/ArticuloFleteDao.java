/*
 * Maps ArticuloFlete objects to the articulo_flete table through greenDAO's AbstractDao.
 * bindValues writes the formato id, postal code, from-date as epoch milliseconds and value into
 * slots 1 to 4. readEntity reads the same four columns from the cursor offset and turns the
 * INTEGER back into a Date. There is no primary key, so keys are Void and the key hooks return
 * null. _queryArticuloFormato_ArticuloFletes lists the rows for one formato id through a query
 * that is built once and copied for each thread.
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
 * DAO for table "articulo_flete".
*/
public class ArticuloFleteDao extends AbstractDao<ArticuloFlete, Void> {

    public static final String TABLENAME = "articulo_flete";

    /**
     * Properties of entity ArticuloFlete.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Articulo_Formato_Id = new Property(0, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Codigo_Postal = new Property(1, String.class, "Codigo_Postal", false, "Codigo_Postal");
        /**
         * This Date property is backed by an INTEGER column that holds milliseconds.
         */
        public final static Property Fecha_Desde = new Property(2, java.util.Date.class, "Fecha_Desde", false, "Fecha_Desde");
        public final static Property Valor = new Property(3, double.class, "Valor", false, "Valor");
    };

    private DaoSession daoSession;

    /**
     * The shared query for _queryArticuloFormato_ArticuloFletes, built on its first call.
     */
    private Query<ArticuloFlete> articuloFormato_ArticuloFletesQuery;

    public ArticuloFleteDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only this constructor keeps the session that attachEntity gives to each entity.
     */
    public ArticuloFleteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fecha_Desde is a nullable INTEGER and Valor is REAL NOT NULL. With no key or uniqueness,
        // the same formato and postal code can have several rows, for example one for each
        // from-date.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_flete\" (" + //
                "\"Articulo_Formato_Id\" TEXT," + // 0: Articulo_Formato_Id
                "\"Codigo_Postal\" TEXT," + // 1: Codigo_Postal
                "\"Fecha_Desde\" INTEGER," + // 2: Fecha_Desde
                "\"Valor\" REAL NOT NULL );"); // 3: Valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_flete\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloFlete entity) {
        stmt.clearBindings();
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(1, Articulo_Formato_Id);
        }
 
        String Codigo_Postal = entity.getCodigo_Postal();
        if (Codigo_Postal != null) {
            stmt.bindString(2, Codigo_Postal);
        }
 
        // getTime() gives milliseconds since the epoch, so a Date of 1500 ms is stored as 1500. A
        // null date leaves slot 3 unbound, so after clearBindings it is stored as NULL.
        java.util.Date Fecha_Desde = entity.getFecha_Desde();
        if (Fecha_Desde != null) {
            stmt.bindLong(3, Fecha_Desde.getTime());
        }
        stmt.bindDouble(4, entity.getValor());
    }

    @Override
    protected void attachEntity(ArticuloFlete entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ArticuloFlete readEntity(Cursor cursor, int offset) {
        // A NULL Fecha_Desde column gives a null Date. Otherwise its milliseconds become a new
        // Date, so a stored 1500 reads back as a Date whose getTime() is 1500.
        ArticuloFlete entity = new ArticuloFlete( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Formato_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo_Postal
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // Fecha_Desde
            cursor.getDouble(offset + 3) // Valor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloFlete entity, int offset) {
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo_Postal(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFecha_Desde(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setValor(cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ArticuloFlete entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ArticuloFlete entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "ArticuloFletes" to-many relationship of ArticuloFormato. */
    public List<ArticuloFlete> _queryArticuloFormato_ArticuloFletes(String Articulo_Formato_Id) {
        // Only building the shared query is locked. Each caller then works on its own per-thread
        // copy, where setParameter(0, ...) replaces the eq(null) placeholder with the formato id,
        // so id "F2" lists every ArticuloFlete row whose Articulo_Formato_Id is 'F2'.
        synchronized (this) {
            if (articuloFormato_ArticuloFletesQuery == null) {
                QueryBuilder<ArticuloFlete> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Articulo_Formato_Id.eq(null));
                articuloFormato_ArticuloFletesQuery = queryBuilder.build();
            }
        }
        Query<ArticuloFlete> query = articuloFormato_ArticuloFletesQuery.forCurrentThread();
        query.setParameter(0, Articulo_Formato_Id);
        return query.list();
    }

}
