/*
 * Bundles a recipient, subject and message with a MailConfigDto; the four-argument constructor
 * stores each argument as given, and the empty one leaves all four null.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation(value = "draretro3.gestionmodel.MailFirmaDto")
public class MailFirmaDto {
	public String Destinatario;
	public MailConfigDto Mcdto;
	public String Asunto;
	public String Mensaje;

	public MailFirmaDto() {
	}

	public MailFirmaDto(String destinatario, MailConfigDto mcdto, String asunto, String mensaje) {
		super();
		this.Destinatario = destinatario;
		this.Mcdto = mcdto;
		this.Asunto = asunto;
		this.Mensaje = mensaje;
	}

}
