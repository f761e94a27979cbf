/*
 * Holds one visit record: its id, the id of its container, two dates, a delivery flag and two text
 * fields, plus a lazily loaded link to the RegistroVisitaContenedor object. A DaoSession must be
 * attached through __setDaoSession before the relation can be read or delete, update and refresh
 * can run; each of those throws DaoException otherwise. The relation setter keeps the foreign id
 * and the cached container in step, while changing only the id makes the next get reload the
 * container.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class RegistroVisita {

    private String RegistroVisita_Id;
    private String RegistroVisitaContenedor_Id;
    private java.util.Date Timestamp;
    private java.util.Date FechaServicio;
    private boolean ParaReparto;
    private String Event;
    private String Descripcion;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RegistroVisitaDao myDao;

    /**
     * Cached container together with the key it was loaded for; getRegistroVisitaContenedor
     * reloads whenever the two no longer match.
     */
    private RegistroVisitaContenedor registroVisitaContenedor;
    private String registroVisitaContenedor__resolvedKey;


    public RegistroVisita() {
    }

    public RegistroVisita(String RegistroVisita_Id) {
        this.RegistroVisita_Id = RegistroVisita_Id;
    }

    public RegistroVisita(String RegistroVisita_Id, String RegistroVisitaContenedor_Id, java.util.Date Timestamp, java.util.Date FechaServicio, boolean ParaReparto, String Event, String Descripcion) {
        this.RegistroVisita_Id = RegistroVisita_Id;
        this.RegistroVisitaContenedor_Id = RegistroVisitaContenedor_Id;
        this.Timestamp = Timestamp;
        this.FechaServicio = FechaServicio;
        this.ParaReparto = ParaReparto;
        this.Event = Event;
        this.Descripcion = Descripcion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the active-entity methods then throw.
        myDao = daoSession != null ? daoSession.getRegistroVisitaDao() : null;
    }

    public String getRegistroVisita_Id() {
        return RegistroVisita_Id;
    }

    public void setRegistroVisita_Id(String RegistroVisita_Id) {
        this.RegistroVisita_Id = RegistroVisita_Id;
    }

    public String getRegistroVisitaContenedor_Id() {
        return RegistroVisitaContenedor_Id;
    }

    public void setRegistroVisitaContenedor_Id(String RegistroVisitaContenedor_Id) {
        this.RegistroVisitaContenedor_Id = RegistroVisitaContenedor_Id;
    }

    public java.util.Date getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(java.util.Date Timestamp) {
        this.Timestamp = Timestamp;
    }

    public java.util.Date getFechaServicio() {
        return FechaServicio;
    }

    public void setFechaServicio(java.util.Date FechaServicio) {
        this.FechaServicio = FechaServicio;
    }

    public boolean getParaReparto() {
        return ParaReparto;
    }

    public void setParaReparto(boolean ParaReparto) {
        this.ParaReparto = ParaReparto;
    }

    public String getEvent() {
        return Event;
    }

    public void setEvent(String Event) {
        this.Event = Event;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    /** To-one relationship, resolved on first access. */
    public RegistroVisitaContenedor getRegistroVisitaContenedor() {
        String __key = this.RegistroVisitaContenedor_Id;
        // Reloads when nothing has been resolved yet or when the resolved key is not the same
        // String object as the current id; the comparison is by reference, so an equal but
        // distinct String also triggers a reload.
        if (registroVisitaContenedor__resolvedKey == null || registroVisitaContenedor__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegistroVisitaContenedorDao targetDao = daoSession.getRegistroVisitaContenedorDao();
            // The lookup runs outside the lock; only the pair of cache fields is updated together
            // inside it.
            RegistroVisitaContenedor registroVisitaContenedorNew = targetDao.load(__key);
            synchronized (this) {
                registroVisitaContenedor = registroVisitaContenedorNew;
            	registroVisitaContenedor__resolvedKey = __key;
            }
        }
        return registroVisitaContenedor;
    }

    public void setRegistroVisitaContenedor(RegistroVisitaContenedor registroVisitaContenedor) {
        synchronized (this) {
            this.registroVisitaContenedor = registroVisitaContenedor;
            // Copies the container's id into the foreign key and marks it resolved, so the next
            // get returns this object without a query; passing null clears both fields.
            RegistroVisitaContenedor_Id = registroVisitaContenedor == null ? null : registroVisitaContenedor.getRegistroVisitaContenedor_Id();
            registroVisitaContenedor__resolvedKey = RegistroVisitaContenedor_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws unless __setDaoSession has attached a session with a DAO.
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
