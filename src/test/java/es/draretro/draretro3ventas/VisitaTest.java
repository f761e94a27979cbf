/*
 * Robolectric tests for the visit and reminder screens that the customer file's FAB opens, and for
 * the cards the file shows afterwards. fabOption picks Visita or Recordatorio from the FAB's
 * dialog, and started builds whichever screen the file launched from the intent it sent. back
 * closes that screen with the back key and then pauses and resumes the file, which refreshes its
 * cards on resume. registros reads the stored RegistroVisita descriptions for one event, so each
 * test checks both what is shown and what is kept. leftBeforeLoading holds the screens' AsyncTask
 * work until the screen is gone.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import es.draretro.draretro3ventas.model.RegistroVisita;

/** Job 17: visits and reminders from the customer file's FAB, and their cards. */
public class VisitaTest extends AppTestBase {

    /** The screen {@code from} started last, shown, with its controller to drive its lifecycle. */
    static <T extends Activity> ActivityController<T> started(AppTestBase t, Activity from, Class<T> cls) {
        // The screen is built from the intent that was actually sent, so the extras the file set
        // reach the new screen.
        ActivityController<T> c = Robolectric.buildActivity(cls, t.waitForStarted(from));
        shown(c);
        return c;
    }

    private static LinearLayout cards(ClienteFichaActivity ficha) {
        return ficha.findViewById(R.id.cliente_ventas_list);
    }

    /** The FAB's choice dialog, then one of its options (Visita 0, Recordatorio 1). */
    private static void fabOption(ClienteFichaActivity ficha, int which) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the single-click guards want time since the last tap
        ficha.findViewById(R.id.indica_visita).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passes the option index as both position and id; the null view is enough for the
        // dialog's list listener.
        d.getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns descriptions in the DAO's load order; an event with no rows gives an empty list.
     */
    private List<String> registros(String event) {
        List<String> r = new ArrayList<>();
        for (RegistroVisita rv : App.get(app).getDaoSession().getRegistroVisitaDao().loadAll())
            if (event.equals(rv.getEvent()))
                r.add(rv.getDescripcion());
        return r;
    }

    /** The child screen closes by the back key and the customer file comes back to the front. */
    private static void back(ActivityController<?> child, ActivityController<ClienteFichaActivity> ficha) {
        // The back key runs first so the screen can store what was typed before its lifecycle
        // ends; pause and resume on the file then make it reload its cards.
        child.get().onBackPressed();
        child.pause().stop().destroy();
        ficha.pause().resume();
    }

    @Test
    public void visitConceptsAndReminderShowAsCards() {
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        // Waits for the file's cards so the FAB acts on a fully loaded file.
        waitUntil(() -> cards(ficha).getChildCount() > 0);

        fabOption(ficha, 0);
        ActivityController<VisitaActivity> visitaCtl = started(this, ficha, VisitaActivity.class);
        LinearLayout conceptos = visitaCtl.get().findViewById(R.id.list);
        waitUntil(() -> conceptos.getChildCount() > 0);
        // Only the checkbox labelled "Incidencia" is ticked; children that are not checkboxes are
        // skipped.
        for (int i = 0; i < conceptos.getChildCount(); i++)
            if (conceptos.getChildAt(i) instanceof CheckBox && ((CheckBox) conceptos.getChildAt(i)).getText().toString().equals("Incidencia"))
                conceptos.getChildAt(i).performClick();
        // Ticking a concept stores its record at once, before the screen is left.
        waitUntil(() -> registros("Concepto").size() == 1);
        ((EditText) visitaCtl.get().findViewById(R.id.visita_comentario)).setText(" Cerrado al mediodía ");
        back(visitaCtl, fichaCtl);
        waitUntil(() -> text(cards(ficha)).contains("Incidencia\nCerrado al mediodía"));

        fabOption(ficha, 1);
        ActivityController<RecordatorioActivity> recCtl = started(this, ficha, RecordatorioActivity.class);
        ((EditText) recCtl.get().findViewById(R.id.visita_recordatorio)).setText("  Cobrar factura pendiente ");
        back(recCtl, fichaCtl);
        // The trailing line break makes the match end at the reminder's text.
        waitUntil(() -> text(cards(ficha)).contains("Cobrar factura pendiente\n"));
        assertEquals(List.of("Cobrar factura pendiente"), registros("Recordatorio"));
        assertEquals(List.of("Cerrado al mediodía"), registros("Comentario"));

        // with the customer details shown on the route (a route setting), the visit card there reopens it, ticked
        app.getCurrentSharedPreferences().edit().putBoolean("ajustes_mostrar_detalles_cliente_ruta", true).commit();
        // Backs out of the file and out of main so that clientes reopens "Ruta Norte" with rows
        // built under the new setting.
        fichaCtl.get().onBackPressed();
        main.onBackPressed();
        RecyclerView clientes = clientes(main, "Ruta Norte");
        // The visit card appears on the route row only while that setting is on.
        waitUntil(() -> row(clientes, 0).findViewById(R.id.visita_card) != null);
        assertTrue(text(row(clientes, 0)), text(row(clientes, 0)).contains("Incidencia"));
        row(clientes, 0).findViewById(R.id.visita_card).performClick();
        // The route row's card starts the visit screen from main, not from the file.
        LinearLayout reabierta = started(this, main, VisitaActivity.class).get().findViewById(R.id.list);
        waitUntil(() -> reabierta.getChildCount() > 0);
        List<String> marcados = new ArrayList<>();
        for (int i = 0; i < reabierta.getChildCount(); i++)
            if (reabierta.getChildAt(i) instanceof CheckBox && ((CheckBox) reabierta.getChildAt(i)).isChecked())
                marcados.add(((CheckBox) reabierta.getChildAt(i)).getText().toString());
        // Exactly the one concept ticked earlier comes back checked.
        assertEquals(List.of("Incidencia"), marcados);
    }

    /** The reminder card showing {@code shown}. */
    private static View reminder(ClienteFichaActivity ficha, String shown) {
        LinearLayout l = cards(ficha);
        for (int i = 0; i < l.getChildCount(); i++)
            if (l.getChildAt(i).getId() == R.id.recordatorio_card && text(l.getChildAt(i)).contains(shown))
                return l.getChildAt(i);
        // A missing card fails the test with the text that was looked for.
        throw new AssertionError(shown + " not on a reminder card");
    }

    /**
     * A reminder that came from the back office: edited through its card it is replaced by the new text
     * (the old one marked deleted); the edited one deleted from its card goes for good.
     */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void backOfficeReminderEditedThenDeleted() {
        // The first customer row of the store gets one back-office reminder before loadData, and
        // the test then opens it as Bar El Puerto.
        Map cliente = ((List<Map>) ((Map) server.store().get("tablas")).get("cliente")).get(0);
        cliente.put("Avisos", "{\"avisos\":[],\"recordatorios\":[\"Revisar nevera\"]}");
        ClienteFichaActivity ficha = ficha(loadData(), "Ruta Norte", "Bar El Puerto");
        waitUntil(() -> text(cards(ficha)).contains("Revisar nevera"));

        // Moves the clock on as fabOption does, so the single-click guard accepts this tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        reminder(ficha, "Revisar nevera").performClick();
        ActivityController<RecordatorioActivity> recCtl = started(this, ficha, RecordatorioActivity.class);
        EditText texto = recCtl.get().findViewById(R.id.visita_recordatorio);
        waitUntil(() -> texto.getText().toString().equals("Revisar nevera"));
        texto.setText("Revisar nevera y cámara");
        back(recCtl, fichaCtl);
        waitUntil(() -> text(cards(ficha)).contains("Revisar nevera y cámara\n"));
        // The trailing line break tells the old text apart from the edited "Revisar nevera y
        // cámara".
        assertFalse(text(cards(ficha)).contains("Revisar nevera\n"));
        // Editing records the replaced text as deleted.
        assertEquals(List.of("Revisar nevera"), registros("RecordatorioEliminado"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Deletes through the card's cancel button instead of opening the reminder.
        reminder(ficha, "Revisar nevera y cámara").findViewById(R.id.cancelar_recordatorio).performClick();
        waitUntil(() -> !text(cards(ficha)).contains("Revisar nevera"));
        assertTrue(registros("Recordatorio").isEmpty());
        // Deleting the edited reminder leaves no "Recordatorio" record and adds no second deleted
        // record.
        assertEquals(List.of("Revisar nevera"), registros("RecordatorioEliminado"));
    }

    /** The screen the customer file started last is left by the back key before what it shows has loaded. */
    private void leftBeforeLoading(Class<? extends Activity> cls) {
        // The intent is taken before the executor is overridden, while the file's start is still
        // pending.
        Intent i = waitForStarted(fichaCtl.get());
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the screen cannot finish loading before
        // the back key.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            // setup runs create, start and resume, so the screen's loading tasks are queued here.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, i).setup();
            c.get().onBackPressed();
            c.pause().stop().destroy();
        } finally {
            // Restored in finally so later screens run their tasks normally even if this one
            // throws.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // The held loading tasks run only after the screen is destroyed, which is the case under
        // test.
        held.forEach(Runnable::run);
        fichaCtl.pause().resume();
        // Drains results those tasks posted to the main looper before the records are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A visit and a reminder reopened and left at once, before they load, keep their stored text. */
    @Test
    public void visitAndReminderLeftBeforeLoadingKeepTheirText() {
        ClienteFichaActivity ficha = ficha(loadData(), "Ruta Norte", "Bar El Puerto");
        waitUntil(() -> cards(ficha).getChildCount() > 0);
        fabOption(ficha, 0);
        ActivityController<VisitaActivity> visitaCtl = started(this, ficha, VisitaActivity.class);
        LinearLayout conceptos = visitaCtl.get().findViewById(R.id.list);
        waitUntil(() -> conceptos.getChildCount() > 0);
        ((EditText) visitaCtl.get().findViewById(R.id.visita_comentario)).setText("Cerrado al mediodía");
        back(visitaCtl, fichaCtl);
        fabOption(ficha, 1);
        ActivityController<RecordatorioActivity> recCtl = started(this, ficha, RecordatorioActivity.class);
        ((EditText) recCtl.get().findViewById(R.id.visita_recordatorio)).setText("Cobrar factura pendiente");
        back(recCtl, fichaCtl);
        waitUntil(() -> text(cards(ficha)).contains("Cobrar factura pendiente\n"));

        fabOption(ficha, 0);
        // Reopens the stored visit and leaves it before it loads; the reminder below gets the same
        // treatment.
        leftBeforeLoading(VisitaActivity.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        reminder(ficha, "Cobrar factura pendiente").performClick();
        leftBeforeLoading(RecordatorioActivity.class);
        // Both stored texts are unchanged after the early exits.
        assertEquals(List.of("Cerrado al mediodía"), registros("Comentario"));
        assertEquals(List.of("Cobrar factura pendiente"), registros("Recordatorio"));
    }
}
