package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Job 24: periodic location worker, the outgoing queue, crash reports. */
@SuppressWarnings({"unchecked", "rawtypes"})
@Config(application = SegundoPlanoTest.UbicacionApp.class)
public class SegundoPlanoTest extends AppTestBase {

    /** The app as it starts on a device whose settings send the location every 15 minutes. */
    public static class UbicacionApp extends App {
        @Override
        public void onCreate() {
            // Written before super.onCreate so the app starts with a 15-minute interval. commit
            // makes the write synchronous.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("ajustes_enviar_ubicacion", "15").commit();
            super.onCreate();
        }
    }

    /** The delivery user: its load has today's trip. */
    {
        comoRepartidor();
    }

    @Before
    public void workManager() {
        // Before each test, so the work requests of the trip start have a WorkManager.
        iniciarWorkManager();
    }

    private List<Map> localizaciones() {
        // The locations the test server received. It is null until the first one arrives.
        return (List<Map>) server.store().get("localizaciones");
    }

    private void gps(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<?> cola() {
        return App.get(app).getDaoSession().getCola_EnvioDao().loadAll();
    }

    /** Routes screen: the flag of today's trip starts it. */
    private void iniciarViaje(MainActivity main) {
        RecyclerView rutas = main.findViewById(R.id.list);
        waitUntil(() -> rutas.getAdapter() != null && rutas.getAdapter().getItemCount() > 0);
        int viaje = 0;
        // The trip's row position depends on the load, so it is found by its text.
        while (!text(row(rutas, viaje)).contains("Viaje de hoy"))
            viaje++;
        row(rutas, viaje).findViewById(R.id.ruta_estado).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starting the trip sends its location and starts the periodic worker, whose run queues a location that is sent. */
    @Test
    public void tripStartAndPeriodicWorkerSendTheirLocations() throws Exception {
        MainActivity main = loadData();
        iniciarViaje(main);
        gps(40.4168, -3.7038);
        waitUntil(() -> localizaciones() != null);
        assertEquals("InicioRuta", localizaciones().get(0).get("Evento"));
        assertEquals("V-01", localizaciones().get(0).get("Datos"));
        assertEquals(40.4168, ((Number) localizaciones().get(0).get("Latitud")).doubleValue(), 1e-6);

        List<WorkInfo> trabajos = WorkManager.getInstance(app).getWorkInfosByTag("Winfra3ventas").get();
        // One periodic job carries this tag, and it waits for its period.
        assertEquals(1, trabajos.size());
        assertEquals(WorkInfo.State.ENQUEUED, trabajos.get(0).getState());
        WorkManagerImpl.getInstance(app).startWork(trabajos.get(0).getId().toString()); // the period is due
        // A fix is simulated on every poll, because the worker asks for its reading only after it
        // starts.
        waitUntil(() -> {
            gps(40.5, -3.6); // the worker waits for its reading in the background
            return localizaciones().size() == 2;
        });
        assertEquals("Localizacion", localizaciones().get(1).get("Evento"));
        assertEquals(40.5, ((Number) localizaciones().get(1).get("Latitud")).doubleValue(), 1e-6);
        waitUntil(() -> cola().isEmpty()); // the queue drains
    }

    /** Without the server the trip's location stays queued; the next "sincronizar" sends it and empties the queue. */
    @Test
    public void locationQueuedOfflineIsSentByTheNextSync() throws Exception {
        MainActivity main = loadData();
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop(); // out of coverage
        iniciarViaje(main);
        gps(40.4168, -3.7038);
        // With the server stopped, the trip start's location stays in the queue.
        waitUntil(() -> cola().size() == 1);
        server.start(port);
        SincronizarTest.menu(main, R.id.nav_sincronizar);
        waitUntil(() -> cola().isEmpty());
        // Exactly one location arrives, so the queued one is sent once.
        assertEquals(1, localizaciones().size());
        assertEquals("InicioRuta", localizaciones().get(0).get("Evento"));
    }

    /** A call from Polpoo without a customer is reported silently to the monitor, with the call's extras. */
    @Test
    public void polpooCallWithoutCustomerIsReported() throws Exception {
        loadData();
        // The referrer names the external package, and no customer extras are given.
        Intent llamada = new Intent(app, MainActivity.class).putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.polpoo2.io"));
        Robolectric.buildActivity(MainActivity.class, llamada).setup();
        File[] informes = new File[1];
        waitUntil(() -> {
            // ACRA keeps approved reports in this private directory. The wait ends when it holds
            // exactly one non-empty file.
            File[] fs = app.getDir("ACRA-approved", Context.MODE_PRIVATE).listFiles();
            return fs != null && fs.length == 1 && (informes[0] = fs[0]).length() > 0;
        });
        String informe = new String(Files.readAllBytes(informes[0].toPath()), "UTF-8");
        assertTrue(informe, informe.contains("\"AppExterna\":\"com.polpoo2.io\""));
        assertTrue(informe, informe.contains("\"draretroUser\":\"repartidor1\""));
        assertTrue(informe, informe.contains("\"IS_SILENT\":true"));
        ComponentName envio = null;
        // The report is sent by a pending job whose service belongs to ACRA.
        for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs())
            if (job.getService().getClassName().startsWith("org.acra."))
                envio = job.getService();
        assertNotNull("report sending scheduled", envio);
        app.getPackageManager().getServiceInfo(envio, 0); // on a device the job needs its service declared

    }
}
