/*
 * Reports device connectivity and whether the sync server set in preferences can be reached.
 * getCheckNetwork fills a Status with the transports of the network plus a server flag.
 * isOnlineNet returns the same combined check as a boolean, and checkOnlineNet raises an
 * AppException on failure. Both skip all checks when the "ajustes_verificar_conexion" preference
 * is false. Server reachability first tries InetAddress.isReachable with a one-second timeout and
 * falls back to a TCP connect to the server's host and port.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

public final class CheckNetwork {

    private static final String TAG = "CheckNetwork";

    /**
     * Result of getCheckNetwork: the three transport flags describe the device's network, and
     * draretro says whether the sync server answered.
     */
    public static class Status {
        public boolean ethernet;
        public boolean wifi;
        public boolean cellular;
        public boolean draretro;
    }

    /**
     * Connect timeout in milliseconds for the TCP fallback in isInternetAvailableTcp.
     */
    private final static int TIMEOUT_SOCKET = 2000;

    /**
     * Timeout in milliseconds for the InetAddress.isReachable probe.
     */
    private final static int TIMEOUT_PING = 1000;

    /**
     * The call can block for roughly 1 s for the probe plus 2 s for the TCP fallback, besides DNS
     * resolution.
     */
    public static Status getCheckNetwork(Context context) throws IOException {
        Status s = new Status();
        s.draretro = false;

        s.ethernet = false;
        s.wifi = false;
        s.cellular = false;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and later only the active network is inspected, though it may report more than
        // one transport. Older versions query each network type separately, so several flags can
        // be true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API >= 23
            if(manager != null) {
                NetworkCapabilities nets = manager.getNetworkCapabilities(manager.getActiveNetwork());
                // With no active network, nets is null and all three transport flags stay false.
                if(nets != null) {
                    if(nets.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        s.cellular = true;
                    }
                    if(nets.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        s.wifi = true;
                    }
                    if(nets.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        s.ethernet = true;
                    }
                }
            }
        } else {
            // Legacy path: a type counts only when its network is both available and connected.
            final NetworkInfo nfwifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            s.wifi = nfwifi != null && nfwifi.isAvailable() && nfwifi.isConnected();

            final NetworkInfo nfcel = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            s.cellular = nfcel != null && nfcel.isAvailable() && nfcel.isConnected();

            final NetworkInfo nfethernet = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            s.ethernet = nfethernet != null && nfethernet.isAvailable() && nfethernet.isConnected();

        }

        // The server probe runs whatever the transport results were, so draretro is computed even
        // when no transport was found.
        s.draretro = isReachable(context);

        return s;
    }

    // region Verificar que disponemos de conexion

    public static boolean isOnlineNet(Context context){
        SharedPreferences prefs = App.get(context).getCurrentSharedPreferences();
        // With the preference on (default true), the result is true only if a transport exists and
        // the server answers. The && skips the probe when there is no network. With the preference
        // off, it returns true without touching the network.
        if(prefs.getBoolean("ajustes_verificar_conexion", true)) {
            return isNetworkAvailable(context) && isReachable(context);
        } else {
            return true;
        }
    }

    public static void checkOnlineNet(Context context){
        SharedPreferences prefs = App.get(context).getCurrentSharedPreferences();
        // Same two checks as isOnlineNet, but each failure throws its own AppException so callers
        // can tell "no network" from "server unreachable". It returns normally when the preference
        // is off.
        if(prefs.getBoolean("ajustes_verificar_conexion", true)) {
            if (!isNetworkAvailable(context)) {
                throw new AppException("La red no está disponible.");
            }

            if (!isReachable(context)) {
                throw new AppException("No se ha podido realizar la conexión con el servidor de sincronización");
            }
        }
    }

    /**
     * Any transport on the active network counts as available. Any exception, for example from the
     * system service lookup, is turned into false.
     */
    private static boolean isNetworkAvailable(Context context){
        boolean networkOk = false;

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(manager != null) {
                    NetworkCapabilities nets = manager.getNetworkCapabilities(manager.getActiveNetwork());
                    if(nets != null) {
                        if(nets.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            return true;
                        }
                        if(nets.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            return true;
                        }
                        if(nets.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            return true;
                        }
                    }
                }

                // Reached when manager or nets is null, or none of the three transports matched.
                return false;
            } else {
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                networkOk = activeNetwork != null && (activeNetwork.isAvailable() && activeNetwork.isConnected());
            }
        } catch (Exception e) {
            networkOk = false;
        }

        return networkOk;
    }

    /**
     * Any failure, such as a malformed server URL or an unresolvable host, yields false rather
     * than an exception.
     */
    private static boolean isReachable(Context context){
        try {
            SharedPreferences prefs = App.get(context).getCurrentSharedPreferences();
            String server = prefs.getString("ajustes_server", "https://sync.example");
            URL url = new URL(server);

            String host = url.getHost();

            int port = url.getPort();
            if(port == -1) {
                port = url.getDefaultPort();
            }

            InetAddress inet = InetAddress.getByName(host);
            boolean isReachable = inet.isReachable(TIMEOUT_PING);
            // If the probe gets no answer, retry with a TCP connect to the actual service port.
            if(!isReachable) {
                isReachable = isInternetAvailableTcp(host, port);
            }

            return isReachable;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Succeeds only if a TCP connection opens within 2 s. The socket is closed at once without
     * sending data, on both the success and failure paths. An error while closing after a failed
     * connect is ignored.
     */
    public static boolean isInternetAvailableTcp(String host, int port) {
        Socket sock = new Socket();
        try {
            SocketAddress sockaddr = new InetSocketAddress(host, port);
            sock.connect(sockaddr, TIMEOUT_SOCKET);
            sock.close();
            return true;
        } catch (IOException e) {
            try {
                sock.close();
            } catch (IOException ex) {}
        }
        return false;
    }

    // endregion

}
