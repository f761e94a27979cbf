/*
 * Helpers around an external card-payment flow: shared action, transaction-type and broadcast
 * keys, a table of numeric error codes with Spanish messages, and routines that send payment or
 * device errors as silent ACRA reports. Device reports take a PaymentDataRequest and turn it into
 * JSON with the activation code masked. Payment reports read a stored Tesoreria_Pago_Electronico
 * and its first breakdown group. ACRA custom data stays on the shared reporter between reports, so
 * each sender first removes the keys that only the other sets. A timestamp in Cache marks an NFC
 * operation in progress, and the remaining methods log web-service calls, record visits, format
 * text and look for the messenger service.
 */
package es.draretro.draretro3ventas.module;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.Registro_WS;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.acra.ACRA;
import org.acra.ErrorReporter;

public final class GlobalPayment
{
    public static final String TAG_GLOBAL_PAYMENT = "GLOBAL_PAYMENT";

    /**
     * ACCION_PAGOS below holds only the sale and refund actions out of these action values.
     */
    public static final String ACCION_VENTAS = "ACCION_VENTAS";
    public static final String ACCION_DEVOLUCIONES = "ACCION_DEVOLUCIONES";
    public static final String ACCION_LISTA_DEVOLUCIONES = "ACCION_LISTA_DEVOLUCIONES";
    public static final String ACCION_LISTA_ANULACIONES = "ACCION_LISTA_ANULACIONES";
    public static final String ACCION_LISTA_HISTORIAL = "ACCION_LISTA_HISTORIAL";
    public static final String ACCION_ULTIMA_TRANSACCION = "ACCION_ULTIMA_TRANSACCION";
    public static final String TRANSACTION_STATUS_ACEPTADA = "success";
    public static final String TRANSACTION_STATUS_DENEGADA = "decline";
    public static final String TRANSACTION_TYPE_VENTAS = "200";
    public static final String TRANSACTION_TYPE_DEVOLUCIONES = "300";
    public static final String ACCION_LIQUIDACION_MANUAL = "ACCION_LIQUIDACION_MANUAL";
    public static final String TRANSACTION_TYPE_LISTA_DEVOLUCIONES = "3000";
    public static final String TRANSACTION_TYPE_LISTA_ANULACIONES = "4000";
    public static final String TRANSACTION_TYPE_LISTA_HISTORIAL = "5000";

    public static final String GLOBAL_PAYMENT_LAST_TXN = "GLOBAL_PAYMENT_LAST_TXN";

    /**
     * Keys for the action, local-broadcast and electronic-payment id entries passed along with a
     * message.
     */
    public static final String MESSEGER_ACCION = "accion";
    public static final String MESSEGER_LOCAL_BROADCAST = "local_broadcast";
    public static final String MESSEGER_PAGO_ELECTRONICO_ID = "tesoreria_pago_electronico_id";

    public static final String GLOBALPAYMENTACTIVITY_LOCAL_BROADCAST = "es.draretro.draretro3ventas.ACTION_PAYMENT_COMPLETED";
    public static final String GLOBALPAYMENT_OPERACIONES_ACTIVITY_LOCAL_BROADCAST = "es.draretro.draretro3ventas.ACTION_LAST_TXN_COMPLETED";
    /**
     * Key under which setGlobalPaymentNfc stores its timestamp in Cache.GLOBAL_PAYMENT_OPERACION.
     */
    public static final String GLOBAl_PAYMENTS_OPERACION_NFC = "Global_payments_operacion_nfc";

    /**
     * ISO 4217 numeric code for the euro.
     */
    public static final String CODIGO_MONEDA_EURO = "978";

    public static List<String> ACCION_PAGOS = Arrays.asList(ACCION_VENTAS, ACCION_DEVOLUCIONES);

    /**
     * Filled once in the static block below; getErrorMessage is its only reader in this class.
     */
    public static final Map<String, String> ERROR_CODES = new HashMap<>();

    static
    {
        ERROR_CODES.put("1003", "Error de registro: Se encontró un error durante el registro. ");
        ERROR_CODES.put("1004", "Error de desinscripción");
        ERROR_CODES.put("1005", "Error de inicialización");
        ERROR_CODES.put("1006", "Error de análisis JSON");
        ERROR_CODES.put("1007", "La cantidad no puede contener caracteres alfanuméricos, nulos o 0. ");
        ERROR_CODES.put("1008", "El tamaño de la transacción es 0");
        ERROR_CODES.put("1009", "Registro exitoso.");
        ERROR_CODES.put("1010", "La aplicación SoftPos se ha detenido.");
        ERROR_CODES.put("1011", "La aplicación se cerró porque se abrió de forma independiente.");
        ERROR_CODES.put("1012", "Error de conexión");
        ERROR_CODES.put("1013", "Liquidación manual exitosa");
        ERROR_CODES.put("1014", "Registro necesario");
    }

    /**
     * HashMap accepts a null key, so a null or unknown code returns the unknown-code text instead
     * of throwing; e.g. "1012" gives the connection-error message and "9999" the fallback.
     */
    public static String getErrorMessage(String error_code)
    {
        return ERROR_CODES.getOrDefault(error_code, "Código de error desconocido.");
    }

    /**
     * Plain holder of terminal settings; the error senders read Terminal_Id through
     * app.GlobalPaymentConfig.
     */
    public static class Config
    {
        public String Terminal_Id;
        public String Codigo_Comercio;
        public String Codigo_Activacion;
        public String FotoUsuario;
        /** Propina */
        public String PantallaPropina;
        /** Menu desplegable */
        public String MenuDesplegable;
        /** Botones */
        public String BotonVenta, BotonDevolucion, BotonAnular, BotonConfiguracion, BotonHistorial;
    }

    private static String paymentDataRequestToJson(App app_master, PaymentDataRequest paymentDataRequest)
    {
        try
        {
            // Same pattern as the Fecha_Creacion value in both reports.
            String fecha = DateTime.Now().toString("yyyy-MM-dd'T'HH:mm:ss");

            Map<String, Object> data = new HashMap<>();
            data.put("amount", paymentDataRequest.getAmount());
            data.put("fecha", fecha);
            data.put("order_id", paymentDataRequest.getOrderId());
            data.put("activation_code", obfuscateString(paymentDataRequest.getActivationCode()));
            data.put("merchantID", paymentDataRequest.getMerchantId());
            data.put("listType", paymentDataRequest.getListType());
            data.put("terminaId", paymentDataRequest.getTerminalId());
            data.put("trasaccionType", paymentDataRequest.getTransactionType());

            data.put("marca", Build.MANUFACTURER);
            data.put("modelo", Build.MODEL);
            data.put("android_version", Build.VERSION.RELEASE);
            data.put("usuarioMovil", app_master.getCurrentUserDesc());
            data.put("usuarioMovilId", app_master.getCurrentUserId());

            return new Gson().toJson(data);
        }
        catch (Exception e)
        {

        }
        return "";
    }

    /**
     * The cast to App throws if the application context is of another class; that and any other
     * exception is dropped, so no report is sent.
     */
    public static void enviar_error_dispositivo(Context context, String mensaje, PaymentDataRequest paymentDataRequest)
    {
        try
        {
            App app_master = (App) context.getApplicationContext();
            _enviar_error_dispositivo(app_master, mensaje, paymentDataRequestToJson(app_master, paymentDataRequest));
        }
        catch (Exception e)
        {

        }
    }

    public static void enviar_error_dispositivo(App app_master, String mensaje, String datos)
    {
        _enviar_error_dispositivo(app_master, mensaje, datos);
    }

    /**
     * The user id loses its hyphens, and double quotes in datos become single quotes before they
     * are stored. A null datos makes replaceAll throw, and the report is then silently skipped.
     */
    public static void _enviar_error_dispositivo(App app_master, String mensaje, String datos)
    {
        try
        {
            ErrorReporter reporter = ACRA.getErrorReporter();
            reporter.putCustomData("Terminal_Id", app_master.GlobalPaymentConfig.Terminal_Id);
            reporter.putCustomData("User_id", app_master.getCurrentUserId().replace("-",""));
            reporter.putCustomData("Mensaje_Error", mensaje);
            reporter.putCustomData("Marca", Build.MANUFACTURER);
            reporter.putCustomData("Modelo", Build.MODEL);
            reporter.putCustomData("Android_Version", Build.VERSION.RELEASE);
            reporter.putCustomData("Datos", datos.replaceAll("\"","'") );
            reporter.putCustomData("Fecha_Creacion", DateTime.Now().toString("yyyy-MM-dd'T'HH:mm:ss"));

            // ACRA keeps custom data on one shared reporter, so these payment-report keys left by
            // an earlier _enviar_error would otherwise show up in this device report.
            removeCustomDataIfExists(reporter, "Importe");
            removeCustomDataIfExists(reporter, "Estado");
            removeCustomDataIfExists(reporter, "Mensaje");
            removeCustomDataIfExists(reporter, "Codigo_Autorizacion");
            removeCustomDataIfExists(reporter, "Tesoreria_Pago_Electronico_Id");
            removeCustomDataIfExists(reporter, "Tesoreria_Movimiento_Desglose_Grupo_Id");
            removeCustomDataIfExists(reporter, "Codigo_Orden");
            removeCustomDataIfExists(reporter, "Device_Id");

            // The exception only carries the custom data: handleSilentException sends a report
            // without crashing the app.
            reporter.handleSilentException(new Exception("Global Payment"));
        }
        catch (Exception e)
        {

        }
    }

    public static void enviar_error(Tesoreria_Pago_Electronico pago_electronico, App app)
    {
        _enviar_error(pago_electronico, app, "");
    }

    public static void enviar_error(Tesoreria_Pago_Electronico pago_electronico, App app, String mensaje)
    {
        _enviar_error(pago_electronico, app, mensaje);
    }

    /**
     * Takes the group id from the first breakdown linked to the payment. If that link is absent,
     * or a getter used with replace such as getDatos returns null, the exception is caught and
     * nothing is reported.
     */
    public static void _enviar_error(Tesoreria_Pago_Electronico pago_electronico, App app, String mensaje)
    {
        try
        {
            TesoreriaMovimientoDesgloseGrupo tmdg = ListUtils.firstOrDefault(pago_electronico.getTesoreriaMovimientoDesglosePagoElectronico())
                    .getTesoreriaMovimientoDesgloseGrupo();

            ErrorReporter reporter = ACRA.getErrorReporter();
            reporter.putCustomData("Codigo_Orden", pago_electronico.getCodigo_Orden());
            reporter.putCustomData("Terminal_Id", app.GlobalPaymentConfig.Terminal_Id);
            reporter.putCustomData("Transaccion_Id", pago_electronico.getTransaccion_Id());
            reporter.putCustomData("User_id", app.getCurrentUserId().replace("-",""));
            reporter.putCustomData("Importe", Fmt.dinero(pago_electronico.getImporte()));
            reporter.putCustomData("Estado", pago_electronico.getEstado());
            reporter.putCustomData("Mensaje", pago_electronico.getMensaje());
            reporter.putCustomData("Datos", pago_electronico.getDatos().replaceAll("\"","'"));
            reporter.putCustomData("Tipo_Operacion", pago_electronico.getTipoOperacion());
            // The stored date is wrapped in DateTime so it gets the same format as the device
            // report.
            reporter.putCustomData("Fecha_Creacion", new DateTime(pago_electronico.getFechaCreacion()).toString("yyyy-MM-dd'T'HH:mm:ss"));
            reporter.putCustomData("Codigo_Autorizacion", pago_electronico.getCodigo_Autorizacion());
            reporter.putCustomData("Tesoreria_Pago_Electronico_Id", pago_electronico.getTesoreria_Pago_Electronico_Id());
            reporter.putCustomData("Tesoreria_Movimiento_Desglose_Grupo_Id", tmdg.getTesoreria_Movimiento_Desglose_Grupo_Id());

            reporter.putCustomData("Marca", Build.MANUFACTURER);
            reporter.putCustomData("Modelo", Build.MODEL);
            reporter.putCustomData("Android_Version", Build.VERSION.RELEASE);

            // Clears the device-report message so it is not attached to this payment report.
            removeCustomDataIfExists(reporter, "Mensaje_Error");

            // The Exception key is set only for a non-empty message; the two-argument enviar_error
            // passes an empty string.
            if(!TextUtils.isEmpty(mensaje))
            {
                reporter.putCustomData("Exception",mensaje);
            }
            reporter.handleSilentException(new Exception("Global Payment"));
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Checks before removing, so a key that was never set leaves the reporter untouched.
     */
    private static void removeCustomDataIfExists(ErrorReporter reporter, String key)
    {
        if (reporter.getCustomData(key) != null)
        {
            reporter.removeCustomData(key);
        }
    }

    /**
     * Any character other than an ASCII letter, digit or whitespace becomes a space. The result is
     * then cut to longitud only when longitud is positive. For example, ("Café-1", 4) gives "Caf "
     * because é and - turn into spaces, while a longitud of 0 or less keeps the full length. A
     * null input gives an empty string.
     */
    public static String formateaString(String txt, int longitud)
    {
        if(txt == null)
        {
            return "";
        }
        // Reemplaza caracteres especiales con espacios
        String salida = txt.replaceAll("[^a-zA-Z0-9\\s]"," ");
        if(longitud > 0 && salida.length() > longitud)
        {
            salida = salida.substring(0, longitud);
        }
        return salida;
    }

    /**
     * Keeps the first and last four characters with four asterisks between them, e.g.
     * "ABCDEFGHIJKL" becomes "ABCD****IJKL". Inputs of 8 characters or fewer come back unchanged,
     * and null stays null.
     */
    public static String obfuscateString(String input)
    {
        if (input == null)
        {
            return null;
        }
        int len = input.length();
        if (len <= 8)
        {
            return input; // Si el string es muy corto, no lo ofusca
        }
        return input.substring(0, 4) + "****" + input.substring(len - 4);
    }

    /**
     * Records a collection visit against the group id of the payment's first breakdown; any
     * exception while finding that id or saving is dropped.
     */
    public static void agregarregistroVisita(DaoSession session, Tesoreria_Pago_Electronico pago, DateTime fecha, String cuenta)
    {
        try
        {
            Visitas.guardarRegistroCobro(session,
                    ListUtils.firstOrDefault(pago.getTesoreriaMovimientoDesglosePagoElectronico()).getTesoreria_Movimiento_Desglose_Grupo_Id(),
                    fecha, cuenta);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Stores one web-service log row keyed by a fresh random UUID, with the payment reference in
     * the document field; insert failures are dropped so logging never interrupts the caller.
     */
    public static void agregarRegistro(DaoSession session, String url, String solicitud, String respuesta, Date fecha,String pago_electronico)
    {
        try
        {
            Registro_WS register = new Registro_WS(UUID.randomUUID().toString());
            register.setUrl(url);
            register.setSolicitud(solicitud);
            register.setRespuesta(respuesta);
            register.setFecha(fecha);
            register.setDocumento(pago_electronico);
            session.getRegistro_WSDao().insert(register);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Marks an NFC operation as started by storing the current time. The two NFC checks below read
     * this entry until resetGlobalPaymentNfc clears the cache.
     */
    public static void setGlobalPaymentNfc()
    {
        Cache.GLOBAL_PAYMENT_OPERACION.put(GLOBAl_PAYMENTS_OPERACION_NFC, DateTime.Now());
    }

    public static void resetGlobalPaymentNfc()
    {
        Cache.ResetCacheGlobalPaymentOperacion();
    }

    /**
     * With no stored mark this returns true. Otherwise it returns true only once diffSeconds
     * against the mark exceeds 5: 6 gives true, and exactly 5 still gives false. The mark itself
     * is left in place.
     */
    public static boolean isGlobalPaymentNfcAvailable()
    {
        DateTime now = Cache.GLOBAL_PAYMENT_OPERACION.get(GLOBAl_PAYMENTS_OPERACION_NFC);

        if (now == null)
            return true;

        long seconds = DateTime.Now().diffSeconds(now);

        final int limite = 5;

        if (seconds > limite)
            return true;

        return false;
    }

    /**
     * Reads Cache.GLOBAL_PAYMENT_OPERACION, the same map that setGlobalPaymentNfc writes to.
     */
    public static boolean isGlobalPaymentNFCRunning()
    {
        // Unlike the availability check, age is ignored: any stored mark, however old, counts as
        // running until the cache is reset.
        DateTime now = Cache.GLOBAL_PAYMENT_OPERACION.get(GLOBAl_PAYMENTS_OPERACION_NFC);

        if (now == null)
            return false;

        return true;
    }

    /**
     * Opens the system application-details settings screen for a fixed package so its permissions
     * can be changed. If no activity handles the intent, the exception from startActivity reaches
     * the caller.
     */
    public static void enlace_permisos_global_payment(Context context) throws Exception
    {
        Intent i = new Intent();
        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        i.setData(Uri.fromParts("package", "com.comercia.app", null));
        context.startActivity(i);
    }

    /**
     * Scans the services listed by ActivityManager for MessengerService by class name; a null
     * context or a missing ActivityManager gives false. On recent Android releases
     * getRunningServices lists only the caller's own services, which still covers MessengerService
     * since it belongs to this app.
     */
    public static boolean isServiceGlobalRunning(Context context)
    {
        if(context == null)
        {
            return false;
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null)
        {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            {
                if (MessengerService.class.getName().equals(service.service.getClassName()))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
