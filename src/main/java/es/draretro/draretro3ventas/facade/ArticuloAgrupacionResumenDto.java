/*
 * Copies the id, code and description of an ArticuloAgrupacion into public fields.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ArticuloAgrupacion;

@DescriptionAnnotation("draretro3.gestionmodel.articulo_agrupacion.ArticuloAgrupacionResumenDto")
public class ArticuloAgrupacionResumenDto {
    public String Articulo_Agrupacion_Id;
    public String Codigo;
    public String Descripcion;

    /**
     * The source is dereferenced directly, so it must be non-null.
     */
    public ArticuloAgrupacionResumenDto(ArticuloAgrupacion articuloAgrupacion) {
        Articulo_Agrupacion_Id = articuloAgrupacion.getArticulo_Agrupacion_Id();
        Codigo = articuloAgrupacion.getCodigo();
        Descripcion = articuloAgrupacion.getDescripcion();
    }

    /**
     * Creates an instance with all three fields null.
     */
    public ArticuloAgrupacionResumenDto() {
    }

}
