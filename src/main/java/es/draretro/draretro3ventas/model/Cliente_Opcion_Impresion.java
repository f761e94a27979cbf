/*
 * Holds one row of cliente_opcion_impresion. It has its own Cliente_Opcion_Impresion_Id, which is
 * the primary key in Cliente_Opcion_ImpresionDao, plus the Cliente_Id it belongs to and a
 * Clave/Valor text pair. Cliente_Opcion_ImpresionDao lists these rows by Cliente_Id through
 * _queryCliente_Cliente_Opcion_Impresion_Cliente. Every field is a nullable string, and the
 * session from __setDaoSession is only stored.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "cliente_opcion_impresion".
 */
public class Cliente_Opcion_Impresion {

    private String Cliente_Opcion_Impresion_Id;
    private String Cliente_Id;
    private String Clave;
    private String Valor;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Cliente_Opcion_Impresion(String Cliente_Opcion_Impresion_Id, String Cliente_Id, String Clave, String Valor) {
        this.Cliente_Opcion_Impresion_Id = Cliente_Opcion_Impresion_Id;
        this.Cliente_Id = Cliente_Id;
        this.Clave = Clave;
        this.Valor = Valor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getCliente_Opcion_Impresion_Id() {
        return Cliente_Opcion_Impresion_Id;
    }

    public void setCliente_Opcion_Impresion_Id(String Cliente_Opcion_Impresion_Id) {
        this.Cliente_Opcion_Impresion_Id = Cliente_Opcion_Impresion_Id;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getClave() {
        return Clave;
    }

    public void setClave(String Clave) {
        this.Clave = Clave;
    }

    public String getValor() {
        return Valor;
    }

    public void setValor(String Valor) {
        this.Valor = Valor;
    }

}
