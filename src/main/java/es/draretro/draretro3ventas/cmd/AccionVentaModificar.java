/*
 * Applies a response code and text to one stored sales action, but only when the code differs from
 * the stored one. It then saves the row, writes a visit log entry for the action's client and
 * refreshes the sync state. With an unchanged code nothing is written, and the returned Result
 * holds a null accionVenta.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Accion_Venta;
import es.draretro.draretro3ventas.module.Acciones;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Visitas;

public class AccionVentaModificar extends AppAsyncTask<AccionVentaModificar.XParams, AccionVentaModificar.Result> {

    public static class XParams {
        public String accion_venta_id;
        public int codigo_respuesta;
        public String respuesta;
    }

    public class Result {
        public Accion_Venta accionVenta;
    }

    @Override
    protected Result doOneInBackground(XParams xParams) {
        Accion_Venta accionvta = session.getAccion_VentaDao().load(xParams.accion_venta_id);
        AccionVentaModificar.Result result = new AccionVentaModificar.Result();
        // An equal code skips every write below: a stored 2 and an incoming 2 leave the row, the
        // visit log and the sync state untouched.
        if (xParams.codigo_respuesta != accionvta.getCodigo_Respuesta()) {
            accionvta.setRespuesta(xParams.respuesta);
            accionvta.setCodigo_Respuesta(xParams.codigo_respuesta);
            // Any non-zero code marks the action as done and zero puts it back to pending:
            // changing 0 to 3 gives ACCION_VENTA_TIPO_REALIZADA, while 3 to 0 gives
            // ACCION_VENTA_TIPO_PENDIENTE.
            accionvta.setEstado(xParams.codigo_respuesta != 0 ? Acciones.ACCION_VENTA_TIPO_REALIZADA : Acciones.ACCION_VENTA_TIPO_PENDIENTE);
            accionvta.setFecha_Respuesta(DateTime.Now().getJavaDate());
            accionvta.update();
            result.accionVenta = accionvta;
            String txt = String.format("%s, %d %s",accionvta.getAccion(),accionvta.getCodigo_Respuesta(),accionvta.getRespuesta());
            Visitas.AgregarRegistro(session, accionvta.getCliente(), DateTime.Now(), "AccionVenta", txt);
            Sync.ActualizarEstadoSincronizacion(accionvta);
        }
        return result;
    }
}
