/*
 * Adds a reminder for a client as visit-log records in the client's current visit container, which
 * Visitas obtains or creates. Records are inserted directly through the session with a random
 * UUID, the current timestamp and the app's service date. The Result returns the id of the
 * reminder record and of any paired "RecordatorioEliminado" record, so a later modify call can act
 * on both. When a matching reminder already exists for the client, nothing is inserted and the
 * existing ids are returned.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.RegistroVisita;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedorDao;
import es.draretro.draretro3ventas.model.RegistroVisitaDao;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.UUID;

public class RecordatorioAgregar extends AppAsyncTask<RecordatorioAgregar.XParams, RecordatorioAgregar.Result> {

	public static class XParams {
		public String cliente_id;
		public String recordatorio;
	}

	/**
	 * Eliminado_registroVisita_Id is an empty string, not null, when there is no paired
	 * deleted-marker record.
	 */
	public static class Result {
		public String RegistroVisita_Id;
		public String Eliminado_registroVisita_Id;
	}

	@Override
	protected RecordatorioAgregar.Result doOneInBackground(RecordatorioAgregar.XParams params) {
		RecordatorioAgregar.Result result = new RecordatorioAgregar.Result();
		Cliente oCliente = session.getClienteDao().load(params.cliente_id);
		RegistroVisitaContenedor contenedor = Visitas.ObtenerCrearContenedorActual(session, oCliente);
		RegistroVisita nuevo = null;
		// An empty reminder text takes this branch and inserts one reminder record with that empty
		// text as its description, with no deleted marker.
		if (TextUtils.isEmpty(params.recordatorio)) {
			nuevo = crear_recordatorio(contenedor, params.recordatorio, "Recordatorio");
			// Clears the container's cached record list so the new rows are seen on the next read.
			contenedor.resetRegistros();
			result.RegistroVisita_Id = nuevo.getRegistroVisita_Id();
			result.Eliminado_registroVisita_Id = "";
		} else {
			// The search covers every container of the client, not only the current one.
			RegistroVisita recordatorio = buscar_recordatorio(params.cliente_id, params.recordatorio, "Recordatorio");
			// With no existing reminder, a deleted marker with the same text is inserted first and
			// then the reminder, both in the current container.
			if (recordatorio == null) {
				// Crear un registro de Eliminar previo
				RegistroVisita eliminado = crear_recordatorio(contenedor, params.recordatorio, "RecordatorioEliminado");
				// Crear el nuevo registro
				nuevo = crear_recordatorio(contenedor, params.recordatorio, "Recordatorio");
				contenedor.resetRegistros();
				result.RegistroVisita_Id = nuevo.getRegistroVisita_Id();
				result.Eliminado_registroVisita_Id = eliminado.getRegistroVisita_Id();
			} else {
				result.RegistroVisita_Id = recordatorio.getRegistroVisita_Id();
				RegistroVisita recordatorioElim = buscar_recordatorio(params.cliente_id, params.recordatorio, "RecordatorioEliminado");
				result.Eliminado_registroVisita_Id = (recordatorioElim != null) ? recordatorioElim.getRegistroVisita_Id() : "";
			}
		}
		return result;
	}

	private RegistroVisita crear_recordatorio(RegistroVisitaContenedor Contenedor, String Recordatorio, String Evento) {
		RegistroVisita registro = new RegistroVisita(UUID.randomUUID().toString());
		registro.setRegistroVisitaContenedor(Contenedor);
		registro.setTimestamp(DateTime.Now().getJavaDate());
		registro.setFechaServicio(app.getFechaServicio().getJavaDate());
		registro.setDescripcion(Recordatorio);
		registro.setEvent(Evento);
		session.getRegistroVisitaDao().insert(registro);
		return registro;
	}

	/**
	 * Description is compared with LIKE, so % or _ in the text act as wildcards. Returns the first
	 * match or null.
	 */
	private RegistroVisita buscar_recordatorio(String Cliente_Id, String Recordatorio, String Evento) {
		QueryBuilder<RegistroVisita> registroVisitaQuery = session.getRegistroVisitaDao().queryBuilder();
		registroVisitaQuery.where(RegistroVisitaDao.Properties.Event.eq(Evento),
				RegistroVisitaDao.Properties.Descripcion.like(Recordatorio));
		registroVisitaQuery
				.join(RegistroVisitaDao.Properties.RegistroVisitaContenedor_Id, RegistroVisitaContenedor.class,
						RegistroVisitaContenedorDao.Properties.RegistroVisitaContenedor_Id)
				.where(RegistroVisitaContenedorDao.Properties.Cliente_Id.eq(Cliente_Id));

		return registroVisitaQuery.limit(1).unique();
	}
}
