/*
 * Deletes a collection group and its rows when the validation in Cobros allows it. It then marks
 * the group's sync record as deleted and rechecks the client's sales risk.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

public class CobroEliminar extends AppAsyncTask<String, Void> {

    @Override
    protected Void doOneInBackground(String param) {

        TesoreriaMovimientoDesgloseGrupo grupo = session.getTesoreriaMovimientoDesgloseGrupoDao().load(param);
        // An unknown id is ignored and nothing happens.
        if (grupo != null) {

            // The visit register entry is written before validation, so it is stored even if the
            // deletion is then refused.
            Visitas.guardarRegistroCobro(session, param, app.getFechaServicio(), "CobroEliminado");
            Cliente cliente = grupo.getCliente();

            // Antes de borrar el cobro, comprobar que se puede eliminar
            String sv = Cobros.validar_eliminar_cobro(grupo);
            if (!TextUtils.isEmpty(sv)) {
                throw new AppException(sv);
            }

            // The sync record is read before the group is deleted. It is then kept and marked
            // "Eliminado" rather than removed.
            MobileSync mobileSync = grupo.getMobileSync();
            for (TesoreriaMovimientoDesglose desglose : grupo.getDesgloses_Movimientos()) {
                desglose.delete();
            }
            grupo.delete();
            if (mobileSync != null) {
                mobileSync.setEstado("Eliminado");
                mobileSync.update();
            }
            // The client's collections are reset before the risk recheck so that the check does
            // not reuse a cached list that still held this group.
            cliente.resetCobros();
            Ventas.validarRiesgoVentasCliente(session, cliente, app);
        }

        return null;
    }
}
