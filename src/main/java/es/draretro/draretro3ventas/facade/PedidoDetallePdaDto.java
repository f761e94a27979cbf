/*
 * One detail line of a pedido, linked to its group by Pedido_Grupo_Id, with quantities, prices,
 * Valor_SIG and Valor_Azucar, and nested PedidoDetalleDescuentoPdaDto and PedidoDetalleTasaPdaDto
 * lists.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

import java.util.List;

@DescriptionAnnotation(value = "draretro3.ventamobile.PedidoDetallePdaDto")
public class PedidoDetallePdaDto {
  public String Pedido_Detalle_Id;
  public String Pedido_Grupo_Id;
  public String Articulo_Formato_Id;
  public String Articulo_Formato_Envase_Id;
  public String Articulo_Lote_Detalle_Id;
  public String Articulo_Formato;
  public String Venta_Clave_Abono_Id;
  public int Orden;
  public double Cantidad_Pedido;
  public double Cantidad_Valoracion;
  public double Precio_Formato;
  public double Precio_Envase;
  public double Valor_SIG;
  public double Valor_Azucar;
  public String Tarifa_Id;
  /**
   * These three strings start empty rather than null on each new instance, while the other strings
   * and both lists start null.
   */
  public String Identificador_Picking = "";
  public String NumeroLineaProveedor = "";
  public String Descripcion_Modificable = "";
  public List<PedidoDetalleDescuentoPdaDto> Pedido_Detalle_Descuentos;
  public List<PedidoDetalleTasaPdaDto> Pedido_Detalle_Tasas;
}
