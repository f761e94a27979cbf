/*
 * Drives a new sale's header tab and its Msg tab under Robolectric, then checks that a driver's
 * pre-sale header stays locked except for its comment. Each picker is reached the same way: a
 * header row is clicked, abrir builds the activity the sale screen asked to start, and devolver
 * hands its result back to the sale screen. Assertions read both the laid-out rows (filas) and the
 * stored VentaCabecera.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import es.draretro.draretro3ventas.model.VentaCabecera;

/** Job 7, header and comments: the header tab's editors and the Msg tab of a new document. */
public class VentaCabeceraTest extends VentaTestBase {

    /**
     * On Bar El Puerto's new delivery note the seller moves the service date to the 15th of next month in the
     * calendar, picks the "Muelle de carga" delivery zone, sets a 09:00-11:00 delivery window, types a header
     * comment and adds a comment line: the header keeps each value and shows it, the Msg tab counts the line.
     */
    @Test
    public void cabeceraGuardaFechaZonaHorarioYComentarios() {
        MainActivity main = loadData();
        // The preference is committed before the sale screen is built; the "Horario de reparto"
        // row found below depends on it.
        app.getCurrentSharedPreferences().edit().putBoolean("ajustes_venta_cabecera_item_horario", true).commit();
        VentaActivity venta = nuevaVenta(ficha(main, "Ruta Norte", "Bar El Puerto"));
        RecyclerView cab = cabecera(venta);

        click(cab, find(cab, "Fecha servicio"));
        CalendarActivity cal = abrir(venta, CalendarActivity.class);
        // Moves the calendar one month forward, so the "15" that dia finds belongs to next month.
        cal.nextClick(null);
        dia(cal, "15").performClick();
        cal.okClick(null);
        devolver(venta, cal);

        click(cab, find(cab, "Zona de entrega"));
        ZonaEntregaActivity zonas = abrir(venta, ZonaEntregaActivity.class);
        ListView lista = zonas.findViewById(R.id.zonasLista);
        // Every zone whose label starts with "Muelle de carga" is clicked; the stored id asserted
        // later is "Z-C-001B".
        for (int z = 0; z < lista.getAdapter().getCount(); z++)
            if (String.valueOf(lista.getAdapter().getItem(z)).startsWith("Muelle de carga"))
                shadowOf(lista).performItemClick(z);
        devolver(venta, zonas);

        click(cab, find(cab, "Horario de reparto"));
        HorarioActivity horario = abrir(venta, HorarioActivity.class);
        // Spinner positions 6 and 10 have to read as 09:00 and 11:00, because the assertions below
        // expect "09:00 - 11:00".
        horario.desde.setSelection(6);
        horario.hasta.setSelection(10);
        horario.okClick(null);
        devolver(venta, horario);

        comentar(cab, "Llamar al llegar");

        // Computes the expected date the way the calendar pick should produce it, in UTC on both
        // sides: a run in March expects 15/04 of that year, and a run in December rolls over to
        // 15/01 of the next year.
        Calendar dia15 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        dia15.set(Calendar.DAY_OF_MONTH, 15);
        dia15.add(Calendar.MONTH, 1);
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String fecha = f.format(dia15.getTime());
        // Waits for the comment because it is the last value entered, and only then reads every
        // row once.
        waitUntil(() -> filas(cab).contains("Llamar al llegar"));
        String shown = filas(cab);
        assertTrue(shown, shown.contains(fecha) && shown.contains("Muelle de carga") && shown.contains("09:00 - 11:00"));

        // The sale's header id comes from the intent extra "venta_cabecera_id"; refresh rereads
        // the row from the database so the edits made through the screens are seen.
        VentaCabecera vc = App.get(app).getDaoSession().getVentaCabeceraDao().load(venta.getIntent().getStringExtra("venta_cabecera_id"));
        vc.refresh();
        assertEquals(fecha, f.format(vc.getFecha_Servicio()));
        assertEquals("Z-C-001B", vc.getZonaEntrega_Id());
        // The delivery window is stored inside the comment field as a first line
        // "HORARIO:09:00-11:00", followed by the typed comment.
        assertEquals("HORARIO:09:00-11:00\nLlamar al llegar", vc.getComentarios());

        ((TabLayout) venta.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Tab 3 hosts VentaComentariosFragment; its label turns into "Msg (1)" once one comment
        // line exists.
        pagina(venta, VentaComentariosFragment.class).findViewById(R.id.agregar_comentario).performClick();
        AlertDialog m = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(m.getWindow().getDecorView()).setText("Dejar en la trastienda");
        m.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TabLayout tabs = venta.findViewById(R.id.tab_layout);
        waitUntil(() -> "Msg (1)".contentEquals(tabs.getTabAt(3).getText()));
        assertTrue(text(pagina(venta, VentaComentariosFragment.class)).contains("Dejar en la trastienda"));
    }

    /**
     * The driver's pre-sale delivery note A501 keeps its header as loaded: the service date is locked and opens
     * no calendar, while the header comment stays open to the driver.
     */
    @Test
    public void repartoBloqueaCabeceraSalvoComentario() {
        // The driver role is set before the load, so the loaded data is the driver's.
        comoRepartidor();
        MainActivity main = loadData();
        ClienteFichaActivity ficha = entregaIniciada(main);
        tarjeta(ficha).performClick();
        Intent i = waitForStarted(ficha);
        assertEquals(VentaActivity.class.getName(), i.getComponent().getClassName());
        // The sale is built from the intent the card click started and kept in ventaCtl.
        ventaCtl = Robolectric.buildActivity(VentaActivity.class, i).setup();
        VentaActivity venta = ventaCtl.get();
        RecyclerView cab = cabecera(venta);

        View fecha = row(cab, find(cab, "Fecha servicio"));
        assertEquals(View.VISIBLE, fecha.findViewById(R.id.venta_cabecera_item_lock).getVisibility());
        // The click on the locked row must start nothing; idling the main looper first ensures any
        // posted start would already be recorded.
        fecha.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(venta).getNextStartedActivity());

        comentar(cab, "Entregar por la trastienda");
        waitUntil(() -> filas(cab).contains("Entregar por la trastienda"));
        // "PED-0001" is the stored header id of the A501 delivery note opened above.
        VentaCabecera vc = App.get(app).getDaoSession().getVentaCabeceraDao().load("PED-0001");
        vc.refresh();
        assertEquals("Entregar por la trastienda", vc.getComentarios());
    }

    /** Opens the header tab and waits for its rows. */
    static RecyclerView cabecera(VentaActivity venta) {
        ((TabLayout) venta.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The fragment's view is looked up only after the tab is selected, and the wait for rows
        // means the adapter has loaded.
        RecyclerView cab = pagina(venta, VentaCabeceraFragment.class).findViewById(R.id.list);
        waitUntil(() -> cab.getAdapter() != null && cab.getAdapter().getItemCount() > 0);
        return cab;
    }

    /** Taps the header's comment row and types the comment in its dialog. */
    private static void comentar(RecyclerView cab, String comentario) {
        click(cab, find(cab, "Comentario"));
        // Assumes the comment dialog is the most recent dialog shown.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(d.getWindow().getDecorView()).setText(comentario);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View pagina(VentaActivity venta, Class<? extends Fragment> cls) {
        for (Fragment f : venta.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f))
                return f.getView();
        // Fails with the fragment class's simple name when no attached fragment is of that class.
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Takes the next started intent, checks it targets cls, and runs the new activity through
     * setup so it is created, started and resumed.
     */
    private <T extends Activity> T abrir(Activity from, Class<T> cls) {
        Intent i = waitForStarted(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Hands the result of a picker back to the screen that started it, as the system does when it finishes. */
    private static void devolver(Activity from, Activity picker) {
        // The picker must already be finishing, otherwise its result code and intent are not
        // final.
        assertTrue(picker.isFinishing());
        Intent started = picker.getIntent();
        // The picker's own intent is passed as the request, and idling lets the sale screen handle
        // the result before the test goes on.
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every row of the list, laid out. */
    private static String filas(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        // Joins the text of every row with no separator, so checks use contains.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            sb.append(text(row(list, i)));
        return sb.toString();
    }

    private static Button dia(CalendarActivity cal, String n) {
        TableLayout t = cal.findViewById(R.id.calendar);
        // Scans each table row cell by cell, casting each cell to Button, and returns the first
        // button whose text equals n.
        for (int r = 0; r < t.getChildCount(); r++)
            for (int c = 0; c < ((ViewGroup) t.getChildAt(r)).getChildCount(); c++) {
                Button b = (Button) ((ViewGroup) t.getChildAt(r)).getChildAt(c);
                if (n.contentEquals(b.getText()))
                    return b;
            }
        throw new AssertionError("day " + n);
    }

    /**
     * Depth-first search that returns the first EditText under v, or null when there is none.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }
}
