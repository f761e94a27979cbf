package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "server_config".
 */
public class ServerConfig {

    private String Clave;
    private String Valor;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Clave is the row key in server_config, and Valor may be null. Both are kept as plain strings
     * with no parsing.
     */
    public ServerConfig(String Clave, String Valor) {
        this.Clave = Clave;
        this.Valor = Valor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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
