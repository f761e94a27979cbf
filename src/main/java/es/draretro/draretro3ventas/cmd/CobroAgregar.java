/*
 * Creates a new, manually-made collection group for a client, dated today, and records it in the
 * visit register as a "Cobro". When a debt id is passed and found, the group gets a "Documento"
 * row for the debt's whole pending amount. If the add-cash preference is on, it also gets a
 * matching cash "Cobro" row. The result carries the group and, only when a location must be
 * captured, the client's location data.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;
import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.UUID;

public class CobroAgregar extends AppAsyncTask<CobroAgregar.XParams, CobroAgregar.Result> {

    @Override
    protected Result doOneInBackground(XParams params) {

        Result result = new Result();
        ServerConfigHelper sch = new ServerConfigHelper(session);
        SharedPreferences sharedPreferences = app.getCurrentSharedPreferences();
        Cliente cliente = session.getClienteDao().load(params.cliente_id);

        // The group id is a random UUID, and the group is stored first because the visit record
        // and every row below point to it.
        TesoreriaMovimientoDesgloseGrupo grupo = new TesoreriaMovimientoDesgloseGrupo(UUID.randomUUID().toString());
        grupo.setAutomatico(false);
        grupo.setCliente(cliente);
        grupo.setFechaOperacion(DateTime.Today().getJavaDate());
        session.getTesoreriaMovimientoDesgloseGrupoDao().insert(grupo);

        // Si no es autoventa ni reparto mecanizado y no hay registro de visita, gestionar la ubicación
        if (!(app.getAutoventa() || app.getRepartoMecanizado()) && !Visitas.existeRegistroVisita(session, cliente.getCliente_Id(), app.getFechaServicio()))
        {
            // This stays null otherwise, for example in autoventa mode or when a visit was already
            // registered for the service date.
            result.datos_ubicacion = new UbicacionDatos(cliente);
        }

        Visitas.guardarRegistroCobro(session, grupo.getTesoreria_Movimiento_Desglose_Grupo_Id(), app.getFechaServicio(), "Cobro");

        // A null or empty debt id gives a group with no rows, and so does an id with no stored
        // debt.
        if (!TextUtils.isEmpty(params.tesoreria_deuda_id)) {
            TesoreriaDeuda tesoreriaDeuda = session.getTesoreriaDeudaDao().load(params.tesoreria_deuda_id);
            if (tesoreriaDeuda != null) {
                TesoreriaMovimientoDesglose desglose = new TesoreriaMovimientoDesglose(UUID.randomUUID().toString());
                desglose.setEsCobro("Documento");
                desglose.setTesoreriaDeuda(tesoreriaDeuda);
                desglose.setImporte(tesoreriaDeuda.getPendiente());
                desglose.setTesoreriaMovimientoDesgloseGrupo(grupo);
                session.getTesoreriaMovimientoDesgloseDao().insert(desglose);

                // Cash is added only for a non-zero pending amount. A pending amount of 40 gives a
                // 40 cash row and 0 gives none. A pending amount of -15 gives a -15 row only when
                // the server setting allows negative collections.
                boolean permitirCobroNegativo = sch.get("Mobile_Preventa_PermitirCobroNegativo", Boolean.valueOf(false));
                if (sharedPreferences.getBoolean("ajustes_cobros_anadir_efectivo", false)){
                    if (tesoreriaDeuda.getPendiente() > 0 || (tesoreriaDeuda.getPendiente() < 0 && permitirCobroNegativo)) {
                        TesoreriaMovimientoDesglose tmd = new TesoreriaMovimientoDesglose(UUID.randomUUID().toString());
                        tmd.setTesoreriaMovimientoDesgloseGrupo(grupo);
                        tmd.setImporte(tesoreriaDeuda.getPendiente());
                        tmd.setEsCobro("Cobro");
                        session.getTesoreriaMovimientoDesgloseDao().insert(tmd);
                    }
                }
            }
        }

        // Both cached relations are reset after the inserts so that lists read before the new
        // group and rows existed are not reused.
        grupo.resetDesgloses_Movimientos();
        cliente.resetCobros();

        result.grupo = grupo;
        return result;
    }

    /**
     * Result is a non-static inner class, so each instance needs an enclosing task instance.
     */
    public class Result {
        public TesoreriaMovimientoDesgloseGrupo grupo;
        public UbicacionDatos datos_ubicacion;
    }

    public static class XParams {
        public String cliente_id;
        public String tesoreria_deuda_id;
    }
}
