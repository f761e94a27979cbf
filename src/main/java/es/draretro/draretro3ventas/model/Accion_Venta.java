/*
 * Holds one sales action record as a DAO entity. Plain fields mirror its columns, two to-one links
 * reach the client and the mobile sync record, and active methods delete, update or refresh it. A
 * DAO session must be attached through __setDaoSession before the links or the active methods are
 * used; until then they throw DaoException. Each link is loaded lazily from its DAO and cached
 * with the key it was loaded for, and the link setters keep the foreign key column and that cached
 * key in step.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.Date;

public class Accion_Venta {

    /**
     * Primary key, and the only field the one-argument constructor sets.
     */
    private String Accion_Venta_Id;
    private String Origen;
    private java.util.Date Fecha;
    private String Cliente_Id;
    private String Tipo_Accion;
    private String Accion;
    private String Mensaje;
    private String Articulos;
    private String Estado;
    /**
     * A primitive int, so it reads 0 until something assigns it; Prioridad behaves the same way.
     */
    private int Codigo_Respuesta;
    private String Respuesta;
    private java.util.Date Fecha_Respuesta;
    private String Mobile_Sync_Id;
    private String Accion_Id;
    private int Prioridad;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Accion_VentaDao myDao;

    /**
     * Cached client object. It is valid only while Cliente__resolvedKey matches Cliente_Id.
     */
    private Cliente Cliente;
    /**
     * Holds the key that Cliente was loaded for. getCliente compares it with Cliente_Id to decide
     * whether the cache is stale.
     */
    private String Cliente__resolvedKey;

    private MobileSync mobileSync;
    private String mobileSync__resolvedKey;


    public Accion_Venta() {
    }

    public Accion_Venta(String Accion_Venta_Id) {
        this.Accion_Venta_Id = Accion_Venta_Id;
    }

    /**
     * Sets every column field but leaves the session and the cached links empty, so the new entity
     * stays detached until __setDaoSession is called.
     */
    public Accion_Venta(String Accion_Venta_Id, String Origen, java.util.Date Fecha, String Cliente_Id, String Tipo_Accion, String Accion, String Mensaje, String Articulos, String Estado, int Codigo_Respuesta, String Respuesta, java.util.Date Fecha_Respuesta, String Mobile_Sync_Id, String Accion_Id, int Prioridad) {
        this.Accion_Venta_Id = Accion_Venta_Id;
        this.Origen = Origen;
        this.Fecha = Fecha;
        this.Cliente_Id = Cliente_Id;
        this.Tipo_Accion = Tipo_Accion;
        this.Accion = Accion;
        this.Mensaje = Mensaje;
        this.Articulos = Articulos;
        this.Estado = Estado;
        this.Codigo_Respuesta = Codigo_Respuesta;
        this.Respuesta = Respuesta;
        this.Fecha_Respuesta = Fecha_Respuesta;
        this.Mobile_Sync_Id = Mobile_Sync_Id;
        this.Accion_Id = Accion_Id;
        this.Prioridad = Prioridad;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and both the links and the active
        // methods will throw.
        myDao = daoSession != null ? daoSession.getAccion_VentaDao() : null;
    }

    public String getAccion_Venta_Id() {
        return Accion_Venta_Id;
    }

    public void setAccion_Venta_Id(String Accion_Venta_Id) {
        this.Accion_Venta_Id = Accion_Venta_Id;
    }

    public String getOrigen() {
        return Origen;
    }

    public void setOrigen(String Origen) {
        this.Origen = Origen;
    }

    public java.util.Date getFecha() {
        return Fecha;
    }

    public void setFecha(java.util.Date Fecha) {
        this.Fecha = Fecha;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getTipo_Accion() {
        return Tipo_Accion;
    }

    public void setTipo_Accion(String Tipo_Accion) {
        this.Tipo_Accion = Tipo_Accion;
    }

    public String getAccion() {
        return Accion;
    }

    public void setAccion(String Accion) {
        this.Accion = Accion;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public void setMensaje(String Mensaje) {
        this.Mensaje = Mensaje;
    }

    public String getArticulos() {
        return Articulos;
    }

    public void setArticulos(String Articulos) {
        this.Articulos = Articulos;
    }

    public String getEstado() {
        return Estado;
    }

    public void setEstado(String Estado) {
        this.Estado = Estado;
    }

    public int getCodigo_Respuesta() {
        return Codigo_Respuesta;
    }

    public void setCodigo_Respuesta(int Codigo_Respuesta) {
        this.Codigo_Respuesta = Codigo_Respuesta;
    }

    public String getRespuesta() {
        return Respuesta;
    }

    public void setRespuesta(String Respuesta) {
        this.Respuesta = Respuesta;
    }

    public java.util.Date getFecha_Respuesta() {
        return Fecha_Respuesta;
    }

    public void setFecha_Respuesta(java.util.Date Fecha_Respuesta) {
        this.Fecha_Respuesta = Fecha_Respuesta;
    }

    public String getMobile_Sync_Id() {
        return Mobile_Sync_Id;
    }

    public void setMobile_Sync_Id(String Mobile_Sync_Id) {
        this.Mobile_Sync_Id = Mobile_Sync_Id;
    }

    public String getAccion_Id() {
        return Accion_Id;
    }

    public void setAccion_Id(String Accion_Id) {
        this.Accion_Id = Accion_Id;
    }

    public int getPrioridad() {
        return Prioridad;
    }

    public void setPrioridad(int Prioridad) {
        this.Prioridad = Prioridad;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Cliente getCliente() {
        // Reads the key once, so the check and the load both use the same value.
        String __key = this.Cliente_Id;
        // Reloads when nothing has been resolved yet or when the cached key is not the same String
        // reference as Cliente_Id. A null Cliente_Id leaves the resolved key null, so every call
        // goes back to the DAO.
        if (Cliente__resolvedKey == null || Cliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            Cliente Cliente_newResolved = targetDao.load(__key);
            // The load runs outside the lock. Only the two cached fields are set inside it, under
            // the same lock setCliente uses, so the object and its key change as a pair.
            synchronized (this) {
                Cliente = Cliente_newResolved;
                Cliente__resolvedKey = __key;
            }
        }
        return Cliente;
    }

    public void setCliente(Cliente Cliente) {
        synchronized (this) {
            this.Cliente = Cliente;
            // Copies the client's own id into the foreign key and marks it as resolved, so the
            // next getCliente returns this object without a load while Cliente_Id is unchanged.
            // Passing null clears both, which sends the next getCliente to the DAO.
            Cliente_Id = Cliente == null ? null : Cliente.getCliente_Id();
            Cliente__resolvedKey = Cliente_Id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public MobileSync getMobileSync() {
        String __key = this.Mobile_Sync_Id;
        // Same staleness test as getCliente, applied to Mobile_Sync_Id and its own cached key.
        if (mobileSync__resolvedKey == null || mobileSync__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MobileSyncDao targetDao = daoSession.getMobileSyncDao();
            MobileSync mobileSyncNew = targetDao.load(__key);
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
            // Like setCliente: the foreign key takes the sync record's id, or null, and is marked
            // as resolved at the same moment.
            Mobile_Sync_Id = mobileSync == null ? null : mobileSync.getMobile_Sync_Id();
            mobileSync__resolvedKey = Mobile_Sync_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor must receive
        // a session before it can delete, update or refresh itself.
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
