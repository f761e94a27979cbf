/*
 * Holds one row of client sales conditions as a greenDAO entity: scalar columns with plain getters
 * and setters, five lazily resolved to-one links (client, provider, rate, payment form, billing
 * provider) and one lazily loaded to-many list. Relation getters and the delete/update/refresh
 * methods depend on __setDaoSession having attached a non-null session first; until then they
 * throw DaoException, except when a to-one getter can answer from its cache. Each to-one link
 * keeps an id column, a cached object and the key that object was loaded for, and the relation
 * setters change all three together under the entity's lock.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

public class ClienteCondicionVenta {

    /**
     * Primary key; it is also the value passed when querying the to-many list, so changing it
     * after that list is loaded leaves the cached list tied to the old key until it is reset.
     */
    private String Cliente_Condiciones_Venta_Id;
    /**
     * Foreign key read by getCliente; setCliente overwrites it from the object passed in, and
     * setCliente_Id changes it without touching the cached Cliente.
     */
    private String Cliente_Id;
    private String Proveedor_Id;
    private String Tarifa_Id;
    private boolean Servicio_Terceros;
    private boolean Albaran_Individual;
    private String Tipo_Facturacion_Id;
    private String Tipo_Facturacion_Descripcion;
    private boolean Albaran_Valorado;
    private String Tipo_Documento_Entrega_Mercancia;
    private String FormaDePago_Id;
    /**
     * Stored as a plain double with no range check; the setter accepts any value, including
     * negative ones or NaN.
     */
    private double Dto_Pronto_Pago;
    private String CargaEnvases;
    private boolean Aplicar_Flete;
    private String OpcionDeVenta;
    private String Dias_De_Pago;
    private String Referencia_Proveedor;
    private String ProveedorFacturacion_Id;
    /**
     * Fecha_Desde and Fecha_Hasta are held as given: nothing here checks that they are non-null or
     * in order.
     */
    private Date Fecha_Desde;
    private Date Fecha_Hasta;
    private String Firma_Digital;
    private String Mail_Firma;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClienteCondicionVentaDao myDao;

    /**
     * Cached Cliente plus the key it was resolved for; getCliente trusts the cache only while this
     * key is non-null and is the same String reference as Cliente_Id.
     */
    private Cliente cliente;
    private String cliente__resolvedKey;

    private Proveedor proveedor;
    private String proveedor__resolvedKey;

    private Tarifa tarifa;
    private String tarifa__resolvedKey;

    private FormaDePago formaDePago;
    private String formaDePago__resolvedKey;

    /**
     * Second link to the Proveedor type with its own id, cache and key, kept apart from proveedor,
     * so both may point at different rows or at the same one.
     */
    private Proveedor ProveedorFacturacion;
    private String ProveedorFacturacion__resolvedKey;

    /**
     * Null means not yet loaded; the getter fills it on first call and
     * resetClientesCondicionesVenta_Condiciones puts it back to null.
     */
    private List<ClientesCondicionesVenta_ArticulosIncluidos> ClientesCondicionesVenta_Condiciones;

    /**
     * Leaves every column null, false or 0 and the entity detached; relation getters and
     * delete/update/refresh throw until a session is attached.
     */
    public ClienteCondicionVenta() {
    }

    public ClienteCondicionVenta(String Cliente_Condiciones_Venta_Id) {
        this.Cliente_Condiciones_Venta_Id = Cliente_Condiciones_Venta_Id;
    }

    /**
     * Copies each column in declaration order but attaches no session and resolves no relation, so
     * the caches start empty.
     */
    public ClienteCondicionVenta(String Cliente_Condiciones_Venta_Id, String Cliente_Id, String Proveedor_Id, String Tarifa_Id, boolean Servicio_Terceros, boolean Albaran_Individual, String Tipo_Facturacion_Id, String Tipo_Facturacion_Descripcion, boolean Albaran_Valorado, String Tipo_Documento_Entrega_Mercancia, String FormaDePago_Id, double Dto_Pronto_Pago, String CargaEnvases, boolean Aplicar_Flete, String OpcionDeVenta, String Dias_De_Pago, String Referencia_Proveedor, String ProveedorFacturacion_Id, Date Fecha_Desde, Date Fecha_Hasta, String Firma_Digital, String Mail_Firma) {
        this.Cliente_Condiciones_Venta_Id = Cliente_Condiciones_Venta_Id;
        this.Cliente_Id = Cliente_Id;
        this.Proveedor_Id = Proveedor_Id;
        this.Tarifa_Id = Tarifa_Id;
        this.Servicio_Terceros = Servicio_Terceros;
        this.Albaran_Individual = Albaran_Individual;
        this.Tipo_Facturacion_Id = Tipo_Facturacion_Id;
        this.Tipo_Facturacion_Descripcion = Tipo_Facturacion_Descripcion;
        this.Albaran_Valorado = Albaran_Valorado;
        this.Tipo_Documento_Entrega_Mercancia = Tipo_Documento_Entrega_Mercancia;
        this.FormaDePago_Id = FormaDePago_Id;
        this.Dto_Pronto_Pago = Dto_Pronto_Pago;
        this.CargaEnvases = CargaEnvases;
        this.Aplicar_Flete = Aplicar_Flete;
        this.OpcionDeVenta = OpcionDeVenta;
        this.Dias_De_Pago = Dias_De_Pago;
        this.Referencia_Proveedor = Referencia_Proveedor;
        this.ProveedorFacturacion_Id = ProveedorFacturacion_Id;
        this.Fecha_Desde = Fecha_Desde;
        this.Fecha_Hasta = Fecha_Hasta;
        this.Firma_Digital = Firma_Digital;
        this.Mail_Firma = Mail_Firma;
    }

    /** Attaches the session and this entity's DAO (both cleared when the session is null). */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is derived here, so passing null detaches the entity for delete, update and
        // refresh as well as for relation loading.
        myDao = daoSession != null ? daoSession.getClienteCondicionVentaDao() : null;
    }

    public String getCliente_Condiciones_Venta_Id() {
        return Cliente_Condiciones_Venta_Id;
    }

    public void setCliente_Condiciones_Venta_Id(String Cliente_Condiciones_Venta_Id) {
        this.Cliente_Condiciones_Venta_Id = Cliente_Condiciones_Venta_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    /**
     * Does not clear the cached Cliente; getCliente notices the change only because the stored key
     * no longer matches this field.
     */
    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getProveedor_Id() {
        return Proveedor_Id;
    }

    public void setProveedor_Id(String Proveedor_Id) {
        this.Proveedor_Id = Proveedor_Id;
    }

    public String getTarifa_Id() {
        return Tarifa_Id;
    }

    public void setTarifa_Id(String Tarifa_Id) {
        this.Tarifa_Id = Tarifa_Id;
    }

    public boolean getServicio_Terceros() {
        return Servicio_Terceros;
    }

    public void setServicio_Terceros(boolean Servicio_Terceros) {
        this.Servicio_Terceros = Servicio_Terceros;
    }

    public boolean getAlbaran_Individual() {
        return Albaran_Individual;
    }

    public void setAlbaran_Individual(boolean Albaran_Individual) {
        this.Albaran_Individual = Albaran_Individual;
    }

    public String getTipo_Facturacion_Id() {
        return Tipo_Facturacion_Id;
    }

    public void setTipo_Facturacion_Id(String Tipo_Facturacion_Id) {
        this.Tipo_Facturacion_Id = Tipo_Facturacion_Id;
    }

    public String getTipo_Facturacion_Descripcion() {
        return Tipo_Facturacion_Descripcion;
    }

    public void setTipo_Facturacion_Descripcion(String Tipo_Facturacion_Descripcion) {
        this.Tipo_Facturacion_Descripcion = Tipo_Facturacion_Descripcion;
    }

    public boolean getAlbaran_Valorado() {
        return Albaran_Valorado;
    }

    public void setAlbaran_Valorado(boolean Albaran_Valorado) {
        this.Albaran_Valorado = Albaran_Valorado;
    }

    public String getTipo_Documento_Entrega_Mercancia() {
        return Tipo_Documento_Entrega_Mercancia;
    }

    public void setTipo_Documento_Entrega_Mercancia(String Tipo_Documento_Entrega_Mercancia) {
        this.Tipo_Documento_Entrega_Mercancia = Tipo_Documento_Entrega_Mercancia;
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

    public String getOpcionDeVenta() {
        return OpcionDeVenta;
    }

    public void setOpcionDeVenta(String OpcionDeVenta) {
        this.OpcionDeVenta = OpcionDeVenta;
    }

    public String getDias_De_Pago() {
        return Dias_De_Pago;
    }

    public void setDias_De_Pago(String Dias_De_Pago) {
        this.Dias_De_Pago = Dias_De_Pago;
    }

    public String getReferencia_Proveedor() {
        return Referencia_Proveedor;
    }

    public void setReferencia_Proveedor(String Referencia_Proveedor) {
        this.Referencia_Proveedor = Referencia_Proveedor;
    }

    public String getProveedorFacturacion_Id() {
        return ProveedorFacturacion_Id;
    }

    public void setProveedorFacturacion_Id(String ProveedorFacturacion_Id) {
        this.ProveedorFacturacion_Id = ProveedorFacturacion_Id;
    }

    public Date getFecha_Desde() {
        return Fecha_Desde;
    }

    public void setFecha_Desde(Date Fecha_Desde) {
        this.Fecha_Desde = Fecha_Desde;
    }

    public Date getFecha_Hasta() {
        return Fecha_Hasta;
    }

    public void setFecha_Hasta(Date Fecha_Hasta) {
        this.Fecha_Hasta = Fecha_Hasta;
    }

    public String getFirma_Digital() {
        return Firma_Digital;
    }

    public void setFirma_Digital(String Firma_Digital) {
        this.Firma_Digital = Firma_Digital;
    }

    public String getMail_Firma() {
        return Mail_Firma;
    }

    public void setMail_Firma(String Mail_Firma) {
        this.Mail_Firma = Mail_Firma;
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
        // Reloads when no key was ever resolved or when the resolved key is a different String
        // reference from Cliente_Id. Example: after loading for "C1", setCliente_Id("C2") makes
        // the keys differ, so the next call runs load("C2"). While Cliente_Id is null, the
        // resolved key stays null and each call goes to the DAO again.
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            // The detached check comes after the cache test, so a cached Cliente is still returned
            // without a session, but any reload needs one.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            // The load runs outside the lock; the lock only makes the object and its key change
            // together, so two threads may both load and the later assignment wins.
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
            // Takes the id from the object so column and cache agree; with a non-null id the next
            // getCliente returns this object without a DAO call, even on a detached entity.
            // Passing null clears both, so the next get must reach the DAO.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Proveedor getProveedor() {
        String __key = this.Proveedor_Id;
        // Same caching test as getCliente, keyed on Proveedor_Id with its own resolved key.
        if (proveedor__resolvedKey == null || proveedor__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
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
            Proveedor_Id = proveedor == null ? null : proveedor.getProveedor_Id();
            proveedor__resolvedKey = Proveedor_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Tarifa getTarifa() {
        String __key = this.Tarifa_Id;
        // Same pattern for the rate: a changed Tarifa_Id reference forces a load through
        // TarifaDao.
        if (tarifa__resolvedKey == null || tarifa__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TarifaDao targetDao = daoSession.getTarifaDao();
            Tarifa tarifaNew = targetDao.load(__key);
            synchronized (this) {
                tarifa = tarifaNew;
            	tarifa__resolvedKey = __key;
            }
        }
        return tarifa;
    }

    public void setTarifa(Tarifa tarifa) {
        synchronized (this) {
            this.tarifa = tarifa;
            Tarifa_Id = tarifa == null ? null : tarifa.getTarifa_Id();
            tarifa__resolvedKey = Tarifa_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FormaDePago getFormaDePago() {
        String __key = this.FormaDePago_Id;
        // Same pattern keyed on FormaDePago_Id; a null id means a DAO call on every access.
        if (formaDePago__resolvedKey == null || formaDePago__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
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
            FormaDePago_Id = formaDePago == null ? null : formaDePago.getFormaDePago_Id();
            formaDePago__resolvedKey = FormaDePago_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Proveedor getProveedorFacturacion() {
        String __key = this.ProveedorFacturacion_Id;
        // Uses ProveedorDao like getProveedor but its own cache, so equal ids in Proveedor_Id and
        // ProveedorFacturacion_Id still lead to two separate loads.
        if (ProveedorFacturacion__resolvedKey == null || ProveedorFacturacion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProveedorDao targetDao = daoSession.getProveedorDao();
            Proveedor ProveedorFacturacionNew = targetDao.load(__key);
            synchronized (this) {
                ProveedorFacturacion = ProveedorFacturacionNew;
            	ProveedorFacturacion__resolvedKey = __key;
            }
        }
        return ProveedorFacturacion;
    }

    public void setProveedorFacturacion(Proveedor ProveedorFacturacion) {
        synchronized (this) {
            this.ProveedorFacturacion = ProveedorFacturacion;
            // Reads getProveedor_Id from the object, the same key column the proveedor link uses,
            // so it is stored in ProveedorFacturacion_Id.
            ProveedorFacturacion_Id = ProveedorFacturacion == null ? null : ProveedorFacturacion.getProveedor_Id();
            ProveedorFacturacion__resolvedKey = ProveedorFacturacion_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<ClientesCondicionesVenta_ArticulosIncluidos> getClientesCondicionesVenta_Condiciones() {
        // Only a null field triggers the query, so an empty list returned once is kept and not
        // re-queried until reset.
        if (ClientesCondicionesVenta_Condiciones == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClientesCondicionesVenta_ArticulosIncluidosDao targetDao = daoSession.getClientesCondicionesVenta_ArticulosIncluidosDao();
            // Queries the child rows whose foreign key equals this entity's primary key, outside
            // the lock.
            List<ClientesCondicionesVenta_ArticulosIncluidos> ClientesCondicionesVenta_CondicionesNew = targetDao._queryClienteCondicionVenta_ClientesCondicionesVenta_Condiciones(Cliente_Condiciones_Venta_Id);
            synchronized (this) {
                // Checked again under the lock, so if another thread stored a list in the
                // meantime, that list is kept and this query result is dropped.
                if(ClientesCondicionesVenta_Condiciones == null) {
                    ClientesCondicionesVenta_Condiciones = ClientesCondicionesVenta_CondicionesNew;
                }
            }
        }
        return ClientesCondicionesVenta_Condiciones;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetClientesCondicionesVenta_Condiciones() {
        // Touches no database; it only makes the next getter call run the query again, for example
        // after child rows were added or removed elsewhere.
        ClientesCondicionesVenta_Condiciones = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is null unless __setDaoSession ran with a non-null session, so a freshly
        // constructed entity cannot delete itself.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current column values, including any id changed through the relation setters,
        // back through the attached DAO.
        myDao.update(this);
    }

    /** Refreshes this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the columns through the DAO; the relation caches are not cleared here, so each
        // to-one getter reloads only if its id reference changed.
        myDao.refresh(this);
    }

}
