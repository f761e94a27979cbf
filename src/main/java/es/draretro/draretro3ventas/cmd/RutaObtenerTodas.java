/*
 * Lists route headers for route selection, grouped by date: those with no date are always shown
 * and counted in nrutas. Those dated on the service date are shown with document and printed
 * counts and counted as visible trips. Those with other dates are shown the same way only when the
 * Boolean parameter is true; otherwise they are counted as hidden and their route codes are
 * gathered into msg. The shown list is then re-sorted by route code and description. Automatic
 * sync runs when that list is non-empty and AppExterna reports no client to load.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.RutaCabeceraDao;
import es.draretro.draretro3ventas.module.AppExterna;
import es.draretro.draretro3ventas.module.RutaResumen;
import es.draretro.draretro3ventas.module.Sync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RutaObtenerTodas extends AppAsyncTask<Boolean, RutaObtenerTodas.Result> {

	public class Result {
		public List<RutaResumen> lstRutasResumen;
		public int nrutas = 0;
		public int nviajes_visibles = 0;
		public int nviajes_ocultos = 0;
		public AppExterna appExterna;
		public String msg;
	}
	@Override
	protected RutaObtenerTodas.Result doOneInBackground(Boolean param) {
		RutaObtenerTodas.Result result = new RutaObtenerTodas.Result();
		
		boolean mostrar_ocultos = param;
		
		DateTime fecha_servicio= app.getFechaServicio();

		QueryBuilder<RutaCabecera> qb = session.getRutaCabeceraDao().queryBuilder()
				.orderAsc(RutaCabeceraDao.Properties.Tipo, RutaCabeceraDao.Properties.Codigo_Ruta);

		result.lstRutasResumen = new ArrayList<RutaResumen>();
		List<String> viajes_ocultos = new ArrayList<String>();
		
		for (RutaCabecera rc : qb.list()) {
			if (rc.getFecha() == null) {
				// una ruta sin fecha se muestra siempre
				RutaResumen rutaResumen = new RutaResumen(rc);
				result.lstRutasResumen.add(rutaResumen);
				result.nrutas++;				
			} else if (rc.getFecha().equals(fecha_servicio.getJavaDate())) {
				int nImpresos = 0;
				// Both counts come from raw SQL resources run with the route id, and an empty
				// result counts as 0.
				QueryResult qryNDocumentos = ListUtils.rawQuery(session, R.raw.ruta_numero_documentos,
						new String[]{rc.getRuta_Cabecera_Id()});
				QueryResult qryNImpresos = ListUtils.rawQuery(session, R.raw.ruta_numero_impresos,
						new String[]{rc.getRuta_Cabecera_Id()});
				int ndocumentos = qryNDocumentos.isEmpty() ? 0 : qryNDocumentos.get(0).getInt(0);
				if (!qryNImpresos.isEmpty()) {
					nImpresos = qryNImpresos.get(0).getInt(0);
				}
				RutaResumen rutaResumen = new RutaResumen(rc, ndocumentos, nImpresos);
				result.lstRutasResumen.add(rutaResumen);
				result.nviajes_visibles++;
			} else if (mostrar_ocultos) {
				int nImpresos = 0;
				QueryResult qryNDocumentos = ListUtils.rawQuery(session, R.raw.ruta_numero_documentos,
						new String[]{rc.getRuta_Cabecera_Id()});
				QueryResult qryNImpresos = ListUtils.rawQuery(session, R.raw.ruta_numero_impresos,
						new String[]{rc.getRuta_Cabecera_Id()});
				int ndocumentos = qryNDocumentos.isEmpty() ? 0 : qryNDocumentos.get(0).getInt(0);
				if (!qryNImpresos.isEmpty()) {
					nImpresos = qryNImpresos.get(0).getInt(0);
				}
				RutaResumen rutaResumen = new RutaResumen(rc, ndocumentos, nImpresos);
				result.lstRutasResumen.add(rutaResumen);
				result.nviajes_visibles++;		

			} else {
				// Codes are kept once each while every header is counted; for example, two hidden
				// headers with code R1 give nviajes_ocultos 2 and msg "Hay Viajes: R1".
				if (!viajes_ocultos.contains(rc.getCodigo_Ruta())) {
					viajes_ocultos.add(rc.getCodigo_Ruta());
				}
				result.nviajes_ocultos++;
			}
		}

		if (viajes_ocultos.size() > 0) {
			result.msg = "Hay Viajes:";
			for (String CodigoRuta : viajes_ocultos) {
				result.msg += " " + CodigoRuta;
			}
		}
		result.appExterna = new AppExterna(session,app);

		if (result.lstRutasResumen.size() > 0) {
			// This sort replaces the query's Tipo ordering, so route code and then description
			// decide the final order.
			Collections.sort(result.lstRutasResumen, new Comparator<RutaResumen>() {
				public int compare(RutaResumen object1, RutaResumen object2) {
					int cmp = object1.getRc().getCodigo_Ruta().compareTo(object2.getRc().getCodigo_Ruta());
					if (cmp == 0) {
						cmp = object1.getRc().getDescripcion().compareTo(object2.getRc().getDescripcion());
					}
					return cmp;
				}
			});
			// Any exception from the AppExterna check or the sync is caught and ignored, so the
			// list is still returned.
			try {
				if (!result.appExterna.is_cargar_cliente()) {
					Sync.sincronizacion_automatica(session, context, app,false);
				}
			} catch (Exception e) {

			}
		}

		// A new AppExterna is created after the optional sync and replaces the one used for the
		// check.
		result.appExterna = new AppExterna(session,app);
		return result;
	}
}
