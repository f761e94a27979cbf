/*
 * Edits a reminder record, or removes it together with its paired deleted-marker record when the
 * edit amounts to undoing the reminder.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.RegistroVisita;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;
import es.draretro.draretro3ventas.module.Sync;

public class RecordatorioModificar extends AppAsyncTask<RecordatorioModificar.XParams, Void> {

	public static class XParams {
		public String registro_visita_id;
		public String recordatorio;
		public String eliminado_registro_visita_id;
	}

	@Override
	protected Void doOneInBackground(RecordatorioModificar.XParams params) {
		RegistroVisita principal = session.getRegistroVisitaDao().load(params.registro_visita_id);
		RegistroVisitaContenedor contenedor = principal.getRegistroVisitaContenedor();
		RegistroVisita recordatorioEliminado =
				!TextUtils.isEmpty(params.eliminado_registro_visita_id) ? session.getRegistroVisitaDao().load(params.eliminado_registro_visita_id) : null;
		String recordatorioTemporal = (recordatorioEliminado != null) ? recordatorioEliminado.getDescripcion() : "";
		// Removal happens when the new text is empty or equals the deleted marker's description.
		// For example, a marker "Llamar" and new text "Llamar" delete both records, while any
		// other text just updates the reminder's description.
		if (TextUtils.isEmpty(params.recordatorio) || (!TextUtils.isEmpty(recordatorioTemporal) && params.recordatorio.equals(recordatorioTemporal))) {
			// Eliminar recordatorios que se hayan podido agregar
			Sync.ActualizarEstadoSincronizacion(contenedor);
			principal.delete();
			if (recordatorioEliminado != null) {
				recordatorioEliminado.delete();
			}
			contenedor.resetRegistros();
		} else {
			// Actualizo el principal
			principal.setDescripcion(params.recordatorio);
			principal.update();
			Sync.ActualizarEstadoSincronizacion(contenedor);
		}
		return null;

	}

}
