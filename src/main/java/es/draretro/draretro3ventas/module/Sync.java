/*
 * Uploads locally edited sales headers, cobros, visit containers, condition mods and sales actions
 * through VentaMobileFacade, then writes the server's answer back into their MobileSync rows. The
 * MobileSync table is the shared state: a missing link or Modificado true marks a record as a
 * candidate, a failed local check stores a NoSincronizado* Estado with ErrorDesc, and a purged
 * record leaves an Eliminado row whose id is reported, then deleted. procesar_descarga fixes the
 * order: recheck old errors, collect, purge empties, validate, build DTOs, call the service,
 * relink and overwrite states. Other helpers draw sync state on rows and refresh preferences,
 * attachments, incorporated states and expedientes.
 */
package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.Partition;
import es.draretro.draretro3ventas.facade.AccionVentaSyncDto;
import es.draretro.draretro3ventas.facade.ArticuloConsumoResumenDto;
import es.draretro.draretro3ventas.facade.CampanaTablaCondicionCabeceraDto;
import es.draretro.draretro3ventas.facade.MobileCargaPreparada;
import es.draretro.draretro3ventas.facade.MobileRegistroVisitaContenedorDto;
import es.draretro.draretro3ventas.facade.MobileSyncInfoDto;
import es.draretro.draretro3ventas.facade.Preventa_ExpedienteDto;
import es.draretro.draretro3ventas.facade.TesoreriaMovimientoDesgloseGrupoSyncDto;
import es.draretro.draretro3ventas.facade.VentaCabeceraSyncDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.Accion_Venta;
import es.draretro.draretro3ventas.model.Accion_VentaDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabecera;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraModDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Control_Condicion_Comercial;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.MobileSyncDao;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedorDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupoDao;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.acra.ACRA;

/**
 * Holds no instance state; every member is static and works on the DaoSession and App passed in,
 * so callers are responsible for the transaction and for reading the App flags (autoventa,
 * reparto, preventa) that change what gets collected and validated.
 */
public final class Sync {

    /**
     * Values of MobileSyncInfoDto.Tipo in the server reply; procesar_descarga compares against
     * them to decide which local table a newly created MobileSync must be linked to, and throws on
     * a Tipo outside this set.
     */
    public final static String MOBILE_SYNC_TIPO_VENTA = "Venta";
    public final static String MOBILE_SYNC_TIPO_COBRO = "Cobro";
    public final static String MOBILE_SYNC_TIPO_AUTOVENTA = "Autoventa";
    public final static String MOBILE_SYNC_TIPO_REPARTO = "Reparto";
    public final static String MOBILE_SYNC_TIPO_AUTOVENTA_COBRO = "AutoventaCobro";
    public final static String MOBILE_SYNC_TIPO_REPARTO_COBRO = "RepartoCobro";
    public final static String MOBILE_SYNC_TIPO_REGISTROVENTAS = "RegistroVisita";
    public final static String MOBILE_SYNC_TIPO_CONDICIONES = "TablaCondiciones";
    public final static String MOBILE_SYNC_TIPO_ACCIONVENTA = "AccionVenta";
    public final static String MOBILE_SYNC_TIPO_WS_COBRO = "WsCobro";

    /**
     * Values stored in MobileSync.Estado, either written locally (Confirmado, Eliminado and the
     * NoSincronizado variants) or copied verbatim from the server reply; the row display helpers
     * and the collecting queries compare against these exact strings.
     */
    public final static String MOBILE_SYNC_ESTADO_CONFIRMADO = "Confirmado";
    public final static String MOBILE_SYNC_ESTADO_INCORPORADO = "Incorporado";
    public final static String MOBILE_SYNC_ESTADO_PEDIENTE_INCORPORADO = "PendienteIncorporado";
    public final static String MOBILE_SYNC_ESTADO_ElIMINADO = "Eliminado";
    public final static String MOBILE_SYNC_ESTADO_NOSINCRONIZADO = "NoSincronizado";
    public final static String MOBILE_SYNC_ESTADO_NOSINCRONIZADO_INCOMPLETO = "NoSincronizadoIncompleto";
    public final static String MOBILE_SYNC_ESTADO_NOSINCRONIZADO_WARNING = "NoSincronizadoWarning";
    public final static String MOBILE_SYNC_ESTADO_EXCLUIDO_CONFIRMADO = "ExcluidoConfirmado";
    public final static String MOBILE_SYNC_ESTADO_EXCLUIDO_INCORPORADO = "ExcluidoIncorporado";

    /**
     * Fixed-size lists from Arrays.asList; contains works, but add or remove would throw
     * UnsupportedOperationException.
     */
    public final static List<String> MOBILE_SYNC_INCORPORADOS = Arrays.asList(new String[]{MOBILE_SYNC_ESTADO_PEDIENTE_INCORPORADO,MOBILE_SYNC_ESTADO_INCORPORADO});
    /**
     * Used by the QuitarErrorSincronizacion overloads to decide whether a state is an error that
     * should be turned back into Confirmado.
     */
    public final static List<String> MOBILE_SYNC_ERRORES = Arrays.asList(new String[]{MOBILE_SYNC_ESTADO_NOSINCRONIZADO,MOBILE_SYNC_ESTADO_NOSINCRONIZADO_INCOMPLETO,MOBILE_SYNC_ESTADO_NOSINCRONIZADO_WARNING});


    /**
     * Builds the upload list for sales headers as the concatenation of up to four queries: headers
     * never synced, headers whose sync was modified, headers left in warning or incomplete state,
     * and in preventa mode confirmed unmodified headers that came from a preventa carga. A header
     * matching two queries is added twice. The list is later purged and validated in place by
     * procesar_descarga.
     */
    public static List<VentaCabecera> ObtenerVentasParaSincronizar(DaoSession session, App app) {
        List<VentaCabecera> list = new ArrayList<>();

        // cabeceras sin sync por nuevas
        list.addAll(session.getVentaCabeceraDao().queryBuilder()
                .where(VentaCabeceraDao.Properties.Mobile_Sync_Id.isNull())
                .list());

        // cabeceras con sync modificadas por el usuario
        QueryBuilder<VentaCabecera> querySync = session.getVentaCabeceraDao().queryBuilder();
        // greenDAO join is an inner join on Mobile_Sync_Id, so the where applies to the joined
        // MobileSync and headers without a sync row never appear here; the isNull query above
        // covers those.
        querySync.join(VentaCabeceraDao.Properties.Mobile_Sync_Id, MobileSync.class)
                .where(MobileSyncDao.Properties.Modificado.eq(true));
        list.addAll(querySync.list());

        // cabeceras con errores que se pueden sincronizar
        QueryBuilder<VentaCabecera> queryErrores = session.getVentaCabeceraDao().queryBuilder();
        // Warning and incomplete states are retried on every run because they can clear once the
        // data is completed; plain NoSincronizado is not here and is rechecked through
        // ObtenerVentasError instead.
        queryErrores.join(VentaCabeceraDao.Properties.Mobile_Sync_Id, MobileSync.class)
                .where(MobileSyncDao.Properties.Estado.in(MOBILE_SYNC_ESTADO_NOSINCRONIZADO_WARNING, MOBILE_SYNC_ESTADO_NOSINCRONIZADO_INCOMPLETO));

        list.addAll(queryErrores.list());

        // Runs only in plain preventa mode, when neither autoventa nor reparto mecanizado is
        // active.
        if (!app.getAutoventa() && !app.getRepartoMecanizado()) {

            // cabeceras con mobile_carga_preventa_id confirmadas
            QueryBuilder<VentaCabecera> queryPreventa = session.getVentaCabeceraDao().queryBuilder()
                    .where(VentaCabeceraDao.Properties.Mobile_Carga_Preventa_Id.notEq(""));

            // notEq("") becomes an SQL "<>" comparison, so headers whose Mobile_Carga_Preventa_Id
            // is NULL are excluded as well as those with an empty string; the two extra where
            // calls require Confirmado and Modificado false on the joined sync.
            queryPreventa.join(VentaCabeceraDao.Properties.Mobile_Sync_Id, MobileSync.class)
                    .where(MobileSyncDao.Properties.Estado.eq(Sync.MOBILE_SYNC_ESTADO_CONFIRMADO))
                    .where(MobileSyncDao.Properties.Modificado.eq(false));
            list.addAll(queryPreventa.list());
        }

        return list;

    }

    /**
     * Returns headers in NoSincronizado or NoSincronizadoIncompleto; procesar_descarga revalidates
     * them first so the ones that now pass can be switched back to Confirmado and picked up as
     * modified.
     */
    public static List<VentaCabecera> ObtenerVentasError(DaoSession session) {
        List<VentaCabecera> list = new ArrayList<>();

        session.getVentaCabeceraDao().queryBuilder();

        QueryBuilder<VentaCabecera> queryErrores = session.getVentaCabeceraDao().queryBuilder();
        queryErrores.join(VentaCabeceraDao.Properties.Mobile_Sync_Id, MobileSync.class)
                .where(MobileSyncDao.Properties.Estado.in(MOBILE_SYNC_ESTADO_NOSINCRONIZADO, MOBILE_SYNC_ESTADO_NOSINCRONIZADO_INCOMPLETO));

        list.addAll(queryErrores.list());

        return list;

    }

    /**
     * Collects condition mods that were never synced or whose sync is flagged Modificado; error
     * states are not retried on their own here.
     */
    public static List<CampanaTablaCondicionCabeceraMod> ObtenerCondicionesParaSincronizar(DaoSession session) {
        List<CampanaTablaCondicionCabeceraMod> list = new ArrayList<>();

        // condiciones sin sync por nuevas
        list.addAll(session.getCampanaTablaCondicionCabeceraModDao().queryBuilder()
                .where(CampanaTablaCondicionCabeceraModDao.Properties.Mobile_Sync_Id.isNull())
                .list());

        // condiciones con sync modificadas
        QueryBuilder<CampanaTablaCondicionCabeceraMod> querySync = session.getCampanaTablaCondicionCabeceraModDao().queryBuilder();
        querySync.join(CampanaTablaCondicionCabeceraModDao.Properties.Mobile_Sync_Id, MobileSync.class)
                .where(MobileSyncDao.Properties.Modificado.eq(true));
        list.addAll(querySync.list());

        return list;

    }

    /**
     * Loads every original condition header with no filter, so PurgeEqualsCondiciones can compare
     * the mods against the unedited versions.
     */
    public static List<CampanaTablaCondicionCabecera> ObtenerCondicionesOriginales(DaoSession session) {
        List<CampanaTablaCondicionCabecera> list = new ArrayList<>();

        list.addAll(session.getCampanaTablaCondicionCabeceraDao().queryBuilder()
                .list());

        return list;

    }

    /**
     * Same two-query pattern as for conditions: new cobro groups without a MobileSync plus groups
     * whose sync is flagged Modificado.
     */
    public static List<TesoreriaMovimientoDesgloseGrupo> ObtenerCobrosParaSincronizar(DaoSession session) {
        List<TesoreriaMovimientoDesgloseGrupo> list = new ArrayList<>();

        // cobros sin sync por nuevos
        list.addAll(session.getTesoreriaMovimientoDesgloseGrupoDao().queryBuilder()
                .where(TesoreriaMovimientoDesgloseGrupoDao.Properties.Mobile_Sync_Id.isNull())
                .list());

        // cobros con sync modificados
        QueryBuilder<TesoreriaMovimientoDesgloseGrupo> querySync = session.getTesoreriaMovimientoDesgloseGrupoDao().queryBuilder();
        querySync.join(TesoreriaMovimientoDesgloseGrupoDao.Properties.Mobile_Sync_Id, MobileSync.class)
                .where(MobileSyncDao.Properties.Modificado.eq(true));
        list.addAll(querySync.list());

        return list;
    }


    /**
     * Only actions in the realizada state are returned, both for never-synced ones and for ones
     * whose sync is flagged Modificado; actions in any other state stay local.
     */
    public static List<Accion_Venta> ObtenerAccionesParaSincronizar(DaoSession session) {
        List<Accion_Venta> list = new ArrayList<>();

        // acciones de venta sin sync por nuevas y realizadas
        list.addAll(session.getAccion_VentaDao().queryBuilder()
                .where(Accion_VentaDao.Properties.Mobile_Sync_Id.isNull(), Accion_VentaDao.Properties.Estado.eq(Acciones.ACCION_VENTA_TIPO_REALIZADA))
                .list());

        // acciones realizadas con sync modificadas
        QueryBuilder<Accion_Venta> querySync = session.getAccion_VentaDao().queryBuilder();
        querySync.join(Accion_VentaDao.Properties.Mobile_Sync_Id, MobileSync.class)
                .where(MobileSyncDao.Properties.Modificado.eq(true));
        // This where applies to Accion_Venta itself and is ANDed with the join condition, so a
        // modified sync alone is not enough.
        querySync.where(Accion_VentaDao.Properties.Estado.eq(Acciones.ACCION_VENTA_TIPO_REALIZADA));

        list.addAll(querySync.list());

        return list;
    }

    /**
     * Returns the ids of headers loaded from a preventa carga, only when reparto mecanizado is on;
     * otherwise the list is empty. The list is passed as the last argument of the newer service
     * call.
     */
    public static List<String> ObtenerVentasReparto(DaoSession session, App app) {

        List<String> list = new ArrayList<>();

        if (app.getRepartoMecanizado()) {
            // loadAll reads every header in the table, not just the pending ones, so every reparto
            // order that came from a carga is reported.
            List<VentaCabecera> pedidos_reparto = session.getVentaCabeceraDao().loadAll();
            for (VentaCabecera pedido : pedidos_reparto) {
                if (!TextUtils.isEmpty(pedido.getMobile_Carga_Preventa_Id())) {
                    list.add(pedido.getVenta_Cabecera_Id());
                }
            }
        }

        return list;

    }

    /**
     * Removes cobro groups without any desglose from the upload list in two passes, collecting
     * first so the list is not changed while iterating. The active cobro (id equal to
     * app.getCobro_activo_id) is kept in the database but dropped from the list so it is not sent;
     * the rest are deleted.
     */
    public static void PurgeEmptyCobros(List<TesoreriaMovimientoDesgloseGrupo> cobros, App app) {

        List<TesoreriaMovimientoDesgloseGrupo> baja = new ArrayList<>();
        List<TesoreriaMovimientoDesgloseGrupo> activo = new ArrayList<>();
        String cobro_activo_id = app.getCobro_activo_id();
        for (TesoreriaMovimientoDesgloseGrupo cobro : cobros) {
            if (cobro.getDesgloses_Movimientos().size() == 0) {
                // Example: with active id "A", an empty group "A" goes to activo and an empty
                // group "B" goes to baja; groups with at least one desglose are left untouched.
                if (cobro.getTesoreria_Movimiento_Desglose_Grupo_Id().equals(cobro_activo_id)) {
                    activo.add(cobro);
                } else {
                    baja.add(cobro);
                }
            }
        }

        // el cobro activo no se borra, solo se quita de la lista
        for (TesoreriaMovimientoDesgloseGrupo cobro_activo : activo) {
            cobros.remove(cobro_activo);
        }

        // recorrer la lista de bajas para eliminar en bbdd y
        // actualizar la de altas para que no lo incluya
        for (TesoreriaMovimientoDesgloseGrupo cobro_baja : baja) {
            // The app keeps its own record of deleted cobro ids in addition to the Eliminado state
            // set below.
            app.cobrosEliminadosAgregar(cobro_baja.getTesoreria_Movimiento_Desglose_Grupo_Id());
            MobileSync sync = cobro_baja.getMobileSync();
            if (sync != null) {
                // The sync row is kept with state Eliminado rather than deleted, so
                // obtenerSyncsEliminados can report its id to the server; cleanSyncsEliminados
                // removes it only after the upload.
                sync.setEstado(MOBILE_SYNC_ESTADO_ElIMINADO);
                sync.update();
            }
            // Resets the customer's cached to-many cobro list so the next read reloads it without
            // the deleted group.
            cobro_baja.getCliente().resetCobros();
            cobros.remove(cobro_baja);
            cobro_baja.delete();
        }
    }

    /**
     * Trims empty sales data bottom-up for every header except the active one: removable details
     * first, then groups left without details, then headers left without groups. Headers that end
     * empty are deleted and their sync marked Eliminado; the active header is removed from the
     * list but kept in the database. Example: a header with one group holding two modifiable,
     * non-"C" details at 0.0 and 0.0 loses both details, then the group, and is deleted.
     */
    public static void PurgeEmptyLines(DaoSession session, List<VentaCabecera> ventas, App app) {

        List<VentaCabecera> baja = new ArrayList<>();
        List<VentaCabecera> activa = new ArrayList<>();

        for (VentaCabecera venta_cabecera : ventas) {
            // si es la venta activa no borrar aunque este en blanco
            String vcid_activa = app.getVcid_activa();
            if (venta_cabecera.getVenta_Cabecera_Id().equals(vcid_activa)) {
                activa.add(venta_cabecera);
            } else {
                List<VentaGrupo> grupo_baja = new ArrayList<>();
                for (VentaGrupo grupo : venta_cabecera.getVenta_Grupos()) {
                    List<VentaDetalle> detalle_baja = new ArrayList<>();
                    for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                        // en los lotes se usa el modificable del grupo
                        boolean modificable = detalle.getModificable();
                        // For detail rows inside a lot (group with Articulo_Lote_Cabecera_Id) the
                        // group's modificable flag replaces the detail's own.
                        if (!TextUtils.isEmpty(grupo.getArticulo_Lote_Cabecera_Id())) {
                            modificable = grupo.getModificable();
                        }
                        // A detail is removed only when its operation key is not "C", it is
                        // editable, and both order and valuation quantities are exactly 0.0; a key
                        // of "C" keeps the line even with zero quantities.
                        if (!detalle.getClaveOperacion().getClave().equals("C") && modificable && detalle.getCantidad_Pedido() == 0.0 && detalle.getCantidad_Valoracion() == 0.0) {
                            detalle_baja.add(detalle);
                        }
                    }
                    // Removing from the cached to-many list as well as through
                    // Ventas.eliminar_venta_detalle keeps the in-memory group consistent, which
                    // matters because the size check below reads that same list.
                    for (VentaDetalle detalle_baja_item : detalle_baja) {
                        grupo.getVenta_Detalles().remove(detalle_baja_item);
                        Ventas.eliminar_venta_detalle(detalle_baja_item);
                    }
                    if (grupo.getVenta_Detalles().size() == 0) {
                        grupo_baja.add(grupo);
                    }
                }
                // Empty groups are collected above and deleted afterwards so the group list is not
                // modified during its own iteration.
                for (VentaGrupo grupo_baja_item : grupo_baja) {
                    venta_cabecera.getVenta_Grupos().remove(grupo_baja_item);
                    grupo_baja_item.delete();
                }
                if (venta_cabecera.getVenta_Grupos().size() == 0) {
                    baja.add(venta_cabecera);
                }
            }
            // Runs for every header in the loop, the active one and those about to be deleted
            // included, and happens before any header is deleted.
            Acciones.actualizar_acciones_realizadas(session, venta_cabecera.getCliente(), app);
        }

        // primero vamos a limpiar los envases para albaran envases eliminados
        for (VentaCabecera venta_cabecera_baja : baja) {
            // si es un albaran de envase, y tiene cabecera envase, eliminarsela
            if (venta_cabecera_baja.getTipo_Documento().equals("Albaran Envase")) {
                // Finds the header whose Venta_Cabecera_Envase_Id points at this empty envase
                // albaran and clears that link first, so no remaining header references a row that
                // is about to be deleted; limit(1) with unique returns at most one match or null.
                QueryBuilder<VentaCabecera> qb = session.getVentaCabeceraDao().queryBuilder();
                qb.where(VentaCabeceraDao.Properties.Venta_Cabecera_Envase_Id.eq(venta_cabecera_baja.getVenta_Cabecera_Id()));
                qb.limit(1);
                VentaCabecera venta_cabecera_final = qb.unique();
                if (venta_cabecera_final != null) {
                    venta_cabecera_final.setVenta_Cabecera_Envase(null);
                    venta_cabecera_final.update();
                }
            }
        }

        // recorrer la lista de bajas para eliminar en bbdd y
        // actualizar la de altas para que no lo incluya
        for (VentaCabecera venta_cabecera_baja : baja) {
            // The app records the deleted header id, the sync is marked Eliminado for reporting,
            // and the customer's cached ventas are reset before the row itself is deleted.
            app.ventasEliminadasAgregar(venta_cabecera_baja.getVenta_Cabecera_Id());
            MobileSync sync = venta_cabecera_baja.getMobileSync();
            if (sync != null) {
                sync.setEstado(MOBILE_SYNC_ESTADO_ElIMINADO);
                sync.update();
            }
            venta_cabecera_baja.getCliente().resetVentas();
            // borrar de la lista de altas los que son bajas y borrar en bbdd
            ventas.remove(venta_cabecera_baja);
            venta_cabecera_baja.delete();
        }

        // borramos de la lista original la venta activa
        for (VentaCabecera venta_cabecera_activa : activa) {
            // Done last so the active header has had its actions updated above but is neither
            // deleted nor uploaded in this run.
            ventas.remove(venta_cabecera_activa);
        }

    }

    /**
     * For a header in incomplete or warning state, deletes its sync row and unlinks it, so the
     * header looks never synced and the isNull query in ObtenerVentasParaSincronizar picks it up
     * again; other states are left as they are.
     */
    public static void EliminarWarningEstadoSincronizacion(VentaCabecera venta_cabecera) {
        MobileSync sync = venta_cabecera.getMobileSync();
        if (sync != null) {
            if (sync.getEstado().equals(MOBILE_SYNC_ESTADO_NOSINCRONIZADO_INCOMPLETO) || sync.getEstado().equals(MOBILE_SYNC_ESTADO_NOSINCRONIZADO_WARNING)) {
                sync.delete();
                venta_cabecera.setMobileSync(null);
                venta_cabecera.update();
                venta_cabecera.getCliente().resetVentas();
            }
        }
    }

    /**
     * Flags the sync as Modificado so the join queries include the header in the next upload; a
     * header without a sync needs nothing because the isNull query already collects it.
     */
    public static void ActualizarEstadoSincronizacion(VentaCabecera venta_cabecera) {
        // marcar como modificado
        MobileSync sync = venta_cabecera.getMobileSync();
        if (sync != null) {
            sync.setModificado(true);
            sync.update();
        }
    }

    /**
     * Convenience overload that marks the cobro as modified without touching its error state.
     */
    public static void ActualizarEstadoSincronizacion(TesoreriaMovimientoDesgloseGrupo cobro) {
        // marcar como modificado
        _actualizarEstadoSincronizacion(cobro, false);
    }

    public static void ActualizarEstadoSincronizacion(TesoreriaMovimientoDesgloseGrupo cobro, boolean auto_sync) {
        // marcar como modificado
        _actualizarEstadoSincronizacion(cobro, auto_sync);
    }

    /**
     * Always sets Modificado when a sync exists; with auto_sync and a non-empty ErrorDesc it also
     * clears the message and moves the state to NoSincronizadoWarning. Without a sync nothing
     * happens, since new cobros are collected by the isNull query.
     */
    private static void _actualizarEstadoSincronizacion(TesoreriaMovimientoDesgloseGrupo cobro, boolean auto_sync) {
        MobileSync sync = cobro.getMobileSync();
        if (sync != null) {
            sync.setModificado(true);
            if (auto_sync) {
                // eliminar el mensaje de error si lo hubiera y cambiar el estado para que sincronice
                if (!TextUtils.isEmpty(sync.getErrorDesc())) {
                    sync.setErrorDesc("");
                    sync.setEstado(MOBILE_SYNC_ESTADO_NOSINCRONIZADO_WARNING);
                }
            }
            sync.update();
        }
    }

    /**
     * Marks the cobro of an electronic payment as modified without changing its error description.
     */
    public static void ActualizarEstadoSincronizacion(Tesoreria_Pago_Electronico pago_electronico) {
        _ActualizarEstadoSincronizacion(pago_electronico, "");
    }

    public static void ActualizarEstadoSincronizacion(Tesoreria_Pago_Electronico pago_electronico, String descripcion) {
        _ActualizarEstadoSincronizacion(pago_electronico, descripcion);
    }

    /**
     * Reaches the cobro group through the payment's first desglose and marks its sync as modified.
     * A non-empty descripcion overwrites ErrorDesc; an empty one leaves the previous message. Any
     * exception along the chain is swallowed, leaving the sync unchanged.
     */
    public static void _ActualizarEstadoSincronizacion(Tesoreria_Pago_Electronico pago_electronico, String descripcion) {
        // marcar como modificado el cobro del pago electronico
        try {
            TesoreriaMovimientoDesgloseGrupo cobro;
            cobro = ListUtils.firstOrDefault(pago_electronico.getTesoreriaMovimientoDesglosePagoElectronico()).getTesoreriaMovimientoDesgloseGrupo();
            MobileSync sync = cobro.getMobileSync();
            if (sync != null) {
                sync.setModificado(true);
                if (!TextUtils.isEmpty(descripcion)) {
                    sync.setErrorDesc(descripcion);
                }
                sync.update();
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Flags the visit container's sync as Modificado so ObtenerVisitasParaSincronizar includes it
     * again.
     */
    public static void ActualizarEstadoSincronizacion(RegistroVisitaContenedor registro_visita_contenedor) {
        // marcar como modificado
        MobileSync sync = registro_visita_contenedor.getMobileSync();
        if (sync != null) {
            sync.setModificado(true);
            sync.update();
        }
    }

    /**
     * Flags the condition mod's sync as Modificado so ObtenerCondicionesParaSincronizar includes
     * it again.
     */
    public static void ActualizarEstadoSincronizacion(CampanaTablaCondicionCabeceraMod condicion_cab_mod) {
        // marcar como modificado
        MobileSync sync = condicion_cab_mod.getMobileSync();
        if (sync != null) {
            sync.setModificado(true);
            sync.update();
        }
    }

    /**
     * Flags the action's sync as Modificado; it is only uploaded again if the action is also in
     * the realizada state.
     */
    public static void ActualizarEstadoSincronizacion(Accion_Venta accion_venta) {
        // marcar como modificado
        MobileSync sync = accion_venta.getMobileSync();
        if (sync != null) {
            sync.setModificado(true);
            sync.update();
        }
    }

    /**
     * Always flags the sync as Modificado and, only when the state is one of MOBILE_SYNC_ERRORES,
     * clears ErrorDesc and sets Confirmado. Example: NoSincronizadoWarning becomes Confirmado with
     * Modificado true and is resent; Incorporado keeps its state but is still flagged modified.
     */
    public static void QuitarErrorSincronizacion(CampanaTablaCondicionCabeceraMod condicion_cab_mod) {
        // cambiar el estado: si es con error pasar a Confirmado
        MobileSync sync = condicion_cab_mod.getMobileSync();
        if (sync != null) {
            sync.setModificado(true);
            if (Sync.MOBILE_SYNC_ERRORES.contains(sync.getEstado())) {
                sync.setErrorDesc("");
                sync.setEstado(Sync.MOBILE_SYNC_ESTADO_CONFIRMADO);
            }
            sync.update();
        }
    }

    /**
     * Same reset as the condition overload; procesar_descarga calls it for headers that passed
     * revalidation so the modified query collects them in the same run.
     */
    public static void QuitarErrorSincronizacion(VentaCabecera venta_cabecera) {
        // cambiar el estado: si es con error pasar a Confirmado
        MobileSync sync = venta_cabecera.getMobileSync();
        if (sync != null) {
            sync.setModificado(true);
            if (Sync.MOBILE_SYNC_ERRORES.contains(sync.getEstado())) {
                sync.setErrorDesc("");
                sync.setEstado(Sync.MOBILE_SYNC_ESTADO_CONFIRMADO);
            }
            sync.update();
        }
    }

    /**
     * Same reset for a cobro group: error states become Confirmado and the group is resent through
     * the Modificado query.
     */
    public static void QuitarErrorSincronizacion(TesoreriaMovimientoDesgloseGrupo cobro) {
        // cambiar el estado: si es con error pasar a Confirmado
        MobileSync sync = cobro.getMobileSync();
        if (sync != null) {
            sync.setModificado(true);
            if (Sync.MOBILE_SYNC_ERRORES.contains(sync.getEstado())) {
                sync.setErrorDesc("");
                sync.setEstado(Sync.MOBILE_SYNC_ESTADO_CONFIRMADO);
            }
            sync.update();
        }
    }

    /**
     * Same reset for a visit container.
     */
    public static void QuitarErrorSincronizacion(RegistroVisitaContenedor visita) {
        // cambiar el estado: si es con error pasar a Confirmado
        MobileSync sync = visita.getMobileSync();
        if (sync != null) {
            sync.setModificado(true);
            if (Sync.MOBILE_SYNC_ERRORES.contains(sync.getEstado())) {
                sync.setErrorDesc("");
                sync.setEstado(Sync.MOBILE_SYNC_ESTADO_CONFIRMADO);
            }
            sync.update();
        }
    }

    /**
     * Lists the ids of syncs marked Eliminado by the purge helpers; procesar_descarga sends them
     * to the server before deleting them locally.
     */
    public static List<String> obtenerSyncsEliminados(DaoSession session) {
        QueryBuilder<MobileSync> syncsQB  = session.getMobileSyncDao().queryBuilder()
                .where(MobileSyncDao.Properties.Estado.eq(MOBILE_SYNC_ESTADO_ElIMINADO));
        List<String>  eliminados_list = new ArrayList<>();
        for (MobileSync sync : syncsQB.list()) {
            eliminados_list.add(sync.getMobile_Sync_Id());
        }
        return eliminados_list;
    }

    public static void cleanSyncsEliminados(DaoSession session) {
        QueryBuilder<MobileSync> syncsQB  = session.getMobileSyncDao().queryBuilder()
                .where(MobileSyncDao.Properties.Estado.eq(MOBILE_SYNC_ESTADO_ElIMINADO));
        // Deletes the rows in one statement; entities already held in the session's identity scope
        // stay cached and are not detached.
        syncsQB.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Hides the state icon, for rows whose record has no sync yet.
     */
    public static void EstablecerEstadoSincronizacion(View view) {
        ImageView iv_estado = view.findViewById(R.id.sync_estado);
        iv_estado.setVisibility(View.GONE);

    }

    /**
     * Sets the state icon, tint and tap tooltip for a row. Branch order matters: a modified
     * Confirmado or Incorporado is caught first and shown as pending upload, so only an unmodified
     * Incorporado reaches the done icon. Unmatched states, an unmodified Confirmado included, fall
     * to the synced icon. A non-empty descripcion_error is appended to the tooltip on its own
     * lines.
     */
    public static void EstablecerEstadoSincronizacion(View view, String estado, boolean modificado, String descripcion_error) {
        ImageView iv_estado = view.findViewById(R.id.sync_estado);
        final Resources res = view.getResources();

        String tooltip = "";
        iv_estado.setVisibility(View.VISIBLE);

        if (modificado && (estado.equals(Sync.MOBILE_SYNC_ESTADO_CONFIRMADO) || estado.equals(Sync.MOBILE_SYNC_ESTADO_INCORPORADO))) {
            iv_estado.setImageResource(R.drawable.ic_cloud_queue_24dp);
            iv_estado.setColorFilter(res.getColor(R.color.colorConfirmado));
            tooltip = "Elemento ha sido modificado despues de sincronizarlo.";
        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_NOSINCRONIZADO)) {
            // NoSincronizado is tinted with the same color resource as Incorporado, while warning
            // and incomplete use colorMuted.
            iv_estado.setImageResource(R.drawable.ic_cloud_off_24dp);
            iv_estado.setColorFilter(res.getColor(R.color.colorIncorporado));
            tooltip = "Elemento tiene errores y no se va a sincronizar.";
        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_NOSINCRONIZADO_WARNING)) {
            iv_estado.setImageResource(R.drawable.ic_cloud_off_24dp);
            iv_estado.setColorFilter(res.getColor(R.color.colorMuted));
            tooltip = "Aviso elemento incompleto, no debe impedir la incorporación.";
        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_NOSINCRONIZADO_INCOMPLETO)) {
            iv_estado.setImageResource(R.drawable.ic_cloud_off_24dp);
            iv_estado.setColorFilter(res.getColor(R.color.colorMuted));
            tooltip = "Elemento incompleto, impide la incorporación.";
        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_INCORPORADO)) {
            iv_estado.setImageResource(R.drawable.ic_cloud_done_24dp);
            iv_estado.setColorFilter(res.getColor(R.color.colorIncorporado));
            tooltip = "Elemento ha sido incorporado y no se debe modificar.";
        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_PEDIENTE_INCORPORADO)) {
            iv_estado.setImageResource(R.drawable.ic_passage_of_time);
            iv_estado.setColorFilter(res.getColor(R.color.colorIncorporado));
            tooltip = "Elemento está pendiente de incorporación y no se debe modificar.";
        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_EXCLUIDO_CONFIRMADO)) {
            iv_estado.setImageResource(R.drawable.baseline_cloud_sync_24);
            iv_estado.setColorFilter(res.getColor(R.color.colorPrimary));
            tooltip = "Elemento confirmado por otro dispositivo y no se puede modificar.";
        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_EXCLUIDO_INCORPORADO)) {
            iv_estado.setImageResource(R.drawable.baseline_cloud_sync_24);
            iv_estado.setColorFilter(res.getColor(R.color.colorAccent));
            tooltip = "Elemento incorporado por otro dispositivo y no se puede modificar.";
        }
        else {
            iv_estado.setImageResource(R.drawable.ic_cloud_24dp);
            iv_estado.setColorFilter(res.getColor(R.color.colorConfirmado));
            tooltip = "Elemento esta sincronizado.";
        }

        if (!TextUtils.isEmpty(descripcion_error)) {
            tooltip += "\nSe ha detectado el siguiente problema:\n" + descripcion_error;
        }

        if (!TextUtils.isEmpty(tooltip)) {
            iv_estado.setClickable(true);
            final String tt = tooltip;
            final ImageView iv = iv_estado;
            // The final copies exist so the anonymous listener can capture them; tapping shows the
            // tooltip as a long Toast.
            iv_estado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(iv.getContext(),tt, Toast.LENGTH_LONG).show();
                }
            });
        }
        else {
            iv_estado.setClickable(false);
        }

    }

    /**
     * Resets the message text to the muted color for rows without a sync.
     */
    public static void EstablecerMsgSincronizacion(View view) {

        TextView tv_msg = view.findViewById(R.id.venta_msg);

        final Resources res = view.getResources();

        tv_msg.setTextColor(res.getColor(R.color.colorMuted));

    }


    /**
     * Colors the row's message text by state, but only when there is an error description; with an
     * empty one the text stays muted.
     */
    public static void EstablecerMsgSincronizacion(View view, String estado, String descripcion_error) {

        TextView tv_msg = view.findViewById(R.id.venta_msg);

        final Resources res = view.getResources();

        tv_msg.setTextColor(res.getColor(R.color.colorMuted));

        if (TextUtils.isEmpty(descripcion_error)) {

            return;

        }

        // Confirmado, Incorporado, PendienteIncorporado and ExcluidoIncorporado use colorWarning,
        // NoSincronizado uses colorError, and the remaining states use colorMuted.
        if (estado.equals(Sync.MOBILE_SYNC_ESTADO_CONFIRMADO)) {

            tv_msg.setTextColor(res.getColor(R.color.colorWarning));

        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_NOSINCRONIZADO)) {

            tv_msg.setTextColor(res.getColor(R.color.colorError));

        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_NOSINCRONIZADO_WARNING)) {

            tv_msg.setTextColor(res.getColor(R.color.colorMuted));

        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_NOSINCRONIZADO_INCOMPLETO)) {

            tv_msg.setTextColor(res.getColor(R.color.colorMuted));

        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_INCORPORADO)) {

            tv_msg.setTextColor(res.getColor(R.color.colorWarning));

        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_PEDIENTE_INCORPORADO)) {

            tv_msg.setTextColor(res.getColor(R.color.colorWarning));

        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_EXCLUIDO_CONFIRMADO)) {

            tv_msg.setTextColor(res.getColor(R.color.colorMuted));

        } else if (estado.equals(Sync.MOBILE_SYNC_ESTADO_EXCLUIDO_INCORPORADO)) {

            tv_msg.setTextColor(res.getColor(R.color.colorWarning));

        } else {

            tv_msg.setTextColor(res.getColor(R.color.colorMuted));

        }

    }

    /**
     * Marks a cobro group as NoSincronizado with the given message. Without a sync a new one is
     * created and linked; with one, only ErrorDesc and Estado change and Modificado keeps its
     * current value.
     */
    public static void CrearErrorNoSincronizar(DaoSession session, TesoreriaMovimientoDesgloseGrupo cobro, String error) {

        MobileSync sync = cobro.getMobileSync();

        if (sync == null) {
            sync = CrearErrorNoSincronizar(session, error, MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
            cobro.setMobileSync(sync);
            cobro.update();
        } else {
            sync.setErrorDesc(error);
            sync.setEstado(MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
            sync.update();
        }

    }

    /**
     * Variant for sales headers where the caller picks the state, so ValidarVentas can store
     * incomplete or warning as well as NoSincronizado.
     */
    public static void CrearErrorNoSincronizar(DaoSession session, VentaCabecera venta_cabecera, String error, String estado) {

        MobileSync sync = venta_cabecera.getMobileSync();

        if (sync == null) {
            sync = CrearErrorNoSincronizar(session, error, estado);
            venta_cabecera.setMobileSync(sync);
            venta_cabecera.update();
        } else {
            sync.setErrorDesc(error);
            sync.setEstado(estado);
            sync.update();
        }

    }

    /**
     * Variant for condition mods; the state is fixed to NoSincronizado.
     */
    public static void CrearErrorNoSincronizar(DaoSession session, CampanaTablaCondicionCabeceraMod condicion_cab_mod, String error) {

        MobileSync sync = condicion_cab_mod.getMobileSync();

        if (sync == null) {
            sync = CrearErrorNoSincronizar(session, error, MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
            condicion_cab_mod.setMobileSync(sync);
            condicion_cab_mod.update();
        } else {
            sync.setErrorDesc(error);
            sync.setEstado(MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
            sync.update();
        }

    }


    /**
     * Creates and inserts a local sync row with a random UUID so the caller can link it right
     * away. When the server later returns a sync for the same object under its own id,
     * procesar_descarga deletes this row and relinks the object.
     */
    private static MobileSync CrearErrorNoSincronizar(DaoSession session, String error, String estado) {
        MobileSync sync = new MobileSync(UUID.randomUUID().toString());
        sync.setEstado(estado);
        // Modificado false keeps the row out of the Modificado=true queries; a header is retried
        // only through the warning or incomplete query, or after its state is reset.
        sync.setModificado(false);
        sync.setErrorDesc(error);
        MobileSyncDao dao = session.getMobileSyncDao();
        // Inserted before the caller sets the link, so the referenced row exists when the owner is
        // updated.
        dao.insert(sync);
        return sync;
    }

    /**
     * Builds a multi-line summary from five counts, adding a line only when its count is above
     * zero; trim drops the final newline and an empty string means nothing pending. Example: 2
     * Eliminado syncs and 3 new headers or cobros give "Hay 2 registros eliminados.\nHay 3
     * registros nuevos.".
     */
    public static String ObtenerResumenSincronizacion(DaoSession session) {
        String resumen = "";

        long nbr_eliminados = session.getMobileSyncDao().queryBuilder()
                .where(MobileSyncDao.Properties.Estado.eq(MOBILE_SYNC_ESTADO_ElIMINADO))
                .count();
        if (nbr_eliminados > 0) {
            resumen += String.format("Hay %d registros eliminados.\n", nbr_eliminados);
        }

        long nbr_con_errores = session.getMobileSyncDao().queryBuilder()
                .where(MobileSyncDao.Properties.Estado.eq(MOBILE_SYNC_ESTADO_NOSINCRONIZADO))
                .count();
        if (nbr_con_errores > 0) {
            resumen += String.format("Hay %d registros con errores de validación.\n", nbr_con_errores);
        }

        long nbr_incompletos = session.getMobileSyncDao().queryBuilder()
                .where(MobileSyncDao.Properties.Estado.eq(MOBILE_SYNC_ESTADO_NOSINCRONIZADO_INCOMPLETO))
                .count();
        if (nbr_incompletos > 0) {
            resumen += String.format("Hay %d registros incompletos.\n", nbr_incompletos);
        }

        // Counts modified syncs of every record type, leaving out those in NoSincronizadoWarning.
        long nbr_errores = session.getMobileSyncDao().queryBuilder()
                .where(MobileSyncDao.Properties.Modificado.eq(true), MobileSyncDao.Properties.Estado.notEq(MOBILE_SYNC_ESTADO_NOSINCRONIZADO_WARNING))
                .count();
        if (nbr_errores > 0) {
            resumen += String.format("Hay %d registros modificados.\n", nbr_errores);
        }

        // The "nuevos" figure adds up only sales headers and cobro groups without a sync; new
        // visits, conditions and actions are not counted.
        long nbr_ventas_pendientes_sincronizar = session.getVentaCabeceraDao().queryBuilder()
                .where(VentaCabeceraDao.Properties.Mobile_Sync_Id.isNull()).count();

        nbr_ventas_pendientes_sincronizar += session.getTesoreriaMovimientoDesgloseGrupoDao().queryBuilder()
                .where(TesoreriaMovimientoDesgloseGrupoDao.Properties.Mobile_Sync_Id.isNull()).count();

        if (nbr_ventas_pendientes_sincronizar > 0) {
            resumen += String.format("Hay %d registros nuevos.\n", nbr_ventas_pendientes_sincronizar);
        }

        // trim also removes the trailing newline of the last added line.
        return resumen.trim();

    }

    /**
     * Deletes visit containers with no registros, marking their sync Eliminado and resetting the
     * customer's cached visits; unlike cobros and ventas, no id is recorded on the app.
     */
    public static void PurgeEmptyVisitas(List<RegistroVisitaContenedor> visitas) {
        List<RegistroVisitaContenedor> baja = new ArrayList<>();
        for (RegistroVisitaContenedor visita : visitas) {
            if (visita.getRegistros().size() == 0) {
                baja.add(visita);
            }
        }

        // recorrer la lista de bajas para eliminar en bbdd y
        // actualizar la de altas para que no lo incluya
        for (RegistroVisitaContenedor visita_baja : baja) {
            // Collected first and removed afterwards so the list is not modified while iterating.
            MobileSync sync = visita_baja.getMobileSync();
            if (sync != null) {
                sync.setEstado(MOBILE_SYNC_ESTADO_ElIMINADO);
                sync.update();
            }
            visita_baja.getCliente().resetRegistroVisitas();
            visitas.remove(visita_baja);
            visita_baja.delete();
        }
    }

    /**
     * Visits follow the two-query pattern: never synced, or with a sync flagged Modificado.
     */
    public static List<RegistroVisitaContenedor> ObtenerVisitasParaSincronizar(DaoSession session) {
        List<RegistroVisitaContenedor> list = new ArrayList<>();

        // visitas sin sync por nuevas
        list.addAll(session.getRegistroVisitaContenedorDao().queryBuilder()
                .where(RegistroVisitaContenedorDao.Properties.Mobile_Sync_Id.isNull())
                .list());

        // visitas con sync modificadas
        QueryBuilder<RegistroVisitaContenedor> queryErrores = session.getRegistroVisitaContenedorDao().queryBuilder();
        queryErrores.join(RegistroVisitaContenedorDao.Properties.Mobile_Sync_Id, MobileSync.class)
                .where(MobileSyncDao.Properties.Modificado.eq(true));
        list.addAll(queryErrores.list());

        return list;
    }

    /**
     * Drops condition mods that have no detail rows from the list and hands each to
     * Condiciones.condicion_eliminar, collecting first to avoid changing the list while iterating.
     */
    public static void PurgeEmptyCondiciones(List<CampanaTablaCondicionCabeceraMod> mods, DaoSession session, Context context) {
        List<CampanaTablaCondicionCabeceraMod> borrar = new ArrayList<>();

        for (CampanaTablaCondicionCabeceraMod mod : mods) {
            if (mod.getDetalles_Mod().size() == 0) {
                borrar.add(mod);
            }
        }
        for (CampanaTablaCondicionCabeceraMod borrar_mod : borrar) {
            mods.remove(borrar_mod);
            Condiciones.condicion_eliminar(borrar_mod, session, context);
        }
    }

    /**
     * Condiciones.condiciones_solo_vistas picks which mods to drop by comparing them with the
     * original headers; those are removed from the upload list and passed to condicion_eliminar.
     */
    public static void PurgeEqualsCondiciones(List<CampanaTablaCondicionCabeceraMod> mods, List<CampanaTablaCondicionCabecera> cabeceras, DaoSession session, Context context) {
        List<CampanaTablaCondicionCabeceraMod> borrar = Condiciones.condiciones_solo_vistas(mods, cabeceras);

        for (CampanaTablaCondicionCabeceraMod borrar_mod : borrar) {
            mods.remove(borrar_mod);
            Condiciones.condicion_eliminar(borrar_mod, session, context);
        }

    }

    /**
     * Runs a background sync when the interval in minutes from "ajustes_auto_sync" has elapsed, or
     * straight away when forzar_sincronizacion is true. A value of 0 turns it off so only the
     * manual button syncs. Example: setting "15" with a last sync 10 minutes ago gives a
     * difference of 10, which is <= 15, so it returns; at 16 minutes it proceeds.
     */
    public static void sincronizacion_automatica(DaoSession session, Context context, App app, boolean forzar_sincronizacion) {
        SharedPreferences ajustes_usuario = app.getCurrentSharedPreferences();
        if (!forzar_sincronizacion) {
            // vamos a ver el tiempo de espera entre sincronizaciones
            String ajustes_auto_sync = ajustes_usuario.getString("ajustes_auto_sync", "0");
            int tiempo_espera = 0;
            if (!TextUtils.isEmpty(ajustes_auto_sync)) {
                // The preference is stored as a string (SyncronizarPreferencias writes it with
                // putString), hence the parse.
                tiempo_espera = Integer.parseInt(ajustes_auto_sync);
            }

            // si no hay tiempo no sincronizar, que se use el boton sincronizar
            if (tiempo_espera == 0) {
                return;
            }

            // With no recorded last sync the interval check is skipped and the sync runs.
            DateTime lastSyncTime = app.getLastSyncTime();

            // ver el tiempo entre ahora y la ultima sincronizacion y si es menor al tiempo no hacerlo
            if (lastSyncTime != null) {
                int minutos_diferencia = DateTime.Now().diffMinutes(lastSyncTime);
                if (minutos_diferencia <= tiempo_espera) {
                    return;
                }
            }

        }

        // si llego aqui hay que sincronizar
        if (CheckNetwork.isOnlineNet(context)) {
            // Nothing is attempted when CheckNetwork reports no connection, and the last sync time
            // is not updated in that case.
            VentaMobileFacade serviceFacade = VentaMobileFacade.getInstance();
            app.resetFacadeCredentiales(1);
            try {
                // The time is stored before the upload, so a run that fails with AppException
                // still delays the next automatic attempt by the full interval.
                app.setLastSyncTime(DateTime.Now());
                // Not wrapped in a transaction here; only AppException is caught and logged, other
                // exceptions propagate to the caller.
                procesar_descarga(session, context, serviceFacade, app);
            } catch (AppException ae) {
                String msg = "Error sincronizacion automatica";
                Log.d("Winfra3Ventas", msg, ae);

            }
        }

    }

    /**
     * Manual sync entry point: does nothing without a current user id, otherwise runs
     * procesar_descarga inside one database transaction.
     */
    public static void solo_sincronizar(final DaoSession session, final Context context, final App app) {

        final VentaMobileFacade serviceFacade = VentaMobileFacade.getInstance();

        app.resetFacadeCredentiales();

        String currentUserId = app.getCurrentUserId();

        if (!TextUtils.isEmpty(currentUserId)) {

            // With runInTx the local purges, error states and relinked syncs are committed
            // together; an exception leaves the transaction unsuccessful, so those writes are
            // rolled back and the exception is rethrown.
            session.runInTx(new Runnable() {
                @Override
                public void run() {

                    procesar_descarga(session, context, serviceFacade, app);

                }
            });

        }

    }

    /**
     * Runs one full upload cycle and returns true if any sync result was applied or any Eliminado
     * ids were sent. Every list is purged and validated in place before its DTOs are built, so
     * only records that passed reach the service. The server reply then overwrites state, dates
     * and error text of the matching sync rows and clears Modificado.
     */
    public static boolean procesar_descarga(DaoSession session, Context context, VentaMobileFacade serviceFacade, App app) {

        ServerConfigHelper config = new ServerConfigHelper(session);

        // volver a validar las que tengan algun error, por si ahora ya se pueden sincronizar
        List<VentaCabecera> ventas_errores = ObtenerVentasError(session);
        // Must run before ObtenerVentasParaSincronizar: ValidarVentas removes headers that still
        // fail, and the survivors are reset to Confirmado with Modificado true, which makes the
        // modified query collect them in this same run.
        ValidarVentas(session, app, ventas_errores, config);
        for (VentaCabecera venta : ventas_errores) {
            QuitarErrorSincronizacion(venta);
        }

        // realizar una limpieza de lineas vacias y ventas en blanco
        List<VentaCabecera> ventas_para_sincronizar = ObtenerVentasParaSincronizar(session, app);
        // Purging before validation keeps deleted headers from being validated or turned into
        // DTOs.
        PurgeEmptyLines(session, ventas_para_sincronizar, app);

        // volver a validar las por si ya tienen un error
        ValidarVentas(session, app, ventas_para_sincronizar, config);

        // ventas_para_sincronizar has already been filtered by ValidarVentas, so only headers that
        // passed are converted.
        List<VentaCabeceraSyncDto> ventas_dto = new ArrayList<>();
        for (VentaCabecera venta_cab : ventas_para_sincronizar) {
            VentaCabeceraSyncDto venta_cab_dto = new VentaCabeceraSyncDto(venta_cab, app);
            ventas_dto.add(venta_cab_dto);
        }

        // cada cobro es un grupo, cada grupo tiene una lista de movimiento
        List<TesoreriaMovimientoDesgloseGrupo> cobros = ObtenerCobrosParaSincronizar(session);

        // realizar una limpieza de cobros vacios
        PurgeEmptyCobros(cobros, app);

        // volver a validar las por si ya tienen un error
        ValidarCobro(session, cobros, config);

        // Cobros follow the same order: collect, purge empty groups, then ValidarCobro removes
        // failing groups from the list before conversion.
        List<TesoreriaMovimientoDesgloseGrupoSyncDto> cobros_dto = new ArrayList<>();
        for (TesoreriaMovimientoDesgloseGrupo cobro_grupo : cobros) {
            TesoreriaMovimientoDesgloseGrupoSyncDto cobro_dto = new TesoreriaMovimientoDesgloseGrupoSyncDto(cobro_grupo, app);
            cobros_dto.add(cobro_dto);
        }

        List<RegistroVisitaContenedor> visitas_para_sincronizar = ObtenerVisitasParaSincronizar(session);

        // realizar limpieza si no tiene registros
        PurgeEmptyVisitas(visitas_para_sincronizar);

        // Visits are only purged of empty containers; no validation step runs for them.
        List<MobileRegistroVisitaContenedorDto> visitas_dto = new ArrayList<>();
        for (RegistroVisitaContenedor visitas_sin_modulo : visitas_para_sincronizar) {
            MobileRegistroVisitaContenedorDto visita_dto = new MobileRegistroVisitaContenedorDto(visitas_sin_modulo, app);
            visitas_dto.add(visita_dto);
        }

        // The originals are loaded before purging so PurgeEqualsCondiciones can compare the
        // remaining mods against them.
        List<CampanaTablaCondicionCabeceraMod> condiciones_para_sincronizar = ObtenerCondicionesParaSincronizar(session);
        List<CampanaTablaCondicionCabecera> condiciones_originales = ObtenerCondicionesOriginales(session);

        PurgeEmptyCondiciones(condiciones_para_sincronizar, session, context);
        PurgeEqualsCondiciones(condiciones_para_sincronizar, condiciones_originales, session, context);

        // validar las condiciones antes del envio
        ValidarCondiciones(session, app, condiciones_para_sincronizar);

        List<CampanaTablaCondicionCabeceraDto> condiciones_dto = new ArrayList<>();
        for (CampanaTablaCondicionCabeceraMod condicion_para_sincronizar : condiciones_para_sincronizar) {
            // Each condition DTO carries a map of article consumption summaries built from the
            // session for that mod.
            HashMap<String, ArticuloConsumoResumenDto> articulos_consumo = ArticuloConsumo.da_articulos_consumo_dto(session, condicion_para_sincronizar);
            CampanaTablaCondicionCabeceraDto condicion_dto = new CampanaTablaCondicionCabeceraDto(condicion_para_sincronizar, articulos_consumo);
            condiciones_dto.add(condicion_dto);
        }

        // Actions are sent as collected, with no purge or validation step.
        List<Accion_Venta> acciones_para_sincronizar = ObtenerAccionesParaSincronizar(session);
        List<AccionVentaSyncDto> acciones_dto = new ArrayList<>();
        for (Accion_Venta accion : acciones_para_sincronizar) {
            AccionVentaSyncDto accion_dto = new AccionVentaSyncDto(accion);
            acciones_dto.add(accion_dto);
        }

        // Gathered last, after the purges above have marked their syncs Eliminado, so this run
        // reports them.
        List<String> ventas_reparto = ObtenerVentasReparto(session, app);

        // obtener cuales se han eliminado primero
        List<String> eliminados_list = obtenerSyncsEliminados(session);

        // ahora mandar a sincronizar todo; si falla se usa la version anterior del servicio
        List<MobileSyncInfoDto> sync_results;
        // If the newer service call throws anything, the older one is called with the same data
        // minus ventas_reparto; an exception from that fallback propagates out of
        // procesar_descarga.
        try {

            String usuario_id = app.getCurrentUserId();
            String dispositivo_id = app.getDispositivoId();
            sync_results = serviceFacade.MobileSyncSincronizar(usuario_id, dispositivo_id, ventas_dto, cobros_dto, visitas_dto, condiciones_dto, eliminados_list, acciones_dto, ventas_reparto);

        } catch (Exception ex) {
            sync_results = serviceFacade.MobileSyncSincronizarAnterior(app.getCurrentUserId(), app.getDispositivoId(), ventas_dto, cobros_dto, visitas_dto, condiciones_dto, eliminados_list, acciones_dto);
        }

        // ahora actualizar a partir de lo devuelto
        boolean procesado_algo = false;
        // Each reply item is matched to a local sync by id. An unknown id means the object got its
        // sync on the server: the row is inserted under the server id, linked to the object named
        // by Sync_Object_Id according to Tipo, and any previous local sync is deleted. Example: a
        // new header with no sync comes back as Tipo "Venta" with id S1; S1 is inserted and the
        // header now points to it.
        for (MobileSyncInfoDto sync_dto : sync_results) {
            MobileSync sync_local = session.getMobileSyncDao().load(sync_dto.Mobile_Sync_Id);
            if (sync_local == null) {
                sync_local = new MobileSync(sync_dto.Mobile_Sync_Id);
                // The row is inserted before the owner is looked up, so if no local object matches
                // Sync_Object_Id the row still exists, just unlinked.
                session.getMobileSyncDao().insert(sync_local);

                // enlazar el nuevo sync con el objeto local segun el tipo
                if (sync_dto.Tipo.equals(MOBILE_SYNC_TIPO_VENTA) || sync_dto.Tipo.equals(MOBILE_SYNC_TIPO_REPARTO) || sync_dto.Tipo.equals(MOBILE_SYNC_TIPO_AUTOVENTA)) {
                    // Venta, Reparto and Autoventa all link to a sales header; the four cobro
                    // types link to a cobro group.
                    VentaCabecera venta_local = session.getVentaCabeceraDao().load(sync_dto.Sync_Object_Id);
                    if (venta_local != null) {
                        MobileSync sync_anterior = venta_local.getMobileSync();
                        if (sync_anterior != null) {
                            sync_anterior.delete();
                        }
                        venta_local.setMobileSync(sync_local);
                        venta_local.update();

                    }
                } else if (sync_dto.Tipo.equals(MOBILE_SYNC_TIPO_COBRO) || sync_dto.Tipo.equals(MOBILE_SYNC_TIPO_AUTOVENTA_COBRO) || sync_dto.Tipo.equals(MOBILE_SYNC_TIPO_REPARTO_COBRO) || sync_dto.Tipo.equals(MOBILE_SYNC_TIPO_WS_COBRO)) {
                    TesoreriaMovimientoDesgloseGrupo cobro_local = session.getTesoreriaMovimientoDesgloseGrupoDao().load(sync_dto.Sync_Object_Id);
                    if (cobro_local != null) {
                        MobileSync sync_anterior = cobro_local.getMobileSync();
                        if (sync_anterior != null) {
                            sync_anterior.delete();
                        }
                        cobro_local.setMobileSync(sync_local);
                        cobro_local.update();
                    }
                } else if (sync_dto.Tipo.equals(MOBILE_SYNC_TIPO_REGISTROVENTAS)) {
                    RegistroVisitaContenedor registro_visita_local = session.getRegistroVisitaContenedorDao().load(sync_dto.Sync_Object_Id);
                    if (registro_visita_local != null) {
                        MobileSync sync_anterior = registro_visita_local.getMobileSync();
                        if (sync_anterior != null) {
                            sync_anterior.delete();
                        }
                        registro_visita_local.setMobileSync(sync_local);
                        registro_visita_local.update();
                    }
                } else if (sync_dto.Tipo.equals(MOBILE_SYNC_TIPO_CONDICIONES)) {
                    CampanaTablaCondicionCabeceraMod condicion_local = session.getCampanaTablaCondicionCabeceraModDao().load(sync_dto.Sync_Object_Id);
                    if (condicion_local != null) {
                        MobileSync sync_anterior = condicion_local.getMobileSync();
                        if (sync_anterior != null) {
                            sync_anterior.delete();
                        }
                        condicion_local.setMobileSync(sync_local);
                        condicion_local.update();
                    }
                } else if (sync_dto.Tipo.equals(MOBILE_SYNC_TIPO_ACCIONVENTA)) {
                    Accion_Venta accion_local = session.getAccion_VentaDao().load(sync_dto.Sync_Object_Id);
                    if (accion_local != null) {
                        MobileSync sync_anterior = accion_local.getMobileSync();
                        if (sync_anterior != null) {
                            sync_anterior.delete();
                        }
                        accion_local.setMobileSync(sync_local);
                        accion_local.update();
                    }
                } else {
                    // A Tipo outside the handled set stops processing with a RuntimeException;
                    // under solo_sincronizar that rolls back the whole transaction.
                    String msg = String.format("Tipo %s no implementado.", sync_dto.Tipo);
                    throw new RuntimeException(msg);
                }
            }

            // mensaje de error y estado
            sync_local.setErrorDesc(sync_dto.ErrorDesc);
            // The server state replaces whatever was stored locally, including error states set by
            // the validations earlier in this run.
            sync_local.setEstado(sync_dto.Estado);
            // A null incorporation date is kept when the server marks it EsNula; the sync date is
            // copied unconditionally.
            sync_local.setFechaIncorporado(sync_dto.FechaIncorporado.EsNula ? null : sync_dto.FechaIncorporado.Fecha.getJavaDate());
            sync_local.setFechaSincronizado(sync_dto.FechaSincronizado.getJavaDate());
            // Clearing Modificado means the record is not resent until edited again, or for
            // headers, until its state is warning or incomplete.
            sync_local.setModificado(false);
            sync_local.update();
            procesado_algo = true;
        }

        // Eliminado rows are deleted only when there were some to report, and only after the
        // service call has returned.
        if (eliminados_list.size() > 0) {
            cleanSyncsEliminados(session);
            procesado_algo = true;
        }


        return procesado_algo;

    }

    /**
     * Validates each cobro group through Cobros.ValidarGrupoCobro; a non-empty message or an
     * exception marks the group NoSincronizado with that text. Failing groups are removed from the
     * caller's list after the loop, so they are not uploaded.
     */
    private static void ValidarCobro(DaoSession session, List<TesoreriaMovimientoDesgloseGrupo> grupos_cobro, ServerConfigHelper config) {

        List<TesoreriaMovimientoDesgloseGrupo> errores = new ArrayList<>();
        for (TesoreriaMovimientoDesgloseGrupo grupo_cobro : grupos_cobro) {
            try {
                // si falla la validacion desde aqui cambiar el estado a error
                String msg_error = Cobros.ValidarGrupoCobro(grupo_cobro, config, session);
                if (!TextUtils.isEmpty(msg_error)) {
                    CrearErrorNoSincronizar(session, grupo_cobro, msg_error);
                    errores.add(grupo_cobro);
                    continue;
                }
            } catch (Exception ex) {
                CrearErrorNoSincronizar(session, grupo_cobro, ex.getMessage());
                errores.add(grupo_cobro);
            }
        }

        for (TesoreriaMovimientoDesgloseGrupo error : errores) {
            grupos_cobro.remove(error);
        }

    }

    /**
     * Runs a chain of checks per header; the first failure that uses continue stores its message
     * and skips the later checks. The aidda and traceability checks do not continue, so a header
     * can be marked by more than one of them, the last message replacing ErrorDesc and errores
     * holding the header twice. Failing headers are removed from the caller's list after the loop.
     */
    private static void ValidarVentas(DaoSession session, App app, List<VentaCabecera> ventas, ServerConfigHelper config) {
        List<VentaCabecera> errores = new ArrayList<>();
        // Read once before the loop; it gates the action check near the end.
        boolean aidda_activo = app.isAiddaActivo();
        for (VentaCabecera venta_cabecera : ventas) {
            // incluir las validaciones que querramos hacer antes de la descarga
            try {
                // Basic validation first; a non-empty message or an exception stops the chain for
                // this header with NoSincronizado.
                String msg_error = Ventas.validarVenta(app, session, venta_cabecera, config);
                if (!TextUtils.isEmpty(msg_error)) {
                    CrearErrorNoSincronizar(session, venta_cabecera, msg_error, MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                    errores.add(venta_cabecera);
                    continue;
                }
            } catch (Exception ex) {
                CrearErrorNoSincronizar(session, venta_cabecera, ex.getMessage(), MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                errores.add(venta_cabecera);
                continue;
            }

            // validar el riesgo del cliente si esta configurado
            if (config.get("ValidarRiesgo", false)) {
                // Risk validation runs only when the server config value "ValidarRiesgo" is true
                // (default false).
                try {
                    String msg_error = Cobros.validarRiesgo(session, venta_cabecera, config, app);
                    if (!TextUtils.isEmpty(msg_error)) {
                        CrearErrorNoSincronizar(session, venta_cabecera, msg_error, MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                        errores.add(venta_cabecera);
                        continue;
                    }
                } catch (Exception ex) {
                    CrearErrorNoSincronizar(session, venta_cabecera, ex.getMessage(), MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                    errores.add(venta_cabecera);
                    continue;
                }
            }

            // controlar las condiciones comerciales de los descuentos manuales
            try {
                // Checks manual discounts against the commercial condition: lot groups and
                // non-editable details are skipped, as are details whose discounts were preloaded.
                // An error is stored only when control_condiciones_comerciales returns text and
                // the condition's excedido value equals Fijo.CCC_EXCEDIDO_NO_PERMITIR.
                for (VentaGrupo grupo : venta_cabecera.getVenta_Grupos()) {
                    // si es lote ignorar
                    if (!TextUtils.isEmpty(grupo.getArticulo_Lote_Cabecera_Id())) {
                        continue;
                    }
                    for (VentaDetalle detalle_segun_grupo : grupo.getVenta_Detalles()) {
                        if (detalle_segun_grupo.getModificable()) {
                            if (Ventas.hay_venta_detalle_descuento_manual(detalle_segun_grupo)) {
                                if (!Ventas.is_venta_detalle_descuentos_precargados(session, app, detalle_segun_grupo)) {
                                    Cliente cliente = detalle_segun_grupo.getVentaGrupo().getVentaCabecera().getCliente();
                                    Control_Condicion_Comercial cc = Ventas.obtener_control_condicion(session, detalle_segun_grupo.getArticuloFormato(), cliente, venta_cabecera.getFecha_Documento());
                                    if (cc != null) {
                                        String msg = Ventas.control_condiciones_comerciales(session, detalle_segun_grupo, cc);
                                        if (!TextUtils.isEmpty(msg) && Fijo.CCC_EXCEDIDO_NO_PERMITIR.equals(cc.getExcedido())) {
                                            CrearErrorNoSincronizar(session, venta_cabecera, msg, MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                                            errores.add(venta_cabecera);
                                            // break leaves only the detail loop; the other groups
                                            // are still checked and the header goes on to the
                                            // later checks, which may overwrite the stored
                                            // message.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                CrearErrorNoSincronizar(session, venta_cabecera, ex.getMessage(), MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                errores.add(venta_cabecera);
                continue;
            }

            // Only in reparto mecanizado or autoventa and not in TPV: an incomplete result stores
            // NoSincronizadoIncompleto; warnings are looked for only when there is no incomplete
            // error and store NoSincronizadoWarning. Either state is retried on the next
            // collection.
            if (app.getRepartoMecanizado() || app.getAutoventa()) {
                // las ventas de TPV no se validan como incompletas
                if (!app.getTpv()) {
                    // en el reparto mecanizado ver si es una cofirmacion - hay que ver los estados incompletos
                    String error_msg = Ventas.validarVentaIncompleto(app, session, venta_cabecera);
                    if (!TextUtils.isEmpty(error_msg)) {
                        CrearErrorNoSincronizar(session, venta_cabecera, error_msg, MOBILE_SYNC_ESTADO_NOSINCRONIZADO_INCOMPLETO);
                        errores.add(venta_cabecera);
                        continue;
                    } else {
                        // si ahora no tiene error a ver si hay alguno de aviso
                        String warning_msg = Ventas.validarVentaAvisos(app, session, venta_cabecera);
                        if (!TextUtils.isEmpty(warning_msg)) {
                            CrearErrorNoSincronizar(session, venta_cabecera, warning_msg, MOBILE_SYNC_ESTADO_NOSINCRONIZADO_WARNING);
                            errores.add(venta_cabecera);
                            continue;
                        }
                    }
                }
            }

            // validar entregar/retirar productos en grupos no modificables con mas de 1 detalle
            try {
                // Only non-editable groups with more than one detail are checked, and within them
                // only editable details; validar_permitirEntregarRetirarProductos signals failure
                // by throwing, since its result is not used.
                for (VentaGrupo grupo : venta_cabecera.getVenta_Grupos()) {
                    if (grupo.getModificable()) {
                        continue;
                    }
                    if (grupo.getVenta_Detalles().size() > 1) {
                        for (VentaDetalle detalle_segun_grupo : grupo.getVenta_Detalles()) {
                            // si no se puede editar ignorar
                            if (!detalle_segun_grupo.getModificable()) {
                                continue;
                            }
                            Ventas.validar_permitirEntregarRetirarProductos(app, detalle_segun_grupo, 0.0, 0.0);
                        }
                    }
                }
            } catch (Exception ex) {
                CrearErrorNoSincronizar(session, venta_cabecera, ex.getMessage(), MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                errores.add(venta_cabecera);
                continue;
            }

            // validar entregar/retirar lotes
            try {
                for (VentaGrupo grupo : venta_cabecera.getVenta_Grupos()) {
                    // Every group goes through the lot deliver/withdraw check; failures arrive as
                    // exceptions.
                    VentaLote.validar_permitirEntregarRetirarLotes(app, grupo, 0.0);
                }
            } catch (Exception ex) {
                CrearErrorNoSincronizar(session, venta_cabecera, ex.getMessage(), MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                errores.add(venta_cabecera);
                continue;

            }

            // validacion albaranes de entrega independientes:
            // los documentos que cargan los envases aparte no pueden tener envases
            try {
                // si esta configurado para que el envase se cargue en un doc independiente (y es autoventa o reparto)
                if ((app.getRepartoMecanizado() || app.getAutoventa()) && venta_cabecera.getCargaEnvases().equals("DocumentoAparte")) {
                    // si es anulado o documento de envase no seguir validando
                    if (venta_cabecera.getEstado().equals("Anulado") || venta_cabecera.getTipo_Documento().equals("Albaran Envase")) {
                        // Anulado headers and envase albaranes skip not only this check but also
                        // the aidda and traceability checks below, since continue moves to the
                        // next header.
                        continue;
                    }
                    // es un pedido, ver que no hayan articulos de envases en el
                    HashMap<String, Set<ArticuloFormato>> def_articulos;
                    def_articulos = new HashMap<>();
                    // Returns a map from article type to article formats; only the "Envase" entry
                    // is looked at.
                    def_articulos = Ventas.obtener_articulosXtipo_documento(venta_cabecera, true);
                    Set<ArticuloFormato> articulos;
                    articulos = def_articulos.get("Envase");
                    if (articulos != null && !articulos.isEmpty()) {
                        String s = "";
                        // Only adds the plural suffix: 1 envase gives "contiene 1 envase.", 3 give
                        // "contiene 3 envases.".
                        if (articulos.size() > 1) {
                            s = "s";
                        }
                        String msg = String.format("El documento %s carga los envases en documento aparte pero contiene %d envase%s.", ModelUtils.ToText(venta_cabecera), articulos.size(), s);
                        CrearErrorNoSincronizar(session, venta_cabecera, msg, MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                        errores.add(venta_cabecera);
                        continue;
                    }
                }
            } catch (Exception ex) {
                CrearErrorNoSincronizar(session, venta_cabecera, ex.getMessage(), MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                errores.add(venta_cabecera);
                continue;
            }

            // The action check applies only when aidda is active and the header did not come from
            // a preventa carga; actions are refreshed before validar_aidda_accion reads them.
            if (aidda_activo && TextUtils.isEmpty(venta_cabecera.getMobile_Carga_Preventa_Id())) {
                try {
                    // actualizar las acciones realizadas y validar que tenga las acciones
                    Cliente cliente = venta_cabecera.getCliente();
                    Acciones.actualizar_acciones_realizadas(session, cliente, app);
                    String msg_error = Acciones.validar_aidda_accion(session, venta_cabecera.getCliente(), app);
                    if (!TextUtils.isEmpty(msg_error)) {
                        CrearErrorNoSincronizar(session, venta_cabecera, msg_error, MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                        errores.add(venta_cabecera);
                    }
                } catch (Exception ex) {
                    CrearErrorNoSincronizar(session, venta_cabecera, ex.getMessage(), MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                    errores.add(venta_cabecera);
                }
            }

            // si usa el modo de trazabilidad de control total de almacenes de lotes validar el almacen
            if (Fijo.MODOS_TRAZABILIDAD_PDA.contains(app.getModo_trazabilidad())) {
                // Every detail is checked for the traceability modes in
                // Fijo.MODOS_TRAZABILIDAD_PDA; each failing detail rewrites the error, so the last
                // failing one's message remains.
                try {
                    for (VentaGrupo grupo : venta_cabecera.getVenta_Grupos()) {
                        for (VentaDetalle detalle_segun_grupo : grupo.getVenta_Detalles()) {
                            String msg_error_trz = LotesTrazabilidad.validarDesgloseAlmacenLote(detalle_segun_grupo, app);
                            if (!TextUtils.isEmpty(msg_error_trz)) {
                                CrearErrorNoSincronizar(session, venta_cabecera, msg_error_trz, MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                                errores.add(venta_cabecera);
                            }
                        }
                    }
                } catch (Exception ex) {
                    CrearErrorNoSincronizar(session, venta_cabecera, ex.getMessage(), MOBILE_SYNC_ESTADO_NOSINCRONIZADO);
                    errores.add(venta_cabecera);
                }
            }

        }

        // Removal is deferred until the loop ends because the loop iterates over this same list.
        for (VentaCabecera error : errores) {
            ventas.remove(error);
        }
    }

    /**
     * Validates each mod's header and, when the header passes, each detail; every failing detail
     * rewrites the error message and adds the mod to errores again. borrar_detalles_incorrectos is
     * called after validation whatever the outcome. Failing mods are removed from the upload list
     * afterwards.
     */
    private static void ValidarCondiciones(DaoSession session, App app, List<CampanaTablaCondicionCabeceraMod> condiciones_para_sincronizar) {

        List<CampanaTablaCondicionCabeceraMod> errores = new ArrayList<>();
        for (CampanaTablaCondicionCabeceraMod condicion_para_sincronizar : condiciones_para_sincronizar) {
            Condiciones condicionHelper = new Condiciones(app, session, condicion_para_sincronizar);
            // si falla la validacion desde aqui cambiar el estado a error
            // para la cabecera y los detalles hay que colocar los errores.
            if (!condicionHelper.validarCondicion()) {
                CrearErrorNoSincronizar(session, condicion_para_sincronizar, condicionHelper.getMsg_error());
                errores.add(condicion_para_sincronizar);
            } else {
                for (CampanaTablaCondicionDetalleMod detalle_mod : condicion_para_sincronizar.getDetalles_Mod()) {
                    if (!condicionHelper.validarDetalle(detalle_mod)) {
                        CrearErrorNoSincronizar(session, condicion_para_sincronizar, condicionHelper.getMsg_error());
                        errores.add(condicion_para_sincronizar);
                    }
                }
            }

            condicionHelper.borrar_detalles_incorrectos();

        }

        for (CampanaTablaCondicionCabeceraMod error : errores) {
            condiciones_para_sincronizar.remove(error);
        }

    }

    /**
     * Same checks as ValidarCondiciones for one mod, but it returns false at the first failure and
     * neither stores an error state nor calls borrar_detalles_incorrectos.
     */
    public static boolean ValidarCondicion(DaoSession session, App app, CampanaTablaCondicionCabeceraMod condicion_para_sincronizar) {

        Condiciones condicionHelper = new Condiciones(app, session, condicion_para_sincronizar);
        // validar la cabecera y los detalles
        if (!condicionHelper.validarCondicion()) {
            return false;
        } else {
            for (CampanaTablaCondicionDetalleMod detalle_mod : condicion_para_sincronizar.getDetalles_Mod()) {
                if (!condicionHelper.validarDetalle(detalle_mod)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Asks the service for active cargas for this user and database version and returns the
     * File_Id of the last entry in the returned order whose Version compares greater than the
     * current carga version. If two entries are newer, the later one wins even if its version is
     * lower; an empty string means none applies.
     */
    public static String obtener_nueva_carga(Context context, VentaMobileFacade service, App app) {

        // se obtienen todas las cargas activas y se devuelve la ultima con version mayor a la actual
        SharedPreferences ajustes_usuario = app.getCurrentSharedPreferences();
        int bbdd_interna_version = app.getDbVersion();

        String nombre_descarga = "";

        String clave_usuario = ajustes_usuario.getString("ajustes_clave_usuario", "");
        // The user password comes from the "ajustes_clave_usuario" preference, an empty string
        // when unset.
        List<MobileCargaPreparada> cargas = service.MobileCargaPreparadaObtenerActivas(app.getCurrentUserId(), clave_usuario, bbdd_interna_version);
        for (MobileCargaPreparada carga : cargas) {

            if (carga.Version.compareTo(app.getCargaVersion()) > 0) {
                nombre_descarga = carga.File_Id;
            }

        }

        return nombre_descarga;

    }

    /**
     * Copies server-side configuration into the current user's SharedPreferences, using the
     * default given in each call when the server has no value. commit writes synchronously before
     * returning. Any exception is caught and logged, and the edits are discarded because commit is
     * never reached.
     */
    public static void SyncronizarPreferencias(Context context, DaoSession session) {
        try {
            ServerConfigHelper config = new ServerConfigHelper(session);
            SharedPreferences preferencias = App.get(context).getCurrentSharedPreferences();
            // actualizar la configuracion del servidor
            SharedPreferences.Editor editor = preferencias.edit();
            editor.putBoolean("ajustes_mostrar_clientes_visitados_ruta", config.get("ajustes_mostrar_clientes_visitados_ruta", true));
            editor.putBoolean("ajustes_mostrar_detalles_cliente_ruta", config.get("ajustes_mostrar_detalles_cliente_ruta", false));
            editor.putBoolean("ajustes_ruta_visitados_final", config.get("ajustes_ruta_visitados_final", false));
            editor.putBoolean("ajustes_mostrar_direccion_cliente_ruta", config.get("ajustes_mostrar_direccion_cliente_ruta", false));
            editor.putBoolean("ajustes_mostrar_horario_cliente_ruta", config.get("ajustes_mostrar_horario_cliente_ruta", false));
            editor.putBoolean("ajustes_mostrar_ubicacion_cliente_ruta", config.get("ajustes_mostrar_ubicacion_cliente_ruta", false));
            editor.putBoolean("ajustes_mostrar_acciones_venta_cliente_ruta", config.get("ajustes_mostrar_acciones_venta_cliente_ruta", false));
            editor.putBoolean("ajustes_mostrar_dias_cerrado_cliente_ruta", config.get("ajustes_mostrar_dias_cerrado_cliente_ruta", false));
            editor.putBoolean("ajustes_mostrar_datos_fiscales_cliente_ruta", config.get("ajustes_mostrar_datos_fiscales_cliente_ruta", false));
            editor.putString("ajustes_ruta_numero_servicios", config.get("ajustes_ruta_numero_servicios", "2"));
            editor.putBoolean("ajustes_total_documento_incluye_envase", config.get("ajustes_total_documento_incluye_envase", false));
            editor.putBoolean("ajustes_mostrar_precios_con_impuesto", config.get("ajustes_mostrar_precios_con_impuesto", false));
            editor.putBoolean("ajustes_ficha_mostrar_imagenes", config.get("ajustes_ficha_mostrar_imagenes", false));
            editor.putBoolean("ajustes_visualizar_retiradas_reparto", config.get("ajustes_visualizar_retiradas_reparto", false));
            editor.putString("ajustes_ficha_orden", config.get("ajustes_ficha_orden", "1"));
            editor.putBoolean("ajustes_ficha_estrellas_primero", config.get("ajustes_ficha_estrellas_primero", true));
            editor.putBoolean("ajustes_ficha_abrir_dtos", config.get("ajustes_ficha_abrir_dtos", false));
            editor.putBoolean("ajustes_ficha_mostrar_precio_final", config.get("ajustes_ficha_mostrar_precio_final", false));
            editor.putBoolean("ajustes_ficha_mostrar_boton_mas_dto", config.get("ajustes_ficha_mostrar_boton_mas_dto", false));
            editor.putString("ajustes_ficha_operacion_boton_mas_dto", config.get("ajustes_ficha_operacion_boton_mas_dto", "1"));
            editor.putBoolean("ajustes_ficha_duplicar_cambios", config.get("ajustes_ficha_duplicar_cambios", false));
            editor.putBoolean("ajuste_ficha_agregar_un_lote", config.get("ajuste_ficha_agregar_un_lote", true));
            editor.putBoolean("ajuste_ficha_mostrar_stock", config.get("ajuste_ficha_mostrar_stock", true));
            editor.putString("ajustes_aviso_mostrar_envases", config.get("ajustes_aviso_mostrar_envases", "NoMostrar"));
            editor.putBoolean("ajustes_bloquear_decimales_ventas", config.get("ajustes_bloquear_decimales_ventas", false));
            editor.putBoolean("ajustes_ficha_filtrar_buscar_articulos_organizacion", config.get("ajustes_ficha_filtrar_buscar_articulos_organizacion", false));
            editor.putBoolean("ajustes_ficha_mostrar_envases_preventa", config.get("ajustes_ficha_mostrar_envases_preventa", false));
            editor.putBoolean("ajustes_ficha_excluir_articulos_intermediacion_genericos", config.get("ajustes_ficha_excluir_articulos_intermediacion_genericos", false));
            editor.putBoolean("ajustes_ficha_entrega_reparto", config.get("ajustes_ficha_entrega_reparto", false));
            editor.putBoolean("ajustes_ficha_excluir_articulos_no_autorizados_proveedor_genericos", config.get("ajustes_ficha_excluir_articulos_no_autorizados_proveedor_genericos", false));
            editor.putBoolean("ajuste_ficha_mostrar_forma_pago", config.get("ajuste_ficha_mostrar_forma_pago", false));
            editor.putBoolean("ajuste_ficha_seleccionar_descuentos_acumulados", config.get("ajuste_ficha_seleccionar_descuentos_acumulados", false));
            editor.putBoolean("ajuste_ficha_mostrar_descuentos_acumulados", config.get("ajuste_ficha_mostrar_descuentos_acumulados", false));
            editor.putBoolean("ajuste_ficha_mostrar_historico_ventas", config.get("ajuste_ficha_mostrar_historico_ventas", false));
            editor.putBoolean("ajuste_ficha_mostrar_historico_articulo", config.get("ajuste_ficha_mostrar_historico_articulo", false));
            editor.putString("ajustes_orden_campana_regalo", config.get("ajustes_orden_campana_regalo", "1"));
            editor.putString("ajustes_orden_campana_porcentaje", config.get("ajustes_orden_campana_porcentaje", "2"));
            editor.putString("ajustes_orden_campana_euros_caja", config.get("ajustes_orden_campana_euros_caja", "3"));
            editor.putString("ajustes_orden_campana_precio", config.get("ajustes_orden_campana_precio", "4"));
            editor.putBoolean("ajustes_orden_condicones_primero", config.get("ajustes_orden_condicones_primero", false));
            editor.putString("ajustes_ficha_marcas_rappel", config.get("ajustes_ficha_marcas_rappel", "R"));
            editor.putString("ajustes_ficha_marcas_contrato", config.get("ajustes_ficha_marcas_contrato", "E"));
            editor.putString("ajustes_ficha_marcas_intermediacion", config.get("ajustes_ficha_marcas_intermediacion", "C"));
            editor.putString("ajustes_ficha_marcas_contador_entrega", config.get("ajustes_ficha_marcas_contador_entrega", "X"));
            editor.putString("ajustes_filtro_documentos_clientes", config.get("ajustes_filtro_documentos_clientes", "RUTA"));
            editor.putBoolean("ajustes_venta_cabecera_item_reparto", config.get("ajustes_venta_cabecera_item_reparto", true));
            editor.putBoolean("ajustes_venta_cabecera_item_horario", config.get("ajustes_venta_cabecera_item_horario", false));
            editor.putBoolean("ajustes_venta_cabecera_item_forma_de_pago", config.get("ajustes_venta_cabecera_item_forma_de_pago", true));
            editor.putBoolean("ajustes_venta_cabecera_item_facturable", config.get("ajustes_venta_cabecera_item_facturable", true));
            editor.putBoolean("ajustes_venta_cabecera_item_identicket", config.get("ajustes_venta_cabecera_item_identicket", true));
            editor.putBoolean("ajustes_cobros_anadir_efectivo", config.get("ajustes_cobros_anadir_efectivo", false));
            editor.putBoolean("ajustes_cobros_filtrar__deuda", config.get("ajustes_cobros_filtrar__deuda", false));
            editor.putBoolean("ajustes_incorporacion_solo_fecha_actual", config.get("ajustes_incorporacion_solo_fecha_actual", false));
            editor.putBoolean("ajustes_verificar_conexion", config.get("ajustes_verificar_conexion", true));
            editor.putBoolean("ajustes_impresion_mostrar_marcos", config.get("ajustes_impresion_mostrar_marcos", false));
            editor.putBoolean("ajustes_impresion_mostrar_errores", config.get("ajustes_impresion_mostrar_errores", false));
            editor.putBoolean("ajustes_impresion_mostrar_marcos", config.get("ajustes_impresion_mostrar_marcos", false));
            editor.putString("ajustes_impresion_tipo", config.get("ajustes_impresion_tipo", "SERVICIO_IMPRESION"));
            editor.putString("ajustes_impresion_resolucion", config.get("ajustes_impresion_resolucion", "180"));
            editor.putString("ajustes_impresion_escala_grises", config.get("ajustes_impresion_escala_grises", "90"));
            editor.putBoolean("ajustes_impresion_antialiasing", config.get("ajustes_impresion_antialiasing", false));
            editor.putString("ajustes_impresora_bluetooth_codificacion", config.get("ajustes_impresora_bluetooth_codificacion", "ninguna"));
            editor.putString("ajustes_impresion_Filas", config.get("ajustes_impresion_Filas", "48"));
            editor.putString("ajustes_impresion_Columnas", config.get("ajustes_impresion_Columnas", "60"));
            editor.putBoolean("ajustes_impresion_papel_continuo", config.get("ajustes_impresion_papel_continuo", false));
            editor.putString("ajustes_impresora_bluetooth_modo", config.get("ajustes_impresora_bluetooth_modo", "1"));
            editor.putString("ajustes_impresion_TiempoConexion", config.get("ajustes_impresion_TiempoConexion", "4"));
            editor.putBoolean("ajustes_impresion_forzar_tiempo_bluetooth", config.get("ajustes_impresion_forzar_tiempo_bluetooth", false));
            editor.putBoolean("ajustes_impresion_bloques_bluetooth", config.get("ajustes_impresion_bloques_bluetooth", false));
            editor.putString("ajustes_impresion_buffer", config.get("ajustes_impresion_buffer", "16384"));
            editor.putBoolean("ajustes_impresion_forzar_salto_linea_bluetooth", config.get("ajustes_impresion_forzar_salto_linea_bluetooth", false));
            editor.putString("ajustes_impresion_TiempoFinalizarConexion", config.get("ajustes_impresion_TiempoFinalizarConexion", "1"));
            editor.putString("ajustes_desfase_fecha_servicio", config.get("ajustes_desfase_fecha_servicio", "0"));

            editor.putString("ajustes_enviar_ubicacion", config.get("ajustes_enviar_ubicacion", "-1"));
            // This string is what sincronizacion_automatica parses as its interval in minutes; "0"
            // disables automatic sync.
            editor.putString("ajustes_auto_sync", config.get("ajustes_auto_sync", "0"));
            editor.putBoolean("ajustes_ws_previsualizar_simulacion", config.get("ajustes_ws_previsualizar_simulacion", false));
            editor.putBoolean("ajustes_ws_imprimir_al_cofirmar", config.get("ajustes_ws_imprimir_al_cofirmar", true));
            editor.putString("ajustes_fenneria_libreria", config.get("ajustes_fenneria_libreria", "UNA_VEZ"));
            editor.putString("ajustes_fenneria_nfc", config.get("ajustes_fenneria_nfc", "UNA_VEZ"));

            editor.commit();
        } catch (Exception ex) {
            Log.e("ACTUALIZAR_PREFERENCIAS", ex.getMessage().toString());
        }
    }

    /**
     * Downloads pending attachments in batches of 50 and returns a message for the user, empty
     * when nothing needs saying. Without force only 1 to 100 pending files are fetched. Example:
     * 120 pending without force returns the manual-update message; with force they go in batches
     * of 50, 50 and 20. Any exception becomes the returned error message.
     */
    public static String SyncronizarFicherosAdjuntos(Context context, DaoSession session, boolean force) {

        String msgReturn = "";
        try {
            App app = App.get(context);

            List<String> sincronizar = FicherosAdjuntos.FicherosAjuntosObtenerPendientes(context, session);

            int total_sincronizar = sincronizar.size();

            // sin forzar solo se descargan hasta 100 ficheros
            if (force || (total_sincronizar > 0 && total_sincronizar <= 100)) {

                VentaMobileFacade serviceFacade = VentaMobileFacade.getInstance();
                app.resetFacadeCredentiales();

                // se descarga en grupos de 50 para exigir menos a la conexion
                List<List<String>> partitions = Partition.ofSize(sincronizar, 50);
                // Each batch is requested from the service and handed directly to
                // FicherosAdjuntosActualizar, so a failing batch leaves earlier batches already
                // applied.
                for (List<String> partition : partitions) {
                    // ahora utilizar la DTO para actualizar en local con un helper
                    FicherosAdjuntos.FicherosAdjuntosActualizar(context, serviceFacade.MobileSyncFicherosAdjuntosObtener(partition));
                }

            } else if (total_sincronizar > 100) {
                msgReturn = String.format("Hay %d ficheros adjuntos pendientes de actualizar. Actualize manualmente desde herramientas. ", total_sincronizar);
            }

        } catch (Exception ex) {
            msgReturn = "Error al descargar los ficheros adjuntos \n" + ex.getMessage();
        } finally {
            // Returning from finally makes the method always return msgReturn, even if the catch
            // block itself throws.
            return msgReturn;
        }
    }

    /**
     * Sends the ids of syncs in Confirmado or PendienteIncorporado to the server and sets state
     * Incorporado on the ids it returns; Modificado and ErrorDesc are left unchanged. No call is
     * made when there are no such ids, and any exception is only logged.
     */
    public static void ActualizarMobileSyncIncorporados(DaoSession session, App app) {

        try {
            List<String> mobile_sync_id_list = new ArrayList<>();

            // obtener todos los mobile_sync en estado confirmado o pendiente de incorporar
            QueryBuilder<MobileSync> in_sync = session.getMobileSyncDao().queryBuilder();
            in_sync.where(in_sync.or(
                    MobileSyncDao.Properties.Estado.eq(MOBILE_SYNC_ESTADO_CONFIRMADO),
                    MobileSyncDao.Properties.Estado.eq(MOBILE_SYNC_ESTADO_PEDIENTE_INCORPORADO)
            ));

            List<MobileSync> mobile_sync_list = in_sync.list();

            for (MobileSync mobile_sync : mobile_sync_list) {
                mobile_sync_id_list.add(mobile_sync.getMobile_Sync_Id());
            }

            if (mobile_sync_id_list.size() > 0) {

                VentaMobileFacade serviceFacade = VentaMobileFacade.getInstance();
                app.resetFacadeCredentiales();
                // Returned ids that no longer exist locally are skipped.
                List<String> mobile_sync_id_incorporados_list = serviceFacade.MobileSyncObtenerIncorporados(mobile_sync_id_list);

                for (String mobile_sync_id : mobile_sync_id_incorporados_list) {
                    MobileSync mobile_sync = session.getMobileSyncDao().load(mobile_sync_id);
                    if (mobile_sync != null) {
                        mobile_sync.setEstado(MOBILE_SYNC_ESTADO_INCORPORADO);
                        mobile_sync.update();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("ActualizarMobileSyncIncorporados", "ActualizarMobileSyncIncorporados: " + ex.getMessage());
        }

    }

    /**
     * When preventa is on and expedientes are enabled, downloads the user's expediente and lets
     * Preventa.agregar_pedidos_expedientes create orders from it; server-side errors are queued as
     * a snackbar alert through Cache. Exceptions are logged and reported to ACRA without crashing.
     */
    public static void ActualizarMobileSyncCargaPreventaExpediente(DaoSession session, App app) {

        try {

            if (app.getPreventa() && app.isCargarExpediente()) {

                VentaMobileFacade serviceFacade = VentaMobileFacade.getInstance();
                app.resetFacadeCredentiales();
                Preventa_ExpedienteDto expediente_dto = serviceFacade.MobileSyncCargaPreventaExpediente(app.getCurrentUserId());

                // crear los pedidos a partir del expediente
                Preventa.agregar_pedidos_expedientes(session, expediente_dto, app);

                // The alert is queued only after the orders have been created, and only when the
                // Errores collection is non-null and non-empty.
                if (expediente_dto.Errores != null && !expediente_dto.Errores.isEmpty()) {
                    Cache.addCacheAviso(Fijo.AVISO_SNACKBAR_ALERT, expediente_dto.Errores);
                }

            }

        } catch (Exception ex) {
            Log.e("MobileSyncCargaPreventaExpediente", "ActualizarMobileSyncCargaPreventaExpediente: " + ex.getMessage());
            ACRA.getErrorReporter().handleSilentException(ex);
        }

    }
}
