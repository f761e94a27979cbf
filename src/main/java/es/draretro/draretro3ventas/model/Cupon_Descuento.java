/*
 * Holds one discount coupon: its codes, type, amount limits and value, plus a to-one link to a
 * Campana through Campana_Id. Once __setDaoSession has supplied the session, getCampana loads the
 * campaign on demand and caches it against the id it was loaded for. The delete, update and
 * refresh methods forward to the coupon DAO taken from that same session and throw while the
 * entity is detached.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class Cupon_Descuento {

    private String Cupon_Descuento_Id;
    private String Codigo;
    private String Descripcion;
    private String Tipo;
    private String Campana_Id;
    private double Importe_Minimo;
    private double Importe_Maximo;
    private double Valor;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Cupon_DescuentoDao myDao;

    private Campana campana;
    /**
     * Holds the Campana_Id value the cached campana was loaded for. When it no longer matches the
     * current id, getCampana loads the campaign again.
     */
    private String campana__resolvedKey;



    public Cupon_Descuento() {
    }

    public Cupon_Descuento(String Cupon_Descuento_Id) {
        this.Cupon_Descuento_Id = Cupon_Descuento_Id;
    }

    public Cupon_Descuento(String Cupon_Descuento_Id, String Codigo, String Descripcion, String Tipo, String Campana_Id, double Importe_Minimo, double Importe_Maximo, double Valor) {
        this.Cupon_Descuento_Id = Cupon_Descuento_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.Tipo = Tipo;
        this.Campana_Id = Campana_Id;
        this.Importe_Minimo = Importe_Minimo;
        this.Importe_Maximo = Importe_Maximo;
        this.Valor = Valor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw again after the
        // entity is detached.
        myDao = daoSession != null ? daoSession.getCupon_DescuentoDao() : null;
    }

    public String getCupon_Descuento_Id() {
        return Cupon_Descuento_Id;
    }

    public void setCupon_Descuento_Id(String Cupon_Descuento_Id) {
        this.Cupon_Descuento_Id = Cupon_Descuento_Id;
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

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

    public String getCampana_Id() {
        return Campana_Id;
    }

    public void setCampana_Id(String Campana_Id) {
        this.Campana_Id = Campana_Id;
    }

    public double getImporte_Minimo() {
        return Importe_Minimo;
    }

    public void setImporte_Minimo(double Importe_Minimo) {
        this.Importe_Minimo = Importe_Minimo;
    }

    public double getImporte_Maximo() {
        return Importe_Maximo;
    }

    public void setImporte_Maximo(double Importe_Maximo) {
        this.Importe_Maximo = Importe_Maximo;
    }

    public double getValor() {
        return Valor;
    }

    public void setValor(double Valor) {
        this.Valor = Valor;
    }

    /** To-one relationship, resolved on first access. */
    public Campana getCampana() {
        String __key = this.Campana_Id;
        // The comparison is by reference, not by equals. An equal id held in a different String
        // object therefore causes another load.
        if (campana__resolvedKey == null || campana__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock. Only the assignment of the cached object and its key
            // is synchronized, so the two are always updated together.
            Campana campanaNew = daoSession.getCampanaDao().load(__key);
            synchronized (this) {
                campana = campanaNew;
            	campana__resolvedKey = __key;
            }
        }
        return campana;
    }

    public void setCampana(Campana campana) {
        synchronized (this) {
            this.campana = campana;
            // Keeps the foreign-key field in step with the object being set. Setting null clears
            // Campana_Id.
            Campana_Id = campana == null ? null : campana.getCampana_Id();
            // Marks the new object as already resolved, so the next getCampana returns it without
            // going to the database.
            campana__resolvedKey = Campana_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // Fails with DaoException until __setDaoSession has set myDao, typically when the DAO
        // attaches the entity.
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
