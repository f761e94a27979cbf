/*
 * Holds one row of the venta_grupo table and resolves its links lazily. It has two to-one
 * relations, reached through the Venta_Cabecera_Id and Articulo_Lote_Cabecera_Id foreign keys, and
 * a to-many list of VentaDetalle rows queried by Venta_Grupo_Id. The relation getters and the
 * delete, update and refresh helpers need the DaoSession passed in through __setDaoSession, which
 * VentaGrupoDao does when it attaches the entity. Without that session they throw DaoException.
 * Each resolved target is cached beside the key it was loaded for, and synchronized blocks write
 * the object and its key as a pair.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "venta_grupo".
 */
public class VentaGrupo {

    /**
     * Primary key: VentaGrupoDao binds and reads it as the first column, and getVenta_Detalles
     * passes it as the filter value for the detail query.
     */
    private String Venta_Grupo_Id;
    private String Venta_Cabecera_Id;
    private String Articulo_Lote_Cabecera_Id;
    /**
     * Orden and Modificable are primitives, so a new entity holds 0 and false, and there is always
     * a value for the NOT NULL columns they are stored in.
     */
    private int Orden;
    private boolean Modificable;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VentaGrupoDao myDao;

    private VentaCabecera ventaCabecera;
    /**
     * Key the cached ventaCabecera was loaded or set for. While it is null, the next
     * getVentaCabecera call queries again, even if the last resolution found nothing.
     */
    private String ventaCabecera__resolvedKey;

    private ArticuloLoteCabecera articuloLoteCabecera;
    private String articuloLoteCabecera__resolvedKey;

    /**
     * Stays null until the first getVenta_Detalles call or after resetVenta_Detalles. Once filled,
     * it is returned as-is even if detail rows change in the database.
     */
    private List<VentaDetalle> Venta_Detalles;

    public VentaGrupo() {
    }

    public VentaGrupo(String Venta_Grupo_Id) {
        this.Venta_Grupo_Id = Venta_Grupo_Id;
    }

    public VentaGrupo(String Venta_Grupo_Id, String Venta_Cabecera_Id, String Articulo_Lote_Cabecera_Id, int Orden, boolean Modificable) {
        this.Venta_Grupo_Id = Venta_Grupo_Id;
        this.Venta_Cabecera_Id = Venta_Cabecera_Id;
        this.Articulo_Lote_Cabecera_Id = Articulo_Lote_Cabecera_Id;
        this.Orden = Orden;
        this.Modificable = Modificable;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh throw after the entity
        // is detached this way.
        myDao = daoSession != null ? daoSession.getVentaGrupoDao() : null;
    }

    public String getVenta_Grupo_Id() {
        return Venta_Grupo_Id;
    }

    public void setVenta_Grupo_Id(String Venta_Grupo_Id) {
        this.Venta_Grupo_Id = Venta_Grupo_Id;
    }

    public String getVenta_Cabecera_Id() {
        return Venta_Cabecera_Id;
    }

    public void setVenta_Cabecera_Id(String Venta_Cabecera_Id) {
        this.Venta_Cabecera_Id = Venta_Cabecera_Id;
    }

    public String getArticulo_Lote_Cabecera_Id() {
        return Articulo_Lote_Cabecera_Id;
    }

    public void setArticulo_Lote_Cabecera_Id(String Articulo_Lote_Cabecera_Id) {
        this.Articulo_Lote_Cabecera_Id = Articulo_Lote_Cabecera_Id;
    }

    public int getOrden() {
        return Orden;
    }

    public void setOrden(int Orden) {
        this.Orden = Orden;
    }

    public boolean getModificable() {
        return Modificable;
    }

    public void setModificable(boolean Modificable) {
        this.Modificable = Modificable;
    }

    /** To-one relationship, resolved on first access. */
    public VentaCabecera getVentaCabecera() {
        String __key = this.Venta_Cabecera_Id;
        // A reload happens when nothing has been resolved yet, or when the stored id is not the
        // same String object as the key last resolved. Repeated calls with an unchanged id return
        // the cached object without a query.
        if (ventaCabecera__resolvedKey == null || ventaCabecera__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaCabeceraDao targetDao = daoSession.getVentaCabeceraDao();
            // The load runs outside the lock. Only the store of the new object together with its
            // key is synchronized, so the pair is written as one unit.
            VentaCabecera ventaCabeceraNew = targetDao.load(__key);
            synchronized (this) {
                ventaCabecera = ventaCabeceraNew;
            	ventaCabecera__resolvedKey = __key;
            }
        }
        return ventaCabecera;
    }

    public void setVentaCabecera(VentaCabecera ventaCabecera) {
        synchronized (this) {
            this.ventaCabecera = ventaCabecera;
            // The foreign key is taken from the target so the id field matches the cached object.
            // Passing null clears the id and leaves the resolved key null, so the next get goes
            // back to the DAO.
            Venta_Cabecera_Id = ventaCabecera == null ? null : ventaCabecera.getVenta_Cabecera_Id();
            ventaCabecera__resolvedKey = Venta_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloLoteCabecera getArticuloLoteCabecera() {
        String __key = this.Articulo_Lote_Cabecera_Id;
        // Same rule as getVentaCabecera, applied to Articulo_Lote_Cabecera_Id and its own cached
        // key.
        if (articuloLoteCabecera__resolvedKey == null || articuloLoteCabecera__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloLoteCabeceraDao targetDao = daoSession.getArticuloLoteCabeceraDao();
            ArticuloLoteCabecera articuloLoteCabeceraNew = targetDao.load(__key);
            synchronized (this) {
                articuloLoteCabecera = articuloLoteCabeceraNew;
            	articuloLoteCabecera__resolvedKey = __key;
            }
        }
        return articuloLoteCabecera;
    }

    public void setArticuloLoteCabecera(ArticuloLoteCabecera articuloLoteCabecera) {
        synchronized (this) {
            this.articuloLoteCabecera = articuloLoteCabecera;
            // Mirrors setVentaCabecera: the id and resolved key follow the given object, and null
            // clears both.
            Articulo_Lote_Cabecera_Id = articuloLoteCabecera == null ? null : articuloLoteCabecera.getArticulo_Lote_Cabecera_Id();
            articuloLoteCabecera__resolvedKey = Articulo_Lote_Cabecera_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VentaDetalle> getVenta_Detalles() {
        if (Venta_Detalles == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VentaDetalleDao targetDao = daoSession.getVentaDetalleDao();
            // Queries every VentaDetalle whose foreign key equals this group's id, using the query
            // that VentaDetalleDao caches for this relation.
            List<VentaDetalle> Venta_DetallesNew = targetDao._queryVentaGrupo_Venta_Detalles(Venta_Grupo_Id);
            synchronized (this) {
                // Rechecked under the lock: if two threads load at once, the list stored first is
                // kept and the other result is discarded. Both callers then return the stored
                // list.
                if(Venta_Detalles == null) {
                    Venta_Detalles = Venta_DetallesNew;
                }
            }
        }
        return Venta_Detalles;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVenta_Detalles() {
        Venta_Detalles = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao stays null until __setDaoSession receives a non-null session, so a constructed but
        // unattached entity fails here before touching the database.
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
