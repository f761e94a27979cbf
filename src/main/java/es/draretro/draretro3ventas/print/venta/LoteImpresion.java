/*
 * Holds a lot's served and valued units, lot number and expiry date; the date starts null.
 */
package es.draretro.draretro3ventas.print.venta;

import java.util.Date;

public class LoteImpresion {

    //region Propiedades
    public double Unidades_Servidas;
    public double Unidades_Valoracion;
    public String Numero_Lote;
    public Date Fecha_Caducidad;
    //endregion

}
