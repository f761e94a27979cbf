/*
 * Two collection tests that end in the drawer's sync and read what the server stored under
 * "cobros". The first pays the pending debt in cash and checks the sent breakdown. The second pays
 * by card through the Global Payments app and checks that the sent payment keeps its original
 * creation date. Both start from abrirCobro() and come back to the customer file with
 * volverAFicha() before syncing.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.stubs.GlobalPaymentsAppStub;

/** Job 4 for collections: a debt paid in cash is sent by the drawer's sync and comes back synchronised. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SincronizarCobroTest extends PagoElectronicoTestBase {

    @Test
    public void cobroLlegaAlServidorYVuelveSincronizado() {
        abrirCobro();
        cobro.findViewById(R.id.agregar_cobro_efectivo).performClick(); // cash for all that is pending
        waitUntil(() -> barra().equals("154.30€ | 154.30€ | 0.00€"));
        volverAFicha();
        // estado returns an empty string while the sync icon is missing or hidden, so nothing has
        // been sent yet.
        assertEquals("", SincronizarTest.estado(tarjetaCobro()));

        SincronizarTest.menu(ficha, R.id.nav_sincronizar);
        // The sync runs asynchronously, so the test polls the server's store until the collection
        // arrives.
        waitUntil(() -> server.store().get("cobros") != null);
        Map cobros = (Map) server.store().get("cobros");
        assertEquals(1, cobros.size());
        Map enviado = (Map) cobros.values().iterator().next();
        assertEquals("C-002", ((Map) enviado.get("Cliente")).get("Cliente_Id"));
        double documentos = 0, dinero = 0; // the invoice settled and the money taken for it
        // Lines whose EsCobro is "Documento" are settled documents, and each must reference the
        // invoice; every other line counts as money taken. Importe goes through String.valueOf, so
        // numeric and text values both parse. One 154.30 document line plus one 154.30 cash line
        // give 154.30 in each sum.
        for (Map d : (List<Map>) enviado.get("Desgloses_Movimientos"))
            if ("Documento".equals(d.get("EsCobro"))) {
                assertEquals("A/2026/000120", d.get("Referencia"));
                documentos += Double.parseDouble(String.valueOf(d.get("Importe")));
            } else
                dinero += Double.parseDouble(String.valueOf(d.get("Importe")));
        assertEquals(154.30, documentos, 0.001);
        assertEquals(154.30, dinero, 0.001);

        waitUntil(() -> SincronizarTest.estado(tarjetaCobro()).equals("Elemento esta sincronizado."));
    }

    /** A card payment through the Global Payments app reaches the server with its own original creation date. */
    @Test
    public void pagoConTarjetaLlegaConSuFechaDeCreacionOriginal() throws Exception {
        GlobalPaymentsAppStub.install(app);
        abrirCobro();
        agregarPagoElectronico("Global Payment");
        Intent started = waitForStarted(cobro);
        ActivityController<GlobalPaymentActivity> gpCtl = Robolectric.buildActivity(GlobalPaymentActivity.class, started);
        GlobalPaymentActivity gp = shown(gpCtl);
        TextView resultado = gp.findViewById(R.id.globalpayment_resultado_titulo);
        waitUntil(() -> ((TextView) gp.findViewById(R.id.globalpayment_importe)).getText().toString().startsWith("154.30"));
        gp.findViewById(R.id.btn_globalpayment_nfc).performClick();
        // The request is served only after the app has started the payment activity, so there is a
        // request to answer.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        GlobalPaymentsAppStub.serveNextRequest(app);
        // Pausing and resuming mimics coming back from the payment app, before the test waits for
        // the accepted result.
        gpCtl.pause().resume();
        waitUntil(() -> resultado.getText().toString().contains("Aceptada"));
        gp.onBackPressed();
        devolver(cobroCtl, started, gp);
        volverAFicha();

        SincronizarTest.menu(ficha, R.id.nav_sincronizar);
        waitUntil(() -> server.store().get("cobros") != null);
        Tesoreria_Pago_Electronico pe = App.get(app).getDaoSession().getTesoreria_Pago_ElectronicoDao().loadAll().get(0);
        // The two dates must differ, otherwise the final assertion could not tell which of them
        // was sent.
        assertNotEquals(pe.getFechaCreacion(), pe.getFecha_Creacion_Original());
        Map enviado = (Map) ((Map) server.store().get("cobros")).values().iterator().next();
        // It stays null when no line carries an electronic payment, which makes the final equality
        // fail. With several such lines, the last one wins.
        Object original = null;
        for (Map d : (List<Map>) enviado.get("Desgloses_Movimientos"))
            if (d.get("Tesoreria_Pago_Electronico") != null)
                original = ((Map) d.get("Tesoreria_Pago_Electronico")).get("Fecha_Creacion_Original");
        assertEquals(new DateTime(pe.getFecha_Creacion_Original()).toInvariantFormat(), original);
    }
}
