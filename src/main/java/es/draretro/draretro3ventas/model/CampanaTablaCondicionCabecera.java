package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity holding a code, a description, a Fecha_Desde to Fecha_Hasta date range, and two lazily
 * loaded child lists keyed by its id.
 */
public class CampanaTablaCondicionCabecera {

    private String Campana_Tabla_Condicion_Cabecera_Id;
    private String Codigo;
    private String Descripcion;
    private java.util.Date Fecha_Desde;
    private java.util.Date Fecha_Hasta;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CampanaTablaCondicionCabeceraDao myDao;

    /**
     * These child lists are filled only on demand and are never persisted from here. To change
     * them, change the child entities.
     */
    private List<CampanaUniversoAplicable> Universos;
    private List<CampanaTablaCondicionDetalle> Detalles;


    public CampanaTablaCondicionCabecera() {
    }

    public CampanaTablaCondicionCabecera(String Campana_Tabla_Condicion_Cabecera_Id) {
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
    }

    public CampanaTablaCondicionCabecera(String Campana_Tabla_Condicion_Cabecera_Id, String Codigo, String Descripcion, java.util.Date Fecha_Desde, java.util.Date Fecha_Hasta) {
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.Fecha_Desde = Fecha_Desde;
        this.Fecha_Hasta = Fecha_Hasta;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCampanaTablaCondicionCabeceraDao() : null;
    }

    public String getCampana_Tabla_Condicion_Cabecera_Id() {
        return Campana_Tabla_Condicion_Cabecera_Id;
    }

    public void setCampana_Tabla_Condicion_Cabecera_Id(String Campana_Tabla_Condicion_Cabecera_Id) {
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public java.util.Date getFecha_Desde() {
        return Fecha_Desde;
    }

    public void setFecha_Desde(java.util.Date Fecha_Desde) {
        this.Fecha_Desde = Fecha_Desde;
    }

    public java.util.Date getFecha_Hasta() {
        return Fecha_Hasta;
    }

    public void setFecha_Hasta(java.util.Date Fecha_Hasta) {
        this.Fecha_Hasta = Fecha_Hasta;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CampanaUniversoAplicable> getUniversos() {
        // The list is queried once and then cached. Later changes in the database are seen only
        // after resetUniversos.
        if (Universos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query uses this entity's current id. A list cached before the id changed keeps
            // the old rows until it is reset.
            List<CampanaUniversoAplicable> UniversosNew = daoSession.getCampanaUniversoAplicableDao()._queryCampanaTablaCondicionCabecera_Universos(Campana_Tabla_Condicion_Cabecera_Id);
            // Another thread may have filled the list while the query ran. Only the first result
            // is kept, so every caller shares one list instance.
            synchronized (this) {
                if(Universos == null) {
                    Universos = UniversosNew;
                }
            }
        }
        return Universos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUniversos() {
        Universos = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CampanaTablaCondicionDetalle> getDetalles() {
        // Same lazy caching as Universos. Call resetDetalles to see rows added or removed in the
        // database.
        if (Detalles == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<CampanaTablaCondicionDetalle> DetallesNew = daoSession.getCampanaTablaCondicionDetalleDao()._queryCampanaTablaCondicionCabecera_Detalles(Campana_Tabla_Condicion_Cabecera_Id);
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
        Detalles = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails on an entity created with a constructor and never attached to a session through
        // its DAO.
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
