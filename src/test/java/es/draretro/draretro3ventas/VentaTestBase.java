package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Walks to a customer file and drives sales documents as the user does (jobs 7, 8, 19). */
abstract class VentaTestBase extends AppTestBase {

    /**
     * Kept so volver can take the document screen through pause, stop and destroy.
     */
    protected ActivityController<VentaActivity> ventaCtl;

    /** The delivery user's file of Restaurante La Plaza on "Viaje de hoy", with the delivery started. */
    protected ClienteFichaActivity entregaIniciada(MainActivity main) {
        ClienteFichaActivity ficha = ficha(main, "Viaje de hoy", "Restaurante La Plaza");
        // The link card is what starts the delivery, so both cards must be on screen before the
        // tap.
        waitUntil(() -> ficha.findViewById(R.id.venta_card) != null && ficha.findViewById(R.id.cliente_link_card) != null);
        ficha.findViewById(R.id.cliente_link_card).performClick();
        waitUntil(() -> text(ficha.findViewById(R.id.pager)).contains("Finalizar Entrega"));
        return ficha;
    }

    /** Customer file -> FAB "nueva venta" -> the new document's VentaActivity. */
    protected VentaActivity nuevaVenta(ClienteFichaActivity ficha) {
        View fab = ficha.findViewById(R.id.nueva_venta);
        // The tap waits until the FAB is visible.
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
        // Runs the submitted query's work before the list is polled.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> {
            RecyclerView l = venta.findViewById(R.id.list);
            // The first row must contain the searched name. A list with rows is not enough, since
            // it may not show the search result yet.
            return l.getAdapter() != null && l.getAdapter().getItemCount() > 0 && text(row(l, 0)).contains(articulo);
        });
        click(venta.findViewById(R.id.list), 0);
        pad(venta, cantidad);
    }

    /** Leaves the document and comes back to the customer file, which refreshes on resume. */
    protected void volver(VentaActivity venta) {
        // The document screen is destroyed before the file resumes, so the file's refresh sees the
        // finished document.
        ventaCtl.pause().stop().destroy();
        volver(fichaCtl.get());
    }
}
