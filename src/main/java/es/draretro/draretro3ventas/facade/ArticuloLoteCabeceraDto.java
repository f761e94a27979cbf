/*
 * Copies a lot header's id, code and description from an ArticuloLoteCabecera into public fields,
 * one to one.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;

@DescriptionAnnotation("draretro3.gestionmodel.articulo_lote_cabecera_dto.ArticuloLoteCabeceraDto")
public class ArticuloLoteCabeceraDto {
    public String Articulo_Lote_Cabecera_Id;
    public String Codigo;
    public String Descripcion;

    public ArticuloLoteCabeceraDto(ArticuloLoteCabecera articuloLoteCabecera) {
        Articulo_Lote_Cabecera_Id = articuloLoteCabecera.getArticulo_Lote_Cabecera_Id();
        Codigo = articuloLoteCabecera.getCodigo();
        Descripcion = articuloLoteCabecera.getDescripcion();
    }

    /**
     * Leaves all fields null, unlike the other constructor, which needs a non-null header.
     */
    public ArticuloLoteCabeceraDto() {
    }
}
