/*
 * Drives the configuration screen that any DrawerActivity opens from its side menu. It covers
 * adding a configuration with or without copied settings, switching to it, and renaming and
 * deleting a configuration that is not in use. Switching restarts the calling screen on the other
 * configuration's database. The helpers open the screen, wait for its list to reach an expected
 * size and fill in the add dialog, while each test reads rows through row and checks the app's
 * current configuration id.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the working configurations, chosen from the side menu. */
public class ConfigTest extends AjustesTestBase {

    @Test
    public void switchingReopensTheAppOnTheOtherConfigurationsDatabase() {
        MainActivity main = loadData();
        // Kept so the test can later prove that switching changed the current configuration and
        // that switching back restores exactly this one.
        String primera = app.getConfigurationId();
        ConfigSelectActivity cs = configuraciones(main);
        RecyclerView list = lista(cs, 1);
        assertEquals("por defecto", nombre(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.configselect_selected).getVisibility());

        agregar(cs, "Pruebas", true);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Pruebas", nombre(list, 1));

        // Tapping a row that is not in use starts a new MainActivity, the screen the selector was
        // opened from.
        click(list, 1);
        main = abrir(waitForStarted(cs), MainActivity.class);
        assertNotEquals(primera, app.getConfigurationId());
        // the account was copied into the new configuration, whose database holds no load
        assertEquals(server.baseUrl(), app.getCurrentSharedPreferences().getString("ajustes_server", ""));
        RecyclerView rutas = main.findViewById(R.id.list);
        waitUntil(() -> rutas.getAdapter() != null);
        assertEquals(0, rutas.getAdapter().getItemCount());

        // loaded in its turn, the second configuration's customer file switches back to that customer's file in the first
        main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        cs = configuraciones(ficha);
        RecyclerView list2 = lista(cs, 2);
        // Two configurations exist, and row 1, the one just created, carries the in-use mark.
        assertEquals(View.VISIBLE, row(list2, 1).findViewById(R.id.configselect_selected).getVisibility());
        click(list2, 0);
        ClienteFichaActivity otra = abrir(waitForStarted(cs), ClienteFichaActivity.class);
        assertEquals(primera, app.getConfigurationId());
        // Switching from a customer file restarts a ClienteFichaActivity with the same screen id,
        // so the same customer is shown under the first configuration.
        assertEquals(ficha.obtener_id_pantalla(), otra.obtener_id_pantalla());
        waitUntil(() -> text(otra.getWindow().getDecorView()).contains("Bar El Puerto"));
    }

    @Test
    public void renameAndDeleteAnotherConfigurationButNotTheCurrentOne() {
        setAccount(PASSWORD);
        ConfigSelectActivity cs = configuraciones(startMain());
        RecyclerView list = lista(cs, 1);
        // the configuration in use can be renamed but not deleted
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.configselect_eliminar_button).getVisibility());

        // The surrounding spaces are trimmed, since row 1 then reads Temporal.
        agregar(cs, "  Temporal  ", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Temporal", nombre(list, 1));
        String id = ((ConfigSelectRecyclerViewAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).mItem.ConfigurationId;
        // not copied: the new configuration starts with empty settings
        assertEquals(0, app.getSharedPreferences("es.draretro.preferences_" + id, Context.MODE_PRIVATE).getAll().size());

        row(list, 1).findViewById(R.id.configselect_rename_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText nombre = editText(dialog.getWindow().getDecorView());
        assertEquals("Temporal", nombre.getText().toString());
        nombre.setText("Almacén");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Almacén".equals(nombre(list, 1)));

        // Deleting asks for confirmation, and the list shrinks back to the default configuration
        // only after the positive button is pressed.
        row(list, 1).findViewById(R.id.configselect_eliminar_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("por defecto", nombre(list, 0));
    }

    private ConfigSelectActivity configuraciones(DrawerActivity from) {
        ((NavigationView) from.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_configuraciones, 0);
        return abrir(waitForStarted(from), ConfigSelectActivity.class);
    }

    /**
     * The fragment's root view is the list itself. The wait fails unless the item count becomes
     * exactly count, so callers pass the size they expect.
     */
    private RecyclerView lista(ConfigSelectActivity cs, int count) {
        RecyclerView list = (RecyclerView) cs.getSupportFragmentManager().findFragmentById(R.id.fragment_config_select).getView();
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String nombre(RecyclerView list, int pos) {
        return ((TextView) row(list, pos).findViewById(R.id.configselect_nombre)).getText().toString();
    }

    /** FAB "+" -> "Nueva configuración" dialog -> name, copy settings -> "Agregar". */
    private static void agregar(ConfigSelectActivity cs, String nombre, boolean copiar) {
        cs.findViewById(R.id.fab).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.content_config_select_agregar_nombre)).setText(nombre);
        ((CheckBox) d.findViewById(R.id.content_config_select_agregar_copiar_preferencias)).setChecked(copiar);
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
