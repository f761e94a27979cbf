/*
 * Turns a sale header (VentaCabecera) into the body of an order-simulation call and serialises it
 * to JSON. The constructor fills one header, one empty extension entry, one empty configuration
 * entry and one partner. It then walks the sale groups, and each accepted line adds an item entry
 * and a schedule entry that share one item number. Encode sorts both line lists by that number and
 * nests every list under an "item" key inside an "orderSimulation" map. toJson hands that map to
 * Gson.
 */
package es.draretro.draretro3ventas.services;

import android.text.TextUtils;

import com.google.gson.Gson;

import es.draretro.draretro3facade.dto.DateTime;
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

public class OrderSimulationRequest extends ServicesBase {

    private String refDocument;
    private OrderSimulationRequestOrderHeaderIn order_header_in;
    private List<OrderSimulationRequestExtensionIn> extension_in;
    private List<OrderSimulationRequestOrderCfgsRef> order_cfgs_ref;
    private List<OrderSimulationRequestOrderItemsIn> order_items_in;
    private List<OrderSimulationRequestOrderPartner> order_partner;
    private List<OrderSimulationRequestOrderScheduleIn> order_schedule_in;
    /**
     * Next item number for modifiable lines. The constructor sets it to 900000 and each such line
     * raises it by 10, giving 900000, 900010, 900020 and so on; non-modifiable lines use their
     * supplier line number instead.
     */
    private int orden_nuevo;

    public OrderSimulationRequest(VentaCabecera cabecera, String supplier_id, String partnerNumber) {
        DateTime fecha_servicio = new DateTime(cabecera.getFecha_Servicio());
        // Leading zeros are dropped when the proforma number parses as an int, so "000123" becomes
        // "123"; other text is kept as it is.
        refDocument = eliminar_ceros(cabecera.getNumeroProforma());
        order_header_in = new OrderSimulationRequestOrderHeaderIn(supplier_id, fecha_servicio);
        extension_in = new ArrayList<>();
        OrderSimulationRequestExtensionIn ext = new OrderSimulationRequestExtensionIn();
        extension_in.add(ext);
        order_cfgs_ref = new ArrayList<>();
        OrderSimulationRequestOrderCfgsRef ocf = new OrderSimulationRequestOrderCfgsRef();
        order_cfgs_ref.add(ocf);
        order_items_in = new ArrayList<>();
        order_schedule_in = new ArrayList<>();
        this.orden_nuevo = 900000;
        // agrega los detalle sueltos
        // loop grupos
        for (VentaGrupo grupo : cabecera.getVenta_Grupos()) {

            // Groups without a lot header id are collapsed by WSCCEP.get_ventaDetalleAgrupada into
            // one detail, a quantity and a type. Groups with a lot header id add every detail
            // separately, each with its own Cantidad_Valoracion.
            if (TextUtils.isEmpty(grupo.getArticulo_Lote_Cabecera_Id())) {
                WSCCEP.VentaDetalleGrupo ventaDetalleGrupo = WSCCEP.get_ventaDetalleAgrupada(grupo);
                if (ventaDetalleGrupo.ventaDetalle != null) {

                    // A "DETALLE_ORIGINAL" result adds nothing and a "DETALLE_NUEVO" result with
                    // quantity 0 is skipped. Any other type is added using the grouped quantity in
                    // place of the detail's own.
                    if (! ventaDetalleGrupo.tipo.equals("DETALLE_ORIGINAL")) {

                        if (ventaDetalleGrupo.tipo.equals("DETALLE_NUEVO") && ventaDetalleGrupo.cantidad == 0) continue;

                        agregar_detalle(ventaDetalleGrupo.ventaDetalle, ventaDetalleGrupo.cantidad);
                    }
                }
            } else {
                // loop detalles añadidos
                for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                    agregar_detalle(detalle);
                }

            }
        }
        order_partner = new ArrayList<>();
        OrderSimulationRequestOrderPartner op = new OrderSimulationRequestOrderPartner(partnerNumber);
        order_partner.add(op);

    }

    private void agregar_detalle(VentaDetalle detalle) {
        double cantidad = detalle.getCantidad_Valoracion();
        _agregar_detalle(detalle, cantidad);
    }

    private void agregar_detalle(VentaDetalle detalle, double cantidad) {
        _agregar_detalle(detalle, cantidad);
    }

    /**
     * Adds one line as an item entry and a schedule entry built with the same number from
     * get_orden, so Encode can pair them after sorting. For gifts, as WSCCEP.isRegalo decides,
     * Importe_SIG picks the category. For other lines, a negative quantity or a non-empty
     * Venta_Clave_Abono_Id gives "ZSRI" and anything else gives "YGF1".
     */
    private void _agregar_detalle(VentaDetalle detalle, double cantidad) {
        String sku = WSCCEP.get_materialNumber(detalle);
        boolean modificable = detalle.getModificable();
        int orden = get_orden(modificable, detalle);
        //ZYGS = POS Regalo Promocion con importe
        //ZYGC = POS Regalo Promocion sin importe
        String itemCategory = "ZSRI";
        if (WSCCEP.isRegalo(detalle)) {
            itemCategory = detalle.getImporte_SIG() == 0 ? "ZYGC" : "ZYGS";
        } else if (isNegativo(cantidad) || !TextUtils.isEmpty(detalle.getVenta_Clave_Abono_Id())) itemCategory = "ZSRI";
        else itemCategory = "YGF1";
        OrderSimulationRequestOrderItemsIn item = new OrderSimulationRequestOrderItemsIn(orden, sku, "", itemCategory);
        order_items_in.add(item);
        // The schedule carries the absolute quantity, so the sign survives only through the
        // category: a quantity of -2 is sent as 2 with category "ZSRI".
        OrderSimulationRequestOrderScheduleIn sch = new OrderSimulationRequestOrderScheduleIn(orden, Math.abs(cantidad));
        order_schedule_in.add(sch);
        // Runs after both entries have used orden, so the next modifiable line gets the following
        // number; non-modifiable lines leave the counter untouched.
        incrementar_orden(modificable);

    }

    /**
     * Modifiable lines take the running counter. Other lines must carry a supplier line number
     * that Integer.parseInt accepts, so "20" gives 20. A null, empty or non-numeric value raises
     * AppException naming the article, so the preset 100 is never returned.
     */
    private int get_orden(boolean modificable, VentaDetalle detalle) {
        if (modificable) {
            return orden_nuevo;
        } else {
            String numero_orden = detalle.getNumeroLineaProveedor();
            int orden = 100;
            try {
                orden = Integer.parseInt(numero_orden);
            } catch (Exception e) {
                String m = String.format("El artículo %s no tiene numero de línea del proveedor", ModelUtils.ToText(detalle.getArticuloFormato()));
                throw new AppException(m);
            }
            return orden;
        }
    }

    private void incrementar_orden(boolean modificable) {
        if (modificable) {
            orden_nuevo += 10;
        }
    }

    /**
     * Zero returns false at once. Otherwise Math.signum gives 1.0 only for positive values, so
     * -3.5 returns true and 4 returns false; NaN also returns true.
     */
    private boolean isNegativo(double cantidad) {
        boolean r = false;
        if (cantidad == 0) return r;
        double d = Math.signum(cantidad);
        if (d != 1) r = true;
        return r;
    }

    @Override
    public Map<String, Object> Encode() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("refDocument", refDocument);
        fields.put("orderHeaderIn", order_header_in.Encode());
        List<Map<String, Object>> list_items = new ArrayList<>();
        for (OrderSimulationRequestExtensionIn ext : this.extension_in) {
            list_items.add(ext.Encode());
        }
        Map<String, Object> items = new HashMap<>();
        items.put("item", list_items);
        fields.put("extensionIn", items);
        List<Map<String, Object>> ordercfgsref = new ArrayList<>();
        for (OrderSimulationRequestOrderCfgsRef ocf : this.order_cfgs_ref) {
            ordercfgsref.add(ocf.Encode());
        }
        items = new HashMap<>();
        items.put("item", ordercfgsref);
        fields.put("orderCfgsRef", items);
        List<Map<String, Object>> order_items_in_list = new ArrayList<>();
        // Both line lists are sorted in place, so the stored lists stay reordered after Encode.
        // Collections.sort is stable and both lists were filled in the same order, so the n-th
        // item and the n-th schedule entry still describe the same line even when numbers repeat.
        Collections.sort(order_items_in, new Comparator<OrderSimulationRequestOrderItemsIn>() {
            @Override
            public int compare(OrderSimulationRequestOrderItemsIn i1, OrderSimulationRequestOrderItemsIn i2) {
                return Integer.compare(i1.getItemNumber(),  i2.getItemNumber());
            }
        });

        for (OrderSimulationRequestOrderItemsIn ext : this.order_items_in) {
            order_items_in_list.add(ext.Encode());
        }

        items = new HashMap<>();
        items.put("item", order_items_in_list);
        fields.put("orderItemsIn", items);

        List<Map<String, Object>> order_partner_list = new ArrayList<>();
        for (OrderSimulationRequestOrderPartner ext : this.order_partner) {
            order_partner_list.add(ext.Encode());
        }

        items = new HashMap<>();
        items.put("item", order_partner_list);
        fields.put("orderPartners", items);

        List<Map<String, Object>> order_schedule_in_list = new ArrayList<>();
        Collections.sort(order_schedule_in, new Comparator<OrderSimulationRequestOrderScheduleIn>() {
            @Override
            public int compare(OrderSimulationRequestOrderScheduleIn i1, OrderSimulationRequestOrderScheduleIn i2) {
                return Integer.compare(i1.getItemNumber(),  i2.getItemNumber());
            }
        });

        for (OrderSimulationRequestOrderScheduleIn ext : this.order_schedule_in) {
            order_schedule_in_list.add(ext.Encode());
        }

        items = new HashMap<>();
        items.put("item", order_schedule_in_list);
        fields.put("orderScheduleIn", items);

        Map<String, Object> datos = new HashMap<>();
        datos.put("orderSimulation", fields);
        return datos;
    }

    /**
     * The JSON keys come from the Encode map, not from the field names. Each call re-runs Encode
     * and so re-sorts the lists.
     */
    public String toJson() {
        Map<String, Object> datos_servicio = Encode();
        Gson gson = new Gson();
        String json = gson.toJson(datos_servicio);
        return json;
    }

    /**
     * Each added line appends exactly one schedule entry, so this equals the number of lines sent.
     */
    public int get_numero_lineas() {
        return order_schedule_in.size();
    }
}
