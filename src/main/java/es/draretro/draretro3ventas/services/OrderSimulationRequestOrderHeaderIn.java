/*
 * Builds the header of the simulation request. The constructor fixes the document type, sales
 * organisation and division, takes the partner from the supplier id and takes the requested date
 * from the service date. Encode zero-pads the partner to 10 characters and writes the date as a
 * short date string through formatear.
 */
package es.draretro.draretro3ventas.services;

import es.draretro.draretro3facade.dto.DateTime;

import java.util.HashMap;
import java.util.Map;

public class OrderSimulationRequestOrderHeaderIn extends ServicesBase{
    private String documentType;
    private String partner;
    private String salesOrg;
    private String division;
    private DateTime requestedDate;

    public OrderSimulationRequestOrderHeaderIn(String supplier_id, DateTime fecha_servicio) {
        this.documentType = "ZOCP";
        // Leading zeros are removed here, and formatear(partner, 10) restores them in Encode:
        // "0000012345" becomes "12345" and is encoded again as "0000012345". Ids that do not parse
        // as an int stay as given.
        this.partner = eliminar_ceros(supplier_id);
        this.salesOrg = "CCIP";
        this.division = "RE";
        this.requestedDate = fecha_servicio;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSalesOrg() {
        return salesOrg;
    }

    public void setSalesOrg(String salesOrg) {
        this.salesOrg = salesOrg;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public DateTime getRequestedDate() {
        return requestedDate;
    }

    /**
     * Uses the same pattern that formatear applies to DateTime values, so this text matches the
     * encoded requestedDate.
     */
    public String getRequestedDateFormat() {
        return requestedDate.toShortDate("YYYYMMdd");
    }

    public void setRequestedDate(DateTime requestedDate) {
        this.requestedDate = requestedDate;
    }

    @Override
    public Map<String, Object> Encode() {
        Map<String, Object> datos = new HashMap<>();
        datos.put("documentType", formatear(documentType));
        datos.put("partner", formatear(partner, 10));
        datos.put("salesOrg", formatear(salesOrg));
        datos.put("division", formatear(division));
        datos.put("requestedDate", formatear(requestedDate));
        return datos;
    }
}
