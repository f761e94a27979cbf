/*
 * Maps ArticuloConsumoImpuesto objects to the articulo_consumo_impuesto table through greenDAO's
 * AbstractDao. bindValues writes the two text ids and the percentage into statement slots 1 to 3,
 * and readEntity reads them back from cursor columns offset to offset + 2. With no primary key,
 * the key type is Void and every key hook returns null. attachEntity gives each entity this DAO's
 * session so that its getArticuloImpuesto lookup can run.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "articulo_consumo_impuesto".
*/
public class ArticuloConsumoImpuestoDao extends AbstractDao<ArticuloConsumoImpuesto, Void> {

    public static final String TABLENAME = "articulo_consumo_impuesto";

    /**
     * Properties of entity ArticuloConsumoImpuesto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Articulo_Consumo_Id = new Property(0, String.class, "Articulo_Consumo_Id", false, "Articulo_Consumo_Id");
        public final static Property Articulo_Impuesto_Id = new Property(1, String.class, "Articulo_Impuesto_Id", false, "Articulo_Impuesto_Id");
        /**
         * double.class matches the REAL NOT NULL column, and ordinal 2 is the column's position
         * counted from the read offset.
         */
        public final static Property Porcentaje = new Property(2, double.class, "Porcentaje", false, "Porcentaje");
    };

    private DaoSession daoSession;

    public ArticuloConsumoImpuestoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only this constructor keeps the session; with the one-argument constructor, attached
     * entities get a null session and getArticuloImpuesto throws DaoException.
     */
    public ArticuloConsumoImpuestoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Porcentaje is NOT NULL, matching the primitive double in the entity, while both ids are
        // nullable TEXT; no key or uniqueness is declared.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_consumo_impuesto\" (" + //
                "\"Articulo_Consumo_Id\" TEXT," + // 0: Articulo_Consumo_Id
                "\"Articulo_Impuesto_Id\" TEXT," + // 1: Articulo_Impuesto_Id
                "\"Porcentaje\" REAL NOT NULL );"); // 2: Porcentaje
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_consumo_impuesto\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloConsumoImpuesto entity) {
        // Clearing first leaves the slot of a null id unbound, so it is stored as NULL. The
        // percentage is always bound, so a 0.0 is stored as 0.0, never as NULL.
        stmt.clearBindings();
 
        String Articulo_Consumo_Id = entity.getArticulo_Consumo_Id();
        if (Articulo_Consumo_Id != null) {
            stmt.bindString(1, Articulo_Consumo_Id);
        }
 
        String Articulo_Impuesto_Id = entity.getArticulo_Impuesto_Id();
        if (Articulo_Impuesto_Id != null) {
            stmt.bindString(2, Articulo_Impuesto_Id);
        }
        stmt.bindDouble(3, entity.getPorcentaje());
    }

    @Override
    protected void attachEntity(ArticuloConsumoImpuesto entity) {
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
    public ArticuloConsumoImpuesto readEntity(Cursor cursor, int offset) {
        // The ids are checked for null, but the percentage is read directly because its column
        // can't hold NULL.
        ArticuloConsumoImpuesto entity = new ArticuloConsumoImpuesto( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Consumo_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Impuesto_Id
            cursor.getDouble(offset + 2) // Porcentaje
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloConsumoImpuesto entity, int offset) {
        entity.setArticulo_Consumo_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Impuesto_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPorcentaje(cursor.getDouble(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ArticuloConsumoImpuesto entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ArticuloConsumoImpuesto entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
