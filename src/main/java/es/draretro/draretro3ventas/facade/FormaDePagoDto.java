/*
 * Payment-method data that can be built three ways: empty, from an identifier alone, or copied
 * from a FormaDePago model.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.FormaDePago;

@DescriptionAnnotation(value = "draretro3.gestionmodel.forma_de_pago.FormaDePagoDto")
public class FormaDePagoDto {
	public String FormaDePago_Id;
	public String Codigo;
	public String Descripcion;

	public FormaDePagoDto() {
	}

	/**
	 * Only the identifier is set; Codigo and Descripcion stay null.
	 */
	public FormaDePagoDto(String formadepago_id) {
		this.FormaDePago_Id = formadepago_id;
	}

	public FormaDePagoDto(FormaDePago formaDePago) {
		super();
		// A null model is accepted and leaves all three fields null instead of throwing.
		if (formaDePago != null) {
			this.FormaDePago_Id = formaDePago.getFormaDePago_Id();
			this.Codigo = formaDePago.getCodigo();
			this.Descripcion = formaDePago.getDescripcion();
		}
	}

}
