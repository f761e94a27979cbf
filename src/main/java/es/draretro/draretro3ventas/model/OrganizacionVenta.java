package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity for an organizacion venta row; it has no relations, so the session is only used for the
 * active-entity calls below.
 */
public class OrganizacionVenta {

    private String Organizacion_Venta_Id;
    private String Organizacion;
    /**
     * Plain String, stored as it stands; nothing in this class splits it or reads it as a list.
     */
    private String Organizaciones_Venta_Relacionadas;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OrganizacionVentaDao myDao;


    public OrganizacionVenta() {
    }

    public OrganizacionVenta(String Organizacion_Venta_Id) {
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
    }

    public OrganizacionVenta(String Organizacion_Venta_Id, String Organizacion, String Organizaciones_Venta_Relacionadas) {
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
        this.Organizacion = Organizacion;
        this.Organizaciones_Venta_Relacionadas = Organizaciones_Venta_Relacionadas;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, after which delete, update and refresh throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOrganizacionVentaDao() : null;
    }

    public String getOrganizacion_Venta_Id() {
        return Organizacion_Venta_Id;
    }

    public void setOrganizacion_Venta_Id(String Organizacion_Venta_Id) {
        this.Organizacion_Venta_Id = Organizacion_Venta_Id;
    }

    public String getOrganizacion() {
        return Organizacion;
    }

    public void setOrganizacion(String Organizacion) {
        this.Organizacion = Organizacion;
    }

    public String getOrganizaciones_Venta_Relacionadas() {
        return Organizaciones_Venta_Relacionadas;
    }

    public void setOrganizaciones_Venta_Relacionadas(String Organizaciones_Venta_Relacionadas) {
        this.Organizaciones_Venta_Relacionadas = Organizaciones_Venta_Relacionadas;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws instead of silently doing nothing when the entity was built without a session,
        // e.g. through a constructor and never inserted or loaded.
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
