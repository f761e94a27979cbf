/*
 * Deletes or cancels one sale header in the background, picking the outcome from the document's
 * state. A header whose sync state is incorporated or pending incorporation is refused. With third
 * parties enabled and a print date set, a rectifying document is issued instead. Otherwise, once
 * controlar_deuda finds no payment breakdown against its debt, the header is deleted through
 * EliminarVenta when it has no presale load id, or marked Anulado together with its linked
 * container document when it has one. Each path that completes then reverts the delivery counters
 * captured at the start and refreshes the client's actions. All reads and writes go through the
 * shared session DAOs.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaDeudaDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.module.Acciones;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.HashMap;

/**
 * Returns a Result whose location data is set only when the id loads a header; an unknown id does
 * nothing and returns an empty Result.
 */
public class VentaEliminar extends AppAsyncTask<VentaEliminar.XParams, VentaEliminar.Result> {


	/**
	 * venta_clave_incidencia_id is required only on the cancel path, is passed to
	 * Ventas.generarRectificativa on the rectifying path, and is ignored when the header is
	 * deleted.
	 */
	public static class XParams {
		public String venta_cabecera_id;
		public String venta_clave_incidencia_id;
	}


	public class Result {
		public UbicacionDatos datos_ubicacion;
	}


	@Override
	protected Result doOneInBackground(XParams params) {

		Result result = new Result();

		// cargar venta cabecera
		VentaCabecera venta_cabecera  = session.getVentaCabeceraDao().load(params.venta_cabecera_id);

		if(venta_cabecera!=null) {

			// Captured before any path changes or removes the header, so the map still describes
			// the original document when it is handed to contador_entrega_eliminar_venta at the
			// end.
			HashMap<String, ContadorEntregaAplicado> contadores_aplicados_map = Ventas.contadores_entregas_obtener_aplicado(venta_cabecera);

			// cargar cliente
			Cliente cliente = venta_cabecera.getCliente();

			// Built from the header before it is changed, so the caller receives location data
			// even when the document is deleted afterwards.
			result.datos_ubicacion = new UbicacionDatos(venta_cabecera);


			// Si la empresa utiliza terceros y el documento ya está impreso, se genera un documento rectificativo
			// en lugar de eliminarlo.

			MobileSync mobileSync = venta_cabecera.getMobileSync();

			// Checked before any branch, so none of the rectifying, delete or cancel paths runs on
			// an incorporated or pending document; a null MobileSync counts as not incorporated.
			if (mobileSync!=null && ( mobileSync.getEstado().equals("Incorporado") || mobileSync.getEstado().equals("PendienteIncorporado") ) ) {
				throw new AppException("El documento ya ha sido incorporado, no se puede eliminar.");
			}

			// Third-party mode with a print date skips the debt check and leaves the original
			// header in place, issuing a rectifying document instead.
			if (app.getTerceros() && venta_cabecera.getFecha_Impresion() != null) { //TERCEROS

				Ventas.generarRectificativa(session, app, venta_cabecera, params.venta_clave_incidencia_id);

				String referenciaTercerosTextoRegistro = "";
				// Example: series A and number 12 give "Anulado A 12", with the number formatted
				// without decimals; a number of 0 leaves the last part empty, giving "Anulado A ".
				referenciaTercerosTextoRegistro = String.format("Anulado %s %s",
						venta_cabecera.getSerie(),
						venta_cabecera.getNumero() != 0 ? Fmt.ceroDecimales(venta_cabecera.getNumero()) : "");
				Visitas.AgregarRegistro(session, cliente, app.getFechaServicio(), "PedidoEliminado", referenciaTercerosTextoRegistro);
			}
			else {


				// Created before the debt check but used only on the cancel path, by
				// Cobros.ActualizarDeuda.
				ServerConfigHelper server_config = new ServerConfigHelper(session);

				// comprobar que el documento no esté cobrado
				this.controlar_deuda(params.venta_cabecera_id);

				// Sin carga de preventa: se elimina el documento.
				// Con carga de preventa: se anula, y si los envases van en documento aparte -> se anulan el de envases y el albarán
				if (TextUtils.isEmpty(venta_cabecera.getMobile_Carga_Preventa_Id())) {
					// Elimino el documento
					String referenciaTextoRegistro ="";
					// The reference text is filled only for a printed document; an unprinted one
					// is logged with an empty reference.
					if(venta_cabecera.getFecha_Impresion() != null){
						referenciaTextoRegistro= String.format("Ref. pedido  %s %s",
								venta_cabecera.getSerie(),
								venta_cabecera.getNumero() != 0 ? Fmt.ceroDecimales(venta_cabecera.getNumero()) : "");
					}
					// A visit record is added only when the document has at least one group, so an
					// empty document is deleted without a log entry.
					if (venta_cabecera.getVenta_Grupos().size() != 0) {
						Visitas.AgregarRegistro(session, cliente, app.getFechaServicio(), "PedidoEliminado", referenciaTextoRegistro);
					}
					// Removes the header, its debt row and marks the sync row, all in
					// EliminarVenta.
					EliminarVenta(venta_cabecera, cliente, mobileSync);
				}
				else {
					// marcar como Anulado y actualizar deuda
					venta_cabecera.setEstado("Anulado");
					// The Anulado state is already on the in-memory entity, but throwing here
					// stops the method before update(), so nothing is stored without an incidence
					// key.
					if (TextUtils.isEmpty(params.venta_clave_incidencia_id)) {
						throw new AppException("Debe indicar una clave de incidencia.");
					}
					venta_cabecera.setVenta_Clave_Incidencia_Id(params.venta_clave_incidencia_id);
					// Persisted before the sync status is recomputed and the debt is updated,
					// since both calls take this header.
					venta_cabecera.update();

					Sync.ActualizarEstadoSincronizacion(venta_cabecera);
					Sync.EliminarWarningEstadoSincronizacion(venta_cabecera);

					Cobros.ActualizarDeuda(session, server_config, venta_cabecera, false, false);

					// Validar Riesgo Venta Cabecera
					Ventas.validarRiesgoVentaCabecera(session, venta_cabecera, app);

					// relacionados
					if (venta_cabecera.getCargaEnvases().equals("DocumentoAparte")) {
						// When containers travel in a separate document, that document is reached
						// from this header and cancelled with the same incidence key.
						VentaCabecera venta_envase = venta_cabecera.getVenta_Cabecera_Envase();

						if (venta_envase != null) {
							venta_envase.setEstado("Anulado");
							venta_envase.setVenta_Clave_Incidencia_Id(params.venta_clave_incidencia_id);
							venta_envase.update();

							Sync.ActualizarEstadoSincronizacion(venta_envase);
							Sync.EliminarWarningEstadoSincronizacion(venta_envase);

							String referenciaEnvaseTextoRegistro = String.format("Anulado %s %s",
									venta_envase.getSerie(),
									venta_envase.getNumero() != 0 ? Fmt.ceroDecimales(venta_envase.getNumero()) : "");
							Visitas.AgregarRegistro(session, cliente,  app.getFechaServicio(), "PedidoEliminado", referenciaEnvaseTextoRegistro);

						}
					}
					else if (venta_cabecera.getTipo_Documento().equals("Albaran Envase")) { // Albaranes de envases: anular el documento que los referencia
						// For a container delivery note the link runs the other way: the header
						// whose Venta_Cabecera_Envase_Id points at this one is looked up and
						// cancelled; unique() expects at most one match.
						QueryBuilder<VentaCabecera> qbr_ve = session.getVentaCabeceraDao().queryBuilder();
						qbr_ve.where(VentaCabeceraDao.Properties.Venta_Cabecera_Envase_Id.eq(venta_cabecera.getVenta_Cabecera_Id()));
						VentaCabecera venta_envase = qbr_ve.unique();

						if (venta_envase != null) {
							venta_envase.setEstado("Anulado");
							venta_envase.setVenta_Clave_Incidencia_Id(params.venta_clave_incidencia_id);
							venta_envase.update();

							Sync.ActualizarEstadoSincronizacion(venta_envase);
							Sync.EliminarWarningEstadoSincronizacion(venta_envase);

							String referenciaVentaEnvaseTextoRegistro = String.format("Anulado %s %s",
									venta_envase.getSerie(),
									venta_envase.getNumero() != 0 ? Fmt.ceroDecimales(venta_envase.getNumero()) : "");
							Visitas.AgregarRegistro(session, cliente,  app.getFechaServicio(), "PedidoEliminado", referenciaVentaEnvaseTextoRegistro);
						}
					}


					// Clears the client's cached debt list so later reads see the cancelled
					// documents.
					cliente.resetDeudas();

					String referenciaVentatextoRegistro = String.format("Anulado %s %s",
							venta_cabecera.getSerie(),
							venta_cabecera.getNumero() != 0 ? Fmt.ceroDecimales(venta_cabecera.getNumero()) : "");
					// The main document is logged last, after any related container document.
					Visitas.AgregarRegistro(session, cliente,  app.getFechaServicio(), "PedidoEliminado", referenciaVentatextoRegistro);
				}
			}

			// Runs after both deletion and cancellation; a null or empty map means no counters
			// were applied.
			if (contadores_aplicados_map != null && contadores_aplicados_map.size() > 0) {
				Ventas.contador_entrega_eliminar_venta(contadores_aplicados_map);
			}

			// actualizar acciones cliente
			Acciones.actualizar_acciones_realizadas(session, venta_cabecera.getCliente(), app);
		}

		// An unknown id reaches here with datos_ubicacion still null.
		return result;
	}


	/**
	 * Throws only when the debt row for the header has at least one payment breakdown line; a
	 * header with no debt row, or a debt without breakdown lines, passes.
	 */
	void controlar_deuda(String venta_cabecera_id) {
		TesoreriaDeuda tesoreria_deuda = this.getTesoreriaDeuda(venta_cabecera_id);
		if (tesoreria_deuda != null) {
			// el documento ya está cobrado, no puede eliminarse
			TesoreriaMovimientoDesglose tesoreria_movimiento_desglose = session.getTesoreriaMovimientoDesgloseDao().queryBuilder()
					.where(TesoreriaMovimientoDesgloseDao.Properties.Tesoreria_Deuda_Id.eq(tesoreria_deuda.getTesoreria_Deuda_Id()))
					.limit(1)
					.unique();
			if (tesoreria_movimiento_desglose != null)
				throw new AppException("EL documento ya está cobrado, no se puede anular o eliminar.");
		}
	}



	/**
	 * The id is copied first because the header is deleted before the rows that refer to it by id
	 * are cleaned up.
	 */
	private void EliminarVenta(VentaCabecera venta_cabecera, Cliente cliente, MobileSync mobileSync) {
		String VentaCabeceraId = venta_cabecera.getVenta_Cabecera_Id();
		Ventas.eliminar_venta_cabecera(venta_cabecera);

		// Refrescar y guardar la venta cabecera que referenciaba este documento como envase
		QueryBuilder<VentaCabecera> qbr_rl =  session.getVentaCabeceraDao().queryBuilder();
		qbr_rl.where(VentaCabeceraDao.Properties.Venta_Cabecera_Envase_Id.eq(VentaCabeceraId));
		// A header that used this one as its container document is refreshed from the store and
		// saved again after the deletion.
		VentaCabecera venta_cabecera_rel = qbr_rl.unique();
		if(venta_cabecera_rel!=null){
			venta_cabecera_rel.refresh();
			venta_cabecera_rel.update();
		}

		// doy de baja en la tabla tesoreria deudas
		TesoreriaDeuda tesoreria_deuda = this.getTesoreriaDeuda(VentaCabeceraId);
		if (tesoreria_deuda != null) {
			tesoreria_deuda.delete();
		}

		if(mobileSync!=null){
			// The sync row is kept and marked Eliminado rather than deleted.
			mobileSync.setEstado("Eliminado");
			mobileSync.update();
		}

		// Both cached lists on the client are reset because a sale and its debt were removed.
		cliente.resetVentas();
		cliente.resetDeudas();
	}


	/**
	 * limit(1) before unique() yields the first debt row for the sale, or null when there is none.
	 */
	private TesoreriaDeuda getTesoreriaDeuda(String venta_cabecera_id) {
		return session.getTesoreriaDeudaDao().queryBuilder()
				.where(TesoreriaDeudaDao.Properties.Venta_Cabecera_Id.eq(venta_cabecera_id))
				.limit(1)
				.unique();
	}


}
