package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The settings screens as the user reaches them: drawer -> Ajustes -> a screen of the list. */
abstract class AjustesTestBase extends AppTestBase {

    /** Drawer -> Ajustes -> taps the named screen ("Servidor y cuenta", "Rutas", ...). */
    protected AjustesActivity ajustes(MainActivity main, String pantalla) {
        AjustesActivity ajustes = drawer(main, R.id.nav_ajustes, AjustesActivity.class);
        tocar(pantalla(ajustes), pantalla);
        return ajustes;
    }

    /** The settings screen on show. */
    protected static PreferenceFragmentCompat pantalla(AjustesActivity ajustes) {
        // Idles the main looper first, so a pending fragment replacement has already happened.
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) ajustes.getSupportFragmentManager().findFragmentById(R.id.ajustes_content);
    }

    /** The row of the setting with that title (not a category's heading). */
    protected static View fila(PreferenceFragmentCompat f, String titulo) {
        RecyclerView list = f.getListView();
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Preference p = adapter.getItem(i);
            // Category headings are PreferenceGroups and are skipped, so a category with the same
            // title never matches.
            if (!(p instanceof PreferenceGroup) && titulo.equals(String.valueOf(p.getTitle())))
                return row(list, i);
        }
        // fail always throws; the return is there only because the method must return a value.
        fail("no setting " + titulo);
        return null;
    }

    protected static void tocar(PreferenceFragmentCompat f, String titulo) {
        fila(f, titulo).performClick();
        // Click handlers may post work; idling lets the caller see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String resumen(PreferenceFragmentCompat f, String titulo) {
        return String.valueOf(((TextView) fila(f, titulo).findViewById(android.R.id.summary)).getText());
    }

    /** Taps a text setting, types the value in its dialog and accepts. */
    protected static void escribir(PreferenceFragmentCompat f, String titulo, String valor) {
        tocar(f, titulo);
        // The latest dialog is taken as the one the tap opened, with its field at
        // android.R.id.edit.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(android.R.id.edit)).setText(valor);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list setting and picks the entry shown as {@code entrada}. */
    protected static void elegir(PreferenceFragmentCompat f, String titulo, String entrada) {
        tocar(f, titulo);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Matches the entry text as shown, not the stored value.
        int pos = lineas(d).indexOf(entrada);
        if (pos < 0)
            fail(entrada + " not in " + lineas(d));
        // The click goes through the list view, so the preference's own listener stores the value.
        shadowOf(d.getListView()).performItemClick(pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lines of a list dialog. */
    protected static List<String> lineas(AlertDialog d) {
        ListView list = d.getListView();
        ListAdapter adapter = list.getAdapter();
        List<String> lineas = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            lineas.add(String.valueOf(adapter.getItem(i)));
        return lineas;
    }

    /** Waits for a new dialog after {@code antes} and returns it. */
    protected static AlertDialog dialogo(android.app.Dialog antes) {
        // Requires a dialog that is showing and differs from antes, so a stale dialog cannot
        // match.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != antes
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The first text field in a view tree. */
    protected static EditText editText(View v) {
        if (v instanceof EditText)
            return (EditText) v;
        // Searches depth-first with children in order, and returns null when the tree holds no
        // EditText.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null)
                return e;
        }
        return null;
    }

    /** Shows the screen that was started with that intent. */
    protected static <T extends Activity> T abrir(Intent intent, Class<T> cls) {
        // Checks that the intent targets that activity before building it with the same intent.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return shown(Robolectric.buildActivity(cls, intent));
    }
}
