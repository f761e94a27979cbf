/*
 * Copies only the id and code of a condition table header, a reduced form of
 * CampanaTablaCondicionCabeceraDto, which also carries the description, dates, details and
 * universes.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabecera;

@DescriptionAnnotation("draretro3.gestionmodel.campana_tabla_condicion_cabecera.CampanaTablaCondicionCabeceraResumenDto")
public class CampanaTablaCondicionCabeceraResumenDto {
    public String Campana_Tabla_Condicion_Cabecera_Id;
    public String Codigo;

    public CampanaTablaCondicionCabeceraResumenDto(CampanaTablaCondicionCabecera tablaCondicionCabecera) {
        Campana_Tabla_Condicion_Cabecera_Id = tablaCondicionCabecera.getCampana_Tabla_Condicion_Cabecera_Id();
        Codigo = tablaCondicionCabecera.getCodigo();
    }

    /**
     * Leaves both fields null.
     */
    public CampanaTablaCondicionCabeceraResumenDto() {
    }
}
