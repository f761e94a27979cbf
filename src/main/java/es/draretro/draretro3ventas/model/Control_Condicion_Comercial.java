/*
 * Holds one commercial-condition record: article and client ids, price and quantity doubles, a
 * date range and a text field, plus two to-one links resolved lazily through the shared
 * DaoSession. The related ClienteAgrupacion and Fabricante objects are loaded from their DAOs when
 * first asked for and cached along with the key they were loaded for. Setting a related object
 * writes its id back into the matching foreign-key field. Both the lazy loads and the persistence
 * calls need __setDaoSession to have run with a non-null session, otherwise they throw
 * DaoException.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.Date;

public class Control_Condicion_Comercial {

    private String Control_Condicion_Comercial_Id;
    private String Articulo_Formato_Id;
    private String Articulo_Consumo_Id;
    private String Articulo_Agrupacion_Id;
    private String Articulo_Tipo_Id;
    private String Articulo_Subtipo_Id;
    private double Precio_Minimo;
    private double Euros_Caja;
    private double Euros_Litro;
    private double Porcentaje;
    private double Unidades_Cargo;
    private double Unidades_Regalo;
    private String Cliente_Agrupacion_Id;
    private String Fabricante_Id;
    /**
     * The getters return and the setters store these same Date instances, so a caller who changes
     * one also changes this entity.
     */
    private Date Fecha_Desde;
    private Date Fecha_Hasta;
    private String Excedido;

    /**
     * Transient, so after Java deserialization it is null and the lazy getters and persistence
     * methods throw until a session is set again.
     */
    private transient DaoSession daoSession;

    private ClienteAgrupacion clienteAgrupacion;
    /**
     * The id that the cached clienteAgrupacion was loaded or set for; while it is null, the next
     * getter call loads from the DAO.
     */
    private String clienteAgrupacion__resolvedKey;

    private Fabricante fabricante;
    private String fabricante__resolvedKey;


    private transient Control_Condicion_ComercialDao myDao;


    /**
     * Leaves ids, dates and the text field null, the doubles at 0.0, and no relation resolved.
     */
    public Control_Condicion_Comercial() {
    }

    public Control_Condicion_Comercial(String Control_Condicion_Comercial_Id, String Articulo_Formato_Id, String Articulo_Consumo_Id, String Articulo_Agrupacion_Id, String Articulo_Tipo_Id, String Articulo_Subtipo_Id, double Precio_Minimo, double Euros_Caja, double Euros_Litro, double Porcentaje, double Unidades_Cargo, double Unidades_Regalo, String Cliente_Agrupacion_Id, String Fabricante_Id, Date Fecha_Desde, Date Fecha_Hasta, String Excedido) {
        this.Control_Condicion_Comercial_Id = Control_Condicion_Comercial_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
        this.Articulo_Tipo_Id = Articulo_Tipo_Id;
        this.Articulo_Subtipo_Id = Articulo_Subtipo_Id;
        this.Precio_Minimo = Precio_Minimo;
        this.Euros_Caja = Euros_Caja;
        this.Euros_Litro = Euros_Litro;
        this.Porcentaje = Porcentaje;
        this.Unidades_Cargo = Unidades_Cargo;
        this.Unidades_Regalo = Unidades_Regalo;
        this.Cliente_Agrupacion_Id = Cliente_Agrupacion_Id;
        this.Fabricante_Id = Fabricante_Id;
        this.Fecha_Desde = Fecha_Desde;
        this.Fecha_Hasta = Fecha_Hasta;
        this.Excedido = Excedido;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears myDao but keeps any cached related objects, which the lazy getters
        // still return while their stored keys match the current ids.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getControl_Condicion_ComercialDao() : null;
    }

    public String getControl_Condicion_Comercial_Id() {
        return Control_Condicion_Comercial_Id;
    }

    public void setControl_Condicion_Comercial_Id(String Control_Condicion_Comercial_Id) {
        this.Control_Condicion_Comercial_Id = Control_Condicion_Comercial_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public String getArticulo_Consumo_Id() {
        return Articulo_Consumo_Id;
    }

    public void setArticulo_Consumo_Id(String Articulo_Consumo_Id) {
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
    }

    public String getArticulo_Agrupacion_Id() {
        return Articulo_Agrupacion_Id;
    }

    public void setArticulo_Agrupacion_Id(String Articulo_Agrupacion_Id) {
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
    }

    public String getArticulo_Tipo_Id() {
        return Articulo_Tipo_Id;
    }

    public void setArticulo_Tipo_Id(String Articulo_Tipo_Id) {
        this.Articulo_Tipo_Id = Articulo_Tipo_Id;
    }

    public String getArticulo_Subtipo_Id() {
        return Articulo_Subtipo_Id;
    }

    public void setArticulo_Subtipo_Id(String Articulo_Subtipo_Id) {
        this.Articulo_Subtipo_Id = Articulo_Subtipo_Id;
    }

    public double getPrecio_Minimo() {
        return Precio_Minimo;
    }

    public void setPrecio_Minimo(double Precio_Minimo) {
        this.Precio_Minimo = Precio_Minimo;
    }

    public double getEuros_Caja() {
        return Euros_Caja;
    }

    public void setEuros_Caja(double Euros_Caja) {
        this.Euros_Caja = Euros_Caja;
    }

    public double getEuros_Litro() {
        return Euros_Litro;
    }

    public void setEuros_Litro(double Euros_Litro) {
        this.Euros_Litro = Euros_Litro;
    }

    public double getPorcentaje() {
        return Porcentaje;
    }

    public void setPorcentaje(double Porcentaje) {
        this.Porcentaje = Porcentaje;
    }

    public double getUnidades_Cargo() {
        return Unidades_Cargo;
    }

    public void setUnidades_Cargo(double Unidades_Cargo) {
        this.Unidades_Cargo = Unidades_Cargo;
    }

    public double getUnidades_Regalo() {
        return Unidades_Regalo;
    }

    public void setUnidades_Regalo(double Unidades_Regalo) {
        this.Unidades_Regalo = Unidades_Regalo;
    }

    public String getCliente_Agrupacion_Id() {
        return Cliente_Agrupacion_Id;
    }

    public void setCliente_Agrupacion_Id(String Cliente_Agrupacion_Id) {
        this.Cliente_Agrupacion_Id = Cliente_Agrupacion_Id;
    }

    public String getFabricante_Id() {
        return Fabricante_Id;
    }

    public void setFabricante_Id(String Fabricante_Id) {
        this.Fabricante_Id = Fabricante_Id;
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

    public String getExcedido() {
        return Excedido;
    }

    public void setExcedido(String Excedido) {
        this.Excedido = Excedido;
    }

    /** To-one relationship, resolved on first access. */
    public ClienteAgrupacion getClienteAgrupacion() {
        // The id is read once so the lookup and the stored key agree. A load runs when no key is
        // stored or the stored key object is not the current id; for example, after
        // setCliente_Agrupacion_Id("B2") replaces an earlier value, the next call loads B2 from
        // ClienteAgrupacionDao.
        String __key = this.Cliente_Agrupacion_Id;
        if (clienteAgrupacion__resolvedKey == null || clienteAgrupacion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteAgrupacionDao targetDao = daoSession.getClienteAgrupacionDao();
            // The load runs outside the lock; only the paired assignment of object and key is
            // synchronized, so the two change together.
            ClienteAgrupacion clienteAgrupacionNew = targetDao.load(__key);
            synchronized (this) {
                clienteAgrupacion = clienteAgrupacionNew;
            	clienteAgrupacion__resolvedKey = __key;
            }
        }
        return clienteAgrupacion;
    }

    public void setClienteAgrupacion(ClienteAgrupacion clienteAgrupacion) {
        synchronized (this) {
            this.clienteAgrupacion = clienteAgrupacion;
            // Passing null clears both the foreign key and the cache; because the stored key
            // becomes null, the next getter call goes to the DAO again and throws if the entity is
            // detached.
            Cliente_Agrupacion_Id = clienteAgrupacion == null ? null : clienteAgrupacion.getCliente_Agrupacion_Id();
            clienteAgrupacion__resolvedKey = Cliente_Agrupacion_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Fabricante getFabricante() {
        // Same lazy pattern as getClienteAgrupacion, using Fabricante_Id and FabricanteDao.
        String __key = this.Fabricante_Id;
        if (fabricante__resolvedKey == null || fabricante__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FabricanteDao targetDao = daoSession.getFabricanteDao();
            Fabricante fabricanteNew = targetDao.load(__key);
            synchronized (this) {
                fabricante = fabricanteNew;
            	fabricante__resolvedKey = __key;
            }
        }
        return fabricante;
    }

    public void setFabricante(Fabricante fabricante) {
        synchronized (this) {
            this.fabricante = fabricante;
            // Example: setting a Fabricante whose id is F1 makes Fabricante_Id F1 and stores it as
            // resolved, so getFabricante returns this object without a load while the id is
            // unchanged.
            Fabricante_Id = fabricante == null ? null : fabricante.getFabricante_Id();
            fabricante__resolvedKey = Fabricante_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so a new instance must be attached before delete,
        // update or refresh.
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
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
