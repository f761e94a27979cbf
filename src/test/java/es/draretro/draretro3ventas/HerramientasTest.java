/*
 * Drives the Herramientas tools of the settings through the UI and checks what each one changed:
 * preferences, the series counter, backup files on disk and on the test server, the stored user
 * and the routes list. Each test loads as the user held in the usuario and claveUsuario fields,
 * which the setAccount override writes into the preferences, so a test must set them before
 * calling loadData. Tools that ask first go through confirmar, which accepts the dialog that
 * appeared after the tap. Most outcomes are read back from the latest toast.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Job 21: the maintenance tools of Ajustes -> Herramientas. */
public class HerramientasTest extends AjustesTestBase {

    /**
     * Prefix of the toast after a backup; the rest of that toast is the file name of the copy
     * inside the backup folder.
     */
    private static final String COPIA_CREADA = "Se ha creado una copia de seguridad.\n";

    @Test
    public void settingsResetBackupsDeleteAllRestoresAndCounterResetDoTheirWork() {
        MainActivity main = loadData();
        // The first call takes number 1 and the second returns 2, so the counter has moved before
        // the reset at the end brings it back to 1.
        app.getSiguenteNumero("P");
        assertEquals(2, app.getSiguenteNumero("P"));
        // A value different from the load's "2", so the reset that follows can be seen to restore
        // it.
        app.getCurrentSharedPreferences().edit().putString("ajustes_ruta_numero_servicios", "5").commit();
        AjustesActivity ajustes = ajustes(main, "Herramientas");

        // back to the settings of the load
        confirmar(ajustes, "Restablecer ajustes");
        waitUntil(() -> "Ajustes restablecidos.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", app.getCurrentSharedPreferences().getString("ajustes_ruta_numero_servicios", ""));

        tocar(pantalla(ajustes), "Crear copia de seguridad");
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(COPIA_CREADA));
        // Cuts the prefix off so only the copy's file name is left, later matched against the
        // first row of the restore list.
        String copia = ShadowToast.getTextOfLatestToast().substring(COPIA_CREADA.length());
        assertTrue(copia, new File(app.getBackupFolder(), copia).isFile());

        // Deleting the data restarts the main screen, whose routes list must then be empty.
        confirmar(ajustes, "Eliminar todos los datos");
        main = abrir(waitForStarted(ajustes), MainActivity.class);
        assertEquals(0, rutas(main).getAdapter().getItemCount());

        ajustes = ajustes(main, "Herramientas");
        // The dialog shown before the tap, so dialogo can pick out the list of copies shown after
        // it.
        Dialog antes = ShadowDialog.getLatestDialog();
        tocar(pantalla(ajustes), "Restaurar copia de seguridad");
        AlertDialog copias = dialogo(antes);
        assertEquals(copia, lineas(copias).get(0));
        // Tapping the first copy restores it and starts the main screen again, where the user and
        // the route of the load are back.
        shadowOf(copias.getListView()).performItemClick(0);
        main = abrir(waitForStarted(ajustes), MainActivity.class);
        assertEquals("MU-0001", app.getCurrentUserId());
        assertTrue(text(row(rutas(main), 0)).contains("Ruta Norte"));

        // the copy sent to support comes back by the key the server filed it under
        ajustes = ajustes(main, "Herramientas");
        tocar(pantalla(ajustes), "Enviar copia al soporte");
        waitUntil(() -> "Se ha enviado una copia a Acme.".equals(ShadowToast.getTextOfLatestToast()));
        confirmar(ajustes, "Eliminar todos los datos");
        main = abrir(waitForStarted(ajustes), MainActivity.class);
        // After the delete the current user id is empty, so the restore that follows is what
        // brings "MU-0001" back.
        assertEquals("", app.getCurrentUserId());
        ajustes = ajustes(main, "Herramientas");
        antes = ShadowDialog.getLatestDialog();
        tocar(pantalla(ajustes), "Restaurar copia del soporte");
        AlertDialog clave = dialogo(antes);
        // The key is read from the test server's stored files rather than typed by hand; see
        // claveDeLaCopia.
        editText(clave.getWindow().getDecorView()).setText(claveDeLaCopia());
        clave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        main = abrir(waitForStarted(ajustes), MainActivity.class);
        assertEquals("MU-0001", app.getCurrentUserId());
        assertTrue(text(row(rutas(main), 0)).contains("Ruta Norte"));

        ajustes = ajustes(main, "Herramientas");
        confirmar(ajustes, "Restablecer contadores");
        waitUntil(() -> "Los contadores se han restablecido.".equals(ShadowToast.getTextOfLatestToast()));
        // After the reset the next number of series "P" starts again at 1.
        assertEquals(1, app.getSiguenteNumero("P"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void markAllPrintedIsRefusedOutsideDeliveryAndVanSales() {
        // the delivery user's load, with its unprinted delivery note, as a pre-sale device
        ((List<Map>) server.store().get("users")).get(1).put("modo", "Preventa");
        // Read by setAccount during loadData; JUnit builds a fresh test instance for each test, so
        // this change does not reach the other tests.
        usuario = REPARTIDOR;
        claveUsuario = CLAVE_REPARTIDOR;
        AjustesActivity ajustes = ajustes(loadData(), "Herramientas");
        confirmar(ajustes, "Marcar todo impreso");
        waitUntil(() -> "Solo se pueden marcar los documentos en el reparto mecanizado.".equals(ShadowToast.getTextOfLatestToast()));
        // The pre-sale mode set on the server's user makes the tool refuse, so the delivery note
        // keeps no print date.
        assertNull(App.get(app).getDaoSession().getVentaCabeceraDao().load("PED-0001").getFecha_Impresion());
    }

    @Test
    public void lockedConfigurationOffersTheServersToolsAndRefusesSettingsWithoutTheDayKey() {
        usuario = "encargado1";
        claveUsuario = "3P6L-8C1N";
        MainActivity main = loadData();
        // Finds the drawer item by its title; the loop has no break, so if two items shared the
        // title the last one would be used.
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        MenuItem copia = null;
        for (int i = 0; i < menu.size(); i++)
            if ("Copia seguridad".equals(String.valueOf(menu.getItem(i).getTitle())))
                copia = menu.getItem(i);
        assertNotNull(copia);
        // Runs the drawer's backup item directly; success is the same toast prefix the settings
        // tool shows.
        menu.performIdentifierAction(copia.getItemId(), 0);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(COPIA_CREADA));

        // the settings ask for the day's key: none typed, refused
        menu.performIdentifierAction(R.id.nav_ajustes, 0);
        // With no key typed, accepting the day-key dialog gives "Clave incorrecta" and no settings
        // screen is started.
        AlertDialog clave = (AlertDialog) ShadowDialog.getLatestDialog();
        clave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Clave incorrecta".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The server's tool "actualizar_series" in the drawer of the locked configuration asks first, then resets the series counter to the load's. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void drawerSeriesToolUpdatesTheCounterFromTheLoad() {
        usuario = "encargado1";
        claveUsuario = "3P6L-8C1N";
        // The third load of the server store; its first server_config row is given a tool list
        // naming "actualizar_series", which the drawer then shows as "Actualizar series".
        Map carga = ((List<Map>) server.store().get("cargas")).get(2);
        ((List<Map>) ((Map) carga.get("tablas")).get("server_config")).get(0).put("Valor", "[\"actualizar_series\"]");
        MainActivity main = loadData();
        // Sets the series counter to "7" so the update back to the load's "0" can be seen.
        app.getCurrentSharedPreferences().edit().putString("ajustes_serie_cargo", "7").commit();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++)
            if ("Actualizar series".equals(String.valueOf(menu.getItem(i).getTitle())))
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Contadores Actualizados".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", app.getCurrentSharedPreferences().getString("ajustes_serie_cargo", ""));
    }

    /**
     * Default account of the base class; the tests above replace it before loading to run as
     * another user.
     */
    private String usuario = USER, claveUsuario = CLAVE;

    /** The account of the user the test loads. */
    @Override
    protected void setAccount(String password) {
        super.setAccount(password);
        // Adds the user and key after the base class's account setup, so the load runs as whoever
        // the test chose.
        app.getCurrentSharedPreferences().edit().putString("ajustes_user", usuario).putString("ajustes_clave_usuario", claveUsuario).commit();
    }

    /** The key the server filed the support copy under, as support tells it to the user. */
    @SuppressWarnings("unchecked")
    private String claveDeLaCopia() {
        // Walks the server's stored files and returns the key of the first one with a zip MIME
        // type, which is the copy sent to support.
        for (Map.Entry<String, Object> f : ((Map<String, Object>) server.store().get("files")).entrySet())
            if ("application/zip".equals(((Map<?, ?>) f.getValue()).get("MIMEType")))
                return f.getKey();
        // Fails the test when the support copy never reached the server.
        throw new AssertionError("no copy on the server");
    }

    /** Taps a tool and accepts its dialog. */
    private static void confirmar(AjustesActivity ajustes, String herramienta) {
        PreferenceFragmentCompat herramientas = pantalla(ajustes);
        Dialog antes = ShadowDialog.getLatestDialog();
        tocar(herramientas, herramienta);
        // Accepts with the positive button the dialog that appeared after the tap, found by
        // comparing with the dialog captured before it.
        dialogo(antes).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static RecyclerView rutas(MainActivity main) {
        RecyclerView rutas = main.findViewById(R.id.list);
        // The list's adapter is set later than the activity is created, so callers wait for it
        // before counting rows.
        waitUntil(() -> rutas.getAdapter() != null);
        return rutas;
    }
}
