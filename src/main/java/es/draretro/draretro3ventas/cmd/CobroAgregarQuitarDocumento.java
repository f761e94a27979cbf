package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;
import android.text.TextUtils;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.module.CobroDocumento;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.UUID;

/**
 * Toggles a document in a group. A document without a line is added at its full pending amount; an
 * existing line is deleted.
 */
public class CobroAgregarQuitarDocumento extends AppAsyncTask<CobroDocumento, Void> {

    @Override
    protected Void doOneInBackground(CobroDocumento params) {

        ServerConfigHelper sch = new ServerConfigHelper(session);
        SharedPreferences sharedPreferences = app.getCurrentSharedPreferences();

        // Validar que se puede modificar el cobro

        String motivo = Cobros.validar_modificar_cobro(params.Grupo);
        if (!TextUtils.isEmpty(motivo)) {
            throw new AppException(motivo);
        }

        if (params.Desglose == null) {

            // Agregar el documento como un nuevo desglose de cobro
            TesoreriaDeuda tesoreriaDeuda = params.TesoreriaDeuda;

            TesoreriaMovimientoDesglose desglose = new TesoreriaMovimientoDesglose(UUID.randomUUID().toString());
            desglose.setEsCobro("Documento");
            desglose.setTesoreriaDeuda(tesoreriaDeuda);
            desglose.setImporte(tesoreriaDeuda.getPendiente());
            desglose.setTesoreriaMovimientoDesgloseGrupo(params.Grupo);

            session.getTesoreriaMovimientoDesgloseDao().insert(desglose);
            // The caller's object is updated, so it reflects the new state after the task runs.
            params.Desglose = desglose;

        } else {
            // El desglose ya existia, entonces se tiene que eliminar.
            params.Desglose.delete();
            params.Desglose = null;
        }

        // Limpiar la lista de desglose del grupo e indicar que es una modificación manual. este cobro ya no es automatico
        params.Grupo.resetDesgloses_Movimientos();
        params.Grupo.setAutomatico(false);
        params.Grupo.update();

        if (sharedPreferences.getBoolean("ajustes_cobros_anadir_efectivo", false)) {
            // Si la opción de añadir automaticamente efectivo esta activa,
            // entonces cambiar el cobro/desglose existente por el nuevo importe.

            TesoreriaDeuda tesoreriaDeuda = params.TesoreriaDeuda;

            double importeDocumento = 0;
            int num_cobros = 0;

            TesoreriaMovimientoDesglose desgloseCobro = null;
            for (TesoreriaMovimientoDesglose desglose : params.Grupo.getDesgloses_Movimientos()) {
                if (desglose.getEsCobro().equals("Documento")) { // Documentos
                    importeDocumento += desglose.getImporte();
                } else if (TextUtils.isEmpty(desglose.getTesoreria_Cartera_Efecto_Id())) {
                    desgloseCobro = desglose;
                    num_cobros += 1;
                } else {
                    // Es un efecto (de la cartera) en tickets, el desglose/cobro no se puede tocar.
                    num_cobros += 1;
                }
            }
            // The cash line is only adjusted when there are no payments, or one editable payment
            // that equals the pending amount in cents. For example, documents summing to 150 with
            // a payment of 100 match a debt pending 50, since both give 5000 cents.
            if (num_cobros == 0 || (num_cobros == 1 && desgloseCobro != null &&
                    // El importe del cobro manual es igual al pendiente de la deuda (tambien puede ser la suma de cobros anteriores a este)
                    Math.abs(Round.round((importeDocumento - desgloseCobro.getImporte()) * 100)) == Math.abs(Round.round(tesoreriaDeuda.getPendiente() * 100)))
            )
            {
                boolean permitirCobroNegativo = sch.get("Mobile_Preventa_PermitirCobroNegativo", Boolean.valueOf(false));
                if (desgloseCobro == null) {
                    // A new cash line needs a positive total, or a negative one with the server
                    // setting. A zero total creates nothing.
                    if (importeDocumento > 0 || (importeDocumento < 0 && permitirCobroNegativo)) {
                        TesoreriaMovimientoDesglose tmd = new TesoreriaMovimientoDesglose(UUID.randomUUID().toString());
                        tmd.setTesoreriaMovimientoDesgloseGrupo(params.Grupo);
                        tmd.setImporte(importeDocumento);
                        tmd.setEsCobro("Cobro");
                        session.getTesoreriaMovimientoDesgloseDao().insert(tmd);
                    }
                } else if (importeDocumento == 0) {
                    desgloseCobro.delete();
                } else {
                    desgloseCobro.setImporte(importeDocumento);
                    desgloseCobro.update();
                }

                params.Grupo.resetDesgloses_Movimientos();
            }
        }

        // 1.- Actualizar la liquidación
        Cobros.ActualizarLiquidacionDelGrupo(params.Grupo, sch);

        // 2.- Marcar el cobro pendiente de sincronizar
        Sync.ActualizarEstadoSincronizacion(params.Grupo);

        // 3.- Validar riesgos
        Ventas.validarRiesgoVentasCliente(session, params.Grupo.getCliente(), app);

        // 4.- Actualizar el registro de la visita
        Visitas.guardarRegistroCobro(session, params.Grupo.getTesoreria_Movimiento_Desglose_Grupo_Id(), app.getFechaServicio(), "Modificar");

        return null;
    }
}
