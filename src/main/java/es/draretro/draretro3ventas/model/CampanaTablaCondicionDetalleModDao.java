/*
 * Maps rows of campana_tabla_condicion_detalle_mod to CampanaTablaCondicionDetalleMod objects
 * through greenDAO's AbstractDao, keyed by the text column Campana_Tabla_Condicion_Detalle_Id.
 * Writes go through bindValues and reads go through readKey and readEntity, and all of them use
 * the column order 0 to 12 that createTable declares and Properties indexes. The deep methods
 * build one SELECT that left-joins four related tables. loadCurrentDeep then splits each cursor
 * row into the main entity and its related objects by column offsets. The DaoSession kept by the
 * two-argument constructor is used by attachEntity and by every deep method, so those need that
 * constructor.
 */
package es.draretro.draretro3ventas.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "campana_tabla_condicion_detalle_mod".
*/
public class CampanaTablaCondicionDetalleModDao extends AbstractDao<CampanaTablaCondicionDetalleMod, String> {

    public static final String TABLENAME = "campana_tabla_condicion_detalle_mod";

    /**
     * Properties of entity CampanaTablaCondicionDetalleMod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal must match the bind index minus one in bindValues and the cursor
         * offset in readEntity; only this property is flagged as the primary key.
         */
        public final static Property Campana_Tabla_Condicion_Detalle_Id = new Property(0, String.class, "Campana_Tabla_Condicion_Detalle_Id", true, "Campana_Tabla_Condicion_Detalle_Id");
        public final static Property Campana_Tabla_Condicion_Cabecera_Id = new Property(1, String.class, "Campana_Tabla_Condicion_Cabecera_Id", false, "Campana_Tabla_Condicion_Cabecera_Id");
        public final static Property Articulo_Formato_Id = new Property(2, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Proveedor_Id = new Property(3, String.class, "Proveedor_Id", false, "Proveedor_Id");
        public final static Property Campana_Id = new Property(4, String.class, "Campana_Id", false, "Campana_Id");
        /**
         * These seven double properties map to REAL NOT NULL columns, so they are bound and read
         * without null checks.
         */
        public final static Property Minimo = new Property(5, double.class, "Minimo", false, "Minimo");
        public final static Property Precio = new Property(6, double.class, "Precio", false, "Precio");
        public final static Property Euros_Caja = new Property(7, double.class, "Euros_Caja", false, "Euros_Caja");
        public final static Property Euros_Litro = new Property(8, double.class, "Euros_Litro", false, "Euros_Litro");
        public final static Property Porcentaje = new Property(9, double.class, "Porcentaje", false, "Porcentaje");
        public final static Property Unidades_Cargo = new Property(10, double.class, "Unidades_Cargo", false, "Unidades_Cargo");
        public final static Property Unidades_Regalo = new Property(11, double.class, "Unidades_Regalo", false, "Unidades_Regalo");
        public final static Property Articulo_Consumo_Id = new Property(12, String.class, "Articulo_Consumo_Id", false, "Articulo_Consumo_Id");
    }

    /**
     * Built once on first use and then shared; each call takes a per-thread copy before it sets
     * its parameter.
     */
    private Query<CampanaTablaCondicionDetalleMod> campanaTablaCondicionCabeceraMod_Detalles_ModQuery;
    /**
     * Cached text of the deep SELECT, filled on first use by getSelectDeep.
     */
    private String selectDeep;
    /**
     * Stays null when the one-argument constructor is used; attachEntity and all deep methods read
     * it.
     */
    private DaoSession daoSession;

    public CampanaTablaCondicionDetalleModDao(DaoConfig config) {
        super(config);
    }
    
    public CampanaTablaCondicionDetalleModDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions that every bind and read below relies on; the text
        // columns may hold NULL, the seven REAL columns may not.
        db.execSQL("CREATE TABLE " + constraint + "\"campana_tabla_condicion_detalle_mod\" (" + //
                "\"Campana_Tabla_Condicion_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Campana_Tabla_Condicion_Detalle_Id
                "\"Campana_Tabla_Condicion_Cabecera_Id\" TEXT," + // 1: Campana_Tabla_Condicion_Cabecera_Id
                "\"Articulo_Formato_Id\" TEXT," + // 2: Articulo_Formato_Id
                "\"Proveedor_Id\" TEXT," + // 3: Proveedor_Id
                "\"Campana_Id\" TEXT," + // 4: Campana_Id
                "\"Minimo\" REAL NOT NULL ," + // 5: Minimo
                "\"Precio\" REAL NOT NULL ," + // 6: Precio
                "\"Euros_Caja\" REAL NOT NULL ," + // 7: Euros_Caja
                "\"Euros_Litro\" REAL NOT NULL ," + // 8: Euros_Litro
                "\"Porcentaje\" REAL NOT NULL ," + // 9: Porcentaje
                "\"Unidades_Cargo\" REAL NOT NULL ," + // 10: Unidades_Cargo
                "\"Unidades_Regalo\" REAL NOT NULL ," + // 11: Unidades_Regalo
                "\"Articulo_Consumo_Id\" TEXT);"); // 12: Articulo_Consumo_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campana_tabla_condicion_detalle_mod\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CampanaTablaCondicionDetalleMod entity) {
        // The statement is reused between entities, so clearing first makes a null string below
        // end up as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indices are 1-based, one more than the Property ordinal; a null id is left unbound
        // and so becomes NULL, which the primary key's NOT NULL constraint rejects.
        String Campana_Tabla_Condicion_Detalle_Id = entity.getCampana_Tabla_Condicion_Detalle_Id();
        if (Campana_Tabla_Condicion_Detalle_Id != null) {
            stmt.bindString(1, Campana_Tabla_Condicion_Detalle_Id);
        }
 
        String Campana_Tabla_Condicion_Cabecera_Id = entity.getCampana_Tabla_Condicion_Cabecera_Id();
        if (Campana_Tabla_Condicion_Cabecera_Id != null) {
            stmt.bindString(2, Campana_Tabla_Condicion_Cabecera_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(3, Articulo_Formato_Id);
        }
 
        String Proveedor_Id = entity.getProveedor_Id();
        if (Proveedor_Id != null) {
            stmt.bindString(4, Proveedor_Id);
        }
 
        String Campana_Id = entity.getCampana_Id();
        if (Campana_Id != null) {
            stmt.bindString(5, Campana_Id);
        }
        // Primitive doubles are always bound, matching the NOT NULL REAL columns.
        stmt.bindDouble(6, entity.getMinimo());
        stmt.bindDouble(7, entity.getPrecio());
        stmt.bindDouble(8, entity.getEuros_Caja());
        stmt.bindDouble(9, entity.getEuros_Litro());
        stmt.bindDouble(10, entity.getPorcentaje());
        stmt.bindDouble(11, entity.getUnidades_Cargo());
        stmt.bindDouble(12, entity.getUnidades_Regalo());
 
        String Articulo_Consumo_Id = entity.getArticulo_Consumo_Id();
        if (Articulo_Consumo_Id != null) {
            stmt.bindString(13, Articulo_Consumo_Id);
        }
    }

    @Override
    protected void attachEntity(CampanaTablaCondicionDetalleMod entity) {
        // Besides the base work, this gives the entity the shared session, which its relation
        // getters and active methods need.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset; in a deep row the offset chooses which table's
        // block of columns is read.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CampanaTablaCondicionDetalleMod readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 12 follow createTable's order; only the text columns are null-checked
        // because the REAL columns are NOT NULL.
        CampanaTablaCondicionDetalleMod entity = new CampanaTablaCondicionDetalleMod( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Campana_Tabla_Condicion_Detalle_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Campana_Tabla_Condicion_Cabecera_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Formato_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Proveedor_Id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Campana_Id
            cursor.getDouble(offset + 5), // Minimo
            cursor.getDouble(offset + 6), // Precio
            cursor.getDouble(offset + 7), // Euros_Caja
            cursor.getDouble(offset + 8), // Euros_Litro
            cursor.getDouble(offset + 9), // Porcentaje
            cursor.getDouble(offset + 10), // Unidades_Cargo
            cursor.getDouble(offset + 11), // Unidades_Regalo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // Articulo_Consumo_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CampanaTablaCondicionDetalleMod entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets as the
        // constructor form above.
        entity.setCampana_Tabla_Condicion_Detalle_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCampana_Tabla_Condicion_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProveedor_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCampana_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMinimo(cursor.getDouble(offset + 5));
        entity.setPrecio(cursor.getDouble(offset + 6));
        entity.setEuros_Caja(cursor.getDouble(offset + 7));
        entity.setEuros_Litro(cursor.getDouble(offset + 8));
        entity.setPorcentaje(cursor.getDouble(offset + 9));
        entity.setUnidades_Cargo(cursor.getDouble(offset + 10));
        entity.setUnidades_Regalo(cursor.getDouble(offset + 11));
        entity.setArticulo_Consumo_Id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CampanaTablaCondicionDetalleMod entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId is ignored and the id must
        // already be set before the insert.
        return entity.getCampana_Tabla_Condicion_Detalle_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CampanaTablaCondicionDetalleMod entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getCampana_Tabla_Condicion_Detalle_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Detalles_Mod" to-many relationship of CampanaTablaCondicionCabeceraMod. */
    public List<CampanaTablaCondicionDetalleMod> _queryCampanaTablaCondicionCabeceraMod_Detalles_Mod(String Campana_Tabla_Condicion_Cabecera_Id) {
        // Only the one-time creation is synchronized; the placeholder eq(null) just reserves
        // parameter slot 0, which setParameter fills on each call.
        synchronized (this) {
            if (campanaTablaCondicionCabeceraMod_Detalles_ModQuery == null) {
                QueryBuilder<CampanaTablaCondicionDetalleMod> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Campana_Tabla_Condicion_Cabecera_Id.eq(null));
                campanaTablaCondicionCabeceraMod_Detalles_ModQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so concurrent callers passing different
        // header ids do not overwrite each other's parameter.
        Query<CampanaTablaCondicionDetalleMod> query = campanaTablaCondicionCabeceraMod_Detalles_ModQuery.forCurrentThread();
        query.setParameter(0, Campana_Tabla_Condicion_Cabecera_Id);
        // Example: passing header id H returns every detail row whose
        // Campana_Tabla_Condicion_Cabecera_Id equals H, or an empty list if there are none.
        return query.list();
    }

    /**
     * Columns are listed as blocks T, T0, T1, T2, T3 in that order, and loadCurrentDeep must
     * follow the same order when it advances its offset; the trailing space lets callers append a
     * clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCampanaTablaCondicionCabeceraModDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getProveedorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getCampanaDao().getAllColumns());
            builder.append(" FROM campana_tabla_condicion_detalle_mod T");
            // LEFT JOINs keep detail rows whose foreign key is null or has no match; for such rows
            // the related block's columns are all NULL.
            builder.append(" LEFT JOIN campana_tabla_condicion_cabecera_mod T0 ON T.\"Campana_Tabla_Condicion_Cabecera_Id\"=T0.\"Campana_Tabla_Condicion_Cabecera_Id\"");
            builder.append(" LEFT JOIN articulo_formato T1 ON T.\"Articulo_Formato_Id\"=T1.\"Articulo_Formato_Id\"");
            builder.append(" LEFT JOIN proveedor T2 ON T.\"Proveedor_Id\"=T2.\"Proveedor_Id\"");
            builder.append(" LEFT JOIN campana T3 ON T.\"Campana_Id\"=T3.\"Campana_Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
 

    /**
     * Reads the main entity from columns 0 to 12, then each related object from its own block.
     * Example: this table has 13 columns, so the header block starts at offset 13, and the next
     * block starts at 13 plus the header DAO's column count.
     */
    protected CampanaTablaCondicionDetalleMod loadCurrentDeep(Cursor cursor, boolean lock) {
        CampanaTablaCondicionDetalleMod entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;
 
        CampanaTablaCondicionCabeceraMod campanaTablaCondicionCabeceraMod = loadCurrentOther(daoSession.getCampanaTablaCondicionCabeceraModDao(), cursor, offset);
        entity.setCampanaTablaCondicionCabeceraMod(campanaTablaCondicionCabeceraMod);
        offset += daoSession.getCampanaTablaCondicionCabeceraModDao().getAllColumns().length;

        ArticuloFormato articuloFormato = loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset);
        entity.setArticuloFormato(articuloFormato);
        offset += daoSession.getArticuloFormatoDao().getAllColumns().length;

        Proveedor proveedor = loadCurrentOther(daoSession.getProveedorDao(), cursor, offset);
        entity.setProveedor(proveedor);
        offset += daoSession.getProveedorDao().getAllColumns().length;

        // Campana is the last block, so no offset advance follows.
        Campana campana = loadCurrentOther(daoSession.getCampanaDao(), cursor, offset);
        entity.setCampana(campana);

        return entity;    
    }

    public CampanaTablaCondicionDetalleMod loadDeep(String key) {
        // Loading by key needs a single-column primary key, which this table has.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bind argument rather than written into the SQL text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null; a second row raises an exception before any entity is built.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no outer caller holds the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CampanaTablaCondicionDetalleMod objects. */
    public List<CampanaTablaCondicionDetalleMod> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front, and the identity scope reserves room for
        // the same number of entries.
        int count = cursor.getCount();
        List<CampanaTablaCondicionDetalleMod> list = new ArrayList<CampanaTablaCondicionDetalleMod>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once around the whole loop, which is why loadCurrentDeep gets
            // lock false; the finally block unlocks even if a row throws. An empty cursor skips
            // locking and returns an empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether reading succeeds or throws, so callers must not use it afterwards.
     */
    protected List<CampanaTablaCondicionDetalleMod> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CampanaTablaCondicionDetalleMod> queryDeep(String where, String... selectionArg) {
        // where is appended right after the deep SELECT's trailing space, so it must begin with a
        // clause keyword such as WHERE and must refer to this table's columns through alias T.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
