/*
 * Collects location events and sends them to the server through MobileSyncLocalizar after asking
 * Android for a single position fix. Events are built by generaMobileLocalizacionDto with the
 * current user, the device id and 0.0 coordinates, and are kept in mls by the first constructor or
 * by add_MobileLocalizacionDto. A request uses the GPS provider with fine accuracy, or the network
 * provider with coarse accuracy when GPS is off. When a fix arrives, every event in mls gets its
 * coordinates and the whole list is sent once. Without location permission, or with no enabled
 * provider, the list is still sent without coordinates, but only if it holds an InicioRuta or
 * FinRuta event.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.cmd.MobileSyncLocalizar;
import es.draretro.draretro3ventas.facade.MobileLocalizacionDto;
import es.draretro.draretro3ventas.facade.MobileUserResumen;

import java.util.ArrayList;
import java.util.List;

public class LocationProviderSingleShot {
    private Context context;
    private App app;
    /**
     * Events sent together: each send transmits the whole list, so all entries share one position.
     */
    private List<MobileLocalizacionDto> mls;

    /**
     * Starts with one event built from evento and datos. The context's application must be App,
     * because it is cast without a check.
     */
    public LocationProviderSingleShot(Context context, String evento, String datos) {
        this.context = context;
        app = (App) context.getApplicationContext();
        MobileLocalizacionDto mobile_localizacion = generaMobileLocalizacionDto(app, evento, datos);
        mls = new ArrayList<MobileLocalizacionDto>();
        mls.add(mobile_localizacion);
    }

    /**
     * Starts with no events. If none are added, the route-event checks never send, but a fix still
     * calls MobileSyncLocalizar with an empty array.
     */
    public LocationProviderSingleShot(Context context) {
        this.context = context;
        app = (App)context.getApplicationContext();
        mls = new ArrayList<MobileLocalizacionDto>();
    }

    public void add_MobileLocalizacionDto(String evento, String datos) {

        MobileLocalizacionDto mobile_localizacion = generaMobileLocalizacionDto(app, evento, datos);
        mls.add(mobile_localizacion);
    }

    /**
     * The looper is passed to LocationManager for the listener. A null looper is also the signal
     * to show toasts, so callers that pass their own looper get no visible messages.
     */
    public void requestSingleUpdate(Looper looper)
    {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Runtime permissions exist only from API 23; on older versions the code goes straight to
        // the provider checks. The request is blocked only when both fine and coarse permissions
        // are denied.
        if (Build.VERSION.SDK_INT >= 23)
        {
            if((context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
               (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))
            {
                if (looper == null)
                {
                    Toast.makeText(context, "DRARETRO VENTAS NO TIENE PERMISOS PARA ACCEDER A LA UBICACIÓN", Toast.LENGTH_LONG).show();
                }
                
                // Sin permiso de ubicación se envían igualmente los eventos de inicio/fin de ruta
                for (MobileLocalizacionDto mobile_localizacion : mls)
                {
                    // The send triggered here carries the whole list, including any non-route
                    // events, all still at 0.0 coordinates.
                    if (mobile_localizacion.Evento.equals("InicioRuta") ||
                        mobile_localizacion.Evento.equals("FinRuta"))
                    {
                        enviarMobileSynLocalizar();  // Se sale tras enviar la primera que se encuentre
                        break;
                    }
                }
                return;
            }
        }

        // GPS takes priority. The network provider is tried only when GPS is disabled, not when
        // GPS is enabled but delivers no fix.
        if (gpsEnabled)
        {
            Criteria locationCritera = new Criteria();
            locationCritera.setAccuracy(Criteria.ACCURACY_FINE);

            locationManager.requestSingleUpdate(locationCritera, new LocationListener() {

                @Override
                public void onLocationChanged(Location location) {
                    // A null location is ignored, so nothing is sent for that request.
                    if (location != null) {
                        Log.i("MIO", String.format("LECTURA GPS -- LATITUD %.8f LONGITUD %.8f", location.getLatitude(), location.getLongitude()));

                        for (MobileLocalizacionDto mobile_localizacion : mls)
                        {
                            mobile_localizacion.Latitud = location.getLatitude();
                            mobile_localizacion.Longitud = location.getLongitude();
                        }

                        // requestSingleUpdate delivers one fix, so this listener sends the list at
                        // most once.
                        enviarMobileSynLocalizar();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            }, looper);
        }
        else
        {
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (networkEnabled) {
                Criteria locationCritera = new Criteria();
                locationCritera.setAccuracy(Criteria.ACCURACY_COARSE);

                locationManager.requestSingleUpdate(locationCritera, new LocationListener() {

                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            Log.i("MIO", String.format("LECTURA GPS -- LATITUD %.8f LONGITUD %.8f", location.getLatitude(), location.getLongitude()));

                            for (MobileLocalizacionDto mobile_localizacion : mls)
                            {
                                mobile_localizacion.Latitud = location.getLatitude();
                                mobile_localizacion.Longitud = location.getLongitude();
                            }

                            enviarMobileSynLocalizar();
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                }, looper);
            }
            else // Los proveedores no estan habilitados
            {
                // Same route-event rule as the missing-permission path; the toast, shown only for
                // a null looper, comes after the send.
                for (MobileLocalizacionDto mobile_localizacion : mls)
                {
                    if (mobile_localizacion.Evento.equals("InicioRuta") ||
                        mobile_localizacion.Evento.equals("FinRuta"))
                    {
                        enviarMobileSynLocalizar();  // Se sale tras enviar la primera que se encuentre
                        break;
                    }
                }
                
                if (looper == null)
                {
                    Toast.makeText(context, "LA UBICACIÓN ESTÁ DESACTIVADA!!\nCOMPRUEBE SU DISPOSITIVO.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Fecha is taken when the event is built, not when the fix arrives. Coordinates stay 0.0/0.0
     * unless a fix is copied on, so a sent event with those values had no position.
     */
    private MobileLocalizacionDto generaMobileLocalizacionDto(App app, String evento, String datos) {
        MobileLocalizacionDto mobile_localizacion = new MobileLocalizacionDto();
        mobile_localizacion.Fecha = DateTime.Now();
        MobileUserResumen mobile_user = new MobileUserResumen();
        mobile_user.Mobile_User_Id = app.getCurrentUserId();
        mobile_user.Descripcion = app.getCurrentUserDesc();
        mobile_localizacion.Mobile_User = mobile_user;
        mobile_localizacion.Dispositivo_Id = app.getDispositivoId();

        mobile_localizacion.Evento = evento;
        mobile_localizacion.Datos = datos;

        mobile_localizacion.Longitud = 0.0;
        mobile_localizacion.Latitud = 0.0;
        return mobile_localizacion;
    }

    /**
     * A new MobileSyncLocalizar is created for each send and given an array copy of mls as it is
     * at that moment.
     */
    private void enviarMobileSynLocalizar()
    {
        MobileSyncLocalizar mobileSyncLocalizar = new MobileSyncLocalizar(context);
        mobileSyncLocalizar.execute(mls.toArray(new MobileLocalizacionDto[mls.size()]));
    }

    /**
     * Same flow as requestSingleUpdate with one listener shared by both providers, plus a
     * callback. The callback gets false when permission is missing or no provider is enabled, and
     * true only after a non-null fix has been handed to MobileSyncLocalizar. If no fix arrives, or
     * it arrives null, the callback is never called.
     */
    public void requestSingleUpdateWithCallback(Looper looper, final LocationCallback callback) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // PASO 1: Permisos
        if (Build.VERSION.SDK_INT >= 23 && 
           (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
           (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            
            if (looper == null) {
                Toast.makeText(context, "DRARETRO VENTAS NO TIENE PERMISOS PARA ACCEDER A LA UBICACIÓN", Toast.LENGTH_LONG).show();
            }
            
            // Envíos obligatorios de inicio/fin ruta
            for (MobileLocalizacionDto mobile_localizacion : mls) {
                if (mobile_localizacion.Evento.equals("InicioRuta") ||
                    mobile_localizacion.Evento.equals("FinRuta")) {
                    enviarMobileSynLocalizar();
                    break;
                }
            }
            // Called after any route-event send has been started, so the caller learns of the
            // failure after that data was handed off.
            if (callback != null) callback.onResult(false);
            return;
        }

        // PASO 2: Verificar disponibilidad (GPS o Red)
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Listener común para GPS y red
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    Log.i("MIO", String.format("LECTURA GPS -- LATITUD %.8f LONGITUD %.8f", location.getLatitude(), location.getLongitude()));

                    for (MobileLocalizacionDto mobile_localizacion : mls) {
                        mobile_localizacion.Latitud = location.getLatitude();
                        mobile_localizacion.Longitud = location.getLongitude();
                    }

                    enviarMobileSynLocalizar();
                    // True reports that a fix was obtained and passed to MobileSyncLocalizar.
                    if (callback != null) callback.onResult(true);
                }
            }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
            @Override public void onProviderEnabled(String provider) {}
            @Override public void onProviderDisabled(String provider) {}
        };

        // PASO 3: Solicitar la ubicación
        if (gpsEnabled) {
            Criteria locationCritera = new Criteria();
            locationCritera.setAccuracy(Criteria.ACCURACY_FINE);
            locationManager.requestSingleUpdate(locationCritera, locationListener, looper);
        }
        else if (networkEnabled) {
            Criteria locationCritera = new Criteria();
            locationCritera.setAccuracy(Criteria.ACCURACY_COARSE);
            locationManager.requestSingleUpdate(locationCritera, locationListener, looper);
        }
        else { // No hay proveedores habilitados
            for (MobileLocalizacionDto mobile_localizacion : mls) {
                if (mobile_localizacion.Evento.equals("InicioRuta") ||
                    mobile_localizacion.Evento.equals("FinRuta")) {
                    enviarMobileSynLocalizar();
                    break;
                }
            }
            if (looper == null) {
                Toast.makeText(context, "LA UBICACIÓN ESTÁ DESACTIVADA!!\nCOMPRUEBE SU DISPOSITIVO.", Toast.LENGTH_LONG).show();
            }
            if (callback != null) callback.onResult(false);
        }
    }

    /**
     * Avisa del resultado de la lectura de ubicación.
     */
    public interface LocationCallback {
        /**
         * Called at most once per request: false on the early exits, true on a fix.
         */
        void onResult(boolean success);
    }
}
