package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;

/** Job 8: manage a document from its card in the customer file. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class VentaGestionTest extends VentaTestBase {

    private VentaCabeceraDao ventas() {
        return App.get(app).getDaoSession().getVentaCabeceraDao();
    }

    /** A new autoventa delivery note: the card's quick action "Eliminar", confirmed, removes it. */
    @Test
    public void eliminarVenta() {
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        VentaActivity venta = nuevaVenta(ficha);
        vender(venta, "Zumo", "2");
        // 2 × 15.00 less 5 % = 28.50 before tax.
        waitUntil(() -> text(row(venta.findViewById(R.id.list), 0)).contains("28.50€"));
        volver(venta);
        // 28.50 with 10 % VAT is 31.35.
        waitUntil(() -> text(tarjeta(ficha)).contains("31.35€"));
        // Exactly one document for C-001 exists before deleting, so the zero below proves the
        // delete.
        assertEquals(1, ventas().queryBuilder().where(VentaCabeceraDao.Properties.Cliente_Id.eq("C-001")).count());

        tarjeta(ficha).findViewById(R.id.venta_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirmar = (AlertDialog) ShadowDialog.getLatestDialog();
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The card disappears only after the confirmation is accepted.
        waitUntil(() -> ficha.findViewById(R.id.venta_card) == null);
        assertEquals(0, ventas().queryBuilder().where(VentaCabeceraDao.Properties.Cliente_Id.eq("C-001")).count());
    }

    /**
     * The driver's pre-sale delivery note A501: once the delivery starts, "Incidencia" with a key annuls it
     * (the card shows the key) and "Deshacer Incidencia." brings it back.
     */
    @Test
    public void anularConIncidenciaYDeshacer() {
        comoRepartidor();
        MainActivity main = loadData();
        ClienteFichaActivity ficha = entregaIniciada(main);

        accion(tarjeta(ficha), "Incidencia");
        elegir("Mercancía rechazada");
        waitUntil(() -> text(tarjeta(ficha)).contains("Mercancía rechazada"));
        VentaCabecera vc = ventas().load("PED-0001");
        ventas().refresh(vc);
        assertEquals("Anulado", vc.getEstado());
        assertEquals("VCI-02", vc.getVenta_Clave_Incidencia_Id());

        accion(tarjeta(ficha), "Deshacer Incidencia.");
        waitUntil(() -> !text(tarjeta(ficha)).contains("Mercancía rechazada"));
        ventas().refresh(vc);
        assertFalse("Anulado".equals(vc.getEstado()));
        assertNull(vc.getVenta_Clave_Incidencia_Id());
    }

    /**
     * With the back office's download service on (MiFactura_*), printing an autoventa delivery note gives it a
     * download code, and "Compartir código de descarga" hands its link to the share sheet.
     */
    @Test
    public void compartirCodigoDeDescarga() {
        // The config rows must be added before loadData, which downloads them.
        List config = (List) ((Map) server.store().get("tablas")).get("server_config");
        config.add(Map.of("Clave", "MiFactura_Habilitar", "Valor", "true"));
        // The URL value is wrapped in double quotes inside the string.
        config.add(Map.of("Clave", "MiFactura_URL_Descarga", "Valor", "\"" + server.baseUrl() + "descarga/\""));
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Restaurante La Plaza");
        VentaActivity venta = nuevaVenta(ficha);
        vender(venta, "Zumo", "2");
        waitUntil(() -> text(row(venta.findViewById(R.id.list), 0)).contains("30.00€"));
        volver(venta);
        waitUntil(() -> text(tarjeta(ficha)).contains("33.00€"));

        accion(tarjeta(ficha), "Imprimir");
        // "A 1" on the card shows the printed number, which is when the download code is assigned.
        waitUntil(() -> text(tarjeta(ficha)).contains("A 1"));
        VentaCabecera vc = ventas().queryBuilder().where(VentaCabeceraDao.Properties.Cliente_Id.eq("C-003")).unique();
        // An empty code means nothing could be shared.
        assertFalse(TextUtils.isEmpty(vc.getCodigo_Descarga()));
        accion(tarjeta(ficha), "Compartir código de descarga");
        // Sharing goes through a chooser that wraps an ACTION_SEND intent holding the link.
        Intent chooser = shadowOf(ficha).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "descarga/" + vc.getCodigo_Descarga()));
    }

    /**
     * The stand-in's pre-sale user (load CP-0004) takes an order for Bar El Puerto: 2 juice at 15.00 less its 5 %
     * and 3 water at 3.60, 39.30. The header's editable type turns the "Pedido" into a "Pedido PLV"; the truck of
     * its card on the route's customer list moves it from service 1 of RR1 "Reparto Centro" to service 2; it
     * previews; the drawer's sync hands it to the stand-in with its two lines, type, route and service.
     */
    @Test
    public void pedidoDePreventaCambiaTipoYRutaYSeSincroniza() {
        // The user and password must be set before loadData, which loads that user's data.
        usuario = "preventista1";
        clave = "9H2D-6V3F";
        MainActivity main = loadData();
        // The route details on the customer list are needed for the "RR1, servicio 1" text checked
        // below.
        app.getCurrentSharedPreferences().edit().putBoolean("ajustes_mostrar_detalles_cliente_ruta", true).commit();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        VentaActivity venta = nuevaVenta(ficha);
        vender(venta, "Zumo", "2");
        vender(venta, "Agua", "3");
        // 2 × 15.00 less 5 % = 28.50, plus 3 × 3.60 = 10.80, which gives 39.30.
        waitUntil(() -> String.valueOf(((TextView) venta.findViewById(R.id.toolbar_title)).getText()).contains("39.30€"));
        RecyclerView cab = VentaCabeceraTest.cabecera(venta);
        String tipo = text(row(cab, find(cab, "Tipo documento")));
        // The row must end with the type, so "Pedido PLV" cannot already match here.
        assertTrue(tipo, tipo.endsWith("\nPedido\n"));
        click(cab, find(cab, "Tipo documento"));
        elegir("Pedido PLV");
        waitUntil(() -> text(row(cab, find(cab, "Tipo documento"))).endsWith("\nPedido PLV\n"));
        volver(venta);
        // 39.30 with 10 % VAT is 43.23.
        waitUntil(() -> text(tarjeta(ficha)).contains("43.23€"));
        VentaCabecera vc = ventas().queryBuilder().where(VentaCabeceraDao.Properties.Cliente_Id.eq("C-001")).unique();
        assertEquals("Pedido PLV", vc.getTipo_Documento());

        // back to the routes and into the route again: its customer list shows the order's card
        fichaCtl.pause().stop().destroy();
        main.onBackPressed();
        RecyclerView clientes = clientes(main, "Ruta Norte");
        View card = row(clientes, find(clientes, "Bar El Puerto")).findViewById(R.id.venta_card);
        assertTrue(text(card), text(card).contains("RR1, servicio 1"));
        card.findViewById(R.id.venta_action).performClick();
        RutaResumenActivity resumen = next(main, RutaResumenActivity.class);
        RecyclerView servicios = resumen.findViewById(R.id.list);
        // The route must offer exactly two services to choose from.
        waitUntil(() -> servicios.getAdapter() != null && servicios.getAdapter().getItemCount() == 2);
        click(servicios, find(servicios, "Servicio 2"));
        waitUntil(resumen::isFinishing);
        ventas().refresh(vc);
        // The route stays RR-01 and only the service changes, from 1 to 2.
        assertEquals("RR-01", vc.getRuta_Reparto_Id());
        assertEquals(2, vc.getServicio());

        click(clientes, find(clientes, "Bar El Puerto"));
        ClienteFichaActivity otra = next(main, ClienteFichaActivity.class);
        accion(tarjeta(otra), "Previsualizar documento");
        VisorBitmapActivity visor = next(otra, VisorBitmapActivity.class);
        RecyclerView paginas = visor.findViewById(R.id.recyclerBitmapView);
        waitUntil(() -> paginas.getAdapter() != null && paginas.getAdapter().getItemCount() > 0);

        SincronizarTest.menu(otra, R.id.nav_sincronizar);
        waitUntil(() -> SincronizarTest.estado(tarjeta(otra)).equals("Elemento esta sincronizado."));
        // The store keys sent sales by Venta_Cabecera_Id.
        Map enviada = (Map) ((Map) server.store().get("ventas")).get(vc.getVenta_Cabecera_Id());
        assertEquals("Pedido PLV", enviada.get("Tipo_Documento"));
        assertEquals("RR-01", ((Map) enviada.get("Ruta_Reparto")).get("Ruta_Cabecera_Id"));
        assertEquals(2, SincronizarVentaTest.n(enviada.get("Servicio")), 0);
        assertEquals(43.23, SincronizarVentaTest.n(enviada.get("TotalConImpuestos")), 0.001);
        Map<String, Double> lineas = new HashMap<>();
        for (Map g : (List<Map>) enviada.get("Venta_Grupos"))
            for (Map l : (List<Map>) g.get("Venta_Detalles"))
                lineas.put((String) ((Map) l.get("Articulo_Formato")).get("Articulo_Formato_Id"), SincronizarVentaTest.n(l.get("Total")));
        // The lines are keyed by format: AF-003 is 28.50 (juice) and AF-001 is 10.80 (water).
        assertEquals(Map.of("AF-003", 28.50, "AF-001", 10.80), lineas);
    }
}
