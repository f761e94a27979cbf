/*
 * Pairs a CampanaTablaCondicionDetalle id with an ArticuloAgrupacion id. Once attached to a
 * DaoSession, it resolves each id lazily into its entity and forwards delete, update and refresh
 * to the session's CampanaTablaCondicionDetalleExcluirDao. Each relation caches the loaded object
 * together with the key it was loaded for. The relation setters keep the id field, the cached
 * object and that key in step. Unlike the escalado entity, it has no id field besides these two.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class CampanaTablaCondicionDetalleExcluir {

    /**
     * Both ids are nullable Strings; the two-argument constructor sets them and the no-argument
     * one leaves them null.
     */
    private String Campana_Tabla_Condicion_Detalle_Id;
    private String Articulo_Agrupacion_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CampanaTablaCondicionDetalleExcluirDao myDao;

    /**
     * Cache for the detail relation, valid only while its resolved key is the same String object
     * as the id field.
     */
    private CampanaTablaCondicionDetalle campanaTablaCondicionDetalle;
    private String campanaTablaCondicionDetalle__resolvedKey;

    /**
     * Same pair of cache fields for the article-grouping relation.
     */
    private ArticuloAgrupacion articuloAgrupacion;
    private String articuloAgrupacion__resolvedKey;


    public CampanaTablaCondicionDetalleExcluir() {
    }

    public CampanaTablaCondicionDetalleExcluir(String Campana_Tabla_Condicion_Detalle_Id, String Articulo_Agrupacion_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session also clears myDao, which makes the active methods throw.
        myDao = daoSession != null ? daoSession.getCampanaTablaCondicionDetalleExcluirDao() : null;
    }

    public String getCampana_Tabla_Condicion_Detalle_Id() {
        return Campana_Tabla_Condicion_Detalle_Id;
    }

    public void setCampana_Tabla_Condicion_Detalle_Id(String Campana_Tabla_Condicion_Detalle_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
    }

    public String getArticulo_Agrupacion_Id() {
        return Articulo_Agrupacion_Id;
    }

    public void setArticulo_Agrupacion_Id(String Articulo_Agrupacion_Id) {
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
    }

    /** To-one relationship, resolved on first access. */
    public CampanaTablaCondicionDetalle getCampanaTablaCondicionDetalle() {
        String __key = this.Campana_Tabla_Condicion_Detalle_Id;
        // Loads when nothing is resolved yet or when the resolved key is not the same object as
        // the current id. A null id keeps the resolved key null, so each call queries again.
        // Without a session it throws DaoException before any lookup.
        if (campanaTablaCondicionDetalle__resolvedKey == null || campanaTablaCondicionDetalle__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionDetalleDao targetDao = daoSession.getCampanaTablaCondicionDetalleDao();
            // The lookup happens outside the lock. Only storing the result and its key is
            // synchronized, so the two fields always form a matching pair.
            CampanaTablaCondicionDetalle campanaTablaCondicionDetalleNew = targetDao.load(__key);
            synchronized (this) {
                campanaTablaCondicionDetalle = campanaTablaCondicionDetalleNew;
            	campanaTablaCondicionDetalle__resolvedKey = __key;
            }
        }
        return campanaTablaCondicionDetalle;
    }

    public void setCampanaTablaCondicionDetalle(CampanaTablaCondicionDetalle campanaTablaCondicionDetalle) {
        synchronized (this) {
            this.campanaTablaCondicionDetalle = campanaTablaCondicionDetalle;
            // For example, passing an entity whose id is "D1" stores that String as both the id
            // and the resolved key, so the next getter returns the passed object unchanged.
            // Passing null clears the object, the id and the key.
            Campana_Tabla_Condicion_Detalle_Id = campanaTablaCondicionDetalle == null ? null : campanaTablaCondicionDetalle.getCampana_Tabla_Condicion_Detalle_Id();
            campanaTablaCondicionDetalle__resolvedKey = Campana_Tabla_Condicion_Detalle_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloAgrupacion getArticuloAgrupacion() {
        String __key = this.Articulo_Agrupacion_Id;
        // Same lazy pattern, keyed by Articulo_Agrupacion_Id and loaded through the session's
        // ArticuloAgrupacionDao.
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
            // Copies the grouping's id into the foreign key, keeping the id field consistent with
            // the cached object.
            Articulo_Agrupacion_Id = articuloAgrupacion == null ? null : articuloAgrupacion.getArticulo_Agrupacion_Id();
            articuloAgrupacion__resolvedKey = Articulo_Agrupacion_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao comes only from __setDaoSession, so an entity never attached to a session throws
        // here instead of touching the database.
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
