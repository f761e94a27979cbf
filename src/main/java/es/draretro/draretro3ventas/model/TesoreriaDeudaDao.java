/*
 * Maps TesoreriaDeuda entities to rows of the tesoreria_deuda SQLite table through greenDAO's
 * AbstractDao, keyed by the String column Tesoreria_Deuda_Id. Four places describe the same 21
 * columns and must change together: the Properties ordinals, the column order in createTable, the
 * 1-based bind slots in bindValues and the 0-based cursor offsets in both readEntity methods.
 * Dates are stored as millisecond integers and booleans as 0/1 integers. Besides plain row
 * mapping, it looks up a client's debts through a cached parameterized query. Its "deep" loads
 * join cliente, organizacion_venta and forma_de_pago, so one cursor row fills the entity and its
 * three related objects.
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
 * DAO for table "tesoreria_deuda".
*/
public class TesoreriaDeudaDao extends AbstractDao<TesoreriaDeuda, String> {

    public static final String TABLENAME = "tesoreria_deuda";

    /**
     * Properties of entity TesoreriaDeuda.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, equal to the cursor offset used in
         * readEntity and one less than the bind index in bindValues; only this one is flagged as
         * the primary key.
         */
        public final static Property Tesoreria_Deuda_Id = new Property(0, String.class, "Tesoreria_Deuda_Id", true, "Tesoreria_Deuda_Id");
        public final static Property Cliente_Id = new Property(1, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Identificacion_Fiscal_Id = new Property(2, String.class, "Identificacion_Fiscal_Id", false, "Identificacion_Fiscal_Id");
        public final static Property Referencia = new Property(3, String.class, "Referencia", false, "Referencia");
        public final static Property Fecha_Documento = new Property(4, Date.class, "Fecha_Documento", false, "Fecha_Documento");
        /**
         * Importe and Pendiente are primitive doubles with no null state, matching the REAL NOT
         * NULL columns.
         */
        public final static Property Importe = new Property(5, double.class, "Importe", false, "Importe");
        public final static Property Pendiente = new Property(6, double.class, "Pendiente", false, "Pendiente");
        /**
         * Boolean properties are primitives stored in INTEGER NOT NULL columns holding 1 or 0.
         */
        public final static Property EsDevolucionCheque = new Property(7, boolean.class, "EsDevolucionCheque", false, "EsDevolucionCheque");
        public final static Property Fecha_Vencimiento = new Property(8, Date.class, "Fecha_Vencimiento", false, "Fecha_Vencimiento");
        public final static Property Observaciones = new Property(9, String.class, "Observaciones", false, "Observaciones");
        public final static Property Organizacion_Venta_Id = new Property(10, String.class, "Organizacion_Venta_Id", false, "Organizacion_Venta_Id");
        public final static Property TipoDocumentoVenta = new Property(11, String.class, "TipoDocumentoVenta", false, "TipoDocumentoVenta");
        public final static Property Venta_Cabecera_Id = new Property(12, String.class, "Venta_Cabecera_Id", false, "Venta_Cabecera_Id");
        public final static Property ComponeRiesgo = new Property(13, boolean.class, "ComponeRiesgo", false, "ComponeRiesgo");
        public final static Property FormaDePago_Id = new Property(14, String.class, "FormaDePago_Id", false, "FormaDePago_Id");
        public final static Property Clasificacion_Deuda_Id = new Property(15, String.class, "Clasificacion_Deuda_Id", false, "Clasificacion_Deuda_Id");
        public final static Property Clasificacion_Deuda_Descripcion = new Property(16, String.class, "Clasificacion_Deuda_Descripcion", false, "Clasificacion_Deuda_Descripcion");
        public final static Property PermitirAgrupacionCobros = new Property(17, boolean.class, "PermitirAgrupacionCobros", false, "PermitirAgrupacionCobros");
        public final static Property DeudaCorriente = new Property(18, boolean.class, "DeudaCorriente", false, "DeudaCorriente");
        public final static Property EfectivoCobrar = new Property(19, boolean.class, "EfectivoCobrar", false, "EfectivoCobrar");
        public final static Property Proforma = new Property(20, String.class, "Proforma", false, "Proforma");
    }

    /**
     * Built on the first call to _queryCliente_Deudas and reused afterwards with a new parameter
     * each time.
     */
    private Query<TesoreriaDeuda> cliente_DeudasQuery;
    /**
     * Cached SELECT prefix with its joins, built once by getSelectDeep.
     */
    private String selectDeep;
    /**
     * Stays null with the one-argument constructor; getSelectDeep and loadCurrentDeep call methods
     * on it, so deep loads need the two-argument constructor.
     */
    private DaoSession daoSession;

    public TesoreriaDeudaDao(DaoConfig config) {
        super(config);
    }
    
    public TesoreriaDeudaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two date columns are INTEGER holding Date.getTime() milliseconds; only the key, the
        // two amounts and the five flags are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"tesoreria_deuda\" (" + //
                "\"Tesoreria_Deuda_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Tesoreria_Deuda_Id
                "\"Cliente_Id\" TEXT," + // 1: Cliente_Id
                "\"Identificacion_Fiscal_Id\" TEXT," + // 2: Identificacion_Fiscal_Id
                "\"Referencia\" TEXT," + // 3: Referencia
                "\"Fecha_Documento\" INTEGER," + // 4: Fecha_Documento
                "\"Importe\" REAL NOT NULL ," + // 5: Importe
                "\"Pendiente\" REAL NOT NULL ," + // 6: Pendiente
                "\"EsDevolucionCheque\" INTEGER NOT NULL ," + // 7: EsDevolucionCheque
                "\"Fecha_Vencimiento\" INTEGER," + // 8: Fecha_Vencimiento
                "\"Observaciones\" TEXT," + // 9: Observaciones
                "\"Organizacion_Venta_Id\" TEXT," + // 10: Organizacion_Venta_Id
                "\"TipoDocumentoVenta\" TEXT," + // 11: TipoDocumentoVenta
                "\"Venta_Cabecera_Id\" TEXT," + // 12: Venta_Cabecera_Id
                "\"ComponeRiesgo\" INTEGER NOT NULL ," + // 13: ComponeRiesgo
                "\"FormaDePago_Id\" TEXT," + // 14: FormaDePago_Id
                "\"Clasificacion_Deuda_Id\" TEXT," + // 15: Clasificacion_Deuda_Id
                "\"Clasificacion_Deuda_Descripcion\" TEXT," + // 16: Clasificacion_Deuda_Descripcion
                "\"PermitirAgrupacionCobros\" INTEGER NOT NULL ," + // 17: PermitirAgrupacionCobros
                "\"DeudaCorriente\" INTEGER NOT NULL ," + // 18: DeudaCorriente
                "\"EfectivoCobrar\" INTEGER NOT NULL ," + // 19: EfectivoCobrar
                "\"Proforma\" TEXT);"); // 20: Proforma
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tesoreria_deuda\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TesoreriaDeuda entity) {
        // The statement is reused across entities and a null field skips its bind, so clearing
        // first makes that slot NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the NOT NULL primary key column makes the write fail with
        // a constraint error.
        String Tesoreria_Deuda_Id = entity.getTesoreria_Deuda_Id();
        if (Tesoreria_Deuda_Id != null) {
            stmt.bindString(1, Tesoreria_Deuda_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(2, Cliente_Id);
        }
 
        String Identificacion_Fiscal_Id = entity.getIdentificacion_Fiscal_Id();
        if (Identificacion_Fiscal_Id != null) {
            stmt.bindString(3, Identificacion_Fiscal_Id);
        }
 
        String Referencia = entity.getReferencia();
        if (Referencia != null) {
            stmt.bindString(4, Referencia);
        }
 
        Date Fecha_Documento = entity.getFecha_Documento();
        if (Fecha_Documento != null) {
            // A Date whose getTime() is 1000 is stored as 1000 and read back as new Date(1000).
            stmt.bindLong(5, Fecha_Documento.getTime());
        }
        stmt.bindDouble(6, entity.getImporte());
        stmt.bindDouble(7, entity.getPendiente());
        // true binds 1 and false binds 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(8, entity.getEsDevolucionCheque() ? 1L: 0L);
 
        Date Fecha_Vencimiento = entity.getFecha_Vencimiento();
        if (Fecha_Vencimiento != null) {
            stmt.bindLong(9, Fecha_Vencimiento.getTime());
        }
 
        String Observaciones = entity.getObservaciones();
        if (Observaciones != null) {
            stmt.bindString(10, Observaciones);
        }
 
        String Organizacion_Venta_Id = entity.getOrganizacion_Venta_Id();
        if (Organizacion_Venta_Id != null) {
            stmt.bindString(11, Organizacion_Venta_Id);
        }
 
        String TipoDocumentoVenta = entity.getTipoDocumentoVenta();
        if (TipoDocumentoVenta != null) {
            stmt.bindString(12, TipoDocumentoVenta);
        }
 
        String Venta_Cabecera_Id = entity.getVenta_Cabecera_Id();
        if (Venta_Cabecera_Id != null) {
            stmt.bindString(13, Venta_Cabecera_Id);
        }
        stmt.bindLong(14, entity.getComponeRiesgo() ? 1L: 0L);
 
        String FormaDePago_Id = entity.getFormaDePago_Id();
        if (FormaDePago_Id != null) {
            stmt.bindString(15, FormaDePago_Id);
        }
 
        String Clasificacion_Deuda_Id = entity.getClasificacion_Deuda_Id();
        if (Clasificacion_Deuda_Id != null) {
            stmt.bindString(16, Clasificacion_Deuda_Id);
        }
 
        String Clasificacion_Deuda_Descripcion = entity.getClasificacion_Deuda_Descripcion();
        if (Clasificacion_Deuda_Descripcion != null) {
            stmt.bindString(17, Clasificacion_Deuda_Descripcion);
        }
        stmt.bindLong(18, entity.getPermitirAgrupacionCobros() ? 1L: 0L);
        stmt.bindLong(19, entity.getDeudaCorriente() ? 1L: 0L);
        stmt.bindLong(20, entity.getEfectivoCobrar() ? 1L: 0L);
 
        String Proforma = entity.getProforma();
        if (Proforma != null) {
            stmt.bindString(21, Proforma);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(TesoreriaDeuda entity) {
        // Hands the entity the session it was stored or loaded through.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so the base class can identify a row without
        // building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TesoreriaDeuda readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor: 0 for plain queries, larger
        // when they follow other columns. The NOT NULL numeric and flag columns are read without
        // isNull checks. Argument order must match the entity constructor.
        TesoreriaDeuda entity = new TesoreriaDeuda( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Tesoreria_Deuda_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cliente_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Identificacion_Fiscal_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Referencia
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // Fecha_Documento
            cursor.getDouble(offset + 5), // Importe
            cursor.getDouble(offset + 6), // Pendiente
            cursor.getShort(offset + 7) != 0, // EsDevolucionCheque
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // Fecha_Vencimiento
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Observaciones
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Organizacion_Venta_Id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // TipoDocumentoVenta
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Venta_Cabecera_Id
            cursor.getShort(offset + 13) != 0, // ComponeRiesgo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // FormaDePago_Id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Clasificacion_Deuda_Id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Clasificacion_Deuda_Descripcion
            cursor.getShort(offset + 17) != 0, // PermitirAgrupacionCobros
            cursor.getShort(offset + 18) != 0, // DeudaCorriente
            cursor.getShort(offset + 19) != 0, // EfectivoCobrar
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // Proforma
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TesoreriaDeuda entity, int offset) {
        // Overwrites every field of an existing instance in place, reading the same offsets as the
        // constructing overload.
        entity.setTesoreria_Deuda_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdentificacion_Fiscal_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReferencia(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFecha_Documento(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setImporte(cursor.getDouble(offset + 5));
        entity.setPendiente(cursor.getDouble(offset + 6));
        entity.setEsDevolucionCheque(cursor.getShort(offset + 7) != 0);
        entity.setFecha_Vencimiento(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setObservaciones(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrganizacion_Venta_Id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTipoDocumentoVenta(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVenta_Cabecera_Id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setComponeRiesgo(cursor.getShort(offset + 13) != 0);
        entity.setFormaDePago_Id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setClasificacion_Deuda_Id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setClasificacion_Deuda_Descripcion(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPermitirAgrupacionCobros(cursor.getShort(offset + 17) != 0);
        entity.setDeudaCorriente(cursor.getShort(offset + 18) != 0);
        entity.setEfectivoCobrar(cursor.getShort(offset + 19) != 0);
        entity.setProforma(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TesoreriaDeuda entity, long rowId) {
        // The key comes from the entity, not from SQLite, so rowId is ignored and the entity's own
        // id is returned unchanged.
        return entity.getTesoreria_Deuda_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TesoreriaDeuda entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getTesoreria_Deuda_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for this table.
        return true;
    }

    /** Internal query to resolve the "Cliente_Deudas" to-many relationship of Cliente. */
    public List<TesoreriaDeuda> _queryCliente_Deudas(String Cliente_Id) {
        // Locks only the one-time build so two threads cannot both create the shared query; the
        // lookup itself runs outside the lock.
        synchronized (this) {
            if (cliente_DeudasQuery == null) {
                QueryBuilder<TesoreriaDeuda> queryBuilder = queryBuilder();
                // eq(null) only reserves the parameter slot at index 0; the real client id is set
                // on each call below.
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_DeudasQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance tied to the calling thread, so setting its
        // parameter does not disturb another thread using the shared query.
        Query<TesoreriaDeuda> query = cliente_DeudasQuery.forCurrentThread();
        query.setParameter(0, Cliente_Id);
        return query.list();
    }

    protected String getSelectDeep() {
        // Built on first use and then cached; the string depends only on fixed column lists, so
        // every build yields the same text.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is this table under alias T, then cliente as T0, organizacion_venta as
            // T1 and forma_de_pago as T2; loadCurrentDeep reads them back by offset in exactly
            // this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getOrganizacionVentaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getFormaDePagoDao().getAllColumns());
            builder.append(" FROM tesoreria_deuda T");
            // LEFT JOINs keep a debt row even when its client, sales organization or payment
            // method has no matching row; those columns then come back NULL.
            builder.append(" LEFT JOIN cliente T0 ON T.\"Cliente_Id\"=T0.\"Cliente_Id\"");
            builder.append(" LEFT JOIN organizacion_venta T1 ON T.\"Organizacion_Venta_Id\"=T1.\"Organizacion_Venta_Id\"");
            builder.append(" LEFT JOIN forma_de_pago T2 ON T.\"FormaDePago_Id\"=T2.\"FormaDePago_Id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TesoreriaDeuda loadCurrentDeep(Cursor cursor, boolean lock) {
        TesoreriaDeuda entity = loadCurrent(cursor, 0, lock);
        // Related columns start right after this table's 21 columns, so cliente's first column
        // sits at offset 21.
        int offset = getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente(cliente);
        // Advancing by cliente's column count moves offset to the first organizacion_venta column.
        offset += daoSession.getClienteDao().getAllColumns().length;

        OrganizacionVenta organizacionVenta = loadCurrentOther(daoSession.getOrganizacionVentaDao(), cursor, offset);
        entity.setOrganizacionVenta(organizacionVenta);
        offset += daoSession.getOrganizacionVentaDao().getAllColumns().length;

        FormaDePago formaDePago = loadCurrentOther(daoSession.getFormaDePagoDao(), cursor, offset);
        entity.setFormaDePago(formaDePago);

        return entity;    
    }

    public TesoreriaDeuda loadDeep(String key) {
        // A deep load by key needs exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on the key column with a placeholder, so the key goes in as a
        // bound argument rather than as SQL text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; more than one row throws, since a key lookup must match at most
            // one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load takes the identity scope lock itself, unlike
            // the batch loader, which holds it around its loop.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new TesoreriaDeuda objects. */
    public List<TesoreriaDeuda> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front.
        int count = cursor.getCount();
        List<TesoreriaDeuda> list = new ArrayList<TesoreriaDeuda>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole loop and reserves room for count
            // entries, which is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor returns an empty list without touching the identity scope.
        return list;
    }
    
    protected List<TesoreriaDeuda> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed even when reading fails.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TesoreriaDeuda> queryDeep(String where, String... selectionArg) {
        // where is appended after the join's trailing space, so it must carry its own keyword,
        // e.g. "WHERE T.\"Cliente_Id\"=?" with the value in selectionArg; columns need the T, T0,
        // T1 or T2 prefix where the joined tables share a name such as Cliente_Id.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
