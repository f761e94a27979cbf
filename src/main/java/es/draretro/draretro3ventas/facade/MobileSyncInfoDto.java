/*
 * Sync status of one object from a device: ids, Tipo, Estado and ErrorDesc, with FechaSincronizado
 * as a DateTime but FechaIncorporado as a FechaNull.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.dto.FechaNull;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.mobile_sync.MobileSyncInfoDto")
public class MobileSyncInfoDto {
  public String Mobile_Sync_Id;
  public String Sync_Object_Id;
  public String Tipo;
  public String Estado;
  public DateTime FechaSincronizado;
  public FechaNull FechaIncorporado;
  public String ErrorDesc;
  public String Dispositivo_Id;
}
