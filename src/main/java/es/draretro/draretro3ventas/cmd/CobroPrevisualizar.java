/*
 * Background task that records a "CobroImpreso" visit entry for a payment group and, when a
 * collection preview or print design is configured, builds the printable document. It also sets
 * the group's reference, optionally queues the collection mail and loads the client's location
 * data.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.CobroGrupoResumen;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Cola;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Visitas;
import es.draretro.draretro3ventas.print.PrintCobro;
import es.draretro.draretro3ventas.print.engine.Document;

public class CobroPrevisualizar
        extends AppAsyncTask<CobroPrevisualizar.XParams, CobroPrevisualizar.Result> {
    @Override
    protected Result doOneInBackground(XParams params) {
        Result result = new Result();

        // The visit entry is written before the configuration check, so it is recorded even when
        // no document is built.
        Visitas.guardarRegistroCobro(session, params.tmgid, app.getFechaServicio(), "CobroImpreso");
        // These defaults are what the caller receives when neither preview nor print is
        // configured.
        result.doc = null;
        result.enviar_cola = false;
        result.datos_ubicacion = null;
        result.referencia = "";

        if (PrintCobro.IsPreviewCobroConfigured(session)
                || PrintCobro.IsPrintCobroConfigured(session)) {

            CobroGrupoResumen cgr = new CobroGrupoResumen();
            TesoreriaMovimientoDesgloseGrupo g = session
                    .getTesoreriaMovimientoDesgloseGrupoDao().load(params.tmgid);

            cgr.Cliente_Id = g.getCliente_Id();
            cgr.Tesoreria_Movimiento_Desglose_Grupo_Id = params.tmgid;

            result.referencia = Cobros.getReferenciaCobro(g);

            // Only a confirmed request adds the mail to the queue; enviar_cola carries the result
            // of that call.
            if(params.confirmacion) {
                result.enviar_cola = Cola.add_mail_cobro_cola(session, app, cgr.Tesoreria_Movimiento_Desglose_Grupo_Id, context);
            } else {
                result.enviar_cola = false;
            }

            // The preview document is built only when the preview design name is requested and a
            // preview is configured. Every other case builds the print document, even when only
            // the preview is configured.
            if (params.diseno != null
                    && params.diseno.equals("CobroPrevisualizacionMovilDesign")
                    && PrintCobro.IsPreviewCobroConfigured(session)) {
                result.doc = PrintCobro.PrevisualizarDocumento(app, session, cgr);
            } else {
                result.doc = PrintCobro.ImprimirDocumento(app, session, cgr);

            }

            // The client is loaded again by id to build the location data for the result.
            Cliente c = session.getClienteDao().load(cgr.Cliente_Id);
            result.datos_ubicacion = new UbicacionDatos(c);
        }

        return result;
    }

    /**
     * tmgid is the payment group id, diseno the requested design name, and confirmacion asks for
     * the mail to be queued.
     */
    public static class XParams {
        public String tmgid;
        public String diseno;
        public boolean confirmacion;
    }

    public class Result {
        public Document doc;
        public String referencia;
        public UbicacionDatos datos_ubicacion;
        public boolean enviar_cola;
    }
}
