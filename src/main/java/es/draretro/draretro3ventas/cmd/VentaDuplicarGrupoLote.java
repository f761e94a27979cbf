/*
 * Duplicates a sale group for a given lot quantity. The lots are first validated for delivery or
 * withdrawal of that quantity, before anything is copied. The new group's lots are then checked,
 * and the task reports whether its lot details remain modifiable. Finally the sale's lines are
 * reordered and the header is saved.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.VentaLote;
import es.draretro.draretro3ventas.module.VentaLoteCantidad;
import es.draretro.draretro3ventas.module.Ventas;

public class VentaDuplicarGrupoLote extends AppAsyncTask<VentaDuplicarGrupoLote.XParams, VentaDuplicarGrupoLote.Result> {

	public static class XParams {
		public VentaGrupo original;
		public double cantidad;
	}

	public static class Result {
		public VentaGrupo vg;
		public VentaLoteCantidad qta;
		public String Error;
		public boolean VentaLoteDetallesModificable;
	}

	@Override
	protected Result doOneInBackground(XParams in) {
		Result oResult = new Result();
		//validamos lotes
		VentaLote.validar_permitirEntregarRetirarLotes(app, // contexto aplicacion
		                                               in.original, // registro a validar
		                                               in.cantidad); // cantidad

		// The header is taken from the new group, so the reordering and the save act on the sale
		// that now contains the copy.
		oResult.vg = Ventas.DuplicarGrupoLote(app, session, in.original, in.cantidad);

		VentaCabecera oVentaCabecera = oResult.vg.getVentaCabecera();

		oResult.qta = Ventas.validarLote(session, app, oResult.vg);
		oResult.VentaLoteDetallesModificable = VentaLote.get_VentaLoteDetallesModificable(oResult.vg, app);

		// Runs after the lot checks, so line order reflects the final state of the duplicated
		// group.
		Ventas.ordenar_lineas_venta(session, oVentaCabecera);
		oVentaCabecera.update();

		return oResult;
	}

}
