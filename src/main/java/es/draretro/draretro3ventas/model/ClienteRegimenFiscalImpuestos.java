/*
 * Links a Cliente_Regimen_Fiscal_Id to an Articulo_Impuesto_Id as one row of
 * cliente_regimen_fiscal_impuestos, which ClienteRegimenFiscalImpuestosDao reads and writes. The
 * table has no primary key, so the same pair can be stored more than once and either id may be
 * null. The session set through __setDaoSession is only stored.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "cliente_regimen_fiscal_impuestos".
 */
public class ClienteRegimenFiscalImpuestos {

    private String Cliente_Regimen_Fiscal_Id;
    private String Articulo_Impuesto_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ClienteRegimenFiscalImpuestos(String Cliente_Regimen_Fiscal_Id, String Articulo_Impuesto_Id) {
        this.Cliente_Regimen_Fiscal_Id = Cliente_Regimen_Fiscal_Id;
        this.Articulo_Impuesto_Id = Articulo_Impuesto_Id;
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

    public String getArticulo_Impuesto_Id() {
        return Articulo_Impuesto_Id;
    }

    public void setArticulo_Impuesto_Id(String Articulo_Impuesto_Id) {
        this.Articulo_Impuesto_Id = Articulo_Impuesto_Id;
    }

}
