package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.module.CheckNetwork;
import es.draretro.draretro3ventas.module.Sync;

// hacer solo una sincronizacion, sin buscar una nueva carga de datos
public class ServerSoloSincronizar extends AppAsyncTask<String, ServerSoloSincronizar.Result> {
	
	public class Result {
		// indica si se ha enviado la descarga a la base de datos del servidor
		public boolean DescargaEnviada;
		// indica el fichero de la nueva carga obtenida 
		public String NuevaCargaId;
	}

	VentaMobileFacade facade;
	
	public ServerSoloSincronizar() {
		RunInTrasaction = false;
	}

	@Override
	protected Result doOneInBackground(String cargar_fichero_id) {
		final Result r = new Result();
		// comprobar que hay red con conectividad real
		CheckNetwork.checkOnlineNet(context);
		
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
					// Runs in one transaction; the sync time is stamped even when no user is
					// logged in and nothing was sent.
					r.DescargaEnviada = Sync.procesar_descarga(session, context, facade, app);
				}
			};
			
			session.runInTx(tarea);
		}
		
		// actualizar la fecha de sincronizacion
		app.setLastSyncTime(DateTime.Now());
		
		return r;
	}
	
}
