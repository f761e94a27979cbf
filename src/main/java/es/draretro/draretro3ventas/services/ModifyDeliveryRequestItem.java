/*
 * Holds one line of a delivery-modification request and renders it as a map for
 * ModifyDeliveryRequest.Encode. Every field goes through formatear, with width 6 for item and
 * width 7 for material. batch is always the empty string set in the constructor.
 */
package es.draretro.draretro3ventas.services;

import java.util.HashMap;
import java.util.Map;

public class ModifyDeliveryRequestItem extends ServicesBase {

    private int item;
    private String salesRemoval,material,batch,reason,partner;
    private double quantity;
    //batch                   vacío


    public ModifyDeliveryRequestItem(int item, String salesRemoval, String material, double quantity, String reason) {
        this.item = item;
        this.salesRemoval = salesRemoval;
        this.material = material;
        this.quantity = quantity;
        this.batch = "";
        this.reason=reason;
    }

    /**
     * The map keys become the JSON property names once the enclosing request is serialized with
     * Gson, and ModifyDeliveryRequest sorts lines by item before calling this.
     */
    @Override
    public Map<String, Object> Encode() {
        Map<String, Object> map = new HashMap<>();
        map.put("item",formatear(this.item,6));
        map.put("salesRemoval",formatear(this.salesRemoval));
        map.put("material",formatear(this.material,7));
        map.put("quantity",formatear(this.quantity));
        map.put("batch",formatear(this.batch));
        map.put("reason",formatear(this.reason));
        return map;
    }

    public int getItem() {
        return item;
    }

    public String getSalesRemoval() {
        return salesRemoval;
    }

    public String getMaterial() {
        return material;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getBatch() {
        return batch;
    }

    public String getReason() {
        return reason;
    }

    public String getPartner() {
        return partner;
    }
}
