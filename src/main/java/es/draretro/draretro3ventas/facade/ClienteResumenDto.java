/*
 * Carries a short client summary; the copy constructor reads identifier, code and description from
 * a Cliente, which must be non-null because its getters are called directly.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.Cliente;

@DescriptionAnnotation(value = "draretro3.gestionmodel.cliente.ClienteResumenDto")
public class ClienteResumenDto {
	public String Cliente_Id;
	public String Codigo;
	public String Nombre_Comercial;
	public Boolean Baja;

	public ClienteResumenDto() {
	}

	public ClienteResumenDto(Cliente cliente) {
		super();

		this.Cliente_Id = cliente.getCliente_Id();
		this.Codigo = cliente.getCodigo();
		// Nombre_Comercial takes the model's description, and Baja is not set here, so it stays
		// null.
		this.Nombre_Comercial = cliente.getDescripcion();
	}
}
