/*
 * Holds one contact row of the table "telefono" for a client: the Cliente_Id it belongs to plus
 * type, contact person, phone, fax, mail and web text fields, any of which may be null. It has no
 * key field, so several rows can carry the same Cliente_Id. TelefonoDao fills it from a cursor and
 * writes it back through its getters.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "telefono".
 */
public class Telefono {

    /**
     * The only field tying this row to a client; TelefonoDao._queryCliente_Telefonos selects rows
     * by matching this value.
     */
    private String Cliente_Id;
    private String Tipo;
    private String Persona_Contacto;
    private String Fijo;
    private String Movil;
    private String Fax;
    private String Mail;
    private String Web;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Arguments come in table column order, which TelefonoDao.readEntity relies on when it passes
     * cursor columns positionally.
     */
    public Telefono(String Cliente_Id, String Tipo, String Persona_Contacto, String Fijo, String Movil, String Fax, String Mail, String Web) {
        this.Cliente_Id = Cliente_Id;
        this.Tipo = Tipo;
        this.Persona_Contacto = Persona_Contacto;
        this.Fijo = Fijo;
        this.Movil = Movil;
        this.Fax = Fax;
        this.Mail = Mail;
        this.Web = Web;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getCliente_Id() {
        return Cliente_Id;
    }

    public void setCliente_Id(String Cliente_Id) {
        this.Cliente_Id = Cliente_Id;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

    public String getPersona_Contacto() {
        return Persona_Contacto;
    }

    public void setPersona_Contacto(String Persona_Contacto) {
        this.Persona_Contacto = Persona_Contacto;
    }

    public String getFijo() {
        return Fijo;
    }

    public void setFijo(String Fijo) {
        this.Fijo = Fijo;
    }

    public String getMovil() {
        return Movil;
    }

    public void setMovil(String Movil) {
        this.Movil = Movil;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }

    public String getMail() {
        return Mail;
    }

    public void setMail(String Mail) {
        this.Mail = Mail;
    }

    public String getWeb() {
        return Web;
    }

    public void setWeb(String Web) {
        this.Web = Web;
    }

}
