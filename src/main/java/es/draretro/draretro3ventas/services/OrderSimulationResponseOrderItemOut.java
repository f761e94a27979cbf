/*
 * Decodes one line of the simulation reply into typed fields. Every field is read, so a missing or
 * badly typed value makes the constructor throw. deliveryDate must be text of three
 * hyphen-separated integers.
 */
package es.draretro.draretro3ventas.services;

import com.google.gson.JsonObject;

import es.draretro.draretro3facade.dto.DateTime;

public class OrderSimulationResponseOrderItemOut extends ServicesBase {
    private int itemNumber;
    private String materialNumber;
    private DateTime deliveryDate;
    private double netValue;
    private String isoUnit;
    private double requestedQuantity;
    private double taxAmount;

    public OrderSimulationResponseOrderItemOut(JsonObject objetoItem) {
        Decode(objetoItem);
    }

    @Override
    public void Decode(JsonObject jsonObject) {
        this.itemNumber = _decode_int(jsonObject, "itemNumber");
        this.materialNumber = _decode_string(jsonObject, "materialNumber");
        // "AAAA-MM-dd" is the only format _decode_date handles. It splits the text on '-' into
        // year, month and day integers.
        this.deliveryDate = _decode_date(jsonObject, "deliveryDate", "AAAA-MM-dd");
        this.netValue = _decode_double(jsonObject, "netValue");
        this.isoUnit = _decode_string(jsonObject, "isoUnit");
        this.requestedQuantity = _decode_double(jsonObject, "requestedQuantity");
        this.taxAmount = _decode_double(jsonObject, "taxAmount");
    }

    public int getItemNumber() {
        return itemNumber;
    }

    /**
     * Plain decimal text of the item number with no padding, so 10 gives "10" where the request
     * side would send "000010".
     */
    public String getItemNumbertxt() {
        try {
           String s = Integer.toString(this.itemNumber);
           return s;
        } catch (Exception e) {
            return "";
        }

    }

    public String getMaterialNumber() {
        return materialNumber;
    }

    public DateTime getDeliveryDate() {
        return deliveryDate;
    }

    public double getNetValue() {
        return netValue;
    }

    public String getIsoUnit() {
        return isoUnit;
    }

    public double getRequestedQuantity() {
        return requestedQuantity;
    }

    public double getTaxAmount() {
        return taxAmount;
    }
}
