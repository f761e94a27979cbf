/*
 * Carries only Organizacion_Venta_Id, which the one-argument constructor sets and the empty one
 * leaves null.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation(value = "draretro3.gestionmodel.organizacion_venta.OrganizacionVentaDto")
public class OrganizacionVentaDto {
	public String Organizacion_Venta_Id;

	public OrganizacionVentaDto() {
	}

	public OrganizacionVentaDto(String organizacionventa_id) {
		this.Organizacion_Venta_Id = organizacionventa_id;
	}
}
