/*
 * Maps Campana objects to rows of the campana table and back, as a greenDAO AbstractDao keyed by
 * the text column Campana_Id. Column order is fixed by Properties and must match createTable,
 * bindValues (1-based index) and both readEntity variants (offset-based). attachEntity passes the
 * session to each managed entity so its relation and active-entity methods work. The "deep"
 * methods build one LEFT JOIN query with proveedor, read both entities from each cursor row and
 * link them via setProveedor. They rely on the daoSession field, so they need the two-argument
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

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "campana".
*/
public class CampanaDao extends AbstractDao<Campana, String> {

    public static final String TABLENAME = "campana";

    /**
     * Properties of entity Campana.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 10 are the cursor column positions used in readEntity. The SQLiteStatement
         * bind index is ordinal plus one.
         */
        public final static Property Campana_Id = new Property(0, String.class, "Campana_Id", true, "Campana_Id");
        public final static Property Codigo = new Property(1, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(2, String.class, "Descripcion", false, "Descripcion");
        public final static Property Tipo_Calculo = new Property(3, String.class, "Tipo_Calculo", false, "Tipo_Calculo");
        public final static Property AplicarComoPrecioNeto = new Property(4, boolean.class, "AplicarComoPrecioNeto", false, "AplicarComoPrecioNeto");
        public final static Property A_Cargo_Proveedor = new Property(5, boolean.class, "A_Cargo_Proveedor", false, "A_Cargo_Proveedor");
        public final static Property EsMargenSubDistribuidor = new Property(6, boolean.class, "EsMargenSubDistribuidor", false, "EsMargenSubDistribuidor");
        public final static Property Visible = new Property(7, boolean.class, "Visible", false, "Visible");
        public final static Property AplicarComoTarifa = new Property(8, boolean.class, "AplicarComoTarifa", false, "AplicarComoTarifa");
        public final static Property PermitirDescuento100 = new Property(9, boolean.class, "PermitirDescuento100", false, "PermitirDescuento100");
        public final static Property Proveedor_Id = new Property(10, String.class, "Proveedor_Id", false, "Proveedor_Id");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity then detaches entities,
     * and the deep queries cannot reach ProveedorDao.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built once on first use and reused for every later deep query.
     */
    private String selectDeep;


    public CampanaDao(DaoConfig config) {
        super(config);
    }
    
    public CampanaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"campana\" (" +
                "\"Campana_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Campana_Id
                "\"Codigo\" TEXT," + // 1: Codigo
                "\"Descripcion\" TEXT," + // 2: Descripcion
                "\"Tipo_Calculo\" TEXT," + // 3: Tipo_Calculo
                "\"AplicarComoPrecioNeto\" INTEGER NOT NULL ," + // 4: AplicarComoPrecioNeto
                "\"A_Cargo_Proveedor\" INTEGER NOT NULL ," + // 5: A_Cargo_Proveedor
                "\"EsMargenSubDistribuidor\" INTEGER NOT NULL ," + // 6: EsMargenSubDistribuidor
                "\"Visible\" INTEGER NOT NULL ," + // 7: Visible
                "\"AplicarComoTarifa\" INTEGER NOT NULL ," + // 8: AplicarComoTarifa
                "\"PermitirDescuento100\" INTEGER NOT NULL ," + // 9: PermitirDescuento100
                "\"Proveedor_Id\" TEXT);"); // 10: Proveedor_Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campana\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Campana entity) {
        // Clears bindings from the previous entity, so a field skipped below because it is null is
        // written as SQL NULL and not left over.
        stmt.clearBindings();
 
        String Campana_Id = entity.getCampana_Id();
        if (Campana_Id != null) {
            stmt.bindString(1, Campana_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(2, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(3, Descripcion);
        }
 
        String Tipo_Calculo = entity.getTipo_Calculo();
        if (Tipo_Calculo != null) {
            stmt.bindString(4, Tipo_Calculo);
        }
        // Flags go to NOT NULL INTEGER columns, so each one is always bound, as 1 or 0.
        stmt.bindLong(5, entity.getAplicarComoPrecioNeto() ? 1L: 0L);
        stmt.bindLong(6, entity.getA_Cargo_Proveedor() ? 1L: 0L);
        stmt.bindLong(7, entity.getEsMargenSubDistribuidor() ? 1L: 0L);
        stmt.bindLong(8, entity.getVisible() ? 1L: 0L);
        stmt.bindLong(9, entity.getAplicarComoTarifa() ? 1L: 0L);
        stmt.bindLong(10, entity.getPermitirDescuento100() ? 1L: 0L);
 
        String Proveedor_Id = entity.getProveedor_Id();
        if (Proveedor_Id != null) {
            stmt.bindString(11, Proveedor_Id);
        }
    }

    @Override
    protected void attachEntity(Campana entity) {
        // Registers the entity with the base DAO, then gives it the session so getProveedor and
        // delete, update and refresh can reach the database.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, counted from offset. offset is non-zero
        // when these columns follow another table's in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Campana readEntity(Cursor cursor, int offset) {
        // Column positions here must follow Properties' ordinals. Text columns map SQL NULL to
        // null.
        Campana entity = new Campana(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Campana_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Descripcion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tipo_Calculo
            cursor.getShort(offset + 4) != 0, // AplicarComoPrecioNeto
            cursor.getShort(offset + 5) != 0, // A_Cargo_Proveedor
            cursor.getShort(offset + 6) != 0, // EsMargenSubDistribuidor
            cursor.getShort(offset + 7) != 0, // Visible
            cursor.getShort(offset + 8) != 0, // AplicarComoTarifa
            cursor.getShort(offset + 9) != 0, // PermitirDescuento100
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // Proveedor_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Campana entity, int offset) {
        // Overwrites every field of an existing instance in place, which keeps its identity,
        // session and cached provider object.
        entity.setCampana_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescripcion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipo_Calculo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAplicarComoPrecioNeto(cursor.getShort(offset + 4) != 0);
        entity.setA_Cargo_Proveedor(cursor.getShort(offset + 5) != 0);
        entity.setEsMargenSubDistribuidor(cursor.getShort(offset + 6) != 0);
        entity.setVisible(cursor.getShort(offset + 7) != 0);
        entity.setAplicarComoTarifa(cursor.getShort(offset + 8) != 0);
        entity.setPermitirDescuento100(cursor.getShort(offset + 9) != 0);
        entity.setProveedor_Id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Campana entity, long rowId) {
        // The key is the text primary key already on the entity, so the SQLite rowId is ignored.
        return entity.getCampana_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Campana entity) {
        if(entity != null) {
            return entity.getCampana_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update and refresh, which both locate the row by Campana_Id.
        return true;
    }
    
    
    /**
     * Builds "SELECT T.<campana columns>,T0.<proveedor columns> FROM campana T LEFT JOIN proveedor
     * T0 ON ... " with a trailing space, so callers can append "WHERE ..." directly.
     */
    protected String getSelectDeep() {
    	if (selectDeep == null) {
    		StringBuilder builder = new StringBuilder("SELECT ");
    		SqlUtils.appendColumns(builder, "T", getAllColumns());
    		builder.append(',');
    		SqlUtils.appendColumns(builder, "T0", daoSession.getProveedorDao().getAllColumns());
    		builder.append(" FROM campana T");
    		// A LEFT JOIN keeps campana rows that have no matching provider, whose proveedor
    		// columns come back as NULL.
    		builder.append(" LEFT JOIN proveedor T0 ON T.\"Proveedor_Id\"=T0.\"Proveedor_Id\"");
    		builder.append(' ');
    		selectDeep = builder.toString();
    	}
    	return selectDeep;
    }
    
    protected Campana loadCurrentDeep(Cursor cursor, boolean lock) {
    	Campana entity = loadCurrent(cursor, 0, lock);
		// Proveedor columns start right after the 11 campana columns. For example, column 11 is
		// the first proveedor column.
		int offset = getAllColumns().length;

        Proveedor proveedor = loadCurrentOther(daoSession.getProveedorDao(), cursor, offset);
        // Links the loaded provider and marks it resolved, so getProveedor needs no second query.
        // This also sets Proveedor_Id from the loaded provider.
        entity.setProveedor(proveedor);

        return entity;    
    }
    
    public Campana loadDeep(String key) {
        // Deep loading by key needs exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds "T."Campana_Id"=?" so the key below is bound, not concatenated.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound argument and compared with the text key as a string.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null. Two or more rows throws, and the cursor is closed in either
            // case by the finally block.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock=true because this single load is not covered by a batch lock on the
            // identity scope.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Campana objects. */
    public List<Campana> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Campana> list = new ArrayList<Campana>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and sizes it for count entries, so
            // each row is loaded with lock=false below.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if reading a row throws, so later loads do not block.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Owns the cursor and closes it whether or not reading succeeds.
     */
    protected List<Campana> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Campana> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the trailing space of the deep SELECT, so it must begin
        // with a clause such as "WHERE T.\"Codigo\"=?". Each ? is filled from selectionArg in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
