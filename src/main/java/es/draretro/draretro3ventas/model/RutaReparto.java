package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Route entity keyed by Ruta_Cabecera_Id. Its three to-many lists are queried by that id on first
 * access.
 */
public class RutaReparto {

    private String Ruta_Cabecera_Id;
    private String Codigo_Ruta;
    private String Descripcion;
    private String Almacen_Codigo;
    private String Almacen_Descripcion;
    private String Centro_Coste_Codigo;
    private String Centro_Coste_Descripcion;
    private String Reparto;

    /** Used for active entity operations. */
    private transient RutaRepartoDao myDao;

    private List<RutaRepartoCliente> Detalles;
    private List<RutaRepartoOrganizacionVenta> Organizaciones_Venta;
    private List<VentaCabecera> Ventas;
    private transient DaoSession daoSession;

    public RutaReparto() {
    }

    public RutaReparto(String Ruta_Cabecera_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
    }

    public RutaReparto(String Ruta_Cabecera_Id, String Codigo_Ruta, String Descripcion, String Almacen_Codigo, String Almacen_Descripcion, String Centro_Coste_Codigo, String Centro_Coste_Descripcion, String Reparto) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
        this.Codigo_Ruta = Codigo_Ruta;
        this.Descripcion = Descripcion;
        this.Almacen_Codigo = Almacen_Codigo;
        this.Almacen_Descripcion = Almacen_Descripcion;
        this.Centro_Coste_Codigo = Centro_Coste_Codigo;
        this.Centro_Coste_Descripcion = Centro_Coste_Descripcion;
        this.Reparto = Reparto;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao is cleared and delete, update and refresh then
        // throw.
        myDao = daoSession != null ? daoSession.getRutaRepartoDao() : null;
    }

    public String getRuta_Cabecera_Id() {
        return Ruta_Cabecera_Id;
    }

    public void setRuta_Cabecera_Id(String Ruta_Cabecera_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
    }

    public String getCodigo_Ruta() {
        return Codigo_Ruta;
    }

    public void setCodigo_Ruta(String Codigo_Ruta) {
        this.Codigo_Ruta = Codigo_Ruta;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getAlmacen_Codigo() {
        return Almacen_Codigo;
    }

    public void setAlmacen_Codigo(String Almacen_Codigo) {
        this.Almacen_Codigo = Almacen_Codigo;
    }

    public String getAlmacen_Descripcion() {
        return Almacen_Descripcion;
    }

    public void setAlmacen_Descripcion(String Almacen_Descripcion) {
        this.Almacen_Descripcion = Almacen_Descripcion;
    }

    public String getCentro_Coste_Codigo() {
        return Centro_Coste_Codigo;
    }

    public void setCentro_Coste_Codigo(String Centro_Coste_Codigo) {
        this.Centro_Coste_Codigo = Centro_Coste_Codigo;
    }

    public String getCentro_Coste_Descripcion() {
        return Centro_Coste_Descripcion;
    }

    public void setCentro_Coste_Descripcion(String Centro_Coste_Descripcion) {
        this.Centro_Coste_Descripcion = Centro_Coste_Descripcion;
    }

    public String getReparto() {
        return Reparto;
    }

    public void setReparto(String Reparto) {
        this.Reparto = Reparto;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RutaRepartoCliente> getDetalles() {
        // Once loaded, the list is returned even after detaching; the session is only checked
        // while the list is still null.
        if (Detalles == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. Only the first
            // result is stored, and both callers get that list.
            List<RutaRepartoCliente> DetallesNew = daoSession.getRutaRepartoClienteDao()._queryRutaReparto_Detalles(Ruta_Cabecera_Id);
            synchronized (this) {
                if(Detalles == null) {
                    Detalles = DetallesNew;
                }
            }
        }
        return Detalles;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetalles() {
        // Synchronized so that clearing the list cannot interleave with the store in getDetalles.
        Detalles = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RutaRepartoOrganizacionVenta> getOrganizaciones_Venta() {
        if (Organizaciones_Venta == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<RutaRepartoOrganizacionVenta> Organizaciones_VentaNew = daoSession.getRutaRepartoOrganizacionVentaDao()._queryRutaReparto_Organizaciones_Venta(Ruta_Cabecera_Id);
            synchronized (this) {
                if(Organizaciones_Venta == null) {
                    Organizaciones_Venta = Organizaciones_VentaNew;
                }
            }
        }
        return Organizaciones_Venta;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrganizaciones_Venta() {
        Organizaciones_Venta = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VentaCabecera> getVentas() {
        if (Ventas == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same pattern as getDetalles. Ventas are selected by this route's Ruta_Cabecera_Id.
            List<VentaCabecera> VentasNew = daoSession.getVentaCabeceraDao()._queryRutaReparto_Ventas(Ruta_Cabecera_Id);
            synchronized (this) {
                if(Ventas == null) {
                    Ventas = VentasNew;
                }
            }
        }
        return Ventas;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVentas() {
        Ventas = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // These calls go through myDao, so they need an attached entity, not just a session-less
        // copy.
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
