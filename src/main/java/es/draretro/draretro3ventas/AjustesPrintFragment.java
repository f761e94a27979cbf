/*
 * Loads the printing settings, fills the printer list with paired Bluetooth devices and wires a
 * test-page button. The test page follows the stored ajustes_impresion_tipo. For
 * SERVICIO_IMPRESION it builds a Document and hands it to the Android print framework through
 * PdfRender. For TEXTO it renders the document to text and opens VisorTxtActivity. For the
 * ESC_POS, ESC_POS2, CPCL and ZPL types it sends a fixed bitmap through VentaImprimirBitmap. Any
 * Bluetooth problem leaves the list with the single Ninguna entry.
 */
package es.draretro.draretro3ventas;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.print.PrintManager;

import androidx.core.app.ActivityCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import es.draretro.draretro3ventas.cmd.PaginaDePruebaImprimir;
import es.draretro.draretro3ventas.cmd.VentaImprimirBitmap;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.print.PdfRender;
import es.draretro.draretro3ventas.print.TxtRender;
import es.draretro.draretro3ventas.print.engine.Document;

import java.util.ArrayList;
import java.util.Set;

public class AjustesPrintFragment extends AjustesFragmentBase {
    @Override
    protected void OnSetPreferencesFromResource() {
        setPreferencesFromResource(R.xml.print_preferences, null);
        // Fills the printer list before the screen is shown; the cast assumes this key is a
        // ListPreference in print_preferences.
        setListPreferenceData((ListPreference) findPreference("ajustes_impresion_impresoras"));

        Preference pref = findPreference("ajustes_print_test_page");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    print_test_page();
                    return true;
                }
            });
        }
    }

    private void print_test_page() {
        // This is the per-configuration store named in the base class, so the test page follows
        // the active configuration's type.
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // An unset type defaults to the print service; a type matching none of the branches below
        // does nothing.
        String tipo = prefs.getString("ajustes_impresion_tipo", "SERVICIO_IMPRESION");
        if (tipo.equals("SERVICIO_IMPRESION")) {
            new PaginaDePruebaImprimir().run(this, new AppAsyncTask.OnAsyncTaskFinished<Document>() {
                public void finished(Document result) {
                    PrintManager printManager = (PrintManager) _context.getSystemService(Context.PRINT_SERVICE);
                    // The document's Descripcion becomes the print job name, and PdfRender
                    // supplies the pages to the system print dialog.
                    printManager.print(result.Descripcion, new PdfRender(_context, result), null);
                }
            });
        } else if (tipo.equals("TEXTO")) {
            new PaginaDePruebaImprimir().run(this, new AppAsyncTask.OnAsyncTaskFinished<Document>() {
                public void finished(Document result) {
                    TxtRender txtRender = new TxtRender(_context, result);
                    txtRender.procesarVisuales();
                    String txt = txtRender.getTxt();
                    String codigo = txtRender.getCodigo();

                    // The rendered text and code are passed to VisorTxtActivity for display rather
                    // than sent to a printer from here.
                    Intent intent = new Intent(_context, VisorTxtActivity.class);
                    intent.putExtra(VisorTxtActivity.MSG_TXT, txt);
                    intent.putExtra(VisorTxtActivity.MSG_CODIGO, codigo);
                    startActivity(intent);
                }
            });
        } else if (tipo.equals("ESC_POS") || tipo.equals("ESC_POS2") || tipo.equals("CPCL") || tipo.equals("ZPL")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Disables density scaling, so the bitmap keeps the drawable's own pixel size on every
            // screen density.
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prueba, options);
            ArrayList<Bitmap> imagenes = new ArrayList<>();
            imagenes.add(bitmap);
            new VentaImprimirBitmap().run(this, imagenes, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                @Override
                public void finished(Void result) {
                    // Shown when the print task reports completion.
                    ShowMessage("Se ha iniciado la impresion.");
                }
            });
        }
    }

    private void setListPreferenceData(ListPreference lp) {
        try {
            // From Android 12 the paired-device list needs BLUETOOTH_CONNECT. Without it the
            // permissions are requested with code 101 and, for now, the list holds only Ninguna.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                    }, 101);
                    establecerListaVacia(lp);
                    return;
                }
            }

            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // With no adapter, or with Bluetooth switched off, only Ninguna is offered.
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                establecerListaVacia(lp);
                return;
            }

            Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();

            if (devices != null && !devices.isEmpty()) {
                // One extra slot holds Ninguna at index 0. Example: two paired printers give
                // entries [Ninguna, name1, name2] and values [0, addr1, addr2], so the stored
                // value is the device address.
                String[] entries = new String[devices.size() + 1];
                String[] entryValues = new String[devices.size() + 1];

                entries[0] = "Ninguna";
                entryValues[0] = "0";

                int i = 1;
                for (BluetoothDevice device : devices) {
                    String name = device.getName();
                    // A device with no readable name is listed under its address, so every row has
                    // a visible label.
                    if (name == null || name.isEmpty()) {
                        name = device.getAddress();
                    }

                    entries[i] = name;
                    entryValues[i] = device.getAddress();
                    i++;
                }

                lp.setEntries(entries);
                lp.setEntryValues(entryValues);

                // Only fills a missing value; an address already saved is kept even if that device
                // is no longer paired.
                if (lp.getValue() == null) {
                    lp.setValue("0");
                }

            } else {
                establecerListaVacia(lp);
            }

        } catch (Exception e) {
            // Any failure while reading devices falls back to the single Ninguna entry.
            establecerListaVacia(lp);
        }
    }

    /**
     * Value 0 means no printer, the same first entry the full list uses, so both paths store the
     * same value for Ninguna.
     */
    private void establecerListaVacia(ListPreference lp) {
        String[] entries = new String[]{"Ninguna"};
        String[] entryValues = new String[]{"0"};

        lp.setEntries(entries);
        lp.setEntryValues(entryValues);

        if (lp.getValue() == null) {
            lp.setValue("0");
        }
    }
}
