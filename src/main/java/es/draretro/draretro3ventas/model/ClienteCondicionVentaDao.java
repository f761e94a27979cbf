/*
 * Maps ClienteCondicionVenta objects to rows of the SQLite table cliente_condicion_venta and back,
 * keyed by a text id. createTable and dropTable manage the schema, bindValues writes an entity
 * into a prepared statement, and the readEntity methods rebuild one from a cursor, all using the
 * column order fixed in Properties. The deep-loading methods build a single SELECT that LEFT JOINs
 * the cliente, proveedor (twice), tarifa and forma_de_pago tables, then read the related objects
 * from the same cursor row by walking a column offset. The relation query and the deep methods use
 * the DaoSession passed to the second constructor, so they need that constructor.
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
import java.util.Date;
import java.util.List;

/**
 * DAO for table "cliente_condicion_venta".
*/
public class ClienteCondicionVentaDao extends AbstractDao<ClienteCondicionVenta, String> {

    /**
     * Table name used by the base DAO; the same literal is repeated inside the CREATE, DROP and
     * deep SELECT strings, so a rename must change all of them.
     */
    public static final String TABLENAME = "cliente_condicion_venta";

    /**
     * Properties of entity ClienteCondicionVenta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries the zero-based column ordinal, Java type, property name,
         * primary-key flag and column name; only this first one is flagged as the key. Ordinal n
         * is bind index n+1 in bindValues and cursor offset+n in readEntity, so reordering these
         * breaks both.
         */
        public final static Property Cliente_Condiciones_Venta_Id = new Property(0, String.class, "Cliente_Condiciones_Venta_Id", true, "Cliente_Condiciones_Venta_Id");
        public final static Property Cliente_Id = new Property(1, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Proveedor_Id = new Property(2, String.class, "Proveedor_Id", false, "Proveedor_Id");
        public final static Property Tarifa_Id = new Property(3, String.class, "Tarifa_Id", false, "Tarifa_Id");
        /**
         * Boolean properties are stored in INTEGER NOT NULL columns as 1 or 0.
         */
        public final static Property Servicio_Terceros = new Property(4, boolean.class, "Servicio_Terceros", false, "Servicio_Terceros");
        public final static Property Albaran_Individual = new Property(5, boolean.class, "Albaran_Individual", false, "Albaran_Individual");
        public final static Property Tipo_Facturacion_Id = new Property(6, String.class, "Tipo_Facturacion_Id", false, "Tipo_Facturacion_Id");
        public final static Property Tipo_Facturacion_Descripcion = new Property(7, String.class, "Tipo_Facturacion_Descripcion", false, "Tipo_Facturacion_Descripcion");
        public final static Property Albaran_Valorado = new Property(8, boolean.class, "Albaran_Valorado", false, "Albaran_Valorado");
        public final static Property Tipo_Documento_Entrega_Mercancia = new Property(9, String.class, "Tipo_Documento_Entrega_Mercancia", false, "Tipo_Documento_Entrega_Mercancia");
        public final static Property FormaDePago_Id = new Property(10, String.class, "FormaDePago_Id", false, "FormaDePago_Id");
        public final static Property Dto_Pronto_Pago = new Property(11, double.class, "Dto_Pronto_Pago", false, "Dto_Pronto_Pago");
        public final static Property CargaEnvases = new Property(12, String.class, "CargaEnvases", false, "CargaEnvases");
        public final static Property Aplicar_Flete = new Property(13, boolean.class, "Aplicar_Flete", false, "Aplicar_Flete");
        public final static Property OpcionDeVenta = new Property(14, String.class, "OpcionDeVenta", false, "OpcionDeVenta");
        public final static Property Dias_De_Pago = new Property(15, String.class, "Dias_De_Pago", false, "Dias_De_Pago");
        public final static Property Referencia_Proveedor = new Property(16, String.class, "Referencia_Proveedor", false, "Referencia_Proveedor");
        public final static Property ProveedorFacturacion_Id = new Property(17, String.class, "ProveedorFacturacion_Id", false, "ProveedorFacturacion_Id");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, taken from
         * Date.getTime().
         */
        public final static Property Fecha_Desde = new Property(18, Date.class, "Fecha_Desde", false, "Fecha_Desde");
        public final static Property Fecha_Hasta = new Property(19, Date.class, "Fecha_Hasta", false, "Fecha_Hasta");
        public final static Property Firma_Digital = new Property(20, String.class, "Firma_Digital", false, "Firma_Digital");
        public final static Property Mail_Firma = new Property(21, String.class, "Mail_Firma", false, "Mail_Firma");
    }

    /**
     * Session handed to each attached entity and used to reach the related DAOs; it stays null
     * when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Compiled once on first use and then reused per thread for the Cliente-to-conditions
     * relation.
     */
    private Query<ClienteCondicionVenta> cliente_Cliente_CondicionesQuery;
    /**
     * Cached text of the joined SELECT, built on the first call to getSelectDeep.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so attached entities receive no session and the deep methods cannot
     * build their joins.
     */
    public ClienteCondicionVentaDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps its own reference to the session because attachEntity and the deep-loading code need
     * the concrete DaoSession getters.
     */
    public ClienteCondicionVentaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; the primitive-typed columns
        // (booleans and the double) are NOT NULL because bindValues binds them unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"cliente_condicion_venta\" (" + //
                "\"Cliente_Condiciones_Venta_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Cliente_Condiciones_Venta_Id
                "\"Cliente_Id\" TEXT," + // 1: Cliente_Id
                "\"Proveedor_Id\" TEXT," + // 2: Proveedor_Id
                "\"Tarifa_Id\" TEXT," + // 3: Tarifa_Id
                "\"Servicio_Terceros\" INTEGER NOT NULL ," + // 4: Servicio_Terceros
                "\"Albaran_Individual\" INTEGER NOT NULL ," + // 5: Albaran_Individual
                "\"Tipo_Facturacion_Id\" TEXT," + // 6: Tipo_Facturacion_Id
                "\"Tipo_Facturacion_Descripcion\" TEXT," + // 7: Tipo_Facturacion_Descripcion
                "\"Albaran_Valorado\" INTEGER NOT NULL ," + // 8: Albaran_Valorado
                "\"Tipo_Documento_Entrega_Mercancia\" TEXT," + // 9: Tipo_Documento_Entrega_Mercancia
                "\"FormaDePago_Id\" TEXT," + // 10: FormaDePago_Id
                "\"Dto_Pronto_Pago\" REAL NOT NULL ," + // 11: Dto_Pronto_Pago
                "\"CargaEnvases\" TEXT," + // 12: CargaEnvases
                "\"Aplicar_Flete\" INTEGER NOT NULL ," + // 13: Aplicar_Flete
                "\"OpcionDeVenta\" TEXT," + // 14: OpcionDeVenta
                "\"Dias_De_Pago\" TEXT," + // 15: Dias_De_Pago
                "\"Referencia_Proveedor\" TEXT," + // 16: Referencia_Proveedor
                "\"ProveedorFacturacion_Id\" TEXT," + // 17: ProveedorFacturacion_Id
                "\"Fecha_Desde\" INTEGER," + // 18: Fecha_Desde
                "\"Fecha_Hasta\" INTEGER," + // 19: Fecha_Hasta
                "\"Firma_Digital\" TEXT," + // 20: Firma_Digital
                "\"Mail_Firma\" TEXT);"); // 21: Mail_Firma
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error; otherwise SQLite
        // raises one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cliente_condicion_venta\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClienteCondicionVenta entity) {
        // Clearing first matters because null strings and dates are simply not bound: a left-over
        // value from the previous entity would otherwise be written in place of NULL.
        stmt.clearBindings();
 
        // Bind indices are one-based, one more than the Properties ordinal; the key is bound only
        // when non-null, leaving it NULL otherwise.
        String Cliente_Condiciones_Venta_Id = entity.getCliente_Condiciones_Venta_Id();
        if (Cliente_Condiciones_Venta_Id != null) {
            stmt.bindString(1, Cliente_Condiciones_Venta_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(2, Cliente_Id);
        }
 
        String Proveedor_Id = entity.getProveedor_Id();
        if (Proveedor_Id != null) {
            stmt.bindString(3, Proveedor_Id);
        }
 
        String Tarifa_Id = entity.getTarifa_Id();
        if (Tarifa_Id != null) {
            stmt.bindString(4, Tarifa_Id);
        }
        // A true flag is written as 1 and false as 0; readEntity turns any non-zero value back
        // into true.
        stmt.bindLong(5, entity.getServicio_Terceros() ? 1L: 0L);
        stmt.bindLong(6, entity.getAlbaran_Individual() ? 1L: 0L);
 
        String Tipo_Facturacion_Id = entity.getTipo_Facturacion_Id();
        if (Tipo_Facturacion_Id != null) {
            stmt.bindString(7, Tipo_Facturacion_Id);
        }
 
        String Tipo_Facturacion_Descripcion = entity.getTipo_Facturacion_Descripcion();
        if (Tipo_Facturacion_Descripcion != null) {
            stmt.bindString(8, Tipo_Facturacion_Descripcion);
        }
        stmt.bindLong(9, entity.getAlbaran_Valorado() ? 1L: 0L);
 
        String Tipo_Documento_Entrega_Mercancia = entity.getTipo_Documento_Entrega_Mercancia();
        if (Tipo_Documento_Entrega_Mercancia != null) {
            stmt.bindString(10, Tipo_Documento_Entrega_Mercancia);
        }
 
        String FormaDePago_Id = entity.getFormaDePago_Id();
        if (FormaDePago_Id != null) {
            stmt.bindString(11, FormaDePago_Id);
        }
        // The discount is a primitive double, so it is always bound and never NULL.
        stmt.bindDouble(12, entity.getDto_Pronto_Pago());
 
        String CargaEnvases = entity.getCargaEnvases();
        if (CargaEnvases != null) {
            stmt.bindString(13, CargaEnvases);
        }
        stmt.bindLong(14, entity.getAplicar_Flete() ? 1L: 0L);
 
        String OpcionDeVenta = entity.getOpcionDeVenta();
        if (OpcionDeVenta != null) {
            stmt.bindString(15, OpcionDeVenta);
        }
 
        String Dias_De_Pago = entity.getDias_De_Pago();
        if (Dias_De_Pago != null) {
            stmt.bindString(16, Dias_De_Pago);
        }
 
        String Referencia_Proveedor = entity.getReferencia_Proveedor();
        if (Referencia_Proveedor != null) {
            stmt.bindString(17, Referencia_Proveedor);
        }
 
        String ProveedorFacturacion_Id = entity.getProveedorFacturacion_Id();
        if (ProveedorFacturacion_Id != null) {
            stmt.bindString(18, ProveedorFacturacion_Id);
        }
 
        // A date is written as its millisecond value, for example a Date built from 1000L is
        // stored as 1000, and skipped when null so the column stays NULL.
        java.util.Date Fecha_Desde = entity.getFecha_Desde();
        if (Fecha_Desde != null) {
            stmt.bindLong(19, Fecha_Desde.getTime());
        }
 
        java.util.Date Fecha_Hasta = entity.getFecha_Hasta();
        if (Fecha_Hasta != null) {
            stmt.bindLong(20, Fecha_Hasta.getTime());
        }
 
        String Firma_Digital = entity.getFirma_Digital();
        if (Firma_Digital != null) {
            stmt.bindString(21, Firma_Digital);
        }
 
        // Last of the 22 columns, bound at index 22 to match ordinal 21.
        String Mail_Firma = entity.getMail_Firma();
        if (Mail_Firma != null) {
            stmt.bindString(22, Mail_Firma);
        }
    }

    /**
     * Runs the base bookkeeping first, then gives the entity this DAO's session; with the
     * one-argument constructor that session is null.
     */
    @Override
    protected void attachEntity(ClienteCondicionVenta entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the first column of the entity's block, read at offset so the
        // same code works inside a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClienteCondicionVenta readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's 22 columns start in the cursor: 0 for a plain query, or a
        // later position when the row comes from a join.
        ClienteCondicionVenta entity = new ClienteCondicionVenta( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cliente_Condiciones_Venta_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cliente_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Proveedor_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tarifa_Id
            cursor.getShort(offset + 4) != 0, // Servicio_Terceros
            cursor.getShort(offset + 5) != 0, // Albaran_Individual
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Tipo_Facturacion_Id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Tipo_Facturacion_Descripcion
            cursor.getShort(offset + 8) != 0, // Albaran_Valorado
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Tipo_Documento_Entrega_Mercancia
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // FormaDePago_Id
            cursor.getDouble(offset + 11), // Dto_Pronto_Pago
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CargaEnvases
            cursor.getShort(offset + 13) != 0, // Aplicar_Flete
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // OpcionDeVenta
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Dias_De_Pago
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Referencia_Proveedor
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ProveedorFacturacion_Id
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // Fecha_Desde
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // Fecha_Hasta
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Firma_Digital
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // Mail_Firma
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClienteCondicionVenta entity, int offset) {
        // Refills an existing object from the cursor with the same column mapping as the
        // constructor form, overwriting every property, including the key.
        entity.setCliente_Condiciones_Venta_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProveedor_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTarifa_Id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServicio_Terceros(cursor.getShort(offset + 4) != 0);
        entity.setAlbaran_Individual(cursor.getShort(offset + 5) != 0);
        entity.setTipo_Facturacion_Id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTipo_Facturacion_Descripcion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAlbaran_Valorado(cursor.getShort(offset + 8) != 0);
        entity.setTipo_Documento_Entrega_Mercancia(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFormaDePago_Id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDto_Pronto_Pago(cursor.getDouble(offset + 11));
        entity.setCargaEnvases(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAplicar_Flete(cursor.getShort(offset + 13) != 0);
        entity.setOpcionDeVenta(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDias_De_Pago(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReferencia_Proveedor(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProveedorFacturacion_Id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFecha_Desde(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setFecha_Hasta(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setFirma_Digital(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMail_Firma(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ClienteCondicionVenta entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId returned by the insert is
        // ignored and the key stays whatever the entity already held.
        return entity.getCliente_Condiciones_Venta_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ClienteCondicionVenta entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCliente_Condiciones_Venta_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows updates of rows that are already stored.
        return true;
    }
    
    /** Internal query to resolve the "cliente_Condiciones" to-many relationship of Cliente. */
    public List<ClienteCondicionVenta> _queryCliente_Cliente_Condiciones(String Cliente_Id) {
        // Synchronizing only the lazy build ensures that concurrent first callers end up sharing
        // one compiled Query.
        synchronized (this) {
            if (cliente_Cliente_CondicionesQuery == null) {
                QueryBuilder<ClienteCondicionVenta> queryBuilder = queryBuilder();
                // The condition is compiled with a null argument; each call replaces parameter 0
                // with the requested Cliente_Id before running it.
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_Cliente_CondicionesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // does not disturb other threads using the shared query.
        Query<ClienteCondicionVenta> query = cliente_Cliente_CondicionesQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        return query.list();
    }

    /**
     * Builds, once, a SELECT that lists this table's columns under alias T followed by the related
     * tables' columns under T0 to T4, in the order loadCurrentDeep reads them.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // daoSession is dereferenced here, so deep loading needs the DAO to have been built
            // with a session.
            SqlUtils.appendColumns(builder, "T0", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getProveedorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getTarifaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getFormaDePagoDao().getAllColumns());
            builder.append(',');
            // Proveedor is selected a second time under its own alias because two different
            // columns of this table point at it.
            SqlUtils.appendColumns(builder, "T4", daoSession.getProveedorDao().getAllColumns());
            builder.append(" FROM cliente_condicion_venta T");
            // LEFT JOIN keeps a condition row even when a referenced row is missing or its id
            // column is NULL; those related columns then come back NULL.
            builder.append(" LEFT JOIN cliente T0 ON T.\"Cliente_Id\"=T0.\"Cliente_Id\"");
            builder.append(" LEFT JOIN proveedor T1 ON T.\"Proveedor_Id\"=T1.\"Proveedor_Id\"");
            builder.append(" LEFT JOIN tarifa T2 ON T.\"Tarifa_Id\"=T2.\"Tarifa_Id\"");
            builder.append(" LEFT JOIN forma_de_pago T3 ON T.\"FormaDePago_Id\"=T3.\"FormaDePago_Id\"");
            // This second proveedor join links through ProveedorFacturacion_Id rather than
            // Proveedor_Id, filling the billing supplier separately from the supplier.
            builder.append(" LEFT JOIN proveedor T4 ON T.\"ProveedorFacturacion_Id\"=T4.\"Proveedor_Id\"");
            // The trailing space lets callers append "WHERE ..." directly without adding their own
            // separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the main entity from column 0, then walks offset through each related block in exactly
     * the order getSelectDeep listed them; changing one without the other misreads columns.
     */
    protected ClienteCondicionVenta loadCurrentDeep(Cursor cursor, boolean lock) {
        ClienteCondicionVenta entity = loadCurrent(cursor, 0, lock);
        // With this table's 22 columns, the Cliente block starts at index 22 and the first
        // Proveedor block at 22 plus the Cliente column count.
        int offset = getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente(cliente);
        offset += daoSession.getClienteDao().getAllColumns().length;

        Proveedor proveedor = loadCurrentOther(daoSession.getProveedorDao(), cursor, offset);
        entity.setProveedor(proveedor);
        // The offset advances by the column count of each related DAO so the next block starts
        // just after the previous one.
        offset += daoSession.getProveedorDao().getAllColumns().length;

        Tarifa tarifa = loadCurrentOther(daoSession.getTarifaDao(), cursor, offset);
        entity.setTarifa(tarifa);
        offset += daoSession.getTarifaDao().getAllColumns().length;

        FormaDePago formaDePago = loadCurrentOther(daoSession.getFormaDePagoDao(), cursor, offset);
        entity.setFormaDePago(formaDePago);
        offset += daoSession.getFormaDePagoDao().getAllColumns().length;

        // No offset update follows because this is the last block in the row.
        Proveedor proveedorFacturacion = loadCurrentOther(daoSession.getProveedorDao(), cursor, offset);
        entity.setProveedorFacturacion(proveedorFacturacion);

        return entity;    
    }

    public ClienteCondicionVenta loadDeep(String key) {
        // Deep loading by key is only valid for a single-column primary key, which this table has.
        assertSinglePk();
        // A null key returns null at once without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key column, qualified with alias T, compared with a ? bound to the key
        // below, so the joined tables' columns cannot make the name ambiguous.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; a row that is not also the last means the key matched more than
            // once, which is reported with the total count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not already hold the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ClienteCondicionVenta objects. */
    public List<ClienteCondicionVenta> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and the identity-scope reservation up front; an empty cursor
        // returns an empty list without taking the lock.
        int count = cursor.getCount();
        List<ClienteCondicionVenta> list = new ArrayList<ClienteCondicionVenta>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, which is why each row below
            // is loaded with lock set to false.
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
        // The cursor is left open; closing it is the caller's job, which loadDeepAllAndCloseCursor
        // does.
        return list;
    }
    
    /**
     * Wraps the list loading so the cursor is closed whether reading succeeds or throws.
     */
    protected List<ClienteCondicionVenta> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ClienteCondicionVenta> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the joined SELECT, so it must start with its
        // own keyword such as WHERE and should qualify columns by alias, for example "WHERE
        // T.\"Cliente_Id\"=?" with the id as the argument, because the two proveedor aliases share
        // column names.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        // The list holds each matched row with its related objects filled in from the joins, and
        // the cursor is closed before returning.
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
