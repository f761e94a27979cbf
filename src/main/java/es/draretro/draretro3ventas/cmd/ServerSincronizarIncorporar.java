package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.MobileSyncIncorporacionDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.MobileSyncDao;
import es.draretro.draretro3ventas.module.CheckNetwork;
import es.draretro.draretro3ventas.module.Sync;

import java.util.Date;
import java.util.List;

// sincroniza y, si no hay incorporaciones pendientes de confirmar, crea la orden de la primera incorporacion disponible
public class ServerSincronizarIncorporar extends AppAsyncTask<Void, ServerSincronizarIncorporar.Result> {
	
	public class Result {
		// indica el fichero de la nueva carga obtenida 
		public String NuevaCargaId;
		
		// si no es vacio, es el mensaje de incorporacion.
		// se requiere que el usuario confirme la incorporacion
		public String msg;
	}

	VentaMobileFacade facade;
	
	public ServerSincronizarIncorporar() {
		RunInTrasaction = false;
	}
	
	
	@Override
	protected Result doOneInBackground(Void v) {
		Result r = new Result();
		
		// comprobar que hay red con conectividad real
		CheckNetwork.checkOnlineNet(context);
		
		// obtener el servicio de las webservices del servidor
		this.facade = VentaMobileFacade.getInstance();
		
		// vaciar las credenciales del facade
		app.resetFacadeCredentiales();
	
		if (!TextUtils.isEmpty(app.getCurrentUserId())) {
			// Unlike the other sync tasks, the download here runs without a wrapping transaction.
			Sync.procesar_descarga(session, context, facade, app);
		
			// actualizar la fecha de sincronizacion
			app.setLastSyncTime(DateTime.Now());
	
			// obtener la carga pendiente
			r.NuevaCargaId = Sync.obtener_nueva_carga(context, facade, app);
			
			// obtener la lista de incorporaciones pendientes
			r.msg = Sync.ObtenerResumenSincronizacion(session);
			
			// si no hay incorporaciones pendientes, solicitar la incorporacion al servidor
			if (TextUtils.isEmpty(r.msg)) {
				// Only reached when nothing is awaiting user confirmation, otherwise msg is
				// returned for the user to confirm.
				List<MobileSyncIncorporacionDto> opciones = facade.MobileSyncObtenerOpcionesIncorporacion(app.getCurrentUserId());
				MobileSyncIncorporacionDto Incorporacion1 = null;
				
				// obtener la primera incorporacion disponible
				for (MobileSyncIncorporacionDto item : opciones) {
					// Only options with an empty Tipo qualify; the first one found is requested.
					if (item.Tipo.equals("")) {
						Incorporacion1 = item;
						break;
					}
				}
				if (Incorporacion1 != null) {
					// crear la orden de la primera incorporacion disponible
					facade.MobileSyncIncorporar(Incorporacion1);
						
					QueryBuilder<MobileSync> qb = session.getMobileSyncDao().queryBuilder();
					// Every confirmed sync is marked pending incorporation with one shared
					// timestamp after the server order is created.
					qb.where(MobileSyncDao.Properties.Estado.eq("Confirmado"));
 
					Date FechaIncorporado = DateTime.Now().getJavaDate();
					for (MobileSync ms : qb.list()) {
						ms.setEstado("PendienteIncorporado");
						ms.setFechaIncorporado(FechaIncorporado);
						ms.update();
					}
				}
			}
		}
		return r;
	}



}
