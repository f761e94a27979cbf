/*
 * Converts one condition detail line into a DTO. Numeric terms are copied directly, the campaign
 * is always wrapped, and the format, supplier and consumption article are filled only when the
 * model has them. The consumption article is not built here; it is looked up by id in the map
 * handed down by the header, so details with the same id share one summary object. Included and
 * excluded article groupings each become a list of ArticuloAgrupacionResumenDto in source order.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleExcluirMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleIncluirMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@DescriptionAnnotation("draretro3.gestionmodel.campana_tabla_condicion_detalle.CampanaTablaCondicionDetalleDto")
public class CampanaTablaCondicionDetalleDto {
    public String Campana_Tabla_Condicion_Detalle_Id;
    public String Campana_Tabla_Condicion_Cabecera_Id;
    public double Minimo;
    public double Precio;
    public double Euros_Caja;
    public double Euros_Litro;
    public double Porcentaje;
    public double Unidades_Cargo;
    public double Unidades_Regalo;
    public CampanaDto Campana;
    public ArticuloFormatoResumenDto Articulo_Formato;
    public ProveedorBasicoDto Proveedor;
    public ArticuloConsumoResumenDto Articulo_Consumo;
    public List<ArticuloAgrupacionResumenDto> Articulo_Agrupaciones_Incluir;
    public List<ArticuloAgrupacionResumenDto> Articulo_Agrupaciones_Excluir;

    public CampanaTablaCondicionDetalleDto(CampanaTablaCondicionDetalleMod detalle, HashMap<String, ArticuloConsumoResumenDto> articulosConsumo) {
        Campana_Tabla_Condicion_Detalle_Id = detalle.getCampana_Tabla_Condicion_Detalle_Id();
        Campana_Tabla_Condicion_Cabecera_Id = detalle.getCampana_Tabla_Condicion_Cabecera_Id();
        Minimo = detalle.getMinimo();
        Precio = detalle.getPrecio();
        Euros_Caja = detalle.getEuros_Caja();
        Euros_Litro = detalle.getEuros_Litro();
        Porcentaje = detalle.getPorcentaje();
        Unidades_Cargo = detalle.getUnidades_Cargo();
        Unidades_Regalo = detalle.getUnidades_Regalo();

        // Campana is wrapped with no null check, so every detail must carry a campaign.
        Campana = new CampanaDto(detalle.getCampana());

        // Format and supplier stay null when the model has none, rather than holding an empty
        // summary.
        if (detalle.getArticuloFormato() != null)
            Articulo_Formato = new ArticuloFormatoResumenDto(detalle.getArticuloFormato());

        if (detalle.getProveedor() != null)
            Proveedor = new ProveedorBasicoDto(detalle.getProveedor());

        // If the id is present but absent from the map, HashMap.get returns null, so
        // Articulo_Consumo is null in that case as well.
        if (detalle.getArticulo_Consumo_Id() != null)
            Articulo_Consumo = articulosConsumo.get(detalle.getArticulo_Consumo_Id());

        //Agrupaciones
        Articulo_Agrupaciones_Incluir = new ArrayList<>();
        for (CampanaTablaCondicionDetalleIncluirMod detalleIncluir : detalle.getArticulo_Agrupaciones_Incluir_Mod())
            Articulo_Agrupaciones_Incluir.add(new ArticuloAgrupacionResumenDto(detalleIncluir.getArticuloAgrupacion()));

        Articulo_Agrupaciones_Excluir = new ArrayList<>();
        for (CampanaTablaCondicionDetalleExcluirMod detalleExcluir : detalle.getArticulo_Agrupaciones_Excluir_Mod())
            Articulo_Agrupaciones_Excluir.add(new ArticuloAgrupacionResumenDto(detalleExcluir.getArticuloAgrupacion()));
    }

    /**
     * Builds a detail that carries only its id: the numbers stay 0, and the references, including
     * both grouping lists, stay null.
     */
    public CampanaTablaCondicionDetalleDto(String Campana_Tabla_Condicion_Detalle_Id) {
        this.Campana_Tabla_Condicion_Detalle_Id = Campana_Tabla_Condicion_Detalle_Id;
    }

    public CampanaTablaCondicionDetalleDto() {
    }
}
