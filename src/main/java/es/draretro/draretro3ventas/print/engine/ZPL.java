package es.draretro.draretro3ventas.print.engine;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes bitmaps as a ZPL label with one ^GFA graphic field (ASCII hex, one bit per dot).
 */
public final class ZPL {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * One label as wide and as long as the bitmap: ^XA, ^PW/^LL, the image at 0,0, ^XZ. Each row
     * is padded to whole bytes; pixels at or below the threshold are printed dots.
     */
    public byte[] decodeBitmap(Bitmap bitmap, double threshold) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rows are padded to whole bytes: a width of 10 dots gives (10+7)/8 = 2 bytes, and the
        // last 6 bits stay 0.
        int bytesPerRow = (width + 7) / 8;
        int total = bytesPerRow * height;

        StringBuilder hex = new StringBuilder(total * 2);
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int v = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    // Bits fill from the most significant end, so the leftmost dot of each byte is
                    // bit 7.
                    v <<= 1;
                    if (x < width && BitmapUtils.get_bit_color(bitmap.getPixel(x, y), threshold).equals("1"))
                        v |= 1;
                }
                // Two uppercase hex digits per byte, for total*2 characters; v = 0xA5 gives "A5".
                hex.append(HEX[v >> 4]).append(HEX[v & 0x0F]);
            }
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ^GFA takes the byte count, the field count and the bytes per row. Both counts are total
        // because the hex is not compressed.
        out.write(String.format("^XA\r\n^PW%d\r\n^LL%d\r\n^FO0,0^GFA,%d,%d,%d,", width, height, total, total, bytesPerRow).getBytes("US-ASCII"));
        out.write(hex.toString().getBytes("US-ASCII"));
        out.write("^FS\r\n^XZ\r\n".getBytes("US-ASCII"));
        return out.toByteArray();
    }
}
