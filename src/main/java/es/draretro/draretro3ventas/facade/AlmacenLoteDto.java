/*
 * Copies the four identifiers of an Almacen_Lote record (its own id, the article-warehouse id, the
 * lot and the warehouse id) into public fields, one to one, with no other logic.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.Almacen_Lote;

@DescriptionAnnotation("draretro3.gestionmodel.almacen_lote.AlmacenLotePdaDto")
public class AlmacenLoteDto {
    public String Almacen_Lote_Id;
    public String Articulo_Almacen_Id;
    public String Lote;
    public String Almacen_Id;

    public AlmacenLoteDto(Almacen_Lote almacenLote) {
        Almacen_Lote_Id = almacenLote.getAlmacen_Lote_Id();
        Articulo_Almacen_Id = almacenLote.getArticulo_Almacen_Id();
        Lote = almacenLote.getLote();
        Almacen_Id = almacenLote.getAlmacen_Id();
    }
}
