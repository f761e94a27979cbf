package es.draretro.draretro3ventas.module;
import android.text.TextUtils;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.CajasUnidades;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.AlmacenPedidoDetalleDesglose;
import es.draretro.draretro3ventas.model.AlmacenPedidoDetalleDesgloseDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Control_Condicion_Comercial;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.OrganizacionVenta;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.RutaCabeceraDao;
import es.draretro.draretro3ventas.model.RutaCabeceraOrganizacionVenta;
import es.draretro.draretro3ventas.model.RutaDetalle;
import es.draretro.draretro3ventas.model.RutaDetalleDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class Ventas {

    /**
     * Picks the commercial-condition control for an article and customer on a date. Each of the
     * customer's groupings is tried first, and a lookup with no grouping is used only when none of
     * them yields a control. Returns null if even that lookup finds nothing.
     */
    public static Control_Condicion_Comercial obtener_control_condicion(DaoSession session, ArticuloFormato articuloFormato, Cliente cliente, Date fecha) {
        Control_Condicion_Comercial control = null;

        String[] args = new String[1];
        args[0] = cliente.getCliente_Id();
        QueryResult result = ListUtils.rawQuery(session, R.raw.condiciones_agrupaciones_cliente, args);

        List<String> agrupaciones_cliente = new ArrayList<>();
        for (QueryResult.Row row : result) {
            agrupaciones_cliente.add(row.getString(0));
        }

        List<Control_Condicion_Comercial> list = new ArrayList<>();
        for (String agrupacion_cliente : agrupaciones_cliente) {
            Control_Condicion_Comercial item = obtener_control_agrupacion(session, articuloFormato, agrupacion_cliente, fecha);
            if (item != null) {
                list.add(item);
            }
        }

        // With several matching groupings the least generous control wins, because the list is
        // sorted ascending and the first entry is taken.
        if (list.size() == 0) {
            // Si no hay ninguna condicion para las agrupaciones del cliente
            // se busca sin agrupacion
            control = obtener_control_agrupacion(session, articuloFormato, null, fecha);
        } else if (list.size() == 1) {
            control = list.get(0);
        } else {
            Collections.sort(list, new Comparator<Control_Condicion_Comercial>() {
                @Override
                public int compare(Control_Condicion_Comercial item1, Control_Condicion_Comercial item2) {
                    // The sort keys, in order, are minimum price, euros per box, euros per litre
                    // and percentage. The charged-to-gift ratio is compared only when all four are
                    // equal.
                    int result = Double.valueOf(item1.getPrecio_Minimo()).compareTo(item2.getPrecio_Minimo());
                    if (result == 0) {
                        result = Double.valueOf(item1.getEuros_Caja()).compareTo(item2.getEuros_Caja());
                        if (result == 0) {
                            result = Double.valueOf(item1.getEuros_Litro()).compareTo(item2.getEuros_Litro());
                            if (result == 0) {
                                result = Double.valueOf(item1.getPorcentaje()).compareTo(item2.getPorcentaje());
                                if (result == 0) {
                                    // The ratio is gift units divided by charged units, for
                                    // example 1 gift per 5 charged gives 0.2. When no units are
                                    // charged, the raw gift count is used so the division never
                                    // sees zero.
                                    double ratio1 = item1.getUnidades_Cargo() > 0 ?  (double) item1.getUnidades_Regalo() / item1.getUnidades_Cargo() : item1.getUnidades_Regalo();
                                    double ratio2 = item2.getUnidades_Cargo() > 0 ?  (double) item2.getUnidades_Regalo() / item2.getUnidades_Cargo() : item2.getUnidades_Regalo();
                                    result = Double.valueOf(ratio1).compareTo(ratio2);
                                }
                            }
                        }
                    }
                    return result;
                }
            });
            control = list.get(0);
        }
        return control;
    }

    /**
     * Describes the control by its first non-zero field, in this order: percentage, euros per box,
     * euros per litre, minimum price, charged+gift. Returns an empty string when every one of them
     * is zero.
     */
    private static String get_msg_control_condicion(Control_Condicion_Comercial control) {
        String ret = "";
        if (control.getPorcentaje() != 0) {
            ret = "Porcentaje " + String.format("%.2f", control.getPorcentaje()) + " %";
        } else if (control.getEuros_Caja() != 0) {
            ret = "Euros Caja " + String.format("%.2f", control.getEuros_Caja()) + " \u20ac/u";
        } else if (control.getEuros_Litro() != 0) {
            ret = "Euros Litro " + String.format("%.2f", control.getEuros_Litro()) + " \u20ac/l";
        } else if (control.getPrecio_Minimo() != 0) {
            ret = String.format("Precio M\u00ednimo %s\u20ac", Fmt.precio(control.getPrecio_Minimo()));
        } else if (control.getUnidades_Regalo() != 0) {
            ret = String.format("Cargo+Regalo %s+%s", Fmt.cantidad(control.getUnidades_Cargo()), Fmt.cantidad(control.getUnidades_Regalo()));
        }

        return ret;
    }

    /**
     * A line passes when it has clave "C". It also passes unless it has discounts, a non-zero
     * delivered quantity and at least one manual discount. Lines with no applicable control also
     * pass. Otherwise it passes only when the control check returns an empty message.
     */
    public static boolean cumple_control_condiciones(DaoSession session,
                                                     VentaDetalle ventaDetalle) {
        if (ventaDetalle != null) {
            if (ventaDetalle.getClaveOperacion().getClave().equals("C")) return true;
            VentaCabecera ventaCabecera = ventaDetalle.getVentaGrupo().getVentaCabecera();

            if (ventaDetalle.getVenta_Detalle_Descuentos().size() != 0 && ventaDetalle.getCantidad_Entrega() != 0 && Ventas.hay_venta_detalle_descuento_manual(ventaDetalle)) {
                Cliente cliente = ventaDetalle.getVentaGrupo().getVentaCabecera().getCliente();
                Control_Condicion_Comercial control_condicion_comercial = Ventas.obtener_control_condicion(session, ventaDetalle.getArticuloFormato(), cliente, ventaCabecera.getFecha_Documento());
                if (control_condicion_comercial != null) {
                    String msg = Ventas.control_condiciones_comerciales(session, ventaDetalle, control_condicion_comercial);
                    return TextUtils.isEmpty(msg);
                }
            }

        }
        return true;
    }

    /**
     * Returns a message only when a campaign that forbids a 100% discount has a non-zero operative
     * total on this line, and the operative discount reaches the full line value. Otherwise
     * returns an empty string.
     */
    public static String validarDescuentos100(VentaDetalle ventaDetalle) {
        String resultado = "";
        boolean validar = false;

        if (ventaDetalle != null) {
            VentaGrupo grupo = ventaDetalle.getVentaGrupo();
            // Only modifiable groups outside a lot, with discounts and a non-zero delivered
            // quantity, are checked.
            if (grupo.getModificable() && TextUtils.isEmpty(grupo.getArticulo_Lote_Cabecera_Id()) && ventaDetalle.getVenta_Detalle_Descuentos().size() != 0 && ventaDetalle.getCantidad_Entrega() != 0) {
                if (hay_venta_detalle_descuento_manual(ventaDetalle)) {
                    for (VentaDetalleDescuento ventaDetalleDescuento : ventaDetalle.getVenta_Detalle_Descuentos()) {
                        Campana campana = ventaDetalleDescuento.getCampana();
                        if (!campana.getPermitirDescuento100() && ventaDetalleDescuento.getTotal_Operativo() != 0) {
                            resultado = String.format("La campaña %s %s no permite el descuento 100 %%", campana.getCodigo(), campana.getDescripcion());
                            validar = true;
                            break;
                        }
                    }

                    // The line value is price times valuation quantity, for example 2 x 3 = 6. A
                    // discount of 6 or more leaves 0 or less and keeps the message.
                    if (validar && Math.abs(ventaDetalle.getPrecio() * ventaDetalle.getCantidad_Valoracion()) - Math.abs(ventaDetalle.getEuros_Descuento_Operativo()) <= 0) {
                        validar = true;
                    } else validar = false;
                }
            }
        }

        return validar ? resultado : "";
    }

    /**
     * Looks for non-"Cobro" routes that include the customer, ordered by date and then
     * description. The app's current route is replaced by the first one only when no route is set
     * or the current one is not in that list. Otherwise the current route and its organizations
     * are left as they are.
     */
    public static void setOrganizacion_Venta(App app, DaoSession session, String cliente_id) {
        RutaCabeceraDao rutaCabeceraDao = session.getRutaCabeceraDao();
        QueryBuilder<RutaCabecera> queryBuilderRutaCabecera = rutaCabeceraDao.queryBuilder();
        queryBuilderRutaCabecera.where(RutaCabeceraDao.Properties.Tipo.notEq("Cobro"));
        queryBuilderRutaCabecera.join(RutaDetalle.class, RutaDetalleDao.Properties.Ruta_Cabecera_Id).where(RutaDetalleDao.Properties.Cliente_Id.eq(cliente_id));
        queryBuilderRutaCabecera.orderAsc(RutaCabeceraDao.Properties.Fecha, RutaCabeceraDao.Properties.Descripcion);
        List<RutaCabecera> rutas = queryBuilderRutaCabecera.list();

        // No routes for the customer leaves the app state unchanged.
        if (rutas.size() == 0) return;

        if (TextUtils.isEmpty(app.getCurrentRutaCabeceraId())) {
            RutaCabecera ruta = rutas.get(0);
            app.setCurrentRutaCabeceraId(ruta.getRuta_Cabecera_Id());
            app.setCurrentRutaCabeceraText(ModelUtils.ToText(ruta));
            _establecer_organizacion(app, ruta);
        } else {
            List<String> ids = new ArrayList<>();
            for (RutaCabecera ruta : rutas) {
                ids.add(ruta.getRuta_Cabecera_Id());
            }
            // Si la ruta actual no pertenece a la lista de rutas
            if (!ids.contains(app.getCurrentRutaCabeceraId())) {
                RutaCabecera ruta = rutas.get(0);
                app.setCurrentRutaCabeceraId(ruta.getRuta_Cabecera_Id());
                app.setCurrentRutaCabeceraText(ModelUtils.ToText(ruta));
                _establecer_organizacion(app, ruta);
            }
        }
    }

    /**
     * Rebuilds the app's organization list from scratch. Each route organization is added,
     * followed by its related organizations.
     */
    private static void _establecer_organizacion(App app, RutaCabecera ruta) {
        app.resetOrganizacion_Venta_Id();

        for (RutaCabeceraOrganizacionVenta item : ruta.getOrganizaciones_Venta())
        {
            String relacionadas = item.getOrganizacionVenta().getOrganizaciones_Venta_Relacionadas();

            app.addOrganizacion_Venta_Id(item.getOrganizacion_Venta_Id());

            if (!TextUtils.isEmpty(relacionadas)) {
                // Related ids are ';'-separated with '#' marks stripped, so "#A#;#B#" adds A and
                // B.
                for (String id : relacionadas.split(";")) {
                    app.addOrganizacion_Venta_Id(id.replace("#", ""));
                }
            }
        }
    }

    /**
     * Returns the first cached organization id when there is one. Otherwise it derives the ids
     * from the customer's routes, and returns an empty string if still none.
     */
    public static String getOrganizacionVenta_Autoventas(App app, DaoSession session, String c_id) {
        if (app.getOrganizacion_Venta_Id().size() != 0) {
            return app.getOrganizacion_Venta_Id().get(0);
        }
        setOrganizacion_Venta(app, session, c_id);
        return (app.getOrganizacion_Venta_Id().size() > 0) ? app.getOrganizacion_Venta_Id().get(0) : "";
    }

    /**
     * The organization's own id always comes first, followed by its related ids parsed as above. A
     * null organization gives an empty list.
     */
    public static List<String> get_organizaciones_relacionadas(OrganizacionVenta organizacionVenta) {
        List<String> ids = new ArrayList<>();
        if (organizacionVenta != null) {
            ids.add(organizacionVenta.getOrganizacion_Venta_Id());
            String relacionadas = organizacionVenta.getOrganizaciones_Venta_Relacionadas();
            if (!TextUtils.isEmpty(relacionadas)) {
                for (String id : relacionadas.split(";")) {
                    ids.add(id.replace("#", ""));
                }
            }
        }
        return ids;
    }

    /**
     * An empty or null id gives an empty list without querying.
     */
    public static List<AlmacenPedidoDetalleDesglose> getPicking(DaoSession session, String id_alm_ped_cab) {
        List<AlmacenPedidoDetalleDesglose> result = new ArrayList<>();
        if (!TextUtils.isEmpty(id_alm_ped_cab)) {
            QueryBuilder queryBuilder = session.getAlmacenPedidoDetalleDesgloseDao().queryBuilder();
            queryBuilder.where(AlmacenPedidoDetalleDesgloseDao.Properties.Identificador_Picking.eq(id_alm_ped_cab));
            result = (List<AlmacenPedidoDetalleDesglose>) queryBuilder.list();
        }
        return result;
    }

    /**
     * Checks quantities on preloaded presale documents against the lines that cannot be modified
     * and throws AppException when a limit is broken. The entregas and valoraciones arguments are
     * added to the totals of the modifiable lines for the same article.
     */
    public static void validar_permitirEntregarRetirarProductos(App app, VentaDetalle _ventaDetalle, double entregas, double valoraciones) {
        // Lines belonging to a lot group and lines without an article format are not checked.
        if (!TextUtils.isEmpty(_ventaDetalle.getVentaGrupo().getArticulo_Lote_Cabecera_Id())) return;

        if (_ventaDetalle.getArticuloFormato() == null) return;

        String id_articulo = _ventaDetalle.getArticuloFormato().getArticulo_Formato_Id();
        int unidades_caja = _ventaDetalle.getArticuloFormato().getUnidades_Caja();

        VentaCabecera ventaCabecera = _ventaDetalle.getVentaGrupo().getVentaCabecera();

        // Only documents carrying a preload id are validated, and only under mechanised delivery
        // or with an entrega/retirada value set.
        if (ventaCabecera != null && !TextUtils.isEmpty(ventaCabecera.getMobile_Carga_Preventa_Id())) {
            if (app.getRepartoMecanizado() || !TextUtils.isEmpty(ventaCabecera.getEntrega_Retirada())) {
                boolean permitir_entregar_liquido = get_entrega_retirada_documento(app, ventaCabecera, "RepartoMecanizadoPermitirEntregarLiquido");
                boolean permitir_retirar_liquido = get_entrega_retirada_documento(app, ventaCabecera, "RepartoMecanizadoPermitirRetirarLiquido");
                boolean permitir_entregar_envase = get_entrega_retirada_documento(app, ventaCabecera, "RepartoMecanizadoPermitirEntregarEnvases");
                boolean permitir_retirar_envase = get_entrega_retirada_documento(app, ventaCabecera, "RepartoMecanizadoPermitirRetirarEnvases");
                boolean anadir_producto = get_entrega_retirada_documento(app, ventaCabecera, "RepartoMecanizadoAnadirProducto");
                boolean anadir_envase = get_entrega_retirada_documento(app, ventaCabecera, "RepartoMecanizadoAnadirEnvase");

                // Weight articles check both the valuation and the delivered quantity. A line with
                // both at zero is accepted.
                if (_ventaDetalle.getArticuloFormato().getEsPeso() || _ventaDetalle.getArticuloFormato().getEsPesoUnitario()) {
                    if (_ventaDetalle.getCantidad_Valoracion() == 0 && _ventaDetalle.getCantidad_Entrega() == 0) return;

                    double entregas_no_modificables = 0;
                    double valoraciones_no_modificables = 0;
                    for (VentaGrupo grupo : ventaCabecera.getVenta_Grupos()) {
                        for (VentaDetalle ventaDetalle : grupo.getVenta_Detalles()) {
                            if (id_articulo.equals(ventaDetalle.getArticulo_Formato_Id())) {
                                if (!ventaDetalle.getModificable()) {
                                    valoraciones_no_modificables += ventaDetalle.getCantidad_Valoracion();
                                    entregas_no_modificables += ventaDetalle.getCantidad_Entrega();
                                } else {
                                    valoraciones += ventaDetalle.getCantidad_Valoracion();
                                    entregas += ventaDetalle.getCantidad_Entrega();
                                }
                            }
                        }
                    }

                    // Sums are rounded to 3 decimals so floating-point residue does not push a
                    // value outside a bound.
                    valoraciones_no_modificables = Round.round(valoraciones_no_modificables, 3);
                    valoraciones = Round.round(valoraciones, 3);
                    entregas_no_modificables = Round.round(entregas_no_modificables, 3);
                    entregas = Round.round(entregas, 3);

                    // The fixed lines set the range. If they total +N and delivering is not
                    // allowed, the modifiable total must lie in [-N, 0]. For example, fixed 10
                    // allows -10 to 0, so the net stays between 0 and 10.
                    if (valoraciones_no_modificables > 0 && !permitir_entregar_liquido) {
                        double min = Round.round(valoraciones_no_modificables * -1, 3);
                        if (valoraciones < min || valoraciones > 0) {
                            String msg = String.format("Cantidad incorrecta %s.. \nRango permitido [%.3f...%.3f]", _ventaDetalle.getArticuloFormato().getDescripcion(), min, 0.000);
                            throw new AppException(msg);
                        }
                    } else if (valoraciones_no_modificables < 0 && !permitir_retirar_liquido) {
                        double min = Round.round(valoraciones_no_modificables * -1, 3);
                        if (valoraciones < 0 || valoraciones > min) {
                            String msg = String.format("Cantidad incorrecta %s.. \nRango permitido [%.3f...%.3f]", _ventaDetalle.getArticuloFormato().getDescripcion(), 0.000, min);
                            throw new AppException(msg);
                        }
                    } else if (valoraciones_no_modificables == 0 && !anadir_producto) {
                        String msg = String.format("Cantidad incorrecta %s. \nNo hay rango permitido", _ventaDetalle.getArticuloFormato().getDescripcion());
                        throw new AppException(msg);
                    }

                    if (entregas_no_modificables > 0 && !permitir_entregar_liquido) {
                        double min = Round.round(entregas_no_modificables * -1, 3);
                        if (entregas < min || entregas > 0) {
                            String msg = String.format("Cantidad incorrecta %s.. \nRango permitido [%.0f...%.0f]", _ventaDetalle.getArticuloFormato().getDescripcion(), min, 0.0);
                            throw new AppException(msg);
                        }
                    } else if (entregas_no_modificables < 0 && !permitir_retirar_liquido) {
                        double min = Round.round(entregas_no_modificables * -1, 3);
                        if (entregas < 0 || entregas > min) {
                            String msg = String.format("Cantidad incorrecta %s.. \nRango permitido [%.0f...%.0f]", _ventaDetalle.getArticuloFormato().getDescripcion(), 0.0, min);
                            throw new AppException(msg);
                        }
                    } else if (entregas_no_modificables == 0 && !anadir_producto) {
                        String msg = String.format("Cantidad incorrecta %s. \nNo hay rango permitido", _ventaDetalle.getArticuloFormato().getDescripcion());
                        throw new AppException(msg);
                    }
                } else {
                    // For non-weight articles, a zero delivered quantity is accepted without
                    // checks.
                    if (_ventaDetalle.getCantidad_Entrega() == 0) return;

                    if (_ventaDetalle.getArticuloFormato().getTipo().equals("Envase")) {
                        if (!anadir_envase) {
                            // entregas_envase sums deliveries of other articles that use this
                            // article as their container. It is the container count those products
                            // bring along.
                            double entregas_envase = 0;
                            double entregas_no_modificables = 0;
                            for (VentaGrupo grupo : ventaCabecera.getVenta_Grupos()) {
                                for (VentaDetalle ventaDetalle : grupo.getVenta_Detalles()) {
                                    if (id_articulo.equals(ventaDetalle.getArticulo_Formato_Id())) {
                                        if (!ventaDetalle.getModificable())
                                            entregas_no_modificables += ventaDetalle.getCantidad_Entrega();
                                        else entregas += ventaDetalle.getCantidad_Entrega();
                                    } else if (id_articulo.equals(ventaDetalle.getEnvase_Id())) {
                                        entregas_envase += ventaDetalle.getCantidad_Entrega();
                                    }
                                }
                            }

                            String carga_envases = ventaCabecera.getCargaEnvases();
                            String vacio = "NoCargar";

                            if (carga_envases.equals(vacio)) {
                            }

                            // total is the net of fixed and modifiable container deliveries.
                            double total = entregas + entregas_no_modificables;

                            // When the modifiable lines exactly cancel the fixed ones, no further
                            // check applies.
                            if (total == 0 && entregas_no_modificables != 0) {
                                // Las entregas compensan exactamente las lineas no modificables
                                return;
                            }

                            if (entregas_envase == 0 && entregas_no_modificables == 0 && entregas != 0) {
                                // Sin productos con este envase ni lineas no modificables
                                if (entregas < 0 && !permitir_retirar_envase) {
                                    String msg = String.format("Cantidad incorrecta %s. \nNo hay rango permitido.", _ventaDetalle.getArticuloFormato().getDescripcion());
                                    throw new AppException(msg);
                                }

                                if (entregas > 0 && !permitir_entregar_envase) {
                                    String msg = String.format("Cantidad incorrecta %s. \nNo hay rango permitido.", _ventaDetalle.getArticuloFormato().getDescripcion());
                                    throw new AppException(msg);
                                }
                            }

                            // When products carry this container and withdrawal is not allowed,
                            // the net total must lie in [0, entregas_envase]. For example, 12
                            // bottled units allow 0 to 12 containers.
                            if (entregas_envase > 0) {
                                if (!permitir_retirar_envase) {
                                    if (total < 0 || total > entregas_envase) {
                                        String msg = String.format("Cantidad incorrecta %s. \nRango permitido [%.0f...%.0f]", _ventaDetalle.getArticuloFormato().getDescripcion(), 0.0, entregas_envase);
                                        throw new AppException(msg);
                                    }
                                }
                            } else if (entregas_no_modificables > 0 && !permitir_entregar_envase) {
                                double min = entregas_no_modificables * -1;
                                if (entregas < min || entregas > 0) {
                                    String msg = String.format("Cantidad incorrecta %s. \nRango permitido [%.0f...%.0f]", _ventaDetalle.getArticuloFormato().getDescripcion(), min, 0.0);
                                    throw new AppException(msg);
                                }
                            } else if (entregas_no_modificables < 0 && !permitir_retirar_envase) {
                                double min = entregas_no_modificables * -1;
                                if (entregas < 0 || entregas > min) {
                                    String msg = String.format("Cantidad incorrecta %s. \nRango permitido [%.0f...%.0f]", _ventaDetalle.getArticuloFormato().getDescripcion(), 0.0, min);
                                    throw new AppException(msg);
                                }
                            }
                        }
                    } else {
                        if (!anadir_producto) {
                            double entregas_no_modificables = 0;
                            for (VentaGrupo grupo : ventaCabecera.getVenta_Grupos()) {
                                for (VentaDetalle ventaDetalle : grupo.getVenta_Detalles()) {
                                    if (id_articulo.equals(ventaDetalle.getArticulo_Formato_Id())) {
                                        if (!ventaDetalle.getModificable())
                                            entregas_no_modificables += ventaDetalle.getCantidad_Entrega();
                                        else entregas += ventaDetalle.getCantidad_Entrega();
                                    }
                                }
                            }

                            entregas_no_modificables = Round.round(entregas_no_modificables, 3);
                            entregas = Round.round(entregas, 3);

                            // Same range rule as for weight articles, applied to delivered
                            // quantity only.
                            if (entregas_no_modificables > 0 && !permitir_entregar_liquido) {
                                double min = Round.round(entregas_no_modificables * -1, 3);
                                if (entregas < min || entregas > 0) {
                                    String msg = "";
                                    // With more than one unit per box the bounds are shown as
                                    // boxes and units through CajasUnidades. Otherwise they are
                                    // shown as whole numbers.
                                    if (unidades_caja > 1) {
                                        msg = String.format("Cantidad incorrecta %s.. \nRango permitido [%s...%s]", _ventaDetalle.getArticuloFormato().getDescripcion(), CajasUnidades.ValueToText(unidades_caja, min), CajasUnidades.ValueToText(unidades_caja, 0.0));
                                    } else {
                                        msg = String.format("Cantidad incorrecta %s.. \nRango permitido [%.0f...%.0f]", _ventaDetalle.getArticuloFormato().getDescripcion(), min, 0.0);
                                    }

                                    throw new AppException(msg);
                                }
                            } else if (entregas_no_modificables < 0 && !permitir_retirar_liquido) {
                                double min = Round.round(entregas_no_modificables * -1, 3);
                                if (entregas < 0 || entregas > min) {
                                    String msg = "";
                                    if (unidades_caja > 1) {
                                        msg = String.format("Cantidad incorrecta %s.. \nRango permitido [%s...%s]", _ventaDetalle.getArticuloFormato().getDescripcion(), CajasUnidades.ValueToText(unidades_caja, 0.0), CajasUnidades.ValueToText(unidades_caja, min));
                                    } else {
                                        msg = String.format("Cantidad incorrecta %s.. \nRango permitido [%.0f...%.0f]", _ventaDetalle.getArticuloFormato().getDescripcion(), 0.0, min);
                                    }

                                    throw new AppException(msg);
                                }
                            } else if (entregas_no_modificables == 0 && !anadir_producto) {
                                String msg = String.format("Cantidad incorrecta %s. \nNo hay rango permitido", _ventaDetalle.getArticuloFormato().getDescripcion());
                                throw new AppException(msg);
                            }
                        }
                    }
                }
            }
        }
    }

}
