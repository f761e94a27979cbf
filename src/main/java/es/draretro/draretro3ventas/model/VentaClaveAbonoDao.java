/*
 * Maps VentaClaveAbono objects to the venta_claves_abonos table for greenDAO, with the string id
 * as key. createTable and dropTable handle the schema; bindValues writes an entity's three strings
 * into a statement, and readKey and readEntity rebuild or refresh it from a cursor. Each column's
 * position must agree across Properties ordinals, the CREATE TABLE text, bind indexes (ordinal
 * plus one) and cursor offsets (offset plus ordinal).
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "venta_claves_abonos".
*/
public class VentaClaveAbonoDao extends AbstractDao<VentaClaveAbono, String> {

    public static final String TABLENAME = "venta_claves_abonos";

    /**
     * Properties of entity VentaClaveAbono.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. The last argument is the column name that
         * queries built from this property use.
         */
        public final static Property Venta_Clave_Abono_Id = new Property(0, String.class, "Venta_Clave_Abono_Id", true, "Venta_Clave_Abono_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
    };

    /**
     * Null when the DAO is built without a session; attachEntity passes this value on unchanged.
     */
    private DaoSession daoSession;

    public VentaClaveAbonoDao(DaoConfig config) {
        super(config);
    }
    
    public VentaClaveAbonoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adds IF NOT EXISTS so that repeated creation does not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"venta_claves_abonos\" (" + //
                "\"Venta_Clave_Abono_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Venta_Clave_Abono_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Descripcion\" TEXT);"); // 2: Descripcion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"venta_claves_abonos\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VentaClaveAbono entity) {
        // The statement is reused across rows. Clearing it first makes every null field below end
        // up as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String Venta_Clave_Abono_Id = entity.getVenta_Clave_Abono_Id();
        // A null id stays NULL, which the NOT NULL primary key rejects on insert.
        if (Venta_Clave_Abono_Id != null) {
            stmt.bindString(1, Venta_Clave_Abono_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
    }

    @Override
    protected void attachEntity(VentaClaveAbono entity) {
        super.attachEntity(entity);
        // Gives the attached entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VentaClaveAbono readEntity(Cursor cursor, int offset) {
        // Reads from offset onward so the row can be part of a joined cursor; with offset 2,
        // Codigo is column 3 and Descripcion column 4.
        VentaClaveAbono entity = new VentaClaveAbono( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Venta_Clave_Abono_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Descripcion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VentaClaveAbono entity, int offset) {
        // Refreshes an existing object field by field, id included, from the same column
        // positions.
        entity.setVenta_Clave_Abono_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(VentaClaveAbono entity, long rowId) {
        // The string key is already on the entity, so rowId plays no part.
        return entity.getVenta_Clave_Abono_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VentaClaveAbono entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getVenta_Clave_Abono_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
