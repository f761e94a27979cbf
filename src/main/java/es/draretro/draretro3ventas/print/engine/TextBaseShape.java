/*
 * Extends BoxShape with text layout settings: alignment, font, colour, padding, wrapping and
 * orientation.
 */
package es.draretro.draretro3ventas.print.engine;

/**
 * Representa el objeto TextBaseShape
 */
public class TextBaseShape extends BoxShape {

    //region Propiedades
    public int HorizontalAlign = 0;
    public int VerticalAlign = 3;
    public String FontName = "Verdana";
    public double FontSize = 10;
    public int FontStyle = 0;
    public String ForeColor = "#FF000000";
    /**
     * Each new shape gets its own Margin, set to 1 on all four sides.
     */
    public Margin Padding = new Margin(1D, 1D, 1D, 1D);
    public boolean Wrap = false;
    public int Orientation = 0;
    //endregion

}
