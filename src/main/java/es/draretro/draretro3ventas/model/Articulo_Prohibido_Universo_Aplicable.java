/*
 * Holds one row of the "articulos_prohibidos_universo_aplicable" table: seven persisted values
 * plus three lazily loaded to-one links to Articulo_Prohibido_Cabecera, Cliente and
 * ClienteAgrupacion. Each link keeps a cached object and the key it was loaded for, and the id
 * field and cached object are kept in step by the link setters. The DAO injects a DaoSession
 * through __setDaoSession when it attaches the entity. The link getters and delete/update/refresh
 * need that session and throw DaoException while it is absent. Poblacion_Id and Ruta_Cabecera_Id
 * are plain ids with no link accessor.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class Articulo_Prohibido_Universo_Aplicable {

    /**
     * Text primary key. The DAO returns this value as the key after insert and never generates
     * one, so it must be set before the row is inserted.
     */
    private String Articulo_Prohibido_Universo_Aplicable_Id;
    private String Articulo_Prohibido_Cabecera_Id;
    private String Cliente_Id;
    private String Cliente_Agrupacion_Id;
    /**
     * Primitive, so a new entity starts as false. It is stored as INTEGER 1 or 0 and read back as
     * true for any non-zero value.
     */
    private boolean TodosClientes;
    private String Poblacion_Id;
    private String Ruta_Cabecera_Id;

    /** Used for active entity operations. */
    private transient Articulo_Prohibido_Universo_AplicableDao myDao;

    /**
     * Cached target of the link plus the key it was loaded for. The getter compares that key with
     * Articulo_Prohibido_Cabecera_Id to decide whether the cache is still valid.
     */
    private Articulo_Prohibido_Cabecera Articulo_Prohibido_Cabecera_Universo;
    private String Articulo_Prohibido_Cabecera_Universo__resolvedKey;

    private Cliente Cliente_Universo;
    private String Cliente_Universo__resolvedKey;

    private ClienteAgrupacion Articulo_Prohibido_Agrupacion;
    private String Articulo_Prohibido_Agrupacion__resolvedKey;

    /**
     * Transient and null until __setDaoSession runs, which happens when the DAO attaches the
     * entity. A new or deserialized instance is detached.
     */
    private transient DaoSession daoSession;

    public Articulo_Prohibido_Universo_Aplicable() {
    }

    public Articulo_Prohibido_Universo_Aplicable(String Articulo_Prohibido_Universo_Aplicable_Id) {
        this.Articulo_Prohibido_Universo_Aplicable_Id = Articulo_Prohibido_Universo_Aplicable_Id;
    }

    public Articulo_Prohibido_Universo_Aplicable(String Articulo_Prohibido_Universo_Aplicable_Id, String Articulo_Prohibido_Cabecera_Id, String Cliente_Id, String Cliente_Agrupacion_Id, boolean TodosClientes, String Poblacion_Id, String Ruta_Cabecera_Id) {
        this.Articulo_Prohibido_Universo_Aplicable_Id = Articulo_Prohibido_Universo_Aplicable_Id;
        this.Articulo_Prohibido_Cabecera_Id = Articulo_Prohibido_Cabecera_Id;
        this.Cliente_Id = Cliente_Id;
        this.Cliente_Agrupacion_Id = Cliente_Agrupacion_Id;
        this.TodosClientes = TodosClientes;
        this.Poblacion_Id = Poblacion_Id;
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so both myDao and daoSession end up null and the
        // DAO-backed methods throw.
        myDao = daoSession != null ? daoSession.getArticulo_Prohibido_Universo_AplicableDao() : null;
    }

    public String getArticulo_Prohibido_Universo_Aplicable_Id() {
        return Articulo_Prohibido_Universo_Aplicable_Id;
    }

    public void setArticulo_Prohibido_Universo_Aplicable_Id(String Articulo_Prohibido_Universo_Aplicable_Id) {
        this.Articulo_Prohibido_Universo_Aplicable_Id = Articulo_Prohibido_Universo_Aplicable_Id;
    }

    public String getArticulo_Prohibido_Cabecera_Id() {
        return Articulo_Prohibido_Cabecera_Id;
    }

    public void setArticulo_Prohibido_Cabecera_Id(String Articulo_Prohibido_Cabecera_Id) {
        this.Articulo_Prohibido_Cabecera_Id = Articulo_Prohibido_Cabecera_Id;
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

    public String getPoblacion_Id() {
        return Poblacion_Id;
    }

    public void setPoblacion_Id(String Poblacion_Id) {
        this.Poblacion_Id = Poblacion_Id;
    }

    public String getRuta_Cabecera_Id() {
        return Ruta_Cabecera_Id;
    }

    public void setRuta_Cabecera_Id(String Ruta_Cabecera_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
    }

    /** To-one relationship, resolved on first access. */
    public Articulo_Prohibido_Cabecera getArticulo_Prohibido_Cabecera_Universo() {
        // The key is read once so the load and the recorded resolved key use the same value, even
        // if the id field changes meanwhile.
        String __key = this.Articulo_Prohibido_Cabecera_Id;
        // The comparison is by String reference, so a load happens only when nothing has been
        // resolved or the id field holds a different String instance than the one recorded. A null
        // id leaves the resolved key null, so every call goes through the load.
        if (Articulo_Prohibido_Cabecera_Universo__resolvedKey == null || Articulo_Prohibido_Cabecera_Universo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Articulo_Prohibido_CabeceraDao targetDao = daoSession.getArticulo_Prohibido_CabeceraDao();
            Articulo_Prohibido_Cabecera Articulo_Prohibido_Cabecera_UniversoNew = targetDao.load(__key);
            // The load runs outside the lock. Only the pair of cached object and resolved key is
            // written together, so other synchronized code never sees one without the other.
            synchronized (this) {
                Articulo_Prohibido_Cabecera_Universo = Articulo_Prohibido_Cabecera_UniversoNew;
            	Articulo_Prohibido_Cabecera_Universo__resolvedKey = __key;
            }
        }
        return Articulo_Prohibido_Cabecera_Universo;
    }

    public void setArticulo_Prohibido_Cabecera_Universo(Articulo_Prohibido_Cabecera Articulo_Prohibido_Cabecera_Universo) {
        synchronized (this) {
            this.Articulo_Prohibido_Cabecera_Universo = Articulo_Prohibido_Cabecera_Universo;
            // Keeps the foreign key in step with the object. Setting a cabecera whose id is "C1"
            // makes Articulo_Prohibido_Cabecera_Id "C1", and setting null clears the id as well.
            Articulo_Prohibido_Cabecera_Id = Articulo_Prohibido_Cabecera_Universo == null ? null : Articulo_Prohibido_Cabecera_Universo.getArticulo_Prohibido_Cabecera_Id();
            // Recording the same String as resolved key lets the next getter call return this
            // object without a database load.
            Articulo_Prohibido_Cabecera_Universo__resolvedKey = Articulo_Prohibido_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente_Universo() {
        // Same lazy pattern as the cabecera link, keyed by Cliente_Id and loaded through
        // ClienteDao.
        String __key = this.Cliente_Id;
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
            // Passing null also sets Cliente_Id to null, so the stored row loses its client
            // reference on the next update.
            Cliente_Id = Cliente_Universo == null ? null : Cliente_Universo.getCliente_Id();
            Cliente_Universo__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ClienteAgrupacion getArticulo_Prohibido_Agrupacion() {
        // Same lazy pattern, keyed by Cliente_Agrupacion_Id and loaded through
        // ClienteAgrupacionDao.
        String __key = this.Cliente_Agrupacion_Id;
        if (Articulo_Prohibido_Agrupacion__resolvedKey == null || Articulo_Prohibido_Agrupacion__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteAgrupacionDao targetDao = daoSession.getClienteAgrupacionDao();
            ClienteAgrupacion Articulo_Prohibido_AgrupacionNew = targetDao.load(__key);
            synchronized (this) {
                Articulo_Prohibido_Agrupacion = Articulo_Prohibido_AgrupacionNew;
            	Articulo_Prohibido_Agrupacion__resolvedKey = __key;
            }
        }
        return Articulo_Prohibido_Agrupacion;
    }

    public void setArticulo_Prohibido_Agrupacion(ClienteAgrupacion Articulo_Prohibido_Agrupacion) {
        synchronized (this) {
            this.Articulo_Prohibido_Agrupacion = Articulo_Prohibido_Agrupacion;
            Cliente_Agrupacion_Id = Articulo_Prohibido_Agrupacion == null ? null : Articulo_Prohibido_Agrupacion.getCliente_Agrupacion_Id();
            Articulo_Prohibido_Agrupacion__resolvedKey = Cliente_Agrupacion_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Uses myDao, not daoSession. Both are set together by __setDaoSession, so a detached
        // entity throws here before touching the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // update writes all seven columns from the current field values, including ids changed
        // through the link setters.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // refresh overwrites the fields from the stored row.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
