/*
 * Holds a token response as four public fields; expires_in is a primitive long, so it reads 0
 * until set.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation(value = "draretro3.fenneria.DeviceToken")
public class DeviceTokenDto {
  public String access_token;
  public String token_type;
  public long expires_in;
  public String scope;
}
