/*
 * Rounding helpers for sale amounts, quantities, prices and discount percentages, computed on
 * doubles through BigDecimal. round first fixes the value at 8 decimals and only then at the
 * requested scale, so binary noise past the eighth decimal cannot tip the final rounding.
 * round_porcentaje and round_precio keep a rounded or fraction-snapped value only when it
 * reproduces the given amount to the cent.
 */
package es.draretro.draretro3ventas.core;

import es.draretro.draretro3facade.core.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Round {
    /**
     * Tolerance used by getNumeroDecimales: a difference of at most 1e-8 counts as zero.
     */
    static final BigDecimal mindecimal = new BigDecimal("0.00000001");
    public static List<Double> lst_fraccciones  ;

    static {
        // Candidate fractional parts for get_redondeo_fracciones. The repeated 0.75 and 0.6 do not
        // change results, because only a strictly smaller distance replaces the current choice.
        // The list is public and mutable, so any change affects every later call.
        List<Double> temp = Arrays.asList(0.9, 0.8, 0.7,0.75,0.6,0.75,0.6, 0.5,0.4, 0.33, 0.3,0.25,0.2,0.16, 0.14, 0.12,0.11, 0.1,0.0);
        lst_fraccciones = new ArrayList<>(temp);
    }
    public static double round (double cantidad, int numcifrassignificativas) {
        // Example: 2.675 is stored as 2.67499999..., the 8-decimal step turns it into 2.67500000,
        // and HALF_EVEN then gives 2.68. An infinite input makes new BigDecimal throw
        // NumberFormatException.
        if (Double.isNaN(cantidad))
            return cantidad;
        else
            return new BigDecimal(cantidad).setScale(8, BigDecimal.ROUND_HALF_EVEN).setScale(numcifrassignificativas, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }
    public static double round (double cantidad) {
        return round(cantidad, 2);
    }
    /**
     * round_algorithm is passed to setScale as a BigDecimal rounding-mode constant such as
     * ROUND_HALF_UP. The result always has 2 decimals.
     */
    public static double round_venta (double cantidad, int round_algorithm) {
        if (Double.isNaN(cantidad))
            return cantidad;
        else
            return new BigDecimal(cantidad).setScale(8, round_algorithm).setScale(2, round_algorithm).doubleValue();
    }
    /**
     * Tries scales 0 to 8 and returns the first whose rounding error is within 1e-8. valueOf works
     * on the double's shortest decimal text, so 1.25 gives 2 because the errors are 0.25 at scale
     * 0 and 0.05 at scale 1.
     */
    public static int getNumeroDecimales(final double cantidad) {
        if (Double.isNaN(cantidad))
            return 0;
        if (Double.isInfinite(cantidad))
            return 0;
        BigDecimal a = BigDecimal.valueOf(cantidad);
        for (int digitos = 0; digitos < 9; digitos++) {
            BigDecimal bd =a.subtract(a.setScale(digitos, BigDecimal.ROUND_HALF_UP));
            if (bd.abs().compareTo(mindecimal) <=0)
                return digitos;
        }
        return 8;
    }
    /**
     * Counts the integer digits by comparing against powers of ten, e.g. 5 gives 1, 99.5 gives 2,
     * 100 gives 3. Negative values give 1.
     */
    public static int getNumeroDigitos(final double cantidad) {
        int i=0;
        while (!(cantidad < sizeTable[i])) {
            i++;
        }
        return i+1;
    }
    final static int[] sizeTable = { 10, 100, 1000, 10000, 100000, 1000000, 10000000,
            100000000, 1000000000, Integer.MAX_VALUE };
    /**
     * Snaps the fractional part to the nearest listed fraction, with 1.0 as the starting
     * candidate. Example: 2.34 splits into 2 and 0.34. The distance to 1.0 is 0.66, and 0.33 is
     * only 0.01 away, so the result is 2.33. On ties, the earlier list entry wins.
     */
    public static double get_redondeo_fracciones(double value) {
        double parte_entera=MathUtils.floorDiv(value,1.0);
        double parte_decimal=MathUtils.floorMod(value,1.0);
        double min_dif=Math.abs(1-parte_decimal);
        double fraccion=1.0;
        for (double item : lst_fraccciones) {
            double d = Math.abs(item-parte_decimal);
            if (d<min_dif)
            {
                min_dif = d;
                fraccion = item;
            }
        }
        return parte_entera + fraccion;
    }
    /**
     * Derives the percentage that amount/total represents, capped at 100. It prefers the
     * fraction-snapped value, then the 2-decimal value, then the raw value. The raw value is the
     * fallback when neither rounded percentage reproduces the amount. Example: total 300 and
     * amount 100 give 33.333...; 33.33 of 300 is 99.99, not 100, so the raw value is returned.
     * With total 200 and amount 50 the result is 25.0. The comparison with imp_descuento_ajuste is
     * exact on doubles, so that amount should already be rounded to cents.
     */
    public static double round_porcentaje(final double total, final double imp_descuento_ajuste) {
        double porc_descuento_defecto=imp_descuento_ajuste* 100.0 / total;
        if (porc_descuento_defecto>100.0)
            return 100.0;
        double p_round= porc_descuento_defecto;

        p_round = Round.round(p_round);
        double p_fraccion = Round.get_redondeo_fracciones(porc_descuento_defecto);

        //todos los porcentajes redondeados a la fraccion tienen que dar el importe del original
        // (o sin decimales)
        double imp1= total*p_round/100;
        imp1 = Round.round(imp1);
        double imp2= total*p_fraccion/100;
        imp2 = Round.round(imp2);

        if (imp2==imp_descuento_ajuste)
            return p_fraccion;
        else if (imp1==imp_descuento_ajuste)
            return p_round;
        else
            return porc_descuento_defecto;
    }
    /**
     * Keeps the 2-decimal price only if quantity times that price rounds back to importe exactly.
     * Example: 10/3 gives 3.33, and 3.33*3 = 9.99, so the unrounded 3.333... is returned. For 10/4
     * the price 2.5 passes the check.
     */
    public static double round_precio(final double importe,final double cantidad) {
        double precio_defecto= importe / cantidad;
        double precio_defecto_round=Round.round(precio_defecto);
        if (Round.round(cantidad * precio_defecto_round)==importe)
            return precio_defecto_round;
        else
            return precio_defecto;
    }
}
