/*
 * Entity linking a RutaReparto to a Cliente through the two string ids Ruta_Cabecera_Id and
 * Cliente_Id. Each related object is loaded lazily through the attached DaoSession and cached
 * together with the key it was loaded for. The setters for the related objects also rewrite the
 * matching id field and its resolved key so the two stay in sync. delete, update and refresh
 * forward to this entity's DAO and throw DaoException until __setDaoSession has been called with a
 * non-null session.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class RutaRepartoCliente {

    private String Ruta_Cabecera_Id;
    private String Cliente_Id;

    /** Used for active entity operations. */
    private transient RutaRepartoClienteDao myDao;

    private RutaReparto rutaReparto;
    /**
     * Records the Ruta_Cabecera_Id that rutaReparto was loaded for, so getRutaReparto can tell
     * whether the cache still matches.
     */
    private String rutaReparto__resolvedKey;

    private Cliente cliente;
    private String cliente__resolvedKey;

    private transient DaoSession daoSession;

    public RutaRepartoCliente() {
    }

    public RutaRepartoCliente(String Ruta_Cabecera_Id, String Cliente_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
        this.Cliente_Id = Cliente_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRutaRepartoClienteDao() : null;
    }

    public String getRuta_Cabecera_Id() {
        return Ruta_Cabecera_Id;
    }

    public void setRuta_Cabecera_Id(String Ruta_Cabecera_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    /** To-one relationship, resolved on first access. */
    public RutaReparto getRutaReparto() {
        String __key = this.Ruta_Cabecera_Id;
        // Reloads when nothing has been resolved yet or when the stored key is not the same String
        // object as the current Ruta_Cabecera_Id; with a null id the resolved key stays null, so
        // every call loads again.
        if (rutaReparto__resolvedKey == null || rutaReparto__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RutaRepartoDao targetDao = daoSession.getRutaRepartoDao();
            RutaReparto rutaRepartoNew = targetDao.load(__key);
            // The load runs outside the lock, and only storing the result together with its key is
            // done under the lock.
            synchronized (this) {
                rutaReparto = rutaRepartoNew;
            	rutaReparto__resolvedKey = __key;
            }
        }
        return rutaReparto;
    }

    public void setRutaReparto(RutaReparto rutaReparto) {
        synchronized (this) {
            this.rutaReparto = rutaReparto;
            // Setting null clears the id as well; otherwise the id is copied from the given
            // object, and marking it as resolved stops the next get from reloading.
            Ruta_Cabecera_Id = rutaReparto == null ? null : rutaReparto.getRuta_Cabecera_Id();
            rutaReparto__resolvedKey = Ruta_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
        // Uses the same reload rule as getRutaReparto, here based on Cliente_Id.
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            Cliente clienteNew = targetDao.load(__key);
            synchronized (this) {
                cliente = clienteNew;
            	cliente__resolvedKey = __key;
            }
        }
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        synchronized (this) {
            this.cliente = cliente;
            // Keeps Cliente_Id consistent with the object just set, so a later update writes the
            // matching id.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is only set by __setDaoSession, so an entity that was created directly and never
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
