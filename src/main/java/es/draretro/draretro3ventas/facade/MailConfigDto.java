/*
 * Mail server settings copied one to one from a MailConfig model, including User and Password, or
 * left empty by the no-argument constructor.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.MailConfig;

@DescriptionAnnotation(value = "draretro3.gestionmodel.mail_config.MailConfigDto")
public class MailConfigDto {
	public String MailConfig_Id;
	public String Descripcion;
	public String FromMail;
	public String Server;
	public String User;
	public String Password;
	public int Port;
	public String Encriptacion;
	public int Timeout;

	public MailConfigDto() {
	}

	/**
	 * mailConfig must be non-null; Port and Timeout are ints and read 0 after the empty
	 * constructor.
	 */
	public MailConfigDto(MailConfig mailConfig) {
		this.MailConfig_Id = mailConfig.getMailConfig_Id();
		this.Descripcion = mailConfig.getDescripcion();
		this.FromMail = mailConfig.getFromMail();
		this.Server = mailConfig.getServer();
		this.User = mailConfig.getUser();
		this.Password = mailConfig.getPassword();
		this.Port = mailConfig.getPort();
		this.Encriptacion = mailConfig.getEncriptacion();
		this.Timeout = mailConfig.getTimeout();

	}
}
