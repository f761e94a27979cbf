/*
 * Holds a discount coupon's code, description and total amount.
 */
package es.draretro.draretro3ventas.print.venta;

public class CuponDescuento {

    //region Propiedades
    public String codigo;
        public String descripcion;
        public double total_cupon;
    //endregion

}
