/*
 * Wraps a single configuration id, empty unless setConfigurationId changes it. Encode writes it
 * under "configurationId" after formatear has stripped every character outside A-Z, a-z and 0-9,
 * with no padding.
 */
package es.draretro.draretro3ventas.services;

import java.util.HashMap;
import java.util.Map;

public class OrderSimulationRequestOrderCfgsRef extends ServicesBase {
    private String configurationId;

    public OrderSimulationRequestOrderCfgsRef() {
        this.configurationId = "";
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    @Override
    public Map<String, Object> Encode() {
        Map<String, Object> datos = new HashMap<>();
        datos.put("configurationId", formatear(configurationId));
        return datos;
    }
}
