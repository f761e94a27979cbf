/*
 * Refreshes one stored electronic payment from the Fenneria operations listed for its order code.
 * The task loads the payment, requires an order code and asks the facade for the operations of
 * that code. It applies each operation to the payment according to its type, then updates the
 * payment's synchronization state. A purchase entry ends the loop. Refund-authorization and
 * payment-request entries overwrite state and message as they come, so with several entries the
 * last one wins. Remote failures are raised only when mostrar_error is set.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.FenneriaOperacionResumenDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Sync;

import java.util.List;

public class MobileSyncFenneriaObtenerOperacion extends AppAsyncTask<MobileSyncFenneriaObtenerOperacion.XParams, MobileSyncFenneriaObtenerOperacion.Result> {

    @Override
    protected Result doOneInBackground(XParams xParams) {
        Tesoreria_Pago_Electronico pe = this.session.getTesoreria_Pago_ElectronicoDao().load(xParams.tesoreria_Pago_Electronico_Id);
        if (pe == null) {
            throw new AppException("No se ha encontrado el pago electrónico.");
        }
        String codigo_operacion = pe.getCodigo_Orden();
        if (TextUtils.isEmpty(codigo_operacion)) {
            throw new AppException("No existe código de orden.");
        }
        // msg starts empty and stays empty if no listed operation sets it.
        Result out = new Result();
        out.msg = "";
        out.pe = pe;
        try {
            VentaMobileFacade facade = VentaMobileFacade.getInstance();
            app.resetFacadeCredentiales();
            List<FenneriaOperacionResumenDto> lista = facade.FenneriaObtenerOperaciones(codigo_operacion, app.getCurrentUserId(), DateTime.Now());
            for (FenneriaOperacionResumenDto item : lista) {
                // A purchase is copied onto the payment only when the local state is not yet
                // accepted and the remote state is; its description becomes msg either way. The
                // break means entries after the first purchase are ignored.
                if (item.Tipo.equals("Compra")) {
                    if (!pe.getEstado().equals("Aceptada")) {
                        if (item.Estado.equals("Aceptada")) {
                            pe.setEstado(item.Estado);
                            pe.setTipoOperacion("Compra");
                            pe.setFechaCreacion(item.Fecha_Creacion.getJavaDate());
                            pe.setCodigo_Autorizacion(item.Codigo_Autorizacion);
                            pe.setTransaccion_Id(item.Operacion_Id);
                            pe.setMensaje(item.Descripcion);
                            pe.update();
                        }
                    }
                    out.msg = item.Descripcion;
                    break;
                }
                // A refund authorization copies the remote state and date every time, and the
                // message changes only on acceptance. For example, remote "Pendiente" gives msg
                // "Autorización Pendiente".
                if (item.Tipo.equals("Autorizacion_Devolucion")) {
                    pe.setEstado(item.Estado);
                    pe.setFechaCreacion(item.Fecha_Creacion.getJavaDate());
                    if (item.Estado.equals("Aceptada")) {
                        pe.setMensaje("Devolución Aceptada");
                    }
                    pe.update();
                    out.msg = String.format("Autorización %s", pe.getEstado());
                } else if (item.Tipo.equals("Peticion_Compra")) {
                    DateTime today = DateTime.Today();
                    if (today.before(item.Fecha_Expiracion)) {
                        pe.setEstado(item.Estado);
                        pe.setMensaje(item.Descripcion);
                        out.msg = item.Descripcion;
                    } else {
                        pe.setEstado("Error");
                        pe.setMensaje("El link ha expirado.");
                        out.msg = "El link ha expirado.";
                    }
                    pe.setUrlPago(item.URL);
                    pe.setMail(item.Email);
                    pe.update();
                }
            }
            // Skipped when the facade call or an update throws, because the catch block follows.
            Sync.ActualizarEstadoSincronizacion(pe);
        } catch (RuntimeException e) {
            // Without mostrar_error the failure is silent. The result is still returned with
            // whatever msg was set, and pe may be partly updated.
            if (xParams.mostrar_error) {
                throw new AppException(String.format("Error al actualizar estado transacción fenneria.\n%s", e));
            }
        }
        return out;
    }

    public static class XParams {
        public String tesoreria_Pago_Electronico_Id;
        /**
         * When false, remote errors are swallowed and the task returns normally.
         */
        public boolean mostrar_error;
    }

    public class Result {
        public Tesoreria_Pago_Electronico pe;
        public String msg;
    }

}
