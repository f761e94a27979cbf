/*
 * Prepares a collection group for printing in the background and returns everything the caller
 * needs in a Result. It always logs a "CobroImpreso" visit record, builds the client's location
 * data and reads the collection reference. Only when cobro printing is configured does it then
 * possibly run an automatic sync, queue the receipt mail and build the print document. Otherwise
 * doc stays null and enviar_cola stays false.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.module.CobroGrupoResumen;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Cola;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Visitas;
import es.draretro.draretro3ventas.print.PrintCobro;
import es.draretro.draretro3ventas.print.engine.Document;

public class CobroImprimir extends AppAsyncTask<CobroGrupoResumen, CobroImprimir.Result> {

    @Override
    protected Result doOneInBackground(CobroGrupoResumen grupo) {

        Result result = new Result();
        result.doc = null;
        result.enviar_cola = false;
        result.referencia = "";

        Visitas.guardarRegistroCobro(session, grupo.Tesoreria_Movimiento_Desglose_Grupo_Id, app.getFechaServicio(), "CobroImpreso");
        Cliente cliente = session.getClienteDao().load(grupo.Cliente_Id);
        result.datos_ubicacion = new UbicacionDatos(cliente);
        result.referencia = Cobros.getReferenciaCobro(session.getTesoreriaMovimientoDesgloseGrupoDao().load(grupo.Tesoreria_Movimiento_Desglose_Grupo_Id));
        if (PrintCobro.IsPrintCobroConfigured(session)) {
            // Auto-sync runs unless the "ajustes_auto_sync" preference is "0"; a missing
            // preference defaults to "0", which means no sync.
            if (!app.getCurrentSharedPreferences().getString("ajustes_auto_sync", "0").equals("0")) {
                Sync.sincronizacion_automatica(session, context, app, true);
            }
            result.enviar_cola = Cola.add_mail_cobro_cola(session, app, grupo.Tesoreria_Movimiento_Desglose_Grupo_Id, context);
            result.doc = PrintCobro.ImprimirDocumento(app, session, grupo);
        }
        return result;
    }

    /**
     * doc and enviar_cola keep the defaults set above (null and false) unless printing is
     * configured, while referencia and datos_ubicacion are always filled.
     */
    public class Result {public Document doc;
        public boolean enviar_cola;
        public String referencia;
        public UbicacionDatos datos_ubicacion;}

}
