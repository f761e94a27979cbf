package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import es.draretro.draretro3ventas.model.VentaCabecera;

/**
 * The stand-in's delivery user (repartidor1, mode Reparto): its load CP-0002 carries the pre-sale delivery note
 * A 501 (PED-0001) of Restaurante La Plaza on the trip "V01 Viaje de hoy", whose sale condition asks for a
 * signature. Walks from the routes screen to that customer file and drives the document card.
 */
abstract class RepartoTestBase extends AppTestBase {
    static final String VIAJE = "Viaje de hoy", CLIENTE = "Restaurante La Plaza", ALBARAN = "PED-0001";

    protected ActivityController<ClienteFichaActivity> fichaCtl;

    {
        comoRepartidor();
    }

    /** Routes screen -> trip -> customer -> customer file. */
    protected ClienteFichaActivity ficha(MainActivity main) {
        RecyclerView rutas = main.findViewById(R.id.list);
        waitUntil(() -> rutas.getAdapter() != null && rutas.getAdapter().getItemCount() > 0);
        click(rutas, find(rutas, VIAJE));
        waitUntil(() -> {
            RecyclerView l = main.findViewById(R.id.list);
            return l != rutas && l.getAdapter() != null && l.getAdapter().getItemCount() > 0;
        });
        RecyclerView clientes = main.findViewById(R.id.list);
        click(clientes, find(clientes, CLIENTE));
        Intent i = waitForStarted(main);
        assertEquals(ClienteFichaActivity.class.getName(), i.getComponent().getClassName());
        fichaCtl = Robolectric.buildActivity(ClienteFichaActivity.class, i);
        ClienteFichaActivity ficha = shown(fichaCtl);
        waitUntil(() -> ficha.findViewById(R.id.venta_card) != null && ficha.findViewById(R.id.cliente_link_card) != null);
        return ficha;
    }

    static int find(RecyclerView list, String shown) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (text(row(list, i)).contains(shown))
                return i;
        fail(shown + " not in " + text(list));
        return -1;
    }

    /** The delivery card ("Iniciar Entrega" / "Finalizar Entrega") and what the customer file shows. */
    protected static String pagina(ClienteFichaActivity ficha) {
        return text(ficha.findViewById(R.id.pager));
    }

    /** Taps the delivery card and waits for the file to show the next state. */
    protected void entrega(ClienteFichaActivity ficha, String siguiente) {
        ficha.findViewById(R.id.cliente_link_card).performClick();
        waitUntil(() -> pagina(ficha).contains(siguiente));
    }

    /** Starts the delivery: "Iniciar Entrega" -> "Finalizar Entrega". */
    protected void iniciarEntrega(ClienteFichaActivity ficha) {
        entrega(ficha, "Finalizar Entrega");
    }

    /** The document card of the customer file. */
    protected static View tarjeta(ClienteFichaActivity ficha) {
        return ficha.findViewById(R.id.venta_card);
    }

    /** Leaves the file for another screen and comes back to it (the file refreshes in onResume). */
    protected void volver(ClienteFichaActivity ficha) {
        fichaCtl.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> tarjeta(ficha) != null);
    }

    /** Opens the card's action menu and taps the action. */
    protected static void accion(View card, String accion) {
        card.findViewById(R.id.venta_action_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (accion.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(items).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        fail(accion + " not in the menu");
    }

    /** The delivery note as the app's database holds it now. */
    protected VentaCabecera albaran() {
        VentaCabecera vc = App.get(app).getDaoSession().getVentaCabeceraDao().load(ALBARAN);
        App.get(app).getDaoSession().getVentaCabeceraDao().refresh(vc);
        return vc;
    }

    /** Types an amount on the numeric pad the activity opened and hands its result back. */
    protected void pad(Activity from, String amount) {
        Intent started = waitForStarted(from);
        assertEquals(NumericPadActivity.class.getName(), started.getComponent().getClassName());
        NumericPadActivity pad = Robolectric.buildActivity(NumericPadActivity.class, started).setup().get();
        for (char c : amount.toCharArray())
            if (c == ',') pad.findViewById(R.id.numpad_comma).performClick();
            else boton(pad, String.valueOf(c)).performClick();
        boton(pad, "Aceptar").performClick();
        shadowOf(from).receiveResult(started, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
