package es.draretro.draretro3ventas.module;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import de.greenrobot.dao.query.QueryBuilder;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.CampanaDao;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ContadorEntrega;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Ventas {
    public static final List<String> DOCUMENTOS_ENTREGAS = Arrays.asList("Pedido", "Factura Directa", "Albaran", "Albaran Autoventa", "Albaran Preventa", "Albaran Cash");
    public static final List<String> ESTADOS_ANULADOS = Arrays.asList("Anulado", "Anulado Temporal");
    public static final List<String> CAMPANA_TIPO_REGALOS = Arrays.asList("Regalo", "Promocion");

    /**
     * Copies a line into venta_grupo with a new UUID and inserts it. All four quantities are set
     * to the given cantidad, and discounts, taxes and fees are not copied here.
     */
    private static VentaDetalle _duplicar_venta_detalle(DaoSession session, VentaGrupo venta_grupo, VentaDetalle venta_detalle, double cantidad, int orden) {
        String newID = UUID.randomUUID().toString();
        VentaDetalle newVentaDetalle = new VentaDetalle(newID);

        newVentaDetalle.setVentaGrupo(venta_grupo);
        newVentaDetalle.setArticulo_Formato_Id(venta_detalle.getArticulo_Formato_Id());
        newVentaDetalle.setEnvase_Id(venta_detalle.getEnvase_Id());
        newVentaDetalle.setArticulo_Lote_Detalle_Id(venta_detalle.getArticulo_Lote_Detalle_Id());
        newVentaDetalle.setCampana_Tabla_Condicion_Cabecera_Id(venta_detalle.getCampana_Tabla_Condicion_Cabecera_Id());
        newVentaDetalle.setClave_Operacion_Id(venta_detalle.getClave_Operacion_Id());
        newVentaDetalle.setOrden(orden);
        newVentaDetalle.setTarifa_Id(venta_detalle.getTarifa_Id());
        newVentaDetalle.setValor_SIG(venta_detalle.getValor_SIG());
        newVentaDetalle.setImporte_SIG(venta_detalle.getImporte_SIG());
        newVentaDetalle.setValor_Flete(venta_detalle.getValor_Flete());
        newVentaDetalle.setCantidad_Pedido(cantidad);
        newVentaDetalle.setCantidad_Entrega(cantidad);
        newVentaDetalle.setCantidad_Abono(cantidad);
        newVentaDetalle.setCantidad_Valoracion(cantidad);
        newVentaDetalle.setPrecio(venta_detalle.getPrecio());
        newVentaDetalle.setPrecio_Envase(venta_detalle.getPrecio_Envase());
        newVentaDetalle.setEuros_Descuento_Operativo(venta_detalle.getEuros_Descuento_Operativo());
        newVentaDetalle.setEuros_Descuento_Proveedor(venta_detalle.getEuros_Descuento_Proveedor());
        newVentaDetalle.setEuros_Descuento_Distribuidor(venta_detalle.getEuros_Descuento_Distribuidor());
        newVentaDetalle.setTotal(venta_detalle.getTotal());
        newVentaDetalle.setCargo_Abono_Adicional(venta_detalle.getCargo_Abono_Adicional());
        newVentaDetalle.setIdentificador_Picking(venta_detalle.getIdentificador_Picking());
        newVentaDetalle.setModificable(venta_detalle.getModificable());
        newVentaDetalle.setVenta_Clave_Abono_Id(venta_detalle.getVenta_Clave_Abono_Id());
        newVentaDetalle.setValor_Azucar(venta_detalle.getValor_Azucar());
        newVentaDetalle.setImporte_Azucar(venta_detalle.getImporte_Azucar());
        newVentaDetalle.setImporte_Tasas(venta_detalle.getImporte_Tasas());
        newVentaDetalle.setNumeroLineaProveedor(venta_detalle.getNumeroLineaProveedor());
        newVentaDetalle.setDescuentoAutorizado(venta_detalle.getDescuentoAutorizado());
        newVentaDetalle.setDescuentoAplicado(venta_detalle.getDescuentoAplicado());
        newVentaDetalle.setImporte_Tasas(venta_detalle.getImporte_Tasas());

        session.getVentaDetalleDao().insert(newVentaDetalle);

        return newVentaDetalle;
    }

    private static void _duplicarVentaDetalleDescuentos(DaoSession session, VentaDetalle origen, VentaDetalle destino) {
        String newID;
        VentaDetalleDescuento newVentaDetalleDescuento;

        List<VentaDetalleDescuento> detalleDescuentos = origen.getVenta_Detalle_Descuentos();
        for (VentaDetalleDescuento detalleDescuento : detalleDescuentos) {
            newID = UUID.randomUUID().toString();
            newVentaDetalleDescuento = new VentaDetalleDescuento(newID);
            newVentaDetalleDescuento.setVentaDetalle(destino);
            newVentaDetalleDescuento.setCampana_Tabla_Condicion_Detalle_Id(detalleDescuento.getCampana_Tabla_Condicion_Detalle_Id());
            newVentaDetalleDescuento.setCampana_Id(detalleDescuento.getCampana_Id());
            newVentaDetalleDescuento.setEuros_Caja_Vinculado(detalleDescuento.getEuros_Caja_Vinculado());
            newVentaDetalleDescuento.setEuros_Caja_Operativo(detalleDescuento.getEuros_Caja_Operativo());
            newVentaDetalleDescuento.setEuros_Litro_Vinculado(detalleDescuento.getEuros_Litro_Vinculado());
            newVentaDetalleDescuento.setEuros_Litro_Operativo(detalleDescuento.getEuros_Litro_Operativo());
            newVentaDetalleDescuento.setPorcentaje_Vinculado(detalleDescuento.getPorcentaje_Vinculado());
            newVentaDetalleDescuento.setPorcentaje_Operativo(detalleDescuento.getPorcentaje_Operativo());
            newVentaDetalleDescuento.setUnidades_Regalo(detalleDescuento.getUnidades_Regalo());
            newVentaDetalleDescuento.setTotal_Vinculado(detalleDescuento.getTotal_Vinculado());
            newVentaDetalleDescuento.setTotal_Operativo(detalleDescuento.getTotal_Operativo());
            newVentaDetalleDescuento.setEsDescuentoCupon(detalleDescuento.getEsDescuentoCupon());

            session.getVentaDetalleDescuentoDao().insert(newVentaDetalleDescuento);
        }
    }

    private static void _duplicarVentaDetalleImpuestos(DaoSession session, VentaDetalle origen, VentaDetalle destino) {
        String newID;
        VentaDetalleImpuesto newVentaDetalleImpuesto;

        List<VentaDetalleImpuesto> detalleImpuestos = origen.getVenta_Detalle_Impuestos();
        for (VentaDetalleImpuesto detalleImpuesto : detalleImpuestos) {
            newID = UUID.randomUUID().toString();
            newVentaDetalleImpuesto = new VentaDetalleImpuesto(newID);

            newVentaDetalleImpuesto.setVentaDetalle(destino);
            newVentaDetalleImpuesto.setArticulo_Impuesto_Valor_Id(detalleImpuesto.getArticulo_Impuesto_Valor_Id());
            newVentaDetalleImpuesto.setPorcentajeBase(detalleImpuesto.getPorcentajeBase());
            newVentaDetalleImpuesto.setBase_Impuesto(detalleImpuesto.getBase_Impuesto());
            newVentaDetalleImpuesto.setValor_Impuesto(detalleImpuesto.getValor_Impuesto());
            newVentaDetalleImpuesto.setEsEnvase(detalleImpuesto.getEsEnvase());

            session.getVentaDetalleImpuestoDao().insert(newVentaDetalleImpuesto);
        }
        // Clears the cached list so the destination reloads the rows just inserted.
        destino.resetVenta_Detalle_Impuestos();
    }

    private static void _duplicarVentaDetalleTasas(DaoSession session, VentaDetalle origen, VentaDetalle destino) {
        String newID;
        VentaDetalleTasa newVentaDetalleTasa;

        List<VentaDetalleTasa> detalleTasas = origen.getVenta_Detalle_Tasas();
        for (VentaDetalleTasa detalleTasa : detalleTasas) {
            newID = UUID.randomUUID().toString();
            newVentaDetalleTasa = new VentaDetalleTasa(newID);

            newVentaDetalleTasa.setVentaDetalle(destino);
            newVentaDetalleTasa.setArticuloSIG(detalleTasa.getArticuloSIG());
            newVentaDetalleTasa.setValor(detalleTasa.getValor());

            session.getVentaDetalleTasaDao().insert(newVentaDetalleTasa);
        }
        destino.resetVenta_Detalle_Tasas();
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // Manejar DatosEx
    // -----------------------------------------------------------------------------------------------------------------------------
    public static void agregarDatosEx(String key, Object value, VentaCabecera documento) {
        try {
            String strData = documento.getCabeceraEx();

            Gson gson = new Gson();
            Map<String, Object> map = gson.fromJson(strData, Map.class);
            map.put(key, value);
            strData = gson.toJson(map);
            documento.setCabeceraEx(strData);
        }
        catch (Exception ex) {
            // Ignored
        }
    }

    public static void quitarDatosEx(String key, VentaCabecera documento) {
        try {
            String strData = documento.getCabeceraEx();

            Gson gson = new Gson();
            Map<String, Object> map = gson.fromJson(strData, Map.class);
            if (map.containsKey(key)) {
                map.remove(key);
            }
            strData = gson.toJson(map);
            documento.setCabeceraEx(strData);
        }
        catch (Exception ex) {
            // Ignored
        }
    }

    public static void quitarDatosEx(List<String> keys, VentaCabecera documento) {
        try {
            String strData = documento.getCabeceraEx();

            Gson gson = new Gson();
            Map<String, Object> map = gson.fromJson(strData, Map.class);

            for (String key : keys) {
                if (map.containsKey(key)) {
                    map.remove(key);
                }
            }
            strData = gson.toJson(map);
            documento.setCabeceraEx(strData);
        }
        catch (Exception ex) {
            // Ignored
        }
    }

    /**
     * Returns "" when the text is not a JSON object, the key is missing or the value is not a
     * string-compatible primitive.
     */
    public static String obtenerDatosExToString(String key, String strData) {
        String strResult = "";

        try {
            Gson gson = new Gson();
            JsonObject jsonData = gson.fromJson(strData, JsonObject.class);           
            strResult = jsonData.get(key).getAsString();
        }
        catch (Exception ex) {
            strResult = "";
        }

        return strResult;
    }

    /**
     * Returns 0.0 on any failure, so a missing key cannot be told apart from a stored zero.
     */
    public static double obtenerDatosExToDouble(String key, String strData) {
        double dValue = 0.0;

        try {
            Gson gson = new Gson();
            JsonObject jsonData = gson.fromJson(strData, JsonObject.class);
            dValue = jsonData.get(key).getAsDouble();
        }
        catch (Exception ex) {
            dValue = 0.0;
        }

        return dValue;
    }

    /**
     * Returns false on any failure, never null, despite the boxed return type.
     */
    public static Boolean obtenerDatosExToBoolean(String key, String strData) {
        boolean bValue = false;

        try {
            Gson gson = new Gson();
            JsonObject jsonData = gson.fromJson(strData, JsonObject.class);
            bValue = jsonData.get(key).getAsBoolean();
        }
        catch (Exception ex) {
            bValue = false;
        }

        return bValue;
    }

    /**
     * Rows are merged by clave. Rows with an empty cliente fill the daily values and the others
     * fill the client values, so each clave gets one summary. Proveedor and tipo come from the
     * first row seen.
     */
    public static List<CCCClienteResumen> obtener_resumen_ccc(DaoSession session, String cliente_id) {
        HashMap<String, CCCClienteResumen> map = new HashMap<>();

        for (QueryResult.Row row : ListUtils.rawQuery(session, R.raw.ccc_resumen, new String[]{cliente_id, cliente_id})) {
            String cliente = row.getString(0);
            String clave = row.getString(1);
            String proveedor = row.getString(2);
            double acumulado = row.getDouble(3);
            double vencido_acumulado = row.getDouble(4);
            double base_facturable = row.getDouble(5);
            String tipo = row.getString(6);

            // Overdue amount, rounded to two decimals; the percentage stays 0 when the billable
            // base is not positive.
            double vencido = Round.round(acumulado - vencido_acumulado, 2);
            double porcentaje = 0.0;
            if (base_facturable > 0.0) {
                porcentaje = Round.round_porcentaje(base_facturable, vencido);
            }

            CCCClienteResumen ccc;
            if (map.containsKey(clave)) {
                ccc = map.get(clave);
            }
            else {
                ccc = new CCCClienteResumen();
                ccc.CCC_Provedor = proveedor;
                ccc.CCC_Tipo = tipo;
            }

            if (TextUtils.isEmpty(cliente)) {
                ccc.CCC_Dia = vencido;
                ccc.CCC_Dia_Porcentaje = porcentaje;
            }
            else {
                ccc.CCC_Cliente = vencido;
                ccc.CCC_Cliente_Porcentaje = porcentaje;
            }
            map.put(clave, ccc);
        }

        return new ArrayList<>(map.values());
    }

    /**
     * The visible campaign calculation types are read once and kept in the cache until it is
     * cleared.
     */
    public static HashSet<String> campanas_visible_obtener(DaoSession session) {
        HashSet<String> visibles = Cache.CAMPANAS_VISIBLES.get("Campanas_visibles_key");
        if (visibles == null) {
            visibles = new HashSet<>();

            QueryBuilder<Campana> qb = session.getCampanaDao().queryBuilder();
            qb.where(CampanaDao.Properties.Visible.eq(true)).orderAsc(CampanaDao.Properties.Codigo);

            List<Campana> campanas = qb.list();
            for (Campana campana : campanas) {
                visibles.add(campana.getTipo_Calculo());
            }
            Cache.CAMPANAS_VISIBLES.put("Campanas_visibles_key", visibles);
        }

        return visibles;
    }

    /**
     * Fixed weight applies only to unit-weight or price-per-kg formats whose Peso_Fijo is above
     * zero.
     */
    public static boolean aplicar_peso_fijo(ArticuloFormato formato) {
        boolean peso_fijo = formato.getEsPesoUnitario() || formato.getPrecio_Unidad_Kg();
        peso_fijo = peso_fijo && formato.getPeso_Fijo() > 0.0;

        return peso_fijo;
    }

    /**
     * Snapshot, keyed by line id, of the lines that count toward a delivery counter: lot groups,
     * lines with operation type "C", non-modifiable lines and lines with no counter are left out.
     * A null document gives an empty map.
     */
    public static HashMap<String, ContadorEntregaAplicado> contadores_entregas_obtener_aplicado(VentaCabecera documento) {
        HashMap<String, ContadorEntregaAplicado> aplicado = new HashMap<>();

        if (documento != null) {
            for (VentaGrupo grupo : documento.getVenta_Grupos()) {
                if (grupo.getArticuloLoteCabecera() != null) {
                    continue;
                }

                for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                    if (detalle.getClaveOperacion().getTipo().equals("C") || !detalle.getModificable() || detalle.getContadorEntrega() == null) {
                        continue;
                    }
                    ContadorEntregaAplicado contadorAplicado = new ContadorEntregaAplicado(detalle);
                    aplicado.put(detalle.getVenta_Detalle_Id(), contadorAplicado);
                }
            }
        }

        return aplicado;
    }

    /**
     * aplicado must be the snapshot taken with contadores_entregas_obtener_aplicado before the
     * document was edited. Every counter change is saved and clears the counter cache. Does
     * nothing for document types that do not accumulate or for cancelled documents.
     */
    public static void aplicar_contador_entrega(DaoSession session, VentaCabecera documento, HashMap<String, ContadorEntregaAplicado> aplicado) {
        if (!acumula_para_contador_entrega(documento)) {
            return;
        }

        for (VentaGrupo grupo : documento.getVenta_Grupos()) {
            if (grupo.getArticuloLoteCabecera() != null) {
                continue;
            }

            for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                if (detalle.getClaveOperacion().getTipo().equals("C") || !detalle.getModificable()) {
                    continue;
                }

                ContadorEntregaAplicado linea_aplicada = null;
                if (aplicado.containsKey(detalle.getVenta_Detalle_Id())) {
                    linea_aplicada = aplicado.get(detalle.getVenta_Detalle_Id());
                }

                // Quitamos valores para volver a calcularlos
                if (linea_aplicada != null) {
                    ContadorEntrega contadorEntrega = linea_aplicada.getContadorEntrega();

                    // Subtract what this line contributed when the snapshot was taken, so the
                    // counter is rebuilt from its current content instead of being added twice.
                    // E.g. entrega 12, regalo 2, equivalencia 1 removes 10 from cargo and 2 from
                    // regalo.
                    double cargo_acumulado = contadorEntrega.getCargo_Acumulado() - (((linea_aplicada.getEntrega() - linea_aplicada.getRegalo()) * linea_aplicada.getEquivalencia()));
                    double regalo_acumulado = contadorEntrega.getRegalo_Acumulado() - (linea_aplicada.getRegalo() * linea_aplicada.getEquivalencia());
                    contador_entregas_actualizar(contadorEntrega, cargo_acumulado, regalo_acumulado);
                }

                if (detalle.getCantidad_Entrega() == 0.0) {
                    continue;
                }

                ContadorEntrega contadorEntrega = detalle.getContadorEntrega();
                // A line whose article format changed since the snapshot may belong to another
                // counter, so the applicable counter is looked up again from the current format.
                if (contadorEntrega == null || ((linea_aplicada != null) && !detalle.getArticulo_Formato_Id().equals(linea_aplicada.getArticuloFormato().getArticulo_Formato_Id()))) {
                    Campana campana = obtener_campana_linea(detalle);
                    contadorEntrega = obtener_contador_entrega_aplicable(session, documento.getCliente(), documento.getFecha_Documento(), detalle.getArticuloFormato());

                    // Skips the line when no counter applies or when the counter is tied to a
                    // campaign other than the line's gift campaign; the old contribution was
                    // already removed above.
                    if (contadorEntrega == null || ((contadorEntrega.getCampana() != null) && (campana != null) && !contadorEntrega.getCampana_Id().equals(campana.getCampana_Id()))) {
                        continue;
                    }

                    detalle.setContadorEntrega(contadorEntrega);
                    detalle.update();
                }

                double regalo = 0.0;
                double regalo_de_otra_campana = 0.0;
                List<VentaDetalleDescuento> descuentos = detalle.getVenta_Detalle_Descuentos();
                for (VentaDetalleDescuento descuento : descuentos) {
                    // Gift units from other campaigns are not counted as gift for this counter,
                    // but they are still taken off the charged quantity below.
                    if ((contadorEntrega.getCampana() != null) && !contadorEntrega.getCampana_Id().equals(descuento.getCampana_Id())) {
                        // Solo podemos acumular regalos de la campaña asociada al contador
                        // Si la campana no coincide. Acumulamos los descuentos aparte
                        if (descuento.getUnidades_Regalo() > 0.0) {
                            regalo_de_otra_campana += descuento.getUnidades_Regalo();
                        }

                        continue;
                    }

                    if (CAMPANA_TIPO_REGALOS.contains(descuento.getCampana().getTipo_Calculo())) {
                        regalo += descuento.getUnidades_Regalo();
                    }
                }

                // For returns (negative delivery) the gift is made negative too, so cargo and
                // regalo both move down together.
                if (detalle.getCantidad_Entrega() < 0.0) {
                    regalo *= -1.0;
                }

                // Quantities are scaled by the format equivalence only when the counter is kept in
                // a consumption article; otherwise units are counted one to one.
                double equivalencia = 1.0;
                if (!TextUtils.isEmpty(contadorEntrega.getArticulo_Consumo_Id())) {
                    equivalencia = detalle.getArticuloFormato().getEquivalencia();
                }

                // Example: entrega 12, regalo 2, regalo_de_otra_campana 1, equivalencia 6 adds (12
                // - 2 - 1) * 6 = 54 to cargo and 2 * 6 = 12 to regalo.
                double cargo_acumulado = contadorEntrega.getCargo_Acumulado() + (detalle.getCantidad_Entrega() - regalo - regalo_de_otra_campana) * equivalencia;
                double regalo_acumulado = contadorEntrega.getRegalo_Acumulado() + (regalo * equivalencia);
                contador_entregas_actualizar(contadorEntrega, cargo_acumulado, regalo_acumulado);
            }
        }

        // Corregimos los contadores de las lineas aplicadas que ya no estan en el documento.
        if (aplicado.size() > 0) {
            for (String detalleid : aplicado.keySet()) {
                boolean linea_eliminada = true;

                loop_detalle: for (VentaGrupo grupo : documento.getVenta_Grupos()) {
                    for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                        if (detalleid.equals(detalle.getVenta_Detalle_Id())) {
                            linea_eliminada = false;
                            break loop_detalle;
                        }
                    }
                }

                if (!linea_eliminada) {
                    continue;
                }

                ContadorEntregaAplicado contadorAplicado = aplicado.get(detalleid);
                ContadorEntrega contadorEntrega = contadorAplicado.getContadorEntrega();

                double cargo_acumulado = contadorEntrega.getCargo_Acumulado() - (((contadorAplicado.getEntrega() - contadorAplicado.getRegalo()) * contadorAplicado.getEquivalencia()));
                double regalo_acumulado = contadorEntrega.getRegalo_Acumulado() - (contadorAplicado.getRegalo() * contadorAplicado.getEquivalencia());

                contador_entregas_actualizar(contadorEntrega, cargo_acumulado, regalo_acumulado);
            }
        }
    }

    /**
     * Takes every snapshot contribution off its counter, the reverse of
     * contador_entrega_actualizar_venta with the same snapshot.
     */
    public static void contador_entrega_eliminar_venta(HashMap<String, ContadorEntregaAplicado> aplicado) {
        for (String detalleid : aplicado.keySet()) {
            ContadorEntregaAplicado contadorAplicado = aplicado.get(detalleid);
            ContadorEntrega contadorEntrega = contadorAplicado.getContadorEntrega();

            double cargo_acumulado = contadorEntrega.getCargo_Acumulado() - (((contadorAplicado.getEntrega() - contadorAplicado.getRegalo()) * contadorAplicado.getEquivalencia()));
            double regalo_acumulado = contadorEntrega.getRegalo_Acumulado() - (contadorAplicado.getRegalo() * contadorAplicado.getEquivalencia());

            contador_entregas_actualizar(contadorEntrega, cargo_acumulado, regalo_acumulado);
        }
    }

    /**
     * Adds every snapshot contribution back onto its counter; applying it after
     * contador_entrega_eliminar_venta with the same map leaves the counters as they were.
     */
    public static void contador_entrega_actualizar_venta(HashMap<String, ContadorEntregaAplicado> aplicado) {
        for (String detalleid : aplicado.keySet()) {
            ContadorEntregaAplicado contadorAplicado = aplicado.get(detalleid);
            ContadorEntrega contadorEntrega = contadorAplicado.getContadorEntrega();

            double cargo_acumulado = contadorEntrega.getCargo_Acumulado() + (((contadorAplicado.getEntrega() - contadorAplicado.getRegalo()) * contadorAplicado.getEquivalencia()));
            double regalo_acumulado = contadorEntrega.getRegalo_Acumulado() + (contadorAplicado.getRegalo() * contadorAplicado.getEquivalencia());

            contador_entregas_actualizar(contadorEntrega, cargo_acumulado, regalo_acumulado);
        }
    }

    /**
     * Every change is saved at once and the cached counters are cleared so later lookups read the
     * new totals. A null counter is ignored.
     */
    private static void contador_entregas_actualizar(ContadorEntrega contadorEntrega, double cargo_acumulado, double regalo_acumulado) {
        if (contadorEntrega != null) {
            contadorEntrega.setCargo_Acumulado(cargo_acumulado);
            contadorEntrega.setRegalo_Acumulado(regalo_acumulado);
            contadorEntrega.update();

            Cache.ResetCacheContadoresEntregas();
        }
    }

    /**
     * Returns the campaign of the first gift or promotion discount on the line, or null when there
     * is none.
     */
    private static Campana obtener_campana_linea(VentaDetalle linea_venta) {
        Campana campana = null;

        List<VentaDetalleDescuento> descuentos = linea_venta.getVenta_Detalle_Descuentos();
        for (VentaDetalleDescuento descuento : descuentos) {
            if (CAMPANA_TIPO_REGALOS.contains(descuento.getCampana().getTipo_Calculo())) {
                campana = descuento.getCampana();
                break;
            }
        }

        return campana;
    }

    /**
     * Only the first counter cached for the format is used. It is refused when a counter with no
     * cargo has already reached its gift, or when Regalo_Maximo is set and has been reached.
     */
    private static ContadorEntrega obtener_contador_entrega_aplicable(DaoSession session, Cliente cliente, Date fecha_documento, ArticuloFormato formato) {
        Map<String, List<ContadorEntrega>> contadores = ObtenerCachedContadoresEntregas(session, cliente, fecha_documento);
        if (contadores == null) {
            return null;
        }

        List<ContadorEntrega> contadoresEntregas = contadores.get(formato.getArticulo_Formato_Id());
        if (contadoresEntregas == null || contadoresEntregas.size() == 0) {
            return null;
        }

        ContadorEntrega contadorEntrega = contadoresEntregas.get(0);

        // * Si no hay cargo en el contador de entrega, comprobamos que el acumulado de regalo sea inferior al regalo, por si estamos corrigiendo un documento
        if ((contadorEntrega.getCargo() == 0.0) && (contadorEntrega.getRegalo_Acumulado() >= contadorEntrega.getRegalo())) {
            return null;
        }

        // * Si tiene regalo máximo, no se sigue acumulando si llega al límite de regalo máximo
        if ((contadorEntrega.getRegalo_Maximo() > 0.0) && (contadorEntrega.getRegalo_Acumulado() >= contadorEntrega.getRegalo_Maximo())) {
            return null;
        }

        return contadorEntrega;
    }

    /**
     * Only delivery-type documents that are not cancelled count toward delivery counters.
     */
    private static boolean acumula_para_contador_entrega(VentaCabecera cabecera) {
        boolean acumula = true;

        if (!DOCUMENTOS_ENTREGAS.contains(cabecera.getTipo_Documento())) {
            acumula = false;
        }
        else if (ESTADOS_ANULADOS.contains(cabecera.getEstado())) {
            acumula = false;
        }

        return acumula;
    }

    /**
     * Returns 0 while the server setting ContadorEntregasInformativo is on, which is its default,
     * and for cancelled documents. Otherwise it adds up the operating total of the discounts that
     * belong to the counter.
     */
    public static double obtener_valor_descuento_contador_entrega(DaoSession session, VentaDetalle detalle) {
        ServerConfigHelper configHelper = new ServerConfigHelper(session);
        boolean contador_informativo = configHelper.get("ContadorEntregasInformativo", Boolean.valueOf(true));
        ContadorEntrega contador = detalle.getContadorEntrega();
        VentaCabecera cabecera = detalle.getVentaGrupo().getVentaCabecera();

        double valor_descuento = 0.0;
        if (contador != null && !contador_informativo && !ESTADOS_ANULADOS.contains(cabecera.getEstado())) {
            double equivalencia = 1.0;
            if (!TextUtils.isEmpty(contador.getArticulo_Consumo_Id())) {
                equivalencia = detalle.getArticuloFormato().getEquivalencia();
            }
            boolean es_valido = Ventas.comprobar_contador(contador, equivalencia);

            if (es_valido) {
                List<VentaDetalleDescuento> descuentos = detalle.getVenta_Detalle_Descuentos();
                for (VentaDetalleDescuento descuento : descuentos) {
                    Campana campana = descuento.getCampana();
                    // With no campaign on the counter any gift or promotion discount counts; with
                    // one, only discounts of that same campaign count.
                    if ((contador.getCampana() == null) && CAMPANA_TIPO_REGALOS.contains(descuento.getCampana().getTipo_Calculo()) || ((contador.getCampana() != null) && (campana != null) && campana.getCampana_Id().equals(contador.getCampana_Id()))) {
                        valor_descuento += descuento.getTotal_Operativo();
                    }
                }
            }
        }

        return valor_descuento;
    }

    /**
     * A counter passes when the gift already accumulated does not exceed what it allows: the fixed
     * Regalo when there is no Cargo, Regalo_Maximo when one is set, otherwise the gift earned from
     * Cargo_Acumulado. All sides are divided by equivalencia, so it must not be zero.
     */
    private static boolean comprobar_contador(ContadorEntrega contador, double equivalencia) {
        if (contador.getCargo() == 0.0) {
            if (!((contador.getRegalo_Acumulado() / equivalencia) <= (contador.getRegalo() / equivalencia)))
                return false;
        }
        else if (contador.getRegalo_Maximo() > 0.0) {
            if (!((contador.getRegalo_Acumulado() / equivalencia) <= (contador.getRegalo_Maximo() / equivalencia))) {
                return false;
            }
        }
        else {
            // This branch is reached only with Cargo non-zero and Regalo_Maximo at most zero, so
            // regalo_maximo ends as Regalo_Maximo / equivalencia and the limit check below only
            // applies when that value is non-zero.
            double regalo_maximo = 0.0;
            if (contador.getCargo() != 0.0) {
                regalo_maximo = contador.getRegalo_Maximo() / equivalencia;
            }
            else {
                regalo_maximo = contador.getRegalo() / equivalencia;
            }

                // Integer cast applies only to Cargo_Acumulado, so the division by Cargo stays
                // floating point; e.g. acumulado 25.7, cargo 10, regalo 2, equivalencia 1 gives 25
                // / 10 * 2 = 5.0 gift units earned, not 4.
                double regalo = ((contador.getCargo() == 0.0) ? contador.getRegalo() : (((int)contador.getCargo_Acumulado() / contador.getCargo()) * contador.getRegalo() / equivalencia));
                if (!(regalo >= contador.getRegalo_Acumulado() / equivalencia)) {
                    return false;
                }

                if ((regalo_maximo != 0.0) && !(regalo_maximo >= contador.getRegalo_Acumulado() / equivalencia)) {
                    return false;
                }
        }

        return true;
    }
}
