/*
 * Summarises a route as id, code and description, built from either a RutaCabecera or a
 * RutaReparto by copying the same three getters; the empty constructor leaves the fields null.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.RutaReparto;

@DescriptionAnnotation("draretro3.gestionmodel.ruta_cabecera.RutaCabeceraResumenDto")
public class RutaCabeceraResumenDto {
    public String Ruta_Cabecera_Id;
    public String Codigo_Ruta;
    public String Descripcion;
    /**
     * VentaCabeceraSyncDto uses this constructor and then fills the fields itself when only a
     * route id is known.
     */
    public RutaCabeceraResumenDto() {
    }

    public RutaCabeceraResumenDto(RutaCabecera cabecera) {
        this.Ruta_Cabecera_Id=cabecera.getRuta_Cabecera_Id();
        this.Codigo_Ruta=cabecera.getCodigo_Ruta();
        this.Descripcion=cabecera.getDescripcion();
    }

    /**
     * Mirrors the RutaCabecera constructor field for field, so both model types produce the same
     * summary shape.
     */
    public RutaCabeceraResumenDto(RutaReparto cabecera) {
        this.Ruta_Cabecera_Id=cabecera.getRuta_Cabecera_Id();
        this.Codigo_Ruta=cabecera.getCodigo_Ruta();
        this.Descripcion=cabecera.getDescripcion();
    }
}
