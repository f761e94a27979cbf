/*
 * Public-field holder for a month number and description with Valor/ValorEuros figures and their
 * AnoAnterior counterparts.
 */
package es.draretro.draretro3ventas.module;

public class VentaAcumulada {
    public double Valor;
    public double ValorEuros;
    public double ValorAnoAnterior;
    public double ValorEurosAnoAnterior;
    public String MesDesc;
    public int Mes;
}
