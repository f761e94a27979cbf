package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "articulo_agrupacion".
*/
public class ArticuloAgrupacionDao extends AbstractDao<ArticuloAgrupacion, String> {

    public static final String TABLENAME = "articulo_agrupacion";

    /**
     * Properties of entity ArticuloAgrupacion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's ordinal is its column index. bindValues binds it at ordinal + 1, and
         * readEntity reads it at offset + ordinal.
         */
        public final static Property Articulo_Agrupacion_Id = new Property(0, String.class, "Articulo_Agrupacion_Id", true, "Articulo_Agrupacion_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Articulo_Agrupacion_Tipo_Id = new Property(3, String.class, "Articulo_Agrupacion_Tipo_Id", false, "Articulo_Agrupacion_Tipo_Id");
        public final static Property Articulo_Agrupacion_Tipo = new Property(4, String.class, "Articulo_Agrupacion_Tipo", false, "Articulo_Agrupacion_Tipo");
    };

    /**
     * It stays null with the one-argument constructor. Entities attached through that DAO then
     * throw when reading Articulo_Formatos.
     */
    private DaoSession daoSession;

    public ArticuloAgrupacionDao(DaoConfig config) {
        super(config);
    }
    
    public ArticuloAgrupacionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, the call can run on a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is a text id supplied by the caller, not a SQLite rowid alias. That is why
        // updateKeyAfterInsert ignores rowId.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_agrupacion\" (" + //
                "\"Articulo_Agrupacion_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Articulo_Agrupacion_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Articulo_Agrupacion_Tipo_Id\" TEXT," + // 3: Articulo_Agrupacion_Tipo_Id
                "\"Articulo_Agrupacion_Tipo\" TEXT);"); // 4: Articulo_Agrupacion_Tipo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_agrupacion\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloAgrupacion entity) {
        // The statement is reused. Clearing first makes null fields bind as NULL instead of
        // keeping the previous entity's values.
        stmt.clearBindings();
 
        String Articulo_Agrupacion_Id = entity.getArticulo_Agrupacion_Id();
        if (Articulo_Agrupacion_Id != null) {
            // A null id is left unbound, and the NOT NULL key then makes the insert fail.
            stmt.bindString(1, Articulo_Agrupacion_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
 
        String Articulo_Agrupacion_Tipo_Id = entity.getArticulo_Agrupacion_Tipo_Id();
        if (Articulo_Agrupacion_Tipo_Id != null) {
            stmt.bindString(4, Articulo_Agrupacion_Tipo_Id);
        }
 
        String Articulo_Agrupacion_Tipo = entity.getArticulo_Agrupacion_Tipo();
        if (Articulo_Agrupacion_Tipo != null) {
            stmt.bindString(5, Articulo_Agrupacion_Tipo);
        }
    }

    @Override
    protected void attachEntity(ArticuloAgrupacion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset allows the entity's columns to start later in a cursor that also holds other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ArticuloAgrupacion readEntity(Cursor cursor, int offset) {
        // Must follow the constructor's parameter order, which is the column order.
        ArticuloAgrupacion entity = new ArticuloAgrupacion( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Agrupacion_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Articulo_Agrupacion_Tipo_Id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Articulo_Agrupacion_Tipo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloAgrupacion entity, int offset) {
        // Refills an existing instance in place, keeping any cached Articulo_Formatos list.
        entity.setArticulo_Agrupacion_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArticulo_Agrupacion_Tipo_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArticulo_Agrupacion_Tipo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ArticuloAgrupacion entity, long rowId) {
        // The row id is ignored; the key is the string id the entity already had before the
        // insert.
        return entity.getArticulo_Agrupacion_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ArticuloAgrupacion entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getArticulo_Agrupacion_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update() on entities of this table.
        return true;
    }
    
}
