/*
 * Holds one mobile_rappel_aplicable row: its text id, the Cliente_Id and Articulo_Formato_Id
 * foreign keys, and the AplicarEuros amount. Once its DAO attaches it through __setDaoSession,
 * getCliente and getArticuloFormato load the referenced objects on demand. Each loaded object is
 * cached together with the key it was loaded for, and the object setters keep the foreign key and
 * the cache in step. The delete, update and refresh shortcuts forward to the session's DAO and
 * throw DaoException while the entity is detached.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class Mobile_Rappel_Aplicable {

    private String Mobile_Rappel_Aplicable_Id;
    private String Cliente_Id;
    private String Articulo_Formato_Id;
    private double AplicarEuros;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient Mobile_Rappel_AplicableDao myDao;

    private Cliente cliente;
    /**
     * Key value the cached cliente was loaded for; when it differs from Cliente_Id, getCliente
     * treats the cache as stale.
     */
    private String cliente__resolvedKey;

    private ArticuloFormato articuloFormato;
    private String articuloFormato__resolvedKey;


    public Mobile_Rappel_Aplicable() {
    }

    public Mobile_Rappel_Aplicable(String Mobile_Rappel_Aplicable_Id) {
        this.Mobile_Rappel_Aplicable_Id = Mobile_Rappel_Aplicable_Id;
    }

    public Mobile_Rappel_Aplicable(String Mobile_Rappel_Aplicable_Id, String Cliente_Id, String Articulo_Formato_Id, double AplicarEuros) {
        this.Mobile_Rappel_Aplicable_Id = Mobile_Rappel_Aplicable_Id;
        this.Cliente_Id = Cliente_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.AplicarEuros = AplicarEuros;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, leaving myDao null so delete, update and refresh
        // fail at once with DaoException.
        myDao = daoSession != null ? daoSession.getMobile_Rappel_AplicableDao() : null;
    }

    public String getMobile_Rappel_Aplicable_Id() {
        return Mobile_Rappel_Aplicable_Id;
    }

    public void setMobile_Rappel_Aplicable_Id(String Mobile_Rappel_Aplicable_Id) {
        this.Mobile_Rappel_Aplicable_Id = Mobile_Rappel_Aplicable_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public double getAplicarEuros() {
        return AplicarEuros;
    }

    public void setAplicarEuros(double AplicarEuros) {
        this.AplicarEuros = AplicarEuros;
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
        // Reloads when nothing is cached or when Cliente_Id is not the same String object last
        // loaded, since != compares references; a null Cliente_Id leaves the resolved key null, so
        // the lookup runs on every call.
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            Cliente clienteNew = targetDao.load(__key);
            // The object and its resolved key are written together under the lock, so no thread
            // sees one updated without the other; the load itself runs outside the lock.
            synchronized (this) {
                cliente = clienteNew;
            	cliente__resolvedKey = __key;
            }
        }
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        synchronized (this) {
            this.cliente = cliente;
            // Keeps the foreign key in step with the object, so a later update writes the new
            // Cliente_Id; passing null clears the key.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            // Marking the key as resolved lets the next getCliente return this object without a
            // database load, provided the key is not null.
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ArticuloFormato getArticuloFormato() {
        String __key = this.Articulo_Formato_Id;
        // Same cache check as getCliente, applied to Articulo_Formato_Id and the cached
        // articuloFormato.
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
            // As in setCliente, the foreign key and resolved key follow the given object, and a
            // null argument clears both.
            Articulo_Formato_Id = articuloFormato == null ? null : articuloFormato.getArticulo_Formato_Id();
            articuloFormato__resolvedKey = Articulo_Formato_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, which the DAO calls when it attaches the
        // entity.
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
