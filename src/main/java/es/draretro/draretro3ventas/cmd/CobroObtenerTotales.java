/*
 * Computes the running totals of a payment group from its breakdown lines. Document lines add
 * their debt's pending amount and the other lines add their own amount. The remaining debt is the
 * rounded documents total minus the money and the group discount, and the group's validation
 * warning is added.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;

public class CobroObtenerTotales extends
		AppAsyncTask<String, CobroObtenerTotales.Result> {
	@Override
	protected Result doOneInBackground(String inputParam) {
		CobroObtenerTotales.Result result = new CobroObtenerTotales.Result();

		ServerConfigHelper configurationhelper = new ServerConfigHelper(session);

		TesoreriaMovimientoDesgloseGrupo g = session
				.getTesoreriaMovimientoDesgloseGrupoDao().load(inputParam);

		for (TesoreriaMovimientoDesglose d : g.getDesgloses_Movimientos()) {
			if (d.getEsCobro().equals("Documento")) {
				// A document line counts its debt's current pending amount, not the amount stored
				// on the line.
				result.TotalDocumentos += d.getTesoreriaDeuda().getPendiente();
			} else {
				result.TotalDineros += d.getImporte();
			}
		}

		result.TotalDocumentos = Round.round(result.TotalDocumentos);

		result.TotalDineros = Round.round(result.TotalDineros);

		double d = Round.round(g.getDescuento());
		// Each part is rounded before subtracting. Example: documents 120.50, money 100.00 and
		// discount 5.00 give 15.50; the result is negative when more money than debt is entered.
		result.DeudaRestante = Round.round(result.TotalDocumentos
				- result.TotalDineros - d);

		// A warning text from Cobros.ValidarGrupoCobro for the current group, using the server
		// configuration.
		result.Aviso = Cobros.ValidarGrupoCobro(g, configurationhelper, session);

		return result;
	}

	public static class Result {
		public double TotalDocumentos;
		public double TotalDineros;
		public double DeudaRestante;
		public String Aviso;
	}
}
