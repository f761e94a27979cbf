/*
 * Holds one row pairing a condition-detail id with an article-grouping id, and loads the matching
 * ArticuloAgrupacion on demand. Its DAO's attachEntity passes the DaoSession in through
 * __setDaoSession. Only after that can getArticuloAgrupacion reach ArticuloAgrupacionDao; an
 * instance that never received a session throws DaoException there. The cached grouping and the
 * key it was loaded for are the state that decides whether a call goes back to the database.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "campana_tabla_condicion_detalle_excluir_mod".
 */
public class CampanaTablaCondicionDetalleExcluirMod {

    private String Campana_Tabla_Condicion_Detalle_Id;
    private String Articulo_Agrupacion_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached target of the to-one relation, valid only for the key recorded in
     * articuloAgrupacion__resolvedKey.
     */
    private ArticuloAgrupacion articuloAgrupacion;
    private String articuloAgrupacion__resolvedKey;

    public CampanaTablaCondicionDetalleExcluirMod(String Campana_Tabla_Condicion_Detalle_Id, String Articulo_Agrupacion_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
        this.Articulo_Agrupacion_Id = Articulo_Agrupacion_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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
    public ArticuloAgrupacion getArticuloAgrupacion() {
        String __key = this.Articulo_Agrupacion_Id;
        // A load happens when nothing has been resolved yet, or when the recorded key is not the
        // same String object as the current id. setArticulo_Agrupacion_Id does not clear the
        // cache, so this reference check is what makes a new id trigger a reload. A null id never
        // counts as resolved, so each call with a null id goes back to the DAO.
        if (articuloAgrupacion__resolvedKey == null || articuloAgrupacion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloAgrupacionDao targetDao = daoSession.getArticuloAgrupacionDao();
            ArticuloAgrupacion articuloAgrupacionNew = targetDao.load(__key);
            // The load itself runs outside the lock; only the two writes are synchronized, so the
            // entity and its key are replaced together.
            synchronized (this) {
                articuloAgrupacion = articuloAgrupacionNew;
            	articuloAgrupacion__resolvedKey = __key;
            }
        }
        return articuloAgrupacion;
    }

}
