/*
 * Lot quantity with its display text, error message and complete-lot flag; the no-argument
 * constructor sets NaN to mean no quantity is known.
 */
package es.draretro.draretro3ventas.module;

public class VentaLoteCantidad {
    public double Cantidad;
    public String CantidadText;
    public String Error;
    public Boolean LoteCompleto;

    public VentaLoteCantidad(){
        this.CantidadText = "";
        this.Cantidad = Double.NaN;
        this.Error = "";
        this.LoteCompleto = false;
    }

    public VentaLoteCantidad(Double cantidad, String texto){
        this.Cantidad = cantidad;
        this.CantidadText = texto;
        this.Error = "";
        this.LoteCompleto = false;
    }
}
