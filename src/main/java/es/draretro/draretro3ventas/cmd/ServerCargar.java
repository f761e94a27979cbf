package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Zip;
import es.draretro.draretro3facade.dto.FileInfo;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3facade.facade.SecurityFacadeProvider;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.PedidoCabecera;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.Preventa;
import es.draretro.draretro3ventas.module.Series;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.SyncDatabase;

import java.io.File;
import java.io.IOException;
import java.util.List;

// se importa una carga de datos desde el servidor. Se descarga un fichero del servidor y crea una nueva base de datos.
public class ServerCargar extends AppAsyncTask<String, ServerCargar.Result> {

	/**
	 * Outcome of applying a downloaded load; msg carries the attachment-sync result and is only
	 * set when the load succeeds.
	 */
	public class Result {
		// indica si se ha actualizado la carga en la base de datos
		public boolean CargaActualizada;
		// devuelve el resultado de sincronizar los ficheros adjuntos
		public String msg;
	}

	VentaMobileFacade facade;
	
	public ServerCargar() {
		// Transactions are opened explicitly around single steps here, because the database file
		// is closed and swapped midway.
		RunInTrasaction = false;
	}

	@Override
	protected Result doOneInBackground(String params) {
		Result r = new Result();
		this.facade = VentaMobileFacade.getInstance();

		// vaciar las credenciales del facade
		app.resetFacadeCredentiales();
		
		// With an empty id nothing is downloaded and the result stays false with a null msg.
		if (!TextUtils.isEmpty(params)) {
			r.msg = AplicarNuevaCarga(params);
			r.CargaActualizada = true;

			// generar los documentos de preventa a partir de los pedidos de la nueva carga
			Runnable tarea = new Runnable() {
				@Override
				public void run() {
					GenerarDocumentosPreventa();
				}
			};

			// Runs after the swap, so the session used here is the one opened on the new database.
			session.runInTx(tarea);
		}
		return r;
	}

	/**
	 * cargar la nueva carga del servidor en la base de datos
	 * @param cargar_fichero_id obtiene el cargar_fichero_id de la carga a procesar
	 */
	private String AplicarNuevaCarga(String cargar_fichero_id) {
		File local_file = new File(context.getDatabasePath("dbzip").getAbsolutePath());
		String db_path = app.getDatabaseFilePath();
		String backup_path = app.getDatabaseCargaBackupFilePath();
		String usuario_id = app.getCurrentUserId();

		publishProgress(0);

		// descargar el fichero de carga
		FileInfo fi = new FileInfo();
		fi.FileInfoId = cargar_fichero_id;

		// A failed download removes the partial temporary file so the next attempt starts clean.
		try {
			SecurityFacadeProvider.getInstance().FileDownload(fi, local_file);
		} catch (RuntimeException e) {
			// borrar el fichero temporal
			if (local_file.exists())
				local_file.delete();
			throw e;
		}

		// intentar aplicar el fichero descargado como nueva carga de datos
		try {
			// Order matters: the session must be cleared and closed before the file is renamed, or
			// the open handle would still point at the old file.
			try {
				// cerrar la base de datos
				session.clear();
				session.getDatabase().close();

				File dbfile = new File(db_path);
				File backupfile = new File(backup_path);

				// renameTo fails if the target exists, so a stale backup has to go first.
				if (backupfile.exists()) {
					if (!backupfile.delete()) {
						throw new AppException("error eliminar fichero");
					}
				}

				if (!dbfile.renameTo(backupfile)) {
					throw new AppException("error renombrar fichero");
				}
				Zip.unzipFirstFile(local_file, dbfile);
				local_file.delete();

				// abrir la base de datos para comprobar su validez
				try {
					// Opening and closing the new file proves it is readable before the old data
					// is synced into it.
					session = app.openDatabase();
					session.getDatabase().close();
					// synchronizar algunos datos de la nueva base con la anterior
					SyncDatabase.SyncDatabases(context, dbfile, backupfile);
				} catch (Exception t) {
					// no ha ido bien al copiar la nueva base, eliminamos el fichero nuevo
					if (backupfile.exists()) {
						// Only drops the new file when a backup exists to restore from; otherwise
						// the new file is kept.
						dbfile.delete();
					}
					// recuperamos el backup
					backupfile.renameTo(dbfile);

					throw new AppException("No se puede abrir nueva base de datos. Comprueba las versiones de la carga." + t.getMessage());
				} finally {
					// se hace zip del fichero backup y se borra (si existe)
					if (backupfile.exists()) {
						// The backup is zipped and deleted even on failure, so after a failed
						// restore the old data survives only in the zip.
						Zip.ZipFile(backupfile, app.getDatabaseCargaBackupFilePath() + ".zip");
						backupfile.delete();
					}
				}
			} catch (IOException e) {
				// Wraps checked IO errors so the outer handler and caller see a RuntimeException.
				throw new RuntimeException("WTF", e);
			} catch (RuntimeException e) {
				throw e;
			}
		} catch (Throwable e) {
			// borramos caches y abrimos de nuevo la base de datos
			Cache.ResetCache();
			// On any failure the app is still reinitialised against whatever database file is now
			// in place, then the error is rethrown.
			app.ResetAppData();
			session = app.openDatabase();
			// synchronizar preferencias
			ServerConfigHelper cfg = new ServerConfigHelper(session);
			boolean ForzarCargaAjustes = cfg.get("ForzarCargaAjustes", false);

			// Preferences are pulled when nobody was logged in before the load or the server
			// config forces it.
			if (TextUtils.isEmpty(usuario_id) || ForzarCargaAjustes) {
				Sync.SyncronizarPreferencias(context, session);
			}

			// actualizar las series de facturas
			Series.actualizarSeries(session, app);
			// actualiza los contadores de personal para entregas
			Preventa.actualizar_contadores_entregas(session);

			Sync.ActualizarMobileSyncIncorporados(session, app);
			Sync.SyncronizarFicherosAdjuntos(context, session, false);
			Sync.ActualizarMobileSyncCargaPreventaExpediente(session, app);
			throw e;
		}

		// borramos caches y abrimos de nuevo la base de datos
		Cache.ResetCache();
		app.ResetAppData();
		session = app.openDatabase();

		// sincronizar preferencias
		ServerConfigHelper cfg = new ServerConfigHelper(session);
		boolean ForzarCargaAjustes = cfg.get("ForzarCargaAjustes", false);

		if (TextUtils.isEmpty(usuario_id) || ForzarCargaAjustes) {
			Sync.SyncronizarPreferencias(context, session);
		}

		// actualizar las series de facturas
		Series.actualizarSeries(session, app);
		// actualiza los contadores de personal para entregas
		Preventa.actualizar_contadores_entregas(session);

		Sync.ActualizarMobileSyncIncorporados(session, app);
		String msg = Sync.SyncronizarFicherosAdjuntos(context, session, false);
		Sync.ActualizarMobileSyncCargaPreventaExpediente(session, app);

		// si es usuario distinto, entonces reseteamos las fechas de servicio y la device token
		if (!TextUtils.equals(usuario_id, app.getCurrentUserId())) {
			app.resetFechaServicio();
			app.setDeviceToken(null);
		}
		return msg;
	}

	/**
	 * generar los documentos de preventa a partir de los pedidos cargados
	 */
	public void GenerarDocumentosPreventa()
	{
	    List<PedidoCabecera> lista_pedidos = session.getPedidoCabeceraDao().loadAll();

		// Progress counts only the first loop; the container-link loop is not reported.
		initProgress(lista_pedidos.size());
		for (PedidoCabecera pedido1 : lista_pedidos) {
			VentaCabecera venta1 = obtener_venta_cabecera(pedido1);
			
			// si no existe el documento de preventa, se crea. 
			// si existe el documento, hay reparto mecanizado y se puede recargar, se recarga.
			// en otro caso, se actualiza la deuda.
			if (venta1 == null) {
				Preventa.crearVentaCabecera(session, app, pedido1);
			}
			else if (app.getRepartoMecanizado() && Preventa.isRecargableDocumento(session, pedido1, venta1, app)) {
				Preventa.recargarDocumento(session, pedido1, venta1, app);
			}
			else {
				Preventa.actualizar_deuda(session, app, venta1);
			}

			upProgress();
		}

		// Container links are created in a second pass, after every order has its document.
		for (PedidoCabecera pedido1 : lista_pedidos) {
			Preventa.crearEnlaceEnvase(session, pedido1);
		}
		
	}

	/**
	 * si ya existe una VentaCabecera para la PedidoCabecera, la devolvemos
	 */
	private VentaCabecera obtener_venta_cabecera(PedidoCabecera pedido) {
		QueryBuilder<VentaCabecera> qb = session.getVentaCabeceraDao().queryBuilder();
		// Matches an existing document either by load id or by the order id reused as document id;
		// limit(1) keeps unique() from failing on several matches.
		qb.whereOr(VentaCabeceraDao.Properties.Mobile_Carga_Preventa_Id.eq(pedido.getMobile_Carga_Preventa_Id()), VentaCabeceraDao.Properties.Venta_Cabecera_Id.eq(pedido.getPedido_Cabecera_Id()));
		return qb.limit(1).unique();

	}
	
	
}
