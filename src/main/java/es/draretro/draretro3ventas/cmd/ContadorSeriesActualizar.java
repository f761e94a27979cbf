package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Series;

/**
 * Sets the stored charge and credit series counters to the last numbers given in the load.
 */
public class ContadorSeriesActualizar extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void param) {
        // Runs with this task's session, so the numbers come from the load currently open.
        Series.actualizar_series_carga(session, app);
        return null;
    }
}
