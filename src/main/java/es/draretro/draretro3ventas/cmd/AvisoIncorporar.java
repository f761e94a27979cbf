/*
 * Finds the routes that Rutas reports as completed trips for one client and prepares a notice. The
 * notice has a title with a singular or plural count, a message with one ModelUtils.ToText line
 * per route, and the ids of routes whose Estado is not FINALIZADO. With no completed trips the
 * title and message stay empty strings and the id list is empty, never null.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;
import android.util.Log;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.module.Rutas;
import es.draretro.draretro3ventas.module.Sync;

import java.util.ArrayList;
import java.util.List;

/**
 * Comprobar los viajes finalizados
 */
public class AvisoIncorporar extends AppAsyncTask<AvisoIncorporar.XParams, AvisoIncorporar.Result> {

    public static class XParams {
        public String Cliente_Id;
    }

    public static class Result {
        public String Titulo_Incorporar;
        public String Msg_Incorporar;
        /**
         * Ids of listed routes whose state is not FINALIZADO, in the order Rutas returned them.
         */
        public List<String> ViajesFinalizar ;
    }

    VentaMobileFacade facade;

    @Override
    protected Result doOneInBackground(XParams xParams) {
        Result result = new Result();

        result.ViajesFinalizar = new ArrayList<>();
        result.Titulo_Incorporar = "";
        result.Msg_Incorporar = "";
        List<RutaCabecera> viajesfin = Rutas.obtener_viajes_completados(session, app, xParams.Cliente_Id);
        if (viajesfin.size() > 0) {
            int n = viajesfin.size();
            // The plural suffix is added only for more than one trip: n=1 gives '1 viaje
            // finalizado.' and n=3 gives '3 viajes finalizados.'
            result.Titulo_Incorporar =  String.format("%d viaje%s finalizado%s.",n,n>1?"s":"",n>1?"s":"");
            result.Msg_Incorporar = TextUtils.join("\n", viajesfin);

            List<String> v = new ArrayList<>();
            for (RutaCabecera rc : viajesfin) {
                v.add(ModelUtils.ToText(rc));
                // Routes already in state FINALIZADO appear in the message but not in
                // ViajesFinalizar. The comparison is exact and case-sensitive.
                if (!rc.getEstado().equals("FINALIZADO")) {
                    result.ViajesFinalizar.add(rc.getRuta_Cabecera_Id());
                }
            }
            result.Msg_Incorporar = TextUtils.join("\n", v);
        }
        return result;
    }

    private void sincronizar() {
        try {
            facade = VentaMobileFacade.getInstance();
            app.resetFacadeCredentiales();
            String id = app.getCurrentUserId();
            if (!TextUtils.isEmpty(id)) {
                Runnable runnable = new Runnable() {
                    public void run() {
                        Sync.procesar_descarga(session, context, facade, app);
                    }
                };
                session.runInTx(runnable);
            }
            DateTime dt = DateTime.Now();
            app.setLastSyncTime(dt);
        } catch (Exception eo) {
            String msg =  "Error en el proceso de sincronizaci\u00f3n";
            Log.e("Sincronizar", msg, eo);
        }
    }
}
