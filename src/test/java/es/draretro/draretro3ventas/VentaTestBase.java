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
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Walks to a customer file and drives sales documents as the user does (jobs 7, 8, 19). */
abstract class VentaTestBase extends AppTestBase {

    protected ActivityController<ClienteFichaActivity> fichaCtl;
    protected ActivityController<VentaActivity> ventaCtl;

    /** The delivery user's file of Restaurante La Plaza on "Viaje de hoy", with the delivery started. */
    protected ClienteFichaActivity entregaIniciada(MainActivity main) {
        ClienteFichaActivity ficha = ficha(main, "Viaje de hoy", "Restaurante La Plaza");
        waitUntil(() -> ficha.findViewById(R.id.venta_card) != null && ficha.findViewById(R.id.cliente_link_card) != null);
        ficha.findViewById(R.id.cliente_link_card).performClick();
        waitUntil(() -> text(ficha.findViewById(R.id.pager)).contains("Finalizar Entrega"));
        return ficha;
    }

    /** Routes screen -> route -> customer -> customer file. */
    protected ClienteFichaActivity ficha(MainActivity main, String ruta, String cliente) {
        RecyclerView rutas = main.findViewById(R.id.list);
        waitUntil(() -> rutas.getAdapter() != null && rutas.getAdapter().getItemCount() > 0);
        click(rutas, find(rutas, ruta));
        waitUntil(() -> {
            RecyclerView l = main.findViewById(R.id.list);
            return l != rutas && l.getAdapter() != null && l.getAdapter().getItemCount() > 0;
        });
        RecyclerView clientes = main.findViewById(R.id.list);
        click(clientes, find(clientes, cliente));
        Intent i = waitForStarted(main);
        assertEquals(ClienteFichaActivity.class.getName(), i.getComponent().getClassName());
        fichaCtl = Robolectric.buildActivity(ClienteFichaActivity.class, i);
        return shown(fichaCtl);
    }

    static int find(RecyclerView list, String shown) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (text(row(list, i)).contains(shown))
                return i;
        fail(shown + " not in " + text(list));
        return -1;
    }

    /** Customer file -> FAB "nueva venta" -> the new document's VentaActivity. */
    protected VentaActivity nuevaVenta(ClienteFichaActivity ficha) {
        View fab = ficha.findViewById(R.id.nueva_venta);
        waitUntil(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        Intent i = waitForStarted(ficha);
        assertEquals(VentaActivity.class.getName(), i.getComponent().getClassName());
        ventaCtl = Robolectric.buildActivity(VentaActivity.class, i);
        return shown(ventaCtl);
    }

    /** The article lines of the document (articles page). */
    protected static RecyclerView lineas(VentaActivity venta) {
        RecyclerView l = venta.findViewById(R.id.list);
        waitUntil(() -> l.getAdapter() != null && l.getAdapter().getItemCount() > 0);
        return l;
    }

    /** Searches the article with the toolbar search, taps it and types the quantity. */
    protected void vender(VentaActivity venta, String articulo, String cantidad) {
        ActionMenuView amv = venta.findViewById(R.id.amvMenu);
        SearchView sv = (SearchView) amv.getMenu().findItem(R.id.action_search).getActionView();
        sv.setIconified(false);
        sv.setQuery(articulo, true);
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> {
            RecyclerView l = venta.findViewById(R.id.list);
            return l.getAdapter() != null && l.getAdapter().getItemCount() > 0 && text(row(l, 0)).contains(articulo);
        });
        click(venta.findViewById(R.id.list), 0);
        pad(venta, cantidad);
    }

    /** Leaves the document and comes back to the customer file, which refreshes on resume. */
    protected void volver(VentaActivity venta) {
        ventaCtl.pause().stop().destroy();
        fichaCtl.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The document card of the customer file. */
    protected static View tarjeta(ClienteFichaActivity ficha) {
        waitUntil(() -> ficha.findViewById(R.id.venta_card) != null);
        return ficha.findViewById(R.id.venta_card);
    }

    /** Opens the card's action menu and taps the action. */
    protected static void accion(View card, String accion) {
        card.findViewById(R.id.venta_action_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        elegir(accion);
    }

    /** Taps an item of the list dialog on screen. */
    protected static void elegir(String item) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ListView items = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (String.valueOf(items.getAdapter().getItem(i)).contains(item)) {
                shadowOf(items).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        fail(item + " not in " + text(d.getWindow().getDecorView()));
    }

    /** Types an amount on the numeric pad the activity opened and hands its result back. */
    protected void pad(Activity from, String amount) {
        Intent started = waitForStarted(from);
        assertEquals(NumericPadActivity.class.getName(), started.getComponent().getClassName());
        NumericPadActivity pad = Robolectric.buildActivity(NumericPadActivity.class, started).setup().get();
        for (char c : amount.toCharArray())
            if (c == ',') pad.findViewById(R.id.numpad_comma).performClick();
            else if (c == '-') pad.findViewById(R.id.numpad_signo).performClick();
            else boton(pad, String.valueOf(c)).performClick();
        pad.findViewById(R.id.numpad_unidades_btn).performClick();
        shadowOf(from).receiveResult(started, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
