/*
 * Pays the collection's 154.30 debt through the Global Payments card app and checks what is
 * stored, what is sent to the app and what the server lists. abrirGlobalPayment installs
 * GlobalPaymentsAppStub and opens the payment screen from a collection. cobrarConTarjeta must be
 * called after it, since it taps that screen, has the app answer the launched request and brings
 * the screen back to the front. One test instead parses a raw answer directly with
 * MessengerResponse, with no screen involved.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.MessengerResponse;
import es.draretro.stubs.GlobalPaymentsAppStub;

/** Job 12: card payment through the Global Payments app, from the money tab of a collection. */
public class GlobalPaymentTest extends PagoElectronicoTestBase {

    /**
     * Kept so the screen can be paused and resumed after the card app answers.
     */
    private ActivityController<GlobalPaymentActivity> gpCtl;
    private GlobalPaymentActivity gp;

    /** Collection of the customer's debt -> electronic money "Global Payment" -> its screen, loaded. */
    private void abrirGlobalPayment() {
        GlobalPaymentsAppStub.install(app);
        abrirCobro();
        agregarPagoElectronico("Global Payment");
        gpCtl = abrir(cobro, GlobalPaymentActivity.class);
        gp = gpCtl.get();
        waitUntil(() -> texto(R.id.globalpayment_importe).startsWith("154.30"));
    }

    /** Taps "Iniciar cobro"; the card app answers; the screen comes back to the front. */
    private void cobrarConTarjeta() throws Exception {
        gp.findViewById(R.id.btn_globalpayment_nfc).performClick();
        // Waits until the tap has launched the card app; peek leaves the intent in Robolectric's
        // started queue.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        GlobalPaymentsAppStub.serveNextRequest(app);
        // Pausing and resuming stands for the return from the card app, when the screen shows the
        // answer.
        gpCtl.pause().resume();
    }

    private Tesoreria_Pago_Electronico pagoGuardado() {
        return App.get(app).getDaoSession().getTesoreria_Pago_ElectronicoDao().loadAll().get(0);
    }

    private String texto(int id) {
        return ((TextView) gp.findViewById(id)).getText().toString();
    }

    @Test
    public void cobroAceptadoSeGuardaYSeListaEnOperaciones() throws Exception {
        abrirGlobalPayment();
        cobrarConTarjeta();

        waitUntil(() -> texto(R.id.globalpayment_resultado_titulo).contains("Aceptada"));
        assertEquals("Aceptada", gp.findViewById(R.id.globalpayment_resultado_icono).getTag());
        String autorizacion = texto(R.id.globalpayment_codigo_autorizacion);
        Tesoreria_Pago_Electronico pe = pagoGuardado();
        assertEquals("Aceptada", pe.getEstado());
        // The amount is a double, so it is compared within 0.001.
        assertEquals(154.30, pe.getImporte(), 0.001);
        assertEquals(autorizacion, pe.getCodigo_Autorizacion());
        // The request carries the amount in cents as a string, so 154.30 becomes 15430.
        assertTrue(GlobalPaymentsAppStub.lastRequest().contains("\"amount\":\"15430\""));

        // Options of the screen -> "Ver Operaciones": the day's gateway operations, from the server.
        gp.findViewById(R.id.globalpayment_icon).performClick();
        elegir("Ver Operaciones");
        PasarelaOperacionesActivity ops = next(gp, PasarelaOperacionesActivity.class);
        RecyclerView lista = ops.findViewById(R.id.recyclerView_operaciones_pasarela);
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 1);
        String fila = text(row(lista, 0));
        for (String s : new String[] {"Global Payments", pe.getCodigo_Orden(), autorizacion, "154.30€"})
            assertTrue(s + " in " + fila, fila.contains(s));
    }

    /** An accepted sale whose answer carries its refusal fields as JSON null still gives its authorization and terminal. */
    @Test
    public void respuestaConCamposNulosSeLeeEntera() throws Exception {
        // f60 is itself a JSON string nested inside customMessage, which is also a string, so the
        // authorization is reached through two levels of parsing.
        String f60 = new JSONObject().put("Authorization", "100001").toString();
        // refusalCode and refusalDesc hold JSON null, and reading must get past them to reach the
        // authorization and the terminal id.
        MessengerResponse mr = new MessengerResponse(new JSONObject().put("transactionType", "200").put("transactionStatus", "success")
                .put("refusalCode", JSONObject.NULL).put("refusalDesc", JSONObject.NULL)
                .put("customMessage", new JSONObject().put("f60", f60).toString())
                .put("registerParameters", new JSONObject().put("terminalId", "T1")).toString());
        assertEquals("100001", mr.getAuthorization());
        assertEquals("T1", mr.getTerminalIdField());
    }

    @Test
    public void cobroDenegadoPorLaTarjetaQuedaDenegado() throws Exception {
        abrirGlobalPayment();
        gp.findViewById(R.id.globalpayment_importe).performClick();
        // The keypad sets 1500 as the amount, and the stored payment is updated before the charge
        // is made.
        teclado(gpCtl, "1500");
        waitUntil(() -> pagoGuardado().getImporte() == 1500);
        cobrarConTarjeta();

        waitUntil(() -> "Denegada".equals(gp.findViewById(R.id.globalpayment_resultado_icono).getTag()));
        assertEquals("Denegada", pagoGuardado().getEstado());
        // 1500 in cents is 150000, so the request carries the edited amount rather than the debt.
        assertTrue(GlobalPaymentsAppStub.lastRequest().contains("\"amount\":\"150000\""));
    }
}
