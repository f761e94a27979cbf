/*
 * Attaches a credit key, loaded by its id, to a sale line and saves it. The group's cached line
 * list is then reset so later reads load the changed line.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaDetalle;

public class VentaDetalleModificarAbono extends AppAsyncTask<VentaDetalleModificarAbono.XParams, Void> {

	public static class XParams {
		public String vdid;
		public String ventaClaveAbonoid;
	}

	@Override
	protected Void doOneInBackground(XParams in) {

		// vd == venta detalle
		VentaDetalle vd = session.getVentaDetalleDao().load(in.vdid);

		vd.setVentaClaveAbono(session.getVentaClaveAbonoDao().load(in.ventaClaveAbonoid));
		vd.update();
		vd.getVentaGrupo().resetVenta_Detalles();

		return null;
	}
}
