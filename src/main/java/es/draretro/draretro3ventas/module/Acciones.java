/*
 * Static helpers over a DaoSession for customers' sales actions (Accion_Venta). They list a
 * customer's actions and the responses to an action. They parse the article list encoded in an
 * action's Articulos text and group the matching ArticuloFormato rows under a description. They
 * build a warning when too few actions have a response code, and reconcile actions with the orders
 * the customer has placed. The three methods that take App return at once in reparto mecanizado or
 * autoventa mode. Reconciliation combines responses flagged Realiza_Pedido with a raw SQL
 * resource, updates the actions, and records every change through Visitas and Sync.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.Accion_Venta;
import es.draretro.draretro3ventas.model.Accion_VentaDao;
import es.draretro.draretro3ventas.model.Accion_Venta_Respuesta;
import es.draretro.draretro3ventas.model.Accion_Venta_RespuestaDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.MobileSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class Acciones {

    /**
     * Estado values that actualizar_acciones_realizadas writes onto an Accion_Venta.
     */
    public static String ACCION_VENTA_TIPO_PENDIENTE = "accion_venta_tipo_pendiente";
    public static String ACCION_VENTA_TIPO_REALIZADA = "accion_venta_tipo_realizada";


    /**
     * Sorted by Prioridad, then by Accion, ascending; a customer with no actions gives an empty
     * list.
     */
    public static List<Accion_Venta> obtener_acciones_venta(DaoSession daoSession, String Cliente_Id) {

        QueryBuilder<Accion_Venta> query = daoSession.getAccion_VentaDao().queryBuilder();
        query.where(Accion_VentaDao.Properties.Cliente_Id.eq(Cliente_Id));
        query.orderAsc(Accion_VentaDao.Properties.Prioridad, Accion_VentaDao.Properties.Accion);

        return query.list();
    }

    /**
     * Flattens the description groups into one list. Group order follows HashMap iteration, so the
     * result is sorted by Codigo only inside each group. An unknown id loads null, which yields an
     * empty list.
     */
    public static List<ArticuloFormato> obtener_acciones_venta_articulos(DaoSession daoSession, String Accion_Venta_Id) {

        Accion_Venta accion_venta = daoSession.getAccion_VentaDao().load(Accion_Venta_Id);
        Map<String, List<ArticuloFormato>> articulosMap = _obtener_acciones_venta_marcas(daoSession, accion_venta);

        List<ArticuloFormato> articulos = new ArrayList<ArticuloFormato>();
        for (Map.Entry<String, List<ArticuloFormato>> entry : articulosMap.entrySet()) {
            articulos.addAll(entry.getValue());
        }
        return articulos;
    }


    public static Map<String, List<ArticuloFormato>> obtener_acciones_venta_marcas(DaoSession daoSession, Accion_Venta accion_venta) {
        return _obtener_acciones_venta_marcas(daoSession, accion_venta);
    }

    /**
     * Articulos holds entries separated by "#;", each written as id;description. Example:
     * "A1;Cafe#;A2#" splits into "A1;Cafe" and "A2#", giving A1 with "Cafe" and A2 with "".
     * Matching articles are grouped under that description, or under their own Descripcion when
     * none is given. A null action, empty text or ids missing from the table simply yield fewer
     * entries.
     */
    public static Map<String, List<ArticuloFormato>> _obtener_acciones_venta_marcas(DaoSession daoSession, Accion_Venta accion_venta) {

        Map<String, String> descripcion_por_articulo = new HashMap<String, String>();
        Map<String, List<ArticuloFormato>> articulosMap = new HashMap<String, List<ArticuloFormato>>();

        List<ArticuloFormato> articulos_accion = new ArrayList<ArticuloFormato>();

        if (accion_venta != null) {
            String strArticulos = accion_venta.getArticulos();

            if (!TextUtils.isEmpty(strArticulos)) {
                String[] arrayArticulos = strArticulos.split("#;");

                for (String articulo : arrayArticulos) {
                    // Strips every '#', including the one that ends the last entry, which has no
                    // "#;" after it.
                    articulo = articulo.replace("#", "").trim();
                    String[] split = articulo.split(";");
                    String articulo_formato_id = split[0].trim();
                    String descripcion = "";

                    // The description is optional; an empty one later falls back to the article's
                    // own Descripcion.
                    if (split.length > 1) {
                        descripcion = split[1].trim();
                    }

                    // If an id appears twice, the later entry's description replaces the earlier
                    // one.
                    descripcion_por_articulo.put(articulo_formato_id, descripcion);
                }
                // Recupera los articulos de la accion.
                // El WHERE IN (set) garantiza que seran unicos.
                QueryBuilder<ArticuloFormato> articulos_accion_query = daoSession.getArticuloFormatoDao().queryBuilder();
                articulos_accion_query.where(ArticuloFormatoDao.Properties.Articulo_Formato_Id.in(descripcion_por_articulo.keySet()));
                // Ordering by Codigo here keeps each group's list in code order, since items are
                // appended in query order.
                articulos_accion_query.orderAsc(ArticuloFormatoDao.Properties.Codigo);
                articulos_accion = articulos_accion_query.list();
            }
        }

        // Construye el Map articulos si se definio descripcion de articulo se usa.
        for (ArticuloFormato item : articulos_accion) {
            String key = descripcion_por_articulo.get(item.getArticulo_Formato_Id());

            // If the article's own Descripcion is also null, the key is null; HashMap accepts that
            // as a key.
            if (TextUtils.isEmpty(key))
                key = item.getDescripcion();

            List<ArticuloFormato> marca = articulosMap.get(key);

            if (marca == null) {
                marca = new ArrayList<ArticuloFormato>();
                articulosMap.put(key, marca);
            }

            marca.add(item);
        }

        return articulosMap;
    }

    /**
     * Returns the responses of one action, sorted by Codigo_Respuesta.
     */
    public static List<Accion_Venta_Respuesta> obtener_respuestas(DaoSession daoSession, String accion_id) {

        QueryBuilder<Accion_Venta_Respuesta> query = daoSession.getAccion_Venta_RespuestaDao().queryBuilder();
        query.where(Accion_Venta_RespuestaDao.Properties.Accion_Id.eq(accion_id));
        query.orderAsc(Accion_Venta_RespuestaDao.Properties.Codigo_Respuesta);

        return query.list();
    }

    /**
     * Keyed by Cliente_Id, running one query per customer. Customers without actions are left out,
     * so a missing key means no actions.
     */
    public static Map<String, List<Accion_Venta>> obtener_acciones_venta(DaoSession daoSession, List<Cliente> clientes) {

        Map<String, List<Accion_Venta>> acciones_venta = new HashMap<String, List<Accion_Venta>>();

        for (Cliente cliente : clientes) {

            List<Accion_Venta> ventas = obtener_acciones_venta(daoSession, cliente.getCliente_Id());

            if (!ventas.isEmpty()) {
                acciones_venta.put(cliente.getCliente_Id(), ventas);
            }
        }

        return acciones_venta;
    }

    /**
     * True only outside the two modes, with both the aidda provider and the order non-empty, and
     * when the first row of the es_pedido_proveedor query has a non-null true first column. The
     * query binds the order and the provider, in that order. No row or a NULL value gives false.
     */
    public static boolean is_pedido_aidda(DaoSession session, String pedido, App app) {

        if (app.getRepartoMecanizado() || app.getAutoventa())
            return false;

        String aidda_proveedor = app.getAidda_proveedor();

        if (TextUtils.isEmpty(aidda_proveedor) || TextUtils.isEmpty(pedido)) {
            return false;
        }

        int resource = R.raw.es_pedido_proveedor;

        QueryResult rows = ListUtils.rawQuery(session, resource,
                new String[]{pedido, aidda_proveedor});

        QueryResult.Row row = ListUtils.firstOrDefault(rows);

        boolean aidda = false;

        if (row != null) {
            if (!row.isNull(0))
                aidda = row.getBoolean(0);
        }
        return aidda;
    }

    /**
     * Returns "" when no warning is needed, otherwise the message. Example: a setting of 3 with 2
     * actions gives requerido 2; if only 1 action has a nonzero code, the message asks for 2
     * "acciones".
     */
    public static String validar_aidda_accion(DaoSession daoSession, Cliente cliente, App app) {

        if (app.getRepartoMecanizado() || app.getAutoventa())
            return "";

        if (app.getAidda_acciones_obligatorias() == 0)
            return "";

        int aidda_acciones_obligatorias = app.getAidda_acciones_obligatorias();
        List<Accion_Venta> acciones_venta = Acciones.obtener_acciones_venta(daoSession, cliente.getCliente_Id());

        if (acciones_venta.isEmpty())
            return "";

        int acciones_no_realizadas = 0;

        for (Accion_Venta action : acciones_venta) {
            // A nonzero response code counts toward the total; 0 is the code
            // actualizar_acciones_realizadas sets when it resets an action to pending.
            if (action.getCodigo_Respuesta() != 0)
                acciones_no_realizadas += 1;
        }

        // Capping at the number of actions means a customer is never asked to answer more actions
        // than they have.
        int requerido = Math.min(aidda_acciones_obligatorias, acciones_venta.size());
        String mensaje = "";

        if (acciones_no_realizadas < requerido) {

            // Uses the singular only when exactly one is required.
            String singular_plural = requerido == 1 ? "acción" : "acciones";

            mensaje = String.format("Alertas MAX3.0 no gestionadas. Se debe contestar %s %s.",
                    Fmt.ceroDecimales(requerido), singular_plural);
        }

        return mensaje;
    }


    /**
     * Maps Accion_Id to the response code of responses with Realiza_Pedido = 1. The query has no
     * ordering, so when several such responses share an Accion_Id, whichever comes last in the
     * result is kept.
     */
    public static HashMap<String, Integer> obtener_respuestas_realiza_pedidos(DaoSession daoSession) {

        QueryBuilder<Accion_Venta_Respuesta> query = daoSession.getAccion_Venta_RespuestaDao().queryBuilder();
        query.where(Accion_Venta_RespuestaDao.Properties.Realiza_Pedido.eq(1));

        List<Accion_Venta_Respuesta> respuestas = query.list();

        HashMap<String, Integer> map_codigo_por_accion_respuesta = new HashMap<String, Integer>();

        for (Accion_Venta_Respuesta r : respuestas) {
            map_codigo_por_accion_respuesta.put(r.getAccion_Id(), r.getCodigo_Respuesta());
        }

        return map_codigo_por_accion_respuesta;
    }

    /**
     * For each of the customer's actions that has a Realiza_Pedido response: if the customer's
     * orders reference it and its code differs, it is marked done with that code. If no order
     * references it, it is not synced and it still holds that code, it is reset to pending. Every
     * change is updated, logged as a visit record and passed to Sync.
     */
    public static void actualizar_acciones_realizadas(DaoSession daoSession, Cliente cliente, App app) {

        if (app.getRepartoMecanizado() || app.getAutoventa())
            return;

        HashMap<String, Integer> map_codigo_por_accion_respuesta = obtener_respuestas_realiza_pedidos(daoSession);

        if (map_codigo_por_accion_respuesta.isEmpty())
            return;

        List<Accion_Venta> acciones_venta = Acciones.obtener_acciones_venta(daoSession, cliente.getCliente_Id());

        if (acciones_venta == null || acciones_venta.isEmpty())
            return;

        QueryResult result = ListUtils.rawQuery(daoSession, R.raw.acciones_realizadas_cliente,
                new String[]{cliente.getCliente_Id()});

        // A set of the Accion_Venta_Id values from the first column of
        // acciones_realizadas_cliente, used for membership tests per action.
        HashSet<String> acciones_por_pedidos = new HashSet<String>();

        for (QueryResult.Row row : result)
            acciones_por_pedidos.add(row.getString(0));

        for (Accion_Venta accion : acciones_venta) {

            // Matched on Accion_Venta_Id, whereas the response map is keyed by Accion_Id.
            boolean accion_realizada = acciones_por_pedidos.contains(accion.getAccion_Venta_Id());

            // Solo se procesan las acciones con respuesta que realiza pedido.
            if (!map_codigo_por_accion_respuesta.containsKey(accion.getAccion_Id()))
                continue;

            // The containsKey check above guarantees this key is in the map.
            int codigo_cambio_por_pedido = map_codigo_por_accion_respuesta.get(accion.getAccion_Id());

            MobileSync sync = accion.getMobileSync();
            // Counts as synced only when a MobileSync exists and its Estado is "Incorporado".
            boolean accion_sincronizada = sync != null ? sync.getEstado().equals("Incorporado") : false;

            if (accion_realizada) {

                // Only acts when the code differs, so repeated runs do not rewrite or log the same
                // action again.
                if (codigo_cambio_por_pedido != accion.getCodigo_Respuesta()) {

                    if (accion_sincronizada) {
                        // The action is detached from its sync record before that record is
                        // deleted, so the updated row does not point to a deleted one.
                        accion.setMobileSync(null);
                        sync.delete();
                    }

                    accion.setEstado(ACCION_VENTA_TIPO_REALIZADA);
                    accion.setCodigo_Respuesta(codigo_cambio_por_pedido);
                    accion.setRespuesta("Realiza Pedido");
                    accion.setFecha_Respuesta(DateTime.Now().getJavaDate());
                    accion.update();

                    // The log line reads as Accion, code and response, for example "X, 5 Realiza
                    // Pedido".
                    String registro = String.format("%s, %d %s", accion.getAccion(), accion.getCodigo_Respuesta(), accion.getRespuesta());
                    Visitas.AgregarRegistro(daoSession, accion.getCliente(), DateTime.Now(), "AccionVenta", registro);
                    Sync.ActualizarEstadoSincronizacion(accion);
                }
            } else {

                // Reverts only an action that still holds the code set for orders and has not been
                // synced. Synced answers and other codes are left untouched.
                if (!accion_sincronizada && codigo_cambio_por_pedido == accion.getCodigo_Respuesta()) {

                    accion.setEstado(ACCION_VENTA_TIPO_PENDIENTE);
                    // Code 0 makes validar_aidda_accion treat the action as unanswered again.
                    accion.setCodigo_Respuesta(0);
                    accion.setRespuesta("");
                    accion.setFecha_Respuesta(new DateTime(1900, 1, 1).getJavaDate());
                    accion.setMobileSync(null);
                    accion.update();

                    // An unsynced sync record is kept but marked "Eliminado" rather than deleted,
                    // and the action no longer references it.
                    if (sync != null) {
                        sync.setEstado("Eliminado");
                        sync.update();
                    }

                    // Formatted after the reset, so the log shows code 0 and an empty response.
                    String registro = String.format("%s, %d %s", accion.getAccion(), accion.getCodigo_Respuesta(), accion.getRespuesta());
                    Visitas.AgregarRegistro(daoSession, accion.getCliente(), DateTime.Now(), "AccionVenta", registro);
                    Sync.ActualizarEstadoSincronizacion(accion);
                }

            }
        }
    }
}
