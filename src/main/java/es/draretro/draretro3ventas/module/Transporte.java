package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import es.draretro.draretro3ventas.App;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Utilidad para la generación de enlaces al documento de transporte/logística.
 *
 * Centraliza la lógica de conversión UUID a texto Base32 y la construcción de URLs
 * y la apertura del documento en el navegador externo.
 */
public class Transporte {

    private static final String TAG = "Transporte";

    /**
     * Alfabeto Base32 usado para codificar el UUID.
     */
    private static final char[] BASE32_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();

    private final String transporteUrl;
    private final String domain;

    /**
     * Constructor que obtiene los valores de configuración desde App.
     *
     * @param app Instancia de App
     */
    public Transporte(App app) {
        if (app == null) {
            throw new IllegalArgumentException("app no puede ser null");
        }

        // A missing domain preference becomes "", and getHojaCargaRelacionTraficoDecaUrl then
        // refuses to build a URL.
        SharedPreferences prefs = app.getCurrentSharedPreferences();
        this.transporteUrl = app.getTransporteUrl();
        this.domain = prefs.getString("ajustes_domain", "");
    }

    /**
     * Convierte un UUID a su representación de texto Base32 sin padding.
     *
     * @param uuid UUID en formato String
     * @return Texto Base32 sin padding, o cadena vacía si el UUID es inválido
     */
    public String uuid2text(String uuid) {
        if (uuid == null || uuid.trim().isEmpty()) {
            return "";
        }

        try {
            UUID uuidObj = UUID.fromString(uuid.trim());

            // Convertir UUID a bytes (16 bytes)
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.putLong(uuidObj.getMostSignificantBits());
            buffer.putLong(uuidObj.getLeastSignificantBits());
            byte[] bytes = buffer.array();

            // Codificación Base32 manual
            StringBuilder result = new StringBuilder(26); // 16 bytes * 8 bits / 5 bits = 25.6 -> 26 caracteres
            int bits = 0;
            int value = 0;

            for (byte b : bytes) {
                // value is never masked, so older bits shift out of the int; only the low bits
                // still read through the 0x1F mask matter.
                value = (value << 8) | (b & 0xFF);
                bits += 8;

                while (bits >= 5) {
                    bits -= 5;
                    result.append(BASE32_ALPHABET[(value >> bits) & 0x1F]);
                }
            }

            // After 16 bytes, 128 mod 5 = 3 bits always remain, so this branch always runs for a
            // valid UUID.
            if (bits > 0) {
                // Padding con ceros si quedan bits
                result.append(BASE32_ALPHABET[(value << (5 - bits)) & 0x1F]);
            }

            return result.toString();

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "UUID no válido: " + uuid, e);
            return "";
        }
    }

    /**
     * Genera la URL completa de la hoja de carga/relación de tráfico/DECA para un UUID dado.
     *
     * Formato: {transporteUrl}/download/{domain}/{uuid_convertido_base32}
     *
     * @param uuid UUID del documento de transporte
     * @return URL completa o cadena vacía si no hay configuración válida
     */
    public String getHojaCargaRelacionTraficoDecaUrl(String uuid) {
        String textoBase32 = uuid2text(uuid);

        if (textoBase32.isEmpty()) {
            Log.e(TAG, "No se puede generar URL: UUID vacío o inválido");
            return "";
        }

        if (domain == null || domain.trim().isEmpty()) {
            Log.e(TAG, "No se puede generar URL: domain vacío");
            return "";
        }

        if (transporteUrl == null || transporteUrl.trim().isEmpty()) {
            Log.e(TAG, "No se puede generar URL: transporteUrl vacío");
            return "";
        }

        String base = transporteUrl.trim();
        // Asegurar que la URL base termina sin "/"
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }

        // domain is used untrimmed and is not URL-encoded, while only the base URL is trimmed.
        return base + "/download/" + domain + "/" + textoBase32;
    }

    /**
     * Abre el documento de transporte en el navegador del dispositivo.
     * Construye la URL usando el UUID proporcionado y la lanza con ACTION_VIEW.
     *
     * @param context Contexto para iniciar el intent
     * @param uuid UUID del documento de transporte a mostrar
     */
    public void abrirDocumentoTransporte(Context context, String uuid) {
        if (context == null) {
            Log.e(TAG, "Context no puede ser null");
            return;
        }

        try {
            String url = getHojaCargaRelacionTraficoDecaUrl(uuid);

            if (url.isEmpty()) {
                // El error ya fue loggeado en getHojaCargaRelacionTraficoDecaUrl
                return;
            }

            Log.d(TAG, "Abriendo documento de transporte: " + url);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            Log.e(TAG, "Error abriendo el documento de transporte", e);
        }
    }

    /**
     * Obtiene la URL base del servicio de transporte configurada.
     *
     * @return URL base o null si no está configurada
     */
    public String getTransporteUrl() {
        return transporteUrl;
    }

    /**
     * Obtiene el dominio del cliente configurado.
     *
     * @return Dominio o cadena vacía si no está configurado
     */
    public String getDomain() {
        return domain;
    }
}
