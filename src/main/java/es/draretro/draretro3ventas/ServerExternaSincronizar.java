/*
 * Runs a synchronization step in the background, then checks one client whose id is the task
 * parameter. It first checks the network and resets the facade credentials. If a user is logged
 * in, it processes the pending download inside a database transaction, then records the sync time.
 * For the client, it gathers sync problems of its sales headers and cash movements into an error
 * text that ends with a confirmation question. It also lists routes whose delivery notes are all
 * completed and not yet incorporated, and queues those not yet FINALIZADO for finishing;
 * everything is returned in a Result for the caller to show.
 */
package es.draretro.draretro3ventas;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.MobileSyncDao;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupoDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.module.CheckNetwork;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.RutaResumen;
import es.draretro.draretro3ventas.module.Rutas;
import es.draretro.draretro3ventas.module.Sync;

import java.util.ArrayList;
import java.util.List;

public class ServerExternaSincronizar extends AppAsyncTask<String, ServerExternaSincronizar.Result> {
    /**
     * Filled by doOneInBackground. The string fields start empty and stay empty when the client id
     * is not found, and DescargaEnviada stays false when no user is logged in.
     */
    public class Result {
        public String Titulo_Incorporar;
        public String Msg_Incorporar;
        public List<String>             Viajes_Finalizar;
        public String                   Error;
        public String Cliente;
        public boolean DescargaEnviada;
    }

    VentaMobileFacade   facade;

    @Override
    protected Result doOneInBackground(String param) {
        Result result = new Result();

        CheckNetwork.checkOnlineNet(context);

        facade = VentaMobileFacade.getInstance();
        app.resetFacadeCredentiales();
        result.Titulo_Incorporar = "";
        result.Msg_Incorporar = "";
        result.Error = "";
        result.Cliente = "";
        result.Viajes_Finalizar = new ArrayList<String>();
        if ( !TextUtils.isEmpty(app.getCurrentUserId()) ) {
            final Result theresult = result;
            // The download runs inside runInTx so its database writes are applied together; the
            // result holder is copied into a final local so the Runnable can set its flag.
            session.runInTx(new Runnable() { public void run() {
                theresult.DescargaEnviada = Sync.procesar_descarga(session, context, facade, app);
            } });
        }
        app.setLastSyncTime( DateTime.Now() );
        Cliente cliente = session.getClienteDao().load(param);
        if (cliente != null) {
            List<String> errores = new ArrayList<String>();
            QueryBuilder<VentaCabecera> vc_query = session.getVentaCabeceraDao().queryBuilder();
            vc_query.where(VentaCabeceraDao.Properties.Cliente_Id.eq(param));
            // A header with no MobileSync record is reported as not synchronized; one whose state
            // is in MOBILE_SYNC_ERRORES adds its stored error description.
            for (VentaCabecera vc : vc_query.list()) {
                MobileSync ms = vc.getMobileSync();
                if ( ms == null ) {
                    errores.add(String.format("%s no está sincronizada.", ModelUtils.ToText(vc)));
                }
                else if ( Sync.MOBILE_SYNC_ERRORES.contains(ms.getEstado()) ) {
                    errores.add(ms.getErrorDesc());
                }
            }

            QueryBuilder<TesoreriaMovimientoDesgloseGrupo> tmdg_query = session.getTesoreriaMovimientoDesgloseGrupoDao().queryBuilder();
            tmdg_query.where(TesoreriaMovimientoDesgloseGrupoDao.Properties.Cliente_Id.eq(param));
            for (TesoreriaMovimientoDesgloseGrupo tmmg : tmdg_query.list()) {
                MobileSync ms = tmmg.getMobileSync();
                if ( ms == null )    errores.add(String.format("%s, no está sincronizado.", Cobros.getReferenciaCobro(tmmg)));
                else if ( Sync.MOBILE_SYNC_ERRORES.contains(ms.getEstado()) )   errores.add(String.format("%s, %s.", Cobros.getReferenciaCobro(tmmg), ms.getErrorDesc()));
            }

            // The question is appended only when there is at least one problem, so a client
            // without problems yields an empty Error string.
            if ( !errores.isEmpty() )    errores.add("¿Desea Continuar?");

            result.Error = TextUtils.join("\n", errores);
            result.Cliente = ModelUtils.ToText(cliente);

            List<RutaResumen> viajes = Rutas.obtener_viajes(session, app, "");
            List<String>    mensajes = new ArrayList<String>();
            for (RutaResumen viaje : viajes) {
                // A route counts only if something was completed and every delivery note is
                // completed: 4 notes with 4 completed qualifies, while 4 with 3, or 0 with 0, does
                // not.
                if (viaje.getnCompletados() > 0 && viaje.getnAlbaranes() == viaje.getnCompletados()) {
                    RutaCabecera rc = viaje.getRc();
                    if (!is_incorporado(session, rc.getRuta_Cabecera_Id())) {
                        mensajes.add(String.format("%s %s %s",
                                rc.getCodigo_Ruta(),
                                rc.getDescripcion(),
                                viaje.get_Completados()));
                        // Routes with an empty state, or already FINALIZADO, appear in the message
                        // but are not queued for finishing.
                        if ( !TextUtils.isEmpty( rc.getEstado() ) && !rc.getEstado().equals("FINALIZADO") )
                            result.Viajes_Finalizar.add(rc.getRuta_Cabecera_Id());
                    }
                }
            }


            if (mensajes.size() > 0) {
                int num_viajes = mensajes.size();
                // Both plural suffixes follow the count: 1 gives "1 viaje finalizado.", and 3
                // gives "3 viajes finalizados.".
                result.Titulo_Incorporar = String.format("%d viaje%s finalizado%s.", num_viajes, (num_viajes > 1 ? "s" : ""), (num_viajes > 1 ? "s" : ""));
                result.Msg_Incorporar = TextUtils.join("\n", mensajes);
            }
        }
        return result;
    }
    /**
     * A route counts as incorporated when at least one sales header of that trip has its sync
     * record in state Incorporado or PendienteIncorporado, found through a join on Mobile_Sync_Id.
     */
    private static boolean is_incorporado(DaoSession session, String ruta_cabecera_id) {
        QueryBuilder<MobileSync> mb_query = session.getMobileSyncDao().queryBuilder();
        mb_query.join(MobileSyncDao.Properties.Mobile_Sync_Id, VentaCabecera.class, VentaCabeceraDao.Properties.Mobile_Sync_Id)
                .where(VentaCabeceraDao.Properties.Viaje_Id.eq(ruta_cabecera_id));
        mb_query.where(MobileSyncDao.Properties.Estado.in("Incorporado", "PendienteIncorporado"));
        return mb_query.count() > 0;
    }
}
