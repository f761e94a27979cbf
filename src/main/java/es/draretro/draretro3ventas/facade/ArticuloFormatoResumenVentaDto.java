/*
 * Copies only the id, code and description of an ArticuloFormato, a narrower view than
 * ArticuloFormatoResumenDto, which also carries the type and Baja.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ArticuloFormato;

@DescriptionAnnotation("draretro3.gestionmodel.articulo_formato.ArticuloFormatoResumenVentaDto")
public class ArticuloFormatoResumenVentaDto {
    public String Articulo_Formato_Id;
    public String Codigo;
    public String Descripcion;

    public ArticuloFormatoResumenVentaDto(ArticuloFormato articuloFormato) {
        Articulo_Formato_Id = articuloFormato.getArticulo_Formato_Id();
        Codigo = articuloFormato.getCodigo();
        Descripcion = articuloFormato.getDescripcion();
    }

    /**
     * Leaves all three fields null.
     */
    public ArticuloFormatoResumenVentaDto() {
    }
}
