/*
 * Holds one treasury debt record (amounts, dates, flags and the ids of a client, a sales
 * organization and a payment method) as a greenDAO entity that can load its related Cliente,
 * OrganizacionVenta and FormaDePago on demand and can delete, update or refresh itself. Before any
 * of that, __setDaoSession must attach it. That call stores the session used for relation lookups
 * and this entity's own DAO used for the write calls; while either is null, the calls that need it
 * throw DaoException. Each relation getter caches the loaded object together with the id it was
 * loaded for. Each relation setter keeps the object, the id column and that cached key in step.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class TesoreriaDeuda {

    /**
     * Primary key, and the only field the one-argument constructor sets.
     */
    private String Tesoreria_Deuda_Id;
    /**
     * Foreign key read by getCliente and rewritten by setCliente. Assigning a different String
     * object here through setCliente_Id makes the next getCliente call load again.
     */
    private String Cliente_Id;
    private String Identificacion_Fiscal_Id;
    private String Referencia;
    private java.util.Date Fecha_Documento;
    /**
     * Importe and Pendiente are stored exactly as given, with no range or sign check, so any
     * double is accepted.
     */
    private double Importe;
    private double Pendiente;
    private boolean EsDevolucionCheque;
    private java.util.Date Fecha_Vencimiento;
    private String Observaciones;
    /**
     * Foreign key used by getOrganizacionVenta and rewritten by setOrganizacionVenta.
     */
    private String Organizacion_Venta_Id;
    private String TipoDocumentoVenta;
    private String Venta_Cabecera_Id;
    private boolean ComponeRiesgo;
    /**
     * Foreign key used by getFormaDePago and rewritten by setFormaDePago.
     */
    private String FormaDePago_Id;
    private String Clasificacion_Deuda_Id;
    private String Clasificacion_Deuda_Descripcion;
    private boolean PermitirAgrupacionCobros;
    private boolean DeudaCorriente;
    private boolean EfectivoCobrar;
    private String Proforma;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TesoreriaDeudaDao myDao;

    /**
     * Cached related client, valid only while cliente__resolvedKey is the same reference as
     * Cliente_Id.
     */
    private Cliente cliente;
    /**
     * Id the cached cliente was loaded or set for. When it is null, getCliente always asks the
     * DAO.
     */
    private String cliente__resolvedKey;

    /**
     * Cached sales organization, paired with organizacionVenta__resolvedKey in the same way as
     * cliente.
     */
    private OrganizacionVenta organizacionVenta;
    private String organizacionVenta__resolvedKey;

    /**
     * Cached payment method, paired with formaDePago__resolvedKey in the same way as cliente.
     */
    private FormaDePago formaDePago;
    private String formaDePago__resolvedKey;


    /**
     * Leaves every field at its default (null ids and dates, 0.0 amounts, false flags) and the
     * entity detached.
     */
    public TesoreriaDeuda() {
    }

    /**
     * Builds an entity carrying only its key. It stays detached until __setDaoSession is called.
     */
    public TesoreriaDeuda(String Tesoreria_Deuda_Id) {
        this.Tesoreria_Deuda_Id = Tesoreria_Deuda_Id;
    }

    /**
     * Copies every column value in declaration order. The relation caches and session stay empty,
     * so the first relation getter call needs an attached session.
     */
    public TesoreriaDeuda(String Tesoreria_Deuda_Id, String Cliente_Id, String Identificacion_Fiscal_Id, String Referencia, java.util.Date Fecha_Documento, double Importe, double Pendiente, boolean EsDevolucionCheque, java.util.Date Fecha_Vencimiento, String Observaciones, String Organizacion_Venta_Id, String TipoDocumentoVenta, String Venta_Cabecera_Id, boolean ComponeRiesgo, String FormaDePago_Id, String Clasificacion_Deuda_Id, String Clasificacion_Deuda_Descripcion, boolean PermitirAgrupacionCobros, boolean DeudaCorriente, boolean EfectivoCobrar, String Proforma) {
        this.Tesoreria_Deuda_Id = Tesoreria_Deuda_Id;
        this.Cliente_Id = Cliente_Id;
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
        this.Referencia = Referencia;
        this.Fecha_Documento = Fecha_Documento;
        this.Importe = Importe;
        this.Pendiente = Pendiente;
        this.EsDevolucionCheque = EsDevolucionCheque;
        this.Fecha_Vencimiento = Fecha_Vencimiento;
        this.Observaciones = Observaciones;
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
        this.TipoDocumentoVenta = TipoDocumentoVenta;
        this.Venta_Cabecera_Id = Venta_Cabecera_Id;
        this.ComponeRiesgo = ComponeRiesgo;
        this.FormaDePago_Id = FormaDePago_Id;
        this.Clasificacion_Deuda_Id = Clasificacion_Deuda_Id;
        this.Clasificacion_Deuda_Descripcion = Clasificacion_Deuda_Descripcion;
        this.PermitirAgrupacionCobros = PermitirAgrupacionCobros;
        this.DeudaCorriente = DeudaCorriente;
        this.EfectivoCobrar = EfectivoCobrar;
        this.Proforma = Proforma;
    }

    /** Attaches this entity to a DAO session, or detaches it when null. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Both references change together. As a result, delete, update and refresh (which test
        // myDao) and the relation getters (which test daoSession) agree on whether the entity is
        // attached.
        myDao = daoSession != null ? daoSession.getTesoreriaDeudaDao() : null;
    }

    public String getTesoreria_Deuda_Id() {
        return Tesoreria_Deuda_Id;
    }

    public void setTesoreria_Deuda_Id(String Tesoreria_Deuda_Id) {
        this.Tesoreria_Deuda_Id = Tesoreria_Deuda_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getIdentificacion_Fiscal_Id() {
        return Identificacion_Fiscal_Id;
    }

    public void setIdentificacion_Fiscal_Id(String Identificacion_Fiscal_Id) {
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
    }

    public String getReferencia() {
        return Referencia;
    }

    public void setReferencia(String Referencia) {
        this.Referencia = Referencia;
    }

    public java.util.Date getFecha_Documento() {
        return Fecha_Documento;
    }

    public void setFecha_Documento(java.util.Date Fecha_Documento) {
        this.Fecha_Documento = Fecha_Documento;
    }

    public double getImporte() {
        return Importe;
    }

    public void setImporte(double Importe) {
        this.Importe = Importe;
    }

    public double getPendiente() {
        return Pendiente;
    }

    public void setPendiente(double Pendiente) {
        this.Pendiente = Pendiente;
    }

    public boolean getEsDevolucionCheque() {
        return EsDevolucionCheque;
    }

    public void setEsDevolucionCheque(boolean EsDevolucionCheque) {
        this.EsDevolucionCheque = EsDevolucionCheque;
    }

    public java.util.Date getFecha_Vencimiento() {
        return Fecha_Vencimiento;
    }

    public void setFecha_Vencimiento(java.util.Date Fecha_Vencimiento) {
        this.Fecha_Vencimiento = Fecha_Vencimiento;
    }

    public String getObservaciones() {
        return Observaciones;
    }

    public void setObservaciones(String Observaciones) {
        this.Observaciones = Observaciones;
    }

    public String getOrganizacion_Venta_Id() {
        return Organizacion_Venta_Id;
    }

    public void setOrganizacion_Venta_Id(String Organizacion_Venta_Id) {
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
    }

    public String getTipoDocumentoVenta() {
        return TipoDocumentoVenta;
    }

    public void setTipoDocumentoVenta(String TipoDocumentoVenta) {
        this.TipoDocumentoVenta = TipoDocumentoVenta;
    }

    public String getVenta_Cabecera_Id() {
        return Venta_Cabecera_Id;
    }

    public void setVenta_Cabecera_Id(String Venta_Cabecera_Id) {
        this.Venta_Cabecera_Id = Venta_Cabecera_Id;
    }

    public boolean getComponeRiesgo() {
        return ComponeRiesgo;
    }

    public void setComponeRiesgo(boolean ComponeRiesgo) {
        this.ComponeRiesgo = ComponeRiesgo;
    }

    public String getFormaDePago_Id() {
        return FormaDePago_Id;
    }

    public void setFormaDePago_Id(String FormaDePago_Id) {
        this.FormaDePago_Id = FormaDePago_Id;
    }

    public String getClasificacion_Deuda_Id() {
        return Clasificacion_Deuda_Id;
    }

    public void setClasificacion_Deuda_Id(String Clasificacion_Deuda_Id) {
        this.Clasificacion_Deuda_Id = Clasificacion_Deuda_Id;
    }

    public String getClasificacion_Deuda_Descripcion() {
        return Clasificacion_Deuda_Descripcion;
    }

    public void setClasificacion_Deuda_Descripcion(String Clasificacion_Deuda_Descripcion) {
        this.Clasificacion_Deuda_Descripcion = Clasificacion_Deuda_Descripcion;
    }

    public boolean getPermitirAgrupacionCobros() {
        return PermitirAgrupacionCobros;
    }

    public void setPermitirAgrupacionCobros(boolean PermitirAgrupacionCobros) {
        this.PermitirAgrupacionCobros = PermitirAgrupacionCobros;
    }

    public boolean getDeudaCorriente() {
        return DeudaCorriente;
    }

    public void setDeudaCorriente(boolean DeudaCorriente) {
        this.DeudaCorriente = DeudaCorriente;
    }

    public boolean getEfectivoCobrar() {
        return EfectivoCobrar;
    }

    public void setEfectivoCobrar(boolean EfectivoCobrar) {
        this.EfectivoCobrar = EfectivoCobrar;
    }

    public String getProforma() {
        return Proforma;
    }

    public void setProforma(String Proforma) {
        this.Proforma = Proforma;
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
            // The id is read once into a local, so the cache check, the load and the stored key
            // all use the same value.
            String __key = this.Cliente_Id;
        // This test compares references, not String contents. A cache hit needs
        // cliente__resolvedKey to be the very object held in Cliente_Id, as after setCliente or an
        // earlier load. An equal but distinct String, or a null id, leads to a fresh load.
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            if (daoSession == null) {
                // This is reached only when a load is needed. A cached client is still returned
                // after the entity has been detached.
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            // The load runs outside the lock. Only the two cache fields are assigned inside
            // synchronized, so the object and its key are written as a pair.
            Cliente clienteNew = targetDao.load(__key);
            synchronized (this) {
                cliente = clienteNew;
            	cliente__resolvedKey = __key;
            }
        }
        // Returns whatever load produced, which may be the value cached by an earlier call or by
        // setCliente.
        return cliente;
    }

    /**
     * Takes the id from the given object and records it as already resolved. A following
     * getCliente then returns this object without a DAO call, even when detached. Passing null
     * clears both the id and the key, so the next getCliente goes to the DAO.
     */
    public void setCliente(Cliente cliente) {
        synchronized (this) {
            this.cliente = cliente;
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OrganizacionVenta getOrganizacionVenta() {
            // Same read-once, reference-based cache check as getCliente, keyed on
            // Organizacion_Venta_Id.
            String __key = this.Organizacion_Venta_Id;
        if (organizacionVenta__resolvedKey == null || organizacionVenta__resolvedKey != __key) {
            if (daoSession == null) {
                // Thrown only when the cached organization is missing or stale and no session is
                // attached.
                throw new DaoException("Entity is detached from DAO context");
            }
            OrganizacionVentaDao targetDao = daoSession.getOrganizacionVentaDao();
            OrganizacionVenta organizacionVentaNew = targetDao.load(__key);
            synchronized (this) {
                organizacionVenta = organizacionVentaNew;
            	organizacionVenta__resolvedKey = __key;
            }
        }
        return organizacionVenta;
    }

    /**
     * Mirrors setCliente: copies the organization's id into Organizacion_Venta_Id and marks it
     * resolved so the getter skips the DAO.
     */
    public void setOrganizacionVenta(OrganizacionVenta organizacionVenta) {
        synchronized (this) {
            this.organizacionVenta = organizacionVenta;
            Organizacion_Venta_Id = organizacionVenta == null ? null : organizacionVenta.getOrganizacion_Venta_Id();
            organizacionVenta__resolvedKey = Organizacion_Venta_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FormaDePago getFormaDePago() {
            // Same caching scheme as getCliente, keyed on FormaDePago_Id.
            String __key = this.FormaDePago_Id;
        if (formaDePago__resolvedKey == null || formaDePago__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FormaDePagoDao targetDao = daoSession.getFormaDePagoDao();
            // The loaded payment method and its key are stored together below, under the entity's
            // monitor.
            FormaDePago formaDePagoNew = targetDao.load(__key);
            synchronized (this) {
                formaDePago = formaDePagoNew;
            	formaDePago__resolvedKey = __key;
            }
        }
        return formaDePago;
    }

    /**
     * Mirrors setCliente: the payment method's id becomes FormaDePago_Id and the resolved key, and
     * null clears both.
     */
    public void setFormaDePago(FormaDePago formaDePago) {
        synchronized (this) {
            this.formaDePago = formaDePago;
            FormaDePago_Id = formaDePago == null ? null : formaDePago.getFormaDePago_Id();
            formaDePago__resolvedKey = FormaDePago_Id;
        }
    }

    /**
     * Convenient call for {@link TesoreriaDeudaDao#delete(Object)}.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        // myDao is non-null only after __setDaoSession received a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removal is delegated to this entity's DAO. The cached relation objects held here are
        // left untouched.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link TesoreriaDeudaDao#update(Object)}.
     * Entity must be attached to an entity context.
     */
    public void update() {
        // Same attachment requirement as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The DAO writes the current field values, including any id changed through a relation
        // setter.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link TesoreriaDeudaDao#refresh(Object)}.
     * Entity must be attached to an entity context.
     */
    public void refresh() {
        // Same attachment requirement as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The DAO reloads this entity's stored values into the existing object.
        myDao.refresh(this);
    }

}
