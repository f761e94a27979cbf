/*
 * A static table, filled once when the class loads, maps refund response codes to a status and
 * message. setFenneriaNfc and setFenneriaLink store a start time in the shared
 * Cache.FENNERIA_OPERACION map, and the matching is*Available checks treat that mode as busy for
 * 15 or 45 seconds afterwards. The ACRA report methods add fields as custom data and then send a
 * silent report. The report, logging and visit methods catch every exception and drop it, so a
 * failure there never reaches the payment flow.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.Utils;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.Registro_WS;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.services.AccessToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.acra.ACRA;
import org.acra.ErrorReporter;

/**
 * Static helpers for Fenneria card payments: refund response codes, error reporting through ACRA,
 * and time windows that block a new operation.
 */
public final class Fenneria {

    /**
     * The three-digit numeric currency code for the euro used by ISO 4217.
     */
    public static final String CODIGO_MONEDA_EURO = "978";

    /**
     * The two keys into Cache.FENNERIA_OPERACION are kept separate so that the link window and the
     * NFC window are tracked on their own.
     */
    public static final String FENNERIA_OPERACION_LINQ = "Fenneria_operacion_linq";
    public static final String FENNERIA_OPERACION_NFC = "Fenneria_operacion_nfc";
    public static final String TAG_FENNERIA = "FENNERIA";

    /**
     * Written only in the static block below, and read afterwards only through getResponseDetail.
     */
    private static final Map<Integer, ResponseDetail> REFOUND_RESPONSE_CODE = new HashMap<>();

    static {
        // Code 100 is the only accepted result. Codes 101 to 112 are denials, except 110, which is
        // a processing error like 113, and codes 200 to 202 report reference or amount-limit
        // errors.
        REFOUND_RESPONSE_CODE.put(100, new ResponseDetail("Aceptada", "Aceptada"));
        REFOUND_RESPONSE_CODE.put(101, new ResponseDetail("Denegada", "Operación denegada. La tarjeta está expirada"));
        REFOUND_RESPONSE_CODE.put(102, new ResponseDetail("Denegada", "Operación denegada. El emisor ha rechazado la tarjeta"));
        REFOUND_RESPONSE_CODE.put(103, new ResponseDetail("Denegada", "Operación denegada. Número de intentos de PIN excedidos"));
        REFOUND_RESPONSE_CODE.put(104, new ResponseDetail("Denegada", "Operación denegada. El PIN no es válido"));
        REFOUND_RESPONSE_CODE.put(105, new ResponseDetail("Denegada", "Operación denegada. La tarjeta no está soportada"));
        REFOUND_RESPONSE_CODE.put(106, new ResponseDetail("Denegada", "Operación denegada. La tarjeta está en la lista negra por estar expirada"));
        REFOUND_RESPONSE_CODE.put(107, new ResponseDetail("Denegada", "Operación denegada. Sospecha de fraude, tarjeta en lista negra"));
        REFOUND_RESPONSE_CODE.put(108, new ResponseDetail("Denegada", "Operación denegada. Número de intentos de PIN excedidos, tarjeta en lista negra"));
        REFOUND_RESPONSE_CODE.put(109, new ResponseDetail("Denegada", "Operación denegada. Tarjeta en lista negra"));
        REFOUND_RESPONSE_CODE.put(110, new ResponseDetail("Error", "No se ha podido procesar la operación"));
        REFOUND_RESPONSE_CODE.put(111, new ResponseDetail("Denegada", "Operación denegada. Error de SCA (Autenticación Reforzada del Cliente)"));
        REFOUND_RESPONSE_CODE.put(112, new ResponseDetail("Denegada", "Operación denegada. SCA doble toque"));
        REFOUND_RESPONSE_CODE.put(113, new ResponseDetail("Error", "Error al cancelar"));
        REFOUND_RESPONSE_CODE.put(200, new ResponseDetail("Error", "El número de referencia no existe"));
        REFOUND_RESPONSE_CODE.put(201, new ResponseDetail("Error", "Número de referencia duplicado"));
        REFOUND_RESPONSE_CODE.put(202, new ResponseDetail("Error", "Límite de cantidad excedido"));
    }


    /**
     * Agregar registro de visita para que quede reflejado el cobro
     */
    public static void agregarregistroVisita(DaoSession daoSession, Tesoreria_Pago_Electronico pe, DateTime ahora, String contacto) {
        try {
            // The visit is recorded against the group id of the first breakdown of the payment,
            // and any exception thrown along this chain is dropped.
            Visitas.guardarRegistroCobro(daoSession, ListUtils.firstOrDefault(pe.getTesoreriaMovimientoDesglosePagoElectronico()).getTesoreria_Movimiento_Desglose_Grupo_Id(), ahora, contacto);
        } catch (Exception ignore) {
            //ignoramos el posible error no es relevante
        }
    }


    /**
     * Packs user, time, device, client and message into one text entry for a silent ACRA report.
     */
    public static void enviarErrorMonitor(String usuario, String dispositivo, String cliente_id, String Mensaje) {

        try {
            ErrorReporter reporter = ACRA.getErrorReporter();

            Date ahora = DateTime.Now().getJavaDate();
            // A random key per call adds a new custom-data entry each time instead of overwriting
            // an earlier one.
            String clave = UUID.randomUUID().toString();
            String informe = String.format("#%s %s %s     %s      %s                                 #", usuario, DateTime.toLongDateTime(ahora), dispositivo, cliente_id, Mensaje);

            // Double quotes become single quotes inside the report text, in the same way as the
            // Datos field below.
            informe = informe.replaceAll("\"", "'");
            reporter.putCustomData(clave, informe);
            // No throwable is passed, so the report carries only the custom data.
            reporter.handleSilentException(null);

        } catch (Exception ignore) {
        }
    }

    public static void agregarRegistro(DaoSession daoSession, String url, String solicitud, String respuesta, Date fecha, String documento) {
        try {
            // Every log row gets a new random UUID as its key.
            Registro_WS reg = new Registro_WS(UUID.randomUUID().toString());

            reg.setUrl(url);
            reg.setSolicitud(solicitud);
            reg.setRespuesta(respuesta);
            reg.setFecha(fecha);
            reg.setDocumento(documento);
            daoSession.getRegistro_WSDao().insert(reg);
        } catch (Exception ignore) {
            //ignoramos el posible error no es relevante
        }
    }

    public static void setFenneriaNfc() {
        // Stores the start time of an NFC operation; isFenneriaNfcAvailable measures its window from
        // this time.
        Cache.FENNERIA_OPERACION.put(FENNERIA_OPERACION_NFC, DateTime.Now());
    }

    public static boolean isFenneriaNfcAvailable() {
        // A null value means no NFC operation has been marked in the cache, so a new one may
        // start.
        DateTime hora = Cache.FENNERIA_OPERACION.get(FENNERIA_OPERACION_NFC);
        if (hora == null) {
            return true;
        }
        DateTime ahora = DateTime.Now();
        long s = ahora.diffSeconds(hora);
        // Stays blocked up to and including 15 seconds: an elapsed value of 10 gives false, and 16
        // gives true.
        return s <= 15 ? false : true;
    }

    // Método para verificar si Fenneria está en ejecución
    public static boolean isFenneriaNFCRunning() {
        // Intentar obtener la marca de tiempo de la operación
        return Cache.FENNERIA_OPERACION.get(FENNERIA_OPERACION_NFC) != null;
    }

    public static void setFenneriaLink() {
        // Starts the 45-second window that isFenneriaLinkAvailable checks.
        Cache.FENNERIA_OPERACION.put(FENNERIA_OPERACION_LINQ, DateTime.Now());
    }

    public static boolean isFenneriaLinkAvailable() {
        DateTime hora = Cache.FENNERIA_OPERACION.get(FENNERIA_OPERACION_LINQ);
        if (hora == null) {
            return true;
        }
        DateTime ahora = DateTime.Now();
        long s = ahora.diffSeconds(hora);
        // Same rule as NFC with a 45-second limit: 45 gives false, and 46 gives true.
        return s <= 45 ? false : true;
    }

    public static boolean isFenneriaOperacion() {
        // True only when neither window is active, so a recent operation in either mode blocks
        // both.
        return isFenneriaNfcAvailable() && isFenneriaLinkAvailable();
    }


    public static void enviar_error_fenneria(Tesoreria_Pago_Electronico p, App app) {
        // An empty exception text means no Exception field is added, because of the isEmpty check
        // below.
        _enviar_error_fenneria(p, app, "");
    }

    public static void enviar_error_fenneria(Tesoreria_Pago_Electronico p, App app, String exception) {
        _enviar_error_fenneria(p, app, exception);
    }

    public static void _enviar_error_fenneria(Tesoreria_Pago_Electronico p, App app, String exception) {

        try {
            // The group comes from the first breakdown of the payment and is read before anything
            // goes to the reporter, so if this step throws, no report is sent.
            TesoreriaMovimientoDesgloseGrupo cg = ListUtils.firstOrDefault(p.getTesoreriaMovimientoDesglosePagoElectronico()).getTesoreriaMovimientoDesgloseGrupo();
            ErrorReporter reporter = ACRA.getErrorReporter();

            // Runs before any field of this report is added.
            Utils.clearCustomData(reporter);
            reporter.putCustomData("Codigo_Orden", p.getCodigo_Orden());
            AccessToken at = app.getDeviceToken();
            // The device id is added only when a device token exists; otherwise the field is left
            // out.
            if (at != null) {
                reporter.putCustomData("Device_Id", at.getDevice_id());
            }
            // Hyphens are removed from the user id before it is reported.
            reporter.putCustomData("User_id", app.getCurrentUserId().replace("-",""));
            reporter.putCustomData("Importe", Fmt.dinero(p.getImporte()));
            reporter.putCustomData("Estado", p.getEstado());
            reporter.putCustomData("Mensaje", p.getMensaje());
            reporter.putCustomData("Datos", p.getDatos().replaceAll("\"", "'"));
            reporter.putCustomData("Tipo_Operacion", p.getTipoOperacion());
            // Formatted as local date and time with no zone offset.
            reporter.putCustomData("Fecha_Creacion", (new DateTime(p.getFechaCreacion())).toString("yyyy-MM-dd'T'HH:mm:ss"));

            reporter.putCustomData("Codigo_Autorizacion", p.getCodigo_Autorizacion());

            reporter.putCustomData("Tipo", "FENNERIA");

            reporter.putCustomData("Tesoreria_Pago_Electronico_Id", p.getTesoreria_Pago_Electronico_Id());
            reporter.putCustomData("Tesoreria_Movimiento_Desglose_Grupo_Id", cg.getTesoreria_Movimiento_Desglose_Grupo_Id());


            if (!TextUtils.isEmpty(exception)) {
                reporter.putCustomData("Exception", exception);
            }
            // The Exception message "Fenneria" is the throwable attached to each report from this
            // method.
            reporter.handleSilentException(new Exception("Fenneria"));
        } catch (Exception ignore) {
            //ignoramos el posible error
        }
    }

    public static void enviar_error_dispositivo_fenneria(App app, String error, String operacion) {

        try {
            ErrorReporter reporter = ACRA.getErrorReporter();

            Utils.clearCustomData(reporter);

            AccessToken at = app.getDeviceToken();
            if (at != null) {
                reporter.putCustomData("Device_Id", at.getDevice_id());
            }
            reporter.putCustomData("User_id", app.getCurrentUserId().replace("-",""));
            reporter.putCustomData("Mensaje", error);
            reporter.putCustomData("Operacion", operacion);
            // With no payment record at hand, the time of the report is used as the creation time.
            reporter.putCustomData("Fecha_Creacion", (DateTime.Now()).toString("yyyy-MM-dd'T'HH:mm:ss"));
            reporter.handleSilentException(new Exception("Fenneria"));
        } catch (Exception ignore) {
            //ignoramos el posible error
        }
    }

    private static void removeCustomDataIfExists(ErrorReporter reporter, String customDataName) {
        String customData = reporter.getCustomData(customDataName);
        // Removes the entry only when the reporter returns a value for that name.
        if (customData != null) {
            reporter.removeCustomData(customDataName);
        }
    }


    /**
     * Metodo para ocultar una parte de un string
     */
    public static String obfuscateString(String input) {
        // Null input gives null back.
        if (input == null) {
            return null;
        }
        int length = input.length();
        // Strings of eight characters or fewer are returned whole. For longer ones, "123456789"
        // gives "1234****6789", and "ABCDEFGHIJ" gives "ABCD****GHIJ".
        if (length <= 8) {
            return input;
        }
        String start = input.substring(0, 4);
        String end = input.substring(length - 4);
        return start + "****" + end;
    }

    /**
     * Obtener los datos del codigo de respuesta de la devolución
     */
    public static ResponseDetail getResponseDetail(int code) {
        // A new fallback is built on each call, and any code not in the table, such as 999, gets
        // status "Desconocido".
        ResponseDetail notFound = new ResponseDetail("Desconocido", "Código de respuesta no reconocido");
        ResponseDetail resp = REFOUND_RESPONSE_CODE.get(code);
        return resp != null ? resp : notFound;
    }

    /**
     * Status and message are set only in the constructor and have getters only.
     */
    public static class ResponseDetail {
        private String status;
        private String message;

        public ResponseDetail(String status, String message) {
            this.status = status;
            this.message = message;
        }

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }


    /**
     * Formatear el texto para fenneria aqui solo se quitaran los caracteres
     * prohibidos y se recortara si se indica las longitud máxima
     */
    public static String formateaString(String texto, int longitudMaxima) {

        // Null gives an empty string, not null.
        if (texto == null) {
            return "";
        }
        // Matches any character that is not an ASCII letter, digit or whitespace, so accented
        // letters also become spaces: "Año 1" gives "A o 1", with the length unchanged.
        String patron = "[^a-zA-Z0-9\\s]";

        // Sustituir por un espacio
        String nuevoTexto = texto.replaceAll(patron, " ");

        //recortar si es neceario el texto
        if (longitudMaxima > 0 && nuevoTexto.length() > longitudMaxima) {
            // Cuts only when the maximum is above zero, so zero or a negative value means no
            // limit; "Hola mundo" with 4 gives "Hola".
            nuevoTexto = nuevoTexto.substring(0, longitudMaxima);
        }
        return nuevoTexto;
    }

    /**
     * Abrir el panel de opciones de la aplicación de Fenneria para dar permisos
     */
    public static void enlace_permisos_fenneria(Context context) throws Exception {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the system details page of the package "io.fenneria.diveep", not this app's own
        // page.
        intent.setData(Uri.fromParts("package", "io.fenneria.diveep", null));
        // No exception is caught here, so any failure to start the settings activity goes to the
        // caller.
        context.startActivity(intent);
    }
}
