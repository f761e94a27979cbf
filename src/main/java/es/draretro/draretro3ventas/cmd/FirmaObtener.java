/*
 * Loads a sale's stored signature for display or editing, together with its code and any cached
 * signer data for the same customer. The signature is decoded from Base64 into a bitmap, and the
 * code is always series plus number.
 */
package es.draretro.draretro3ventas.cmd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import es.draretro.draretro3facade.core.Base64;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.Cache;

import java.io.IOException;
import java.util.Map;

public class FirmaObtener extends AppAsyncTask<String, FirmaObtener.Result> {

    public static class Result {
        public String vcid;
        public Bitmap bmp;
        public String codigo;
        public String nombre;
        public String documento;
        public String tipo_documento;
    }

    @Override
    protected Result doOneInBackground(String vcid) {
        Result result = new Result();

        VentaCabecera v = session.getVentaCabeceraDao().load(vcid);

        // A sale with no stored signature returns a null bitmap.
        result.bmp = null;
        if (!TextUtils.isEmpty(v.getFirma())) {
            byte[] bmp_bytes;
            try {
                bmp_bytes = Base64.decode(v.getFirma());
            } catch (IOException e) {
                throw new AppException("No se ha podido mostrar la firma");
            }
            // The copy makes the bitmap mutable ARGB_8888, so it can be drawn on again.
            result.bmp = BitmapFactory.decodeByteArray(bmp_bytes, 0, bmp_bytes.length).copy(Bitmap.Config.ARGB_8888, true);
        }

        result.vcid = vcid;
        result.codigo = String.format("%s%d", v.getSerie(), v.getNumero());

        // Datos del último firmante del cliente guardados en caché
        Map<String, String> firma_datos = Cache.FIRMA_DATOS.get(v.getCliente_Id());
        // With no cached entry the fields are empty strings; with an entry, a key that was never
        // stored leaves its field null.
        if (firma_datos != null) {
            result.documento = firma_datos.get("FIRMA_DOCUMENTO");
            result.nombre = firma_datos.get("FIRMA_NOMBRE");
            result.tipo_documento = firma_datos.get("FIRMA_TIPO_DOCUMENTO");
        }
        else {
            result.documento = "";
            result.nombre = "";
            result.tipo_documento = "";
        }

        return result;
    }


}
