/*
 * Copies a customer's id and code into public fields, and its description as the trade name.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.Cliente;

@DescriptionAnnotation("draretro3.gestionmodel.cliente.ClienteBasicoDto")
public class ClienteBasicoDto {
    public String Cliente_Id;
    public String Codigo;
    public String Nombre_Comercial;
    /**
     * Neither constructor sets Baja, so it remains null until assigned.
     */
    public Boolean Baja;

    public ClienteBasicoDto(Cliente cliente) {
        Cliente_Id = cliente.getCliente_Id();
        Codigo = cliente.getCodigo();
        Nombre_Comercial = cliente.getDescripcion();
    }

    public ClienteBasicoDto() {
    }
}
