/*
 * Derives a daily numeric key for the current user. The user id is concatenated with today's day,
 * month and year and hashed with CRC32. The upper 16 bits of the checksum, in decimal, become the
 * key returned by getClave, so the same user gets the same key all day.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

public class ClaveTemporal {

    public String getClave() {
        return clave;
    }

    private String clave;

    public ClaveTemporal(Context context) {
        App app = (App)context.getApplicationContext();
        DateTime fecha = DateTime.Today();
        // Day, month and year are inserted with %s, with no separators or padding.
        String text = String.format("%s%s%s%s", app.getCurrentUserId(), fecha.getDay(), fecha.getMonth(), fecha.getYear());
        generaCodigo(text);
    }

    private void generaCodigo(String text) {
        try {
            CRC32 crc32 = new CRC32();
            byte[] buffer = text.getBytes("UTF-8");
            crc32.update(buffer);
            long codigo = crc32.getValue();
            // A CRC32 value lies in 0..4294967295. Shifting right by 16 leaves 0..65535, so the
            // key has at most five digits. For example, 0x12345678 becomes 0x1234, which is 4660.
            codigo >>= 16;
            clave = Long.toString(codigo);
        } catch (UnsupportedEncodingException ex) {
            throw new AppException("Error generando la clave temporal.\n" + ex.getMessage());
        }
    }
}
