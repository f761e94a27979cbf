/*
 * Builds the request sent to the card terminal app for one action and returns it in a Result.
 * Terminal, activation and merchant codes are always copied from app.GlobalPaymentConfig. Payment
 * actions validate the stored electronic payment, fetch an order id from the server, set amount
 * and transaction type, then save a JSON snapshot on the payment, add a log entry and flag it for
 * sync. The three list actions set display options and a list type, and manual settlement sets
 * only display options.
 */
package es.draretro.draretro3ventas.cmd;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.GlobalPayment;
import es.draretro.draretro3ventas.module.PaymentDataRequest;
import es.draretro.draretro3ventas.module.Sync;

import java.util.HashMap;
import java.util.Map;

public class GlobalPaymentGenerarSolicitud extends AppAsyncTask<
        GlobalPaymentGenerarSolicitud.XParams,
        GlobalPaymentGenerarSolicitud.Result> {

    /**
     * Genera la solicitud de pago para la acción indicada.
     */
    @Override
    protected Result doOneInBackground(final XParams param) {
        Log.i("GLOBAL_PAYMENT", String.format("Generamos peticion %s.", param.accion));
        // One timestamp feeds the payment's creation date, the log entry and the JSON date, so all
        // three agree.
        final DateTime now = DateTime.Now();
        final String operacionFecha = now.toString("yyyy-MM-dd'T'HH:mm:ss");

        Result resultado = new Result();
        resultado.accion = param.accion;
        resultado.paymentDataRequest = new PaymentDataRequest();
        resultado.paymentDataRequest.setTerminalId(app.GlobalPaymentConfig.Terminal_Id);
        resultado.paymentDataRequest.setActivationCode(app.GlobalPaymentConfig.Codigo_Activacion);
        resultado.paymentDataRequest.setMerchantId(app.GlobalPaymentConfig.Codigo_Comercio);
        // Non-payment actions keep this empty id; only the payment branch replaces it.
        resultado.paymentDataRequest.setTesoreria_pago_electronico_id("");

        // Membership in ACCION_PAGOS picks the payment branch; an action matching no branch
        // returns a request holding only the credentials.
        if (GlobalPayment.ACCION_PAGOS.contains(param.accion)) {
            Tesoreria_Pago_Electronico pagoElectronico = session.getTesoreria_Pago_ElectronicoDao().load(param.tesoreria_pago_electronico_id);
            if (pagoElectronico == null) {
                throw new AppException("No existe el pago electrónico.");
            }
            // Zero or negative amounts are rejected except for Autorizacion_Devolucion; for
            // example a Compra of 0 throws with the amount formatted by Fmt.dinero.
            if (pagoElectronico.getImporte() <= 0
                    && !pagoElectronico.getTipoOperacion().equals("Autorizacion_Devolucion")) {
                throw new AppException(String.format("El importe %s, es incorrecto.", Fmt.dinero(pagoElectronico.getImporte())));
            }

            // A Compra already Aceptada with an authorisation code is refused, so a second
            // purchase is not requested for the same order.
            if (pagoElectronico.getEstado() != null && pagoElectronico.getEstado().equals("Aceptada")
                    && pagoElectronico.getTipoOperacion().equals("Compra")
                    && !TextUtils.isEmpty(pagoElectronico.getCodigo_Autorizacion())) {
                throw new AppException(String.format("La operación %s ya está aceptada %s", pagoElectronico.getCodigo_Orden(), pagoElectronico.getCodigo_Autorizacion()));
            }

            Cobros.pasarela_validar_grupo_cobro(session, pagoElectronico);

            // Defaulting the type to Compra changes the entity, and the value is saved by the
            // update further down.
            if (TextUtils.isEmpty(pagoElectronico.getTipoOperacion())) pagoElectronico.setTipoOperacion("Compra");

            configurarDatosVisualizacion(resultado);

            VentaMobileFacade ventaMobileFacade = VentaMobileFacade.getInstance();


            // The amount is sent in cents as a positive whole number: 12.34 becomes 1234, and -5.5
            // becomes 550. Rounding absorbs floating-point error such as 1233.9999.
            long lcantidad = Math.round(Math.abs(pagoElectronico.getImporte() * 100));

            resultado.paymentDataRequest.setTesoreria_pago_electronico_id(pagoElectronico.getTesoreria_Pago_Electronico_Id());

            resultado.paymentDataRequest.setAmount(String.valueOf(lcantidad));

            // The server call happens before any change is saved, so if it throws the payment row
            // is left untouched.
            String orderId = GlobalPayment.formateaString(obtenerCodigoOperacion(ventaMobileFacade), 12);
            resultado.paymentDataRequest.setOrderId(orderId);

            // Compra sends type 200 and records the order id on the payment; both refund types
            // send 300 with the original transaction id. Any other type leaves the transaction
            // type unset.
            if (pagoElectronico.getTipoOperacion().equals("Compra")) {
                resultado.paymentDataRequest.setTransactionType("200");
                pagoElectronico.setCodigo_Orden(orderId);


            } else if ((pagoElectronico.getTipoOperacion().equals("Devolucion") || pagoElectronico.getTipoOperacion().equals("Autorizacion_Devolucion"))) {
                resultado.paymentDataRequest.setTransactionType("300");

                String transactionId = GlobalPayment.formateaString(pagoElectronico.getTransaccion_Id(), 12);
                resultado.paymentDataRequest.setTransactionId(transactionId);
            }
            String referencia = Cobros.getReferenciaCobro(pagoElectronico);
            String referenciaPos = GlobalPayment.formateaString(referencia, 256);

            // The JSON is stored in Datos and saved before the log entry and the sync flag, which
            // both read the updated row.
            pagoElectronico.setFechaCreacion(now.getJavaDate());
            pagoElectronico.setDatos(getJsonOperacion(resultado, app.getCurrentUserId(), pagoElectronico, operacionFecha, referenciaPos));
            pagoElectronico.update();
            // agregarRegistro rebuilds the same JSON rather than reusing the stored string.
            agregarRegistro(resultado, now, pagoElectronico, app.getCurrentUserId(), operacionFecha, referenciaPos);

            Sync.ActualizarEstadoSincronizacion(pagoElectronico);
        } else if ("ACCION_LISTA_ANULACIONES".equals(param.accion)) {
            // The list actions differ only in list type: 4000 for cancellations, 3000 for refunds
            // and 5000 for history.
            configurarDatosVisualizacion(resultado);
            resultado.paymentDataRequest.setListType("4000");
        } else if ("ACCION_LISTA_DEVOLUCIONES".equals(param.accion)) {
            configurarDatosVisualizacion(resultado);
            resultado.paymentDataRequest.setListType("3000");
        } else if ("ACCION_LISTA_HISTORIAL".equals(param.accion)) {
            configurarDatosVisualizacion(resultado);
            resultado.paymentDataRequest.setListType("5000");
        } else if ("ACCION_LIQUIDACION_MANUAL".equals(param.accion)) {
            configurarDatosVisualizacion(resultado);
        }
        return resultado;
    }

    /**
     * Copies the eight display and button settings from the app's terminal config into the
     * request.
     */
    private void configurarDatosVisualizacion(Result resultado) {
        resultado.paymentDataRequest.setDrawerMenu(app.GlobalPaymentConfig.MenuDesplegable);
        resultado.paymentDataRequest.setSalesButton(app.GlobalPaymentConfig.BotonVenta);
        resultado.paymentDataRequest.setVoidButton(app.GlobalPaymentConfig.BotonAnular);
        resultado.paymentDataRequest.setRefundButton(app.GlobalPaymentConfig.BotonDevolucion);
        resultado.paymentDataRequest.setHistoryButton(app.GlobalPaymentConfig.BotonHistorial);
        resultado.paymentDataRequest.setSettingsButton(app.GlobalPaymentConfig.BotonConfiguracion);
        resultado.paymentDataRequest.setTipScreen(app.GlobalPaymentConfig.PantallaPropina);
        resultado.paymentDataRequest.setUserPhoto(app.GlobalPaymentConfig.FotoUsuario);
    }

    /**
     * Credentials are reset before the facade call. Any RuntimeException is logged and rethrown as
     * an AppException carrying its message, which aborts the payment branch.
     */
    private String obtenerCodigoOperacion(VentaMobileFacade ventaMobileFacade) {
        try {
            Log.i("GLOBAL_PAYMENT", "Obtenemos codigo operacion");
            app.resetFacadeCredentiales();
            return ventaMobileFacade.GlobalPaymentObtenerCodigoOperacion(app.getCurrentUserId());
        } catch (RuntimeException e) {
            String msg = String.format("Error obtener el código de operación Global Paymets: %s", e.getMessage());
            Log.i("GLOBAL_PAYMENT", msg);
            throw new AppException(msg);
        }
    }

    /**
     * Collects the request fields, user, payment ids and device data into a map and serialises it
     * with Gson. The group id comes from the payment's first breakdown. Any exception while
     * building makes it return an empty string instead of failing the request.
     */
    private String getJsonOperacion(Result resultado, String usuarioId, final Tesoreria_Pago_Electronico pagoElectronico, String operacionFecha, String referencia) {
        try {
            final TesoreriaMovimientoDesglose tesoreriaMovimientoDesglose = ListUtils.firstOrDefault(pagoElectronico.getTesoreriaMovimientoDesglosePagoElectronico());
            final TesoreriaMovimientoDesgloseGrupo tesoreriaMovimientoDesgloseGrupo = tesoreriaMovimientoDesglose.getTesoreriaMovimientoDesgloseGrupo();


            Map<String, Object> map = new HashMap<>();
            map.put("amount", resultado.paymentDataRequest.getAmount());
            map.put("fecha", operacionFecha);
            map.put("referencia", referencia);
            map.put("order_id", resultado.paymentDataRequest.getOrderId());
            if (app.getEnviarRegistroGlobal(resultado.paymentDataRequest.getTerminalId())) {
                map.put("activation_code", GlobalPayment.obfuscateString(resultado.paymentDataRequest.getActivationCode()));
                map.put("merchantID", resultado.paymentDataRequest.getMerchantId());
                map.put("terminaId", resultado.paymentDataRequest.getTerminalId());
            }
            map.put("listType", resultado.paymentDataRequest.getListType());
            map.put("trasaccionType", resultado.paymentDataRequest.getTransactionType());

            // Hyphens are stripped from the user id, so "ab-cd" is stored as "abcd"; an empty id
            // is left out of the map.
            if (!TextUtils.isEmpty(usuarioId)) map.put("user_id", usuarioId.replace("-", ""));
            map.put("tesoreria_pago_electronico_id", pagoElectronico.getTesoreria_Pago_Electronico_Id());
            map.put("tesoreria_movimiento_desglose_grupo_id", tesoreriaMovimientoDesgloseGrupo.getTesoreria_Movimiento_Desglose_Grupo_Id());
            map.put("marca", Build.MANUFACTURER);
            map.put("modelo", Build.MODEL);
            map.put("android_version", Build.VERSION.RELEASE);
            map.put("usuarioMovil",app.getCurrentUserDesc());
            map.put("usuarioMovilId",app.getCurrentUserId());

            return new Gson().toJson(map);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Failures while writing the log entry are swallowed, so logging never stops the request from
     * being returned.
     */
    private void agregarRegistro(Result resultado, DateTime now, final Tesoreria_Pago_Electronico pagoElectronico, String usuarioId, String operacionFecha, String referencia) {
        try {
            String msg = getJsonOperacion(resultado, usuarioId, pagoElectronico, operacionFecha, referencia);
            GlobalPayment.agregarRegistro(session, "Global Payment", msg, "", now.getJavaDate(), pagoElectronico.getCodigo_Orden());
        } catch (Exception e) {

        }
    }

    /**
     * accion selects the branch; the payment id is read only for payment actions.
     */
    public static class XParams {
        public String accion;
        public String tesoreria_pago_electronico_id;
    }

    /**
     * Inner, non-static class, so it is created through the task instance.
     */
    public class Result {
        public String accion;
        public PaymentDataRequest paymentDataRequest;
    }
}
