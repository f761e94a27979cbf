/*
 * Turns preventa orders into sale documents in the local greenDAO store, reached through the
 * DaoSession each method receives. agregar_pedidos_expedientes is the main path: procesar_pedido
 * checks each incoming order DTO, the DTO is copied into a PedidoCabecera tree of groups, lines,
 * discounts and fees if it is not stored yet, and crearVentaCabecera then builds the matching
 * VentaCabecera, VentaGrupo and VentaDetalle rows through the private crear helpers. Sale headers,
 * groups and lines reuse the ids of the order rows they come from, which is how
 * obtener_venta_cabecera, isRecargableDocumento and crearEnlaceEnvase find one from the other.
 * isRecargableDocumento and recargarDocumento decide whether a sale may be discarded and rebuilt
 * from its order, and the eliminar_pedido methods delete an order tree children first. A parent
 * row is always inserted before its children, and its cached to-many list is reset afterwards so
 * later reads reload from the database.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.Utils;
import es.draretro.draretro3ventas.facade.PedidoCabeceraPdaDto;
import es.draretro.draretro3ventas.facade.PedidoDetalleDescuentoPdaDto;
import es.draretro.draretro3ventas.facade.PedidoDetallePdaDto;
import es.draretro.draretro3ventas.facade.PedidoDetalleTasaPdaDto;
import es.draretro.draretro3ventas.facade.PedidoGrupoPdaDto;
import es.draretro.draretro3ventas.facade.Preventa_ExpedienteDto;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.CargaInfo;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.Cupon_Descuento;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.PedidoCabecera;
import es.draretro.draretro3ventas.model.PedidoDetalle;
import es.draretro.draretro3ventas.model.PedidoDetalleDescuento;
import es.draretro.draretro3ventas.model.PedidoDetalleTasa;
import es.draretro.draretro3ventas.model.PedidoGrupo;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaDeudaDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.acra.ACRA;
import org.acra.ErrorReporter;

/**
 * Holds only static methods and no fields; all shared state lives in the DaoSession and App passed
 * to each call.
 */
public final class Preventa {

    /**
     * Builds and stores the sale for one stored order and returns it. The header is inserted
     * first, then one group per order group; after that come Ventas.RecalcularVenta, the
     * CabeceraEx JSON and, in preventa mode, the delivery counters, and a final update saves them.
     * The MobileSync link and the visit record follow. Exceptions from any step propagate to the
     * caller, and agregar_pedidos_expedientes catches them and deletes the order and any partial
     * sale.
     */
    public static VentaCabecera crearVentaCabecera(DaoSession daoSession, App pApp, PedidoCabecera pPedidoCabecera) {
        ServerConfigHelper server_config = new ServerConfigHelper(daoSession);
        // The sale takes the order header's id as its own, so a sale can later be found from its
        // order by id alone, as obtener_venta_cabecera and isRecargableDocumento do.
        VentaCabecera ventaCabecera = new VentaCabecera(pPedidoCabecera.getPedido_Cabecera_Id());
        ventaCabecera.setMobile_Carga_Preventa_Id(pPedidoCabecera.getMobile_Carga_Preventa_Id());
        // Every new sale starts in the "Sin Asignar" state, whatever the order says.
        ventaCabecera.setEstado("Sin Asignar");
        // Only Tipo_Pedido "2" makes the sale non-invoiceable; any other value, including an empty
        // one, leaves it facturable. getTipo_Pedido must not be null, or equals throws.
        ventaCabecera.setFacturable(!pPedidoCabecera.getTipo_Pedido().equals("2"));
        // With mechanised delivery the series, number and both dates come straight from the order;
        // otherwise the sale gets an empty series, number 0 and dates derived from the app's
        // service date.
        if (pApp.getRepartoMecanizado()) {
            ventaCabecera.setSerie(pPedidoCabecera.getSerie());
            try {
                // A numeric document string becomes the number, e.g. "00123" gives 123; anything
                // parseInt rejects, such as "A-12", an empty string, null or a value above
                // Integer.MAX_VALUE, falls back to 0.
                ventaCabecera.setNumero(Integer.parseInt(pPedidoCabecera.getDocumento()));
            } catch (NumberFormatException e) {
                ventaCabecera.setNumero(0);
            }
            ventaCabecera.setFecha_Servicio(pPedidoCabecera.getFechaServicio());
            ventaCabecera.setFecha_Documento(pPedidoCabecera.getFecha());
        } else {
            ventaCabecera.setSerie("");
            ventaCabecera.setNumero(0);
            // The service date is the later of the app's service date and the order's. If the app
            // date is the 10th and the order asks for the 12th, the 12th is kept; an order dated
            // the 8th is moved up to the 10th. Equal dates keep the order's value.
            Date fechaServicio = pApp.getFechaServicio().getJavaDate();
            if (!pPedidoCabecera.getFechaServicio().before(fechaServicio)) {
                fechaServicio = pPedidoCabecera.getFechaServicio();
            }
            ventaCabecera.setFecha_Servicio(fechaServicio);
            // Only the value "Identica" makes the document date equal the service date chosen
            // above; any other value, including the "Separar" passed as the second argument, dates
            // the document with DateTime.Today().
            String param = server_config.get("Fecha_Pedidos_Pdas", "Separar");
            if (param.equals("Identica")) {
                ventaCabecera.setFecha_Documento(fechaServicio);
            } else {
                ventaCabecera.setFecha_Documento(DateTime.Today().getJavaDate());
            }
        }
        ventaCabecera.setTipo_Documento(pPedidoCabecera.getTipo_Documento());
        ventaCabecera.setCliente_Regimen_Fiscal_Id(pPedidoCabecera.getCliente_Regimen_Fiscal_Id());
        // The client is loaded by id and dereferenced below without a null check, so it must
        // exist; procesar_pedido checks this for imported orders.
        Cliente cliente = daoSession.getClienteDao().load(pPedidoCabecera.getCliente_Id());
        Cliente subCliente = null;
        ventaCabecera.setCliente(cliente);
        ventaCabecera.setExento_SIG(pPedidoCabecera.getExento_SIG());
        ventaCabecera.setExento_Azucar(pPedidoCabecera.getExento_Azucar());
        ventaCabecera.setTasas_Incluidas(pPedidoCabecera.getTasas_Incluidas());

        ventaCabecera.setTemperatura_Producto(99);

        // A sub-client id that is empty or that does not load leaves subCliente null, and the tax
        // id and operation type then come from the main client.
        if (!TextUtils.isEmpty(pPedidoCabecera.getSubcliente_Id())) {
            subCliente = daoSession.getClienteDao().load(pPedidoCabecera.getSubcliente_Id());
        }
        if (subCliente != null) {
            ventaCabecera.setSubCliente(subCliente);
            ventaCabecera.setIdentificacion_Fiscal_Id(subCliente.getIdentificacion_Fiscal_Id());
        } else {
            ventaCabecera.setIdentificacion_Fiscal_Id(cliente.getIdentificacion_Fiscal_Id());
        }
        // An operation type on the order wins. Only when it is empty is it taken from the
        // sub-client if there is one, and otherwise from the client.
        if (TextUtils.isEmpty(pPedidoCabecera.getTipo_Operacion())) {
            if (subCliente != null) {
                ventaCabecera.setTipo_Operacion(subCliente.getTipo_Operacion());
            } else {
                ventaCabecera.setTipo_Operacion(cliente.getTipo_Operacion());
            }
        } else {
            ventaCabecera.setTipo_Operacion(pPedidoCabecera.getTipo_Operacion());
        }
        ventaCabecera.setCupon_Descuento_Id(pPedidoCabecera.getCupon_Descuento_Id());
        ventaCabecera.setCupon_Descuento_Importe_Maximo(pPedidoCabecera.getCupon_Descuento_Importe_Maximo());
        ventaCabecera.setCupon_Descuento_Importe_Minimo(pPedidoCabecera.getCupon_Descuento_Importe_Minimo());
        ventaCabecera.setCupon_Descuento_Valor(pPedidoCabecera.getCupon_Descuento_Valor());

        // proveedor stays null when the order names none, and that null is passed on to
        // Ventas.ObtenerCondicionVenta below.
        Proveedor proveedor = null;
        if (!TextUtils.isEmpty(pPedidoCabecera.getProveedor_Id())) {
            proveedor = daoSession.getProveedorDao().load(pPedidoCabecera.getProveedor_Id());
            ventaCabecera.setProveedor(proveedor);
        }
        if (!TextUtils.isEmpty(pPedidoCabecera.getOrganizacion_Venta_Id())) {
            ventaCabecera.setOrganizacion_Venta_Id(pPedidoCabecera.getOrganizacion_Venta_Id());
        }
        if (!TextUtils.isEmpty(pPedidoCabecera.getResponsable_Venta_Id())) {
            ventaCabecera.setResponsable_Venta_Id(pPedidoCabecera.getResponsable_Venta_Id());
        }
        // When the order carries Cargar_Envases, CargaEnvases, Aplicar_Flete, Albaran_Valorado and
        // FormaDePago_Id all come from the order, even an empty FormaDePago_Id; otherwise they
        // come from the client's sale condition.
        if (!TextUtils.isEmpty(pPedidoCabecera.getCargar_Envases())) {
            ventaCabecera.setCargaEnvases(pPedidoCabecera.getCargar_Envases());
            ventaCabecera.setAplicar_Flete(pPedidoCabecera.getAplicar_Flete());
            ventaCabecera.setAlbaran_Valorado(pPedidoCabecera.getAlbaran_Valorado());
            ventaCabecera.setFormaDePago_Id(pPedidoCabecera.getFormaDePago_Id());
        } else {
            // The first lookup uses this client, the supplier and the document date, which is why
            // the document date must already be set above; if it finds nothing, the
            // single-argument overload is used. Its result is dereferenced at once, so that
            // fallback must not return null.
            ClienteCondicionVenta condicionCliente = Ventas.ObtenerCondicionVenta(cliente, proveedor, ventaCabecera.getFecha_Documento());
            if (condicionCliente == null) {
                condicionCliente = Ventas.ObtenerCondicionVenta(cliente);
            }
            ventaCabecera.setCargaEnvases(condicionCliente.getCargaEnvases());
            ventaCabecera.setAplicar_Flete(condicionCliente.getAplicar_Flete());
            ventaCabecera.setAlbaran_Valorado(condicionCliente.getAlbaran_Valorado());
            // The order's payment method overrides the condition's only when it is non-empty.
            if (TextUtils.isEmpty(pPedidoCabecera.getFormaDePago_Id())) {
                ventaCabecera.setFormaDePago_Id(condicionCliente.getFormaDePago_Id());
            } else {
                ventaCabecera.setFormaDePago_Id(pPedidoCabecera.getFormaDePago_Id());
            }
        }
        ventaCabecera.setReparto(pPedidoCabecera.getReparto());
        ventaCabecera.setComentarios(pPedidoCabecera.getComentario());
        ventaCabecera.setIdenticket(pPedidoCabecera.getIdenticket());

        ventaCabecera.setDto_Pronto_Pago(pPedidoCabecera.getDto_Pronto_Pago());
        ventaCabecera.setZonaEntrega_Id(pPedidoCabecera.getZonaEntrega_Id());
        ventaCabecera.setReferencia(pPedidoCabecera.getReferencia());
        ventaCabecera.setIdentificador(pPedidoCabecera.getIdentificador());
        ventaCabecera.setTipo_Facturacion_Id(pPedidoCabecera.getTipo_Facturacion_Id());

        // Looks for another sale of the same client with exactly the same service date; the first
        // one found supplies its Ruta_Reparto_Id and Servicio. Date.equals compares to the
        // millisecond, so a different time on the same day does not match. With no match,
        // Ventas.AsignarRutaReparto is called instead.
        VentaCabecera ventaBase = null;
        for (VentaCabecera item : cliente.getVentas()) {
            // Skips an entry carrying this sale's own id, so the sale never matches itself.
            if (!item.getVenta_Cabecera_Id().equals(ventaCabecera.getVenta_Cabecera_Id())) {
                if (item.getFecha_Servicio().equals(ventaCabecera.getFecha_Servicio())) {
                    ventaBase = item;
                    break;
                }
            }
        }
        if (ventaBase != null) {
            ventaCabecera.setRuta_Reparto_Id(ventaBase.getRuta_Reparto_Id());
            ventaCabecera.setServicio(ventaBase.getServicio());
        } else {
            Ventas.AsignarRutaReparto(pApp, daoSession, ventaCabecera);
        }
        if (pPedidoCabecera.getViaje() != null) {
            ventaCabecera.setViaje(pPedidoCabecera.getViaje());
        }
        // A null Entrega_Retirada is stored as an empty string, which crearVentaGrupo and
        // crearVentaDetalle test with TextUtils.isEmpty to decide whether groups and lines stay
        // editable.
        if (pPedidoCabecera.getEntrega_Retirada() != null) {
            ventaCabecera.setEntrega_Retirada(pPedidoCabecera.getEntrega_Retirada());
        } else {
            ventaCabecera.setEntrega_Retirada("");
        }
        // These fields start empty and are filled below only when the order's client reference
        // carries proforma numbers.
        ventaCabecera.setCodigo_Descarga("");
        ventaCabecera.setNumeroProforma("");
        ventaCabecera.setProforma_Nueva("");
        ventaCabecera.setWsEstado("");
        if (!TextUtils.isEmpty(pPedidoCabecera.getReferenciaPedidoCliente())) {
            // The client reference holds the current and the new proforma number separated by "#".
            // "P1#P2" sets NumeroProforma P1, Proforma_Nueva P2 and WsEstado "WSCCEP_MODIFICADO".
            // "P1" or "P1#" sets only NumeroProforma, because split drops trailing empty parts.
            // "#P2" gives an empty first part, so only the new proforma and the state are set.
            String[] valores = pPedidoCabecera.getReferenciaPedidoCliente().split("#");
            String proformaActual = "";
            String proformaNueva = "";
            if (valores.length > 0) {
                proformaActual = valores[0];
            }
            if (valores.length > 1) {
                proformaNueva = valores[1];
            }
            if (!TextUtils.isEmpty(proformaActual)) {
                ventaCabecera.setNumeroProforma(proformaActual);
            }
            if (!TextUtils.isEmpty(proformaNueva)) {
                ventaCabecera.setProforma_Nueva(proformaNueva);
                ventaCabecera.setWsEstado("WSCCEP_MODIFICADO");
            }
        }
        ventaCabecera.setNumeroTransporte(pPedidoCabecera.getNumeroTransporteProveedor());
        // An empty invoice grouping on the order is replaced by Fijo.Agrupacion_Factura_Condicion.
        if (TextUtils.isEmpty(pPedidoCabecera.getAgrupacion_Factura())) {
            ventaCabecera.setAgrupacion_Factura(Fijo.Agrupacion_Factura_Condicion);
        } else {
            ventaCabecera.setAgrupacion_Factura(pPedidoCabecera.getAgrupacion_Factura());
        }
        // The header must be in the database before the groups below are inserted with a link to
        // it. Resetting the client's cached ventas list makes the next getVentas call reload it
        // with this sale included.
        daoSession.getVentaCabeceraDao().insert(ventaCabecera);
        cliente.resetVentas();
        // Each order group becomes one sale group, and all of them share the same
        // ServerConfigHelper instance.
        for (PedidoGrupo item : pPedidoCabecera.getGrupos()) {
            crearVentaGrupo(daoSession, pApp, server_config, ventaCabecera, item);
        }
        // Clears the cached group list so any later getVenta_Grupos call reloads the groups just
        // inserted rather than a list cached before the inserts.
        ventaCabecera.resetVenta_Grupos();
        Ventas.RecalcularVenta(pApp, daoSession, ventaCabecera);
        // Runs after Ventas.RecalcularVenta, so the stored JSON holds the total with taxes as that
        // call leaves it.
        ventaCabecera.setCabeceraEx(generarCabeceraEx(ventaCabecera));
        if (pApp.getPreventa()) {
            // In preventa mode delivery counters are applied with a fresh, empty map, so nothing
            // applied for other sales is carried in.
            Ventas.aplicar_contador_entrega(daoSession, ventaCabecera, new HashMap<String, ContadorEntregaAplicado>());
        }
        // Persists every field set on the header after its insert, including CabeceraEx.
        ventaCabecera.update();
        // Preventa orders also add a "Pedido" visit record for the client, dated with the app's
        // service date and described with the sale's identifier.
        if (pApp.getPreventa()) {
            Visitas.AgregarRegistro(daoSession, cliente, pApp.getFechaServicio(), "Pedido",
                    String.format("Pedido preventa %s", ventaCabecera.getIdentificador()));
        }
        // An order that carries a sync id links the sale to that MobileSync row and creates the
        // row if it is not stored yet. In both cases the row ends up in state "Confirmado" and
        // marked modified, and the header is updated again to save the link.
        if (!TextUtils.isEmpty(pPedidoCabecera.getMobile_Sync_Id())) {
            MobileSync mobileSync = null;
            mobileSync = daoSession.getMobileSyncDao().load(pPedidoCabecera.getMobile_Sync_Id());
            if (mobileSync == null) {
                /*Insertar el mobileSync*/
                mobileSync = new MobileSync(pPedidoCabecera.getMobile_Sync_Id());
                mobileSync.setEstado("Confirmado");
                mobileSync.setModificado(true);
                // A new sync row takes the order's service date as its sync date; an existing row
                // keeps its own.
                mobileSync.setFechaSincronizado(pPedidoCabecera.getFechaServicio());
                daoSession.getMobileSyncDao().insert(mobileSync);
            } else {
                mobileSync.setEstado("Confirmado");
                mobileSync.setModificado(true);
            }
            mobileSync.update();
            ventaCabecera.setMobileSync(mobileSync);
            ventaCabecera.setMobile_Carga_Preventa_Id(pPedidoCabecera.getMobile_Carga_Preventa_Id());
            ventaCabecera.update();
        }
        // Actions are updated only when preventa mode and isAiddaActivo are both true.
        if (pApp.getPreventa() && pApp.isAiddaActivo()) {
            Acciones.actualizar_acciones_realizadas(daoSession, ventaCabecera.getCliente(), pApp);
        }
        return ventaCabecera;
    }

    /**
     * Guarda en venta_cabecera.cabecera_ex el total con impuestos en formato JSON.
     */
    private static String generarCabeceraEx(VentaCabecera ventaCabecera) {
        // For a total of 12.5 the result is {"TOTAL_PRECARGADO":12.5}. Any exception while
        // building or serialising the map is swallowed, and the empty string is returned instead.
        String resultado = "";
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("TOTAL_PRECARGADO", ventaCabecera.getTotalConImpuestos());
            Gson gson = new Gson();
            resultado = gson.toJson(map);
        } catch (Exception ignored) {

        }
        return resultado;
    }

    /**
     * Links a sale to its envase sale when the order names one. Both sales are loaded by the order
     * ids, which relies on sale ids equalling order ids. Nothing is done if either is missing, and
     * an existing link is never overwritten.
     */
    public static void crearEnlaceEnvase(DaoSession pDaoSession, PedidoCabecera pPedido) {
        if (!TextUtils.isEmpty(pPedido.getPedido_Cabecera_Envase_Id())) {
            VentaCabecera cabecera = pDaoSession.getVentaCabeceraDao().load(pPedido.getPedido_Cabecera_Id());
            VentaCabecera cabeceraEnvase = pDaoSession.getVentaCabeceraDao().load(pPedido.getPedido_Cabecera_Envase_Id());
            if (cabeceraEnvase != null && cabecera != null) {
                if (cabecera.getVenta_Cabecera_Envase() == null) {
                    cabecera.setVenta_Cabecera_Envase(cabeceraEnvase);
                    cabecera.update();
                }
            }
        }
    }

    /**
     * Returns true only when every condition holds: the order has no sync id, no line is editable
     * (checked only in mechanised delivery), and the sale's sync row is absent or in neither
     * "Incorporado" nor "PendienteIncorporado". The sale must also have no print date, its debt
     * must have no treasury movement breakdown, its WsEstado must be empty and its state must not
     * be in Ventas.ESTADOS_ANULADOS. Any single failure yields false.
     */
    public static boolean isRecargableDocumento(DaoSession pDaoSession, PedidoCabecera pPedidoCabecera, VentaCabecera pVentaCabecera, App pApp) {
        boolean resultado = false;
        MobileSync mobileSync = pVentaCabecera.getMobileSync();
        // The debt is looked up with the order header id as the sale id, which works because the
        // sale shares that id. limit(1) stops unique() from failing when several rows match; it
        // returns the first match or null.
        TesoreriaDeuda tesoreriaDeuda = pDaoSession.getTesoreriaDeudaDao().queryBuilder().where(TesoreriaDeudaDao.Properties.Venta_Cabecera_Id.eq(pPedidoCabecera.getPedido_Cabecera_Id())).limit(1).unique();
        TesoreriaMovimientoDesglose tesoreriaMovimientoDesglose = null;
        // With no debt row there is nothing to check, and the breakdown stays null, which does not
        // block recarga below.
        if (tesoreriaDeuda != null) {
            tesoreriaMovimientoDesglose = pDaoSession.getTesoreriaMovimientoDesgloseDao().queryBuilder()
                    .where(TesoreriaMovimientoDesgloseDao.Properties.Tesoreria_Deuda_Id.eq(tesoreriaDeuda.getTesoreria_Deuda_Id())).limit(1).unique();
        }
        boolean existeEmplazamiento = false;
        // Outside mechanised delivery this scan is skipped and existeEmplazamiento stays false.
        // The break leaves only the inner loop and the outer loop keeps going, which does not
        // change the result once the flag is true.
        if (pApp.getRepartoMecanizado()) {
            for (VentaGrupo ventaGrupo : pVentaCabecera.getVenta_Grupos()) {
                for (VentaDetalle ventaDetalle : ventaGrupo.getVenta_Detalles()) {
                    if (ventaDetalle.getModificable()) {
                        existeEmplazamiento = true;
                        break;
                    }
                }
            }
        }
        // Incorporado o PendienteIncorporado no es recargable.
        if (TextUtils.isEmpty(pPedidoCabecera.getMobile_Sync_Id())
                && !existeEmplazamiento && (mobileSync == null || (!mobileSync.getEstado().equals("Incorporado") && !mobileSync.getEstado().equals("PendienteIncorporado")))
                && pVentaCabecera.getFecha_Impresion() == null && tesoreriaMovimientoDesglose == null && TextUtils.isEmpty(pVentaCabecera.getWsEstado())
        ) {
            if (!Ventas.ESTADOS_ANULADOS.contains(pVentaCabecera.getEstado())) {
                resultado = true;
            }
        }
        return resultado;
    }

    /**
     * Discards the sale and rebuilds it from the same order. The client and sync row are read
     * before Ventas.eliminar_venta_cabecera so they are still reachable afterwards, and the sync
     * row is set to "Eliminado". The client's cached ventas list is reset so that
     * crearVentaCabecera's search for a sale with the same service date reloads the list instead
     * of reading the cached one.
     */
    public static void recargarDocumento(DaoSession pDaoSession, PedidoCabecera pPedidoCabecera, VentaCabecera pVentaCabecera, App pApp) {
        Cliente cliente = pVentaCabecera.getCliente();
        MobileSync mobileSync = pVentaCabecera.getMobileSync();
        Ventas.eliminar_venta_cabecera(pVentaCabecera);
        if (mobileSync != null) {
            mobileSync.setEstado("Eliminado");
            mobileSync.update();
        }
        cliente.resetVentas();
        crearVentaCabecera(pDaoSession, pApp, pPedidoCabecera);
    }

    /**
     * Refreshes the sale's debt through Cobros.ActualizarDeuda only in mechanised delivery or
     * autoventa mode; otherwise it does nothing.
     */
    public static void actualizar_deuda(DaoSession pDaoSession, App pApp, VentaCabecera pVentaCabecera) {
        if (pApp.getRepartoMecanizado() || pApp.getAutoventa()) {
            Cobros.ActualizarDeuda(pDaoSession, new ServerConfigHelper(pDaoSession), pVentaCabecera, false, false);
        }
    }

    /**
     * Creates one sale group from an order group and its lines, and the group keeps the order
     * group's id. It is inserted before its lines so they can reference it, and it is updated at
     * the end to save the fields set after the insert.
     */
    private static VentaGrupo crearVentaGrupo(DaoSession daoSession, App app, ServerConfigHelper server_config, VentaCabecera ventaCabecera, PedidoGrupo pPedidoGrupo) {
        VentaGrupo ventaGrupo = new VentaGrupo(pPedidoGrupo.getPedido_Grupo_Id());
        ventaGrupo.setVentaCabecera(ventaCabecera);
        daoSession.getVentaGrupoDao().insert(ventaGrupo);
        ventaGrupo.setArticulo_Lote_Cabecera_Id(pPedidoGrupo.getArticulo_Lote_Cabecera_Id());
        ventaGrupo.setOrden(pPedidoGrupo.getOrden());
        // A group is editable only when the sale has an empty Entrega_Retirada and delivery is not
        // mechanised.
        ventaGrupo.setModificable(TextUtils.isEmpty(ventaCabecera.getEntrega_Retirada()) && !app.getRepartoMecanizado());
        for (PedidoDetalle item : pPedidoGrupo.getDetalles()) {
            // A line with a description but no article format id becomes a comment line; any line
            // with an article format id is a priced sale line, whether or not it has a
            // description.
            if (!TextUtils.isEmpty(item.getDescripcion_Modificable()) && TextUtils.isEmpty(item.getArticulo_Formato_Id())) {
                crearVentaDetalleComentario(daoSession, app, server_config, ventaCabecera, ventaGrupo, item);
            } else {
                crearVentaDetalle(daoSession, app, server_config, ventaCabecera, ventaGrupo, item);
            }
        }
        ventaGrupo.update();
        // Drops the cached line list so a later getVenta_Detalles reloads the rows inserted above.
        ventaGrupo.resetVenta_Detalles();
        return ventaGrupo;
    }

    /**
     * Builds one priced sale line from an order line and keeps its id. The line is inserted right
     * after being linked to its group, so the fee, tax and discount rows created below can point
     * at it, and a final update saves the remaining fields.
     */
    private static VentaDetalle crearVentaDetalle(DaoSession daoSession, App app, ServerConfigHelper server_config, VentaCabecera ventaCabecera, VentaGrupo ventaGrupo, PedidoDetalle pPedidoDetalle) {
        VentaDetalle ventaDetalle = new VentaDetalle(pPedidoDetalle.getPedido_Detalle_Id());
        ventaDetalle.setVentaGrupo(ventaGrupo);
        daoSession.getVentaDetalleDao().insert(ventaDetalle);
        ventaDetalle.setOrden(pPedidoDetalle.getOrden());
        ventaDetalle.setArticulo_Lote_Detalle_Id(pPedidoDetalle.getArticulo_Lote_Detalle_Id());
        // Delivered and Abono quantities both start as the ordered quantity; the valuation
        // quantity is copied separately.
        ventaDetalle.setCantidad_Entrega(pPedidoDetalle.getCantidad_Pedido());
        ventaDetalle.setCantidad_Pedido(pPedidoDetalle.getCantidad_Pedido());
        ventaDetalle.setCantidad_Valoracion(pPedidoDetalle.getCantidad_Valoracion());
        ventaDetalle.setCantidad_Abono(pPedidoDetalle.getCantidad_Pedido());
        ArticuloFormato envase;
        // A packaging format is loaded only when the order line names one. A positive price on the
        // order is kept, while zero or a negative value asks Ventas.ObtenerPrecioCero for a price
        // from the line's tariff and the document date.
        if (!TextUtils.isEmpty(pPedidoDetalle.getArticulo_Formato_Envase_Id())) {
            envase = daoSession.getArticuloFormatoDao().load(pPedidoDetalle.getArticulo_Formato_Envase_Id());
            ventaDetalle.setEnvase(envase);
            if (pPedidoDetalle.getPrecio_Envase() > 0) {
                ventaDetalle.setPrecio_Envase(pPedidoDetalle.getPrecio_Envase());
            } else {
                ventaDetalle.setPrecio_Envase(Ventas.ObtenerPrecioCero(daoSession, pPedidoDetalle.getTarifa_Id(), envase, ventaCabecera.getFecha_Documento()));
            }
        }
        ArticuloFormato articuloFormato;
        Log.i("Winfra3Ventas", String.format("Procesando art\u00edculo %s", pPedidoDetalle.getArticulo_Formato_Id()));
        // The article format is used below without a null check; procesar_pedido confirms this id
        // loads for imported orders.
        articuloFormato = daoSession.getArticuloFormatoDao().load(pPedidoDetalle.getArticulo_Formato_Id());
        ventaDetalle.setArticuloFormato(articuloFormato);
        ventaDetalle.setTarifa_Id(pPedidoDetalle.getTarifa_Id());
        // Same rule for the article: a Precio_Formato of 1.25 is used as is, while 0 falls back to
        // Ventas.ObtenerPrecioCero.
        if (pPedidoDetalle.getPrecio_Formato() > 0) {
            ventaDetalle.setPrecio(pPedidoDetalle.getPrecio_Formato());
        } else {
            ventaDetalle.setPrecio(Ventas.ObtenerPrecioCero(daoSession, pPedidoDetalle.getTarifa_Id(), articuloFormato, ventaCabecera.getFecha_Documento()));
        }
        ventaDetalle.setClaveOperacion(Ventas.obtenerClaveVenta(daoSession));
        ventaDetalle.setOrden(pPedidoDetalle.getOrden());
        ventaDetalle.setValor_Flete(Ventas.obtener_flete(daoSession, articuloFormato, ventaCabecera.getCliente(), ventaCabecera.getFecha_Documento()));
        // Same editable rule as the group: an empty Entrega_Retirada and no mechanised delivery.
        ventaDetalle.setModificable(TextUtils.isEmpty(ventaCabecera.getEntrega_Retirada()) && !app.getRepartoMecanizado());
        ventaDetalle.setIdentificador_Picking(pPedidoDetalle.getIdentificador_Picking());
        if (!TextUtils.isEmpty(pPedidoDetalle.getVenta_Clave_Abono_Id())) {
            ventaDetalle.setVentaClaveAbono(daoSession.getVentaClaveAbonoDao().load(pPedidoDetalle.getVenta_Clave_Abono_Id()));
        }
        ventaDetalle.setValor_SIG(pPedidoDetalle.getValor_SIG());
        ventaDetalle.setValor_Azucar(pPedidoDetalle.getValor_Azucar());
        // The fee total starts at 0 here whatever the order held.
        ventaDetalle.setImporte_Tasas(0);
        // With no fees on the order line, Ventas.agregarDetalleTasas creates fee rows for the line
        // and their values are then overwritten with the order's SIG and sugar values. Otherwise
        // the order's own fees are copied as they are.
        if (!(pPedidoDetalle.getPedido_Detalle_Tasas().size() > 0)) {
            Ventas.agregarDetalleTasas(daoSession, ventaDetalle, ventaCabecera.getFecha_Documento(), false);
            // A fee whose article type equals ARTICULO_SIG_TIPO_SIG takes Valor_SIG and the loop
            // goes on. The first fee whose type ARTICULO_SIG_TIPO_AZUCAR contains takes
            // Valor_Azucar and ends the loop, so fees listed after it keep the values
            // agregarDetalleTasas gave them.
            for (VentaDetalleTasa item : ventaDetalle.getVenta_Detalle_Tasas()) {
                if (Ventas.ARTICULO_SIG_TIPO_SIG.equals(item.getArticuloSIG().getTipo())) {
                    item.setValor(pPedidoDetalle.getValor_SIG());
                    item.update();
                } else if (Ventas.ARTICULO_SIG_TIPO_AZUCAR.contains(item.getArticuloSIG().getTipo())) {
                    item.setValor(pPedidoDetalle.getValor_Azucar());
                    item.update();
                    break;
                }
            }
        } else {
            agregarTasas(daoSession, pPedidoDetalle, ventaDetalle);
        }
        ventaDetalle.setNumeroLineaProveedor(pPedidoDetalle.getNumeroLineaProveedor());
        ventaDetalle.setDescuentoAutorizado(0);
        ventaDetalle.setDescuentoAplicado(0);
        ventaDetalle.setDescripcion_Modificable(pPedidoDetalle.getDescripcion_Modificable());
        // Taxes are added only after price, quantities and fees are set on the line, using the
        // header and its document date.
        Ventas.AgregarImpuestosLinea(daoSession, ventaDetalle, ventaCabecera, ventaCabecera.getFecha_Documento());
        // Each order discount becomes a sale discount row with a new random id. The discount and
        // fee caches are then reset so later reads include the rows inserted here and by
        // agregarTasas.
        for (PedidoDetalleDescuento pedidoDetalleDescuento : pPedidoDetalle.getDescuentos()) {
            crearVentaDetalleDescuento(daoSession, ventaDetalle, pedidoDetalleDescuento);
        }
        ventaDetalle.resetVenta_Detalle_Descuentos();
        ventaDetalle.resetVenta_Detalle_Tasas();
        ventaDetalle.update();
        return ventaDetalle;
    }

    /**
     * Copies each order-line fee as a new sale fee row with a random UUID, the same SIG article
     * and the same value; the caller resets the line's fee cache afterwards.
     */
    private static void agregarTasas(DaoSession daoSession, PedidoDetalle pPedidoDetalle, VentaDetalle pVentaDetalle) {
        for (PedidoDetalleTasa item : pPedidoDetalle.getPedido_Detalle_Tasas()) {
            VentaDetalleTasa ventaDetalleTasa = new VentaDetalleTasa(UUID.randomUUID().toString());
            ventaDetalleTasa.setVentaDetalle(pVentaDetalle);
            ventaDetalleTasa.setArticuloSIG(item.getArticuloSIG());
            ventaDetalleTasa.setValor(item.getValor());
            daoSession.getVentaDetalleTasaDao().insert(ventaDetalleTasa);
        }
    }

    /**
     * Builds a comment-only line. Every quantity, price and value is zero, the tariff and picking
     * ids are empty, and the operation key comes from Ventas.obtenerClaveComentario. Unlike priced
     * lines, all fields are set before a single insert with no later update. Editability depends
     * only on mechanised delivery, not on Entrega_Retirada.
     */
    private static VentaDetalle crearVentaDetalleComentario(DaoSession daoSession, App app, ServerConfigHelper server_config, VentaCabecera ventaCabecera, VentaGrupo ventaGrupo, PedidoDetalle pPedidoDetalle) {
        VentaDetalle ventaDetalle = new VentaDetalle(pPedidoDetalle.getPedido_Detalle_Id());
        ventaDetalle.setOrden(pPedidoDetalle.getOrden());
        ventaDetalle.setCantidad_Entrega(0);
        ventaDetalle.setCantidad_Pedido(0);
        ventaDetalle.setCantidad_Valoracion(0);
        ventaDetalle.setCantidad_Abono(0);
        ventaDetalle.setPrecio_Envase(0);
        ventaDetalle.setPrecio(0);
        ventaDetalle.setTarifa_Id("");
        ventaDetalle.setClaveOperacion(Ventas.obtenerClaveComentario(daoSession));
        ventaDetalle.setOrden(pPedidoDetalle.getOrden());
        ventaDetalle.setValor_SIG(0);
        ventaDetalle.setValor_Flete(0);
        ventaDetalle.setModificable(!app.getRepartoMecanizado());
        ventaDetalle.setIdentificador_Picking("");
        ventaDetalle.setValor_Azucar(0);
        ventaDetalle.setNumeroLineaProveedor(pPedidoDetalle.getNumeroLineaProveedor());
        ventaDetalle.setDescuentoAutorizado(0);
        ventaDetalle.setDescuentoAplicado(0);
        ventaDetalle.setDescripcion_Modificable(pPedidoDetalle.getDescripcion_Modificable());
        ventaDetalle.setVentaGrupo(ventaGrupo);
        daoSession.getVentaDetalleDao().insert(ventaDetalle);
        return ventaDetalle;
    }

    /**
     * Maps one order discount onto a sale discount with a random UUID: Euros_Caja, Euros_Litro and
     * Porcentaje fill the Operativo fields, and the Vinculado values fill the Vinculado ones. The
     * campaign condition id is set only when non-empty; otherwise the field is left untouched.
     */
    private static VentaDetalleDescuento crearVentaDetalleDescuento(DaoSession daoSession, VentaDetalle ventaDetalle, PedidoDetalleDescuento item) {
        VentaDetalleDescuento ventaDetalleDescuento = new VentaDetalleDescuento(UUID.randomUUID().toString());
        ventaDetalleDescuento.setCampana_Id(item.getCampana_Id());
        if (!TextUtils.isEmpty(item.getCampana_Condicion_Detalle_Id())) {
            ventaDetalleDescuento.setCampana_Tabla_Condicion_Detalle_Id(item.getCampana_Condicion_Detalle_Id());
        }
        ventaDetalleDescuento.setEuros_Caja_Operativo(item.getEuros_Caja());
        ventaDetalleDescuento.setEuros_Caja_Vinculado(item.getEuros_Caja_Vinculado());
        ventaDetalleDescuento.setEuros_Litro_Operativo(item.getEuros_Litro());
        ventaDetalleDescuento.setEuros_Litro_Vinculado(item.getEuros_Litro_Vinculado());
        ventaDetalleDescuento.setPorcentaje_Operativo(item.getPorcentaje());
        ventaDetalleDescuento.setPorcentaje_Vinculado(item.getPorcentaje_Vinculado());
        ventaDetalleDescuento.setUnidades_Regalo(item.getUnidades_Regalo());
        ventaDetalleDescuento.setEsDescuentoCupon(item.getEsDescuentoCupon());
        ventaDetalleDescuento.setVentaDetalle(ventaDetalle);
        daoSession.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuento);
        return ventaDetalleDescuento;
    }

    /**
     * Actualiza los contadores de entrega de todos los documentos
     * que no esten incorporados ni pendientes de incorporar.
     */
    public static void actualizar_contadores_entregas(DaoSession pDaoSession) {
        // Walks every stored sale returned by a single loadAll call. For a sale that passes the
        // state check, a null or empty map of applied counters means nothing is updated.
        for (VentaCabecera ventaCabecera : pDaoSession.getVentaCabeceraDao().loadAll()) {
            // Verifica estado
            MobileSync mobileSync = ventaCabecera.getMobileSync();
            if (mobileSync == null || (!mobileSync.getEstado().equals("Incorporado") && !mobileSync.getEstado().equals("PendienteIncorporado"))) {
                /* Debemos actualizar los contadores solo si no esta incorporado ni pendiente de incorporar*/
                HashMap<String, ContadorEntregaAplicado> contadorAplicado = Ventas.contadores_entregas_obtener_aplicado(ventaCabecera);
                if (contadorAplicado != null) {
                    if (contadorAplicado.size() > 0) {
                        Ventas.contador_entrega_actualizar_venta(contadorAplicado);
                    }
                }
            }
        }
    }

    /**
     * Procesar un pedido con sus grupos, detalles, etc
     */
    public static String procesar_pedido(DaoSession daoSession, PedidoCabeceraPdaDto pPedidoCabecera, DateTime hoy) {
        // The empty string means the order passed, and any non-empty string is the first error
        // found. Each check runs only while resultado is still empty, in this order: date, client,
        // lots and articles, then coupon.
        String resultado = "";
        /* Fecha anterior a hoy*/
        if (pPedidoCabecera.FechaServicio != null) {
            if (hoy != null) {
                // A null service date or a null reference date skips this check. Only strictly
                // earlier dates fail: with the reference on the 5th, an order for the 5th passes
                // and one for the 4th fails. agregar_pedidos_expedientes passes a date ten days
                // before the load, not today.
                if (pPedidoCabecera.FechaServicio.before(hoy)) {
                    resultado = String.format("Fecha %s no v\u00e1lida ", pPedidoCabecera.FechaServicio.toShortDate());
                }
            }
        }
        if (TextUtils.isEmpty(resultado)) {
            /*Comprobar que existe el cliente */
            if (!TextUtils.isEmpty(pPedidoCabecera.Cliente_Id)) {
                Cliente cliente = daoSession.getClienteDao().load(pPedidoCabecera.Cliente_Id);
                if (cliente == null) {
                    resultado = String.format("No existe el cliente %s ", pPedidoCabecera.Cliente_Punto_Venta);
                }
            }
        }
        if (TextUtils.isEmpty(resultado)) {
            /*Comprobar si existen los lotes*/
            for (PedidoGrupoPdaDto pedidoGrupoPdaDto : pPedidoCabecera.Pedido_Grupos) {
                // A group without a lot id is not checked, and neither is a line without a format
                // id.
                if (!TextUtils.isEmpty(pedidoGrupoPdaDto.Articulo_Lote_Cabecera_Id)) {
                    ArticuloLoteCabecera lote = daoSession.getArticuloLoteCabeceraDao().load(pedidoGrupoPdaDto.Articulo_Lote_Cabecera_Id);
                    if (lote == null) {
                        resultado = String.format("No existe el lote %s ", (!TextUtils.isEmpty(pedidoGrupoPdaDto.Articulo_Lote_Codigo) ? pedidoGrupoPdaDto.Articulo_Lote_Codigo : ""));
                        break;
                    }
                }
                if (!TextUtils.isEmpty(resultado)) {
                    break;
                }
                /* Articulos del detalle */
                for (PedidoDetallePdaDto pedidoDetallePdaDto : pedidoGrupoPdaDto.Pedido_Detalles) {
                    if (!TextUtils.isEmpty(pedidoDetallePdaDto.Articulo_Formato_Id)) {
                        ArticuloFormato articuloFormato = daoSession.getArticuloFormatoDao().load(pedidoDetallePdaDto.Articulo_Formato_Id);
                        if (articuloFormato == null) {
                            resultado = String.format("No existe el art\u00edculo %s ", pedidoDetallePdaDto.Articulo_Formato);
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(resultado)) {
                        break;
                    }
                }
                if (!TextUtils.isEmpty(resultado)) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(resultado)) {
            /* Cupon */
            if (!TextUtils.isEmpty(pPedidoCabecera.Cupon_Descuento_Id)) {
                Cupon_Descuento cuponDescuento = daoSession.getCupon_DescuentoDao().load(pPedidoCabecera.Cupon_Descuento_Id);
                if (cuponDescuento == null) {
                    resultado = String.format("No existe el cup\u00f3n %s ", pPedidoCabecera.Cupon_Descuento_Codigo);
                }
            }
        }
        return resultado;
    }

    /**
     * Imports a batch of preventa orders, and only when the app is in preventa mode; otherwise it
     * does nothing. Each order is handled on its own: a failed check or an exception adds a
     * snackbar notice and the loop moves on to the next order. The orders that produced a sale are
     * listed in one final notice.
     */
    public static void agregar_pedidos_expedientes(DaoSession daoSession, Preventa_ExpedienteDto expediente, App pApp) {
        if (pApp.getPreventa()) {
            DateTime fechaDesde = null;
            // The reference date is ten days before the stored load timestamp. If that value is
            // not numeric or the load record is missing, it is ten days before the app's service
            // date.
            CargaInfo fecha_carga = daoSession.getCargaInfoDao().load("fecha_carga");
            long dateTime = 0;
            try {
                dateTime = Long.parseLong(fecha_carga != null ? fecha_carga.getValor() : null);
                fechaDesde = new DateTime(dateTime);
                fechaDesde = fechaDesde.addDays(-10);
            } catch (NumberFormatException e) {
                fechaDesde = pApp.getFechaServicio().addDays(-10);
            }
            List<String> correctos = new ArrayList<>();
            for (PedidoCabeceraPdaDto pedidoCabeceraPdaDto : expediente.Pedidos_Cabeceras) {
                // A label such as "A 123 PV1", built from series, document and point of sale, used
                // in every notice and log entry for this order.
                String identificador = String.format("%s %s %s", pedidoCabeceraPdaDto.Serie, pedidoCabeceraPdaDto.Documento, pedidoCabeceraPdaDto.Cliente_Punto_Venta);
                String msgError = procesar_pedido(daoSession, pedidoCabeceraPdaDto, fechaDesde);
                if (TextUtils.isEmpty(msgError)) {
                    // Stored orders are keyed by Mobile_Carga_Preventa_Id, not by
                    // Pedido_Cabecera_Id. An order already stored is not rewritten from the DTO;
                    // only its missing sale is created below.
                    PedidoCabecera pedidoCabecera = daoSession.getPedidoCabeceraDao().load(pedidoCabeceraPdaDto.Mobile_Carga_Preventa_Id);
                    try {
                        if (pedidoCabecera == null) {
                            pedidoCabecera = new PedidoCabecera(pedidoCabeceraPdaDto.Mobile_Carga_Preventa_Id);
                            pedidoCabecera.setPedido_Cabecera_Id(pedidoCabeceraPdaDto.Pedido_Cabecera_Id);
                            pedidoCabecera.setSerie(pedidoCabeceraPdaDto.Serie);
                            pedidoCabecera.setDocumento(pedidoCabeceraPdaDto.Documento);
                            pedidoCabecera.setTipo_Documento(pedidoCabeceraPdaDto.Tipo_Documento);
                            // Fecha and FechaServicio must be non-null here. A
                            // NullPointerException is a RuntimeException and lands in the outer
                            // catch before anything has been inserted.
                            pedidoCabecera.setFecha(pedidoCabeceraPdaDto.Fecha.getJavaDate());
                            pedidoCabecera.setFechaServicio(pedidoCabeceraPdaDto.FechaServicio.getJavaDate());
                            pedidoCabecera.setTipo_Pedido(pedidoCabeceraPdaDto.Tipo_Pedido);
                            pedidoCabecera.setCliente_Id(pedidoCabeceraPdaDto.Cliente_Id);
                            pedidoCabecera.setSubcliente_Id(pedidoCabeceraPdaDto.Subcliente_Id);
                            pedidoCabecera.setZonaEntrega_Id(pedidoCabeceraPdaDto.ZonaEntrega_Id);
                            pedidoCabecera.setViaje_Referencia_Ruta(pedidoCabeceraPdaDto.Viaje_Referencia_Ruta);
                            pedidoCabecera.setViaje_Servicio(pedidoCabeceraPdaDto.Viaje_Servicio);
                            pedidoCabecera.setReparto(pedidoCabeceraPdaDto.Reparto);
                            pedidoCabecera.setFormaDePago_Id(pedidoCabeceraPdaDto.FormaDePago_Id);
                            pedidoCabecera.setDto_Pronto_Pago(pedidoCabeceraPdaDto.Dto_Pronto_Pago);
                            pedidoCabecera.setReferencia(pedidoCabeceraPdaDto.Referencia);
                            pedidoCabecera.setComentario(pedidoCabeceraPdaDto.Comentario);
                            pedidoCabecera.setIdentificador(pedidoCabeceraPdaDto.Identificador);
                            pedidoCabecera.setIdenticket(pedidoCabeceraPdaDto.Identicket);
                            pedidoCabecera.setProveedor_Id(pedidoCabeceraPdaDto.Proveedor_Id);
                            pedidoCabecera.setOrganizacion_Venta_Id(pedidoCabeceraPdaDto.Organizacion_Venta_Id);
                            pedidoCabecera.setResponsable_Venta_Id(pedidoCabeceraPdaDto.Responsable_Venta_Id);
                            pedidoCabecera.setHojaCarga(pedidoCabeceraPdaDto.HojaCarga);
                            pedidoCabecera.setReferenciaPedidoCliente(pedidoCabeceraPdaDto.ReferenciaPedidoCliente);
                            pedidoCabecera.setNumeroTransporteProveedor(pedidoCabeceraPdaDto.NumeroTransporteProveedor);
                            pedidoCabecera.setCargar_Envases(pedidoCabeceraPdaDto.Cargar_Envases);
                            pedidoCabecera.setAplicar_Flete(pedidoCabeceraPdaDto.Aplicar_Flete);
                            pedidoCabecera.setAlbaran_Valorado(pedidoCabeceraPdaDto.Albaran_Valorado);
                            pedidoCabecera.setViaje_Id(pedidoCabeceraPdaDto.Viaje_Id);
                            pedidoCabecera.setMobile_Sync_Id(pedidoCabeceraPdaDto.Mobile_Sync_Id);
                            pedidoCabecera.setExento_SIG(pedidoCabeceraPdaDto.Exento_SIG);
                            pedidoCabecera.setCliente_Regimen_Fiscal_Id(pedidoCabeceraPdaDto.Cliente_Regimen_Fiscal_Id);
                            pedidoCabecera.setPedido_Cabecera_Envase_Id(pedidoCabeceraPdaDto.Pedido_Cabecera_Envase_Id);
                            pedidoCabecera.setExento_Azucar(pedidoCabeceraPdaDto.Exento_Azucar);
                            pedidoCabecera.setTipo_Facturacion_Id(pedidoCabeceraPdaDto.Tipo_Facturacion_Id);
                            pedidoCabecera.setImpresionEx(pedidoCabeceraPdaDto.ImpresionEx);
                            pedidoCabecera.setAgrupacion_Factura(pedidoCabeceraPdaDto.Agrupacion_Factura);
                            pedidoCabecera.setTasas_Incluidas(pedidoCabeceraPdaDto.Tasas_Incluidas);
                            // Coupon amounts are copied only when there is a coupon id; without
                            // one they are set to 0 and Cupon_Descuento_Id is left unset.
                            if (!TextUtils.isEmpty(pedidoCabeceraPdaDto.Cupon_Descuento_Id)) {
                                pedidoCabecera.setCupon_Descuento_Importe_Minimo(pedidoCabeceraPdaDto.Cupon_Descuento_Importe_Minimo);
                                pedidoCabecera.setCupon_Descuento_Importe_Maximo(pedidoCabeceraPdaDto.Cupon_Descuento_Importe_Maximo);
                                pedidoCabecera.setCupon_Descuento_Valor(pedidoCabeceraPdaDto.Cupon_Descuento_Valor);
                                pedidoCabecera.setCupon_Descuento_Id(pedidoCabeceraPdaDto.Cupon_Descuento_Id);

                            } else {
                                pedidoCabecera.setCupon_Descuento_Importe_Minimo(0);
                                pedidoCabecera.setCupon_Descuento_Importe_Maximo(0);
                                pedidoCabecera.setCupon_Descuento_Valor(0);
                            }

                            if (!TextUtils.isEmpty(pedidoCabeceraPdaDto.Entrega_Retirada)) {
                                pedidoCabecera.setEntrega_Retirada(pedidoCabeceraPdaDto.Entrega_Retirada);
                            } else {
                                pedidoCabecera.setEntrega_Retirada("");
                            }

                            // The header is inserted first, then each group, its lines and their
                            // discount and fee rows, so every child row is written after its
                            // parent.
                            daoSession.getPedidoCabeceraDao().insert(pedidoCabecera);
                            for (PedidoGrupoPdaDto pedidoGrupoPdaDto : pedidoCabeceraPdaDto.Pedido_Grupos) {
                                PedidoGrupo pedidoGrupo = new PedidoGrupo(pedidoGrupoPdaDto.Pedido_Grupo_Id);
                                pedidoGrupo.setMobile_Carga_Preventa_Id(pedidoGrupoPdaDto.Mobile_Carga_Preventa_Id);
                                pedidoGrupo.setArticulo_Lote_Cabecera_Id(pedidoGrupoPdaDto.Articulo_Lote_Cabecera_Id);
                                pedidoGrupo.setOrden(pedidoGrupoPdaDto.Orden);
                                pedidoGrupo.setIdentificador_Externo(pedidoGrupoPdaDto.Identificador_Externo);
                                daoSession.getPedidoGrupoDao().insert(pedidoGrupo);
                                for (PedidoDetallePdaDto pedidoDetallePdaDto : pedidoGrupoPdaDto.Pedido_Detalles) {
                                    PedidoDetalle pedidoDetalle = new PedidoDetalle(pedidoDetallePdaDto.Pedido_Detalle_Id);
                                    pedidoDetalle.setPedido_Grupo_Id(pedidoDetallePdaDto.Pedido_Grupo_Id);
                                    pedidoDetalle.setOrden(pedidoDetallePdaDto.Orden);
                                    pedidoDetalle.setArticulo_Lote_Detalle_Id(pedidoDetallePdaDto.Articulo_Lote_Detalle_Id);
                                    pedidoDetalle.setArticulo_Formato_Id(pedidoDetallePdaDto.Articulo_Formato_Id);
                                    pedidoDetalle.setArticulo_Formato_Envase_Id(pedidoDetallePdaDto.Articulo_Formato_Envase_Id);
                                    pedidoDetalle.setCantidad_Pedido(pedidoDetallePdaDto.Cantidad_Pedido);
                                    pedidoDetalle.setValor_SIG(pedidoDetallePdaDto.Valor_SIG);
                                    pedidoDetalle.setTarifa_Id(pedidoDetallePdaDto.Tarifa_Id);
                                    pedidoDetalle.setPrecio_Formato(pedidoDetallePdaDto.Precio_Formato);
                                    pedidoDetalle.setPrecio_Envase(pedidoDetallePdaDto.Precio_Envase);
                                    pedidoDetalle.setCantidad_Valoracion(pedidoDetallePdaDto.Cantidad_Valoracion);
                                    pedidoDetalle.setIdentificador_Picking(pedidoDetallePdaDto.Identificador_Picking);
                                    pedidoDetalle.setValor_Azucar(pedidoDetallePdaDto.Valor_Azucar);
                                    pedidoDetalle.setVenta_Clave_Abono_Id(pedidoDetallePdaDto.Venta_Clave_Abono_Id);
                                    pedidoDetalle.setNumeroLineaProveedor(pedidoDetallePdaDto.NumeroLineaProveedor);
                                    pedidoDetalle.setDescripcion_Modificable(pedidoDetallePdaDto.Descripcion_Modificable);

                                    daoSession.getPedidoDetalleDao().insert(pedidoDetalle);

                                    for (PedidoDetalleDescuentoPdaDto pedidoDetalleDescuentoPdaDto : pedidoDetallePdaDto.Pedido_Detalle_Descuentos) {
                                        PedidoDetalleDescuento pedidoDetalleDescuento = new PedidoDetalleDescuento(pedidoDetalleDescuentoPdaDto.Pedido_Detalle_Descuento_Id);
                                        pedidoDetalleDescuento.setPedido_Detalle_Id(pedidoDetalleDescuentoPdaDto.Pedido_Detalle_Id);
                                        pedidoDetalleDescuento.setCampana_Id(pedidoDetalleDescuentoPdaDto.Campana_Id);
                                        pedidoDetalleDescuento.setCampana_Condicion_Detalle_Id(pedidoDetalleDescuentoPdaDto.Campana_Condicion_Detalle_Id);
                                        pedidoDetalleDescuento.setEuros_Caja(pedidoDetalleDescuentoPdaDto.Euros_Caja);
                                        pedidoDetalleDescuento.setEuros_Litro(pedidoDetalleDescuentoPdaDto.Euros_Litro);
                                        pedidoDetalleDescuento.setPorcentaje(pedidoDetalleDescuentoPdaDto.Porcentaje);
                                        pedidoDetalleDescuento.setUnidades_Regalo(pedidoDetalleDescuentoPdaDto.Unidades_Regalo);
                                        pedidoDetalleDescuento.setImporte_Descuento(pedidoDetalleDescuentoPdaDto.Importe_Descuento);
                                        pedidoDetalleDescuento.setEuros_Caja_Vinculado(pedidoDetalleDescuentoPdaDto.Euros_Caja_Vinculado);
                                        pedidoDetalleDescuento.setEuros_Litro_Vinculado(pedidoDetalleDescuentoPdaDto.Euros_Litro_Vinculado);
                                        pedidoDetalleDescuento.setPorcentaje_Vinculado(pedidoDetalleDescuentoPdaDto.Porcentaje_Vinculado);
                                        // A line discount keeps its coupon flag only when the
                                        // order header has a coupon; otherwise the flag is forced
                                        // to false.
                                        if (!TextUtils.isEmpty(pedidoCabeceraPdaDto.Cupon_Descuento_Id)) {
                                            pedidoDetalleDescuento.setEsDescuentoCupon(pedidoDetalleDescuentoPdaDto.EsDescuentoCupon);
                                        } else {
                                            pedidoDetalleDescuento.setEsDescuentoCupon(false);
                                        }
                                        daoSession.getPedidoDetalleDescuentoDao().insert(pedidoDetalleDescuento);
                                    }
                                    for (PedidoDetalleTasaPdaDto pedidoDetalleTasaPdaDto : pedidoDetallePdaDto.Pedido_Detalle_Tasas) {
                                        PedidoDetalleTasa pedidoDetalleTasa = new PedidoDetalleTasa(pedidoDetalleTasaPdaDto.Pedido_Detalle_Tasa_Id);
                                        pedidoDetalleTasa.setPedido_Detalle_Id(pedidoDetalleTasaPdaDto.Pedido_Detalle_Id);
                                        pedidoDetalleTasa.setArticulo_SIG_Id(pedidoDetalleTasaPdaDto.Articulo_SIG_Id);
                                        pedidoDetalleTasa.setValor(pedidoDetalleTasaPdaDto.Valor);
                                        daoSession.getPedidoDetalleTasaDao().insert(pedidoDetalleTasa);
                                    }
                                    daoSession.getPedidoDetalleDao().update(pedidoDetalle);
                                }
                                daoSession.getPedidoGrupoDao().update(pedidoGrupo);
                            }
                            daoSession.getPedidoCabeceraDao().update(pedidoCabecera);
                        }
                        // A sale is created only when no sale matches the order's
                        // Mobile_Carga_Preventa_Id or has the order header's id, so importing the
                        // same batch twice does not duplicate sales.
                        if (obtener_venta_cabecera(daoSession, pedidoCabecera) == null) {
                            try {
                                crearVentaCabecera(daoSession, pApp, pedidoCabecera);
                                correctos.add(identificador);
                            } catch (Exception e2) {
                                // No se ha podido crear la venta (Cabecera/Grupos/Lineas)
                                // Eliminar el pedido.
                                eliminar_pedido_cabecera(pedidoCabecera);
                                // Eliminar la venta si existe
                                VentaCabecera ventaCabecera = obtener_venta_cabecera(daoSession, pedidoCabecera);
                                // On failure the order tree is deleted, and any partly built sale
                                // is looked up again and removed, so the order can be imported
                                // afresh later. The exception is logged, reported through
                                // enviar_error and turned into a snackbar notice.
                                if (ventaCabecera != null) {
                                    Ventas.eliminar_venta_cabecera(ventaCabecera);
                                }
                                Log.e("agregar_pedidos_expedientes", identificador + e2.getMessage());
                                enviar_error(pedidoCabeceraPdaDto, e2);
                                String msg = String.format("Error procesando pedido %s.\n", identificador);
                                Cache.addCacheAviso(Fijo.AVISO_SNACKBAR_ALERT, msg);
                            }
                        }
                    } catch (RuntimeException e) {
                        // Catches runtime failures outside sale creation, mainly while copying the
                        // DTO into the order tree, and reports them the same way.
                        Log.e("agregar_pedidos_expedientes", identificador + e.getMessage());
                        enviar_error(pedidoCabeceraPdaDto, e);
                        String msg = String.format("Error procesando pedido %s.\n", identificador);
                        Cache.addCacheAviso(Fijo.AVISO_SNACKBAR_ALERT, msg);
                    }
                } else {
                    // A failed check prints its message followed by the order label, e.g. "No
                    // existe el lote L7  A 123 PV1.", with a double space because each message
                    // already ends in a space.
                    String msg = String.format("%s %s.\n", msgError, identificador);
                    Cache.addCacheAviso(Fijo.AVISO_SNACKBAR_ALERT, msg);
                }
            }
            // Enviar avisos si los pedidos se han importado correctamente
            if (correctos.size() > 0) {
                // Two orders give "2 pedidos nuevos:" followed by each label on its own line, and
                // one gives "1 pedido nuevo:" and its label. The same plural "s" is applied to
                // both words.
                String msg = "";
                String plural = "";
                if (correctos.size() > 1) {
                    plural = "s";
                }
                for (String item : correctos) {
                    msg += "\n" + item;
                }
                msg = String.format("%d pedido%s nuevo%s:%s", correctos.size(), plural, plural, msg);
                Cache.addCacheAviso(Fijo.AVISO_SNACKBAR_ALERT, msg);
            }
        }
    }

    /**
     * Sends the exception to ACRA as a silent report, with the whole order DTO attached as JSON
     * under "Pedido", after calling Utils.clearCustomData on the reporter. Any failure while
     * reporting is swallowed so the import loop keeps running.
     */
    public static void enviar_error(PedidoCabeceraPdaDto pPedidoCabecera, Exception exception) {
        try {
            ErrorReporter mErrorReporter = ACRA.getErrorReporter();
            Utils.clearCustomData(mErrorReporter);
            mErrorReporter.putCustomData("Pedido", new Gson().toJson(pPedidoCabecera));
            ACRA.getErrorReporter().handleSilentException(exception);
        } catch (Exception ignored) {

        }
    }

    /**
     * Finds the sale for an order by either key: the same Mobile_Carga_Preventa_Id or a sale id
     * equal to the order header id. limit(1) makes unique() return the first match or null, even
     * when the two keys match different sales.
     */
    private static VentaCabecera obtener_venta_cabecera(DaoSession daoSession, PedidoCabecera pPedidoCabecera) {
        QueryBuilder<VentaCabecera> builder = daoSession.getVentaCabeceraDao().queryBuilder();
        builder.whereOr(
                VentaCabeceraDao.Properties.Mobile_Carga_Preventa_Id.eq(pPedidoCabecera.getMobile_Carga_Preventa_Id())
                , VentaCabeceraDao.Properties.Venta_Cabecera_Id.eq(pPedidoCabecera.getPedido_Cabecera_Id())
        );
        return builder.limit(1).unique();
    }

    /**
     * Deletes an order header only after all its groups; eliminar_pedido_grupo removes each group
     * with its lines and their fees and discounts.
     */
    public static void eliminar_pedido_cabecera(PedidoCabecera pPedidoCabecera) {

        // Copia de la lista porque eliminar_pedido_grupo refresca la lista
        List<PedidoGrupo> copyDetalles = new ArrayList<>();
        for (PedidoGrupo item : pPedidoCabecera.getGrupos()) {
            copyDetalles.add(item);
        }
        for (PedidoGrupo item : copyDetalles) {
            eliminar_pedido_grupo(item);
        }
        pPedidoCabecera.delete();
    }

    public static void eliminar_pedido_grupo(PedidoGrupo pPedidoGrupo) {
        // The header is read before the group is deleted, so its cached group list can still be
        // reset afterwards.
        PedidoCabecera pedidoCabecera = pPedidoGrupo.getPedidoCabecera();

        // Copia de la lista porque eliminar_pedido_detalle refresca la lista
        List<PedidoDetalle> copyDetalles = new ArrayList<>();
        for (PedidoDetalle item : pPedidoGrupo.getDetalles()) {
            copyDetalles.add(item);
        }
        for (PedidoDetalle item : copyDetalles) {
            eliminar_pedido_detalle(item);
        }
        pPedidoGrupo.delete();
        pedidoCabecera.resetGrupos();
    }

    public static void eliminar_pedido_detalle(PedidoDetalle pPedidoDetalle) {
        // Fees and discounts are deleted first so no child row is left pointing at a deleted line.
        // The group, read beforehand, has its line cache reset at the end.
        PedidoGrupo pPedidoGrupo = pPedidoDetalle.getPedidoGrupo();
        // Eliminar Tasas
        eliminar_pedido_detalle_tasas(pPedidoDetalle);
        // Eliminar Descuentos
        eliminar_pedido_detalle_descuentos(pPedidoDetalle);
        pPedidoDetalle.delete();
        pPedidoGrupo.resetDetalles();
    }

    /**
     * Deletes every discount row of the line and then resets the cache, so later getDescuentos
     * calls reload from the database.
     */
    public static void eliminar_pedido_detalle_descuentos(PedidoDetalle pPedidoDetalle) {
// Copia de la lista porque delete refresca la lista
        List<PedidoDetalleDescuento> copyDescuentos = new ArrayList<>();
        for (PedidoDetalleDescuento item : pPedidoDetalle.getDescuentos()) {
            copyDescuentos.add(item);
        }
        for (PedidoDetalleDescuento item : copyDescuentos) {
            item.delete();
        }
        pPedidoDetalle.resetDescuentos();
    }

    /**
     * Same as the discount removal, applied to the line's fee rows and their cache.
     */
    public static void eliminar_pedido_detalle_tasas(PedidoDetalle pPedidoDetalle) {
// Copia de la lista porque delete refresca la lista
        List<PedidoDetalleTasa> copyDescuentos = new ArrayList<>();
        for (PedidoDetalleTasa item : pPedidoDetalle.getPedido_Detalle_Tasas()) {
            copyDescuentos.add(item);
        }
        for (PedidoDetalleTasa item : copyDescuentos) {
            item.delete();
        }
        pPedidoDetalle.resetPedido_Detalle_Tasas();
    }

}
