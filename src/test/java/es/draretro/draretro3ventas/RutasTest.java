package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.RutaDetalle;

/**
 * Job 5: the routes screen and the customers of a route, search and filters, and the trip flags. The delivery
 * user's load (CP-0002) has the pre-sale delivery note A 501 of Restaurante La Plaza on the trip "V01 Viaje de hoy".
 */
public class RutasTest extends AppTestBase {
    {
        comoRepartidor();
    }

    @Test
    public void rutasConRecuentosClientesBusquedaYFiltros() {
        MainActivity main = loadData();
        RecyclerView rutas = rutas(main);
        assertTrue(text(row(rutas, find(rutas, "R01"))).contains("Ruta Norte"));
        // the trip's delivery note: 0 of 1 documents printed
        String viaje = text(row(rutas, find(rutas, "V01")));
        assertTrue(viaje, viaje.contains("Viaje de hoy\n0/1"));

        click(rutas, find(rutas, "V01"));
        RecyclerView clientes = lista(main, RutaDetalleRecyclerViewAdapter.class, 3);
        assertEquals("V01 Viaje de hoy", main.getTitle().toString());
        assertTrue(text(row(clientes, 0)).startsWith("1001 Bar El Puerto\nCalle Mayor 12, Madrid\nHorario: 08:00-13:00"));
        String plaza = text(row(clientes, 2));
        assertTrue(plaza, plaza.startsWith("1003 Restaurante La Plaza\nPlaza del Sol 3, Madrid\nHorario: 10:00-12:00\n1 pedido"));

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("Plaza", true);
        waitUntil(() -> clientes.getAdapter().getItemCount() == 1);
        assertTrue(text(row(clientes, 0)).startsWith("1003 Restaurante La Plaza"));

        // visits with sales: the customer with the delivery note and its card; visits with collections: none
        menu.performIdentifierAction(R.id.action_visitas_solo_ventas, 0);
        RecyclerView ventas = lista(main, RutaDetalleRecyclerViewAdapter.class, 1);
        assertEquals("Visitas", main.getTitle().toString());
        String venta = text(row(ventas, 0));
        assertTrue(venta, venta.startsWith("1003 Restaurante La Plaza") && venta.contains("A501") && venta.contains("33.00€"));
        menu.performIdentifierAction(R.id.action_visitas_solo_cobros, 0);
        lista(main, RutaDetalleRecyclerViewAdapter.class, 0);
        assertTrue(text(main.findViewById(R.id.content_frame)).startsWith("No hay ninguna venta o cobro para el sevicio"));
    }

    @Test
    public void viajeConDocumentosPendientesNoSeFinaliza() {
        MainActivity main = loadData();
        activarUbicacion(main);
        assertEquals("INICIAR", tocarBandera(main));
        assertEquals("Viaje V01 Viaje de hoy Inicializado", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> "INICIADO".equals(estado()));
        // starting the trip opens it; back on the routes the flag offers to finish it
        volver(main);
        assertEquals("FINALIZAR", tocarBandera(main));
        assertEquals("No se puede finalizar el viaje. Falta 1 documentos.", ShadowToast.getTextOfLatestToast());
        assertEquals("FINALIZAR", String.valueOf(bandera(rutas(main)).getTag()));
        assertEquals("INICIADO", estado());
    }

    @Test
    public void viajeSinDocumentosPendientesSeFinaliza() {
        iniciarWorkManager();
        usuario = USER;
        clave = CLAVE;
        MainActivity main = loadData();
        activarUbicacion(main);
        tocarBandera(main);
        waitUntil(() -> "INICIADO".equals(estado()));
        volver(main);
        assertEquals("FINALIZAR", tocarBandera(main));
        waitUntil(() -> "FINALIZADO".equals(estado()));
        assertEquals(View.GONE, bandera(rutas(main)).getVisibility());
    }

    /** A route detail and an article format deep-load by the text ids that the load gives, with their joined rows. */
    @Test
    public void cargaDeepPorClaveDeTexto() {
        loadData();
        DaoSession session = App.get(app).getDaoSession();
        RutaDetalle detalle = session.getRutaDetalleDao().loadDeep("RD-V01-3");
        assertEquals("Restaurante La Plaza", detalle.getCliente().getDescripcion());
        ArticuloFormato formato = session.getArticuloFormatoDao().loadDeep("AF-003");
        assertEquals("Unidad", formato.getUnidad_Medida().getNombre());
    }

    /** Location sending on (interval 0: trip events, no periodic worker); the routes bound after it show the flags. */
    private void activarUbicacion(MainActivity main) {
        app.getCurrentSharedPreferences().edit().putString("ajustes_enviar_ubicacion", "0").commit();
        App.get(app).getMiubicacion().cambio_en_ajustes();
        RecyclerView rutas = rutas(main);
        click(rutas, find(rutas, "Viaje de hoy"));
        lista(main, RutaDetalleRecyclerViewAdapter.class, usuario.equals(USER) ? 2 : 3);
        volver(main);
    }

    private void volver(MainActivity main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the flag of the trip V01 and answers the action it offered. */
    private String tocarBandera(MainActivity main) {
        View flag = bandera(rutas(main));
        String accion = String.valueOf(flag.getTag());
        flag.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return accion;
    }

    private static View bandera(RecyclerView rutas) {
        return row(rutas, find(rutas, "Viaje de hoy")).findViewById(R.id.ruta_estado);
    }

    private static RecyclerView rutas(MainActivity main) {
        return lista(main, RutaRecyclerViewAdapter.class, 2);
    }

    /** The list the main screen shows once it holds n rows of the given adapter. */
    private static RecyclerView lista(MainActivity main, Class<?> adapter, int n) {
        waitUntil(() -> {
            RecyclerView l = main.findViewById(R.id.list);
            return adapter.isInstance(l.getAdapter()) && l.getAdapter().getItemCount() == n;
        });
        return main.findViewById(R.id.list);
    }

    private String estado() {
        RutaCabecera rc = App.get(app).getDaoSession().getRutaCabeceraDao().load("V-01");
        App.get(app).getDaoSession().getRutaCabeceraDao().refresh(rc);
        return rc.getEstado();
    }
}
