package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "ruta_cabecera".
 */
public class RutaCabecera {

    private String Ruta_Cabecera_Id;
    private String Codigo_Ruta;
    private String Descripcion;
    private String Tipo;
    /**
     * Stored as epoch milliseconds in an INTEGER column; null stays null.
     */
    private java.util.Date Fecha;
    private String Estado;
    private String Almacen_Codigo;
    private String Almacen_Descripcion;
    private String Centro_Coste_Codigo;
    private String Centro_Coste_Descripcion;
    private String Dia;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RutaCabeceraDao myDao;

    /**
     * Lazy caches for the to-many relations. Null means not yet loaded, and the lists are not
     * persisted when modified.
     */
    private List<RutaCabeceraOrganizacionVenta> Organizaciones_Venta;
    private List<RutaDetalle> Ruta_Detalles;

    public RutaCabecera() {
    }

    public RutaCabecera(String Ruta_Cabecera_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
    }

    public RutaCabecera(String Ruta_Cabecera_Id, String Codigo_Ruta, String Descripcion, String Tipo, java.util.Date Fecha, String Estado, String Almacen_Codigo, String Almacen_Descripcion, String Centro_Coste_Codigo, String Centro_Coste_Descripcion, String Dia) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
        this.Codigo_Ruta = Codigo_Ruta;
        this.Descripcion = Descripcion;
        this.Tipo = Tipo;
        this.Fecha = Fecha;
        this.Estado = Estado;
        this.Almacen_Codigo = Almacen_Codigo;
        this.Almacen_Descripcion = Almacen_Descripcion;
        this.Centro_Coste_Codigo = Centro_Coste_Codigo;
        this.Centro_Coste_Descripcion = Centro_Coste_Descripcion;
        this.Dia = Dia;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Without a session, the relation getters and delete, update and refresh all throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getRutaCabeceraDao() : null;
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

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

    public java.util.Date getFecha() {
        return Fecha;
    }

    public void setFecha(java.util.Date Fecha) {
        this.Fecha = Fecha;
    }

    public String getEstado() {
        return Estado;
    }

    public void setEstado(String Estado) {
        this.Estado = Estado;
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

    public String getDia() {
        return Dia;
    }

    public void setDia(String Dia) {
        this.Dia = Dia;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RutaCabeceraOrganizacionVenta> getOrganizaciones_Venta() {
        // The result is cached after the first call. Later rows added in the database are not seen
        // until resetOrganizaciones_Venta clears it.
        if (Organizaciones_Venta == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RutaCabeceraOrganizacionVentaDao targetDao = daoSession.getRutaCabeceraOrganizacionVentaDao();
            // The query runs outside the lock, so two threads may both query. Only the first
            // result is stored, and both callers then get that stored list.
            List<RutaCabeceraOrganizacionVenta> Organizaciones_VentaNew = targetDao._queryRutaCabecera_Organizaciones_Venta(Ruta_Cabecera_Id);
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
        // Synchronized with the assignment in the getter, so a reset is never overwritten by the
        // check-and-set of a query already done.
        Organizaciones_Venta = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RutaDetalle> getRuta_Detalles() {
        if (Ruta_Detalles == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RutaDetalleDao targetDao = daoSession.getRutaDetalleDao();
            // Looks up the details by this header's id. If the id is null, the query receives null
            // as its argument.
            List<RutaDetalle> Ruta_DetallesNew = targetDao._queryRutaCabecera_Ruta_Detalles(Ruta_Cabecera_Id);
            synchronized (this) {
                if(Ruta_Detalles == null) {
                    Ruta_Detalles = Ruta_DetallesNew;
                }
            }
        }
        return Ruta_Detalles;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRuta_Detalles() {
        // The next call to getRuta_Detalles queries the database again.
        Ruta_Detalles = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Entities from the constructors have no DAO until they are inserted or loaded through a
        // session.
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
