/*
 * Parses the service's reply to a delivery modification. The constructor passes the raw text and
 * "modificar" to isJSONValid, then Gson parses it and Decode reads the "modifyDeliveryResponse"
 * object. Decode builds the error and output parts and one item or partner object per array
 * element. Callers then use isError and get_msgError, is_valorado for a zero-value check over item
 * net amounts, and is_cambioCreditoAContado.
 */
package es.draretro.draretro3ventas.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ModifyDeliveryResponse extends ServicesBase {

    private ModifyDeliveryResponseError error;
    private ModifyDeliveryResponseOutput output;
    private List<ModifyDeliveryResponseItem> items;
    private List<ModifyDeliveryResponsePartner> partners;

    public ModifyDeliveryResponse(String json){
        isJSONValid(json,"modificar");
        // The lists are created before Decode because Decode only appends to them; absent arrays
        // leave them empty.
        items = new ArrayList<>();
        partners = new ArrayList<>();
        Decode(new Gson().fromJson(json,JsonObject.class));
    }

    @Override
    public void Decode(JsonObject json) {
        JsonObject modify = json.getAsJsonObject("modifyDeliveryResponse");

        JsonObject jsonError = modify.getAsJsonObject("error");
        JsonObject jsonOutput = modify.getAsJsonObject("output");
        JsonArray jsonItems = modify.getAsJsonArray("items");
        JsonArray jsonPartners = modify.getAsJsonArray("partners");

        error = new ModifyDeliveryResponseError(jsonError);
        output = new ModifyDeliveryResponseOutput(jsonOutput);

        if(jsonItems!=null){
            for (int i = 0; i < jsonItems.size(); i++) {
                // Each array element must be a JSON object, or this cast fails.
                JsonObject jsonItem = (JsonObject) jsonItems.get(i);
                ModifyDeliveryResponseItem modifyDeliveryResponseItem = new ModifyDeliveryResponseItem(jsonItem);
                items.add(modifyDeliveryResponseItem);
            }
        }
        if(jsonPartners!=null){
            for (int i = 0; i < jsonPartners.size(); i++) {
                JsonObject jsonPartner = (JsonObject) jsonPartners.get(i);
                ModifyDeliveryResponsePartner modifyDeliveryResponsePartner = new ModifyDeliveryResponsePartner(jsonPartner);
                partners.add(modifyDeliveryResponsePartner);
            }
        }
    }

    public ModifyDeliveryResponseError getError() {
        return error;
    }

    public ModifyDeliveryResponseOutput getOutput() {
        return output;
    }

    public List<ModifyDeliveryResponseItem> getItems() {
        return items;
    }

    public List<ModifyDeliveryResponsePartner> getPartners() {
        return partners;
    }

    /**
     * Compares the error flag with "X" after upper-casing it, so "x" also counts as an error.
     */
    public boolean isError(){
        return error.getError().toUpperCase().equals("X");

    }
    public String get_msgError(){

        return error.getErrorMessage();

    }

    /**
     * Returns the warning text when item net amounts add up to exactly 0.0, which includes a reply
     * with no items or lines such as 10 and -10 that cancel out; otherwise returns an empty
     * string.
     */
    public String is_valorado() {
        String retorno="";
        double totalInvoiceAmount=0.0;
        for (ModifyDeliveryResponseItem item:items) totalInvoiceAmount+=item.getNetAmount();
        if(totalInvoiceAmount==0.0) retorno="El control de ALBARAN NO VALORADO está activo.";
        return retorno;
    }

    public boolean is_cambioCreditoAContado() {
        return output!=null;
    }
}
