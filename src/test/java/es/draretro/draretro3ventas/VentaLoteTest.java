package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;
import es.draretro.draretro3ventas.module.LotesTrazabilidad;

/** Job 7: lots on a sales document: warehouse lots of a lot-tracked article (load traceability "PDA Automatico"),
 * the customer's packs on the Lotes page and their images, and the article's accumulated sales and history. */
public class VentaLoteTest extends VentaTestBase {

    /**
     * 5 of the cheese (lots Q-2611 with 3 and Q-2612 with 10) take lot Q-2611 first and the rest from Q-2612;
     * the breakdown screen shows each lot's units and what it has left, and a lot typed there is stored.
     */
    @Test
    public void ventaPorLotesReparteLaCantidadEntreLotes() {
        // The article sold is lot-tracked, so the new line's quantity is split over the warehouse
        // lots as soon as it is stored.
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        VentaActivity venta = nuevaVenta(ficha);
        vender(venta, "Queso", "5");
        RecyclerView lineas = venta.findViewById(R.id.list);
        waitUntil(() -> text(row(lineas, 0)).contains("\n5\n"));
        VentaDetalle vd = App.get(app).getDaoSession().getVentaDetalleDao().loadAll().get(0);
        // The breakdown is keyed by lot id (LOT-Q1 is Q-2611, LOT-Q2 is Q-2612). Q-2611 gives all
        // its 3 before Q-2612 is touched, so the remaining 5 - 3 = 2 come from Q-2612.
        assertEquals(Map.of("LOT-Q1", 3.0, "LOT-Q2", 2.0), lotes(vd));

        row(lineas, 0).performLongClick();
        elegir("Desglose por lotes");
        VentaAlmacenLoteActivity desglose = next(venta, VentaAlmacenLoteActivity.class);
        RecyclerView lista = desglose.findViewById(R.id.list_desgloses);
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 3);
        // Units on the line / units left: Q-2611 gives its whole 3, leaving 0.
        assertEquals("3/0", unidades(row(lista, find(lista, "Q-2611 (QP-11)"))));
        // Q-2612 had 10 and gives 2, leaving 10 - 2 = 8.
        assertEquals("2/8", unidades(row(lista, find(lista, "Q-2612 (QP-12)"))));
        // The breakdown adds up to the line (3 + 2 = 5), so no warning is shown.
        assertTrue(text(desglose.findViewById(R.id.venta_desglose_aviso)).isEmpty());

        click(lista, find(lista, "Q-2612"));
        pad(desglose, "4");
        // With Q-2612 set to 4, the breakdown is 3 + 4 = 7 against the line's 5. The warning shows
        // that as "7/5", and the typed value is stored anyway.
        waitUntil(() -> text(desglose.findViewById(R.id.venta_desglose_aviso)).contains("7/5"));
        // Drops the breakdown list read at the start so that lotes() reads the stored rows again.
        vd.resetVentaDetallesDesgloses();
        assertEquals(Map.of("LOT-Q1", 3.0, "LOT-Q2", 4.0), lotes(vd));
    }

    /**
     * 1,2 of the cheese split by hand as 0,8 from lot Q-2612 and 0,4 from Q-2611: the breakdown adds up to the
     * line, so the screen shows no discrepancy and the line passes the check made before the sale is sent.
     */
    @Test
    public void desgloseConDecimalesCuadraConLaLinea() {
        VentaActivity venta = nuevaVenta(ficha(loadData(), "Ruta Norte", "Bar El Puerto"));
        vender(venta, "Queso", "1,2");
        RecyclerView lineas = venta.findViewById(R.id.list);
        // The quantity is formatted as the app shows it, so the wait matches whatever decimal
        // style Fmt uses.
        waitUntil(() -> text(row(lineas, 0)).contains("\n" + Fmt.cantidad(1.2) + "\n"));
        VentaDetalle vd = App.get(app).getDaoSession().getVentaDetalleDao().loadAll().get(0);

        row(lineas, 0).performLongClick();
        elegir("Desglose por lotes");
        VentaAlmacenLoteActivity desglose = next(venta, VentaAlmacenLoteActivity.class);
        RecyclerView lista = desglose.findViewById(R.id.list_desgloses);
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 3);
        // Quantities are typed as on the pad, with a decimal comma. 0,8 + 0,4 = 1,2, the line's
        // quantity.
        unidadesLote(desglose, lista, "Q-2612", "0,8");
        unidadesLote(desglose, lista, "Q-2611", "0,4");
        vd.resetVentaDetallesDesgloses();
        assertEquals(Map.of("LOT-Q1", 0.4, "LOT-Q2", 0.8), lotes(vd));
        assertEquals("", text(desglose.findViewById(R.id.venta_desglose_aviso)));
        // An empty message from the pre-send check means the line passes.
        assertEquals("", LotesTrazabilidad.validarDesgloseAlmacenLote(vd, App.get(app)));
    }

    /**
     * The customer's pack "2+1" on the Lotes page: 1 pack typed on the pad puts 2 charged and 1 free cheese in
     * one group of the document, and the pack's detail screen lists them; the free one's campaign takes off its
     * 20.00, so the document comes to 2 x 20.00 = 40.00 (44.00 with 10 % VAT).
     */
    @Test
    public void packDeLoteAnadeSusArticulos() {
        ClienteFichaActivity ficha = ficha(loadData(), "Ruta Norte", "Bar El Puerto");
        VentaActivity venta = nuevaVenta(ficha);
        RecyclerView packs = packs(venta);
        View fila = row(packs, 0);
        // The row's text is the failure message, so a mismatch shows what the row held.
        assertTrue(text(fila), text(fila).contains("Pack queso 2+1"));
        fila.findViewById(R.id.layout_cantidad_lote).performClick();
        pad(venta, "1");
        // One pack of "2+1" makes two lines, one per pack article (2 charged, 1 free), not three.
        waitUntil(() -> App.get(app).getDaoSession().getVentaDetalleDao().loadAll().size() == 2);
        // the row shows the pack's quantity once the group is made (tapped before, the pack would open a second one)
        waitUntil(() -> !"0".contentEquals(((TextView) row(packs, 0).findViewById(R.id.cantidad_lote)).getText()));
        Map<String, Double> lineas = new HashMap<>();
        for (VentaDetalle vd : App.get(app).getDaoSession().getVentaDetalleDao().loadAll()) {
            // Both lines hang off one group, whose header is the pack.
            assertEquals("PACK-Q", vd.getVentaGrupo().getArticulo_Lote_Cabecera_Id());
            lineas.put(vd.getArticulo_Lote_Detalle_Id(), vd.getCantidad_Entrega());
        }
        // Keyed by the pack's article line: 2 of the charged article, 1 of the free one.
        assertEquals(Map.of("PACK-Q-1", 2.0, "PACK-Q-2", 1.0), lineas);

        packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linea_lote).performClick();
        VentaLoteActivity detalle = next(venta, VentaLoteActivity.class);
        RecyclerView articulos = detalle.findViewById(R.id.list);
        waitUntil(() -> articulos.getAdapter() != null && articulos.getAdapter().getItemCount() == 2);
        assertTrue(text(row(articulos, find(articulos, "Regalo"))).contains("Queso curado"));
        assertEquals("", ((TextView) detalle.findViewById(R.id.venta_lote_aviso)).getText().toString());

        volver(venta);
        String tarjeta = text(tarjeta(ficha));
        // Only the 2 charged units count: 2 x 20.00 = 40.00 net, and 40.00 x 1.10 = 44.00 with
        // VAT.
        assertTrue(tarjeta, tarjeta.contains("40.00€") && tarjeta.contains("44.00€"));
    }

    /**
     * The pack's detail screen turns while the pad is open on one of its articles: the new screen gets the
     * quantity before it has loaded the pack, and lists the pack's two articles.
     */
    @Test
    public void detalleDelPackGiradoConElTecladoAbierto() {
        VentaActivity venta = nuevaVenta(ficha(loadData(), "Ruta Norte", "Bar El Puerto"));
        row(packs(venta), 0).findViewById(R.id.linea_lote).performClick();
        VentaLoteActivity detalle = next(venta, VentaLoteActivity.class);
        RecyclerView articulos = detalle.findViewById(R.id.list);
        waitUntil(() -> articulos.getAdapter() != null && articulos.getAdapter().getItemCount() == 2);
        click(articulos, 0);
        Intent teclado = waitForStarted(detalle);
        NumericPadActivity pad = Robolectric.buildActivity(NumericPadActivity.class, teclado).setup().get();
        boton(pad, "2").performClick();
        pad.findViewById(R.id.numpad_unidades_btn).performClick();

        // the new screen's load is held until it has resumed, as on a device
        List<Runnable> cargas = new ArrayList<>();
        // Every AsyncTask started from here on is held in this list instead of running.
        ShadowPausedAsyncTask.overrideExecutor(cargas::add);
        // Built up to start only, so the pad's result reaches the new screen before it resumes and
        // before its load has run.
        ActivityController<VentaLoteActivity> girada = Robolectric.buildActivity(VentaLoteActivity.class, detalle.getIntent()).create().start();
        // The new screen gets the pad's result (2 units) while it has no pack loaded yet.
        shadowOf(girada.get()).receiveResult(teclado, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        girada.resume();
        // The default executor comes back before the held loads run, so later tasks are not held
        // too.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held loads run only now, after the screen has resumed, in the order they were
        // started.
        cargas.forEach(AsyncTask.SERIAL_EXECUTOR::execute);
        RecyclerView lista = girada.get().findViewById(R.id.list);
        // Receiving the quantity before the load must not leave the list empty or cut short.
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 2);
    }

    /**
     * The accumulated-sales screen of a line shows the load's figures for the article next to what this
     * device sold of it: the 5 of the new line, at the line's total.
     */
    @Test
    public void ventaAcumuladaSumaLoVendidoEnElTerminal() {
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        VentaActivity venta = nuevaVenta(ficha);
        vender(venta, "Queso", "5");
        RecyclerView lineas = venta.findViewById(R.id.list);
        waitUntil(() -> text(row(lineas, 0)).contains("\n5\n"));
        VentaDetalle vd = App.get(app).getDaoSession().getVentaDetalleDao().loadAll().get(0);

        row(lineas, 0).performLongClick();
        elegir("Venta acumulada");
        VentaArticuloAcumuladaActivity acumulada = next(venta, VentaArticuloAcumuladaActivity.class);
        TextView pda = acumulada.findViewById(R.id.vaa_VentaPda_Cajas);
        waitUntil(() -> pda.getText().length() > 0);
        // This device's column counts only the new line: 5 units, at the line's total.
        assertEquals(Fmt.cantidad(5), pda.getText().toString());
        assertEquals(Fmt.dinero(vd.getTotal()), ((TextView) acumulada.findViewById(R.id.vaa_VentaPda_Euros)).getText().toString());
        // The load's column keeps the figures downloaded with the load (40 and 760) and does not
        // add the new line.
        assertEquals(Fmt.cantidad(40), ((TextView) acumulada.findViewById(R.id.vaa_VentaAA_Cajas)).getText().toString());
        assertEquals(Fmt.dinero(760), ((TextView) acumulada.findViewById(R.id.vaa_VentaAA_Euros)).getText().toString());
    }

    /**
     * The article's history asks the server for the customer's past sales of the line's article: the delivery
     * note A118 with 7 of the water at 3.60, net 25.20 / 7.
     */
    @Test
    public void historicoDelArticuloMuestraLasVentasDelCliente() {
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        VentaActivity venta = nuevaVenta(ficha);
        vender(venta, "Agua", "1");
        RecyclerView lineas = venta.findViewById(R.id.list);
        waitUntil(() -> text(row(lineas, 0)).contains("\n1\n"));

        row(lineas, 0).performLongClick();
        elegir("Histórico del artículo");
        VentaArticuloHistoricoActivity historico = next(venta, VentaArticuloHistoricoActivity.class);
        RecyclerView lista = historico.findViewById(R.id.venta_articulo_historico_list);
        waitUntil(() -> lista.getAdapter() != null);
        assertEquals(1, lista.getAdapter().getItemCount());
        View fila = row(lista, 0);
        assertEquals("A118", valor(fila, R.id.arthisto_documento));
        assertEquals(Fmt.cantidad(7), valor(fila, R.id.arthisto_cantidad));
        assertEquals(Fmt.dinero(3.6), valor(fila, R.id.arthisto_precio_neto));
        // The history row is a sale, so its credit column is zero.
        assertEquals(Fmt.dinero(0), valor(fila, R.id.arthisto_abono_caja));
    }

    /**
     * With the server's image setting the pack row shows the pack's preview; tapping it opens the viewer on the
     * pack's attachment, downloaded with the load.
     */
    @Test
    public void imagenDelPackAbreElVisor() {
        VentaActivity venta = nuevaVenta(ficha(loadData(), "Ruta Norte", "Bar El Puerto"));
        RecyclerView packs = packs(venta);
        View img = row(packs, 0).findViewById(R.id.img_lote);
        assertEquals(View.VISIBLE, img.getVisibility());
        img.performClick();
        VisorImagenesActivity visor = next(venta, VisorImagenesActivity.class);
        ViewPager paginas = visor.findViewById(R.id.pager);
        waitUntil(() -> paginas.getAdapter() != null && paginas.findViewById(R.id.ficheros_adjuntos_npagina) != null);
        assertEquals(1, paginas.getAdapter().getCount());
        assertEquals("1/1", valor(paginas, R.id.ficheros_adjuntos_npagina));
        ImageView imagen = paginas.findViewById(R.id.ficheros_adjuntos_visor_img);
        assertEquals(View.VISIBLE, imagen.getVisibility());
        // the seeded 2x2 image, not the 48-pixel placeholder shown when the file is missing
        assertEquals(2, ((BitmapDrawable) imagen.getDrawable()).getBitmap().getWidth());
    }

    /** Taps the lot on the breakdown screen, types its units and waits for the screen to reload. */
    private void unidadesLote(VentaAlmacenLoteActivity desglose, RecyclerView lista, String lote, String unidades) {
        RecyclerView.Adapter<?> antes = lista.getAdapter();
        click(lista, find(lista, lote));
        pad(desglose, unidades);
        // Each reload sets a new adapter, so a different instance means the screen has reloaded.
        // Waiting on the count would pass at once, since it stays at 3.
        waitUntil(() -> lista.getAdapter() != antes);
    }

    /** Units of the lot on the line / units the lot still has free. */
    private static String unidades(View row) {
        // "units/available", as the asserts compare it, e.g. "2/8".
        return ((TextView) row.findViewById(R.id.venta_detalle_desglose_Unidades)).getText() + "/"
                + ((TextView) row.findViewById(R.id.venta_detalle_desglose_Unidades_Disponibles)).getText();
    }

    private static String valor(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Map<String, Double> lotes(VentaDetalle vd) {
        Map<String, Double> m = new HashMap<>();
        // Lot id -> units. If a lot appeared twice, the later row would replace the earlier one.
        for (VentaDetalleDesglose d : vd.getVentaDetallesDesgloses())
            m.put(d.getAlmacen_Lote_Id(), d.getUnidades());
        return m;
    }

    /** The Lotes page of the sale, once it lists the customer's one pack. */
    private static RecyclerView packs(VentaActivity venta) {
        ViewPager pager = venta.findViewById(R.id.pager);
        // Page 1 of the sale is Lotes. Its fragment's view exists only once the main looper has
        // run.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The Lotes fragment's root view is the list itself.
        RecyclerView packs = (RecyclerView) ((VentaActivity.PagerAdapter) pager.getAdapter()).getFragment(1).getView();
        waitUntil(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 1);
        return packs;
    }
}
