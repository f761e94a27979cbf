/*
 * Turns numbers into display strings using fixed DecimalFormat patterns, and fills templates whose
 * {} or {name:format} placeholders take values from positional or named arguments. A template goes
 * through parseFormat, which splits it into literal and placeholder elements, then parseKeys,
 * which separates names from formats. The values are then looked up, aplicarFormatos renders each
 * element, and the rendered pieces are joined. The pattern formatters are static fields used by
 * every call, and their decimal and grouping symbols follow the default locale.
 */
package es.draretro.draretro3facade.core;

import es.draretro.draretro3facade.dto.DateTime;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fmt {

    /**
     * Shows up to three decimals and drops trailing zeros: 2.0 gives "2" and 1.23456 gives
     * "1.235".
     */
    static final DecimalFormat cantidad = new DecimalFormat("0.###");
    public static String cantidad(BigDecimal valor) {
        return cantidad.format(valor);
    }
    public static String cantidad(double valor) {
        return cantidad.format(valor);
    }

    /**
     * Always shows two decimals, and the currency text is appended with no space: 3.5 with "€"
     * gives "3.50€".
     */
    static final DecimalFormat dinero = new DecimalFormat("0.00");
    public static String dinero(BigDecimal valor) {
        return _dinero(valor,"€");
    }
    public static String dinero(double valor) {
        return _dinero(valor,"€");
    }
    public static String dinero(BigDecimal valor, String moneda) {
        return _dinero(valor,moneda);
    }
    public static String dinero(double valor, String moneda) {
        return _dinero(valor,moneda);
    }
    private static String _dinero(BigDecimal valor, String moneda) {
        return dinero.format(valor) + moneda;
    }
    /**
     * Only the double overload turns NaN into "n.d."; without this check the pattern would print
     * the NaN symbol followed by the currency.
     */
    private static String _dinero(double valor, String moneda) {
        if (Double.isNaN(valor))
            return "n.d.";
        return dinero.format(valor) + moneda;
    }

    /**
     * Shows at least two and at most four decimals: 1.5 gives "1.50" and 1.23456 gives "1.2346".
     */
    static final DecimalFormat precio = new DecimalFormat("#0.00##");
    public static String precio(BigDecimal valor) {
        return precio.format(valor);
    }
    public static String precio(double valor) { return precio.format(valor); }

    static final DecimalFormat dosDecimales = new DecimalFormat("0.00");
    public static String dosDecimales(BigDecimal valor) {
        return dosDecimales.format(valor);
    }
    public static String dosDecimales(double valor) {
        return dosDecimales.format(valor);
    }

    /**
     * Rounds to a whole number with no separator, so 2.7 gives "3".
     */
    static final DecimalFormat ceroDecimales = new DecimalFormat("#0");
    public static String ceroDecimales(double valor) {
        return ceroDecimales.format(valor);
    }

    /**
     * Pads to at least three integer digits, so 7 gives "007" and 1234 stays "1234".
     */
    static final DecimalFormat tarifa = new DecimalFormat("000");
    public static String tarifa(BigDecimal valor) {
        return tarifa.format(valor);
    }

    /**
     * Shows up to two decimals before the percent sign, so 12.5 gives "12.5%" and 10 gives "10%".
     */
    static final DecimalFormat porcentaje = new DecimalFormat("0.##");
    public static String porcentaje(BigDecimal valor) {
        return porcentaje.format(valor) + "%";
    }
    public static String porcentaje(double valor) {
        return porcentaje.format(valor) + "%";
    }

    /**
     * Has no minimum integer digits and up to four decimals, so 0.5 formats as ".5".
     */
    static final DecimalFormat locale = new DecimalFormat("###.####");
    public static String locale(Object valor) {
        locale.format(valor);
        return locale.format(valor);
    }

    /**
     * Always shows three decimals plus the unit, so 1.5 gives "1.500 kg".
     */
    static final DecimalFormat peso = new DecimalFormat("0.000");
    public static String peso(BigDecimal valor) {
        return peso.format(valor) + " kg";
    }
    public static String peso(double valor) {
        return peso.format(valor) + " kg";
    }

    /**
     * Left-pads the decimal text with zeros up to the given length, so (7, 3) gives "007"; text
     * that is already long enough is returned unchanged.
     */
    public static String leadZero(int valor, int lenght) {
        String s = "" + valor;
        while (s.length() < lenght)
            s = "0" + s;
        return s;
    }

    /**
     * Argument positions become the keys "0", "1" and so on, which match the numbers that
     * parseFormat gives to placeholders in order.
     */
    public static String format(String template, Object... args) {
        Map<String,Object> map = new HashMap<>(args.length);
        for (int i = 0; i < args.length; i++) {
            map.put("" + i, args[i]);
        }

        return format(template, map);
    }

    /**
     * A placeholder whose key is missing from the map, or whose value is null, renders as "NULL"
     * instead of failing.
     */
    public static String format(String template, Map<String,Object> args) {
        String senal = template;

        // Empty templates and templates without a brace skip parsing and come back unchanged.
        if (senal.length() == 0)
            return senal;

        if (!senal.contains("{"))
            return senal;

        // For "Total {0:,.2f} kg" this produces the literal "Total ", a placeholder with Text
        // "0:,.2f", and the literal " kg".
        List<FormatElement> elem = parseFormat(senal);
        parseKeys(elem);

        // An empty Key marks literal text, so only placeholders get a value.
        for(FormatElement fe : elem)
            if (fe.Key.length() != 0)
                fe.Value = args.get(fe.Key);

        aplicarFormatos(elem);

        StringBuilder sb = new StringBuilder();
        for(FormatElement fe : elem)
            sb.append(fe.FormattedText);

        senal = sb.toString();
        return senal;
    }

    /**
     * The checks run in a fixed order: literal, null value, no format, Integer, Double, DateTime,
     * anything else. Integers and unlisted types such as BigDecimal ignore any format and use
     * toString.
     */
    private static void aplicarFormatos(List<FormatElement> elem) {
        for (FormatElement fe : elem) {
            if (fe.Key.length() == 0) {
                fe.FormattedText = fe.Text;
                continue;
            }

            if (fe.Value == null) {
                fe.FormattedText = "NULL";
                continue;
            }

            if (fe.Format.length() == 0) {
                fe.FormattedText = fe.Value.toString();
                continue;
            }

            if (fe.Value instanceof Integer) {
                fe.FormattedText = fe.Value.toString();
                continue;
            }

            if (fe.Value instanceof Double) {
                fe.FormattedText = formatDoublevalue(fe.Format, (double)fe.Value);
                continue;
            }

            // Turns the %d, %m, %Y, %H, %M and %S tokens into date pattern letters and passes the
            // resulting pattern to DateTime.toString.
            if (fe.Value instanceof DateTime) {
                String fst = fe.Format.replace("%d", "dd")
                        .replace("%m", "MM")
                        .replace("%Y", "yyyy")
                        .replace("%H", "H")
                        .replace("%M", "mm")
                        .replace("%S", "ss");
                fe.FormattedText = ((DateTime)fe.Value).toString(fst);
                continue;
            }

            fe.FormattedText = fe.Value.toString();
        }
    }

    /**
     * Builds a DecimalFormat pattern from a printf-like spec. A comma adds grouping, and the
     * digits after the dot give the number of decimals: ",.2f" becomes "###,##0.00", so 1234.5
     * gives "1,234.50", and ".0f" becomes "0", so 2.6 gives "3".
     */
    private static String formatDoublevalue(String format, double value) {
        StringBuilder sb = new StringBuilder();
        String fst = format.replace("f", "");

        if (fst.contains(",")) {
            sb.append("###,##0");
            fst = fst.replace(",", "");
        } else {
            sb.append("0");
        }

        if (fst.contains(".")) {
            fst = fst.replace(".", "");
            try {
                // Anything other than digits left in the spec makes parsing fail, and the output
                // then falls back to two decimals, the same as a spec without a dot.
                int ndec = Integer.parseInt(fst);
                if (ndec > 0) {
                    sb.append(".");
                    for (int i = 0; i < ndec; i++)
                        sb.append("0");
                }
            } catch (Exception e) { sb.append(".00"); }
        } else {
            sb.append(".00");
        }

        DecimalFormat df = new DecimalFormat(sb.toString());
        return df.format(value);
    }

    /**
     * Splits a placeholder at its first colon only. A non-empty name replaces the positional key
     * and the rest becomes the format, so "{:.1f}" keeps its number while "{total:.1f}" is keyed
     * "total".
     */
    private static void parseKeys(List<FormatElement> elementos) {
        for(FormatElement fe : elementos) {
            if (fe.Key.length() == 0)
                continue;
            String[] s = fe.Text.split(":", 2);
            if (s[0].length() != 0)
                fe.Key = s[0];
            if (s.length == 2)
                fe.Format = s[1];
        }
    }

    /**
     * Placeholders are numbered in order of appearance, named ones included, so in "{a} {}" the
     * second placeholder gets the key "1".
     */
    private static List<FormatElement> parseFormat(String s) {
        List<FormatElement> elementos = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        int nparams = 0;

        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // An opening brace closes the pending text as a literal; braces themselves are never
            // copied into the output.
            if (c == '{') {
                FormatElement fe = new FormatElement();
                fe.Key = "";
                fe.Text = sb.toString();
                elementos.add(fe);

                sb = new StringBuilder();
            } else if (c == '}') {
                FormatElement fe = new FormatElement();
                fe.Key = "" + nparams;
                fe.Text = sb.toString();
                nparams++;
                elementos.add(fe);

                sb = new StringBuilder();
            } else {
                sb.append(c);
            }
        }

        // Text after the last brace would otherwise be lost.
        if (sb.length() > 0) {
            FormatElement fe = new FormatElement();
            fe.Key = "";
            fe.Text = sb.toString();
            elementos.add(fe);
        }
        return elementos;
    }

    /**
     * One piece of a parsed template: Text holds the raw characters, Key is empty for literals,
     * Format is whatever follows the colon, and Value and FormattedText are filled in later
     * stages.
     */
    private static class FormatElement {
        public String Key;
        public Object Value;
        public String Text;
        public String Format;
        public String FormattedText;

        public FormatElement() {
            Key = "";
            Text = "";
            Format = "";
            FormattedText = "";
        }
    }

    /** Trunca el valor de un String si la cadena original es demasiado larga. */
    public static String formatString(String input, int maxLen) {
        // The ellipsis is added after the cut, so the result can be maxLen plus three characters
        // long: ("abcdef", 3) gives "abc...".
        String s = input;

        if (s.length() > maxLen)
            s = s.substring(0, maxLen) + "...";

        return  s;
    }
}
