/*
 * Sends a list of bitmaps to a Bluetooth printer after checking the scan and connect permissions
 * on API 31 and later. Each bitmap is split by BitmapUtils.splitBitmap, and each piece is encoded
 * for the printer type held in the shared preferences, using the stored resolution and greyscale
 * values, then printed as its own job.
 */
package es.draretro.draretro3ventas.cmd;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.print.engine.BitmapUtils;
import es.draretro.draretro3ventas.print.engine.CPCL;
import es.draretro.draretro3ventas.print.engine.ESCPOS;
import es.draretro.draretro3ventas.print.engine.PrintBluetooth;
import es.draretro.draretro3ventas.print.engine.ZPL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VentaImprimirBitmap extends AppAsyncTask<ArrayList<Bitmap>, Void> {
    

    @Override
    protected  Void doOneInBackground(ArrayList<Bitmap> files_bitmap){

        if (Build.VERSION.SDK_INT >= 31){
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                throw new AppException("El dispositivo no tiene permisos para utilizar el bluetooth.");
            }
        }


        for (Bitmap bitmap : files_bitmap) {

            // Preferences are read again for each bitmap, so each one uses the values current at
            // that moment.
            SharedPreferences shared_preferences = app.getCurrentSharedPreferences();

            String tipo_de_impresora = shared_preferences.getString("ajustes_impresion_tipo", "ESC_POS");

            String resolucion_tmp = shared_preferences.getString("ajustes_impresion_resolucion", "180");
            // A missing preference yields 180; an empty stored value falls back to 90, and a
            // non-numeric one makes parseInt throw.
            int resolucion = (!TextUtils.isEmpty(resolucion_tmp) ? Integer.parseInt(resolucion_tmp) : 90 );

            String escala_de_grises_tmp = shared_preferences.getString("ajustes_impresion_escala_grises", "90");
            // Stored as a percentage: the default 90 becomes 0.90, and an empty value also gives
            // 0.90.
            double escala_de_grises = (!TextUtils.isEmpty(escala_de_grises_tmp) ? (Double.parseDouble(escala_de_grises_tmp)/100) : 0.90 );


            List<Bitmap> bitmaps = BitmapUtils.splitBitmap(bitmap);
            for (Bitmap i : bitmaps){
                // Starts empty so that an unknown printer type, or an encoder that threw
                // IOException, leaves nothing to send.
                byte[] bmp_to_print = new byte[0];
                if(tipo_de_impresora.equals("ESC_POS")){
                    bmp_to_print = BitmapUtils.decodeBitmap(i, resolucion, escala_de_grises);
                }else if(tipo_de_impresora.equals("ESC_POS2")){
                    try {
                        bmp_to_print = ESCPOS.decodeBitmap(i, resolucion, escala_de_grises);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if(tipo_de_impresora.equals("CPCL")) {
                    bmp_to_print = CPCL.decodeBitmap(i, resolucion, escala_de_grises);
                }else if(tipo_de_impresora.equals("ZPL")) {
                    try {
                        // The ZPL encoder takes no resolution, only the greyscale factor.
                        bmp_to_print = new ZPL().decodeBitmap(i, escala_de_grises);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Only non-empty data opens a Bluetooth print job.
                if(bmp_to_print.length > 0) new PrintBluetooth(context,bmp_to_print).Print();
            }

        }
        return null;
    }

}
