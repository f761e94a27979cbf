package es.draretro.draretro3ventas.print.engine;

/**
 * Representa el objeto TextDataShape
 */
public class TextDataShape extends TextBaseShape {

    //region Propiedades
    public String Format = "";
    /**
     * Null by default, unlike the other text fields, which start empty.
     */
    public String Zero = null;
    public int MaxLength = 0;
    public String NoneText = "";
    //endregion
}
