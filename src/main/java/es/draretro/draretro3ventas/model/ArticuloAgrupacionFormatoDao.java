/*
 * Maps ArticuloAgrupacionFormato objects to the articulo_agrupacion_formato SQLite table through
 * greenDAO's AbstractDao. Writes go through bindValues, which fills statement slots 1 and 2 from
 * the entity's two ids. Reads go through readEntity, which takes the same two columns from a
 * cursor, starting at a given offset. The table has no primary key, so the key type is Void and
 * every key hook returns null. _queryArticuloAgrupacion_Articulo_Formatos lists the rows for one
 * agrupacion id, using a query that is built once and then copied for each thread.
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
 * DAO for table "articulo_agrupacion_formato".
*/
public class ArticuloAgrupacionFormatoDao extends AbstractDao<ArticuloAgrupacionFormato, Void> {

    public static final String TABLENAME = "articulo_agrupacion_formato";

    /**
     * Properties of entity ArticuloAgrupacionFormato.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the 0-based column ordinal that readEntity counts from
         * its offset, false marks the property as not a primary key, and the last argument is the
         * SQL column name.
         */
        public final static Property Articulo_Agrupacion_Id = new Property(0, String.class, "Articulo_Agrupacion_Id", false, "Articulo_Agrupacion_Id");
        public final static Property Articulo_Formato_Id = new Property(1, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
    };

    private DaoSession daoSession;

    /**
     * Built on the first call to the relation query and reused after that; this DAO's lock guards
     * the build.
     */
    private Query<ArticuloAgrupacionFormato> articuloAgrupacion_Articulo_FormatosQuery;

    public ArticuloAgrupacionFormatoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only this constructor stores the session that attachEntity passes to each entity; the other
     * constructor leaves the field null.
     */
    public ArticuloAgrupacionFormatoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table declares no PRIMARY KEY or UNIQUE constraint, so the same id pair can be
        // stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_agrupacion_formato\" (" + //
                "\"Articulo_Agrupacion_Id\" TEXT," + // 0: Articulo_Agrupacion_Id
                "\"Articulo_Formato_Id\" TEXT);"); // 1: Articulo_Formato_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_agrupacion_formato\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloAgrupacionFormato entity) {
        // Statement slots are 1-based, so slot 1 holds ordinal 0. Clearing first means a null id
        // leaves its slot unbound, so it is written as NULL and not as a value left over from the
        // previous entity.
        stmt.clearBindings();
 
        String Articulo_Agrupacion_Id = entity.getArticulo_Agrupacion_Id();
        if (Articulo_Agrupacion_Id != null) {
            stmt.bindString(1, Articulo_Agrupacion_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(2, Articulo_Formato_Id);
        }
    }

    @Override
    protected void attachEntity(ArticuloAgrupacionFormato entity) {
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
    public ArticuloAgrupacionFormato readEntity(Cursor cursor, int offset) {
        // Column i of this entity is read at offset + i, so the cursor's column order must match
        // the CREATE TABLE order.
        ArticuloAgrupacionFormato entity = new ArticuloAgrupacionFormato( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Agrupacion_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Articulo_Formato_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloAgrupacionFormato entity, int offset) {
        entity.setArticulo_Agrupacion_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ArticuloAgrupacionFormato entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ArticuloAgrupacionFormato entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Articulo_Formatos" to-many relationship of ArticuloAgrupacion. */
    public List<ArticuloAgrupacionFormato> _queryArticuloAgrupacion_Articulo_Formatos(String Articulo_Agrupacion_Id) {
        // The lock only guards building the shared query, and the per-thread copy below is used
        // outside it. The eq(null) is a placeholder that setParameter(0, ...) replaces on each
        // call, so with id "A1" the list holds the rows whose Articulo_Agrupacion_Id is 'A1'.
        synchronized (this) {
            if (articuloAgrupacion_Articulo_FormatosQuery == null) {
                QueryBuilder<ArticuloAgrupacionFormato> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Articulo_Agrupacion_Id.eq(null));
                articuloAgrupacion_Articulo_FormatosQuery = queryBuilder.build();
            }
        }
        Query<ArticuloAgrupacionFormato> query = articuloAgrupacion_Articulo_FormatosQuery.forCurrentThread();
        query.setParameter(0, Articulo_Agrupacion_Id);
        return query.list();
    }

}
