/*
 * Pairs an Articulo_Formato_Id with a Cliente_Condiciones_Venta_Id as one row of
 * clientes_condiciones_venta_articulos_incluidos. Both values are nullable strings, and the
 * constructor takes them in that order, article format first. The session set through
 * __setDaoSession is only stored; no relation is resolved from it.
 */
package es.draretro.draretro3ventas.model;

/**
 * Entity mapped to table "clientes_condiciones_venta_articulos_incluidos".
 */
public class ClientesCondicionesVenta_ArticulosIncluidos {

    private String Articulo_Formato_Id;
    private String Cliente_Condiciones_Venta_Id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ClientesCondicionesVenta_ArticulosIncluidos(String Articulo_Formato_Id, String Cliente_Condiciones_Venta_Id) {
        this.Articulo_Formato_Id = Articulo_Formato_Id;
        this.Cliente_Condiciones_Venta_Id = Cliente_Condiciones_Venta_Id;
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

    public String getCliente_Condiciones_Venta_Id() {
        return Cliente_Condiciones_Venta_Id;
    }

    public void setCliente_Condiciones_Venta_Id(String Cliente_Condiciones_Venta_Id) {
        this.Cliente_Condiciones_Venta_Id = Cliente_Condiciones_Venta_Id;
    }

}
