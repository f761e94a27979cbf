/*
 * Holds one row of the table "tarifa": four nullable text fields and the two flags Baja and
 * Visible. The flags are primitive booleans, so they cannot be null and start as whatever the
 * constructor receives. TarifaDao stores them as INTEGER 1 or 0 and reads any nonzero value back
 * as true.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "tarifa".
 */
public class Tarifa {

    private String Tarifa_Id;
    private String Codigo_Tarifa;
    private String Descripcion;
    private String Tarifa_Base_Id;
    /**
     * Being primitive, Baja and Visible always hold a value, which matches their NOT NULL columns
     * in TarifaDao.createTable.
     */
    private boolean Baja;
    private boolean Visible;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Argument order matches the table's column order, which TarifaDao.readEntity relies on when
     * it passes cursor columns positionally.
     */
    public Tarifa(String Tarifa_Id, String Codigo_Tarifa, String Descripcion, String Tarifa_Base_Id, boolean Baja, boolean Visible) {
        this.Tarifa_Id = Tarifa_Id;
        this.Codigo_Tarifa = Codigo_Tarifa;
        this.Descripcion = Descripcion;
        this.Tarifa_Base_Id = Tarifa_Base_Id;
        this.Baja = Baja;
        this.Visible = Visible;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getTarifa_Id() {
        return Tarifa_Id;
    }

    public void setTarifa_Id(String Tarifa_Id) {
        this.Tarifa_Id = Tarifa_Id;
    }

    public String getCodigo_Tarifa() {
        return Codigo_Tarifa;
    }

    public void setCodigo_Tarifa(String Codigo_Tarifa) {
        this.Codigo_Tarifa = Codigo_Tarifa;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getTarifa_Base_Id() {
        return Tarifa_Base_Id;
    }

    public void setTarifa_Base_Id(String Tarifa_Base_Id) {
        this.Tarifa_Base_Id = Tarifa_Base_Id;
    }

    public boolean getBaja() {
        return Baja;
    }

    public void setBaja(boolean Baja) {
        this.Baja = Baja;
    }

    public boolean getVisible() {
        return Visible;
    }

    public void setVisible(boolean Visible) {
        this.Visible = Visible;
    }

}
