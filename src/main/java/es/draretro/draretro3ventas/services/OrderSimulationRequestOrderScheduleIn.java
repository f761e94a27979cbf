/*
 * Holds the requested quantity for one line, keyed by the same item number as its matching item
 * entry. The number is encoded as a 6-character zero-padded string, while the double quantity
 * passes through formatear unchanged. For example, item 12 with quantity 2.5 encodes as "000012"
 * and 2.5.
 */
package es.draretro.draretro3ventas.services;

import java.util.HashMap;
import java.util.Map;

public class OrderSimulationRequestOrderScheduleIn  extends ServicesBase {
    private int itemNumber;
    private double requestedQuantity;

    public OrderSimulationRequestOrderScheduleIn(int orden, double cantidad) {
        this.itemNumber = orden;
        this.requestedQuantity = cantidad;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public double getRequestedQuantity() {
        return requestedQuantity;
    }

    public void setRequestedQuantity(double requestedQuantity) {
        this.requestedQuantity = requestedQuantity;
    }

    @Override
    public Map<String, Object> Encode() {
        Map<String, Object> datos = new HashMap<>();
        datos.put("itemNumber", formatear(itemNumber, 6));
        datos.put("requestedQuantity", formatear(requestedQuantity));
        return datos;
    }
}
