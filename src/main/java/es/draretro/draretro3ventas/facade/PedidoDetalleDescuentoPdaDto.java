/*
 * One discount on a pedido detail line, linked by Pedido_Detalle_Id, with the EsDescuentoCupon
 * flag; every amount, including the Vinculado variants, is a primitive double that defaults to 0.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation(value = "draretro3.ventamobile.PedidoDetalleDescuentoPdaDto")
public class PedidoDetalleDescuentoPdaDto {
  public String Pedido_Detalle_Descuento_Id;
  public String Pedido_Detalle_Id;
  public boolean EsDescuentoCupon;
  public String Campana_Id;
  public String Campana_Condicion_Detalle_Id;
  public double Porcentaje;
  public double Euros_Litro;
  public double Euros_Caja;
  public double Unidades_Regalo;
  public double Porcentaje_Vinculado;
  public double Euros_Litro_Vinculado;
  public double Euros_Caja_Vinculado;
  public double Importe_Descuento;
}
