/*
 * Holds one tax entry: order, base, percentage, quota, rate, formatted comment and es_envase flag.
 */
package es.draretro.draretro3ventas.print.venta;

public class DetalleImpuesto {

    //region Propiedades
    public int orden;
    public double base;
    public String comentario_formateado;
    public double porcentaje_base;
    public double cuota;
    public double valor_impuesto;
    public boolean es_envase;
    //endregion

}
