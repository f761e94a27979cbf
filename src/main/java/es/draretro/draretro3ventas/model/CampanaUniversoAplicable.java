package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

public class CampanaUniversoAplicable {

    private String Campana_Universo_Aplicable_Id;
    private String Campana_Tabla_Condicion_Cabecera_Id;
    private String Cliente_Id;
    private boolean TodosClientes;
    private int Secuencia_Calculo;
    private String Cliente_Excluir_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CampanaUniversoAplicableDao myDao;

    /**
     * The cached related object and the key value it was loaded for; both are written together.
     */
    private CampanaTablaCondicionCabecera campanaTablaCondicionCabecera;
    private String campanaTablaCondicionCabecera__resolvedKey;

    private Cliente cliente;
    private String cliente__resolvedKey;

    /**
     * A second Cliente relation, resolved through Cliente_Excluir_Id instead of Cliente_Id.
     */
    private Cliente Cliente_Excluir;
    private String Cliente_Excluir__resolvedKey;


    public CampanaUniversoAplicable() {
    }

    public CampanaUniversoAplicable(String Campana_Universo_Aplicable_Id) {
        this.Campana_Universo_Aplicable_Id = Campana_Universo_Aplicable_Id;
    }

    /**
     * Full constructor in column order; the relation objects stay unresolved until their getters
     * run.
     */
    public CampanaUniversoAplicable(String Campana_Universo_Aplicable_Id, String Campana_Tabla_Condicion_Cabecera_Id, String Cliente_Id, boolean TodosClientes, int Secuencia_Calculo, String Cliente_Excluir_Id) {
        this.Campana_Universo_Aplicable_Id = Campana_Universo_Aplicable_Id;
        this.Campana_Tabla_Condicion_Cabecera_Id = Campana_Tabla_Condicion_Cabecera_Id;
        this.Cliente_Id = Cliente_Id;
        this.TodosClientes = TodosClientes;
        this.Secuencia_Calculo = Secuencia_Calculo;
        this.Cliente_Excluir_Id = Cliente_Excluir_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and later active calls throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getCampanaUniversoAplicableDao() : null;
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

    /** Not-null value. */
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

    public String getCliente_Excluir_Id() {
        return Cliente_Excluir_Id;
    }

    public void setCliente_Excluir_Id(String Cliente_Excluir_Id) {
        this.Cliente_Excluir_Id = Cliente_Excluir_Id;
    }

    /** To-one relationship, resolved on first access. */
    public CampanaTablaCondicionCabecera getCampanaTablaCondicionCabecera() {
        // The key is read first and the load runs outside the lock; the synchronized block only
        // makes sure the object and its resolved key are stored as a pair.
        String __key = this.Campana_Tabla_Condicion_Cabecera_Id;
        // A load is forced when nothing has been resolved yet, or when the key field no longer
        // holds the same String reference that was resolved, for example after
        // setCampana_Tabla_Condicion_Cabecera_Id.
        if (campanaTablaCondicionCabecera__resolvedKey == null || campanaTablaCondicionCabecera__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CampanaTablaCondicionCabeceraDao targetDao = daoSession.getCampanaTablaCondicionCabeceraDao();
            CampanaTablaCondicionCabecera campanaTablaCondicionCabeceraNew = targetDao.load(__key);
            synchronized (this) {
                campanaTablaCondicionCabecera = campanaTablaCondicionCabeceraNew;
            	campanaTablaCondicionCabecera__resolvedKey = __key;
            }
        }
        return campanaTablaCondicionCabecera;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCampanaTablaCondicionCabecera(CampanaTablaCondicionCabecera campanaTablaCondicionCabecera) {
        // Object, id and resolved key are set together, so the next getter call finds the cache
        // current and does no database load; a null argument also clears the id.
        synchronized (this) {
            this.campanaTablaCondicionCabecera = campanaTablaCondicionCabecera;
            Campana_Tabla_Condicion_Cabecera_Id = campanaTablaCondicionCabecera == null ? null : campanaTablaCondicionCabecera.getCampana_Tabla_Condicion_Cabecera_Id();
            campanaTablaCondicionCabecera__resolvedKey = Campana_Tabla_Condicion_Cabecera_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente() {
        String __key = this.Cliente_Id;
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

    /** called by internal mechanisms, do not call yourself. */
    public void setCliente(Cliente cliente) {
        synchronized (this) {
            this.cliente = cliente;
            Cliente_Id = cliente == null ? null : cliente.getCliente_Id();
            cliente__resolvedKey = Cliente_Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Cliente getCliente_Excluir() {
        String __key = this.Cliente_Excluir_Id;
        if (Cliente_Excluir__resolvedKey == null || Cliente_Excluir__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loads from the same Cliente table as getCliente, but is keyed by Cliente_Excluir_Id
            // and has its own cache pair.
            ClienteDao targetDao = daoSession.getClienteDao();
            Cliente Cliente_ExcluirNew = targetDao.load(__key);
            synchronized (this) {
                Cliente_Excluir = Cliente_ExcluirNew;
            	Cliente_Excluir__resolvedKey = __key;
            }
        }
        return Cliente_Excluir;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCliente_Excluir(Cliente Cliente_Excluir) {
        synchronized (this) {
            this.Cliente_Excluir = Cliente_Excluir;
            Cliente_Excluir_Id = Cliente_Excluir == null ? null : Cliente_Excluir.getCliente_Id();
            Cliente_Excluir__resolvedKey = Cliente_Excluir_Id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // All three active methods check myDao rather than daoSession, though __setDaoSession sets
        // both together.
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
