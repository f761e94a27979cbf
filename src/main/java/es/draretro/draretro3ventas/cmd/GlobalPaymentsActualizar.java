/*
 * Applies the card terminal's response to a stored electronic payment on a background AsyncTask.
 * The task loads the payment and sets the app's registration flag. It maps either the transaction
 * status or the A2A code to Estado and Mensaje, stores the raw response and saves. An accepted
 * payment is queued for sync with a visit record, while any other state is reported as an error.
 * An unknown payment is only logged, with a purchase also reported. Any exception marks the
 * payment as Error, and at the end the send queue is flushed.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.facade.GlobalPaymentsOperacionDto;
import es.draretro.draretro3ventas.facade.MobileUserResumen;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Cola;
import es.draretro.draretro3ventas.module.GlobalPayment;
import es.draretro.draretro3ventas.module.MessengerResponse;
import es.draretro.draretro3ventas.module.Sync;

public class GlobalPaymentsActualizar {

    /**
     * Kept only to reach App through getApplicationContext inside the task.
     */
    private final Context _context;

    public GlobalPaymentsActualizar(final Context context) {
        _context = context;
    }

    /**
     * Each call starts a new task and returns at once; results are written to the database, not
     * returned.
     */
    public void execute(final String tesoreria_pago_electronico_id, MessengerResponse messengerResponse) {
        new ProcesarPagoTask(_context, tesoreria_pago_electronico_id, messengerResponse).execute();
    }

    /**
     * Static nested class, so the task holds its own fields and no reference to the outer object.
     */
    private static class ProcesarPagoTask extends AsyncTask<Void, Void, Void> {
        private final Context context;
        private final String tesoreria_pago_electronico_id;
        private final MessengerResponse messengerResponse;

        public ProcesarPagoTask(
                final Context context,
                final String tesoreria_pago_electronico_id,
                MessengerResponse messengerResponse) {
            this.context = context;
            this.tesoreria_pago_electronico_id = tesoreria_pago_electronico_id;
            this.messengerResponse = messengerResponse;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("GLOBAL_PAYMENT", "Actualizamos datos.");
            Log.i("GLOBAL_PAYMENT", "tesoreria_pago_electronico_id :" + tesoreria_pago_electronico_id);
            final DateTime now = DateTime.Now();
            final App app = (App) context.getApplicationContext();
            final DaoSession ds = app.getDaoSession();
            // The load happens outside the try, so a null payment is handled inside it and by the
            // catch.
            final Tesoreria_Pago_Electronico pagoElectronico = ds.getTesoreria_Pago_ElectronicoDao().load(tesoreria_pago_electronico_id);
            try {
                // The registration flag becomes "0" when the terminal asks to restart
                // registration, otherwise it becomes the configured terminal id.
                if (messengerResponse.reiniciarRegistro()) {
                    app.setRegistroGlobal("0");
                } else {
                    app.setRegistroGlobal(app.GlobalPaymentConfig.Terminal_Id);
                }
                // With no matching payment the response is still logged, keyed by the transaction
                // id or, when that is empty, by the current date as text. The task then returns
                // before the queue flush.
                if (pagoElectronico == null) {
                    String codigoOrden;
                    if (!TextUtils.isEmpty(messengerResponse.getTransactionId())) {
                        codigoOrden = messengerResponse.getTransactionId();
                    } else {
                        codigoOrden = String.valueOf(now.getJavaDate());
                    }
                    GlobalPayment.agregarRegistro(ds, "Global Payment", "", messengerResponse.getRespuesta(), now.getJavaDate(), codigoOrden);

                    if (messengerResponse.isLasTxn) {
                        Cache.GLOBAL_PAYMENT_LAST_TXN.put("GLOBAL_PAYMENT_LAST_TXN", messengerResponse.getLastTxn());
                    }


                    // Only a purchase response (type 200) for a missing payment is reported as a
                    // device error.
                    if (!TextUtils.isEmpty(messengerResponse.getTransactionType()) && messengerResponse.getTransactionType().equals("200")) {

                        GlobalPayment.enviar_error_dispositivo(app, messengerResponse.getRespuesta(), String.format("No se ha encontrado el pago electrónico %s", tesoreria_pago_electronico_id));
                    }
                    return null;//pagoElectronico no encontrado

                }
                // A transaction status takes precedence over an A2A code: success gives Aceptada,
                // decline gives Denegada and any other value gives Error, the last two with the
                // refusal code and description.
                if (!TextUtils.isEmpty(messengerResponse.getTransactionStatus())) {
                    if (("success").equals(messengerResponse.getTransactionStatus())) {
                        pagoElectronico.setEstado("Aceptada");
                        pagoElectronico.setMensaje("Operación aceptada en el emisor.");
                    } else if (("decline").equals(messengerResponse.getTransactionStatus())) {
                        pagoElectronico.setEstado("Denegada");
                        pagoElectronico.setMensaje(String.format("%s %s", messengerResponse.getRefusalCode(), messengerResponse.getRefusalDesc()));

                    } else {
                        pagoElectronico.setEstado("Error");
                        pagoElectronico.setMensaje(String.format("%s %s", messengerResponse.getRefusalCode(), messengerResponse.getRefusalDesc()));
                    }
                } else if (!TextUtils.isEmpty(messengerResponse.getA2aCode())) {
                    String mensaje = GlobalPayment.getErrorMessage(messengerResponse.getA2aCode());
                    if (!TextUtils.isEmpty(mensaje)) {
                        mensaje = String.format("%s %s", messengerResponse.getA2aCode(), mensaje);
                    } else if (!TextUtils.isEmpty(messengerResponse.getA2aMessage())) {
                        mensaje = String.format("%s %s", messengerResponse.getA2aCode(), messengerResponse.getA2aMessage());
                    } else {
                        mensaje = String.format("Error %s", messengerResponse.getA2aCode());
                    }
                    pagoElectronico.setEstado("Error");
                    pagoElectronico.setMensaje(mensaje);
                    // A failed error report is ignored so the payment is still saved.
                    try {
                        GlobalPayment.enviar_error(pagoElectronico, app);
                    } catch (Exception e) {

                    }
                }
                // The raw response replaces the request snapshot stored in Datos. An existing
                // authorisation code is kept, while the transaction id is overwritten whenever the
                // response has one.
                pagoElectronico.setDatos(messengerResponse.getRespuesta());
                if (TextUtils.isEmpty(pagoElectronico.getCodigo_Autorizacion()))
                    pagoElectronico.setCodigo_Autorizacion(messengerResponse.getAuthorization());
                if (!TextUtils.isEmpty(messengerResponse.getTransactionId()))
                    pagoElectronico.setTransaccion_Id(messengerResponse.getTransactionId());

                // Estado keeps its previous value when the response has neither status nor A2A
                // code. An accepted Autorizacion_Devolucion is recorded as a plain Devolucion.
                if (pagoElectronico.getEstado().equals("Aceptada") && pagoElectronico.getTipoOperacion().equals("Autorizacion_Devolucion")) {
                    pagoElectronico.setTipoOperacion("Devolucion");
                }

                // The row is saved before the queue message is built from it.
                pagoElectronico.update();
                // On acceptance the operation, the current user, the masked card number and the
                // reference are queued as a GLOBAL_PAYMENTS_AGREGAR sync message, and a "Cobro"
                // visit is recorded.
                if (pagoElectronico.getEstado().equals("Aceptada")) {
                    MobileUserResumen usuario = new MobileUserResumen();
                    usuario.Mobile_User_Id = app.getCurrentUserId();
                    usuario.Descripcion = app.getCurrentUserDesc();
                    String referencia;
                    referencia = Cobros.getReferenciaCobro(pagoElectronico);
                    GlobalPaymentsOperacionDto mensajeOperacion = new GlobalPaymentsOperacionDto(pagoElectronico, usuario, messengerResponse.getMaskedPan(), referencia);
                    Cola.add_envio(ds, Cola.CMD_MOBILE_SYNC_GLOBAL_PAYMENTS_AGREGAR, mensajeOperacion);
                    GlobalPayment.agregarregistroVisita(ds, pagoElectronico, now, "Cobro");
                } else {
                    try {
                        GlobalPayment.enviar_error(pagoElectronico, app);
                    } catch (Exception e) {

                    }
                }

                // Every found payment gets a log entry keyed by its order code before its sync
                // state is updated.
                GlobalPayment.agregarRegistro(ds, "Global Payment", "", messengerResponse.getRespuesta(), now.getJavaDate(), pagoElectronico.getCodigo_Orden());
                Sync.ActualizarEstadoSincronizacion(pagoElectronico);
            } catch (Exception e) {
                Log.e("GLOBAL_PAYMENT", "Error procesando respuesta", e);
                if (pagoElectronico != null) {
                    pagoElectronico.setEstado("Error");
                    pagoElectronico.setMensaje("Error procesando la respuesta.");
                    pagoElectronico.setDatos(messengerResponse.getRespuesta());
                    pagoElectronico.update();

                    GlobalPayment.agregarRegistro(ds, "Global Payment", "", messengerResponse.getRespuesta(), now.getJavaDate(), pagoElectronico.getCodigo_Orden());
                    GlobalPayment.enviar_error(pagoElectronico, app, e.getMessage());
                    pagoElectronico.update();
                    return null;
                } else {
                    GlobalPayment.enviar_error_dispositivo(app, messengerResponse.getRespuesta(), e.getMessage());
                    return null;
                }
            }
            // The send queue is flushed only after a found payment was processed without error; a
            // failure here is ignored.
            try {
                Cola.send_cola(ds, context, app, false);
            } catch (Exception e) {

            }
            return null;
        }
    }
}
