/*
 * Holds a name and an identity document, normalises the document text and checks it against its
 * type before building a signature line. Callers set the type, document and name, then call
 * validar, which sets valido and msg. getDocumento and getFirma_recepcion use those results only
 * when the object was built with validar_documento true. Because valido starts true, every
 * document passes until validar runs.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class DocumentoIndentidad
{
    // ------------------------------------------------------------------
    // static
    // ------------------------------------------------------------------
    public static String Tipo_Identificacion_Documento_DNI = "DNI";
    public static String Tipo_Identificacion_Documento_NIE = "NIE";
    public static String Tipo_Identificacion_Documento_Otro = "Otro";

    /**
     * The three accepted type values; any tipo other than DNI or NIE skips checking in validar.
     */
    public static List<String> tipos_Identificacion = Arrays.asList(Tipo_Identificacion_Documento_DNI, Tipo_Identificacion_Documento_NIE, Tipo_Identificacion_Documento_Otro);

    /**
     * Check-letter table indexed by a number modulo 23, so its 23 entries cover every remainder
     * from 0 to 22.
     */
    public static final String[] letras = {"T", "R", "W", "A", "G", "M", "Y", "F", "P", "D", "X", "B", "N", "J", "Z", "S", "Q", "V", "H", "L", "C", "K", "E"};

    // ------------------------------------------------------------------
    // Data
    // ------------------------------------------------------------------
    private String documento = "";
    private String nombre = "";
    private String tipo = Tipo_Identificacion_Documento_DNI;
    private boolean validar_documento;
    private boolean valido = true;
    private String msg = "";

    // ------------------------------------------------------------------
    // Constructores
    // ------------------------------------------------------------------
    public DocumentoIndentidad(boolean validar_documento)
    {
        this.validar_documento = validar_documento;
    }

    // ------------------------------------------------------------------
    // Validar
    // ------------------------------------------------------------------
    public void validar()
    {
        // An empty or null document is invalid but leaves msg empty, so callers can tell a missing
        // document from a wrong one.
        if(TextUtils.isEmpty(this.documento))
        {
            valido = false;
            msg = "";
        }
        else
        {
            if(this.tipo.equals(Tipo_Identificacion_Documento_DNI))
            {
                // Lowercase letters never reach here because setDocumento uppercases first, which
                // also lets the comparison with the uppercase table work.
                Pattern patron = Pattern.compile("[0-9]{8}[A-Za-z]{1}");


                if (patron.matcher(this.documento).matches())
                {
                    String letra = this.obtiene_letraDNI();
                    // The pattern guarantees nine characters, so substring(8) is the single
                    // trailing letter.
                    String letradelfinal = this.documento.substring(8);

                    if (letradelfinal.equals(letra))
                    {
                        valido = true;
                        msg = "";
                    }
                    else
                    {
                        valido = false;
                        msg = "El DNI no es válido, no se incluirá en la firma.";
                    }
                }
                else
                {
                    valido = false;
                    msg = "El DNI no es válido, no se incluirá en la firma.";
                }
            }
            else if(this.tipo.equals(Tipo_Identificacion_Documento_NIE))
            {
                // Nine characters again, so substring(8) is the control letter.
                Pattern patron = Pattern.compile("[X,Y,Z]{1}[0-9]{7}[A-Za-z]{1}");


                if (patron.matcher(this.documento).matches())
                {
                    String letra = this.obtiene_letraNIE();
                    String letradelfinal = this.documento.substring(8);

                    if (letradelfinal.equals(letra))
                    {
                        valido = true;
                        msg = "";
                    }
                    else
                    {
                        valido = false;
                        msg = "El NIE no es válido, no se incluirá en la firma.";
                    }
                }
                else
                {
                    valido = false;
                    msg = "El NIE no es válido, no se incluirá en la firma.";
                }
            }
            else
            {
                // Any other type, including Otro, is accepted without looking at the text.
                valido = true;
                msg = "";
            }
        }
    }

    private String obtiene_letraDNI()
    {
        // Example: 12345678 % 23 = 14 and letras[14] is Z, so 12345678Z is valid.
        int dni = Integer.parseInt(this.documento.substring(0, 8));
        int resto = dni % 23;

        return letras[resto];
    }

    private String obtiene_letraNIE()
    {
        // Takes the seven digits after the prefix and prepends 0, 1 or 2 for X, Y or Z. Example:
        // X1234567 becomes 01234567, 1234567 % 23 = 19, and letras[19] is L.
        String dni = this.documento.substring(1, 8);

        if(this.documento.startsWith("X"))
            dni = "0" + dni;
        else if(this.documento.startsWith("Y"))
            dni = "1" + dni;
        else if(this.documento.startsWith("Z"))
            dni = "2" + dni;

        int dni_int = Integer.parseInt(dni);
        int resto = dni_int % 23;

        return this.letras[resto];
    }

    public String getTipo()
    {
        return tipo;
    }

    public void setTipo(String tipo)
    {
        this.tipo = tipo;
    }

    public boolean isValido()
    {
        return valido;
    }

    public String getMsg()
    {
        return msg;
    }

    // ------------------------------------------------------------------
    // Documento
    // ------------------------------------------------------------------
    public void setDocumento(String documento)
    {
        // Strips dots, dashes, spaces and every other non-alphanumeric character, then uppercases,
        // so 12.345.678-z is stored as 12345678Z.
        documento = documento.replaceAll("[^A-Za-z0-9]", "");

        this.documento = documento.toUpperCase();
    }

    public String getNombre()
    {
        return nombre;
    }

    public void setNombre(String nombre)
    {
        this.nombre = nombre;
    }

    public String getFirma_recepcion()
    {
        if (validar_documento)
        {
            // Gives the name, a space, the type, a colon and the document, e.g. name
            // DNI:12345678Z; an invalid document leaves only the name.
            if (valido)
                return String.format("%s %s:%s", this.nombre, this.tipo, this.documento);
            else
                return this.nombre;
        }
        else
        {
            // Without validation the type is omitted and the document is appended even when empty,
            // leaving a trailing space.
            return String.format("%s %s", this.nombre, this.documento);
        }
    }

    public String getDocumento()
    {
        if(this.validar_documento)
            return this.valido ? this.documento : "";
        else
            return this.documento;
    }
}
