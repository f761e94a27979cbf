/*
 * Opens a Bluetooth RFCOMM serial link to the printer whose address is stored in the app
 * preferences, then writes raw byte arrays to it. The constructor reads every setting and throws
 * AppException when Bluetooth is missing or off, or when no printer is chosen. InitPrinter must
 * then be called to open the socket, because Send, SendAll and SendBlocks all require a connected
 * one. A connection first tries the SPP UUID socket, then a reflective channel-1 socket, and then
 * Reconectar's retry loop. The socket and the stream are shared fields, which Dispose releases.
 */
package es.draretro.draretro3ventas.print.engine;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CommDevice {

    public final String TAG = "ImpresionB";
    public Context _context;

    // --- Variables de Configuración ---
    private String PrinterMACAddress;
    /**
     * Chunk size in bytes for SendBlocks; the constructor replaces it from preferences.
     */
    int buffer = 16 * 1024; // 16k
    /**
     * Seconds of waiting: it bounds the one-second loops in Conexion (up to t+1 sleeps) and the
     * number of attempts in Reconectar.
     */
    int t = 4; // segundos de conexión
    /**
     * True only when the mode preference is "0"; it picks the secure rather than the insecure
     * RFCOMM socket in both Conexion and Reconectar.
     */
    Boolean modo_seguro;
    /**
     * When true, Conexion sleeps the full wait even if the socket is already connected.
     */
    Boolean forzar_tiempo;
    /**
     * Makes Send use SendBlocks instead of SendAll.
     */
    Boolean imprimir_bloques;
    String codificacion;

    // --- Variables de Conexión ---
    BluetoothAdapter bluetoothAdapter;
    /**
     * Set by Conexion or Reconectar, and set to null by cerrarSocketSilencioso and Dispose.
     */
    BluetoothSocket socket;
    BluetoothDevice device;
    /**
     * Reassigned from the socket on every send, so Flush and Dispose act on the stream of the last
     * write.
     */
    OutputStream os;

    // UUID Estándar para SPP (Serial Port Profile)
    final static String SERIAL_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    /**
     * Loads the settings and checks the preconditions. A numeric preference that fails to parse
     * falls back to its default; for example, a TiempoConexion of "abc" leaves t at 4.
     */
    public CommDevice(Context context) {
        _context = context;

        SharedPreferences preferences = App.get(context).getCurrentSharedPreferences();
        PrinterMACAddress = preferences.getString("ajustes_impresion_impresoras", "0");
        String modo = preferences.getString("ajustes_impresora_bluetooth_modo", "1");
        codificacion = preferences.getString("ajustes_impresora_bluetooth_codificacion", "ninguna");

        // "0" = Modo Seguro
        modo_seguro = "0".equals(modo);

        forzar_tiempo = preferences.getBoolean("ajustes_impresion_forzar_tiempo_bluetooth", false);
        imprimir_bloques = preferences.getBoolean("ajustes_impresion_bloques_bluetooth", false);

        // Cargar Tiempo de Conexión
        String stringBuffer = preferences.getString("ajustes_impresion_TiempoConexion", "4");
        // An empty string fails parseInt, so the catch restores 4.
        if (stringBuffer != null) {
            try {
                t = Integer.parseInt(stringBuffer);
            } catch (NumberFormatException ignored) {
                t = 4;
            }
        }

        // Cargar Buffer
        stringBuffer = preferences.getString("ajustes_impresion_buffer", "16384");
        // Empty values skip parsing and keep the initial 16384.
        if (!TextUtils.isEmpty(stringBuffer)) {
            try {
                buffer = Integer.parseInt(stringBuffer);
            } catch (NumberFormatException ignored) {
                buffer = 16 * 1024;
            }
        }

        // Inicialización de Adaptador
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            throw new AppException("El dispositivo no tiene la funcionalidad de bluetooth.");
        }
        // Checked here so that no instance exists without a working adapter; InitPrinter repeats
        // the check because the state can change later.
        if (!bluetoothAdapter.isEnabled()) {
            throw new AppException("El dispositivo no tiene el bluetooth activo.");
        }

        // The preference default "0" is the no-printer sentinel, which getListPairedDevices also
        // offers as "Ninguna".
        if (PrinterMACAddress.isEmpty() || "0".equals(PrinterMACAddress)) {
            throw new AppException("No ha seleccionado impresora en ajustes.");
        }
    }

    /**
     * Maps device name to address for bonded devices, starting with a "Ninguna" entry whose value
     * "0" matches the no-printer sentinel. Because the name is the key, bonded devices that share
     * a name overwrite each other.
     */
    public Map<String, String> getListPairedDevices() {
        Map<String, String> mpdList = new HashMap<>();
        mpdList.put("Ninguna", "0");

        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> dispositivos_ligados = bluetoothAdapter.getBondedDevices();
            if (dispositivos_ligados != null) {
                for (BluetoothDevice bt : dispositivos_ligados) {
                    mpdList.put(bt.getName(), bt.getAddress());
                }
            }
        }
        return mpdList;
    }

    // --- INICIO IMPRESIÓN ---
    public void InitPrinter() throws IOException {
        // Only the first IOException from Conexion triggers Reconectar; if Reconectar fails too,
        // its IOException propagates to the caller.
        Log.i(TAG, "Iniciamos Impresion");

        if (bluetoothAdapter == null) throw new RuntimeException("El dispositivo no tiene la funcionalidad de bluetooth");
        if (!bluetoothAdapter.isEnabled()) throw new RuntimeException("El bluetooth no esta habilitado.");

        // Discovery is stopped before connecting, since a running scan competes with the
        // connection.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        // getRemoteDevice throws IllegalArgumentException for an address that is not in valid MAC
        // format, and nothing here catches it.
        device = bluetoothAdapter.getRemoteDevice(PrinterMACAddress);
        Log.i(TAG, "Version de android " + Build.VERSION.SDK_INT);

        try {
            Conexion();
        } catch (IOException e) {
            Log.w(TAG, "Error Conexion 1 !!! Intentando reconectar...");
            Reconectar();
        }
    }

    // Método principal de conexión
    private void Conexion() throws IOException {
        // Tries the SPP UUID socket first, then the hidden createRfcommSocket(int) on channel 1.
        // If both fail, the first exception is rethrown, so the caller sees the standard failure
        // rather than the reflection error.
        Log.i(TAG, "Conexion ");
        int c = 0;

        try {
            // Intento 1: Método Estándar
            if (modo_seguro) {
                Log.i(TAG, "Socket en Modo Seguro");
                socket = device.createRfcommSocketToServiceRecord(UUID.fromString(SERIAL_UUID));
            } else {
                Log.i(TAG, "Socket en Modo Inseguro");
                socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString(SERIAL_UUID));
            }

            Log.i(TAG, "Conectamos...");
            bluetoothAdapter.cancelDiscovery();
            socket.connect();

        } catch (IOException eStandard) {
            Log.w(TAG, "Fallo socket estándar. Probando fallback por Reflexión (Canal 1)...", eStandard);
            // The failed socket is closed and set to null before the fallback replaces it.
            cerrarSocketSilencioso(); // Importante cerrar el anterior fallido

            try {
                // Intento 2: Fallback por Reflexión (Canal 1)
                Method m = device.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
                socket = (BluetoothSocket) m.invoke(device, 1);

                bluetoothAdapter.cancelDiscovery();
                socket.connect();
            } catch (Exception e2) {
                Log.e(TAG, "Fallo también en el socket por reflexión.", e2);
                throw eStandard; // Lanzamos el error original si todo falla
            }
        }

        // Esperamos conexión
        if (!forzar_tiempo) {
            Log.i(TAG, "No forzamos tiempo");
            // Polls once a second while not connected, for at most t+1 sleeps: with t=4, c runs
            // from 0 to 4, so the wait is at most about 5 seconds.
            while (c <= t && !socket.isConnected()) {
                Log.i(TAG, Integer.toString(c));
                // Restores the interrupt flag instead of clearing it; the loop still carries on.
                try { Thread.sleep(1000); } catch (InterruptedException ex) { Thread.currentThread().interrupt(); }
                c++;
            }
        } else {
            Log.i(TAG, "Forzamos tiempo: " + t + "s");
            // Sleeps t+1 seconds unconditionally, for example 5 s when t=4, whether or not the
            // socket is connected.
            while (c <= t) {
                Log.i(TAG, Integer.toString(c));
                try { Thread.sleep(1000); } catch (InterruptedException ex) { Thread.currentThread().interrupt(); }
                c++;
            }
        }
        // No exception is thrown here if the socket is still unconnected; the later send checks
        // catch that case.
        Log.i(TAG, "Estado conexión: " + socket.isConnected());
    }

    /**
     * Reintenta conectar usando el mismo método seguro/inseguro.
     */
    private void Reconectar() throws IOException {
        // Makes up to t attempts, and each one rebuilds the socket with the same secure or
        // insecure choice. A failed attempt sleeps one second, so with t=4, four failures cost
        // about four seconds plus the connect timeouts before the IOException.
        int intentos = 0;
        Log.i(TAG, "Reconectar max segundos: " + t);

        // Re-evaluated after each attempt, so the loop ends as soon as a socket reports connected.
        while ((socket == null || !socket.isConnected()) && intentos < t) {
            intentos++;
            try {
                Log.i(TAG, "Socket connect intento " + intentos);

                cerrarSocketSilencioso(); // Limpieza previa

                if (modo_seguro) {
                    socket = device.createRfcommSocketToServiceRecord(UUID.fromString(SERIAL_UUID));
                } else {
                    socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString(SERIAL_UUID));
                }

                socket.connect();

            } catch (Exception ex) {
                Log.i(TAG, "Socket error intento " + intentos);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) { }
            }
        }

        // When t is 0 or less no attempt runs, and this throws with 0 attempts unless the socket
        // from Conexion is already connected.
        if (socket == null || !socket.isConnected()) {
            throw new IOException("No se pudo restablecer la conexión después de " + intentos + " intentos.");
        }

        Log.i(TAG, "Reconexión finalizada. Conectado: " + socket.isConnected());
    }

    /**
     * Chooses the write path from the blocks preference. Both paths need a connected socket and
     * wrap any IOException in AppException.
     */
    public void Send(byte[] bb) {
        if (imprimir_bloques) {
            SendBlocks(bb);
        }
        else {
            SendAll(bb);
        }
    }

    /**
     * Writes the whole array in one call, then flushes.
     */
    public void SendAll(byte[] bb) {
        if (socket == null || !socket.isConnected()) throw new AppException("Se interrumpio la conexión.");
        try {
            os = socket.getOutputStream();
            os.write(bb);
            os.flush();
        } catch (IOException e) {
            throw new AppException("Error escribiendo datos en el dispositivo bluetooth. " + e.getMessage());
        }
    }

    /**
     * Writes the data in chunks of buffer bytes, with a flush and a 10 ms pause after each one.
     * For example, 40000 bytes with a buffer of 16384 go out as 16384, 16384 and 7232. An empty
     * array writes nothing.
     */
    public void SendBlocks(byte[] bb) {
        if (socket == null || !socket.isConnected()) {
            throw new AppException("Se interrumpio la conexión.");
        }

        try {
            Log.i(TAG, "Enviar bloques. Tamaño total: " + bb.length + " bytes. Tamaño bloque: " + buffer);
            os = socket.getOutputStream();
            int offset = 0;
            int sent;
            int remaining = bb.length;

            while (remaining > 0) {
                sent = Math.min(buffer, remaining);
                os.write(bb, offset, sent);
                os.flush();
                offset += sent;
                remaining -= sent;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // Un flush final después de enviar todos los bloques
            os.flush();

        } catch (IOException e) {
            throw new AppException("Error escribiendo datos en el dispositivo bluetooth. " + e.getMessage());
        }
    }

    /**
     * Closes the stream, then the socket, pausing 200 ms and 100 ms before each close. Close
     * errors are only logged. A field is set to null only when its close succeeds, so a repeated
     * call skips that field. A flush error skips closing the stream, but the socket still closes.
     */
    public void Dispose() {
        Log.i(TAG, "Dispose limpiando flujos");

        try {
            if (os != null) {
                os.flush();
                try { Thread.sleep(200); } catch (InterruptedException ignored) {}
                os.close();
                os = null;
            }
        } catch (IOException e) {
            Log.w(TAG, "Error al cerrar OutputStream", e);
        }

        try {
            if (socket != null) {
                try { Thread.sleep(100); } catch (InterruptedException ignored) {}
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            Log.w(TAG, "Error al cerrar Socket", e);
        }
    }

    /**
     * Cierra el socket sin lanzar excepciones, para limpiar antes de reintentar.
     */
    private void cerrarSocketSilencioso() {
        // The finally sets socket to null even when close fails, so later null checks and
        // Reconectar's loop condition see no socket.
        if (socket != null) {
            try { socket.close(); } catch (IOException ignored) { }
            finally { socket = null; }
        }
    }

    public boolean is_available_bluetooth(){
        // True only when an address other than "0" is set and the adapter exists and is enabled.
        return "0".equals(PrinterMACAddress) || bluetoothAdapter == null || !bluetoothAdapter.isEnabled() ? false : true;
    }

    public boolean is_not_null_Socket(){
        // True only for a non-null socket that reports itself connected.
        return socket == null || !socket.isConnected() ? false : true;
    }

    /**
     * Flushes the stream from the last send. It does nothing before the first send or after
     * Dispose, and it logs errors instead of throwing them.
     */
    public void Flush() {
        Log.i(TAG, "Forzamos el flush del OutputStream");
        try {
            if (os != null) {
                os.flush();
            }
        } catch (IOException e) {
            Log.w(TAG, "Error al ejecutar flush()", e);
        }
    }
}
