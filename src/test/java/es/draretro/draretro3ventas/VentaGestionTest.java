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

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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
        waitUntil(() -> text(row(venta.findViewById(R.id.list), 0)).contains("28.50€"));
        volver(venta);
        waitUntil(() -> text(tarjeta(ficha)).contains("31.35€"));
        assertEquals(1, ventas().queryBuilder().where(VentaCabeceraDao.Properties.Cliente_Id.eq("C-001")).count());

        tarjeta(ficha).findViewById(R.id.venta_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirmar = (AlertDialog) ShadowDialog.getLatestDialog();
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
        List config = (List) ((Map) server.store().get("tablas")).get("server_config");
        config.add(Map.of("Clave", "MiFactura_Habilitar", "Valor", "true"));
        config.add(Map.of("Clave", "MiFactura_URL_Descarga", "Valor", "\"" + server.baseUrl() + "descarga/\""));
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Restaurante La Plaza");
        VentaActivity venta = nuevaVenta(ficha);
        vender(venta, "Zumo", "2");
        waitUntil(() -> text(row(venta.findViewById(R.id.list), 0)).contains("30.00€"));
        volver(venta);
        waitUntil(() -> text(tarjeta(ficha)).contains("33.00€"));

        accion(tarjeta(ficha), "Imprimir");
        waitUntil(() -> text(tarjeta(ficha)).contains("A 1"));
        VentaCabecera vc = ventas().queryBuilder().where(VentaCabeceraDao.Properties.Cliente_Id.eq("C-003")).unique();
        assertFalse(TextUtils.isEmpty(vc.getCodigo_Descarga()));
        accion(tarjeta(ficha), "Compartir código de descarga");
        Intent chooser = shadowOf(ficha).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "descarga/" + vc.getCodigo_Descarga()));
    }
}
