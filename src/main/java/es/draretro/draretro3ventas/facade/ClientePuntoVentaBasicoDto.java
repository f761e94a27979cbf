/*
 * Holds a point-of-sale id, code and description as public fields, with only the default
 * constructor.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation("draretro3.gestionmodel.cliente_punto_venta.ClientePuntoVentaBasicoDto")

public class ClientePuntoVentaBasicoDto {
    public String Cliente_Punto_Venta_Id;
    public String Codigo;
    public String Descripcion;
}
