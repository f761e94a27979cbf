/*
 * Summarises delivery routes per service. Given a sale id, it reads that sale's service date, gets
 * the summaries, adds an empty entry marked Vacio for each delivery route and service number from
 * 1 to getMaxServicios() that has none, and sorts by route text, then service. Without an id it
 * returns the summaries for the app's service date as they come, with no gaps filled and no
 * sorting.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.RutaReparto;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.RutaRepartoResumen;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RutaRepartoObtenerResumen extends AppAsyncTask<String, RutaRepartoObtenerResumen.Result> {

	public final class Result {
		public List<RutaRepartoResumen> Repartos;
	}
	
	@Override
	protected RutaRepartoObtenerResumen.Result doOneInBackground(String averiguarResumenId) {
		RutaRepartoObtenerResumen.Result result = new Result();
		if (!TextUtils.isEmpty(averiguarResumenId)) {
			// The id must name a stored sale, since its service date is read straight from the
			// loaded row.
			VentaCabecera venta = session.getVentaCabeceraDao().load(averiguarResumenId);
			result.Repartos = Ventas.ObtenerResumenRutas(session, venta.getFecha_Servicio());
			List<RutaReparto> rutas = session.getRutaRepartoDao().loadAll();
			RutaRepartoResumen rrr = null;
			// Example: two routes, a maximum of 3 services, and a summary holding only route 1
			// service 1 gives five added empty entries; matching compares Ruta_Cabecera_Id with
			// Ruta_Reparto_Id.
			for (RutaReparto ruta : rutas) {
				for (int n = 1; n <= app.getMaxServicios(); n++) {
					boolean encontrado = false;
					for (RutaRepartoResumen rr : result.Repartos) {
						if (ruta.getRuta_Cabecera_Id().equals(rr.Ruta_Reparto_Id) && n == rr.Servicio) {
							encontrado = true;
							break;
						}
					}
					if (!encontrado) {
						// servicio sin documentos: se añade vacío
						rrr = new RutaRepartoResumen();
						rrr.Ruta_Reparto_Id = ruta.getRuta_Cabecera_Id();
						rrr.Ruta = ModelUtils.ToText(ruta);
						rrr.Servicio = n;
						rrr.Vacio = true;
						result.Repartos.add(rrr);
					}
				}
			}
			// Added entries take their route text from ModelUtils.ToText, so they sort alongside
			// real entries of the same route.
			Collections.sort(result.Repartos, new Comparator<RutaRepartoResumen>() {
				public int compare(RutaRepartoResumen object1, RutaRepartoResumen object2) {
					int cmp = object1.Ruta.compareTo(object2.Ruta);
					if (cmp == 0) {
						cmp = Integer.valueOf(object1.Servicio).compareTo(object2.Servicio);
					}
					return cmp;
				}
			});
		} else {
			result.Repartos = Ventas.ObtenerResumenRutas(session, app.getFechaServicio().getJavaDate());
		}
		return result;
	}

}
