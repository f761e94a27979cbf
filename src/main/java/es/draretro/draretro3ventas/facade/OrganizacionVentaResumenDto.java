/*
 * Pairs Organizacion_Venta_Id with the Organizacion_Venta string and has only the implicit default
 * constructor.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation(value = "draretro3.gestionmodel.organizacion_venta.OrganizacionVentaResumenDto")
public class OrganizacionVentaResumenDto {
	public String Organizacion_Venta_Id;
	public String Organizacion_Venta;

}
