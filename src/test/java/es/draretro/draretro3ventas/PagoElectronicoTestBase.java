package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The way to a collection (jobs 11-15): routes -> customer -> Deuda -> collect, and the screens on the way. */
public abstract class PagoElectronicoTestBase extends AppTestBase {

    /** Customer of the seed with a pending invoice of 154.30, on route "Ruta Norte" and trip "Viaje de hoy". */
    static final String CLIENTE = "Cafetería Central";

    /** The route or trip of the routes screen the customer is visited on. */
    protected String ruta = "Ruta Norte";

    /**
     * Set by abrirCobro. The instance helpers below read these fields, so each test calls
     * abrirCobro before them.
     */
    protected MainActivity main;
    protected ClienteFichaActivity ficha;
    protected ActivityController<CobroActivity> cobroCtl;
    protected CobroActivity cobro;
    protected CobroDinerosFragment dineros;

    /** Loads the device, opens the customer's file, taps the debt on its Deuda tab and shows the money tab. */
    protected void abrirCobro() {
        // antesDeCobrar runs after the file opens and before the Deuda tab is touched, so an
        // override can act on the file first.
        main = loadData();
        ficha = ficha(main, ruta, CLIENTE);
        antesDeCobrar();
        ClienteDeudaFragment deuda = pagina(ficha, 1, ClienteDeudaFragment.class);
        RecyclerView deudas = deuda.getView().findViewById(R.id.list);
        // The debt list fills after the tab shows. Tapping row 0 needs at least one item.
        waitUntil(() -> deudas.getAdapter() != null && deudas.getAdapter().getItemCount() > 0);
        row(deudas, 0).findViewById(R.id.btn_cliente_deuda).performClick();
        // Tapping the debt only starts an intent. The collection is built here from it, and its
        // controller is kept so volverAFicha can destroy it.
        cobroCtl = abrir(ficha, CobroActivity.class);
        cobro = cobroCtl.get();
        dineros = pagina(cobro, 1, CobroDinerosFragment.class);
        // The whole pending 154.30 must show as the documents total before any money is added.
        waitUntil(() -> lista(dineros).getAdapter() != null && barra().startsWith("154.30€"));
    }

    /** Money tab: adds cash (it takes what is pending) and types the amount received. */
    protected void cobrarEfectivo(String importe) {
        cobro.findViewById(R.id.agregar_cobro_efectivo).performClick();
        RecyclerView lista = lista(dineros);
        // This holds only when the list has exactly the one cash line just added.
        waitUntil(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 1);
        // Tapping the cash line opens the numeric pad that teclado drives.
        row(lista, 0).performClick();
        teclado(cobroCtl, importe);
    }

    /** Money tab: adds a cheque with its number and amount. */
    protected void cobrarCheque(String numero, String importe) {
        cobro.findViewById(R.id.agregar_cobro_cheque).performClick();
        Intent started = waitForStarted(cobro);
        // The cheque screen is built from the intent the collection started. setup() takes it
        // through create, start and resume.
        ActivityController<CobroChequeActivity> chequeCtl = Robolectric.buildActivity(CobroChequeActivity.class, started).setup();
        CobroChequeActivity cheque = chequeCtl.get();
        // The form is filled only after the screen holds its cheque.
        waitUntil(() -> cheque.cheque != null);
        ((EditText) cheque.findViewById(R.id.cobro_cheque_numero)).setText(numero);
        cheque.findViewById(R.id.cobro_cheque_importe).performClick();
        teclado(chequeCtl, importe);
        // devolver waits until this has finished the screen, then hands its result to the
        // collection.
        cheque.onBackPressed();
        devolver(cobroCtl, started, cheque);
    }

    /** Money tab: a card payment taken on the shop's own terminal ("Manual/Datáfono") for what is pending. */
    protected void cobrarTarjetaManual(String orden, String autorizacion) {
        // The started screen takes the card payment for what is pending.
        agregarPagoElectronico("Manual/Datáfono");
        Intent started = waitForStarted(cobro);
        PagoElectronicoActivity tarjeta = Robolectric.buildActivity(PagoElectronicoActivity.class, started).setup().get();
        waitUntil(() -> tarjeta.pe != null);
        ((EditText) tarjeta.findViewById(R.id.pago_electronico_orden)).setText(orden);
        ((EditText) tarjeta.findViewById(R.id.pago_electronico_autorizacion)).setText(autorizacion);
        tarjeta.onBackPressed();
        devolver(cobroCtl, started, tarjeta);
    }

    /** What the user does in the customer file before collecting; nothing unless a test says so. */
    protected void antesDeCobrar() {
    }

    /** Leaves the collection and comes back to the customer file, which shows it again. */
    protected void volverAFicha() {
        // The collection is torn down. The file is then paused and resumed so it shows the new
        // collection.
        cobroCtl.pause().stop().destroy();
        fichaCtl.pause().resume();
        // Runs the work the resume posted on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The collection's card in the customer file, once its totals show. */
    protected View tarjetaCobro() {
        ClienteVentasFragment ventas = pagina(ficha, 0, ClienteVentasFragment.class);
        View[] card = new View[1];
        // The card exists only once the totals load. The one-element array lets the lambda hand
        // the found view out.
        waitUntil(() -> (card[0] = ventas.getView().findViewById(R.id.cobro_card)) != null);
        return card[0];
    }

    /** Totals bar of the collection: documents | collected | difference. */
    protected String barra() {
        return ((TextView) cobro.findViewById(R.id.cobro_total_documentos)).getText() + " | "
                + ((TextView) cobro.findViewById(R.id.cobro_total_cobrado)).getText() + " | "
                + ((TextView) cobro.findViewById(R.id.cobro_diferencia)).getText();
    }

    protected static RecyclerView lista(Fragment f) {
        return f.getView().findViewById(R.id.list);
    }

    /** Taps the electronic-money button and picks the option shown with this text. */
    protected void agregarPagoElectronico(String opcion) {
        dineros.getView().findViewById(R.id.agregar_pago_electronico).performClick();
        elegir(opcion);
    }

    /** Picks the item with this text in the list dialog shown last. */
    protected static void elegir(String opcion) {
        Dialog d = ShadowDialog.getLatestDialog();
        // If the last dialog is not a showing AlertDialog, the failure message is its string form,
        // which is "null" when there is none.
        assertTrue(String.valueOf(d), d instanceof AlertDialog && d.isShowing());
        ListView items = ((AlertDialog) d).getListView();
        // Each item is compared by its string form, and the first match is clicked. With no match
        // the loop ends in an AssertionError naming the option.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (opcion.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                // The view is null. The click reaches the list's item listener with position and
                // id both i.
                items.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no option " + opcion);
    }

    /** Builds the activity that {@code from} started last, keeping its controller. */
    protected <T extends Activity> ActivityController<T> abrir(Activity from, Class<T> cls) {
        Intent intent = waitForStarted(from);
        // Checks that the last start went to the expected screen and not to another activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        shown(c);
        return c;
    }

    /** Hands the result of a finished screen back to the screen that started it, which then resumes. */
    protected static void devolver(ActivityController<?> from, Intent started, Activity done) {
        // The result is read only after the screen has called finish.
        waitUntil(done::isFinishing);
        // The order is pause, then the result, then resume, the same order a real activity sees
        // when a screen it started returns.
        from.pause();
        shadowOf(from.get()).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        from.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types an amount on the numeric pad that {@code from} opened, accepts it and hands the result back. */
    protected void teclado(ActivityController<?> from, String importe) {
        Intent started = waitForStarted(from.get());
        assertEquals(NumericPadActivity.class.getName(), started.getComponent().getClassName());
        NumericPadActivity pad = Robolectric.buildActivity(NumericPadActivity.class, started).setup().get();
        View root = pad.getWindow().getDecorView();
        // A trailing "A" becomes the Aceptar key. Every other character presses the key showing
        // it, e.g. "12,5" presses 1, 2, ",", 5, Aceptar.
        for (char c : (importe + "A").toCharArray())
            pulsar(root, c == ',' ? "," : c == 'A' ? "Aceptar" : String.valueOf(c));
        devolver(from, started, pad);
    }

    protected static void pulsar(View v, String texto) {
        if (!buscar(v, texto))
            fail("key " + texto);
    }

    private static boolean buscar(View v, String texto) {
        // Depth-first, the first clickable TextView whose text equals texto is clicked, and its
        // performClick result is returned.
        if (v instanceof TextView && v.isClickable() && texto.contentEquals(((TextView) v).getText()))
            return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (buscar(((ViewGroup) v).getChildAt(i), texto))
                    return true;
        return false;
    }

    /** Shows page {@code pos} of the screen's pager and returns its fragment. */
    protected static <F extends Fragment> F pagina(FragmentActivity a, int pos, Class<F> cls) {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(pos);
        // A fragment still without a view is skipped, so callers can use getView(). When several
        // match, the last one found wins.
        Object[] f = new Object[1];
        waitUntil(() -> {
            for (Fragment x : a.getSupportFragmentManager().getFragments())
                if (cls.isInstance(x) && x.getView() != null)
                    f[0] = x;
            return f[0] != null;
        });
        assertNotNull(f[0]);
        return cls.cast(f[0]);
    }
}
