/*
 * Maps Unidad_Medida objects to the unidad_medida SQLite table for greenDAO's AbstractDao, keyed
 * by the string id. createTable and dropTable manage the schema. bindValues writes an entity into
 * a compiled statement, and readKey and the two readEntity methods read it back from a cursor. The
 * order in Properties, the CREATE TABLE text, the bind indexes and the cursor offsets must stay in
 * step: column n is ordinal n, bind index n+1 and cursor position offset+n.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "unidad_medida".
*/
public class Unidad_MedidaDao extends AbstractDao<Unidad_Medida, String> {

    public static final String TABLENAME = "unidad_medida";

    /**
     * Properties of entity Unidad_Medida.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the column position that bindValues and readEntity rely on.
         */
        public final static Property Unidad_Medida_Id = new Property(0, String.class, "Unidad_Medida_Id", true, "Unidad_Medida_Id");
        public final static Property Nombre = new Property(1, String.class, "Nombre", false, "Nombre");
        public final static Property Abreviado = new Property(2, String.class, "Abreviado", false, "Abreviado");
        public final static Property Tipo = new Property(3, String.class, "Tipo", false, "Tipo");
    };

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then passes null to
     * every entity.
     */
    private DaoSession daoSession;

    public Unidad_MedidaDao(DaoConfig config) {
        super(config);
    }
    
    public Unidad_MedidaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"unidad_medida\" (" + //
                "\"Unidad_Medida_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Unidad_Medida_Id
                "\"Nombre\" TEXT," + // 1: Nombre
                "\"Abreviado\" TEXT," + // 2: Abreviado
                "\"Tipo\" TEXT);"); // 3: Tipo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"unidad_medida\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Unidad_Medida entity) {
        // Compiled statements are reused across rows, so the previous entity's bindings are
        // cleared first. A field skipped below because it is null is then bound as NULL rather
        // than keeping the last row's value.
        stmt.clearBindings();
 
        String Unidad_Medida_Id = entity.getUnidad_Medida_Id();
        // A null id is left as NULL, and the NOT NULL primary key then rejects the row.
        if (Unidad_Medida_Id != null) {
            stmt.bindString(1, Unidad_Medida_Id);
        }
 
        String Nombre = entity.getNombre();
        if (Nombre != null) {
            stmt.bindString(2, Nombre);
        }
 
        String Abreviado = entity.getAbreviado();
        if (Abreviado != null) {
            stmt.bindString(3, Abreviado);
        }
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(4, Tipo);
        }
    }

    @Override
    protected void attachEntity(Unidad_Medida entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session each time greenDAO attaches it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Unidad_Medida readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset so the row can sit inside a wider cursor; with
        // offset 4, Nombre comes from column 5. Each SQL NULL becomes a null string.
        Unidad_Medida entity = new Unidad_Medida( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Unidad_Medida_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Nombre
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Abreviado
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Tipo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Unidad_Medida entity, int offset) {
        // Overwrites all four fields of an existing object in place, including the id, using the
        // same column layout as the constructor path.
        entity.setUnidad_Medida_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNombre(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAbreviado(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Unidad_Medida entity, long rowId) {
        // The key is the caller-set string, so the SQLite rowId produced by the insert is ignored.
        return entity.getUnidad_Medida_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Unidad_Medida entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUnidad_Medida_Id();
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
