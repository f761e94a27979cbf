/*
 * Prepares the request data for a Fenneria payment link from one stored electronic payment, then
 * records that data on the payment and in the Fenneria log. doOneInBackground first validates the
 * payment's amount and state and has Cobros check its group. It then gets a device token, reusing
 * the one cached on app or fetching and caching a new one, and asks the facade for a new operation
 * code. It fills a Result, writes the new code, the creation time and a JSON copy of the request
 * back onto the payment, and logs the request. Any validation or facade failure surfaces as an
 * AppException.
 */
package es.draretro.draretro3ventas.cmd;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.facade.DeviceTokenDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Fenneria;
import es.draretro.draretro3ventas.module.FenneriaSincrono;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.services.AccessToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request data for a Fenneria payment link from a stored electronic payment, records it
 * on the payment and in the Fenneria log, and returns it to the caller.
 */
public class MobileSyncFenneria extends AppAsyncTask<MobileSyncFenneria.XParams, MobileSyncFenneria.Result> {

    /**
     * Runs the whole flow for one payment id. Every check and remote call happens before the
     * payment is modified, so a failure up to the operation-code request leaves the stored payment
     * unchanged.
     */
    @Override
    protected MobileSyncFenneria.Result doOneInBackground(MobileSyncFenneria.XParams xParams) {
        Result out = new Result();
        Tesoreria_Pago_Electronico pe = session.getTesoreria_Pago_ElectronicoDao().load(xParams.tesoreria_pago_electronico_id);
        if (pe == null) {
            throw new AppException("No existe el pago electrónico.");
        }

        // Zero or negative amounts are rejected except for refund authorizations, whose amount is
        // negative. For example, -5 passes only when TipoOperacion is "Autorizacion_Devolucion".
        if (pe.getImporte() <= 0 && !pe.getTipoOperacion().equals("Autorizacion_Devolucion")) {
            String msg = String.format("El importe %s, es incorrecto.", Fmt.dinero(pe.getImporte()));
            throw new AppException(msg);
        }

        // A purchase that is already accepted and has an authorization code cannot be requested
        // again. An accepted payment without a code, or of another type, passes.
        if (pe.getEstado() != null && pe.getEstado().equals("Aceptada")) {
            if (pe.getTipoOperacion().equals("Compra") && !TextUtils.isEmpty(pe.getCodigo_Autorizacion())) {
                String msg = String.format("La operación %s ya está aceptada %s", pe.getCodigo_Orden(), pe.getCodigo_Autorizacion());
                throw new AppException(msg);
            }
        }
        // Group validation runs before any token or operation-code request.
        Cobros.pasarela_validar_grupo_cobro(session, pe);

        Log.i("FENNERIA", "Generamos peticion.");
        VentaMobileFacade facade = VentaMobileFacade.getInstance();

        // The token cached on app is reused while available() holds. Otherwise obtenertoken
        // fetches a new one and stores it on app for later tasks.
        AccessToken tk = app.getDeviceToken();
        if (tk != null && tk.available()) {
            Log.i("FENNERIA", "El token disponible");
        } else {
            tk = obtenertoken(facade);
        }

        out.deviceToken = tk.access_token;
        // Amount in hundredths, always positive. For example, 12.34 gives 1234, and a refund of
        // -3.2 gives 320.
        out.amount = Math.round(Math.abs(pe.getImporte() * 100));

        DateTime now = DateTime.Now();
        // The same instant is used for the request time, the payment's creation date and the log
        // entry.
        out.localDateTime = now.toString("yyyy-MM-dd'T'HH:mm:ss");

        String referencias = getReferenciasTesoreria(pe);
        referencias = Fenneria.formateaString(referencias, 256);
        out.descripcion = referencias;

        // A fresh operation code is requested from the server on every run and becomes the request
        // reference.
        String codigo_operacion = Fenneria.formateaString(obtenerCodigoOperacion(facade), 12);
        out.reference = codigo_operacion;

        out.currency = "978";

        // Set only on refund authorizations created by the refund task. For other payments these
        // values come from whatever is stored, and the JSON omits them when the reference is
        // empty.
        String codigo_orden_original = Fenneria.formateaString(pe.getCodigo_Orden_Original(), 12);
        out.originalReference = codigo_orden_original;

        Date fecha_creacion_original = pe.getFecha_Creacion_Original();
        DateTime dt_fecha_original = new DateTime(fecha_creacion_original);
        String fecha = dt_fecha_original.toString("yyyy-MM-dd");
        out.originalDate = fecha;

        // esDevolucion stays false for every other operation type.
        if (pe.getTipoOperacion().equals("Autorizacion_Devolucion")) {
            out.esDevolucion = true;
        }

        // Actualiza el codigo de orden en el PE
        pe.setCodigo_Orden(out.reference);
        // The new reference is written to Codigo_Orden before logging, because agregarRegistro
        // reads the order code from pe.
        pe.setFechaCreacion(now.getJavaDate());
        // Añade en el PE las datos de peticion al json.
        String json = getJsonOperacion(out, tk, app.getCurrentUserId(), pe);
        // If building the JSON fails, an empty string is stored as the payment's data.
        pe.setDatos(json);
        pe.update();
        //Añade un registro al log de fenneria
        agregarRegistro(out, now, pe, tk, app.getCurrentUserId());
        // Runs after pe.update() so the synchronization state reflects the saved changes.
        Sync.ActualizarEstadoSincronizacion(pe);

        return out;
    }

    /**
     * Needs a non-empty device id and a non-empty access token. Either failure is reported through
     * enviar_error_dispositivo_fenneria and thrown. Any RuntimeException in the block is reported
     * again and rethrown as an AppException that keeps only the original message.
     */
    private AccessToken obtenertoken(VentaMobileFacade facade) {
        AccessToken tk = null;
        try {
            String device_id = obtener_device_id();
            if (TextUtils.isEmpty(device_id)) {
                String msg = "Error comunicación Fenneria.No se ha podido obtener el deviceId";
                Fenneria.enviar_error_dispositivo_fenneria(app, msg, "Obtener DeviceId");
                throw new AppException(msg);
            }
            // Facade credentials are reset before each facade call in this class.
            app.resetFacadeCredentiales();
            DeviceTokenDto dto = facade.FenneriaObtenerToken(app.getCurrentUserId(), device_id);
            tk = new AccessToken(dto);
            if (TextUtils.isEmpty(tk.access_token)) {
                String msg = "Error comunicación Fenneria.No se ha podido obtener el token";
                Fenneria.enviar_error_dispositivo_fenneria(app, msg, "Obtener Token");
                throw new AppException(msg);
            }
            // The device id is stored on the token before caching, so the JSON built later can
            // include it.
            tk.setDevice_id(device_id);
            app.setDeviceToken(tk);// Añade en el dispositivo el token fenneria.
            Log.i("FENNERIA", String.format("Obtenemos token: %s", Fenneria.obfuscateString(tk.access_token)));
            return tk;
        } catch (RuntimeException e) {
            Log.i("FENNERIA", String.format("Error obtener token fenneria: %s", e.getMessage()));
            Fenneria.enviar_error_dispositivo_fenneria(app, e.getMessage(), "Obtener Token");
            throw new AppException(e.getMessage());
        }
    }

    /**
     * Wraps any RuntimeException from the facade in an AppException whose message carries the
     * cause's text.
     */
    private String obtenerCodigoOperacion(VentaMobileFacade facade) {
        try {
            Log.i("FENNERIA", "Obtenemos codigo operacion");
            app.resetFacadeCredentiales();
            return facade.FenneriaObtenerCodigoOperacion(app.getCurrentUserId());
        } catch (RuntimeException e) {
            String msg = String.format("Error obtener el código de operación fenneria: %s", e.getMessage());
            Log.i("FENNERIA", msg);
            throw new AppException(msg);
        }
    }

    /**
     * Builds the description from the client text followed by the debt reference of each
     * "Documento" movement in the payment's group. It expects the payment's first breakdown to
     * link to a group. For example, client "Cliente1" with debts "F-1" and "F-2" gives "Cliente1
     * F-1 F-2", trimmed at the end.
     */
    private String getReferenciasTesoreria(Tesoreria_Pago_Electronico pe) {
        TesoreriaMovimientoDesglose desglose = ListUtils.firstOrDefault(pe.getTesoreriaMovimientoDesglosePagoElectronico());
        TesoreriaMovimientoDesgloseGrupo grupo = desglose.getTesoreriaMovimientoDesgloseGrupo();
        String references = String.format("%s ", ModelUtils.ToText(grupo.getCliente()));
        for (TesoreriaMovimientoDesglose item : grupo.getDesgloses_Movimientos()) {
            if (item.getEsCobro().equals("Documento")) {
                TesoreriaDeuda deuda = item.getTesoreriaDeuda();
                if (deuda != null) {
                    references += String.format("%s ", deuda.getReferencia());
                }
            }
        }
        return references.trim();
    }

    /**
     * Serializes the request fields plus payment, group, device and user data to JSON with Gson.
     * Any exception returns an empty string instead of propagating. originalReference and
     * originalDate are written together only when the reference is non-empty. Hyphens are removed
     * from user_id, so "a1-b2" becomes "a1b2".
     */
    private String getJsonOperacion(Result datos, AccessToken tk, String user_id, Tesoreria_Pago_Electronico pe) {
        try {
            TesoreriaMovimientoDesglose desglose = ListUtils.firstOrDefault(pe.getTesoreriaMovimientoDesglosePagoElectronico());
            TesoreriaMovimientoDesgloseGrupo grupo = desglose.getTesoreriaMovimientoDesgloseGrupo();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("amount", datos.amount);
            parameters.put("localDateTime", datos.localDateTime);
            parameters.put("descripcion", datos.descripcion);
            parameters.put("reference", datos.reference);
            parameters.put("currency", datos.currency);
            if (!TextUtils.isEmpty(datos.originalReference)) {
                parameters.put("originalReference", datos.originalReference);
                parameters.put("originalDate", datos.originalDate);
            }
            if (tk != null) {
                parameters.put("device_id", tk.device_id);
                parameters.put("token", Fenneria.obfuscateString(tk.access_token));
            }
            if (!TextUtils.isEmpty(user_id)) {
                parameters.put("user_id", user_id.replace("-", ""));
            }
            parameters.put("tesoreria_pago_electronico_id", pe.getTesoreria_Pago_Electronico_Id());
            parameters.put("tesoreria_movimiento_desglose_grupo_id", grupo.getTesoreria_Movimiento_Desglose_Grupo_Id());
            parameters.put("marca", android.os.Build.MANUFACTURER);
            parameters.put("modelo", android.os.Build.MODEL);
            parameters.put("android_version", android.os.Build.VERSION.RELEASE);
            parameters.put("usuarioMovil", app.getCurrentUserDesc());
            parameters.put("usuarioMovilId", app.getCurrentUserId());
            Gson gson = new Gson();
            String parametros = gson.toJson(parameters);
            return parametros;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Rebuilds the JSON and adds a log entry keyed by pe's current order code. Any exception is
     * swallowed, so a logging failure never fails the task.
     */
    private void agregarRegistro(Result datos, DateTime now, Tesoreria_Pago_Electronico pe, AccessToken tk, String user_id) {
        try {
            String json = getJsonOperacion(datos, tk, user_id, pe);
            Fenneria.agregarRegistro(session, "DiveepLink", json, "", now.getJavaDate(), pe.getCodigo_Orden());
        } catch (Exception e) {
        }
    }

    private String obtener_device_id() {
        // A new FenneriaSincrono is created from the task's context on each call.
        FenneriaSincrono fenneria = new FenneriaSincrono(context);
        String device_id = fenneria.getDeviceId();
        Log.i("FENNERIA", String.format("Obtenemos device_id: %s", device_id));
        return device_id;
    }

    /**
     * Input to the task: the id of the electronic payment to load.
     */
    public static class XParams {
        public String tesoreria_pago_electronico_id;
    }

    /**
     * Request data returned to the caller.
     */
    public class Result {
        public String deviceToken;
        /**
         * In hundredths, always positive.
         */
        public long amount;
        public String localDateTime;
        public String reference;
        public String currency;
        public String descripcion;
        public String originalDate;
        public String originalReference;
        /**
         * True only when the payment is a refund authorization.
         */
        public boolean esDevolucion = false;
    }

}
