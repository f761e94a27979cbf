/*
 * Holds one ruta_detalle row: its own id, a RutaCabecera id, a Cliente id, an int order and two
 * string fields, with the RutaCabecera and Cliente objects loaded lazily through the DaoSession on
 * first access. The entity must be given a session through __setDaoSession before the relation
 * getters or delete, update and refresh can run; otherwise they throw DaoException. Each relation
 * caches the loaded object together with the key it belongs to. The relation setters update the
 * id, the object and the key together.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "ruta_detalle".
 */
public class RutaDetalle {

    private String Ruta_Detalle_Id;
    private String Ruta_Cabecera_Id;
    private String Cliente_Id;
    /**
     * This is a primitive int, so it cannot be null and is 0 after either of the shorter
     * constructors.
     */
    private int Orden;
    private String Frequencia;
    private String Estado;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RutaDetalleDao myDao;

    private RutaCabecera rutaCabecera;
    private String rutaCabecera__resolvedKey;

    private Cliente cliente;
    private String cliente__resolvedKey;


    public RutaDetalle() {
    }

    public RutaDetalle(String Ruta_Detalle_Id) {
        this.Ruta_Detalle_Id = Ruta_Detalle_Id;
    }

    public RutaDetalle(String Ruta_Detalle_Id, String Ruta_Cabecera_Id, String Cliente_Id, int Orden, String Frequencia, String Estado) {
        this.Ruta_Detalle_Id = Ruta_Detalle_Id;
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
        this.Cliente_Id = Cliente_Id;
        this.Orden = Orden;
        this.Frequencia = Frequencia;
        this.Estado = Estado;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, which detaches the entity from delete, update and
        // refresh.
        myDao = daoSession != null ? daoSession.getRutaDetalleDao() : null;
    }

    public String getRuta_Detalle_Id() {
        return Ruta_Detalle_Id;
    }

    public void setRuta_Detalle_Id(String Ruta_Detalle_Id) {
        this.Ruta_Detalle_Id = Ruta_Detalle_Id;
    }

    public String getRuta_Cabecera_Id() {
        return Ruta_Cabecera_Id;
    }

    public void setRuta_Cabecera_Id(String Ruta_Cabecera_Id) {
        this.Ruta_Cabecera_Id = Ruta_Cabecera_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public int getOrden() {
        return Orden;
    }

    public void setOrden(int Orden) {
        this.Orden = Orden;
    }

    public String getFrequencia() {
        return Frequencia;
    }

    public void setFrequencia(String Frequencia) {
        this.Frequencia = Frequencia;
    }

    public String getEstado() {
        return Estado;
    }

    public void setEstado(String Estado) {
        this.Estado = Estado;
    }

    /** To-one relationship, resolved on first access. */
    public RutaCabecera getRutaCabecera() {
        String __key = this.Ruta_Cabecera_Id;
        // The cache counts as current only when the resolved key is the same String reference as
        // Ruta_Cabecera_Id. Calling setRuta_Cabecera_Id with a different string object, even one
        // with equal text, causes a fresh load here.
        if (rutaCabecera__resolvedKey == null || rutaCabecera__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RutaCabeceraDao targetDao = daoSession.getRutaCabeceraDao();
            // The load runs outside the lock; only the object and its key are assigned together
            // inside it.
            RutaCabecera rutaCabeceraNew = targetDao.load(__key);
            synchronized (this) {
                rutaCabecera = rutaCabeceraNew;
            	rutaCabecera__resolvedKey = __key;
            }
        }
        return rutaCabecera;
    }

    public void setRutaCabecera(RutaCabecera rutaCabecera) {
        synchronized (this) {
            this.rutaCabecera = rutaCabecera;
            // A null rutaCabecera clears both the id and the resolved key, so the next get reloads
            // with a null key.
            Ruta_Cabecera_Id = rutaCabecera == null ? null : rutaCabecera.getRuta_Cabecera_Id();
            rutaCabecera__resolvedKey = Ruta_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
        // The same rule as getRutaCabecera applies: a reload happens when no key is resolved or
        // when Cliente_Id is not the same String object that was last resolved.
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            Cliente clienteNew = targetDao.load(__key);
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
            // Copies the client's id into Cliente_Id and uses that same reference as the resolved
            // key, so the following getCliente returns this object without a query.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, and both session fields are transient, so an
        // entity that was never attached or was deserialized ends up here.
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
