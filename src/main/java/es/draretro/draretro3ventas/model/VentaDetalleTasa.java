/*
 * Entity for one row of "venta_detalle_tasa": a string key, two string foreign keys and one double
 * Valor. It also holds a transient session so it can lazily load its VentaDetalle and ArticuloSIG.
 * Until __setDaoSession receives a non-null session, the relation getters and the delete, update
 * and refresh calls throw DaoException.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class VentaDetalleTasa {

    /**
     * Primary key; the DAO takes the key from this field, so it must be set before the entity is
     * inserted.
     */
    private String Venta_Detalle_Tasa_Id;
    private String Venta_Detalle_Id;
    private String Articulo_SIG_Id;
    /**
     * Stored as NOT NULL REAL; a new instance starts at 0.0.
     */
    private double Valor;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VentaDetalleTasaDao myDao;

    /**
     * Cached related object; the matching __resolvedKey records which foreign-key value it was
     * loaded for.
     */
    private VentaDetalle ventaDetalle;
    private String ventaDetalle__resolvedKey;

    private ArticuloSIG articuloSIG;
    private String articuloSIG__resolvedKey;


    public VentaDetalleTasa() {
    }

    public VentaDetalleTasa(String Venta_Detalle_Tasa_Id) {
        this.Venta_Detalle_Tasa_Id = Venta_Detalle_Tasa_Id;
    }

    /**
     * Argument order matches the column order that VentaDetalleTasaDao.readEntity reads.
     */
    public VentaDetalleTasa(String Venta_Detalle_Tasa_Id, String Venta_Detalle_Id, String Articulo_SIG_Id, double Valor) {
        this.Venta_Detalle_Tasa_Id = Venta_Detalle_Tasa_Id;
        this.Venta_Detalle_Id = Venta_Detalle_Id;
        this.Articulo_SIG_Id = Articulo_SIG_Id;
        this.Valor = Valor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which puts the entity back into the detached state for
        // the active methods.
        myDao = daoSession != null ? daoSession.getVentaDetalleTasaDao() : null;
    }

    public String getVenta_Detalle_Tasa_Id() {
        return Venta_Detalle_Tasa_Id;
    }

    public void setVenta_Detalle_Tasa_Id(String Venta_Detalle_Tasa_Id) {
        this.Venta_Detalle_Tasa_Id = Venta_Detalle_Tasa_Id;
    }

    public String getVenta_Detalle_Id() {
        return Venta_Detalle_Id;
    }

    public void setVenta_Detalle_Id(String Venta_Detalle_Id) {
        this.Venta_Detalle_Id = Venta_Detalle_Id;
    }

    public String getArticulo_SIG_Id() {
        return Articulo_SIG_Id;
    }

    public void setArticulo_SIG_Id(String Articulo_SIG_Id) {
        this.Articulo_SIG_Id = Articulo_SIG_Id;
    }

    public double getValor() {
        return Valor;
    }

    public void setValor(double Valor) {
        this.Valor = Valor;
    }

    /** To-one relationship, resolved on first access. */
    public VentaDetalle getVentaDetalle() {
        String __key = this.Venta_Detalle_Id;
        // Reloads when nothing has been resolved yet or the stored key is not the same String
        // instance as the current foreign key. With a null Venta_Detalle_Id the resolved key stays
        // null, so each call goes back to the DAO.
        if (ventaDetalle__resolvedKey == null || ventaDetalle__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaDetalleDao targetDao = daoSession.getVentaDetalleDao();
            // The load happens outside the lock; only the assignment of the result and its key is
            // synchronized.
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
            // Sets the foreign key and the resolved key together, so a following getVentaDetalle
            // returns this object without a database load; null clears both.
            Venta_Detalle_Id = ventaDetalle == null ? null : ventaDetalle.getVenta_Detalle_Id();
            ventaDetalle__resolvedKey = Venta_Detalle_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloSIG getArticuloSIG() {
        String __key = this.Articulo_SIG_Id;
        // Follows the same reload rule as getVentaDetalle, but for Articulo_SIG_Id.
        if (articuloSIG__resolvedKey == null || articuloSIG__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloSIGDao targetDao = daoSession.getArticuloSIGDao();
            ArticuloSIG articuloSIGNew = targetDao.load(__key);
            synchronized (this) {
                articuloSIG = articuloSIGNew;
            	articuloSIG__resolvedKey = __key;
            }
        }
        return articuloSIG;
    }

    public void setArticuloSIG(ArticuloSIG articuloSIG) {
        synchronized (this) {
            this.articuloSIG = articuloSIG;
            // Like setVentaDetalle, this keeps the foreign key and the cache in step, and a null
            // argument clears the id.
            Articulo_SIG_Id = articuloSIG == null ? null : articuloSIG.getArticulo_SIG_Id();
            articuloSIG__resolvedKey = Articulo_SIG_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Delete, update and refresh all pass this instance to the DAO that was set when the
        // entity was attached.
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
