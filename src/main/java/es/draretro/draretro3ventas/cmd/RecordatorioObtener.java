/*
 * Loads a visit-log record by its id in the background, returning null when no record has that
 * key.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.RegistroVisita;

public class RecordatorioObtener extends AppAsyncTask<String, RegistroVisita> {

	@Override
	protected RegistroVisita doOneInBackground(String registro_visita_id) {
		return session.getRegistroVisitaDao().load(registro_visita_id);
	}
}
