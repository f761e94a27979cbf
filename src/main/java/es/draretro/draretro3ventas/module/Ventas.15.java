package es.draretro.draretro3ventas.module;
import android.text.TextUtils;
import android.util.Log;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.core.SigDigitRounding;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionFormato;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionFormatoDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Cupon_Descuento;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Ventas {
    // region filtros y calculos
    public static HashSet<String> obtener_lotes_aplicables(DaoSession session, String cliente_Id) {
        // Lots are cached per client, so the query runs only the first time a client is seen. The
        // client id is passed three times because the query takes three parameters.
        HashSet<String> lotes = Cache.LOTES_UNIVERSO_CLIENTE.get(cliente_Id);
        if (lotes == null) {
            lotes = new HashSet<String>();

            QueryResult lotes_valores = ListUtils.rawQuery(session, R.raw.lotes_universos, new String[]{cliente_Id, cliente_Id, cliente_Id});
            lotes = new HashSet<String>(lotes_valores.size());
            for (QueryResult.Row lote_valor_row : lotes_valores) {
                lotes.add(lote_valor_row.getString(0));
            }

            Cache.LOTES_UNIVERSO_CLIENTE.put(cliente_Id, lotes);
        }
        return lotes;
    }

    public static double obtener_cantidad_valoracion(double cantidad_real, ArticuloFormato articulo) {
        if (articulo == null) return cantidad_real;
        // Fixed weight turns units into weight: 3 units with a fixed weight of 0.5 give 1.5.
        if (aplicar_peso_fijo(articulo)) {
            return cantidad_real * articulo.getPeso_Fijo();
        } else if (articulo.getEsPesoUnitario()) {
            // Unit-weight items have no valuation quantity that can be derived from the units. NaN
            // is returned so the caller cannot use a number by mistake.
            return Double.NaN;
        } else {
            return cantidad_real;
        }
    }

    public static double obtener_unidades(double cantidad_real, ArticuloFormato articulo) {
        if (articulo == null) return cantidad_real;
        // Items priced per unit or kg that are not weighed are rounded up to whole units, for
        // example 2.3 becomes 3. Quantities that count as a fraction of a box are kept as they
        // are.
        if (articulo.getPrecio_Unidad_Kg() && !articulo.getEsPeso() && !articulo.getEsPesoUnitario() && !esFraccion(cantidad_real, articulo)) {
            return Math.ceil(cantidad_real);
        } else {
            return cantidad_real;
        }
    }

    public static boolean esFraccion(double unidades_reales, ArticuloFormato articulo) {
        // A quantity is a fraction only when it has a decimal part, the box holds more than one
        // unit and the item is not weighed. For example, 2.5 with 6 units per box is a fraction.
        return Math.abs(unidades_reales) - Math.abs((int)unidades_reales) > 0 && articulo.getUnidades_Caja() > 1 && !articulo.getEsPeso();
    }

    // endregion

    // region eliminar datos

    public static void eliminar_venta_detalle_tasas(VentaDetalle detalle) {
        // Usamos esto porque al borrar tendríamos problemas con el iterador
        List<VentaDetalleTasa> detalle_tasas = new ArrayList<VentaDetalleTasa>();
        for (VentaDetalleTasa detalle_tasa : detalle.getVenta_Detalle_Tasas()) {
            detalle_tasas.add(detalle_tasa);
        }
        for (VentaDetalleTasa detalle_tasa : detalle_tasas) {
            detalle_tasa.delete();
        }
        detalle.resetVenta_Detalle_Tasas();
    }

    public static void eliminar_venta_detalle_desgloses(VentaDetalle detalle) {
        // Usamos esto porque al borrar tendríamos problemas con el iterador
        List<VentaDetalleDesglose> detalle_desgloses = new ArrayList<VentaDetalleDesglose>();
        for (VentaDetalleDesglose detalle_desglose : detalle.getVentaDetallesDesgloses()) {
            detalle_desgloses.add(detalle_desglose);
        }
        for (VentaDetalleDesglose detalle_desglose : detalle_desgloses) {
            detalle_desglose.delete();
        }
        detalle.resetVentaDetallesDesgloses();
    }

    public static void eliminar_venta_detalle_impuestos(VentaDetalle detalle) {
        // Usamos esto porque al borrar tendríamos problemas con el iterador
        List<VentaDetalleImpuesto> detalle_impuestos = new ArrayList<VentaDetalleImpuesto>();
        for (VentaDetalleImpuesto detalle_impuesto : detalle.getVenta_Detalle_Impuestos()) {
            detalle_impuestos.add(detalle_impuesto);
        }
        for (VentaDetalleImpuesto detalle_impuesto : detalle_impuestos) {
            detalle_impuesto.delete();
        }
        detalle.resetVenta_Detalle_Impuestos();
    }

    public static void eliminar_venta_detalle_descuentos(VentaDetalle detalle) {
        // Usamos esto porque al borrar tendríamos problemas con el iterador
        List<VentaDetalleDescuento> detalle_descuentos = new ArrayList<VentaDetalleDescuento>();
        for (VentaDetalleDescuento detalle_descuento : detalle.getVenta_Detalle_Descuentos()) {
            detalle_descuentos.add(detalle_descuento);
        }
        for (VentaDetalleDescuento detalle_descuento : detalle_descuentos) {
            detalle_descuento.delete();
        }
        detalle.resetVenta_Detalle_Descuentos();
    }

    public static void eliminar_venta_detalle(VentaDetalle detalle) {
        // The group is read before the delete, so its cached list of lines can still be reset
        // afterwards.
        VentaGrupo grupo = detalle.getVentaGrupo();
        // Child rows are deleted before the line itself.
        eliminar_venta_detalle_tasas(detalle);
        eliminar_venta_detalle_impuestos(detalle);
        eliminar_venta_detalle_descuentos(detalle);
        eliminar_venta_detalle_desgloses(detalle);

        detalle.delete();
        // The group's cached list of lines is reset so that it no longer returns the deleted line.
        grupo.resetVenta_Detalles();
    }

    public static void eliminar_venta_grupo(VentaGrupo grupo) {
        // The header is read before the group is deleted, so its cached list of groups can be
        // reset at line 158.
        VentaCabecera cabecera = grupo.getVentaCabecera();
        // Usamos esto porque al borrar tendríamos problemas con el iterador
        List<VentaDetalle> detalles = new ArrayList<VentaDetalle>();
        for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
            detalles.add(detalle);
        }
        for (VentaDetalle detalle : detalles) {
            eliminar_venta_detalle(detalle);
        }

        grupo.delete();
        cabecera.resetVenta_Grupos();
    }

    public static void eliminar_venta_cabecera(VentaCabecera cabecera) {
        // The client is read before the header is deleted, so its cached list of sales can be
        // reset at line 172.
        Cliente cliente = cabecera.getCliente();
        // Usamos esto porque al borrar tendríamos problemas con el iterador
        List<VentaGrupo> grupos = new ArrayList<VentaGrupo>();
        for (VentaGrupo grupo : cabecera.getVenta_Grupos()) {
            grupos.add(grupo);
        }
        for (VentaGrupo grupo : grupos) {
            eliminar_venta_grupo(grupo);
        }
        cabecera.delete();
        cliente.resetVentas();
    }
    // endregion

    // region Envase
    public static HashMap<String, Set<ArticuloFormato>> obtener_articulosXtipo_documento(VentaCabecera venta_cabecera, boolean solo_modificables) {
        HashMap<String, Set<ArticuloFormato>> articulos = new HashMap<String, Set<ArticuloFormato>>();
        // Set para evitar duplicados
        Set<ArticuloFormato> envasesAsociados = (Set<ArticuloFormato>) new HashSet<ArticuloFormato>();
        Set<ArticuloFormato> envases = (Set<ArticuloFormato>) new HashSet<ArticuloFormato>();
        Set<ArticuloFormato> productos = (Set<ArticuloFormato>) new HashSet<ArticuloFormato>();

        for (VentaGrupo grupo : venta_cabecera.getVenta_Grupos()) {
            // When only modifiable groups are requested, fixed groups are skipped completely.
            if(solo_modificables && !grupo.getModificable()) continue;
            for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                // Lines with operation key "C" and lines with nothing delivered are ignored.
                if(detalle.getClaveOperacion().getClave().equals("C")) continue;
                if (detalle.getCantidad_Entrega() == 0) continue;

                ArticuloFormato articulo = detalle.getArticuloFormato();
                if (articulo.getTipo().equals("Producto")) {
                    productos.add(articulo);
                    // The container linked to a product is kept apart from the containers sold as
                    // lines of their own.
                    if (articulo.getEnvase() != null) envasesAsociados.add(articulo.getEnvase());
                } else if (articulo.getTipo().equals("Envase")) {
                    envases.add(articulo);
                }
            }
        }
        articulos.put("Envase", envases);
        articulos.put("Producto", productos);
        articulos.put("EnvaseAsociado", envasesAsociados);
        return articulos;
    }

    public static HashMap<String, Double> obtener_envases_asociados(DaoSession session, App app, VentaCabecera venta_cabecera) {

        HashMap<String, Double> envases = new HashMap<String, Double>();
        if(app.getRepartoMecanizado() || app.getAutoventa()) {
            // For a container delivery note, the sale it belongs to is looked up through its
            // container reference. unique() returns null when no sale matches.
            if (venta_cabecera.getTipo_Documento().equals("Albaran Envase")) {
                QueryBuilder<VentaCabecera> venta_cabeceras_qb = session.getVentaCabeceraDao().queryBuilder();
                venta_cabeceras_qb.where(VentaCabeceraDao.Properties.Venta_Cabecera_Envase_Id.eq(venta_cabecera.getVenta_Cabecera_Id()));
                venta_cabecera = venta_cabeceras_qb.unique();
            }
            if (venta_cabecera == null) return envases;
            for (VentaGrupo grupo : venta_cabecera.getVenta_Grupos()) {
                for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                    if(detalle.getClaveOperacion().getClave().equals("C")) continue;
                    if (detalle.getCantidad_Entrega() == 0) continue;

                    ArticuloFormato articulo = detalle.getArticuloFormato();
                    if (articulo.getTipo().equals("Producto")) {
                        ArticuloFormato envase = articulo.getEnvase();
                        if(envase != null) {
                            String envase_Id = envase.getArticulo_Formato_Id();
                            // Quantities of the same container from several product lines are
                            // added together.
                            double cantidad = (envases.containsKey(envase_Id) ? envases.get(envase_Id) : 0);
                            envases.put(envase_Id, cantidad + detalle.getCantidad_Entrega());
                        }
                    }
                }
            }
        }
        return envases;
    }
    // endregion

    // region cupones de descuento
    public static List<ArticuloFormato> get_articulos_cupon(DaoSession session) {
        // A list is cached only when the grouping is configured. While it is empty, each call
        // reads the config again and returns a new empty list.
        List<ArticuloFormato> articulos_cupon = Cache.ARTICULOS_BLOQUEADOS.get(Fijo.ARTICULOS_CUPON);
        if(articulos_cupon == null) {
            ServerConfigHelper config_helper = new ServerConfigHelper(session);
            String agrupacion_id = config_helper.get("AgrupacionArticulosCuponDescuento");
            if(!TextUtils.isEmpty(agrupacion_id)) {
                // Montamos una query con join a ArticuloAgrupacionFormato
                QueryBuilder<ArticuloFormato> query_builder = session.getArticuloFormatoDao().queryBuilder();
                query_builder.join(ArticuloFormatoDao.Properties.Articulo_Formato_Id, ArticuloAgrupacionFormato.class, ArticuloAgrupacionFormatoDao.Properties.Articulo_Formato_Id).where(ArticuloAgrupacionFormatoDao.Properties.Articulo_Agrupacion_Id.eq(agrupacion_id));
                articulos_cupon = query_builder.list();
                Cache.ARTICULOS_BLOQUEADOS.put(Fijo.ARTICULOS_CUPON, articulos_cupon);
            }
        }
        if(articulos_cupon == null) return new ArrayList<ArticuloFormato>();
        return articulos_cupon;
    }

    public static class CuponCalculado {
        public Cupon_Descuento cupon;
        List<ArticuloFormato> articulos_cupon;
        public Map<VentaDetalle, Double> dict_totales_linea_cupon;
        public double total_documento;
        public double importe_cupon;

        // Valor del documento sin las líneas modificables
        public double total_documento_precargado;
        public double importe_cupon_precargado;
        int metodo_redondeo;
    }

    private static CuponCalculado _calcular_descuento_cupon(VentaCabecera venta_cabecera, Cupon_Descuento cupon, List<ArticuloFormato> articulos_cupon, int metodo_redondeo) {
        CuponCalculado cupon_calculado = new CuponCalculado();
        cupon_calculado.cupon = cupon;
        cupon_calculado.articulos_cupon = articulos_cupon;
        cupon_calculado.metodo_redondeo = metodo_redondeo;
        cupon_calculado.total_documento = 0;
        cupon_calculado.importe_cupon = 0;
        cupon_calculado.dict_totales_linea_cupon = new HashMap<>();
        cupon_calculado.total_documento_precargado = 0;
        cupon_calculado.importe_cupon_precargado = 0;
        double minimo = venta_cabecera.getCupon_Descuento_Importe_Minimo();
        double maximo = venta_cabecera.getCupon_Descuento_Importe_Maximo();
        double valor_dto = venta_cabecera.getCupon_Descuento_Valor();

        // Recorremos todos los detalles de producto y sacamos el importe para aplicar el descuento
        for (VentaGrupo grupo : venta_cabecera.getVenta_Grupos()) {
            for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                ArticuloFormato articulo = detalle.getArticuloFormato();
                if(articulo == null || !articulo.getTipo().equals("Producto")) continue;

                double unidades_regalo = 0;
                for(VentaDetalleDescuento descuento: detalle.getVenta_Detalle_Descuentos()) {
                    Campana campana = descuento.getCampana();
                    if(campana.getTipo_Calculo().equals("Regalo") || campana.getTipo_Calculo().equals("Promocion")) {
                        unidades_regalo += descuento.getUnidades_Regalo();
                    }
                }
                // Gift units take the sign of the valued quantity. This keeps the amount they
                // remove in the same direction as the quantity on return lines.
                int signo = detalle.getCantidad_Valoracion() >= 0 ? 1: -1;
                unidades_regalo = unidades_regalo * signo;

                double precio = detalle.getPrecio();
                double cantidad = detalle.getCantidad_Valoracion();
                double importe = obtener_precio_aplicado(detalle);
                double volumen_pedido = -1;
                double importe_real = precio * cantidad;
                double importe_dtos = 0.0;
                for(VentaDetalleDescuento descuento: detalle.getVenta_Detalle_Descuentos()) {
                    // Discounts that come from the coupon itself are left out, so the coupon is
                    // never calculated on top of its own discount.
                    if(descuento.getEsDescuentoCupon()) continue;
                    Campana campana = descuento.getCampana();

                    // The volume is worked out at most once per line, and only when a
                    // DtoEurosLitro campaign appears. Until then it stays at -1.
                    if(campana.getTipo_Calculo().equals("DtoEurosLitro") && volumen_pedido < 0) {
                        volumen_pedido = articulo.getLitros() * articulo.getEquivalencia();
                    }
                    double regalo_euros = 0;
                    if(campana.getTipo_Calculo().equals("Regalo") || campana.getTipo_Calculo().equals("Promocion")) {
                        // Gift and promotion discounts are valued on the gift units. All other
                        // kinds apply to the paid quantity, which is the quantity minus the gift
                        // units.
                        regalo_euros = (descuento.getUnidades_Regalo() * signo) * descuento.getEuros_Caja_Operativo();
                    } else {
                        // Tenemos en cuenta que ahora hay que aplicar el descuento sobre las unidades_regalo, pero otros tipos de descuento no lo tienen en cuenta
                        regalo_euros = (cantidad - unidades_regalo) * descuento.getEuros_Caja_Operativo();
                    }
                    // Each discount is rounded to the significant digits of the figures it was
                    // built from, before being added to the line total.
                    int rounding = SigDigitRounding.get_significant_digit(detalle.getPrecio(), importe, descuento.getEuros_Caja_Operativo(), descuento.getEuros_Litro_Operativo(), descuento.getPorcentaje_Operativo());

                    // Tenemos en cuenta que ahora hay que aplicar el descuento sobre las unidades_regalo, pero otros tipos de descuento no lo tienen en cuenta
                    importe_dtos += Round.round(regalo_euros + (descuento.getEuros_Litro_Operativo() * (cantidad - unidades_regalo) * volumen_pedido) + ((cantidad - unidades_regalo) * importe * descuento.getPorcentaje_Operativo() / 100), rounding);
                }

                importe_real = importe_real - importe_dtos;
                Log.i("Cupones", String.format("Articulo: %s, Precio: %s, qta:%s, dtos:%s = %s", ModelUtils.ToText(articulo),
                        Fmt.dosDecimales(precio), Fmt.dosDecimales(cantidad), Fmt.dosDecimales(importe_dtos), Fmt.dosDecimales(importe_real)));

                // Zero-value lines are kept out of the map, so they take no share when the coupon
                // is spread at line 383.
                if(importe_real == 0) continue;
                cupon_calculado.dict_totales_linea_cupon.put(detalle, importe_real);
                cupon_calculado.total_documento += importe_real;
                Log.i("Cupones", String.format("Total: %s", Fmt.dosDecimales(cupon_calculado.total_documento)));

                // Non-modifiable lines count toward both totals. Modifiable lines count only
                // toward total_documento.
                if(!detalle.getModificable()) cupon_calculado.total_documento_precargado += importe_real;
            }
        }

        // Cálculo del importe
        if(Math.abs(cupon_calculado.total_documento) >= minimo) {
            int signo = cupon_calculado.total_documento >= 0 ? 1: -1;
            double total = 0;
            if(cupon.getTipo().equals(Fijo.CUPON_DESCUENTO_TIPO_EUROS_PORCENTAJE)) {
                total = Math.abs(cupon_calculado.total_documento);
                if(total > maximo) total = maximo;
                cupon_calculado.importe_cupon = Round.round_venta(total * valor_dto / 100, metodo_redondeo);
            } else if(cupon.getTipo().equals(Fijo.CUPON_DESCUENTO_TIPO_EUROS_CAJA)) {
                // A fixed-amount coupon does not depend on the total once the minimum is reached;
                // it only takes the document's sign.
                cupon_calculado.importe_cupon = valor_dto;
            } else {
                throw new AppException("Tipo no implementado.");
            }
            cupon_calculado.importe_cupon = cupon_calculado.importe_cupon * signo;
            Log.i("Cupones", String.format("Importe Cupon: %s, total:%s, valor dto:%s", Fmt.dosDecimales(cupon_calculado.importe_cupon), Fmt.dosDecimales(total), Fmt.dosDecimales(valor_dto)));
        }

        // The same calculation as above, but over the non-modifiable lines only. The difference
        // between the two results is the part of the coupon caused by the modifiable lines.
        if(Math.abs(cupon_calculado.total_documento_precargado) >= minimo) {
            int signo = cupon_calculado.total_documento_precargado >= 0 ? 1: -1;
            if(cupon.getTipo().equals(Fijo.CUPON_DESCUENTO_TIPO_EUROS_PORCENTAJE)) {
                double total = Math.abs(cupon_calculado.total_documento_precargado);
                if(total > maximo) total = maximo;
                cupon_calculado.importe_cupon_precargado = Round.round_venta(total * valor_dto / 100, metodo_redondeo);
            } else if(cupon.getTipo().equals(Fijo.CUPON_DESCUENTO_TIPO_EUROS_CAJA)) {
                cupon_calculado.importe_cupon_precargado = valor_dto;
            } else {
                throw new AppException("Tipo no implementado.");
            }
            cupon_calculado.importe_cupon_precargado = cupon_calculado.importe_cupon_precargado * signo;
        }

        return cupon_calculado;
    }

    private static void _aplicar_descuento_cupon(DaoSession session, VentaCabecera venta_cabecera, CuponCalculado cupon_calculado) {
        // Eliminamos las líneas de cupón que hubiera
        _eliminar_lineas_articulos_cupon(venta_cabecera,cupon_calculado.articulos_cupon);
        if (cupon_calculado.importe_cupon == 0) return;

        // Obtenemos para cada línea su importe con iva aplicado
        Map <String, Double>dict_importes_lineas_cupon = new HashMap<String, Double>();
        double importe_linea_cupon;

        // Obtenemos el importe con cada iva incluido.
        for (VentaGrupo grupo : venta_cabecera.getVenta_Grupos()) {
            for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                if(!cupon_calculado.dict_totales_linea_cupon.containsKey(detalle)) continue;
                // Each line gets a share of the coupon in proportion to its net amount. For
                // example, a line of 100 in a 400 total with a coupon of 20 gets 100 / 400 * 20 =
                // 5. This share is still unrounded; rounding happens once per tax key at line 412.
                importe_linea_cupon = cupon_calculado.dict_totales_linea_cupon.get(detalle) / cupon_calculado.total_documento * cupon_calculado.importe_cupon;
                for (VentaDetalleImpuesto detalle_impuesto : detalle.getVenta_Detalle_Impuestos()) {
                    if (detalle_impuesto.getEsEnvase()) continue;
                    ArticuloImpuestoValor impuesto_valor = detalle_impuesto.getArticuloImpuestoValor();

                    // Shares are grouped by tax group, tax value id and the tax rate formatted to
                    // two decimals. A coupon line is created per key, not per sale line, so lines
                    // with the same tax end up in one coupon line.
                    String clave_impuesto = String.format("%s#%s#%s", impuesto_valor.getArticuloImpuesto().getGrupo(), impuesto_valor.getArticulo_Impuesto_Valor_Id(), Fmt.dosDecimales(impuesto_valor.getValor()));

                    if (dict_importes_lineas_cupon.containsKey(clave_impuesto)) {
                        double importe_clave = dict_importes_lineas_cupon.get(clave_impuesto) + importe_linea_cupon;
                        dict_importes_lineas_cupon.put(clave_impuesto, importe_clave);
                        Log.i("Cupones", String.format("%s: %s", clave_impuesto , Fmt.dosDecimales(importe_clave)));
                    } else {
                        dict_importes_lineas_cupon.put(clave_impuesto, importe_linea_cupon);
                        Log.i("Cupones", String.format("%s: %s", clave_impuesto , Fmt.dosDecimales(importe_linea_cupon)));
                    }
                }
            }
        }

        Set<String> articulos_agregados = new HashSet<String>();
        for(Map.Entry<String, Double> dict_importe_iva: dict_importes_lineas_cupon.entrySet()) {
            String clave_impuesto = dict_importe_iva.getKey();
            double importe_cupon = dict_importe_iva.getValue();

            ArticuloFormato articulo = _obtener_articulo_cupon_grupo_iva(session, venta_cabecera, cupon_calculado.articulos_cupon, clave_impuesto);
            // Every tax key must resolve to a coupon article. If one does not, the whole
            // application fails with an exception, even when some lines were already handled.
            if(articulo == null) throw new AppException("No tiene configurada la agrupación para artículos cupón");

            // Only one coupon line is added per coupon article. If two tax keys resolve to the
            // same article, only the first key reached is used and the rest are skipped. Keys
            // whose summed share is zero produce no line.
            if(articulos_agregados.contains(articulo.getArticulo_Formato_Id()) || importe_cupon == 0) continue;

            _agregar_linea_articulo_cupon(session, venta_cabecera, articulo, Round.round_venta(importe_cupon, cupon_calculado.metodo_redondeo), cupon_calculado.cupon.getCampana());
            articulos_agregados.add(articulo.getArticulo_Formato_Id());
        }
    }

    private static void calcular_descuentos_cupon_diferencias(DaoSession session, VentaCabecera venta_cabecera_db, VentaCabecera venta_cabecera_nueva, App app) {
        Cupon_Descuento cupon_descuento = venta_cabecera_db.getCuponDescuento();
        List<ArticuloFormato> articulos_cupon = get_articulos_cupon(session);

        // Coupon lines are cleared from the new document before anything else. This happens even
        // when there is no coupon, so stale coupon lines never survive.
        _eliminar_lineas_articulos_cupon(venta_cabecera_nueva, articulos_cupon);
        if(cupon_descuento != null) {
            Log.i("Cupones", String.format("----%s----", ModelUtils.ToText(venta_cabecera_db)));
            if(articulos_cupon.isEmpty()) throw new AppException("No tiene configurada la agrupación para artículos cupón en los datos generales.");

            int metodo_redondeo = app.getMetodoRedondeo();
            // The coupon is calculated on the stored document, which still holds both the
            // preloaded and the modifiable lines.
            CuponCalculado cupon_calculado = _calcular_descuento_cupon(venta_cabecera_db, cupon_descuento, articulos_cupon, metodo_redondeo);

            // A fixed-amount coupon is only annulled when it no longer applies. Otherwise nothing
            // is added to the new document.
            if (cupon_descuento.getTipo().equals(Fijo.CUPON_DESCUENTO_TIPO_EUROS_CAJA)) {
                if (cupon_calculado.importe_cupon == 0) {
                    _anular_lineas_articulos_cupon(session, venta_cabecera_nueva, venta_cabecera_db.getMobile_Carga_Preventa_Id(), cupon_calculado);
                }
            } else if(cupon_calculado.cupon.getTipo().equals(Fijo.CUPON_DESCUENTO_TIPO_EUROS_PORCENTAJE)) {
                if (cupon_calculado.importe_cupon == 0) {
                    _anular_lineas_articulos_cupon(session, venta_cabecera_nueva, venta_cabecera_db.getMobile_Carga_Preventa_Id(), cupon_calculado);
                } else if (cupon_calculado.importe_cupon != cupon_calculado.importe_cupon_precargado) {
                    // Importe del cúpon con las líneas modificadas
                    double importe_cupon = cupon_calculado.importe_cupon - cupon_calculado.importe_cupon_precargado;
                    // The calculation is run again over the new document so that its own lines
                    // supply the proportions for spreading the difference. The amount it computes
                    // is then overwritten at line 440.
                    CuponCalculado cupon_descuento_diferencia = _calcular_descuento_cupon(venta_cabecera_nueva, cupon_descuento, articulos_cupon, metodo_redondeo);
                    cupon_descuento_diferencia.importe_cupon = importe_cupon;
                    _aplicar_descuento_cupon(session, venta_cabecera_nueva, cupon_descuento_diferencia);
                }
            } else {
                throw new AppException(String.format("Cupon tipo %s no implementado", cupon_calculado.cupon.getTipo()));
            }
        }
    }

    // endregion
}
