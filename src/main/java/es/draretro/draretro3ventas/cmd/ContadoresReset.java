package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;

/**
 * Clears the per-day proforma document counters of the current configuration.
 */
public class ContadoresReset extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void param) {
        // The task has no input and gives no result.
        app.resetContador();
        return null;
    }
}
