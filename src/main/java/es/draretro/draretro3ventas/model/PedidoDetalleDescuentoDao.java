/*
 * Maps PedidoDetalleDescuento objects to the pedido_detalle_descuento SQLite table for greenDAO:
 * it creates and drops the table, binds objects to statements and reads cursor rows back into
 * objects. Column order is shared by createTable, Properties, bindValues and both readEntity
 * methods, so those must change together. The deep methods build a SELECT that LEFT JOINs
 * pedido_detalle and fill each entity's PedidoDetalle from the same cursor row.
 * _queryPedidoDetalle_Descuentos lists the rows that belong to one PedidoDetalle through a query
 * that is built once and then reused. The session given to the constructor is used for attaching
 * entities and for reaching PedidoDetalleDao in the deep methods.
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
 * DAO for table "pedido_detalle_descuento".
*/
public class PedidoDetalleDescuentoDao extends AbstractDao<PedidoDetalleDescuento, String> {

    public static final String TABLENAME = "pedido_detalle_descuento";

    /**
     * Properties of entity PedidoDetalleDescuento.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and in a cursor row; only this
         * property is flagged as the primary key.
         */
        public final static Property Pedido_Detalle_Descuento_Id = new Property(0, String.class, "Pedido_Detalle_Descuento_Id", true, "Pedido_Detalle_Descuento_Id");
        public final static Property Pedido_Detalle_Id = new Property(1, String.class, "Pedido_Detalle_Id", false, "Pedido_Detalle_Id");
        public final static Property Campana_Id = new Property(2, String.class, "Campana_Id", false, "Campana_Id");
        public final static Property Campana_Condicion_Detalle_Id = new Property(3, String.class, "Campana_Condicion_Detalle_Id", false, "Campana_Condicion_Detalle_Id");
        public final static Property Euros_Caja = new Property(4, double.class, "Euros_Caja", false, "Euros_Caja");
        public final static Property Euros_Litro = new Property(5, double.class, "Euros_Litro", false, "Euros_Litro");
        public final static Property Porcentaje = new Property(6, double.class, "Porcentaje", false, "Porcentaje");
        public final static Property Unidades_Regalo = new Property(7, double.class, "Unidades_Regalo", false, "Unidades_Regalo");
        public final static Property Importe_Descuento = new Property(8, double.class, "Importe_Descuento", false, "Importe_Descuento");
        public final static Property Euros_Caja_Vinculado = new Property(9, double.class, "Euros_Caja_Vinculado", false, "Euros_Caja_Vinculado");
        public final static Property Euros_Litro_Vinculado = new Property(10, double.class, "Euros_Litro_Vinculado", false, "Euros_Litro_Vinculado");
        public final static Property Porcentaje_Vinculado = new Property(11, double.class, "Porcentaje_Vinculado", false, "Porcentaje_Vinculado");
        public final static Property EsDescuentoCupon = new Property(12, boolean.class, "EsDescuentoCupon", false, "EsDescuentoCupon");
    };

    /**
     * Stays null when the one-argument constructor is used; attachEntity and the deep methods read
     * it.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and then shared; every call gets its own copy through forCurrentThread.
     */
    private Query<PedidoDetalleDescuento> pedidoDetalle_DescuentosQuery;

    public PedidoDetalleDescuentoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept here as well as in the superclass because attachEntity and the deep
     * methods need its typed getters.
     */
    public PedidoDetalleDescuentoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table leaves that table and its data
        // unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the three non-key string columns are nullable; the doubles and the flag are NOT
        // NULL, which matches the primitive fields they come from.
        db.execSQL("CREATE TABLE " + constraint + "\"pedido_detalle_descuento\" (" + //
                "\"Pedido_Detalle_Descuento_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Pedido_Detalle_Descuento_Id
                "\"Pedido_Detalle_Id\" TEXT," + // 1: Pedido_Detalle_Id
                "\"Campana_Id\" TEXT," + // 2: Campana_Id
                "\"Campana_Condicion_Detalle_Id\" TEXT," + // 3: Campana_Condicion_Detalle_Id
                "\"Euros_Caja\" REAL NOT NULL ," + // 4: Euros_Caja
                "\"Euros_Litro\" REAL NOT NULL ," + // 5: Euros_Litro
                "\"Porcentaje\" REAL NOT NULL ," + // 6: Porcentaje
                "\"Unidades_Regalo\" REAL NOT NULL ," + // 7: Unidades_Regalo
                "\"Importe_Descuento\" REAL NOT NULL ," + // 8: Importe_Descuento
                "\"Euros_Caja_Vinculado\" REAL NOT NULL ," + // 9: Euros_Caja_Vinculado
                "\"Euros_Litro_Vinculado\" REAL NOT NULL ," + // 10: Euros_Litro_Vinculado
                "\"Porcentaje_Vinculado\" REAL NOT NULL ," + // 11: Porcentaje_Vinculado
                "\"EsDescuentoCupon\" INTEGER NOT NULL );"); // 12: EsDescuentoCupon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pedido_detalle_descuento\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PedidoDetalleDescuento entity) {
        // Clearing first means a string skipped below because it is null is written as NULL, not
        // as a value left bound by an earlier use of this statement.
        stmt.clearBindings();
 
        String Pedido_Detalle_Descuento_Id = entity.getPedido_Detalle_Descuento_Id();
        if (Pedido_Detalle_Descuento_Id != null) {
            // Bind indexes are 1-based, so the column with property ordinal n goes to index n + 1,
            // for example Euros_Caja with ordinal 4 goes to index 5.
            stmt.bindString(1, Pedido_Detalle_Descuento_Id);
        }
 
        String Pedido_Detalle_Id = entity.getPedido_Detalle_Id();
        if (Pedido_Detalle_Id != null) {
            stmt.bindString(2, Pedido_Detalle_Id);
        }
 
        String Campana_Id = entity.getCampana_Id();
        if (Campana_Id != null) {
            stmt.bindString(3, Campana_Id);
        }
 
        String Campana_Condicion_Detalle_Id = entity.getCampana_Condicion_Detalle_Id();
        if (Campana_Condicion_Detalle_Id != null) {
            stmt.bindString(4, Campana_Condicion_Detalle_Id);
        }
        stmt.bindDouble(5, entity.getEuros_Caja());
        stmt.bindDouble(6, entity.getEuros_Litro());
        stmt.bindDouble(7, entity.getPorcentaje());
        stmt.bindDouble(8, entity.getUnidades_Regalo());
        stmt.bindDouble(9, entity.getImporte_Descuento());
        stmt.bindDouble(10, entity.getEuros_Caja_Vinculado());
        stmt.bindDouble(11, entity.getEuros_Litro_Vinculado());
        stmt.bindDouble(12, entity.getPorcentaje_Vinculado());
        // The boolean is stored as 1 or 0 to fit the INTEGER column.
        stmt.bindLong(13, entity.getEsDescuentoCupon() ? 1L: 0L);
    }

    @Override
    protected void attachEntity(PedidoDetalleDescuento entity) {
        // Gives the entity its session and DAO right after the superclass has attached it, so lazy
        // relations and delete, update and refresh work on loaded objects.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this read a row whose columns do not start at position 0 of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PedidoDetalleDescuento readEntity(Cursor cursor, int offset) {
        // Each nullable text column is checked with isNull so that SQL NULL becomes a Java null;
        // the REAL columns are read directly because they are NOT NULL.
        PedidoDetalleDescuento entity = new PedidoDetalleDescuento( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Pedido_Detalle_Descuento_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Pedido_Detalle_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Campana_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Campana_Condicion_Detalle_Id
            cursor.getDouble(offset + 4), // Euros_Caja
            cursor.getDouble(offset + 5), // Euros_Litro
            cursor.getDouble(offset + 6), // Porcentaje
            cursor.getDouble(offset + 7), // Unidades_Regalo
            cursor.getDouble(offset + 8), // Importe_Descuento
            cursor.getDouble(offset + 9), // Euros_Caja_Vinculado
            cursor.getDouble(offset + 10), // Euros_Litro_Vinculado
            cursor.getDouble(offset + 11), // Porcentaje_Vinculado
            cursor.getShort(offset + 12) != 0 // EsDescuentoCupon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PedidoDetalleDescuento entity, int offset) {
        // Fills an existing object in place from the row, in the same column order as the
        // constructor above.
        entity.setPedido_Detalle_Descuento_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPedido_Detalle_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCampana_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCampana_Condicion_Detalle_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEuros_Caja(cursor.getDouble(offset + 4));
        entity.setEuros_Litro(cursor.getDouble(offset + 5));
        entity.setPorcentaje(cursor.getDouble(offset + 6));
        entity.setUnidades_Regalo(cursor.getDouble(offset + 7));
        entity.setImporte_Descuento(cursor.getDouble(offset + 8));
        entity.setEuros_Caja_Vinculado(cursor.getDouble(offset + 9));
        entity.setEuros_Litro_Vinculado(cursor.getDouble(offset + 10));
        entity.setPorcentaje_Vinculado(cursor.getDouble(offset + 11));
        entity.setEsDescuentoCupon(cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PedidoDetalleDescuento entity, long rowId) {
        // The key is the entity's own string, so the SQLite rowId is not used; an entity inserted
        // with a null id keeps a null key.
        return entity.getPedido_Detalle_Descuento_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PedidoDetalleDescuento entity) {
        // A null entity gives a null key and does not throw.
        if(entity != null) {
            return entity.getPedido_Detalle_Descuento_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Entities of this table can be changed and saved again through update.
        return true;
    }
    
    /** Internal query to resolve the "pedidoDetalle_Descuentos" to-many relationship of PedidoDetalle. */
    public List<PedidoDetalleDescuento> _queryPedidoDetalle_Descuentos(String Pedido_Detalle_Id) {
        // The lock only covers building the shared query, so at most one thread builds it.
        synchronized (this) {
            if (pedidoDetalle_DescuentosQuery == null) {
                QueryBuilder<PedidoDetalleDescuento> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which is replaced on every call
                // below.
                queryBuilder.where(Properties.Pedido_Detalle_Id.eq(null));
                pedidoDetalle_DescuentosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy for this thread, so setting its parameter does not affect
        // other threads using the shared query.
        Query<PedidoDetalleDescuento> query = pedidoDetalle_DescuentosQuery.forCurrentThread();
        query.setParameter(0, Pedido_Detalle_Id);
        return query.list();
    }

    /**
     * Cached deep SELECT text, built by the first getSelectDeep call.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result has the form SELECT T.columns, T0.columns FROM pedido_detalle_descuento T
            // LEFT JOIN pedido_detalle T0 ON the Pedido_Detalle_Id match, followed by a space so
            // that callers can append a WHERE clause.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPedidoDetalleDao().getAllColumns());
            builder.append(" FROM pedido_detalle_descuento T");
            // LEFT JOIN keeps rows whose Pedido_Detalle_Id has no match; their T0 columns come
            // back as NULL.
            builder.append(" LEFT JOIN pedido_detalle T0 ON T.\"Pedido_Detalle_Id\"=T0.\"Pedido_Detalle_Id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PedidoDetalleDescuento loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns come first in the joined row, so the entity is read from offset 0.
        PedidoDetalleDescuento entity = loadCurrent(cursor, 0, lock);
        // The PedidoDetalle columns start right after this table's 13 columns, at position 13.
        int offset = getAllColumns().length;

        PedidoDetalle pedidoDetalle = loadCurrentOther(daoSession.getPedidoDetalleDao(), cursor, offset);
        // Setting the relation also sets the foreign key and the resolved key, so a later
        // getPedidoDetalle call does not query again.
        entity.setPedidoDetalle(pedidoDetalle);

        return entity;    
    }

    public PedidoDetalleDescuento loadDeep(String key) {
        // Deep loading by key supports only a table with a single primary key column.
        assertSinglePk();
        // A null key returns null without any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality on the T primary key column with a placeholder, bound below from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as the single bind argument.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No matching row gives null; a second row breaks the one-row rule and throws with the
            // row count.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // The lock flag is true here because, unlike loadAllDeepFromCursor, no outer code
            // holds the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception
            // above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PedidoDetalleDescuento objects. */
    public List<PedidoDetalleDescuento> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized from the cursor count; an empty cursor returns an empty list without
        // taking the lock.
        int count = cursor.getCount();
        List<PedidoDetalleDescuento> list = new ArrayList<PedidoDetalleDescuento>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock and one reservation of room cover the whole loop, so each row is loaded
                // with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally so a failing row does not leave the identity scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when reading a row throws.
     */
    protected List<PedidoDetalleDescuento> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PedidoDetalleDescuento> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep SELECT, so it must begin with its
        // keyword, for example WHERE T."Campana_Id"=? with one argument; Pedido_Detalle_Id exists
        // in both tables and needs the T or T0 prefix.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
