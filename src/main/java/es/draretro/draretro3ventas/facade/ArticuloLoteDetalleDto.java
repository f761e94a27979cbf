/*
 * Wraps a single lot-detail id string; the one-argument constructor stores it unchanged and the
 * no-arg one leaves it null.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation("draretro3.gestionmodel.articulo_lote_detalle.ArticuloLoteDetalleDto")
public class ArticuloLoteDetalleDto {
    public String Articulo_Lote_Detalle_Id;

    public ArticuloLoteDetalleDto(String articulo_lote_detalle_id) {
        Articulo_Lote_Detalle_Id = articulo_lote_detalle_id;
    }

    public ArticuloLoteDetalleDto() {
    }
}
