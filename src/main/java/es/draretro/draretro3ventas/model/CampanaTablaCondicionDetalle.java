/*
 * Holds one row of campana_tabla_condicion_detalle as six text ids and resolves related rows on
 * demand through a DaoSession. The DAO injects that session with __setDaoSession when it attaches
 * a loaded entity. Until then, the relationship getters and delete, update and refresh throw
 * DaoException. The four to-one getters cache the parent object together with the key it was
 * loaded for. The three to-many getters cache a child list until it is reset. Setting a to-one
 * object also rewrites the matching id field and cached key, so the next getter returns that
 * object without a query.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "campana_tabla_condicion_detalle".
 */
public class CampanaTablaCondicionDetalle {

    /**
     * Primary key and also the value the three to-many getters pass to their child queries, so it
     * must be set before any child list is read.
     */
    private String Campana_Tabla_Condicion_Detalle_Id;
    /**
     * The foreign key fields below are read by the matching to-one getter on every call; assigning
     * a new String through a setter makes the next getter load again.
     */
    private String Campana_Tabla_Condicion_Cabecera_Id;
    private String Articulo_Formato_Id;
    private String Proveedor_Id;
    private String Campana_Id;
    /**
     * Stored and persisted as column six, but no relationship getter reads it.
     */
    private String Articulo_Consumo_Id;

    /**
     * Transient so the session is not part of serialized state; it is null while the entity is
     * detached.
     */
    private transient DaoSession daoSession;
    /**
     * This entity's own DAO, used only by delete, update and refresh and set only through
     * __setDaoSession.
     */
    private transient CampanaTablaCondicionDetalleDao myDao;

    private CampanaTablaCondicionCabecera campanaTablaCondicionCabecera;
    /**
     * Key the cached cabecera was loaded for; null means nothing has been resolved yet, which
     * forces a load on the next get.
     */
    private String campanaTablaCondicionCabecera__resolvedKey;

    private ArticuloFormato articuloFormato;
    private String articuloFormato__resolvedKey;

    private Proveedor proveedor;
    private String proveedor__resolvedKey;

    private Campana campana;
    private String campana__resolvedKey;

    /**
     * Child lists stay null until first read or after a reset; edits to these lists are never
     * written back by this class.
     */
    private List<CampanaTablaCondicionDetalleEscalado> Campana_Tabla_Condiciones_Detalle_Escalado;
    private List<CampanaTablaCondicionDetalleIncluir> Articulo_Agrupaciones_Incluir;
    private List<CampanaTablaCondicionDetalleExcluir> Articulo_Agrupaciones_Excluir;

    public CampanaTablaCondicionDetalle() {
    }

    public CampanaTablaCondicionDetalle(String Campana_Tabla_Condicion_Detalle_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
    }

    /**
     * Argument order matches column order 0 to 5, which readEntity in the DAO relies on.
     */
    public CampanaTablaCondicionDetalle(String Campana_Tabla_Condicion_Detalle_Id, String Campana_Tabla_Condicion_Cabecera_Id, String Articulo_Formato_Id, String Proveedor_Id, String Campana_Id, String Articulo_Consumo_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Proveedor_Id = Proveedor_Id;
        this.Campana_Id = Campana_Id;
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, so the entity becomes fully detached again.
        myDao = daoSession != null ? daoSession.getCampanaTablaCondicionDetalleDao() : null;
    }

    public String getCampana_Tabla_Condicion_Detalle_Id() {
        return Campana_Tabla_Condicion_Detalle_Id;
    }

    public void setCampana_Tabla_Condicion_Detalle_Id(String Campana_Tabla_Condicion_Detalle_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
    }

    public String getCampana_Tabla_Condicion_Cabecera_Id() {
        return Campana_Tabla_Condicion_Cabecera_Id;
    }

    public void setCampana_Tabla_Condicion_Cabecera_Id(String Campana_Tabla_Condicion_Cabecera_Id) {
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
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

    public String getCampana_Id() {
        return Campana_Id;
    }

    public void setCampana_Id(String Campana_Id) {
        this.Campana_Id = Campana_Id;
    }

    public String getArticulo_Consumo_Id() {
        return Articulo_Consumo_Id;
    }

    public void setArticulo_Consumo_Id(String Articulo_Consumo_Id) {
        this.Articulo_Consumo_Id = Articulo_Consumo_Id;
    }

    /** To-one relationship, resolved on first access. */
    public CampanaTablaCondicionCabecera getCampanaTablaCondicionCabecera() {
        String __key = this.Campana_Tabla_Condicion_Cabecera_Id;
        // The cached key is compared to the current foreign key as a reference, so any different
        // String instance, or a null cached key, triggers a fresh load through the target DAO.
        if (campanaTablaCondicionCabecera__resolvedKey == null || campanaTablaCondicionCabecera__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionCabeceraDao targetDao = daoSession.getCampanaTablaCondicionCabeceraDao();
            // The load runs outside the lock, so two threads may both query; each then stores its
            // result.
            CampanaTablaCondicionCabecera campanaTablaCondicionCabeceraNew = targetDao.load(__key);
            // Object and key are written together under the lock so a reader never sees one
            // updated without the other.
            synchronized (this) {
                campanaTablaCondicionCabecera = campanaTablaCondicionCabeceraNew;
            	campanaTablaCondicionCabecera__resolvedKey = __key;
            }
        }
        return campanaTablaCondicionCabecera;
    }

    public void setCampanaTablaCondicionCabecera(CampanaTablaCondicionCabecera campanaTablaCondicionCabecera) {
        synchronized (this) {
            this.campanaTablaCondicionCabecera = campanaTablaCondicionCabecera;
            // Example: a cabecera whose id is "C1" sets the foreign key to "C1" and the cached key
            // to that same String, so getCampanaTablaCondicionCabecera skips the query. Passing
            // null clears the foreign key and the cached key.
            Campana_Tabla_Condicion_Cabecera_Id = campanaTablaCondicionCabecera == null ? null : campanaTablaCondicionCabecera.getCampana_Tabla_Condicion_Cabecera_Id();
            campanaTablaCondicionCabecera__resolvedKey = Campana_Tabla_Condicion_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        String __key = this.Articulo_Formato_Id;
        // Same lazy rule as the cabecera getter: reload when no key is cached or the foreign key
        // is a different String.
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
            // Keeps the foreign key, cached object and cached key consistent, so a later update()
            // persists the new Articulo_Formato_Id.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Proveedor getProveedor() {
        String __key = this.Proveedor_Id;
        // Same lazy resolution, keyed by Proveedor_Id.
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
            // A null proveedor leaves Proveedor_Id null, which bindValues then writes as a NULL
            // column.
            Proveedor_Id = proveedor == null ? null : proveedor.getProveedor_Id();
            proveedor__resolvedKey = Proveedor_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Campana getCampana() {
        String __key = this.Campana_Id;
        // Same lazy resolution, keyed by Campana_Id.
        if (campana__resolvedKey == null || campana__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaDao targetDao = daoSession.getCampanaDao();
            Campana campanaNew = targetDao.load(__key);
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
            // Writes the id and cached key under one lock, as the other to-one setters do.
            Campana_Id = campana == null ? null : campana.getCampana_Id();
            campana__resolvedKey = Campana_Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CampanaTablaCondicionDetalleEscalado> getCampana_Tabla_Condiciones_Detalle_Escalado() {
        if (Campana_Tabla_Condiciones_Detalle_Escalado == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionDetalleEscaladoDao targetDao = daoSession.getCampanaTablaCondicionDetalleEscaladoDao();
            // Fetches the children whose foreign key equals this entity's primary key.
            List<CampanaTablaCondicionDetalleEscalado> Campana_Tabla_Condiciones_Detalle_EscaladoNew = targetDao._queryCampanaTablaCondicionDetalle_Campana_Tabla_Condiciones_Detalle_Escalado(Campana_Tabla_Condicion_Detalle_Id);
            synchronized (this) {
                // Re-checked inside the lock so a list stored first by another thread is kept, and
                // both callers return the same list.
                if(Campana_Tabla_Condiciones_Detalle_Escalado == null) {
                    Campana_Tabla_Condiciones_Detalle_Escalado = Campana_Tabla_Condiciones_Detalle_EscaladoNew;
                }
            }
        }
        return Campana_Tabla_Condiciones_Detalle_Escalado;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCampana_Tabla_Condiciones_Detalle_Escalado() {
        // Synchronized with the getters' lock; the next
        // getCampana_Tabla_Condiciones_Detalle_Escalado call queries the database again.
        Campana_Tabla_Condiciones_Detalle_Escalado = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CampanaTablaCondicionDetalleIncluir> getArticulo_Agrupaciones_Incluir() {
        if (Articulo_Agrupaciones_Incluir == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionDetalleIncluirDao targetDao = daoSession.getCampanaTablaCondicionDetalleIncluirDao();
            // Children are selected by this entity's primary key, as with the escalado list.
            List<CampanaTablaCondicionDetalleIncluir> Articulo_Agrupaciones_IncluirNew = targetDao._queryCampanaTablaCondicionDetalle_Articulo_Agrupaciones_Incluir(Campana_Tabla_Condicion_Detalle_Id);
            synchronized (this) {
                // Double check keeps the first stored list when two threads load concurrently.
                if(Articulo_Agrupaciones_Incluir == null) {
                    Articulo_Agrupaciones_Incluir = Articulo_Agrupaciones_IncluirNew;
                }
            }
        }
        return Articulo_Agrupaciones_Incluir;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetArticulo_Agrupaciones_Incluir() {
        // Clearing forces a new query on the next get, picking up rows changed through the child
        // DAO.
        Articulo_Agrupaciones_Incluir = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CampanaTablaCondicionDetalleExcluir> getArticulo_Agrupaciones_Excluir() {
        if (Articulo_Agrupaciones_Excluir == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionDetalleExcluirDao targetDao = daoSession.getCampanaTablaCondicionDetalleExcluirDao();
            // Same child query pattern, against the excluir DAO.
            List<CampanaTablaCondicionDetalleExcluir> Articulo_Agrupaciones_ExcluirNew = targetDao._queryCampanaTablaCondicionDetalle_Articulo_Agrupaciones_Excluir(Campana_Tabla_Condicion_Detalle_Id);
            synchronized (this) {
                // The list that was stored first wins; a list loaded later is discarded.
                if(Articulo_Agrupaciones_Excluir == null) {
                    Articulo_Agrupaciones_Excluir = Articulo_Agrupaciones_ExcluirNew;
                }
            }
        }
        return Articulo_Agrupaciones_Excluir;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetArticulo_Agrupaciones_Excluir() {
        // Drops the cached excluir list so it is reloaded on next access.
        Articulo_Agrupaciones_Excluir = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is only set once the entity has been attached, so freshly constructed entities
        // fail here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Same attachment requirement before writing this entity's columns back.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Refresh reloads this object's columns in place through the DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
