/*
 * Represents one row with its own text key, an Articulo_Formato_Id that refers to an
 * ArticuloFormato, the Almacen_Lote, Fecha_Caducidad and Identificador_Picking values,
 * Unidades_Servidas, Unidades_Valoracion and Orden. Besides plain field access, it loads the
 * related ArticuloFormato lazily through the attached DaoSession and caches it along with the key
 * it was loaded for, so a later change of Articulo_Formato_Id triggers a new load.
 * setArticuloFormato keeps the object, the foreign key and the cache key in step. As in
 * Acumulado_Resumen, delete, update and refresh forward to this type's DAO and throw DaoException
 * until a DaoSession has been set.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class AlmacenPedidoDetalleDesglose {

    private String Almacen_Pedido_Detalle_Desglose_Id;
    /**
     * Foreign key that getArticuloFormato reads; assigning a different String here makes the next
     * getArticuloFormato call reload the related object.
     */
    private String Articulo_Formato_Id;
    private String Almacen_Lote;
    private java.util.Date Fecha_Caducidad;
    private String Identificador_Picking;
    private double Unidades_Servidas;
    private double Unidades_Valoracion;
    private int Orden;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AlmacenPedidoDetalleDesgloseDao myDao;

    /**
     * Cached related object; articuloFormato__resolvedKey records the Articulo_Formato_Id it was
     * loaded for, and a null value there means nothing is cached yet.
     */
    private ArticuloFormato articuloFormato;
    private String articuloFormato__resolvedKey;

    public AlmacenPedidoDetalleDesglose() {
    }

    public AlmacenPedidoDetalleDesglose(String Almacen_Pedido_Detalle_Desglose_Id) {
        this.Almacen_Pedido_Detalle_Desglose_Id = Almacen_Pedido_Detalle_Desglose_Id;
    }

    /**
     * Sets only the column fields; the relation cache starts empty and is filled by the first
     * getArticuloFormato call.
     */
    public AlmacenPedidoDetalleDesglose(String Almacen_Pedido_Detalle_Desglose_Id, String Articulo_Formato_Id, String Almacen_Lote, java.util.Date Fecha_Caducidad, String Identificador_Picking, double Unidades_Servidas, double Unidades_Valoracion, int Orden) {
        this.Almacen_Pedido_Detalle_Desglose_Id = Almacen_Pedido_Detalle_Desglose_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Almacen_Lote = Almacen_Lote;
        this.Fecha_Caducidad = Fecha_Caducidad;
        this.Identificador_Picking = Identificador_Picking;
        this.Unidades_Servidas = Unidades_Servidas;
        this.Unidades_Valoracion = Unidades_Valoracion;
        this.Orden = Orden;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which makes delete, update and refresh throw;
        // getArticuloFormato checks daoSession separately.
        myDao = daoSession != null ? daoSession.getAlmacenPedidoDetalleDesgloseDao() : null;
    }

    public String getAlmacen_Pedido_Detalle_Desglose_Id() {
        return Almacen_Pedido_Detalle_Desglose_Id;
    }

    public void setAlmacen_Pedido_Detalle_Desglose_Id(String Almacen_Pedido_Detalle_Desglose_Id) {
        this.Almacen_Pedido_Detalle_Desglose_Id = Almacen_Pedido_Detalle_Desglose_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public String getAlmacen_Lote() {
        return Almacen_Lote;
    }

    public void setAlmacen_Lote(String Almacen_Lote) {
        this.Almacen_Lote = Almacen_Lote;
    }

    public java.util.Date getFecha_Caducidad() {
        return Fecha_Caducidad;
    }

    public void setFecha_Caducidad(java.util.Date Fecha_Caducidad) {
        this.Fecha_Caducidad = Fecha_Caducidad;
    }

    public String getIdentificador_Picking() {
        return Identificador_Picking;
    }

    public void setIdentificador_Picking(String Identificador_Picking) {
        this.Identificador_Picking = Identificador_Picking;
    }

    public double getUnidades_Servidas() {
        return Unidades_Servidas;
    }

    public void setUnidades_Servidas(double Unidades_Servidas) {
        this.Unidades_Servidas = Unidades_Servidas;
    }

    public double getUnidades_Valoracion() {
        return Unidades_Valoracion;
    }

    public void setUnidades_Valoracion(double Unidades_Valoracion) {
        this.Unidades_Valoracion = Unidades_Valoracion;
    }

    public int getOrden() {
        return Orden;
    }

    public void setOrden(int Orden) {
        this.Orden = Orden;
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        String __key = this.Articulo_Formato_Id;
        // Reloads when nothing is cached or when the cached key is not the same String object as
        // the current Articulo_Formato_Id. Otherwise it returns the cached object without touching
        // the database, even if that object is null.
        if (articuloFormato__resolvedKey == null || articuloFormato__resolvedKey != __key) {
            // The session is needed only on a cache miss, so a detached entity can still return a
            // relation set earlier through setArticuloFormato.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloFormatoDao targetDao = daoSession.getArticuloFormatoDao();
            // The load runs outside the lock; the object and its key are then assigned together
            // under the same lock that setArticuloFormato uses.
            ArticuloFormato articuloFormatoNew = targetDao.load(__key);
            synchronized (this) {
                articuloFormato = articuloFormatoNew;
            	articuloFormato__resolvedKey = __key;
            }
        }
        return articuloFormato;
    }

    public void setArticuloFormato(ArticuloFormato articuloFormato) {
        synchronized (this) {
            this.articuloFormato = articuloFormato;
            // Null clears the foreign key; otherwise the key is copied from the target. Recording
            // it as resolved means the next get returns this object without loading from the
            // database.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Same guard as in update and refresh: it throws for an entity never attached by a DAO or
        // one detached by a null session.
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
