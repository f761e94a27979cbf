/*
 * Holds one row of articulo_lote_universo_aplicable: a link from a lot header to a client, a
 * client grouping, an excluded grouping and an all-clients flag. Each of the four foreign-key ids
 * has a lazily resolved object kept next to it. A getter loads the object through the session's
 * DAOs, and a setter writes the object and its id together. The session arrives through
 * __setDaoSession when the DAO attaches the entity. Relation getters, delete, update and refresh
 * throw DaoException while it is absent.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "articulo_lote_universo_aplicable".
 */
public class ArticuloLoteUniversoAplicable {

    /**
     * Primary key as a text id; the other Strings are foreign-key ids and may be null.
     */
    private String Articulo_Lote_Universo_Aplicable_Id;
    private String Articulo_Lote_Cabecera_Id;
    private String Cliente_Id;
    private String Cliente_Agrupacion_Id;
    /**
     * Primitive, so it defaults to false when the no-argument constructor is used.
     */
    private boolean TodosClientes;
    private String Cliente_Agrupacion_Excluida_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ArticuloLoteUniversoAplicableDao myDao;

    private ArticuloLoteCabecera ArticuloLoteCabecera_Universo;
    /**
     * The key the cached object was loaded for. The getter compares it with the current
     * foreign-key id to decide whether the cache still applies.
     */
    private String ArticuloLoteCabecera_Universo__resolvedKey;

    private Cliente Cliente_Universo;
    private String Cliente_Universo__resolvedKey;

    private ClienteAgrupacion UniversoLote_Agrupacion;
    private String UniversoLote_Agrupacion__resolvedKey;

    private ClienteAgrupacion UniversoLote_AgrupacionExcluida;
    private String UniversoLote_AgrupacionExcluida__resolvedKey;


    public ArticuloLoteUniversoAplicable() {
    }

    public ArticuloLoteUniversoAplicable(String Articulo_Lote_Universo_Aplicable_Id) {
        this.Articulo_Lote_Universo_Aplicable_Id = Articulo_Lote_Universo_Aplicable_Id;
    }

    public ArticuloLoteUniversoAplicable(String Articulo_Lote_Universo_Aplicable_Id, String Articulo_Lote_Cabecera_Id, String Cliente_Id, String Cliente_Agrupacion_Id, boolean TodosClientes, String Cliente_Agrupacion_Excluida_Id) {
        this.Articulo_Lote_Universo_Aplicable_Id = Articulo_Lote_Universo_Aplicable_Id;
        this.Articulo_Lote_Cabecera_Id = Articulo_Lote_Cabecera_Id;
        this.Cliente_Id = Cliente_Id;
        this.Cliente_Agrupacion_Id = Cliente_Agrupacion_Id;
        this.TodosClientes = TodosClientes;
        this.Cliente_Agrupacion_Excluida_Id = Cliente_Agrupacion_Excluida_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getArticuloLoteUniversoAplicableDao() : null;
    }

    public String getArticulo_Lote_Universo_Aplicable_Id() {
        return Articulo_Lote_Universo_Aplicable_Id;
    }

    public void setArticulo_Lote_Universo_Aplicable_Id(String Articulo_Lote_Universo_Aplicable_Id) {
        this.Articulo_Lote_Universo_Aplicable_Id = Articulo_Lote_Universo_Aplicable_Id;
    }

    public String getArticulo_Lote_Cabecera_Id() {
        return Articulo_Lote_Cabecera_Id;
    }

    public void setArticulo_Lote_Cabecera_Id(String Articulo_Lote_Cabecera_Id) {
        this.Articulo_Lote_Cabecera_Id = Articulo_Lote_Cabecera_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getCliente_Agrupacion_Id() {
        return Cliente_Agrupacion_Id;
    }

    public void setCliente_Agrupacion_Id(String Cliente_Agrupacion_Id) {
        this.Cliente_Agrupacion_Id = Cliente_Agrupacion_Id;
    }

    public boolean getTodosClientes() {
        return TodosClientes;
    }

    public void setTodosClientes(boolean TodosClientes) {
        this.TodosClientes = TodosClientes;
    }

    public String getCliente_Agrupacion_Excluida_Id() {
        return Cliente_Agrupacion_Excluida_Id;
    }

    public void setCliente_Agrupacion_Excluida_Id(String Cliente_Agrupacion_Excluida_Id) {
        this.Cliente_Agrupacion_Excluida_Id = Cliente_Agrupacion_Excluida_Id;
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloLoteCabecera getArticuloLoteCabecera_Universo() {
        String __key = this.Articulo_Lote_Cabecera_Id;
        // Loads when nothing has been resolved yet or when the cached key is not the same String
        // reference as the current id. Replacing the id through its plain setter therefore forces
        // a reload. A null id leaves the resolved key null, so every call goes through the load
        // again.
        if (ArticuloLoteCabecera_Universo__resolvedKey == null || ArticuloLoteCabecera_Universo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ArticuloLoteCabeceraDao targetDao = daoSession.getArticuloLoteCabeceraDao();
            // The load runs outside the lock. Only the cache assignment is synchronized, so two
            // threads may both load, and the last one to assign wins.
            ArticuloLoteCabecera ArticuloLoteCabecera_UniversoNew = targetDao.load(__key);
            synchronized (this) {
                ArticuloLoteCabecera_Universo = ArticuloLoteCabecera_UniversoNew;
            	ArticuloLoteCabecera_Universo__resolvedKey = __key;
            }
        }
        return ArticuloLoteCabecera_Universo;
    }

    public void setArticuloLoteCabecera_Universo(ArticuloLoteCabecera ArticuloLoteCabecera_Universo) {
        synchronized (this) {
            this.ArticuloLoteCabecera_Universo = ArticuloLoteCabecera_Universo;
            // Keeps the id and the cached object consistent. Example: passing a header whose id is
            // "H1" sets Articulo_Lote_Cabecera_Id to "H1", and the next getter call returns this
            // object without a load. Passing null clears both.
            Articulo_Lote_Cabecera_Id = ArticuloLoteCabecera_Universo == null ? null : ArticuloLoteCabecera_Universo.getArticulo_Lote_Cabecera_Id();
            ArticuloLoteCabecera_Universo__resolvedKey = Articulo_Lote_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente_Universo() {
        String __key = this.Cliente_Id;
        // Same caching rule as the header relation, keyed on Cliente_Id.
        if (Cliente_Universo__resolvedKey == null || Cliente_Universo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            Cliente Cliente_UniversoNew = targetDao.load(__key);
            synchronized (this) {
                Cliente_Universo = Cliente_UniversoNew;
            	Cliente_Universo__resolvedKey = __key;
            }
        }
        return Cliente_Universo;
    }

    public void setCliente_Universo(Cliente Cliente_Universo) {
        synchronized (this) {
            this.Cliente_Universo = Cliente_Universo;
            // Setting the resolved key to this same String lets the getter skip the database on
            // its next call.
            Cliente_Id = Cliente_Universo == null ? null : Cliente_Universo.getCliente_Id();
            Cliente_Universo__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ClienteAgrupacion getUniversoLote_Agrupacion() {
        String __key = this.Cliente_Agrupacion_Id;
        if (UniversoLote_Agrupacion__resolvedKey == null || UniversoLote_Agrupacion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Both grouping relations go through the ClienteAgrupacion DAO but are cached
            // separately, one per foreign-key field.
            ClienteAgrupacionDao targetDao = daoSession.getClienteAgrupacionDao();
            ClienteAgrupacion UniversoLote_AgrupacionNew = targetDao.load(__key);
            synchronized (this) {
                UniversoLote_Agrupacion = UniversoLote_AgrupacionNew;
            	UniversoLote_Agrupacion__resolvedKey = __key;
            }
        }
        return UniversoLote_Agrupacion;
    }

    public void setUniversoLote_Agrupacion(ClienteAgrupacion UniversoLote_Agrupacion) {
        synchronized (this) {
            this.UniversoLote_Agrupacion = UniversoLote_Agrupacion;
            Cliente_Agrupacion_Id = UniversoLote_Agrupacion == null ? null : UniversoLote_Agrupacion.getCliente_Agrupacion_Id();
            UniversoLote_Agrupacion__resolvedKey = Cliente_Agrupacion_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ClienteAgrupacion getUniversoLote_AgrupacionExcluida() {
        String __key = this.Cliente_Agrupacion_Excluida_Id;
        if (UniversoLote_AgrupacionExcluida__resolvedKey == null || UniversoLote_AgrupacionExcluida__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteAgrupacionDao targetDao = daoSession.getClienteAgrupacionDao();
            ClienteAgrupacion UniversoLote_AgrupacionExcluidaNew = targetDao.load(__key);
            synchronized (this) {
                UniversoLote_AgrupacionExcluida = UniversoLote_AgrupacionExcluidaNew;
            	UniversoLote_AgrupacionExcluida__resolvedKey = __key;
            }
        }
        return UniversoLote_AgrupacionExcluida;
    }

    public void setUniversoLote_AgrupacionExcluida(ClienteAgrupacion UniversoLote_AgrupacionExcluida) {
        synchronized (this) {
            this.UniversoLote_AgrupacionExcluida = UniversoLote_AgrupacionExcluida;
            // The excluded grouping is a ClienteAgrupacion too, so its id is taken from
            // getCliente_Agrupacion_Id and written to Cliente_Agrupacion_Excluida_Id.
            Cliente_Agrupacion_Excluida_Id = UniversoLote_AgrupacionExcluida == null ? null : UniversoLote_AgrupacionExcluida.getCliente_Agrupacion_Id();
            UniversoLote_AgrupacionExcluida__resolvedKey = Cliente_Agrupacion_Excluida_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Detached entities, either never attached or attached with a null session, throw instead
        // of touching the database.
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
        // Writes every column of this row by its key; the relation objects are not written, only
        // the id fields.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Reloads the column values from the database into this instance.
        myDao.refresh(this);
    }

}
