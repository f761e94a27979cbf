/*
 * Holds one row of the articulos_prohibidos_detalles table as seven text columns: a primary key
 * plus six reference keys, five of which are turned lazily into related objects through the
 * greenDAO session. The DAO builds instances from cursor rows and then hands them the session via
 * __setDaoSession. Until that happens, relation loads and delete, update and refresh throw
 * DaoException. Each relation keeps a cached target together with the key it was resolved for, so
 * a getter queries the target DAO only when that pair is stale. The matching object setter
 * rewrites the key and the cache together under the instance lock.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "articulos_prohibidos_detalles".
 */
public class Articulo_Prohibido_Detalle {

    /**
     * Persisted column values, with the primary key first; the DAO writes and reads all seven
     * through the getters and setters, mapped to column positions 0 to 6.
     */
    private String Articulo_Prohibido_Detalle_Id;
    private String Articulo_Prohibido_Cabecera_Id;
    private String Articulo_Formato_Id;
    private String Articulo_Agrupacion_Id;
    private String Proveedor_Id;
    private String Articulo_Tipo_Id;
    private String Fabricante_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Articulo_Prohibido_DetalleDao myDao;

    /**
     * Cached header and the key it was loaded for; the getter reuses the cache only while this
     * resolved key is non-null and still matches the current foreign key field.
     */
    private Articulo_Prohibido_Cabecera articulo_Prohibido_Cabecera;
    private String articulo_Prohibido_Cabecera__resolvedKey;

    /**
     * Same cache-and-key pairing for articuloFormato, articuloAgrupacion, proveedor and
     * fabricante.
     */
    private ArticuloFormato articuloFormato;
    private String articuloFormato__resolvedKey;

    private ArticuloAgrupacion articuloAgrupacion;
    private String articuloAgrupacion__resolvedKey;

    private Proveedor proveedor;
    private String proveedor__resolvedKey;

    private Fabricante fabricante;
    private String fabricante__resolvedKey;


    /**
     * Every field stays null, and the entity stays detached until a DAO attaches a session.
     */
    public Articulo_Prohibido_Detalle() {
    }

    /**
     * Sets only the primary key, leaving all reference keys null.
     */
    public Articulo_Prohibido_Detalle(String Articulo_Prohibido_Detalle_Id) {
        this.Articulo_Prohibido_Detalle_Id = Articulo_Prohibido_Detalle_Id;
    }

    /**
     * Full-row constructor; the DAO's readEntity passes cursor columns in exactly this argument
     * order, so adding a column means changing both together.
     */
    public Articulo_Prohibido_Detalle(String Articulo_Prohibido_Detalle_Id, String Articulo_Prohibido_Cabecera_Id, String Articulo_Formato_Id, String Articulo_Agrupacion_Id, String Proveedor_Id, String Articulo_Tipo_Id, String Fabricante_Id) {
        this.Articulo_Prohibido_Detalle_Id = Articulo_Prohibido_Detalle_Id;
        this.Articulo_Prohibido_Cabecera_Id = Articulo_Prohibido_Cabecera_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
        this.Proveedor_Id = Proveedor_Id;
        this.Articulo_Tipo_Id = Articulo_Tipo_Id;
        this.Fabricante_Id = Fabricante_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, so later relation loads and delete, update and refresh
        // throw.
        this.daoSession = daoSession;
        // Caches this entity's own DAO so the active operations below need no session lookup per
        // call.
        myDao = daoSession != null ? daoSession.getArticulo_Prohibido_DetalleDao() : null;
    }

    public String getArticulo_Prohibido_Detalle_Id() {
        return Articulo_Prohibido_Detalle_Id;
    }

    public void setArticulo_Prohibido_Detalle_Id(String Articulo_Prohibido_Detalle_Id) {
        this.Articulo_Prohibido_Detalle_Id = Articulo_Prohibido_Detalle_Id;
    }

    public String getArticulo_Prohibido_Cabecera_Id() {
        return Articulo_Prohibido_Cabecera_Id;
    }

    /**
     * Changing the key directly leaves the cached header in place; the next
     * getArticulo_Prohibido_Cabecera call sees the different key and loads again.
     */
    public void setArticulo_Prohibido_Cabecera_Id(String Articulo_Prohibido_Cabecera_Id) {
        this.Articulo_Prohibido_Cabecera_Id = Articulo_Prohibido_Cabecera_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public String getArticulo_Agrupacion_Id() {
        return Articulo_Agrupacion_Id;
    }

    public void setArticulo_Agrupacion_Id(String Articulo_Agrupacion_Id) {
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
    }

    public String getProveedor_Id() {
        return Proveedor_Id;
    }

    public void setProveedor_Id(String Proveedor_Id) {
        this.Proveedor_Id = Proveedor_Id;
    }

    public String getArticulo_Tipo_Id() {
        return Articulo_Tipo_Id;
    }

    public void setArticulo_Tipo_Id(String Articulo_Tipo_Id) {
        this.Articulo_Tipo_Id = Articulo_Tipo_Id;
    }

    public String getFabricante_Id() {
        return Fabricante_Id;
    }

    public void setFabricante_Id(String Fabricante_Id) {
        this.Fabricante_Id = Fabricante_Id;
    }

    /** To-one relationship, resolved on first access. */
    public Articulo_Prohibido_Cabecera getArticulo_Prohibido_Cabecera() {
        // Reads the key once, so the load and the recorded resolved key use the same value.
        String __key = this.Articulo_Prohibido_Cabecera_Id;
        // A null resolved key always forces a load, so a null foreign key is looked up again on
        // every call rather than cached.
        if (articulo_Prohibido_Cabecera__resolvedKey == null || articulo_Prohibido_Cabecera__resolvedKey != __key) {
            // The session is needed only when a load is required; a detached entity can still
            // return an already resolved target.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }


            Articulo_Prohibido_CabeceraDao targetDao = daoSession.getArticulo_Prohibido_CabeceraDao();
            // The load runs outside the lock, and whatever it returns, including null, is cached
            // under this key.
            Articulo_Prohibido_Cabecera articulo_Prohibido_CabeceraNew = targetDao.load(__key);
            // Object and key are assigned together so another thread never sees one without the
            // other.
            synchronized (this) {
                articulo_Prohibido_Cabecera = articulo_Prohibido_CabeceraNew;
                articulo_Prohibido_Cabecera__resolvedKey = __key;
            }
        }
        return articulo_Prohibido_Cabecera;
    }

    public void setArticulo_Prohibido_Cabecera(Articulo_Prohibido_Cabecera articulo_Prohibido_Cabecera) {
        synchronized (this) {
            this.articulo_Prohibido_Cabecera = articulo_Prohibido_Cabecera;
            // Takes the key from the given header, or null, and marks it resolved, so the next get
            // returns this object without a database hit and a later update() stores the new
            // reference.
            Articulo_Prohibido_Cabecera_Id = articulo_Prohibido_Cabecera == null ? null : articulo_Prohibido_Cabecera.getArticulo_Prohibido_Cabecera_Id();
            articulo_Prohibido_Cabecera__resolvedKey = Articulo_Prohibido_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        String __key = this.Articulo_Formato_Id;
        // Same resolution rule as the header getter, loading from ArticuloFormatoDao when the
        // cache is stale.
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
            // Keeps Articulo_Formato_Id in step with the assigned object; with null, the next
            // getter call counts as unresolved and loads again.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloAgrupacion getArticuloAgrupacion() {
        String __key = this.Articulo_Agrupacion_Id;
        // Stale cache means a load from ArticuloAgrupacionDao, which needs an attached session.
        if (articuloAgrupacion__resolvedKey == null || articuloAgrupacion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            ArticuloAgrupacionDao targetDao = daoSession.getArticuloAgrupacionDao();
            ArticuloAgrupacion articuloAgrupacionNew = targetDao.load(__key);
            synchronized (this) {
                articuloAgrupacion = articuloAgrupacionNew;
                articuloAgrupacion__resolvedKey = __key;
            }
        }
        return articuloAgrupacion;
    }

    public void setArticuloAgrupacion(ArticuloAgrupacion articuloAgrupacion) {
        synchronized (this) {
            this.articuloAgrupacion = articuloAgrupacion;
            // Copies the key from the grouping object so the stored column follows the assigned
            // relation.
            Articulo_Agrupacion_Id = articuloAgrupacion == null ? null : articuloAgrupacion.getArticulo_Agrupacion_Id();
            articuloAgrupacion__resolvedKey = Articulo_Agrupacion_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Proveedor getProveedor() {
        String __key = this.Proveedor_Id;
        // Reloads from ProveedorDao when the stored Proveedor_Id no longer matches the resolved
        // key.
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
            // Proveedor_Id follows the assigned object, becoming null when null is passed.
            Proveedor_Id = proveedor == null ? null : proveedor.getProveedor_Id();
            proveedor__resolvedKey = Proveedor_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Fabricante getFabricante() {
        String __key = this.Fabricante_Id;
        // Resolved through FabricanteDao on the same stale-cache rule as the other relations.
        if (fabricante__resolvedKey == null || fabricante__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            FabricanteDao targetDao = daoSession.getFabricanteDao();
            Fabricante fabricanteNew = targetDao.load(__key);
            synchronized (this) {
                fabricante = fabricanteNew;
                fabricante__resolvedKey = __key;
            }
        }
        return fabricante;
    }

    public void setFabricante(Fabricante fabricante) {
        synchronized (this) {
            this.fabricante = fabricante;
            // Fabricante_Id and the resolved key are set from the same value, so the cache counts
            // as current right away.
            Fabricante_Id = fabricante == null ? null : fabricante.getFabricante_Id();
            fabricante__resolvedKey = Fabricante_Id;
        }
    }

    /**
 * Convenient call for {@link AbstractDao#delete(Object)}.
 * Entity must attached to an entity context.
 */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session, so these three operations
        // need a session-attached entity.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
 * Convenient call for {@link AbstractDao#update(Object)}.
 * Entity must attached to an entity context.
 */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every column from the current field values, including keys changed through the
        // relation setters.
        myDao.update(this);
    }

    /**
 * Convenient call for {@link AbstractDao#refresh(Object)}.
 * Entity must attached to an entity context.
 */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites the fields from the stored row; cached related objects stay until a getter
        // sees a different key.
        myDao.refresh(this);
    }

}
