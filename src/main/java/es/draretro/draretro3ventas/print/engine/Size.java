package es.draretro.draretro3ventas.print.engine;

/**
 * Representa el objeto Size
 */
public class Size {

    //region Propiedades
    public double Width;
    public double Height;
    //endregion

    //region Constructor
    /**
     * Crea un objeto Size.
     * @param width Ancho
     * @param height Alto
     */
    public Size(double width, double height) {
        // Units are whatever the caller uses; no range check is made, so zero or negative sizes
        // pass through.
        Width = width;
        Height = height;
    }
    //endregion

    //region Constructor vacío
    public Size() {

    }
    //endregion
}
