package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 9: delivery and proof of delivery, with the stand-in's delivery user and its load. */
public class EntregaTest extends RepartoTestBase {

    @Test
    public void entregaFirmadaConDocumentoTemperaturaYCorreo() {
        // The file opens with this delivery user's load.
        ClienteFichaActivity ficha = ficha(loadData());
        assertTrue(pagina(ficha), pagina(ficha).contains("Iniciar Entrega"));
        // Bloquear_Entrega: the document offers no action until its delivery is started.
        assertNotEquals(View.VISIBLE, tarjeta(ficha).findViewById(R.id.venta_action).getVisibility());

        iniciarEntrega(ficha);
        assertTrue(pagina(ficha), pagina(ficha).contains("En curso"));

        // Temperature of the chilled goods: FAB -> numeric pad -> stored on the customer's documents.
        View temperatura = ficha.findViewById(R.id.temperatura);
        assertEquals(View.VISIBLE, temperatura.getVisibility());
        temperatura.performClick();
        // The comma is the decimal separator: "4,5" becomes 4.5.
        pad(ficha, "4,5");
        // Exact comparison holds because 4.5 is exact in binary floating point.
        waitUntil(() -> albaran().getTemperatura_Producto() == 4.5);

        // "Firmar" is the card's quick action -> SignatureActivity with the identity document.
        View action = tarjeta(ficha).findViewById(R.id.venta_action);
        assertEquals("Firmar", action.getTag());
        action.performClick();
        Intent i = waitForStarted(ficha);
        assertEquals(SignatureActivity.class.getName(), i.getComponent().getClassName());
        SignatureActivity firma = Robolectric.buildActivity(SignatureActivity.class, i).setup().get();
        // The signature screen's title names the document.
        assertEquals("Firmar A501", String.valueOf(firma.getTitle()));
        ((EditText) firma.findViewById(R.id.signature_txt_nombre)).setText("Luis Pérez");
        ((EditText) firma.findViewById(R.id.signature_txt_dni)).setText("12345678Z");
        trazo(firma.findViewById(R.id.signature_view));
        firma.onBackPressed();
        // Back stores the signature; the receiver is stored as name then identity document.
        waitUntil(() -> albaran().getFirma() != null && !albaran().getFirma().isEmpty());
        assertEquals("Luis Pérez 12345678Z", albaran().getFirma_Recepcion());

        // Back in the file: the card shows it signed and offers the confirmation e-mail, which the server sends.
        volver(ficha);
        waitUntil(() -> tarjeta(ficha).findViewById(R.id.mark_firmado).getVisibility() == View.VISIBLE);
        accion(tarjeta(ficha), "Enviar email de confirmación entrega.");
        waitUntil(() -> server.store().get("correos") instanceof List && !((List) server.store().get("correos")).isEmpty());
        Map correo = (Map) ((List) server.store().get("correos")).get(0);
        // Recipient, subject and message come from the load and the signature.
        assertEquals("firmas@1003.example", correo.get("Para"));
        assertEquals("Albarán A501", correo.get("Asunto"));
        assertEquals("Adjuntamos el documento firmado por Luis Pérez 12345678Z.", correo.get("Mensaje"));

        // Finishing is refused while the signed note is still unprinted (its condition asks to print and sign).
        ficha.findViewById(R.id.cliente_link_card).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String aviso = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(aviso, aviso.contains("Errores en la entrega") && aviso.contains("A501 no se ha impreso"));
        assertTrue(pagina(ficha), pagina(ficha).contains("Finalizar Entrega"));

        // Picking a reason closes the stop with that incidence and leaves the file.
        ListView motivos = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Entrega realizada", String.valueOf(motivos.getAdapter().getItem(0)));
        // Item 0 is "Entrega realizada".
        shadowOf(motivos).performItemClick(0);
        waitUntil(ficha::isFinishing);
        // The stop is stored as finished.
        assertEquals("FINALIZADA", App.get(app).getDaoSession().getRutaDetalleDao().load("RD-V01-3").getEstado());
    }

    /** A stroke across the pad, as a finger draws it. */
    private static void trazo(View pad) {
        // Measured and laid out at 800x400 so the touch points fall inside the pad; an unlaid view
        // has no size.
        pad.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 800, 400);
        // All events share the down time t and step 50 ms apart, as one gesture.
        long t = SystemClock.uptimeMillis();
        // Down at (100,200), move to (400,100), up at (700,300): a single stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 700, 300, 0));
    }
}
