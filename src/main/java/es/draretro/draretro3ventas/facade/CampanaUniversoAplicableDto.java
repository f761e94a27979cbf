/*
 * Copies an applicable-universe record into public fields: its id, the all-customers flag, the
 * calculation sequence, and the customer wrapped as ClienteResumenDto.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicableMod;

@DescriptionAnnotation("draretro3.gestionmodel.campana_universo_aplicable.CampanaUniversoAplicableDto")
public class CampanaUniversoAplicableDto {
    public String Campana_Universo_Aplicable_Id;
    public boolean TodosClientes;
    public int Secuencia_Calculo;
    public ClienteResumenDto Cliente;
    public ClienteAgrupacionResumenDto Cliente_Agrupacion;

    public CampanaUniversoAplicableDto(CampanaUniversoAplicableMod universo) {
        Campana_Universo_Aplicable_Id = universo.getCampana_Universo_Aplicable_Id();
        TodosClientes = universo.getTodosClientes();
        Secuencia_Calculo = universo.getSecuencia_Calculo();
        Cliente = new ClienteResumenDto(universo.getCliente());
        // This constructor always leaves Cliente_Agrupacion null; no grouping is read from the
        // model.
        Cliente_Agrupacion = null;
    }

    public CampanaUniversoAplicableDto() {
    }
}
