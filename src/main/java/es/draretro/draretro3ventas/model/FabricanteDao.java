/*
 * Maps Fabricante objects to the quoted fabricante table for greenDAO's AbstractDao, keyed by the
 * text Fabricante_Id. bindValues fills a compiled statement from the getters for writes, and
 * readEntity and readKey pull columns from a cursor starting at an offset for reads. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes minus one and the cursor
 * offsets must agree, so changing a column means changing all four.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "fabricante".
*/
public class FabricanteDao extends AbstractDao<Fabricante, String> {

    public static final String TABLENAME = "fabricante";

    /**
     * Properties of entity Fabricante.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal is the column's position, so Fabricante_Id at 0 is read from cursor offset + 0
         * and bound at statement index 1; the true flag marks it as the primary key.
         */
        public final static Property Fabricante_Id = new Property(0, String.class, "Fabricante_Id", true, "Fabricante_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Nombre = new Property(2, String.class, "Nombre", false, "Nombre");
        public final static Property Imprimir_Lotes_Trazabilidad = new Property(3, boolean.class, "Imprimir_Lotes_Trazabilidad", false, "Imprimir_Lotes_Trazabilidad");
    };

    /**
     * Null when the single-argument constructor is used, so attachEntity then gives entities a
     * null session.
     */
    private DaoSession daoSession;

    public FabricanteDao(DaoConfig config) {
        super(config);
    }
    
    public FabricanteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op on an existing table rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"fabricante\" (" + //
                "\"Fabricante_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Fabricante_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Nombre\" TEXT," + // 2: Nombre
                "\"Imprimir_Lotes_Trazabilidad\" INTEGER NOT NULL );"); // 3: Imprimir_Lotes_Trazabilidad
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"fabricante\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Fabricante entity) {
        // The statement may be reused, so earlier values are cleared first; a null field below is
        // then simply left unbound and stored as NULL.
        stmt.clearBindings();
 
        String Fabricante_Id = entity.getFabricante_Id();
        if (Fabricante_Id != null) {
            stmt.bindString(1, Fabricante_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Nombre = entity.getNombre();
        if (Nombre != null) {
            stmt.bindString(3, Nombre);
        }
        // Always bound because the column is NOT NULL: true becomes 1, false 0.
        stmt.bindLong(4, entity.getImprimir_Lotes_Trazabilidad() ? 1l: 0l);
    }

    @Override
    protected void attachEntity(Fabricante entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at offset + 0; offset lets the
        // entity start partway through a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Fabricante readEntity(Cursor cursor, int offset) {
        Fabricante entity = new Fabricante( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Fabricante_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Nombre
            cursor.getShort(offset + 3) != 0 // Imprimir_Lotes_Trazabilidad
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Fabricante entity, int offset) {
        entity.setFabricante_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNombre(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImprimir_Lotes_Trazabilidad(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Fabricante entity, long rowId) {
        // rowId is ignored: the key is the caller-supplied string, not SQLite's row id, so the
        // entity's own key is returned unchanged.
        return entity.getFabricante_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Fabricante entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getFabricante_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets existing instances be refreshed in place through the setter-based readEntity.
        return true;
    }
    
}
