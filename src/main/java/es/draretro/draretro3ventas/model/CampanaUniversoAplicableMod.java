package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "campana_universo_aplicable_mod".
 */
public class CampanaUniversoAplicableMod {

    private String Campana_Universo_Aplicable_Id;
    private String Campana_Tabla_Condicion_Cabecera_Id;
    private String Cliente_Id;
    private boolean TodosClientes;
    private int Secuencia_Calculo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CampanaUniversoAplicableModDao myDao;

    /**
     * Set only through setCampanaTablaCondicionCabeceraMod; no getter here loads it.
     */
    private CampanaTablaCondicionCabeceraMod campanaTablaCondicionCabeceraMod;
    private String campanaTablaCondicionCabeceraMod__resolvedKey;

    /**
     * Cached client, valid only while cliente__resolvedKey is the same String object as
     * Cliente_Id.
     */
    private Cliente cliente;
    private String cliente__resolvedKey;

    /**
     * Sets only the id; the other fields start as null, false and 0 until set.
     */
    public CampanaUniversoAplicableMod(String Campana_Universo_Aplicable_Id) {
        this.Campana_Universo_Aplicable_Id = Campana_Universo_Aplicable_Id;
    }

    public CampanaUniversoAplicableMod(String Campana_Universo_Aplicable_Id, String Campana_Tabla_Condicion_Cabecera_Id, String Cliente_Id, boolean TodosClientes, int Secuencia_Calculo) {
        this.Campana_Universo_Aplicable_Id = Campana_Universo_Aplicable_Id;
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
        this.Cliente_Id = Cliente_Id;
        this.TodosClientes = TodosClientes;
        this.Secuencia_Calculo = Secuencia_Calculo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The DAO is derived from the session, so a null session also clears myDao and makes
        // delete throw.
        myDao = daoSession != null ? daoSession.getCampanaUniversoAplicableModDao() : null;
    }

    public String getCampana_Universo_Aplicable_Id() {
        return Campana_Universo_Aplicable_Id;
    }

    public void setCampana_Universo_Aplicable_Id(String Campana_Universo_Aplicable_Id) {
        this.Campana_Universo_Aplicable_Id = Campana_Universo_Aplicable_Id;
    }

    public String getCampana_Tabla_Condicion_Cabecera_Id() {
        return Campana_Tabla_Condicion_Cabecera_Id;
    }

    public void setCampana_Tabla_Condicion_Cabecera_Id(String Campana_Tabla_Condicion_Cabecera_Id) {
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public boolean getTodosClientes() {
        return TodosClientes;
    }

    public void setTodosClientes(boolean TodosClientes) {
        this.TodosClientes = TodosClientes;
    }

    public int getSecuencia_Calculo() {
        return Secuencia_Calculo;
    }

    public void setSecuencia_Calculo(int Secuencia_Calculo) {
        this.Secuencia_Calculo = Secuencia_Calculo;
    }

    public void setCampanaTablaCondicionCabeceraMod(CampanaTablaCondicionCabeceraMod campanaTablaCondicionCabeceraMod) {
        synchronized (this) {
            this.campanaTablaCondicionCabeceraMod = campanaTablaCondicionCabeceraMod;
            // Copies the header's id into the field that is saved; null clears it.
            Campana_Tabla_Condicion_Cabecera_Id = campanaTablaCondicionCabeceraMod == null ? null : campanaTablaCondicionCabeceraMod.getCampana_Tabla_Condicion_Cabecera_Id();
            campanaTablaCondicionCabeceraMod__resolvedKey = Campana_Tabla_Condicion_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
        // A load happens when no key has been resolved, or when the recorded key is a different
        // String object from Cliente_Id. A null Cliente_Id is never treated as resolved.
        if (cliente__resolvedKey == null || cliente__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteDao targetDao = daoSession.getClienteDao();
            Cliente clienteNew = targetDao.load(__key);
            // The load runs without the lock; only the paired assignment of client and key is
            // synchronized.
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
            // Recording the id taken from the object as the resolved key lets the next getCliente
            // return this client without a load.
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires a prior __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Deletes through the entity's own DAO.
        myDao.delete(this);
    }

}
