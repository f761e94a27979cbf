/*
 * Builds the autoventa print document for one sale header, either straight from the stored header
 * or, when completa is false, from a temporary copy made by Ventas.tmp_venta_agregar with a false
 * flag that is removed again after printing.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.print.PrintVenta;
import es.draretro.draretro3ventas.print.engine.Document;

public class VentaImpresionCompleta extends AppAsyncTask<VentaImpresionCompleta.XParams, Document> {

	public static class XParams {
		public String venta_cabecera_id;
		public boolean completa;
	}

	@Override
	protected Document doOneInBackground(XParams params) {
		Document doc = null;
		VentaCabecera venta_cabecera = session.getVentaCabeceraDao().load(params.venta_cabecera_id);
		if (params.completa) {
			doc = PrintVenta.ImprimirDocumentoAutoventa(app, session, venta_cabecera);
		}
		else {
			VentaCabecera venta_cabecera_aux = Ventas.tmp_venta_agregar(session, app, venta_cabecera, false);
			doc = PrintVenta.ImprimirDocumentoAutoventa(app, session, venta_cabecera_aux);
			// Reached only if printing did not throw; the copy is removed once the document has
			// been built.
			Ventas.tmp_venta_borrar(venta_cabecera_aux);
		}
		return doc;
	}


}
