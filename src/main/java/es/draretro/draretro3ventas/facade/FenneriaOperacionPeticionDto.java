package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

/**
 * Request for a Fenneria operation, sent with its amount, type and expiration date.
 */
@DescriptionAnnotation(value = "draretro3.ventamobilemodel.fenneria_operacion.FenneriaOperacionPeticionDto")
public class FenneriaOperacionPeticionDto {
  public String MobileUserId;
  public String UserId;
  public String Codigo_Operacion;
  public String Tipo;
  public String Descripcion;
  /**
   * A primitive double, so an unset amount is 0.0 and cannot be told apart from zero.
   */
  public double Importe;
  public DateTime Fecha_Creacion;
  public DateTime Fecha_Expiracion;
  public String Email;
}
