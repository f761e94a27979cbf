/*
 * Pairs two NumValue entries with a cursor, 1 or 2, that selects the active one. getNum returns
 * the active entry, cambiarPosicion toggles the cursor, and reiniciarNumero replaces both entries
 * with fresh defaults and points back to the first.
 */
package es.draretro.draretro3ventas.core;

public class Numero {
    private int posicion = 1;
    private NumValue numvalue1;
    private NumValue numvalue2;

    public Numero() {
        this.numvalue1 = new NumValue();
        this.numvalue2 = new NumValue();
    }
    public Numero(NumValue numvalue1, NumValue numvalue2,int posicion) {
        this.posicion = posicion;
        this.numvalue1 = numvalue1;
        this.numvalue2 = numvalue2;
    }
    /**
     * Any position other than 2, including one outside 1..2 passed to the constructor, returns the
     * first value.
     */
    public NumValue getNum() {
        if (posicion==2)
            return numvalue2;
        else
            return numvalue1;
    }
    public void reiniciarNumero() {
        this.numvalue2 = new NumValue();
        this.numvalue1 = new NumValue();
        this.posicion = 1;
    }
    public int getPosicion() {
        return posicion;
    }
    /**
     * A position outside 1 and 2 is left as it is.
     */
    public void cambiarPosicion() {
        if (this.posicion==1)
            this.posicion=2;
        else if (this.posicion==2)
            this.posicion=1;
    }
    public NumValue getNum1() {
        return numvalue1;
    }
    public NumValue getNum2() {
        return numvalue2;
    }
    /**
     * Applies the same units per box to both values, and each recomputes its boxes from its own
     * current number.
     */
    public void setCajasUnidades(int caja) {
        this.numvalue1.setCajasUnidades(caja);
        this.numvalue2.setCajasUnidades(caja);
    }
}
