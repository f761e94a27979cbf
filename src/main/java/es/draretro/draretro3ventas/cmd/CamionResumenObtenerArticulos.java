/*
 * Returns the article summary for one truck delivery route, computed entirely by
 * Ventas.ObtenerResumenArticulos from the route summary, the DAO session and the application
 * object.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.CamionResumenArticulo;
import es.draretro.draretro3ventas.module.RutaRepartoResumen;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.List;

public class CamionResumenObtenerArticulos extends AppAsyncTask<RutaRepartoResumen, CamionResumenObtenerArticulos.Result> {

    public class Result {
        public List<CamionResumenArticulo> Articulos;
    }

    @Override
    protected Result doOneInBackground(RutaRepartoResumen rutaRepartoResumen) {
        Result result = new Result();
        result.Articulos = Ventas.ObtenerResumenArticulos(session, rutaRepartoResumen,app);
        return result;
    }
}
