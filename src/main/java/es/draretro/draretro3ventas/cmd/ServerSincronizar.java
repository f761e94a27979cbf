package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.module.AppExterna;
import es.draretro.draretro3ventas.module.CheckNetwork;
import es.draretro.draretro3ventas.module.Cola;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.services.WSCCEP;

// hacer una sincronizacion normal. Si no se indica una carga, obtener la nueva carga de datos del servidor
public class ServerSincronizar extends AppAsyncTask<String, ServerSincronizar.Result> {
	
	public class Result {
		// indica si se ha enviado la descarga a la base de datos del servidor
		public boolean DescargaEnviada;
		// indica el fichero de la nueva carga obtenida 
		public String NuevaCargaId;
		
		// devuelve la AppExterna creada en la sincronizacion
		public AppExterna appExterna;
	}

	VentaMobileFacade facade;
	
	public ServerSincronizar() {
		RunInTrasaction = false;
	}

	@Override
	protected Result doOneInBackground(String cargar_fichero_id) {
		final Result r = new Result();
		// comprobar que hay red con conectividad real
		CheckNetwork.checkOnlineNet(context);
		
		// Built before any network call, so it is returned even when later steps do nothing.
		r.appExterna = new AppExterna(session, app);
		
		// obtener el servicio de las webservices del servidor
		this.facade = VentaMobileFacade.getInstance();

		// vaciar las credenciales del facade
		app.resetFacadeCredentiales();
		
		
		// solo se procesa la descarga si hay un usuario identificado
		if (!TextUtils.isEmpty(app.getCurrentUserId())) {
			// procesar la descarga en una transaccion
			Runnable tarea = new Runnable() {
				@Override
				public void run() {
					r.DescargaEnviada = Sync.procesar_descarga(session, context, facade, app);
				}
			};
			
			// The whole download runs in one transaction, so a failure leaves local data
			// untouched.
			session.runInTx(tarea);
		}
		
		// si no se indica una carga, entonces buscar una nueva carga del servidor
		if (TextUtils.isEmpty(cargar_fichero_id) && !TextUtils.isEmpty(app.getCurrentUserId())) {
			r.NuevaCargaId = Sync.obtener_nueva_carga(context, facade, app);
		}

		// actualizar las incorporaciones si no se ha enviado descarga ni hay nueva carga
		if (!r.DescargaEnviada && TextUtils.isEmpty(r.NuevaCargaId)){
			Sync.ActualizarMobileSyncIncorporados(session, app);
		}
		
		Sync.ActualizarMobileSyncCargaPreventaExpediente(session, app);
		
		// actualizar la fecha de sincronizacion
		app.setLastSyncTime(DateTime.Now());
		
		// auditar el registro de webservices
		try {
			// Auditing and the queue send are best effort; their failures never change the result.
			WSCCEP.auditar_registro_ws(session, app, true);
		} catch (Exception t1) {
			// se ignoran los errores al auditar los ws
		}

		// mandamos la cola
		try {
			Cola.send_cola(session, context, app, false);
		} catch (Exception t2) {
			// se ignoran los errores al mandar la cola
		}
		
		return r;
	}
	
}
