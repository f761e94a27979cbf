package es.draretro.draretro3ventas.print.venta;

public class DetalleSubtotal {

    //region Propiedades
    public int orden;
    public String descripcion;

    /**
     * Cantidad aplicada
     */
    public double cantidad;
    /**
     * Precio aplicado
     */
    public double precio;
    /**
     * Importe base sobre el que se aplica el subtotal
     */
    public double base;
    /**
     * Importe del subtotal
     */
    public double importe;
    public String comentario_formateado;
    //endregion

}
