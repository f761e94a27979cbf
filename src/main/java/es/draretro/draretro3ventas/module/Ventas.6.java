package es.draretro.draretro3ventas.module;
import android.text.TextUtils;
import android.util.Log;
import de.greenrobot.dao.query.QueryBuilder;
import es.draretro.draretro3facade.dto.ClaveValor;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.ArticuloConsumoImpuesto;
import es.draretro.draretro3ventas.model.ArticuloConsumoImpuestoDao;
import es.draretro.draretro3ventas.model.ArticuloFlete;
import es.draretro.draretro3ventas.model.ArticuloFleteDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloImpuesto;
import es.draretro.draretro3ventas.model.ArticuloImpuestoDao;
import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;
import es.draretro.draretro3ventas.model.ArticuloProveedor;
import es.draretro.draretro3ventas.model.ArticuloSIG;
import es.draretro.draretro3ventas.model.ArticuloSIGDao;
import es.draretro.draretro3ventas.model.ArticuloTarifa;
import es.draretro.draretro3ventas.model.ArticuloTarifaDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.ClaveOperacion;
import es.draretro.draretro3ventas.model.ClaveOperacionDao;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.ClienteRegimenFiscalImpuestos;
import es.draretro.draretro3ventas.model.ClienteRegimenFiscalImpuestosDao;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.Direccion;
import es.draretro.draretro3ventas.model.Tarifa;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public final class Ventas {

    // Tipo de SIG´s
    public static String ARTICULO_SIG_TIPO_IBAE5 = "IBAE5";
    public static String ARTICULO_SIG_TIPO_IBAE8 = "IBAE8";
    public static String ARTICULO_SIG_TIPO_SIG = "SIG";

    private static List<String> tiposDocumento = null;
    private static List<ClaveValor> repartos;

    public static List<CamionResumenArticulo> ObtenerResumenArticulos(DaoSession session, RutaRepartoResumen escalera, App app) {
        boolean retiradasReparto = app.getCurrentSharedPreferences().getBoolean("ajustes_visualizar_retiradas_reparto", false);

        // The first parameter is the lower bound passed to the query: -1000 when retiradas are
        // shown in the delivery settings, 0 otherwise.
        String[] parametros = new String[]{retiradasReparto ? "-1000" : "0", escalera.Fecha_Servicio.getTime() + "", escalera.Ruta_Reparto_Id, escalera.Servicio + ""};
        QueryResult queryResult = ListUtils.rawQuery(session, R.raw.acumular_articulos, parametros);

        List<CamionResumenArticulo> lista = new ArrayList();
        for (QueryResult.Row row : queryResult) {
            int i = 1;
            CamionResumenArticulo articulo = new CamionResumenArticulo();
            articulo.Articulo_Format_Id = row.getString(i++);
            articulo.Descripcion = row.getString(i++);
            articulo.Cantidad = row.getDouble(i++);
            articulo.Peso = row.getDouble(i++);
            // A null in column 0 marks the articulo as off-route; the data columns start at 1.
            articulo.FueraRuta = row.isNull(0);
            lista.add(articulo);
        }
        return lista;
    }


    public static List<CamionResumenPedido> ObtenerResumenPedidosCamion(DaoSession session, RutaRepartoResumen escalera) {
        Boolean ExcluirIntermediacionTotalRepartoPda = new ServerConfigHelper(session).get("ExcluirIntermediacionTotalRepartoPda", false);

        QueryResult queryResult = ListUtils.rawQuery(session, R.raw.acumular_pedidos_camion, new String[]{"" + escalera.Fecha_Servicio.getTime(), escalera.Ruta_Reparto_Id, escalera.Servicio + ""});
        // The query returns one row per line, keyed by sale header in column 2. Totals are taken
        // only from the first row of each header, while quantity and weight are summed over all
        // rows.
        Map<String, CamionResumenPedido> hash = new HashMap();
        for (QueryResult.Row row : queryResult) {
            int i = 0;
            CamionResumenPedido pedido = null;
            String venta_cabecera_id = row.getString(i + 2);
            if (hash.containsKey(venta_cabecera_id)) {
                pedido = hash.get(venta_cabecera_id);
            } else {
                pedido = new CamionResumenPedido();
                pedido.Cliente_Id = row.getString(i);
                pedido.Cliente = row.getString(i + 1);
                pedido.Venta_Cabecera_Id = row.getString(i + 2);

                if (ExcluirIntermediacionTotalRepartoPda) {
                    _obtener_totales_venta_sin_intermediacion(session, pedido);
                } else {
                    pedido.Total = row.getDouble(i + 3);
                    pedido.TotalConImpuestos = row.getDouble(i + 4);
                }
                hash.put(venta_cabecera_id, pedido);
            }

            // A null in column 6 together with a non-null column 5 marks the row as off-route; its
            // quantity and weight go to the FueraRuta totals.
            if (row.isNull(i + 6) && !row.isNull(i + 5)) {
                pedido.Cantidad_Entrega_FueraRuta += row.getDouble(i + 7);
                pedido.Peso_FueraRuta += row.getDouble(i + 8);
            } else {
                pedido.Cantidad_Entrega += row.getDouble(i + 7);
                pedido.Peso += row.getDouble(i + 8);
            }
        }

        return new ArrayList(hash.values());
    }

    /**
     * Rebuilds the totals from the line impuestos, skipping articulos that the intermediacion
     * query returns for the client on the service date. Total is the sum of the bases, and
     * TotalConImpuestos is the bases plus the tax amounts.
     */
    private static CamionResumenPedido _obtener_totales_venta_sin_intermediacion(DaoSession session, CamionResumenPedido pedido2) {
        pedido2.TotalConImpuestos = 0d;
        pedido2.Total = 0d;

        VentaCabecera cabecera = session.getVentaCabeceraDao().load(pedido2.Venta_Cabecera_Id);
        String fechaString = Long.toString(cabecera.getFecha_Servicio().getTime());
        Cliente cliente = cabecera.getCliente();

        Set<String> articulosIntermediacion = new HashSet<>();
        String[] parametros = new String[]{cliente.getCliente_Id(), fechaString, fechaString};
        for (QueryResult.Row row : ListUtils.rawQuery(session, R.raw.articulos_intermediacion, parametros)) {
            articulosIntermediacion.add(row.getString(0));
        }

        for (VentaGrupo ventaGrupo : cabecera.getVenta_Grupos()) {
            for (VentaDetalle ventaDetalle : ventaGrupo.getVenta_Detalles()) {
                if (!articulosIntermediacion.contains(ventaDetalle.getArticulo_Formato_Id())) {
                    double totalImpuestos = 0;
                    double base = 0;
                    for (VentaDetalleImpuesto ventaDetalleImpuesto : ventaDetalle.getVenta_Detalle_Impuestos()) {
                        totalImpuestos += ventaDetalleImpuesto.getValor_Impuesto();
                        base += ventaDetalleImpuesto.getBase_Impuesto();
                    }
                    pedido2.TotalConImpuestos += totalImpuestos + base;
                    pedido2.Total += base;
                }
            }
        }

        return pedido2;
    }

    public static ClaveOperacion obtenerClaveVenta(DaoSession session) {
        // Cached in a static field after the first load. uniqueOrThrow fails when no row, or more
        // than one row, has clave "V".
        if (Cache.ClaveVenta == null) Cache.ClaveVenta = session.getClaveOperacionDao()
                .queryBuilder()
                .where(ClaveOperacionDao.Properties.Clave.eq("V"))
                .uniqueOrThrow();
        return Cache.ClaveVenta;
    }

    public static ClaveOperacion obtenerClaveComentario(DaoSession session) {
        // Not cached; returns null when no row has clave "C".
        return session.getClaveOperacionDao().queryBuilder().where(ClaveOperacionDao.Properties.Clave.eq("C")).unique();
    }

    private static List<ImpuestoAplicable> obtener_articulo_impuesto_aplicable(DaoSession session, VentaCabecera cavecera, ArticuloFormato articulo, Date fechaServicio) {
        List<ImpuestoAplicable> lstImpuesto = new ArrayList();

        // Exempt operation types get a single entry from the "exento" group at 100 percent base,
        // ignoring the articulo and the client's fiscal regime.
        if (Fijo.TIPO_OPERACION_EXENTA_IMPUESTOS.contains(cavecera.getTipo_Operacion())) {
            QueryBuilder<ArticuloImpuesto> qb = session.getArticuloImpuestoDao().queryBuilder();
            qb.where(ArticuloImpuestoDao.Properties.Grupo.eq("exento"));
            qb.limit(1);
            ArticuloImpuesto unique = qb.unique();
            if (unique == null)
                throw new AppException(String.format("%s (%s).No tiene definido impuestos del grupo exento.", ModelUtils.ToText(cavecera), cavecera.getTipo_Operacion()));
            ImpuestoAplicable impuestoAplicable = new ImpuestoAplicable();
            impuestoAplicable.PorcentajeBase = 100;

            for (ArticuloImpuestoValor item : unique.getValores()) {
                // Keeps the value with the latest FechaDesde that is not after the service date.
                // The loop does not depend on the order of getValores().
                if (item.getFechaDesde().compareTo(fechaServicio) <= 0 && (impuestoAplicable.Valor == null || impuestoAplicable.Valor.getFechaDesde().compareTo(item.getFechaDesde()) < 0)) {
                    impuestoAplicable.Valor = item;
                }
            }
            if (impuestoAplicable.Valor == null)
                throw new AppException(String.format("%s (%s).No tiene definido impuestos del grupo exento.", ModelUtils.ToText(cavecera), cavecera.getTipo_Operacion()));
        } else {

            String clienteRegimenFiscalId = cavecera.getCliente_Regimen_Fiscal_Id();
            QueryBuilder<ArticuloConsumoImpuesto> qb = session.getArticuloConsumoImpuestoDao().queryBuilder().where(ArticuloConsumoImpuestoDao.Properties.Articulo_Consumo_Id.eq(articulo.getArticulo_Consumo_Id()));

            // The join limits the articulo's impuestos to those linked to the cabecera's
            // Cliente_Regimen_Fiscal_Id. An empty result gives an empty list without an error.
            qb.join(qb.join(ArticuloConsumoImpuestoDao.Properties.Articulo_Impuesto_Id, ArticuloImpuesto.class),
                    ArticuloImpuestoDao.Properties.Articulo_Impuesto_Id, ClienteRegimenFiscalImpuestos.class, ClienteRegimenFiscalImpuestosDao.Properties.Articulo_Impuesto_Id)
                    .where(ClienteRegimenFiscalImpuestosDao.Properties.Cliente_Regimen_Fiscal_Id.eq(clienteRegimenFiscalId));

            List<ArticuloConsumoImpuesto> lstArticInReg = qb.list();
            for (ArticuloConsumoImpuesto item : lstArticInReg) {
                String clavei = item.getArticulo_Impuesto_Id();

                ImpuestoAplicable aplicable = new ImpuestoAplicable();
                aplicable.PorcentajeBase = item.getPorcentaje();
                // The cache key is the impuesto id followed directly by the date in milliseconds,
                // with no separator.
                String claveValor = clavei + fechaServicio.getTime();
                // The cache only skips the search through getValores(); the query for the
                // articulo's impuestos still runs on every call.
                aplicable.Valor = Cache.IMPUESTO_VALORES.get(claveValor);

                if (aplicable.Valor == null) {
                    for (ArticuloImpuestoValor y : item.getArticuloImpuesto().getValores()) {
                        if (y.getFechaDesde().compareTo(fechaServicio) <= 0 && (aplicable.Valor == null || aplicable.Valor.getFechaDesde().compareTo(y.getFechaDesde()) < 0)) {
                            aplicable.Valor = y;
                        }
                    }
                    // One impuesto with no value in force aborts the whole list, not just that
                    // entry.
                    if (aplicable.Valor == null)
                        throw new AppException(String.format("%s %s no tiene definidos impuestos.", articulo.getCodigo(), articulo.getDescripcion()));
                    Cache.IMPUESTO_VALORES.put(claveValor, aplicable.Valor);
                }

                lstImpuesto.add(aplicable);
            }
        }
        return lstImpuesto;

    }

    public static double obtener_sig(DaoSession session, ArticuloFormato articulo, Date fechaServicio) {
        // The most recent SIG-type row on or before the date; 0 when there is none.
        ArticuloSIG articuloSig = session.getArticuloSIGDao().queryBuilder().where(
                ArticuloSIGDao.Properties.Articulo_Formato_Id.eq(articulo.getArticulo_Formato_Id()),
                ArticuloSIGDao.Properties.Fecha_Desde.le(fechaServicio),
                ArticuloSIGDao.Properties.Tipo.eq(ARTICULO_SIG_TIPO_SIG))
                .orderDesc(ArticuloSIGDao.Properties.Fecha_Desde).limit(1).unique();
        if (articuloSig != null) {
            return articuloSig.getValor();
        }
        return 0d;
    }

    public static double obtener_azucar(DaoSession session, ArticuloFormato articulo, Date fechaServicio) {
        ArticuloSIG articuloSig = session.getArticuloSIGDao().queryBuilder().where(
                ArticuloSIGDao.Properties.Articulo_Formato_Id.eq(articulo.getArticulo_Formato_Id()),
                ArticuloSIGDao.Properties.Fecha_Desde.le(fechaServicio),
                ArticuloSIGDao.Properties.Tipo.in(ARTICULO_SIG_TIPO_IBAE5, ARTICULO_SIG_TIPO_IBAE8)
        ).orderDesc(ArticuloSIGDao.Properties.Fecha_Desde).limit(1).unique();
        if (articuloSig != null) {
            return articuloSig.getValor();
        }
        return 0d;
    }

    public static HashMap<String, ArticuloSIG> obtener_tasas(DaoSession session, ArticuloFormato articulo, Date fechaServicio) {
        HashMap<String, ArticuloSIG> map = new HashMap<String, ArticuloSIG>();
        List<ArticuloSIG> lst = session.getArticuloSIGDao().queryBuilder().where(
                ArticuloSIGDao.Properties.Articulo_Formato_Id.eq(articulo.getArticulo_Formato_Id()),
                ArticuloSIGDao.Properties.Fecha_Desde.le(fechaServicio)
        ).orderDesc(ArticuloSIGDao.Properties.Tipo, ArticuloSIGDao.Properties.Fecha_Desde).list();
        for (ArticuloSIG articuloSIG : lst) {
            if (!map.containsKey(articuloSIG.getTipo())) {
                map.put(articuloSIG.getTipo(), articuloSIG);
            }
        }
        return map;

    }

    public static double obtener_flete(DaoSession session, ArticuloFormato articulo, Cliente cliente, Date fechaServicio) {
        Direccion dir = Fichas.obtenerDireccion(cliente);
        String codigo_postal = dir != null ? dir.getCodigo_Postal() : "";
        String articulo_formato_id = articulo.getArticulo_Formato_Id();

        List<ArticuloFlete> lst = null;

        // First looks for rates for the client's postal code, either an exact match or the code
        // wrapped in '#' inside a list field. When there is no code or no such row, it falls back
        // to rows with a null or empty postal code.
        if (!TextUtils.isEmpty(codigo_postal)) {
            QueryBuilder<ArticuloFlete> qb = session.getArticuloFleteDao().queryBuilder();
            lst = qb.where(
                    ArticuloFleteDao.Properties.Articulo_Formato_Id.eq(articulo_formato_id),
                    qb.or(ArticuloFleteDao.Properties.Codigo_Postal.eq(codigo_postal),
                            ArticuloFleteDao.Properties.Codigo_Postal.like("%#" + codigo_postal + "#%")
                    ))
                    .orderDesc(ArticuloFleteDao.Properties.Fecha_Desde).list();
        }

        if (TextUtils.isEmpty(codigo_postal) || lst == null || lst.size() == 0) {
            QueryBuilder<ArticuloFlete> qb = session.getArticuloFleteDao().queryBuilder();
            lst = qb.where(
                    ArticuloFleteDao.Properties.Articulo_Formato_Id.eq(articulo_formato_id),
                    qb.or(ArticuloFleteDao.Properties.Codigo_Postal.isNull(),
                            ArticuloFleteDao.Properties.Codigo_Postal.eq("")
                    ))
                    .orderDesc(ArticuloFleteDao.Properties.Fecha_Desde).list();
        }

        // Primer flete vigente en la fecha (lista ordenada por fecha descendente)
        for (ArticuloFlete articuloFlete : lst) {
            // An empty list, or no row dated on or before the service date, gives 0.
            if (articuloFlete.getFecha_Desde().compareTo(fechaServicio) <= 0) {
                return articuloFlete.getValor();
            }
        }
        return 0d;
    }

    public static String ObtenerTarifaIdAplicable(ServerConfigHelper configHelper, Cliente cliente, ArticuloFormato articulo, Date fechaServicio) {
        String tarifa_ruta_id = cliente.getTarifa_Ruta_Id();
        if (!TextUtils.isEmpty(tarifa_ruta_id)) return tarifa_ruta_id;

        // Recorrer todos los proveedores del artículo, para cada uno mirar si el cliente
        // tiene algún proveedor con tarifa asignada y devolverla
        for (ArticuloProveedor o : articulo.getProveedores()) {
            ClienteCondicionVenta condicionVenta = ObtenerCondicionVenta(cliente, o.getProveedor(), fechaServicio);
            if (condicionVenta != null) {
                return condicionVenta.getTarifa_Id();
            }
        }

        // The general sale condition is dereferenced without a null check, so it must exist when
        // this line is reached.
        String tarifaId = ObtenerCondicionVenta(cliente).getTarifa_Id();
        if (!TextUtils.isEmpty(tarifaId)) return tarifaId;

        // En otro caso, devolver la tarifa por defecto
        return configHelper.get_object_id("Tarifa_Defecto");
    }

    /**
     * A missing price (NaN) is turned into 0 for callers that need a number.
     */
    public static double ObtenerPrecioCero(DaoSession session, String tarifaId, ArticuloFormato articulo, Date fechaServicio) {
        double precio = ObtenerPrecio(session, tarifaId, articulo, fechaServicio);
        return Double.isNaN(precio) ? 0d : precio;
    }

    @SuppressWarnings("ALL")
    public static double ObtenerPrecio(DaoSession session, String tarifaId, ArticuloFormato articulo, Date fechaServicio) {
        String articuloFormatoId = articulo.getArticulo_Formato_Id();
        // An empty tarifa id gives NaN, which is also the signal that ends the base-tarifa
        // recursion.
        if (TextUtils.isEmpty(tarifaId)) return Double.NaN;

        Double precio_cache;
        // The cache key combines format id, tarifa id and the service date in milliseconds, so two
        // times on the same day give different entries.
        String clave = articuloFormatoId + "#" + tarifaId + "#" + fechaServicio.getTime();
        precio_cache = Cache.PRECIOS.get(clave);
        if (precio_cache != null) return precio_cache;

        // Lookup order for a price: a direct row in this tarifa, then the chain of base-format
        // articles under the same tarifa, then the whole lookup repeated against the tarifa's
        // Tarifa_Base_Id. Only a non-NaN result from the first two steps is cached here.
        double precio = Ventas.innerObtenerPrecio(session, tarifaId, articuloFormatoId, fechaServicio);
        if (!Double.isNaN(precio)) {
            Cache.PRECIOS.put(clave, precio);
            return precio;
        } else {
            precio = Ventas.innerObtenerPrecioBase(session, tarifaId, articulo, fechaServicio);
            if (!Double.isNaN(precio)) {
                Cache.PRECIOS.put(clave, precio);
                return precio;
            } else {
                Tarifa tarifa = session.getTarifaDao().load(tarifaId);
                String tarifaBaseId = tarifa.getTarifa_Base_Id();
                if (tarifaBaseId != null) {
                    precio = Ventas.ObtenerPrecio(session, tarifaBaseId, articulo, fechaServicio);
                    // The result of the base-tarifa recursion is cached under this tarifa's key
                    // even when it is NaN; Double.NaN is a non-null boxed value, so later calls
                    // with the same key return NaN straight from Cache.PRECIOS without querying
                    // again.
                    Cache.PRECIOS.put(clave, precio);
                    return precio;
                } else {
                    Log.w("Winfra3Ventas", "El precio no esta definido para articulo " + ModelUtils.ToText(articulo) + ", tarifa " + ModelUtils.ToText(tarifa) + ", y fecha " + fechaServicio.toString());
                    return Double.NaN;
                }
            }
        }

    }

    private static double innerObtenerPrecio(DaoSession session, String tarifaId, String articuloFormatoId, Date fechaServicio) {
        QueryBuilder<ArticuloTarifa> qb = session.getArticuloTarifaDao().queryBuilder();
        qb.where(ArticuloTarifaDao.Properties.Articulo_Formato_Id.eq(articuloFormatoId), ArticuloTarifaDao.Properties.Tarifa_Id.eq(tarifaId));
        qb.orderDesc(ArticuloTarifaDao.Properties.Fecha_desde);

        // Rows come newest first, so the first one with Fecha_desde on or before the service date
        // is the one in force. A null Precio on that row gives NaN; older rows are not tried.
        for (ArticuloTarifa o : qb.list()) {
            if (o.getFecha_desde().compareTo(fechaServicio) <= 0) {
                Double precio = o.getPrecio();
                return precio != null ? precio : Double.NaN;
            }
        }
        return Double.NaN;
    }

    @SuppressWarnings("ALL")
    private static double innerObtenerPrecioBase(DaoSession session, String tarifaId, ArticuloFormato articulo, Date fechaServicio) {
        ArticuloFormato articuloPrecioBase = articulo.getArticulo_Formato_PrecioBase();
        if (articuloPrecioBase != null) {
            double precio = innerObtenerPrecio(session, tarifaId, articuloPrecioBase.getArticulo_Formato_Id(), fechaServicio);
            if (Double.isNaN(precio)) {
                // The recursion follows Articulo_Formato_PrecioBase until a price is found or the
                // link is null; a chain that loops back to an earlier format would never end.
                precio = innerObtenerPrecioBase(session, tarifaId, articuloPrecioBase, fechaServicio);
            }
            if (!Double.isNaN(precio)) {
                if (articulo.getEsPeso() || articulo.getEsPesoUnitario() || articulo.getPrecio_Unidad_Kg()) {
                    return precio;
                } else {
                    // The base price is scaled through the equivalences. For example, a base price
                    // of 12.0 with base Equivalencia 12 and this format's Equivalencia 6 gives
                    // 12.0 / 12 * 6 = 6.0. Weight-priced and per-kg formats take the base price
                    // unchanged.
                    return (precio / articuloPrecioBase.getEquivalencia()) * articulo.getEquivalencia();
                }
            }
        }
        return Double.NaN;
    }

    /**
     * These lists are built once and shared, so callers that modify them change what every later
     * caller sees.
     */
    public static List<String> ObtenerTiposDocumento() {
        if (tiposDocumento == null) {
            tiposDocumento = new ArrayList<>();
            tiposDocumento.add("Pedido");
            tiposDocumento.add("Pedido Cambio");
            tiposDocumento.add("Pedido PLV");
        }
        return tiposDocumento;
    }

    public static List<ClaveValor> ObtenerRepartos() {
        if (repartos == null) {
            repartos = new ArrayList<>(4);
            repartos.add(new ClaveValor("I", "Indiferente"));
            repartos.add(new ClaveValor("M", "Mañana"));
            repartos.add(new ClaveValor("T", "Tarde"));
            repartos.add(new ClaveValor("N", "Noche"));
        }
        return repartos;
    }

    public static DateTime ObtenerFechaServicio(DaoSession session) {
        ServerConfigHelper configHelper = new ServerConfigHelper(session);
        DateTime hoy = DateTime.Today();

        // The start is today plus the configured number of days, 1 by default, and then the first
        // allowed delivery day from there.
        String diasReparto = configHelper.get("Mobile_Preventa_DiasDeReparto", "23456");
        int dias = configHelper.get("Mobile_Preventa_DiasDeRepartoPredeterminado", 1);
        DateTime fechaServicio = hoy.addDays(dias);

        // Advances one day at a time until the weekday digit appears in the configured string,
        // "23456" by default. A string with no valid weekday digit makes this loop never end.
        while (!diasReparto.contains("" + fechaServicio.getDayOfWeek()))
            fechaServicio = fechaServicio.addDays(1);

        return fechaServicio;

    }

    public static List<CampanaTablaCondicionDetalle> ObtenerTablaCondicionAplicable(DaoSession session, Cliente cliente, ArticuloFormato articulo, Date fechaServicio) {
        List<CampanaTablaCondicionDetalle> lista = new ArrayList<>();
        return lista;
    }

    public static class ImpuestoAplicable {
        public double PorcentajeBase;
        public ArticuloImpuestoValor Valor;
    }
}
