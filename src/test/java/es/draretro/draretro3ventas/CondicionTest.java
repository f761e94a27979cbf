/*
 * Robolectric tests for a customer's commercial conditions, driven through the screens against the
 * test server's prepared load. openCondition goes from the main screen to a customer's file, shows
 * page 3 and taps a condition row, which starts CampanaCondicionActivity. Adding a line opens
 * CampanaCondicionModActivity, which in turn starts the article search and the numeric pad. open()
 * keeps each started intent in a one-slot array so result() can later hand that child's result
 * back to its parent. The checks read the app's DAO session, the server store after a sync, and
 * the toasts shown once the back office has marked a table as incorporated.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;

/** Job 18: commercial conditions of a customer, from the customer data tab. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CondicionTest extends AppTestBase {

    /** The activity {@code from} started last, with the intent it was started with (for its result). */
    private <T extends Activity> T open(Activity from, Class<T> cls, Intent[] started) {
        // The intent is stored in the caller's array because result() needs the same intent later
        // to deliver the child's result to the parent.
        started[0] = waitForStarted(from);
        // Checks which screen was started before building it, so starting the wrong activity fails
        // here rather than in a later lookup.
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return shown(Robolectric.buildActivity(cls, started[0]));
    }

    /** Hands what {@code child} set as its result back to {@code parent}, as the system does when it finishes. */
    private static void result(Activity parent, Intent started, Activity child) {
        // A child that has not finished has not set its final result, so delivering its result
        // code would test nothing.
        assertTrue(child.isFinishing());
        // Calls the parent's onActivityResult with the child's code and data; idling the main
        // looper then runs any work that call posted.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Depth-first walk of the view tree that clicks each Button whose text equals the label; only
    // a direct match returns, so the walk goes on over every child of a group.
    private static void tapButton(View v, String label) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(label)) {
            v.performClick();
            return;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                tapButton(((ViewGroup) v).getChildAt(i), label);
    }

    // Reads the header from the modifiable conditions table, so the tests see what the screens
    // saved there.
    private CampanaTablaCondicionCabeceraMod cabecera(String id) {
        return App.get(app).getDaoSession().getCampanaTablaCondicionCabeceraModDao().load(id);
    }

    /** All the rows of a list, laid out tall enough to hold them all. */
    private static String rows(RecyclerView list) {
        // The text of every row, joined, so contains() finds a value whichever row shows it.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            sb.append(text(row(list, i)));
        return sb.toString();
    }

    /** The back office lets this device change the commercial conditions (server parameter of the load). */
    private void allowConditionChanges() {
        // The load reads this parameter, so it must be added before loadData; a new HashMap is
        // added because Map.of gives an unmodifiable map.
        List<Map> config = (List<Map>) ((Map) server.store().get("tablas")).get("server_config");
        config.add(new HashMap(Map.of("Clave", "PermitirModificarTablasCondiciones", "Valor", "true")));
    }

    /** The customer data tab (page 3) of a customer of the first route, and its condition row. */
    private ActivityController<CampanaCondicionActivity> openCondition(MainActivity main, String customer, String conditionRow) {
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", customer);
        ViewPager pager = ficha.findViewById(R.id.pager);
        // Page 3 is the customer data tab; idling lets the pager create that page's fragment.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView[] datos = new RecyclerView[1];
        // The data fragment's root view is itself the list. If several such fragments have views,
        // the last one found is used.
        waitUntil(() -> {
            for (Fragment f : ficha.getSupportFragmentManager().getFragments())
                if (f instanceof ClienteFichaFragment && f.getView() != null)
                    datos[0] = (RecyclerView) f.getView();
            return datos[0] != null && datos[0].getAdapter() != null;
        });
        // Taps the row showing the given text; starting the condition activity is then expected
        // from the customer file.
        click(datos[0], find(datos[0], conditionRow));
        return VisitaTest.started(this, ficha, CampanaCondicionActivity.class);
    }

    @Test
    public void conditionLineAddedIsSavedAndSentThenBlocked() {
        allowConditionChanges();
        MainActivity main = loadData();
        ActivityController<CampanaCondicionActivity> condCtl = openCondition(main, "Bar El Puerto", "C1001");
        CampanaCondicionActivity cond = condCtl.get();
        RecyclerView lineas = cond.findViewById(R.id.recycler_view_items_condiciones);
        // The prepared load gives this table exactly one line, and the test later tells it apart
        // by its article format AF-003.
        waitUntil(() -> lineas.getAdapter() != null && lineas.getAdapter().getItemCount() == 1);
        assertEquals("Condiciones Bar El Puerto", ((TextView) cond.findViewById(R.id.campana_codicion_titulo)).getText().toString());

        // new line: article, campaign, discount 15 %
        Intent[] started = new Intent[1];
        cond.findViewById(R.id.fab_anadirCondicion).performClick();
        ActivityController<CampanaCondicionModActivity> modCtl = VisitaTest.started(this, cond, CampanaCondicionModActivity.class);
        CampanaCondicionModActivity mod = modCtl.get();
        RecyclerView campos = mod.findViewById(R.id.campana_condicion_list);
        waitUntil(() -> campos.getAdapter() != null && campos.getAdapter().getItemCount() > 0);
        click(campos, find(campos, "Articulo"));
        // open() overwrites started[0], so each result() call hands back the intent of the
        // activity that was opened just before it.
        BuscadorActivity buscador = open(mod, BuscadorActivity.class, started);
        RecyclerView encontrados = buscador.findViewById(R.id.list);
        waitUntil(() -> encontrados.getAdapter() != null && encontrados.getAdapter().getItemCount() > 0);
        click(encontrados, find(encontrados, "Refresco cola"));
        result(mod, started[0], buscador);
        waitUntil(() -> rows(campos).contains("Refresco cola"));

        // The campaign dialog lists mod.campanas, so the tap waits until they are loaded; item 0
        // is the summer campaign, CAM-01.
        waitUntil(() -> mod.campanas != null);
        click(campos, find(campos, "CAMPAÑA"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The test waits for the discount row to be listed before tapping it.
        waitUntil(() -> rows(campos).contains("Dto %"));
        click(campos, find(campos, "Dto %"));
        NumericPadActivity pad = open(mod, NumericPadActivity.class, started);
        // Keys 1 then 5 enter 15; Aceptar closes the pad and sets its result, which the row shows
        // as the double 15.0.
        tapButton(pad.getWindow().getDecorView(), "1");
        tapButton(pad.getWindow().getDecorView(), "5");
        tapButton(pad.getWindow().getDecorView(), "Aceptar");
        result(mod, started[0], pad);
        waitUntil(() -> rows(campos).contains("15.0"));
        // Going back closes the line editor; pausing and resuming the condition screen makes it
        // reload its lines, now two.
        mod.onBackPressed();
        modCtl.pause().stop().destroy();
        condCtl.pause().resume();

        waitUntil(() -> lineas.getAdapter().getItemCount() == 2);
        String shown = rows(lineas);
        assertTrue(shown, shown.contains("Refresco cola") && shown.contains("Campaña de verano"));
        // The new line is the one whose article format is not the loaded AF-003; if there were
        // several, the last one would be kept.
        CampanaTablaCondicionDetalleMod nueva = null;
        for (CampanaTablaCondicionDetalleMod l : cabecera("CTC-01").getDetalles_Mod())
            if (!"AF-003".equals(l.getArticulo_Formato_Id()))
                nueva = l;
        assertNotNull(nueva);
        assertEquals("AF-002", nueva.getArticulo_Formato_Id());
        assertEquals("CAM-01", nueva.getCampana_Id());
        assertEquals(15.0, nueva.getPorcentaje(), 0.001);

        // sent on sync; once the back office incorporates it, it can't be changed any more
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The sync sends the modified table, and the server stores it under the table id CTC-01.
        nav.getMenu().performIdentifierAction(R.id.nav_sincronizar, 0);
        waitUntil(() -> server.store().get("condiciones") != null && ((Map) server.store().get("condiciones")).containsKey("CTC-01"));
        String enviado = ((Map) server.store().get("condiciones")).get("CTC-01").toString();
        assertTrue(enviado, enviado.contains("AF-002") && enviado.contains("15"));
        // The server now reports the table as incorporated, and the second sync brings that state
        // into the header's MobileSync.
        server.setSyncEstado("CTC-01", "Incorporado");
        nav.getMenu().performIdentifierAction(R.id.nav_sincronizar, 0);
        waitUntil(() -> cabecera("CTC-01").getMobileSync() != null && "Incorporado".equals(cabecera("CTC-01").getMobileSync().getEstado()));

        // On resume the screen reads the new state and hides the add button.
        condCtl.pause().resume();
        waitUntil(() -> cond.findViewById(R.id.fab_anadirCondicion).getVisibility() != View.VISIBLE);
        cond.findViewById(R.id.campana_codicion_fecha_desde).performClick();
        assertEquals("La condición no se puede modificar, está bloqueada.", ShadowToast.getTextOfLatestToast());
        // The blocked date tap must start no date picker.
        assertNull(shadowOf(cond).getNextStartedActivity());
        // Cleared so the next assertion cannot pass on the toast the date tap already showed.
        ShadowToast.reset();
        row(lineas, 0).findViewById(R.id.condicion_eliminar).performClick();
        assertEquals("La condición no se puede modificar, está bloqueada.", ShadowToast.getTextOfLatestToast());
        // The delete tap on a blocked table keeps both lines.
        assertEquals(2, cabecera("CTC-01").getDetalles_Mod().size());

        // nor from its card in the day's activity list of the routes screen
        shadowOf(main).clickMenuItem(R.id.action_visitas);
        waitUntil(() -> {
            RecyclerView l = main.findViewById(R.id.list);
            return l.getAdapter() != null && l.getAdapter().getItemCount() > 0 && rows(l).contains("C1001");
        });
        RecyclerView actividad = main.findViewById(R.id.list);
        // The card in the activity list is blocked too, with a different message, and it starts
        // nothing either.
        row(actividad, find(actividad, "C1001")).findViewById(R.id.cliente_condicion_card).performClick();
        assertEquals("No se puede modificar la condicion", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A value of a line can be set back to zero on the numeric pad. */
    @Test
    public void conditionValueSetBackToZeroOnPad() {
        allowConditionChanges();
        CampanaCondicionActivity cond = openCondition(loadData(), "Bar El Puerto", "C1001").get();
        cond.findViewById(R.id.fab_anadirCondicion).performClick();
        CampanaCondicionModActivity mod = VisitaTest.started(this, cond, CampanaCondicionModActivity.class).get();
        RecyclerView campos = mod.findViewById(R.id.campana_condicion_list);
        waitUntil(() -> campos.getAdapter() != null && campos.getAdapter().getItemCount() > 0 && mod.campanas != null);
        click(campos, find(campos, "CAMPAÑA"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitUntil(() -> rows(campos).contains("Dto %"));
        click(campos, find(campos, "Dto %"));
        // First sets a non-zero value, so the later 0 is a real change back.
        pad(mod, "15");
        waitUntil(() -> rows(campos).contains("15.0"));

        click(campos, find(campos, "Dto %"));
        pad(mod, "0");
        // Waits on the discount row alone, so text in another row cannot satisfy the wait; the
        // saved line is then loaded by the editor's DETALLE_ID.
        waitUntil(() -> text(row(campos, find(campos, "Dto %"))).contains("0.0"));
        CampanaTablaCondicionDetalleMod linea = App.get(app).getDaoSession().getCampanaTablaCondicionDetalleModDao().load(mod.DETALLE_ID);
        assertEquals(0.0, linea.getPorcentaje(), 0.001);
    }

    /** A line goes once its deletion is confirmed. */
    @Test
    public void conditionLineDeletedOnConfirming() {
        allowConditionChanges();
        CampanaCondicionActivity cond = openCondition(loadData(), "Bar El Puerto", "C1001").get();
        RecyclerView lineas = cond.findViewById(R.id.recycler_view_items_condiciones);
        waitUntil(() -> lineas.getAdapter() != null && lineas.getAdapter().getItemCount() == 1);
        row(lineas, 0).findViewById(R.id.condicion_eliminar).performClick();
        // Idling lets the confirmation dialog show before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(d.getWindow().getDecorView()), text(d.getWindow().getDecorView()).contains("¿Desea eliminar"));
        // Only the positive button deletes; the list and the table's lines must then both be
        // empty.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> lineas.getAdapter().getItemCount() == 0);
        assertTrue(cabecera("CTC-01").getDetalles_Mod().isEmpty());
    }

    /** A customer without a condition table of its own gets a new one, from tomorrow to the end of next year. */
    @Test
    public void newConditionTableForCustomerWithoutOne() {
        allowConditionChanges();
        // A customer with no table of its own shows a row offering to create one; tapping it opens
        // the condition screen for a new table.
        CampanaCondicionActivity cond = openCondition(loadData(), "Cafetería Central", "CREAR NUEVA TABLA DE CONDICIONES").get();
        TextView titulo = cond.findViewById(R.id.campana_codicion_titulo);
        waitUntil(() -> titulo.getText().toString().equals("Cafetería Central"));
        // The start date is tomorrow, in dd/MM/yyyy form. The end date is only checked as 31/12 of
        // some year, and the add button is shown because the new table is not blocked.
        assertEquals(DateTime.Today().addDays(1).toString("dd/MM/yyyy"),
                ((TextView) cond.findViewById(R.id.campana_codicion_fecha_desde)).getText().toString());
        assertTrue(((TextView) cond.findViewById(R.id.campana_codicion_fecha_hasta)).getText().toString().startsWith("31/12/"));
        assertEquals(View.VISIBLE, cond.findViewById(R.id.fab_anadirCondicion).getVisibility());

        List<CampanaTablaCondicionCabeceraMod> tablas = App.get(app).getDaoSession().getCampanaTablaCondicionCabeceraModDao().loadAll();
        // The modifiable table holds just the new header, with code 1002 and the customer C-002 as
        // its first universe row.
        assertEquals(1, tablas.size());
        assertEquals("1002", tablas.get(0).getCodigo());
        assertEquals("C-002", tablas.get(0).getUniversos_Mod().get(0).getCliente_Id());
    }
}
