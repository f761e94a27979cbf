/*
 * Stock figures for one formato and almacen as of fecha_stock, kept as snake_case public fields.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.mobile_stock.MobileStockDto")
public class MobileStockDto {

  public String formato_id;
  public String formato_codigo;
  public String formato_nombre;
  public String almacen_codigo;
  public String almacen_nombre;
  /**
   * The five stock values are primitive doubles, so a new instance reads 0 for each until they are
   * set.
   */
  public double stock;
  public double stock_comprometido;
  public double stock_valoracion;
  public double stock_disponible;
  public double stock_transito;
  public DateTime fecha_stock;

  public MobileStockDto() {

  }
}
