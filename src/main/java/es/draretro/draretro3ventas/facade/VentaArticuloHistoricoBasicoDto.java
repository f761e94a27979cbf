/*
 * Public-field holder for a quantity, net and sale prices, percentage and box discounts, and the
 * basic header of the sale they belong to.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation("draretro3.gestionmodel.venta_cabecera.VentaArticuloHistoricoBasicoDto")
public class VentaArticuloHistoricoBasicoDto {
    public double Cantidad;
    public VentaCabeceraBasicoDto Venta_Cabecera;
    public double PrecioNeto;
    public double DtoPorcentaje;
    public double DtoCaja;
    public double PrecioVenta;
}
