/*
 * Searches suppliers by text and returns both the matching entities and BuscadorItem entries. Each
 * entry pairs a supplier id with its ModelUtils text, in the same order, for use in a search list.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.BuscadorItem;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.ProveedorDao;

import java.util.ArrayList;
import java.util.List;

public class ProveedorBuscar extends AppAsyncTask<String, ProveedorBuscar.Result> {

	public class Result {
		public List<Proveedor> lstProveedores;
		public List<BuscadorItem> lstBuscador;
	}

	@Override
	protected ProveedorBuscar.Result doOneInBackground(String texto) {
		Result resultado = new Result();
		QueryBuilder<Proveedor> qb = session.getProveedorDao().queryBuilder();

		// The code is matched with LIKE without added wildcards, so it matches the text as given.
		// The trade name is wrapped in % and matches anywhere; for example, "45" finds code 45 or
		// any name containing 45.
		qb.where(qb.or(ProveedorDao.Properties.Codigo.like(texto),
				ProveedorDao.Properties.NombreComercial.like("%" + texto + "%")));
		resultado.lstProveedores = qb.list();

		List<BuscadorItem> rs = new ArrayList<BuscadorItem>();
		for (Proveedor oEn : resultado.lstProveedores) {
			rs.add(new BuscadorItem(oEn.getProveedor_Id(), ModelUtils.ToText(oEn)));
		}
		resultado.lstBuscador = rs;
		return resultado;
	}
}
