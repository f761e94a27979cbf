/*
 * Prepares what the line-editing screen needs for one VentaDetalle id: the line and its article
 * format, the campaigns offered, the default campaigns, last-sale data from the client's first
 * ficha, box or fraction settings, commercial condition checks and a sorted list of discount
 * summaries. The article's provider ids feed both get_campanas and rellenar_campanas_por_defecto.
 * campanasPorDefecto must be filled before the discount loop, which reads it. Settings come from
 * the current SharedPreferences and from ServerConfigHelper parameters, and everything is returned
 * in one Result.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;
import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloProveedor;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.CampanaDao;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Control_Condicion_Comercial;
import es.draretro.draretro3ventas.model.FichaCabecera;
import es.draretro.draretro3ventas.model.FichaDetalle;
import es.draretro.draretro3ventas.model.FichaDetalleDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.Venta_Articulo_Acumulada;
import es.draretro.draretro3ventas.model.Venta_Articulo_AcumuladaDao;
import es.draretro.draretro3ventas.module.CCCArticuloResumen;
import es.draretro.draretro3ventas.module.Fichas;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.UltimaVenta;
import es.draretro.draretro3ventas.module.VentaAcumulada;
import es.draretro.draretro3ventas.module.VentaDetalleDescuentoResumen;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * obtiene el detalle
 */
public class VentaObtenerDetalle extends AppAsyncTask<String, VentaObtenerDetalle.Result> {

    @Override
    protected Result doOneInBackground(String venta_detalle_id) {
        Result r = new Result();

        // The id must match a stored line; everything below reads through it and through its
        // group, header and client.
        r.ventaDetalle = session.getVentaDetalleDao().load(venta_detalle_id);
        r.articuloFormato = r.ventaDetalle.getArticuloFormato();

        // Obtenemos los campañas y buscamos las campañas por defecto
        Set<String> provedoresIds = get_provedores_ids(r.articuloFormato);
        // Provider campaigns, or failing those provider-charged ones with no provider, followed by
        // the generic ones; see get_campanas.
        r.campanas = get_campanas(provedoresIds);

        SharedPreferences preferences = app.getCurrentSharedPreferences();


        ServerConfigHelper parametros = new ServerConfigHelper(session);

        // Stays empty unless a ficha line for this article is found, so the screen does not get
        // null here.
        r.ventas_acumuladas = Collections.emptyList();

        //obtenemos los datos de la ultima venta de esta ficha y lo recuperamos de la ultima venta
        {
            // Only the client's first ficha is consulted; with no ficha the block falls back to an
            // empty UltimaVenta.
            FichaCabecera cabecera = ListUtils.firstOrDefault(r.ventaDetalle.getVentaGrupo().getVentaCabecera().getCliente().getFichas());
            if (cabecera != null) {
                QueryBuilder<FichaDetalle> qb = session.getFichaDetalleDao().queryBuilder();
                qb.where(FichaDetalleDao.Properties.Articulo_Formato_Id.eq(r.articuloFormato.getArticulo_Formato_Id())
                        , FichaDetalleDao.Properties.Mobile_Ficha_Cabecera_Id.eq(cabecera.getMobile_Ficha_Cabecera_Id()));
                // limit(1) makes unique() return the first matching ficha line, or null when none
                // matches.
                FichaDetalle fichaDetalle = qb.limit(1).unique();
                if (fichaDetalle != null) {

                    // Obtenemos las ventas acumuladas desde la ficha
                    r.ventas_acumuladas = Fichas.parseVentasAcumuladas(fichaDetalle.getVentas_Acumuladas());

                    // Obtenemos las observaciones desde la ficha
                    r.observaciones = fichaDetalle.getObservacion();

                    // Obtenemos los datos de la ultima venta desde la ficha
                    r.ultimaVenta = new UltimaVenta(
                            fichaDetalle.getUltima_Venta_Cantidad_Entrega(),
                            fichaDetalle.getUltima_Venta_Cantidad_Promocion(),
                            fichaDetalle.getUltima_Venta_Dto_Porcentaje(),
                            fichaDetalle.getUltima_Venta_Dto_EurosCaja(),
                            fichaDetalle.getUltima_Venta_Precio_Aplicado(),
                            fichaDetalle.getUltima_Venta_Fecha(),
                            fichaDetalle.getDescuentos_Acumulados(),
                            fichaDetalle.getObservacion());

                    //INICIO COMPROBACION AJUSTES DESCUENTOS
                    final boolean ajuste_ficha_seleccionar_descuentos_acumulados =
                        preferences.getBoolean("ajuste_ficha_seleccionar_descuentos_acumulados", false);
                    // Both discount settings default to off and are copied onto ultimaVenta, but
                    // only when a ficha line exists.
                    final boolean ajuste_ficha_mostrar_descuentos_acumulados =
                        preferences.getBoolean("ajuste_ficha_mostrar_descuentos_acumulados", false);

                    r.ultimaVenta.setSeleccionar_descuentos(ajuste_ficha_seleccionar_descuentos_acumulados);
                    r.ultimaVenta.setMostrar_descuentos(ajuste_ficha_mostrar_descuentos_acumulados);
                    //FIN COMPROBACION AJUSTES DESCUENTOS

                } else {
                    // An empty last sale is used when the ficha has no line for this article, so
                    // ultimaVenta is never null; observaciones keeps its "" default.
                    r.ultimaVenta = new UltimaVenta();
                }
            } else {
                r.ultimaVenta = new UltimaVenta();
            }
        }

        /* begin campana por defecto */
        //obtenemos el ajuste seleccionado
        int ajustes_ficha_operacion_boton_mas_dto = Integer.parseInt(preferences.getString("ajustes_ficha_operacion_boton_mas_dto", "1"));

        //obtenemos el guid correspondiente a la campana por defecto
        String identificador = "";
        switch (ajustes_ficha_operacion_boton_mas_dto) {
            case 1:
                identificador = ""; // no se preseleccionan ningun descuento
                break;
            case 2:
                identificador = "Campana_Porcentaje";
                break;
            case 3:
                identificador = "Campana_EurosCaja";
                break;
            case 4:
                identificador = "Campana_Regalo";
                break;
            case 5:
                identificador = "Campana_Precio";
                break;
        }


        r.campanaPredefinida = null;
        // For values 2–5 the matching server parameter holds the campaign id. For example, setting
        // 3 reads Campana_EurosCaja and loads that campaign; campanaPredefinida stays null if the
        // parameter is empty or the campaign is not stored.
        if (ajustes_ficha_operacion_boton_mas_dto > 1 && !TextUtils.isEmpty(identificador)) {

            //obtenemos la la campana por defecto
            String campana_identificador = parametros.get(identificador);
            if (!TextUtils.isEmpty(campana_identificador)) {
                //obtenemos la campana predefinida
                r.campanaPredefinida = session.getCampanaDao().load(campana_identificador);
            }
        }

        // Buscamos las campañas predeterminadas
        this.rellenar_campanas_por_defecto(r, parametros, provedoresIds);

        boolean VentaFraccionesPdas = parametros.get("VentaFraccionesPdas", false);

        // Box selling applies only to "Unidad" formats with equivalence 1, and takes the units per
        // box from Peso_Neto truncated to int (12.7 gives 12). Otherwise, if fractional sales are
        // enabled, Fracciones takes Unidades_Caja. Both default to 1, and at most one of them is
        // set.
        if (parametros.get("HabilitarVentasCajas", false) && r.articuloFormato.getFormato().equals("Unidad") && r.articuloFormato.getEquivalencia() == 1) {
            r.UnidadesXCaja = (int)r.articuloFormato.getPeso_Neto();
        } else if(VentaFraccionesPdas) {
            r.Fracciones = r.articuloFormato.getUnidades_Caja();
        }

        Cliente cliente = r.ventaDetalle.getVentaGrupo().getVentaCabecera().getCliente();
        VentaCabecera ventaCabecera = r.ventaDetalle.getVentaGrupo().getVentaCabecera();
        // One control object, computed for the header's document date, feeds both the condition
        // message and the CCC summary.
        Control_Condicion_Comercial control = Ventas.obtener_control_condicion(session, r.ventaDetalle.getArticuloFormato(), cliente, ventaCabecera.getFecha_Documento());

        // The condition check runs only when the line has an article format and a manual discount;
        // otherwise the message is empty.
        if (r.ventaDetalle.getArticuloFormato() == null || !Ventas.hay_venta_detalle_descuento_manual(r.ventaDetalle)) {
            r.msgControlCondiciones = "";
        } else {
            r.msgControlCondiciones = Ventas.control_condiciones_comerciales(session, r.ventaDetalle, control);
        }

        r.resumen_ccc = Ventas.calcularResumenCCC(session, r.ventaDetalle, control);

        //convertimos a una lista de descuentos visibles
        r.descuentos_resumen = new ArrayList<>();
        Set<String> campanaIds = new HashSet<>();
        for (VentaDetalleDescuento venta_detalle_descuento : r.ventaDetalle.getVenta_Detalle_Descuentos()) {
            // Relies on campanasPorDefecto being filled just above. Discounts of default campaigns
            // are flagged, and their ids are kept so the next loop does not add them again.
            final boolean campanaPredefinida = r.campanasPorDefecto.contains(venta_detalle_descuento.getCampana_Id());

            VentaDetalleDescuentoResumen dto = new VentaDetalleDescuentoResumen(app, venta_detalle_descuento, campanaPredefinida);
            if (campanaPredefinida) {
                campanaIds.add(venta_detalle_descuento.getCampana_Id());
            }
            r.descuentos_resumen.add(dto);
        }

        // Equivalent to: not in reparto mecanizado, or the line is modificable and modifying
        // discounts is allowed there. Only then are default campaigns with no discount line
        // offered as new summaries.
        if (!app.getRepartoMecanizado()
                || (app.getRepartoMecanizado() && r.ventaDetalle.getModificable()
                && app.getrepartoMecanizadoPermitirModificarDescuentos())) {

            //las campanas predeterminadas no puestas las añadimos
            for (String campanaId : r.campanasPorDefecto) {
                if (!campanaIds.contains(campanaId)) {
                    Campana campana = session.getCampanaDao().load(campanaId);
                    // Skips ids with no stored campaign, for instance an unset parameter, and
                    // skips hidden campaigns.
                    if(campana != null && campana.getVisible()) {
                        VentaDetalleDescuentoResumen dto = new VentaDetalleDescuentoResumen(campana, app);
                        r.descuentos_resumen.add(dto);
                    }
                }
            }
        }

        //ordenamos las campanas
        Collections.sort(r.descuentos_resumen, new Comparator<VentaDetalleDescuentoResumen>() {
            @Override
            public int compare(VentaDetalleDescuentoResumen lhs, VentaDetalleDescuentoResumen rhs) {
                int r = Integer.compare(lhs.orden, rhs.orden);
                if (r != 0) return r;
                return lhs.dto_campana.compareTo(rhs.dto_campana);
            }
        });

        //obtenemos las ventas acumuladas si se ha echo alguna venta para ese articulo
        QueryBuilder<Venta_Articulo_Acumulada> qb = session.getVenta_Articulo_AcumuladaDao().queryBuilder();
        qb.where(Venta_Articulo_AcumuladaDao.Properties.Articulo_Formato_Id.eq(r.articuloFormato.getArticulo_Formato_Id()));
        // At most one accumulated sale record per article format is read; its id, or "" when there
        // is none, is returned.
        Venta_Articulo_Acumulada venta_articulo_acumulada = qb.limit(1).unique();
        if(venta_articulo_acumulada == null) {
            r.venta_articulo_acumulada= "";
        } else {
            r.venta_articulo_acumulada = venta_articulo_acumulada.getVenta_Articulo_Acumulada_Id();
        }
        // The string from validarDescuentos100 is passed back unchanged in error.
        r.error = Ventas.validarDescuentos100(r.ventaDetalle);
        return r;
    }

    /**
     * Obtenemos las campañas por defecto desde los parametros y desde las campañas de los proveedores
     */
    private void rellenar_campanas_por_defecto(Result result, ServerConfigHelper parametros, Set<String> provedoresIds) {

        // For each calculation type, a visible provider campaign of that type takes precedence;
        // otherwise the server parameter for that type supplies the id. Because the result is a
        // set, a repeated id is kept once.
        HashMap<String, Campana> campanasHashMap = obtenerCampanasProveedor(provedoresIds);

        //obtenemos las campañas por defecto
        result.campanasPorDefecto = new HashSet<>(4);
        // For example, if a provider has a visible percentage campaign P1, P1 is used and the
        // Campana_Porcentaje parameter is not read.
        if (campanasHashMap.containsKey(Fijo.CampanaTipoCalculoPorcentaje))
            result.campanasPorDefecto.add(campanasHashMap.get(Fijo.CampanaTipoCalculoPorcentaje).getCampana_Id());
        else
            result.campanasPorDefecto.add(parametros.get_object_id("Campana_Porcentaje"));

        if (campanasHashMap.containsKey(Fijo.CampanaTipoCalculoEurosCaja))
            result.campanasPorDefecto.add(campanasHashMap.get(Fijo.CampanaTipoCalculoEurosCaja).getCampana_Id());
        else
            result.campanasPorDefecto.add(parametros.get_object_id("Campana_EurosCaja"));

        if (campanasHashMap.containsKey(Fijo.CampanaTipoCalculoRegalo))
            result.campanasPorDefecto.add(campanasHashMap.get(Fijo.CampanaTipoCalculoRegalo).getCampana_Id());
        else
            result.campanasPorDefecto.add(parametros.get_object_id("Campana_Regalo"));

        if (campanasHashMap.containsKey(Fijo.CampanaTipoCalculoPrecio))
            result.campanasPorDefecto.add(campanasHashMap.get(Fijo.CampanaTipoCalculoPrecio).getCampana_Id());
        else
            result.campanasPorDefecto.add(parametros.get_object_id("Campana_Precio"));

        if (campanasHashMap.containsKey(Fijo.CampanaTipoCalculoRegalo))
            result.campanasPorDefecto.add(campanasHashMap.get(Fijo.CampanaTipoCalculoRegalo).getCampana_Id());
        else
            result.campanasPorDefecto.add(parametros.get_object_id("Campana_Regalo"));
    }

    /**
     * Obtenemos los identificadores de los proveedores de un articulo
     */
    private Set<String> get_provedores_ids(ArticuloFormato articulo) {
        // A set, so a provider listed more than once counts once.
        Set<String> provedoresIds = new HashSet<>();
        for (ArticuloProveedor providor : articulo.getProveedores()) {
            provedoresIds.add(providor.getProveedor_Id());
        }
        return provedoresIds;
    }

    /**
     * obtenemos las campanas de un proveedor
     * @param provedoresIds
     * @return Campana por tipo
     */
    private HashMap<String, Campana> obtenerCampanasProveedor(Set<String> provedoresIds) {
        // Only visible campaigns count. The map is keyed by Tipo_Calculo, so when several
        // campaigns share a type, the one returned last overwrites the earlier ones.
        HashMap<String, Campana> mapCampanas = new HashMap<>();
        //de aqui sacamos las campañas por defecto para un proveedor
        QueryBuilder<Campana> qb = session.getCampanaDao().queryBuilder();
        qb.where(CampanaDao.Properties.Proveedor_Id.in(provedoresIds));
        List<Campana> campanas = qb.list();
        for (Campana c : campanas) {
            if (!c.getVisible()) continue;
            mapCampanas.put(c.getTipo_Calculo(), c);
        }
        return mapCampanas;
    }

    /**
     * Obtiene las campañas
     */
    private List<Campana> get_campanas(Set<String> provedoresIds) {
        //primero intentamos recuperar una campana del proveedor
        QueryBuilder<Campana> qb = session.getCampanaDao().queryBuilder();
        // Visible campaigns of the article's providers, ordered by Codigo.
        qb.where(CampanaDao.Properties.Visible.eq(true), CampanaDao.Properties.Proveedor_Id.in(provedoresIds))
                .orderAsc(CampanaDao.Properties.Codigo);
        List<Campana> campanas = qb.list();
        // Fallback when no provider campaign exists: visible campaigns charged to a provider but
        // with no provider set.
        if (campanas.size() == 0) { /* si no hay campanas de proveedor , recuperamos todas las que tengan A_Cargo_Proveedor */
            QueryBuilder<Campana> qb2 = session.getCampanaDao().queryBuilder();
            qb2.where(CampanaDao.Properties.Visible.eq(true), CampanaDao.Properties.A_Cargo_Proveedor.eq(true), CampanaDao.Properties.Proveedor_Id.isNull())
                    .orderAsc(CampanaDao.Properties.Codigo);
            campanas = qb2.list();
        }

        //entre las campanas que recuperadas, siempre añadimos las genericas

        QueryBuilder<Campana> qb2 = session.getCampanaDao().queryBuilder();
        // Generic campaigns (not A_Cargo_Proveedor, no provider) are always appended after
        // whichever list was chosen, each part in Codigo order.
        qb2.where(CampanaDao.Properties.Visible.eq(true), CampanaDao.Properties.A_Cargo_Proveedor.eq(false), CampanaDao.Properties.Proveedor_Id.isNull())
                .orderAsc(CampanaDao.Properties.Codigo);
        List<Campana> campanasGenericas = qb2.list();
        // addAll runs on a fresh ArrayList rather than on the list returned by the query.
        campanas = new ArrayList<>(campanas);
        campanas.addAll(campanasGenericas);
        return campanas;
    }

    /**
     * Holder filled by doOneInBackground; fields with initial values keep them when the matching
     * data is absent.
     */
    public class Result {
        public VentaDetalle ventaDetalle;
        public String msgControlCondiciones;
        public List<Campana> campanas;

        public Set<String> campanasPorDefecto; //identificadores de las campañas por defecto usadas
        public List<VentaAcumulada> ventas_acumuladas;
        public ArticuloFormato articuloFormato;
        public String observaciones = "";
        public UltimaVenta ultimaVenta;
        public List<VentaDetalleDescuentoResumen> descuentos_resumen;
        public CCCArticuloResumen resumen_ccc;
        /**
         * Both stay 1 unless box or fraction selling applies to the article format.
         */
        public int Fracciones = 1;
        public int UnidadesXCaja = 1;
        public Campana campanaPredefinida;
        /**
         * Id of the accumulated sale for the article format, or "" when there is none.
         */
        public String venta_articulo_acumulada;
        public String error;
    }
}
