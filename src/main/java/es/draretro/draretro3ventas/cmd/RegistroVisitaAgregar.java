/*
 * Saves a visit-log event for a collection through Visitas, timestamped with the current time.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Visitas;

public class RegistroVisitaAgregar extends AppAsyncTask<RegistroVisitaAgregar.Xparam, Void> {
	public static class Xparam {
		public String tmgid;
		public String event;
	}

	@Override
	protected Void doOneInBackground(Xparam xparam) {
		// Every exception is swallowed, so the task completes normally even when saving fails. An
		// empty tmgid saves nothing.
		try {
			// El Id puede no estar informado
			if (!TextUtils.isEmpty(xparam.tmgid)) {
				DateTime Timestamp = DateTime.Now();
				Visitas.guardarRegistroCobro(session, xparam.tmgid, Timestamp, xparam.event);
			}
		} catch (Exception e) {
			// Los errores al guardar el registro se ignoran
		}
		return null;
	}
}
