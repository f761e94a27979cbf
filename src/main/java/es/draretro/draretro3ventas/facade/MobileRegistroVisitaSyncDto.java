/*
 * One visit record in sync form, copied from a RegistroVisita model or left empty by the
 * no-argument constructor.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.model.RegistroVisita;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.mobile_registro_visita.MobileRegistroVisitaSyncDto")
public class MobileRegistroVisitaSyncDto {
	public String Mobile_Registro_Visita_Id;
	public String Descripcion;	
	public String Event;
	public DateTime Timestamp;
	public DateTime FechaServicio;
	public boolean ParaReparto;
	
	public MobileRegistroVisitaSyncDto() {
	}

	/**
	 * rv must be non-null; its timestamp and service date are each wrapped in a new DateTime,
	 * while Event and ParaReparto are copied as they are.
	 */
	public MobileRegistroVisitaSyncDto(RegistroVisita rv) {
		this.Mobile_Registro_Visita_Id = rv.getRegistroVisita_Id();
		this.Descripcion = rv.getDescripcion();
		this.Event = rv.getEvent();
		this.Timestamp = new DateTime(rv.getTimestamp());
		this.FechaServicio = new DateTime(rv.getFechaServicio());
		this.ParaReparto = rv.getParaReparto();
	}
	

}
