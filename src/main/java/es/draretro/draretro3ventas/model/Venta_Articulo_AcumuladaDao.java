/*
 * Maps Venta_Articulo_Acumulada objects to the ventas_articulos_acumuladas table for greenDAO,
 * keyed by a string id. A row holds a nullable string reference and nine primitive double amounts.
 * createTable and dropTable manage the schema, bindValues writes an entity into a compiled
 * statement, and readKey and the two readEntity methods read rows back. Every column keeps one
 * position shared by the Properties ordinal, the CREATE TABLE order, bind index ordinal+1 and
 * cursor index offset+ordinal, so adding or reordering a column means changing all of them
 * together.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ventas_articulos_acumuladas".
*/
public class Venta_Articulo_AcumuladaDao extends AbstractDao<Venta_Articulo_Acumulada, String> {

    public static final String TABLENAME = "ventas_articulos_acumuladas";

    /**
     * Properties of entity Venta_Articulo_Acumulada.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property with the primary-key flag set.
         */
        public final static Property Venta_Articulo_Acumulada_Id = new Property(0, String.class, "Venta_Articulo_Acumulada_Id", true, "Venta_Articulo_Acumulada_Id");
        public final static Property Articulo_Formato_Id = new Property(1, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        /**
         * The nine double properties, ordinals 2 to 10, are primitive. That is why their columns
         * are REAL NOT NULL and why they are bound and read without null checks.
         */
        public final static Property VentaAA_Cajas = new Property(2, double.class, "VentaAA_Cajas", false, "VentaAA_Cajas");
        public final static Property VentaAA_Euros = new Property(3, double.class, "VentaAA_Euros", false, "VentaAA_Euros");
        public final static Property VentaMes_Cajas = new Property(4, double.class, "VentaMes_Cajas", false, "VentaMes_Cajas");
        public final static Property VentaMes_Euros = new Property(5, double.class, "VentaMes_Euros", false, "VentaMes_Euros");
        public final static Property VentaAAMes_Cajas = new Property(6, double.class, "VentaAAMes_Cajas", false, "VentaAAMes_Cajas");
        public final static Property VentaAAMes_Euros = new Property(7, double.class, "VentaAAMes_Euros", false, "VentaAAMes_Euros");
        public final static Property GastoAA = new Property(8, double.class, "GastoAA", false, "GastoAA");
        public final static Property GastoMes = new Property(9, double.class, "GastoMes", false, "GastoMes");
        public final static Property GastoAAMes = new Property(10, double.class, "GastoAAMes", false, "GastoAAMes");
    };

    /**
     * Null if the one-argument constructor was used. attachEntity passes it on unchanged.
     */
    private DaoSession daoSession;

    public Venta_Articulo_AcumuladaDao(DaoConfig config) {
        super(config);
    }
    
    public Venta_Articulo_AcumuladaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request, so a plain call fails when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ventas_articulos_acumuladas\" (" + //
                "\"Venta_Articulo_Acumulada_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Venta_Articulo_Acumulada_Id
                "\"Articulo_Formato_Id\" TEXT," + // 1: Articulo_Formato_Id
                "\"VentaAA_Cajas\" REAL NOT NULL ," + // 2: VentaAA_Cajas
                "\"VentaAA_Euros\" REAL NOT NULL ," + // 3: VentaAA_Euros
                "\"VentaMes_Cajas\" REAL NOT NULL ," + // 4: VentaMes_Cajas
                "\"VentaMes_Euros\" REAL NOT NULL ," + // 5: VentaMes_Euros
                "\"VentaAAMes_Cajas\" REAL NOT NULL ," + // 6: VentaAAMes_Cajas
                "\"VentaAAMes_Euros\" REAL NOT NULL ," + // 7: VentaAAMes_Euros
                "\"GastoAA\" REAL NOT NULL ," + // 8: GastoAA
                "\"GastoMes\" REAL NOT NULL ," + // 9: GastoMes
                "\"GastoAAMes\" REAL NOT NULL );"); // 10: GastoAAMes
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ventas_articulos_acumuladas\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Venta_Articulo_Acumulada entity) {
        // Statements are reused, so old bindings are cleared first. Only the two string fields can
        // actually be left unbound, and they then default to NULL.
        stmt.clearBindings();
 
        String Venta_Articulo_Acumulada_Id = entity.getVenta_Articulo_Acumulada_Id();
        // A null id stays NULL and the NOT NULL primary key rejects the insert.
        if (Venta_Articulo_Acumulada_Id != null) {
            stmt.bindString(1, Venta_Articulo_Acumulada_Id);
        }
 
        // Articulo_Formato_Id is nullable, so it is bound only when present.
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(2, Articulo_Formato_Id);
        }
        // Each primitive double is always bound, at indexes 3 to 11, matching ordinals 2 to 10.
        // For example, GastoAAMes, ordinal 10, is bound at index 11.
        stmt.bindDouble(3, entity.getVentaAA_Cajas());
        stmt.bindDouble(4, entity.getVentaAA_Euros());
        stmt.bindDouble(5, entity.getVentaMes_Cajas());
        stmt.bindDouble(6, entity.getVentaMes_Euros());
        stmt.bindDouble(7, entity.getVentaAAMes_Cajas());
        stmt.bindDouble(8, entity.getVentaAAMes_Euros());
        stmt.bindDouble(9, entity.getGastoAA());
        stmt.bindDouble(10, entity.getGastoMes());
        stmt.bindDouble(11, entity.getGastoAAMes());
    }

    @Override
    protected void attachEntity(Venta_Articulo_Acumulada entity) {
        super.attachEntity(entity);
        // Gives the attached entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0, read as null if it holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Venta_Articulo_Acumulada readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward so the row can sit inside a wider cursor. With
        // offset 0, GastoAAMes is column 10; with offset 3 it is column 13.
        Venta_Articulo_Acumulada entity = new Venta_Articulo_Acumulada( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Venta_Articulo_Acumulada_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Formato_Id
            cursor.getDouble(offset + 2), // VentaAA_Cajas
            cursor.getDouble(offset + 3), // VentaAA_Euros
            cursor.getDouble(offset + 4), // VentaMes_Cajas
            cursor.getDouble(offset + 5), // VentaMes_Euros
            cursor.getDouble(offset + 6), // VentaAAMes_Cajas
            cursor.getDouble(offset + 7), // VentaAAMes_Euros
            cursor.getDouble(offset + 8), // GastoAA
            cursor.getDouble(offset + 9), // GastoMes
            cursor.getDouble(offset + 10) // GastoAAMes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Venta_Articulo_Acumulada entity, int offset) {
        // Refreshes an existing object in place, id included, using the same positions as the
        // constructor path above.
        entity.setVenta_Articulo_Acumulada_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The double columns are read with no isNull check because the schema declares them NOT
        // NULL.
        entity.setVentaAA_Cajas(cursor.getDouble(offset + 2));
        entity.setVentaAA_Euros(cursor.getDouble(offset + 3));
        entity.setVentaMes_Cajas(cursor.getDouble(offset + 4));
        entity.setVentaMes_Euros(cursor.getDouble(offset + 5));
        entity.setVentaAAMes_Cajas(cursor.getDouble(offset + 6));
        entity.setVentaAAMes_Euros(cursor.getDouble(offset + 7));
        entity.setGastoAA(cursor.getDouble(offset + 8));
        entity.setGastoMes(cursor.getDouble(offset + 9));
        entity.setGastoAAMes(cursor.getDouble(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Venta_Articulo_Acumulada entity, long rowId) {
        // The key is the caller-supplied string, so the insert's rowId is not used.
        return entity.getVenta_Articulo_Acumulada_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Venta_Articulo_Acumulada entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getVenta_Articulo_Acumulada_Id();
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
