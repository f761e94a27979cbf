/*
 * Represents one requested line: the number that pairs it with its schedule entry, the material,
 * the sales unit and the item category. Encode zero-pads the number to 6 characters and the
 * material to 18, so item 10 becomes "000010".
 */
package es.draretro.draretro3ventas.services;

import java.util.HashMap;
import java.util.Map;

public class OrderSimulationRequestOrderItemsIn extends ServicesBase {

    private int itemNumber;
    private String materialNumber;
    private String salesUnit;
    private String itemCategory;

    public OrderSimulationRequestOrderItemsIn(int orden, String sku, String salesUnit, String itemCategory) {
        this.itemNumber = orden;
        this.materialNumber = sku;
        this.salesUnit = salesUnit;
        this.itemCategory = itemCategory;
    }

    @Override
    public Map<String, Object> Encode() {
        Map<String, Object> datos = new HashMap<>();
        datos.put("itemNumber", formatear(itemNumber, 6));
        datos.put("materialNumber", formatear(materialNumber, 18));
        datos.put("salesUnit", formatear(salesUnit));
        datos.put("itemCategory", formatear(itemCategory));
        return datos;
    }

    /**
     * OrderSimulationRequest.Encode sorts its item list by this value.
     */
    public int getItemNumber() {
        return itemNumber;
    }
}
