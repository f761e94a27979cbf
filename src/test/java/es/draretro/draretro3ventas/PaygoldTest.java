package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;

/**
 * Job 14: pay-by-link through Paygold, from the money tab of a collection, as the delivery user on the trip
 * "Viaje de hoy" (the customer's invoice is on it too). That user's load names no payment gateways, so the app
 * offers its default electronic payments (manual card and Paygold) and the drawer its Paygold operations screen.
 */
public class PaygoldTest extends PagoElectronicoTestBase {

    {
        // This instance initializer runs before each test, so every test is the delivery user on
        // the trip.
        comoRepartidor();
        ruta = "Viaje de hoy";
    }

    /** On a delivery trip, collecting waits until the delivery to the customer has started. */
    @Override
    protected void antesDeCobrar() {
        waitUntil(() -> ficha.findViewById(R.id.cliente_link_card) != null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the card's single-click guard wants time since the last tap
        ficha.findViewById(R.id.cliente_link_card).performClick();
        // "Finalizar Entrega" shows once the delivery has started. Only then does the test go on
        // to collect.
        waitUntil(() -> text(ficha.findViewById(R.id.pager)).contains("Finalizar Entrega"));
    }

    private Tesoreria_Pago_Electronico pagoGuardado() {
        // Reads the first stored electronic payment. Each test here creates one.
        return App.get(app).getDaoSession().getTesoreria_Pago_ElectronicoDao().loadAll().get(0);
    }

    @Test
    public void peticionPorQrPagadaPorElClienteSeActualiza() throws Exception {
        abrirCobro();
        agregarPagoElectronico("Paygold");
        Intent started = waitForStarted(cobro);
        assertEquals(PaygoldActivity.class.getName(), started.getComponent().getClassName());
        PaygoldActivity paygold = Robolectric.buildActivity(PaygoldActivity.class, started).setup().get();
        // The amount offered is the whole pending 154.30.
        waitUntil(() -> ((TextView) paygold.findViewById(R.id.pago_electronico_importe)).getText().toString().equals("154.30€"));

        // "Mostrar QR": the request goes to the server, which answers with the payment link.
        pulsar(paygold.getWindow().getDecorView(), "Mostrar QR");
        // The payment screen returns to the collection, which then starts the QR viewer.
        devolver(cobroCtl, started, paygold);
        PaygoldVisorActivity visor = next(cobro, PaygoldVisorActivity.class);
        waitUntil(() -> ((TextView) visor.findViewById(R.id.visor_pagold_importe)).getText().toString().equals("154.30€"));
        // The QR image is 512 pixels wide.
        assertEquals(512, ((BitmapDrawable) ((ImageView) visor.findViewById(R.id.visor_paygold_codigoqr)).getDrawable()).getBitmap().getWidth());
        Tesoreria_Pago_Electronico pe = pagoGuardado();
        assertEquals("Pendiente", pe.getEstado());
        // The link is the test server's base URL, then "paygold/", then the transaction id.
        assertEquals(server.baseUrl() + "paygold/" + pe.getTransaccion_Id(), pe.getUrlPago());

        // The customer opens the link and pays.
        try (InputStream in = new URL(pe.getUrlPago()).openStream()) {
            // The whole body is read, so the request completes as a customer opening the link
            // would.
            in.readAllBytes();
        }

        // Customer file: the card tells the request's state, then after the menu's "Paygold actualizar
        // estado del pago" that it is paid, with no error to show.
        volverAFicha();
        waitUntil(() -> text(tarjetaCobro()).contains("Paygold Pendiente"));
        // No field on the card may print "null".
        assertFalse(text(tarjetaCobro()), text(tarjetaCobro()).contains("null"));
        tarjetaCobro().findViewById(R.id.btn_cobro_menu).performClick();
        elegir("Paygold actualizar estado del pago");
        // The stored state is checked first, then the card that shows it.
        waitUntil(() -> "Pagado".equals(pagoGuardado().getEstado()));
        waitUntil(() -> text(tarjetaCobro()).contains("Paygold Pagado"));
        assertFalse(text(tarjetaCobro()), text(tarjetaCobro()).contains("null"));
        String autorizacion = pagoGuardado().getCodigo_Autorizacion();
        assertTrue(autorizacion.length() > 0);

        // Drawer -> Paygold operations: the transaction, paid, under its collection.
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_paygold_operaciones).isVisible());
        PaygoldOperacionesActivity ops = drawer(main, R.id.nav_paygold_operaciones, PaygoldOperacionesActivity.class);
        RecyclerView lista = ops.findViewById(R.id.recyclerView_operaciones_paygold);
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 1);
        String fila = text(row(lista, 0));
        // The row must carry the order code, the amount, the state and the authorisation code.
        for (String s : new String[] {pe.getCodigo_Orden(), "154.30€", "Pagado", autorizacion})
            assertTrue(s + " in " + fila, fila.contains(s));
    }

    /** "Mostrar QR" with the customer's e-mail typed in: the request goes without contacts, so the QR shows. */
    @Test
    public void qrConCorreoEscritoMuestraElQr() {
        abrirCobro();
        agregarPagoElectronico("Paygold");
        Intent started = waitForStarted(cobro);
        PaygoldActivity paygold = Robolectric.buildActivity(PaygoldActivity.class, started).setup().get();
        waitUntil(() -> ((TextView) paygold.findViewById(R.id.pago_electronico_importe)).getText().toString().equals("154.30€"));
        ((EditText) paygold.findViewById(R.id.paygold_mail)).setText("cliente@example.com");
        pulsar(paygold.getWindow().getDecorView(), "Mostrar QR");
        devolver(cobroCtl, started, paygold);
        // The collection stays open after the request, and the viewer is the next screen it
        // starts.
        assertFalse(cobro.isFinishing());
        next(cobro, PaygoldVisorActivity.class);
    }
}
