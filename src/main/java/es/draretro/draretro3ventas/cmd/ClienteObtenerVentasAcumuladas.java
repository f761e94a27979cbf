/*
 * Loads a client's accumulated sales from its first ficha and returns them with a header row in
 * front; a client without any ficha gets an empty list. The rows are parsed by
 * Fichas.parseVentasAcumuladas, and this task only adds the header.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.FichaCabecera;
import es.draretro.draretro3ventas.module.Fichas;
import es.draretro.draretro3ventas.module.VentaAcumulada;

import java.util.ArrayList;
import java.util.List;

public class ClienteObtenerVentasAcumuladas extends AppAsyncTask<String, List<VentaAcumulada>> {
	@Override
	protected List<VentaAcumulada> doOneInBackground(String cliente_id) {

		Cliente cli = session.getClienteDao().load(cliente_id);

		FichaCabecera ficha = ListUtils.firstOrDefault(cli.getFichas());
		List<VentaAcumulada> list_anual;
		if (ficha != null) {
			list_anual = Fichas.parseVentasAcumuladas(ficha.getVentas_Acumuladas());
			// cabecera con el año actual y el anterior
			VentaAcumulada total = new VentaAcumulada();
			// The header holds the current year in Valor and one less in ValorAnoAnterior, both as
			// doubles.
			total.Valor = DateTime.Today().getYear();
			total.ValorAnoAnterior = total.Valor - 1.0;
			// Inserting at index 0 places the header before the parsed rows.
			list_anual.add(0, total);
		} else {
			list_anual = new ArrayList<VentaAcumulada>();
		}
		return list_anual;
	}

}
