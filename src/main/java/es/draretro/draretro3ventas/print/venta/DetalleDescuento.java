/*
 * Holds one applied discount: value, amount, coupon flag, formatted comment, gift quantity and
 * Campana.
 */
package es.draretro.draretro3ventas.print.venta;

import es.draretro.draretro3ventas.model.Campana;

public class DetalleDescuento {

    //region Propiedades
    public double valor_descuento;
    public double importe_descuento;
    public boolean es_cupon;
    public String comentario_formateado;
    public double regalo;
    public Campana campana;
    //endregion

}
