/*
 * Loads stored ServerConfig entries in a background task, optionally keeping only those whose key
 * contains the given text, sorted by key ascending.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ServerConfig;
import es.draretro.draretro3ventas.model.ServerConfigDao;

import java.util.List;

public class ServerConfigBuscar extends AppAsyncTask<String, List<ServerConfig>> {
	

	@Override
	protected List<ServerConfig> doOneInBackground(String params) {
		QueryBuilder<ServerConfig> qb = session.getServerConfigDao().queryBuilder();
		// A null or empty filter returns every entry; otherwise "Fecha" matches keys such as
		// "Fecha_Pedidos_Pdas".
		if (!TextUtils.isEmpty(params)) {
			qb.where(ServerConfigDao.Properties.Clave.like("%" + params + "%"));
		}
		qb.orderAsc(ServerConfigDao.Properties.Clave);
		return qb.list();
	}
	

	
	
}
