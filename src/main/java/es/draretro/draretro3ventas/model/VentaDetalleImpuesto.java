/*
 * Holds one VentaDetalleImpuesto record: a string key, foreign keys to a VentaDetalle and an
 * ArticuloImpuestoValor, three double amounts and the EsEnvase flag. It lazily loads the two
 * referenced objects through a DaoSession received via __setDaoSession; before that, the
 * relationship getters and delete, update and refresh throw DaoException. Each link caches the
 * loaded object with the key it was resolved for and reloads when the foreign key field changes,
 * while its setter updates the object, the key and the cached key together.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class VentaDetalleImpuesto {

    /**
     * Identifies this record; delete, update and refresh act on it through the DAO obtained from
     * getVentaDetalleImpuestoDao.
     */
    private String Venta_Detalle_Impuesto_Id;
    private String Venta_Detalle_Id;
    private String Articulo_Impuesto_Valor_Id;
    private double PorcentajeBase;
    private double Base_Impuesto;
    private double Valor_Impuesto;
    private boolean EsEnvase;

    /**
     * Transient session reference; null means the entity is detached, and every relationship or
     * persistence call then throws.
     */
    private transient DaoSession daoSession;
    private transient VentaDetalleImpuestoDao myDao;

    private VentaDetalle ventaDetalle;
    /**
     * Key that the cached ventaDetalle belongs to; null makes the next getVentaDetalle call load
     * from the database.
     */
    private String ventaDetalle__resolvedKey;

    private ArticuloImpuestoValor articuloImpuestoValor;
    /**
     * Key that the cached articuloImpuestoValor belongs to; null makes the next getter call load.
     */
    private String articuloImpuestoValor__resolvedKey;

    public VentaDetalleImpuesto() {
    }

    public VentaDetalleImpuesto(String Venta_Detalle_Impuesto_Id) {
        this.Venta_Detalle_Impuesto_Id = Venta_Detalle_Impuesto_Id;
    }

    public VentaDetalleImpuesto(String Venta_Detalle_Impuesto_Id, String Venta_Detalle_Id, String Articulo_Impuesto_Valor_Id, double PorcentajeBase, double Base_Impuesto, double Valor_Impuesto, boolean EsEnvase) {
        this.Venta_Detalle_Impuesto_Id = Venta_Detalle_Impuesto_Id;
        this.Venta_Detalle_Id = Venta_Detalle_Id;
        this.Articulo_Impuesto_Valor_Id = Articulo_Impuesto_Valor_Id;
        this.PorcentajeBase = PorcentajeBase;
        this.Base_Impuesto = Base_Impuesto;
        this.Valor_Impuesto = Valor_Impuesto;
        this.EsEnvase = EsEnvase;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches this entity's own DAO so the persistence calls need only one null check; a null
        // session clears it and detaches the entity.
        myDao = daoSession != null ? daoSession.getVentaDetalleImpuestoDao() : null;
    }

    public String getVenta_Detalle_Impuesto_Id() {
        return Venta_Detalle_Impuesto_Id;
    }

    public void setVenta_Detalle_Impuesto_Id(String Venta_Detalle_Impuesto_Id) {
        this.Venta_Detalle_Impuesto_Id = Venta_Detalle_Impuesto_Id;
    }

    public String getVenta_Detalle_Id() {
        return Venta_Detalle_Id;
    }

    public void setVenta_Detalle_Id(String Venta_Detalle_Id) {
        this.Venta_Detalle_Id = Venta_Detalle_Id;
    }

    public String getArticulo_Impuesto_Valor_Id() {
        return Articulo_Impuesto_Valor_Id;
    }

    public void setArticulo_Impuesto_Valor_Id(String Articulo_Impuesto_Valor_Id) {
        this.Articulo_Impuesto_Valor_Id = Articulo_Impuesto_Valor_Id;
    }

    public double getPorcentajeBase() {
        return PorcentajeBase;
    }

    public void setPorcentajeBase(double PorcentajeBase) {
        this.PorcentajeBase = PorcentajeBase;
    }

    public double getBase_Impuesto() {
        return Base_Impuesto;
    }

    public void setBase_Impuesto(double Base_Impuesto) {
        this.Base_Impuesto = Base_Impuesto;
    }

    public double getValor_Impuesto() {
        return Valor_Impuesto;
    }

    public void setValor_Impuesto(double Valor_Impuesto) {
        this.Valor_Impuesto = Valor_Impuesto;
    }

    public boolean getEsEnvase() {
        return EsEnvase;
    }

    public void setEsEnvase(boolean EsEnvase) {
        this.EsEnvase = EsEnvase;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public VentaDetalle getVentaDetalle() {
        String __key = this.Venta_Detalle_Id;
        // Reloads when nothing has been resolved or when Venta_Detalle_Id is no longer the same
        // String object that was cached, as happens after setVenta_Detalle_Id with a new value.
        if (ventaDetalle__resolvedKey == null || ventaDetalle__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaDetalleDao targetDao = daoSession.getVentaDetalleDao();
            // The load runs without the lock; only the cache update below is synchronized, so the
            // object and its key are always replaced as a pair.
            VentaDetalle ventaDetalleNew = targetDao.load(__key);
            synchronized (this) {
                ventaDetalle = ventaDetalleNew;
            	ventaDetalle__resolvedKey = __key;
            }
        }
        return ventaDetalle;
    }

    public void setVentaDetalle(VentaDetalle ventaDetalle) {
        synchronized (this) {
            this.ventaDetalle = ventaDetalle;
            // Derives the foreign key from the given object and marks it resolved, so the getter
            // returns this object without a query; null clears the object, the key and the cached
            // key.
            Venta_Detalle_Id = ventaDetalle == null ? null : ventaDetalle.getVenta_Detalle_Id();
            ventaDetalle__resolvedKey = Venta_Detalle_Id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ArticuloImpuestoValor getArticuloImpuestoValor() {
        String __key = this.Articulo_Impuesto_Valor_Id;
        // Same lazy-load rule as getVentaDetalle, driven by Articulo_Impuesto_Valor_Id.
        if (articuloImpuestoValor__resolvedKey == null || articuloImpuestoValor__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloImpuestoValorDao targetDao = daoSession.getArticuloImpuestoValorDao();
            ArticuloImpuestoValor articuloImpuestoValorNew = targetDao.load(__key);
            synchronized (this) {
                articuloImpuestoValor = articuloImpuestoValorNew;
            	articuloImpuestoValor__resolvedKey = __key;
            }
        }
        return articuloImpuestoValor;
    }

    public void setArticuloImpuestoValor(ArticuloImpuestoValor articuloImpuestoValor) {
        synchronized (this) {
            this.articuloImpuestoValor = articuloImpuestoValor;
            // Copies the new object's own id into the foreign key, so the stored key and the
            // linked object match after this call.
            Articulo_Impuesto_Valor_Id = articuloImpuestoValor == null ? null : articuloImpuestoValor.getArticulo_Impuesto_Valor_Id();
            articuloImpuestoValor__resolvedKey = Articulo_Impuesto_Valor_Id;
        }
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // myDao is null until a session is attached, so a newly constructed record throws here
        // instead of reaching the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
