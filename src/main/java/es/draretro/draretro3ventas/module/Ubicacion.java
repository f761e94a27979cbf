/*
 * Sends one-off location events, each an event name plus a text value, through
 * LocationProviderSingleShot. It also manages a periodic WorkManager job running LocationWorker,
 * whose interval in minutes comes from the shared preference ajustes_enviar_ubicacion. Starting a
 * route sends the start event, schedules the job and records the INICIADO state through
 * RutaModificarEstado. Finishing a route sends the end event, cancels the job and records
 * FINALIZADO. The interval is read at construction and re-read by cambio_en_ajustes, which
 * restarts or stops a running job to match it.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;

import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.cmd.RutaModificarEstado;
import es.draretro.draretro3ventas.core.StateActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class Ubicacion {

    /**
     * Event names passed as the evento argument of LocationProviderSingleShot;
     * enviarEntregaReparto takes its event name from EstadoEntregaResumen.getAccion() instead of
     * these.
     */
    public static final String EVENTO_MOVILE_LOCALIZACION_INICIO = "InicioRuta";
    public static final String EVENTO_MOVILE_LOCALIZACION_FIN = "FinRuta";
    public static final String EVENTO_MOVILE_LOCALIZACION_INICIO_ENTREGA = "InicioEntrega";
    public static final String EVENTO_MOVILE_LOCALIZACION_FIN_ENTREGA = "FinEntrega";
    public static final String EVENTO_MOVILE_LOCALIZACION_INCIDENCIA = "Incidencia";
    public static final String EVENTO_MOVILE_LOCALIZACION_LOCALIZACION = "Localizacion";
    public static final String EVENTO_MOVILE_LOCALIZACION_VISITA = "Visita";
    public static final String EVENTO_MOVILE_LOCALIZACION_COBRO = "Cobro";
    public static final String EVENTO_MOVILE_LOCALIZACION_ANULACION = "Anulacion";
    public static final String EVENTO_MOVILE_LOCALIZACION_ENTREGA = "Entrega";
    /**
     * Route states sent through RutaModificarEstado; only the two VIAJE values are used in this
     * class.
     */
    public static final String ESTADO_LOCALIZACION_VIAJE_INICIADO = "INICIADO";
    public static final String ESTADO_LOCALIZACION_VIAJE_FINALIZADO = "FINALIZADO";
    public static final String ESTADO_LOCALIZACION_ENTREGA_INICIADA = "INICIADA";
    public static final String ESTADO_LOCALIZACION_ENTREGA_FINALIZADA = "FINALIZADA";


    /**
     * One tag is used to enqueue, query and cancel the periodic LocationWorker, so every worker
     * check here sees only work carrying it.
     */
    public static final String LOCATION_WORKER_TAG="Winfra3ventas";
    public static final String ACCION_LOCALIZACION_VIAJE_INICIAR = "INICIAR";
    public static final String ACCION_LOCALIZACION_VIAJE_FINALIZAR = "FINALIZAR";
    public static final String LOCATION_WORKER_ESTADO = " LOCATION_WORKER";
    public static final String ACCION_LOCALIZACION_VIAJE_OCULTAR = "OCULTAR";

    private Context context;
    /**
     * Reporting interval in minutes. It is -1 until the preference is read and also when the
     * preference is absent, because the default is "-1". Only values above 0 let the worker start,
     * while 0 or more enables is_entrega_viaje_habilitada.
     */
    private int tiempo = -1;

    public Ubicacion(Context Context) {
        this.context=Context;
        inicializar_tiempo();
    }

    /**
     * An empty preference string leaves tiempo unchanged. A non-numeric string makes
     * Integer.parseInt throw NumberFormatException to the caller, including the constructor.
     */
    private void inicializar_tiempo() {
        String frecuencia = App.get(context).getCurrentSharedPreferences().getString("ajustes_enviar_ubicacion", "-1");
        if(!TextUtils.isEmpty(frecuencia))
            tiempo=Integer.parseInt(frecuencia);
    }

    /**
     * Sends the route-start event with the trip id, starts the worker if the interval allows, then
     * records INICIADO for the trip through the fragment.
     */
    public void iniciarRuta(String viaje_id, Fragment fragment) {

        Log.i("Ubicacion", String.format("iniciarRuta %s %s", EVENTO_MOVILE_LOCALIZACION_INICIO, viaje_id));
        enviarUbicacion(EVENTO_MOVILE_LOCALIZACION_INICIO, viaje_id);
        startLocationWorker();
        modificar_estado_ruta(viaje_id, ESTADO_LOCALIZACION_VIAJE_INICIADO, fragment);
    }
    /**
     * Mirror of iniciarRuta: sends the route-end event, cancels the tagged work and records
     * FINALIZADO.
     */
    public void finalizarRuta(String viaje_id, Fragment fragment) {
        Log.i("Ubicacion", String.format("finalizarRuta %s %s", EVENTO_MOVILE_LOCALIZACION_FIN, viaje_id));
        enviarUbicacion(EVENTO_MOVILE_LOCALIZACION_FIN, viaje_id);
        stopLocationWorker();
        modificar_estado_ruta(viaje_id, ESTADO_LOCALIZACION_VIAJE_FINALIZADO, fragment);
    }

    public void enviarEntregaReparto(EstadoEntregaResumen e) {
        Log.i("Ubicacion", String.format("enviarEntregaReparto %s %s", e.getAccion(), e.Cliente_Id));
        // Packs trip and client ids as #trip#;#client#, so trip V1 and client C7 give #V1#;#C7#.
        String valor = String.format("#%s#;#%s#", e.Viaje_Id,e.Cliente_Id  );
        enviarUbicacion(e.getAccion(), valor);
    }

    /**
     * Same steps as the Fragment overload, but without logging and with the state change run
     * against the activity.
     */
    public void finalizarRuta(String viaje_id, StateActivity activity) {

        enviarUbicacion(EVENTO_MOVILE_LOCALIZACION_FIN,viaje_id);
        stopLocationWorker();
        modificar_estado_ruta(viaje_id, ESTADO_LOCALIZACION_VIAJE_FINALIZADO, activity);
    }

    public void enviarIncendia(String cliente_id) {

        Log.i("Ubicacion", String.format("enviarIncidencia %s ", cliente_id));
        enviarUbicacion(EVENTO_MOVILE_LOCALIZACION_INCIDENCIA, cliente_id);
    }

    /**
     * Creates a provider carrying one event/value pair and asks for a single location fix.
     * Exceptions thrown here are swallowed, so callers carry on even if nothing is sent.
     */
    private void   enviarUbicacion(String evento, String valor) {
        try {
            LocationProviderSingleShot fusedLocationClient = new LocationProviderSingleShot(
                    context,
                    evento,
                    valor

            );
            fusedLocationClient.requestSingleUpdate(null);
        } catch (Exception e) {
        }
    }


    void enviarDocumentoUbicacion(UbicacionDatos ud, String evento) {
        try {
            Log.i("Ubicacion", String.format("enviarDocumentoUbicacion %s %s", evento,ud));
            LocationProviderSingleShot fusedLocationClient = new LocationProviderSingleShot(
                    context

            );
            // When the route has a date but no state, the route-start event is added ahead of the
            // document event, so both go with the same single update request.
            if(ud.isIniciar_viaje())
                fusedLocationClient.add_MobileLocalizacionDto(EVENTO_MOVILE_LOCALIZACION_INICIO, ud.getViaje_id());
           fusedLocationClient.add_MobileLocalizacionDto(evento, ud.getVcid());
            fusedLocationClient.requestSingleUpdate( null);
        } catch (Exception e) {
        }

    }
    void enviarClienteUbicacion( UbicacionDatos ud, String evento) {
        try {
            Log.i("Ubicacion", String.format("enviarClienteUbicacion %s %s", evento, ud));
            LocationProviderSingleShot fusedLocationClient = new LocationProviderSingleShot(
                    context

            );
            fusedLocationClient.add_MobileLocalizacionDto(evento, ud.getCliente());
            fusedLocationClient.requestSingleUpdate( null);
        } catch (Exception e) {
        }
    }
    void enviarClienteTxtUbicacion( UbicacionDatos ud, String evento, String txt) {
        try {
            Log.i("Ubicacion", String.format("enviarClienteTxtUbicacion %s %s %s", evento, ud.getCliente(), txt));
            // Same #a#;#b# layout that enviarEntregaReparto uses, here holding client id and free
            // text.
            String valor = String.format("#%s#;#%s#", ud.getCliente(),txt  );
            LocationProviderSingleShot fusedLocationClient = new LocationProviderSingleShot(
                    context

            );
            fusedLocationClient.add_MobileLocalizacionDto(evento, valor);
            fusedLocationClient.requestSingleUpdate( null);
        } catch (Exception e) {
        }
    }

    /**
     * Both overloads build identical parameters and differ only in the host that
     * RutaModificarEstado runs against.
     */
    private void modificar_estado_ruta(String viaje_id, String estado, Fragment fragment) {
        RutaModificarEstado.XParams x = new RutaModificarEstado.XParams();
        x.viaje_id=viaje_id;
        x.estado = estado;
        new RutaModificarEstado().run(fragment,  x);
    }
    private void modificar_estado_ruta(String viaje_id, String estado, StateActivity activity) {
        RutaModificarEstado.XParams x = new RutaModificarEstado.XParams();
        x.viaje_id=viaje_id;
        x.estado = estado;
        new RutaModificarEstado().run(activity,  x);
    }

    /**
     * Blocks on the future until WorkManager returns the tagged work. Any instance that is
     * ENQUEUED or RUNNING counts as running; succeeded, failed, cancelled or blocked ones are
     * ignored. Errors are logged and reported as not running.
     */
    public static boolean is_worker_running(Context context) {
        try{
            ListenableFuture<List<WorkInfo>> listListenableFuture = WorkManager.getInstance(context)
                    .getWorkInfosByTag(LOCATION_WORKER_TAG);
            if (listListenableFuture != null) {
                List<WorkInfo> list = listListenableFuture.get();
                if (list != null) {
                    for (WorkInfo workInfo : list) {
                        WorkInfo.State state = workInfo.getState();
                        if (state == WorkInfo.State.ENQUEUED || state == WorkInfo.State.RUNNING){
                            Log.i("Ubicacion","Worker corriendo");
                            return true;
                        }

                    }

                }
            }
    } catch (Exception e) {
            Log.e("Ubicacion","Error al comprobar el estado del Worker",e);
        }
        return false;

}

    public boolean is_worker_running() {
        return is_worker_running(context);
    }

    /**
     * True for any interval of 0 or more, so 0 enables this check even though startLocationWorker
     * needs a positive value.
     */
    public boolean is_entrega_viaje_habilitada() {
        return tiempo >= 0;
    }

    public void startLocationWorker() {
        // Skipping when tagged work is already enqueued or running keeps a second periodic request
        // from being added. With tiempo at 0 or -1, nothing is scheduled.
        if(tiempo >0 && ! is_worker_running()  )
        {
            Log.i("Ubicacion","Arrancamos Worker");

            // The job runs only while the network is connected and the battery is not low.
            Constraints constraints=new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true).build();
            // Repeats every tiempo minutes, so 30 gives one run per half hour. WorkManager raises
            // periods below its 15-minute minimum to 15.
            PeriodicWorkRequest wr = new PeriodicWorkRequest.Builder(LocationWorker.class, tiempo, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .addTag(LOCATION_WORKER_TAG)
                    .build();
            WorkManager.getInstance(context).enqueue(wr);
        }
    }
    public void stopLocationWorker() {

        Log.i("Ubicacion","Apagamos Worker");
        // Cancels every work request with the tag, whichever instance enqueued it.
        WorkManager.getInstance(context).cancelAllWorkByTag(LOCATION_WORKER_TAG);

    }

    /**
     * Re-reads the interval and acts only if the worker was running. It must stop first, because
     * startLocationWorker refuses to enqueue while tagged work exists. An interval of 15 or more
     * restarts the job with the new period. A lower one, such as 5, leaves it stopped and sends
     * the route-end event with an empty value.
     */
    public void cambio_en_ajustes() {
         inicializar_tiempo();
        if(is_worker_running())
        {
            stopLocationWorker();
            if(tiempo>=15)
                startLocationWorker();
            else
                enviarUbicacion(Ubicacion.EVENTO_MOVILE_LOCALIZACION_FIN, "");
        }

    }

    public boolean isUbicacionActivada() {

        boolean activa=false;

        // LocationManager.isLocationEnabled exists from API 28, so older releases read the
        // LOCATION_MODE secure setting instead. A failure in either path reports location as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            LocationManager locationManager = null;
            try {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                activa=locationManager.isLocationEnabled();
            } catch (Exception e) {
                return false;
            }

        }
        else
        {
            try {
                activa= (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE)!= Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                return false;
            }

        }

        return activa;
    }


}
