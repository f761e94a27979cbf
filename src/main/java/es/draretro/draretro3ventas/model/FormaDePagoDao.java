/*
 * Maps FormaDePago objects to the forma_de_pago table for greenDAO's AbstractDao, keyed by the
 * text FormaDePago_Id the caller provides. Writes run through bindValues, which copies the getters
 * into a compiled statement in column order; reads run through readKey and the two readEntity
 * methods, which take columns from a cursor at a given offset. The seven text columns are nullable
 * and round-trip null as SQL NULL, while VisiblePda is a NOT NULL INTEGER flag. Properties
 * ordinals, createTable order, bind indexes and cursor offsets must stay in step.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "forma_de_pago".
*/
public class FormaDePagoDao extends AbstractDao<FormaDePago, String> {

    public static final String TABLENAME = "forma_de_pago";

    /**
     * Properties of entity FormaDePago.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinal equals the cursor offset delta and one less than the SQLiteStatement
         * index; true marks this one as the key.
         */
        public final static Property FormaDePago_Id = new Property(0, String.class, "FormaDePago_Id", true, "FormaDePago_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Tipo_Documento = new Property(3, String.class, "Tipo_Documento", false, "Tipo_Documento");
        public final static Property Cobro_Automatico = new Property(4, String.class, "Cobro_Automatico", false, "Cobro_Automatico");
        public final static Property CuentaTesoreria_Id = new Property(5, String.class, "CuentaTesoreria_Id", false, "CuentaTesoreria_Id");
        public final static Property Leyenda_Impresion = new Property(6, String.class, "Leyenda_Impresion", false, "Leyenda_Impresion");
        /**
         * Declared boolean but stored as INTEGER; bindValues and readEntity do the 1/0 conversion.
         */
        public final static Property VisiblePda = new Property(7, boolean.class, "VisiblePda", false, "VisiblePda");
    };

    /**
     * Only the two-argument constructor sets this; attachEntity forwards whatever it holds,
     * possibly null.
     */
    private DaoSession daoSession;

    public FormaDePagoDao(DaoConfig config) {
        super(config);
    }
    
    public FormaDePagoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating over an existing table then fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"forma_de_pago\" (" + //
                "\"FormaDePago_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: FormaDePago_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Tipo_Documento\" TEXT," + // 3: Tipo_Documento
                "\"Cobro_Automatico\" TEXT," + // 4: Cobro_Automatico
                "\"CuentaTesoreria_Id\" TEXT," + // 5: CuentaTesoreria_Id
                "\"Leyenda_Impresion\" TEXT," + // 6: Leyenda_Impresion
                "\"VisiblePda\" INTEGER NOT NULL );"); // 7: VisiblePda
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"forma_de_pago\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FormaDePago entity) {
        // Resets slots a reused statement may still hold from an earlier entity, so each text
        // field skipped for null below goes in as NULL.
        stmt.clearBindings();
 
        String FormaDePago_Id = entity.getFormaDePago_Id();
        if (FormaDePago_Id != null) {
            // SQLiteStatement indexes start at 1, so column 0 binds at 1 and Leyenda_Impresion,
            // column 6, at 7.
            stmt.bindString(1, FormaDePago_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
 
        String Tipo_Documento = entity.getTipo_Documento();
        if (Tipo_Documento != null) {
            stmt.bindString(4, Tipo_Documento);
        }
 
        String Cobro_Automatico = entity.getCobro_Automatico();
        if (Cobro_Automatico != null) {
            stmt.bindString(5, Cobro_Automatico);
        }
 
        String CuentaTesoreria_Id = entity.getCuentaTesoreria_Id();
        if (CuentaTesoreria_Id != null) {
            stmt.bindString(6, CuentaTesoreria_Id);
        }
 
        String Leyenda_Impresion = entity.getLeyenda_Impresion();
        if (Leyenda_Impresion != null) {
            stmt.bindString(7, Leyenda_Impresion);
        }
        // No null check: a primitive boolean always has a value, written as 1 for true and 0 for
        // false to satisfy the NOT NULL column.
        stmt.bindLong(8, entity.getVisiblePda() ? 1l: 0l);
    }

    @Override
    protected void attachEntity(FormaDePago entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, letting the same code read a
        // joined cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormaDePago readEntity(Cursor cursor, int offset) {
        // Passes values positionally to the constructor, so its parameter order must match the
        // column order; VisiblePda is true for any nonzero stored value, e.g. 1 or 2.
        FormaDePago entity = new FormaDePago( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // FormaDePago_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tipo_Documento
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Cobro_Automatico
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CuentaTesoreria_Id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Leyenda_Impresion
            cursor.getShort(offset + 7) != 0 // VisiblePda
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormaDePago entity, int offset) {
        // Fills an existing instance field by field instead of allocating, using the same offsets
        // as the constructor path.
        entity.setFormaDePago_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipo_Documento(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCobro_Automatico(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCuentaTesoreria_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLeyenda_Impresion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVisiblePda(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FormaDePago entity, long rowId) {
        // The key is the entity's own string, not the SQLite rowId, so it is returned unchanged.
        return entity.getFormaDePago_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FormaDePago entity) {
        // Null entity gives null key.
        if(entity != null) {
            return entity.getFormaDePago_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True signals that instances can be reloaded in place, which the setter-based readEntity
        // provides.
        return true;
    }
    
}
