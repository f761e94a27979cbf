/*
 * Plain holder of a Fenneria operation summary with public fields and no behaviour; like the
 * return record, it keeps both an original and a current operation code and creation date, next to
 * state, authorization, URL and card fields.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

/**
 * Summary of a Fenneria operation. It adds state, authorization, payment URL and card details to the
 * request data.
 */
@DescriptionAnnotation(value = "draretro3.ventamobilemodel.fenneria_operacion.FenneriaOperacionResumenDto")
public class FenneriaOperacionResumenDto {
  public String Fenneria_Operacion_Id;
  public String Operacion_Id;
  public String Codigo_Operacion_Original;
  public String Codigo_Operacion;
  public DateTime Fecha_Creacion_Original;
  public DateTime Fecha_Creacion;
  public String Tipo;
  public String Descripcion;
  /**
   * Importe is a primitive double, so an unset amount reads 0 rather than null.
   */
  public double Importe;
  public String Estado;
  public DateTime Fecha_Autorizacion;
  public String Codigo_Autorizacion;
  public String URL;
  public DateTime Fecha_Expiracion;
  public String Email;
  public String Referencia;
  public String Esquema;
  public String Tarjeta;
  public String Orden_Pago_Id;
}
