/*
 * Pays the customer's 154.30 debt by card through the Fenneria terminal app, either by NFC or
 * through a payment link, and covers the cases where NFC is not offered. abrirFenneria installs
 * the terminal, links it to the test server and opens the Fenneria screen from a collection.
 * pagoGuardado reads the first stored electronic payment, and operacion reads the single row of
 * the server's operations list. The NFC and link tests check the stored payment first and the
 * server's view of the same order afterwards, matched by the order code.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.standin.FenneriaTerminal;

/** Job 13: card payment through the Fenneria terminal app (NFC) or a payment link, from the money tab. */
public class FenneriaTest extends PagoElectronicoTestBase {

    /**
     * Assigned in abrirFenneria and read to check the amount the terminal was asked to charge for
     * each order code.
     */
    private FenneriaTerminal terminal;
    private FenneriaActivity fenneria;

    /** Collection of the customer's debt -> electronic money "Fenneria" -> its screen, loaded. */
    private void abrirFenneria() {
        terminal = FenneriaTerminal.install(app);
        // Linking the terminal to the test server lets the operations list, which is read from
        // that server, show the charges the terminal makes.
        terminal.backOffice = server;
        abrirCobro();
        agregarPagoElectronico("Fenneria");
        fenneria = abrir(cobro, FenneriaActivity.class).get();
        // The screen is ready once its amount shows the whole pending debt.
        waitUntil(() -> ((TextView) fenneria.findViewById(R.id.fenneria_importe)).getText().toString().startsWith("154.30"));
    }

    private Tesoreria_Pago_Electronico pagoGuardado() {
        // Takes the first stored electronic payment, so at least one row must exist; with an empty
        // table, get(0) throws.
        return App.get(app).getDaoSession().getTesoreria_Pago_ElectronicoDao().loadAll().get(0);
    }

    @Test
    public void cobroNfcAceptadoSeGuardaYSeListaEnOperaciones() {
        abrirFenneria();
        fenneria.findViewById(R.id.btn_fenneria_nfc).performClick();
        Dialog[] d = new Dialog[1];
        waitUntil(() -> (d[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog && d[0].isShowing()
                && text(d[0].getWindow().getDecorView()).contains("OPERACIÓN ACEPTADA"));

        Tesoreria_Pago_Electronico pe = pagoGuardado();
        assertEquals("Aceptada", pe.getEstado());
        assertEquals("Compra", pe.getTipoOperacion());
        // The terminal records each charge under its order code in cents, so 154.30 is asked for
        // as 15430.
        assertEquals(terminal.served + " " + pe.getCodigo_Orden(), Long.valueOf(15430), terminal.served.get(pe.getCodigo_Orden()));
        assertEquals("000001", pe.getCodigo_Autorizacion());
        ((AlertDialog) d[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(fenneria::isFinishing);

        // The money tab's operations button lists the day's Fenneria operations from the server:
        // the charge as the terminal did it.
        String fila = operacion();
        for (String s : new String[] {pe.getCodigo_Orden(), "Compra", "154.30", "Aceptada", "000001"})
            assertTrue(s + " in " + fila, fila.contains(s));
    }

    /** The money tab's operations button: the only Fenneria operation the server lists, as its row reads. */
    private String operacion() {
        dineros.getView().findViewById(R.id.cobros_dineros_btn_operaciones).performClick();
        FenneriaOperacionesActivity ops = next(cobro, FenneriaOperacionesActivity.class);
        RecyclerView lista = ops.findViewById(R.id.recyclerView_operaciones_fenneria);
        // The wait fails unless the server lists exactly one operation.
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 1);
        return text(row(lista, 0));
    }

    @Test
    public void enlaceDePagoMuestraElQrYPagadoSeAcepta() throws Exception {
        abrirFenneria();
        fenneria.findViewById(R.id.btn_fenneria_link).performClick();
        FenneriaVisorActivity visor = next(fenneria, FenneriaVisorActivity.class);
        ImageView qr = visor.findViewById(R.id.visor_fenneria_codigoqr);
        waitUntil(() -> ((TextView) visor.findViewById(R.id.visor_fenneria_importe)).getText().toString().equals("154.30€"));
        // The payment link's QR is drawn as a bitmap 512 pixels wide.
        assertEquals(512, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());

        Tesoreria_Pago_Electronico pe = pagoGuardado();
        assertEquals("Peticion_Compra", pe.getTipoOperacion());
        assertEquals("Finalizada", pe.getEstado()); // shown to the customer
        // The payment URL is the server's fenneria path followed by the order code, so opening it
        // reaches the test server.
        assertEquals(server.baseUrl() + "fenneria/" + pe.getCodigo_Orden(), pe.getUrlPago());

        // The customer opens the link and pays; the operations list the request accepted.
        try (InputStream in = new URL(pe.getUrlPago()).openStream()) {
            // Reading the whole response acts as the customer's payment, after which the server
            // lists the request as accepted.
            in.readAllBytes();
        }
        String fila = operacion();
        for (String s : new String[] {pe.getCodigo_Orden(), "154.30", "Aceptada"})
            assertTrue(s + " in " + fila, fila.contains(s));

        // Customer file -> the collection's menu -> "Fenneria actualizar estado del pago".
        volverAFicha();
        tarjetaCobro().findViewById(R.id.btn_cobro_menu).performClick();
        // The menu entry is picked by its visible text through elegir, so renaming that entry
        // breaks this step.
        elegir("Fenneria actualizar estado del pago");
        waitUntil(() -> "Aceptada".equals(pagoGuardado().getEstado()));
    }

    /** Without the Fenneria app on the phone NFC is not offered: the screen says why and offers only the link. */
    @Test
    public void sinAppFenneriaSoloEnlace() {
        // FenneriaTerminal.install is not called here, so the terminal app is absent from the
        // phone.
        abrirCobro();
        agregarPagoElectronico("Fenneria");
        FenneriaActivity sinNfc = abrir(cobro, FenneriaActivity.class).get();
        TextView titulo = sinNfc.findViewById(R.id.fenneria_resultado_titulo);
        waitUntil(() -> titulo.getText().toString().equals("No se puede cobrar por NFC"));
        assertEquals(View.GONE, sinNfc.findViewById(R.id.btn_fenneria_nfc).getVisibility());
        assertEquals(View.VISIBLE, sinNfc.findViewById(R.id.btn_fenneria_link).getVisibility());
    }

    /** The Fenneria app's service dies on the compatibility check: the screen says why and offers only the link. */
    @Test
    public void servicioFenneriaCaidoSoloEnlace() {
        // Unlike in sinAppFenneriaSoloEnlace, the terminal is installed so the app is present, and
        // the binding is then pointed at a failing service.
        FenneriaTerminal.install(app);
        FenneriaTerminal caido = new FenneriaTerminal() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                // Only transaction code 1 fails, with DeadObjectException; every other code is
                // handled as the regular terminal handles it.
                if (code == 1) throw new DeadObjectException();
                return super.onTransact(code, data, reply, flags);
            }
        };
        // A bindService with an intent of this action, class and package now connects to the
        // failing binder instead.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("io.fenneria.diveep.feature.aidl.devicetoken")
                .setClassName(FenneriaTerminal.PACKAGE, FenneriaTerminal.SERVICE).setPackage(FenneriaTerminal.PACKAGE),
                new ComponentName(FenneriaTerminal.PACKAGE, FenneriaTerminal.SERVICE), caido);
        abrirCobro();
        agregarPagoElectronico("Fenneria");
        FenneriaActivity sinNfc = abrir(cobro, FenneriaActivity.class).get();
        waitUntil(() -> ((TextView) sinNfc.findViewById(R.id.fenneria_resultado_titulo)).getText().toString().equals("No se puede cobrar por NFC"));
        // The description shows the screen's message for a service that could not start, with its
        // code in front.
        assertEquals("600 No ha sido posible inicializar el servicio de Diveep.",
                ((TextView) sinNfc.findViewById(R.id.fenneria_resultado_descripcion)).getText().toString());
        assertEquals(View.GONE, sinNfc.findViewById(R.id.btn_fenneria_nfc).getVisibility());
        assertEquals(View.VISIBLE, sinNfc.findViewById(R.id.btn_fenneria_link).getVisibility());
    }
}
