/*
 * Copies a ZonaEntrega's id and description into public fields.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ZonaEntrega;

@DescriptionAnnotation("draretro3.gestionmodel.cliente_punto_venta_zonaentrega.ClientePuntoVentaZonaEntregaDto")
public class ClientePuntoVentaZonaEntregaDto {
    public String Cliente_Punto_Venta_ZonaEntrega_Id;
    public String Descripcion;

    public ClientePuntoVentaZonaEntregaDto(ZonaEntrega zonaEntrega) {
        // The id field is named for the point-of-sale delivery zone but is filled from the
        // ZonaEntrega's own id.
        Cliente_Punto_Venta_ZonaEntrega_Id = zonaEntrega.getZonaEntrega_Id();
        Descripcion = zonaEntrega.getDescripcion();
    }

    public ClientePuntoVentaZonaEntregaDto() {
    }
}
