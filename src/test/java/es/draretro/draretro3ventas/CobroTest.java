package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Pattern;

/** Job 11: collect a customer's debt from the customer file with cash, a cheque and a card; settle it. */
public class CobroTest extends PagoElectronicoTestBase {

    @Test
    public void cobroEfectivoChequeYTarjetaSaldaLaDeuda() {
        abrirCobro();
        // Bar reads debt | collected | pending; nothing collected yet.
        assertEquals("154.30€ | 0.00€ | 154.30€", barra());

        cobrarEfectivo("100");
        waitUntil(() -> barra().equals("154.30€ | 100.00€ | 54.30€"));
        cobrarCheque("0012345", "30");
        waitUntil(() -> barra().equals("154.30€ | 130.00€ | 24.30€"));
        // No amount is entered for the card, yet the bar shows it took the pending 24.30.
        cobrarTarjetaManual("ORD-77", "AUT-88");
        waitUntil(() -> barra().equals("154.30€ | 154.30€ | 0.00€"));

        // The customer file shows the collection's card with the totals by kind of money.
        volverAFicha();
        View card = tarjetaCobro();
        assertEquals("100.00€", ((TextView) card.findViewById(R.id.cobro_total_efectivo)).getText().toString());
        assertEquals("30.00€", ((TextView) card.findViewById(R.id.cobro_total_efectos)).getText().toString());
        assertEquals("24.30€", ((TextView) card.findViewById(R.id.cobro_total_electronico)).getText().toString());

        // Its receipt, printed as text, lists the invoice and each payment.
        app.getCurrentSharedPreferences().edit().putString("ajustes_impresion_tipo", "TEXTO").commit();
        // Paused and resumed after the change; the card is then fetched again from the resumed
        // file.
        fichaCtl.pause().resume();
        View imprimir = tarjetaCobro().findViewById(R.id.btn_cobro_action);
        assertEquals("Imprimir", imprimir.getTag());
        imprimir.performClick();
        Intent visor = waitForStarted(ficha);
        assertEquals(VisorTxtActivity.class.getName(), visor.getComponent().getClassName());
        String recibo = visor.getStringExtra(VisorTxtActivity.MSG_TXT);
        // Any whitespace may separate a label from its amount, so column alignment in the receipt
        // does not matter.
        for (String linea : new String[] {"Justificante de cobro", "A/2026/000120\\s+154\\.30", "Efectivo\\s+100\\.00",
                "Cheque\\s+0012345\\s+30\\.00", "Electrónico\\s+24\\.30"})
            assertTrue(linea + " in\n" + recibo, Pattern.compile(linea).matcher(recibo).find());
    }

    /** Settling: what the customer does not pay of the invoice is written off as a discount, so nothing is left. */
    @Test
    public void liquidarDejaElRestoComoDescuento() {
        abrirCobro();
        cobrarEfectivo("150");
        // 154.30 - 150 = 4.30 left pending.
        waitUntil(() -> barra().equals("154.30€ | 150.00€ | 4.30€"));

        CobroDocumentosFragment documentos = pagina(cobro, 0, CobroDocumentosFragment.class);
        RecyclerView lista = (RecyclerView) documentos.getView();
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 1);
        // A part payment keeps the rest as debt; one tap on the invoice's option writes it off instead.
        Button opciones = row(lista, 0).findViewById(R.id.cobro_documento_options);
        assertEquals("Mantener\ndeuda", opciones.getText().toString());
        opciones.performClick();
        // After the tap the 4.30 is written off and pending drops to 0.00.
        waitUntil(() -> opciones.getText().toString().equals("Liquidar\n4.30€") && barra().equals("154.30€ | 150.00€ | 0.00€"));
    }

    /** Once the invoice is fully collected no more money can be added. */
    @Test
    public void deudaCobradaNoAdmiteMasDinero() {
        abrirCobro();
        // Tapping cash with no amount collects the whole 154.30 at once.
        cobro.findViewById(R.id.agregar_cobro_efectivo).performClick();
        waitUntil(() -> barra().equals("154.30€ | 154.30€ | 0.00€"));
        cobro.findViewById(R.id.agregar_cobro_cheque).performClick();
        waitUntil(() -> "La deuda está integramente cobrada".equals(ShadowToast.getTextOfLatestToast()));
        // The cheque screen is never started and only the cash payment is listed.
        assertNull(shadowOf(cobro).getNextStartedActivity());
        assertEquals(1, lista(dineros).getAdapter().getItemCount());
    }

    /** The app goes to the background while a new cheque is still loading; opened again, it shows the stored cheque. */
    @Test
    public void chequeEnSegundoPlanoAntesDeCargar() {
        abrirCobro();
        cobro.findViewById(R.id.agregar_cobro_cheque).performClick();
        Intent started = waitForStarted(cobro);
        Bundle estado = new Bundle();
        // This executor drops every task, so the cheque's load never finishes before the screen is
        // saved and destroyed.
        ShadowPausedAsyncTask.overrideExecutor(r -> { }); // the cheque's load does not come back before the app leaves
        try {
            Robolectric.buildActivity(CobroChequeActivity.class, started).setup().pause().saveInstanceState(estado).stop().destroy();
        } finally {
            // Restored in finally so a failure here cannot leave later tests with tasks being
            // dropped.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // Rebuilt from the same intent and the saved state, as when the app comes back.
        CobroChequeActivity cheque = Robolectric.buildActivity(CobroChequeActivity.class, started).setup(estado).get();
        waitUntil(() -> cheque.cheque != null);
        // The stored cheque carries the whole pending 154.30.
        assertEquals("154.30€", ((TextView) cheque.findViewById(R.id.cobro_cheque_importe)).getText().toString());
    }
}
