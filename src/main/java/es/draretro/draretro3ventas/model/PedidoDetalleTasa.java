/*
 * Holds one row of the pedido_detalle_tasa table, with a key, two foreign keys and a double Valor,
 * and resolves two to-one links: PedidoDetalle through Pedido_Detalle_Id and ArticuloSIG through
 * Articulo_SIG_Id. Each link caches the loaded object together with the key it was loaded for.
 * Resolving a link, delete, update and refresh all need a prior __setDaoSession call and throw
 * DaoException otherwise.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class PedidoDetalleTasa {

    /**
     * Primary key string; it is not generated, so it has to be set before the row is saved.
     */
    private String Pedido_Detalle_Tasa_Id;
    private String Pedido_Detalle_Id;
    private String Articulo_SIG_Id;
    /**
     * Primitive double, so it is 0.0 unless set.
     */
    private double Valor;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PedidoDetalleTasaDao myDao;

    private PedidoDetalle pedidoDetalle;
    private String pedidoDetalle__resolvedKey;

    /**
     * Cached object and its key work like the PedidoDetalle pair above, but for Articulo_SIG_Id.
     */
    private ArticuloSIG articuloSIG;
    private String articuloSIG__resolvedKey;


    public PedidoDetalleTasa() {
    }

    public PedidoDetalleTasa(String Pedido_Detalle_Tasa_Id) {
        this.Pedido_Detalle_Tasa_Id = Pedido_Detalle_Tasa_Id;
    }

    /**
     * Sets all four columns; both relation caches start empty and resolve on first access.
     */
    public PedidoDetalleTasa(String Pedido_Detalle_Tasa_Id, String Pedido_Detalle_Id, String Articulo_SIG_Id, double Valor) {
        this.Pedido_Detalle_Tasa_Id = Pedido_Detalle_Tasa_Id;
        this.Pedido_Detalle_Id = Pedido_Detalle_Id;
        this.Articulo_SIG_Id = Articulo_SIG_Id;
        this.Valor = Valor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, which detaches the entity for every operation below.
        myDao = daoSession != null ? daoSession.getPedidoDetalleTasaDao() : null;
    }

    public String getPedido_Detalle_Tasa_Id() {
        return Pedido_Detalle_Tasa_Id;
    }

    public void setPedido_Detalle_Tasa_Id(String Pedido_Detalle_Tasa_Id) {
        this.Pedido_Detalle_Tasa_Id = Pedido_Detalle_Tasa_Id;
    }

    public String getPedido_Detalle_Id() {
        return Pedido_Detalle_Id;
    }

    public void setPedido_Detalle_Id(String Pedido_Detalle_Id) {
        this.Pedido_Detalle_Id = Pedido_Detalle_Id;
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
    public PedidoDetalle getPedidoDetalle() {
        String __key = this.Pedido_Detalle_Id;
        // A load runs when nothing has been resolved yet or when the stored key reference differs
        // from the current Pedido_Detalle_Id.
        if (pedidoDetalle__resolvedKey == null || pedidoDetalle__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PedidoDetalleDao targetDao = daoSession.getPedidoDetalleDao();
            PedidoDetalle pedidoDetalleNew = targetDao.load(__key);
            // The load above runs outside the lock; only the paired write of object and key is
            // guarded.
            synchronized (this) {
                pedidoDetalle = pedidoDetalleNew;
            	pedidoDetalle__resolvedKey = __key;
            }
        }
        return pedidoDetalle;
    }

    public void setPedidoDetalle(PedidoDetalle pedidoDetalle) {
        synchronized (this) {
            this.pedidoDetalle = pedidoDetalle;
            // Passing null clears the foreign key as well, so the object and Pedido_Detalle_Id
            // never disagree after this call.
            Pedido_Detalle_Id = pedidoDetalle == null ? null : pedidoDetalle.getPedido_Detalle_Id();
            pedidoDetalle__resolvedKey = Pedido_Detalle_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloSIG getArticuloSIG() {
        String __key = this.Articulo_SIG_Id;
        // The same rule as for PedidoDetalle: a key reference different from the resolved one
        // causes a new load through ArticuloSIGDao.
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
            // Copies the key from the given object so that the next getArticuloSIG returns it
            // without a query.
            Articulo_SIG_Id = articuloSIG == null ? null : articuloSIG.getArticulo_SIG_Id();
            articuloSIG__resolvedKey = Articulo_SIG_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an unattached entity throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // An update writes this object's fields through the attached DAO, keyed by
        // Pedido_Detalle_Tasa_Id.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // A refresh replaces this object's fields with the stored row.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
