/*
 * Mutable per-order summary holding delivery quantity and weight with separate out-of-route
 * figures, plus totals with and without taxes.
 */
package es.draretro.draretro3ventas.module;

public class CamionResumenPedido {
    public String Venta_Cabecera_Id;
    public String Cliente;
    public String Cliente_Id;
    public double Cantidad_Entrega;
    public double Cantidad_Entrega_FueraRuta;
    public double Peso;
    public double Peso_FueraRuta;
    public double Total;
    public double TotalConImpuestos;
}
