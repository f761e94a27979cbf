/*
 * Maps ArticuloImpuesto entities to and from the articulo_impuesto SQLite table, keyed by the text
 * column Articulo_Impuesto_Id. The static createTable and dropTable manage the schema. The
 * greenDAO base class calls bindValues when writing rows and readKey or readEntity when reading
 * them, so the CREATE column order, the Properties ordinals, the bind indexes and the cursor
 * offsets must all stay in step. Entities that pass through attachEntity receive the DaoSession
 * held here so they can resolve their own relations.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "articulo_impuesto".
*/
public class ArticuloImpuestoDao extends AbstractDao<ArticuloImpuesto, String> {

    public static final String TABLENAME = "articulo_impuesto";

    /**
     * Properties of entity ArticuloImpuesto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals equal cursor offsets and are one less than bind indexes: Orden has ordinal 3,
         * is read at offset+3 and is bound at index 4. Only the first property has the primary-key
         * flag set to true.
         */
        public final static Property Articulo_Impuesto_Id = new Property(0, String.class, "Articulo_Impuesto_Id", true, "Articulo_Impuesto_Id");
        public final static Property Descripcion = new Property(1, String.class, "Descripcion", false, "Descripcion");
        public final static Property Grupo = new Property(2, String.class, "Grupo", false, "Grupo");
        public final static Property Orden = new Property(3, int.class, "Orden", false, "Orden");
    };

    /**
     * Kept only to hand to entities in attachEntity; with the single-argument constructor it stays
     * null, so attached entities then receive a null session.
     */
    private DaoSession daoSession;

    public ArticuloImpuestoDao(DaoConfig config) {
        super(config);
    }
    
    public ArticuloImpuestoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Articulo_Impuesto_Id must be non-null and unique, and it is supplied by the caller
        // rather than generated by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_impuesto\" (" + //
                "\"Articulo_Impuesto_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Articulo_Impuesto_Id
                "\"Descripcion\" TEXT," + // 1: Descripcion
                "\"Grupo\" TEXT," + // 2: Grupo
                "\"Orden\" INTEGER NOT NULL );"); // 3: Orden
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_impuesto\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloImpuesto entity) {
        // The statement is reused across entities and null fields are skipped below, so clearing
        // first makes a skipped field go in as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        String Articulo_Impuesto_Id = entity.getArticulo_Impuesto_Id();
        if (Articulo_Impuesto_Id != null) {
            stmt.bindString(1, Articulo_Impuesto_Id);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(2, Descripcion);
        }
 
        String Grupo = entity.getGrupo();
        if (Grupo != null) {
            stmt.bindString(3, Grupo);
        }
        // Orden is a primitive int behind a NOT NULL column, so it is bound with no null check.
        stmt.bindLong(4, entity.getOrden());
    }

    @Override
    protected void attachEntity(ArticuloImpuesto entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, giving it the session it needs for
        // relation lookups.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's segment; the offset lets the same code read
        // entity columns that start partway through a wider joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ArticuloImpuesto readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals; with offset 5, for example, Grupo is read from
        // cursor column 7 and Orden from column 8. Orden alone has no isNull check because its
        // column is NOT NULL.
        ArticuloImpuesto entity = new ArticuloImpuesto( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Impuesto_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Descripcion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Grupo
            cursor.getInt(offset + 3) // Orden
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloImpuesto entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructing readEntity.
        entity.setArticulo_Impuesto_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescripcion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGrupo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrden(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ArticuloImpuesto entity, long rowId) {
        // The key is a caller-supplied string, so the SQLite rowId from the insert is ignored and
        // the entity's own id is returned unchanged.
        return entity.getArticulo_Impuesto_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ArticuloImpuesto entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getArticulo_Impuesto_Id();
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
