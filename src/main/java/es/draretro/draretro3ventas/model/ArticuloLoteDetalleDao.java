/*
 * Maps ArticuloLoteDetalle entities to and from the SQLite table articulo_lote_detalle for
 * greenDAO, which calls the bind and read methods here on insert, update and load. Bind indexes,
 * cursor offsets and the order of the DDL columns all follow the ordinals in Properties, so the
 * three must change together. Deep loading builds one SELECT that LEFT JOINs the header, format,
 * tariff and both campaign tables, then slices each cursor row into the detail plus its five
 * related objects. The session handed in at construction is attached to each loaded entity and
 * supplies the other DAOs that deep loading reads from.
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
 * DAO for table "articulo_lote_detalle".
*/
public class ArticuloLoteDetalleDao extends AbstractDao<ArticuloLoteDetalle, String> {

    /**
     * Also used by the hand-built deep SELECT, which names the table literally, so a rename must
     * touch both.
     */
    public static final String TABLENAME = "articulo_lote_detalle";

    /**
     * Properties of entity ArticuloLoteDetalle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the 0-based cursor index and, plus one, the bind index. Only this
         * property is flagged as the primary key.
         */
        public final static Property Articulo_Lote_Detalle_Id = new Property(0, String.class, "Articulo_Lote_Detalle_Id", true, "Articulo_Lote_Detalle_Id");
        public final static Property Articulo_Lote_Cabecera_Id = new Property(1, String.class, "Articulo_Lote_Cabecera_Id", false, "Articulo_Lote_Cabecera_Id");
        public final static Property Articulo_Formato_Id = new Property(2, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        /**
         * Primitive double, so the column is REAL NOT NULL and is read without a null check; a
         * missing value would come back as 0.
         */
        public final static Property Cantidad_Minima = new Property(3, double.class, "Cantidad_Minima", false, "Cantidad_Minima");
        public final static Property Tarifa_Id = new Property(4, String.class, "Tarifa_Id", false, "Tarifa_Id");
        public final static Property Campana_A_Cargo_Proveedor_Id = new Property(5, String.class, "Campana_A_Cargo_Proveedor_Id", false, "Campana_A_Cargo_Proveedor_Id");
        public final static Property Euros_Caja_Proveedor_Vinculado = new Property(6, double.class, "Euros_Caja_Proveedor_Vinculado", false, "Euros_Caja_Proveedor_Vinculado");
        public final static Property Euros_Caja_Proveedor_Operativo = new Property(7, double.class, "Euros_Caja_Proveedor_Operativo", false, "Euros_Caja_Proveedor_Operativo");
        public final static Property Campana_A_Cargo_Distribuidor_Id = new Property(8, String.class, "Campana_A_Cargo_Distribuidor_Id", false, "Campana_A_Cargo_Distribuidor_Id");
        public final static Property Euros_Caja_Distribuidor_Vinculado = new Property(9, double.class, "Euros_Caja_Distribuidor_Vinculado", false, "Euros_Caja_Distribuidor_Vinculado");
        public final static Property Euros_Caja_Distribuidor_Operativo = new Property(10, double.class, "Euros_Caja_Distribuidor_Operativo", false, "Euros_Caja_Distribuidor_Operativo");
        /**
         * The boolean is stored as INTEGER 1 or 0 (see bindValues and readEntity).
         */
        public final static Property EsRegalo = new Property(11, boolean.class, "EsRegalo", false, "EsRegalo");
        public final static Property Orden = new Property(12, int.class, "Orden", false, "Orden");
    }

    /**
     * Stays null when the single-argument constructor is used. Deep loading and relation
     * resolution dereference it, so they need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built lazily and once by _queryArticuloLoteCabecera_Detalles, then reused with a new
     * parameter on each call.
     */
    private Query<ArticuloLoteDetalle> articuloLoteCabecera_DetallesQuery;

    public ArticuloLoteDetalleDao(DaoConfig config) {
        super(config);
    }
    
    public ArticuloLoteDetalleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, creating the table a second time is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String columns allow NULL and primitive columns are NOT NULL, matching the null checks
        // in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"articulo_lote_detalle\" (" + //
                "\"Articulo_Lote_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Articulo_Lote_Detalle_Id
                "\"Articulo_Lote_Cabecera_Id\" TEXT," + // 1: Articulo_Lote_Cabecera_Id
                "\"Articulo_Formato_Id\" TEXT," + // 2: Articulo_Formato_Id
                "\"Cantidad_Minima\" REAL NOT NULL ," + // 3: Cantidad_Minima
                "\"Tarifa_Id\" TEXT," + // 4: Tarifa_Id
                "\"Campana_A_Cargo_Proveedor_Id\" TEXT," + // 5: Campana_A_Cargo_Proveedor_Id
                "\"Euros_Caja_Proveedor_Vinculado\" REAL NOT NULL ," + // 6: Euros_Caja_Proveedor_Vinculado
                "\"Euros_Caja_Proveedor_Operativo\" REAL NOT NULL ," + // 7: Euros_Caja_Proveedor_Operativo
                "\"Campana_A_Cargo_Distribuidor_Id\" TEXT," + // 8: Campana_A_Cargo_Distribuidor_Id
                "\"Euros_Caja_Distribuidor_Vinculado\" REAL NOT NULL ," + // 9: Euros_Caja_Distribuidor_Vinculado
                "\"Euros_Caja_Distribuidor_Operativo\" REAL NOT NULL ," + // 10: Euros_Caja_Distribuidor_Operativo
                "\"EsRegalo\" INTEGER NOT NULL ," + // 11: EsRegalo
                "\"Orden\" INTEGER NOT NULL );"); // 12: Orden
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"articulo_lote_detalle\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ArticuloLoteDetalle entity) {
        // Needed because a null String is skipped rather than bound. Without clearing, a reused
        // statement would keep the previous entity's value in that slot instead of writing NULL.
        stmt.clearBindings();
 
        String Articulo_Lote_Detalle_Id = entity.getArticulo_Lote_Detalle_Id();
        if (Articulo_Lote_Detalle_Id != null) {
            stmt.bindString(1, Articulo_Lote_Detalle_Id);
        }
 
        String Articulo_Lote_Cabecera_Id = entity.getArticulo_Lote_Cabecera_Id();
        if (Articulo_Lote_Cabecera_Id != null) {
            stmt.bindString(2, Articulo_Lote_Cabecera_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(3, Articulo_Formato_Id);
        }
        // Bind indexes are 1-based, so column ordinal 3 binds at 4.
        stmt.bindDouble(4, entity.getCantidad_Minima());
 
        String Tarifa_Id = entity.getTarifa_Id();
        if (Tarifa_Id != null) {
            stmt.bindString(5, Tarifa_Id);
        }
 
        String Campana_A_Cargo_Proveedor_Id = entity.getCampana_A_Cargo_Proveedor_Id();
        if (Campana_A_Cargo_Proveedor_Id != null) {
            stmt.bindString(6, Campana_A_Cargo_Proveedor_Id);
        }
        stmt.bindDouble(7, entity.getEuros_Caja_Proveedor_Vinculado());
        stmt.bindDouble(8, entity.getEuros_Caja_Proveedor_Operativo());
 
        String Campana_A_Cargo_Distribuidor_Id = entity.getCampana_A_Cargo_Distribuidor_Id();
        if (Campana_A_Cargo_Distribuidor_Id != null) {
            stmt.bindString(9, Campana_A_Cargo_Distribuidor_Id);
        }
        stmt.bindDouble(10, entity.getEuros_Caja_Distribuidor_Vinculado());
        stmt.bindDouble(11, entity.getEuros_Caja_Distribuidor_Operativo());
        // Example: true binds 1L and false binds 0L; readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(12, entity.getEsRegalo() ? 1L: 0L);
        stmt.bindLong(13, entity.getOrden());
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(ArticuloLoteDetalle entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs to resolve its to-one relations lazily.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is ordinal 0, read relative to offset so the same code works when the
        // columns are not first in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ArticuloLoteDetalle readEntity(Cursor cursor, int offset) {
        // Argument order must match the entity's full constructor; it follows the column ordinals
        // 0 to 12.
        ArticuloLoteDetalle entity = new ArticuloLoteDetalle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Articulo_Lote_Detalle_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Articulo_Lote_Cabecera_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Articulo_Formato_Id
            cursor.getDouble(offset + 3), // Cantidad_Minima
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Tarifa_Id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Campana_A_Cargo_Proveedor_Id
            cursor.getDouble(offset + 6), // Euros_Caja_Proveedor_Vinculado
            cursor.getDouble(offset + 7), // Euros_Caja_Proveedor_Operativo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Campana_A_Cargo_Distribuidor_Id
            cursor.getDouble(offset + 9), // Euros_Caja_Distribuidor_Vinculado
            cursor.getDouble(offset + 10), // Euros_Caja_Distribuidor_Operativo
            cursor.getShort(offset + 11) != 0, // EsRegalo
            cursor.getInt(offset + 12) // Orden
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticuloLoteDetalle entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the
        // constructor-based overload.
        entity.setArticulo_Lote_Detalle_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArticulo_Lote_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCantidad_Minima(cursor.getDouble(offset + 3));
        entity.setTarifa_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCampana_A_Cargo_Proveedor_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEuros_Caja_Proveedor_Vinculado(cursor.getDouble(offset + 6));
        entity.setEuros_Caja_Proveedor_Operativo(cursor.getDouble(offset + 7));
        entity.setCampana_A_Cargo_Distribuidor_Id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEuros_Caja_Distribuidor_Vinculado(cursor.getDouble(offset + 9));
        entity.setEuros_Caja_Distribuidor_Operativo(cursor.getDouble(offset + 10));
        entity.setEsRegalo(cursor.getShort(offset + 11) != 0);
        entity.setOrden(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ArticuloLoteDetalle entity, long rowId) {
        // The key is a text id supplied by the entity itself, so the SQLite rowId is ignored and
        // the stored id is returned unchanged.
        return entity.getArticulo_Lote_Detalle_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ArticuloLoteDetalle entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getArticulo_Lote_Detalle_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Detalles" to-many relationship of ArticuloLoteCabecera. */
    public List<ArticuloLoteDetalle> _queryArticuloLoteCabecera_Detalles(String Articulo_Lote_Cabecera_Id) {
        // Only building the shared query is synchronized. After that, each thread works on its own
        // copy from forCurrentThread, so setting the parameter cannot race with another caller.
        synchronized (this) {
            if (articuloLoteCabecera_DetallesQuery == null) {
                QueryBuilder<ArticuloLoteDetalle> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real header id is set per call.
                queryBuilder.where(Properties.Articulo_Lote_Cabecera_Id.eq(null));
                articuloLoteCabecera_DetallesQuery = queryBuilder.build();
            }
        }
        // Example: a call with header id "H1" lists every detail row whose
        // Articulo_Lote_Cabecera_Id equals "H1"; an id with no rows gives an empty list.
        Query<ArticuloLoteDetalle> query = articuloLoteCabecera_DetallesQuery.forCurrentThread();
        query.setParameter(0, Articulo_Lote_Cabecera_Id);
        return query.list();
    }

    /**
     * Cached deep SELECT text, built on first use by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The column order T, T0, T1, T2, T3, T4 is the same order in which loadCurrentDeep
            // advances its offset. Reordering either one shifts every related object onto the
            // wrong columns.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getArticuloLoteCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getArticuloFormatoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getTarifaDao().getAllColumns());
            builder.append(',');
            // The campana table is selected twice under aliases T3 and T4 because two separate
            // foreign keys point at it.
            SqlUtils.appendColumns(builder, "T3", daoSession.getCampanaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getCampanaDao().getAllColumns());
            builder.append(" FROM articulo_lote_detalle T");
            // LEFT JOINs keep detail rows whose foreign keys are null or unmatched; those related
            // columns come back as NULL.
            builder.append(" LEFT JOIN articulo_lote_cabecera T0 ON T.\"Articulo_Lote_Cabecera_Id\"=T0.\"Articulo_Lote_Cabecera_Id\"");
            builder.append(" LEFT JOIN articulo_formato T1 ON T.\"Articulo_Formato_Id\"=T1.\"Articulo_Formato_Id\"");
            builder.append(" LEFT JOIN tarifa T2 ON T.\"Tarifa_Id\"=T2.\"Tarifa_Id\"");
            builder.append(" LEFT JOIN campana T3 ON T.\"Campana_A_Cargo_Proveedor_Id\"=T3.\"Campana_Id\"");
            builder.append(" LEFT JOIN campana T4 ON T.\"Campana_A_Cargo_Distribuidor_Id\"=T4.\"Campana_Id\"");
            // The trailing space lets callers append "WHERE ..." or any other clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ArticuloLoteDetalle loadCurrentDeep(Cursor cursor, boolean lock) {
        // The detail's own columns start at index 0. Example: with its 13 columns at 0 to 12, the
        // header columns begin at offset 13.
        ArticuloLoteDetalle entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Each related DAO reads from the current offset, and the offset then grows by that DAO's
        // column count so the next table starts where this one ended.
        ArticuloLoteCabecera articuloLoteCabecera = loadCurrentOther(daoSession.getArticuloLoteCabeceraDao(), cursor, offset);
        entity.setArticuloLoteCabecera(articuloLoteCabecera);
        offset += daoSession.getArticuloLoteCabeceraDao().getAllColumns().length;

        ArticuloFormato articuloFormato = loadCurrentOther(daoSession.getArticuloFormatoDao(), cursor, offset);
        entity.setArticuloFormato(articuloFormato);
        offset += daoSession.getArticuloFormatoDao().getAllColumns().length;

        Tarifa tarifa = loadCurrentOther(daoSession.getTarifaDao(), cursor, offset);
        entity.setTarifa(tarifa);
        offset += daoSession.getTarifaDao().getAllColumns().length;

        Campana Campana_A_Cargo_Proveedor = loadCurrentOther(daoSession.getCampanaDao(), cursor, offset);
        entity.setCampana_A_Cargo_Proveedor(Campana_A_Cargo_Proveedor);
        offset += daoSession.getCampanaDao().getAllColumns().length;

        // No offset update follows because this is the last joined block.
        Campana Campana_A_Cargo_Distribuidor = loadCurrentOther(daoSession.getCampanaDao(), cursor, offset);
        entity.setCampana_A_Cargo_Distribuidor(Campana_A_Cargo_Distribuidor);

        return entity;    
    }

    public ArticuloLoteDetalle loadDeep(String key) {
        // Deep loading by key only supports a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on each primary key column of alias T, bound to the key argument
        // below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Returns null when nothing matches; more than one row breaks the key's uniqueness and
            // throws.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock=true because this single load does not hold the identity scope lock
            // itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ArticuloLoteDetalle objects. */
    public List<ArticuloLoteDetalle> loadAllDeepFromCursor(Cursor cursor) {
        // An empty cursor gives an empty list, and the identity scope is never locked.
        int count = cursor.getCount();
        List<ArticuloLoteDetalle> list = new ArrayList<ArticuloLoteDetalle>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized ahead for count
            // entries. Each row is then loaded with lock=false, because the lock is already held
            // here.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally so a failure part-way through the rows cannot leave
                // the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ArticuloLoteDetalle> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ArticuloLoteDetalle> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the cached SELECT, so it must begin with a
        // clause keyword such as WHERE. Its '?' placeholders take selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
