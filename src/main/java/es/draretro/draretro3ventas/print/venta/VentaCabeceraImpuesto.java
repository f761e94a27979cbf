/*
 * Holds one printed tax summary line: description, group, order, rate, accumulated base and
 * computed tax amount, filled by VentaCabeceraCalc.
 */
package es.draretro.draretro3ventas.print.venta;

import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;

public class VentaCabeceraImpuesto {
    
    public String Descripcion;
    public String Grupo;
    public double Valor;
    public double Base_Impuesto;
    public ArticuloImpuestoValor Articulo_Impuesto_Valor;
    public int Orden;
    public double Valor_Impuesto;
    
}
