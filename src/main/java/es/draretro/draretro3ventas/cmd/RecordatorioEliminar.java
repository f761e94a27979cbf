/*
 * Deletes a client's reminder from the visit log. It looks up a "Recordatorio" record with
 * matching text in any of the client's visit containers. If no record is found, or its container's
 * sync state is Incorporado or PendienteIncorporado, it inserts a "RecordatorioEliminado" marker
 * in the current container instead of deleting. Otherwise it deletes the record. Both paths update
 * the container's sync state through Sync.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.RegistroVisita;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedorDao;
import es.draretro.draretro3ventas.model.RegistroVisitaDao;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.UUID;

public class RecordatorioEliminar extends AppAsyncTask<RecordatorioEliminar.XParams, Void> {

	public static class XParams {
		public String cliente_id;
		public String recordatorio;
	}

	@Override
	protected Void doOneInBackground(RecordatorioEliminar.XParams params) {
		RegistroVisita registroVisita = null;
		// Buscar el registro asignado a la visita
		QueryBuilder<RegistroVisita> registroVisitaQuery = session.getRegistroVisitaDao().queryBuilder();
		registroVisitaQuery.where(RegistroVisitaDao.Properties.Event.eq("Recordatorio"),
				RegistroVisitaDao.Properties.Descripcion.like(params.recordatorio));
		registroVisitaQuery
				.join(RegistroVisitaDao.Properties.RegistroVisitaContenedor_Id, RegistroVisitaContenedor.class,
						RegistroVisitaContenedorDao.Properties.RegistroVisitaContenedor_Id)
				.where(RegistroVisitaContenedorDao.Properties.Cliente_Id.eq(params.cliente_id));
		registroVisita = registroVisitaQuery.limit(1).unique();

		if (registroVisita != null) {
			// Control apuntes enviados
			RegistroVisitaContenedor contenedor = registroVisita.getRegistroVisitaContenedor();
			// A container with no sync record counts as not sent, so its reminder is deleted
			// outright.
			String estado = (contenedor.getMobileSync() != null) ? contenedor.getMobileSync().getEstado() : "";
			if (estado.equals("Incorporado") || estado.equals("PendienteIncorporado")) {
				// Crear el recordatorio en estado eliminar y cambia el icono sin eliminar el registro
				crear_recordatorio_eliminado(params.cliente_id, params.recordatorio);
			} else {
				eliminar_recordatorio(registroVisita);
			}
		} else {
			// Crear el recordatorio en estado eliminar y cambia el icono sin eliminar el registro
			crear_recordatorio_eliminado(params.cliente_id, params.recordatorio);
		}

		return null;
	}

	/**
	 * The container is taken from the record first, and its sync state is updated before the
	 * record is deleted.
	 */
	private void eliminar_recordatorio(RegistroVisita oliminarRegistror) {
		RegistroVisitaContenedor registroVisitaContenedor = oliminarRegistror.getRegistroVisitaContenedor();
		// Cambio de estado
		Sync.ActualizarEstadoSincronizacion(registroVisitaContenedor);

		// Borrar el registro
		oliminarRegistror.delete();
		// Clears the container's cached list of records so the deleted row is not returned on the
		// next read.
		registroVisitaContenedor.resetRegistros();
	}

	/**
	 * The marker goes into the client's current container, which may differ from the container
	 * holding the original reminder.
	 */
	private void crear_recordatorio_eliminado(String Cliente_Id, String Recordatorio) {
		Cliente oCliente = session.getClienteDao().load(Cliente_Id);
		RegistroVisitaContenedor contenedor = Visitas.ObtenerCrearContenedorActual(session, oCliente);
		RegistroVisita registro = new RegistroVisita(UUID.randomUUID().toString());
		registro.setRegistroVisitaContenedor(contenedor);
		registro.setTimestamp(DateTime.Now().getJavaDate());
		registro.setFechaServicio(app.getFechaServicio().getJavaDate());
		// Registro asignado
		registro.setDescripcion(Recordatorio);
		registro.setEvent("RecordatorioEliminado");
		session.getRegistroVisitaDao().insert(registro);
		// Reset after the insert so the new marker appears when the container's records are read
		// again.
		contenedor.resetRegistros();
		// Cambio de estado
		Sync.ActualizarEstadoSincronizacion(contenedor);
	}
}
