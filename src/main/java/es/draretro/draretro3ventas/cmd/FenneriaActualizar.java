package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import com.google.gson.Gson;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Fenneria;
import es.draretro.draretro3ventas.module.Sync;

import io.fenneria.diveeplink.api.model.DiveepLinkTransaction;

/**
 * Applies the answer of the Fenneria app to the local electronic payment: the transaction of an
 * accepted charge or refund, or the error code and message of a failed one. The result gives the
 * title and text to show; the title holds ACEPTADA, DENEGADA or ERROR.
 */
public class FenneriaActualizar extends AppAsyncTask<FenneriaActualizar.XParams, FenneriaActualizar.Result> {

    /**
     * A non-null operacion means Fenneria accepted the operation. Otherwise codigo_error and
     * msg_error describe the failure.
     */
    public static class XParams {
        public String tesoreria_pago_electronico_id;
        public DiveepLinkTransaction operacion;
        public int codigo_error;
        public String msg_error;
    }

    public class Result {
        public String titulo;
        public String msg;
    }

    @Override
    protected Result doOneInBackground(XParams params) {
        Tesoreria_Pago_Electronico pe = session.getTesoreria_Pago_ElectronicoDao().load(params.tesoreria_pago_electronico_id);
        if (pe == null) {
            throw new AppException("No existe el pago electrónico.");
        }
        Result r = new Result();
        DateTime now = DateTime.Now();
        // Read before the type is overwritten below, since both branches depend on the type the
        // payment had when it was sent.
        boolean devolucion = "Autorizacion_Devolucion".equals(pe.getTipoOperacion());
        String respuesta;

        if (params.operacion != null) {
            pe.setEstado("Aceptada");
            pe.setCodigo_Autorizacion(params.operacion.getAuthorizationNumber());
            pe.setFechaConfirmacion(now.getJavaDate());
            if (devolucion) {
                pe.setTipoOperacion("Devolucion");
                pe.setMensaje("Devolución Aceptada");
            } else {
                pe.setTipoOperacion("Compra");
                pe.setMensaje("Operación aceptada en el emisor.");
            }
            respuesta = new Gson().toJson(params.operacion);
            r.titulo = devolucion ? "DEVOLUCIÓN ACEPTADA" : "OPERACIÓN ACEPTADA";
            // The amount is shown without its sign, whatever sign it is stored with.
            r.msg = String.format("Importe: %s\nAutorización: %s", Fmt.dinero(Math.abs(pe.getImporte())), pe.getCodigo_Autorizacion());
        } else {
            // The known text for the code is used first, and the received message only when the
            // code has none. Either way the code is put in front: code 7 with message "X" gives "7
            // X".
            String mensaje = Cobros.codigosErrorFenneria().get(params.codigo_error);
            if (TextUtils.isEmpty(mensaje)) {
                mensaje = params.msg_error;
            }
            mensaje = String.format("%d %s", params.codigo_error, mensaje);
            // Only the status "Denegada" counts as a decline; every other failure is stored as
            // Error.
            boolean denegada = Fenneria.getResponseDetail(params.codigo_error).getStatus().equals("Denegada");
            pe.setEstado(denegada ? "Denegada" : "Error");
            pe.setMensaje(mensaje);
            respuesta = mensaje;
            r.titulo = denegada ? "OPERACIÓN DENEGADA" : "ERROR EN LA OPERACIÓN";
            r.msg = mensaje;
        }
        // Saved before the log entry, the visit or error report and the sync state, which all read
        // the updated payment.
        pe.update();

        Fenneria.agregarRegistro(session, "DiveepLink", pe.getDatos(), respuesta, now.getJavaDate(), pe.getCodigo_Orden());
        // An accepted payment records a Cobro visit. A declined or failed one is reported through
        // enviar_error_fenneria with the same text that was logged.
        if (pe.getEstado().equals("Aceptada")) {
            Fenneria.agregarregistroVisita(session, pe, now, "Cobro");
        } else {
            Fenneria.enviar_error_fenneria(pe, app, respuesta);
        }
        // Runs last so the sync state sees the final estado.
        Sync.ActualizarEstadoSincronizacion(pe);
        return r;
    }
}
