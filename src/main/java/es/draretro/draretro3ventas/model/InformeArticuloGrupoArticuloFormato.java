/*
 * Represents one row that links a report article group id to an article format id. It lets callers
 * reach the two related objects and persist the row through the DAO session it was attached to.
 * The two String ids are the stored data. getInformeArticuloGrupos and getArticuloFormato turn
 * them into objects by loading through the session and caching each result with the key it was
 * loaded for. The object setters write both the cached object and the matching id, so id and cache
 * agree afterwards. The DAO must call __setDaoSession before the relation getters or
 * delete/update/refresh are used; otherwise they throw DaoException.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class InformeArticuloGrupoArticuloFormato {

    private String Informe_Articulo_Grupo_Id;
    private String Articulo_Formato_Id;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient InformeArticuloGrupoArticuloFormatoDao myDao;

    private InformeArticuloGrupos informeArticuloGrupos;
    /**
     * Id that informeArticuloGrupos was last loaded or set for; a null value forces the next
     * getter call to go to the DAO.
     */
    private String informeArticuloGrupos__resolvedKey;

    private ArticuloFormato articuloFormato;
    /**
     * Id that articuloFormato was last loaded or set for, used the same way as
     * informeArticuloGrupos__resolvedKey.
     */
    private String articuloFormato__resolvedKey;


    public InformeArticuloGrupoArticuloFormato() {
    }

    public InformeArticuloGrupoArticuloFormato(String Informe_Articulo_Grupo_Id, String Articulo_Formato_Id) {
        this.Informe_Articulo_Grupo_Id = Informe_Articulo_Grupo_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which puts the entity back in the detached state that
        // delete, update and refresh check for.
        myDao = daoSession != null ? daoSession.getInformeArticuloGrupoArticuloFormatoDao() : null;
    }

    public String getInforme_Articulo_Grupo_Id() {
        return Informe_Articulo_Grupo_Id;
    }

    public void setInforme_Articulo_Grupo_Id(String Informe_Articulo_Grupo_Id) {
        this.Informe_Articulo_Grupo_Id = Informe_Articulo_Grupo_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    /** To-one relationship, resolved on first access. */
    public InformeArticuloGrupos getInformeArticuloGrupos() {
        String __key = this.Informe_Articulo_Grupo_Id;
        // Loads again when nothing is cached yet, or when Informe_Articulo_Grupo_Id no longer
        // refers to the key cached at the last resolve, for example after
        // setInforme_Articulo_Grupo_Id with a new id.
        if (informeArticuloGrupos__resolvedKey == null || informeArticuloGrupos__resolvedKey!=__key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InformeArticuloGruposDao targetDao = daoSession.getInformeArticuloGruposDao();
            InformeArticuloGrupos informeArticuloGruposNew = targetDao.load(__key);
            // The load itself runs outside the lock; only the object and its key are stored
            // together under it, so another thread never sees one updated without the other.
            synchronized (this) {
                informeArticuloGrupos = informeArticuloGruposNew;
                informeArticuloGrupos__resolvedKey = __key;
            }
        }
        return informeArticuloGrupos;
    }

    public void setInformeArticuloGrupos(InformeArticuloGrupos informeArticuloGrupos) {
        synchronized (this) {
            this.informeArticuloGrupos = informeArticuloGrupos;
            // Keeping the id and the resolved key equal to the new object's id lets the next
            // getInformeArticuloGrupos return it without a load; passing null clears both the id
            // and the key, so the next get goes back to the DAO.
            Informe_Articulo_Grupo_Id = informeArticuloGrupos == null ? null : informeArticuloGrupos.getInforme_Articulo_Grupo_Id();
            informeArticuloGrupos__resolvedKey = Informe_Articulo_Grupo_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        String __key = this.Articulo_Formato_Id;
        if (articuloFormato__resolvedKey == null || articuloFormato__resolvedKey!=__key) {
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
            // Same rule as setInformeArticuloGrupos: the id is taken from the format object, and
            // null clears both the id and the cached key.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is only set by __setDaoSession, so an entity built with a constructor and never
        // attached by its DAO fails here.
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
