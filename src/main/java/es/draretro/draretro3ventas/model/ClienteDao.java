/*
 * Maps Cliente objects to the 26-column "cliente" table through greenDAO's AbstractDao. The base
 * class calls bindValues to fill insert and update statements by 1-based parameter position, and
 * calls readKey and readEntity to build or refresh entities from a cursor, starting at a column
 * offset. Column order in Properties, createTable, bindValues and both readEntity methods must
 * stay the same. The deep methods build one SELECT that left-joins the fiscal regime, tariff and
 * sub-client rows; loadCurrentDeep then reads the joined row segment by segment, using each DAO's
 * column count as the next offset. Deep loading and attachEntity both rely on the DaoSession given
 * to the two-argument constructor.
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
 * DAO for table "cliente".
*/
public class ClienteDao extends AbstractDao<Cliente, String> {

    /**
     * createTable, dropTable and getSelectDeep spell the table name out literally rather than
     * using this constant, so a rename must change all of them.
     */
    public static final String TABLENAME = "cliente";

    /**
     * Properties of entity Cliente.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column index in a cursor row and one less than the
         * bind position in bindValues; the true flag marks this column as the primary key.
         */
        public final static Property Cliente_Id = new Property(0, String.class, "Cliente_Id", true, "Cliente_Id");
        public final static Property Cliente_Punto_Venta_Id = new Property(1, String.class, "Cliente_Punto_Venta_Id", false, "Cliente_Punto_Venta_Id");
        public final static Property Codigo = new Property(2, String.class, "Codigo", false, "Codigo");
        public final static Property Descripcion = new Property(3, String.class, "Descripcion", false, "Descripcion");
        public final static Property Avisos = new Property(4, String.class, "Avisos", false, "Avisos");
        /**
         * Boolean properties are stored as INTEGER NOT NULL columns holding 1 or 0, written with
         * bindLong and read back with getShort.
         */
        public final static Property Exento_SIG = new Property(5, boolean.class, "Exento_SIG", false, "Exento_SIG");
        public final static Property Horario_Preferente = new Property(6, String.class, "Horario_Preferente", false, "Horario_Preferente");
        public final static Property Dias_Cerrado = new Property(7, String.class, "Dias_Cerrado", false, "Dias_Cerrado");
        public final static Property Dias_Servicio = new Property(8, String.class, "Dias_Servicio", false, "Dias_Servicio");
        public final static Property Reparto = new Property(9, String.class, "Reparto", false, "Reparto");
        public final static Property CIF = new Property(10, String.class, "CIF", false, "CIF");
        public final static Property Identificacion_Fiscal_Id = new Property(11, String.class, "Identificacion_Fiscal_Id", false, "Identificacion_Fiscal_Id");
        public final static Property Razon_Social = new Property(12, String.class, "Razon_Social", false, "Razon_Social");
        public final static Property Cliente_Regimen_Fiscal_Id = new Property(13, String.class, "Cliente_Regimen_Fiscal_Id", false, "Cliente_Regimen_Fiscal_Id");
        public final static Property Tarifa_Ruta_Id = new Property(14, String.class, "Tarifa_Ruta_Id", false, "Tarifa_Ruta_Id");
        public final static Property CodigoCliente = new Property(15, String.class, "CodigoCliente", false, "CodigoCliente");
        public final static Property DescripcionCliente = new Property(16, String.class, "DescripcionCliente", false, "DescripcionCliente");
        public final static Property Impresion_Lotes_Trazabilidad = new Property(17, String.class, "Impresion_Lotes_Trazabilidad", false, "Impresion_Lotes_Trazabilidad");
        public final static Property Facturable = new Property(18, boolean.class, "Facturable", false, "Facturable");
        public final static Property Referencia_Pedido_Cliente_Obligatoria = new Property(19, boolean.class, "Referencia_Pedido_Cliente_Obligatoria", false, "Referencia_Pedido_Cliente_Obligatoria");
        public final static Property Exento_Azucar = new Property(20, boolean.class, "Exento_Azucar", false, "Exento_Azucar");
        public final static Property SubCliente_Id = new Property(21, String.class, "SubCliente_Id", false, "SubCliente_Id");
        public final static Property Baja = new Property(22, boolean.class, "Baja", false, "Baja");
        public final static Property Tasas_Incluidas = new Property(23, String.class, "Tasas_Incluidas", false, "Tasas_Incluidas");
        public final static Property Mail_Facturacion = new Property(24, String.class, "Mail_Facturacion", false, "Mail_Facturacion");
        public final static Property Tipo_Operacion = new Property(25, String.class, "Tipo_Operacion", false, "Tipo_Operacion");
    }

    /**
     * Stays null when the one-argument constructor is used; getSelectDeep and loadCurrentDeep call
     * through it, so deep queries need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on the first getSelectDeep call and reused by every later deep
     * query.
     */
    private String selectDeep;

    public ClienteDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can hand it to entities and the deep methods can reach the
     * related DAOs.
     */
    public ClienteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "cliente" (...), so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns here fixes the positions used everywhere else. Cliente_Id is the
        // primary key and may not be NULL. The five boolean columns are NOT NULL because
        // bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"cliente\" (" + //
                "\"Cliente_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Cliente_Id
                "\"Cliente_Punto_Venta_Id\" TEXT," + // 1: Cliente_Punto_Venta_Id
                "\"Codigo\" TEXT," + // 2: Codigo
                "\"Descripcion\" TEXT," + // 3: Descripcion
                "\"Avisos\" TEXT," + // 4: Avisos
                "\"Exento_SIG\" INTEGER NOT NULL ," + // 5: Exento_SIG
                "\"Horario_Preferente\" TEXT," + // 6: Horario_Preferente
                "\"Dias_Cerrado\" TEXT," + // 7: Dias_Cerrado
                "\"Dias_Servicio\" TEXT," + // 8: Dias_Servicio
                "\"Reparto\" TEXT," + // 9: Reparto
                "\"CIF\" TEXT," + // 10: CIF
                "\"Identificacion_Fiscal_Id\" TEXT," + // 11: Identificacion_Fiscal_Id
                "\"Razon_Social\" TEXT," + // 12: Razon_Social
                "\"Cliente_Regimen_Fiscal_Id\" TEXT," + // 13: Cliente_Regimen_Fiscal_Id
                "\"Tarifa_Ruta_Id\" TEXT," + // 14: Tarifa_Ruta_Id
                "\"CodigoCliente\" TEXT," + // 15: CodigoCliente
                "\"DescripcionCliente\" TEXT," + // 16: DescripcionCliente
                "\"Impresion_Lotes_Trazabilidad\" TEXT," + // 17: Impresion_Lotes_Trazabilidad
                "\"Facturable\" INTEGER NOT NULL ," + // 18: Facturable
                "\"Referencia_Pedido_Cliente_Obligatoria\" INTEGER NOT NULL ," + // 19: Referencia_Pedido_Cliente_Obligatoria
                "\"Exento_Azucar\" INTEGER NOT NULL ," + // 20: Exento_Azucar
                "\"SubCliente_Id\" TEXT," + // 21: SubCliente_Id
                "\"Baja\" INTEGER NOT NULL ," + // 22: Baja
                "\"Tasas_Incluidas\" TEXT," + // 23: Tasas_Incluidas
                "\"Mail_Facturacion\" TEXT," + // 24: Mail_Facturacion
                "\"Tipo_Operacion\" TEXT);"); // 25: Tipo_Operacion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cliente\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n receives column n-1 of createTable; for example Codigo, Property ordinal 2, is
     * bound to parameter 3.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Cliente entity) {
        // The statement is reused across entities and a null field skips its bind, so clearing
        // first makes that column NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, which is NULL and fails the NOT NULL primary key
        // constraint.
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(1, Cliente_Id);
        }
 
        String Cliente_Punto_Venta_Id = entity.getCliente_Punto_Venta_Id();
        if (Cliente_Punto_Venta_Id != null) {
            stmt.bindString(2, Cliente_Punto_Venta_Id);
        }
 
        String Codigo = entity.getCodigo();
        if (Codigo != null) {
            stmt.bindString(3, Codigo);
        }
 
        String Descripcion = entity.getDescripcion();
        if (Descripcion != null) {
            stmt.bindString(4, Descripcion);
        }
 
        String Avisos = entity.getAvisos();
        if (Avisos != null) {
            stmt.bindString(5, Avisos);
        }
        // Booleans are always bound, as 1 for true and 0 for false, so these columns never receive
        // NULL.
        stmt.bindLong(6, entity.getExento_SIG() ? 1L: 0L);
 
        String Horario_Preferente = entity.getHorario_Preferente();
        if (Horario_Preferente != null) {
            stmt.bindString(7, Horario_Preferente);
        }
 
        String Dias_Cerrado = entity.getDias_Cerrado();
        if (Dias_Cerrado != null) {
            stmt.bindString(8, Dias_Cerrado);
        }
 
        String Dias_Servicio = entity.getDias_Servicio();
        if (Dias_Servicio != null) {
            stmt.bindString(9, Dias_Servicio);
        }
 
        String Reparto = entity.getReparto();
        if (Reparto != null) {
            stmt.bindString(10, Reparto);
        }
 
        String CIF = entity.getCIF();
        if (CIF != null) {
            stmt.bindString(11, CIF);
        }
 
        String Identificacion_Fiscal_Id = entity.getIdentificacion_Fiscal_Id();
        if (Identificacion_Fiscal_Id != null) {
            stmt.bindString(12, Identificacion_Fiscal_Id);
        }
 
        String Razon_Social = entity.getRazon_Social();
        if (Razon_Social != null) {
            stmt.bindString(13, Razon_Social);
        }
 
        String Cliente_Regimen_Fiscal_Id = entity.getCliente_Regimen_Fiscal_Id();
        if (Cliente_Regimen_Fiscal_Id != null) {
            stmt.bindString(14, Cliente_Regimen_Fiscal_Id);
        }
 
        String Tarifa_Ruta_Id = entity.getTarifa_Ruta_Id();
        if (Tarifa_Ruta_Id != null) {
            stmt.bindString(15, Tarifa_Ruta_Id);
        }
 
        String CodigoCliente = entity.getCodigoCliente();
        if (CodigoCliente != null) {
            stmt.bindString(16, CodigoCliente);
        }
 
        String DescripcionCliente = entity.getDescripcionCliente();
        if (DescripcionCliente != null) {
            stmt.bindString(17, DescripcionCliente);
        }
 
        String Impresion_Lotes_Trazabilidad = entity.getImpresion_Lotes_Trazabilidad();
        if (Impresion_Lotes_Trazabilidad != null) {
            stmt.bindString(18, Impresion_Lotes_Trazabilidad);
        }
        // Parameters 19 to 21 carry the three booleans at ordinals 18 to 20.
        stmt.bindLong(19, entity.getFacturable() ? 1L: 0L);
        stmt.bindLong(20, entity.getReferencia_Pedido_Cliente_Obligatoria() ? 1L: 0L);
        stmt.bindLong(21, entity.getExento_Azucar() ? 1L: 0L);
 
        String SubCliente_Id = entity.getSubCliente_Id();
        if (SubCliente_Id != null) {
            stmt.bindString(22, SubCliente_Id);
        }
        // Baja, ordinal 22, is bound at parameter 23; the remaining text columns continue up to
        // parameter 26.
        stmt.bindLong(23, entity.getBaja() ? 1L: 0L);
 
        String Tasas_Incluidas = entity.getTasas_Incluidas();
        if (Tasas_Incluidas != null) {
            stmt.bindString(24, Tasas_Incluidas);
        }
 
        String Mail_Facturacion = entity.getMail_Facturacion();
        if (Mail_Facturacion != null) {
            stmt.bindString(25, Mail_Facturacion);
        }
 
        String Tipo_Operacion = entity.getTipo_Operacion();
        if (Tipo_Operacion != null) {
            stmt.bindString(26, Tipo_Operacion);
        }
    }

    /**
     * Runs when the base class registers an entity with this DAO; after the base work it passes
     * this DAO's session to the entity, which may be null.
     */
    @Override
    protected void attachEntity(Cliente entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset; a NULL value gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Cliente readEntity(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor: 0 for plain queries, and 26 or later
        // for joined segments in a deep row. Text columns turn NULL into null; boolean columns
        // count any non-zero value as true.
        Cliente entity = new Cliente( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cliente_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cliente_Punto_Venta_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Codigo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Descripcion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Avisos
            cursor.getShort(offset + 5) != 0, // Exento_SIG
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Horario_Preferente
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Dias_Cerrado
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Dias_Servicio
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Reparto
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CIF
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Identificacion_Fiscal_Id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Razon_Social
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Cliente_Regimen_Fiscal_Id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Tarifa_Ruta_Id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // CodigoCliente
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // DescripcionCliente
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Impresion_Lotes_Trazabilidad
            cursor.getShort(offset + 18) != 0, // Facturable
            cursor.getShort(offset + 19) != 0, // Referencia_Pedido_Cliente_Obligatoria
            cursor.getShort(offset + 20) != 0, // Exento_Azucar
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // SubCliente_Id
            cursor.getShort(offset + 22) != 0, // Baja
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // Tasas_Incluidas
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Mail_Facturacion
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // Tipo_Operacion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cliente entity, int offset) {
        // Overwrites every field of an existing entity in place, reading the same column positions
        // as the constructor call above.
        entity.setCliente_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCliente_Punto_Venta_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCodigo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescripcion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvisos(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExento_SIG(cursor.getShort(offset + 5) != 0);
        entity.setHorario_Preferente(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDias_Cerrado(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDias_Servicio(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReparto(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCIF(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIdentificacion_Fiscal_Id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRazon_Social(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCliente_Regimen_Fiscal_Id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTarifa_Ruta_Id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCodigoCliente(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDescripcionCliente(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setImpresion_Lotes_Trazabilidad(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFacturable(cursor.getShort(offset + 18) != 0);
        entity.setReferencia_Pedido_Cliente_Obligatoria(cursor.getShort(offset + 19) != 0);
        entity.setExento_Azucar(cursor.getShort(offset + 20) != 0);
        entity.setSubCliente_Id(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBaja(cursor.getShort(offset + 22) != 0);
        entity.setTasas_Incluidas(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMail_Facturacion(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTipo_Operacion(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Cliente entity, long rowId) {
        // The key is the text Cliente_Id that the caller set before inserting, so the SQLite rowId
        // is not used.
        return entity.getCliente_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Cliente entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getCliente_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Produces text such as SELECT T.cols,T0.cols,T1.cols,T2.cols FROM cliente T LEFT JOIN ... .
     * The order of the column lists must match the offsets that loadCurrentDeep adds up.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClienteRegimenFiscalDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getTarifaDao().getAllColumns());
            builder.append(',');
            // T2 lists the columns of the cliente table a second time, for the sub-client row.
            SqlUtils.appendColumns(builder, "T2", daoSession.getClienteDao().getAllColumns());
            builder.append(" FROM cliente T");
            // A LEFT JOIN keeps the client row even when no regime, tariff or sub-client row
            // matches; the joined columns then come back NULL.
            builder.append(" LEFT JOIN cliente_regimen_fiscal T0 ON T.\"Cliente_Regimen_Fiscal_Id\"=T0.\"Cliente_Regimen_Fiscal_Id\"");
            builder.append(" LEFT JOIN tarifa T1 ON T.\"Tarifa_Ruta_Id\"=T1.\"Tarifa_Id\"");
            // Only one level of sub-client is joined, so the objects related to the sub-client
            // itself are not filled by this query.
            builder.append(" LEFT JOIN cliente T2 ON T.\"SubCliente_Id\"=T2.\"Cliente_Id\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Cliente loadCurrentDeep(Cursor cursor, boolean lock) {
        // The client occupies columns 0 to 25, because getAllColumns().length is 26, so the regime
        // segment starts at 26.
        Cliente entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        ClienteRegimenFiscal regimenFiscal = loadCurrentOther(daoSession.getClienteRegimenFiscalDao(), cursor, offset);
        entity.setRegimenFiscal(regimenFiscal);
        // Advances past the regime columns; for example, with its two columns the tariff segment
        // starts at 28.
        offset += daoSession.getClienteRegimenFiscalDao().getAllColumns().length;

        Tarifa tarifaRuta = loadCurrentOther(daoSession.getTarifaDao(), cursor, offset);
        entity.setTarifaRuta(tarifaRuta);
        // Advances past the tariff columns to reach the start of the T2 sub-client segment.
        offset += daoSession.getTarifaDao().getAllColumns().length;

        // Reads the sub-client with this same DAO type, from its 26 columns after the tariff
        // segment.
        Cliente subCliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setSubCliente(subCliente);

        return entity;    
    }

    public Cliente loadDeep(String key) {
        // Fails unless the table has exactly one primary key column; a null key then returns null
        // without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."Cliente_Id"=?, so the key is the only selection argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null; more than one row throws IllegalStateException, whose
            // message includes the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true so the identity scope is locked for this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the early return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Cliente objects. */
    public List<Cliente> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count; an empty cursor returns an empty list and never
        // touches the identity scope.
        int count = cursor.getCount();
        List<Cliente> list = new ArrayList<Cliente>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room is reserved for count
            // entities; the finally block always unlocks it, even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because this method already holds the scope lock.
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
     * Closes the cursor after reading, whether loading succeeds or throws.
     */
    protected List<Cliente> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Cliente> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep SELECT, so it must start with a keyword such
        // as WHERE and may use the aliases T, T0, T1 and T2, for example queryDeep("WHERE
        // T.\"Baja\"=?", "0").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
