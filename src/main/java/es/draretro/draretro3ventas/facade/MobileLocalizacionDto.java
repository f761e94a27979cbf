/*
 * One location event from a mobile device: time, user, device, event name, extra data, and
 * longitude and latitude as doubles.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.mobile_localizacion.MobileLocalizacionDto")
public class MobileLocalizacionDto {
	public DateTime Fecha;
	public MobileUserResumen Mobile_User;
	public String Dispositivo_Id;
	public String Evento;
	public String Datos;
	public double Longitud;
	public double Latitud;

	public MobileLocalizacionDto() {
	}

	/**
	 * Only the user's id is passed in, so a new MobileUserResumen is built with Mobile_User_Id set
	 * and Descripcion left null; longitud comes before latitud in the argument order.
	 */
	public MobileLocalizacionDto(DateTime fecha, String mobileUser, String dispositivo,
                                 String evento, String datos, double longitud,
                                 double latitud) {
		this.Fecha = fecha;
		this.Mobile_User = new MobileUserResumen();
		this.Mobile_User.Mobile_User_Id = mobileUser;
		this.Dispositivo_Id = dispositivo;
		this.Evento = evento;
		this.Datos = datos;
		this.Longitud = longitud;
		this.Latitud = latitud;

	}
}
