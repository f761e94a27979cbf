/*
 * Holds one partner entry of a delivery-modification reply, decoded at construction. Decode reads
 * every property as a string by its own key through the inherited _decode_string helper. That
 * includes values such as requiresCustomerOrderNumber, showAmountDocument and salesBlock, so
 * callers interpret them. Getters return the stored strings unchanged.
 */
package es.draretro.draretro3ventas.services;

import com.google.gson.JsonObject;

public class ModifyDeliveryResponsePartner extends ServicesBase {

    /**
     * Field names follow the keys Decode looks up, including partnerFunciton and
     * billingResponsability, spelled exactly as those keys.
     */
    private String partnerFunciton,accountNumber,taxNumber,vatNumber,name,address,
            postalCode,city,region,telephone1,telephone2,email,contactPerson,distributorAccountNumber,requiresCustomerOrderNumber,
            billingResponsability,showAmountDocument,paymentTerms,cashMoney,salesBlock,presalesRoute;

    /**
     * ModifyDeliveryResponse builds one of these for each element of its "partners" array.
     */
    public ModifyDeliveryResponsePartner(JsonObject json){
        Decode(json);
    }

    /**
     * Keys are matched by exact text, so renaming a field must not change the key string here, or
     * the lookup targets a different key.
     */
    @Override
    public void Decode(JsonObject json) {
        partnerFunciton = this._decode_string(json,"partnerFunciton");
        accountNumber = this._decode_string(json,"accountNumber");
        taxNumber = this._decode_string(json,"taxNumber");
        vatNumber = this._decode_string(json,"vatNumber");
        name = this._decode_string(json,"name");
        address = this._decode_string(json,"address");
        postalCode = this._decode_string(json,"postalCode");
        city = this._decode_string(json,"city");
        region = this._decode_string(json,"region");
        telephone1 = this._decode_string(json,"telephone1");
        telephone2 = this._decode_string(json,"telephone2");
        email = this._decode_string(json,"email");
        contactPerson = this._decode_string(json,"contactPerson");
        distributorAccountNumber = this._decode_string(json,"distributorAccountNumber");
        requiresCustomerOrderNumber = this._decode_string(json,"requiresCustomerOrderNumber");
        billingResponsability = this._decode_string(json,"billingResponsability");
        showAmountDocument = this._decode_string(json,"showAmountDocument");
        paymentTerms = this._decode_string(json,"paymentTerms");
        // cashMoney and presalesRoute also appear in ModifyDeliveryResponseOutput, which decodes
        // them from the output object, while here they are read for each partner.
        cashMoney = this._decode_string(json,"cashMoney");
        salesBlock = this._decode_string(json,"salesBlock");
        presalesRoute = this._decode_string(json,"presalesRoute");
    }

    /**
     * The getter keeps the key's spelling, so callers use getPartnerFunciton.
     */
    public String getPartnerFunciton() {
        return partnerFunciton;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getTelephone1() {
        return telephone1;
    }

    public String getTelephone2() {
        return telephone2;
    }

    public String getEmail() {
        return email;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getDistributorAccountNumber() {
        return distributorAccountNumber;
    }

    public String getRequiresCustomerOrderNumber() {
        return requiresCustomerOrderNumber;
    }

    public String getBillingResponsability() {
        return billingResponsability;
    }

    public String getShowAmountDocument() {
        return showAmountDocument;
    }

    public String getPaymentTerms() {
        return paymentTerms;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public String getSalesBlock() {
        return salesBlock;
    }

    public String getPresalesRoute() {
        return presalesRoute;
    }
}
