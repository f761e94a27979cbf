/*
 * Builds a consumption-article summary from an ArticuloFormato, taking the consumption id, code
 * and description rather than the format's own fields.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ArticuloFormato;

@DescriptionAnnotation("draretro3.gestionmodel.articulo_consumo.ArticuloConsumoResumenDto")
public class ArticuloConsumoResumenDto {
    public String Articulo_Consumo_Id;
    public String Codigo_Articulo;
    public String Descripcion;

    /**
     * Every value comes from the Articulo_Consumo_ getters, so the result describes the
     * consumption article linked to this format, not the format itself.
     */
    public ArticuloConsumoResumenDto(ArticuloFormato articulo) {
        Articulo_Consumo_Id = articulo.getArticulo_Consumo_Id();
        Codigo_Articulo = articulo.getArticulo_Consumo_Codigo();
        Descripcion = articulo.getArticulo_Consumo_Descripcion();
    }

    public ArticuloConsumoResumenDto() {
    }
}
