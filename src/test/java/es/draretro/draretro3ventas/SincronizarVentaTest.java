package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import es.draretro.stubs.BluetoothPrinterStub;

/** Job 4 for sales: a sale made in the customer file is sent by the drawer's sync and comes back synchronised. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SincronizarVentaTest extends VentaTestBase {

    /**
     * 2 cases of orange juice (15.00, 10 % VAT) for Restaurante La Plaza: held back until printed, then sent with
     * the line and totals; the card shows the document synchronised.
     */
    @Test
    public void ventaLlegaAlServidorYVuelveSincronizada() {
        ClienteFichaActivity ficha = ficha(loadData(), "Ruta Norte", "Restaurante La Plaza");
        VentaActivity venta = nuevaVenta(ficha);
        vender(venta, "Zumo", "2");
        volver(venta);
        waitUntil(() -> text(tarjeta(ficha)).contains("33.00€"));
        // This assertion proves the sync-state icon starts hidden, so the states read below come
        // from the sync.
        assertEquals("", SincronizarTest.estado(tarjeta(ficha))); // not sent yet: no sync state

        // In autoventa an unprinted document is held back with a warning and not sent.
        SincronizarTest.menu(ficha, R.id.nav_sincronizar);
        // The refusal is reported through the card's sync state, not through the server.
        waitUntil(() -> SincronizarTest.estado(tarjeta(ficha)).contains("no se ha impreso"));
        // The server's "ventas" entry may be absent or empty; both mean nothing was sent.
        assertTrue(server.store().get("ventas") == null || ((Map) server.store().get("ventas")).isEmpty());

        imprimir(ficha);
        SincronizarTest.menu(ficha, R.id.nav_sincronizar);
        waitUntil(() -> SincronizarTest.estado(tarjeta(ficha)).equals("Elemento esta sincronizado."));
        Map ventas = (Map) server.store().get("ventas");
        assertEquals(1, ventas.size());
        Map enviada = (Map) ventas.values().iterator().next();
        assertEquals("C-003", ((Map) enviada.get("Cliente")).get("Cliente_Id"));
        // 2 × 15.00 = 30.00 before tax, and with 10 % VAT that is 33.00.
        assertEquals(30.00, n(enviada.get("Total")), 0.001);
        assertEquals(33.00, n(enviada.get("TotalConImpuestos")), 0.001);
        List<Map> lineas = (List<Map>) ((Map) ((List) enviada.get("Venta_Grupos")).get(0)).get("Venta_Detalles");
        assertEquals(1, lineas.size());
        assertEquals(2, n(lineas.get(0).get("Cantidad_Entrega")), 0.001);
        assertEquals(15.00, n(lineas.get(0).get("Precio")), 0.001);
        assertEquals(30.00, n(lineas.get(0).get("Total")), 0.001);
    }

    /** Card action "Imprimir" on the paired printer stand-in: preview, then print. */
    private void imprimir(ClienteFichaActivity ficha) {
        // The printer must be installed and selected in the settings before "Imprimir" is tapped,
        // or no preview is offered.
        BluetoothPrinterStub.install(app, "Impresora", ImpresionTest.PRINTER);
        app.getCurrentSharedPreferences().edit().putString("ajustes_impresion_impresoras", ImpresionTest.PRINTER)
                .putString("ajustes_impresion_tipo", "ESC_POS").commit();
        accion(tarjeta(ficha), "Imprimir");
        VisorBitmapActivity visor = next(ficha, VisorBitmapActivity.class);
        waitUntil(() -> ((RecyclerView) visor.findViewById(R.id.recyclerBitmapView)).getAdapter() != null);
        visor.findViewById(R.id.fab_imprimir_bitmap).performClick();
        waitUntil(visor::isFinishing);
        // Pause and resume make the customer file reload its cards, which shows the printed mark.
        fichaCtl.pause().resume();
        waitUntil(() -> tarjeta(ficha).findViewById(R.id.mark_impreso).getVisibility() == View.VISIBLE);
    }

    @After
    public void olvidarImpresora() {
        // The paired printer is static state, so it is cleared for the tests that follow.
        BluetoothPrinterStub.reset();
    }

    // String.valueOf accepts both numbers and numeric strings from the server store. Null becomes
    // "null" and throws NumberFormatException.
    static double n(Object v) {
        return Double.parseDouble(String.valueOf(v));
    }
}
