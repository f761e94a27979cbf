/*
 * Plain data holder for one articulo_sig row: a numeric Valor and a Tipo string attached to an
 * article format id, effective from Fecha_Desde. Fields are set through the constructor or the
 * setters, typically by ArticuloSIGDao when reading rows, and the DAO also stores its session here
 * through __setDaoSession.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "articulo_sig".
 */
public class ArticuloSIG {

    private String Articulo_SIG_Id;
    private String Articulo_Formato_Id;
    private java.util.Date Fecha_Desde;
    /**
     * Primitive double, so it can never be null; this matches the NOT NULL REAL column the DAO
     * maps it to.
     */
    private double Valor;
    private String Tipo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Argument order matches the column order that ArticuloSIGDao.readEntity passes in.
     */
    public ArticuloSIG(String Articulo_SIG_Id, String Articulo_Formato_Id, java.util.Date Fecha_Desde, double Valor, String Tipo) {
        this.Articulo_SIG_Id = Articulo_SIG_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Fecha_Desde = Fecha_Desde;
        this.Valor = Valor;
        this.Tipo = Tipo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getArticulo_SIG_Id() {
        return Articulo_SIG_Id;
    }

    public void setArticulo_SIG_Id(String Articulo_SIG_Id) {
        this.Articulo_SIG_Id = Articulo_SIG_Id;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public java.util.Date getFecha_Desde() {
        return Fecha_Desde;
    }

    public void setFecha_Desde(java.util.Date Fecha_Desde) {
        this.Fecha_Desde = Fecha_Desde;
    }

    public double getValor() {
        return Valor;
    }

    public void setValor(double Valor) {
        this.Valor = Valor;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String Tipo) {
        this.Tipo = Tipo;
    }

}
