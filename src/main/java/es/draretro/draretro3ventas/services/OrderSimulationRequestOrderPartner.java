/*
 * Represents a single partner entry. The role is fixed to "WE" and the number is stored as given.
 * Encode strips leading zeros and then pads the number to 10 characters, so "4567" becomes
 * "0000004567".
 */
package es.draretro.draretro3ventas.services;

import java.util.HashMap;
import java.util.Map;

public class OrderSimulationRequestOrderPartner extends ServicesBase {

    private String partnerRole;
    private String partnerNumber;

    public OrderSimulationRequestOrderPartner(String partnerNumber) {
        this.partnerRole = "WE";
        this.partnerNumber = partnerNumber;
    }

    @Override
    public Map<String, Object> Encode() {
        Map<String, Object> datos = new HashMap<>();
        datos.put("partnerRole", formatear(partnerRole));
        datos.put("partnerNumber", formatear(partnerNumber, 10));
        return datos;
    }

    public String getPartnerRole() {
        return partnerRole;
    }

    public String getPartnerNumber() {
        return partnerNumber;
    }
}
