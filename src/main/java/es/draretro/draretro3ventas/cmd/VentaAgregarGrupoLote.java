/*
 * Adds a lot-based group to a sale and returns the group together with the quantity result from
 * validating that lot. Under reparto mecanizado it also checks whether the lots may be delivered
 * or withdrawn. It ends by refreshing the client's performed actions.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.Acciones;
import es.draretro.draretro3ventas.module.VentaLote;
import es.draretro.draretro3ventas.module.VentaLoteCantidad;
import es.draretro.draretro3ventas.module.Ventas;

public class VentaAgregarGrupoLote extends AppAsyncTask<VentaAgregarGrupoLote.XParams, VentaAgregarGrupoLote.Result>
{
    @Override
    protected Result doOneInBackground(XParams params)
    {
        Result result = new Result();

        result.VentaGrupo = Ventas.AnadirGrupoLote(this.app, session, params.ventaCabecera,
                params.articuloLoteCabecera, params.cantidad);
        // Validation runs on the group just created, so the returned quantity describes the lot as
        // it was added.
        result.Cantidad = Ventas.validarLote(session, this.app, result.VentaGrupo);

        if (app.getRepartoMecanizado())
        {
            // Called only in reparto mecanizado mode, with a zero third argument.
            VentaLote.validar_permitirEntregarRetirarLotes(app, result.VentaGrupo, 0);
        }

        Acciones.actualizar_acciones_realizadas(session, params.ventaCabecera.getCliente(), app);

        return result;
    }

    public static class XParams
    {
        public VentaCabecera ventaCabecera;
        public ArticuloLoteCabecera articuloLoteCabecera;
        public double cantidad;
    }

    /**
     * `Error` is not written in this task.
     */
    public static class Result
    {
        public VentaGrupo VentaGrupo;
        public String Error;
        public VentaLoteCantidad Cantidad;
    }
}
