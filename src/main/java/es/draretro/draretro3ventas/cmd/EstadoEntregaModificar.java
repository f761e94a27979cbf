/*
 * Background task that moves a customer's delivery on a route through its states, driven by the
 * action string in XParams. InicioEntrega logs a start visit and marks the route detail as
 * started. FinEntrega first downloads server data, then checks the customer's sales and
 * collections for missing or failed sync. If any are found, it returns the messages and the
 * incidence concepts to choose from; otherwise it closes the delivery and reports trips that are
 * now complete. Incidencia closes the delivery with a visit note, and Result.Accion tells the
 * caller the next step.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.ConceptoVisita;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.RutaDetalle;
import es.draretro.draretro3ventas.model.RutaDetalleDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupoDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.EstadoEntregaResumen;
import es.draretro.draretro3ventas.module.Rutas;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.ArrayList;
import java.util.List;

public class EstadoEntregaModificar extends AppAsyncTask<EstadoEntregaModificar.XParams, EstadoEntregaModificar.Result> {

    /**
     * Accion must match "InicioEntrega", "FinEntrega" or "Incidencia" exactly; Incidencia is read
     * only by the "Incidencia" action.
     */
    public static class XParams {
        public EstadoEntregaResumen estadoEntregaResumen;
        public String Accion;
        public String Incidencia;
    }

    /**
     * Result.Accion carries one of the four constants below, which differ from the input action
     * names.
     */
    public class Result {
        public String Accion;
        public String Error;
        public String[] Incidencias;
        public String Titulo_Incorporar;
        public String Msg_Incorporar;
        public String Titulo_Error;
        public List<String> ViajesFinalizar;
    }

    public static String ESTADO_ENTREGA_RESUMEN_ACCION_INCIDENCIA = "INCIDENCIA";
    public static String ESTADO_ENTREGA_RESUMEN_ACCION_INCORPORAR = "INCORPORAR";
    public static String ESTADO_ENTREGA_RESUMEN_ACCION_RECARGAR = "RECARGAR";
    public static String ESTADO_ENTREGA_RESUMEN_ACCION_SALIR = "SALIR";

    VentaMobileFacade facade;
    
    @Override
    protected Result doOneInBackground(EstadoEntregaModificar.XParams xparams) {
        Result result = new Result();
        result.Accion = "";
        result.Error = "";
        result.Titulo_Error = "";
        // This default list is replaced only on the FinEntrega error path.
        result.Incidencias = new String[] { "Otras" };
        result.ViajesFinalizar = new ArrayList<String>();

        // Nos aseguramos que el viaje existe
        RutaDetalle detalle = session.getRutaDetalleDao().queryBuilder().where(RutaDetalleDao.Properties.Ruta_Detalle_Id.eq(xparams.estadoEntregaResumen.Ruta_Detalle_Id)).unique();
        // unique() gives null when no detail has this id, so every action fails here for an
        // unknown route detail.
        if (detalle == null) {
            throw new AppException("Ruta del cliente no encontrada");
        }
        RutaCabecera ruta = detalle.getRutaCabecera();
        // Visits are stamped with the route's own date, not the current time.
        DateTime fechaEntrega = new DateTime(ruta.getFecha());

        // Procesamos la acción
        if (xparams.Accion.equals("InicioEntrega")) {
            iniciar_entrega(detalle, fechaEntrega, xparams.estadoEntregaResumen);
            result.Accion = ESTADO_ENTREGA_RESUMEN_ACCION_RECARGAR;
        }
        else if (xparams.Accion.equals("FinEntrega")) {
            // Sync runs before the checks so that they see the latest server states; a failed sync
            // is only logged, and the checks then use local data as it stands.
            sincronizar();
            List<String> errores = obtener_errores(xparams.estadoEntregaResumen);
            if (errores.isEmpty()) {
                finalizar_entrega(detalle, fechaEntrega, xparams.estadoEntregaResumen);

                // Si encontramos viajes completos, ofrecemos ciclo de carga,
                // en caso contrario, sólo salimos
                List<RutaCabecera> viajesCompletados = Rutas.obtener_viajes_completados(session, app, xparams.estadoEntregaResumen.Cliente_Id);
                if (viajesCompletados.size() > 0) {
                    // Builds the plural by count, e.g. 1 gives "1 viaje finalizado." and 3 gives
                    // "3 viajes finalizados.".
                    result.Titulo_Incorporar = String.format("%d viaje%s finalizado%s.", viajesCompletados.size(), viajesCompletados.size() > 1 ? "s" : "", viajesCompletados.size() > 1 ? "s" : "");
                    result.Msg_Incorporar = TextUtils.join("\n", viajesCompletados);
                    result.Accion = ESTADO_ENTREGA_RESUMEN_ACCION_INCORPORAR;
                    List<String> mensaje = new ArrayList<String>();
                    for (RutaCabecera v : viajesCompletados) {
                        mensaje.add(ModelUtils.ToText(v));
                        // Only completed trips not yet in state FINALIZADO are handed back for the
                        // caller to close.
                        if (!v.getEstado().equals("FINALIZADO")) {
                            result.ViajesFinalizar.add(v.getRuta_Cabecera_Id());
                        }
                    }
                    // This one-line-per-trip text replaces the value assigned above.
                    result.Msg_Incorporar = TextUtils.join("\n", mensaje);
                }
                else
                    result.Accion = ESTADO_ENTREGA_RESUMEN_ACCION_SALIR;
            }
            else {
                // On errors the route detail is left in its current state, and the caller is asked
                // to record an incidence instead.
                result.Error = TextUtils.join("\n", errores);
                result.Titulo_Error = "Errores en la entrega";
                result.Accion = ESTADO_ENTREGA_RESUMEN_ACCION_INCIDENCIA;
                result.Incidencias = obtener_conceptos_incidencias();
            }
        }
        else if (xparams.Accion.equals("Incidencia")) {
            result.Accion = ESTADO_ENTREGA_RESUMEN_ACCION_SALIR;
            // The visit note is the customer text followed by the chosen incidence, separated by
            // one space.
            finalizar_con_incidencia(detalle, fechaEntrega, String.format("%s %s", ModelUtils.ToText(detalle.getCliente()), xparams.Incidencia));
        }
        else
            throw new AppException(String.format("Accion '%s' no implementada", xparams.Accion));

        return result;
    }

    /**
     * Logs an InicioEntrega visit with the trip description and stores state INICIADA; the date
     * passed in is the route date.
     */
    private void iniciar_entrega(RutaDetalle detalle, DateTime fechaSincronizacion, EstadoEntregaResumen estadoEntregaResumen) {
        // Agregamos la visita
        Visitas.AgregarRegistro(
                session,
                detalle.getCliente(),
                fechaSincronizacion,
                "InicioEntrega",
                estadoEntregaResumen.DescripcionViaje);

        // Modificamos el estado del cliente
        detalle.setEstado("INICIADA");
        detalle.update();

        detalle.setEstado("INICIADA");
        detalle.update();
    }

    /**
     * Logs a FinEntrega visit; the detail is written as INICIADA and then as FINALIZADA, each with
     * its own update, so it ends FINALIZADA.
     */
    private void finalizar_entrega(RutaDetalle detalle, DateTime fechaSincronizacion, EstadoEntregaResumen estadoEntregaResumen) {
        // Agregamos la visita
        Visitas.AgregarRegistro(
                session,
                detalle.getCliente(),
                fechaSincronizacion,
                "FinEntrega",
                estadoEntregaResumen.DescripcionViaje);

        // Modificamos el estado del cliente
        detalle.setEstado("INICIADA");
        detalle.update();

        detalle.setEstado("FINALIZADA");
        detalle.update();
    }

    /**
     * Unlike finalizar_entrega, this goes straight to FINALIZADA, and the visit description is the
     * incidence text.
     */
    private void finalizar_con_incidencia(RutaDetalle detalle, DateTime fechaEntrega, String incidencia) {
        // Agregamos la visita
        Visitas.AgregarRegistro(
                session,
                detalle.getCliente(),
                fechaEntrega,
                "Incidencia",
                incidencia);

        // Modificamos el estado del cliente
        detalle.setEstado("FINALIZADA");
        detalle.update();
    }

    /**
     * Resets facade credentials, and downloads only when a user id is set. The last sync time is
     * stored even when the download is skipped, and any exception is logged and swallowed so
     * FinEntrega carries on.
     */
    private void sincronizar() {
        try {
            facade = VentaMobileFacade.getInstance();
            app.resetFacadeCredentiales();
            if (!TextUtils.isEmpty(app.getCurrentUserId())) {
                // Descarga de datos dentro de una transacción
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        Sync.procesar_descarga(session, context, facade, app);
                    }
                };

                // runInTx wraps the whole download in one database transaction, so a failure
                // partway through is not committed.
                session.runInTx(r);
            }
            app.setLastSyncTime(DateTime.Now());
        }
        catch (Exception e) {
            Log.e("Sincronizar", "Error en el proceso de sincronización", e);
        }
    }

    /**
     * An empty list allows the delivery to be finished. Sales are filtered by customer and trip,
     * but collections by customer only, so a collection from any trip can block.
     */
    private List<String> obtener_errores(EstadoEntregaResumen estadoEntregaResumen) {
        List<String> errores = new ArrayList<String>();

        // Ventas del cliente en el viaje sin sincronizar o con errores de sincronización
        QueryBuilder<VentaCabecera> qb = session.getVentaCabeceraDao().queryBuilder();
        qb.where(
                VentaCabeceraDao.Properties.Cliente_Id.eq(estadoEntregaResumen.Cliente_Id),
                VentaCabeceraDao.Properties.Viaje_Id.eq(estadoEntregaResumen.Viaje_Id)
        );
        for (VentaCabecera vc : qb.list()) {
            MobileSync m = vc.getMobileSync();
            // A missing MobileSync record means the sale was never queued for sync.
            if (m == null) {
                errores.add(String.format(
                        "%s no está sincronizada.",
                        ModelUtils.ToText(vc))
                );
            }
            else if (Sync.MOBILE_SYNC_ERRORES.contains(m.getEstado())) {
                // For sales the stored error text is used as is; collections below prefix it with
                // their reference.
                errores.add(m.getErrorDesc());
            }
        }

        // Cobros del cliente sin sincronizar o con errores de sincronización
        QueryBuilder<TesoreriaMovimientoDesgloseGrupo> qb2 = session.getTesoreriaMovimientoDesgloseGrupoDao().queryBuilder();
        qb2.where(TesoreriaMovimientoDesgloseGrupoDao.Properties.Cliente_Id.eq(estadoEntregaResumen.Cliente_Id));
        for (TesoreriaMovimientoDesgloseGrupo tmdg : qb2.list()) {
            MobileSync m = tmdg.getMobileSync();
            if (m == null) {
                errores.add(String.format(
                        "%s, no está sincronizado.",
                        Cobros.getReferenciaCobro(tmdg))
                );
            }
            else if (Sync.MOBILE_SYNC_ERRORES.contains(m.getEstado())) {
                errores.add(String.format(
                        "%s, %s.",
                        Cobros.getReferenciaCobro(tmdg),
                        m.getErrorDesc())
                );
            }
        }

        return errores;
    }

    /**
     * Returns the delivery-specific concepts when at least one exists, else all the others. For
     * example, A marked for delivery with B and C not marked gives {A}; with none marked it gives
     * {B, C}. An empty table gives an empty array.
     */
    private String[] obtener_conceptos_incidencias() {
        List<String> conceptosReparto = new ArrayList<String>();
        List<String> conceptosOtros = new ArrayList<String>();
        for (ConceptoVisita c : session.getConceptoVisitaDao().queryBuilder().list()) {
            if (c.getParaReparto())
                conceptosReparto.add(c.getConcepto());
            else
                conceptosOtros.add(c.getConcepto());
        }
        if (conceptosReparto.isEmpty())
            return conceptosOtros.toArray(new String[0]);
        else
            return conceptosReparto.toArray(new String[0]);
    }
}
