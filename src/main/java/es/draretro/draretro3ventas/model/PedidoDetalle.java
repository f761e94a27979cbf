/*
 * Holds one row of the pedido_detalle table as a greenDAO entity: an order line with its article,
 * format and container ids, quantities, prices and several reference strings. PedidoDetalleDao
 * builds instances from cursor rows through the full constructor and attaches a DaoSession through
 * __setDaoSession. Every relation getter and the delete, update and refresh calls need that
 * session, and a detached instance throws DaoException from them. The PedidoGrupo parent is loaded
 * lazily by Pedido_Grupo_Id and cached against that key. The discount and tax lists are queried
 * once by Pedido_Detalle_Id and kept until reset.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class PedidoDetalle {

    /**
     * Primary key; stored as a TEXT column that may not be null, and used both as the DAO key and
     * as the filter for the discount and tax list queries.
     */
    private String Pedido_Detalle_Id;
    /**
     * Foreign key to the parent PedidoGrupo; getPedidoGrupo loads the parent with this value.
     */
    private String Pedido_Grupo_Id;
    private int Orden;
    private String Articulo_Lote_Detalle_Id;
    private String Articulo_Formato_Id;
    private String Articulo_Formato_Envase_Id;
    private double Cantidad_Pedido;
    private double Valor_SIG;
    private String Tarifa_Id;
    private double Precio_Formato;
    private double Precio_Envase;
    private double Cantidad_Valoracion;
    private String Identificador_Picking;
    private double Valor_Azucar;
    private String Venta_Clave_Abono_Id;
    private String NumeroLineaProveedor;
    private String Descripcion_Modificable;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PedidoDetalleDao myDao;

    /**
     * Cached parent; valid only while pedidoGrupo__resolvedKey still matches Pedido_Grupo_Id.
     */
    private PedidoGrupo pedidoGrupo;
    /**
     * Key the cached pedidoGrupo was loaded for. While Pedido_Grupo_Id is null this stays null, so
     * every getPedidoGrupo call goes back to the DAO.
     */
    private String pedidoGrupo__resolvedKey;

    /**
     * Lazily loaded child lists; null means not yet queried or reset, and the next getter call
     * will query.
     */
    private List<PedidoDetalleDescuento> Descuentos;
    private List<PedidoDetalleTasa> Pedido_Detalle_Tasas;

    /**
     * Empty instance; the DAO's readEntity(Cursor, entity, offset) can fill it through the
     * setters.
     */
    public PedidoDetalle() {
    }

    public PedidoDetalle(String Pedido_Detalle_Id) {
        this.Pedido_Detalle_Id = Pedido_Detalle_Id;
    }

    /**
     * Argument order matches the column order that PedidoDetalleDao.readEntity reads, index 0
     * through 16, so a new column must be added here and there at the same position.
     */
    public PedidoDetalle(String Pedido_Detalle_Id, String Pedido_Grupo_Id, int Orden, String Articulo_Lote_Detalle_Id, String Articulo_Formato_Id, String Articulo_Formato_Envase_Id, double Cantidad_Pedido, double Valor_SIG, String Tarifa_Id, double Precio_Formato, double Precio_Envase, double Cantidad_Valoracion, String Identificador_Picking, double Valor_Azucar, String Venta_Clave_Abono_Id, String NumeroLineaProveedor, String Descripcion_Modificable) {
        this.Pedido_Detalle_Id = Pedido_Detalle_Id;
        this.Pedido_Grupo_Id = Pedido_Grupo_Id;
        this.Orden = Orden;
        this.Articulo_Lote_Detalle_Id = Articulo_Lote_Detalle_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Articulo_Formato_Envase_Id = Articulo_Formato_Envase_Id;
        this.Cantidad_Pedido = Cantidad_Pedido;
        this.Valor_SIG = Valor_SIG;
        this.Tarifa_Id = Tarifa_Id;
        this.Precio_Formato = Precio_Formato;
        this.Precio_Envase = Precio_Envase;
        this.Cantidad_Valoracion = Cantidad_Valoracion;
        this.Identificador_Picking = Identificador_Picking;
        this.Valor_Azucar = Valor_Azucar;
        this.Venta_Clave_Abono_Id = Venta_Clave_Abono_Id;
        this.NumeroLineaProveedor = NumeroLineaProveedor;
        this.Descripcion_Modificable = Descripcion_Modificable;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, so delete, update and refresh then throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPedidoDetalleDao() : null;
    }

    public String getPedido_Detalle_Id() {
        return Pedido_Detalle_Id;
    }

    /**
     * Changing the key does not reset the cached child lists, which stay those of the previous id
     * until resetDescuentos or resetPedido_Detalle_Tasas is called.
     */
    public void setPedido_Detalle_Id(String Pedido_Detalle_Id) {
        this.Pedido_Detalle_Id = Pedido_Detalle_Id;
    }

    public String getPedido_Grupo_Id() {
        return Pedido_Grupo_Id;
    }

    /**
     * Leaves the cached pedidoGrupo in place; getPedidoGrupo sees that pedidoGrupo__resolvedKey no
     * longer matches and loads the new parent on its next call.
     */
    public void setPedido_Grupo_Id(String Pedido_Grupo_Id) {
        this.Pedido_Grupo_Id = Pedido_Grupo_Id;
    }

    public int getOrden() {
        return Orden;
    }

    public void setOrden(int Orden) {
        this.Orden = Orden;
    }

    public String getArticulo_Lote_Detalle_Id() {
        return Articulo_Lote_Detalle_Id;
    }

    public void setArticulo_Lote_Detalle_Id(String Articulo_Lote_Detalle_Id) {
        this.Articulo_Lote_Detalle_Id = Articulo_Lote_Detalle_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public String getArticulo_Formato_Envase_Id() {
        return Articulo_Formato_Envase_Id;
    }

    public void setArticulo_Formato_Envase_Id(String Articulo_Formato_Envase_Id) {
        this.Articulo_Formato_Envase_Id = Articulo_Formato_Envase_Id;
    }

    public double getCantidad_Pedido() {
        return Cantidad_Pedido;
    }

    public void setCantidad_Pedido(double Cantidad_Pedido) {
        this.Cantidad_Pedido = Cantidad_Pedido;
    }

    public double getValor_SIG() {
        return Valor_SIG;
    }

    public void setValor_SIG(double Valor_SIG) {
        this.Valor_SIG = Valor_SIG;
    }

    public String getTarifa_Id() {
        return Tarifa_Id;
    }

    public void setTarifa_Id(String Tarifa_Id) {
        this.Tarifa_Id = Tarifa_Id;
    }

    public double getPrecio_Formato() {
        return Precio_Formato;
    }

    public void setPrecio_Formato(double Precio_Formato) {
        this.Precio_Formato = Precio_Formato;
    }

    public double getPrecio_Envase() {
        return Precio_Envase;
    }

    public void setPrecio_Envase(double Precio_Envase) {
        this.Precio_Envase = Precio_Envase;
    }

    public double getCantidad_Valoracion() {
        return Cantidad_Valoracion;
    }

    public void setCantidad_Valoracion(double Cantidad_Valoracion) {
        this.Cantidad_Valoracion = Cantidad_Valoracion;
    }

    public String getIdentificador_Picking() {
        return Identificador_Picking;
    }

    public void setIdentificador_Picking(String Identificador_Picking) {
        this.Identificador_Picking = Identificador_Picking;
    }

    public double getValor_Azucar() {
        return Valor_Azucar;
    }

    public void setValor_Azucar(double Valor_Azucar) {
        this.Valor_Azucar = Valor_Azucar;
    }

    public String getVenta_Clave_Abono_Id() {
        return Venta_Clave_Abono_Id;
    }

    public void setVenta_Clave_Abono_Id(String Venta_Clave_Abono_Id) {
        this.Venta_Clave_Abono_Id = Venta_Clave_Abono_Id;
    }

    public String getNumeroLineaProveedor() {
        return NumeroLineaProveedor;
    }

    public void setNumeroLineaProveedor(String NumeroLineaProveedor) {
        this.NumeroLineaProveedor = NumeroLineaProveedor;
    }

    public String getDescripcion_Modificable() {
        return Descripcion_Modificable;
    }

    public void setDescripcion_Modificable(String Descripcion_Modificable) {
        this.Descripcion_Modificable = Descripcion_Modificable;
    }

    /** To-one relationship, resolved on first access. */
    public PedidoGrupo getPedidoGrupo() {
        // The key is read once into a local, so the load and the recorded resolved key agree even
        // if the field changes during the call.
        String __key = this.Pedido_Grupo_Id;
        if (pedidoGrupo__resolvedKey == null || pedidoGrupo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the pair of cache fields is written under
            // synchronized, so they are never seen half updated.
            PedidoGrupoDao targetDao = daoSession.getPedidoGrupoDao();
            PedidoGrupo pedidoGrupoNew = targetDao.load(__key);
            synchronized (this) {
                pedidoGrupo = pedidoGrupoNew;
            	pedidoGrupo__resolvedKey = __key;
            }
        }
        return pedidoGrupo;
    }

    public void setPedidoGrupo(PedidoGrupo pedidoGrupo) {
        synchronized (this) {
            // The foreign key and resolved key are taken from the given object, so the next
            // getPedidoGrupo returns it without a database load; a null parent clears both keys.
            this.pedidoGrupo = pedidoGrupo;
            Pedido_Grupo_Id = pedidoGrupo == null ? null : pedidoGrupo.getPedido_Grupo_Id();
            pedidoGrupo__resolvedKey = Pedido_Grupo_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PedidoDetalleDescuento> getDescuentos() {
        // The first test runs without the lock, and the second one inside it keeps the first list
        // stored if two threads query at the same time.
        if (Descuentos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PedidoDetalleDescuentoDao targetDao = daoSession.getPedidoDetalleDescuentoDao();
            // Queries the discount rows for this line's Pedido_Detalle_Id; the returned list is
            // cached and not written back on change.
            List<PedidoDetalleDescuento> DescuentosNew = targetDao._queryPedidoDetalle_Descuentos(Pedido_Detalle_Id);
            synchronized (this) {
                if(Descuentos == null) {
                    Descuentos = DescuentosNew;
                }
            }
        }
        return Descuentos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDescuentos() {
        // Dropping the cache is the only way to see discount rows added or removed after the first
        // get call.
        Descuentos = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PedidoDetalleTasa> getPedido_Detalle_Tasas() {
        // Same lazy pattern as getDescuentos: query outside the lock, then store only if no other
        // thread stored a list first.
        if (Pedido_Detalle_Tasas == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PedidoDetalleTasaDao targetDao = daoSession.getPedidoDetalleTasaDao();
            List<PedidoDetalleTasa> Pedido_Detalle_TasasNew = targetDao._queryPedidoDetalle_Pedido_Detalle_Tasas(Pedido_Detalle_Id);
            synchronized (this) {
                if(Pedido_Detalle_Tasas == null) {
                    Pedido_Detalle_Tasas = Pedido_Detalle_TasasNew;
                }
            }
        }
        return Pedido_Detalle_Tasas;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPedido_Detalle_Tasas() {
        // Forces the next getPedido_Detalle_Tasas call to run the query again.
        Pedido_Detalle_Tasas = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built by hand and never attached
        // fails here.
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
        // Writes every column back from the current field values, matched by Pedido_Detalle_Id.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Overwrites this object's fields with the stored row, discarding unsaved changes.
        myDao.refresh(this);
    }

}
