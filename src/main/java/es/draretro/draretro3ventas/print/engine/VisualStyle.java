/*
 * Holds a drawing style, identified by StyleId, with colours, border, text layout and an aspect
 * ratio flag. Instances can be sorted by id and copied field by field.
 */
package es.draretro.draretro3ventas.print.engine;

/**
 * Representa el objeto VisualStyle
 */
public class VisualStyle implements Comparable{

    //region Propiedades
    public int StyleId = 0;
    public String BackColor = "#00000000";
    public String BorderColor = "#FF000000";
    public double BorderWidth = 0;
    public int HorizontalAlign = 0;
    public int VerticalAlign = 3;
    public String FontName = "Verdana";
    public double FontSize = 10;
    public int FontStyle = 0;
    public String ForeColor = "#FF000000";
    public Margin Padding = new Margin(1D, 1D, 1D, 1D);
    public boolean Wrap = false;
    public int Orientation = 0;
    public boolean KeepHeightWidthRatio = true;
    //endregion

    //region Métodos
    @Override
    public int compareTo(Object another) {
        // Ordering uses StyleId alone, ascending, so two styles with equal ids compare as 0 even
        // if other fields differ. Passing an object that is not a VisualStyle throws
        // ClassCastException at the cast.
        if (StyleId > ((VisualStyle) another).StyleId)
            return 1;
        else if (StyleId < ((VisualStyle) another).StyleId)
            return -1;
        return 0;
    }

    /**
     * Builds a new style with every field copied. Padding is an object reference, so the copy and
     * the original share the same Margin instance.
     */
    public VisualStyle clone() {
        VisualStyle retval = new VisualStyle();
        retval.StyleId = this.StyleId;
        retval.BackColor = this.BackColor;
        retval.BorderColor = this.BorderColor;
        retval.BorderWidth = this.BorderWidth;
        retval.HorizontalAlign = this.HorizontalAlign;
        retval.VerticalAlign = this.VerticalAlign;
        retval.FontName = this.FontName;
        retval.FontSize = this.FontSize;
        retval.FontStyle = this.FontStyle;
        retval.ForeColor = this.ForeColor;
        retval.Padding = this.Padding;
        retval.Wrap = this.Wrap;
        retval.Orientation = this.Orientation;
        retval.KeepHeightWidthRatio = this.KeepHeightWidthRatio;
        return retval;
    }
    //endregion

}
