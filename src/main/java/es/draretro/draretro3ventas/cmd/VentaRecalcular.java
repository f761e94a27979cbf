/*
 * Recalculates a whole sale and then reports whether the given line meets the condition controls.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.module.Ventas;

public class VentaRecalcular extends AppAsyncTask<VentaRecalcular.XParams, Boolean> {

    public static class XParams {
        public VentaCabecera vc;
        public VentaDetalle vd;
    }

    @Override
    protected Boolean doOneInBackground(final XParams xp) {
        // The recalculation must come first, so that the condition check sees the updated sale.
        Ventas.RecalcularVenta(app, session, xp.vc);

        return Ventas.cumple_control_condiciones(session, xp.vd);
    }

}
