package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "campana_tabla_condicion_cabecera_mod".
 */
public class CampanaTablaCondicionCabeceraMod {

    /**
     * Primary key. It is also the value used to query the Detalles_Mod and Universos_Mod children,
     * so changing it changes which children a later load finds.
     */
    private String Campana_Tabla_Condicion_Cabecera_Id;
    /**
     * Foreign key to MobileSync. setMobileSync keeps it in step with the mobileSync object.
     */
    private String Mobile_Sync_Id;
    private String Codigo;
    private String Descripcion;
    private java.util.Date Fecha_Desde;
    private java.util.Date Fecha_Hasta;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CampanaTablaCondicionCabeceraModDao myDao;

    private MobileSync mobileSync;
    /**
     * Key for which mobileSync was last loaded. getMobileSync reloads when Mobile_Sync_Id no
     * longer matches it.
     */
    private String mobileSync__resolvedKey;

    /**
     * Null means not yet loaded. The getter queries on first access and the reset methods set the
     * list back to null.
     */
    private List<CampanaTablaCondicionDetalleMod> Detalles_Mod;
    private List<CampanaUniversoAplicableMod> Universos_Mod;

    /**
     * Only the key is set here; every other field starts null.
     */
    public CampanaTablaCondicionCabeceraMod(String Campana_Tabla_Condicion_Cabecera_Id) {
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
    }

    public CampanaTablaCondicionCabeceraMod(String Campana_Tabla_Condicion_Cabecera_Id, String Mobile_Sync_Id, String Codigo, String Descripcion, java.util.Date Fecha_Desde, java.util.Date Fecha_Hasta) {
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
        this.Mobile_Sync_Id = Mobile_Sync_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.Fecha_Desde = Fecha_Desde;
        this.Fecha_Hasta = Fecha_Hasta;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows the session. A null session leaves myDao null, so delete() and update()
        // then throw.
        myDao = daoSession != null ? daoSession.getCampanaTablaCondicionCabeceraModDao() : null;
    }

    public String getCampana_Tabla_Condicion_Cabecera_Id() {
        return Campana_Tabla_Condicion_Cabecera_Id;
    }

    public void setCampana_Tabla_Condicion_Cabecera_Id(String Campana_Tabla_Condicion_Cabecera_Id) {
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
    }

    public String getMobile_Sync_Id() {
        return Mobile_Sync_Id;
    }

    public void setMobile_Sync_Id(String Mobile_Sync_Id) {
        this.Mobile_Sync_Id = Mobile_Sync_Id;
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

    /** To-one relationship, resolved on first access. */
    public MobileSync getMobileSync() {
        String __key = this.Mobile_Sync_Id;
        if (mobileSync__resolvedKey == null || mobileSync__resolvedKey != __key) {
            if (daoSession == null) {
                // A detached entity cannot load relations and fails here instead of returning
                // stale data.
                throw new DaoException("Entity is detached from DAO context");
            }
            MobileSyncDao targetDao = daoSession.getMobileSyncDao();
            MobileSync mobileSyncNew = targetDao.load(__key);
            // The object and its resolved key are updated together, so other threads never see one
            // without the other.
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
            // Setting the relation also sets the foreign key, and a null MobileSync clears it.
            // Neither is persisted until update() is called.
            Mobile_Sync_Id = mobileSync == null ? null : mobileSync.getMobile_Sync_Id();
            mobileSync__resolvedKey = Mobile_Sync_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CampanaTablaCondicionDetalleMod> getDetalles_Mod() {
        // The list is cached after the first query. Children changed later are not seen until
        // resetDetalles_Mod().
        if (Detalles_Mod == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionDetalleModDao targetDao = daoSession.getCampanaTablaCondicionDetalleModDao();
            List<CampanaTablaCondicionDetalleMod> Detalles_ModNew = targetDao._queryCampanaTablaCondicionCabeceraMod_Detalles_Mod(Campana_Tabla_Condicion_Cabecera_Id);
            synchronized (this) {
                // Rechecked under the lock because another thread may have filled the list after
                // the first null check. The first stored list wins.
                if(Detalles_Mod == null) {
                    Detalles_Mod = Detalles_ModNew;
                }
            }
        }
        return Detalles_Mod;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetalles_Mod() {
        // The next getDetalles_Mod() queries the database again.
        Detalles_Mod = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CampanaUniversoAplicableMod> getUniversos_Mod() {
        // Cached like Detalles_Mod. Later changes are seen only after resetUniversos_Mod().
        if (Universos_Mod == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaUniversoAplicableModDao targetDao = daoSession.getCampanaUniversoAplicableModDao();
            List<CampanaUniversoAplicableMod> Universos_ModNew = targetDao._queryCampanaTablaCondicionCabeceraMod_Universos_Mod(Campana_Tabla_Condicion_Cabecera_Id);
            synchronized (this) {
                if(Universos_Mod == null) {
                    Universos_Mod = Universos_ModNew;
                }
            }
        }
        return Universos_Mod;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUniversos_Mod() {
        Universos_Mod = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires an attached entity. Otherwise it throws instead of silently doing nothing.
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
