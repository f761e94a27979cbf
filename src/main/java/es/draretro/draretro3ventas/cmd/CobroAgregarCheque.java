/*
 * Adds a cheque payment to an existing collection group for whatever is still owed. The amount
 * owed is derived from the group's rows. A cheque portfolio entry is stored for that amount and
 * linked to a new "Cobro" row. The group then goes through the same follow-up steps as the other
 * payment commands: liquidation update, sync marking, risk check and visit register.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.UUID;

public class CobroAgregarCheque extends AppAsyncTask<String, TesoreriaMovimientoDesglose> {

    @Override
    protected TesoreriaMovimientoDesglose doOneInBackground(String param) {

        // The parameter is the group id, and the code relies on the group existing and having a
        // client.
        TesoreriaMovimientoDesgloseGrupo grupo = session.getTesoreriaMovimientoDesgloseGrupoDao().load(param);
        ServerConfigHelper sch = new ServerConfigHelper(session);

        // Owed amount: "Documento" rows add their debt's current pending amount, not the row's
        // stored importe, and "Cobro" rows subtract what was already collected. Documents of 100
        // and 30 with a cobro of 50 give 80.
        double importe = 0;
        for (TesoreriaMovimientoDesglose tmd : grupo.getDesgloses_Movimientos()) {
            if (tmd.getEsCobro().equals("Documento")) {
                importe += tmd.getTesoreriaDeuda().getPendiente();
            } else if (tmd.getEsCobro().equals("Cobro")) {
                importe -= tmd.getImporte();
            }
        }

        // Nothing is created when nothing is owed or the group is overpaid, and the null return
        // tells the caller that no cheque was added.
        if (importe <= 0) return null;

        // Crear un desglose de cobro
        TesoreriaMovimientoDesglose desgloseCobro = new TesoreriaMovimientoDesglose(UUID.randomUUID().toString());
        desgloseCobro.setTesoreriaMovimientoDesgloseGrupo(grupo);
        desgloseCobro.setImporte(importe);
        desgloseCobro.setEsCobro("Cobro");

        // Crear un efecto cobrado por el importe pendiente

        TesoreriaCarteraEfectoCobrado efectoCobrado = new TesoreriaCarteraEfectoCobrado(UUID.randomUUID().toString());
        efectoCobrado.setImporte(importe);
        efectoCobrado.setFecha_Documento(DateTime.Today().getJavaDate());
        efectoCobrado.setFecha_Vencimiento(DateTime.Today().addDays(1).getJavaDate());
        efectoCobrado.setNumero_Cheque("");
        efectoCobrado.setTipo_Documento("Cheque");
        session.getTesoreriaCarteraEfectoCobradoDao().insert(efectoCobrado);

        desgloseCobro.setTesoreriaCarteraEfectoCobrado(efectoCobrado);
        session.getTesoreriaMovimientoDesgloseDao().insert(desgloseCobro);

        // An empty cached list is reset instead of appended to, while a non-empty one gets the new
        // row added in place.
        if (grupo.getDesgloses_Movimientos().isEmpty()) {
            grupo.resetDesgloses_Movimientos();
        } else {
            grupo.getDesgloses_Movimientos().add(desgloseCobro);
        }

        grupo.setAutomatico(false);
        grupo.update();

        // 1.- Actualizar la liquidación
        Cobros.ActualizarLiquidacionDelGrupo(grupo, sch);

        // 2.- Marcar el cobro pendiente de sincronizar
        Sync.ActualizarEstadoSincronizacion(grupo);

        // 3.- Validar riesgos
        Ventas.validarRiesgoVentasCliente(session, grupo.getCliente(), app);

        // 4.- Actualizar el registro de la visita
        Visitas.guardarRegistroCobro(session, grupo.getTesoreria_Movimiento_Desglose_Grupo_Id(), app.getFechaServicio(), "Modificar");

        return desgloseCobro;
    }
}
