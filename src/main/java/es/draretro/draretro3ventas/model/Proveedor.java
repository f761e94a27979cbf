/*
 * Holds one Proveedor row as plain fields, including three foreign-key ids that point to a billing
 * Proveedor, a Direccion and a FormaDePago. Each of those three related objects is loaded lazily
 * through the DaoSession the entity is attached to, and a key/object pair is cached so repeated
 * calls skip the database. __setDaoSession must run before any relation getter or delete, update
 * or refresh, because each of them throws DaoException while the session or DAO is null. Relation
 * setters write the object, its id and the cache key together, so the getter and the foreign-key
 * field stay consistent.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Supplier entity.
 */
public class Proveedor {

    private String Proveedor_Id;
    private String Codigo;
    private String NombreComercial;
    private String ProveedorTransmision;
    /**
     * Primitive booleans like this one cannot hold null and are false after the no-argument
     * constructor.
     */
    private boolean ProductosEnConsigna;
    /**
     * Foreign key to another Proveedor's Proveedor_Id, read by getProveedorFacturacion and written
     * by setProveedorFacturacion.
     */
    private String ProveedorFacturacion_Id;
    private String CIF;
    private String Identificacion_Fiscal_Id;
    private String Razon_Social;
    /**
     * Foreign key read by getDireccion and written by setDireccion.
     */
    private String Direccion_Id;
    /**
     * Foreign key read by getFormaDePago_Cobros and written by setFormaDePago_Cobros.
     */
    private String FormaDePago_Cobros_Id;
    private String CCC_Nombre;
    private String CCC_Tipo;
    private String CCC_Aplicado_Nombre;
    private String CCC_Aplicado_Tipo;
    private boolean CCC_Mostrar_Resumen;
    private boolean CCC_Aplicar_Rappel;
    private boolean CCC_Incluir_Regalos;
    private String CCC_Gasto_Comercial;
    private String CCC_Gap_Etiqueta;
    private boolean CCC_Mostrar_Porcentaje_Margen;
    private String CCC_Resumen_Dia_Tipo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProveedorDao myDao;

    /**
     * Cached billing Proveedor and the key it was loaded for; a null resolved key means nothing
     * has been loaded yet.
     */
    private Proveedor ProveedorFacturacion;
    private String ProveedorFacturacion__resolvedKey;

    /**
     * Cached Direccion and the Direccion_Id it was loaded for.
     */
    private Direccion direccion;
    private String direccion__resolvedKey;

    /**
     * Cached FormaDePago and the FormaDePago_Cobros_Id it was loaded for.
     */
    private FormaDePago FormaDePago_Cobros;
    private String FormaDePago_Cobros__resolvedKey;


    /**
     * Leaves every String null and every boolean false; the entity stays detached until
     * __setDaoSession is called.
     */
    public Proveedor() {
    }

    /**
     * Sets only the id, so the entity can be passed to DAO calls that need just the key.
     */
    public Proveedor(String Proveedor_Id) {
        this.Proveedor_Id = Proveedor_Id;
    }

    /**
     * The argument order follows the field order above; a caller that builds entities from row
     * values must pass them in this order.
     */
    public Proveedor(String Proveedor_Id, String Codigo, String NombreComercial, String ProveedorTransmision, boolean ProductosEnConsigna, String ProveedorFacturacion_Id, String CIF, String Identificacion_Fiscal_Id, String Razon_Social, String Direccion_Id, String FormaDePago_Cobros_Id, String CCC_Nombre, String CCC_Tipo, String CCC_Aplicado_Nombre, String CCC_Aplicado_Tipo, boolean CCC_Mostrar_Resumen, boolean CCC_Aplicar_Rappel, boolean CCC_Incluir_Regalos, String CCC_Gasto_Comercial, String CCC_Gap_Etiqueta, boolean CCC_Mostrar_Porcentaje_Margen, String CCC_Resumen_Dia_Tipo) {
        this.Proveedor_Id = Proveedor_Id;
        this.Codigo = Codigo;
        this.NombreComercial = NombreComercial;
        this.ProveedorTransmision = ProveedorTransmision;
        this.ProductosEnConsigna = ProductosEnConsigna;
        this.ProveedorFacturacion_Id = ProveedorFacturacion_Id;
        this.CIF = CIF;
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
        this.Razon_Social = Razon_Social;
        this.Direccion_Id = Direccion_Id;
        this.FormaDePago_Cobros_Id = FormaDePago_Cobros_Id;
        this.CCC_Nombre = CCC_Nombre;
        this.CCC_Tipo = CCC_Tipo;
        this.CCC_Aplicado_Nombre = CCC_Aplicado_Nombre;
        this.CCC_Aplicado_Tipo = CCC_Aplicado_Tipo;
        this.CCC_Mostrar_Resumen = CCC_Mostrar_Resumen;
        this.CCC_Aplicar_Rappel = CCC_Aplicar_Rappel;
        this.CCC_Incluir_Regalos = CCC_Incluir_Regalos;
        this.CCC_Gasto_Comercial = CCC_Gasto_Comercial;
        this.CCC_Gap_Etiqueta = CCC_Gap_Etiqueta;
        this.CCC_Mostrar_Porcentaje_Margen = CCC_Mostrar_Porcentaje_Margen;
        this.CCC_Resumen_Dia_Tipo = CCC_Resumen_Dia_Tipo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw until a session is
        // set again.
        myDao = daoSession != null ? daoSession.getProveedorDao() : null;
    }

    public String getProveedor_Id() {
        return Proveedor_Id;
    }

    public void setProveedor_Id(String Proveedor_Id) {
        this.Proveedor_Id = Proveedor_Id;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    public String getNombreComercial() {
        return NombreComercial;
    }

    public void setNombreComercial(String NombreComercial) {
        this.NombreComercial = NombreComercial;
    }

    public String getProveedorTransmision() {
        return ProveedorTransmision;
    }

    public void setProveedorTransmision(String ProveedorTransmision) {
        this.ProveedorTransmision = ProveedorTransmision;
    }

    public boolean getProductosEnConsigna() {
        return ProductosEnConsigna;
    }

    public void setProductosEnConsigna(boolean ProductosEnConsigna) {
        this.ProductosEnConsigna = ProductosEnConsigna;
    }

    /**
     * Changing this id directly leaves the cached ProveedorFacturacion in place;
     * getProveedorFacturacion compares it with the resolved key to decide whether to reload.
     */
    public String getProveedorFacturacion_Id() {
        return ProveedorFacturacion_Id;
    }

    public void setProveedorFacturacion_Id(String ProveedorFacturacion_Id) {
        this.ProveedorFacturacion_Id = ProveedorFacturacion_Id;
    }

    public String getCIF() {
        return CIF;
    }

    public void setCIF(String CIF) {
        this.CIF = CIF;
    }

    public String getIdentificacion_Fiscal_Id() {
        return Identificacion_Fiscal_Id;
    }

    public void setIdentificacion_Fiscal_Id(String Identificacion_Fiscal_Id) {
        this.Identificacion_Fiscal_Id = Identificacion_Fiscal_Id;
    }

    public String getRazon_Social() {
        return Razon_Social;
    }

    public void setRazon_Social(String Razon_Social) {
        this.Razon_Social = Razon_Social;
    }

    public String getDireccion_Id() {
        return Direccion_Id;
    }

    /**
     * Writes only the id; the next getDireccion call decides from the resolved key whether to load
     * a new Direccion.
     */
    public void setDireccion_Id(String Direccion_Id) {
        this.Direccion_Id = Direccion_Id;
    }

    public String getFormaDePago_Cobros_Id() {
        return FormaDePago_Cobros_Id;
    }

    public void setFormaDePago_Cobros_Id(String FormaDePago_Cobros_Id) {
        this.FormaDePago_Cobros_Id = FormaDePago_Cobros_Id;
    }

    public String getCCC_Nombre() {
        return CCC_Nombre;
    }

    public void setCCC_Nombre(String CCC_Nombre) {
        this.CCC_Nombre = CCC_Nombre;
    }

    public String getCCC_Tipo() {
        return CCC_Tipo;
    }

    public void setCCC_Tipo(String CCC_Tipo) {
        this.CCC_Tipo = CCC_Tipo;
    }

    public String getCCC_Aplicado_Nombre() {
        return CCC_Aplicado_Nombre;
    }

    public void setCCC_Aplicado_Nombre(String CCC_Aplicado_Nombre) {
        this.CCC_Aplicado_Nombre = CCC_Aplicado_Nombre;
    }

    public String getCCC_Aplicado_Tipo() {
        return CCC_Aplicado_Tipo;
    }

    public void setCCC_Aplicado_Tipo(String CCC_Aplicado_Tipo) {
        this.CCC_Aplicado_Tipo = CCC_Aplicado_Tipo;
    }

    public boolean getCCC_Mostrar_Resumen() {
        return CCC_Mostrar_Resumen;
    }

    public void setCCC_Mostrar_Resumen(boolean CCC_Mostrar_Resumen) {
        this.CCC_Mostrar_Resumen = CCC_Mostrar_Resumen;
    }

    public boolean getCCC_Aplicar_Rappel() {
        return CCC_Aplicar_Rappel;
    }

    public void setCCC_Aplicar_Rappel(boolean CCC_Aplicar_Rappel) {
        this.CCC_Aplicar_Rappel = CCC_Aplicar_Rappel;
    }

    public boolean getCCC_Incluir_Regalos() {
        return CCC_Incluir_Regalos;
    }

    public void setCCC_Incluir_Regalos(boolean CCC_Incluir_Regalos) {
        this.CCC_Incluir_Regalos = CCC_Incluir_Regalos;
    }

    public String getCCC_Gasto_Comercial() {
        return CCC_Gasto_Comercial;
    }

    public void setCCC_Gasto_Comercial(String CCC_Gasto_Comercial) {
        this.CCC_Gasto_Comercial = CCC_Gasto_Comercial;
    }

    public String getCCC_Gap_Etiqueta() {
        return CCC_Gap_Etiqueta;
    }

    public void setCCC_Gap_Etiqueta(String CCC_Gap_Etiqueta) {
        this.CCC_Gap_Etiqueta = CCC_Gap_Etiqueta;
    }

    public boolean getCCC_Mostrar_Porcentaje_Margen() {
        return CCC_Mostrar_Porcentaje_Margen;
    }

    public void setCCC_Mostrar_Porcentaje_Margen(boolean CCC_Mostrar_Porcentaje_Margen) {
        this.CCC_Mostrar_Porcentaje_Margen = CCC_Mostrar_Porcentaje_Margen;
    }

    public String getCCC_Resumen_Dia_Tipo() {
        return CCC_Resumen_Dia_Tipo;
    }

    public void setCCC_Resumen_Dia_Tipo(String CCC_Resumen_Dia_Tipo) {
        this.CCC_Resumen_Dia_Tipo = CCC_Resumen_Dia_Tipo;
    }

    /** To-one relationship, resolved on first access. */
    public Proveedor getProveedorFacturacion() {
        // The id is read once into __key, so the load and the resolved key use the same value even
        // if the field changes meanwhile.
        String __key = this.ProveedorFacturacion_Id;
        if (ProveedorFacturacion__resolvedKey == null || ProveedorFacturacion__resolvedKey != __key) {
            // A missing session is detected only when a load is needed; a value already cached is
            // returned even from a detached entity.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProveedorDao targetDao = daoSession.getProveedorDao();
            // Loads through the ProveedorDao the session provides, the same DAO type that manages
            // this entity.
            Proveedor ProveedorFacturacionNew = targetDao.load(__key);
            // The load runs outside the lock; only the assignment of the object and its key is
            // synchronized, so the two are always updated as a pair.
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
            // Passing null clears the foreign key as well as the cached object.
            ProveedorFacturacion_Id = ProveedorFacturacion == null ? null : ProveedorFacturacion.getProveedor_Id();
            // Setting the resolved key to the new id marks the object as already loaded, so the
            // next getter returns it without a database call.
            ProveedorFacturacion__resolvedKey = ProveedorFacturacion_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Direccion getDireccion() {
        String __key = this.Direccion_Id;
        if (direccion__resolvedKey == null || direccion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DireccionDao targetDao = daoSession.getDireccionDao();
            // Example: with Direccion_Id "D1" and nothing cached yet, this loads the Direccion
            // with key "D1" and stores "D1" as the resolved key.
            Direccion directionNew = targetDao.load(__key);
            synchronized (this) {
                direccion = directionNew;
            	direccion__resolvedKey = __key;
            }
        }
        return direccion;
    }

    public void setDireccion(Direccion direccion) {
        synchronized (this) {
            this.direccion = direccion;
            // The foreign key is taken from the passed object's own Direccion_Id, so that object
            // must already carry its id.
            Direccion_Id = direccion == null ? null : direccion.getDireccion_Id();
            direccion__resolvedKey = Direccion_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public FormaDePago getFormaDePago_Cobros() {
        String __key = this.FormaDePago_Cobros_Id;
        if (FormaDePago_Cobros__resolvedKey == null || FormaDePago_Cobros__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FormaDePagoDao targetDao = daoSession.getFormaDePagoDao();
            // Loads the FormaDePago whose key is FormaDePago_Cobros_Id.
            FormaDePago FormaDePago_CobrosNew = targetDao.load(__key);
            synchronized (this) {
                FormaDePago_Cobros = FormaDePago_CobrosNew;
            	FormaDePago_Cobros__resolvedKey = __key;
            }
        }
        return FormaDePago_Cobros;
    }

    public void setFormaDePago_Cobros(FormaDePago FormaDePago_Cobros) {
        synchronized (this) {
            this.FormaDePago_Cobros = FormaDePago_Cobros;
            // The id comes from getFormaDePago_Id on the passed object, and is null when the
            // object is null.
            FormaDePago_Cobros_Id = FormaDePago_Cobros == null ? null : FormaDePago_Cobros.getFormaDePago_Id();
            FormaDePago_Cobros__resolvedKey = FormaDePago_Cobros_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor and never
        // attached fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every current field, including the three foreign-key ids, back to this entity's
        // row.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the fields from the database; the cached related objects are not cleared here.
        myDao.refresh(this);
    }

}
