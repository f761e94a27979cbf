/*
 * Holds one row of the personal table as plain fields: an id plus code, name, alias and telephone
 * strings, all set by the five-argument constructor and each changeable through its setter. Its
 * DAO session field is transient, so Java serialization leaves it out.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "personal".
 */
public class Personal {

    private String Personal_Id;
    private String Codigo;
    private String Nombre;
    private String Alias;
    private String Telefono;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Personal(String Personal_Id, String Codigo, String Nombre, String Alias, String Telefono) {
        this.Personal_Id = Personal_Id;
        this.Codigo = Codigo;
        this.Nombre = Nombre;
        this.Alias = Alias;
        this.Telefono = Telefono;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Stores the session an owning DAO passes in when the instance is attached; no other state
        // changes.
        this.daoSession = daoSession;
    }

    public String getPersonal_Id() {
        return Personal_Id;
    }

    public void setPersonal_Id(String Personal_Id) {
        this.Personal_Id = Personal_Id;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String Nombre) {
        this.Nombre = Nombre;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String Alias) {
        this.Alias = Alias;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String Telefono) {
        this.Telefono = Telefono;
    }

}
