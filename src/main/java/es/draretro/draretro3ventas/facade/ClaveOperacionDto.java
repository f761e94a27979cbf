/*
 * Copies an operation key record's id and key string into public fields; the no-arg constructor
 * leaves both null.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ClaveOperacion;

@DescriptionAnnotation("draretro3.gestionmodel.clave_operacion.ClaveOperacionDto")
public class ClaveOperacionDto {

    public String Clave_Operacion_Id;
    public String Clave;

    public ClaveOperacionDto(ClaveOperacion clave) {
        Clave_Operacion_Id = clave.getClave_Operacion_Id();
        Clave = clave.getClave();
    }

    public ClaveOperacionDto() {
    }
}
