/*
 * Sends one modify request for a stored sales header to the remote Modify service and applies the
 * answer locally according to the action code: K executes, O confirms, A cancels and D undoes. The
 * background step loads the header, runs the sync and payment checks, builds the request JSON and
 * gets an access token. If the answer is empty, it retries once with a fresh token. An empty or
 * refused answer only flags the header and returns an error Result. A valid answer updates the
 * header, debts, sync state and the printable document, and any exception while doing so sends an
 * undo request before it propagates.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaDeudaDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;
import es.draretro.draretro3ventas.print.PrintVenta;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.services.AccessToken;
import es.draretro.draretro3ventas.services.ConnectionService;
import es.draretro.draretro3ventas.services.ModifyDeliveryRequest;
import es.draretro.draretro3ventas.services.ModifyDeliveryResponse;
import es.draretro.draretro3ventas.services.WSCCEP;

import java.util.Date;
import java.util.List;

public class ModifyDelivery
        extends AppAsyncTask<ModifyDelivery.XParams, ModifyDelivery.Result> {

    /**
     * Returns a Result for server-side failures (error true, msg set). It throws AppException for
     * a missing token, for a paid document on A or D, and for any failure while applying a
     * successful answer.
     */
    @Override
    protected Result doOneInBackground(XParams o) {
        ServerConfigHelper config = new ServerConfigHelper(this.session);
        Result ret = new Result();
        // Stays empty unless a K action actually switches credit to cash. A non-empty value later
        // stores the previous payment method and recalculates the debt.
        String formaPagoAnterior = "";

        ret.doc = null;
        ret.error = false;
        ret.msg = "";
        WSCCEP.Config wsccep_CONFIG = this.app.getWSCCEP_CONFIG();

        // The id must name an existing header, because later calls dereference it without a check.
        VentaCabecera cabecera = this.session.getVentaCabeceraDao().load(o.venta_cabecera_id);

        // Undo skips this sync validation; every other action code must pass it before the request
        // is built.
        if (!o.action.equals("D"))
            WSCCEP.validarMobileSync(cabecera);

        // For cancel and undo, a document that already has a payment breakdown stops here, before
        // anything is sent.
        if (o.action.equals("A") || o.action.equals("D"))
            controlar_deuda(o.venta_cabecera_id, o.action);

        Cliente cliente = cabecera.getCliente();
        Proveedor proveedor = cabecera.getProveedor();
        // Holds the provider's collection payment method, or an empty string when the header has
        // no provider. It is used only when a K action switches to cash.
        String formaDePago_Cobros_Id = proveedor != null ? proveedor.getFormaDePago_Cobros_Id() : "";

        // Both campaigns come from configured ids. They are passed only to venta_modificar_ws,
        // which handles valued responses.
        String cid = config.get_object_id("Campana_Porcentaje");
        Campana campana = this.session.getCampanaDao().load(cid);
        cid = config.get_object_id("Campana_Regalo");
        Campana campana_regalo = this.session.getCampanaDao().load(cid);

        // With no incidence key id this is an empty string; otherwise it is the manufacturer
        // reference of that key.
        String reference_clave_incidencia = TextUtils.isEmpty(o.venta_clave_incidencia_id)
                ? ""
                : this.session.getVenta_Claves_IncidenciasDao().load(o.venta_clave_incidencia_id).getReferencia_Fabricante();

        // The condition's provider reference goes into this request and into the rollback request
        // in deshacerOperacion.
        ClienteCondicionVenta cond = Ventas.ObtenerCondicionVenta(cabecera.getCliente(), cabecera.getProveedor(),
                cabecera.getFecha_Documento());
        String proveedor_referencia = cond.getReferencia_Proveedor();

        String codigoDistribuidor = wsccep_CONFIG.codigoDistribuidor;

        // Yields "X" only when the header's extra data has CREDITO_A_CONTADO set and the action is
        // K. For example, the flag set with action O gives "".
        String creditoAContado = Ventas.obtenerDatosExToBoolean("CREDITO_A_CONTADO",
                cabecera.getCabeceraEx())
                && o.action.equals("K")
                ? "X"
                : "";

        ModifyDeliveryRequest request = new ModifyDeliveryRequest(cabecera, proveedor_referencia, o.action,
                reference_clave_incidencia, creditoAContado, codigoDistribuidor);
        String req_json = request.toJson();

        String res_json = "";
        AccessToken token = this.app.getAccessToken();

        ConnectionService service = new ConnectionService(wsccep_CONFIG, this.app);
        // A cached token is reused while available. Otherwise a new one is fetched and cached, and
        // a null result aborts before any request is sent.
        if (token == null || !token.available()) {
            token = service.getAccesToken();

            if (token == null)
                throw new AppException("No se ha podido obtener autorización.\nInténtalo de nuevo más tarde.");

            this.app.setAccessToken(token);
        }

        service.setToken(token.access_token);
        res_json = service.execute(req_json, "Modify");

        Date stamp = DateTime.Now().getJavaDate();
        // An empty body or "{}" counts as no answer. The failed attempt is logged with its own
        // timestamp, a new token is fetched even if the cached one looked valid, and the request
        // is sent exactly once more.
        if (TextUtils.isEmpty(res_json) || res_json.equals("{}")) {
            WSCCEP.registroWs_Insertar(this.session, wsccep_CONFIG.urlModify, req_json, res_json, stamp,
                                       ModelUtils.ToText(cabecera));
            token = service.getAccesToken();

            if (token == null) {
                WSCCEP.enviar_error_monitor_solo_error("No se ha podido obtener autorización.");
                throw new AppException("No se ha podido obtener autorización.\nInténtalo de nuevo más tarde.");
            }

            this.app.setAccessToken(token);
            service.setToken(token.access_token);
            res_json = service.execute(req_json, "Modify");
        }

        // Still no answer after the retry. This yields an error Result rather than an exception;
        // for action D the message reads "no se ha podido deshacer el documento".
        if (TextUtils.isEmpty(res_json) || res_json.equals("{}")) {
            // El servidor no responde
            ret.error = true;

            String msg = "";
            if (o.action.equals("A")) {
                // Anular
                msg = "anular";
                // Only a cancel marks the header FORZAR_ANULAR when the server is silent, and the
                // mark is saved at once.
                Ventas.agregarDatosEx("FORZAR_ANULAR", true, cabecera);
                cabecera.update();
            } else if (o.action.equals("D"))
                msg = "deshacer";
            else
                msg = "modificar";

            ret.msg = String.format("El servidor no responde, no se ha podido %s el documento.\nInténtalo de nuevo más tarde.",
                                     msg);
            WSCCEP.enviar_error_monitor(cabecera, wsccep_CONFIG.urlModify, req_json, res_json, token, "Respuesta vacia");
        } else {
            ModifyDeliveryResponse response = new ModifyDeliveryResponse(res_json);
            if (response.isError()) {
                ret.error = true;
                ret.msg = response.get_msgError();

                // Only this exact server text marks the header FORZAR_DESHACER; any other wording
                // leaves it unmarked.
                if (ret.msg.equals("La entrega ya está modificada")) {
                    Ventas.agregarDatosEx("FORZAR_DESHACER", true, cabecera);
                    cabecera.update();
                }

                // A refused cancel gets the same FORZAR_ANULAR mark as an unanswered one.
                if (o.action.equals("A")) {
                    Ventas.agregarDatosEx("FORZAR_ANULAR", true, cabecera);
                    cabecera.update();
                }

                WSCCEP.enviar_error_monitor(cabecera, wsccep_CONFIG.urlModify, req_json, res_json, token, ret.msg);
            } else {
                ret.error = false;
                ret.msg = "";

                // Any exception in the action branches, including an unknown action code, first
                // sends an undo request and is then rethrown with the original message. On that
                // path the final log record is not written.
                try {
                    if (o.action.equals("K")) {
                        // Ejecutar pedido

                        boolean paso_a_contado = creditoAContado == "X"
                                ? response.is_cambioCreditoAContado()
                                : false;

                        // Withdrawals are read from the header before it is replaced by the
                        // modified one, then stored on the new header.
                        List<Object> retiradas = WSCCEP.obtenerRetiradas(cabecera);
                        String valorado = response.is_valorado();

                        // The switch applies only when it was requested and the response confirms
                        // it. The current payment method is captured before venta_modificar_*
                        // builds the modified header.
                        if (paso_a_contado)
                            formaPagoAnterior = cabecera.getFormaDePago_Id();

                        VentaCabecera cabecera_modificada;
                        // An empty valorado selects the valued path with campaigns, and
                        // ALBARAN_VALORADO is then stored as true; any text selects the non-valued
                        // path.
                        if (TextUtils.isEmpty(valorado))
                            cabecera_modificada = WSCCEP.venta_modificar_ws(this.session, this.app, cabecera, response, campana, campana_regalo);
                        else
                            cabecera_modificada = WSCCEP.venta_modificar_no_valorado_ws(this.session, this.app, cabecera, response);

                        cabecera_modificada.setWsEstado("WSCCEP_MODIFICADO");

                        // After a switch, the payment method becomes the provider's collection
                        // method, which is "" when the header has no provider.
                        if (paso_a_contado)
                            cabecera_modificada.setFormaDePago_Id(formaDePago_Cobros_Id);

                        if (o.previsualizar)
                            ret.doc = WSCCEP.previsualizarDocumento(this.app, this.session, cabecera_modificada);

                        ret.msg += String.format("Total: %s\u00ban%s", Fmt.dinero(cabecera_modificada.getTotalConImpuestos()), valorado);

                        Ventas.agregarDatosEx("RETIRADAS", retiradas, cabecera_modificada);
                        Ventas.agregarDatosEx("ALBARAN_VALORADO", TextUtils.isEmpty(valorado), cabecera_modificada);

                        // The debt is recalculated only after a credit-to-cash switch, and
                        // recargaDeuda tells the caller to reload debts.
                        if (!TextUtils.isEmpty(formaPagoAnterior)) {
                            Ventas.agregarDatosEx("FORMA_PAGO_ANTERIOR", formaPagoAnterior, cabecera_modificada);
                            Cobros.ActualizarDeuda(this.session, config, cabecera_modificada, false, true);
                            ret.recargaDeuda = true;
                        }
                        // Saved after all extra data is added, so the sync state update and the
                        // client's sales reset see the final header.
                        cabecera_modificada.update();

                        Sync.ActualizarEstadoSincronizacion(cabecera_modificada);

                        cliente.resetVentas();

                        // confirmar_documento_draretro sets ret.doc to the print view, replacing
                        // any preview set above.
                        confirmar_documento_draretro(cabecera_modificada, ret);
                        ret.imprimir = true;
                    } else if (o.action.equals("O")) {
                        // Confirmar pedido
                        Sync.EliminarWarningEstadoSincronizacion(cabecera);

                        // Confirming changes only the remote state and the sync warning;
                        // confirmar_documento_draretro saves the header.
                        cabecera.setWsEstado("WSCCEP_CONFIRMADO");

                        ret.msg = String.format("%s Confirmado.", ModelUtils.ToText(cabecera));

                        confirmar_documento_draretro(cabecera, ret);
                        ret.imprimir = true;
                    } else if (o.action.equals("A")) {
                        // Anular pedido
                        cabecera.setWsEstado("WSCCEP_ANULADO");
                        cabecera.setEstado("Anulado");
                        // The incidence key is stored only when one was supplied, so an existing
                        // key is kept otherwise.
                        if (!TextUtils.isEmpty(o.venta_clave_incidencia_id))
                            cabecera.setVenta_Clave_Incidencia_Id(o.venta_clave_incidencia_id);

                        Ventas.quitarDatosEx(Ventas.CABECERAEX_WS_REINICIAR, cabecera);

                        cabecera.update();

                        // When containers are carried on a separate document, the linked container
                        // header is cancelled as well. It gets the same incidence key id, even
                        // when none was supplied.
                        if (cabecera.getCargaEnvases().equals("DocumentoAparte"))
                        {
                            VentaCabecera cabecera_envases = cabecera.getVenta_Cabecera_Envase();

                            if (cabecera_envases != null) {
                                cabecera_envases.setEstado("Anulado");
                                cabecera_envases.setVenta_Clave_Incidencia_Id(o.venta_clave_incidencia_id);
                                cabecera_envases.update();

                                Sync.ActualizarEstadoSincronizacion(cabecera_envases);
                                Sync.EliminarWarningEstadoSincronizacion(cabecera_envases);
                            }
                        }

                        Visitas.AgregarRegistro(this.session, cabecera.getCliente(), this.app.getFechaServicio(),
                                                "PedidoEliminado", "ANULADO");

                        // This preview is also replaced by the print view in
                        // confirmar_documento_draretro; imprimir stays false for a cancel.
                        if (o.previsualizar)
                            ret.doc = WSCCEP.previsualizarDocumento(this.app, this.session, cabecera);

                        Sync.ActualizarEstadoSincronizacion(cabecera);
                        Sync.EliminarWarningEstadoSincronizacion(cabecera);

                        ret.msg = String.format("%s Anulado.", ModelUtils.ToText(cabecera));

                        confirmar_documento_draretro(cabecera, ret);
                        ret.imprimir = false;
                    } else if (o.action.equals("D")) {
                        // Deshacer pedido
                        VentaCabecera cabecera_modificada = null;

                        String valorado = response.is_valorado();

                        // On the non-valued path the order is reloaded first. The cabecera
                        // variable is reassigned, so later steps and the final log use the
                        // reloaded header.
                        if (TextUtils.isEmpty(valorado))
                            cabecera_modificada = WSCCEP.venta_modificar_ws(this.session, this.app, cabecera, response,
                                                                            campana, campana_regalo);
                        else {
                            cabecera = WSCCEP.recargar_pedido(this.session, this.app, cabecera);
                            cabecera_modificada = WSCCEP.venta_modificar_no_valorado_ws(this.session, this.app, cabecera, response);
                        }

                        // With an id present, the undone header goes back to "Sin Asignar" and
                        // loses its incidence keys.
                        if (!TextUtils.isEmpty(cabecera.getVenta_Cabecera_Id())) {
                            cabecera_modificada.setEstado("Sin Asignar");
                            cabecera_modificada.setVenta_Claves_Incidencias(null);
                        }

                        cabecera_modificada.setWsEstado("WSCCEP_DESHECHO");
                        cabecera_modificada.setProforma_Nueva("");
                        cabecera_modificada.setFecha_Impresion(null);
                        cabecera_modificada.setHash_Impresion(null);

                        // The debt is recalculated before the previous payment method is restored.
                        Cobros.ActualizarDeuda(this.session, config, cabecera_modificada, false, false);

                        // FORMA_PAGO_ANTERIOR exists only if an earlier K action switched to cash.
                        // Restoring it also removes the cash debt and its payment created for that
                        // switch.
                        String formaPagoAnterior_dex = Ventas.obtenerDatosExToString("FORMA_PAGO_ANTERIOR",
                                cabecera_modificada.getCabeceraEx());

                        if (!TextUtils.isEmpty(formaPagoAnterior_dex)) {
                            cabecera_modificada.setFormaDePago_Id(formaPagoAnterior_dex);

                            eliminar_deudaContadoWs(cabecera_modificada);
                            ret.recargaDeuda = true;
                        }

                        ret.msg = String.format("%s Deshecho\n", ModelUtils.ToText(cabecera), valorado);

                        // Removing CREDITO_A_CONTADO means a later K action sends no
                        // credit-to-cash request unless the flag is set again.
                        Ventas.quitarDatosEx(Ventas.CABECERAEX_WS_REINICIAR, cabecera_modificada);
                        Ventas.quitarDatosEx("CREDITO_A_CONTADO", cabecera_modificada);

                        cabecera_modificada.update();

                        Sync.ActualizarEstadoSincronizacion(cabecera_modificada);

                        cliente.resetVentas();

                        ret.imprimir = false;
                    } else
                        throw new AppException("Accion no implementada");
                } catch (Exception exception) {
                    this.deshacerOperacion(service, cabecera, proveedor_referencia, codigoDistribuidor);
                    throw new AppException(String.format("Error procesando la respuesta.\n\n%s", exception.getMessage()));
                }
            }
        }

        // Reached for error results and successful actions alike, with a fresh timestamp.
        stamp = DateTime.Now().getJavaDate();
        WSCCEP.registroWs_Insertar(this.session, wsccep_CONFIG.urlModify, req_json, res_json, stamp,
                                   ModelUtils.ToText(cabecera));

        return ret;
    }


    /**
     * Sends an undo (D) request with no incidence key and no credit-to-cash mark, using the
     * service's current token. Any failure is discarded, so the caller's AppException carries the
     * original error.
     */
    private void deshacerOperacion(ConnectionService service, VentaCabecera cabecera, String proveedor_referencia, String codigoDistribuidor) {
        try {
            ModifyDeliveryRequest request = new ModifyDeliveryRequest(cabecera, proveedor_referencia, "D", "", "",
                    codigoDistribuidor);
            service.execute(request.toJson(), "Modify");
        } catch (Exception exc) {
        }
    }

    /**
     * Removes the first debt linked to the header. If that debt has a payment breakdown, it also
     * marks the group's sync record Eliminado and deletes every breakdown in the group, then the
     * group itself. When Cobros.validar_eliminar_cobro returns a message, it returns before
     * deleting anything, so the debt stays.
     */
    private void eliminar_deudaContadoWs(VentaCabecera cabecera) {
        TesoreriaDeuda deuda = this.session
                .getTesoreriaDeudaDao()
                .queryBuilder()
                .where(TesoreriaDeudaDao.Properties.Venta_Cabecera_Id.eq(cabecera.getVenta_Cabecera_Id()))
                .limit(1)
                .unique();

        if (deuda != null) {
            TesoreriaMovimientoDesglose desglose = this.session
                    .getTesoreriaMovimientoDesgloseDao()
                    .queryBuilder()
                    .where(TesoreriaMovimientoDesgloseDao.Properties.Tesoreria_Deuda_Id.eq(deuda.getTesoreria_Deuda_Id()))
                    .limit(1)
                    .unique();
            if (desglose != null) {
                TesoreriaMovimientoDesgloseGrupo grupo = desglose.getTesoreriaMovimientoDesgloseGrupo();
                // The breakdown's group is assumed to exist, since it is dereferenced without a
                // check.
                MobileSync movil = grupo.getMobileSync();

                String msg = Cobros.validar_eliminar_cobro(grupo);
                if (!TextUtils.isEmpty(msg))
                    return;

                if (movil != null) {
                    movil.setEstado("Eliminado");
                    movil.update();
                }

                List<TesoreriaMovimientoDesglose> desgloses = grupo.getDesgloses_Movimientos();

                // Every breakdown of the group is deleted, not only the one found by the query.
                for (TesoreriaMovimientoDesglose desglose_mov : desgloses)
                    desglose_mov.delete();

                grupo.delete();
            }

            // The client's cached debts and payments are reset so they reload without the deleted
            // records.
            Cliente cliente = deuda.getCliente();
            if (cliente != null) {
                cliente.resetDeudas();
                cliente.resetCobros();
            }

            deuda.delete();
        }
    }

    /**
     * Runs the sale confirmation actions and saves the header. It then sets ret.doc to the print
     * view, overwriting any document set earlier.
     */
    private void confirmar_documento_draretro(VentaCabecera cabecera, Result ret) {
        Ventas.acciones_venta_confirmar(this.session, this.app, this.context, cabecera, true);
        cabecera.update();
        ret.doc = PrintVenta.VisualizarDocumento(this.app, this.session, cabecera);
    }

    /**
     * Throws when the header's first debt has any payment breakdown; no debt or no breakdown lets
     * the action continue. Any action other than A gets the word "deshacer" in the message.
     */
    private void controlar_deuda(String ventaCabeceraId, String action) {
        TesoreriaDeuda deuda = this.session
                .getTesoreriaDeudaDao()
                .queryBuilder()
                .where(TesoreriaDeudaDao.Properties.Venta_Cabecera_Id.eq(ventaCabeceraId))
                .limit(1)
                .unique();

        if (deuda != null) {
            TesoreriaMovimientoDesglose des = this.session
                    .getTesoreriaMovimientoDesgloseDao()
                    .queryBuilder()
                    .where(
                            TesoreriaMovimientoDesgloseDao.Properties.Tesoreria_Deuda_Id.eq(deuda.getTesoreria_Deuda_Id()))
                    .limit(1)
                    .unique();

            if (des != null) {
                String msg = action.equals("A") ? "anular" : "deshacer";
                throw new AppException(
                        String.format("El documento está cobrado.\nDebe eliminar el cobro, si quiere %s el documento.", msg));
            }
        }
    }

    /**
     * error is true when the server gave no answer or refused the request. recargaDeuda is set
     * after debts change, and imprimir is true only after K and O.
     */
    public class Result {
        public Document doc;
        public String msg = "";
        public boolean error = false;
        public boolean recargaDeuda = false;
        public boolean imprimir = false;
    }

    /**
     * action is K, O, A or D. Any other code is still sent to the server, and a successful answer
     * then triggers the rollback request and an exception.
     */
    public static class XParams {
        public String venta_cabecera_id;
        public String venta_clave_incidencia_id;
        public String action;
        public boolean previsualizar;
    }
}
