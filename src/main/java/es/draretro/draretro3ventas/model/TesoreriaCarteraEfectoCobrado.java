/*
 * Holds one row of tesoreria_cartera_efecto_cobrado. Once a DAO has attached it, it also gives
 * access to the TesoreriaMovimientoDesglose rows that reference its id and lets it delete or
 * update itself. __setDaoSession stores the session for relation loading and derives myDao from
 * it. Both fields stay null for an instance built by hand, so getTesoreriaMovimientoDesglose,
 * delete and update throw DaoException until the entity has been loaded or inserted through a DAO.
 * The related list is queried on first access and then kept, so later database changes are not
 * seen through it.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "tesoreria_cartera_efecto_cobrado".
 */
public class TesoreriaCarteraEfectoCobrado {

    private String Tesoreria_Cartera_Efecto_Id;
    private String Numero_Cheque;
    /**
     * A primitive, so it is never null; the column is REAL NOT NULL and the DAO binds it
     * unconditionally.
     */
    private double Importe;
    private java.util.Date Fecha_Documento;
    private java.util.Date Fecha_Vencimiento;
    private String Entidad_Cheque;
    private String Oficina_Cheque;
    private String Tipo_Documento;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TesoreriaCarteraEfectoCobradoDao myDao;

    /**
     * Null means not yet loaded; once assigned, the same list instance is returned on every later
     * call.
     */
    private List<TesoreriaMovimientoDesglose> TesoreriaMovimientoDesglose;

    /**
     * Key-only constructor: every other reference field stays null and Importe stays 0.0.
     */
    public TesoreriaCarteraEfectoCobrado(String Tesoreria_Cartera_Efecto_Id) {
        this.Tesoreria_Cartera_Efecto_Id = Tesoreria_Cartera_Efecto_Id;
    }

    /**
     * Parameter order follows the column order in TesoreriaCarteraEfectoCobradoDao.readEntity.
     */
    public TesoreriaCarteraEfectoCobrado(String Tesoreria_Cartera_Efecto_Id, String Numero_Cheque, double Importe, java.util.Date Fecha_Documento, java.util.Date Fecha_Vencimiento, String Entidad_Cheque, String Oficina_Cheque, String Tipo_Documento) {
        this.Tesoreria_Cartera_Efecto_Id = Tesoreria_Cartera_Efecto_Id;
        this.Numero_Cheque = Numero_Cheque;
        this.Importe = Importe;
        this.Fecha_Documento = Fecha_Documento;
        this.Fecha_Vencimiento = Fecha_Vencimiento;
        this.Entidad_Cheque = Entidad_Cheque;
        this.Oficina_Cheque = Oficina_Cheque;
        this.Tipo_Documento = Tipo_Documento;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Deriving myDao from the session keeps the two fields consistent; passing null detaches
        // both relation loading and delete/update.
        myDao = daoSession != null ? daoSession.getTesoreriaCarteraEfectoCobradoDao() : null;
    }

    public String getTesoreria_Cartera_Efecto_Id() {
        return Tesoreria_Cartera_Efecto_Id;
    }

    /**
     * The id is also the parameter of the relation query, but only at first access; changing it
     * after the list is loaded does not reload the list.
     */
    public void setTesoreria_Cartera_Efecto_Id(String Tesoreria_Cartera_Efecto_Id) {
        this.Tesoreria_Cartera_Efecto_Id = Tesoreria_Cartera_Efecto_Id;
    }

    public String getNumero_Cheque() {
        return Numero_Cheque;
    }

    public void setNumero_Cheque(String Numero_Cheque) {
        this.Numero_Cheque = Numero_Cheque;
    }

    public double getImporte() {
        return Importe;
    }

    public void setImporte(double Importe) {
        this.Importe = Importe;
    }

    public java.util.Date getFecha_Documento() {
        return Fecha_Documento;
    }

    public void setFecha_Documento(java.util.Date Fecha_Documento) {
        this.Fecha_Documento = Fecha_Documento;
    }

    public java.util.Date getFecha_Vencimiento() {
        return Fecha_Vencimiento;
    }

    public void setFecha_Vencimiento(java.util.Date Fecha_Vencimiento) {
        this.Fecha_Vencimiento = Fecha_Vencimiento;
    }

    public String getEntidad_Cheque() {
        return Entidad_Cheque;
    }

    public void setEntidad_Cheque(String Entidad_Cheque) {
        this.Entidad_Cheque = Entidad_Cheque;
    }

    public String getOficina_Cheque() {
        return Oficina_Cheque;
    }

    public void setOficina_Cheque(String Oficina_Cheque) {
        this.Oficina_Cheque = Oficina_Cheque;
    }

    public String getTipo_Documento() {
        return Tipo_Documento;
    }

    public void setTipo_Documento(String Tipo_Documento) {
        this.Tipo_Documento = Tipo_Documento;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TesoreriaMovimientoDesglose> getTesoreriaMovimientoDesglose() {
        if (TesoreriaMovimientoDesglose == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TesoreriaMovimientoDesgloseDao targetDao = daoSession.getTesoreriaMovimientoDesgloseDao();
            // Fetches the rows whose foreign key equals this entity's id. The query runs outside
            // the lock, so two threads may both run it.
            List<TesoreriaMovimientoDesglose> TesoreriaMovimientoDesgloseNew = targetDao._queryTesoreriaCarteraEfectoCobrado_TesoreriaMovimientoDesglose(Tesoreria_Cartera_Efecto_Id);
            synchronized (this) {
                // Second check under the lock: if another thread stored its list in the meantime,
                // that list is kept and this thread's result is dropped, so all callers get the
                // same instance.
                if(TesoreriaMovimientoDesglose == null) {
                    TesoreriaMovimientoDesglose = TesoreriaMovimientoDesgloseNew;
                }
            }
        }
        return TesoreriaMovimientoDesglose;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Deletes the row whose key is this entity's Tesoreria_Cartera_Efecto_Id, using the DAO
        // set by __setDaoSession.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Writes every column through the DAO's bindValues, for the row keyed by this entity's id.
        myDao.update(this);
    }

}
