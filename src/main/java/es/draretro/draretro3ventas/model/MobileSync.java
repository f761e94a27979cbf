package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "mobile_sync".
 */
public class MobileSync {

    /**
     * The four to-many lists below are queried by this key.
     */
    private String Mobile_Sync_Id;
    private java.util.Date FechaSincronizado;
    private java.util.Date FechaIncorporado;
    private String Estado;
    private boolean Modificado;
    private String ErrorDesc;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MobileSyncDao myDao;

    /**
     * Each list stays null until its getter first runs. This class has no reset method, so once
     * loaded a list is kept for the life of the instance.
     */
    private List<VentaCabecera> Ventas;
    private List<TesoreriaMovimientoDesgloseGrupo> Cobros;
    private List<RegistroVisitaContenedor> RegistroVisitas;
    private List<CampanaTablaCondicionCabeceraMod> Condiciones;

    /**
     * Sets only the key. The other fields keep Java defaults (null dates and strings, false
     * Modificado) until set.
     */
    public MobileSync(String Mobile_Sync_Id) {
        this.Mobile_Sync_Id = Mobile_Sync_Id;
    }

    public MobileSync(String Mobile_Sync_Id, java.util.Date FechaSincronizado, java.util.Date FechaIncorporado, String Estado, boolean Modificado, String ErrorDesc) {
        this.Mobile_Sync_Id = Mobile_Sync_Id;
        this.FechaSincronizado = FechaSincronizado;
        this.FechaIncorporado = FechaIncorporado;
        this.Estado = Estado;
        this.Modificado = Modificado;
        this.ErrorDesc = ErrorDesc;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete and update then throw.
        myDao = daoSession != null ? daoSession.getMobileSyncDao() : null;
    }

    public String getMobile_Sync_Id() {
        return Mobile_Sync_Id;
    }

    public void setMobile_Sync_Id(String Mobile_Sync_Id) {
        this.Mobile_Sync_Id = Mobile_Sync_Id;
    }

    public java.util.Date getFechaSincronizado() {
        return FechaSincronizado;
    }

    public void setFechaSincronizado(java.util.Date FechaSincronizado) {
        this.FechaSincronizado = FechaSincronizado;
    }

    public java.util.Date getFechaIncorporado() {
        return FechaIncorporado;
    }

    public void setFechaIncorporado(java.util.Date FechaIncorporado) {
        this.FechaIncorporado = FechaIncorporado;
    }

    public String getEstado() {
        return Estado;
    }

    public void setEstado(String Estado) {
        this.Estado = Estado;
    }

    public boolean getModificado() {
        return Modificado;
    }

    public void setModificado(boolean Modificado) {
        this.Modificado = Modificado;
    }

    public String getErrorDesc() {
        return ErrorDesc;
    }

    public void setErrorDesc(String ErrorDesc) {
        this.ErrorDesc = ErrorDesc;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VentaCabecera> getVentas() {
        if (Ventas == null) {
            // A detached entity with no cached list throws here instead of returning null or an
            // empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaCabeceraDao targetDao = daoSession.getVentaCabeceraDao();
            // The query runs outside the lock, so two threads may both query. The check inside the
            // lock keeps only the first result, and every later call returns that same list.
            List<VentaCabecera> VentasNew = targetDao._queryMobileSync_Ventas(Mobile_Sync_Id);
            synchronized (this) {
                if(Ventas == null) {
                    Ventas = VentasNew;
                }
            }
        }
        // Adding to or removing from this list is not written to the database.
        return Ventas;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TesoreriaMovimientoDesgloseGrupo> getCobros() {
        if (Cobros == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TesoreriaMovimientoDesgloseGrupoDao targetDao = daoSession.getTesoreriaMovimientoDesgloseGrupoDao();
            // Same load-once pattern as getVentas, keyed by Mobile_Sync_Id.
            List<TesoreriaMovimientoDesgloseGrupo> CobrosNew = targetDao._queryMobileSync_Cobros(Mobile_Sync_Id);
            synchronized (this) {
                if(Cobros == null) {
                    Cobros = CobrosNew;
                }
            }
        }
        return Cobros;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RegistroVisitaContenedor> getRegistroVisitas() {
        if (RegistroVisitas == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegistroVisitaContenedorDao targetDao = daoSession.getRegistroVisitaContenedorDao();
            List<RegistroVisitaContenedor> RegistroVisitasNew = targetDao._queryMobileSync_RegistroVisitas(Mobile_Sync_Id);
            synchronized (this) {
                if(RegistroVisitas == null) {
                    RegistroVisitas = RegistroVisitasNew;
                }
            }
        }
        return RegistroVisitas;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CampanaTablaCondicionCabeceraMod> getCondiciones() {
        if (Condiciones == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionCabeceraModDao targetDao = daoSession.getCampanaTablaCondicionCabeceraModDao();
            List<CampanaTablaCondicionCabeceraMod> CondicionesNew = targetDao._queryMobileSync_Condiciones(Mobile_Sync_Id);
            synchronized (this) {
                if(Condiciones == null) {
                    Condiciones = CondicionesNew;
                }
            }
        }
        return Condiciones;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Only an entity attached through __setDaoSession with a non-null session can be deleted.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes all current field values back to the row with this entity's key. It throws if
        // detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

}
