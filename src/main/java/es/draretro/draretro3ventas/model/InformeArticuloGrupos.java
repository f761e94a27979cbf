/*
 * Holds one report article group row: a description, an order number, an automatic flag, and two
 * optional references to other groups in the same table, a parent group and an excluded group. The
 * references are stored as the ids GrupoPadre_Id and GrupoExcluir_Id. They are turned into objects
 * on demand by loading through the session's InformeArticuloGruposDao, and each loaded object is
 * cached together with the id it was loaded for. Setting a reference object rewrites its id field,
 * so the stored id and the cached object stay matched. The DAO attaches the session through
 * __setDaoSession; without it the reference getters and delete, update and refresh throw
 * DaoException.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class InformeArticuloGrupos {

    private String Informe_Articulo_Grupo_Id;
    private String Descripcion;
    private String GrupoPadre_Id;
    private String GrupoExcluir_Id;
    private int Orden;
    private boolean Automatico;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient InformeArticuloGruposDao myDao;

    /**
     * Parent group loaded from GrupoPadre_Id; GrupoPadre__resolvedKey records which id that was.
     */
    private InformeArticuloGrupos GrupoPadre;
    private String GrupoPadre__resolvedKey;

    /**
     * Excluded group, cached the same way against GrupoExcluir_Id.
     */
    private InformeArticuloGrupos GrupoExcluir;
    private String GrupoExcluir__resolvedKey;


    public InformeArticuloGrupos() {
    }

    /**
     * Sets only the id; the other fields stay at their Java defaults (null, 0, false).
     */
    public InformeArticuloGrupos(String Informe_Articulo_Grupo_Id) {
        this.Informe_Articulo_Grupo_Id = Informe_Articulo_Grupo_Id;
    }

    public InformeArticuloGrupos(String Informe_Articulo_Grupo_Id, String Descripcion, String GrupoPadre_Id, String GrupoExcluir_Id, int Orden, boolean Automatico) {
        this.Informe_Articulo_Grupo_Id = Informe_Articulo_Grupo_Id;
        this.Descripcion = Descripcion;
        this.GrupoPadre_Id = GrupoPadre_Id;
        this.GrupoExcluir_Id = GrupoExcluir_Id;
        this.Orden = Orden;
        this.Automatico = Automatico;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity for delete, update and
        // refresh.
        myDao = daoSession != null ? daoSession.getInformeArticuloGruposDao() : null;
    }

    public String getInforme_Articulo_Grupo_Id() {
        return Informe_Articulo_Grupo_Id;
    }

    public void setInforme_Articulo_Grupo_Id(String Informe_Articulo_Grupo_Id) {
        this.Informe_Articulo_Grupo_Id = Informe_Articulo_Grupo_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getGrupoPadre_Id() {
        return GrupoPadre_Id;
    }

    public void setGrupoPadre_Id(String GrupoPadre_Id) {
        this.GrupoPadre_Id = GrupoPadre_Id;
    }

    public String getGrupoExcluir_Id() {
        return GrupoExcluir_Id;
    }

    public void setGrupoExcluir_Id(String GrupoExcluir_Id) {
        this.GrupoExcluir_Id = GrupoExcluir_Id;
    }

    public int getOrden() {
        return Orden;
    }

    public void setOrden(int Orden) {
        this.Orden = Orden;
    }

    public boolean getAutomatico() {
        return Automatico;
    }

    public void setAutomatico(boolean Automatico) {
        this.Automatico = Automatico;
    }

    /** To-one relationship, resolved on first access. */
    public InformeArticuloGrupos getGrupoPadre() {
        String __key = this.GrupoPadre_Id;
        // Loads when no id has been resolved yet or GrupoPadre_Id no longer refers to the cached
        // key. A null GrupoPadre_Id caches null as the key, so each later call asks the DAO again.
        if (GrupoPadre__resolvedKey == null || GrupoPadre__resolvedKey!=__key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InformeArticuloGruposDao targetDao = daoSession.getInformeArticuloGruposDao();
            // Only one level is loaded per call; the parent's own parent is resolved only when
            // getGrupoPadre is called on that parent.
            InformeArticuloGrupos GrupoPadreNew = targetDao.load(__key);
            // Only storing the object and its key is locked, so readers never see one updated
            // without the other.
            synchronized (this) {
                GrupoPadre = GrupoPadreNew;
            	GrupoPadre__resolvedKey = __key;
            }
        }
        return GrupoPadre;
    }

    public void setGrupoPadre(InformeArticuloGrupos GrupoPadre) {
        synchronized (this) {
            this.GrupoPadre = GrupoPadre;
            // The id comes from the passed group's own Informe_Articulo_Grupo_Id; null clears the
            // reference and its cached key.
            GrupoPadre_Id = GrupoPadre == null ? null : GrupoPadre.getInforme_Articulo_Grupo_Id();
            GrupoPadre__resolvedKey = GrupoPadre_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public InformeArticuloGrupos getGrupoExcluir() {
        String __key = this.GrupoExcluir_Id;
        // Same rule as getGrupoPadre, applied to GrupoExcluir_Id.
        if (GrupoExcluir__resolvedKey == null || GrupoExcluir__resolvedKey!=__key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InformeArticuloGruposDao targetDao = daoSession.getInformeArticuloGruposDao();
            InformeArticuloGrupos GrupoExcluirNew = targetDao.load(__key);
            synchronized (this) {
                GrupoExcluir = GrupoExcluirNew;
            	GrupoExcluir__resolvedKey = __key;
            }
        }
        return GrupoExcluir;
    }

    public void setGrupoExcluir(InformeArticuloGrupos GrupoExcluir) {
        synchronized (this) {
            this.GrupoExcluir = GrupoExcluir;
            // As in setGrupoPadre, the excluded group's id is copied in and recorded as resolved,
            // so getGrupoExcluir returns this object without a load.
            GrupoExcluir_Id = GrupoExcluir == null ? null : GrupoExcluir.getInforme_Articulo_Grupo_Id();
            GrupoExcluir__resolvedKey = GrupoExcluir_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor and never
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
