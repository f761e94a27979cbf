package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;

/** Job 7: create a sales document from the customer file. */
public class VentaTest extends VentaTestBase {

    /**
     * Bar El Puerto buys 2 cases of orange juice at 15.00 with its 5 % campaign discount and 10 % VAT:
     * the line, the document total and the card in the customer file come out of the app's pricing.
     */
    @Test
    public void nuevaVentaCalculaLineaYTotales() {
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        VentaActivity venta = nuevaVenta(ficha);
        vender(venta, "Zumo", "2");
        RecyclerView lineas = venta.findViewById(R.id.list);
        // Waits for the priced total (2 × 15.00 = 30.00, less 5 % = 28.50) to appear before the
        // row is read, so the assertions below see the final text.
        waitUntil(() -> text(row(lineas, 0)).contains("28.50€"));
        String linea = text(row(lineas, 0));
        // The quantity is matched as its own line, "\n2\n", so a digit 2 inside a price such as
        // 28.50 cannot satisfy it.
        assertTrue(linea, linea.contains("Zumo naranja") && linea.contains("15.00€") && linea.contains("\n2\n")
                && linea.contains("5.00%"));
        // The toolbar shows the document total without VAT, the same 28.50.
        assertTrue(String.valueOf(((TextView) venta.findViewById(R.id.toolbar_title)).getText()).contains("28.50€"));
        assertTrue(text(venta.findViewById(R.id.pager)).contains("Albaran Autoventa"));

        volver(venta);
        View card = tarjeta(ficha);
        // The card is fetched again on each poll because the file refreshes on resume; 31.35 is
        // 28.50 plus 10 % VAT (28.50 × 1.10).
        waitUntil(() -> text(tarjeta(ficha)).contains("31.35€"));
        assertTrue(text(tarjeta(ficha)), text(tarjeta(ficha)).contains("28.50€"));
    }

    /** A negative quantity is a credit: the app asks for its reason and keeps it on the line. */
    @Test
    public void abonoPideMotivo() {
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        VentaActivity venta = nuevaVenta(ficha);
        // The sign is typed after the digit on the pad; the stored quantity checked below shows
        // that this becomes -1.
        vender(venta, "Zumo", "1-");
        // The negative quantity opens the reason dialog, and this picks one of its options.
        elegir("Producto caducado");
        RecyclerView lineas = venta.findViewById(R.id.list);
        // One unit at 15.00 less 5 % is 14.25, shown negative because the line is a credit.
        waitUntil(() -> text(row(lineas, 0)).contains("-14.25€"));
        VentaDetalle vd = App.get(app).getDaoSession().getVentaDetalleDao().loadAll().get(0);
        assertEquals(-1, vd.getCantidad_Entrega(), 0);
        // The line keeps the id of the chosen reason, not its text.
        assertEquals("VCA-02", vd.getVenta_Clave_Abono_Id());
    }

    /** The 5 % comes from the customer's condition table: changing it is refused and the discount stays. */
    @Test
    public void descuentoDeCondicionNoSeModifica() {
        MainActivity main = loadData();
        VentaActivity venta = nuevaVenta(ficha(main, "Ruta Norte", "Bar El Puerto"));
        vender(venta, "Zumo", "2");
        RecyclerView lineas = venta.findViewById(R.id.list);
        waitUntil(() -> text(row(lineas, 0)).contains("28.50€"));
        row(lineas, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The actions dialog is kept so the wait below can tell when the "Descuentos" dialog has
        // replaced it.
        android.app.Dialog acciones = ShadowDialog.getLatestDialog();
        elegir("Descuentos");
        waitUntil(() -> ShadowDialog.getLatestDialog() != acciones);
        elegir("PORCENTAJE");
        assertEquals("El descuento no se puede modificar.", ShadowToast.getTextOfLatestToast());
        // No screen is started, so the discount editor is never opened.
        assertNull(shadowOf(venta).getNextStartedActivity());
        VentaDetalleDescuento vdd = App.get(app).getDaoSession().getVentaDetalleDescuentoDao().loadAll().get(0);
        // The discount stored for the line is still the condition's 5 %.
        assertEquals(5.0, vdd.getPorcentaje_Operativo(), 0.001);
    }

    /**
     * Bar El Puerto's conditions give mineral water the general tariff from 10 cases on: the article's row shows
     * the threshold of that scale, "Desde 10.00", and the tariff.
     */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void escaladoDeTarifaMuestraDesde() {
        Map tablas = (Map) server.store().get("tablas");
        // The first campaign is copied into a new map so the original row stays unchanged; only
        // the id and the calculation type differ in the copy.
        Map campana = new HashMap((Map) ((List) tablas.get("campana")).get(0));
        campana.put("Campana_Id", "CAM-03");
        campana.put("Tipo_Calculo", "Precio");
        ((List) tablas.get("campana")).add(campana);
        ((List) tablas.get("campana_tabla_condicion_detalle")).add(new HashMap(Map.of("Campana_Tabla_Condicion_Detalle_Id", "CTD-02",
                "Campana_Tabla_Condicion_Cabecera_Id", "CTC-01", "Articulo_Formato_Id", "AF-001", "Campana_Id", "CAM-03")));
        ((List) tablas.get("campana_tabla_condicion_detalle_escalado")).add(new HashMap(Map.of("Campana_Tabla_Condicion_Detalle_Escalado_Id", "CTE-02",
                "Campana_Tabla_Condicion_Detalle_Id", "CTD-02", "Desde_Valor", 10.0, "Aplicar", 0.0, "Tarifa_Id", "TAR-01")));
        // The store edits above happen before loadData, so the data it loads can carry the new
        // campaign, its condition detail for AF-001 and the scale row.
        VentaActivity venta = nuevaVenta(ficha(loadData(), "Ruta Norte", "Bar El Puerto"));
        SearchView sv = (SearchView) ((ActionMenuView) venta.findViewById(R.id.amvMenu)).getMenu().findItem(R.id.action_search).getActionView();
        sv.setIconified(false);
        sv.setQuery("Agua", true);
        waitUntil(() -> {
            RecyclerView l = venta.findViewById(R.id.list);
            return l.getAdapter() != null && l.getAdapter().getItemCount() > 0 && text(row(l, 0)).contains("Agua");
        });
        String fila = text(row(venta.findViewById(R.id.list), 0));
        // The row shows the scale's Desde_Valor of 10.0 as "Desde 10.00" and names tariff TAR-01
        // by its code and description.
        assertTrue(fila, fila.contains("Desde 10.00 aplicar (GEN Tarifa general)"));
    }
}
