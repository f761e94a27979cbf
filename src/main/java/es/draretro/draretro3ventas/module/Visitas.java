/*
 * Records visit events for a client as RegistroVisita rows under one current
 * RegistroVisitaContenedor, and reads them back. AgregarRegistro finds or creates the container
 * that is not yet incorporated, inserts the event, resets the cached list and hands the container
 * to Sync. The cobro helpers serialize a cash-group DTO to JSON and store it as the event
 * description, which later lookups match or parse. Other helpers summarize visits for a service
 * date through a raw SQL resource, or send client locations gated by Cache.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.fastJSON.JSON;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.facade.TesoreriaMovimientoDesgloseGrupoSyncDto;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.RegistroVisita;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedorDao;
import es.draretro.draretro3ventas.model.RegistroVisitaDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class Visitas {
    /**
     * Event names stored in RegistroVisita; AgregarRegistro rejects Comentario and Concepto, which
     * only ObtenerConceptosModificables reads.
     */
    public static final String EVENT_INICIO_ENTREGA = "InicioEntrega";
    public static final String EVENT_FIN_ENTREGA = "FinEntrega";
    public static final String EVENT_COMENTARIO = "Comentario";
    public static final String EVENT_CONCEPTO = "Concepto";
    public static final String EVENT_INCIDENCIA = "Incidencia";
    public static final String EVENT_PEDIDO = "Pedido";
    public static final String EVENT_PEDIDO_PADRE = "PedidoPadre";
    public static final String EVENT_COBRO = "Cobro";
    public static final String EVENT_COBROIMPRESO = "CobroImpreso";
    public static final String EVENT_COBROELIMINADO = "CobroEliminado";
    public static final String EVENT_PEDIDOELIMINADO = "PedidoEliminado";
    public static final String EVENT_RECORDATORIO = "Recordatorio";
    public static final String EVENT_RECORDATORIOELIMINADO = "RecordatorioEliminado";
    public static final String EVENT_COBRO_COMPARTIDO_AUTOMATICO = "CobroCompartidoAutomatico";
    public static final String EVENT_COBRO_COMPARTIDO_MANUAL = "CobroCompartidoManual";
    public static final String EVENT_ACCIONVENTA = "AccionVenta";
    public static final String EVENT_PEDIDO_ANULADO_DESHECHO = "PedidoAnuladoDeshecho";

    /**
     * Keeps the container's order. Entries marked ParaReparto get their short service date in
     * front, so a description "Sin stock" becomes the date, a space, then "Sin stock".
     */
    public static List<String> ObtenerConceptosModificables(RegistroVisitaContenedor visitaContenedor) {
        List<String> conceptos = new ArrayList<>();
        for (RegistroVisita rv : visitaContenedor.getRegistros()) {
            if (rv.getEvent().equals(EVENT_COMENTARIO) || rv.getEvent().equals(EVENT_CONCEPTO)) {
                if (rv.getParaReparto()) {
                    conceptos.add(String.format("%s %s", DateTime.toShortDate(rv.getFechaServicio()), rv.getDescripcion()));
                } else {
                    conceptos.add(rv.getDescripcion());
                }
            }
        }
        return conceptos;
    }

    /**
     * Picks the first container with no MobileSync or with a state other than Incorporado or
     * PendienteIncorporado. Returns null if the client has no container or all are in those two
     * states.
     */
    private static RegistroVisitaContenedor ObtenerContenedorActual(Cliente cliente) {
        for (RegistroVisitaContenedor rvc : cliente.getRegistroVisitas()) {
            MobileSync sync = rvc.getMobileSync();
            if (sync == null || !(sync.getEstado().equals("Incorporado") || sync.getEstado().equals("PendienteIncorporado"))) {
                return rvc;
            }
        }
        return null;
    }

    /**
     * When no container is current, a new one gets a random UUID. resetRegistroVisitas drops the
     * client's cached list so later reads include it.
     */
    public static RegistroVisitaContenedor ObtenerCrearContenedorActual(DaoSession daoSession, Cliente cliente) {
        RegistroVisitaContenedor visitaContenedor = ObtenerContenedorActual(cliente);
        if (visitaContenedor == null) {
            visitaContenedor = new RegistroVisitaContenedor(UUID.randomUUID().toString());
            visitaContenedor.setCliente(cliente);
            daoSession.getRegistroVisitaContenedorDao().insert(visitaContenedor);
            cliente.resetRegistroVisitas();
        }
        return visitaContenedor;
    }

    /**
     * The shorter overloads pass an empty description and the current time as timestamp.
     */
    public static void AgregarRegistro(DaoSession ds, Cliente cliente, DateTime fechaServicio, String event) {
        AgregarRegistro(ds, cliente, fechaServicio, event, "", DateTime.Now());
    }

    public static void AgregarRegistro(DaoSession ds, Cliente cliente, DateTime fechaServicio, String event, String descripcion) {
        AgregarRegistro(ds, cliente, fechaServicio, event, descripcion, DateTime.Now());
    }

    /**
     * Comentario and Concepto cannot be created here; they throw RuntimeException.
     */
    public static void AgregarRegistro(DaoSession ds, Cliente cliente, DateTime fechaServicio, String event, String descripcion, DateTime timestamp) {
        if (EVENT_COMENTARIO.equals(event) || EVENT_CONCEPTO.equals(event))
            throw new RuntimeException("No se puede registrar el evento " + event);

        // The container must exist before the row points to it. The cached registros are reset
        // after the insert so the new row is seen, and only then is the container passed to Sync.
        RegistroVisitaContenedor visitaContenedor = ObtenerCrearContenedorActual(ds, cliente);
        RegistroVisita visita = new RegistroVisita(UUID.randomUUID().toString());
        visita.setRegistroVisitaContenedor(visitaContenedor);
        visita.setTimestamp(timestamp.getJavaDate());
        visita.setFechaServicio(fechaServicio.getJavaDate());
        visita.setEvent(event);
        visita.setDescripcion(descripcion);
        visita.setParaReparto(false);
        ds.getRegistroVisitaDao().insert(visita);
        visitaContenedor.resetRegistros();
        Sync.ActualizarEstadoSincronizacion(visitaContenedor);
    }

    /**
     * Runs agrupar_visitas with the service date in ticks as its only argument and maps columns by
     * position: 0 container, 1 client, 2 description, 3 to 5 sync state, flag and error. Sync
     * fields stay null when column 3 is null. Keys are client ids, so a later row for the same
     * client replaces an earlier one.
     */
    public static Map<String, VisitaResumen> ObtenerResumenVisitas(DaoSession daoSession, final DateTime fechaServicio) {

        Map<String, VisitaResumen> mres = new HashMap<>();

        List<QueryResult.Row> lres = ListUtils.rawQuery(daoSession, R.raw.agrupar_visitas, new String[]{"" + fechaServicio.getTicks()});

        for (QueryResult.Row fila : lres) {
            VisitaResumen vres = new VisitaResumen();
            vres.RegistroVisitaContenedor_Id = fila.getString(0);
            vres.Cliente_Id = fila.getString(1);
            vres.Descripcion = fila.getString(2);
            if (!fila.isNull(3)) {
                vres.MobileSyncEstado = fila.getString(3);
                vres.MobileSyncModificado = fila.getBoolean(4);
                vres.MobileSyncErrorDesc = fila.getString(5);
            }
            mres.put(vres.Cliente_Id, vres);
        }
        return mres;
    }

    /**
     * The key joins event, client and vcid. A send happens only if trip delivery is enabled and
     * Cache.isLocalizacionEjecutable accepts the key with 10 * 60. The time taken before sending
     * is then stored under the key. Any exception is swallowed.
     */
    public static void enviarUbicacionCliente(UbicacionDatos ubicacionDatos, App app, String event) {
        try {
            String llave = String.format("%s%s%s", event, ubicacionDatos.getCliente(), ubicacionDatos.getVcid());
            Ubicacion ubicacion_manager = app.getMiubicacion();
            if (ubicacion_manager.is_entrega_viaje_habilitada()
                    && Cache.isLocalizacionEjecutable(llave, 10 * 60)) {
                DateTime ahora = DateTime.Now();
                ubicacion_manager.enviarClienteUbicacion(ubicacionDatos, event);
                Cache.LOCALIZACIONES.put(llave, ahora);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same gating as enviarUbicacionCliente, but the key joins the prefix Visita, the client and
     * the given key, and the text send is used.
     */
    public static void enviarUbicacionVisita(UbicacionDatos ubicacionDatos, App app, String key) {
        try {
            String llave = String.format("%s%s%s", "Visita", ubicacionDatos.getCliente(), key);
            Ubicacion ubicacion_manager = app.getMiubicacion();
            if (ubicacion_manager.is_entrega_viaje_habilitada()
                    && Cache.isLocalizacionEjecutable(llave, 10 * 60)) {
                DateTime ahora = DateTime.Now();
                ubicacion_manager.enviarClienteTxtUbicacion(ubicacionDatos, "Visita", key);
                Cache.LOCALIZACIONES.put(llave, ahora);
            }
        } catch (Exception e) {

        }

    }

    /**
     * FechaServicio is compared in ticks, and the container join limits rows to the client.
     * limit(1) keeps unique() from failing when several rows match.
     */
    public static boolean existeRegistroVisita(DaoSession daoSession, String Cliente_Id, DateTime fechaServicio) {
        QueryBuilder<RegistroVisita> query = daoSession.getRegistroVisitaDao().queryBuilder();
        query.where(RegistroVisitaDao.Properties.FechaServicio.eq(fechaServicio.getTicks()));
        query.limit(1);
        query.join(RegistroVisitaDao.Properties.RegistroVisitaContenedor_Id, RegistroVisitaContenedor.class, RegistroVisitaContenedorDao.Properties.RegistroVisitaContenedor_Id)
                .where(RegistroVisitaContenedorDao.Properties.Cliente_Id.eq(Cliente_Id));
        RegistroVisita registroVisita = query.unique();
        return (registroVisita != null);
    }

    public static void guardarRegistroCobro(DaoSession daoSession, String Tesoreria_Movimiento_Desglose_Grupo_Id, DateTime servicio, String event) {
        guardarRegistroCobro(daoSession, Tesoreria_Movimiento_Desglose_Grupo_Id, servicio, event, "");
    }

    /**
     * Does nothing when the group id is not found.
     */
    public static void guardarRegistroCobro(DaoSession daoSession, String Tesoreria_Movimiento_Desglose_Grupo_Id, DateTime servicio, String event, String envio) {
        TesoreriaMovimientoDesgloseGrupo grupo = daoSession.getTesoreriaMovimientoDesgloseGrupoDao().load(Tesoreria_Movimiento_Desglose_Grupo_Id);
        if (grupo == null) {
            return;
        }

        // Obtener el cliente desde el grupo
        Cliente cliente = grupo.getCliente();

        // Crear el DTO de sincronización del grupo
        TesoreriaMovimientoDesgloseGrupoSyncDto grupoSync = new TesoreriaMovimientoDesgloseGrupoSyncDto(grupo);

        // Envio is set only when non-empty; otherwise the DTO keeps its own value.
        if (!TextUtils.isEmpty(envio)) {
            grupoSync.setEnvio(envio);
        }

        // The JSON becomes the event description: existeCobro compares it as an exact string, and
        // buscarCobro parses it for Tesoreria_Movimiento_Desglose_Grupo_Id.
        String json = JSON.Instance.ToJSON(grupoSync);

        // CobroImpreso is stored once per client for an identical JSON, so reprinting an unchanged
        // cobro adds no row. The other cobro events always add one.
        if (event.equals(EVENT_COBROIMPRESO)) {

            boolean vienetaloquees = existeCobro(daoSession, cliente.getCliente_Id(), EVENT_COBROIMPRESO, json);
            if (!vienetaloquees) {
                Visitas.AgregarRegistro(daoSession, cliente, servicio, "CobroImpreso", json);
            }
        } else if (event.equals(EVENT_COBROELIMINADO)) {
            Visitas.AgregarRegistro(daoSession, cliente, servicio, "CobroEliminado", json);
        } else if (event.equals(EVENT_COBRO)) {
            Visitas.AgregarRegistro(daoSession, cliente, servicio, EVENT_COBRO, json);
        } else if (event.equals(EVENT_COBRO_COMPARTIDO_MANUAL)) {
            Visitas.AgregarRegistro(daoSession, cliente, servicio, EVENT_COBRO_COMPARTIDO_MANUAL, json);
        } else if (event.equals(EVENT_COBRO_COMPARTIDO_AUTOMATICO)) {
            Visitas.AgregarRegistro(daoSession, cliente, servicio, EVENT_COBRO_COMPARTIDO_AUTOMATICO, json);
        } else if (event.equals("Modificar")) {
            RegistroVisita registro = buscarCobro(daoSession, cliente.getCliente_Id(), servicio, Tesoreria_Movimiento_Desglose_Grupo_Id);
            if (registro != null) {
                registro.setDescripcion(json);
                registro.update();
            }
        }
    }

    /**
     * Matches event, exact JSON text and client through the container join, so any change in the
     * serialized form counts as a different cobro.
     */
    private static boolean existeCobro(DaoSession daoSession, String Cliente_Id, String event, String json) {
        QueryBuilder<RegistroVisita> query = daoSession.getRegistroVisitaDao().queryBuilder();
        query.where(RegistroVisitaDao.Properties.Event.eq(event),
                RegistroVisitaDao.Properties.Descripcion.eq(json));
        query.limit(1);
        query.join(RegistroVisitaDao.Properties.RegistroVisitaContenedor_Id, RegistroVisitaContenedor.class, RegistroVisitaContenedorDao.Properties.RegistroVisitaContenedor_Id)
                .where(RegistroVisitaContenedorDao.Properties.Cliente_Id.eq(Cliente_Id));
        RegistroVisita visita = query.unique();
        return (visita != null);
    }

    /**
     * Loads every Cobro row of the client on the service date and returns the first whose JSON
     * holds the given group id. Empty descriptions are skipped, and unparsable ones only print the
     * error. Returns null when none matches.
     */
    private static RegistroVisita buscarCobro(DaoSession daoSession, String Cliente_Id, DateTime servicio, String Tesoreria_Movimiento_Desglose_Grupo_Id) {
        QueryBuilder<RegistroVisita> query = daoSession.getRegistroVisitaDao().queryBuilder();
        query.where(RegistroVisitaDao.Properties.Event.eq(EVENT_COBRO),
                RegistroVisitaDao.Properties.FechaServicio.eq(servicio.getTicks()));
        query.join(RegistroVisitaDao.Properties.RegistroVisitaContenedor_Id, RegistroVisitaContenedor.class, RegistroVisitaContenedorDao.Properties.RegistroVisitaContenedor_Id)
                .where(RegistroVisitaContenedorDao.Properties.Cliente_Id.eq(Cliente_Id));

        List<RegistroVisita> visitas = query.list();
        for (RegistroVisita visita:visitas){
            try {
                if (!TextUtils.isEmpty(visita.getDescripcion())) {
                    JSONObject jo = new JSONObject(visita.getDescripcion());
                    if (Tesoreria_Movimiento_Desglose_Grupo_Id.equals(jo.getString("Tesoreria_Movimiento_Desglose_Grupo_Id")))
                        return visita;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }


}
