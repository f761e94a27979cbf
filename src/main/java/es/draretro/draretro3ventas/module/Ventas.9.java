package es.draretro.draretro3ventas.module;

import android.text.TextUtils;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionFormato;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionFormatoDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteAgrupacionCliente;
import es.draretro.draretro3ventas.model.ClienteAgrupacionClienteDao;
import es.draretro.draretro3ventas.model.Control_Condicion_Comercial;
import es.draretro.draretro3ventas.model.Control_Condicion_ComercialDao;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.Fabricante;
import es.draretro.draretro3ventas.model.FabricanteDao;
import es.draretro.draretro3ventas.model.Mobile_Rappel_Aplicable;
import es.draretro.draretro3ventas.model.Mobile_Rappel_AplicableDao;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Ventas {
    public static String NAUTILUS_ORO = "Oro";
    public static String NAUTILUS_PLATA = "Plata";
    public static String NAUTILUS_BRONCE = "Bronce";
    public static String NAUTILUS_FRENTE_COMPARTIDO = "Compartido";
    public static String NAUTILUS_FRENTE_DISTRIBUIDOR = "Distribuidor";

    public static class VentaDetalleResumenCondicionesComerciales {
        public String tipo = "";
        public double valor;
        public double descuentoautorizado;
        public double importeautorizado;
        public double rappel;
        public double rappelTotal;
        public double descuentoaplicado;
        public Proveedor proveedor;
    }

    public static CCCArticuloResumen calcularResumenCCC(DaoSession session, VentaDetalle detalle, Control_Condicion_Comercial condicioncomercial) {
        CCCArticuloResumen resumen = new CCCArticuloResumen();
        if (condicioncomercial == null) {
            establecer_datos_resumen_ccc(session, detalle, resumen);
            return resumen;
        }
        VentaCabecera cabecera = detalle.getVentaGrupo().getVentaCabecera();
        // A zero valuation quantity is replaced by 1 so per-unit divisions below never divide by
        // zero quantity.
        double cantidad = detalle.getCantidad_Valoracion() != 0 ? detalle.getCantidad_Valoracion() : 1d;
        VentaDetalleResumenCondicionesComerciales ccc = obtener_condiciones_comerciales(session, detalle, condicioncomercial, cantidad);
        if (ccc == null) {
            establecer_datos_resumen_ccc(session, detalle, resumen);
            return resumen;
        }

        if (ccc.proveedor != null) {
            establecer_datos_resumen_ccc(resumen, ccc.proveedor);

            //Nautilus
            ServerConfigHelper helper = new ServerConfigHelper(session);
            String nautilus_proveedor_id = helper.get_object_id("Nautilus_Proveedor_Id");
            // Nautilus fields are filled only for the configured Nautilus supplier; with no id
            // configured they keep their defaults, which the check at 108 relies on being
            // non-null.
            if (!TextUtils.isEmpty(nautilus_proveedor_id) && ccc.proveedor.getProveedor_Id().equals(nautilus_proveedor_id)) {
                resumen.Nautilus_Tipo = Ventas.nautilus_tipo(session, condicioncomercial, cabecera.getCliente_Id());
                resumen.Nautilus_Tipo_Calculo = ccc.tipo;
                resumen.Nautilus_Valor = ccc.valor;
                resumen.Nautilus_Frente = Ventas.nautilus_frente(session, cabecera.getCliente_Id());
            }

            if (ccc.proveedor.getCCC_Aplicar_Rappel()) resumen.CCC_Info = resumen.CCC_Info + "Se aplica rappel";
            else resumen.CCC_Info = resumen.CCC_Info + "No se aplica rappel";
            if (ccc.proveedor.getCCC_Incluir_Regalos())
                resumen.CCC_Info = resumen.CCC_Info + "\nSe incluyen los regalos.";
            else
                resumen.CCC_Info = resumen.CCC_Info + "\nNo se incluyen los regalos.";
        }


        if (ccc.tipo.equals("preciominimo")) {
            resumen.CCC_Precio_Minimo = ccc.valor;
        }

        // NaN from an upstream division fails this test, so the whole margin block is skipped and
        // the summary keeps its defaults.
        if (!Double.isNaN(ccc.descuentoautorizado) && ccc.descuentoautorizado > 0) {

            resumen.CCC_Rappel = Round.round(ccc.rappel, 2);
            resumen.CCC_DescuentoAutorizado = Math.abs(ccc.descuentoautorizado);
            if (resumen.CCC_Tipo.equals("euroscaja")) resumen.CCC_Valor = Round.round(resumen.CCC_DescuentoAutorizado,2);
            else
                resumen.CCC_Valor = Round.round(Math.abs(((resumen.CCC_DescuentoAutorizado * 100) / (Math.abs(detalle.getPrecio()) * Math.abs(cantidad)))),2);

            // Sign is -1 when more discount was applied than authorised, so the applied value and
            // the margin below come out negative for an overrun. Example: authorised 10, applied
            // 12 gives -1.
            int multiplicadorsigno = Math.abs(ccc.descuentoautorizado) < Math.abs(ccc.descuentoaplicado) ? -1 : 1;
            if (resumen.CCC_Aplicado_Tipo.equals("euroscaja"))
                resumen.CCC_Aplicado_Valor = Round.round(Math.abs(ccc.descuentoautorizado - ccc.descuentoaplicado) * multiplicadorsigno,2);
            else
                resumen.CCC_Aplicado_Valor = Round.round(Math.abs(((ccc.descuentoautorizado - ccc.descuentoaplicado) * 100) / ccc.descuentoautorizado) * multiplicadorsigno,2);

            if (resumen.CCC_Gasto_Comercial_Tipo.equals("euroscaja"))
                resumen.CCC_Gasto_Comercial_Valor = Round.round(Math.abs(ccc.descuentoaplicado) + Math.abs(ccc.rappelTotal),2);
            else
                resumen.CCC_Gasto_Comercial_Valor = Round.round(((Math.abs(ccc.descuentoaplicado) + Math.abs(ccc.rappelTotal)) * 100) / (Math.abs(detalle.getPrecio()) * Math.abs(cantidad)),2);

            // A line valued at zero quantity, or a client in the shared-front grouping, always
            // reports no applied margin, whatever the discounts were.
            if (detalle.getCantidad_Valoracion() == 0 || resumen.Nautilus_Frente.equals(NAUTILUS_FRENTE_COMPARTIDO)) {
                resumen.CCC_Aplicado_Valor = 0;
            }

            // Absolute gap between authorised and applied discount; the sign is reapplied from
            // multiplicadorsigno so its direction is kept.
            double diferencia = Math.abs(Math.abs(ccc.descuentoautorizado) - Math.abs(ccc.descuentoaplicado));
            // A non-positive authorised amount gives a margin of 0 rather than a division by it.
            resumen.CCC_Porcentaje_Margen = (ccc.importeautorizado > 0
                    ? Round.round_porcentaje(Math.abs(ccc.importeautorizado), diferencia)
                    : 0d) * multiplicadorsigno;
        }

        return resumen;
    }

    private static String nautilus_tipo(DaoSession session, Control_Condicion_Comercial condicioncomercial, String cliente_id) {
        if (condicioncomercial == null) return "";
        String cliente_agrupacion_id = condicioncomercial.getCliente_Agrupacion_Id();
        if (TextUtils.isEmpty(cliente_agrupacion_id)) return "";

        ServerConfigHelper sch = new ServerConfigHelper(session);
        String AgrupacionClientesOroNautilus = sch.get_object_id("AgrupacionClientesOroNautilus");
        String AgrupacionClientesPlataNautilus = sch.get_object_id("AgrupacionClientesPlataNautilus");
        String AgrupacionClientesBronceNautilus = sch.get_object_id("AgrupacionClientesBronceNautilus");

        List<String> clientes_agrupacion = new ArrayList<>();
        // All three tier groupings must be configured, otherwise no tier is reported even for a
        // grouping that is set.
        if (TextUtils.isEmpty(AgrupacionClientesOroNautilus) || TextUtils.isEmpty(AgrupacionClientesPlataNautilus) || TextUtils.isEmpty(AgrupacionClientesBronceNautilus)) {
            return "";
        } else {
            for (ClienteAgrupacionCliente item : condicioncomercial.getClienteAgrupacion().getClientes()) {
                clientes_agrupacion.add(item.getCliente_Id());
            }
            // Tiers are checked gold, silver, bronze, and the first match wins; the client must
            // also be a member of the condition's own grouping.
            if (!TextUtils.isEmpty(AgrupacionClientesOroNautilus) && cliente_agrupacion_id.equals(AgrupacionClientesOroNautilus)) {
                if (clientes_agrupacion.contains(cliente_id)) {
                    return NAUTILUS_ORO;
                }
            }
            if (!TextUtils.isEmpty(AgrupacionClientesPlataNautilus) && cliente_agrupacion_id.equals(AgrupacionClientesPlataNautilus)) {
                if (clientes_agrupacion.contains(cliente_id)) {
                    return NAUTILUS_PLATA;
                }
            }
            if (!TextUtils.isEmpty(AgrupacionClientesBronceNautilus) && cliente_agrupacion_id.equals(AgrupacionClientesBronceNautilus)) {
                if (clientes_agrupacion.contains(cliente_id)) {
                    return NAUTILUS_BRONCE;
                }
            }
        }
        return "";
    }

    private static String nautilus_frente(DaoSession session, String cliente_id) {
        if (TextUtils.isEmpty(cliente_id)) return "";
        ServerConfigHelper sch = new ServerConfigHelper(session);
        String AgrupacionClientesFrenteCompartidoNautilus = sch.get_object_id("AgrupacionClientesFrenteCompartidoNautilus");
        String AgrupacionClientesFrenteDistribuidorNautilus = sch.get_object_id("AgrupacionClientesFrenteDistribuidorNautilus");
        // Shared front takes priority over distributor when a client belongs to both groupings.
        if (!TextUtils.isEmpty(AgrupacionClientesFrenteCompartidoNautilus) && cliente_pertenece_agrupacion_cliente(session, AgrupacionClientesFrenteCompartidoNautilus, cliente_id))
            return NAUTILUS_FRENTE_COMPARTIDO;
        else if (!TextUtils.isEmpty(AgrupacionClientesFrenteDistribuidorNautilus) && cliente_pertenece_agrupacion_cliente(session, AgrupacionClientesFrenteDistribuidorNautilus, cliente_id))
            return NAUTILUS_FRENTE_DISTRIBUIDOR;
        return "";
    }

    private static boolean is_agregar_resumenCCC(DaoSession session, Proveedor proveedor, Cliente cliente) {
        if (proveedor == null) return false;
        ServerConfigHelper sch = new ServerConfigHelper(session);
        String nautilus_proveedor_id = sch.get_object_id("Nautilus_Proveedor_Id");
        if (!TextUtils.isEmpty(nautilus_proveedor_id) && proveedor.getProveedor_Id().equals(nautilus_proveedor_id)) {
            // Compared by reference, so this works only because nautilus_frente returns the
            // constant instance itself; an equal string built elsewhere would not match.
            return Ventas.nautilus_frente(session, cliente.getCliente_Id()) != NAUTILUS_FRENTE_COMPARTIDO;
        }
        return proveedor.getCCC_Mostrar_Resumen();
    }

    private static boolean cliente_pertenece_agrupacion_cliente(DaoSession session, String cliente_agrupacion_id, String cliente_id) {
        QueryBuilder<ClienteAgrupacionCliente> query = session.getClienteAgrupacionClienteDao().queryBuilder();
        query.where(ClienteAgrupacionClienteDao.Properties.Cliente_Agrupacion_Id.eq(cliente_agrupacion_id), ClienteAgrupacionClienteDao.Properties.Cliente_Id.eq(cliente_id));
        // limit(1) keeps unique() from failing when a client appears more than once in the
        // grouping.
        return query.limit(1).unique() != null;
    }

    public static double obtener_rappel_cliente(DaoSession session, String formato_id, String cliente_id) {
        QueryBuilder<Mobile_Rappel_Aplicable> builder = session.getMobile_Rappel_AplicableDao().queryBuilder();
        builder.where(Mobile_Rappel_AplicableDao.Properties.Articulo_Formato_Id.eq(formato_id),
                Mobile_Rappel_AplicableDao.Properties.Cliente_Id.eq(cliente_id));
        Mobile_Rappel_Aplicable aplicable = builder.limit(1).unique();
        // A missing rappel row means zero euros, not an error.
        return (aplicable != null ? aplicable.getAplicarEuros() : 0d);
    }

    public static String evaluar_porcentaje_condicion_comercial(VentaDetalle venta_detalle_formato, Control_Condicion_Comercial condicion) {
        // Only conditions with a positive percentage cap are checked; an empty string means the
        // line is within the cap.
        if (condicion.getPorcentaje() > 0) {
            double total_porcentaje = 0;
            for (VentaDetalleDescuento descuento : venta_detalle_formato.getVenta_Detalle_Descuentos()) {
                // Only percentage-type campaign discounts add up toward the cap; other types are
                // ignored.
                if (descuento.getCampana().getTipo_Calculo().equals("DtoPorcentaje")) {
                    total_porcentaje += descuento.getPorcentaje_Operativo();
                }
            }
            // Equal to the cap is allowed; only strictly greater returns a message.
            if (total_porcentaje > 0 && total_porcentaje > condicion.getPorcentaje()) {
                return String.format("El descuento %.3f %%, supera %s permitido.", total_porcentaje, Fmt.porcentaje(condicion.getPorcentaje()));
            }
        }
        return "";
    }

    /**
     * Finds the commercial condition valid on fecha for the format, going from most to least
     * specific: format, consumption article, article grouping, manufacturer, subtype, then type.
     * The first match stops the search. A null client grouping matches only conditions with no
     * grouping, never all groupings.
     */
    private static Control_Condicion_Comercial obtener_control_agrupacion(DaoSession session, ArticuloFormato articuloformato, String clienteagrupacion_id, Date fecha) {
        QueryBuilder<Control_Condicion_Comercial> builder = session.getControl_Condicion_ComercialDao().queryBuilder();
        if (clienteagrupacion_id != null) {
            builder.where(Control_Condicion_ComercialDao.Properties.Articulo_Formato_Id.eq(articuloformato.getArticulo_Formato_Id()),
                    Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.eq(clienteagrupacion_id),
                    Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha),
                    Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha)
            );
        } else {
            builder.where(Control_Condicion_ComercialDao.Properties.Articulo_Formato_Id.eq(articuloformato.getArticulo_Formato_Id()),
                    Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.isNull(),
                    Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha),
                    Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha)
            );
        }
        // Several rows may match; limit(1) takes one of them without a defined order.
        Control_Condicion_Comercial condicioncomercial = builder.limit(1).unique();
        if (condicioncomercial == null) {
            if (articuloformato.getArticulo_Consumo_Id() != null) {
                QueryBuilder<Control_Condicion_Comercial> builderc = session.getControl_Condicion_ComercialDao().queryBuilder();
                if (clienteagrupacion_id != null) {
                    builderc.where(Control_Condicion_ComercialDao.Properties.Articulo_Consumo_Id.eq(articuloformato.getArticulo_Consumo_Id()),
                            Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.eq(clienteagrupacion_id),
                            Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha),
                            Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha)
                    );
                } else {
                    builderc.where(Control_Condicion_ComercialDao.Properties.Articulo_Consumo_Id.eq(articuloformato.getArticulo_Consumo_Id()),
                            Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.isNull(),
                            Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha),
                            Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha)
                    );
                }
                condicioncomercial = builderc.limit(1).unique();
            }
        }
        if (condicioncomercial == null) {
            QueryBuilder<Control_Condicion_Comercial> builder4 = session.getControl_Condicion_ComercialDao().queryBuilder();
            builder4.join(Control_Condicion_ComercialDao.Properties.Articulo_Agrupacion_Id, ArticuloAgrupacionFormato.class, ArticuloAgrupacionFormatoDao.Properties.Articulo_Agrupacion_Id)
                    .where(ArticuloAgrupacionFormatoDao.Properties.Articulo_Formato_Id.eq(articuloformato.getArticulo_Formato_Id()));
            if (clienteagrupacion_id != null) {
                builder4.where(Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.eq(clienteagrupacion_id),
                        Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha),
                        Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha)
                );
            } else {
                builder4.where(Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.isNull(),
                        Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha),
                        Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha)
                );
            }
            condicioncomercial = builder4.limit(1).unique();
        }
        if (condicioncomercial == null && articuloformato.getFabricante() != null) {
            QueryBuilder<Control_Condicion_Comercial> builder1 = session.getControl_Condicion_ComercialDao().queryBuilder();
            if (clienteagrupacion_id != null) {
                builder1.where(Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.eq(clienteagrupacion_id),
                        Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha),
                        Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha));
            } else {
                builder1.where(Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.isNull(),
                        Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha),
                        Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha));
            }
            // Manufacturer conditions apply when their type matches or is left open; subtype is
            // filtered the same way only when the format has one.
            builder1.whereOr(Control_Condicion_ComercialDao.Properties.Articulo_Tipo_Id.eq(articuloformato.getArticulo_Tipo_Id()),
                    Control_Condicion_ComercialDao.Properties.Articulo_Tipo_Id.isNull());
            if (!TextUtils.isEmpty(articuloformato.getArticulo_Subtipo_Id())) {
                builder1.whereOr(Control_Condicion_ComercialDao.Properties.Articulo_Subtipo_Id.isNull(), Control_Condicion_ComercialDao.Properties.Articulo_Subtipo_Id.eq(articuloformato.getArticulo_Subtipo_Id()));
            }
            builder1.join(Control_Condicion_ComercialDao.Properties.Fabricante_Id, Fabricante.class, FabricanteDao.Properties.Fabricante_Id).where(FabricanteDao.Properties.Fabricante_Id.eq(articuloformato.getFabricante_Id()));
            condicioncomercial = builder1.limit(1).unique();
        }
        if (condicioncomercial == null && articuloformato.getArticulo_Subtipo_Id() != null) {
            QueryBuilder<Control_Condicion_Comercial> builder2 = session.getControl_Condicion_ComercialDao().queryBuilder();
            if (clienteagrupacion_id != null) {
                // Subtype and type levels exclude manufacturer-bound conditions, which the
                // previous step already handled.
                builder2.where(Control_Condicion_ComercialDao.Properties.Articulo_Subtipo_Id.eq(articuloformato.getArticulo_Subtipo_Id())
                        , Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.eq(clienteagrupacion_id)
                        , Control_Condicion_ComercialDao.Properties.Fabricante_Id.isNull()
                        , Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha)
                        , Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha)
                );
            } else {
                builder2.where(Control_Condicion_ComercialDao.Properties.Articulo_Subtipo_Id.eq(articuloformato.getArticulo_Subtipo_Id()),
                        Control_Condicion_ComercialDao.Properties.Fabricante_Id.isNull(),
                        Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.isNull(),
                        Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha),
                        Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha)
                );
            }
            condicioncomercial = builder2.limit(1).unique();
        }
        if (condicioncomercial == null && articuloformato.getArticulo_Tipo_Id() != null) {
            QueryBuilder<Control_Condicion_Comercial> builder3 = session.getControl_Condicion_ComercialDao().queryBuilder();
            if (clienteagrupacion_id != null) {
                builder3.where(Control_Condicion_ComercialDao.Properties.Articulo_Tipo_Id.eq(articuloformato.getArticulo_Tipo_Id())
                        , Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.eq(clienteagrupacion_id)
                        , Control_Condicion_ComercialDao.Properties.Fabricante_Id.isNull()
                        , Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha)
                        , Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha)
                );
            } else {
                builder3.where(Control_Condicion_ComercialDao.Properties.Articulo_Tipo_Id.eq(articuloformato.getArticulo_Tipo_Id()),
                        Control_Condicion_ComercialDao.Properties.Cliente_Agrupacion_Id.isNull(),
                        Control_Condicion_ComercialDao.Properties.Fabricante_Id.isNull(),
                        Control_Condicion_ComercialDao.Properties.Fecha_Desde.le(fecha),
                        Control_Condicion_ComercialDao.Properties.Fecha_Hasta.ge(fecha)
                );
            }
            condicioncomercial = builder3.limit(1).unique();
        }
        return condicioncomercial;
    }
}
