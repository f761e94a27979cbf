package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

/**
 * Record of a Fenneria return. It carries both the original operation's code and date and its own
 * code and date.
 */
@DescriptionAnnotation(value = "draretro3.ventamobilemodel.fenneria_operacion.FenneriaDevolucionDto")
public class FenneriaDevolucionDto {
  public String Operacion_Id;
  public String Codigo_Operacion_Original;
  public String Codigo_Operacion;
  public String Descripcion;
  public DateTime Fecha_Creacion_Original;
  public DateTime Fecha_Creacion;
  /**
   * A primitive double, so a missing amount deserializes as 0.0.
   */
  public double Importe;
  public String MobileUserId;
  public String UserId;
}
