package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;

/** Job 7: lots on a sales document: warehouse lots of a lot-tracked article (load traceability "PDA Automatico"),
 * the customer's packs on the Lotes page, and the article's accumulated sales. */
public class VentaLoteTest extends VentaTestBase {

    /**
     * 5 of the cheese (lots Q-2611 with 3 and Q-2612 with 10) take lot Q-2611 first and the rest from Q-2612;
     * the breakdown screen shows each lot's units and what it has left, and a lot typed there is stored.
     */
    @Test
    public void ventaPorLotesReparteLaCantidadEntreLotes() {
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        VentaActivity venta = nuevaVenta(ficha);
        vender(venta, "Queso", "5");
        RecyclerView lineas = venta.findViewById(R.id.list);
        waitUntil(() -> text(row(lineas, 0)).contains("\n5\n"));
        VentaDetalle vd = App.get(app).getDaoSession().getVentaDetalleDao().loadAll().get(0);
        assertEquals(Map.of("LOT-Q1", 3.0, "LOT-Q2", 2.0), lotes(vd));

        row(lineas, 0).performLongClick();
        elegir("Desglose por lotes");
        VentaAlmacenLoteActivity desglose = next(venta, VentaAlmacenLoteActivity.class);
        RecyclerView lista = desglose.findViewById(R.id.list_desgloses);
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 3);
        assertEquals("3/0", unidades(row(lista, find(lista, "Q-2611 (QP-11)"))));
        assertEquals("2/8", unidades(row(lista, find(lista, "Q-2612 (QP-12)"))));
        assertTrue(text(desglose.findViewById(R.id.venta_desglose_aviso)).isEmpty());

        click(lista, find(lista, "Q-2612"));
        pad(desglose, "4");
        waitUntil(() -> text(desglose.findViewById(R.id.venta_desglose_aviso)).contains("7/5"));
        vd.resetVentaDetallesDesgloses();
        assertEquals(Map.of("LOT-Q1", 3.0, "LOT-Q2", 4.0), lotes(vd));
    }

    /**
     * The customer's pack "2+1" on the Lotes page: 1 pack typed on the pad puts 2 charged and 1 free cheese in
     * one group of the document, and the pack's detail screen lists them.
     */
    @Test
    public void packDeLoteAnadeSusArticulos() {
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        VentaActivity venta = nuevaVenta(ficha);
        ViewPager pager = venta.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView packs = (RecyclerView) ((VentaActivity.PagerAdapter) pager.getAdapter()).getFragment(1).getView();
        waitUntil(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 1);
        View fila = row(packs, 0);
        assertTrue(text(fila), text(fila).contains("Pack queso 2+1"));
        fila.findViewById(R.id.layout_cantidad_lote).performClick();
        pad(venta, "1");
        waitUntil(() -> App.get(app).getDaoSession().getVentaDetalleDao().loadAll().size() == 2);
        Map<String, Double> lineas = new HashMap<>();
        for (VentaDetalle vd : App.get(app).getDaoSession().getVentaDetalleDao().loadAll()) {
            assertEquals("PACK-Q", vd.getVentaGrupo().getArticulo_Lote_Cabecera_Id());
            lineas.put(vd.getArticulo_Lote_Detalle_Id(), vd.getCantidad_Entrega());
        }
        assertEquals(Map.of("PACK-Q-1", 2.0, "PACK-Q-2", 1.0), lineas);

        packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linea_lote).performClick();
        VentaLoteActivity detalle = next(venta, VentaLoteActivity.class);
        RecyclerView articulos = detalle.findViewById(R.id.list);
        waitUntil(() -> articulos.getAdapter() != null && articulos.getAdapter().getItemCount() == 2);
        assertTrue(text(row(articulos, find(articulos, "Regalo"))).contains("Queso curado"));
        assertEquals("", ((TextView) detalle.findViewById(R.id.venta_lote_aviso)).getText().toString());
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
        assertEquals(Fmt.cantidad(5), pda.getText().toString());
        assertEquals(Fmt.dinero(vd.getTotal()), ((TextView) acumulada.findViewById(R.id.vaa_VentaPda_Euros)).getText().toString());
        assertEquals(Fmt.cantidad(40), ((TextView) acumulada.findViewById(R.id.vaa_VentaAA_Cajas)).getText().toString());
        assertEquals(Fmt.dinero(760), ((TextView) acumulada.findViewById(R.id.vaa_VentaAA_Euros)).getText().toString());
    }

    /** Units of the lot on the line / units the lot still has free. */
    private static String unidades(View row) {
        return ((TextView) row.findViewById(R.id.venta_detalle_desglose_Unidades)).getText() + "/"
                + ((TextView) row.findViewById(R.id.venta_detalle_desglose_Unidades_Disponibles)).getText();
    }

    private static Map<String, Double> lotes(VentaDetalle vd) {
        Map<String, Double> m = new HashMap<>();
        for (VentaDetalleDesglose d : vd.getVentaDetallesDesgloses())
            m.put(d.getAlmacen_Lote_Id(), d.getUnidades());
        return m;
    }
}
