/*
 * Payment status of a sale document, starting as Pendiente with no payment methods and zero
 * amounts.
 */
package es.draretro.draretro3ventas.module;

public class VentaEstadoCobro {
    public String       Estado              = "Pendiente";
    public String       FormasPago          = "";
    public double       ImporteDocumento    = 0;
    public double       ImporteCobro        = 0;
    public double       ImportePendiente    = 0;

}
