/*
 * Gathers what the incorporation screen needs: a local sync summary, the server's incorporation
 * options for the current user, and warnings about trips still under way. The summary is built
 * first. When mechanized delivery and trip delivery are both enabled, a warning is appended to it
 * for each route header still in state "INICIADO". The facade credentials are reset before any
 * server call.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.MobileSyncIncorporacionDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.module.Sync;

import java.util.ArrayList;
import java.util.List;

public class MobileSyncObtenerOpcionesIncorporacion extends AppAsyncTask<Void, MobileSyncObtenerOpcionesIncorporacion.Result> {
    VentaMobileFacade facade;

    @Override
    protected Result doOneInBackground(Void param) {

        Result result = new Result();

        facade = VentaMobileFacade.getInstance();
        app.resetFacadeCredentiales();
        result.SyncResumen = Sync.ObtenerResumenSincronizacion(session);


        String userId = app.getCurrentUserId();
        // Without a logged-in user, the server is not called and the option list is empty but not
        // null.
        if (TextUtils.isEmpty(userId)) {
            result.OpcionesIncorporacion = new ArrayList<>();
        } else {
            result.OpcionesIncorporacion = facade.MobileSyncObtenerOpcionesIncorporacion(userId);
        }

        // Avisamos de los viajes que siguen iniciados.
        RutaCabecera rutaCabecera;

        // The trip warnings are only produced when both settings are on; otherwise the summary is
        // returned as built.
        if (app.getRepartoMecanizado() && app.miubicacion.is_entrega_viaje_habilitada()) {


            List<RutaCabecera> rutaCabeceras = session.getRutaCabeceraDao().queryBuilder().list();
           for (int i = 0; i < rutaCabeceras.size(); i++) {

                rutaCabecera = rutaCabeceras.get(i);

                // A null state is skipped, and the match is an exact, case-sensitive "INICIADO".
                if (rutaCabecera.getEstado() != null &&
                        rutaCabecera.getEstado().equals("INICIADO")) {

                    String aviso = String.format("El viaje %s no está finalizado.", rutaCabecera.getDescripcion());
                    // The first warning replaces an empty summary, and later ones are joined with
                    // a newline. With an empty summary and started trips A and B, the result is
                    // "El viaje A no está finalizado.\nEl viaje B no está finalizado."
                    if (TextUtils.isEmpty(result.SyncResumen)) {
                        result.SyncResumen = aviso;
                    } else {
                        result.SyncResumen = result.SyncResumen + '\n' + aviso;
                    }
                }
            }


        }

        return result;
    }

    public static class Result {
        public String SyncResumen;
        public List<MobileSyncIncorporacionDto> OpcionesIncorporacion;
    }
}
