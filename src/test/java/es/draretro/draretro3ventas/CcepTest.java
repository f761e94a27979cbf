package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.stubs.CcepServiceStub;

/** Job 19: the CCEP web-service actions on the pre-sale delivery note A501 (PED-0001) of the CCEP supplier. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CcepTest extends VentaTestBase {
    // PROFORMA and TRANSPORTE become the order's references; CLIENTE_CCEP is the customer's
    // supplier reference that the simulation must send.
    static final String PROVEEDOR = "PRV-CCEP", PROFORMA = "0080001234", TRANSPORTE = "0090005678", CLIENTE_CCEP = "0000123456";

    private CcepServiceStub ccep;

    @After
    public void stopCcep() {
        // ccep is null when the test never ran cargaCcep.
        if (ccep != null) ccep.stop();
    }

    /**
     * The back office's data for a CCEP delivery: server_config pointing at the stand-in service, the supplier,
     * the manufacturer's material number of the orange juice, and the delivery note PED-0001 as the supplier's
     * proforma/transport.
     */
    private void cargaCcep() throws Exception {
        // Started first: its serverConfig entries go into server_config.
        ccep = CcepServiceStub.start();
        Map tablas = (Map) server.store().get("tablas");
        List config = (List) tablas.get("server_config");
        for (Map.Entry<String, String> e : ccep.serverConfig().entrySet())
            config.add(fila("Clave", e.getKey(), "Valor", e.getValue()));
        config.add(fila("Clave", "WsCcepProveedor", "Valor", PROVEEDOR));
        config.add(fila("Clave", "WsCcepDeshacer", "Valor", "[\"WSCCEP_CONFIRMADO\"]"));
        for (Object ps : (List) tablas.get("print_store"))
            if ("PS-PERFIL".equals(((Map) ps).get("PrintStoreItem_Id"))) {
                List designs = (List) ((Map) ((Map) ps).get("JsonData")).get("Designs");
                // A copy of the first design, so the original stays as it is; the copy is the
                // supplier's intermediation design.
                Map d = new HashMap((Map) designs.get(0));
                d.put("Tipo", "AlbaranIntermediacion");
                d.put("Proveedor_Id", PROVEEDOR);
                designs.add(d);
            }
        // Wrapped in an ArrayList because List.of is immutable.
        tablas.put("proveedor", new ArrayList<>(List.of(fila("Proveedor_Id", PROVEEDOR, "Codigo", "CCEP", "NombreComercial", "Refrescos CCEP",
                "ProductosEnConsigna", false, "CCC_Mostrar_Resumen", false, "CCC_Aplicar_Rappel", false, "CCC_Incluir_Regalos", false,
                "CCC_Mostrar_Porcentaje_Margen", false))));
        tablas.put("articulo_proveedor", new ArrayList<>(List.of(fila("Articulo_Formato_Id", "AF-003", "Proveedor_Id", PROVEEDOR))));
        for (Object af : (List) tablas.get("articulo_formato"))
            if ("AF-003".equals(((Map) af).get("Articulo_Formato_Id"))) ((Map) af).put("Referencia_Fabricante", "1002");
        List condiciones = (List) tablas.get("cliente_condicion_venta");
        // Depends on the store's order: the third condition is the template.
        Map ccv = new HashMap((Map) condiciones.get(2));
        ccv.put("Cliente_Condiciones_Venta_Id", "CCV-C-003-CCEP");
        ccv.put("Proveedor_Id", PROVEEDOR);
        ccv.put("Referencia_Proveedor", CLIENTE_CCEP);
        ccv.put("OpcionDeVenta", "VentaAutorizada");
        condiciones.add(ccv);
        for (Object k : (List) tablas.get("venta_claves_incidencias"))
            ((Map) k).put("Referencia_Fabricante", ((Map) k).get("Codigo"));
        List cargas = (List) server.store().get("cargas");
        // The second load's tables are shared by reference with the first for the seller, so the
        // edits below reach both loads.
        Map carga = (Map) cargas.get(1);
        if (usuario.equals(USER)) // the seller's load carries the same pre-sale order
            ((Map) cargas.get(0)).put("tablas", carga.get("tablas"));
        Map pedido = (Map) ((List) ((Map) carga.get("tablas")).get("pedido_cabecera")).get(0);
        pedido.put("Proveedor_Id", PROVEEDOR);
        pedido.put("ReferenciaPedidoCliente", PROFORMA);
        pedido.put("NumeroTransporteProveedor", TRANSPORTE);
        ((Map) ((List) ((Map) carga.get("tablas")).get("pedido_detalle")).get(0)).put("NumeroLineaProveedor", "000010");
        ccep.line(PROFORMA, 10, "V", "1002", 2);
    }

    private static Map fila(Object... kv) {
        Map m = new HashMap();
        // Key and value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private VentaCabecera albaran() {
        VentaCabecera vc = App.get(app).getDaoSession().getVentaCabeceraDao().load("PED-0001");
        App.get(app).getDaoSession().getVentaCabeceraDao().refresh(vc);
        return vc;
    }

    /** Taps the action of the card, accepts its confirmation and waits for the document's WS state. */
    private void accionWs(ClienteFichaActivity ficha, String accion, String estado) {
        accion(tarjeta(ficha), accion);
        // Only the simulation asks for no confirmation.
        if (!accion.equals("Simular CCEP")) {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (accion.equals("Anular CCEP"))
            elegir("Mercancía rechazada");
        waitUntil(() -> estado.equals(albaran().getWsEstado()));
    }

    /** The WS state mark of the card, coloured as the state. */
    private void marca(ClienteFichaActivity ficha, int color) {
        // PorterDuffColorFilter equals compares colour and mode, so the mark's filter must match
        // both.
        PorterDuffColorFilter filtro = new PorterDuffColorFilter(ficha.getColor(color), PorterDuff.Mode.SRC_ATOP);
        waitUntil(() -> {
            ImageView mark = tarjeta(ficha).findViewById(R.id.mark_ws_estado);
            return mark.getVisibility() == View.VISIBLE && filtro.equals(mark.getColorFilter());
        });
    }

    /**
     * Simulate, confirm, undo and annul the driver's CCEP delivery note A501 against the stand-in service: each
     * action reaches the service, its state is stored on the document and marked on the card.
     */
    @Test
    public void simularConfirmarDeshacerAnular() throws Exception {
        comoRepartidor();
        cargaCcep();
        MainActivity main = loadData();
        ClienteFichaActivity ficha = entregaIniciada(main);

        accionWs(ficha, "Simular CCEP", "WSCCEP_SIMULADO");
        // With nothing changed the simulation has nothing to show; the file marks it when it comes back.
        fichaCtl.pause().resume();
        marca(ficha, R.color.colorTextoSecundario);
        // Index 0 is the first token request; of token requests the whole run has two (checked
        // below).
        assertTrue(ccep.requests().get(1), ccep.requests().get(1).startsWith("/orderSimulation")
                && ccep.requests().get(1).contains("\"partnerNumber\":\"" + CLIENTE_CCEP + "\""));

        // An expired token gets "{}" from the service: the app asks for a new one and sends again.
        ccep.expireTokens();
        accionWs(ficha, "Confirmar CCEP", "WSCCEP_CONFIRMADO");
        // Two in all: the first one and the one after the expiry.
        assertEquals(2, ccep.requests().stream().filter(r -> r.startsWith("/oauth/token")).count());
        assertEquals("CONFIRMED", ccep.state(PROFORMA));
        marca(ficha, R.color.colorSuccess);

        accionWs(ficha, "Deshacer CCEP", "WSCCEP_DESHECHO");
        assertEquals("ORIGINAL", ccep.state(PROFORMA));
        marca(ficha, R.color.colorTextoTerciario);
        // The delivery comes back as the service holds it: 2 x material 1002 at 0.50 + 10 % VAT.
        assertEquals(1.10, albaran().getTotalConImpuestos(), 0.001);

        accionWs(ficha, "Anular CCEP", "WSCCEP_ANULADO");
        assertEquals("CANCELLED", ccep.state(PROFORMA));
        assertEquals("Anulado", albaran().getEstado());
        assertEquals("VCI-02", albaran().getVenta_Clave_Incidencia_Id());
        marca(ficha, R.color.colorError);
        assertTrue(text(tarjeta(ficha)).contains("Mercancía rechazada"));
    }

    /**
     * The seller changes the CCEP order A501 from 2 to 3 cases and sends it with "Modificar CCEP": the service
     * gets the changed line and the document is rebuilt from its answer and marked modified.
     */
    @Test
    public void modificarConLineaCambiada() throws Exception {
        cargaCcep();
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Viaje de hoy", "Restaurante La Plaza");
        tarjeta(ficha).performClick();
        Intent i = waitForStarted(ficha);
        assertEquals(VentaActivity.class.getName(), i.getComponent().getClassName());
        // setup() instead of shown(); ventaCtl keeps the controller.
        ventaCtl = Robolectric.buildActivity(VentaActivity.class, i).setup();
        VentaActivity venta = ventaCtl.get();
        RecyclerView lineas = lineas(venta);
        click(lineas, find(lineas, "Zumo"));
        pad(venta, "3");
        waitUntil(() -> text(row(lineas, find(lineas, "Zumo"))).contains("\n3\n"));
        volver(venta);

        accionWs(ficha, "Modificar CCEP", "WSCCEP_MODIFICADO");
        String modify = ccep.requests().get(ccep.requests().size() - 1);
        assertTrue(modify, modify.contains("\"action\":\"K\"") && modify.contains("\"quantity\":3"));
        assertEquals("MODIFIED", ccep.state(PROFORMA));
        // The seller's lines go as new (item 0): the service keeps its line 10 (2 cases) and adds 3 cases;
        // the document is rebuilt from its answer: 5 x material 1002 at 0.50 + 10 % VAT.
        assertEquals(2.75, albaran().getTotalConImpuestos(), 0.001);
        // The modified mark shows only once the file resumes.
        fichaCtl.pause().resume();
        marca(ficha, R.color.colorWarning);
    }
}
