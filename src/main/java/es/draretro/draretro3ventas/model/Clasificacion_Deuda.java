package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity for a clasificacion_deuda row, with two lazily loaded lists of Tipo_Facturacion that
 * refer to this row.
 */
public class Clasificacion_Deuda {

    private String Clasificacion_Deuda_Id;
    private String Descripcion;
    private boolean DeudaCorriente;
    private boolean PermitirAgrupacionCobros;
    private boolean ComponeRiesgo;
    private boolean IncluirEnCyC;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Clasificacion_DeudaDao myDao;

    /**
     * Null means not loaded yet; it is filled on first get and cleared by the matching reset
     * method.
     */
    private List<Tipo_Facturacion> Tipo_Facturacion_Clasificacion_Deuda;
    private List<Tipo_Facturacion> Tipo_Facturacion_Clasificacion_Deuda_Factura;

    public Clasificacion_Deuda() {
    }

    public Clasificacion_Deuda(String Clasificacion_Deuda_Id) {
        this.Clasificacion_Deuda_Id = Clasificacion_Deuda_Id;
    }

    public Clasificacion_Deuda(String Clasificacion_Deuda_Id, String Descripcion, boolean DeudaCorriente, boolean PermitirAgrupacionCobros, boolean ComponeRiesgo, boolean IncluirEnCyC) {
        this.Clasificacion_Deuda_Id = Clasificacion_Deuda_Id;
        this.Descripcion = Descripcion;
        this.DeudaCorriente = DeudaCorriente;
        this.PermitirAgrupacionCobros = PermitirAgrupacionCobros;
        this.ComponeRiesgo = ComponeRiesgo;
        this.IncluirEnCyC = IncluirEnCyC;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getClasificacion_DeudaDao() : null;
    }

    public String getClasificacion_Deuda_Id() {
        return Clasificacion_Deuda_Id;
    }

    public void setClasificacion_Deuda_Id(String Clasificacion_Deuda_Id) {
        this.Clasificacion_Deuda_Id = Clasificacion_Deuda_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public boolean getDeudaCorriente() {
        return DeudaCorriente;
    }

    public void setDeudaCorriente(boolean DeudaCorriente) {
        this.DeudaCorriente = DeudaCorriente;
    }

    public boolean getPermitirAgrupacionCobros() {
        return PermitirAgrupacionCobros;
    }

    public void setPermitirAgrupacionCobros(boolean PermitirAgrupacionCobros) {
        this.PermitirAgrupacionCobros = PermitirAgrupacionCobros;
    }

    public boolean getComponeRiesgo() {
        return ComponeRiesgo;
    }

    public void setComponeRiesgo(boolean ComponeRiesgo) {
        this.ComponeRiesgo = ComponeRiesgo;
    }

    public boolean getIncluirEnCyC() {
        return IncluirEnCyC;
    }

    public void setIncluirEnCyC(boolean IncluirEnCyC) {
        this.IncluirEnCyC = IncluirEnCyC;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Tipo_Facturacion> getTipo_Facturacion_Clasificacion_Deuda() {
        // The query runs outside the lock, so two threads may both query, but only the first
        // result is kept and both then return it.
        if (Tipo_Facturacion_Clasificacion_Deuda == null) {
            // A detached entity cannot load the relation and throws instead of returning an empty
            // list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Looked up by the current Clasificacion_Deuda_Id; changing the id after loading does
            // not reload the list until it is reset.
            List<Tipo_Facturacion> TipoFacturacions = daoSession.getTipo_FacturacionDao()._queryClasificacion_Deuda_Tipo_Facturacion_Clasificacion_Deuda(Clasificacion_Deuda_Id);
            synchronized (this) {
                // Re-checked under the lock so a concurrent reset or load in between is not
                // overwritten.
                if(Tipo_Facturacion_Clasificacion_Deuda == null) {
                    Tipo_Facturacion_Clasificacion_Deuda = TipoFacturacions;
                }
            }
        }
        return Tipo_Facturacion_Clasificacion_Deuda;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTipo_Facturacion_Clasificacion_Deuda() {
        // Synchronized with the assignment in the getter so a reset is not lost mid-load.
        Tipo_Facturacion_Clasificacion_Deuda = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Tipo_Facturacion> getTipo_Facturacion_Clasificacion_Deuda_Factura() {
        if (Tipo_Facturacion_Clasificacion_Deuda_Factura == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same lazy pattern as above but through the Factura query, so the two lists are
            // cached independently.
            List<Tipo_Facturacion> TipoFacturacions = daoSession.getTipo_FacturacionDao()._queryClasificacion_Deuda_Tipo_Facturacion_Clasificacion_Deuda_Factura(Clasificacion_Deuda_Id);
            synchronized (this) {
                if(Tipo_Facturacion_Clasificacion_Deuda_Factura == null) {
                    Tipo_Facturacion_Clasificacion_Deuda_Factura = TipoFacturacions;
                }
            }
        }
        return Tipo_Facturacion_Clasificacion_Deuda_Factura;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTipo_Facturacion_Clasificacion_Deuda_Factura() {
        Tipo_Facturacion_Clasificacion_Deuda_Factura = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor and never
        // loaded or inserted through a DAO throws here.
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
