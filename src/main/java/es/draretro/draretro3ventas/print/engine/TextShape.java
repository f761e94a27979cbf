package es.draretro.draretro3ventas.print.engine;

/**
 * Representa el objeto TextShape
 */
public class TextShape extends TextBaseShape {

    //region Propiedades
    public String Text = "";
    //endregion
}
