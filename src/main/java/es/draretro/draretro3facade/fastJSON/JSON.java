package es.draretro.draretro3facade.fastJSON;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializador JSON de la aplicacion (llamadas al servidor, configuraciones, cola de envio,
 * disenos de impresion). El dialecto, que el servidor habla igual:
 * <ul>
 * <li>Un objeto son sus campos publicos de instancia (ni static ni transient, los heredados
 * primero), con el nombre exacto declarado. Getters y setters no intervienen. Los campos nulos se
 * escriben como null. Al leer, los miembros desconocidos se ignoran y los que faltan dejan el
 * valor por defecto del campo.</li>
 * <li>Si la clase lleva {@link DescriptionAnnotation}, su valor se escribe como primer miembro
 * {@code "$type"}. Al leer, los miembros que empiezan por {@code $} no son campos; {@code $type}
 * sirve solo para elegir la clase en el mapa polimorfico (nombre -&gt; clase) que se pase, p.ej.
 * las formas de un diseno ({@code "box"}, {@code "image"}, {@code "text"}, {@code "textdata"}).</li>
 * <li>{@link DateTime} es una cadena "MM/dd/yyyy HH:mm:ss" (toInvariantFormat /
 * parseInvariantFormat), hora de reloj sin zona. FechaNull es un objeto normal {Fecha, EsNula}.</li>
 * <li>Numeros y booleanos como tales (al leer se aceptan tambien como cadena); listas y arrays
 * como arrays; Map como objeto; enum por su nombre.</li>
 * <li>Los parametros de una llamada al servidor viajan como array posicional.</li>
 * </ul>
 * El texto lo analiza {@link JsonParser} (gson); aqui se convierten sus mapas, listas y escalares
 * al tipo pedido por reflexion con {@link Getters}.
 */
public class JSON {

    /**
     * Single shared instance. The field cache is only touched inside the synchronized getters(),
     * so this can be used from several threads.
     */
    public static final JSON Instance = new JSON();

    private static final String TYPE_KEY = "$type";

    /**
     * Public instance fields per class, filled once per class on first use and never cleared.
     */
    private final Map<Class<?>, LinkedHashMap<String, Getters>> cache = new HashMap<>();

    private JSON() {
    }

    public String ToJSON(Object obj) {
        StringBuilder sb = new StringBuilder();
        write(sb, obj);
        return sb.toString();
    }

    /**
     * polymorphic: nombre de {@code $type} -&gt; clase; puede ser null.
     */
    public Object ToObject(String json, Type type, Map<String, Type> polymorphic) {
        // With polymorphic null, "$type" is ignored and the declared type is always built.
        return convert(new JsonParser(json).Decode(), type, polymorphic);
    }

    /**
     * Convierte una lista decodificada por JsonParser en una ArrayList de item_type. list_type solo
     * indica el tipo de coleccion (siempre se devuelve una ArrayList).
     */
    public Object CreateGenericList(List data, Type list_type, Type item_type, Map<String, Type> polymorphic) {
        // A null element stays null in the result.
        ArrayList<Object> result = new ArrayList<>(data.size());
        for (Object o : data)
            result.add(convert(o, item_type, polymorphic));
        return result;
    }

    // ---------------------------------------------------------------- escritura

    private void write(StringBuilder sb, Object obj) {
        if (obj == null) {
            sb.append("null");
        } else if (obj instanceof String || obj instanceof Character) {
            writeString(sb, obj.toString());
        } else if (obj instanceof Boolean || obj instanceof Number) {
            sb.append(obj.toString());
        } else if (obj instanceof DateTime) {
            writeString(sb, ((DateTime) obj).toInvariantFormat());
        } else if (obj instanceof Enum) {
            writeString(sb, ((Enum) obj).name());
        } else if (obj instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
                if (!first)
                    sb.append(',');
                first = false;
                // Keys go through String.valueOf, so a non-String key is written as its text and a
                // null key as "null".
                writeString(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (obj instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) obj) {
                if (!first)
                    sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else if (obj.getClass().isArray()) {
            sb.append('[');
            int n = Array.getLength(obj);
            for (int i = 0; i < n; i++) {
                if (i > 0)
                    sb.append(',');
                write(sb, Array.get(obj, i));
            }
            sb.append(']');
        } else {
            sb.append('{');
            boolean first = true;
            // The type name is written before any field, so it is always the first member.
            DescriptionAnnotation desc = obj.getClass().getAnnotation(DescriptionAnnotation.class);
            if (desc != null) {
                writeString(sb, TYPE_KEY);
                sb.append(':');
                writeString(sb, desc.value());
                first = false;
            }
            // Field order comes from getters(): superclass fields first.
            for (Getters g : getters(obj.getClass()).values()) {
                if (!first)
                    sb.append(',');
                first = false;
                writeString(sb, g.Name);
                sb.append(':');
                write(sb, g.Getter(obj));
            }
            sb.append('}');
        }
    }

    private static void writeString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c < 0x20)
                        sb.append(String.format("\\u%04x", (int) c));
                    else
                        sb.append(c);
            }
        }
        sb.append('"');
    }

    // ---------------------------------------------------------------- lectura

    private Object convert(Object value, Type type, Map<String, Type> polymorphic) {
        // A JSON null gives null for any target. createObject then leaves primitive fields at
        // their default.
        if (value == null)
            return null;

        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            Type[] args = pt.getActualTypeArguments();
            // Any Collection target gets an ArrayList whose elements are converted to the first
            // type argument.
            if (Collection.class.isAssignableFrom(raw) && value instanceof List)
                return CreateGenericList((List) value, raw, args[0], polymorphic);
            if (Map.class.isAssignableFrom(raw) && value instanceof Map) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                    map.put((String) e.getKey(), convert(e.getValue(), args[1], polymorphic));
                return map;
            }
            // Other parameterized types are converted as their raw class.
            type = raw;
        }
        // Type variables, wildcards and generic array types get the decoded value unconverted.
        if (!(type instanceof Class))
            return value;

        Class<?> c = (Class<?>) type;
        // A Map is excluded here so that decoded objects go on to createObject. A target that is
        // itself a Map or Collection is returned unconverted further down.
        if (c == Object.class || c.isInstance(value) && !(value instanceof Map))
            return value;
        // Any scalar is accepted as text, e.g. Long 5 gives "5" and Double 5.0 gives "5.0".
        if (c == String.class)
            return value.toString();
        if (c == DateTime.class)
            return DateTime.parseInvariantFormat(value.toString());
        // Narrowing truncates and wraps: 3.9 read as int gives 3, and 300 read as byte gives 44
        // (300 - 256).
        if (c == int.class || c == Integer.class)
            return toNumber(value).intValue();
        if (c == long.class || c == Long.class)
            return toNumber(value).longValue();
        if (c == double.class || c == Double.class)
            return toNumber(value).doubleValue();
        if (c == float.class || c == Float.class)
            return toNumber(value).floatValue();
        if (c == short.class || c == Short.class)
            return toNumber(value).shortValue();
        if (c == byte.class || c == Byte.class)
            return toNumber(value).byteValue();
        // Boolean.parseBoolean ignores case: "TRUE" gives true, and any other text gives false.
        if (c == boolean.class || c == Boolean.class)
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        if (c == char.class || c == Character.class)
            return value.toString().charAt(0);
        if (c.isEnum())
            return Enum.valueOf((Class<Enum>) c, value.toString());
        if (c.isArray() && value instanceof List) {
            List<?> list = (List<?>) value;
            Object arr = Array.newInstance(c.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++)
                Array.set(arr, i, convert(list.get(i), c.getComponentType(), polymorphic));
            return arr;
        }
        // Raw Map or Collection targets, with no type arguments, get the decoded LinkedHashMap or
        // ArrayList with elements unconverted.
        if (Map.class.isAssignableFrom(c) || Collection.class.isAssignableFrom(c))
            return value;
        // A scalar or list cannot become an object type.
        if (!(value instanceof Map))
            throw new RuntimeException("JSON: no se puede convertir " + value.getClass().getSimpleName() + " a " + c.getName());
        return createObject((Map<String, Object>) value, c, polymorphic);
    }

    private Object createObject(Map<String, Object> data, Class<?> c, Map<String, Type> polymorphic) {
        Object tipo = data.get(TYPE_KEY);
        // "$type" only replaces the class when the map gives a Class for that name. Unknown names
        // fall back to the declared type.
        if (tipo != null && polymorphic != null && polymorphic.get(tipo.toString()) instanceof Class)
            c = (Class<?>) polymorphic.get(tipo.toString());

        Object obj;
        try {
            // Requires a no-argument constructor of any visibility; setAccessible lets a private
            // one be used.
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            obj = ctor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("JSON: no se puede crear " + c.getName(), e);
        }

        LinkedHashMap<String, Getters> fields = getters(c);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            // Members starting with "$", "$type" included, are never fields.
            if (e.getKey().startsWith("$"))
                continue;
            Getters g = fields.get(e.getKey());
            if (g == null)
                continue;
            Object v = convert(e.getValue(), g.propertyType, polymorphic);
            // Setting null on a primitive field would fail to unbox, so the field keeps its
            // default.
            if (v == null && g.fieldInfo.getType().isPrimitive())
                continue;
            g.Setter(obj, v);
        }
        return obj;
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number)
            return (Number) value;
        if (value instanceof Boolean)
            return (Boolean) value ? 1 : 0;
        // Text is parsed as double, e.g. "12" gives 12.0 and is then narrowed. Text that is not a
        // number throws NumberFormatException, and longs above 2^53 lose precision this way.
        return Double.parseDouble(value.toString());
    }

    /**
     * Campos publicos de instancia, los de la superclase primero, en orden de declaracion.
     */
    private synchronized LinkedHashMap<String, Getters> getters(Class<?> c) {
        LinkedHashMap<String, Getters> result = cache.get(c);
        if (result != null)
            return result;

        result = new LinkedHashMap<>();
        if (c.getSuperclass() != null && c.getSuperclass() != Object.class)
            result.putAll(getters(c.getSuperclass()));
        for (Field f : c.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic())
                continue;
            Getters g = new Getters();
            g.fieldInfo = f;
            g.propertyType = f.getGenericType();
            g.Name = f.getName();
            result.put(g.Name, g);
        }
        cache.put(c, result);
        return result;
    }
}
