/*
 * Plain data holder for one articulo_tarifa row: the Precio of an article format under a given
 * tarifa, effective from Fecha_desde. It is filled through the constructor or setters, typically
 * by ArticuloTarifaDao, which also stores its session here via __setDaoSession.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "articulo_tarifa".
 */
public class ArticuloTarifa {

    private String Tarifa_Id;
    private String Articulo_Formato_Id;
    private java.util.Date Fecha_desde;
    /**
     * Boxed Double, so a missing price stays null instead of turning into 0.0; the DAO maps it to
     * and from a nullable REAL.
     */
    private Double Precio;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Parameter order matches the column order that ArticuloTarifaDao.readEntity supplies.
     */
    public ArticuloTarifa(String Tarifa_Id, String Articulo_Formato_Id, java.util.Date Fecha_desde, Double Precio) {
        this.Tarifa_Id = Tarifa_Id;
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Fecha_desde = Fecha_desde;
        this.Precio = Precio;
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

    public String getArticulo_Formato_Id() {
        return Articulo_Formato_Id;
    }

    public void setArticulo_Formato_Id(String Articulo_Formato_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
    }

    public java.util.Date getFecha_desde() {
        return Fecha_desde;
    }

    public void setFecha_desde(java.util.Date Fecha_desde) {
        this.Fecha_desde = Fecha_desde;
    }

    public Double getPrecio() {
        return Precio;
    }

    public void setPrecio(Double Precio) {
        this.Precio = Precio;
    }

}
