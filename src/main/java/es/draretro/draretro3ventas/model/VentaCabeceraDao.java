/*
 * Maps VentaCabecera entities to and from the venta_cabecera SQLite table through greenDAO's
 * AbstractDao, keyed by the text column Venta_Cabecera_Id. One column sequence is shared by four
 * places: the Properties ordinals, the column order in createTable, the 1-based bind indexes in
 * bindValues and the cursor offsets in both readEntity methods. A column added or moved must
 * therefore change all four together. Four cached, parameterized queries list the headers whose
 * foreign-key column equals a given id, to resolve to-many relations held by other entities. The
 * deep-load path builds one SELECT that LEFT JOINs sixteen related table aliases, and
 * loadCurrentDeep then walks each joined row block by block, in that same join order, to attach
 * every related object to the header.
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
 * DAO for table "venta_cabecera".
*/
public class VentaCabeceraDao extends AbstractDao<VentaCabecera, String> {

    /**
     * Table name exposed as a constant; createTable, dropTable and the deep SELECT spell the name
     * as literal text, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "venta_cabecera";

    /**
     * Properties of entity VentaCabecera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, the property name, a primary-key flag and
         * the column name. The ordinal is the column's position in the table and in every cursor
         * read, and only Venta_Cabecera_Id carries the primary-key flag.
         */
        public final static Property Venta_Cabecera_Id = new Property(0, String.class, "Venta_Cabecera_Id", true, "Venta_Cabecera_Id");
        public final static Property Mobile_Carga_Preventa_Id = new Property(1, String.class, "Mobile_Carga_Preventa_Id", false, "Mobile_Carga_Preventa_Id");
        public final static Property Mobile_Sync_Id = new Property(2, String.class, "Mobile_Sync_Id", false, "Mobile_Sync_Id");
        public final static Property Tipo_Documento = new Property(3, String.class, "Tipo_Documento", false, "Tipo_Documento");
        /**
         * Numero is a primitive int, so it can never be null on the entity; its column is INTEGER
         * NOT NULL, and bindValues binds it on every call without a null check.
         */
        public final static Property Numero = new Property(4, int.class, "Numero", false, "Numero");
        public final static Property Serie = new Property(5, String.class, "Serie", false, "Serie");
        public final static Property Estado = new Property(6, String.class, "Estado", false, "Estado");
        public final static Property Cliente_Punto_Venta_Id = new Property(7, String.class, "Cliente_Punto_Venta_Id", false, "Cliente_Punto_Venta_Id");
        public final static Property Cliente_Id = new Property(8, String.class, "Cliente_Id", false, "Cliente_Id");
        public final static Property Identificacion_Fiscal_Id = new Property(9, String.class, "Identificacion_Fiscal_Id", false, "Identificacion_Fiscal_Id");
        public final static Property ZonaEntrega_Id = new Property(10, String.class, "ZonaEntrega_Id", false, "ZonaEntrega_Id");
        public final static Property SubCliente_Id = new Property(11, String.class, "SubCliente_Id", false, "SubCliente_Id");
        public final static Property Responsable_Venta_Id = new Property(12, String.class, "Responsable_Venta_Id", false, "Responsable_Venta_Id");
        public final static Property Organizacion_Venta_Id = new Property(13, String.class, "Organizacion_Venta_Id", false, "Organizacion_Venta_Id");
        public final static Property Ruta_Reparto_Id = new Property(14, String.class, "Ruta_Reparto_Id", false, "Ruta_Reparto_Id");
        public final static Property Servicio = new Property(15, int.class, "Servicio", false, "Servicio");
        public final static Property Proveedor_Id = new Property(16, String.class, "Proveedor_Id", false, "Proveedor_Id");
        public final static Property Tipo_Facturacion_Id = new Property(17, String.class, "Tipo_Facturacion_Id", false, "Tipo_Facturacion_Id");
        /**
         * Boolean properties such as this one are stored in INTEGER NOT NULL columns holding 1 or
         * 0, and any non-zero value reads back as true.
         */
        public final static Property Albaran_Valorado = new Property(18, boolean.class, "Albaran_Valorado", false, "Albaran_Valorado");
        public final static Property FormaDePago_Id = new Property(19, String.class, "FormaDePago_Id", false, "FormaDePago_Id");
        public final static Property Dto_Pronto_Pago = new Property(20, double.class, "Dto_Pronto_Pago", false, "Dto_Pronto_Pago");
        public final static Property CargaEnvases = new Property(21, String.class, "CargaEnvases", false, "CargaEnvases");
        public final static Property Aplicar_Flete = new Property(22, boolean.class, "Aplicar_Flete", false, "Aplicar_Flete");
        public final static Property Reparto = new Property(23, String.class, "Reparto", false, "Reparto");
        public final static Property Comentarios = new Property(24, String.class, "Comentarios", false, "Comentarios");
        /**
         * Date properties are stored as INTEGER milliseconds taken from Date.getTime(). Unlike the
         * primitive columns, they are nullable.
         */
        public final static Property Fecha_Documento = new Property(25, java.util.Date.class, "Fecha_Documento", false, "Fecha_Documento");
        public final static Property Fecha_Servicio = new Property(26, java.util.Date.class, "Fecha_Servicio", false, "Fecha_Servicio");
        /**
         * The totals are primitive doubles in REAL NOT NULL columns, so the entity cannot mark a
         * total as absent; whatever double the getter returns is what gets written.
         */
        public final static Property Total = new Property(27, double.class, "Total", false, "Total");
        public final static Property TotalEnvase = new Property(28, double.class, "TotalEnvase", false, "TotalEnvase");
        public final static Property TotalConImpuestos = new Property(29, double.class, "TotalConImpuestos", false, "TotalConImpuestos");
        public final static Property Identicket = new Property(30, String.class, "Identicket", false, "Identicket");
        public final static Property Referencia = new Property(31, String.class, "Referencia", false, "Referencia");
        public final static Property Identificador = new Property(32, String.class, "Identificador", false, "Identificador");
        public final static Property Facturable = new Property(33, boolean.class, "Facturable", false, "Facturable");
        public final static Property Fecha_Impresion = new Property(34, java.util.Date.class, "Fecha_Impresion", false, "Fecha_Impresion");
        public final static Property Hash_Impresion = new Property(35, String.class, "Hash_Impresion", false, "Hash_Impresion");
        public final static Property Venta_Clave_Incidencia_Id = new Property(36, String.class, "Venta_Clave_Incidencia_Id", false, "Venta_Clave_Incidencia_Id");
        public final static Property Firma = new Property(37, String.class, "Firma", false, "Firma");
        public final static Property Viaje_Id = new Property(38, String.class, "Viaje_Id", false, "Viaje_Id");
        public final static Property Exento_SIG = new Property(39, boolean.class, "Exento_SIG", false, "Exento_SIG");
        public final static Property Temperatura_Producto = new Property(40, double.class, "Temperatura_Producto", false, "Temperatura_Producto");
        public final static Property Cliente_Regimen_Fiscal_Id = new Property(41, String.class, "Cliente_Regimen_Fiscal_Id", false, "Cliente_Regimen_Fiscal_Id");
        public final static Property Venta_Cabecera_Envase_Id = new Property(42, String.class, "Venta_Cabecera_Envase_Id", false, "Venta_Cabecera_Envase_Id");
        public final static Property Firma_Recepcion = new Property(43, String.class, "Firma_Recepcion", false, "Firma_Recepcion");
        public final static Property Exento_Azucar = new Property(44, boolean.class, "Exento_Azucar", false, "Exento_Azucar");
        public final static Property Codigo_Descarga = new Property(45, String.class, "Codigo_Descarga", false, "Codigo_Descarga");
        public final static Property Venta_Cabecera_Rectificada_Id = new Property(46, String.class, "Venta_Cabecera_Rectificada_Id", false, "Venta_Cabecera_Rectificada_Id");
        public final static Property Proforma_Nueva = new Property(47, String.class, "Proforma_Nueva", false, "Proforma_Nueva");
        public final static Property WsEstado = new Property(48, String.class, "WsEstado", false, "WsEstado");
        public final static Property NumeroProforma = new Property(49, String.class, "NumeroProforma", false, "NumeroProforma");
        public final static Property NumeroTransporte = new Property(50, String.class, "NumeroTransporte", false, "NumeroTransporte");
        public final static Property CabeceraEx = new Property(51, String.class, "CabeceraEx", false, "CabeceraEx");
        public final static Property Agrupacion_Factura = new Property(52, String.class, "Agrupacion_Factura", false, "Agrupacion_Factura");
        public final static Property Tasas_Incluidas = new Property(53, String.class, "Tasas_Incluidas", false, "Tasas_Incluidas");
        public final static Property Tipo_Operacion = new Property(54, String.class, "Tipo_Operacion", false, "Tipo_Operacion");
        public final static Property Cupon_Descuento_Id = new Property(55, String.class, "Cupon_Descuento_Id", false, "Cupon_Descuento_Id");
        public final static Property Cupon_Descuento_Importe_Minimo = new Property(56, double.class, "Cupon_Descuento_Importe_Minimo", false, "Cupon_Descuento_Importe_Minimo");
        public final static Property Cupon_Descuento_Importe_Maximo = new Property(57, double.class, "Cupon_Descuento_Importe_Maximo", false, "Cupon_Descuento_Importe_Maximo");
        public final static Property Cupon_Descuento_Valor = new Property(58, double.class, "Cupon_Descuento_Valor", false, "Cupon_Descuento_Valor");
        public final static Property Entrega_Retirada = new Property(59, String.class, "Entrega_Retirada", false, "Entrega_Retirada");
    }

    /**
     * Session given to attached entities and used to reach the related DAOs for the deep query. It
     * stays null with the single-argument constructor, and getSelectDeep and loadCurrentDeep
     * dereference it, so deep loading needs the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Queries that are built lazily and then cached, one per to-many relation. Each is created
     * once under a lock by its _query method and reused afterwards with a new parameter value.
     */
    private Query<VentaCabecera> cliente_VentasQuery;
    private Query<VentaCabecera> mobileSync_VentasQuery;
    private Query<VentaCabecera> rutaReparto_VentasQuery;
    private Query<VentaCabecera> venta_Claves_Incidencias_VentaClavesIncidenciasQuery;

    /**
     * Text of the deep SELECT, built on first use by getSelectDeep and reused by every later deep
     * load, so later calls do not rebuild it.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so entities attached through this DAO receive a null session and the
     * deep-load methods cannot reach the related DAOs.
     */
    public VentaCabeceraDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own typed reference to the session because attachEntity and the deep-load code
     * need the concrete DaoSession, with its named getters for every related DAO.
     */
    public VentaCabeceraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backing Java primitives (int, boolean and double) are declared NOT NULL, while
        // String and Date columns accept NULL. The primary key is the text id, so SQLite's
        // internal row id is not the entity key.
        db.execSQL("CREATE TABLE " + constraint + "\"venta_cabecera\" (" + //
                "\"Venta_Cabecera_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Venta_Cabecera_Id
                "\"Mobile_Carga_Preventa_Id\" TEXT," + // 1: Mobile_Carga_Preventa_Id
                "\"Mobile_Sync_Id\" TEXT," + // 2: Mobile_Sync_Id
                "\"Tipo_Documento\" TEXT," + // 3: Tipo_Documento
                "\"Numero\" INTEGER NOT NULL ," + // 4: Numero
                "\"Serie\" TEXT," + // 5: Serie
                "\"Estado\" TEXT," + // 6: Estado
                "\"Cliente_Punto_Venta_Id\" TEXT," + // 7: Cliente_Punto_Venta_Id
                "\"Cliente_Id\" TEXT," + // 8: Cliente_Id
                "\"Identificacion_Fiscal_Id\" TEXT," + // 9: Identificacion_Fiscal_Id
                "\"ZonaEntrega_Id\" TEXT," + // 10: ZonaEntrega_Id
                "\"SubCliente_Id\" TEXT," + // 11: SubCliente_Id
                "\"Responsable_Venta_Id\" TEXT," + // 12: Responsable_Venta_Id
                "\"Organizacion_Venta_Id\" TEXT," + // 13: Organizacion_Venta_Id
                "\"Ruta_Reparto_Id\" TEXT," + // 14: Ruta_Reparto_Id
                "\"Servicio\" INTEGER NOT NULL ," + // 15: Servicio
                "\"Proveedor_Id\" TEXT," + // 16: Proveedor_Id
                "\"Tipo_Facturacion_Id\" TEXT," + // 17: Tipo_Facturacion_Id
                "\"Albaran_Valorado\" INTEGER NOT NULL ," + // 18: Albaran_Valorado
                "\"FormaDePago_Id\" TEXT," + // 19: FormaDePago_Id
                "\"Dto_Pronto_Pago\" REAL NOT NULL ," + // 20: Dto_Pronto_Pago
                "\"CargaEnvases\" TEXT," + // 21: CargaEnvases
                "\"Aplicar_Flete\" INTEGER NOT NULL ," + // 22: Aplicar_Flete
                "\"Reparto\" TEXT," + // 23: Reparto
                "\"Comentarios\" TEXT," + // 24: Comentarios
                "\"Fecha_Documento\" INTEGER," + // 25: Fecha_Documento
                "\"Fecha_Servicio\" INTEGER," + // 26: Fecha_Servicio
                "\"Total\" REAL NOT NULL ," + // 27: Total
                "\"TotalEnvase\" REAL NOT NULL ," + // 28: TotalEnvase
                "\"TotalConImpuestos\" REAL NOT NULL ," + // 29: TotalConImpuestos
                "\"Identicket\" TEXT," + // 30: Identicket
                "\"Referencia\" TEXT," + // 31: Referencia
                "\"Identificador\" TEXT," + // 32: Identificador
                "\"Facturable\" INTEGER NOT NULL ," + // 33: Facturable
                "\"Fecha_Impresion\" INTEGER," + // 34: Fecha_Impresion
                "\"Hash_Impresion\" TEXT," + // 35: Hash_Impresion
                "\"Venta_Clave_Incidencia_Id\" TEXT," + // 36: Venta_Clave_Incidencia_Id
                "\"Firma\" TEXT," + // 37: Firma
                "\"Viaje_Id\" TEXT," + // 38: Viaje_Id
                "\"Exento_SIG\" INTEGER NOT NULL ," + // 39: Exento_SIG
                "\"Temperatura_Producto\" REAL NOT NULL ," + // 40: Temperatura_Producto
                "\"Cliente_Regimen_Fiscal_Id\" TEXT," + // 41: Cliente_Regimen_Fiscal_Id
                "\"Venta_Cabecera_Envase_Id\" TEXT," + // 42: Venta_Cabecera_Envase_Id
                "\"Firma_Recepcion\" TEXT," + // 43: Firma_Recepcion
                "\"Exento_Azucar\" INTEGER NOT NULL ," + // 44: Exento_Azucar
                "\"Codigo_Descarga\" TEXT," + // 45: Codigo_Descarga
                "\"Venta_Cabecera_Rectificada_Id\" TEXT," + // 46: Venta_Cabecera_Rectificada_Id
                "\"Proforma_Nueva\" TEXT," + // 47: Proforma_Nueva
                "\"WsEstado\" TEXT," + // 48: WsEstado
                "\"NumeroProforma\" TEXT," + // 49: NumeroProforma
                "\"NumeroTransporte\" TEXT," + // 50: NumeroTransporte
                "\"CabeceraEx\" TEXT," + // 51: CabeceraEx
                "\"Agrupacion_Factura\" TEXT," + // 52: Agrupacion_Factura
                "\"Tasas_Incluidas\" TEXT," + // 53: Tasas_Incluidas
                "\"Tipo_Operacion\" TEXT," + // 54: Tipo_Operacion
                "\"Cupon_Descuento_Id\" TEXT," + // 55: Cupon_Descuento_Id
                "\"Cupon_Descuento_Importe_Minimo\" REAL NOT NULL ," + // 56: Cupon_Descuento_Importe_Minimo
                "\"Cupon_Descuento_Importe_Maximo\" REAL NOT NULL ," + // 57: Cupon_Descuento_Importe_Maximo
                "\"Cupon_Descuento_Valor\" REAL NOT NULL ," + // 58: Cupon_Descuento_Valor
                "\"Entrega_Retirada\" TEXT);"); // 59: Entrega_Retirada
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is not an error; with false, dropping a table that
        // does not exist makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"venta_cabecera\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VentaCabecera entity) {
        // The insert statement is reused across entities, so the previous bindings are cleared
        // first. A nullable value skipped below is then left as NULL instead of keeping the value
        // of the entity bound before it.
        stmt.clearBindings();
 
        // Bind indexes are 1-based while property ordinals start at 0, so each index is the
        // ordinal plus one. For example, Numero with ordinal 4 binds at index 5. The id column is
        // NOT NULL, so callers must set the id before inserting.
        String Venta_Cabecera_Id = entity.getVenta_Cabecera_Id();
        if (Venta_Cabecera_Id != null) {
            stmt.bindString(1, Venta_Cabecera_Id);
        }
 
        String Mobile_Carga_Preventa_Id = entity.getMobile_Carga_Preventa_Id();
        if (Mobile_Carga_Preventa_Id != null) {
            stmt.bindString(2, Mobile_Carga_Preventa_Id);
        }
 
        String Mobile_Sync_Id = entity.getMobile_Sync_Id();
        if (Mobile_Sync_Id != null) {
            stmt.bindString(3, Mobile_Sync_Id);
        }
 
        String Tipo_Documento = entity.getTipo_Documento();
        if (Tipo_Documento != null) {
            stmt.bindString(4, Tipo_Documento);
        }
        // Primitive values are bound unconditionally because they cannot be null; the int is
        // widened to long for bindLong.
        stmt.bindLong(5, entity.getNumero());
 
        String Serie = entity.getSerie();
        if (Serie != null) {
            stmt.bindString(6, Serie);
        }
 
        String Estado = entity.getEstado();
        if (Estado != null) {
            stmt.bindString(7, Estado);
        }
 
        String Cliente_Punto_Venta_Id = entity.getCliente_Punto_Venta_Id();
        if (Cliente_Punto_Venta_Id != null) {
            stmt.bindString(8, Cliente_Punto_Venta_Id);
        }
 
        String Cliente_Id = entity.getCliente_Id();
        if (Cliente_Id != null) {
            stmt.bindString(9, Cliente_Id);
        }
 
        String Identificacion_Fiscal_Id = entity.getIdentificacion_Fiscal_Id();
        if (Identificacion_Fiscal_Id != null) {
            stmt.bindString(10, Identificacion_Fiscal_Id);
        }
 
        String ZonaEntrega_Id = entity.getZonaEntrega_Id();
        if (ZonaEntrega_Id != null) {
            stmt.bindString(11, ZonaEntrega_Id);
        }
 
        String SubCliente_Id = entity.getSubCliente_Id();
        if (SubCliente_Id != null) {
            stmt.bindString(12, SubCliente_Id);
        }
 
        String Responsable_Venta_Id = entity.getResponsable_Venta_Id();
        if (Responsable_Venta_Id != null) {
            stmt.bindString(13, Responsable_Venta_Id);
        }
 
        String Organizacion_Venta_Id = entity.getOrganizacion_Venta_Id();
        if (Organizacion_Venta_Id != null) {
            stmt.bindString(14, Organizacion_Venta_Id);
        }
 
        String Ruta_Reparto_Id = entity.getRuta_Reparto_Id();
        if (Ruta_Reparto_Id != null) {
            stmt.bindString(15, Ruta_Reparto_Id);
        }
        // Servicio is bound the same way as Numero, at its ordinal 15 plus one.
        stmt.bindLong(16, entity.getServicio());
 
        String Proveedor_Id = entity.getProveedor_Id();
        if (Proveedor_Id != null) {
            stmt.bindString(17, Proveedor_Id);
        }
 
        String Tipo_Facturacion_Id = entity.getTipo_Facturacion_Id();
        if (Tipo_Facturacion_Id != null) {
            stmt.bindString(18, Tipo_Facturacion_Id);
        }
        // true binds 1 and false binds 0, matching the != 0 test used when reading the value back.
        stmt.bindLong(19, entity.getAlbaran_Valorado() ? 1L: 0L);
 
        String FormaDePago_Id = entity.getFormaDePago_Id();
        if (FormaDePago_Id != null) {
            stmt.bindString(20, FormaDePago_Id);
        }
        // Doubles bind as REAL without rounding, so a discount of 2.5 is stored as 2.5 and read
        // back by getDouble as 2.5.
        stmt.bindDouble(21, entity.getDto_Pronto_Pago());
 
        String CargaEnvases = entity.getCargaEnvases();
        if (CargaEnvases != null) {
            stmt.bindString(22, CargaEnvases);
        }
        stmt.bindLong(23, entity.getAplicar_Flete() ? 1L: 0L);
 
        String Reparto = entity.getReparto();
        if (Reparto != null) {
            stmt.bindString(24, Reparto);
        }
 
        String Comentarios = entity.getComentarios();
        if (Comentarios != null) {
            stmt.bindString(25, Comentarios);
        }
 
        java.util.Date Fecha_Documento = entity.getFecha_Documento();
        if (Fecha_Documento != null) {
            // Dates are stored as epoch milliseconds. A Date whose getTime() is 1500 is stored as
            // 1500, and readEntity rebuilds it with new Date(1500); no time zone is stored
            // alongside it.
            stmt.bindLong(26, Fecha_Documento.getTime());
        }
 
        java.util.Date Fecha_Servicio = entity.getFecha_Servicio();
        if (Fecha_Servicio != null) {
            stmt.bindLong(27, Fecha_Servicio.getTime());
        }
        // The three totals are stored exactly as the entity holds them. This DAO computes none of
        // them and does not check how Total, TotalEnvase and TotalConImpuestos relate.
        stmt.bindDouble(28, entity.getTotal());
        stmt.bindDouble(29, entity.getTotalEnvase());
        stmt.bindDouble(30, entity.getTotalConImpuestos());
 
        String Identicket = entity.getIdenticket();
        if (Identicket != null) {
            stmt.bindString(31, Identicket);
        }
 
        String Referencia = entity.getReferencia();
        if (Referencia != null) {
            stmt.bindString(32, Referencia);
        }
 
        String Identificador = entity.getIdentificador();
        if (Identificador != null) {
            stmt.bindString(33, Identificador);
        }
        stmt.bindLong(34, entity.getFacturable() ? 1L: 0L);
 
        java.util.Date Fecha_Impresion = entity.getFecha_Impresion();
        if (Fecha_Impresion != null) {
            stmt.bindLong(35, Fecha_Impresion.getTime());
        }
 
        String Hash_Impresion = entity.getHash_Impresion();
        if (Hash_Impresion != null) {
            stmt.bindString(36, Hash_Impresion);
        }
 
        String Venta_Clave_Incidencia_Id = entity.getVenta_Clave_Incidencia_Id();
        if (Venta_Clave_Incidencia_Id != null) {
            stmt.bindString(37, Venta_Clave_Incidencia_Id);
        }
 
        String Firma = entity.getFirma();
        if (Firma != null) {
            stmt.bindString(38, Firma);
        }
 
        String Viaje_Id = entity.getViaje_Id();
        if (Viaje_Id != null) {
            stmt.bindString(39, Viaje_Id);
        }
        // Exento_SIG and, further down, Exento_Azucar follow the same 1/0 boolean encoding as
        // Albaran_Valorado.
        stmt.bindLong(40, entity.getExento_SIG() ? 1L: 0L);
        // Temperatura_Producto is a primitive double, so a header always stores some temperature
        // number, even when none was measured.
        stmt.bindDouble(41, entity.getTemperatura_Producto());
 
        String Cliente_Regimen_Fiscal_Id = entity.getCliente_Regimen_Fiscal_Id();
        if (Cliente_Regimen_Fiscal_Id != null) {
            stmt.bindString(42, Cliente_Regimen_Fiscal_Id);
        }
 
        String Venta_Cabecera_Envase_Id = entity.getVenta_Cabecera_Envase_Id();
        if (Venta_Cabecera_Envase_Id != null) {
            stmt.bindString(43, Venta_Cabecera_Envase_Id);
        }
 
        String Firma_Recepcion = entity.getFirma_Recepcion();
        if (Firma_Recepcion != null) {
            stmt.bindString(44, Firma_Recepcion);
        }
        stmt.bindLong(45, entity.getExento_Azucar() ? 1L: 0L);
 
        String Codigo_Descarga = entity.getCodigo_Descarga();
        if (Codigo_Descarga != null) {
            stmt.bindString(46, Codigo_Descarga);
        }
 
        String Venta_Cabecera_Rectificada_Id = entity.getVenta_Cabecera_Rectificada_Id();
        if (Venta_Cabecera_Rectificada_Id != null) {
            stmt.bindString(47, Venta_Cabecera_Rectificada_Id);
        }
 
        String Proforma_Nueva = entity.getProforma_Nueva();
        if (Proforma_Nueva != null) {
            stmt.bindString(48, Proforma_Nueva);
        }
 
        String WsEstado = entity.getWsEstado();
        if (WsEstado != null) {
            stmt.bindString(49, WsEstado);
        }
 
        String NumeroProforma = entity.getNumeroProforma();
        if (NumeroProforma != null) {
            stmt.bindString(50, NumeroProforma);
        }
 
        String NumeroTransporte = entity.getNumeroTransporte();
        if (NumeroTransporte != null) {
            stmt.bindString(51, NumeroTransporte);
        }
 
        String CabeceraEx = entity.getCabeceraEx();
        if (CabeceraEx != null) {
            stmt.bindString(52, CabeceraEx);
        }
 
        String Agrupacion_Factura = entity.getAgrupacion_Factura();
        if (Agrupacion_Factura != null) {
            stmt.bindString(53, Agrupacion_Factura);
        }
 
        String Tasas_Incluidas = entity.getTasas_Incluidas();
        if (Tasas_Incluidas != null) {
            stmt.bindString(54, Tasas_Incluidas);
        }
 
        String Tipo_Operacion = entity.getTipo_Operacion();
        if (Tipo_Operacion != null) {
            stmt.bindString(55, Tipo_Operacion);
        }
 
        String Cupon_Descuento_Id = entity.getCupon_Descuento_Id();
        if (Cupon_Descuento_Id != null) {
            stmt.bindString(56, Cupon_Descuento_Id);
        }
        // The coupon minimum, maximum and value are always bound, so a header without a
        // Cupon_Descuento_Id still stores whatever numbers the three getters return.
        stmt.bindDouble(57, entity.getCupon_Descuento_Importe_Minimo());
        stmt.bindDouble(58, entity.getCupon_Descuento_Importe_Maximo());
        stmt.bindDouble(59, entity.getCupon_Descuento_Valor());
 
        String Entrega_Retirada = entity.getEntrega_Retirada();
        if (Entrega_Retirada != null) {
            // Entrega_Retirada, at ordinal 59, takes the last index, 60, which must equal the
            // number of columns created by createTable.
            stmt.bindString(60, Entrega_Retirada);
        }
    }

    @Override
    protected void attachEntity(VentaCabecera entity) {
        // Gives each attached entity the same session this DAO holds, so the entity can reach the
        // other DAOs through it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the block that starts at offset. The offset is non-zero
        // when this table's columns follow another table's columns in a joined row, as in another
        // DAO's deep query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VentaCabecera readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, in ordinal order. Nullable
        // String and Date columns become null when the column is NULL, while primitive columns are
        // read directly, so the argument order of the constructor must track the Properties
        // ordinals exactly.
        VentaCabecera entity = new VentaCabecera( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Venta_Cabecera_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Mobile_Carga_Preventa_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Mobile_Sync_Id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tipo_Documento
            cursor.getInt(offset + 4), // Numero
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Serie
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Estado
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Cliente_Punto_Venta_Id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Cliente_Id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Identificacion_Fiscal_Id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ZonaEntrega_Id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // SubCliente_Id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Responsable_Venta_Id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Organizacion_Venta_Id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Ruta_Reparto_Id
            cursor.getInt(offset + 15), // Servicio
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Proveedor_Id
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Tipo_Facturacion_Id
            cursor.getShort(offset + 18) != 0, // Albaran_Valorado
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // FormaDePago_Id
            cursor.getDouble(offset + 20), // Dto_Pronto_Pago
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // CargaEnvases
            cursor.getShort(offset + 22) != 0, // Aplicar_Flete
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // Reparto
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Comentarios
            cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)), // Fecha_Documento
            cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)), // Fecha_Servicio
            cursor.getDouble(offset + 27), // Total
            cursor.getDouble(offset + 28), // TotalEnvase
            cursor.getDouble(offset + 29), // TotalConImpuestos
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // Identicket
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // Referencia
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // Identificador
            cursor.getShort(offset + 33) != 0, // Facturable
            cursor.isNull(offset + 34) ? null : new java.util.Date(cursor.getLong(offset + 34)), // Fecha_Impresion
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // Hash_Impresion
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // Venta_Clave_Incidencia_Id
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // Firma
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // Viaje_Id
            cursor.getShort(offset + 39) != 0, // Exento_SIG
            cursor.getDouble(offset + 40), // Temperatura_Producto
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // Cliente_Regimen_Fiscal_Id
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // Venta_Cabecera_Envase_Id
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // Firma_Recepcion
            cursor.getShort(offset + 44) != 0, // Exento_Azucar
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // Codigo_Descarga
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // Venta_Cabecera_Rectificada_Id
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // Proforma_Nueva
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // WsEstado
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // NumeroProforma
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // NumeroTransporte
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // CabeceraEx
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // Agrupacion_Factura
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // Tasas_Incluidas
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // Tipo_Operacion
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // Cupon_Descuento_Id
            cursor.getDouble(offset + 56), // Cupon_Descuento_Importe_Minimo
            cursor.getDouble(offset + 57), // Cupon_Descuento_Importe_Maximo
            cursor.getDouble(offset + 58), // Cupon_Descuento_Valor
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59) // Entrega_Retirada
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VentaCabecera entity, int offset) {
        // Overwrites every property of an existing entity from the row, reading the same offsets
        // as the constructor-based readEntity. A change to either reader must be mirrored in the
        // other one and in bindValues.
        entity.setVenta_Cabecera_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMobile_Carga_Preventa_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile_Sync_Id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipo_Documento(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumero(cursor.getInt(offset + 4));
        entity.setSerie(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEstado(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCliente_Punto_Venta_Id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCliente_Id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIdentificacion_Fiscal_Id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setZonaEntrega_Id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubCliente_Id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResponsable_Venta_Id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOrganizacion_Venta_Id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRuta_Reparto_Id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setServicio(cursor.getInt(offset + 15));
        entity.setProveedor_Id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTipo_Facturacion_Id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Booleans are read with getShort != 0, so a stored 1 gives true and a stored 0 gives
        // false.
        entity.setAlbaran_Valorado(cursor.getShort(offset + 18) != 0);
        entity.setFormaDePago_Id(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDto_Pronto_Pago(cursor.getDouble(offset + 20));
        entity.setCargaEnvases(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAplicar_Flete(cursor.getShort(offset + 22) != 0);
        entity.setReparto(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setComentarios(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // A NULL date column yields a null Date; otherwise the stored milliseconds are wrapped
        // back into a new Date object.
        entity.setFecha_Documento(cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)));
        entity.setFecha_Servicio(cursor.isNull(offset + 26) ? null : new java.util.Date(cursor.getLong(offset + 26)));
        entity.setTotal(cursor.getDouble(offset + 27));
        entity.setTotalEnvase(cursor.getDouble(offset + 28));
        entity.setTotalConImpuestos(cursor.getDouble(offset + 29));
        entity.setIdenticket(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setReferencia(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIdentificador(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setFacturable(cursor.getShort(offset + 33) != 0);
        entity.setFecha_Impresion(cursor.isNull(offset + 34) ? null : new java.util.Date(cursor.getLong(offset + 34)));
        entity.setHash_Impresion(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setVenta_Clave_Incidencia_Id(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setFirma(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setViaje_Id(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setExento_SIG(cursor.getShort(offset + 39) != 0);
        entity.setTemperatura_Producto(cursor.getDouble(offset + 40));
        entity.setCliente_Regimen_Fiscal_Id(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setVenta_Cabecera_Envase_Id(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setFirma_Recepcion(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setExento_Azucar(cursor.getShort(offset + 44) != 0);
        entity.setCodigo_Descarga(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setVenta_Cabecera_Rectificada_Id(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setProforma_Nueva(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setWsEstado(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setNumeroProforma(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setNumeroTransporte(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setCabeceraEx(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setAgrupacion_Factura(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setTasas_Incluidas(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setTipo_Operacion(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setCupon_Descuento_Id(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setCupon_Descuento_Importe_Minimo(cursor.getDouble(offset + 56));
        entity.setCupon_Descuento_Importe_Maximo(cursor.getDouble(offset + 57));
        entity.setCupon_Descuento_Valor(cursor.getDouble(offset + 58));
        entity.setEntrega_Retirada(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(final VentaCabecera entity, long rowId) {
        // The key is the text id the entity already carries, so the SQLite rowId returned by the
        // insert is not used.
        return entity.getVenta_Cabecera_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VentaCabecera entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getVenta_Cabecera_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "mobileSync_Ventas" to-many relationship. */
    public List<VentaCabecera> _queryMobileSync_Ventas(String mobileSync_Id) {
        // The cached query is created at most once; the lock stops two threads from both building
        // it. The null passed to eq is only a placeholder that setParameter replaces on every
        // call.
        synchronized (this) {
            if (mobileSync_VentasQuery == null) {
                QueryBuilder<VentaCabecera> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Mobile_Sync_Id.eq(null));
                mobileSync_VentasQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting parameter 0
        // here does not change the value seen by another thread running the same query.
        Query<VentaCabecera> query = mobileSync_VentasQuery.forCurrentThread();
        query.setParameter(0, mobileSync_Id);
        // Returns every header whose Mobile_Sync_Id equals the argument, as a list built by this
        // call.
        return query.list();
    }

    /** Internal query to resolve the "cliente_Ventas" to-many relationship. */
    public List<VentaCabecera> _queryCliente_Ventas(String cliente_Id) {
        // Same pattern as the mobile-sync query but filtering on Cliente_Id. It uses its own
        // cached query, so each relation keeps its own compiled SQL.
        synchronized (this) {
            if (cliente_VentasQuery == null) {
                QueryBuilder<VentaCabecera> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Cliente_Id.eq(null));
                cliente_VentasQuery = queryBuilder.build();
            }
        }
        // Parameter 0 is the only placeholder, the one created by eq in the builder above.
        Query<VentaCabecera> query = cliente_VentasQuery.forCurrentThread();
        query.setParameter(0, cliente_Id);
        return query.list();
    }

    /** Internal query to resolve the "rutaReparto_Ventas" to-many relationship. */
    public List<VentaCabecera> _queryRutaReparto_Ventas(String rutaReparto_Id) {
        // Same lazy build-once pattern, here filtering headers by Ruta_Reparto_Id.
        synchronized (this) {
            if (rutaReparto_VentasQuery == null) {
                QueryBuilder<VentaCabecera> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Ruta_Reparto_Id.eq(null));
                rutaReparto_VentasQuery = queryBuilder.build();
            }
        }
        Query<VentaCabecera> query = rutaReparto_VentasQuery.forCurrentThread();
        query.setParameter(0, rutaReparto_Id);
        return query.list();
    }

    /** Internal query to resolve the "venta_Claves_Incidencias_VentaClavesIncidencias" to-many relationship. */
    public List<VentaCabecera> _queryVenta_Claves_Incidencias_VentaClavesIncidencias(String venta_Clave_Incidencia_Id) {
        // Same lazy build-once pattern, here filtering headers by Venta_Clave_Incidencia_Id.
        synchronized (this) {
            if (venta_Claves_Incidencias_VentaClavesIncidenciasQuery == null) {
                QueryBuilder<VentaCabecera> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Venta_Clave_Incidencia_Id.eq(null));
                venta_Claves_Incidencias_VentaClavesIncidenciasQuery = queryBuilder.build();
            }
        }
        Query<VentaCabecera> query = venta_Claves_Incidencias_VentaClavesIncidenciasQuery.forCurrentThread();
        query.setParameter(0, venta_Clave_Incidencia_Id);
        return query.list();
    }

    /**
     * Builds the deep SELECT once. The column lists appear in alias order T, then T0 to T15, and
     * loadCurrentDeep reads them back in exactly that order, so adding, removing or moving a join
     * means changing both methods.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Each related DAO contributes all of its columns under its own alias, and the commas
            // between those blocks are appended separately.
            SqlUtils.appendColumns(builder, "T0", daoSession.getMobileSyncDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getZonaEntregaDao().getAllColumns());
            builder.append(',');
            // The cliente table appears twice, as T1 for Cliente_Id and T3 for SubCliente_Id, so
            // the same set of columns is read twice from one row.
            SqlUtils.appendColumns(builder, "T3", daoSession.getClienteDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getPersonalDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getOrganizacionVentaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getRutaRepartoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getProveedorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getTipo_FacturacionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T9", daoSession.getFormaDePagoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T10", daoSession.getVenta_Claves_IncidenciasDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T11", daoSession.getRutaCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T12", daoSession.getClienteRegimenFiscalDao().getAllColumns());
            builder.append(',');
            // venta_cabecera is joined to itself twice, as T13 for the envase header and T14 for
            // the rectified header. Those related headers are read flat, from their own columns
            // only, without their joins.
            SqlUtils.appendColumns(builder, "T13", daoSession.getVentaCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T14", daoSession.getVentaCabeceraDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T15", daoSession.getCupon_DescuentoDao().getAllColumns());
            // Every join is a LEFT JOIN, so a header row is returned even when a foreign id is
            // NULL or points to no row; in that case all columns for that alias are NULL.
            builder.append(" FROM venta_cabecera T");
            builder.append(" LEFT JOIN mobile_sync T0 ON T.\"Mobile_Sync_Id\"=T0.\"Mobile_Sync_Id\"");
            builder.append(" LEFT JOIN cliente T1 ON T.\"Cliente_Id\"=T1.\"Cliente_Id\"");
            builder.append(" LEFT JOIN zona_entrega T2 ON T.\"ZonaEntrega_Id\"=T2.\"ZonaEntrega_Id\"");
            builder.append(" LEFT JOIN cliente T3 ON T.\"SubCliente_Id\"=T3.\"Cliente_Id\"");
            builder.append(" LEFT JOIN personal T4 ON T.\"Responsable_Venta_Id\"=T4.\"Personal_Id\"");
            builder.append(" LEFT JOIN organizacion_venta T5 ON T.\"Organizacion_Venta_Id\"=T5.\"Organizacion_Venta_Id\"");
            // Ruta_Reparto_Id is matched against the Ruta_Cabecera_Id column of ruta_reparto,
            // while Viaje_Id below is matched against ruta_cabecera, so two different tables share
            // that key column name.
            builder.append(" LEFT JOIN ruta_reparto T6 ON T.\"Ruta_Reparto_Id\"=T6.\"Ruta_Cabecera_Id\"");
            builder.append(" LEFT JOIN proveedor T7 ON T.\"Proveedor_Id\"=T7.\"Proveedor_Id\"");
            builder.append(" LEFT JOIN tipo_facturacion T8 ON T.\"Tipo_Facturacion_Id\"=T8.\"Tipo_Facturacion_Id\"");
            builder.append(" LEFT JOIN forma_de_pago T9 ON T.\"FormaDePago_Id\"=T9.\"FormaDePago_Id\"");
            builder.append(" LEFT JOIN venta_claves_incidencias T10 ON T.\"Venta_Clave_Incidencia_Id\"=T10.\"Venta_Clave_Incidencia_Id\"");
            builder.append(" LEFT JOIN ruta_cabecera T11 ON T.\"Viaje_Id\"=T11.\"Ruta_Cabecera_Id\"");
            builder.append(" LEFT JOIN cliente_regimen_fiscal T12 ON T.\"Cliente_Regimen_Fiscal_Id\"=T12.\"Cliente_Regimen_Fiscal_Id\"");
            builder.append(" LEFT JOIN venta_cabecera T13 ON T.\"Venta_Cabecera_Envase_Id\"=T13.\"Venta_Cabecera_Id\"");
            builder.append(" LEFT JOIN venta_cabecera T14 ON T.\"Venta_Cabecera_Rectificada_Id\"=T14.\"Venta_Cabecera_Id\"");
            builder.append(" LEFT JOIN cupones_descuento T15 ON T.\"Cupon_Descuento_Id\"=T15.\"Cupon_Descuento_Id\"");
            // The trailing space lets callers append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VentaCabecera loadCurrentDeep(Cursor cursor, boolean lock) {
        // The header itself occupies the first block, starting at index 0; lock is passed through
        // to loadCurrent for the identity scope.
        VentaCabecera entity = loadCurrent(cursor, 0, lock);
        // The offset then advances by each related DAO's column count. For a 60-column header
        // table, the MobileSync block starts at 60, and if MobileSync had 5 columns, the Cliente
        // block would start at 65.
        int offset = getAllColumns().length;

        // Each related object is read from its block and set on the header before offset moves
        // past that block, so each increment must use the column count of the DAO just read.
        MobileSync mobileSync = loadCurrentOther(daoSession.getMobileSyncDao(), cursor, offset);
        entity.setMobileSync(mobileSync);
        offset += daoSession.getMobileSyncDao().getAllColumns().length;

        Cliente cliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setCliente(cliente);
        offset += daoSession.getClienteDao().getAllColumns().length;

        ZonaEntrega zonaEntrega = loadCurrentOther(daoSession.getZonaEntregaDao(), cursor, offset);
        entity.setZonaEntrega(zonaEntrega);
        offset += daoSession.getZonaEntregaDao().getAllColumns().length;

        // The second cliente block (T3) is read with the Cliente DAO again, this time for the
        // sub-client.
        Cliente subCliente = loadCurrentOther(daoSession.getClienteDao(), cursor, offset);
        entity.setSubCliente(subCliente);
        offset += daoSession.getClienteDao().getAllColumns().length;

        Personal responsable_Venta = loadCurrentOther(daoSession.getPersonalDao(), cursor, offset);
        entity.setResponsable_Venta(responsable_Venta);
        offset += daoSession.getPersonalDao().getAllColumns().length;

        OrganizacionVenta organizacionVenta = loadCurrentOther(daoSession.getOrganizacionVentaDao(), cursor, offset);
        entity.setOrganizacionVenta(organizacionVenta);
        offset += daoSession.getOrganizacionVentaDao().getAllColumns().length;

        RutaReparto rutaReparto = loadCurrentOther(daoSession.getRutaRepartoDao(), cursor, offset);
        entity.setRutaReparto(rutaReparto);
        offset += daoSession.getRutaRepartoDao().getAllColumns().length;

        Proveedor proveedor = loadCurrentOther(daoSession.getProveedorDao(), cursor, offset);
        entity.setProveedor(proveedor);
        offset += daoSession.getProveedorDao().getAllColumns().length;

        Tipo_Facturacion tipo_Facturacion = loadCurrentOther(daoSession.getTipo_FacturacionDao(), cursor, offset);
        entity.setTipo_Facturacion(tipo_Facturacion);
        offset += daoSession.getTipo_FacturacionDao().getAllColumns().length;

        FormaDePago formaDePago = loadCurrentOther(daoSession.getFormaDePagoDao(), cursor, offset);
        entity.setFormaDePago(formaDePago);
        offset += daoSession.getFormaDePagoDao().getAllColumns().length;

        Venta_Claves_Incidencias venta_Claves_Incidencias = loadCurrentOther(daoSession.getVenta_Claves_IncidenciasDao(), cursor, offset);
        entity.setVenta_Claves_Incidencias(venta_Claves_Incidencias);
        offset += daoSession.getVenta_Claves_IncidenciasDao().getAllColumns().length;

        RutaCabecera viaje = loadCurrentOther(daoSession.getRutaCabeceraDao(), cursor, offset);
        entity.setViaje(viaje);
        offset += daoSession.getRutaCabeceraDao().getAllColumns().length;

        ClienteRegimenFiscal regimenFiscal = loadCurrentOther(daoSession.getClienteRegimenFiscalDao(), cursor, offset);
        entity.setRegimenFiscal(regimenFiscal);
        offset += daoSession.getClienteRegimenFiscalDao().getAllColumns().length;

        // Both self-joined blocks are sized by this DAO's own column count, the same count used
        // for the header block.
        VentaCabecera venta_Cabecera_Envase = loadCurrentOther(daoSession.getVentaCabeceraDao(), cursor, offset);
        entity.setVenta_Cabecera_Envase(venta_Cabecera_Envase);
        offset += daoSession.getVentaCabeceraDao().getAllColumns().length;

        VentaCabecera venta_Cabecera_Rectificada = loadCurrentOther(daoSession.getVentaCabeceraDao(), cursor, offset);
        entity.setVenta_Cabecera_Rectificada(venta_Cabecera_Rectificada);
        offset += daoSession.getVentaCabeceraDao().getAllColumns().length;

        // Last block, so offset is not advanced afterwards; no further columns follow in the row.
        Cupon_Descuento cuponDescuento = loadCurrentOther(daoSession.getCupon_DescuentoDao(), cursor, offset);
        entity.setCuponDescuento(cuponDescuento);

        return entity;    
    }

    public VentaCabecera loadDeep(String key) {
        // assertSinglePk requires exactly one primary-key column, which holds here because only
        // Venta_Cabecera_Id is flagged as the key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality test on the key column with a ? placeholder, so the key is bound as
        // an argument rather than pasted into the SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        // db is the database inherited from AbstractDao, and the key is passed as the single
        // selection argument.
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no header with that key, and the method returns null. More than one
            // row, for example when a joined table has two rows matching one foreign id, raises
            // IllegalStateException with the row count, such as "count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because nothing holds the identity-scope lock around this single
            // load, unlike in loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every exit path, including the null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VentaCabecera objects. */
    public List<VentaCabecera> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the row count up front. An empty cursor skips both the loop and the
        // scope lock and returns an empty list.
        int count = cursor.getCount();
        List<VentaCabecera> list = new ArrayList<VentaCabecera>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope is present, it is locked once for the whole batch and given
            // room for count entries, so each row below is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally so that a failure on one row does not leave the scope locked.
                // The cursor is left open for the caller to close.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and always closes the cursor, even when loading throws.
     */
    protected List<VentaCabecera> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VentaCabecera> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep SELECT, so it must start with a clause such as
        // WHERE and refer to this table's columns through the T alias, for example WHERE
        // T."Cliente_Id"=?. The selectionArg values fill its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
