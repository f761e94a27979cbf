/*
 * Robolectric tests that drive the settings screens through the AjustesTestBase helpers: tapping
 * rows by title, typing into text dialogs, choosing list entries and reading summaries. Each test
 * loads data or sets an account, opens a screen from the drawer and checks both the summary shown
 * and the value stored in the current configuration's SharedPreferences. They also cover the
 * Herramientas tools: the network test dialog, the information dialog and the searchable list of
 * server parameters.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import es.draretro.stubs.BluetoothPrinterStub;

/** Jobs 2 (server and account, connectivity, info) and 20 (route and printing settings). */
public class AjustesTest extends AjustesTestBase {

    @Test
    public void accountIsStoredPerConfigurationAndToolsShowRealValues() {
        MainActivity main = loadData();
        AjustesActivity ajustes = ajustes(main, "Servidor y cuenta");
        PreferenceFragmentCompat cuenta = pantalla(ajustes);
        assertEquals(server.baseUrl(), resumen(cuenta, "Dirección del servidor"));
        assertEquals(USER, resumen(cuenta, "Usuario"));
        // The password summary is masked rather than showing the value.
        assertEquals("*****", resumen(cuenta, "Contraseña"));
        escribir(cuenta, "Dominio", "DEMO2");
        assertEquals("DEMO2", resumen(cuenta, "Dominio"));
        // Settings go to a preferences file named after the configuration id, not to the default
        // preferences checked next.
        SharedPreferences configuracion = app.getSharedPreferences("es.draretro.preferences_" + app.getConfigurationId(), Context.MODE_PRIVATE);
        assertEquals("DEMO2", configuracion.getString("ajustes_domain", ""));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("ajustes_domain"));

        // Back returns to the list of settings screens.
        ajustes.getOnBackPressedDispatcher().onBackPressed();
        tocar(pantalla(ajustes), "Herramientas");
        PreferenceFragmentCompat herramientas = pantalla(ajustes);

        // Saves the current dialog so dialogo waits for the one the tap opens.
        Dialog antes = ShadowDialog.getLatestDialog();
        tocar(herramientas, "Prueba conexión red");
        AlertDialog red = dialogo(antes);
        assertTrue(lineas(red).toString(), lineas(red).contains("Conexión Acme     Ok"));

        tocar(herramientas, "Información");
        // Waiting after the network dialog picks up the information dialog rather than the
        // previous one.
        List<String> info = lineas(dialogo(red));
        // The expected lines match the test data fetched by loadData.
        assertTrue(info.toString(), info.contains("Carga: 2026121201"));
        assertTrue(info.toString(), info.contains("Usuario: MU-0001"));
        assertTrue(info.toString(), info.contains("Usuario: Ana Vendedora (Ruta Norte)"));
        assertTrue(info.toString(), info.contains("Autoventa: Sí"));

        tocar(herramientas, "Datos generales");
        // waitForStarted gives the intent that was launched; abrir checks its target class and
        // shows that screen.
        ServerConfigActivity datos = abrir(waitForStarted(ajustes), ServerConfigActivity.class);
        RecyclerView parametros = datos.findViewById(R.id.list);
        waitUntil(() -> parametros.getAdapter() != null && parametros.getAdapter().getItemCount() > 0);
        // The full count is kept so the wait below can tell when the search has filtered the list.
        int todos = parametros.getAdapter().getItemCount();
        ((TextView) datos.findViewById(R.id.server_config_searchtext)).setText("Tarifa");
        datos.findViewById(R.id.server_config_search).performClick();
        waitUntil(() -> parametros.getAdapter().getItemCount() < todos);
        String fila = text(row(parametros, 0));
        assertTrue(fila, fila.contains("Tarifa_Defecto") && fila.contains("TAR-01"));
    }

    @Test
    public void networkTestShowsNoServerForAnAddressThatIsNoUrl() {
        // An account is set without loading data, so only the address decides the result.
        setAccount(PASSWORD);
        // the address typed without its scheme
        app.getCurrentSharedPreferences().edit().putString("ajustes_server", server.baseUrl().replace("http://", "")).commit();
        AjustesActivity ajustes = ajustes(startMain(), "Herramientas");
        Dialog antes = ShadowDialog.getLatestDialog();
        tocar(pantalla(ajustes), "Prueba conexión red");
        List<String> red = lineas(dialogo(antes));
        assertTrue(red.toString(), red.contains("Conexión Acme     No"));
    }

    @Test
    public void routeAndPrintingSettingsAreStoredAndSummarised() {
        // The stub printer is installed before loading so the printer list offers it.
        BluetoothPrinterStub.install(app, "RPP-300", "00:11:22:33:44:55");
        MainActivity main = loadData();
        SharedPreferences prefs = app.getCurrentSharedPreferences();
        AjustesActivity ajustes = ajustes(main, "Rutas");
        PreferenceFragmentCompat rutas = pantalla(ajustes);
        // the load's server settings were copied into the configuration
        assertEquals("2", resumen(rutas, "Número de servicios"));
        escribir(rutas, "Número de servicios", "3");
        assertEquals("3", resumen(rutas, "Número de servicios"));
        assertEquals("3", prefs.getString("ajustes_ruta_numero_servicios", ""));
        elegir(rutas, "Documentos de clientes", "Fecha");
        assertEquals("Fecha", resumen(rutas, "Documentos de clientes"));
        // The list shows "Fecha" but stores "FECHA".
        assertEquals("FECHA", prefs.getString("ajustes_filtro_documentos_clientes", ""));
        boolean direccion = prefs.getBoolean("ajustes_mostrar_direccion_cliente_ruta", false);
        tocar(rutas, "Dirección");
        // Checks the toggle against whichever value was stored before, so the test does not depend
        // on the default.
        assertEquals(!direccion, prefs.getBoolean("ajustes_mostrar_direccion_cliente_ruta", direccion));

        ajustes.getOnBackPressedDispatcher().onBackPressed();
        tocar(pantalla(ajustes), "Impresión");
        PreferenceFragmentCompat impresion = pantalla(ajustes);
        // The printing type shows this summary unless it is changed.
        assertEquals("Servicio de impresión", resumen(impresion, "Tipo de impresión"));
        elegir(impresion, "Impresora", "RPP-300");
        assertEquals("RPP-300", resumen(impresion, "Impresora"));
        // The summary shows the printer name, while the stored value is its address.
        assertEquals("00:11:22:33:44:55", prefs.getString("ajustes_impresion_impresoras", ""));
    }
}
