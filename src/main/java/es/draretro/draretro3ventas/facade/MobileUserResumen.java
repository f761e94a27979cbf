/*
 * Minimal mobile user reference, id plus description, embedded in several other transfer objects
 * here.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.mobile_user.MobileUserResumenDto")
public class MobileUserResumen {
	public String Mobile_User_Id;
	public String Descripcion;
}
