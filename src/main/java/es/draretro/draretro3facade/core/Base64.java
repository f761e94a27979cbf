package es.draretro.draretro3facade.core;

import java.io.IOException;

/**
 * Base64 estandar (RFC 4648, con relleno '='), en una sola linea al codificar.
 */
public class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] source) {
        // NO_WRAP yields a single line with no line breaks; '=' padding is kept.
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /**
     * Skips line breaks and other characters outside the alphabet; a malformed text throws
     * IOException.
     */
    public static byte[] decode(String s) throws IOException {
        try {
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Bad input is rethrown as IOException so callers handle one checked exception type.
            throw new IOException(e.getMessage(), e);
        }
    }
}
