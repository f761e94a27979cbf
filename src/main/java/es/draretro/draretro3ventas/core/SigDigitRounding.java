/*
 * Finds how many decimals a value needs, never fewer than a floor (2 by default) and never more
 * than 8. get_significant_digit returns the largest count over its arguments, and 0 when it is
 * given none.
 */
package es.draretro.draretro3ventas.core;

public final class SigDigitRounding {
    public static int get_significant_digit(double... valores) {
        int res=0;
        for (double v:valores) {
            int r = SigDigitRounding.get_significant_digits(v);
            if (r>res)
                res = r;
        }
        return res;
    }
    public static int get_significant_digits(double value) {
        return get_significant_digits(value,2);
    }
    /**
     * Raises cifras until Round.round(value, cifras) equals value exactly. Example: 1.5 needs 1
     * decimal, which is raised to the floor of 2; 0.125 needs 3. If no scale up to 8 matches, the
     * loop reaches 9 and the count is capped at 8.
     */
    public static int get_significant_digits(double value, int _number_of_decimals_) {
        int cifras = 0;
        while (cifras < 9) {
            double fv = Round.round(value, cifras);
            if (fv != value){
                cifras++;
            }
            else
            {
                break;
            }
        }
        // como maximo 8 decimales
        if (cifras >= 9)
            cifras = 8;
        if (cifras>=_number_of_decimals_)
            return cifras;
        else
            return (_number_of_decimals_);
    }
}
