/*
 * Holds a lot's almacen_lote and a formatted comment, both starting empty rather than null.
 */
package es.draretro.draretro3ventas.print.venta;

public class DetalleLoteTrazabilidad {

    //region Propiedades
    public String almacen_lote = "";
    public String comentario_formateado = "";
    //endregion

}
