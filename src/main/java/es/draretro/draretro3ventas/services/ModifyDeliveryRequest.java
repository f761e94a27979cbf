/*
 * Turns a sale header into the body of a delivery-modification request and renders it as nested
 * maps or a JSON string. The constructor copies header and caller values, passing the customer,
 * shipment, sales document and partner numbers through eliminar_ceros. It builds line items only
 * when the action is "K". Encode sorts those items in place by item number, encodes each through
 * ModifyDeliveryRequestItem.Encode and wraps the result under "modifyDelivery", and toJson
 * serializes that map with Gson. getLineas encodes the same list under "Lineas" without sorting,
 * so its order depends on whether Encode ran first.
 */
package es.draretro.draretro3ventas.services;

import android.text.TextUtils;

import com.google.gson.Gson;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyDeliveryRequest extends ServicesBase {

    private String customerNumber , salesDocument,shipmentDocument,action,creditToCash,requestPDF,cancellationId,partner;
    private List<ModifyDeliveryRequestItem> items;
    private HashMap<String,String> numeros_lineas;

    /**
     * Requires a non-null header and action, since the header getters and action.equals are called
     * unguarded; requestPDF always starts empty.
     */
    public ModifyDeliveryRequest(VentaCabecera ventaCabecera,String customerNumber, String action, String cancellationId,String creditToCash,String partner) {

        this.customerNumber = eliminar_ceros(customerNumber);
        this.shipmentDocument = eliminar_ceros(ventaCabecera.getNumeroTransporte());
        this.action = action;
        this.creditToCash = creditToCash;
        this.requestPDF="";
        this.cancellationId = cancellationId;
        this.items = new ArrayList<>();
        this.partner = eliminar_ceros(partner);
        this.salesDocument=eliminar_ceros(ventaCabecera.getNumeroProforma());

        // Any action other than "K" leaves the item list empty, so Encode then sends an empty
        // "item" array.
        if(action.equals("K")) agregar_detalles(ventaCabecera);
    }

    /**
     * Groups with a non-empty Articulo_Lote_Cabecera_Id are skipped. For the rest, the grouped
     * detail from WSCCEP is added only if it exists, has a detail and is not of type
     * DETALLE_ORIGINAL; a DETALLE_NUEVO line also needs a non-zero quantity, while a zero quantity
     * of any other type is still sent.
     */
    private void agregar_detalles(VentaCabecera ventaCabecera) {

        List<VentaGrupo> ventaGrupos= ventaCabecera.getVenta_Grupos();
        for (VentaGrupo grupo:ventaGrupos) {

            if(TextUtils.isEmpty(grupo.getArticulo_Lote_Cabecera_Id())){
                WSCCEP.VentaDetalleGrupo ventaDetalleGrupo = WSCCEP.get_ventaDetalleAgrupada(grupo);
                if(ventaDetalleGrupo!=null && ventaDetalleGrupo.ventaDetalle!=null && (!ventaDetalleGrupo.tipo.equals("DETALLE_ORIGINAL"))
                        && (!ventaDetalleGrupo.tipo.equals("DETALLE_NUEVO") || ventaDetalleGrupo.cantidad!=0) )
                    agregar_detalle(ventaDetalleGrupo);
            }
        }
    }

    private void agregar_detalle(WSCCEP.VentaDetalleGrupo ventaDetalleGrupo) {

        // New lines take order 0 instead of a supplier line number, so they sort ahead of numbered
        // lines in Encode.
        boolean isNuevo=ventaDetalleGrupo.tipo.equals("DETALLE_NUEVO");

        String material = WSCCEP.get_materialNumber(ventaDetalleGrupo.ventaDetalle);
        int orden = get_orden(isNuevo, ventaDetalleGrupo.ventaDetalle);
        // The gift check wins over the sign, so a gift line is "O" even with a negative quantity;
        // otherwise cantidad -3 that isNegativo accepts gives "R" and 3 gives "V".
        String salesRemovalFree =   WSCCEP.isRegalo(ventaDetalleGrupo.ventaDetalle)?"O":
                                    WSCCEP.isNegativo(ventaDetalleGrupo.cantidad)?"R":"V";


        // A missing credit key gives an empty reason rather than null.
        String clave_credito = ventaDetalleGrupo.ventaDetalle.getVentaClaveAbono()!=null?ventaDetalleGrupo.ventaDetalle.getVentaClaveAbono().getCodigo():"";

        // Only the magnitude is sent and the sign travels in salesRemovalFree, so cantidad -3 goes
        // out as 3.0 with "R".
        double cantidad = Math.abs(ventaDetalleGrupo.cantidad) ;

        ModifyDeliveryRequestItem modifyDeliveryRequestItem = new ModifyDeliveryRequestItem(orden,salesRemovalFree,material,cantidad,clave_credito);
        items.add(modifyDeliveryRequestItem);

    }

    /**
     * Parses the supplier line number as an int, so "10" gives 10; null, empty or non-numeric text
     * such as "10a" becomes an AppException naming the article, and one bad line aborts building
     * the whole request.
     */
    private int get_orden(boolean isNuevo, VentaDetalle ventaDetalle) {
        if(isNuevo) return 0;
        String numero_linea_proveedor = ventaDetalle.getNumeroLineaProveedor();
        try
        {
            return Integer.parseInt(numero_linea_proveedor);
        }
        catch (Exception ex)
        {
            throw new AppException(String.format("El artículo %s no tiene numero de línea del proveedor",ModelUtils.ToText((ventaDetalle.getArticuloFormato()))));
        }

    }

    @Override
    public Map<String, Object> Encode() {
        Map<String, Object> json = new HashMap<>();

        json.put("customerNumber",formatear(this.customerNumber));
        json.put("salesDocument",formatear(this.salesDocument));
        json.put("shipmentDocument",formatear(this.shipmentDocument));
        json.put("action",formatear(this.action));
        json.put("creditToCash",formatear(this.creditToCash));
        json.put("requestPDF",formatear(this.requestPDF));
        json.put("cancellationId",formatear(this.cancellationId));
        // partner is the only header field formatted with a width, 10.
        json.put("partner",formatear(this.partner,10));
        // Sorts the shared items list itself, so getItems and getLineas see the sorted order
        // afterwards; Collections.sort is stable, so several new lines with order 0 keep their
        // insertion order.
        Collections.sort(items, new Comparator<ModifyDeliveryRequestItem>() {
            @Override
            public int compare(ModifyDeliveryRequestItem lhs, ModifyDeliveryRequestItem rhs) {
               return Integer.compare(lhs.getItem(),rhs.getItem());
            }
        });

        List<Map> modify_delivery_items = new ArrayList<>();

        for (ModifyDeliveryRequestItem item:items) {
            modify_delivery_items.add(item.Encode());
        }
        json.put("item",modify_delivery_items);

        Map<String, Object> retorno = new HashMap<>();
        retorno.put("modifyDelivery",json);
        return retorno;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getSalesDocument() {
        return salesDocument;
    }

    public String getShipmentDocument() {
        return shipmentDocument;
    }

    public String getAction() {
        return action;
    }

    public String getCreditToCash() {
        return creditToCash;
    }

    public String getRequestPDF() {
        return requestPDF;
    }

    public String getCancellationId() {
        return cancellationId;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in later Encode calls.
     */
    public List<ModifyDeliveryRequestItem> getItems() {
        return items;
    }

    public String toJson()
    {
        Map<String, Object> json = Encode();
        Gson gson = new Gson();
        String jsonString = gson.toJson(json);
        return jsonString;
    }

    public Map<String,Object> getLineas(){

        Map<String, Object> lineas = new HashMap<>();
        List<Map> lista = new ArrayList<>();
        for (ModifyDeliveryRequestItem linea:items) {
            lista.add(linea.Encode());
        }
        lineas.put("Lineas",lista);
        return lineas;

    }
}
