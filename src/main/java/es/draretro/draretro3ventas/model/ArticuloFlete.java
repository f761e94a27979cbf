/*
 * Holds one row of articulo_flete: a formato id, a postal code, a from-date and a value, and only
 * the value can't be null. ArticuloFleteDao stores the date as its millisecond count and rebuilds
 * it on read, and gives each attached instance its session.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "articulo_flete".
 */
public class ArticuloFlete {

    private String Articulo_Formato_Id;
    private String Codigo_Postal;
    /**
     * Null when the stored column is NULL; otherwise the DAO rebuilds it from its getTime()
     * milliseconds.
     */
    private java.util.Date Fecha_Desde;
    private double Valor;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * The Date is kept by reference, so changing that object later also changes this entity.
     */
    public ArticuloFlete(String Articulo_Formato_Id, String Codigo_Postal, java.util.Date Fecha_Desde, double Valor) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Codigo_Postal = Codigo_Postal;
        this.Fecha_Desde = Fecha_Desde;
        this.Valor = Valor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public String getCodigo_Postal() {
        return Codigo_Postal;
    }

    public void setCodigo_Postal(String Codigo_Postal) {
        this.Codigo_Postal = Codigo_Postal;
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

}
