package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "impuesto_indirecto".
 */
public class ImpuestoIndirecto {

    /**
     * Sole field and primary key. The caller must set it before insert since nothing fills it in.
     */
    private String Impuesto_Indirecto_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ImpuestoIndirecto(String Impuesto_Indirecto_Id) {
        this.Impuesto_Indirecto_Id = Impuesto_Indirecto_Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getImpuesto_Indirecto_Id() {
        return Impuesto_Indirecto_Id;
    }

    public void setImpuesto_Indirecto_Id(String Impuesto_Indirecto_Id) {
        this.Impuesto_Indirecto_Id = Impuesto_Indirecto_Id;
    }

}
