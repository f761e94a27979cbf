package es.draretro.draretro3ventas.print.engine;

/**
 * Representa el objeto TextVisual
 */
public class TextVisual extends Visual {

    //region Propiedades
    public String T = ""; //Texto
    //endregion

    //region Métodos
    @Override
    public TextVisual clone() {
        // The result of the superclass clone is not used; the copy is built by hand below.
        super.clone();

        TextVisual retval = new TextVisual();
        retval.T = this.T;
        // Bounds are shared by reference, so changing the copy's rectangle also changes the
        // original's.
        retval.B = this.B;
        retval.RH = this.RH;
        retval.S = this.S;
        return retval;
    }
    //endregion
}
