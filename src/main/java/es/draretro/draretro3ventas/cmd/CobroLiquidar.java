/*
 * Toggles the settle-off ("liquidar") state of a collection group for one debt line and saves the
 * group. It cycles between marking the debt, applying the shortfall as a discount and clearing it.
 * The shortfall is the pending amount summed over "Documento" lines minus the amount summed over
 * all other lines.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.Visitas;

public class CobroLiquidar extends AppAsyncTask<TesoreriaMovimientoDesglose, Void> {

    @Override
    protected Void doOneInBackground(TesoreriaMovimientoDesglose deuda) {

        TesoreriaMovimientoDesgloseGrupo grupo = deuda.getTesoreriaMovimientoDesgloseGrupo();

        double coste = 0;
        double pagado = 0;
        for (TesoreriaMovimientoDesglose des : grupo.getDesgloses_Movimientos()) {
            if (des.getEsCobro().equals("Documento")) {
                coste = coste + des.getTesoreriaDeuda().getPendiente();
            } else {
                pagado = pagado + des.getImporte();
            }
        }

        // For example, documents pending 100 and 40 with 120 paid give a discount of 20. With
        // exactly 140 paid the result is 0 and liquidation is cleared outright; this is an exact
        // double comparison.
        double descuento = coste - pagado;

        if (descuento == 0) {
            // Desmarcar Liquidado
            grupo.setDeudaPendienteLiquidar(null);
            grupo.setDescuento(0.0d);
        } else {
            TesoreriaDeuda deudaPendienteLiquidar = deuda.getTesoreriaMovimientoDesgloseGrupo().getDeudaPendienteLiquidar();
            if (deudaPendienteLiquidar != null && deudaPendienteLiquidar.getTesoreria_Deuda_Id().equals(deuda.getTesoreria_Deuda_Id())) {
                // On a debt that is already marked, the discount is applied only if none is set
                // yet and the shortfall is positive; otherwise it is removed, so repeated calls
                // alternate between the two.
                if (grupo.getDescuento() == 0d && descuento > 0d) {
                    // Liquidar
                    grupo.setDescuento(descuento);
                } else {
                    // Desmarcar liquidar
                    grupo.setDescuento(0.0d);
                }
            } else {
                // Marcar Liquidado
                grupo.setDeudaPendienteLiquidar(deuda.getTesoreriaDeuda());
                grupo.setDescuento(0.0d);
            }
        }
        // Actualizar
        grupo.update();

        Visitas.guardarRegistroCobro(session, grupo.getTesoreria_Movimiento_Desglose_Grupo_Id(), app.getFechaServicio(), "Modificar");

        return null;
    }
}
