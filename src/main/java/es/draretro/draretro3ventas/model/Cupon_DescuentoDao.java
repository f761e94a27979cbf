/*
 * Maps Cupon_Descuento entities to the cupones_descuento table, keyed by the TEXT column
 * Cupon_Descuento_Id. The table has four nullable text columns and three REAL NOT NULL amounts.
 * bindValues copies the fields into statement positions 1 to 8 in column order, and the readEntity
 * methods read them back from a cursor at a given offset. readKey, getKey and updateKeyAfterInsert
 * use the id string as the key. The three amounts are primitive doubles, so they are always
 * written and read as numbers and never as null.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "cupones_descuento".
*/
public class Cupon_DescuentoDao extends AbstractDao<Cupon_Descuento, String> {

    /**
     * Used as a literal again in createTable and dropTable, so all three must agree.
     */
    public static final String TABLENAME = "cupones_descuento";

    /**
     * Properties of entity Cupon_Descuento.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes this the primary key column; ordinals 0 to 7 give the cursor column
         * after the offset.
         */
        public final static Property Cupon_Descuento_Id = new Property(0, String.class, "Cupon_Descuento_Id", true, "Cupon_Descuento_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Tipo = new Property(3, String.class, "Tipo", false, "Tipo");
        public final static Property Campana_Id = new Property(4, String.class, "Campana_Id", false, "Campana_Id");
        /**
         * double.class is primitive, which matches the REAL NOT NULL columns; the same holds for
         * Importe_Maximo and Valor.
         */
        public final static Property Importe_Minimo = new Property(5, double.class, "Importe_Minimo", false, "Importe_Minimo");
        public final static Property Importe_Maximo = new Property(6, double.class, "Importe_Maximo", false, "Importe_Maximo");
        public final static Property Valor = new Property(7, double.class, "Valor", false, "Valor");
    };

    /**
     * Null when the DAO is built with the one-argument constructor, and passed as-is to entities
     * in attachEntity.
     */
    private DaoSession daoSession;

    public Cupon_DescuentoDao(DaoConfig config) {
        super(config);
    }
    
    public Cupon_DescuentoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals and the bind positions; for example,
        // Importe_Minimo is column 5 and bind position 6.
        db.execSQL("CREATE TABLE " + constraint + "\"cupones_descuento\" (" + //
                "\"Cupon_Descuento_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Cupon_Descuento_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Tipo\" TEXT," + // 3: Tipo
                "\"Campana_Id\" TEXT," + // 4: Campana_Id
                "\"Importe_Minimo\" REAL NOT NULL ," + // 5: Importe_Minimo
                "\"Importe_Maximo\" REAL NOT NULL ," + // 6: Importe_Maximo
                "\"Valor\" REAL NOT NULL );"); // 7: Valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cupones_descuento\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Cupon_Descuento entity) {
        // Clears the previous entity's values, so each nullable text field left unbound below is
        // stored as NULL.
        stmt.clearBindings();
 
        String Cupon_Descuento_Id = entity.getCupon_Descuento_Id();
        if (Cupon_Descuento_Id != null) {
            stmt.bindString(1, Cupon_Descuento_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
 
        String Tipo = entity.getTipo();
        if (Tipo != null) {
            stmt.bindString(4, Tipo);
        }
 
        String Campana_Id = entity.getCampana_Id();
        if (Campana_Id != null) {
            // Campana_Id is the last nullable column; everything after it is bound without a null
            // check.
            stmt.bindString(5, Campana_Id);
        }
        // The amounts are bound unconditionally because primitive doubles cannot be null, which
        // satisfies the NOT NULL constraint.
        stmt.bindDouble(6, entity.getImporte_Minimo());
        stmt.bindDouble(7, entity.getImporte_Maximo());
        stmt.bindDouble(8, entity.getValor());
    }

    @Override
    protected void attachEntity(Cupon_Descuento entity) {
        super.attachEntity(entity);
        // Hands the session to the entity as it becomes tracked.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the entity's first column at the offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Cupon_Descuento readEntity(Cursor cursor, int offset) {
        // offset shifts every column; with offset 0, Codigo is column 1 and Valor is column 7.
        // Text columns map NULL to null, while amounts are read directly with getDouble.
        Cupon_Descuento entity = new Cupon_Descuento( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cupon_Descuento_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tipo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Campana_Id
            cursor.getDouble(offset + 5), // Importe_Minimo
            cursor.getDouble(offset + 6), // Importe_Maximo
            cursor.getDouble(offset + 7) // Valor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cupon_Descuento entity, int offset) {
        // Refreshes an existing instance using the same column positions as the constructor path.
        entity.setCupon_Descuento_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCampana_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImporte_Minimo(cursor.getDouble(offset + 5));
        entity.setImporte_Maximo(cursor.getDouble(offset + 6));
        entity.setValor(cursor.getDouble(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Cupon_Descuento entity, long rowId) {
        // The text id is already the key, so the SQLite rowId is ignored.
        return entity.getCupon_Descuento_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Cupon_Descuento entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getCupon_Descuento_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows the base class to refresh existing instances through the second readEntity
        // overload.
        return true;
    }
    
}
