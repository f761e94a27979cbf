/*
 * Copies a customer tax regime's id and description into public fields.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ClienteRegimenFiscal;

@DescriptionAnnotation("draretro3.gestionmodel.cliente_regimen_fiscal.ClienteRegimenFiscalResumenDto")
public class ClienteRegimenFiscalResumenDto {
    public String Cliente_Regimen_Fiscal_Id;
    public String Descripcion;

    public ClienteRegimenFiscalResumenDto(ClienteRegimenFiscal regimenFiscal) {
        Cliente_Regimen_Fiscal_Id = regimenFiscal.getCliente_Regimen_Fiscal_Id();
        Descripcion = regimenFiscal.getDescripcion();
    }

    /**
     * Leaves both fields null, while the other constructor needs a non-null regime because it
     * calls its getters directly.
     */
    public ClienteRegimenFiscalResumenDto() {
    }
}
