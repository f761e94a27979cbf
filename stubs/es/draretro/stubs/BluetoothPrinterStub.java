/*
 * Stand-in for a paired Bluetooth printer (Serial Port Profile over RFCOMM), the device print/engine/CommDevice
 * sends ESC/POS, CPCL or ZPL bytes to. Under Robolectric: install(...) pairs a device with the given name and
 * MAC address (bonded set of the default adapter, adapter enabled, BLUETOOTH_CONNECT/SCAN granted), and the
 * shadow below gives every RFCOMM socket to it (secure, insecure, or the reflective createRfcommSocket(1))
 * an output stream that keeps what was written; printedBytes() reads it. A socket to any other address does
 * not connect. Tests need @Config(shadows = BluetoothPrinterStub.ShadowPrinterDevice.class) (or the same in
 * robolectric.properties); the app's pref ajustes_impresion_impresoras must hold the address, as the settings
 * screen would store it. With -Dprinter.out=FILE the bytes are also appended to FILE (for the start command).
 */
package es.draretro.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BluetoothPrinterStub {

    public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    private static final Map<String, ByteArrayOutputStream> PRINTED = new HashMap<>();

    private BluetoothPrinterStub() {
    }

    /** Pairs a printer with that name and address and returns its device. */
    public static BluetoothDevice install(Application app, String name, String address) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowDevice.setUuids(new ParcelUuid[]{ParcelUuid.fromString(SPP_UUID)});
        Set<BluetoothDevice> bonded = new HashSet<>();
        if (adapter.getBondedDevices() != null) bonded.addAll(adapter.getBondedDevices());
        bonded.add(device);
        shadowAdapter.setBondedDevices(bonded);
        synchronized (PRINTED) {
            PRINTED.put(address.toUpperCase(), new ByteArrayOutputStream());
        }
        return device;
    }

    /** Everything sent to the printer at that address since install. */
    public static byte[] printedBytes(String address) {
        synchronized (PRINTED) {
            ByteArrayOutputStream out = PRINTED.get(address.toUpperCase());
            return out == null ? new byte[0] : out.toByteArray();
        }
    }

    /** Everything sent to all installed printers. */
    public static byte[] printedBytes() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        synchronized (PRINTED) {
            for (ByteArrayOutputStream out : PRINTED.values()) all.write(out.toByteArray(), 0, out.size());
        }
        return all.toByteArray();
    }

    /** Forgets the installed printers and what they printed. */
    public static void reset() {
        synchronized (PRINTED) {
            PRINTED.clear();
        }
    }

    /** Socket output that appends to the printer's buffer. */
    private static final class PrinterStream extends PipedOutputStream {
        private final String address;

        PrinterStream(String address) {
            this.address = address;
        }

        @Override
        public void write(int b) {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            synchronized (PRINTED) {
                ByteArrayOutputStream out = PRINTED.get(address);
                if (out != null) out.write(b, off, len);
            }
            String file = System.getProperty("printer.out");
            if (file != null) {
                try (FileOutputStream f = new FileOutputStream(file, true)) {
                    f.write(b, off, len);
                } catch (IOException ignored) {
                    // the copy for the start command is best effort
                }
            }
        }

        /**
         * Flushing and closing do nothing here, so writes made after close are still recorded. On
         * Android, closing a socket's output stream closes the socket, and later writes throw.
         */
        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }

    @Implements(BluetoothDevice.class)
    public static class ShadowPrinterDevice extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;

        private BluetoothSocket socket() throws IOException {
            String address = device.getAddress().toUpperCase();
            synchronized (PRINTED) {
                // Throws as soon as a socket is asked for at an address that no printer was
                // installed at. On Android, creating the socket succeeds and only its connect()
                // fails for a device that cannot be reached.
                if (!PRINTED.containsKey(address)) throw new IOException("read failed, socket might closed or timeout");
            }
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            shadowOf(socket).setOutputStream(new PrinterStream(address));
            return socket;
        }

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return socket();
        }

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return socket();
        }

        @Implementation
        protected BluetoothSocket createRfcommSocket(int channel) throws IOException {
            return socket();
        }
    }
}
