/*
 * Flat per-tax snapshot filled by VentaDetalleCalc for print code.
 */
package es.draretro.draretro3ventas.print.venta;

public class VentaDetalleImpuestoCalc {
	public double Base_Impuesto;
	public double PorcentajeBase;
	public double Valor_Impuesto;
	public double Valor_Articulo_Impuesto;
	public boolean EsEnvase;
	public int Orden;
}
