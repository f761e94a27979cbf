package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Job 4: send and receive from the drawer, sync states on the cards, incorporation. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SincronizarTest extends AppTestBase {

    /** FAB -> Visita -> ticks the concept; the visit is saved as the box is ticked. */
    void visita(ClienteFichaActivity ficha, String concepto) {
        // The test clock is advanced before each visit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ficha.findViewById(R.id.indica_visita).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        VisitaActivity visita = next(ficha, VisitaActivity.class);
        LinearLayout lst = visita.findViewById(R.id.list);
        waitUntil(() -> lst.getChildCount() > 0);
        // Every checkbox whose text matches is tapped, and the tap itself saves the visit.
        for (int i = 0; i < lst.getChildCount(); i++)
            if (lst.getChildAt(i) instanceof CheckBox && ((CheckBox) lst.getChildAt(i)).getText().toString().equals(concepto))
                lst.getChildAt(i).performClick();
        // Finishing before both the container and its record exist could leave nothing for the
        // sync to send.
        waitUntil(() -> !App.get(app).getDaoSession().getRegistroVisitaContenedorDao().loadAll().isEmpty()
                && !App.get(app).getDaoSession().getRegistroVisitaDao().loadAll().isEmpty());
        visita.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // This fires the drawer item as if it were chosen, then idles the main looper so the work it
    // posts runs.
    static void menu(DrawerActivity a, int item) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the sync-state icon of the first card tells when tapped. */
    static String estado(View cards) {
        View icon = cards.findViewById(R.id.sync_estado);
        // A missing or hidden icon returns "" with no tap.
        if (icon == null || icon.getVisibility() != View.VISIBLE)
            return "";
        icon.performClick();
        // This reads the latest toast, so a tap that shows none returns the previous text. If no
        // toast was ever shown it returns "null", not "".
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A visit is sent by the drawer's sync, its card shows the state; incorporation marks it incorporated. */
    @Test
    public void visitIsSentShowsItsStateAndIsIncorporated() {
        ClienteFichaActivity ficha = ficha(loadData(), "Ruta Norte", "Bar El Puerto");
        visita(ficha, "Incidencia");
        menu(ficha, R.id.nav_sincronizar);
        waitUntil(() -> server.store().get("visitas") != null);
        Map visitas = (Map) server.store().get("visitas");
        assertEquals(1, visitas.size());
        Map enviada = (Map) visitas.values().iterator().next();
        assertEquals("Incidencia", ((Map) ((List) enviada.get("Registros")).get(0)).get("Descripcion"));
        assertEquals("C-001", ((Map) enviada.get("Cliente")).get("Cliente_Id"));
        LinearLayout cards = ficha.findViewById(R.id.cliente_ventas_list);
        // This is polled because the state is shown only after the sync's reply has been stored.
        waitUntil(() -> estado(cards).equals("Elemento esta sincronizado."));

        IncorporacionActivity inc = drawer(ficha, R.id.nav_incorporacion, IncorporacionActivity.class);
        RecyclerView opciones = inc.findViewById(R.id.list);
        waitUntil(() -> opciones.getAdapter() != null && opciones.getAdapter().getItemCount() > 0);
        assertTrue(text(row(opciones, 0)), text(row(opciones, 0)).startsWith("Incorporar todo"));
        click(opciones, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.store().get("tareas") != null);
        // The incorporation reply reports one document, which is the visit sent above.
        assertEquals("1 documento(s) incorporado(s).", ((Map) ((List) server.store().get("tareas")).get(0)).get("Message"));

        inc.finish();
        menu(ficha, R.id.nav_sincronizar); // the next sync brings the new state back
        waitUntil(() -> estado(cards).startsWith("Elemento ha sido incorporado"));
    }

    /** With automatic sync every minute, a visit saved later is sent when the salesperson goes back to the routes. */
    @Test
    public void autoSyncSendsTheSavedVisitOnReturningToTheRoutes() {
        MainActivity main = loadData();
        // Auto sync must be on before the visit is saved.
        app.getCurrentSharedPreferences().edit().putString("ajustes_auto_sync", "1").commit();
        ClienteFichaActivity ficha = ficha(main, "Ruta Norte", "Bar El Puerto");
        visita(ficha, "Incidencia");
        ficha.finish();
        // an hour passes (the app's clock is the wall clock, which the test cannot move)
        App.get(app).setLastSyncTime(es.draretro.draretro3facade.dto.DateTime.Now().addHours(-1));
        // Returning to the routes is what triggers the automatic sync here.
        main.onBackPressed(); // customers of the route -> routes
        waitUntil(() -> server.store().get("visitas") != null);
        assertEquals(1, ((Map) server.store().get("visitas")).size());
    }

    /** The server refuses the credentials (401): the user is told and the visit stays pending on the device. */
    @Test
    public void credencialesRechazadasAvisanYGuardanLoPendiente() {
        ClienteFichaActivity ficha = ficha(loadData(), "Ruta Norte", "Bar El Puerto");
        visita(ficha, "Incidencia");
        // The password is changed only after loadData, so the load succeeds and only the sync gets
        // the 401.
        app.getCurrentSharedPreferences().edit().putString("ajustes_password", "otra-clave").commit();
        menu(ficha, R.id.nav_sincronizar);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("401"));
        // Nothing may reach the server on a 401.
        assertNull(server.store().get("visitas"));
        // A null sync id means the visit is still pending and will be resent. get(0) assumes it is
        // the only container.
        assertNull(App.get(app).getDaoSession().getRegistroVisitaContenedorDao().loadAll().get(0).getMobile_Sync_Id());
    }

    /** Tool "Sólo sincronizar" sends the pending visit and says so. */
    @Test
    public void toolSoloSincronizarSendsThePendingVisit() {
        ClienteFichaActivity ficha = ficha(loadData(), "Ruta Norte", "Bar El Puerto");
        visita(ficha, "Incidencia");
        ActualizacionTest.herramientas(this, ficha).findPreference("tools_solo_sincronizar").performClick();
        // The toast text is the only completion signal of this tool.
        waitUntil(() -> "Datos sincronizados".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((Map) server.store().get("visitas")).size());
    }
}
