/*
 * Removes from a sale line every discount whose operative total is exactly zero, then recalculates
 * the sale it belongs to; an unknown line id does nothing.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.List;

public class VentaDetalleDescuentoRecalcular extends AppAsyncTask<String, Void> {

	@Override
	protected Void doOneInBackground(String vdid) {
		VentaDetalle vd = session.getVentaDetalleDao().load(vdid);

		if (vd == null) {
			return null;
		}

		// Discounts are collected first and deleted in a separate pass, so nothing is deleted
		// while the line's discount list is being walked.
		List<VentaDetalleDescuento> list = new ArrayList<>();

		for (VentaDetalleDescuento d : vd.getVenta_Detalle_Descuentos()) {
			if (d.getTotal_Operativo() == 0.0) {
				list.add(d);
			}
		}

		for (VentaDetalleDescuento d : list) {
			d.delete();
		}

		/*
		 * after previous deletes
		 */
		vd.resetVenta_Detalle_Descuentos();

		VentaCabecera vc = vd.getVentaGrupo().getVentaCabecera();
		Ventas.RecalcularVenta(app, session, vc);
		return null;
	}
}
