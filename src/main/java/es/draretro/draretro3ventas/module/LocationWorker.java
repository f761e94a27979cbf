package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Trabajo periodico que programa Ubicacion.startLocationWorker: toma una lectura de ubicacion y la
 * deja en la cola de envio (evento "Localizacion") a traves de LocationProviderSingleShot.
 */
public class LocationWorker extends Worker {

    /**
     * Tiempo maximo de espera de la lectura; si no llega, el trabajo termina igualmente.
     */
    private static final long ESPERA_SEGUNDOS = 60;

    public LocationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Released by the callback, so doWork blocks this background thread until the single
        // reading reports back.
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            LocationProviderSingleShot provider = new LocationProviderSingleShot(getApplicationContext(),
                    Ubicacion.EVENTO_MOVILE_LOCALIZACION_LOCALIZACION, Ubicacion.LOCATION_WORKER_ESTADO);
            // Con un Looper no nulo la lectura se hace sin avisos en pantalla.
            provider.requestSingleUpdateWithCallback(Looper.getMainLooper(), new LocationProviderSingleShot.LocationCallback() {
                @Override
                public void onResult(boolean success) {
                    // Counted down on success and failure alike; the outcome is not used here.
                    latch.countDown();
                }
            });
            // Returns after ESPERA_SEGUNDOS even with no result, so a lost reading holds the
            // worker no longer than that.
            latch.await(ESPERA_SEGUNDOS, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.e("Ubicacion", "Error en LocationWorker", e);
        }
        // Es periodico: un fallo se recupera en la siguiente ejecucion.
        return Result.success();
    }
}
