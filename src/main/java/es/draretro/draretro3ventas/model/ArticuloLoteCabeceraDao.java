/*
 * Maps ArticuloLoteCabecera entities to the articulo_lote_cabecera SQLite table for greenDAO's
 * AbstractDao, keyed by the String column Articulo_Lote_Cabecera_Id. createTable and dropTable
 * manage the schema. bindValues writes an entity into a prepared statement through parameters 1 to
 * 14, and both readEntity overloads read cursor columns offset+0 to offset+13 in the same order as
 * the Properties ordinals. Booleans become INTEGER 0 or 1, dates become epoch milliseconds, and
 * nullable columns are bound only when they are non-null. When the base class attaches an entity,
 * attachEntity hands it this DAO's session so that its lazy relations and shortcuts work.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ArticuloLoteCabeceraDao extends AbstractDao<ArticuloLoteCabecera, String> {

    /**
     * The same name is also written literally into the createTable and dropTable SQL, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "articulo_lote_cabecera";

    /**
     * Properties of entity ArticuloLoteCabecera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag; each ordinal equals the column offset used in
         * readEntity and is one less than the parameter index used in bindValues.
         */
        public final static Property Articulo_Lote_Cabecera_Id = new Property(0, String.class, "Articulo_Lote_Cabecera_Id", true, "Articulo_Lote_Cabecera_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Detalle_Valorado = new Property(3, boolean.class, "Detalle_Valorado", false, "Detalle_Valorado");
        public final static Property Imprimir_Cabecera = new Property(4, boolean.class, "Imprimir_Cabecera", false, "Imprimir_Cabecera");
        public final static Property Imprimir_Detalle = new Property(5, boolean.class, "Imprimir_Detalle", false, "Imprimir_Detalle");
        public final static Property Fecha_Desde = new Property(6, java.util.Date.class, "Fecha_Desde", false, "Fecha_Desde");
        public final static Property Fecha_Hasta = new Property(7, java.util.Date.class, "Fecha_Hasta", false, "Fecha_Hasta");
        public final static Property Unidades_Cargo = new Property(8, double.class, "Unidades_Cargo", false, "Unidades_Cargo");
        public final static Property Unidades_Regalo = new Property(9, double.class, "Unidades_Regalo", false, "Unidades_Regalo");
        public final static Property Lote_Cerrado = new Property(10, boolean.class, "Lote_Cerrado", false, "Lote_Cerrado");
        public final static Property Fracciones_Cargo = new Property(11, double.class, "Fracciones_Cargo", false, "Fracciones_Cargo");
        public final static Property Fracciones_Regalo = new Property(12, double.class, "Fracciones_Regalo", false, "Fracciones_Regalo");
        public final static Property Orden = new Property(13, int.class, "Orden", false, "Orden");
    }

    /**
     * Assigned only by the two-argument constructor. With the one-argument constructor it stays
     * null, and attachEntity then passes null, leaving entities detached.
     */
    private DaoSession daoSession;


    public ArticuloLoteCabeceraDao(DaoConfig config) {
        super(config);
    }
    
    public ArticuloLoteCabeceraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so a repeated call
        // on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key, Codigo, Descripcion and the two date columns accept NULL. Every boolean,
        // quantity and Orden column is NOT NULL, matching the primitive types in the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_lote_cabecera\" (" + //
                "\"Articulo_Lote_Cabecera_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Articulo_Lote_Cabecera_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Detalle_Valorado\" INTEGER NOT NULL ," + // 3: Detalle_Valorado
                "\"Imprimir_Cabecera\" INTEGER NOT NULL ," + // 4: Imprimir_Cabecera
                "\"Imprimir_Detalle\" INTEGER NOT NULL ," + // 5: Imprimir_Detalle
                "\"Fecha_Desde\" INTEGER," + // 6: Fecha_Desde
                "\"Fecha_Hasta\" INTEGER," + // 7: Fecha_Hasta
                "\"Unidades_Cargo\" REAL NOT NULL ," + // 8: Unidades_Cargo
                "\"Unidades_Regalo\" REAL NOT NULL ," + // 9: Unidades_Regalo
                "\"Lote_Cerrado\" INTEGER NOT NULL ," + // 10: Lote_Cerrado
                "\"Fracciones_Cargo\" REAL NOT NULL ," + // 11: Fracciones_Cargo
                "\"Fracciones_Regalo\" REAL NOT NULL ," + // 12: Fracciones_Regalo
                "\"Orden\" INTEGER NOT NULL );"); // 13: Orden
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_lote_cabecera\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloLoteCabecera entity) {
        // Clearing first resets every parameter to NULL, so a null value skipped below stays NULL
        // instead of keeping a value from an entity bound earlier on a reused statement.
        stmt.clearBindings();
 
        String Articulo_Lote_Cabecera_Id = entity.getArticulo_Lote_Cabecera_Id();
        // A null key is left unbound and so inserts NULL, which the PRIMARY KEY NOT NULL column
        // rejects.
        if (Articulo_Lote_Cabecera_Id != null) {
            stmt.bindString(1, Articulo_Lote_Cabecera_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
        // Booleans are bound as 1L for true and 0L for false; readEntity treats any nonzero value
        // as true.
        stmt.bindLong(4, entity.getDetalle_Valorado() ? 1L: 0L);
        stmt.bindLong(5, entity.getImprimir_Cabecera() ? 1L: 0L);
        stmt.bindLong(6, entity.getImprimir_Detalle() ? 1L: 0L);
 
        java.util.Date Fecha_Desde = entity.getFecha_Desde();
        if (Fecha_Desde != null) {
            // getTime gives milliseconds since the epoch, and readEntity rebuilds the Date from
            // that same long.
            stmt.bindLong(7, Fecha_Desde.getTime());
        }
 
        java.util.Date Fecha_Hasta = entity.getFecha_Hasta();
        if (Fecha_Hasta != null) {
            stmt.bindLong(8, Fecha_Hasta.getTime());
        }
        stmt.bindDouble(9, entity.getUnidades_Cargo());
        stmt.bindDouble(10, entity.getUnidades_Regalo());
        stmt.bindLong(11, entity.getLote_Cerrado() ? 1L: 0L);
        stmt.bindDouble(12, entity.getFracciones_Cargo());
        stmt.bindDouble(13, entity.getFracciones_Regalo());
        // The int is widened to long for binding and read back with getInt.
        stmt.bindLong(14, entity.getOrden());
    }

    @Override
    protected void attachEntity(ArticuloLoteCabecera entity) {
        // The base class handles its own attach work first, then the entity receives the session
        // its relation getters and shortcuts need.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ArticuloLoteCabecera readEntity(Cursor cursor, int offset) {
        // The offset lets the entity start partway through a row: with offset 5, Codigo comes from
        // column 6 and Orden from column 18. Booleans are read with getShort, so a stored 2 still
        // becomes true.
        ArticuloLoteCabecera entity = new ArticuloLoteCabecera( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Lote_Cabecera_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.getShort(offset + 3) != 0, // Detalle_Valorado
            cursor.getShort(offset + 4) != 0, // Imprimir_Cabecera
            cursor.getShort(offset + 5) != 0, // Imprimir_Detalle
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // Fecha_Desde
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // Fecha_Hasta
            cursor.getDouble(offset + 8), // Unidades_Cargo
            cursor.getDouble(offset + 9), // Unidades_Regalo
            cursor.getShort(offset + 10) != 0, // Lote_Cerrado
            cursor.getDouble(offset + 11), // Fracciones_Cargo
            cursor.getDouble(offset + 12), // Fracciones_Regalo
            cursor.getInt(offset + 13) // Orden
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloLoteCabecera entity, int offset) {
        // Refills an existing instance in place, with the same column order and null handling as
        // the constructing overload; any cached relation lists on it are not touched.
        entity.setArticulo_Lote_Cabecera_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetalle_Valorado(cursor.getShort(offset + 3) != 0);
        entity.setImprimir_Cabecera(cursor.getShort(offset + 4) != 0);
        entity.setImprimir_Detalle(cursor.getShort(offset + 5) != 0);
        entity.setFecha_Desde(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setFecha_Hasta(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setUnidades_Cargo(cursor.getDouble(offset + 8));
        entity.setUnidades_Regalo(cursor.getDouble(offset + 9));
        entity.setLote_Cerrado(cursor.getShort(offset + 10) != 0);
        entity.setFracciones_Cargo(cursor.getDouble(offset + 11));
        entity.setFracciones_Regalo(cursor.getDouble(offset + 12));
        entity.setOrden(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ArticuloLoteCabecera entity, long rowId) {
        // The key comes from the entity rather than from SQLite's rowid, so rowId is ignored and
        // the entity's own key is returned unchanged.
        return entity.getArticulo_Lote_Cabecera_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ArticuloLoteCabecera entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getArticulo_Lote_Cabecera_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to run updates against this table.
        return true;
    }
    
}
