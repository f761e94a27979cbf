package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "concepto_visita".
 */
public class ConceptoVisita {

    private String Concepto;
    /**
     * A primitive, so it is never null; it is stored as 1 or 0 in a NOT NULL column. The table has
     * no key, and Concepto may be null.
     */
    private boolean ParaReparto;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ConceptoVisita(String Concepto, boolean ParaReparto) {
        this.Concepto = Concepto;
        this.ParaReparto = ParaReparto;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getConcepto() {
        return Concepto;
    }

    public void setConcepto(String Concepto) {
        this.Concepto = Concepto;
    }

    public boolean getParaReparto() {
        return ParaReparto;
    }

    public void setParaReparto(boolean ParaReparto) {
        this.ParaReparto = ParaReparto;
    }

}
