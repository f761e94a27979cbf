/*
 * Maps PedidoDetalle to the pedido_detalle SQLite table for greenDAO: it creates and drops the
 * table, binds entity fields into statements, reads entities and keys from cursors, and answers
 * the child-list query used by PedidoGrupo. Column positions are shared by createTable, the
 * Properties ordinals, bindValues (ordinal plus one) and both readEntity methods, so all of them
 * must change together. The deep-loading methods build a SELECT that LEFT JOINs pedido_grupo and
 * read each row as a PedidoDetalle followed by its PedidoGrupo. Deep loading needs the DaoSession
 * passed to the two-argument constructor.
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
 * DAO for table "pedido_detalle".
*/
public class PedidoDetalleDao extends AbstractDao<PedidoDetalle, String> {

    public static final String TABLENAME = "pedido_detalle";

    /**
     * Properties of entity PedidoDetalle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column index, which must match the position in
         * createTable and in readEntity; true marks the primary key.
         */
        public final static Property Pedido_Detalle_Id = new Property(0, String.class, "Pedido_Detalle_Id", true, "Pedido_Detalle_Id");
        public final static Property Pedido_Grupo_Id = new Property(1, String.class, "Pedido_Grupo_Id", false, "Pedido_Grupo_Id");
        public final static Property Orden = new Property(2, int.class, "Orden", false, "Orden");
        public final static Property Articulo_Lote_Detalle_Id = new Property(3, String.class, "Articulo_Lote_Detalle_Id", false, "Articulo_Lote_Detalle_Id");
        public final static Property Articulo_Formato_Id = new Property(4, String.class, "Articulo_Formato_Id", false, "Articulo_Formato_Id");
        public final static Property Articulo_Formato_Envase_Id = new Property(5, String.class, "Articulo_Formato_Envase_Id", false, "Articulo_Formato_Envase_Id");
        public final static Property Cantidad_Pedido = new Property(6, double.class, "Cantidad_Pedido", false, "Cantidad_Pedido");
        public final static Property Valor_SIG = new Property(7, double.class, "Valor_SIG", false, "Valor_SIG");
        public final static Property Tarifa_Id = new Property(8, String.class, "Tarifa_Id", false, "Tarifa_Id");
        public final static Property Precio_Formato = new Property(9, double.class, "Precio_Formato", false, "Precio_Formato");
        public final static Property Precio_Envase = new Property(10, double.class, "Precio_Envase", false, "Precio_Envase");
        public final static Property Cantidad_Valoracion = new Property(11, double.class, "Cantidad_Valoracion", false, "Cantidad_Valoracion");
        public final static Property Identificador_Picking = new Property(12, String.class, "Identificador_Picking", false, "Identificador_Picking");
        public final static Property Valor_Azucar = new Property(13, double.class, "Valor_Azucar", false, "Valor_Azucar");
        public final static Property Venta_Clave_Abono_Id = new Property(14, String.class, "Venta_Clave_Abono_Id", false, "Venta_Clave_Abono_Id");
        public final static Property NumeroLineaProveedor = new Property(15, String.class, "NumeroLineaProveedor", false, "NumeroLineaProveedor");
        public final static Property Descripcion_Modificable = new Property(16, String.class, "Descripcion_Modificable", false, "Descripcion_Modificable");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * use it, so with the one-argument constructor it stays null.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public PedidoDetalleDao(DaoConfig config) {
        super(config);
    }
    
    public PedidoDetalleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns because Java int and double cannot hold null;
        // String fields map to nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"pedido_detalle\" (" + //
                "\"Pedido_Detalle_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Pedido_Detalle_Id
                "\"Pedido_Grupo_Id\" TEXT," + // 1: Pedido_Grupo_Id
                "\"Orden\" INTEGER NOT NULL ," + // 2: Orden
                "\"Articulo_Lote_Detalle_Id\" TEXT," + // 3: Articulo_Lote_Detalle_Id
                "\"Articulo_Formato_Id\" TEXT," + // 4: Articulo_Formato_Id
                "\"Articulo_Formato_Envase_Id\" TEXT," + // 5: Articulo_Formato_Envase_Id
                "\"Cantidad_Pedido\" REAL NOT NULL ," + // 6: Cantidad_Pedido
                "\"Valor_SIG\" REAL NOT NULL ," + // 7: Valor_SIG
                "\"Tarifa_Id\" TEXT," + // 8: Tarifa_Id
                "\"Precio_Formato\" REAL NOT NULL ," + // 9: Precio_Formato
                "\"Precio_Envase\" REAL NOT NULL ," + // 10: Precio_Envase
                "\"Cantidad_Valoracion\" REAL NOT NULL ," + // 11: Cantidad_Valoracion
                "\"Identificador_Picking\" TEXT," + // 12: Identificador_Picking
                "\"Valor_Azucar\" REAL NOT NULL ," + // 13: Valor_Azucar
                "\"Venta_Clave_Abono_Id\" TEXT," + // 14: Venta_Clave_Abono_Id
                "\"NumeroLineaProveedor\" TEXT," + // 15: NumeroLineaProveedor
                "\"Descripcion_Modificable\" TEXT);"); // 16: Descripcion_Modificable
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pedido_detalle\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PedidoDetalle entity) {
        // The statement is reused across entities, so earlier bindings are cleared first; a null
        // String field is then left unbound and stored as SQL NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        String Pedido_Detalle_Id = entity.getPedido_Detalle_Id();
        if (Pedido_Detalle_Id != null) {
            // SQLite parameters are 1-based, so each index is the Property ordinal plus one: the
            // key at ordinal 0 binds to parameter 1.
            stmt.bindString(1, Pedido_Detalle_Id);
        }
 
        String Pedido_Grupo_Id = entity.getPedido_Grupo_Id();
        if (Pedido_Grupo_Id != null) {
            stmt.bindString(2, Pedido_Grupo_Id);
        }
        // Primitive fields are bound unconditionally because they can never be null; Orden is
        // widened from int to long for bindLong.
        stmt.bindLong(3, entity.getOrden());
 
        String Articulo_Lote_Detalle_Id = entity.getArticulo_Lote_Detalle_Id();
        if (Articulo_Lote_Detalle_Id != null) {
            stmt.bindString(4, Articulo_Lote_Detalle_Id);
        }
 
        String Articulo_Formato_Id = entity.getArticulo_Formato_Id();
        if (Articulo_Formato_Id != null) {
            stmt.bindString(5, Articulo_Formato_Id);
        }
 
        String Articulo_Formato_Envase_Id = entity.getArticulo_Formato_Envase_Id();
        if (Articulo_Formato_Envase_Id != null) {
            stmt.bindString(6, Articulo_Formato_Envase_Id);
        }
        stmt.bindDouble(7, entity.getCantidad_Pedido());
        stmt.bindDouble(8, entity.getValor_SIG());
 
        String Tarifa_Id = entity.getTarifa_Id();
        if (Tarifa_Id != null) {
            stmt.bindString(9, Tarifa_Id);
        }
        stmt.bindDouble(10, entity.getPrecio_Formato());
        stmt.bindDouble(11, entity.getPrecio_Envase());
        stmt.bindDouble(12, entity.getCantidad_Valoracion());
 
        String Identificador_Picking = entity.getIdentificador_Picking();
        if (Identificador_Picking != null) {
            stmt.bindString(13, Identificador_Picking);
        }
        stmt.bindDouble(14, entity.getValor_Azucar());
 
        String Venta_Clave_Abono_Id = entity.getVenta_Clave_Abono_Id();
        if (Venta_Clave_Abono_Id != null) {
            stmt.bindString(15, Venta_Clave_Abono_Id);
        }
 
        String NumeroLineaProveedor = entity.getNumeroLineaProveedor();
        if (NumeroLineaProveedor != null) {
            stmt.bindString(16, NumeroLineaProveedor);
        }
 
        String Descripcion_Modificable = entity.getDescripcion_Modificable();
        if (Descripcion_Modificable != null) {
            stmt.bindString(17, Descripcion_Modificable);
        }
    }

    @Override
    protected void attachEntity(PedidoDetalle entity) {
        super.attachEntity(entity);
        // Gives each entity loaded or inserted through this DAO the session its relation getters
        // and delete, update and refresh need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset skips any columns that come before
        // them in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
    
    @Override
    public PedidoDetalle readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; text columns are checked with isNull so
        // SQL NULL becomes Java null, while NOT NULL numeric columns are read directly.
        PedidoDetalle entity = new PedidoDetalle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Pedido_Detalle_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Pedido_Grupo_Id
            cursor.getInt(offset + 2), // Orden
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Articulo_Lote_Detalle_Id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Articulo_Formato_Id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Articulo_Formato_Envase_Id
            cursor.getDouble(offset + 6), // Cantidad_Pedido
            cursor.getDouble(offset + 7), // Valor_SIG
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Tarifa_Id
            cursor.getDouble(offset + 9), // Precio_Formato
            cursor.getDouble(offset + 10), // Precio_Envase
            cursor.getDouble(offset + 11), // Cantidad_Valoracion
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Identificador_Picking
            cursor.getDouble(offset + 13), // Valor_Azucar
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Venta_Clave_Abono_Id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // NumeroLineaProveedor
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // Descripcion_Modificable
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PedidoDetalle entity, int offset) {
        // Fills an existing instance in place with the same column layout as the constructor-based
        // readEntity, for example when refresh reloads a row.
        entity.setPedido_Detalle_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPedido_Grupo_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrden(cursor.getInt(offset + 2));
        entity.setArticulo_Lote_Detalle_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArticulo_Formato_Id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArticulo_Formato_Envase_Id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCantidad_Pedido(cursor.getDouble(offset + 6));
        entity.setValor_SIG(cursor.getDouble(offset + 7));
        entity.setTarifa_Id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPrecio_Formato(cursor.getDouble(offset + 9));
        entity.setPrecio_Envase(cursor.getDouble(offset + 10));
        entity.setCantidad_Valoracion(cursor.getDouble(offset + 11));
        entity.setIdentificador_Picking(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setValor_Azucar(cursor.getDouble(offset + 13));
        entity.setVenta_Clave_Abono_Id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNumeroLineaProveedor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDescripcion_Modificable(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected String updateKeyAfterInsert(PedidoDetalle entity, long rowId) {
        // The key is the caller-supplied text id, not the SQLite rowId, so the existing id is
        // returned unchanged and rowId is ignored.
        return entity.getPedido_Detalle_Id();
    }
    
    @Override
    public String getKey(PedidoDetalle entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getPedido_Detalle_Id();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update and refresh on loaded instances of this entity.
        return true;
    }
    
    /** 
     * Internal query to resolve the "Detalles" to-many relationship of PedidoGrupo. 
     */
    public List<PedidoDetalle> _queryPedidoGrupo_Detalles(String Pedido_Grupo_Id) {
        // Only the one-time query construction is locked; after that each thread works on its own
        // query copy.
        synchronized (this) {
            if (pedidoGrupo_DetallesQuery == null) {
                QueryBuilder<PedidoDetalle> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; the real Pedido_Grupo_Id
                // is set on each call.
                queryBuilder.where(Properties.Pedido_Grupo_Id.eq(null));
                pedidoGrupo_DetallesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setParameter here cannot
        // change the parameter of a query another thread is running.
        Query<PedidoDetalle> query = pedidoGrupo_DetallesQuery.forCurrentThread();
        // Returns every PedidoDetalle whose Pedido_Grupo_Id equals the argument; an id with no
        // rows yields an empty list.
        query.setParameter(0, Pedido_Grupo_Id);
        return query.list();
    }

    /**
     * Cached template for _queryPedidoGrupo_Detalles; created lazily under the DAO's lock.
     */
    private Query<PedidoDetalle> pedidoGrupo_DetallesQuery;

    /**
     * Builds (once) the SELECT that joins pedido_grupo, used by the deep loading methods.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Selects all pedido_detalle columns under alias T, then all pedido_grupo columns
            // under T0, in that order; loadCurrentDeep relies on this order to split each row.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPedidoGrupoDao().getAllColumns());
            builder.append(" FROM pedido_detalle T");
            // LEFT JOIN keeps detail rows whose Pedido_Grupo_Id is null or has no match; their T0
            // columns come back as NULL.
            builder.append(" LEFT JOIN pedido_grupo T0 ON T.\"Pedido_Grupo_Id\"=T0.\"Pedido_Grupo_Id\"");
            // The trailing space lets loadDeep append WHERE and lets queryDeep append a caller's
            // clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
      
    protected PedidoDetalle loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this entity from the first columns of the joined row, starting at index 0.
        PedidoDetalle entity = loadCurrent(cursor, 0, lock);
        // The parent's columns start right after this entity's; with the 17 columns here,
        // pedido_grupo's first column is at index 17.
        int offset = getAllColumns().length;

        PedidoGrupo pedidoGrupo = loadCurrentOther(daoSession.getPedidoGrupoDao(), cursor, offset);

        // setPedidoGrupo also sets Pedido_Grupo_Id and the resolved key, so getPedidoGrupo returns
        // this joined parent without another query.
        entity.setPedidoGrupo(pedidoGrupo);

        return entity;    
    }

    public PedidoDetalle loadDeep(String key) {
        // Deep load by key needs a single primary-key column.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key equality with a ? placeholder on alias T, filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null; more than one row throws IllegalStateException, since a key
            // lookup must be unique.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true so the single load takes the identity-scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null result and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PedidoDetalle objects. */
    public List<PedidoDetalle> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor skips the loop and returns an
        // empty list without locking.
        int count = cursor.getCount();
        List<PedidoDetalle> list = new ArrayList<PedidoDetalle>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch and room is reserved for
                // every row; loadCurrentDeep is therefore called with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even when reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // This method leaves the cursor open; loadDeepAllAndCloseCursor is the variant that closes
        // it.
        return list;
    }
    
    protected List<PedidoDetalle> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PedidoDetalle> queryDeep(String where, String... selectionArg) {
        // where is appended directly after the join, so it must start with its own keyword, such
        // as WHERE or ORDER BY, and can refer to the aliases T and T0; selectionArg fills its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
