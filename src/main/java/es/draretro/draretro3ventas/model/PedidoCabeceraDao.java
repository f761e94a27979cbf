/*
 * Maps order-header entities to and from rows of the SQLite table pedido_cabecera through the
 * greenDAO AbstractDao contract. The static createTable and dropTable methods manage the schema.
 * bindValues writes an entity into a prepared statement, and the readEntity pair rebuilds or
 * refills an entity from a cursor; the String primary key Mobile_Carga_Preventa_Id is what
 * readKey, getKey and updateKeyAfterInsert work with. The deep-load methods build one cached
 * SELECT that left-joins forma_de_pago, ruta_cabecera and cliente_regimen_fiscal. They then split
 * each joined row by column offsets into the header and its three related objects. Those deep
 * methods rely on the DaoSession given to the two-argument constructor.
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
import java.util.Date;
import java.util.List;

/**
 * DAO for table "pedido_cabecera".
*/
public class PedidoCabeceraDao extends AbstractDao<PedidoCabecera, String> {

    /**
     * Table name used by the DDL helpers. The joins in getSelectDeep spell the same name
     * literally, so renaming the table means changing both places.
     */
    public static final String TABLENAME = "pedido_cabecera";

    /**
     * Properties of entity PedidoCabecera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position. Ordinal n is bound at statement index
         * n+1 in bindValues, read at cursor index offset+n in readEntity, and sits n-th in
         * createTable. For example, Dto_Pronto_Pago is ordinal 15, bound at 16 and read at
         * offset+15. Only this first property carries the primary-key flag true, so inserting or
         * reordering a property means renumbering every later ordinal and all three of those
         * methods together.
         */
        public final static Property Mobile_Carga_Preventa_Id = new Property(0, String.class, "Mobile_Carga_Preventa_Id", true, "Mobile_Carga_Preventa_Id");
        public final static Property Pedido_Cabecera_Id = new Property(1, String.class, "Pedido_Cabecera_Id", false, "Pedido_Cabecera_Id");
        public final static Property Serie = new Property(2, String.class, "Serie", false, "Serie");
        public final static Property Documento = new Property(3, String.class, "Documento", false, "Documento");
        public final static Property Tipo_Documento = new Property(4, String.class, "Tipo_Documento", false, "Tipo_Documento");
        /**
         * Date properties are stored as INTEGER columns holding Date.getTime() milliseconds and
         * are turned back into Date objects when read.
         */
        public final static Property Fecha = new Property(5, Date.class, "Fecha", false, "Fecha");
        public final static Property FechaServicio = new Property(6, Date.class, "FechaServicio", false, "FechaServicio");
        public final static Property Tipo_Pedido = new Property(7, String.class, "Tipo_Pedido", false, "Tipo_Pedido");
        public final static Property Cliente_Id = new Property(8, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Subcliente_Id = new Property(9, String.class, "Subcliente_Id", false, "Subcliente_Id");
        public final static Property ZonaEntrega_Id = new Property(10, String.class, "ZonaEntrega_Id", false, "ZonaEntrega_Id");
        public final static Property Viaje_Referencia_Ruta = new Property(11, String.class, "Viaje_Referencia_Ruta", false, "Viaje_Referencia_Ruta");
        public final static Property Viaje_Servicio = new Property(12, String.class, "Viaje_Servicio", false, "Viaje_Servicio");
        public final static Property Reparto = new Property(13, String.class, "Reparto", false, "Reparto");
        public final static Property FormaDePago_Id = new Property(14, String.class, "FormaDePago_Id", false, "FormaDePago_Id");
        /**
         * Primitive double properties map to REAL NOT NULL columns. They have no null case:
         * bindValues always binds them and the readers call getDouble without an isNull check.
         */
        public final static Property Dto_Pronto_Pago = new Property(15, double.class, "Dto_Pronto_Pago", false, "Dto_Pronto_Pago");
        public final static Property Referencia = new Property(16, String.class, "Referencia", false, "Referencia");
        public final static Property Comentario = new Property(17, String.class, "Comentario", false, "Comentario");
        public final static Property Identificador = new Property(18, String.class, "Identificador", false, "Identificador");
        public final static Property Identicket = new Property(19, String.class, "Identicket", false, "Identicket");
        public final static Property Proveedor_Id = new Property(20, String.class, "Proveedor_Id", false, "Proveedor_Id");
        public final static Property Organizacion_Venta_Id = new Property(21, String.class, "Organizacion_Venta_Id", false, "Organizacion_Venta_Id");
        public final static Property Responsable_Venta_Id = new Property(22, String.class, "Responsable_Venta_Id", false, "Responsable_Venta_Id");
        public final static Property HojaCarga = new Property(23, String.class, "HojaCarga", false, "HojaCarga");
        public final static Property ReferenciaPedidoCliente = new Property(24, String.class, "ReferenciaPedidoCliente", false, "ReferenciaPedidoCliente");
        public final static Property NumeroTransporteProveedor = new Property(25, String.class, "NumeroTransporteProveedor", false, "NumeroTransporteProveedor");
        public final static Property Cargar_Envases = new Property(26, String.class, "Cargar_Envases", false, "Cargar_Envases");
        /**
         * Primitive boolean properties are stored as INTEGER NOT NULL 1 or 0 and read back as true
         * for any non-zero value.
         */
        public final static Property Aplicar_Flete = new Property(27, boolean.class, "Aplicar_Flete", false, "Aplicar_Flete");
        public final static Property Albaran_Valorado = new Property(28, boolean.class, "Albaran_Valorado", false, "Albaran_Valorado");
        public final static Property Viaje_Id = new Property(29, String.class, "Viaje_Id", false, "Viaje_Id");
        public final static Property Mobile_Sync_Id = new Property(30, String.class, "Mobile_Sync_Id", false, "Mobile_Sync_Id");
        public final static Property Exento_SIG = new Property(31, boolean.class, "Exento_SIG", false, "Exento_SIG");
        public final static Property Cliente_Regimen_Fiscal_Id = new Property(32, String.class, "Cliente_Regimen_Fiscal_Id", false, "Cliente_Regimen_Fiscal_Id");
        public final static Property Pedido_Cabecera_Envase_Id = new Property(33, String.class, "Pedido_Cabecera_Envase_Id", false, "Pedido_Cabecera_Envase_Id");
        public final static Property Exento_Azucar = new Property(34, boolean.class, "Exento_Azucar", false, "Exento_Azucar");
        public final static Property Tipo_Facturacion_Id = new Property(35, String.class, "Tipo_Facturacion_Id", false, "Tipo_Facturacion_Id");
        public final static Property ImpresionEx = new Property(36, String.class, "ImpresionEx", false, "ImpresionEx");
        public final static Property Agrupacion_Factura = new Property(37, String.class, "Agrupacion_Factura", false, "Agrupacion_Factura");
        public final static Property Tasas_Incluidas = new Property(38, String.class, "Tasas_Incluidas", false, "Tasas_Incluidas");
        public final static Property Tipo_Operacion = new Property(39, String.class, "Tipo_Operacion", false, "Tipo_Operacion");
        public final static Property Cupon_Descuento_Id = new Property(40, String.class, "Cupon_Descuento_Id", false, "Cupon_Descuento_Id");
        public final static Property Cupon_Descuento_Importe_Minimo = new Property(41, double.class, "Cupon_Descuento_Importe_Minimo", false, "Cupon_Descuento_Importe_Minimo");
        public final static Property Cupon_Descuento_Importe_Maximo = new Property(42, double.class, "Cupon_Descuento_Importe_Maximo", false, "Cupon_Descuento_Importe_Maximo");
        public final static Property Cupon_Descuento_Valor = new Property(43, double.class, "Cupon_Descuento_Valor", false, "Cupon_Descuento_Valor");
        public final static Property Entrega_Retirada = new Property(44, String.class, "Entrega_Retirada", false, "Entrega_Retirada");
    };

    /**
     * Session used by attachEntity and by every deep-load method to reach the related DAOs. It is
     * left null by the one-argument constructor, so deep loading needs the two-argument
     * constructor.
     */
    private DaoSession daoSession;

    /**
     * Cached deep SELECT prefix. It is null until the first getSelectDeep call builds it, and is
     * reused afterwards.
     */
    private String selectDeep;

    /**
     * Builds the DAO from its configuration only. daoSession stays null, so attachEntity passes
     * null to entities and the deep queries cannot resolve their related DAOs.
     */
    public PedidoCabeceraDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session in addition to handing it to the superclass, because
     * attachEntity and the deep-load methods read this field directly.
     */
    public PedidoCabeceraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals and the bind and cursor
        // indices. Only the String key and the columns behind primitive double or boolean fields
        // are declared NOT NULL; every other column accepts NULL, which is what bindValues leaves
        // when a field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"pedido_cabecera\" (" + //
                "\"Mobile_Carga_Preventa_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Mobile_Carga_Preventa_Id
                "\"Pedido_Cabecera_Id\" TEXT," + // 1: Pedido_Cabecera_Id
                "\"Serie\" TEXT," + // 2: Serie
                "\"Documento\" TEXT," + // 3: Documento
                "\"Tipo_Documento\" TEXT," + // 4: Tipo_Documento
                "\"Fecha\" INTEGER," + // 5: Fecha
                "\"FechaServicio\" INTEGER," + // 6: FechaServicio
                "\"Tipo_Pedido\" TEXT," + // 7: Tipo_Pedido
                "\"Cliente_Id\" TEXT," + // 8: Cliente_Id
                "\"Subcliente_Id\" TEXT," + // 9: Subcliente_Id
                "\"ZonaEntrega_Id\" TEXT," + // 10: ZonaEntrega_Id
                "\"Viaje_Referencia_Ruta\" TEXT," + // 11: Viaje_Referencia_Ruta
                "\"Viaje_Servicio\" TEXT," + // 12: Viaje_Servicio
                "\"Reparto\" TEXT," + // 13: Reparto
                "\"FormaDePago_Id\" TEXT," + // 14: FormaDePago_Id
                "\"Dto_Pronto_Pago\" REAL NOT NULL ," + // 15: Dto_Pronto_Pago
                "\"Referencia\" TEXT," + // 16: Referencia
                "\"Comentario\" TEXT," + // 17: Comentario
                "\"Identificador\" TEXT," + // 18: Identificador
                "\"Identicket\" TEXT," + // 19: Identicket
                "\"Proveedor_Id\" TEXT," + // 20: Proveedor_Id
                "\"Organizacion_Venta_Id\" TEXT," + // 21: Organizacion_Venta_Id
                "\"Responsable_Venta_Id\" TEXT," + // 22: Responsable_Venta_Id
                "\"HojaCarga\" TEXT," + // 23: HojaCarga
                "\"ReferenciaPedidoCliente\" TEXT," + // 24: ReferenciaPedidoCliente
                "\"NumeroTransporteProveedor\" TEXT," + // 25: NumeroTransporteProveedor
                "\"Cargar_Envases\" TEXT," + // 26: Cargar_Envases
                "\"Aplicar_Flete\" INTEGER NOT NULL ," + // 27: Aplicar_Flete
                "\"Albaran_Valorado\" INTEGER NOT NULL ," + // 28: Albaran_Valorado
                "\"Viaje_Id\" TEXT," + // 29: Viaje_Id
                "\"Mobile_Sync_Id\" TEXT," + // 30: Mobile_Sync_Id
                "\"Exento_SIG\" INTEGER NOT NULL ," + // 31: Exento_SIG
                "\"Cliente_Regimen_Fiscal_Id\" TEXT," + // 32: Cliente_Regimen_Fiscal_Id
                "\"Pedido_Cabecera_Envase_Id\" TEXT," + // 33: Pedido_Cabecera_Envase_Id
                "\"Exento_Azucar\" INTEGER NOT NULL ," + // 34: Exento_Azucar
                "\"Tipo_Facturacion_Id\" TEXT," + // 35: Tipo_Facturacion_Id
                "\"ImpresionEx\" TEXT," + // 36: ImpresionEx
                "\"Agrupacion_Factura\" TEXT," + // 37: Agrupacion_Factura
                "\"Tasas_Incluidas\" TEXT," + // 38: Tasas_Incluidas
                "\"Tipo_Operacion\" TEXT," + // 39: Tipo_Operacion
                "\"Cupon_Descuento_Id\" TEXT," + // 40: Cupon_Descuento_Id
                "\"Cupon_Descuento_Importe_Minimo\" REAL NOT NULL ," + // 41: Cupon_Descuento_Importe_Minimo
                "\"Cupon_Descuento_Importe_Maximo\" REAL NOT NULL ," + // 42: Cupon_Descuento_Importe_Maximo
                "\"Cupon_Descuento_Valor\" REAL NOT NULL ," + // 43: Cupon_Descuento_Valor
                "\"Entrega_Retirada\" TEXT);"); // 44: Entrega_Retirada
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, the DROP fails on SQLite if the table is absent; with true, it is
        // silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pedido_cabecera\"";
        db.execSQL(sql);
    }
    
    @Override
    protected void bindValues(SQLiteStatement stmt, PedidoCabecera entity) {
        // Clears earlier bindings because the statement may be reused for several entities.
        // Without this, a null field would keep the previous entity's value instead of becoming
        // NULL, since null String and Date fields are skipped below rather than bound as NULL.
        stmt.clearBindings();
 
        // The key is bound like any other String. If it is null, index 1 stays unbound and the NOT
        // NULL primary key makes the insert fail, so callers must set it beforehand.
        String Mobile_Carga_Preventa_Id = entity.getMobile_Carga_Preventa_Id();
        if (Mobile_Carga_Preventa_Id != null) {
            stmt.bindString(1, Mobile_Carga_Preventa_Id);
        }
 
        String Pedido_Cabecera_Id = entity.getPedido_Cabecera_Id();
        if (Pedido_Cabecera_Id != null) {
            stmt.bindString(2, Pedido_Cabecera_Id);
        }
 
        String Serie = entity.getSerie();
        if (Serie != null) {
            stmt.bindString(3, Serie);
        }
 
        String Documento = entity.getDocumento();
        if (Documento != null) {
            stmt.bindString(4, Documento);
        }
 
        String Tipo_Documento = entity.getTipo_Documento();
        if (Tipo_Documento != null) {
            stmt.bindString(5, Tipo_Documento);
        }
 
        // A Date is stored as epoch milliseconds. For example, a date of 1000 ms after the epoch
        // is bound as the long 1000, and readEntity turns it back into new Date(1000).
        Date Fecha = entity.getFecha();
        if (Fecha != null) {
            stmt.bindLong(6, Fecha.getTime());
        }
 
        Date FechaServicio = entity.getFechaServicio();
        if (FechaServicio != null) {
            stmt.bindLong(7, FechaServicio.getTime());
        }
 
        String Tipo_Pedido = entity.getTipo_Pedido();
        if (Tipo_Pedido != null) {
            stmt.bindString(8, Tipo_Pedido);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(9, Cliente_Id);
        }
 
        String Subcliente_Id = entity.getSubcliente_Id();
        if (Subcliente_Id != null) {
            stmt.bindString(10, Subcliente_Id);
        }
 
        String ZonaEntrega_Id = entity.getZonaEntrega_Id();
        if (ZonaEntrega_Id != null) {
            stmt.bindString(11, ZonaEntrega_Id);
        }
 
        String Viaje_Referencia_Ruta = entity.getViaje_Referencia_Ruta();
        if (Viaje_Referencia_Ruta != null) {
            stmt.bindString(12, Viaje_Referencia_Ruta);
        }
 
        String Viaje_Servicio = entity.getViaje_Servicio();
        if (Viaje_Servicio != null) {
            stmt.bindString(13, Viaje_Servicio);
        }
 
        String Reparto = entity.getReparto();
        if (Reparto != null) {
            stmt.bindString(14, Reparto);
        }
 
        String FormaDePago_Id = entity.getFormaDePago_Id();
        if (FormaDePago_Id != null) {
            stmt.bindString(15, FormaDePago_Id);
        }
        // Bound unconditionally because the field is a primitive double and the column is NOT
        // NULL; a field never set is written as 0.0.
        stmt.bindDouble(16, entity.getDto_Pronto_Pago());
 
        String Referencia = entity.getReferencia();
        if (Referencia != null) {
            stmt.bindString(17, Referencia);
        }
 
        String Comentario = entity.getComentario();
        if (Comentario != null) {
            stmt.bindString(18, Comentario);
        }
 
        String Identificador = entity.getIdentificador();
        if (Identificador != null) {
            stmt.bindString(19, Identificador);
        }
 
        String Identicket = entity.getIdenticket();
        if (Identicket != null) {
            stmt.bindString(20, Identicket);
        }
 
        String Proveedor_Id = entity.getProveedor_Id();
        if (Proveedor_Id != null) {
            stmt.bindString(21, Proveedor_Id);
        }
 
        String Organizacion_Venta_Id = entity.getOrganizacion_Venta_Id();
        if (Organizacion_Venta_Id != null) {
            stmt.bindString(22, Organizacion_Venta_Id);
        }
 
        String Responsable_Venta_Id = entity.getResponsable_Venta_Id();
        if (Responsable_Venta_Id != null) {
            stmt.bindString(23, Responsable_Venta_Id);
        }
 
        String HojaCarga = entity.getHojaCarga();
        if (HojaCarga != null) {
            stmt.bindString(24, HojaCarga);
        }
 
        String ReferenciaPedidoCliente = entity.getReferenciaPedidoCliente();
        if (ReferenciaPedidoCliente != null) {
            stmt.bindString(25, ReferenciaPedidoCliente);
        }
 
        String NumeroTransporteProveedor = entity.getNumeroTransporteProveedor();
        if (NumeroTransporteProveedor != null) {
            stmt.bindString(26, NumeroTransporteProveedor);
        }
 
        String Cargar_Envases = entity.getCargar_Envases();
        if (Cargar_Envases != null) {
            stmt.bindString(27, Cargar_Envases);
        }
        // Booleans are encoded as 1L for true and 0L for false to fit the INTEGER NOT NULL
        // columns; the readers decode them with getShort != 0.
        stmt.bindLong(28, entity.getAplicar_Flete() ? 1L: 0L);
        stmt.bindLong(29, entity.getAlbaran_Valorado() ? 1L: 0L);
 
        String Viaje_Id = entity.getViaje_Id();
        if (Viaje_Id != null) {
            stmt.bindString(30, Viaje_Id);
        }
 
        String Mobile_Sync_Id = entity.getMobile_Sync_Id();
        if (Mobile_Sync_Id != null) {
            stmt.bindString(31, Mobile_Sync_Id);
        }
        stmt.bindLong(32, entity.getExento_SIG() ? 1L: 0L);
 
        String Cliente_Regimen_Fiscal_Id = entity.getCliente_Regimen_Fiscal_Id();
        if (Cliente_Regimen_Fiscal_Id != null) {
            stmt.bindString(33, Cliente_Regimen_Fiscal_Id);
        }
 
        String Pedido_Cabecera_Envase_Id = entity.getPedido_Cabecera_Envase_Id();
        if (Pedido_Cabecera_Envase_Id != null) {
            stmt.bindString(34, Pedido_Cabecera_Envase_Id);
        }
        stmt.bindLong(35, entity.getExento_Azucar() ? 1L: 0L);
 
        String Tipo_Facturacion_Id = entity.getTipo_Facturacion_Id();
        if (Tipo_Facturacion_Id != null) {
            stmt.bindString(36, Tipo_Facturacion_Id);
        }
 
        String ImpresionEx = entity.getImpresionEx();
        if (ImpresionEx != null) {
            stmt.bindString(37, ImpresionEx);
        }
 
        String Agrupacion_Factura = entity.getAgrupacion_Factura();
        if (Agrupacion_Factura != null) {
            stmt.bindString(38, Agrupacion_Factura);
        }
 
        String Tasas_Incluidas = entity.getTasas_Incluidas();
        if (Tasas_Incluidas != null) {
            stmt.bindString(39, Tasas_Incluidas);
        }
 
        String Tipo_Operacion = entity.getTipo_Operacion();
        if (Tipo_Operacion != null) {
            stmt.bindString(40, Tipo_Operacion);
        }
 
        String Cupon_Descuento_Id = entity.getCupon_Descuento_Id();
        if (Cupon_Descuento_Id != null) {
            stmt.bindString(41, Cupon_Descuento_Id);
        }
        // The three coupon amounts are primitive doubles bound at indices 42 to 44, one more than
        // their property ordinals 41 to 43.
        stmt.bindDouble(42, entity.getCupon_Descuento_Importe_Minimo());
        stmt.bindDouble(43, entity.getCupon_Descuento_Importe_Maximo());
        stmt.bindDouble(44, entity.getCupon_Descuento_Valor());
 
        // The last column, index 45 for ordinal 44. Adding a column after it means extending
        // createTable, this method and both readEntity methods at the same positions.
        String Entrega_Retirada = entity.getEntrega_Retirada();
        if (Entrega_Retirada != null) {
            stmt.bindString(45, Entrega_Retirada);
        }
    }

    @Override
    protected void attachEntity(PedidoCabecera entity) {
        // After the superclass attaches the entity, hands it this DAO's session, which is null if
        // the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset and returns null for a NULL key. In deep
        // queries the offset is 0 because the header columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PedidoCabecera readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing the 45 column values to the constructor in ordinal order,
        // so the argument order must match the constructor's parameter order. Nullable columns
        // become null when the cursor holds NULL; primitive columns are read directly.
        PedidoCabecera entity = new PedidoCabecera( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Mobile_Carga_Preventa_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Pedido_Cabecera_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Serie
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Documento
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Tipo_Documento
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // Fecha
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // FechaServicio
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Tipo_Pedido
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Cliente_Id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Subcliente_Id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ZonaEntrega_Id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Viaje_Referencia_Ruta
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Viaje_Servicio
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Reparto
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // FormaDePago_Id
            cursor.getDouble(offset + 15), // Dto_Pronto_Pago
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Referencia
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Comentario
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Identificador
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // Identicket
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Proveedor_Id
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Organizacion_Venta_Id
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Responsable_Venta_Id
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // HojaCarga
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ReferenciaPedidoCliente
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // NumeroTransporteProveedor
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Cargar_Envases
            cursor.getShort(offset + 27) != 0, // Aplicar_Flete
            cursor.getShort(offset + 28) != 0, // Albaran_Valorado
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // Viaje_Id
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // Mobile_Sync_Id
            cursor.getShort(offset + 31) != 0, // Exento_SIG
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // Cliente_Regimen_Fiscal_Id
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // Pedido_Cabecera_Envase_Id
            cursor.getShort(offset + 34) != 0, // Exento_Azucar
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // Tipo_Facturacion_Id
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // ImpresionEx
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // Agrupacion_Factura
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // Tasas_Incluidas
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // Tipo_Operacion
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // Cupon_Descuento_Id
            cursor.getDouble(offset + 41), // Cupon_Descuento_Importe_Minimo
            cursor.getDouble(offset + 42), // Cupon_Descuento_Importe_Maximo
            cursor.getDouble(offset + 43), // Cupon_Descuento_Valor
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44) // Entrega_Retirada
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PedidoCabecera entity, int offset) {
        // Refills an existing entity in place with the same per-column decoding as the
        // constructing overload, so the two methods must be changed together when a column is
        // added.
        entity.setMobile_Carga_Preventa_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPedido_Cabecera_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSerie(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDocumento(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTipo_Documento(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // For a NULL date column, the setter receives null rather than a Date for 0 ms.
        entity.setFecha(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setFechaServicio(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setTipo_Pedido(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCliente_Id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubcliente_Id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setZonaEntrega_Id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setViaje_Referencia_Ruta(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setViaje_Servicio(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReparto(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFormaDePago_Id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDto_Pronto_Pago(cursor.getDouble(offset + 15));
        entity.setReferencia(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setComentario(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIdentificador(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIdenticket(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setProveedor_Id(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOrganizacion_Venta_Id(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setResponsable_Venta_Id(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHojaCarga(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setReferenciaPedidoCliente(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNumeroTransporteProveedor(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCargar_Envases(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Any non-zero stored value reads as true; 0 reads as false.
        entity.setAplicar_Flete(cursor.getShort(offset + 27) != 0);
        entity.setAlbaran_Valorado(cursor.getShort(offset + 28) != 0);
        entity.setViaje_Id(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMobile_Sync_Id(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setExento_SIG(cursor.getShort(offset + 31) != 0);
        entity.setCliente_Regimen_Fiscal_Id(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPedido_Cabecera_Envase_Id(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setExento_Azucar(cursor.getShort(offset + 34) != 0);
        entity.setTipo_Facturacion_Id(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setImpresionEx(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAgrupacion_Factura(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setTasas_Incluidas(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setTipo_Operacion(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setCupon_Descuento_Id(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setCupon_Descuento_Importe_Minimo(cursor.getDouble(offset + 41));
        entity.setCupon_Descuento_Importe_Maximo(cursor.getDouble(offset + 42));
        entity.setCupon_Descuento_Valor(cursor.getDouble(offset + 43));
        entity.setEntrega_Retirada(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PedidoCabecera entity, long rowId) {
        // The key is the caller-assigned String, so the SQLite rowId from the insert is ignored
        // and the entity's own key is returned unchanged.
        return entity.getMobile_Carga_Preventa_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PedidoCabecera entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getMobile_Carga_Preventa_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh and update existing PedidoCabecera instances
        // from the database rather than only reading them.
        return true;
    }
    
    protected String getSelectDeep() {
        // Built lazily on first use and then cached in selectDeep, so the related DAOs from
        // daoSession must be available by the first deep query.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The header's own columns come first under alias T, then each related table's columns
            // under T0, T1 and T2. loadCurrentDeep walks the row in exactly this order, so
            // reordering these appends breaks its offset arithmetic.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFormaDePagoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getRutaCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getClienteRegimenFiscalDao().getAllColumns());
            // The header table is aliased T. Because several joined tables share column names such
            // as FormaDePago_Id and Cliente_Regimen_Fiscal_Id, any WHERE clause added later must
            // qualify columns with these aliases.
            builder.append(" FROM pedido_cabecera T");
            // LEFT JOIN keeps header rows that have no matching payment method, route or fiscal
            // regime. The related columns then come back NULL for those rows. Note that Viaje_Id
            // is matched against Ruta_Cabecera_Id rather than a column of the same name.
            builder.append(" LEFT JOIN forma_de_pago T0 ON T.\"FormaDePago_Id\"=T0.\"FormaDePago_Id\"");
            builder.append(" LEFT JOIN ruta_cabecera T1 ON T.\"Viaje_Id\"=T1.\"Ruta_Cabecera_Id\"");
            builder.append(" LEFT JOIN cliente_regimen_fiscal T2 ON T.\"Cliente_Regimen_Fiscal_Id\"=T2.\"Cliente_Regimen_Fiscal_Id\"");
            // The trailing space lets loadDeep and queryDeep append "WHERE ..." directly without
            // adding a separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PedidoCabecera loadCurrentDeep(Cursor cursor, boolean lock) {
        // Loads the header from the first block of columns, starting at index 0, and passes the
        // lock flag on to the base class.
        PedidoCabecera entity = loadCurrent(cursor, 0, lock);
        // The related objects start right after the header's own columns, at index 45 given the 45
        // columns in createTable.
        int offset = getAllColumns().length;

        // Builds the payment-method object from its column block using its own DAO, then stores it
        // on the header.
        FormaDePago formaDePago = loadCurrentOther(daoSession.getFormaDePagoDao(), cursor, offset);
        entity.setFormaDePago(formaDePago);
        // Advances the offset past every forma_de_pago column so the route block is read from the
        // right position. The step sizes must follow the same table order used in getSelectDeep.
        offset += daoSession.getFormaDePagoDao().getAllColumns().length;

        // The route row joined through Viaje_Id is stored on the header as its viaje.
        RutaCabecera viaje = loadCurrentOther(daoSession.getRutaCabeceraDao(), cursor, offset);
        entity.setViaje(viaje);
        offset += daoSession.getRutaCabeceraDao().getAllColumns().length;

        // The last block needs no offset update because nothing follows it in the row.
        ClienteRegimenFiscal regimenFiscal = loadCurrentOther(daoSession.getClienteRegimenFiscalDao(), cursor, offset);
        entity.setRegimenFiscal(regimenFiscal);

        return entity;    
    }

    public PedidoCabecera loadDeep(String key) {
        // Lets the base class confirm the entity has a single primary-key column before a
        // one-value key lookup is built.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        // Copies the cached prefix into a new builder so that appending the WHERE clause does not
        // change selectDeep.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a placeholder for each key column under alias T. With the
        // single key column, this comes out as T."Mobile_Carga_Preventa_Id"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as it is and compared against the text column.
        String[] keyArray = new String[] { key.toString() };
        // Runs the joined query against the base class's database with the key as the only bound
        // argument.
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row means the key is absent, and the method returns null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load does not already hold the identity-scope
            // lock, unlike loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PedidoCabecera objects. */
    public List<PedidoCabecera> loadAllDeepFromCursor(Cursor cursor) {
        // Presizes the list to the cursor's row count. An empty cursor skips the loop and the
        // locking, and returns an empty list.
        int count = cursor.getCount();
        List<PedidoCabecera> list = new ArrayList<PedidoCabecera>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and reserves room for count
            // entries. Each row can then be loaded with lock false instead of locking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                // The cursor is already on the first row from moveToFirst, so a do-while loop is
                // used to process that row before advancing.
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally so that an exception thrown while loading a row cannot leave
                // the identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this takes ownership of the cursor and closes it even if
     * loading throws.
     */
    protected List<PedidoCabecera> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Delegates all row mapping to loadAllDeepFromCursor, so rows, identity-scope handling
            // and ordering are the same as there.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PedidoCabecera> queryDeep(String where, String... selectionArg) {
        // The where text is concatenated right after the cached prefix, so it must include its own
        // keyword, for example "WHERE T.\"Cliente_Id\"=?" with the client id as the argument.
        // Columns should be qualified with T, T0, T1 or T2 to avoid ambiguous names. Values belong
        // in selectionArg rather than in the text.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
