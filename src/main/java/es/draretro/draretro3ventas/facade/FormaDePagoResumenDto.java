/*
 * Payment-method summary with the same fields as FormaDePagoDto plus Abreviatura, and no
 * constructor that copies from a model.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation(value = "draretro3.gestionmodel.forma_de_pago.FormaDePagoResumenDto")
public class FormaDePagoResumenDto {
	public String FormaDePago_Id;
	public String Codigo;
	public String Descripcion;
	public String Abreviatura;

	public FormaDePagoResumenDto() {
	}

	/**
	 * Sets only the identifier; the other three fields stay null.
	 */
	public FormaDePagoResumenDto(String formadepago_id) {
		this.FormaDePago_Id = formadepago_id;
	}
}
