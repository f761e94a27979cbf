/*
 * Maps VentaGrupo to the venta_grupo SQLite table for greenDAO. It creates and drops the table,
 * binds an entity's five fields to statement parameters, and reads them back from cursors, using
 * the column order fixed by Properties. Entities read through it are attached to its DaoSession so
 * their relation getters work. It also answers the reverse lookup of groups by Venta_Cabecera_Id
 * with one cached, parameterised query. Its deep loads LEFT JOIN venta_cabecera and
 * articulo_lote_cabecera into the same row, so both to-one relations are filled without further
 * queries. Deep loading and attaching need the constructor that takes a DaoSession.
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
 * DAO for table "venta_grupo".
*/
public class VentaGrupoDao extends AbstractDao<VentaGrupo, String> {

    public static final String TABLENAME = "venta_grupo";

    /**
     * Properties of entity VentaGrupo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. bindValues uses ordinal + 1 as the
         * 1-based parameter index, and the read methods use offset + ordinal, so all three must
         * stay aligned with the CREATE TABLE column order. Only Venta_Grupo_Id is flagged as the
         * primary key.
         */
        public final static Property Venta_Grupo_Id = new Property(0, String.class, "Venta_Grupo_Id", true, "Venta_Grupo_Id");
        public final static Property Venta_Cabecera_Id = new Property(1, String.class, "Venta_Cabecera_Id", false, "Venta_Cabecera_Id");
        public final static Property Articulo_Lote_Cabecera_Id = new Property(2, String.class, "Articulo_Lote_Cabecera_Id", false, "Articulo_Lote_Cabecera_Id");
        public final static Property Orden = new Property(3, int.class, "Orden", false, "Orden");
        public final static Property Modificable = new Property(4, boolean.class, "Modificable", false, "Modificable");
    }

    /**
     * Null when the DAO is built with the config-only constructor. attachEntity passes it on, and
     * the deep-load methods call through it.
     */
    private DaoSession daoSession;

    /**
     * Built on the first _queryVentaCabecera_Venta_Grupos call and reused by every later call.
     */
    private Query<VentaGrupo> ventaCabecera_Venta_GruposQuery;

    public VentaGrupoDao(DaoConfig config) {
        super(config);
    }
    
    public VentaGrupoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips an existing table instead of failing. With false, a
        // second create raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. Modificable is kept as an INTEGER
        // holding 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"venta_grupo\" (" + //
                "\"Venta_Grupo_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Venta_Grupo_Id
                "\"Venta_Cabecera_Id\" TEXT," + // 1: Venta_Cabecera_Id
                "\"Articulo_Lote_Cabecera_Id\" TEXT," + // 2: Articulo_Lote_Cabecera_Id
                "\"Orden\" INTEGER NOT NULL ," + // 3: Orden
                "\"Modificable\" INTEGER NOT NULL );"); // 4: Modificable
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"venta_grupo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VentaGrupo entity) {
        // Resets every parameter to NULL first, so a null String field below is written as NULL
        // rather than as a value left from an earlier binding.
        stmt.clearBindings();
 
        String Venta_Grupo_Id = entity.getVenta_Grupo_Id();
        if (Venta_Grupo_Id != null) {
            stmt.bindString(1, Venta_Grupo_Id);
        }
 
        String Venta_Cabecera_Id = entity.getVenta_Cabecera_Id();
        if (Venta_Cabecera_Id != null) {
            stmt.bindString(2, Venta_Cabecera_Id);
        }
 
        String Articulo_Lote_Cabecera_Id = entity.getArticulo_Lote_Cabecera_Id();
        if (Articulo_Lote_Cabecera_Id != null) {
            stmt.bindString(3, Articulo_Lote_Cabecera_Id);
        }
        // Primitive fields are bound without a null check, which satisfies the NOT NULL columns.
        // Modificable true becomes 1 and false becomes 0.
        stmt.bindLong(4, entity.getOrden());
        stmt.bindLong(5, entity.getModificable() ? 1L: 0L);
    }

    @Override
    protected void attachEntity(VentaGrupo entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its lazy relation getters and its delete, update
        // and refresh helpers can run.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, and a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VentaGrupo readEntity(Cursor cursor, int offset) {
        // Reads the five columns starting at offset, so the same code can pick this table's part
        // out of a wider joined row. Any nonzero Modificable value reads as true, for example 1
        // gives true and 0 gives false.
        VentaGrupo entity = new VentaGrupo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Venta_Grupo_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Venta_Cabecera_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Lote_Cabecera_Id
            cursor.getInt(offset + 3), // Orden
            cursor.getShort(offset + 4) != 0 // Modificable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VentaGrupo entity, int offset) {
        // Overwrites every field of an existing instance in place. The cached relation objects and
        // their resolved keys are not cleared here.
        entity.setVenta_Grupo_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVenta_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_Lote_Cabecera_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrden(cursor.getInt(offset + 3));
        entity.setModificable(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(VentaGrupo entity, long rowId) {
        // The key is the String id already on the entity, so the SQLite rowId is not used.
        return entity.getVenta_Grupo_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VentaGrupo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getVenta_Grupo_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Venta_Grupos" to-many relationship of VentaCabecera. */
    public List<VentaGrupo> _queryVentaCabecera_Venta_Grupos(String Venta_Cabecera_Id) {
        // Synchronized on the DAO so that only one thread builds the shared query object.
        synchronized (this) {
            if (ventaCabecera_Venta_GruposQuery == null) {
                QueryBuilder<VentaGrupo> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0. The real Venta_Cabecera_Id is set on
                // each call.
                queryBuilder.where(Properties.Venta_Cabecera_Id.eq(null));
                ventaCabecera_Venta_GruposQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance tied to the calling thread, so setting the
        // parameter does not interfere with other threads using the same query.
        Query<VentaGrupo> query = ventaCabecera_Venta_GruposQuery.forCurrentThread();
        query.setParameter(0, Venta_Cabecera_Id);
        return query.list();
    }

    /**
     * Deep SELECT text, built once by getSelectDeep and reused for every deep load.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column groups are appended in the order T, T0, T1. loadCurrentDeep reads them back
            // by offset in the same order, so the two must change together.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVentaCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloLoteCabeceraDao().getAllColumns());
            builder.append(" FROM venta_grupo T");
            builder.append(" LEFT JOIN venta_cabecera T0 ON T.\"Venta_Cabecera_Id\"=T0.\"Venta_Cabecera_Id\"");
            builder.append(" LEFT JOIN articulo_lote_cabecera T1 ON T.\"Articulo_Lote_Cabecera_Id\"=T1.\"Articulo_Lote_Cabecera_Id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VentaGrupo loadCurrentDeep(Cursor cursor, boolean lock) {
        VentaGrupo entity = loadCurrent(cursor, 0, lock);
        // This table has five columns, so the VentaCabecera columns start at offset 5.
        // ArticuloLoteCabecera starts at 5 plus the VentaCabecera column count.
        int offset = getAllColumns().length;

        VentaCabecera ventaCabecera = loadCurrentOther(daoSession.getVentaCabeceraDao(), cursor, offset);
        // setVentaCabecera also records the resolved key, so a later getVentaCabecera with the
        // same id object returns this instance without another query.
        entity.setVentaCabecera(ventaCabecera);
        offset += daoSession.getVentaCabeceraDao().getAllColumns().length;

        ArticuloLoteCabecera articuloLoteCabecera = loadCurrentOther(daoSession.getArticuloLoteCabeceraDao(), cursor, offset);
        entity.setArticuloLoteCabecera(articuloLoteCabecera);

        return entity;    
    }

    public VentaGrupo loadDeep(String key) {
        // Deep lookup by key needs a table with exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key column with a ? placeholder, which the key
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not hold the identity scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VentaGrupo objects. */
    public List<VentaGrupo> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<VentaGrupo> list = new ArrayList<VentaGrupo>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope, when present, is locked once for the whole loop and sized for
            // count entries, rather than locked per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the scope lock, if any, is already held. An empty
                    // cursor skips the loop and returns an empty list.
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
     * Closes the cursor in finally, even when reading a row throws.
     */
    protected List<VentaGrupo> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VentaGrupo> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the deep SELECT, so it must start with a
        // keyword such as WHERE. The selectionArg values fill its ? placeholders in order, and
        // aliases T, T0 and T1 can be used to name columns.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
