/*
 * Prints over Bluetooth by handing the string parameter, as given, to PrintBluetooth, after the
 * same scan and connect permission check used for bitmap printing.
 */
package es.draretro.draretro3ventas.cmd;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.print.engine.PrintBluetooth;

public class VentaImprimirBluetooth extends AppAsyncTask<String, Void> {
    @Override
    protected Void doOneInBackground(String param) {
        // Below API 31 the check is skipped; from 31 on, lacking either permission aborts before
        // any connection.
        if (Build.VERSION.SDK_INT >= 31 && (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
            throw new AppException("El dispositivo no tiene permisos para utilizar el bluetooth.");
        }

        String imp_MAC = param;
        new PrintBluetooth(context,imp_MAC).Print();
        return null;
    }

}
