/*
 * Shape with fill, alternate fill and border settings; by default the fill is transparent and the
 * border is opaque black with zero width.
 */
package es.draretro.draretro3ventas.print.engine;

public class BoxShape extends Shape {
    public String BackColor = "#00000000";
    public String BackColorAlt = null;
    public String BorderColor = "#FF000000";
    public double BorderWidth = 0d;
}
