/*
 * Record tied to one mobile user through a MobileUserResumen, with a generation DateTime, Version,
 * File_Id and an Activa flag that defaults to false.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.mobile_carga_preparada.MobileCargaPreparadaDto")
public class MobileCargaPreparada {
	public String Mobile_Carga_Preparada_Id;
	public MobileUserResumen Mobile_User ;
	public DateTime FechaGeneracion;
	public String Version;
	public boolean Activa;
	public String File_Id;
}
