/*
 * Holds one pedido_grupo row and resolves its relations on demand. The header (PedidoCabecera) is
 * loaded by Mobile_Carga_Preventa_Id and cached with the key it came from. The detail lines
 * (PedidoDetalle) are queried by Pedido_Grupo_Id and cached until resetDetalles. Both relations
 * and delete need the session and DAO set by __setDaoSession, and throw DaoException without them.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "pedido_grupo".
 */
public class PedidoGrupo {

    private String Pedido_Grupo_Id;
    private String Mobile_Carga_Preventa_Id;
    private String Articulo_Lote_Cabecera_Id;
    private int Orden;
    private String Identificador_Externo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PedidoGrupoDao myDao;

    /**
     * The cached header and the key it was loaded for are kept together, so getPedidoCabecera can
     * tell whether the cache still fits.
     */
    private PedidoCabecera pedidoCabecera;
    private String pedidoCabecera__resolvedKey;

    /**
     * Null means not loaded yet. resetDetalles sets it back to null to force the next query.
     */
    private List<PedidoDetalle> Detalles;

    public PedidoGrupo(String Pedido_Grupo_Id) {
        this.Pedido_Grupo_Id = Pedido_Grupo_Id;
    }

    public PedidoGrupo(String Pedido_Grupo_Id, String Mobile_Carga_Preventa_Id, String Articulo_Lote_Cabecera_Id, int Orden, String Identificador_Externo) {
        this.Pedido_Grupo_Id = Pedido_Grupo_Id;
        this.Mobile_Carga_Preventa_Id = Mobile_Carga_Preventa_Id;
        this.Articulo_Lote_Cabecera_Id = Articulo_Lote_Cabecera_Id;
        this.Orden = Orden;
        this.Identificador_Externo = Identificador_Externo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so a later delete throws instead of using an old DAO.
        myDao = daoSession != null ? daoSession.getPedidoGrupoDao() : null;
    }

    public String getPedido_Grupo_Id() {
        return Pedido_Grupo_Id;
    }

    public void setPedido_Grupo_Id(String Pedido_Grupo_Id) {
        this.Pedido_Grupo_Id = Pedido_Grupo_Id;
    }

    public String getMobile_Carga_Preventa_Id() {
        return Mobile_Carga_Preventa_Id;
    }

    public void setMobile_Carga_Preventa_Id(String Mobile_Carga_Preventa_Id) {
        this.Mobile_Carga_Preventa_Id = Mobile_Carga_Preventa_Id;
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

    public String getIdentificador_Externo() {
        return Identificador_Externo;
    }

    public void setIdentificador_Externo(String Identificador_Externo) {
        this.Identificador_Externo = Identificador_Externo;
    }

    /** To-one relationship, resolved on first access. */
    public PedidoCabecera getPedidoCabecera() {
        // The header is looked up by Mobile_Carga_Preventa_Id, not by this entity's own id. It is
        // reloaded on the first call, and whenever the field holds a different String object from
        // the one last resolved. If no row is found, null is cached.
        String __key = this.Mobile_Carga_Preventa_Id;
        if (pedidoCabecera__resolvedKey == null || pedidoCabecera__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PedidoCabeceraDao targetDao = daoSession.getPedidoCabeceraDao();
            PedidoCabecera pedidoCabeceraNew = targetDao.load(__key);
            // The value and its key are stored together under the lock, so another thread never
            // sees a header paired with the wrong key.
            synchronized (this) {
                pedidoCabecera = pedidoCabeceraNew;
            	pedidoCabecera__resolvedKey = __key;
            }
        }
        return pedidoCabecera;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PedidoDetalle> getDetalles() {
        if (Detalles == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PedidoDetalleDao targetDao = daoSession.getPedidoDetalleDao();
            // The query runs outside the lock. The synchronized null check keeps the first list
            // stored if two threads race, so all callers share one list.
            List<PedidoDetalle> DetallesNew = targetDao._queryPedidoGrupo_Detalles(Pedido_Grupo_Id);
            synchronized (this) {
                if(Detalles == null) {
                    Detalles = DetallesNew;
                }
            }
        }
        return Detalles;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetalles() {
        // Synchronized on the same monitor that guards the store in getDetalles, so a reset cannot
        // interleave with it.
        Detalles = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws when the entity is detached, that is, when no session was ever set or it was set
        // to null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

}
