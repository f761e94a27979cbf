/*
 * Holds one sales header row as plain fields and links it to related rows through greenDAO. Scalar
 * values come from the constructors or setters. Each foreign-key id used by a relation getter is
 * paired with a cached related object and a resolved key, which records the id that cache was
 * loaded or set for. Relation getters compare the current id with that key and, on a mismatch,
 * load the target through the DaoSession passed to __setDaoSession; relation setters write the
 * object, the id and the key together. The VentaGrupo list loads once and stays until
 * resetVenta_Grupos, while delete, update and refresh forward to this entity's own DAO.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class VentaCabecera {

    /**
     * Primary key: getVenta_Grupos passes it to the VentaGrupo query, and the two self-relation
     * setters copy another header's value of it into this header's foreign keys.
     */
    private String Venta_Cabecera_Id;
    /**
     * No relation getter reads this id, nor Cliente_Punto_Venta_Id or Identificacion_Fiscal_Id;
     * they are only stored and returned as plain values.
     */
    private String Mobile_Carga_Preventa_Id;
    /**
     * Foreign key read by getMobileSync; writing it through setMobile_Sync_Id leaves the cached
     * MobileSync in place, and the next getter call sees the mismatch and reloads.
     */
    private String Mobile_Sync_Id;
    private String Tipo_Documento;
    /**
     * An int, so it is 0 after the short constructors and cannot hold null; Servicio below behaves
     * the same.
     */
    private int Numero;
    private String Serie;
    private String Estado;
    private String Cliente_Punto_Venta_Id;
    /**
     * Read by getCliente. SubCliente_Id also points into the ClienteDao table but has its own
     * cache, so the two can name different clients.
     */
    private String Cliente_Id;
    private String Identificacion_Fiscal_Id;
    private String ZonaEntrega_Id;
    private String SubCliente_Id;
    private String Responsable_Venta_Id;
    private String Organizacion_Venta_Id;
    private String Ruta_Reparto_Id;
    private int Servicio;
    private String Proveedor_Id;
    private String Tipo_Facturacion_Id;
    /**
     * Boolean flags such as this one default to false when the short constructors are used.
     */
    private boolean Albaran_Valorado;
    private String FormaDePago_Id;
    /**
     * Double amounts default to 0.0 after the short constructors; no method here validates or
     * rounds them.
     */
    private double Dto_Pronto_Pago;
    private String CargaEnvases;
    private boolean Aplicar_Flete;
    private String Reparto;
    private String Comentarios;
    /**
     * The date fields hold java.util.Date references, and their getters and setters pass the same
     * object through, so a caller that mutates a returned Date changes this entity.
     */
    private java.util.Date Fecha_Documento;
    private java.util.Date Fecha_Servicio;
    /**
     * Total, TotalEnvase and TotalConImpuestos are stored independently; nothing in this class
     * derives one from the others.
     */
    private double Total;
    private double TotalEnvase;
    private double TotalConImpuestos;
    private String Identicket;
    private String Referencia;
    private String Identificador;
    private boolean Facturable;
    private java.util.Date Fecha_Impresion;
    private String Hash_Impresion;
    private String Venta_Clave_Incidencia_Id;
    private String Firma;
    /**
     * Foreign key for getViaje, which resolves it as a RutaCabecera, a type distinct from the
     * RutaReparto reached through Ruta_Reparto_Id.
     */
    private String Viaje_Id;
    private boolean Exento_SIG;
    private double Temperatura_Producto;
    private String Cliente_Regimen_Fiscal_Id;
    /**
     * Points at another VentaCabecera row; getVenta_Cabecera_Envase loads it through the same kind
     * of DAO as this entity.
     */
    private String Venta_Cabecera_Envase_Id;
    private String Firma_Recepcion;
    private boolean Exento_Azucar;
    private String Codigo_Descarga;
    /**
     * Also points at another VentaCabecera row, resolved by getVenta_Cabecera_Rectificada with its
     * own separate cache.
     */
    private String Venta_Cabecera_Rectificada_Id;
    private String Proforma_Nueva;
    private String WsEstado;
    private String NumeroProforma;
    private String NumeroTransporte;
    private String CabeceraEx;
    private String Agrupacion_Factura;
    private String Tasas_Incluidas;
    private String Tipo_Operacion;
    private String Cupon_Descuento_Id;
    /**
     * The three coupon amounts are stored separately from the cached Cupon_Descuento;
     * setCuponDescuento updates only Cupon_Descuento_Id and leaves these values unchanged.
     */
    private double Cupon_Descuento_Importe_Minimo;
    private double Cupon_Descuento_Importe_Maximo;
    private double Cupon_Descuento_Valor;
    private String Entrega_Retirada;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VentaCabeceraDao myDao;

    /**
     * Each related object below sits beside the id value it was resolved for. A null key means
     * nothing has been resolved yet, so the matching getter goes to the DAO on its next call.
     */
    private MobileSync mobileSync;
    private String mobileSync__resolvedKey;

    private Cliente cliente;
    private String cliente__resolvedKey;

    private ZonaEntrega zonaEntrega;
    private String zonaEntrega__resolvedKey;

    /**
     * Loaded through ClienteDao like cliente, but cached apart from it, so reading one never
     * refreshes the other.
     */
    private Cliente SubCliente;
    private String SubCliente__resolvedKey;

    /**
     * Loaded through PersonalDao; its setter takes the id from getPersonal_Id.
     */
    private Personal Responsable_Venta;
    private String Responsable_Venta__resolvedKey;

    private OrganizacionVenta organizacionVenta;
    private String organizacionVenta__resolvedKey;

    private RutaReparto rutaReparto;
    private String rutaReparto__resolvedKey;

    private Proveedor proveedor;
    private String proveedor__resolvedKey;

    /**
     * Both the type and its DAO keep the underscore spelling Tipo_Facturacion.
     */
    private Tipo_Facturacion tipo_Facturacion;
    private String tipo_Facturacion__resolvedKey;

    private FormaDePago formaDePago;
    private String formaDePago__resolvedKey;

    private Venta_Claves_Incidencias venta_Claves_Incidencias;
    private String venta_Claves_Incidencias__resolvedKey;

    /**
     * Cached RutaCabecera for Viaje_Id; its setter copies the id from getRuta_Cabecera_Id.
     */
    private RutaCabecera Viaje;
    private String Viaje__resolvedKey;

    private ClienteRegimenFiscal RegimenFiscal;
    private String RegimenFiscal__resolvedKey;

    /**
     * A self-reference: the loaded header is a separate instance with its own caches, which load
     * only when their own getters are called.
     */
    private VentaCabecera Venta_Cabecera_Envase;
    private String Venta_Cabecera_Envase__resolvedKey;

    private VentaCabecera Venta_Cabecera_Rectificada;
    private String Venta_Cabecera_Rectificada__resolvedKey;

    /**
     * Cached coupon for Cupon_Descuento_Id, loaded through Cupon_DescuentoDao.
     */
    private Cupon_Descuento CuponDescuento;
    private String CuponDescuento__resolvedKey;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<VentaGrupo> Venta_Grupos;

    /**
     * Leaves every field at its default and every resolved key null, so the first call to any
     * relation getter queries the DAO.
     */
    public VentaCabecera() {
    }

    /**
     * Sets only the key; every other field keeps its default until set.
     */
    public VentaCabecera(String Venta_Cabecera_Id) {
        this.Venta_Cabecera_Id = Venta_Cabecera_Id;
    }

    /**
     * Copies each parameter into the field of the same name. Relation caches stay empty, and
     * daoSession stays null until __setDaoSession, so a relation getter called before then throws
     * DaoException.
     */
    public VentaCabecera(String Venta_Cabecera_Id, String Mobile_Carga_Preventa_Id, String Mobile_Sync_Id, String Tipo_Documento, int Numero, String Serie, String Estado, String Cliente_Punto_Venta_Id, String Cliente_Id, String Identificacion_Fiscal_Id, String ZonaEntrega_Id, String SubCliente_Id, String Responsable_Venta_Id, String Organizacion_Venta_Id, String Ruta_Reparto_Id, int Servicio, String Proveedor_Id, String Tipo_Facturacion_Id, boolean Albaran_Valorado, String FormaDePago_Id, double Dto_Pronto_Pago, String CargaEnvases, boolean Aplicar_Flete, String Reparto, String Comentarios, java.util.Date Fecha_Documento, java.util.Date Fecha_Servicio, double Total, double TotalEnvase, double TotalConImpuestos, String Identicket, String Referencia, String Identificador, boolean Facturable, java.util.Date Fecha_Impresion, String Hash_Impresion, String Venta_Clave_Incidencia_Id, String Firma, String Viaje_Id, boolean Exento_SIG, double Temperatura_Producto, String Cliente_Regimen_Fiscal_Id, String Venta_Cabecera_Envase_Id, String Firma_Recepcion, boolean Exento_Azucar, String Codigo_Descarga, String Venta_Cabecera_Rectificada_Id, String Proforma_Nueva, String WsEstado, String NumeroProforma, String NumeroTransporte, String CabeceraEx, String Agrupacion_Factura, String Tasas_Incluidas, String Tipo_Operacion, String Cupon_Descuento_Id, double Cupon_Descuento_Importe_Minimo, double Cupon_Descuento_Importe_Maximo, double Cupon_Descuento_Valor, String Entrega_Retirada) {
        this.Venta_Cabecera_Id = Venta_Cabecera_Id;
        this.Mobile_Carga_Preventa_Id = Mobile_Carga_Preventa_Id;
        this.Mobile_Sync_Id = Mobile_Sync_Id;
        this.Tipo_Documento = Tipo_Documento;
        this.Numero = Numero;
        this.Serie = Serie;
        this.Estado = Estado;
        this.Cliente_Punto_Venta_Id = Cliente_Punto_Venta_Id;
        this.Cliente_Id = Cliente_Id;
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
        this.ZonaEntrega_Id = ZonaEntrega_Id;
        this.SubCliente_Id = SubCliente_Id;
        this.Responsable_Venta_Id = Responsable_Venta_Id;
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
        this.Ruta_Reparto_Id = Ruta_Reparto_Id;
        this.Servicio = Servicio;
        this.Proveedor_Id = Proveedor_Id;
        this.Tipo_Facturacion_Id = Tipo_Facturacion_Id;
        this.Albaran_Valorado = Albaran_Valorado;
        this.FormaDePago_Id = FormaDePago_Id;
        this.Dto_Pronto_Pago = Dto_Pronto_Pago;
        this.CargaEnvases = CargaEnvases;
        this.Aplicar_Flete = Aplicar_Flete;
        this.Reparto = Reparto;
        this.Comentarios = Comentarios;
        this.Fecha_Documento = Fecha_Documento;
        this.Fecha_Servicio = Fecha_Servicio;
        this.Total = Total;
        this.TotalEnvase = TotalEnvase;
        this.TotalConImpuestos = TotalConImpuestos;
        this.Identicket = Identicket;
        this.Referencia = Referencia;
        this.Identificador = Identificador;
        this.Facturable = Facturable;
        this.Fecha_Impresion = Fecha_Impresion;
        this.Hash_Impresion = Hash_Impresion;
        this.Venta_Clave_Incidencia_Id = Venta_Clave_Incidencia_Id;
        this.Firma = Firma;
        this.Viaje_Id = Viaje_Id;
        this.Exento_SIG = Exento_SIG;
        this.Temperatura_Producto = Temperatura_Producto;
        this.Cliente_Regimen_Fiscal_Id = Cliente_Regimen_Fiscal_Id;
        this.Venta_Cabecera_Envase_Id = Venta_Cabecera_Envase_Id;
        this.Firma_Recepcion = Firma_Recepcion;
        this.Exento_Azucar = Exento_Azucar;
        this.Codigo_Descarga = Codigo_Descarga;
        this.Venta_Cabecera_Rectificada_Id = Venta_Cabecera_Rectificada_Id;
        this.Proforma_Nueva = Proforma_Nueva;
        this.WsEstado = WsEstado;
        this.NumeroProforma = NumeroProforma;
        this.NumeroTransporte = NumeroTransporte;
        this.CabeceraEx = CabeceraEx;
        this.Agrupacion_Factura = Agrupacion_Factura;
        this.Tasas_Incluidas = Tasas_Incluidas;
        this.Tipo_Operacion = Tipo_Operacion;
        this.Cupon_Descuento_Id = Cupon_Descuento_Id;
        this.Cupon_Descuento_Importe_Minimo = Cupon_Descuento_Importe_Minimo;
        this.Cupon_Descuento_Importe_Maximo = Cupon_Descuento_Importe_Maximo;
        this.Cupon_Descuento_Valor = Cupon_Descuento_Valor;
        this.Entrega_Retirada = Entrega_Retirada;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. Relation getters then throw only when they must load,
        // and objects already cached are still returned.
        this.daoSession = daoSession;
        // The entity's own DAO is looked up once here, so delete, update and refresh use it
        // without going back to the session.
        myDao = daoSession != null ? daoSession.getVentaCabeceraDao() : null;
    }

    public String getVenta_Cabecera_Id() {
        return Venta_Cabecera_Id;
    }

    /**
     * Changing the key does not clear Venta_Grupos. A list loaded for the old key stays until
     * resetVenta_Grupos is called.
     */
    public void setVenta_Cabecera_Id(String Venta_Cabecera_Id) {
        this.Venta_Cabecera_Id = Venta_Cabecera_Id;
    }

    public String getMobile_Carga_Preventa_Id() {
        return Mobile_Carga_Preventa_Id;
    }

    /**
     * Plain value; no relation cache depends on it.
     */
    public void setMobile_Carga_Preventa_Id(String Mobile_Carga_Preventa_Id) {
        this.Mobile_Carga_Preventa_Id = Mobile_Carga_Preventa_Id;
    }

    public String getMobile_Sync_Id() {
        return Mobile_Sync_Id;
    }

    /**
     * Changes the key but not mobileSync or mobileSync__resolvedKey; getMobileSync detects the
     * mismatch and reloads.
     */
    public void setMobile_Sync_Id(String Mobile_Sync_Id) {
        this.Mobile_Sync_Id = Mobile_Sync_Id;
    }

    public String getTipo_Documento() {
        return Tipo_Documento;
    }

    public void setTipo_Documento(String Tipo_Documento) {
        this.Tipo_Documento = Tipo_Documento;
    }

    public int getNumero() {
        return Numero;
    }

    public void setNumero(int Numero) {
        this.Numero = Numero;
    }

    public String getSerie() {
        return Serie;
    }

    public void setSerie(String Serie) {
        this.Serie = Serie;
    }

    public String getEstado() {
        return Estado;
    }

    public void setEstado(String Estado) {
        this.Estado = Estado;
    }

    public String getCliente_Punto_Venta_Id() {
        return Cliente_Punto_Venta_Id;
    }

    public void setCliente_Punto_Venta_Id(String Cliente_Punto_Venta_Id) {
        this.Cliente_Punto_Venta_Id = Cliente_Punto_Venta_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    /**
     * For example, after setCliente(c), calling setCliente_Id with a different id leaves cliente
     * stale. The next getCliente compares keys, finds they differ and loads the new target.
     */
    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getIdentificacion_Fiscal_Id() {
        return Identificacion_Fiscal_Id;
    }

    public void setIdentificacion_Fiscal_Id(String Identificacion_Fiscal_Id) {
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
    }

    public String getZonaEntrega_Id() {
        return ZonaEntrega_Id;
    }

    public void setZonaEntrega_Id(String ZonaEntrega_Id) {
        this.ZonaEntrega_Id = ZonaEntrega_Id;
    }

    public String getSubCliente_Id() {
        return SubCliente_Id;
    }

    /**
     * Same pattern as setCliente_Id: only the id changes, and getSubCliente reloads on its next
     * call.
     */
    public void setSubCliente_Id(String SubCliente_Id) {
        this.SubCliente_Id = SubCliente_Id;
    }

    public String getResponsable_Venta_Id() {
        return Responsable_Venta_Id;
    }

    public void setResponsable_Venta_Id(String Responsable_Venta_Id) {
        this.Responsable_Venta_Id = Responsable_Venta_Id;
    }

    public String getOrganizacion_Venta_Id() {
        return Organizacion_Venta_Id;
    }

    public void setOrganizacion_Venta_Id(String Organizacion_Venta_Id) {
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
    }

    public String getRuta_Reparto_Id() {
        return Ruta_Reparto_Id;
    }

    public void setRuta_Reparto_Id(String Ruta_Reparto_Id) {
        this.Ruta_Reparto_Id = Ruta_Reparto_Id;
    }

    public int getServicio() {
        return Servicio;
    }

    public void setServicio(int Servicio) {
        this.Servicio = Servicio;
    }

    public String getProveedor_Id() {
        return Proveedor_Id;
    }

    public void setProveedor_Id(String Proveedor_Id) {
        this.Proveedor_Id = Proveedor_Id;
    }

    public String getTipo_Facturacion_Id() {
        return Tipo_Facturacion_Id;
    }

    public void setTipo_Facturacion_Id(String Tipo_Facturacion_Id) {
        this.Tipo_Facturacion_Id = Tipo_Facturacion_Id;
    }

    public boolean getAlbaran_Valorado() {
        return Albaran_Valorado;
    }

    public void setAlbaran_Valorado(boolean Albaran_Valorado) {
        this.Albaran_Valorado = Albaran_Valorado;
    }

    public String getFormaDePago_Id() {
        return FormaDePago_Id;
    }

    public void setFormaDePago_Id(String FormaDePago_Id) {
        this.FormaDePago_Id = FormaDePago_Id;
    }

    public double getDto_Pronto_Pago() {
        return Dto_Pronto_Pago;
    }

    public void setDto_Pronto_Pago(double Dto_Pronto_Pago) {
        this.Dto_Pronto_Pago = Dto_Pronto_Pago;
    }

    public String getCargaEnvases() {
        return CargaEnvases;
    }

    public void setCargaEnvases(String CargaEnvases) {
        this.CargaEnvases = CargaEnvases;
    }

    public boolean getAplicar_Flete() {
        return Aplicar_Flete;
    }

    public void setAplicar_Flete(boolean Aplicar_Flete) {
        this.Aplicar_Flete = Aplicar_Flete;
    }

    public String getReparto() {
        return Reparto;
    }

    public void setReparto(String Reparto) {
        this.Reparto = Reparto;
    }

    public String getComentarios() {
        return Comentarios;
    }

    public void setComentarios(String Comentarios) {
        this.Comentarios = Comentarios;
    }

    /**
     * Returns the stored Date object itself.
     */
    public java.util.Date getFecha_Documento() {
        return Fecha_Documento;
    }

    /**
     * Stores the caller's Date reference.
     */
    public void setFecha_Documento(java.util.Date Fecha_Documento) {
        this.Fecha_Documento = Fecha_Documento;
    }

    public java.util.Date getFecha_Servicio() {
        return Fecha_Servicio;
    }

    public void setFecha_Servicio(java.util.Date Fecha_Servicio) {
        this.Fecha_Servicio = Fecha_Servicio;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double Total) {
        this.Total = Total;
    }

    public double getTotalEnvase() {
        return TotalEnvase;
    }

    public void setTotalEnvase(double TotalEnvase) {
        this.TotalEnvase = TotalEnvase;
    }

    public double getTotalConImpuestos() {
        return TotalConImpuestos;
    }

    public void setTotalConImpuestos(double TotalConImpuestos) {
        this.TotalConImpuestos = TotalConImpuestos;
    }

    public String getIdenticket() {
        return Identicket;
    }

    public void setIdenticket(String Identicket) {
        this.Identicket = Identicket;
    }

    public String getReferencia() {
        return Referencia;
    }

    public void setReferencia(String Referencia) {
        this.Referencia = Referencia;
    }

    public String getIdentificador() {
        return Identificador;
    }

    public void setIdentificador(String Identificador) {
        this.Identificador = Identificador;
    }

    public boolean getFacturable() {
        return Facturable;
    }

    public void setFacturable(boolean Facturable) {
        this.Facturable = Facturable;
    }

    public java.util.Date getFecha_Impresion() {
        return Fecha_Impresion;
    }

    public void setFecha_Impresion(java.util.Date Fecha_Impresion) {
        this.Fecha_Impresion = Fecha_Impresion;
    }

    public String getHash_Impresion() {
        return Hash_Impresion;
    }

    public void setHash_Impresion(String Hash_Impresion) {
        this.Hash_Impresion = Hash_Impresion;
    }

    public String getVenta_Clave_Incidencia_Id() {
        return Venta_Clave_Incidencia_Id;
    }

    public void setVenta_Clave_Incidencia_Id(String Venta_Clave_Incidencia_Id) {
        this.Venta_Clave_Incidencia_Id = Venta_Clave_Incidencia_Id;
    }

    public String getFirma() {
        return Firma;
    }

    public void setFirma(String Firma) {
        this.Firma = Firma;
    }

    public String getViaje_Id() {
        return Viaje_Id;
    }

    public void setViaje_Id(String Viaje_Id) {
        this.Viaje_Id = Viaje_Id;
    }

    public boolean getExento_SIG() {
        return Exento_SIG;
    }

    public void setExento_SIG(boolean Exento_SIG) {
        this.Exento_SIG = Exento_SIG;
    }

    public double getTemperatura_Producto() {
        return Temperatura_Producto;
    }

    public void setTemperatura_Producto(double Temperatura_Producto) {
        this.Temperatura_Producto = Temperatura_Producto;
    }

    public String getCliente_Regimen_Fiscal_Id() {
        return Cliente_Regimen_Fiscal_Id;
    }

    public void setCliente_Regimen_Fiscal_Id(String Cliente_Regimen_Fiscal_Id) {
        this.Cliente_Regimen_Fiscal_Id = Cliente_Regimen_Fiscal_Id;
    }

    /**
     * Changing this id makes the next getVenta_Cabecera_Envase load a different header; the
     * previously cached one is dropped at that point.
     */
    public String getVenta_Cabecera_Envase_Id() {
        return Venta_Cabecera_Envase_Id;
    }

    public void setVenta_Cabecera_Envase_Id(String Venta_Cabecera_Envase_Id) {
        this.Venta_Cabecera_Envase_Id = Venta_Cabecera_Envase_Id;
    }

    public String getFirma_Recepcion() {
        return Firma_Recepcion;
    }

    public void setFirma_Recepcion(String Firma_Recepcion) {
        this.Firma_Recepcion = Firma_Recepcion;
    }

    public boolean getExento_Azucar() {
        return Exento_Azucar;
    }

    public void setExento_Azucar(boolean Exento_Azucar) {
        this.Exento_Azucar = Exento_Azucar;
    }

    public String getCodigo_Descarga() {
        return Codigo_Descarga;
    }

    public void setCodigo_Descarga(String Codigo_Descarga) {
        this.Codigo_Descarga = Codigo_Descarga;
    }

    public String getVenta_Cabecera_Rectificada_Id() {
        return Venta_Cabecera_Rectificada_Id;
    }

    public void setVenta_Cabecera_Rectificada_Id(String Venta_Cabecera_Rectificada_Id) {
        this.Venta_Cabecera_Rectificada_Id = Venta_Cabecera_Rectificada_Id;
    }

    public String getProforma_Nueva() {
        return Proforma_Nueva;
    }

    public void setProforma_Nueva(String Proforma_Nueva) {
        this.Proforma_Nueva = Proforma_Nueva;
    }

    public String getWsEstado() {
        return WsEstado;
    }

    public void setWsEstado(String WsEstado) {
        this.WsEstado = WsEstado;
    }

    public String getNumeroProforma() {
        return NumeroProforma;
    }

    public void setNumeroProforma(String NumeroProforma) {
        this.NumeroProforma = NumeroProforma;
    }

    public String getNumeroTransporte() {
        return NumeroTransporte;
    }

    public void setNumeroTransporte(String NumeroTransporte) {
        this.NumeroTransporte = NumeroTransporte;
    }

    public String getCabeceraEx() {
        return CabeceraEx;
    }

    public void setCabeceraEx(String CabeceraEx) {
        this.CabeceraEx = CabeceraEx;
    }

    public String getAgrupacion_Factura() {
        return Agrupacion_Factura;
    }

    public void setAgrupacion_Factura(String Agrupacion_Factura) {
        this.Agrupacion_Factura = Agrupacion_Factura;
    }

    public String getTasas_Incluidas() {
        return Tasas_Incluidas;
    }

    public void setTasas_Incluidas(String Tasas_Incluidas) {
        this.Tasas_Incluidas = Tasas_Incluidas;
    }

    public String getTipo_Operacion() {
        return Tipo_Operacion;
    }

    public void setTipo_Operacion(String Tipo_Operacion) {
        this.Tipo_Operacion = Tipo_Operacion;
    }

    public String getCupon_Descuento_Id() {
        return Cupon_Descuento_Id;
    }

    /**
     * Changes only the coupon id. The three coupon amount fields are untouched, and
     * getCuponDescuento reloads on its next call.
     */
    public void setCupon_Descuento_Id(String Cupon_Descuento_Id) {
        this.Cupon_Descuento_Id = Cupon_Descuento_Id;
    }

    public double getCupon_Descuento_Importe_Minimo() {
        return Cupon_Descuento_Importe_Minimo;
    }

    public void setCupon_Descuento_Importe_Minimo(double Cupon_Descuento_Importe_Minimo) {
        this.Cupon_Descuento_Importe_Minimo = Cupon_Descuento_Importe_Minimo;
    }

    public double getCupon_Descuento_Importe_Maximo() {
        return Cupon_Descuento_Importe_Maximo;
    }

    public void setCupon_Descuento_Importe_Maximo(double Cupon_Descuento_Importe_Maximo) {
        this.Cupon_Descuento_Importe_Maximo = Cupon_Descuento_Importe_Maximo;
    }

    public double getCupon_Descuento_Valor() {
        return Cupon_Descuento_Valor;
    }

    public void setCupon_Descuento_Valor(double Cupon_Descuento_Valor) {
        this.Cupon_Descuento_Valor = Cupon_Descuento_Valor;
    }

    public String getEntrega_Retirada() {
        return Entrega_Retirada;
    }

    public void setEntrega_Retirada(String Entrega_Retirada) {
        this.Entrega_Retirada = Entrega_Retirada;
    }

    /** To-one relationship, resolved on first access. */
    public MobileSync getMobileSync() {
        // The id is read once, so the check, the load and the recorded key all use the same value
        // even if the field changes meanwhile.
        String __key = this.Mobile_Sync_Id;
        // A null resolved key forces a load. Otherwise the cache is reused only when the current
        // id is the same reference recorded at the last load or set. When the id itself is null,
        // the key recorded after loading is null too, so each call reaches the load again.
        if (mobileSync__resolvedKey == null || mobileSync__resolvedKey != __key) {
            // The session is checked only on this path; a cached object is returned even after the
            // entity is detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MobileSyncDao targetDao = daoSession.getMobileSyncDao();
            // The query runs outside the lock, so two threads making a first call at the same time
            // can each load; the later assignment wins.
            MobileSync mobileSyncNew = targetDao.load(__key);
            // The lock writes the object and its key as one pair, matching the lock used by
            // setMobileSync.
            synchronized (this) {
                mobileSync = mobileSyncNew;
            	mobileSync__resolvedKey = __key;
            }
        }
        return mobileSync;
    }

    public void setMobileSync(MobileSync mobileSync) {
        synchronized (this) {
            this.mobileSync = mobileSync;
            // The foreign key is taken from the given object; null clears both the object and the
            // id.
            Mobile_Sync_Id = mobileSync == null ? null : mobileSync.getMobile_Sync_Id();
            // Storing the same reference as the id means the next getMobileSync finds key and id
            // identical and returns this object without a query. For example, setMobileSync(null)
            // leaves both null, so the next get goes back to the DAO.
            mobileSync__resolvedKey = Mobile_Sync_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Looks up ClienteDao on each reload rather than caching it, since the session may
            // change through __setDaoSession.
            ClienteDao targetDao = daoSession.getClienteDao();
            Cliente clienteNew = targetDao.load(__key);
            synchronized (this) {
                cliente = clienteNew;
            	cliente__resolvedKey = __key;
            }
        }
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        synchronized (this) {
            this.cliente = cliente;
            // The id comes from getCliente_Id of the given client.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ZonaEntrega getZonaEntrega() {
        // Reads ZonaEntrega_Id, which setZonaEntrega_Id can change independently of the cached
        // object.
        String __key = this.ZonaEntrega_Id;
        if (zonaEntrega__resolvedKey == null || zonaEntrega__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ZonaEntregaDao targetDao = daoSession.getZonaEntregaDao();
            ZonaEntrega zonaEntregaNew = targetDao.load(__key);
            synchronized (this) {
                zonaEntrega = zonaEntregaNew;
            	zonaEntrega__resolvedKey = __key;
            }
        }
        return zonaEntrega;
    }

    public void setZonaEntrega(ZonaEntrega zonaEntrega) {
        synchronized (this) {
            this.zonaEntrega = zonaEntrega;
            // The id comes from getZonaEntrega_Id; null clears it.
            ZonaEntrega_Id = zonaEntrega == null ? null : zonaEntrega.getZonaEntrega_Id();
            zonaEntrega__resolvedKey = ZonaEntrega_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getSubCliente() {
        String __key = this.SubCliente_Id;
        if (SubCliente__resolvedKey == null || SubCliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same DAO as getCliente, but the result lands in SubCliente and
            // SubCliente__resolvedKey only.
            ClienteDao targetDao = daoSession.getClienteDao();
            Cliente SubClienteNew = targetDao.load(__key);
            synchronized (this) {
                SubCliente = SubClienteNew;
            	SubCliente__resolvedKey = __key;
            }
        }
        return SubCliente;
    }

    public void setSubCliente(Cliente SubCliente) {
        synchronized (this) {
            this.SubCliente = SubCliente;
            // Uses the sub-client's getCliente_Id, since the target type is Cliente.
            SubCliente_Id = SubCliente == null ? null : SubCliente.getCliente_Id();
            SubCliente__resolvedKey = SubCliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Personal getResponsable_Venta() {
        String __key = this.Responsable_Venta_Id;
        if (Responsable_Venta__resolvedKey == null || Responsable_Venta__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loads the responsible person by Responsable_Venta_Id from PersonalDao.
            PersonalDao targetDao = daoSession.getPersonalDao();
            Personal Responsable_VentaNew = targetDao.load(__key);
            synchronized (this) {
                Responsable_Venta = Responsable_VentaNew;
            	Responsable_Venta__resolvedKey = __key;
            }
        }
        return Responsable_Venta;
    }

    public void setResponsable_Venta(Personal Responsable_Venta) {
        synchronized (this) {
            this.Responsable_Venta = Responsable_Venta;
            // The id comes from getPersonal_Id, not from a getter named after the field.
            Responsable_Venta_Id = Responsable_Venta == null ? null : Responsable_Venta.getPersonal_Id();
            Responsable_Venta__resolvedKey = Responsable_Venta_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OrganizacionVenta getOrganizacionVenta() {
        String __key = this.Organizacion_Venta_Id;
        if (organizacionVenta__resolvedKey == null || organizacionVenta__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded from OrganizacionVentaDao by Organizacion_Venta_Id.
            OrganizacionVentaDao targetDao = daoSession.getOrganizacionVentaDao();
            OrganizacionVenta organizacionVentaNew = targetDao.load(__key);
            synchronized (this) {
                organizacionVenta = organizacionVentaNew;
            	organizacionVenta__resolvedKey = __key;
            }
        }
        return organizacionVenta;
    }

    public void setOrganizacionVenta(OrganizacionVenta organizacionVenta) {
        synchronized (this) {
            this.organizacionVenta = organizacionVenta;
            // The id comes from getOrganizacion_Venta_Id; null clears it.
            Organizacion_Venta_Id = organizacionVenta == null ? null : organizacionVenta.getOrganizacion_Venta_Id();
            organizacionVenta__resolvedKey = Organizacion_Venta_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public RutaReparto getRutaReparto() {
        String __key = this.Ruta_Reparto_Id;
        if (rutaReparto__resolvedKey == null || rutaReparto__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded from RutaRepartoDao by Ruta_Reparto_Id.
            RutaRepartoDao targetDao = daoSession.getRutaRepartoDao();
            RutaReparto rutaRepartoNew = targetDao.load(__key);
            synchronized (this) {
                rutaReparto = rutaRepartoNew;
            	rutaReparto__resolvedKey = __key;
            }
        }
        return rutaReparto;
    }

    public void setRutaReparto(RutaReparto rutaReparto) {
        synchronized (this) {
            this.rutaReparto = rutaReparto;
            // The target's id is read with getRuta_Cabecera_Id, which is the name the RutaReparto
            // type exposes.
            Ruta_Reparto_Id = rutaReparto == null ? null : rutaReparto.getRuta_Cabecera_Id();
            rutaReparto__resolvedKey = Ruta_Reparto_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Proveedor getProveedor() {
        String __key = this.Proveedor_Id;
        if (proveedor__resolvedKey == null || proveedor__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded from ProveedorDao by Proveedor_Id.
            ProveedorDao targetDao = daoSession.getProveedorDao();
            Proveedor proveedorNew = targetDao.load(__key);
            synchronized (this) {
                proveedor = proveedorNew;
            	proveedor__resolvedKey = __key;
            }
        }
        return proveedor;
    }

    public void setProveedor(Proveedor proveedor) {
        synchronized (this) {
            this.proveedor = proveedor;
            // The id comes from getProveedor_Id; null clears it.
            Proveedor_Id = proveedor == null ? null : proveedor.getProveedor_Id();
            proveedor__resolvedKey = Proveedor_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Tipo_Facturacion getTipo_Facturacion() {
        String __key = this.Tipo_Facturacion_Id;
        if (tipo_Facturacion__resolvedKey == null || tipo_Facturacion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded from Tipo_FacturacionDao by Tipo_Facturacion_Id.
            Tipo_FacturacionDao targetDao = daoSession.getTipo_FacturacionDao();
            Tipo_Facturacion tipo_FacturacionNew = targetDao.load(__key);
            synchronized (this) {
                tipo_Facturacion = tipo_FacturacionNew;
            	tipo_Facturacion__resolvedKey = __key;
            }
        }
        return tipo_Facturacion;
    }

    public void setTipo_Facturacion(Tipo_Facturacion tipo_Facturacion) {
        synchronized (this) {
            this.tipo_Facturacion = tipo_Facturacion;
            // The id comes from getTipo_Facturacion_Id; null clears it.
            Tipo_Facturacion_Id = tipo_Facturacion == null ? null : tipo_Facturacion.getTipo_Facturacion_Id();
            tipo_Facturacion__resolvedKey = Tipo_Facturacion_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FormaDePago getFormaDePago() {
        String __key = this.FormaDePago_Id;
        if (formaDePago__resolvedKey == null || formaDePago__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded from FormaDePagoDao by FormaDePago_Id.
            FormaDePagoDao targetDao = daoSession.getFormaDePagoDao();
            FormaDePago formaDePagoNew = targetDao.load(__key);
            synchronized (this) {
                formaDePago = formaDePagoNew;
            	formaDePago__resolvedKey = __key;
            }
        }
        return formaDePago;
    }

    public void setFormaDePago(FormaDePago formaDePago) {
        synchronized (this) {
            this.formaDePago = formaDePago;
            // The id comes from getFormaDePago_Id; null clears it.
            FormaDePago_Id = formaDePago == null ? null : formaDePago.getFormaDePago_Id();
            formaDePago__resolvedKey = FormaDePago_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Venta_Claves_Incidencias getVenta_Claves_Incidencias() {
        // The foreign key is Venta_Clave_Incidencia_Id (singular Clave), while the cache and type
        // use the plural Claves.
        String __key = this.Venta_Clave_Incidencia_Id;
        if (venta_Claves_Incidencias__resolvedKey == null || venta_Claves_Incidencias__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Venta_Claves_IncidenciasDao targetDao = daoSession.getVenta_Claves_IncidenciasDao();
            Venta_Claves_Incidencias venta_Claves_IncidenciasNew = targetDao.load(__key);
            synchronized (this) {
                venta_Claves_Incidencias = venta_Claves_IncidenciasNew;
            	venta_Claves_Incidencias__resolvedKey = __key;
            }
        }
        return venta_Claves_Incidencias;
    }

    public void setVenta_Claves_Incidencias(Venta_Claves_Incidencias venta_Claves_Incidencias) {
        synchronized (this) {
            this.venta_Claves_Incidencias = venta_Claves_Incidencias;
            // The id comes from getVenta_Clave_Incidencia_Id; null clears it.
            Venta_Clave_Incidencia_Id = venta_Claves_Incidencias == null ? null : venta_Claves_Incidencias.getVenta_Clave_Incidencia_Id();
            venta_Claves_Incidencias__resolvedKey = Venta_Clave_Incidencia_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public RutaCabecera getViaje() {
        String __key = this.Viaje_Id;
        if (Viaje__resolvedKey == null || Viaje__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Viaje resolves through RutaCabeceraDao, not RutaRepartoDao.
            RutaCabeceraDao targetDao = daoSession.getRutaCabeceraDao();
            RutaCabecera ViajeNew = targetDao.load(__key);
            synchronized (this) {
                Viaje = ViajeNew;
            	Viaje__resolvedKey = __key;
            }
        }
        return Viaje;
    }

    public void setViaje(RutaCabecera Viaje) {
        synchronized (this) {
            this.Viaje = Viaje;
            // Same id getter name as setRutaReparto uses, but read from a RutaCabecera.
            Viaje_Id = Viaje == null ? null : Viaje.getRuta_Cabecera_Id();
            Viaje__resolvedKey = Viaje_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ClienteRegimenFiscal getRegimenFiscal() {
        String __key = this.Cliente_Regimen_Fiscal_Id;
        if (RegimenFiscal__resolvedKey == null || RegimenFiscal__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded from ClienteRegimenFiscalDao by Cliente_Regimen_Fiscal_Id.
            ClienteRegimenFiscalDao targetDao = daoSession.getClienteRegimenFiscalDao();
            ClienteRegimenFiscal RegimenFiscalNew = targetDao.load(__key);
            synchronized (this) {
                RegimenFiscal = RegimenFiscalNew;
            	RegimenFiscal__resolvedKey = __key;
            }
        }
        return RegimenFiscal;
    }

    public void setRegimenFiscal(ClienteRegimenFiscal RegimenFiscal) {
        synchronized (this) {
            this.RegimenFiscal = RegimenFiscal;
            // The id comes from getCliente_Regimen_Fiscal_Id; null clears it.
            Cliente_Regimen_Fiscal_Id = RegimenFiscal == null ? null : RegimenFiscal.getCliente_Regimen_Fiscal_Id();
            RegimenFiscal__resolvedKey = Cliente_Regimen_Fiscal_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VentaCabecera getVenta_Cabecera_Envase() {
        String __key = this.Venta_Cabecera_Envase_Id;
        if (Venta_Cabecera_Envase__resolvedKey == null || Venta_Cabecera_Envase__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Uses the same VentaCabeceraDao as this entity, so the loaded header is attached to
            // the same session.
            VentaCabeceraDao targetDao = daoSession.getVentaCabeceraDao();
            VentaCabecera Venta_Cabecera_EnvaseNew = targetDao.load(__key);
            synchronized (this) {
                Venta_Cabecera_Envase = Venta_Cabecera_EnvaseNew;
            	Venta_Cabecera_Envase__resolvedKey = __key;
            }
        }
        return Venta_Cabecera_Envase;
    }

    public void setVenta_Cabecera_Envase(VentaCabecera Venta_Cabecera_Envase) {
        synchronized (this) {
            this.Venta_Cabecera_Envase = Venta_Cabecera_Envase;
            // Copies the other header's primary key into Venta_Cabecera_Envase_Id.
            Venta_Cabecera_Envase_Id = Venta_Cabecera_Envase == null ? null : Venta_Cabecera_Envase.getVenta_Cabecera_Id();
            Venta_Cabecera_Envase__resolvedKey = Venta_Cabecera_Envase_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VentaCabecera getVenta_Cabecera_Rectificada() {
        String __key = this.Venta_Cabecera_Rectificada_Id;
        if (Venta_Cabecera_Rectificada__resolvedKey == null || Venta_Cabecera_Rectificada__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // A second self-reference with its own cache, so the envase and rectified headers
            // never overwrite each other.
            VentaCabeceraDao targetDao = daoSession.getVentaCabeceraDao();
            VentaCabecera Venta_Cabecera_RectificadaNew = targetDao.load(__key);
            synchronized (this) {
                Venta_Cabecera_Rectificada = Venta_Cabecera_RectificadaNew;
            	Venta_Cabecera_Rectificada__resolvedKey = __key;
            }
        }
        return Venta_Cabecera_Rectificada;
    }

    public void setVenta_Cabecera_Rectificada(VentaCabecera Venta_Cabecera_Rectificada) {
        synchronized (this) {
            this.Venta_Cabecera_Rectificada = Venta_Cabecera_Rectificada;
            // Copies the rectified header's primary key into Venta_Cabecera_Rectificada_Id.
            Venta_Cabecera_Rectificada_Id = Venta_Cabecera_Rectificada == null ? null : Venta_Cabecera_Rectificada.getVenta_Cabecera_Id();
            Venta_Cabecera_Rectificada__resolvedKey = Venta_Cabecera_Rectificada_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cupon_Descuento getCuponDescuento() {
        String __key = this.Cupon_Descuento_Id;
        if (CuponDescuento__resolvedKey == null || CuponDescuento__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loaded from Cupon_DescuentoDao by Cupon_Descuento_Id.
            Cupon_DescuentoDao targetDao = daoSession.getCupon_DescuentoDao();
            Cupon_Descuento CuponDescuentoNew = targetDao.load(__key);
            synchronized (this) {
                CuponDescuento = CuponDescuentoNew;
            	CuponDescuento__resolvedKey = __key;
            }
        }
        return CuponDescuento;
    }

    public void setCuponDescuento(Cupon_Descuento CuponDescuento) {
        synchronized (this) {
            this.CuponDescuento = CuponDescuento;
            // Only the id follows the coupon; Cupon_Descuento_Importe_Minimo,
            // Cupon_Descuento_Importe_Maximo and Cupon_Descuento_Valor keep their earlier values.
            Cupon_Descuento_Id = CuponDescuento == null ? null : CuponDescuento.getCupon_Descuento_Id();
            CuponDescuento__resolvedKey = Cupon_Descuento_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VentaGrupo> getVenta_Grupos() {
        // Unlike the to-one getters, this check ignores later changes to Venta_Cabecera_Id; a
        // loaded list stays until resetVenta_Grupos sets it back to null.
        if (Venta_Grupos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaGrupoDao targetDao = daoSession.getVentaGrupoDao();
            // The query uses the primary key as it stands at the moment of this call.
            List<VentaGrupo> Venta_GruposNew = targetDao._queryVentaCabecera_Venta_Grupos(Venta_Cabecera_Id);
            synchronized (this) {
                // The second check under the lock keeps a list that another thread stored while
                // this query ran, so both callers end up with the same list, and this thread's
                // result is discarded.
                if(Venta_Grupos == null) {
                    Venta_Grupos = Venta_GruposNew;
                }
            }
        }
        // Returns the shared cached list; adding or removing entries here is not written to the
        // database.
        return Venta_Grupos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVenta_Grupos() {
        // Runs under the same lock as the assignment in getVenta_Grupos, so a reset cannot be
        // overwritten by a load that was already inside that block.
        Venta_Grupos = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null if __setDaoSession was never called or was last called with null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Delegates to the DAO taken from the session at attach time.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // The same attachment check as delete; without it a detached entity would fail with a
        // NullPointerException instead of a DaoException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values through the attached DAO.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Requires the entity to be attached, as delete and update do.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this entity's fields through the attached DAO.
        myDao.refresh(this);
    }

}
