/*
 * Copies a Campana's id, code and description into public fields; CampanaTablaCondicionDetalleDto
 * builds one of these for each detail line.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.Campana;

@DescriptionAnnotation("draretro3.gestionmodel.campana.CampanaDto")
public class CampanaDto {
    public String Campana_Id;
    public String Codigo;
    public String Descripcion;

    public CampanaDto(Campana campana) {
        Campana_Id = campana.getCampana_Id();
        Codigo = campana.getCodigo();
        Descripcion = campana.getDescripcion();
    }

    public CampanaDto() {
    }
}
