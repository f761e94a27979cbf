/*
 * Returns whether the line held by the given VentaArticulo meets its control conditions, using the
 * same check VentaAgregarDetalle runs after adding a line.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.VentaArticulo;
import es.draretro.draretro3ventas.module.Ventas;

public class VentaCalcularControlCondiciones extends AppAsyncTask<VentaCalcularControlCondiciones.XParams, Boolean>
{
    @Override
    protected Boolean doOneInBackground(XParams params)
    {
        return Ventas.cumple_control_condiciones(session, params.va.VentaDetalle);
    }

    public static class XParams
    {
        public VentaArticulo va;
    }
}
