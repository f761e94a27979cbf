/*
 * Background task that summarises today's collections: the effect records returned by one raw
 * query, with their total amount and count, and the cash and electronic totals from two aggregate
 * queries. The DateTime argument is not read; the day range always comes from DateTime.Today().
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;

import java.util.ArrayList;
import java.util.List;

public class CobroObtenerResumen
		extends
		AppAsyncTask<DateTime, CobroObtenerResumen.Result> {

	@Override
	protected CobroObtenerResumen.Result doOneInBackground(DateTime inputParam) {
		CobroObtenerResumen.Result res = new CobroObtenerResumen.Result();

		res.Efectos = new ArrayList<TesoreriaCarteraEfectoCobrado>();

		// All three queries get the same two tick values: the start of today and one day later.
		String[] query_params = { DateTime.Today().getTicks() + "",
				DateTime.Today().addDays(1).getTicks() + "" };

		// The first column of each row is an effect id, which is loaded through the DAO. Its
		// amount is added to the total and the count is incremented.
		for (QueryResult.Row r : ListUtils.rawQuery(session, R.raw.cobros_obtener_cheques,
				query_params)) {
			TesoreriaCarteraEfectoCobrado cc = session
					.getTesoreriaCarteraEfectoCobradoDao().load(r.getString(0));
			res.TotalEfectos += cc.getImporte();
			res.NumeroEfectos++;
			res.Efectos.add(cc);
		}

		QueryResult.Row r = ListUtils.firstOrDefault(ListUtils.rawQuery(session,
				R.raw.acumular_cobro_efectivo, query_params));
		// When there is no aggregate row or its sum is null, the total stays at its default 0.
		if (r != null && !r.isNull(0)) {
			res.TotalEfectivo = r.getDouble(0);
		}

		r = ListUtils.firstOrDefault(ListUtils.rawQuery(session,
				R.raw.acumular_cobro_electronico, query_params));
		if (r != null && !r.isNull(0)) {
			// The second column of the electronic aggregate is the number of electronic
			// collections.
			res.TotalElectronico = r.getDouble(0);
			res.NumeroElectronico = r.getInt(1);
		}

		return res;
	}

	public class Result {
		public double TotalEfectivo;
		public double TotalEfectos;
		public double TotalElectronico;
		public int NumeroEfectos;
		public int NumeroElectronico;
		public List<TesoreriaCarteraEfectoCobrado> Efectos;
	}
}
