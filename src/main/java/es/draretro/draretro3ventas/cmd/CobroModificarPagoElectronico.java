/*
 * Edits an electronic payment and the money line that holds it, then refreshes the collection
 * group. A change of amount is refused for payments already in state "Pagado" or "Aceptada".
 * Optional string fields are overwritten only when given, while the amount is always written. The
 * group is then flagged non-automatic and its cached lines are reset. Finally its liquidation,
 * sync state, client risk and visit record are updated.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

public class CobroModificarPagoElectronico extends AppAsyncTask<CobroModificarPagoElectronico.XParams, Void> {

    @Override
    protected Void doOneInBackground(XParams params) {

        ServerConfigHelper config = new ServerConfigHelper(session);
        Tesoreria_Pago_Electronico pago_electronico = session.getTesoreria_Pago_ElectronicoDao().load(params.tesoreria_pago_electronico_id);

        // Un pago ya pagado o aceptado no admite cambio de importe
        if (pago_electronico.getImporte() != params.importe) {
            // The amount check is an exact double inequality. For example, a stored 50.0 sent back
            // as 50.0 skips both state checks, so orden, mail and the other fields can still
            // change on a paid payment.
            if ("Pagado".equals(pago_electronico.getEstado())) {
                throw new AppException("La operaci\u00f3n de paygold no se puede modificar.");
            }
            else if ("Aceptada".equals(pago_electronico.getEstado())) {
                throw new AppException("La operaci\u00f3n de fenneria no se puede modificar.");
            }
        }

        // A null argument leaves the stored value unchanged; an empty string still overwrites it.
        if (params.orden != null) pago_electronico.setCodigo_Orden(params.orden);
        if (params.autorizacion != null) pago_electronico.setCodigo_Autorizacion(params.autorizacion);
        pago_electronico.setImporte(params.importe);
        if (params.mail != null) pago_electronico.setMail(params.mail);
        if (params.movil != null) pago_electronico.setMovil(params.movil);
        pago_electronico.update();

        // Relies on the payment having at least one money line; only the first one gets the new
        // amount.
        TesoreriaMovimientoDesglose dinero = ListUtils.firstOrDefault(pago_electronico.getTesoreriaMovimientoDesglosePagoElectronico());
        dinero.setImporte(params.importe);
        dinero.update();

        TesoreriaMovimientoDesgloseGrupo grupo = dinero.getTesoreriaMovimientoDesgloseGrupo();

        grupo.setAutomatico(Boolean.FALSE);
        grupo.update();

        // Done after the line is saved, so the liquidation recalculation reloads the lines and
        // sees the new amount.
        grupo.resetDesgloses_Movimientos();

        Cobros.ActualizarLiquidacionDelGrupo(grupo, config);
        Sync.ActualizarEstadoSincronizacion(grupo);
        Ventas.validarRiesgoVentasCliente(session, grupo.getCliente(), app);
        Visitas.guardarRegistroCobro(session, grupo.getTesoreria_Movimiento_Desglose_Grupo_Id(), app.getFechaServicio(), "Modificar");

        return null;
    }

    public static class XParams {
        public String tesoreria_pago_electronico_id;
        public String orden;
        public String autorizacion;
        public String mail;
        public String movil;
        public double importe;
    }

}
