/*
 * Builds one collection paid with three kinds of money, then opens the day's summary from the
 * routes screen's menu. It checks the summary's totals per kind, its list of cheques and that a
 * listed cheque reopens the same collection.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** Job 15: the day's collections summary from the routes screen's menu. */
public class CobroResumenTest extends PagoElectronicoTestBase {

    @Test
    public void resumenSumaEfectivoChequesYElectronico() {
        abrirCobro();
        cobrarEfectivo("100");
        cobrarCheque("0012345", "30");
        cobrarTarjetaManual("ORD-77", "AUT-88");
        // 100 in cash plus 30 by cheque leaves 24.30 of the 154.30 debt for the card, so the bar
        // reads total, collected and pending as 154.30, 154.30 and 0.00.
        waitUntil(() -> barra().equals("154.30€ | 154.30€ | 0.00€"));
        volverAFicha();

        shadowOf(main).clickMenuItem(R.id.action_cobros_resumen);
        CobroResumenActivity resumen = next(main, CobroResumenActivity.class);
        RecyclerView cheques = resumen.findViewById(R.id.list);
        // The totals are read only after the list gets its adapter, which is taken as the sign
        // that the summary has loaded.
        waitUntil(() -> cheques.getAdapter() != null);
        assertEquals("100.00€", texto(resumen, R.id.cobro_resumen_total_efectivo));
        assertEquals("30.00€", texto(resumen, R.id.cobro_resumen_total_efectos));
        assertEquals("24.30€", texto(resumen, R.id.cobro_resumen_total_electronico));

        // The cheque is listed; tapping it opens its collection.
        assertEquals(1, cheques.getAdapter().getItemCount());
        assertTrue(text(row(cheques, 0)).contains("0012345"));
        click(cheques, 0);
        CobroActivity abierto = next(resumen, CobroActivity.class);
        // The same group id in both intents means the summary opened the collection made above
        // rather than a new one.
        assertEquals(cobro.getIntent().getStringExtra(CobroActivity.ARG_TESORERIA_MOVIMIENTO_DESGLOSE_GRUPO_ID),
                abierto.getIntent().getStringExtra(CobroActivity.ARG_TESORERIA_MOVIMIENTO_DESGLOSE_GRUPO_ID));
    }

    private static String texto(CobroResumenActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
