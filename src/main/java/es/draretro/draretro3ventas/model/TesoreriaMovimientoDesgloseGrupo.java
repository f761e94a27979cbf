/*
 * Holds one row of tesoreria_movimiento_desglose_grupo: a text id, foreign keys to a mobile sync
 * record, a client and a debt, plus a discount, an operation date and an automatic flag. Related
 * objects are not loaded with the row. Each relation getter resolves its target lazily through the
 * DaoSession set by __setDaoSession and caches it next to the key it was loaded for. The list of
 * TesoreriaMovimientoDesglose rows is fetched by this group's id through
 * TesoreriaMovimientoDesgloseDao and kept until it is reset. Relation getters that must load, and
 * delete, update and refresh, throw DaoException until a session is attached.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table tesoreria_movimiento_desglose_grupo.
 */
public class TesoreriaMovimientoDesgloseGrupo {

    /**
     * Primary key, and also the value that the to-many Desgloses_Movimientos query filters on.
     */
    private String Tesoreria_Movimiento_Desglose_Grupo_Id;
    /**
     * Each foreign key has a cached object and a __resolvedKey field below, which records the key
     * that object was loaded or set for.
     */
    private String Mobile_Sync_Id;
    private String Cliente_Id;
    private String Deuda_Pendiente_Liquidar_Id;
    private double Descuento;
    private java.util.Date FechaOperacion;
    private boolean Automatico;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TesoreriaMovimientoDesgloseGrupoDao myDao;

    /**
     * The paired resolvedKey stays null until the first load or set, which forces the getter to go
     * to the DAO.
     */
    private MobileSync mobileSync;
    private String mobileSync__resolvedKey;

    private Cliente cliente;
    private String cliente__resolvedKey;

    private TesoreriaDeuda DeudaPendienteLiquidar;
    private String DeudaPendienteLiquidar__resolvedKey;

    /**
     * Null means not yet loaded or reset since the last load.
     */
    private List<TesoreriaMovimientoDesglose> Desgloses_Movimientos;

    public TesoreriaMovimientoDesgloseGrupo() {
    }

    public TesoreriaMovimientoDesgloseGrupo(String Tesoreria_Movimiento_Desglose_Grupo_Id) {
        this.Tesoreria_Movimiento_Desglose_Grupo_Id = Tesoreria_Movimiento_Desglose_Grupo_Id;
    }

    public TesoreriaMovimientoDesgloseGrupo(String Tesoreria_Movimiento_Desglose_Grupo_Id, String Mobile_Sync_Id, String Cliente_Id, String Deuda_Pendiente_Liquidar_Id, double Descuento, java.util.Date FechaOperacion, boolean Automatico) {
        this.Tesoreria_Movimiento_Desglose_Grupo_Id = Tesoreria_Movimiento_Desglose_Grupo_Id;
        this.Mobile_Sync_Id = Mobile_Sync_Id;
        this.Cliente_Id = Cliente_Id;
        this.Deuda_Pendiente_Liquidar_Id = Deuda_Pendiente_Liquidar_Id;
        this.Descuento = Descuento;
        this.FechaOperacion = FechaOperacion;
        this.Automatico = Automatico;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the active operations below throw DaoException
        // afterwards.
        myDao = daoSession != null ? daoSession.getTesoreriaMovimientoDesgloseGrupoDao() : null;
    }

    public String getTesoreria_Movimiento_Desglose_Grupo_Id() {
        return Tesoreria_Movimiento_Desglose_Grupo_Id;
    }

    public void setTesoreria_Movimiento_Desglose_Grupo_Id(String Tesoreria_Movimiento_Desglose_Grupo_Id) {
        this.Tesoreria_Movimiento_Desglose_Grupo_Id = Tesoreria_Movimiento_Desglose_Grupo_Id;
    }

    public String getMobile_Sync_Id() {
        return Mobile_Sync_Id;
    }

    public void setMobile_Sync_Id(String Mobile_Sync_Id) {
        this.Mobile_Sync_Id = Mobile_Sync_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getDeuda_Pendiente_Liquidar_Id() {
        return Deuda_Pendiente_Liquidar_Id;
    }

    public void setDeuda_Pendiente_Liquidar_Id(String Deuda_Pendiente_Liquidar_Id) {
        this.Deuda_Pendiente_Liquidar_Id = Deuda_Pendiente_Liquidar_Id;
    }

    public double getDescuento() {
        return Descuento;
    }

    public void setDescuento(double Descuento) {
        this.Descuento = Descuento;
    }

    public java.util.Date getFechaOperacion() {
        return FechaOperacion;
    }

    public void setFechaOperacion(java.util.Date FechaOperacion) {
        this.FechaOperacion = FechaOperacion;
    }

    public boolean getAutomatico() {
        return Automatico;
    }

    public void setAutomatico(boolean Automatico) {
        this.Automatico = Automatico;
    }

    /** To-one relationship, resolved on first access. */
    public MobileSync getMobileSync() {
        String __key = this.Mobile_Sync_Id;
        // Loads when nothing has been resolved yet or when the cached key is not the current
        // Mobile_Sync_Id. With a null foreign key the resolved key stays null, so every call goes
        // back to the DAO.
        if (mobileSync__resolvedKey == null || mobileSync__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MobileSyncDao targetDao = daoSession.getMobileSyncDao();
            // The load runs outside the lock, and only the assignment is synchronized so that the
            // object and its key always change together.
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
            // Setting the object also rewrites the foreign key and marks it as resolved, so the
            // next get returns this object without a load. A null object clears the key.
            Mobile_Sync_Id = mobileSync == null ? null : mobileSync.getMobile_Sync_Id();
            mobileSync__resolvedKey = Mobile_Sync_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
        // Same lazy resolution as getMobileSync, keyed by Cliente_Id and loaded through
        // ClienteDao.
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
            // As in setMobileSync, the foreign key is taken from the object and marked resolved in
            // the same synchronized step.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public TesoreriaDeuda getDeudaPendienteLiquidar() {
        String __key = this.Deuda_Pendiente_Liquidar_Id;
        // Same lazy resolution pattern, keyed by Deuda_Pendiente_Liquidar_Id with TesoreriaDeuda
        // as the target.
        if (DeudaPendienteLiquidar__resolvedKey == null || DeudaPendienteLiquidar__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TesoreriaDeudaDao targetDao = daoSession.getTesoreriaDeudaDao();
            TesoreriaDeuda DeudaPendienteLiquidarNew = targetDao.load(__key);
            synchronized (this) {
                DeudaPendienteLiquidar = DeudaPendienteLiquidarNew;
            	DeudaPendienteLiquidar__resolvedKey = __key;
            }
        }
        return DeudaPendienteLiquidar;
    }

    public void setDeudaPendienteLiquidar(TesoreriaDeuda DeudaPendienteLiquidar) {
        synchronized (this) {
            this.DeudaPendienteLiquidar = DeudaPendienteLiquidar;
            // The foreign key comes from the debt's Tesoreria_Deuda_Id, or becomes null when the
            // debt is null.
            Deuda_Pendiente_Liquidar_Id = DeudaPendienteLiquidar == null ? null : DeudaPendienteLiquidar.getTesoreria_Deuda_Id();
            DeudaPendienteLiquidar__resolvedKey = Deuda_Pendiente_Liquidar_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TesoreriaMovimientoDesglose> getDesgloses_Movimientos() {
        if (Desgloses_Movimientos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TesoreriaMovimientoDesgloseDao targetDao = daoSession.getTesoreriaMovimientoDesgloseDao();
            // Queries the desglose rows whose group id equals this entity's
            // Tesoreria_Movimiento_Desglose_Grupo_Id.
            List<TesoreriaMovimientoDesglose> Desgloses_MovimientosNew = targetDao._queryTesoreriaMovimientoDesgloseGrupo_Desgloses_Movimientos(Tesoreria_Movimiento_Desglose_Grupo_Id);
            synchronized (this) {
                // Rechecked under the lock, so a list that another thread stored in the meantime
                // is kept and this result is dropped.
                if(Desgloses_Movimientos == null) {
                    Desgloses_Movimientos = Desgloses_MovimientosNew;
                }
            }
        }
        // Later database changes are not reflected here until resetDesgloses_Movimientos clears
        // the cache.
        return Desgloses_Movimientos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDesgloses_Movimientos() {
        // Clearing the list makes the next getDesgloses_Movimientos call query the DAO again.
        Desgloses_Movimientos = null;
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // myDao is null until a non-null session has been set through __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }
    
    /**
    * Convenient call for {@link AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

}
