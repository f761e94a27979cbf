/*
 * Parses the order-simulation JSON reply into a list of line results and derives totals from them.
 * The constructor first has isJSONValid reject empty, "{}" or malformed text. Decode then reads
 * orderSimulationResponse, unwrapping it once more if it is nested. It builds one
 * OrderSimulationResponseOrderItemOut per element of orderItemsOut.item, and is_valorado and
 * getTotalSimulado sum over that list.
 */
package es.draretro.draretro3ventas.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import es.draretro.draretro3facade.facade.AppException;

import java.util.ArrayList;
import java.util.List;

public class OrderSimulationResponse extends ServicesBase {

    private List<OrderSimulationResponseOrderItemOut> orderItemsOut;

    public OrderSimulationResponse(String json){
        super();
        isJSONValid(json, "simular");
        orderItemsOut = new ArrayList<>();
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
        Decode(jsonObject);
    }

    @Override
    public void Decode(JsonObject jsonObject) {
        // Any missing key, wrong JSON type or failed item decode inside this block is rethrown as
        // a single AppException that carries the original message.
        try {
            JsonObject raiz = jsonObject.getAsJsonObject("orderSimulationResponse");
            JsonObject orderSimulationResponse = raiz;
            // Accepts either {"orderSimulationResponse":{"orderItemsOut":...}} or the same object
            // wrapped in a second orderSimulationResponse key.
            if (raiz.has("orderSimulationResponse")) {
                orderSimulationResponse = raiz.getAsJsonObject("orderSimulationResponse");
            }
            JsonObject orderItemsOutObject = orderSimulationResponse.getAsJsonObject("orderItemsOut");
            JsonArray item = orderItemsOutObject.getAsJsonArray("item");

            for(int i=0; i < item.size(); ++i){
                JsonObject objetoItem = (JsonObject) item.get(i);
                OrderSimulationResponseOrderItemOut obj = new OrderSimulationResponseOrderItemOut(objetoItem);
                this.orderItemsOut.add(obj);
            }
        } catch (Exception e) {
            String m = String.format("Error sl decodificar la simulación.\n%s", e.getMessage());
            throw new AppException(m);
        }

    }

    /**
     * Returns the warning text only when the net values add up to exactly 0, which includes a
     * reply with no items. Otherwise it returns an empty string.
     */
    public String is_valorado() {

        double total = 0;
        for (OrderSimulationResponseOrderItemOut i : this.orderItemsOut) {
            total += i.getNetValue();
        }
        String r = "";
        if (total == 0) r = "El control de ALBARAN NO VALORADO está activo.";
        return r;
    }

    public List<OrderSimulationResponseOrderItemOut> getOrderItemsOut() {
        return orderItemsOut;
    }

    /**
     * Gross total, adding net value and tax for every item: lines of 10 + 2 and 5 + 1 give 18.
     */
    public double getTotalSimulado() {
        double total = 0;
        for (OrderSimulationResponseOrderItemOut i : this.orderItemsOut) {
            total = total + i.getNetValue() + i.getTaxAmount();
        }
        return total;
    }
}
