package es.draretro.draretro3ventas.print.engine;

/**
 * Representa el objeto Shape
 */
public class Shape {

    //region Propiedades
    public Rectangle Bounds = new Rectangle();
    /**
     * Stays null unless a data field is assigned.
     */
    public DataField DataField = null;
    //endregion

}
