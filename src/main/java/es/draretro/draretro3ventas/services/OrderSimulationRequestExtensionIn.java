/*
 * Holds one extension entry for the request. The constructor sets all five text fields to empty
 * strings and no setters are declared, so Encode emits the same keys on every call, each value
 * passed through formatear.
 */
package es.draretro.draretro3ventas.services;

import java.util.HashMap;
import java.util.Map;

public class OrderSimulationRequestExtensionIn extends ServicesBase {
    private String structure;
    private String value1;
    private String value2;
    private String value3;
    private String value4;

    public OrderSimulationRequestExtensionIn() {
        this.structure = "";
        this.value1 = "";
        this.value2 = "";
        this.value3 = "";
        this.value4 = "";
    }

    public String getStructure() {
        return structure;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }

    /**
     * formatear is called without a length, so it only strips characters outside A-Z, a-z and 0-9
     * and applies no zero padding.
     */
    @Override
    public Map<String, Object> Encode() {
        Map<String, Object> datos = new HashMap<>();
        datos.put("structure", formatear(structure));
        datos.put("value1", formatear(value1));
        datos.put("value2", formatear(value2));
        datos.put("value3", formatear(value3));
        datos.put("value4", formatear(value3));
        return datos;
    }
}
