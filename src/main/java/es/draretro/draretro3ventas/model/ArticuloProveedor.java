/*
 * Holds two text ids, Articulo_Formato_Id and Proveedor_Id, and lazily resolves them to
 * ArticuloFormato and Proveedor objects through a DaoSession. __setDaoSession stores the session
 * and the ArticuloProveedorDao taken from it; until then, the relationship getters and delete,
 * update and refresh throw DaoException. Each relation caches the loaded object together with the
 * key it was resolved for, and the setters change object, id and cached key together under the
 * entity's lock.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class ArticuloProveedor {

    private String Articulo_Formato_Id;
    private String Proveedor_Id;
    /**
     * Marked transient like myDao, so neither is part of Java serialization; it is null while the
     * entity is detached.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ArticuloProveedorDao myDao;

    private ArticuloFormato articuloFormato;
    /**
     * Key that the cached articuloFormato belongs to; getArticuloFormato compares it with
     * Articulo_Formato_Id.
     */
    private String articuloFormato__resolvedKey;

    private Proveedor proveedor;
    private String proveedor__resolvedKey;

    public ArticuloProveedor() {
    }

    public ArticuloProveedor(String Articulo_Formato_Id, String Proveedor_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Proveedor_Id = Proveedor_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao.
        myDao = daoSession != null ? daoSession.getArticuloProveedorDao() : null;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public String getProveedor_Id() {
        return Proveedor_Id;
    }

    public void setProveedor_Id(String Proveedor_Id) {
        this.Proveedor_Id = Proveedor_Id;
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        String __key = this.Articulo_Formato_Id;
        // A reload happens when nothing is cached or the cached key is not the same String object
        // as the current id, so a null id looks up again on every call. The load runs outside the
        // lock; only the assignment is synchronized.
        if (articuloFormato__resolvedKey == null || articuloFormato__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloFormatoDao targetDao = daoSession.getArticuloFormatoDao();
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
            // Setting the object rewrites the id from it (null clears the id) and marks that id as
            // resolved, so the next get returns this object without loading.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Proveedor getProveedor() {
        String __key = this.Proveedor_Id;
        // Same resolution rule as getArticuloFormato, keyed on Proveedor_Id.
        if (proveedor__resolvedKey == null || proveedor__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProveedorDao targetDao = daoSession.getProveedorDao();
            Proveedor proveedorNew = targetDao.load(__key);
            synchronized (this) {
                proveedor = proveedorNew;
            	proveedor__resolvedKey = __key;
            }
        }
        return proveedor;
    }

    public void setProveedor(Proveedor proveedor) {
        synchronized (this) {
            this.proveedor = proveedor;
            Proveedor_Id = proveedor == null ? null : proveedor.getProveedor_Id();
            proveedor__resolvedKey = Proveedor_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Each active-entity method needs the DAO set by __setDaoSession and throws DaoException
        // without it.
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
