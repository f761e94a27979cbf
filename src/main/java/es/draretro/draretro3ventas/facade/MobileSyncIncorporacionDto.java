/*
 * Plain holder linking a mobile user to a FechaNull service date, a Tipo, the int Servicio and
 * NumeroItems, and a RutaCabeceraResumenDto.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.FechaNull;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.mobile_sync.MobileSyncIncorporacionDto")
public class MobileSyncIncorporacionDto {
  public MobileUserResumen Mobile_User;
  public FechaNull FechaServicio;
  public String Tipo;
  public int Servicio;
  public int NumeroItems;
  public RutaCabeceraResumenDto Ruta_Reparto;
}
