/*
 * Holds one row of registro_visita_contenedor and resolves its relations on demand through the
 * DaoSession that a DAO injects with __setDaoSession. Cliente and MobileSync are loaded by key the
 * first time they are read, or again after their key field changes, while the Registros list is
 * queried once and cached until resetRegistros clears it. delete and update forward to this
 * entity's own DAO, so every relation getter and both of these fail with DaoException until a
 * session is attached.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "registro_visita_contenedor".
 */
public class RegistroVisitaContenedor {

    private String RegistroVisitaContenedor_Id;
    private String Cliente_Id;
    private String Mobile_Sync_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RegistroVisitaContenedorDao myDao;

    /**
     * Cached target of Cliente_Id; the key it was loaded for is kept next to it, so a change to
     * Cliente_Id can be noticed.
     */
    private Cliente cliente;
    private String cliente__resolvedKey;

    private MobileSync mobileSync;
    private String mobileSync__resolvedKey;

    private List<RegistroVisita> Registros;

    /**
     * Only the id is set; the foreign keys start null.
     */
    public RegistroVisitaContenedor(String RegistroVisitaContenedor_Id) {
        this.RegistroVisitaContenedor_Id = RegistroVisitaContenedor_Id;
    }

    public RegistroVisitaContenedor(String RegistroVisitaContenedor_Id, String Cliente_Id, String Mobile_Sync_Id) {
        this.RegistroVisitaContenedor_Id = RegistroVisitaContenedor_Id;
        this.Cliente_Id = Cliente_Id;
        this.Mobile_Sync_Id = Mobile_Sync_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which turns delete and update back into errors.
        myDao = daoSession != null ? daoSession.getRegistroVisitaContenedorDao() : null;
    }

    public String getRegistroVisitaContenedor_Id() {
        return RegistroVisitaContenedor_Id;
    }

    public void setRegistroVisitaContenedor_Id(String RegistroVisitaContenedor_Id) {
        this.RegistroVisitaContenedor_Id = RegistroVisitaContenedor_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getMobile_Sync_Id() {
        return Mobile_Sync_Id;
    }

    public void setMobile_Sync_Id(String Mobile_Sync_Id) {
        this.Mobile_Sync_Id = Mobile_Sync_Id;
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
        // Keys are compared by reference: after setCliente_Id("B") on an entity resolved for "A",
        // the next call loads "B". A null Cliente_Id leaves the resolved key null, so every such
        // call goes to the DAO again.
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            // The load runs outside the lock, so two threads may both load; whichever assigns last
            // is kept.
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
            // Setting the object also rewrites the key and marks it resolved, so the next
            // getCliente returns this object without a database load.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public MobileSync getMobileSync() {
        String __key = this.Mobile_Sync_Id;
        // Same resolution rule as getCliente, applied to Mobile_Sync_Id.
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
            // A null MobileSync clears Mobile_Sync_Id as well.
            Mobile_Sync_Id = mobileSync == null ? null : mobileSync.getMobile_Sync_Id();
            mobileSync__resolvedKey = Mobile_Sync_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RegistroVisita> getRegistros() {
        if (Registros == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegistroVisitaDao targetDao = daoSession.getRegistroVisitaDao();
            // Fetches the visit records whose RegistroVisitaContenedor_Id equals this entity's id.
            List<RegistroVisita> RegistrosNew = targetDao._queryRegistroVisitaContenedor_Registros(RegistroVisitaContenedor_Id);
            synchronized (this) {
                // Checked again under the lock so the first list stored wins and every caller then
                // sees the same list.
                if(Registros == null) {
                    Registros = RegistrosNew;
                }
            }
        }
        return Registros;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRegistros() {
        Registros = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with new and never attached
        // throws here.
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

}
