/*
 * Adds a cash payment to an existing collection group for the amount still owed. The amount is
 * computed as in the cheque command, but the code also counts document rows and payment rows. The
 * counts decide whether a zero amount is still worth a row, and a server setting decides whether a
 * negative amount may be collected. The new row then goes through liquidation, sync marking, risk
 * check and visit register update.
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

import java.util.UUID;

public class CobroAgregarEfectivo extends AppAsyncTask<String, TesoreriaMovimientoDesglose> {

    @Override
    protected TesoreriaMovimientoDesglose doOneInBackground(String param) {

        ServerConfigHelper sch = new ServerConfigHelper(session);
        TesoreriaMovimientoDesgloseGrupo grupo = session.getTesoreriaMovimientoDesgloseGrupoDao().load(param);

        double importe = 0;
        int num_doc = 0;
        int num_cobros = 0;
        for (TesoreriaMovimientoDesglose tmd : grupo.getDesgloses_Movimientos()) {
            if (tmd.getEsCobro().equals("Documento")) {
                importe += tmd.getTesoreriaDeuda().getPendiente();
                num_doc += 1;
            } else if (tmd.getEsCobro().equals("Cobro")) {
                importe -= tmd.getImporte();
                num_cobros += 1;
            }
        }
        boolean permitirCobroNegativo = sch.get("Mobile_Preventa_PermitirCobroNegativo", Boolean.valueOf(false));
        // A zero balance is skipped unless it comes from two or more documents with no payments
        // yet. For example, documents of 50 and -50 with no cobro still get a zero cash row that
        // settles them together.
        if (importe == 0 && ((num_doc <= 1) || num_cobros != 0))
            return null; //No cobrar si el importe es cero
        // When negative collections are not allowed, a balance of -20 still creates a row, but for
        // 0.
        if (importe < 0 && !permitirCobroNegativo) importe = 0; //Sin cobro negativo permitido, el cobro es de cero

        // Crear un desglose de cobro
        TesoreriaMovimientoDesglose desgloseCobro = new TesoreriaMovimientoDesglose(UUID.randomUUID().toString());
        desgloseCobro.setTesoreriaMovimientoDesgloseGrupo(grupo);
        desgloseCobro.setImporte(importe);
        desgloseCobro.setEsCobro("Cobro");
        session.getTesoreriaMovimientoDesgloseDao().insert(desgloseCobro);

        // Same list handling as the cheque command: reset the list when it is empty and append to
        // it otherwise.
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
