/*
 * Builds, in the background, the list of article entries shown when a sale document is opened,
 * together with the header, client, notices, related document and extra data the screen needs. It
 * first loads the sale and client and reads the mode flags (preventa, autoventa, reparto
 * mecanizado), preferences and server settings. From these it derives a set of blocked article
 * ids, an optional whitelist and an optional article filter. It then adds entries in a fixed
 * order: existing sale lines, their packaging, the client's sheet, general sheet rows, unit-weight
 * extras and filter matches, using get to skip ids already present. Finally it sorts the list and
 * fills prices, discounts, flags, counters and stock on every entry, so any new source of entries
 * must be added before the sort.
 */
package es.draretro.draretro3ventas.cmd;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.Accion_Venta;
import es.draretro.draretro3ventas.model.ArticuloFicha;
import es.draretro.draretro3ventas.model.ArticuloFichaDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.ClientesCondicionesVenta_ArticulosIncluidos;
import es.draretro.draretro3ventas.model.ContadorEntrega;
import es.draretro.draretro3ventas.model.FichaCabecera;
import es.draretro.draretro3ventas.model.FichaDetalle;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.model.VentaClaveAbono;
import es.draretro.draretro3ventas.model.VentaClaveAbonoDao;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.Acciones;
import es.draretro.draretro3ventas.module.Condiciones;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Stock;
import es.draretro.draretro3ventas.module.VentaArticulo;
import es.draretro.draretro3ventas.module.VentaArticuloComparator;
import es.draretro.draretro3ventas.module.VentaLoteCantidad;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs with a Filtro describing which sale and which articles to show, and returns one Result;
 * session and app are inherited from AppAsyncTask and are used throughout for database access and
 * the current mode.
 */
public class VentaObtenerDetalles extends AppAsyncTask<VentaObtenerDetalles.Filtro, VentaObtenerDetalles.Result> {

    /**
     * Input of the task. The two collection fields are dereferenced without a null check, so
     * callers must pass them non-null, possibly empty.
     */
    public static class Filtro {
        /**
         * Primary key of the VentaCabecera to load; an unknown id ends the task early with
         * msgError set.
         */
        public String venta_cabecera_id;
        /**
         * Free-text search; spaces and '*' become SQL '%' wildcards before matching code,
         * description, barcode or extended description.
         */
        public String query;
        /**
         * Forces the sheet articles to be shown even when the sale already has delivered lines.
         */
        public boolean mostrarFicha;
        /**
         * Restricts the list to every format of this consumption article.
         */
        public String articulo_consumo_id;
        /**
         * Format id to ArticuloFormato map merged into the filter. When it is the first non-empty
         * filter source, this very map becomes the filter and later sources are put into it.
         */
        public Map<String, ArticuloFormato> articulos_agrupacion;
        /**
         * Explicit format ids to filter by; each id is loaded from ArticuloFormatoDao and added to
         * the filter.
         */
        public List<String> afids;
    }
    /**
     * Output of the task. Articulos is the list the screen shows; msgError is empty on success and
     * holds a Spanish message when the sale could not be loaded.
     */
    public static class Result {
        /**
         * Empty string on success; only the early return for a missing sale fills it.
         */
        public String msgError;
        public VentaCabecera VentaCabecera;
        public Cliente Cliente;
        /**
         * Entries may share an ArticuloFormato: a sale line, its "#nuevalinea" twin and a lot line
         * can all point to the same format.
         */
        public List<VentaArticulo> Articulos;
        /**
         * Every VentaClaveAbono row, ordered by Codigo ascending.
         */
        public List<VentaClaveAbono> Claves_Abonos;
        /**
         * Copy of the computed mostrarFicha decision, so the screen knows whether sheet articles
         * were included.
         */
        public boolean MostrarFicha;
        /**
         * Starts empty and gets the hidden-articles count appended when sheet entries belong to
         * another sales organisation.
         */
        public String Aviso = "";
        /**
         * Id of the linked packaging-deposit document or of the parent document; stays empty when
         * there is none or it is cancelled.
         */
        public String DocumentoRelacionadoId ="";
        /**
         * Display label for DocumentoRelacionadoId, such as "Fianza Envases F12" for serie F and
         * number 12.
         */
        public String DocumentoRelacionado ="";
        public HashSet<String> CampanasVisibles = new HashSet<>();
        /**
         * Filled only in preventa mode; otherwise stays the empty list created here.
         */
        public List<Accion_Venta> AccionesVenta = new ArrayList<>();
    }

    /**
     * String.format is used without a Locale for the %d messages, hence the lint suppression. The
     * method gathers candidates in several passes over result.Articulos; each pass checks what
     * earlier passes added, so reordering the blocks changes which entries appear and which sheet
     * data they carry.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected Result doOneInBackground(Filtro filtro) {

        // Articulos and msgError are set before any early return so the caller never sees them
        // null.
        Result result = new Result();
        result.Articulos = new ArrayList<>();
        result.msgError = "";

        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);
        SharedPreferences preferences = app.getCurrentSharedPreferences();
        // Preference read only in the final filter pass: when true, filter matches from other
        // sales organisations are dropped.
        boolean filtrarOrganizacion =
                preferences.getBoolean("ajustes_ficha_filtrar_buscar_articulos_organizacion",
                        false);
        // Enables the packaging passes for plain preventa (neither reparto mecanizado nor
        // autoventa).
        boolean mostrarEnvasesPreventa =
                preferences.getBoolean("ajustes_ficha_mostrar_envases_preventa", false);
        // Used only in the no-provider branch below, to add generic intermediation articles to the
        // blocked set.
        boolean excluirArticulosIntermediacionGenericos =
                preferences.getBoolean("ajustes_ficha_excluir_articulos_intermediacion_genericos",
                        false);
        // Used only in the no-provider branch below, to block generic articles not assigned to the
        // client's providers.
        boolean excluirArticulosNoAutorizadosProveedorGenericos =
                preferences
                        .getBoolean("ajustes_ficha_excluir_articulos_no_autorizados_proveedor_genericos",
                                false);

        // True only when neither reparto mecanizado nor autoventa is active, which is plain
        // preventa or sheet editing.
        boolean repartoSinAutoventa = !app.getRepartoMecanizado() && !app.getAutoventa();
        String servidor = preferences.getString("ajustes_server", "");
        // When the configured server is one of the intermediate servers, the real-stock lookup at
        // the end is skipped.
        boolean servidorIntermedio = Fijo.SERVIDOR_INTERMEDIO.contains(servidor);

        VentaCabecera venta_cabecera =
                session.getVentaCabeceraDao().load(filtro.venta_cabecera_id);
        result.VentaCabecera = venta_cabecera;
        // A missing header returns at once with Articulos empty and msgError explaining whether
        // the sale was removed during synchronisation or simply not found.
        if (venta_cabecera == null){
           if(app.is_ventaEliminada(filtro.venta_cabecera_id)){
               result.msgError = "La venta ha sido eliminada en la sincronización";
               Log.e("Winfra3Ventas", "Error VentaObtenerDetalles, La venta ha sido eliminada en la sincronización.\":" + filtro.venta_cabecera_id);
           }else{
               result.msgError = "No se ha encontrado venta";
               Log.e("Winfra3Ventas", "Error VentaObtenerDetalles, No se ha encontrado venta cabecera id :" + filtro.venta_cabecera_id);
           }
            return result;
        }

        // Everything below dereferences cliente without a check, so the sale is assumed to have a
        // client.
        Cliente cliente = venta_cabecera.getCliente();
        result.Cliente = cliente;

        // The sales organisation is set from the client only when the current list exists but is
        // empty; a null list leaves it untouched.
        if (app.getOrganizacion_Venta_Id() != null &&
                app.getOrganizacion_Venta_Id().isEmpty()) {
            Ventas.setOrganizacion_Venta(app, session, cliente.getCliente_Id());
        }

        // Artículos del cupón de descuento aplicado
        List<String> articulosCupon = new ArrayList<>();
        // With a coupon applied, the ids returned by Ventas.get_articulos_cupon are collected
        // here; matching sale lines are locked later.
        if (!TextUtils.isEmpty(venta_cabecera.getCupon_Descuento_Id())) {
            for (ArticuloFormato af : Ventas.get_articulos_cupon(session))
                articulosCupon.add(af.getArticulo_Formato_Id());
        }

        // Keyed by article format id; looked up per entry near the end to fill Escalado and, for
        // entries without a sale line, the discount description.
        Map<String, List<CampanaTablaCondicionDetalle>> condicionesAplicables = Ventas.ObtenerCachedCondicionesAplicables(session, cliente, venta_cabecera.getFecha_Servicio());

        // A sale with a Mobile_Carga_Preventa_Id came from a preventa load, which changes both
        // locking and packaging handling below.
        boolean hayCargaPreventa = !TextUtils.isEmpty(venta_cabecera.getMobile_Carga_Preventa_Id());

        // Reparto mecanizado sin poder añadir productos y con carga preventa
        boolean esVentaEnRuta = app.getRepartoMecanizado() &&
                !serverConfigHelper.get("RepartoMecanizadoAnadirProducto", false) && hayCargaPreventa;

        // True in autoventa, in reparto mecanizado when products may be added, and in reparto
        // mecanizado without a preventa load when documents may be added but products may not. For
        // example, reparto mecanizado with AnadirProducto false, AnadirDocumento true and no
        // preventa load gives true, while the same settings with a preventa load make
        // esVentaEnRuta true instead.
        boolean esPreventaOEsVentaRuta =
                app.getAutoventa() ||
                        (app.getRepartoMecanizado() &&
                                serverConfigHelper.get("RepartoMecanizadoAnadirProducto", false)) ||
                        (serverConfigHelper.get("RepartoMecanizadoAnadirDocumento", false) &&
                                !hayCargaPreventa && app.getRepartoMecanizado() &&
                                !serverConfigHelper.get("RepartoMecanizadoAnadirProducto", false));

        // Ids that must not be offered; every source of new entries checks this set, and it also
        // locks existing lines in plain preventa with a preventa load.
        Set<String> articulosNoAutorizados = new HashSet<>();
        // The raw query gets the client id and the document date in epoch milliseconds twice;
        // prohibited articles for the current route are added on top.
        if (app.getPreventa() || esPreventaOEsVentaRuta) {
            for (QueryResult.Row r : ListUtils.rawQuery(session, R.raw.articulos_no_autorizados, cliente.getCliente_Id(), "" + venta_cabecera.getFecha_Documento().getTime(), "" + venta_cabecera.getFecha_Documento().getTime())) {
                articulosNoAutorizados.add(r.getString(0));
            }
            List<String> articulosProhibidos =
                    Ventas.obtener_articulos_prohibidos_clientes(session, venta_cabecera.getFecha_Documento(), cliente.getCliente_Id(), app.getCurrentRutaCabeceraId());
            articulosNoAutorizados.addAll(articulosProhibidos);
        }

        // Obtenemos envases autorizados para proveedor
        Set<String> envasesAutorizados = new HashSet<>();

        // envasesAutorizados acts as a whitelist: when it ends non-empty, only its ids may be
        // added from the sheet, general sheet, packaging and filter passes. When it stays empty,
        // no whitelist applies. Only one branch runs; esVentaEnRuta is checked first.
        if (esVentaEnRuta) {
            // Envases autorizados de preventas
            String proveedor_id = TextUtils.isEmpty(venta_cabecera.getProveedor_Id()) ?
                    "" : venta_cabecera.getProveedor_Id();

            // RepartoMecanizadoAnadirEnvase defaults to true and selects the general query per
            // sales organisation; otherwise the query is also scoped to this sale's id. A missing
            // provider is passed as an empty string.
            if (serverConfigHelper.get("RepartoMecanizadoAnadirEnvase", true)) {
                for (String organizacion_venta_id : app.getOrganizacion_Venta_Id()) {
                    for (QueryResult.Row r : ListUtils.rawQuery(session, R.raw.envases_autorizados, organizacion_venta_id, proveedor_id, proveedor_id)) {
                        envasesAutorizados.add(r.getString(0));
                    }
                }
            } else {
                for (String organizacion_venta_id : app.getOrganizacion_Venta_Id()) {
                    for (QueryResult.Row r : ListUtils.rawQuery(session, R.raw.envases_autorizados_venta, organizacion_venta_id, proveedor_id, proveedor_id, venta_cabecera.getVenta_Cabecera_Id())) {
                        envasesAutorizados.add(r.getString(0));
                    }
                }
            }
        } else if (esPreventaOEsVentaRuta) {
            // With a provider, the whitelist comes from the sales condition of the sub-client when
            // one is set, otherwise of the client.
            if (!TextUtils.isEmpty(venta_cabecera.getProveedor_Id())) {
                ClienteCondicionVenta condicionVenta =
                        TextUtils.isEmpty(venta_cabecera.getSubCliente_Id()) ?
                                Ventas.ObtenerCondicionVenta(cliente, venta_cabecera.getProveedor(),
                                        venta_cabecera.getFecha_Servicio()) :
                                Ventas.ObtenerCondicionVenta(venta_cabecera.getSubCliente(),
                                        venta_cabecera.getProveedor(),
                                        venta_cabecera.getFecha_Servicio());
                // A condition marked "VentaNoAutorizada" adds nothing, leaving the whitelist
                // empty; a missing condition falls through to the provider query.
                if (condicionVenta == null ||
                        !condicionVenta.getOpcionDeVenta().equals("VentaNoAutorizada")) {
                    List<String> articulosIncluidosCondicionVenta = new ArrayList<>();
                    // Articles listed in the condition are taken as they are; only the provider
                    // query results are checked against the blocked set.
                    if (condicionVenta != null &&
                            !condicionVenta.getClientesCondicionesVenta_Condiciones().isEmpty()) {
                        for (ClientesCondicionesVenta_ArticulosIncluidos articulo :
                                condicionVenta.getClientesCondicionesVenta_Condiciones()) {
                            articulosIncluidosCondicionVenta.add(articulo.getArticulo_Formato_Id());
                        }
                    } else {
                        // Obtenemos articulos autorizados de proveedor en condiciones_venta
                        for (QueryResult.Row r : ListUtils.rawQuery(session, R.raw.articulos_autorizados, venta_cabecera.getProveedor_Id(), venta_cabecera.getProveedor_Id())) {
                            if (!articulosNoAutorizados.contains(r.getString(0)))
                                articulosIncluidosCondicionVenta.add(r.getString(0));
                        }
                    }
                    envasesAutorizados.addAll(articulosIncluidosCondicionVenta);
                }
            }
            else {
                // Excluir artículos de intermediación genéricos
                if (excluirArticulosIntermediacionGenericos) {
                    // Without a provider, no whitelist is built; the two preference-driven queries
                    // only grow the blocked set, each taking the client id and the document date
                    // in milliseconds.
                    String fecha = Long.toString(venta_cabecera.getFecha_Documento().getTime());
                    for (QueryResult.Row r : ListUtils.rawQuery(session, R.raw.articulos_intermediacion, cliente.getCliente_Id(), fecha, fecha)) {
                        articulosNoAutorizados.add(r.getString(0));
                    }
                }
                // Excluir artículos no asignados al proveedor genéricos
                if (excluirArticulosNoAutorizadosProveedorGenericos) {
                    String fecha = Long.toString(venta_cabecera.getFecha_Documento().getTime());
                    // The query receives the client id and date triple three times, matching its
                    // nine parameters.
                    for (QueryResult.Row r : ListUtils.rawQuery(session, R.raw.articulos_no_autorizados_proveedor,
                            cliente.getCliente_Id(), fecha, fecha, cliente.getCliente_Id(), fecha, fecha, cliente.getCliente_Id(), fecha, fecha)) {
                        articulosNoAutorizados.add(r.getString(0));
                    }
                }
            }
        }

        // null means no article filter. Any non-null map, even an empty one, turns the filter on:
        // it restricts every pass below and also forces mostrarFicha to true.
        Map<String, ArticuloFormato> filtroArticulos = null;
        if (!TextUtils.isEmpty(filtro.query)) {
            filtroArticulos = new HashMap<>();
            // For query "agua 1" the pattern becomes "agua%1", matched as Codigo LIKE "agua%1",
            // Descripcion LIKE "%agua%1%" and Codigo_Barras LIKE "%#agua%1#%"; the '#' marks
            // delimit one barcode inside the stored list. Only formats not marked Baja are
            // searched.
            String filtroQuery = filtro.query.replace(' ', '%').replace('*', '%');
            QueryBuilder<ArticuloFormato> qb = session.getArticuloFormatoDao().queryBuilder();
            qb.where(ArticuloFormatoDao.Properties.Baja.eq(false),
                    qb.or(ArticuloFormatoDao.Properties.Codigo.like(filtroQuery),
                            ArticuloFormatoDao.Properties.Descripcion.like("%" + filtroQuery + "%"),
                            ArticuloFormatoDao.Properties.Codigo_Barras.like("%#" + filtroQuery + "#%"),
                            ArticuloFormatoDao.Properties.Articulo_Consumo_Descripcion_Ampliada.like("%" + filtroQuery + "%")));
            for (ArticuloFormato afo : qb.list())
                filtroArticulos.put(afo.getArticulo_Formato_Id(), afo);
        }
        // Assigning the caller's map by reference means the consumption-article and id lookups
        // below put their results into that same map.
        if (!filtro.articulos_agrupacion.isEmpty()) {
            if (filtroArticulos == null)
                filtroArticulos = filtro.articulos_agrupacion;
            else
                filtroArticulos.putAll(filtro.articulos_agrupacion);
        }
        // Adds every format of the consumption article, whether or not it is marked Baja.
        if (!TextUtils.isEmpty(filtro.articulo_consumo_id)) {
            if (filtroArticulos == null)
                filtroArticulos = new HashMap<>();
            QueryBuilder<ArticuloFormato> qb = session.getArticuloFormatoDao().queryBuilder()
                    .where(ArticuloFormatoDao.Properties.Articulo_Consumo_Id.eq(filtro.articulo_consumo_id));
            for (ArticuloFormato afo : qb.list())
                filtroArticulos.put(afo.getArticulo_Formato_Id(), afo);
        }

        // Filtro por ids de artículo formato
        if (!filtro.afids.isEmpty()) {
            if (filtroArticulos == null)
                filtroArticulos = new HashMap<>();
            // Ids in afids that match no row simply add nothing; an afids list that matches
            // nothing still leaves an empty, active filter.
            QueryBuilder<ArticuloFormato> qb = session.getArticuloFormatoDao().queryBuilder()
                    .where(ArticuloFormatoDao.Properties.Articulo_Formato_Id.in(filtro.afids));
            for (ArticuloFormato afo : qb.list())
                filtroArticulos.put(afo.getArticulo_Formato_Id(), afo);
        }


        // Si hay entregas previas en la venta solo mostraremos la ficha si se pide explícitamente
        boolean existeEntregaPrevia = false;
        // Looks for any non-lot sale line with a delivered quantity other than zero; the inner
        // break plus the outer check stop both loops at the first hit.
        for (VentaGrupo g : venta_cabecera.getVenta_Grupos()) {

            if (!TextUtils.isEmpty(g.getArticulo_Lote_Cabecera_Id()))
                continue;

            for (VentaDetalle d : g.getVenta_Detalles()) {
                if (d.getCantidad_Entrega() != 0) {
                    existeEntregaPrevia = true;
                    break;
                }
            }
            if (existeEntregaPrevia)
                break;
        }

        // Obtenemos los envases asociados a los artículos de este documento.
        HashMap<String, Double> envases_asociados =
                Ventas.obtener_envases_asociados(session, app, venta_cabecera);

        // The | operators combine three booleans (!= binds tighter), so the sheet is shown when
        // nothing was delivered yet, when the caller asks for it, or when any filter is active.
        // envases_asociados, built just above, maps packaging format ids to counts for this
        // document.
        boolean mostrarFicha = (!existeEntregaPrevia) | filtro.mostrarFicha | filtroArticulos != null;
        result.MostrarFicha = mostrarFicha;


        // Main pass: each sale line becomes an entry. Lot groups are kept only in reparto
        // mecanizado, lines whose operation key is "C" are dropped, and with a filter only lines
        // whose format id is in it are kept.
        for (VentaGrupo g : venta_cabecera.getVenta_Grupos()) {

            // Los grupos de lote solo se cargan en Reparto Mecanizado
            if (!TextUtils.isEmpty(g.getArticulo_Lote_Cabecera_Id()) &&
                    !app.getRepartoMecanizado())
                continue;

            for (VentaDetalle d : g.getVenta_Detalles()) {

                // No cargamos las líneas con clave de operación "C"
                if (d.getClaveOperacion() != null && d.getClaveOperacion().getClave().equals("C"))
                    continue;

                // Filtro por query o articulo consumo
                if (filtroArticulos != null && !filtroArticulos.containsKey(d.getArticulo_Formato_Id()))
                    continue;

                // Si no se muestra la ficha, no cargamos las líneas sin entrega
                ArticuloFormato af = d.getArticuloFormato();
                // Undelivered lines are hidden only when the sheet is hidden and neither autoventa
                // nor reparto mecanizado is active.
                if (!mostrarFicha &&
                        d.getCantidad_Entrega() == 0 &&
                        !app.getAutoventa()&&
                        !app.getRepartoMecanizado())
                    continue;

                // Entries built from a sale line carry VentaDetalle; later passes test that field
                // to tell real lines from proposals.
                VentaArticulo articulo = new VentaArticulo();
                articulo.Id = d.getVenta_Detalle_Id();
                articulo.ArticuloFormato = af;
                articulo.VentaDetalle = d;
                articulo.ArticuloLotesId =
                        Ventas.articulo_obtener_lotes(session, af.getArticulo_Formato_Id(), venta_cabecera.getFecha_Documento(), venta_cabecera.getCliente_Id());
                // IsAbono feeds the lock decision that follows. In reparto mecanizado, lot lines,
                // returns and coupon articles are locked. Otherwise, since && binds tighter than
                // ||, a line is locked when it is blocked in plain preventa with a preventa load,
                // when it is a coupon article, or when it is a return on a document with
                // Entrega_Retirada set.
                articulo.IsAbono = Ventas.is_abono_ventaDetalle(app, d);
                articulo.IsAbonoPrecargado = Ventas.is_abono_precargado_ventaDetalle(session, app, d);

                // Bloqueamos lotes, abonos y artículos del cupón en Reparto Mecanizado,
                // los no autorizados con carga preventa y los abonos con entrega/retirada
                if (app.getRepartoMecanizado() && (!TextUtils.isEmpty(g.getArticulo_Lote_Cabecera_Id()) ||
                        articulo.IsAbono || articulosCupon.contains(af.getArticulo_Formato_Id())))
                    articulo.Bloquear = true;
                else if ((repartoSinAutoventa && hayCargaPreventa)
                        && articulosNoAutorizados.contains(af.getArticulo_Formato_Id())
                        || (articulosCupon.contains(af.getArticulo_Formato_Id())
                        || (!TextUtils.isEmpty(venta_cabecera.getEntrega_Retirada()) && articulo.IsAbono)))
                    articulo.Bloquear = true;
                else
                    articulo.Bloquear = false;

                // For lot lines, any error message from the lot quantity check is appended to the
                // entry's Error.
                articulo.IsLote = !TextUtils.isEmpty(g.getArticulo_Lote_Cabecera_Id());
                if (articulo.IsLote) {

                    VentaLoteCantidad vlc = Ventas.getCantidadLote(g);
                    if (!TextUtils.isEmpty(vlc.Error)) {
                        articulo.Error += vlc.Error;
                    }
                }

                // Only packaging articles get NenvasesAsociados, looked up by their own format id.
                if (af.getTipo().equals("Envase") &&
                        envases_asociados.containsKey(af.getArticulo_Formato_Id())) {
                    Double nEnvases = envases_asociados.get(af.getArticulo_Formato_Id());
                    articulo.NenvasesAsociados = nEnvases;
                }

                result.Articulos.add(articulo);

                // Si se filtran artículos, añadimos una línea nueva por cada detalle
                if (TextUtils.isEmpty(g.getArticulo_Lote_Cabecera_Id()) && filtroArticulos != null) {
                    // With a filter active, each non-lot sale line gets a twin entry with id like
                    // "D1#nuevalinea" and no VentaDetalle, so it receives tariff pricing later.
                    VentaArticulo nuevaLinea = new VentaArticulo();
                    nuevaLinea.Id = d.getVenta_Detalle_Id() + "#nuevalinea";
                    nuevaLinea.ArticuloFormato = af;
                    nuevaLinea.ArticuloLotesId =
                            Ventas.articulo_obtener_lotes(session, af.getArticulo_Formato_Id(), venta_cabecera.getFecha_Documento(), venta_cabecera.getCliente_Id());
                    result.Articulos.add(nuevaLinea);
                }
            }
        }

        // Con carga preventa incluimos los envases de los artículos entregados.
        if ((hayCargaPreventa && app.getRepartoMecanizado() && !venta_cabecera.getCargaEnvases().equals("DocumentoAparte")) ||
                ( hayCargaPreventa && repartoSinAutoventa && mostrarEnvasesPreventa)) {
            // Runs only with a preventa load, and either in reparto mecanizado when CargaEnvases
            // is not "DocumentoAparte", or in plain preventa with the packaging preference on. For
            // each line's packaging not yet listed (lot entries included), an entry is added only
            // when the line's delivered quantity is above zero; because get sees entries added
            // earlier in this loop, each packaging appears at most once.
            for (VentaGrupo g : venta_cabecera.getVenta_Grupos()) {
                for (VentaDetalle d : g.getVenta_Detalles()) {

                    // No cargamos las líneas con clave de operación "C"
                    if (d.getClaveOperacion() != null && d.getClaveOperacion().getClave().equals("C"))
                        continue;

                    ArticuloFormato af = d.getArticuloFormato().getEnvase();
                    if (af != null) {
                        List<VentaArticulo> articulos_ficha = get(result, af, true);
                        if (!articulos_ficha.isEmpty()) {
                            continue;
                        }else{
                            if (d.getCantidad_Entrega() > 0.0)
                            {
                                VentaArticulo articulo = new VentaArticulo();
                                articulo.Id = af.getArticulo_Formato_Id();
                                articulo.ArticuloFormato = af;
                                if (envases_asociados.containsKey(articulo.Id)) {
                                    articulo.NenvasesAsociados =
                                            envases_asociados.get(articulo.Id);
                                }
                                result.Articulos.add(articulo);
                            }
                        }
                    }
                }
            }
        }

        // Sentinel for a last-sale date that means "never"; sheet rows carrying it are treated
        // like rows without a date.
        Date dateMin = new DateTime(1900, 1, 1).getJavaDate();

        // Añadir artículos no ya añadidos de la ficha
        int ocultos = 0;
        // Only the client's first sheet is used. Rows pass the whitelist, blocked set and filter
        // checks in that order; rows from another sales organisation are then counted in ocultos
        // instead of being shown.
        FichaCabecera fichaCabecera = ListUtils.firstOrDefault(cliente.getFichas());
        if (fichaCabecera != null) {
            for (FichaDetalle fd : fichaCabecera.getFicha_Detalles()) {

                if (!envasesAutorizados.isEmpty()) {
                    if (!envasesAutorizados.contains(fd.getArticulo_Formato_Id()))
                        continue;
                }

                if (articulosNoAutorizados.contains(fd.getArticulo_Formato_Id()))
                    continue;

                // Filtro por query o articulo consumo
                if (filtroArticulos != null && !filtroArticulos.containsKey(fd.getArticulo_Formato_Id())) {
                    continue;
                }

                if (app.getOrganizacion_Venta_Id().contains(fd.getOrganizacion_Venta_Id())) {
                    ArticuloFormato af = fd.getArticuloFormato();
                    if (af != null) {
                        // An id already listed only has this sheet row attached to all its
                        // entries, lot and "#nuevalinea" entries included; a new entry needs
                        // mostrarFicha plus a real last-sale date, or the id being in the filter.
                        List<VentaArticulo> articulos_ficha = get(result, af, true);
                        if (!articulos_ficha.isEmpty()) {
                            for (VentaArticulo articulo_ficha : articulos_ficha) {
                                articulo_ficha.FichaDetalle = fd;
                            }
                        } else {
                            if (mostrarFicha) {
                                // Descartamos el artículo si no tiene fecha de última venta
                                //   o tiene la fecha mínima "1900-01-01", salvo que esté en el filtro.
                                if ((fd.getUltima_Venta_Fecha() != null && !fd.getUltima_Venta_Fecha().equals(dateMin)) || (filtroArticulos != null && filtroArticulos.containsKey(fd.getArticulo_Formato_Id()))) {
                                    VentaArticulo articulo = new VentaArticulo();
                                    articulo.Id = af.getArticulo_Formato_Id();
                                    articulo.ArticuloFormato = af;
                                    articulo.FichaDetalle = fd;
                                    articulo.ArticuloLotesId =
                                            Ventas.articulo_obtener_lotes(session, af.getArticulo_Formato_Id(), venta_cabecera.getFecha_Documento(), venta_cabecera.getCliente_Id());
                                    result.Articulos.add(articulo);
                                }
                            }
                        }
                    }
                } else {
                    ocultos++;
                }
            }
        }
        if (ocultos != 0) {
            // For example, three rows outside the current organisations append "3 artículos
            // ocultos en la ruta actual." to Aviso.
            result.Aviso += String.format("%d artículos ocultos en la ruta actual.", ocultos);
        }

        // Sin carga preventa, si la carga de envases no es DocumentoAparte,
        //   cargar automáticamente los envases no ya añadidos.
        if ((!hayCargaPreventa && esPreventaOEsVentaRuta && !venta_cabecera.getCargaEnvases().equals("DocumentoAparte") ||
                (!hayCargaPreventa && repartoSinAutoventa && mostrarEnvasesPreventa))) {
            // Runs without a preventa load, either when esPreventaOEsVentaRuta holds and
            // CargaEnvases is not "DocumentoAparte", or in plain preventa with the packaging
            // preference. Packaging is collected into this map first and added after the loop,
            // because adding to result.Articulos while iterating it would throw
            // ConcurrentModificationException; the map also keeps one entry per packaging id.
            Map<String, ArticuloFormato> envases = new HashMap<>(); // key = envase id

            for (VentaArticulo articulo : result.Articulos) {
                // Every entry must have a non-null ArticuloFormato here; only its packaging may be
                // missing.
                ArticuloFormato af = articulo.ArticuloFormato.getEnvase();
                if (af == null)
                    continue;

                String articulo_formato_id = af.getArticulo_Formato_Id();
                if (!envases.containsKey(articulo_formato_id) &&
                        (envasesAutorizados.isEmpty() || envasesAutorizados.contains(articulo_formato_id)) &&
                        !articulosNoAutorizados.contains(articulo_formato_id)) {

                    // Packaging already listed, lot entries included, is skipped so it is not
                    // duplicated.
                    List<VentaArticulo> articulos_ficha = get(result, af, true);
                    if (!articulos_ficha.isEmpty())
                        continue;

                    envases.put(articulo_formato_id, af);
                }
            }

            for (ArticuloFormato af : envases.values()) {
                VentaArticulo articulo = new VentaArticulo();
                articulo.Id = af.getArticulo_Formato_Id();
                articulo.ArticuloFormato = af;
                // The associated count is looked up by the envase's own article id, as in the
                // loops above.
                if (envases_asociados.containsKey(af.getArticulo_Formato_Id())) {
                    articulo.NenvasesAsociados =
                            envases_asociados.get(af.getArticulo_Formato_Id());
                }
                result.Articulos.add(articulo);
            }
        }

        // Fuera de autoventa y reparto mecanizado, cargar los artículos de ficha del cliente
        if (!app.getAutoventa() && !app.getRepartoMecanizado()) {
            // Outside autoventa and reparto mecanizado, general sheet rows are read for this
            // client plus rows with no client, which apply to everyone.
            QueryBuilder<ArticuloFicha> qb = session.getArticuloFichaDao().queryBuilder();
            qb.where(qb.or(ArticuloFichaDao.Properties.Cliente_Id.eq(cliente.getCliente_Id()), ArticuloFichaDao.Properties.Cliente_Id.isNull()));
            for (ArticuloFicha a : qb.list()) {
                if (!envasesAutorizados.isEmpty() && !envasesAutorizados.contains(a.getArticulo_Formato_Id()))
                    continue;

                if (articulosNoAutorizados.contains(a.getArticulo_Formato_Id()))
                    continue;

                // Filtro por query o articulo consumo
                if (filtroArticulos != null && !filtroArticulos.containsKey(a.getArticulo_Formato_Id()))
                    continue;

                ArticuloFormato af = a.getArticuloFormato();
                // Here the organisation check uses the format's organisation, and rows that fail
                // it are skipped without counting in ocultos.
                if (app.getOrganizacion_Venta_Id().contains(af.getOrganizacion_Venta_Id())) {
                    // Existing entries get the row attached; otherwise a new entry is added only
                    // when mostrarFicha is true, with its FichaDetalle looked up separately when
                    // one exists.
                    List<VentaArticulo> articulos_ficha = get(result, af, true);
                    if (!articulos_ficha.isEmpty()) {
                        for (VentaArticulo articulo_ficha : articulos_ficha) {
                            articulo_ficha.ArticuloFicha = a;
                        }
                    } else {
                        if (mostrarFicha) {
                            VentaArticulo articulo = new VentaArticulo();
                            articulo.Id = af.getArticulo_Formato_Id();
                            articulo.ArticuloFormato = af;
                            articulo.ArticuloFicha = a;
                            articulo.ArticuloLotesId =
                                    Ventas.articulo_obtener_lotes(session, af.getArticulo_Formato_Id(), venta_cabecera.getFecha_Documento(), venta_cabecera.getCliente_Id());
                            FichaDetalle fd = Ventas.ficha_detalle_obtener(session, cliente, af);
                            if (fd != null) {
                                articulo.FichaDetalle = fd;
                            }
                            result.Articulos.add(articulo);
                        }
                    }
                }
            }
        }

        // For each distinct unit-weight format that already has a real sale line, one extra entry
        // without VentaDetalle is added; for example two lines of the same such article yield one
        // extra entry. Collecting into the map first avoids modifying the list while iterating it.
        if (esPreventaOEsVentaRuta) {
            // Añadimos una línea nueva por cada artículo de peso unitario ya incluido en la venta
            Map<String, ArticuloFormato> pesoUnitario = new HashMap<>();
            for (VentaArticulo art_existente : result.Articulos) {
                ArticuloFormato af = art_existente.ArticuloFormato;
                if (af.getEsPesoUnitario() && art_existente.VentaDetalle != null) {
                    String articulo_formato_id = af.getArticulo_Formato_Id();
                    if (!pesoUnitario.containsKey(articulo_formato_id))
                        pesoUnitario.put(articulo_formato_id, af);
                }
            }
            for (ArticuloFormato af : pesoUnitario.values()) {

                VentaArticulo articulo = new VentaArticulo();
                articulo.Id = af.getArticulo_Formato_Id();
                articulo.ArticuloFormato = af;
                articulo.ArticuloLotesId =
                        Ventas.articulo_obtener_lotes(session, af.getArticulo_Formato_Id(), venta_cabecera.getFecha_Documento(), venta_cabecera.getCliente_Id());

                result.Articulos.add(articulo);
            }
        }

        // Agregamos los artículos del filtro sin datos de ficha también
        if (filtroArticulos != null) {
            // Filter matches not yet listed are added last. get is called with incluir_lotes
            // false, so an article present only as a lot line still gets its own entry; whitelist
            // and blocked set still apply, and filtrarOrganizacion optionally drops other
            // organisations.
            for (ArticuloFormato af : filtroArticulos.values()) {
                List<VentaArticulo> articulos_ficha = get(result, af, false);
                if (!articulos_ficha.isEmpty())
                    continue;

                if (!envasesAutorizados.isEmpty() && !envasesAutorizados.contains(af.getArticulo_Formato_Id()))
                    continue;

                if (articulosNoAutorizados.contains(af.getArticulo_Formato_Id()))
                    continue;

                if (!filtrarOrganizacion) {
                    VentaArticulo articulo = new VentaArticulo();
                    articulo.Id = af.getArticulo_Formato_Id();
                    articulo.ArticuloFormato = af;
                    articulo.ArticuloLotesId =
                            Ventas.articulo_obtener_lotes(session, af.getArticulo_Formato_Id(), venta_cabecera.getFecha_Documento(), venta_cabecera.getCliente_Id());
                    result.Articulos.add(articulo);
                } else {
                    if (app.getOrganizacion_Venta_Id().contains(af.getOrganizacion_Venta_Id())) {
                        VentaArticulo articulo = new VentaArticulo();
                        articulo.Id = af.getArticulo_Formato_Id();
                        articulo.ArticuloFormato = af;
                        articulo.ArticuloLotesId =
                                Ventas.articulo_obtener_lotes(session, af.getArticulo_Formato_Id(), venta_cabecera.getFecha_Documento(), venta_cabecera.getCliente_Id());
                        result.Articulos.add(articulo);
                    }
                }
            }
        }

        // Ordenamos los artículos
        String ficha_orden = preferences.getString("ajustes_ficha_orden", "1");
        // The preference is stored as text and parsed here; a non-numeric value would make
        // parseInt throw. Sorting happens after all entries exist and before enrichment, which
        // does not depend on order.
        int orden = Integer.parseInt(ficha_orden);
        boolean ficha_estrellas_primero =
                preferences.getBoolean("ajustes_ficha_estrellas_primero", true);
        Collections.sort(result.Articulos, new VentaArticuloComparator(orden, ficha_estrellas_primero));

        // Actualizamos fracciones (AKA unidades por caja)
        boolean ventas_fracciones_pdas = serverConfigHelper.get("VentaFraccionesPdas", false);
        // With HabilitarVentasCajas, unit formats with equivalence 1 take UnidadXCaja from
        // Peso_Neto truncated to int (12.9 gives 12); otherwise VentaFraccionesPdas copies
        // Unidades_Caja into Fracciones. This must precede the discount description below, which
        // receives Fracciones.
        boolean habilitar_ventas_fracciones_cajas = serverConfigHelper.get("HabilitarVentasCajas", false);
        for (VentaArticulo a : result.Articulos) {
            if (habilitar_ventas_fracciones_cajas
                    && a.ArticuloFormato.getFormato().equals("Unidad")
                    && a.ArticuloFormato.getEquivalencia() == 1) {
                a.UnidadXCaja = (int) a.ArticuloFormato.getPeso_Neto();
            } else if (ventas_fracciones_pdas) {
                a.Fracciones = a.ArticuloFormato.getUnidades_Caja();
            }

            // Seteamos el escalado de esta condición (si hay) para mostrarlo más adelante
            List<CampanaTablaCondicionDetalle> condiciones = condicionesAplicables.get(a.ArticuloFormato.getArticulo_Formato_Id());
            if (condiciones != null)
                a.Escalado = Condiciones.obtener_escalados(condiciones, a.ArticuloFormato);

            // Entries without a sale line are priced from the applicable tariff; entries with a
            // line reuse the line's own price and discount.
            if (a.VentaDetalle == null) {
                // Solo para los articulos que no estan previamente incluidos en la cabecera
                // los datos del descuento del precio.
                if (a.VentaDetalle == null && condiciones != null) {
                    // The discount description is computed at quantity 0 from the applicable
                    // conditions.
                    a.Dto = Ventas.ObtenerDescripcionCondicionesAplicadas(session, condiciones, a.ArticuloFormato, venta_cabecera.getFecha_Documento(), 0d);
                }
                // PrecioConDescuento is the tariff price divided by units per box, e.g. 24.0 / 12
                // = 2.0; no discount is applied here. A NaN price or zero units gives NaN, which
                // also keeps the division from producing Infinity.
                String tarifaId = Ventas.ObtenerTarifaIdAplicable(serverConfigHelper, cliente, a.ArticuloFormato, venta_cabecera.getFecha_Documento());
                a.Precio = Ventas.ObtenerPrecio(session, tarifaId, a.ArticuloFormato, venta_cabecera.getFecha_Documento());
                if (Double.isNaN(a.Precio) == false && a.ArticuloFormato.getUnidades_Caja() != 0) {
                    a.PrecioConDescuento = a.Precio / a.ArticuloFormato.getUnidades_Caja();
                } else {
                    a.PrecioConDescuento = Double.NaN;
                }
            } else {
                a.Dto = Ventas.ObtenerDescripcionDetalleDescuento(a.VentaDetalle, a.Fracciones);
                a.Precio = a.VentaDetalle.getPrecio();
                a.PrecioConDescuento = Ventas.ObtenerPrecioFinalConDescuentoPorUnidad(a.VentaDetalle);

            }
        }

        // Marcamos los artículos de intermediación
        if (!app.getRepartoMecanizado() && !app.getAutoventa()) {

            // Outside reparto mecanizado and autoventa, entries whose format appears in the
            // intermediation query are flagged. When the query returns nothing, IsIntermediacion
            // is left as it was.
            String fecha = Long.toString(venta_cabecera.getFecha_Documento().getTime());

            QueryResult result_intermediacion =
                    ListUtils.rawQuery(session, R.raw.articulos_intermediacion,
                            cliente.getCliente_Id(), fecha, fecha);
            if (!result_intermediacion.isEmpty()) {
                Set<String> articulos_intermediacion = new HashSet<>(result_intermediacion.size());
                for (QueryResult.Row r : result_intermediacion) {
                    articulos_intermediacion.add(r.getString(0));
                }

                for (VentaArticulo a : result.Articulos) {
                    a.IsIntermediacion = articulos_intermediacion.contains(a.ArticuloFormato.getArticulo_Formato_Id());
                }
            }
        }


        // Contadores de entregas
        Map<String, List<ContadorEntrega>> contadoresEntregas = Ventas.ObtenerCachedContadoresEntregas(session, cliente, venta_cabecera.getFecha_Documento());

        // Counters are looked up by format id, so entries with no counters get null. Flags are
        // plain substring tests: "RAPPEL;CONTRATO" sets both, while empty flags leave both fields
        // unchanged.
        for (VentaArticulo a : result.Articulos) {

            // Proporcionamos el dato de si el articulo esta etiquetado como rappel o contrato segun el campo flags
            if (a.FichaDetalle != null) {
                String flags = a.FichaDetalle.getFlags();
                if (!TextUtils.isEmpty(flags)) {
                    a.IsRappel = flags.contains("RAPPEL");
                    a.IsContrato = flags.contains("CONTRATO");
                }
            }

            a.IsOtroFormatoDisponible = app.IsOtroFormatoDisponible(a.ArticuloFormato.getArticulo_Formato_Id());
            a.contadorEntregas = contadoresEntregas.get(a.ArticuloFormato.getArticulo_Formato_Id());
        }

        // Control de condiciones
        for (VentaArticulo a : result.Articulos) {
            // Entries without a sale line pass a null VentaDetalle here.
            a.cumple_control_condiciones =
                    Ventas.cumple_control_condiciones(session, a.VentaDetalle);
        }

        // Claves de abono
        result.Claves_Abonos = get_VentaClavesAbonos();

        // For "DocumentoAparte", the linked packaging-deposit document is shown unless cancelled,
        // e.g. "Fianza Envases F12". For a packaging delivery note, the parent is the document
        // whose Venta_Cabecera_Envase_Id points to this sale; greenDAO's unique() returns null
        // when none matches and throws when several do.
        if (venta_cabecera.getCargaEnvases().equals("DocumentoAparte")) {
            // seteamos el id del abono de fianza
            VentaCabecera venta_cabecera_abono = venta_cabecera.getVenta_Cabecera_Envase();
            if (venta_cabecera_abono != null && !venta_cabecera_abono.getEstado().equals("Anulado")) {
                result.DocumentoRelacionadoId = venta_cabecera.getVenta_Cabecera_Envase_Id();
                result.DocumentoRelacionado = String.format("Fianza Envases %s%d",
                        venta_cabecera_abono.getSerie(),
                        venta_cabecera_abono.getNumero());
            }

        } else if (venta_cabecera.getTipo_Documento().equals("Albaran Envase")) {
            // seteamos id del documento padre
            QueryBuilder<VentaCabecera> qb =
                    session.getVentaCabeceraDao().queryBuilder().
                            where(VentaCabeceraDao.Properties.Venta_Cabecera_Envase_Id.eq(venta_cabecera.getVenta_Cabecera_Id()));
            VentaCabecera venta_cabecera_padre = qb.unique();
            if (venta_cabecera_padre != null && !venta_cabecera_padre.getEstado().equals("Anulado")) {
                result.DocumentoRelacionadoId = venta_cabecera_padre.getVenta_Cabecera_Id();
                result.DocumentoRelacionado = String.format("Documento Padre %s%d",
                        venta_cabecera_padre.getSerie(),
                        venta_cabecera_padre.getNumero());
            }
        }

        // Campañas visibles
        result.CampanasVisibles = Ventas.campanas_visible_obtener(session);

        // Obtener información de stock real
        if (!servidorIntermedio &&
                Fijo.GESTION_STOCK_REAL_OPCIONES.contains(app.getGestionStock())) {
            try {
                Stock.obtener_stock(app, cliente.getCliente_Id(), result.Articulos);
            } catch (Exception ex) {
                // Los errores al obtener el stock se ignoran
            }
        }

        // Sales actions are loaded only in preventa mode.
        if (app.getPreventa()) {
            result.AccionesVenta = Acciones.obtener_acciones_venta(session, cliente.getCliente_Id());
        }

        return result;
    }

    /**
     * Returns every entry whose format id equals a's, in list order; with incluir_lotes false, lot
     * entries are left out. Each call scans the whole list, so the dedup checks above cost time in
     * proportion to its size.
     */
    private List<VentaArticulo> get(Result product_feature, ArticuloFormato a, boolean incluir_lotes) {
        List<VentaArticulo> articulos_ficha = new ArrayList<>();
        for (VentaArticulo c : product_feature.Articulos) {
            if (c.ArticuloFormato.getArticulo_Formato_Id().equals(a.getArticulo_Formato_Id())) {
                if (incluir_lotes)
                    articulos_ficha.add(c);
                else {
                    if (!c.IsLote)
                        articulos_ficha.add(c);
                }
            }
        }
        return articulos_ficha;
    }

    /**
     * Loads all return keys sorted by Codigo ascending for the screen's selector.
     */
    private List<VentaClaveAbono> get_VentaClavesAbonos() {
        QueryBuilder<VentaClaveAbono> qb = session.getVentaClaveAbonoDao().queryBuilder();
        qb.orderAsc(VentaClaveAbonoDao.Properties.Codigo);
        return qb.list();
    }
}
