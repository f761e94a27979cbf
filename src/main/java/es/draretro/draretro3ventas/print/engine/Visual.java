package es.draretro.draretro3ventas.print.engine;

/**
 * Representa el objeto Visual
 */
public class Visual {

    //region Propiedades
    public Rectangle B; //Bounds
    /**
     * Holds the tag string built by RenderHint.getHint.
     */
    public String RH = ""; //RenderHint
    /**
     * Refers to a VisualStyle by its StyleId.
     */
    public int S = 0; //StyleId
    //endregion

    //region Constructor
    /**
     * Crea un objeto Visual.
     */
    public Visual() {
        B = new Rectangle();
    }
    //endregion

    //region Métodos
    public Visual clone() {
        Visual retval = new Visual();
        // Copies the reference, so both visuals share one Rectangle.
        retval.B = this.B;
        retval.RH = this.RH;
        retval.S = this.S;
        return retval;
    }
    //endregion
}
