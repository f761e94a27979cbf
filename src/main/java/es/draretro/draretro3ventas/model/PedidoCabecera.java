/*
 * Holds one order header as plain fields, plus links to other entities that load lazily through a
 * greenDAO DaoSession. __setDaoSession must run first: it stores the session and this type's own
 * DAO, and without it every relationship getter and delete, update and refresh throw DaoException.
 * The three to-one getters load the related FormaDePago, RutaCabecera and ClienteRegimenFiscal by
 * the matching id field. Each caches the object together with the key it was loaded for, so
 * changing the id field makes the next get reload. The to-many getter fetches the PedidoGrupo rows
 * for Mobile_Carga_Preventa_Id once and keeps them until resetGrupos.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

public class PedidoCabecera {

    /**
     * This is the value getGrupos passes to the PedidoGrupo query, so groups are tied to it rather
     * than to Pedido_Cabecera_Id.
     */
    private String Mobile_Carga_Preventa_Id;
    private String Pedido_Cabecera_Id;
    private String Serie;
    private String Documento;
    private String Tipo_Documento;
    private java.util.Date Fecha;
    private java.util.Date FechaServicio;
    private String Tipo_Pedido;
    private String Cliente_Id;
    private String Subcliente_Id;
    private String ZonaEntrega_Id;
    private String Viaje_Referencia_Ruta;
    private String Viaje_Servicio;
    private String Reparto;
    private String FormaDePago_Id;
    /**
     * The primitive double and boolean fields can never be null and start at 0.0 and false, unlike
     * the String and Date fields, which start null.
     */
    private double Dto_Pronto_Pago;
    private String Referencia;
    private String Comentario;
    private String Identificador;
    private String Identicket;
    private String Proveedor_Id;
    private String Organizacion_Venta_Id;
    private String Responsable_Venta_Id;
    private String HojaCarga;
    private String ReferenciaPedidoCliente;
    private String NumeroTransporteProveedor;
    private String Cargar_Envases;
    private boolean Aplicar_Flete;
    private boolean Albaran_Valorado;
    private String Viaje_Id;
    private String Mobile_Sync_Id;
    private boolean Exento_SIG;
    private String Cliente_Regimen_Fiscal_Id;
    private String Pedido_Cabecera_Envase_Id;
    private boolean Exento_Azucar;
    private String Tipo_Facturacion_Id;
    private String ImpresionEx;
    private String Agrupacion_Factura;
    private String Tasas_Incluidas;
    private String Tipo_Operacion;
    private String Cupon_Descuento_Id;
    private double Cupon_Descuento_Importe_Minimo;
    private double Cupon_Descuento_Importe_Maximo;
    private double Cupon_Descuento_Valor;
    private String Entrega_Retirada;

    /**
     * Transient keeps the session and DAO out of Java serialization, so a deserialized instance is
     * detached until __setDaoSession runs again.
     */
    private transient DaoSession daoSession;
    private transient PedidoCabeceraDao myDao;

    /**
     * Each __resolvedKey field holds the id value its object was loaded for. Null means nothing
     * has been resolved yet, which forces a load on the next get.
     */
    private String formaDePago__resolvedKey;
    private FormaDePago formaDePago;
    private String Viaje__resolvedKey;
    private RutaCabecera Viaje;
    private String RegimenFiscal__resolvedKey;
    private ClienteRegimenFiscal RegimenFiscal;
    /**
     * Null means not yet loaded, or cleared by resetGrupos, and makes getGrupos run its query.
     */
    private List<PedidoGrupo> Grupos;

    public PedidoCabecera() {
    }

    /**
     * Sets only this id; every other field keeps its default of null, 0.0 or false, and the entity
     * stays detached.
     */
    public PedidoCabecera(String Mobile_Carga_Preventa_Id) {
        this.Mobile_Carga_Preventa_Id = Mobile_Carga_Preventa_Id;
    }

    /**
     * Every parameter is positional and most are String, so two swapped arguments compile without
     * error. The order follows the field declarations, and each value is stored as given with no
     * checks.
     */
    public PedidoCabecera(String Mobile_Carga_Preventa_Id, String Pedido_Cabecera_Id, String Serie, String Documento, String Tipo_Documento, Date Fecha, Date FechaServicio, String Tipo_Pedido, String Cliente_Id, String Subcliente_Id, String ZonaEntrega_Id, String Viaje_Referencia_Ruta, String Viaje_Servicio, String Reparto, String FormaDePago_Id, double Dto_Pronto_Pago, String Referencia, String Comentario, String Identificador, String Identicket, String Proveedor_Id, String Organizacion_Venta_Id, String Responsable_Venta_Id, String HojaCarga, String ReferenciaPedidoCliente, String NumeroTransporteProveedor, String Cargar_Envases, boolean Aplicar_Flete, boolean Albaran_Valorado, String Viaje_Id, String Mobile_Sync_Id, boolean Exento_SIG, String Cliente_Regimen_Fiscal_Id, String Pedido_Cabecera_Envase_Id, boolean Exento_Azucar, String Tipo_Facturacion_Id, String ImpresionEx, String Agrupacion_Factura, String Tasas_Incluidas, String Tipo_Operacion, String Cupon_Descuento_Id, double Cupon_Descuento_Importe_Minimo, double Cupon_Descuento_Importe_Maximo, double Cupon_Descuento_Valor, String Entrega_Retirada) {
        this.Mobile_Carga_Preventa_Id = Mobile_Carga_Preventa_Id;
        this.Pedido_Cabecera_Id = Pedido_Cabecera_Id;
        this.Serie = Serie;
        this.Documento = Documento;
        this.Tipo_Documento = Tipo_Documento;
        this.Fecha = Fecha;
        this.FechaServicio = FechaServicio;
        this.Tipo_Pedido = Tipo_Pedido;
        this.Cliente_Id = Cliente_Id;
        this.Subcliente_Id = Subcliente_Id;
        this.ZonaEntrega_Id = ZonaEntrega_Id;
        this.Viaje_Referencia_Ruta = Viaje_Referencia_Ruta;
        this.Viaje_Servicio = Viaje_Servicio;
        this.Reparto = Reparto;
        this.FormaDePago_Id = FormaDePago_Id;
        this.Dto_Pronto_Pago = Dto_Pronto_Pago;
        this.Referencia = Referencia;
        this.Comentario = Comentario;
        this.Identificador = Identificador;
        this.Identicket = Identicket;
        this.Proveedor_Id = Proveedor_Id;
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
        this.Responsable_Venta_Id = Responsable_Venta_Id;
        this.HojaCarga = HojaCarga;
        this.ReferenciaPedidoCliente = ReferenciaPedidoCliente;
        this.NumeroTransporteProveedor = NumeroTransporteProveedor;
        this.Cargar_Envases = Cargar_Envases;
        this.Aplicar_Flete = Aplicar_Flete;
        this.Albaran_Valorado = Albaran_Valorado;
        this.Viaje_Id = Viaje_Id;
        this.Mobile_Sync_Id = Mobile_Sync_Id;
        this.Exento_SIG = Exento_SIG;
        this.Cliente_Regimen_Fiscal_Id = Cliente_Regimen_Fiscal_Id;
        this.Pedido_Cabecera_Envase_Id = Pedido_Cabecera_Envase_Id;
        this.Exento_Azucar = Exento_Azucar;
        this.Tipo_Facturacion_Id = Tipo_Facturacion_Id;
        this.ImpresionEx = ImpresionEx;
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
        // A null session also clears myDao, which makes delete, update and refresh throw, and
        // makes any relationship getter that needs a load throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPedidoCabeceraDao() : null;
    }

    public String getMobile_Carga_Preventa_Id() {
        return Mobile_Carga_Preventa_Id;
    }

    public void setMobile_Carga_Preventa_Id(String Mobile_Carga_Preventa_Id) {
        this.Mobile_Carga_Preventa_Id = Mobile_Carga_Preventa_Id;
    }

    public String getPedido_Cabecera_Id() {
        return Pedido_Cabecera_Id;
    }

    public void setPedido_Cabecera_Id(String Pedido_Cabecera_Id) {
        this.Pedido_Cabecera_Id = Pedido_Cabecera_Id;
    }

    public String getSerie() {
        return Serie;
    }

    public void setSerie(String Serie) {
        this.Serie = Serie;
    }

    public String getDocumento() {
        return Documento;
    }

    public void setDocumento(String Documento) {
        this.Documento = Documento;
    }

    public String getTipo_Documento() {
        return Tipo_Documento;
    }

    public void setTipo_Documento(String Tipo_Documento) {
        this.Tipo_Documento = Tipo_Documento;
    }

    public java.util.Date getFecha() {
        return Fecha;
    }

    public void setFecha(java.util.Date Fecha) {
        this.Fecha = Fecha;
    }

    public java.util.Date getFechaServicio() {
        return FechaServicio;
    }

    public void setFechaServicio(java.util.Date FechaServicio) {
        this.FechaServicio = FechaServicio;
    }

    public String getTipo_Pedido() {
        return Tipo_Pedido;
    }

    public void setTipo_Pedido(String Tipo_Pedido) {
        this.Tipo_Pedido = Tipo_Pedido;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getSubcliente_Id() {
        return Subcliente_Id;
    }

    public void setSubcliente_Id(String Subcliente_Id) {
        this.Subcliente_Id = Subcliente_Id;
    }

    public String getZonaEntrega_Id() {
        return ZonaEntrega_Id;
    }

    public void setZonaEntrega_Id(String ZonaEntrega_Id) {
        this.ZonaEntrega_Id = ZonaEntrega_Id;
    }

    public String getViaje_Referencia_Ruta() {
        return Viaje_Referencia_Ruta;
    }

    public void setViaje_Referencia_Ruta(String Viaje_Referencia_Ruta) {
        this.Viaje_Referencia_Ruta = Viaje_Referencia_Ruta;
    }

    public String getViaje_Servicio() {
        return Viaje_Servicio;
    }

    public void setViaje_Servicio(String Viaje_Servicio) {
        this.Viaje_Servicio = Viaje_Servicio;
    }

    public String getReparto() {
        return Reparto;
    }

    public void setReparto(String Reparto) {
        this.Reparto = Reparto;
    }

    public String getFormaDePago_Id() {
        return FormaDePago_Id;
    }

    /**
     * Changing the id here leaves the cached formaDePago in place. getFormaDePago then sees the
     * key differ from formaDePago__resolvedKey and reloads.
     */
    public void setFormaDePago_Id(String FormaDePago_Id) {
        this.FormaDePago_Id = FormaDePago_Id;
    }

    public double getDto_Pronto_Pago() {
        return Dto_Pronto_Pago;
    }

    public void setDto_Pronto_Pago(double Dto_Pronto_Pago) {
        this.Dto_Pronto_Pago = Dto_Pronto_Pago;
    }

    public String getReferencia() {
        return Referencia;
    }

    public void setReferencia(String Referencia) {
        this.Referencia = Referencia;
    }

    public String getComentario() {
        return Comentario;
    }

    public void setComentario(String Comentario) {
        this.Comentario = Comentario;
    }

    public String getIdentificador() {
        return Identificador;
    }

    public void setIdentificador(String Identificador) {
        this.Identificador = Identificador;
    }

    public String getIdenticket() {
        return Identicket;
    }

    public void setIdenticket(String Identicket) {
        this.Identicket = Identicket;
    }

    public String getProveedor_Id() {
        return Proveedor_Id;
    }

    public void setProveedor_Id(String Proveedor_Id) {
        this.Proveedor_Id = Proveedor_Id;
    }

    public String getOrganizacion_Venta_Id() {
        return Organizacion_Venta_Id;
    }

    public void setOrganizacion_Venta_Id(String Organizacion_Venta_Id) {
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
    }

    public String getResponsable_Venta_Id() {
        return Responsable_Venta_Id;
    }

    public void setResponsable_Venta_Id(String Responsable_Venta_Id) {
        this.Responsable_Venta_Id = Responsable_Venta_Id;
    }

    public String getHojaCarga() {
        return HojaCarga;
    }

    public void setHojaCarga(String HojaCarga) {
        this.HojaCarga = HojaCarga;
    }

    public String getReferenciaPedidoCliente() {
        return ReferenciaPedidoCliente;
    }

    public void setReferenciaPedidoCliente(String ReferenciaPedidoCliente) {
        this.ReferenciaPedidoCliente = ReferenciaPedidoCliente;
    }

    public String getNumeroTransporteProveedor() {
        return NumeroTransporteProveedor;
    }

    public void setNumeroTransporteProveedor(String NumeroTransporteProveedor) {
        this.NumeroTransporteProveedor = NumeroTransporteProveedor;
    }

    public String getCargar_Envases() {
        return Cargar_Envases;
    }

    public void setCargar_Envases(String Cargar_Envases) {
        this.Cargar_Envases = Cargar_Envases;
    }

    public boolean getAplicar_Flete() {
        return Aplicar_Flete;
    }

    public void setAplicar_Flete(boolean Aplicar_Flete) {
        this.Aplicar_Flete = Aplicar_Flete;
    }

    public boolean getAlbaran_Valorado() {
        return Albaran_Valorado;
    }

    public void setAlbaran_Valorado(boolean Albaran_Valorado) {
        this.Albaran_Valorado = Albaran_Valorado;
    }

    public String getViaje_Id() {
        return Viaje_Id;
    }

    public void setViaje_Id(String Viaje_Id) {
        // Like setFormaDePago_Id, this leaves the cached Viaje in place until getViaje notices the
        // changed key and loads again.
        this.Viaje_Id = Viaje_Id;
    }

    public String getMobile_Sync_Id() {
        return Mobile_Sync_Id;
    }

    public void setMobile_Sync_Id(String Mobile_Sync_Id) {
        this.Mobile_Sync_Id = Mobile_Sync_Id;
    }

    public boolean getExento_SIG() {
        return Exento_SIG;
    }

    public void setExento_SIG(boolean Exento_SIG) {
        this.Exento_SIG = Exento_SIG;
    }

    public String getCliente_Regimen_Fiscal_Id() {
        return Cliente_Regimen_Fiscal_Id;
    }

    /**
     * The cached RegimenFiscal stays in place until getRegimenFiscal sees this new key and
     * reloads.
     */
    public void setCliente_Regimen_Fiscal_Id(String Cliente_Regimen_Fiscal_Id) {
        this.Cliente_Regimen_Fiscal_Id = Cliente_Regimen_Fiscal_Id;
    }

    public String getPedido_Cabecera_Envase_Id() {
        return Pedido_Cabecera_Envase_Id;
    }

    public void setPedido_Cabecera_Envase_Id(String Pedido_Cabecera_Envase_Id) {
        this.Pedido_Cabecera_Envase_Id = Pedido_Cabecera_Envase_Id;
    }

    public boolean getExento_Azucar() {
        return Exento_Azucar;
    }

    public void setExento_Azucar(boolean Exento_Azucar) {
        this.Exento_Azucar = Exento_Azucar;
    }

    public String getTipo_Facturacion_Id() {
        return Tipo_Facturacion_Id;
    }

    public void setTipo_Facturacion_Id(String Tipo_Facturacion_Id) {
        this.Tipo_Facturacion_Id = Tipo_Facturacion_Id;
    }

    public String getImpresionEx() {
        return ImpresionEx;
    }

    public void setImpresionEx(String ImpresionEx) {
        this.ImpresionEx = ImpresionEx;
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
    public FormaDePago getFormaDePago() {
        // The key is read once, so the load and the stored resolved key use the same value even if
        // the field changes meanwhile.
        String __key = this.FormaDePago_Id;
        // The keys are compared with !=, so the check is by reference. Trace: with FormaDePago_Id
        // "A" and nothing resolved, the first call loads "A" and caches it. Later calls return the
        // cache while the field holds that same object. After setFormaDePago_Id("B") the test is
        // true and "B" is loaded. A null id keeps the resolved key null, so each call goes to the
        // DAO again.
        if (formaDePago__resolvedKey == null || formaDePago__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FormaDePagoDao targetDao = daoSession.getFormaDePagoDao();
            // The load runs outside the lock. Only the two assignments below are synchronized, so
            // the object and its key are stored as a pair.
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
            // Sets the object, its id and the resolved key together under the lock, so the next
            // getFormaDePago returns this object without a database load. Passing null clears the
            // id as well.
            FormaDePago_Id = formaDePago == null ? null : formaDePago.getFormaDePago_Id();
            formaDePago__resolvedKey = FormaDePago_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public RutaCabecera getViaje() {
        // Same lazy pattern as getFormaDePago, here keyed by Viaje_Id and loading a RutaCabecera.
        String __key = this.Viaje_Id;
        if (Viaje__resolvedKey == null || Viaje__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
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
            // The id comes from getRuta_Cabecera_Id, so after this call Viaje_Id holds the route
            // header's id, and the cache matches it.
            Viaje_Id = Viaje == null ? null : Viaje.getRuta_Cabecera_Id();
            Viaje__resolvedKey = Viaje_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ClienteRegimenFiscal getRegimenFiscal() {
        // Same lazy pattern, keyed by Cliente_Regimen_Fiscal_Id. A change to that field since the
        // last load makes this call go to the DAO again.
        String __key = this.Cliente_Regimen_Fiscal_Id;
        if (RegimenFiscal__resolvedKey == null || RegimenFiscal__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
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
            // Passing null clears Cliente_Regimen_Fiscal_Id and the resolved key, so a later get
            // tries a fresh load.
            Cliente_Regimen_Fiscal_Id = RegimenFiscal == null ? null : RegimenFiscal.getCliente_Regimen_Fiscal_Id();
            RegimenFiscal__resolvedKey = Cliente_Regimen_Fiscal_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PedidoGrupo> getGrupos() {
        // The query runs outside the lock, so two threads may both query on first access.
        if (Grupos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PedidoGrupoDao targetDao = daoSession.getPedidoGrupoDao();
            List<PedidoGrupo> GruposNew = targetDao._queryPedidoCabecera_Grupos(Mobile_Carga_Preventa_Id);
            synchronized (this) {
                // Checked again under the lock, so if another thread stored a list while this one
                // queried, that list is kept and this result is dropped.
                if(Grupos == null) {
                    Grupos = GruposNew;
                }
            }
        }
        // The cached list itself is returned, so all callers share the same instance until
        // resetGrupos.
        return Grupos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrupos() {
        // Does not touch the database. The next getGrupos queries again, and on a detached entity
        // that call throws.
        Grupos = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession. An entity built with a constructor and never
        // attached fails here before reaching the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Same attachment requirement as delete. The DAO writes the current field values,
        // including any id changed through a setter.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Reloads the fields from the database through the attached DAO and throws the same
        // DaoException when the entity is detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
