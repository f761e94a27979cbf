/*
 * Holds one mail_config row: sender address, server, user, password, port, encryption setting and
 * timeout, keyed by MailConfig_Id. MailConfigDao builds instances with the nine-argument
 * constructor, whose parameter order matches its cursor columns, and reads them back through the
 * getters when binding.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "mail_config".
 */
public class MailConfig {

    private String MailConfig_Id;
    private String Descripcion;
    private String FromMail;
    private String Server;
    private String User;
    private String Password;
    /**
     * Port and Timeout are primitive ints and so can never be null, matching their NOT NULL
     * columns in MailConfigDao.
     */
    private int Port;
    private String Encriptacion;
    private int Timeout;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Argument order must follow columns 0 to 8 of MailConfigDao, which passes the cursor values
     * by position, so reordering parameters silently swaps fields.
     */
    public MailConfig(String MailConfig_Id, String Descripcion, String FromMail, String Server, String User, String Password, int Port, String Encriptacion, int Timeout) {
        this.MailConfig_Id = MailConfig_Id;
        this.Descripcion = Descripcion;
        this.FromMail = FromMail;
        this.Server = Server;
        this.User = User;
        this.Password = Password;
        this.Port = Port;
        this.Encriptacion = Encriptacion;
        this.Timeout = Timeout;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called from MailConfigDao.attachEntity. The field is transient, so the session is left
        // out of Java serialization.
        this.daoSession = daoSession;
    }

    public String getMailConfig_Id() {
        return MailConfig_Id;
    }

    public void setMailConfig_Id(String MailConfig_Id) {
        this.MailConfig_Id = MailConfig_Id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getFromMail() {
        return FromMail;
    }

    public void setFromMail(String FromMail) {
        this.FromMail = FromMail;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String Server) {
        this.Server = Server;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String User) {
        this.User = User;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public int getPort() {
        return Port;
    }

    public void setPort(int Port) {
        this.Port = Port;
    }

    public String getEncriptacion() {
        return Encriptacion;
    }

    public void setEncriptacion(String Encriptacion) {
        this.Encriptacion = Encriptacion;
    }

    public int getTimeout() {
        return Timeout;
    }

    public void setTimeout(int Timeout) {
        this.Timeout = Timeout;
    }

}
