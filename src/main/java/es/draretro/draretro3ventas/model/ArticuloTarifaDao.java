/*
 * Maps ArticuloTarifa rows to the articulo_tarifa table, which has no primary key, so the key type
 * is Void and each key method returns null. Every column is nullable, including Precio, and
 * bindValues and readEntity carry a null in either direction instead of substituting a default.
 * Dates travel as INTEGER epoch milliseconds. The static createTable and dropTable manage the
 * schema, and attachEntity gives loaded or inserted entities this DAO's session.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "articulo_tarifa".
*/
public class ArticuloTarifaDao extends AbstractDao<ArticuloTarifa, Void> {

    public static final String TABLENAME = "articulo_tarifa";

    /**
     * Properties of entity ArticuloTarifa.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No property carries the primary-key flag; the ordinals 0 to 3 are the cursor offsets and
         * one less than the bind indexes.
         */
        public final static Property Tarifa_Id = new Property(0, String.class, "Tarifa_Id", false, "Tarifa_Id");
        public final static Property Articulo_Formato_Id = new Property(1, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Fecha_desde = new Property(2, java.util.Date.class, "Fecha_desde", false, "Fecha_desde");
        public final static Property Precio = new Property(3, Double.class, "Precio", false, "Precio");
    };

    private DaoSession daoSession;

    public ArticuloTarifaDao(DaoConfig config) {
        super(config);
    }
    
    public ArticuloTarifaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or uniqueness is declared, so the same tarifa, formato and date can be
        // stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_tarifa\" (" + //
                "\"Tarifa_Id\" TEXT," + // 0: Tarifa_Id
                "\"Articulo_Formato_Id\" TEXT," + // 1: Articulo_Formato_Id
                "\"Fecha_desde\" INTEGER," + // 2: Fecha_desde
                "\"Precio\" REAL);"); // 3: Precio
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_tarifa\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloTarifa entity) {
        // With every binding below conditional, clearing the reused statement is what makes each
        // null field store as NULL.
        stmt.clearBindings();
 
        String Tarifa_Id = entity.getTarifa_Id();
        if (Tarifa_Id != null) {
            stmt.bindString(1, Tarifa_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(2, Articulo_Formato_Id);
        }
 
        java.util.Date Fecha_desde = entity.getFecha_desde();
        if (Fecha_desde != null) {
            // Stored as the millisecond count from getTime; a Date of 2000 ms after the epoch
            // becomes 2000.
            stmt.bindLong(3, Fecha_desde.getTime());
        }
 
        Double Precio = entity.getPrecio();
        if (Precio != null) {
            // Precio is bound only when non-null, unlike the primitive value columns of the other
            // tables, so a null price is stored as NULL.
            stmt.bindDouble(4, Precio);
        }
    }

    @Override
    protected void attachEntity(ArticuloTarifa entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Without a key column there is nothing to read, so the key is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ArticuloTarifa readEntity(Cursor cursor, int offset) {
        // All four columns are null-checked; a NULL Precio becomes a null Double rather than 0.0.
        ArticuloTarifa entity = new ArticuloTarifa( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Tarifa_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Formato_Id
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // Fecha_desde
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3) // Precio
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloTarifa entity, int offset) {
        // Refills an existing instance from the same offsets, keeping nulls as nulls.
        entity.setTarifa_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFecha_desde(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setPrecio(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ArticuloTarifa entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ArticuloTarifa entity) {
        // Null for every entity, so these rows cannot be looked up or matched by key through this
        // method.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
