/*
 * Describes one Global Payments operation, filled field by field or built from a
 * Tesoreria_Pago_Electronico record plus a mobile user, card and reference passed separately.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;

@DescriptionAnnotation(value = "draretro3.ventamobilemodel.global_payments_operacion.GlobalPaymentsOperacionDto")
public class GlobalPaymentsOperacionDto {
	public String Codigo_Operacion;
	public String Codigo_Autorizacion;
	public String Transaction_Id;
	public DateTime Fecha_Creacion;
	public String Estado;
	public String Tipo;
	public String Descripcion;
	public double Importe;
	public String Datos;
	public MobileUserResumen Mobile_User;
	public String Referencia;
	public String Codigo_Operacion_Original;
	public String Tarjeta;
	public int Global_Payments_Sync_Id;
	public int Global_Payments_Operacion_Id;

	public GlobalPaymentsOperacionDto() {

	}

	/**
	 * tp must be non-null, since most values are read from it; mu, tarjeta and referencia are
	 * stored as given.
	 */
	public GlobalPaymentsOperacionDto(Tesoreria_Pago_Electronico tp, MobileUserResumen mu, String tarjeta,
			String referencia) {
		this.Codigo_Operacion = tp.getCodigo_Orden();
		this.Codigo_Autorizacion = tp.getCodigo_Autorizacion();
		this.Transaction_Id = tp.getTransaccion_Id();
		this.Fecha_Creacion = new DateTime(tp.getFechaCreacion());
		this.Estado = tp.getEstado();
		this.Tipo = tp.getTipoOperacion();
		// Descripcion takes the record's message.
		this.Descripcion = tp.getMensaje();
		this.Importe = tp.getImporte();
		this.Datos = tp.getDatos();
		this.Referencia = referencia;
		// This empty string is overwritten at the end of the constructor, so the final value is
		// whatever getCodigo_Orden_Original returns.
		this.Codigo_Operacion_Original = "";
		this.Mobile_User = mu;
		this.Tarjeta = tarjeta;
		// Both ids start at 0, which matches the int default.
		this.Global_Payments_Sync_Id = 0;
		this.Global_Payments_Operacion_Id = 0;

		this.Codigo_Operacion_Original = tp.getCodigo_Orden_Original();
	}
}
