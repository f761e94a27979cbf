/*
 * Plain data holder for one forma_de_pago row: a text key, six text fields and one boolean, set by
 * the constructor or setters. FormaDePagoDao binds it through the getters, rebuilds it from cursor
 * rows and passes the session in through __setDaoSession.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "forma_de_pago".
 */
public class FormaDePago {

    /**
     * Primary key; left null, it stays unbound on insert and the NOT NULL key column rejects the
     * row.
     */
    private String FormaDePago_Id;
    private String Codigo;
    private String Descripcion;
    private String Tipo_Documento;
    private String Cobro_Automatico;
    private String CuentaTesoreria_Id;
    private String Leyenda_Impresion;
    /**
     * The only field the DAO binds unconditionally: stored as 1 or 0 in a NOT NULL column, and any
     * nonzero value reads back as true.
     */
    private boolean VisiblePda;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Parameter order matches the table's column order, which FormaDePagoDao.readEntity relies on
     * when passing cursor values positionally.
     */
    public FormaDePago(String FormaDePago_Id, String Codigo, String Descripcion, String Tipo_Documento, String Cobro_Automatico, String CuentaTesoreria_Id, String Leyenda_Impresion, boolean VisiblePda) {
        this.FormaDePago_Id = FormaDePago_Id;
        this.Codigo = Codigo;
        this.Descripcion = Descripcion;
        this.Tipo_Documento = Tipo_Documento;
        this.Cobro_Automatico = Cobro_Automatico;
        this.CuentaTesoreria_Id = CuentaTesoreria_Id;
        this.Leyenda_Impresion = Leyenda_Impresion;
        this.VisiblePda = VisiblePda;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Set from FormaDePagoDao.attachEntity; null if that DAO has no session.
        this.daoSession = daoSession;
    }

    public String getFormaDePago_Id() {
        return FormaDePago_Id;
    }

    public void setFormaDePago_Id(String FormaDePago_Id) {
        this.FormaDePago_Id = FormaDePago_Id;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getTipo_Documento() {
        return Tipo_Documento;
    }

    public void setTipo_Documento(String Tipo_Documento) {
        this.Tipo_Documento = Tipo_Documento;
    }

    public String getCobro_Automatico() {
        return Cobro_Automatico;
    }

    public void setCobro_Automatico(String Cobro_Automatico) {
        this.Cobro_Automatico = Cobro_Automatico;
    }

    public String getCuentaTesoreria_Id() {
        return CuentaTesoreria_Id;
    }

    public void setCuentaTesoreria_Id(String CuentaTesoreria_Id) {
        this.CuentaTesoreria_Id = CuentaTesoreria_Id;
    }

    public String getLeyenda_Impresion() {
        return Leyenda_Impresion;
    }

    public void setLeyenda_Impresion(String Leyenda_Impresion) {
        this.Leyenda_Impresion = Leyenda_Impresion;
    }

    public boolean getVisiblePda() {
        return VisiblePda;
    }

    public void setVisiblePda(boolean VisiblePda) {
        this.VisiblePda = VisiblePda;
    }

}
