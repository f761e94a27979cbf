/*
 * Copies a format's id, article type id, code, description and Baja flag into public fields.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ArticuloFormato;

@DescriptionAnnotation("draretro3.gestionmodel.articulo_formato.ArticuloFormatoResumenDto")
public class ArticuloFormatoResumenDto {
    public String Articulo_Formato_Id;
    public String TipoFormato;
    public String Codigo;
    public String Descripcion;
    public Boolean Baja;

    public ArticuloFormatoResumenDto(ArticuloFormato articuloFormato) {
        Articulo_Formato_Id = articuloFormato.getArticulo_Formato_Id();
        // TipoFormato is filled from the article type id; there is no separate format-type source.
        TipoFormato = articuloFormato.getArticulo_Tipo_Id();
        Codigo = articuloFormato.getCodigo();
        Descripcion = articuloFormato.getDescripcion();
        Baja = articuloFormato.getBaja();
    }

    /**
     * Leaves every field null, including Baja.
     */
    public ArticuloFormatoResumenDto() {
    }
}
