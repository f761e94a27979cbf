/*
 * Holds one number being edited together with its display settings, and renders it as text. The
 * sign is kept in a separate flag that getTxt adds as a prefix. cajasUnidades is given the current
 * value only when setCajasUnidades runs. Numero pairs two of these objects.
 */
package es.draretro.draretro3ventas.core;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NumValue {
    private double numvalue = 0.0;
    private CajasUnidades cajasUnidades = new CajasUnidades(0);
    private int numdecimales = 0;
    private boolean introducir_decimales = false;
    private boolean negative= false;
    private boolean startedEditing= false;

    public NumValue() {
    }
    public NumValue(double numvalue,int unidades_caja, int numdecimales, boolean introducir_decimales, boolean negative, boolean startedEditing) {
        this.numvalue = numvalue;
        this.cajasUnidades = new CajasUnidades(unidades_caja);
        this.numdecimales = numdecimales;
        this.introducir_decimales = introducir_decimales;
        this.negative=negative;
        this.startedEditing = startedEditing;
    }
    /**
     * NaN and infinities are stored as 0, so they can never reach the formatter. The constructor
     * assigns its argument without this check.
     */
    public void setNumvalue(double numvalue) {
        if (Double.isNaN(numvalue) || Double.isInfinite(numvalue))
            this.numvalue = 0.0;
        else
            this.numvalue = numvalue;
    }
    public double getNumvalue() {
        return numvalue;
    }
    /**
     * Sets the units per box, then recomputes boxes from the value stored at that moment. Later
     * setNumvalue calls do not update cajasUnidades, so call this after the value is settled.
     */
    public void setCajasUnidades(int unidades_caja) {
        this.cajasUnidades.set_unidades_caja(unidades_caja);
        this.cajasUnidades.setValue(numvalue);
    }
    public CajasUnidades getCajasUnidades() {
        return cajasUnidades;
    }
    public int getNumdecimales() {
        return numdecimales;
    }
    public void setNumdecimales(int numdecimales) {
        this.numdecimales = numdecimales;
    }
    public boolean isNegative() {
        return negative;
    }
    public void setNegative(boolean negative) {
        this.negative = negative;
    }
    public boolean isIntroducir_decimales() {
        return introducir_decimales;
    }
    public void setIntroducir_decimales(boolean introducir_decimales) {
        this.introducir_decimales = introducir_decimales;
    }
    public boolean isStartedEditing() {
        return startedEditing;
    }
    public void setStartedEditing(boolean startedEditing) {
        this.startedEditing = startedEditing;
    }
    public String getTxt(boolean incluir_cajas) {
        String num;
        String ceros = "00000000";
        // numdecimales picks that many zeros from ceros, so it must be 0 to 8 or substring throws.
        // Example: 2 gives "#,##0.00", which prints 1234.5 with two fixed decimals and a grouping
        // separator.
        DecimalFormat df = new DecimalFormat("#,##0." + ceros.substring(0, this.numdecimales));
        df.setDecimalSeparatorAlwaysShown(this.introducir_decimales);
        if (incluir_cajas) {
            DecimalFormatSymbols s = new DecimalFormatSymbols();
            // '@' marks the decimal position so it can be replaced after formatting without
            // clashing with the locale's own symbols. The grouping symbol still comes from the
            // default locale.
            s.setDecimalSeparator('@');
            df.setDecimalFormatSymbols(s);
            num = df.format(this.numvalue);
            // Example: 2 decimals with decimal entry on turns 3.05 into "3@05", then "3c/05b".
            // With 0 decimals and decimal entry off, 3 becomes "3c".
            if (this.introducir_decimales)
                num = num.replace("@", "c/")+"b";//bultos
            else
                num = num + "c";//cajas
        } else
            num = df.format(this.numvalue);
        // The minus comes only from the negative flag, not from the sign of numvalue.
        return String.format("%s%s", this.negative ? "-" : "", num);
    }
}
