/*
 * Removes one money line from a collection group in the background, then brings the group's
 * derived state back in line. The line's cheque record and electronic payment record are deleted
 * before the line itself, and a Fenneria purchase request is cancelled on the server first.
 * Afterwards the group is marked non-automatic and its cached line list is reset. Its liquidation
 * and sync state are then recalculated, a "Modificar" visit record is written, and the client's
 * sales risk is rechecked before the client's cached collections are cleared.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

public class CobroEliminarDinero extends AppAsyncTask<TesoreriaMovimientoDesglose, Void> {

    @Override
    protected Void doOneInBackground(TesoreriaMovimientoDesglose dinero) {

        ServerConfigHelper config = new ServerConfigHelper(session);
        TesoreriaMovimientoDesgloseGrupo grupo = dinero.getTesoreriaMovimientoDesgloseGrupo();

        TesoreriaCarteraEfectoCobrado cheque = dinero.getTesoreriaCarteraEfectoCobrado();
        Tesoreria_Pago_Electronico pago_electronico = dinero.getTesoreria_Pago_Electronico();
        // The cheque and the electronic payment both hang off this money line; each is deleted
        // only when present, and both go before the line they belong to.
        if (cheque != null) {
            cheque.delete();
        }
        if (pago_electronico != null) {
            // si es una peticion de compra fenneria, se cancela en el servidor
            eliminar_peticiones_fenneria(pago_electronico);

            pago_electronico.delete();
        }
        dinero.delete();
        // al borrar un dinero, el cobro deja de ser automatico
        grupo.setAutomatico(Boolean.FALSE);
        grupo.update();

        // Clears the group's cached list of lines, so the liquidation recalculation below reloads
        // it without the deleted line.
        grupo.resetDesgloses_Movimientos();

        Cobros.ActualizarLiquidacionDelGrupo(grupo, config);
        Sync.ActualizarEstadoSincronizacion(grupo);
        Visitas.guardarRegistroCobro(session, grupo.getTesoreria_Movimiento_Desglose_Grupo_Id(), app.getFechaServicio(), "Modificar");

        Cliente cliente = grupo.getCliente();
        Ventas.validarRiesgoVentasCliente(session, cliente, app);
        // Runs after the risk check and clears the client's cached collections, so later reads
        // load them again.
        cliente.resetCobros();

        return null;
    }

    private void eliminar_peticiones_fenneria(Tesoreria_Pago_Electronico fenneria){
        // Only a Fenneria purchase request is cancelled on the server. Any other type or operation
        // is a no-op. This throws if either field is null.
        if (fenneria.getTipo_Pago_Electronico().equals("Fenneria") && fenneria.getTipoOperacion().equals("Peticion_Compra")){
            // Any failure in the server call is swallowed, so the local delete in the caller goes
            // ahead even if the cancellation never reached the server.
            try {
                VentaMobileFacade serviceClient = VentaMobileFacade.getInstance();
                // Credentials are refreshed on the facade before the cancellation call is made
                // with the current user id.
                app.resetFacadeCredentiales();
                serviceClient.FenneriaSolicitudPagoCancelar(fenneria.getCodigo_Orden(), app.getCurrentUserId());
            }catch (Exception e){
            }
        }
    }

}
