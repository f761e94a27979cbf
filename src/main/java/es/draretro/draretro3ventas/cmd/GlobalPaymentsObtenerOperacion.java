/*
 * Refreshes one stored electronic payment from the server's list of operations for its order code.
 * It loads the payment by id, rejects a missing payment or an empty order code, then fetches the
 * operations for that code. Each operation of type Autorizacion_Devolucion overwrites the
 * payment's state and creation date and saves it. Every operation, of any type, also triggers a
 * sync-status update of the payment. The result carries the loaded payment and a status message.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.GlobalPaymentsOperacionDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_ElectronicoDao;
import es.draretro.draretro3ventas.module.Sync;

import java.util.List;

// GlobalPayments Obtener Operaciones
// Consulta las operaciones de la orden del pago electrónico y actualiza su estado.
public class GlobalPaymentsObtenerOperacion extends AppAsyncTask<GlobalPaymentsObtenerOperacion.XParams, GlobalPaymentsObtenerOperacion.Result>
{
    /**
     * mostrar_error decides whether a failure while talking to the server becomes an AppException
     * or is swallowed, leaving the payment as it was loaded.
     */
    public static class XParams {
        public String tesoreria_Pago_Electronico_Id;
        public boolean mostrar_error;
    }

    public class Result {
        public Tesoreria_Pago_Electronico pe;
        public String msg;
    }

    @Override
    protected Result doOneInBackground(XParams param) {
        Tesoreria_Pago_ElectronicoDao dao = session.getTesoreria_Pago_ElectronicoDao();
        Tesoreria_Pago_Electronico pe = dao.load(param.tesoreria_Pago_Electronico_Id);

        if(pe == null) {
            throw new AppException("No se ha encontrado el pago electrónico.");
        }
        // Retrive status de la operación con la orden de Draretro
        final String codigoOrden = pe.getCodigo_Orden();
        if (TextUtils.isEmpty(codigoOrden)) {
            throw new AppException("No existe código de orden.");
        }
        Result res = new Result();
        // msg stays empty unless a refund authorization operation comes back.
        res.msg = "";
        res.pe = pe;
        try {
            VentaMobileFacade webvendor = VentaMobileFacade.getInstance();
            app.resetFacadeCredentiales();
            List<GlobalPaymentsOperacionDto> lst = webvendor.GloblaPaymentsObtenerOperaciones(codigoOrden, app.getCurrentUserId(), DateTime.Now());
            // When several refund operations come back, the last one in the list decides the final
            // state and message.
            for ( GlobalPaymentsOperacionDto o : lst) {
                // Lógica para una Autorizacion de Devolucion
                if(o.Tipo.equals("Autorizacion_Devolucion")) {
                    pe.setEstado(o.Estado);
                    pe.setFechaCreacion(o.Fecha_Creacion.getJavaDate());
                    // Only an accepted refund changes the message; any other state keeps the
                    // message already stored.
                    if(o.Estado.equals("Aceptada")) {
                        pe.setMensaje("Devolución Aceptada");
                    }

                    pe.update();
                    res.msg = String.format("Autorización %s", pe.getEstado());
                    pe.update();
                }

                // Actualizamos el estado de sincronización del pago.
                Sync.ActualizarEstadoSincronizacion(pe);
            }
        } catch(RuntimeException e) {
            // Sin mostrar_error, el error se ignora.
            if(param.mostrar_error) {
                throw new AppException(String.format("Error al actualizar estado transacción global payments.\n%s", e));
            }
        }
        return res;
    }

}
