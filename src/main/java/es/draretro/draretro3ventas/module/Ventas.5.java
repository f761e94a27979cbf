package es.draretro.draretro3ventas.module;

import android.text.TextUtils;
import de.greenrobot.dao.query.QueryBuilder;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;
import es.draretro.draretro3ventas.model.ArticuloProveedor;
import es.draretro.draretro3ventas.model.ArticuloSIG;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.CampanaDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleEscalado;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.FichaCabecera;
import es.draretro.draretro3ventas.model.FichaDetalle;
import es.draretro.draretro3ventas.model.FichaDetalleDao;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.RutaRepartoCliente;
import es.draretro.draretro3ventas.model.RutaRepartoClienteDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Ventas {

    public static String ARTICULO_SIG_TIPO_SIG = "SIG";
    public static List<String> ARTICULO_SIG_TIPO_AZUCAR = Arrays.asList("IBAE8", "IBAE5");

    public static class ImpuestoAplicable
    {
        public ArticuloImpuestoValor Valor;
        public double PorcentajeBase;
    }

    /**
     * Under mechanised delivery with the server option on, a line with a quantity that is not >= 0
     * (negative or NaN) gets a euros-per-box discount. The amount comes from the client's first
     * record's last sale and uses the first visible "DtoEurosCaja" campaign. Returns true only
     * when a discount row was inserted.
     */
    private static boolean AgregarUltimoDescuentoAplicado(DaoSession daoSession,
                                                          App app,
                                                          ServerConfigHelper serverConfig,
                                                          VentaDetalle ventaDetalle,
                                                          ArticuloFormato articuloFormato,
                                                          double _Cantidad)
    {
        // Only applies to negative (or non-numeric) quantities
        if (app.getRepartoMecanizado() && !(_Cantidad >= 0) && serverConfig.get("RepartoMecanizadoAutoIncluirUltimoDescuentoAplicado", false))
        {
            if (!ventaDetalle.getModificable())
                return false;
            Cliente cliente = ventaDetalle.getVentaGrupo().getVentaCabecera().getCliente();
            FichaCabecera ficha = ListUtils.firstOrDefault(cliente.getFichas());
            if (ficha == null)
                return false;
            QueryBuilder<FichaDetalle> queryFichaDetalle = daoSession.getFichaDetalleDao().queryBuilder();
            queryFichaDetalle.where(FichaDetalleDao.Properties.Articulo_Formato_Id.eq(articuloFormato.getArticulo_Formato_Id()),
                                    FichaDetalleDao.Properties.Mobile_Ficha_Cabecera_Id.eq(ficha.getMobile_Ficha_Cabecera_Id()));
            FichaDetalle fichaDetalle = queryFichaDetalle.limit(1).unique();
            if (fichaDetalle == null)
                return false;
            double dtoEurosCajas = fichaDetalle.getUltima_Venta_Dto_EurosCaja();
            QueryBuilder<Campana> queryCampana = daoSession.getCampanaDao().queryBuilder();
            queryCampana.where(CampanaDao.Properties.Visible.eq(true), CampanaDao.Properties.Tipo_Calculo.eq("DtoEurosCaja"));
            Campana campana = queryCampana.limit(1).unique();
            // Nothing is inserted if there is no such campaign or the last discount was 0.
            if (campana == null || dtoEurosCajas == 0)
                return false;
            VentaDetalleDescuento ventaDetalleDescuento = new VentaDetalleDescuento();
            ventaDetalleDescuento.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
            ventaDetalleDescuento.setCampana(campana);
            ventaDetalleDescuento.setEuros_Caja_Operativo(dtoEurosCajas);
            ventaDetalleDescuento.setEuros_Caja_Vinculado(dtoEurosCajas);
            ventaDetalleDescuento.setEuros_Litro_Operativo(0);
            ventaDetalleDescuento.setEuros_Litro_Vinculado(0);
            ventaDetalleDescuento.setPorcentaje_Operativo(0);
            ventaDetalleDescuento.setPorcentaje_Vinculado(0);
            ventaDetalleDescuento.setUnidades_Regalo(0);
            ventaDetalleDescuento.setEsDescuentoCupon(false);
            // The quantity is negative here, so the total is negative. For example, -3 boxes at
            // 0.5 gives -1.5.
            double total = _Cantidad * dtoEurosCajas;
            ventaDetalleDescuento.setTotal_Vinculado(total);
            ventaDetalleDescuento.setTotal_Operativo(total);
            ventaDetalleDescuento.setVentaDetalle(ventaDetalle);
            daoSession.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuento);
            // The cached discount list is cleared so the next read sees the new row.
            ventaDetalle.resetVenta_Detalle_Descuentos();
            return true;
        }
        return false;
    }

    /**
     * Free units per tier: for each full block of Desde_Valor + Aplicar units, Aplicar are given.
     * For example, quantity 13 with tier 5+1 gives floor(13/6)*1 = 2. The sign of the quantity is
     * ignored.
     */
    public static double CalcularRegaloAplicable (double cantidad, CampanaTablaCondicionDetalleEscalado escalado)
    {
        double result = Math.floor(Math.abs(cantidad) / (escalado.getDesde_Valor() + escalado.getAplicar())) * escalado.getAplicar();
        return result;
    }

    /**
     * Adds one zero-valued tax row per applicable tax of the article, plus rows flagged as
     * container for the container if there is one. The amounts are left at 0 for a later
     * calculation.
     */
    public static void AgregarImpuestosLinea(DaoSession daoSession, VentaDetalle ventaDetalle, VentaCabecera ventaCabecera, Date hoy)
    {
        for (ImpuestoAplicable impuestoAplicable : obtener_articulo_impuesto_aplicable(daoSession, ventaCabecera, ventaDetalle.getArticuloFormato(), hoy))
        {
            VentaDetalleImpuesto ventaDetalleImpuesto = new VentaDetalleImpuesto(UUID.randomUUID().toString());
            ventaDetalleImpuesto.setValor_Impuesto(0);
            ventaDetalleImpuesto.setArticuloImpuestoValor(impuestoAplicable.Valor);
            ventaDetalleImpuesto.setBase_Impuesto(0);
            ventaDetalleImpuesto.setEsEnvase(false);
            ventaDetalleImpuesto.setPorcentajeBase(impuestoAplicable.PorcentajeBase);
            ventaDetalleImpuesto.setVentaDetalle(ventaDetalle);
            daoSession.getVentaDetalleImpuestoDao().insert(ventaDetalleImpuesto);
        }
        if (ventaDetalle.getEnvase() != null)
        {
            for (ImpuestoAplicable impuestoAplicable : obtener_articulo_impuesto_aplicable(daoSession, ventaCabecera, ventaDetalle.getEnvase(), hoy))
            {
                VentaDetalleImpuesto ventaDetalleImpuesto = new VentaDetalleImpuesto(UUID.randomUUID().toString());
                ventaDetalleImpuesto.setValor_Impuesto(0);
                ventaDetalleImpuesto.setArticuloImpuestoValor(impuestoAplicable.Valor);
                ventaDetalleImpuesto.setBase_Impuesto(0);
                ventaDetalleImpuesto.setEsEnvase(true);
                ventaDetalleImpuesto.setPorcentajeBase(impuestoAplicable.PorcentajeBase);
                ventaDetalleImpuesto.setVentaDetalle(ventaDetalle);
                daoSession.getVentaDetalleImpuestoDao().insert(ventaDetalleImpuesto);
            }
        }

        // The cached tax list is cleared so it reloads with the inserted rows.
        ventaDetalle.resetVenta_Detalle_Impuestos();
    }

    public static void agregarDetalleTasas(DaoSession daoSession, VentaDetalle ventaDetalle, Date hoy, boolean asignarValor) {
        HashMap<String, ArticuloSIG> tasas = obtener_tasas(daoSession, ventaDetalle.getArticuloFormato(), hoy);
        for (Map.Entry<String, ArticuloSIG> entry : tasas.entrySet())
        {
            String claveTasa = entry.getKey();
            ArticuloSIG tasa = entry.getValue();
            // Only rates with a positive value get a line row. With asignarValor, the "SIG" key
            // sets Valor_SIG and either sugar key sets Valor_Azucar. Since two sugar keys exist,
            // the last one iterated wins.
            if (tasa != null && tasa.getValor() > 0)
            {
                VentaDetalleTasa detalleTasa = new VentaDetalleTasa(UUID.randomUUID().toString());
                detalleTasa.setArticuloSIG(tasa);
                detalleTasa.setValor(tasa.getValor());
                detalleTasa.setVentaDetalle(ventaDetalle);
                daoSession.getVentaDetalleTasaDao().insert(detalleTasa);
                if (asignarValor)
                {
                    if (claveTasa.equals(ARTICULO_SIG_TIPO_SIG)) {
                        ventaDetalle.setValor_SIG(tasa.getValor());
                    }
                    else if (ARTICULO_SIG_TIPO_AZUCAR.contains(claveTasa)) {
                        ventaDetalle.setValor_Azucar(tasa.getValor());
                    }
                }
            }
        }
    }

    public static ClienteCondicionVenta ObtenerCondicionVenta(Cliente cliente)
    {
        return ObtenerCondicionVenta(cliente, null, null);
    }

    /**
     * With no supplier on the header, the supplier is the first supplier of each non-"C" line.
     * There is no outer break, so the last such line decides.
     */
    public static ClienteCondicionVenta ObtenerCondicionVenta(VentaCabecera ventaCabecera)
    {
        Proveedor proveedor = ventaCabecera.getProveedor();
        if (proveedor == null)
        {
            for (VentaGrupo ventaGrupo : ventaCabecera.getVenta_Grupos())
            {
                for (VentaDetalle ventaDetalle : ventaGrupo.getVenta_Detalles())
                {
                    if (!ventaDetalle.getClaveOperacion().getClave().equals("C"))
                    {
                        for (ArticuloProveedor articuloProveedor : ventaDetalle.getArticuloFormato().getProveedores())
                        {
                            proveedor = articuloProveedor.getProveedor();
                            break;
                        }
                    }
                }
            }
        }

        // If nothing matches for the supplier and date, this falls back to the client's condition
        // that has no supplier.
        ClienteCondicionVenta clienteCondicionVenta = ObtenerCondicionVenta(ventaCabecera.getCliente(), proveedor, ventaCabecera.getFecha_Servicio());
        if (clienteCondicionVenta == null)
        {
            clienteCondicionVenta = ObtenerCondicionVenta(ventaCabecera.getCliente(), null, null);
        }
        return clienteCondicionVenta;
    }

    /**
     * With no supplier, returns the first condition without a supplier id. Otherwise it returns
     * the first for that supplier whose range contains fechaServicio with both ends inclusive,
     * where a null end date means open-ended. With a supplier, fechaServicio must not be null.
     * Returns null when none match.
     */
    public static ClienteCondicionVenta ObtenerCondicionVenta(Cliente cliente, Proveedor proveedor, Date fechaServicio)
    {
        ClienteCondicionVenta clienteCondicionVenta = null;
        if (proveedor == null)
        {
            for (ClienteCondicionVenta condicionVenta : cliente.getCliente_Condiciones())
            {
                if (TextUtils.isEmpty(condicionVenta.getProveedor_Id())) {
                    clienteCondicionVenta = condicionVenta;
                    break;
                }
            }
        }
        else
        {
            for (ClienteCondicionVenta condicionVenta : cliente.getCliente_Condiciones())
            {
                if (proveedor.getProveedor_Id().equals(condicionVenta.getProveedor_Id()) && (fechaServicio.after(condicionVenta.getFecha_Desde()) || fechaServicio.equals(condicionVenta.getFecha_Desde())) && (condicionVenta.getFecha_Hasta() == null || fechaServicio.before(condicionVenta.getFecha_Hasta()) || fechaServicio.equals(condicionVenta.getFecha_Hasta())))
                {
                    clienteCondicionVenta = condicionVenta;
                    break;
                }
            }
        }
        return clienteCondicionVenta;
    }

    private static RutaRepartoCliente GetRutaRepartoClientePorDefecto(DaoSession daoSession, Cliente cliente)
    {
        QueryBuilder<RutaRepartoCliente> query = daoSession.getRutaRepartoClienteDao().queryBuilder();
        query.where(RutaRepartoClienteDao.Properties.Cliente_Id.eq(cliente.getCliente_Id()));
        List<RutaRepartoCliente> list = query.list();
        RutaRepartoCliente rutaRepartoCliente = ListUtils.firstOrDefault(list);
        return rutaRepartoCliente;
    }

    /**
     * The client's first route wins. Its service number is carried over only when it matches the
     * current route, and otherwise service 1 is used. With no client route, the current route and
     * its service are used. With neither, the header is left unchanged.
     */
    public static void AsignarRutaReparto(App app, DaoSession daoSession, VentaCabecera ventaCabecera)
    {
        RutaRepartoCliente rutaRepartoCliente = GetRutaRepartoClientePorDefecto(daoSession, ventaCabecera.getCliente());
        App.CurrentRutaReparto currentRutaReparto = app.getCurrentRutaReparto();
        if (rutaRepartoCliente != null)
        {
            ventaCabecera.setRutaReparto(rutaRepartoCliente.getRutaReparto());
            if (currentRutaReparto != null && currentRutaReparto.RutaRepartoId.equals(rutaRepartoCliente.getRuta_Cabecera_Id()))
                ventaCabecera.setServicio(currentRutaReparto.Servicio);
            else
                ventaCabecera.setServicio(1);
        }
        else if (currentRutaReparto != null)
        {
            ventaCabecera.setRuta_Reparto_Id(currentRutaReparto.RutaRepartoId);
            ventaCabecera.setServicio(currentRutaReparto.Servicio);
        }
    }

    public static Map<String, List<VentaResumen>> ObtenerResumenVentas(DaoSession daoSession,
                                                                       DateTime currentDate,
                                                                       String currentRutaReparto,
                                                                       boolean preventa,
                                                                       String agrupacion,
                                                                       boolean filtrarPendientes,
                                                                       App app)
    {
        Map<String, VentaResumen> mapVentas = new HashMap<String, VentaResumen>();

        QueryResult queryResult = null;
        if (preventa) {
            queryResult = ListUtils.rawQuery(daoSession, R.raw.acumular_ventas_preventa, new String[]{currentDate.getTicks() + "", DateTime.Today().getTicks() + ""});
        }
        else
        {
            // "NOFILTRAR" and filtrarPendientes both tell the query to ignore the route. "RUTA"
            // without a current route falls back to the same. "FECHA" passes the date ticks, and
            // any other grouping keeps date "0".
            boolean ignorarRutaCurrent = agrupacion.equals("NOFILTRAR");
            String currentDateStr = "0";
            String currentRutaRepartoStr = "";
            String currentIgnorarRuta = "0";
            if (ignorarRutaCurrent || filtrarPendientes) {
                currentIgnorarRuta = "1";
            }
            else
            {
                if (agrupacion.equals("RUTA")) {
                    if (!TextUtils.isEmpty(currentRutaReparto))
                        currentRutaRepartoStr = currentRutaReparto;
                    else
                        currentIgnorarRuta = "1";
                }
                else if (agrupacion.equals("FECHA"))
                    currentDateStr = Long.toString(currentDate.getTicks());
            }
            queryResult = ListUtils.rawQuery(daoSession, R.raw.acumular_ventas, new String[] {currentDateStr, currentRutaRepartoStr, currentIgnorarRuta});
        }

        // The query can return several rows per sale header. Header fields are read only from the
        // first row, and the quantity and weight columns are summed over all of them.
        for (QueryResult.Row row : queryResult) {
            VentaResumen ventaResumen = null;
            String ventaCabeceraId = row.getString(1);
            if (mapVentas.containsKey(ventaCabeceraId)) {
                ventaResumen = mapVentas.get(ventaCabeceraId);
            } else {
                ventaResumen = new VentaResumen();
                ventaResumen.Cliente_Id = row.getString(0);
                ventaResumen.Venta_Cabecera_Id = ventaCabeceraId;
                ventaResumen.Mobile_Carga_Preventa_Id = row.getString(2);
                ventaResumen.Fecha_Servicio = row.getDate(3);
                ventaResumen.Total = row.getDouble(4);
                ventaResumen.TotalEnvase = row.getDouble(5);
                ventaResumen.TotalConImpuestos = row.getDouble(6);
                ventaResumen.Estado = row.getString(7);
                ventaResumen.Tipo_Documento = row.getString(8);
                ventaResumen.Serie = row.getString(9);
                ventaResumen.Numero = row.getInt(10);

                // Sync state, modified flag and error text are filled only when column 14 is not
                // null. Otherwise they keep their defaults, which the pending filter below relies
                // on.
                if (!row.isNull(14)) {
                    ventaResumen.MobileSyncEstado = row.getString(14);
                    ventaResumen.MobileSyncModificado = row.getBoolean(15);
                    ventaResumen.MobileSyncErrorDesc = row.getString(16);
                }

                ventaResumen.Servicio = row.getInt(17);
                if (!row.isNull(18)) {
                    ventaResumen.Ruta_Reparto_Id = row.getString(18);
                    ventaResumen.RutaRepartoDesc = row.getString(19);
                }
                ventaResumen.ZonaEntregaDescripcion = row.getString(21);
                ventaResumen.Impreso = row.getBoolean(22);
                ventaResumen.WS_Estado = row.getString(23);
                ventaResumen.BloqueadoImpresion = ventaResumen.Impreso && app.get_Bloquear_Tipo_Documentos().contains(ventaResumen.Tipo_Documento);

                // Under filtrarPendientes only headers that are unsynced, incomplete or carry a
                // sync error are kept. A rejected summary still receives the later rows' sums but
                // is never returned.
                if (!filtrarPendientes)
                {
                    mapVentas.put(ventaCabeceraId, ventaResumen);
                }
                else if (ventaResumen.MobileSyncEstado != null && (ventaResumen.MobileSyncEstado.equals("NoSincronizado") || ventaResumen.MobileSyncEstado.equals("NoSincronizadoIncompleto") || !TextUtils.isEmpty(ventaResumen.MobileSyncErrorDesc)))
                {
                    mapVentas.put(ventaCabeceraId, ventaResumen);
                }

                ventaResumen.IncidenciaVenta = row.getString(24);
                ventaResumen.EstadoEntrega = row.getString(25);
            }

            // With a route in column 18 but nothing in column 20 the amounts count as off-route.
            // Everything else adds to the regular figures.
            if (!row.isNull(18) && row.isNull(20))
            {
                ventaResumen.Cantidad_Entrega_FueraRuta += row.getDouble(11);
                ventaResumen.Cantidad_Retirada_FueraRuta += row.getDouble(12);
                ventaResumen.Peso_FueraRuta += row.getDouble(13);
            }
            else
            {
                ventaResumen.Cantidad_Entrega += row.getDouble(11);
                ventaResumen.Cantidad_Retirada += row.getDouble(12);
                ventaResumen.Peso += row.getDouble(13);
            }

            // This is recomputed for every row of the same header, not only the first.
            ventaResumen.EstadoFechaServicio = get_color_estado_fecha_servicio(daoSession, ventaResumen.Cliente_Id, ventaResumen.Fecha_Servicio);

            if (app.getRepartoMecanizado() && app.getRepartoMecanizadoBloquearEntrega() && !TextUtils.isEmpty(ventaResumen.Mobile_Carga_Preventa_Id))
            {
                // Under mechanised delivery with entry blocking, a sale from a preventa load stays
                // blocked until its delivery state is exactly "INICIADA". Empty or null also
                // blocks it.
                ventaResumen.BloqueadoEntrega = TextUtils.isEmpty(ventaResumen.EstadoEntrega) || !ventaResumen.EstadoEntrega.equals("INICIADA");
            }
            else
            {
                ventaResumen.BloqueadoEntrega = false;
            }
        }

        List<VentaResumen> listVentas = new ArrayList<>(mapVentas.values());
        if (listVentas.size() > 0) {
            Collections.sort(listVentas, new Comparator<VentaResumen>() {
                public int compare(VentaResumen o1, VentaResumen o2) {
                    int r = o1.Cliente_Id.compareTo(o2.Cliente_Id);
                    if (r == 0) {
                        r = o1.Fecha_Servicio.compareTo(o2.Fecha_Servicio);
                        if (r == 0) {
                            // When either route description is null the two count as equal here,
                            // and ordering moves on to series and number.
                            r = (o1.RutaRepartoDesc != null && o2.RutaRepartoDesc != null) ? o1.RutaRepartoDesc.compareTo(o2.RutaRepartoDesc) : 0;
                            if (r == 0) {
                                r = o1.Serie.compareTo(o2.Serie);
                                if (r == 0) {
                                    r = Integer.compare(o1.Numero, o2.Numero);
                                }
                            }
                        }
                    }
                    return r;
                }
            });
        }

        // The result maps client id to that client's sales, in the sort order above.
        Map<String, List<VentaResumen>> result = new HashMap<>();
        for (VentaResumen ventaResumen : listVentas)
        {
            List<VentaResumen> ventasByCliente;
            if (result.containsKey(ventaResumen.Cliente_Id)) {
                ventasByCliente = result.get(ventaResumen.Cliente_Id);
            } else {
                ventasByCliente = new ArrayList<>();
                result.put(ventaResumen.Cliente_Id, ventasByCliente);
            }
            ventasByCliente.add(ventaResumen);
        }
        return result;
    }

    public static List<RutaRepartoResumen> ObtenerResumenRutas(DaoSession daoSession)
    {
        return ObtenerResumenRutas(daoSession, null);
    }

    public static List<RutaRepartoResumen> ObtenerResumenRutas(DaoSession daoSession, Date fechaServicio)
    {
        ServerConfigHelper serverConfig = new ServerConfigHelper(daoSession);
        boolean excluirIntermediacionTotalRepartoPda = serverConfig.get("ExcluirIntermediacionTotalRepartoPda", false);

        QueryResult queryResult = ListUtils.rawQuery(daoSession, R.raw.acumular_rutas, (fechaServicio == null) ? new String[]{"0", "1"} : new String[]{Long.toString(fechaServicio.getTime()), "0"});

        Map<String, RutaRepartoResumen> mapKeyRutaResumen = new HashMap<String, RutaRepartoResumen>();
        for (QueryResult.Row row : queryResult) {
            // Rows are grouped by service date, route id and service number. A null route id ends
            // up as the text "null" in the key, so every client-default-route row shares one
            // bucket per date and service.
            String key = row.getDate(0).getTime() + "#" + row.getString(1) + "#" + row.getInt(3);
            RutaRepartoResumen rutaRepartoResumen;
            if (mapKeyRutaResumen.containsKey(key)) {
                rutaRepartoResumen = mapKeyRutaResumen.get(key);
            } else {
                rutaRepartoResumen = new RutaRepartoResumen();
                rutaRepartoResumen.Fecha_Servicio = row.getDate(0);

                if (!row.isNull(1)) {
                    rutaRepartoResumen.Ruta_Reparto_Id = row.getString(1);
                    rutaRepartoResumen.Ruta = row.getString(2);
                } else {
                    rutaRepartoResumen.Ruta_Reparto_Id = "";
                    rutaRepartoResumen.Ruta = "Ruta cliente por defecto";
                }

                rutaRepartoResumen.Servicio = row.getInt(3);
                rutaRepartoResumen.Vacio = false;
                mapKeyRutaResumen.put(key, rutaRepartoResumen);
            }

            // A row with a route (column 1) but nothing in column 4 counts as off-route. Every
            // other row, including those with no route, goes to the regular totals.
            if (row.isNull(4) && !row.isNull(1))
            {
                rutaRepartoResumen.BultosFueraRuta += row.getDouble(5);
                rutaRepartoResumen.PesoFueraRuta += row.getDouble(7);
                rutaRepartoResumen.ClientesFueraRuta += row.getInt(8);
            }
            else
            {
                rutaRepartoResumen.Bultos += row.getDouble(5);
                rutaRepartoResumen.Peso += row.getDouble(7);
                rutaRepartoResumen.Clientes += row.getInt(8);
            }
        }

        if (fechaServicio == null) {
            queryResult = ListUtils.rawQuery(daoSession, R.raw.acumular_rutas_totales, new String[]{});
            for (QueryResult.Row row : queryResult) {
                String key = row.getDate(0).getTime() + "#" + row.getString(1) + "#" + row.getInt(3);
                RutaRepartoResumen rutaRepartoResumen = mapKeyRutaResumen.get(key);
                if (rutaRepartoResumen != null)
                {
                    if (!excluirIntermediacionTotalRepartoPda) {
                        rutaRepartoResumen.Total = row.getDouble(5);
                        rutaRepartoResumen.TotalConImpuestos = row.getDouble(6);
                    } else {
                        // When intermediation is excluded, the totals are rebuilt from the sale
                        // lines instead of taken from the totals query.
                        rutaRepartoResumen = _obtener_totales_ruta_sin_intermediacion(daoSession, rutaRepartoResumen);
                    }
                    // This overwrites the Clientes sum from the first pass. Column 4 of the totals
                    // query, minus the off-route clients, becomes the on-route client count.
                    rutaRepartoResumen.Clientes = row.getInt(4) - rutaRepartoResumen.ClientesFueraRuta;
                }
            }
        }

        ArrayList<RutaRepartoResumen> list = new ArrayList<>(mapKeyRutaResumen.values());
        Collections.sort(list, new Comparator<RutaRepartoResumen>() {
            public int compare(RutaRepartoResumen o1, RutaRepartoResumen o2) {
                int r = o1.Fecha_Servicio.compareTo(o2.Fecha_Servicio);
                if (r == 0) {
                    r = o1.Ruta.compareTo(o2.Ruta);
                    if (r == 0) {
                        r = Integer.valueOf(o1.Servicio).compareTo(o2.Servicio);
                    }
                }
                return r;
            }
        });
        return list;
    }

    /**
     * Resets Total and TotalConImpuestos, then sums tax bases and tax amounts for every sale on
     * the summary's date and service. Lines whose article format appears in the client's
     * intermediation list for that date are skipped. The sales are not filtered by route, so
     * summaries sharing a date and service get the same totals.
     */
    private static RutaRepartoResumen _obtener_totales_ruta_sin_intermediacion(DaoSession daoSession, RutaRepartoResumen rutaRepartoResumen)
    {
        rutaRepartoResumen.Total = 0;
        rutaRepartoResumen.TotalConImpuestos = 0;

        String fechaServicioTicks = Long.toString(rutaRepartoResumen.Fecha_Servicio.getTime());

        QueryBuilder<VentaCabecera> queryBuilder = daoSession.getVentaCabeceraDao().queryBuilder();
        queryBuilder.where(VentaCabeceraDao.Properties.Fecha_Servicio.eq(rutaRepartoResumen.Fecha_Servicio)).where(VentaCabeceraDao.Properties.Servicio.eq(rutaRepartoResumen.Servicio));
        for (VentaCabecera ventaCabecera : queryBuilder.list())
        {
            Cliente cliente = ventaCabecera.getCliente();

            Set<String> setArticulosInermediacion = new HashSet<>();

            QueryResult queryResult = ListUtils.rawQuery(daoSession, R.raw.articulos_intermediacion, new String[] {cliente.getCliente_Id(), fechaServicioTicks, fechaServicioTicks});
            for (QueryResult.Row row : queryResult)
            {
                String articulo_formato_id = row.getString(0);
                setArticulosInermediacion.add(articulo_formato_id);
            }

            for (VentaGrupo ventaGrupo : ventaCabecera.getVenta_Grupos())
            {
                for (VentaDetalle ventaDetalle : ventaGrupo.getVenta_Detalles())
                {
                    if (!setArticulosInermediacion.contains(ventaDetalle.getArticulo_Formato_Id()))
                    {
                        double impuestoTotal = 0;
                        double _Total = 0;
                        double _TotalConImpuestos = 0;
                        for (VentaDetalleImpuesto ventaDetalleImpuesto : ventaDetalle.getVenta_Detalle_Impuestos())
                        {
                            impuestoTotal += ventaDetalleImpuesto.getValor_Impuesto();
                            _Total += ventaDetalleImpuesto.getBase_Impuesto();
                        }

                        // For example, tax bases 10 and 5 with taxes 2.1 and 0.5 give Total 15 and
                        // TotalConImpuestos 17.6.
                        _TotalConImpuestos = impuestoTotal + _Total;

                        rutaRepartoResumen.TotalConImpuestos += _TotalConImpuestos;
                        rutaRepartoResumen.Total += _Total;
                    }
                }
            }
        }
        return rutaRepartoResumen;
    }

}
