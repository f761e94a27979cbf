/*
 * Holds one row of cliente_regimen_fiscal: an id and a description, both nullable strings set
 * through the constructor or the setters. No relation getters are defined here, so the session
 * passed to __setDaoSession is only stored.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "cliente_regimen_fiscal".
 */
public class ClienteRegimenFiscal {

    private String Cliente_Regimen_Fiscal_Id;
    private String Descripcion;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ClienteRegimenFiscal(String Cliente_Regimen_Fiscal_Id, String Descripcion) {
        this.Cliente_Regimen_Fiscal_Id = Cliente_Regimen_Fiscal_Id;
        this.Descripcion = Descripcion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getCliente_Regimen_Fiscal_Id() {
        return Cliente_Regimen_Fiscal_Id;
    }

    public void setCliente_Regimen_Fiscal_Id(String Cliente_Regimen_Fiscal_Id) {
        this.Cliente_Regimen_Fiscal_Id = Cliente_Regimen_Fiscal_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

}
