/*
 * Maps ClienteAgrupacion objects to the cliente_agrupacion table. Its Cliente_Agrupacion_Id text
 * column is the primary key, and the other five text columns may be null. bindValues writes the
 * six fields at bind indexes 1 to 6, and readEntity reads them back from cursor offsets 0 to 5 in
 * the same order. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the
 * cursor offsets must therefore change together. readKey, getKey and updateKeyAfterInsert all use
 * the entity's own text id rather than the SQLite row id. attachEntity hands the session to each
 * loaded entity so that its getClientes relation can load.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "cliente_agrupacion".
*/
public class ClienteAgrupacionDao extends AbstractDao<ClienteAgrupacion, String> {

    public static final String TABLENAME = "cliente_agrupacion";

    /**
     * Properties of entity ClienteAgrupacion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks the primary-key property. Ordinal 0 is cursor offset 0 and bind
         * index 1.
         */
        public final static Property Cliente_Agrupacion_Id = new Property(0, String.class, "Cliente_Agrupacion_Id", true, "Cliente_Agrupacion_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Clasificacion = new Property(3, String.class, "Clasificacion", false, "Clasificacion");
        public final static Property Tipo = new Property(4, String.class, "Tipo", false, "Tipo");
        /**
         * Highest ordinal, 5, which is cursor offset 5 and bind index 6.
         */
        public final static Property Cliente_Agrupacion_Tipo_Id = new Property(5, String.class, "Cliente_Agrupacion_Tipo_Id", false, "Cliente_Agrupacion_Tipo_Id");
    };

    /**
     * Kept so attachEntity can give it to each entity.
     */
    private DaoSession daoSession;

    /**
     * Builds a DAO without a session. Entities it attaches get a null session, so getClientes on
     * them throws.
     */
    public ClienteAgrupacionDao(DaoConfig config) {
        super(config);
    }
    
    public ClienteAgrupacionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order in this statement sets the positions that bindValues and readEntity
        // rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"cliente_agrupacion\" (" + //
                "\"Cliente_Agrupacion_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Cliente_Agrupacion_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Clasificacion\" TEXT," + // 3: Clasificacion
                "\"Tipo\" TEXT," + // 4: Tipo
                "\"Cliente_Agrupacion_Tipo_Id\" TEXT);"); // 5: Cliente_Agrupacion_Tipo_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cliente_agrupacion\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClienteAgrupacion entity) {
        // Clearing removes the previous entity's values, so a null field skipped below is stored
        // as NULL rather than left over.
        stmt.clearBindings();
 
        String Cliente_Agrupacion_Id = entity.getCliente_Agrupacion_Id();
        if (Cliente_Agrupacion_Id != null) {
            // A null id is not bound and reaches SQLite as NULL, where the NOT NULL key column
            // rejects the row.
            stmt.bindString(1, Cliente_Agrupacion_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
 
        String Clasificacion = entity.getClasificacion();
        if (Clasificacion != null) {
            stmt.bindString(4, Clasificacion);
        }
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(5, Tipo);
        }
 
        String Cliente_Agrupacion_Tipo_Id = entity.getCliente_Agrupacion_Tipo_Id();
        if (Cliente_Agrupacion_Tipo_Id != null) {
            stmt.bindString(6, Cliente_Agrupacion_Tipo_Id);
        }
    }

    @Override
    protected void attachEntity(ClienteAgrupacion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in a wider cursor. The key is always
        // the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClienteAgrupacion readEntity(Cursor cursor, int offset) {
        // Each cursor column goes to the constructor argument in the same position. For example, a
        // row ("A1", NULL, "x", ...) yields Codigo null and Descripcion "x".
        ClienteAgrupacion entity = new ClienteAgrupacion( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cliente_Agrupacion_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Clasificacion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Tipo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // Cliente_Agrupacion_Tipo_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClienteAgrupacion entity, int offset) {
        // Overwrites every field of an existing instance, including its id, from the same offsets
        // as the constructor form.
        entity.setCliente_Agrupacion_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClasificacion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTipo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCliente_Agrupacion_Tipo_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ClienteAgrupacion entity, long rowId) {
        // The text key comes from the caller, so the SQLite row id is ignored and the entity's own
        // id is returned.
        return entity.getCliente_Agrupacion_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ClienteAgrupacion entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCliente_Agrupacion_Id();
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
