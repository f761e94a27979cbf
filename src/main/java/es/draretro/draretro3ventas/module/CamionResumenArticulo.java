/*
 * Mutable per-article row of a truck summary, with quantity, weight and an out-of-route flag.
 */
package es.draretro.draretro3ventas.module;

public class CamionResumenArticulo {
    public String Articulo_Format_Id;
    public String Descripcion;
    public double Cantidad;
    public double Peso;
    public boolean FueraRuta;
}
