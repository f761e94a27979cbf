/*
 * Edits a stored cheque from the values in XParams and carries the new amount through to the money
 * line that holds it and to that line's collection group. The cheque is saved first, then the
 * line. After that the group is flagged non-automatic and saved, and its liquidation, sync state,
 * client sales risk and visit record are refreshed in that order.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.Date;

public class CobroModificarCheque extends AppAsyncTask<CobroModificarCheque.XParams, Void> {

    @Override
    protected Void doOneInBackground(XParams params) {

        ServerConfigHelper config = new ServerConfigHelper(session);
        // The cheque is loaded by id and the setters below use it directly, so the id must exist
        // in the session.
        TesoreriaCarteraEfectoCobrado cheque = session.getTesoreriaCarteraEfectoCobradoDao().load(params.Tesoreria_Cartera_Efecto_Id);

        cheque.setNumero_Cheque(params.Numero_Cheque);
        cheque.setEntidad_Cheque(params.Entidad_Cheque);
        cheque.setOficina_Cheque(params.Oficina_Cheque);
        cheque.setFecha_Documento(params.Fecha_Documento);
        cheque.setFecha_Vencimiento(params.Fecha_Vencimiento);
        cheque.setImporte(params.Importe);
        cheque.setTipo_Documento(params.Tipo_Documento);
        cheque.update();

        // Actualizar desglose
        TesoreriaMovimientoDesglose dinero = ListUtils.firstOrDefault(cheque.getTesoreriaMovimientoDesglose());
        dinero.setImporte(params.Importe);
        dinero.update();

        TesoreriaMovimientoDesgloseGrupo grupo = dinero.getTesoreriaMovimientoDesgloseGrupo();

        grupo.setAutomatico(Boolean.FALSE);
        grupo.update();

        Cobros.ActualizarLiquidacionDelGrupo(grupo, config);
        Sync.ActualizarEstadoSincronizacion(grupo);
        Ventas.validarRiesgoVentasCliente(session, grupo.getCliente(), app);
        Visitas.guardarRegistroCobro(session, grupo.getTesoreria_Movimiento_Desglose_Grupo_Id(), app.getFechaServicio(), "Modificar");
        return null;
    }

    /**
     * Input for one edit. Every cheque field is overwritten, so the caller must fill all of them,
     * not only the changed ones; Importe is 0 when left unset.
     */
    public static class XParams {
        public String Tesoreria_Cartera_Efecto_Id;
        public String Numero_Cheque;
        public String Entidad_Cheque;
        public String Oficina_Cheque;
        public double Importe;
        public Date Fecha_Documento;
        public Date Fecha_Vencimiento;
        public String Tipo_Documento;
    }

}
