/*
 * Changes the amount of a cash money line and refreshes its collection group. The line is saved
 * first; then the group is flagged non-automatic and saved, and its liquidation, sync state,
 * client sales risk and visit record are updated.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

public class CobroModificarEfectivo extends AppAsyncTask<CobroModificarEfectivo.XParams, Void> {

    @Override
    protected Void doOneInBackground(XParams params) {

        // Actualizar desglose
        params.Desglose.setImporte(params.Importe);
        params.Desglose.update();

        ServerConfigHelper config = new ServerConfigHelper(session);
        TesoreriaMovimientoDesgloseGrupo grupo = params.Desglose.getTesoreriaMovimientoDesgloseGrupo();
        grupo.setAutomatico(Boolean.FALSE);
        grupo.update();

        Cobros.ActualizarLiquidacionDelGrupo(grupo, config);
        Sync.ActualizarEstadoSincronizacion(grupo);
        Ventas.validarRiesgoVentasCliente(session, grupo.getCliente(), app);
        Visitas.guardarRegistroCobro(session, grupo.getTesoreria_Movimiento_Desglose_Grupo_Id(), app.getFechaServicio(), "Modificar");

        return null;
    }

    /**
     * The caller passes the line entity itself rather than an id, so the task updates that object
     * as given without reloading it from the session.
     */
    public static class XParams {
        public TesoreriaMovimientoDesglose Desglose;
        public double Importe;
    }
}
