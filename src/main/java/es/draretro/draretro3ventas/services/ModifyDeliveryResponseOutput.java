/*
 * Holds the header totals of a delivery-modification reply, decoded at construction from the
 * "output" object. Decode reads document numbers, a document date, billing and payment settings,
 * money totals, weight and volume figures and a message. Each value is read by its own key through
 * the inherited decode helpers. There is no derived logic: every getter returns the stored value,
 * and ModifyDeliveryResponse only tests whether this object is set.
 */
package es.draretro.draretro3ventas.services;

import com.google.gson.JsonObject;

import es.draretro.draretro3facade.dto.DateTime;

public class ModifyDeliveryResponseOutput extends ServicesBase {

    /**
     * Text fields, including billingResponsible, termPayment and cashMoney, stay as raw strings
     * for callers to interpret.
     */
    private String deliveryDocument,firstProforma,currentlyProforma,billingResponsible,termPayment,cashMoney,
            presalesRoute,customerOrderNumber,currency,weightUOM,volumeUOM,message;
    /**
     * documentDate is the only field decoded as a DateTime rather than as text or a number.
     */
    private DateTime documentDate;
    /**
     * Order-level totals; packagesNumber is decoded as a double like the money fields.
     */
    private double totalInvoiceAmount,totalInvoiceDiscount,
            netAmount,totalTaxAmount,equalizationTax,greenDotTax,sugarTax,vat,packagesNumber,totalWeight,totalVolume;

    public ModifyDeliveryResponseOutput(JsonObject json){
        Decode(json);
    }

    @Override
    public void Decode(JsonObject json) {
        deliveryDocument = this._decode_string(json,"deliveryDocument");
        firstProforma = this._decode_string(json,"firstProforma");
        currentlyProforma = this._decode_string(json,"currentlyProforma");
        // The date is handed to _decode_date together with the pattern string "AAAA-MM-dd", so a
        // change to the reply's date layout means changing that pattern.
        documentDate = this._decode_date(json,"documentDate","AAAA-MM-dd");
        // getAsJsonObject on a JsonObject returns that same object, so this field and the three
        // that follow are read from the top level of output, not from nested objects.
        JsonObject jsonBillingResponsible = json.getAsJsonObject();
        billingResponsible = this._decode_string(jsonBillingResponsible,"billingResponsible");
        JsonObject jsonTermPayment = json.getAsJsonObject();
        termPayment = this._decode_string(jsonTermPayment,"termPayment");
        JsonObject jsonCashMoney = json.getAsJsonObject();
        cashMoney = this._decode_string(jsonCashMoney,"cashMoney");
        JsonObject jsonPresalesRoute = json.getAsJsonObject();
        presalesRoute = this._decode_string(jsonPresalesRoute,"presalesRoute");
        // From here on every value is read straight from json by exact key spelling and case, such
        // as weightUOM, where the item class uses weightUom.
        customerOrderNumber = this._decode_string(json,"customerOrderNumber");
        totalInvoiceAmount = this._decode_double(json,"totalInvoiceAmount");
        totalInvoiceDiscount = this._decode_double(json,"totalInvoiceDiscount");
        netAmount = this._decode_double(json,"netAmount");
        totalTaxAmount = this._decode_double(json,"totalTaxAmount");
        equalizationTax = this._decode_double(json,"equalizationTax");
        greenDotTax = this._decode_double(json,"greenDotTax");
        sugarTax =this._decode_double(json,"sugarTax");
        vat = this._decode_double(json,"vat");
        currency = this._decode_string(json,"currency");
        packagesNumber = this._decode_double(json,"packagesNumber");
        totalWeight = this._decode_double(json,"totalWeight");
        weightUOM = this._decode_string(json,"weightUOM");
        totalVolume = this._decode_double(json,"totalVolume");
        volumeUOM = this._decode_string(json,"volumeUOM");
        message = this._decode_string(json,"message");
    }

    public String getDeliveryDocument() {
        return deliveryDocument;
    }

    public String getFirstProforma() {
        return firstProforma;
    }

    public String getCurrentlyProforma() {
        return currentlyProforma;
    }

    public DateTime getDocumentDate() {
        return documentDate;
    }

    public String getBillingResponsible() {
        return billingResponsible;
    }

    public String getTermPayment() {
        return termPayment;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public String getPresalesRoute() {
        return presalesRoute;
    }

    public String getCustomerOrderNumber() {
        return customerOrderNumber;
    }

    public double getTotalInvoiceAmount() {
        return totalInvoiceAmount;
    }

    public double getTotalInvoiceDiscount() {
        return totalInvoiceDiscount;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public double getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public double getEqualizationTax() {
        return equalizationTax;
    }

    public double getGreenDotTax() {
        return greenDotTax;
    }

    public double getSugarTax() {
        return sugarTax;
    }

    public double getVat() {
        return vat;
    }

    public String getCurrency() {
        return currency;
    }

    public double getPackagesNumber() {
        return packagesNumber;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public String getWeightUOM() {
        return weightUOM;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public String getVolumeUOM() {
        return volumeUOM;
    }

    public String getMessage() {
        return message;
    }
}
