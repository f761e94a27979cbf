/*
 * Pairs a Cliente_Agrupacion_Id with a Cliente_Id as one row of cliente_agrupacion_cliente.
 * ClienteAgrupacion.getClientes returns these rows for one group. Neither field is a key, so the
 * same pair can be stored more than once and either value may be null.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "cliente_agrupacion_cliente".
 */
public class ClienteAgrupacionCliente {

    private String Cliente_Agrupacion_Id;
    private String Cliente_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ClienteAgrupacionCliente(String Cliente_Agrupacion_Id, String Cliente_Id) {
        this.Cliente_Agrupacion_Id = Cliente_Agrupacion_Id;
        this.Cliente_Id = Cliente_Id;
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

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

}
