/*
 * Carries a Tarifa's id and code as public fields, copied from the model or left null by the empty
 * constructor.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.Tarifa;

@DescriptionAnnotation("draretro3.gestionmodel.tarifa.TarifaDto")
public class TarifaDto {
    public String Tarifa_Id;
    public String Codigo_Tarifa;
    public TarifaDto() {
    }

    /**
     * Requires a non-null tarifa, since both getters are called on it directly.
     */
    public TarifaDto(Tarifa tarifa) {
        this.Tarifa_Id =tarifa.getTarifa_Id();
        this.Codigo_Tarifa=tarifa.getCodigo_Tarifa();
    }
}
