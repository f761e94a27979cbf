package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import es.draretro.standin.BackOfficeServer;

/**
 * Runs the app as its user does: the back-office stand-in on loopback, the account typed into the
 * settings of the current configuration, and the screens driven from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    public static final String DOMAIN = "DEMO", USER = "vendedor1", PASSWORD = "demo1234", CLAVE = "7Q4M-2B9X";
    /** The stand-in's delivery user: its load CP-0002 has today's trip and a pre-sale delivery note. */
    public static final String REPARTIDOR = "repartidor1", CLAVE_REPARTIDOR = "5R8T-4K2W";

    /** The user and user key typed into the settings: the van seller unless a test logs in as the delivery user. */
    protected String usuario = USER, clave = CLAVE;

    protected BackOfficeServer server;
    protected App app;
    protected ActivityController<ClienteFichaActivity> fichaCtl;

    @Before
    public void startServer() throws Exception {
        server = new BackOfficeServer();
        server.start();
        app = (App) RuntimeEnvironment.getApplication();
        // FileProvider caches the roots of the first test's folders statically; every test has its own folders.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        // Granted up front, so the screens' permission checks pass and no request dialog stands
        // between the steps.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void stopServer() {
        // server stays null when the constructor throws; stop runs even after a failed test.
        if (server != null)
            server.stop();
    }

    /** The account as the user types it on the server settings screen. */
    protected void setAccount(String password) {
        // commit rather than apply: the settings are on disk before the next screen reads them.
        app.getCurrentSharedPreferences().edit()
                .putString("ajustes_server", server.baseUrl())
                .putString("ajustes_domain", DOMAIN)
                .putString("ajustes_user", usuario)
                .putString("ajustes_password", password)
                .putString("ajustes_clave_usuario", clave)
                .commit();
    }

    /**
     * Call before setAccount or loadData, for example from an instance initializer, since
     * setAccount reads these fields.
     */
    protected void comoRepartidor() {
        usuario = REPARTIDOR;
        clave = CLAVE_REPARTIDOR;
    }

    /**
     * The manifest's WorkManager provider, which the system creates at process start (Robolectric does not);
     * the previous test's instance, kept in a static, belongs to another application object.
     */
    protected static void iniciarWorkManager() {
        // Both statics are cleared first, so the initializer below builds an instance for this
        // test's application instead of finding the previous one.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
        Robolectric.setupContentProvider(androidx.work.impl.WorkManagerInitializer.class);
    }

    protected MainActivity startMain() {
        return shown(Robolectric.buildActivity(MainActivity.class));
    }

    /** Job 3: drawer -> Incorporacion -> "Enviar y recibir" -> prepared load -> update -> MainActivity. */
    protected MainActivity loadData() {
        setAccount(PASSWORD);
        MainActivity main = startMain();
        IncorporacionActivity inc = drawer(main, R.id.nav_incorporacion, IncorporacionActivity.class);
        inc.findViewById(R.id.incorporacion_sync).performClick();
        CargaPreparadaActivity cp = next(inc, CargaPreparadaActivity.class);
        RecyclerView cargas = cp.findViewById(R.id.list);
        // The adapter is set only once the background request ends, so the list is polled.
        waitUntil(() -> cargas.getAdapter() != null && cargas.getAdapter().getItemCount() > 0);
        click(cargas, 0);
        CargaUpdateActivity cu = next(cp, CargaUpdateActivity.class);
        // CargaUpdateActivity ends by restarting MainActivity.
        Intent restart = waitForStarted(cu);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent is not enough: the main screen is built only once a non-empty current
        // user id is stored.
        waitUntil(() -> App.get(app).getCurrentUserId() != null && !App.get(app).getCurrentUserId().isEmpty());
        return shown(Robolectric.buildActivity(MainActivity.class, restart));
    }

    /**
     * Shows the activity with its window up before it resumes: on a device the window is attached before anything
     * that onResume posts runs, and AppAsyncTask hands a fragment's result only to a visible fragment (the routes
     * lists of RutaFragment and CargaPreparadaFragment were otherwise lost now and then). Robolectric runs the main
     * looper between the lifecycle steps, so the tasks that the steps start are held until the screen is shown, as
     * the single message that launches an activity on a device holds their results.
     */
    protected static <T extends Activity> T shown(ActivityController<T> c) {
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        // Every AsyncTask submitted during the lifecycle steps goes to held instead of running.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            // visible() before resume() attaches the window first, as on a device.
            c.create().start().postCreate(null).visible().resume().topActivityResumed(true);
        } finally {
            // In finally, so a failing lifecycle step does not leave later tasks queued with no
            // one to run them.
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // Released in submission order, only after the screen is resumed and visible.
        held.forEach(android.os.AsyncTask.SERIAL_EXECUTOR::execute);
        return c.get();
    }

    /** Taps an item of the side menu of a drawer screen and opens the screen it starts. */
    protected <T extends Activity> T drawer(DrawerActivity from, int itemId, Class<T> cls) {
        NavigationView nav = from.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        return next(from, cls);
    }

    /** Builds the activity that {@code from} started last. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = waitForStarted(from);
        // The message shows the intent when it names no component.
        assertNotNull(intent.toString(), intent.getComponent());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return shown(Robolectric.buildActivity(cls, intent));
    }

    protected Intent waitForStarted(Activity from) {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each wait sees only starts not
        // yet taken.
        waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Lets background tasks and the main looper run until the condition holds (45 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        // A wall-clock deadline; the 20 ms sleep gives background threads time between passes.
        long end = System.currentTimeMillis() + 45000;
        while (true) {
            // Runs what is due on the paused main looper, including results that background tasks
            // posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Routes screen -> route: the list of its customers. */
    protected static RecyclerView clientes(MainActivity main, String ruta) {
        RecyclerView rutas = main.findViewById(R.id.list);
        waitUntil(() -> rutas.getAdapter() != null && rutas.getAdapter().getItemCount() > 0);
        click(rutas, find(rutas, ruta));
        waitUntil(() -> {
            RecyclerView l = main.findViewById(R.id.list);
            // The customers replace the routes with another RecyclerView under the same id;
            // requiring a different instance keeps the routes list from being read again.
            return l != rutas && l.getAdapter() != null && l.getAdapter().getItemCount() > 0;
        });
        return main.findViewById(R.id.list);
    }

    /** Routes screen -> route -> customer -> customer file. */
    protected ClienteFichaActivity ficha(MainActivity main, String ruta, String cliente) {
        RecyclerView clientes = clientes(main, ruta);
        click(clientes, find(clientes, cliente));
        Intent i = waitForStarted(main);
        assertEquals(ClienteFichaActivity.class.getName(), i.getComponent().getClassName());
        // Kept in fichaCtl so volver can pause and resume this file.
        fichaCtl = Robolectric.buildActivity(ClienteFichaActivity.class, i);
        return shown(fichaCtl);
    }

    /** The position of the row that shows the text. */
    protected static int find(RecyclerView list, String shown) {
        // A substring match: the first row that contains the text wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (text(row(list, i)).contains(shown))
                return i;
        fail(shown + " not in " + text(list));
        // Not reached: fail throws.
        return -1;
    }

    /** The document card of the customer file. */
    protected static View tarjeta(ClienteFichaActivity ficha) {
        waitUntil(() -> ficha.findViewById(R.id.venta_card) != null);
        return ficha.findViewById(R.id.venta_card);
    }

    /** Leaves the file for another screen and comes back to it (the file refreshes in onResume). */
    protected void volver(ClienteFichaActivity ficha) {
        // Pause then resume, as when coming back from another screen; the idle delivers what
        // onResume posts.
        fichaCtl.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        tarjeta(ficha);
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
        // The dialog may be the AppCompat or the framework AlertDialog; any other kind fails the
        // cast.
        ListView items = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (String.valueOf(items.getAdapter().getItem(i)).contains(item)) {
                shadowOf(items).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        fail(item + " not in " + text(d.getWindow().getDecorView()));
    }

    /** Lays a list out and taps its row. */
    protected static void click(RecyclerView list, int position) {
        View row = row(list, position);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View row(RecyclerView list, int position) {
        // Only laid-out rows have view holders. The 20000 px height binds rows down to that depth
        // without scrolling; a row below it has no holder, and the assert fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, vh);
        return vh.itemView;
    }

    /** Types an amount on the numeric pad the activity opened and hands its result back. */
    protected void pad(Activity from, String amount) {
        Intent started = waitForStarted(from);
        assertEquals(NumericPadActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the pad through create, start and resume.
        NumericPadActivity pad = Robolectric.buildActivity(NumericPadActivity.class, started).setup().get();
        for (char c : amount.toCharArray())
            if (c == ',') pad.findViewById(R.id.numpad_comma).performClick();
            else if (c == '-') pad.findViewById(R.id.numpad_signo).performClick();
            else boton(pad, String.valueOf(c)).performClick();
        pad.findViewById(R.id.numpad_unidades_btn).performClick();
        // The pad's result code and intent reach from as its onActivityResult would receive them.
        shadowOf(from).receiveResult(started, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button of the screen that shows this label (e.g. a key of the numeric pad). */
    protected static View boton(Activity a, String label) {
        // An exact label match, unlike the contains of find.
        for (View b : buttons(a.getWindow().getDecorView()))
            if (label.contentEquals(((android.widget.Button) b).getText()))
                return b;
        fail("key " + label);
        // Not reached: fail throws.
        return null;
    }

    private static java.util.List<View> buttons(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.Button) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(buttons(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** All the text a view shows, for checks on what the user sees. */
    protected static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Views that are invisible or gone, and all their children, add nothing.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView)
            sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
