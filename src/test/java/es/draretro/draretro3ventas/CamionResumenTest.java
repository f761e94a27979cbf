/*
 * Opens the truck summary as the delivery user, checks its service page and then its item and
 * order pages, and finally moves the one order to another service through the route summary
 * screen. It checks the move in both the stored sale and the refreshed service list. The pager's
 * pages are read as the root views of its fragments through pagina.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import es.draretro.draretro3ventas.model.VentaCabecera;

/**
 * Job 16: the truck / load summary of the delivery user's load (CP-0002: delivery note A 501 of Restaurante La
 * Plaza, 2 x AF-003, on the delivery route RR1 "Reparto Centro"), and moving that sale to another service.
 */
public class CamionResumenTest extends AppTestBase {

    {
        // Instance initializers run before any @Before or test method, so the delivery user's name
        // and key are in place when loadData types the account.
        comoRepartidor();
    }

    @Test
    public void articulosYPedidosPorServicioYCambioDeServicio() {
        MainActivity main = loadData();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_camion_resumen, 0);
        Intent i = waitForStarted(main);
        assertEquals(CamionResumenActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<CamionResumenActivity> ctl = Robolectric.buildActivity(CamionResumenActivity.class, i);
        CamionResumenActivity camion = shown(ctl);
        assertEquals("Selecciona servicio", camion.getTitle().toString());

        RecyclerView servicios = pagina(camion, 0);
        // Exactly one service is expected: the load holds only the sale on route RR1, service 1.
        waitUntil(() -> servicios.getAdapter() != null && servicios.getAdapter().getItemCount() == 1);
        String servicio = text(row(servicios, 0));
        assertTrue(servicio, servicio.contains("Reparto Centro\nServicio 1\n") && servicio.contains("1 clientes, 2 bultos, 2 kg"));

        // Tapping a service switches the pager to page 1 and sets the title to the chosen route
        // and service.
        click(servicios, 0);
        ViewPager pager = camion.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(camion.getTitle().toString(), camion.getTitle().toString().endsWith(", Reparto Centro/1"));
        // Pages 1 and 2 are the items and the orders of the chosen service.
        RecyclerView articulos = pagina(camion, 1), pedidos = pagina(camion, 2);
        waitUntil(() -> articulos.getAdapter() != null && pedidos.getAdapter() != null);
        assertEquals("Zumo naranja 1 L caja 12\n2 kg\n2\n", text(row(articulos, 0)));
        assertEquals("1003 Restaurante La Plaza\n2 bultos, 2 kg\n30.00€\n33.00€\n", text(row(pedidos, 0)));

        // the truck icon of the order -> RutaResumenActivity -> the empty service 2 of the route
        row(pedidos, 0).findViewById(R.id.venta_eliminar).performClick();
        RutaResumenActivity rutas = next(camion, RutaResumenActivity.class);
        assertEquals("Selecciona ruta y servicio", rutas.getTitle().toString());
        RecyclerView lista = rutas.findViewById(R.id.list);
        // Two rows are expected: service 1, which holds the order, and the empty service 2 of the
        // same route.
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 2);
        click(lista, find(lista, "Servicio 2"));
        // The route screen finishes once a service is picked, after it has stored the change.
        waitUntil(rutas::isFinishing);
        VentaCabecera vc = App.get(app).getDaoSession().getVentaCabeceraDao().load("PED-0001");
        // greenDAO may hand back the cached entity, so refresh re-reads the row to see the new
        // route and service.
        App.get(app).getDaoSession().getVentaCabeceraDao().refresh(vc);
        assertEquals("RR-01", vc.getRuta_Reparto_Id());
        assertEquals(2, vc.getServicio());

        // back on the summary, the services list shows the sale under service 2
        ctl.pause().resume();
        // Pausing and resuming makes the summary reload, and row 0 now names service 2.
        waitUntil(() -> text(row(servicios, 0)).contains("Reparto Centro\nServicio 2\n"));
    }

    private static RecyclerView pagina(CamionResumenActivity camion, int p) {
        ViewPager pager = camion.findViewById(R.id.pager);
        // The cast holds only while each page fragment's root view is a RecyclerView, and getView
        // is non-null only once the pager has created that fragment.
        return (RecyclerView) ((CamionResumenActivity.PagerAdapter) pager.getAdapter()).getFragment(p).getView();
    }
}
