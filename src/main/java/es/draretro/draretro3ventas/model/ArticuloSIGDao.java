/*
 * Maps ArticuloSIG entities to the articulo_sig table with the text primary key Articulo_SIG_Id.
 * Fecha_Desde is stored as INTEGER epoch milliseconds, Valor as a NOT NULL REAL, and Tipo as
 * nullable text. The schema helpers, bind and read methods and the Properties ordinals all follow
 * one five-column order. The class also answers the to-many ArticulosSIG relation of an
 * ArticuloFormato through a query that is built once, shared, and copied per thread with the
 * formato id set.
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
 * DAO for table "articulo_sig".
*/
public class ArticuloSIGDao extends AbstractDao<ArticuloSIG, String> {

    public static final String TABLENAME = "articulo_sig";

    /**
     * Properties of entity ArticuloSIG.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals run 0 to 4 in column order; Tipo, the last, is read at offset+4 and bound at
         * index 5.
         */
        public final static Property Articulo_SIG_Id = new Property(0, String.class, "Articulo_SIG_Id", true, "Articulo_SIG_Id");
        public final static Property Articulo_Formato_Id = new Property(1, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Fecha_Desde = new Property(2, java.util.Date.class, "Fecha_Desde", false, "Fecha_Desde");
        public final static Property Valor = new Property(3, double.class, "Valor", false, "Valor");
        public final static Property Tipo = new Property(4, String.class, "Tipo", false, "Tipo");
    };

    private DaoSession daoSession;

    /**
     * Shared query for the ArticulosSIG relation, created under this DAO's monitor on first use
     * and kept for later calls.
     */
    private Query<ArticuloSIG> articuloFormato_ArticulosSIGQuery;

    public ArticuloSIGDao(DaoConfig config) {
        super(config);
    }
    
    public ArticuloSIGDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Articulo_Formato_Id has no REFERENCES clause, so SQLite accepts any value there,
        // including one with no matching formato.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_sig\" (" + //
                "\"Articulo_SIG_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Articulo_SIG_Id
                "\"Articulo_Formato_Id\" TEXT," + // 1: Articulo_Formato_Id
                "\"Fecha_Desde\" INTEGER," + // 2: Fecha_Desde
                "\"Valor\" REAL NOT NULL ," + // 3: Valor
                "\"Tipo\" TEXT);"); // 4: Tipo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_sig\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloSIG entity) {
        // Because null fields are skipped when binding, clearing the reused statement first is
        // what leaves them as NULL.
        stmt.clearBindings();
 
        String Articulo_SIG_Id = entity.getArticulo_SIG_Id();
        if (Articulo_SIG_Id != null) {
            stmt.bindString(1, Articulo_SIG_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(2, Articulo_Formato_Id);
        }
 
        java.util.Date Fecha_Desde = entity.getFecha_Desde();
        if (Fecha_Desde != null) {
            // Stored as milliseconds since the epoch via getTime, and read back with new
            // Date(long) in readEntity.
            stmt.bindLong(3, Fecha_Desde.getTime());
        }
        // Valor is bound unconditionally because it is primitive and its column is NOT NULL; Tipo
        // comes after it at index 5.
        stmt.bindDouble(4, entity.getValor());
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(5, Tipo);
        }
    }

    @Override
    protected void attachEntity(ArticuloSIG entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session, or null if the DAO was made without one.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at the start of this entity's segment, so offset+0 works for plain and
        // joined cursors alike.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ArticuloSIG readEntity(Cursor cursor, int offset) {
        // Every column except Valor is null-checked; with offset 2, for instance, Tipo comes from
        // cursor column 6.
        ArticuloSIG entity = new ArticuloSIG( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_SIG_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Formato_Id
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // Fecha_Desde
            cursor.getDouble(offset + 3), // Valor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Tipo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloSIG entity, int offset) {
        // Overwrites all five fields of an existing instance using the same offsets as the
        // constructing readEntity.
        entity.setArticulo_SIG_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFecha_Desde(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setValor(cursor.getDouble(offset + 3));
        entity.setTipo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ArticuloSIG entity, long rowId) {
        // The id comes from the caller, so the SQLite rowId is not used to update it.
        return entity.getArticulo_SIG_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ArticuloSIG entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getArticulo_SIG_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "ArticulosSIG" to-many relationship of ArticuloFormato. */
    public List<ArticuloSIG> _queryArticuloFormato_ArticulosSIG(String Articulo_Formato_Id) {
        // The lock guards creating the shared query; its eq(null) placeholder at index 0 is
        // replaced on each call.
        synchronized (this) {
            if (articuloFormato_ArticulosSIGQuery == null) {
                QueryBuilder<ArticuloSIG> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Articulo_Formato_Id.eq(null));
                articuloFormato_ArticulosSIGQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so the parameter set here affects only this call's
        // result: all rows whose Articulo_Formato_Id equals the argument.
        Query<ArticuloSIG> query = articuloFormato_ArticulosSIGQuery.forCurrentThread();
        query.setParameter(0, Articulo_Formato_Id);
        return query.list();
    }

}
