/*
 * Converts a condition table header model into a DTO tree. The header's id, code, description and
 * date range are copied, then each detail line becomes a CampanaTablaCondicionDetalleDto and each
 * applicable universe a CampanaUniversoAplicableDto. The caller's map of consumption-article
 * summaries is passed unchanged to every detail, so details with the same id share one summary
 * object.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicableMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@DescriptionAnnotation("draretro3.gestionmodel.campana_tabla_condicion_cabecera.CampanaTablaCondicionCabeceraDto")
public class CampanaTablaCondicionCabeceraDto {
    /**
     * Neither constructor sets Hash, so it stays null unless assigned afterwards.
     */
    public String Hash;
    public String Campana_Tabla_Condicion_Cabecera_Id;
    public String Codigo;
    public String Descripcion;
    public DateTime Fecha_Desde;
    public DateTime Fecha_Hasta;
    public List<CampanaTablaCondicionDetalleDto> Campana_Tabla_Condicion_Detalles;
    public List<CampanaUniversoAplicableDto> Universos;

    public CampanaTablaCondicionCabeceraDto(CampanaTablaCondicionCabeceraMod tabla, HashMap<String, ArticuloConsumoResumenDto> articulosConsumo) {

        Campana_Tabla_Condicion_Cabecera_Id = tabla.getCampana_Tabla_Condicion_Cabecera_Id();
        Codigo = tabla.getCodigo();
        Descripcion = tabla.getDescripcion();
        Fecha_Desde = new DateTime(tabla.getFecha_Desde());
        Fecha_Hasta = new DateTime(tabla.getFecha_Hasta());
        // The lists follow the model's iteration order, so the details and universes keep the
        // order of getDetalles_Mod and getUniversos_Mod; an empty source gives an empty list, not
        // null.
        Campana_Tabla_Condicion_Detalles = new ArrayList<>();
        for (CampanaTablaCondicionDetalleMod detalle : tabla.getDetalles_Mod())
            Campana_Tabla_Condicion_Detalles.add(new CampanaTablaCondicionDetalleDto(detalle, articulosConsumo));
        Universos = new ArrayList<>();
        for (CampanaUniversoAplicableMod universo : tabla.getUniversos_Mod())
            Universos.add(new CampanaUniversoAplicableDto(universo));
    }

    public CampanaTablaCondicionCabeceraDto() {
    }
}
