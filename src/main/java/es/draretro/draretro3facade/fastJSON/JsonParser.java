package es.draretro.draretro3facade.fastJSON;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Decodes JSON text into untyped values: objects become LinkedHashMap&lt;String,Object&gt; (member
 * order kept), arrays ArrayList&lt;Object&gt;, strings String, integer literals Long, any other
 * number Double, true/false Boolean and null null. The text itself is read by gson (lenient).
 */
public class JsonParser {

    private final String json;

    public JsonParser(String json) {
        this.json = json;
    }

    /**
     * Malformed text throws gson's JsonParseException (unchecked).
     */
    public Object Decode() {
        // An empty or blank text decodes to JsonNull, so Decode returns null.
        return toValue(com.google.gson.JsonParser.parseString(json));
    }

    static Object toValue(JsonElement e) {
        if (e == null || e.isJsonNull())
            return null;
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> m : ((JsonObject) e).entrySet())
                map.put(m.getKey(), toValue(m.getValue()));
            return map;
        }
        if (e.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement i : (JsonArray) e)
                list.add(toValue(i));
            return list;
        }
        JsonPrimitive p = (JsonPrimitive) e;
        if (p.isBoolean())
            return p.getAsBoolean();
        if (p.isNumber()) {
            String n = p.getAsString();
            // Only literals without '.', 'e' or 'E' become Long: "42" gives 42L, while "4.0" and
            // "1e3" give Double 4.0 and 1000.0.
            if (n.indexOf('.') < 0 && n.indexOf('e') < 0 && n.indexOf('E') < 0) {
                try {
                    // 9223372036854775808, one above Long.MAX_VALUE, fails here and is read as a
                    // Double.
                    return Long.parseLong(n);
                } catch (NumberFormatException ex) {
                    // fuera del rango de long: se lee como double
                }
            }
            return Double.parseDouble(n);
        }
        // Strings are never turned into numbers here; JSON.convert does that when the target type
        // asks for it.
        return p.getAsString();
    }
}
