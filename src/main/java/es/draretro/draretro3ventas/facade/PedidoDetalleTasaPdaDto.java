/*
 * Holds three string identifiers and one double value as public fields, with no logic of its own.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation("draretro3.ventamobile.PedidoDetalleTasaPdaDto")
public class PedidoDetalleTasaPdaDto {
    public String Articulo_SIG_Id;
    public String Pedido_Detalle_Id;
    public String Pedido_Detalle_Tasa_Id;
    public double Valor;
}
