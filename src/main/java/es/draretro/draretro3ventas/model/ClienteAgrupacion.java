/*
 * Holds one row of the cliente_agrupacion table as six nullable text fields, with
 * Cliente_Agrupacion_Id serving as the primary key in ClienteAgrupacionDao. When a DAO loads this
 * entity, it hands over a DaoSession through __setDaoSession. getClientes needs that session to
 * fetch the ClienteAgrupacionCliente rows whose Cliente_Agrupacion_Id equals this id. It fetches
 * them once and keeps the list cached in Clientes.
 */
package es.draretro.draretro3ventas.model;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "cliente_agrupacion".
 */
public class ClienteAgrupacion {

    private String Cliente_Agrupacion_Id;
    private String Codigo;
    private String Descripcion;
    private String Clasificacion;
    private String Tipo;
    private String Cliente_Agrupacion_Tipo_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Lazily filled cache: null means not loaded yet. After the first successful load the same
     * list object is returned every time.
     */
    private List<ClienteAgrupacionCliente> Clientes;

    public ClienteAgrupacion(String Cliente_Agrupacion_Id, String Codigo, String Descripcion, String Clasificacion, String Tipo, String Cliente_Agrupacion_Tipo_Id) {
        this.Cliente_Agrupacion_Id = Cliente_Agrupacion_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.Clasificacion = Clasificacion;
        this.Tipo = Tipo;
        this.Cliente_Agrupacion_Tipo_Id = Cliente_Agrupacion_Tipo_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getCliente_Agrupacion_Id() {
        return Cliente_Agrupacion_Id;
    }

    public void setCliente_Agrupacion_Id(String Cliente_Agrupacion_Id) {
        this.Cliente_Agrupacion_Id = Cliente_Agrupacion_Id;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getClasificacion() {
        return Clasificacion;
    }

    public void setClasificacion(String Clasificacion) {
        this.Clasificacion = Clasificacion;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

    public String getCliente_Agrupacion_Tipo_Id() {
        return Cliente_Agrupacion_Tipo_Id;
    }

    public void setCliente_Agrupacion_Tipo_Id(String Cliente_Agrupacion_Tipo_Id) {
        this.Cliente_Agrupacion_Tipo_Id = Cliente_Agrupacion_Tipo_Id;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ClienteAgrupacionCliente> getClientes() {
        // Fast path without locking: once the list is loaded it is returned directly.
        if (Clientes == null) {
            if (daoSession == null) {
                // An entity built with the constructor rather than loaded through a DAO has no
                // session, so the relation cannot be resolved and this throws.
                throw new DaoException("Entity is detached from DAO context");
            }
            ClienteAgrupacionClienteDao targetDao = daoSession.getClienteAgrupacionClienteDao();
            List<ClienteAgrupacionCliente> ClientesNew = targetDao._queryClienteAgrupacion_Clientes(Cliente_Agrupacion_Id);
            // The query runs outside the lock. If two threads race, both may query, but only the
            // first result is kept, so every caller gets the same list.
            synchronized (this) {
                if(Clientes == null) {
                    Clientes = ClientesNew;
                }
            }
        }
        return Clientes;
    }

}
