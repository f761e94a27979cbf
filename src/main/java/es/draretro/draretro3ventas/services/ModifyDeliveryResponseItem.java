/*
 * Holds one line of a delivery-modification reply, filled at construction by Decode through the
 * inherited _decode_string and _decode_double helpers. Most getters return stored values, but the
 * proforma and delivery item numbers pass through eliminar_ceros on each read. getImporteCargo and
 * getPrecio derive a line charge and unit price from the invoice amount, discount and taxes.
 * incluir_sig and incluir_ibae tell whether the line has a non-zero green-dot or sugar tax along
 * with an amount and a quantity.
 */
package es.draretro.draretro3ventas.services;

import com.google.gson.JsonObject;

import es.draretro.draretro3ventas.core.Round;

public class ModifyDeliveryResponseItem extends ServicesBase {

    private String currentlyProformaItem,deliveryItem,salesRemovalFree,materialNumber,materialDescription,
            uom,promotion,eanCode,productSize,productSizeDescription,productBrand,
            productBrandDescription,productFlavour,productFlavourDescription,currency,weightUom,volumeUom;
    /**
     * Numeric properties of the line; the amount and tax figures feed getImporteCargo and
     * getPrecio, which use only their absolute values.
     */
    private double quantity,totalInvoiceAmount,totalInvoiceDiscount,netAmount,totalTaxAmount,equalizationTax,
            unitsPerUOM,casesPerPalet,greenDotTax,sugarTax,vat,weight,volume;

    public ModifyDeliveryResponseItem(JsonObject json){
        Decode(json);
    }

    /**
     * Each property is read separately by key, and the key strings must match the reply's spelling
     * and case, such as uom and unitsPerUOM.
     */
    @Override
    public void Decode(JsonObject json) {
        currentlyProformaItem = this._decode_string(json,"currentlyProformaItem");
        deliveryItem = this._decode_string(json,"deliveryItem");
        salesRemovalFree = this._decode_string(json,"salesRemovalFree");
        materialNumber = this._decode_string(json,"materialNumber");
        materialDescription = this._decode_string(json,"materialDescription");
        quantity = this._decode_double(json,"quantity");
        uom = this._decode_string(json,"uom");
        promotion = this._decode_string(json,"promotion");
        eanCode = this._decode_string(json,"eanCode");
        productSize  = this._decode_string(json,"productSize");
        productSizeDescription = this._decode_string(json,"productSizeDescription");
        productBrand = this._decode_string(json,"productBrand");
        productBrandDescription  = this._decode_string(json,"productBrandDescription");
        productFlavour = this._decode_string(json,"productFlavour");
        productFlavourDescription = this._decode_string(json,"productFlavourDescription");
        unitsPerUOM = this._decode_double(json,"unitsPerUOM");
        casesPerPalet = this._decode_double(json,"casesPerPalet");
        totalInvoiceAmount = this._decode_double(json,"totalInvoiceAmount");
        totalInvoiceDiscount = this._decode_double(json,"totalInvoiceDiscount");
        netAmount = this._decode_double(json,"netAmount");
        totalTaxAmount = this._decode_double(json,"totalTaxAmount");
        equalizationTax = this._decode_double(json,"equalizationTax");
        greenDotTax = this._decode_double(json,"greenDotTax");
        sugarTax = this._decode_double(json,"sugarTax");
        vat = this._decode_double(json,"vat");
        currency = this._decode_string(json,"currency");
        weight = this._decode_double(json,"weight");
        weightUom = this._decode_string(json,"weightUom");
        volume = this._decode_double(json,"volume");
        volumeUom = this._decode_string(json,"volumeUom");
    }

    /**
     * The stored value stays as received, and eliminar_ceros is applied on every read.
     */
    public String getCurrentlyProformaItem() {
        return eliminar_ceros(currentlyProformaItem);
    }

    public String getDeliveryItem() {
        return eliminar_ceros(deliveryItem);
    }

    public String getSalesRemovalFree() {
        return salesRemovalFree;
    }

    public String getMaterialNumber() {
        return materialNumber;
    }

    public String getMaterialDescription() {
        return materialDescription;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getUom() {
        return uom;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getEanCode() {
        return eanCode;
    }

    public String getProductSize() {
        return productSize;
    }

    public String getProductSizeDescription() {
        return productSizeDescription;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public String getProductBrandDescription() {
        return productBrandDescription;
    }

    public String getProductFlavour() {
        return productFlavour;
    }

    public String getProductFlavourDescription() {
        return productFlavourDescription;
    }

    public double getUnitsPerUOM() {
        return unitsPerUOM;
    }

    public double getCasesPerPalet() {
        return casesPerPalet;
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

    public double getWeight() {
        return weight;
    }

    public String getWeightUom() {
        return weightUom;
    }

    public double getVolume() {
        return volume;
    }

    public String getVolumeUom() {
        return volumeUom;
    }

    /**
     * No quantity gives NaN. With an invoice amount, Round.round_precio gets getImporteCargo and
     * the quantity as received, sign included; with only a discount, both discount and quantity go
     * in as absolute values; with neither, NaN. Callers must check for NaN before using the
     * result.
     */
    public double getPrecio(){
        if(Math.abs(quantity)==0.0) return Double.NaN;
        if(Math.abs(totalInvoiceAmount)>0.0) return Round.round_precio(getImporteCargo(),quantity);
        if(Math.abs(totalInvoiceDiscount)>0.0 && Math.abs(totalInvoiceAmount)==0.0) return Round.round_precio(Math.abs(totalInvoiceDiscount),Math.abs(quantity));
        return Double.NaN;
    }

    /**
     * With a non-zero invoice amount the charge is |amount| + |discount| - |vat| - |greenDotTax| -
     * |sugarTax|, rounded by Round.round, so amount 121, discount 10, vat 21 and no other taxes
     * gives 110 before rounding. With only a discount, the absolute discount is returned
     * unrounded; otherwise 0.0. Signs from the reply are discarded in each branch.
     */
    public double getImporteCargo() {
        if(Math.abs(totalInvoiceAmount)>0.0) return Round.round(Math.abs(totalInvoiceAmount)+Math.abs(totalInvoiceDiscount)-Math.abs(vat)-Math.abs(greenDotTax)-Math.abs(sugarTax));
        if(Math.abs(totalInvoiceDiscount)>0.0 && Math.abs(totalInvoiceAmount)==0.0) return Math.abs(totalInvoiceDiscount);
        return 0.0;
    }

    /**
     * True only when the invoice amount, the green-dot tax and the quantity are all non-zero,
     * whatever their signs.
     */
    public boolean incluir_sig() {
        return Math.abs(totalInvoiceAmount)>0.0 && Math.abs(greenDotTax)>0.0 && Math.abs(quantity)>0.0;
    }
    /**
     * Same test as incluir_sig, with the sugar tax in place of the green-dot tax.
     */
    public boolean incluir_ibae() {
        return Math.abs(totalInvoiceAmount)>0.0 && Math.abs(sugarTax)>0.0 && Math.abs(quantity)>0.0;
    }
}
