/*
 * Serves as the shared base for request and response pieces. Subclasses override Encode to return
 * a field map or Decode to read a Gson JsonObject, and the defaults return an empty map or do
 * nothing. They reuse the typed _decode helpers, which turn failures into AppException, and the
 * formatear normaliser with its zero padding and eliminar_ceros. isJSONValid screens raw reply
 * text before it is parsed.
 */
package es.draretro.draretro3ventas.services;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;

import java.util.HashMap;
import java.util.Map;

public class ServicesBase {

    public Map<String, Object> Encode() {
        return new HashMap<>();
    }

    public void Decode(JsonObject jsonObject){
    }

    /**
     * Each _decode helper turns any failure into an AppException that names the key and the
     * expected type. That covers a missing key, where get returns null, a JSON null, or a value
     * Gson cannot convert.
     */
    protected String _decode_string(JsonObject jsonObject, String key) {
        try {
            String r = jsonObject.get(key).getAsString();
            return r;
        } catch (Exception e) {
            String m =String.format("Error al decodificar %s (%s) .", key, "String");
            throw new AppException(m);
        }
    }

    protected int _decode_int(JsonObject jsonObject, String key) {
        try {
            int r = jsonObject.get(key).getAsInt();
            return r;
        } catch (Exception e) {
            String m =String.format("Error al decodificar %s (%s) .", key, "int");
            throw new AppException(m);
        }
    }

    protected long _decode_long(JsonObject jsonObject, String key) {
        try {
            long r = jsonObject.get(key).getAsLong();
            return r;
        } catch (Exception e) {
            String m =String.format("Error al decodificar %s (%s) .", key, "long");
            throw new AppException(m);
        }
    }

    protected double _decode_double(JsonObject jsonObject, String key) {
        try {
            double r = jsonObject.get(key).getAsDouble();
            return r;
        } catch (Exception e) {
            String m =String.format("Error al decodificar %s (%s) .", key, "double");
            throw new AppException(m);
        }
    }

    protected DateTime _decode_date(JsonObject jsonObject, String key, String format) {
        // Read before the try so that the catch can quote v in its message. A missing key
        // therefore surfaces from this line as a NullPointerException.
        String v = jsonObject.get(key).getAsString();
        try {
            // Any other format string throws here, and the catch below replaces that exception
            // with the generic date message.
            if (format.equals("AAAA-MM-dd")) {
                String[] partes = v.split("-");
                int aa = partes.length > 0 ? Integer.parseInt(partes[0]) : 0;
                int mm = partes.length > 0 ? Integer.parseInt(partes[1]) : 0;
                int dd = partes.length > 0 ? Integer.parseInt(partes[2]) : 0;
                return new DateTime(aa, mm, dd);
            } else {
                String m =String.format("Formato fecha %s no implementado.", format);
                throw new AppException(m);
            }

        } catch (Exception e) {

            String m =String.format("Error al decodificar la fecha %s .", v);
            throw new AppException(m);
        }
    }

    public Object formatear(Object value) {
        return _formatear(value, -1);
    }

    public Object formatear(Object value, int length) {
        return _formatear(value, length);
    }

    /**
     * A DateTime becomes short date text. A String keeps only ASCII letters and digits and is
     * zero-padded when length > 0, so "AB-12 3" gives "AB123", or "0AB123" with length 6. An
     * Integer becomes a padded String when length > 0, so 10 with length 6 gives "000010", and is
     * returned unchanged otherwise. A Double or any other value is returned unchanged.
     */
    private Object _formatear(Object value, int length) {
        if (value instanceof DateTime) {
            return ((DateTime) value).toShortDate("YYYYMMdd");
        } else if (value instanceof String) {
            String f = ((String) value).replaceAll("[^A-Za-z0-9]", "");

            if (length > 0) {
                f = padLeftZeros(f, length);
            }
            return f;
        } else if (value instanceof Integer) {
            if (length > 0) {
                return padLeftZeros((int) value, length);
            } else {
                return value;
            }
        } else if (value instanceof Double) {
            return value;
        } else {
            return value;
        }

    }

    /**
     * First strips leading zeros from numeric text, then left-pads with '0' up to the given
     * length. "00042" with length 6 gives "000042". Input already at or over the length is
     * returned untruncated, so "1234567" with length 6 stays as it is.
     */
    public String padLeftZeros(String inputString, int length) {
        inputString = eliminar_ceros(inputString);
        if (inputString.length() >= length) {
            return inputString;
        }
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length - inputString.length()) {
            sb.append('0');
        }
        sb.append(inputString);

        return sb.toString();
    }

    public String padLeftZeros(int number, int length) {
        return padLeftZeros(Integer.toString(number), length);
    }

    /**
     * Returns normally when Gson can parse the text. A null, empty or "{}" string raises a
     * server-not-responding AppException. A syntax error is logged along with the text and raises
     * an AppException whose wording uses msg as the verb.
     */
    public void isJSONValid(String jsonInString, String msg ) {
        // Check Empty String
        if(TextUtils.isEmpty(jsonInString) || jsonInString.equals("{}")) {
            Log.e("WS", "Json vacío.");
            throw new AppException("El servidor no responde {}.\nInténtalo de nuevo más tarde.");
        }
        // Parse the string to check its syntax
        String m = "";
        try {
            Gson gson = new Gson();
            Object json = gson.fromJson(jsonInString, Object.class);
            return;
        } catch (JsonSyntaxException ex) {
            m = ex.getMessage();
            Log.e("WS", "Json incorrecto " + m + " " + jsonInString);
        }
        m = String.format("No se ha podido %s el documento, formato no esperado.", msg);
        throw new AppException(m);
    }

    /**
     * Round-trips numeric text through int, which removes leading zeros, so "007" gives "7" and
     * "-05" gives "-5". Anything Integer.parseInt rejects comes back unchanged: null, text with
     * letters or spaces, or digits beyond int range such as "12345678901".
     */
    public String eliminar_ceros(String txt) {
        try {
            txt = Integer.toString(Integer.parseInt(txt));
        } catch (Exception e) {}
        return txt;
    }
}
