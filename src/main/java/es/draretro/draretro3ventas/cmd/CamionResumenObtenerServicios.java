/*
 * Loads the summaries of all delivery routes through Ventas.ObtenerResumenRutas, then constructs a
 * ServerConfigHelper with the session without keeping the instance, and returns the list.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.RutaRepartoResumen;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.List;

public class CamionResumenObtenerServicios extends AppAsyncTask<Void, CamionResumenObtenerServicios.Result> {

    public final class Result {
        public List<RutaRepartoResumen> Repartos;
    }

    @Override
    protected Result doOneInBackground(Void nothing) {
        Result result = new Result();
        result.Repartos = Ventas.ObtenerResumenRutas(session);
        new ServerConfigHelper(session);
        return result;
    }
}
