/*
 * Turns a calculated sale into data for a printed delivery document. preparar_detalles_calculados
 * groups the sale lines into DetalleGrupo objects stored under string keys. Each group holds
 * DetalleLinea accumulators, plus subtotal, discount, tax and traceability-lot sub-entries. The
 * getLinea, getSublinea and getSubLinea methods then flatten one line or sub-entry into a
 * name-to-value map for a print template. Several sale lines can fold into one DetalleLinea:
 * quantities and amounts are summed across calls, while descriptive fields come from the line that
 * created the entry. The desglose_descuentos mode string decides how the charged and gift parts
 * are split between the charge row and the gift row, and obtener_envases_asociado sums container
 * quantities from the finished groups.
 */
package es.draretro.draretro3ventas.print.venta;

import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.core.MathUtils;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.Fabricante;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.module.DetalleEnvaseAsociado;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static methods and no fields. Calls share state only through the detalles map and the
 * DetalleGrupo and DetalleLinea objects passed between them, so the order of the helper calls
 * below is what keeps the data consistent.
 */
public class UtilsDetalle {

    //##################################################################################################################
    //	LOGICA DETALLE ENTREGA
    //##################################################################################################################

    public static List<DetalleGrupo> preparar_detalles_calculados(VentaCabeceraCalc venta_calculado, Map<String, List<LoteImpresion>> lotes_trazabilidad_linea, String agrupacion, String desglose_descuentos, boolean mostrar_impuestos, boolean aplicar_peso_real_si_procede) {
        // Builds the group map in one pass over venta_calculado.getVenta_Detalles(). Each line
        // gets a group key, and the group is created the first time that key appears. The line's
        // DetalleLinea and its subtotal, discount, tax and lot entries are then added under a line
        // key built from the group key. Lines that carry an envase while the sale loads containers
        // also feed one shared automatic container group. The result is the map's values copied
        // into a new list in HashMap order, so any ordering by num_linea or grupo is up to the
        // caller.
        String clave_grupo;
        String clave_linea;
        String tipo_grupo;
        // Map from group key to group. It is reused across lines, so a later line with the same
        // key adds to the group that the first line created.
        Map<String, DetalleGrupo> detalles = new HashMap<>();
        for (VentaDetalleCalc linea_calculado : venta_calculado.getVenta_Detalles()) {
            // Comment lines produce a group but no DetalleLinea. For them incl_imp_docs is forced
            // to false without reading the article format.
            boolean es_comentario = linea_calculado.getClaveOperacion().getTipo().equals("Comentario");
            //Obtener grupo y tipo de linea
            String grupo = "0";
            // The checks run in a fixed priority: operation type Comentario, then Rappel, then
            // format type "Cargos y Abonos", then a lot header, then format type Producto or
            // Envase. Everything else falls to "Otros". So a "Cargos y Abonos" line that also has
            // a lot header still lands in grupo "9". A Rappel line keeps the initial grupo "0",
            // the same code Producto uses.
            if (es_comentario) {
                tipo_grupo = "Comentario";
            } else {
                if (linea_calculado.getClaveOperacion().getTipo().equals("Rappel")) {
                    tipo_grupo = "Rappel";
                } else {
                    if (linea_calculado.getArticuloFormato().getTipo().equals("Cargos y Abonos")) {
                        grupo = "9";
                        tipo_grupo = "Cargos y Abonos";
                    } else {
                        if (linea_calculado.getArticuloLoteCabecera() != null) {
                            grupo = "1";
                            tipo_grupo = "Cruzada";
                        } else {
                            if (linea_calculado.getArticuloFormato().getTipo().equals("Producto")) {
                                grupo = "0";
                                tipo_grupo = "Producto";
                            } else if (linea_calculado.getArticuloFormato().getTipo().equals("Envase")) {
                                grupo = "4";
                                tipo_grupo = "Envase";
                            } else {
                                grupo = "2";
                                tipo_grupo = "Otros";
                            }
                        }
                    }
                }
            }

            //Fabricante
            Fabricante af_fabricante = null;
            // The manufacturer is skipped when the operation clave is "C". With no manufacturer,
            // the group shows code "ND" and name "No disponible".
            if (!linea_calculado.getClaveOperacion().getClave().equals("C")) {
                af_fabricante = linea_calculado.getArticuloFormato().getFabricante();
            }
            String fabricante_codigo = (af_fabricante != null) ? af_fabricante.getCodigo() : "ND";
            String fabricante_nombre = (af_fabricante != null) ? af_fabricante.getNombre() : "No disponible";
            // Lot lines are always grouped by their codigo de grupo under grupo "1". Each comment
            // line gets its own key from its detail id, whatever agrupacion says. Only the
            // remaining lines follow the agrupacion mode.
            if (linea_calculado.getArticuloLoteCabecera() != null) {
                clave_grupo = "Detalle_Entrega#" + grupo + "#" + linea_calculado.getCodigoGrupo();
            } else if (tipo_grupo.equals("Comentario")) {
                clave_grupo = "Detalle_Entrega#" + grupo + "#" + linea_calculado.getVenta_Detalle_Id();
            } else {
                if (agrupacion.equals("OrdenLineas")) {
                    // OrdenLineas appends orden directly after the codigo de grupo. For example,
                    // codigo de grupo 5 and orden 12 give "Detalle_Entrega#512".
                    clave_grupo = "Detalle_Entrega#" + linea_calculado.getCodigoGrupo() + linea_calculado.getOrden();
                } else if (agrupacion.equals("TipoArticulo")) {
                    // TipoArticulo merges every non-lot, non-comment line with the same grupo code
                    // into one group. Ubicacion does the same, with a fixed "#99#" suffix on the
                    // key.
                    clave_grupo = "Detalle_Entrega#" + grupo;
                } else if (agrupacion.equals("Ubicacion")) {
                    clave_grupo = "Detalle_Entrega#" + grupo + "#99#";
                } else {
                    // Any other agrupacion value puts all such lines, whatever their type, under
                    // the single empty key. That group then takes its tipo and grupo from the
                    // first of them.
                    clave_grupo = "";
                }
            }

            //Grupo
            if (tipo_grupo.equals("Comentario") || !detalles.containsKey(clave_grupo)) {
                DetalleGrupo detalle_grupo = new DetalleGrupo();
                detalle_grupo.num_linea = linea_calculado.getOrden();
                detalle_grupo.grupo = grupo;
                detalle_grupo.tipo = tipo_grupo;
                detalle_grupo.codigogrupo = "" + linea_calculado.getCodigoGrupo();
                detalle_grupo.fab_codigo = fabricante_codigo;
                detalle_grupo.fab_nombre = fabricante_nombre;
                // The short-circuit && means comment lines never call
                // getArticulo_Tipo_Incluir_Impresion_Documentos.
                detalle_grupo.incl_imp_docs = !es_comentario && linea_calculado.getArticuloFormato().getArticulo_Tipo_Incluir_Impresion_Documentos();
                detalle_grupo.centro_tipo = "";
                detalle_grupo.centro_orden = 99;
                detalle_grupo.ubicacion = "";
                detalle_grupo.comentario = linea_calculado.getDescripcionModificable();
                ArticuloLoteCabecera alc = linea_calculado.getArticuloLoteCabecera();

                //Información del lote de la trazabilidad
                if (alc != null) {
                    detalle_grupo.lote_codigo = alc.getCodigo();
                    detalle_grupo.lote_descripcion = alc.getDescripcion();
                    detalle_grupo.lote_detalle_valorado = alc.getDetalle_Valorado();
                    detalle_grupo.lote_imprimir_cabecera = alc.getImprimir_Cabecera();
                    detalle_grupo.lote_imprimir_detalle = alc.getImprimir_Detalle();
                } else {
                    detalle_grupo.lote_codigo = "";
                    detalle_grupo.lote_descripcion = "";
                }
                detalle_grupo.comentario = linea_calculado.getDescripcionModificable();
                detalles.put(clave_grupo, detalle_grupo);
            }


            //Línea
            if (!tipo_grupo.equals("Comentario")) {
                // The line key starts with the group key, so the same detail id in two groups
                // gives two separate entries. Repeated calls with the same id in one group
                // accumulate into one DetalleLinea.
                clave_linea = clave_grupo + "#" + linea_calculado.getVenta_Detalle_Id();
                agregar_detalle_linea("Detalle_Entrega", clave_grupo, clave_linea, detalles, linea_calculado);
                // agregar_bloque_subtotales runs right after the accumulation. Its entries
                // therefore use the totals summed so far under this line key, including earlier
                // lines that reached the same key.
                agregar_bloque_subtotales(clave_grupo, clave_linea, detalles, linea_calculado, desglose_descuentos, mostrar_impuestos, aplicar_peso_real_si_procede);
                agregar_bloque_descuentos(clave_grupo, clave_linea, detalles, linea_calculado);
                agregar_bloque_impuestos(clave_grupo, clave_linea, detalles, linea_calculado);
                agregar_bloque_lotes(clave_grupo, clave_linea, detalles, linea_calculado, lotes_trazabilidad_linea);

                //Línea Automática
                if (venta_calculado.getCargaEnvases().equals("Cargar") && linea_calculado.getEnvase() != null) {


                    // All lines with an envase share the single group "Detalle_Automatico#0". The
                    // first of them creates it with grupo "3", tipo "Envase" and num_linea 999.
                    if (!detalles.containsKey("Detalle_Automatico#0")) {
                        DetalleGrupo detalle_grupo = new DetalleGrupo();
                        detalle_grupo.num_linea = 999;
                        detalle_grupo.grupo = "3";
                        detalle_grupo.tipo = "Envase";
                        detalle_grupo.codigogrupo = "" + linea_calculado.getCodigoGrupo();
                        detalle_grupo.fab_codigo = fabricante_codigo;
                        detalle_grupo.fab_nombre = fabricante_nombre;
                        // Unlike the main group, incl_imp_docs here comes from the product line's
                        // format, not from the envase's format.
                        detalle_grupo.incl_imp_docs = linea_calculado.getArticuloFormato().getArticulo_Tipo_Incluir_Impresion_Documentos();
                        detalle_grupo.centro_orden = 99;
                        detalle_grupo.centro_tipo = "";
                        detalle_grupo.ubicacion = "";

                        ArticuloLoteCabecera alc = linea_calculado.getArticuloLoteCabecera();
                        if (alc != null) {
                            detalle_grupo.lote_codigo = alc.getCodigo();
                            detalle_grupo.lote_descripcion = alc.getDescripcion();
                            detalle_grupo.lote_detalle_valorado = alc.getDetalle_Valorado();
                            detalle_grupo.lote_imprimir_cabecera = alc.getImprimir_Cabecera();
                            detalle_grupo.lote_imprimir_detalle = alc.getImprimir_Detalle();
                        } else {
                            detalle_grupo.lote_codigo = "";
                            detalle_grupo.lote_descripcion = "";
                        }

                        detalle_grupo.comentario = linea_calculado.getDescripcionModificable();
                        detalles.put("Detalle_Automatico#0", detalle_grupo);
                    }

                    // The key uses Envase_Id, so every product line with the same container sums
                    // into one automatic DetalleLinea. Only the line and its taxes are added here;
                    // there are no subtotals, discounts or lots.
                    String clave_linea_auto = "Detalle_Automatico#0#" + linea_calculado.getEnvase_Id();
                    agregar_detalle_linea("Detalle_Automatico", "Detalle_Automatico#0", clave_linea_auto, detalles, linea_calculado);
                    // agregar_bloque_impuestos receives the product line, so the automatic line's
                    // tax entries come from that product line's getVenta_Detalle_Impuestos list.
                    agregar_bloque_impuestos("Detalle_Automatico#0", clave_linea_auto, detalles, linea_calculado);
                }
            }
        }

        // HashMap iteration order is unspecified, so the list order does not follow sale line
        // order.
        return new ArrayList<>(detalles.values());

    }

    /**
     * Adds lot-traceability text to the line's DetalleLinea, looking up the lots by the line's
     * picking identifier. Lines with no entry in lotes_trazabilidad_linea get no lot text.
     */
    private static void agregar_bloque_lotes(String clave_grupo, String clave_linea, Map<String, DetalleGrupo> detalles, VentaDetalleCalc linea_calculado, Map<String, List<LoteImpresion>> lotes_trazabilidad_linea) {
        if (lotes_trazabilidad_linea.containsKey(linea_calculado.getIdentificador_Picking())) {

            List<LoteImpresion> lotes = lotes_trazabilidad_linea.get(linea_calculado.getIdentificador_Picking());
            boolean lineas_a_juntar_con_comas;
            boolean hay_lotes;
            boolean tiene_cantidad_valoracion;

            // With at least one lot, tiene_cantidad_valoracion turns true as soon as any lot has a
            // non-zero Unidades_Valoracion. An empty list leaves all three flags false.
            if (lotes.size() > 0) {
                lineas_a_juntar_con_comas = lotes.size() == 1;

                hay_lotes = true;
                tiene_cantidad_valoracion = false;
                for (LoteImpresion lote : lotes) {
                    if (lote.Unidades_Valoracion != 0) {
                        tiene_cantidad_valoracion = true;
                        break;
                    }
                }

            } else {
                lineas_a_juntar_con_comas = false;

                hay_lotes = false;
                tiene_cantidad_valoracion = false;

            }
            // A single lot prints only its formatted lot text, with no weight or unit count.
            if (lineas_a_juntar_con_comas && hay_lotes) {
                String comentario = formatearLote(linea_calculado, lotes.get(0));
                DetalleLoteTrazabilidad lote_trazabilidad = new DetalleLoteTrazabilidad();
                lote_trazabilidad.comentario_formateado = comentario;
                detalles.get(clave_grupo).detalles_linea.get(clave_linea).detalles_lotes_trazabilidad.add(lote_trazabilidad);

            } else if ((tiene_cantidad_valoracion && !hay_lotes)) {
                List<String> pesos = new ArrayList<>();
                for (LoteImpresion lote : lotes) {
                    pesos.add(Fmt.peso(lote.Unidades_Valoracion));
                }
                String comentario = "Pesos: " + TextUtils.join(", ", pesos);
                DetalleLoteTrazabilidad lote_trazabilidad = new DetalleLoteTrazabilidad();
                lote_trazabilidad.comentario_formateado = comentario;
                detalles.get(clave_grupo).detalles_linea.get(clave_linea).detalles_lotes_trazabilidad.add(lote_trazabilidad);

            } else {
                // With two or more lots, each lot gets its own entry. If any lot has a valuation
                // quantity, every lot prints as "lot, weight Kg"; otherwise each prints as "lot,
                // units ud.". An empty list adds nothing.
                for (LoteImpresion lote : lotes) {

                    String comentario = "";

                    if (hay_lotes && tiene_cantidad_valoracion) {
                        comentario = String.format("%s, %s Kg", formatearLote(linea_calculado, lote), Fmt.peso(lote.Unidades_Valoracion));
                    } else if (hay_lotes) {
                        ArticuloFormato af = linea_calculado.getArticuloFormato();
                        // For Unidad formats with more than one unit per box, the served quantity
                        // is multiplied by Unidades_Caja. For example, 3 served with 6 per box
                        // prints 18 units.
                        if (af.getFormato().equals("Unidad") && af.getUnidades_Caja() > 1) {
                            comentario = String.format("%s, %s ud.", formatearLote(linea_calculado, lote), Fmt.cantidad(lote.Unidades_Servidas * af.getUnidades_Caja()));
                        } else {
                            comentario = String.format("%s, %s ud.", formatearLote(linea_calculado, lote), Fmt.cantidad(lote.Unidades_Servidas));
                        }
                    } else {
                        continue;
                    }

                    DetalleLoteTrazabilidad lote_trazabilidad = new DetalleLoteTrazabilidad();
                    lote_trazabilidad.comentario_formateado = comentario;
                    detalles.get(clave_grupo).detalles_linea.get(clave_linea).detalles_lotes_trazabilidad.add(lote_trazabilidad);

                }

            }


        }
    }

    /**
     * Formats a lot label. A null lot gives "Lote no disponible", and a lot without an expiry date
     * gives only its number.
     */
    private static String formatearLote(VentaDetalleCalc linea_calculado, LoteImpresion lote) {
        if (lote != null) {
            if (lote.Fecha_Caducidad != null) {
                int dias_margen_impresion_fecha_caducidad = linea_calculado.getArticuloFormato().getDiasMargenImpresionFechaCaducidad();
                DateTime fecha_caducidad = new DateTime(lote.Fecha_Caducidad);
                // The expiry date is printed only when fecha_caducidad.diffDays(DateTime.Today())
                // is at least the format's DiasMargenImpresionFechaCaducidad. With a margin of 5,
                // a difference of 7 adds ", cad. " and the date as dd/MM/yyyy, while a difference
                // of 3 prints only the lot number.
                if (fecha_caducidad.diffDays(DateTime.Today()) >= dias_margen_impresion_fecha_caducidad) {
                    return "Lote " + lote.Numero_Lote + ", cad. " + fecha_caducidad.toString("dd/MM/yyyy");
                } else {
                    return "Lote " + lote.Numero_Lote;
                }
            } else {
                return "Lote " + lote.Numero_Lote;
            }
        }
        return "Lote no disponible";
    }

    /**
     * Collects VAT sub-entries per line, keyed as "rate#orden". Only entries with Orden 1 and a
     * non-zero tax amount are kept, so entries of any other order never reach detalles_impuestos.
     */
    private static void agregar_bloque_impuestos(String clave_grupo, String clave_linea, Map<String, DetalleGrupo> detalles, VentaDetalleCalc linea_calculado) {
        DetalleLinea detalle_linea = detalles.get(clave_grupo).detalles_linea.get(clave_linea);

        for (VentaDetalleImpuestoCalc detalle_impuesto_calculado : linea_calculado.getVenta_Detalle_Impuestos()) {

            //Mostrar detalle de impuestos
            if (detalle_impuesto_calculado.Valor_Impuesto != 0) {
                String clave_impuesto = detalle_impuesto_calculado.Valor_Articulo_Impuesto + "#" + detalle_impuesto_calculado.Orden;
                if (detalle_impuesto_calculado.Orden == 1) {
                    if (!detalle_linea.detalles_impuestos.containsKey(clave_impuesto)) {
                        String comentario = String.format("I.V.A.: %s de %s  %s", detalle_impuesto_calculado.Valor_Articulo_Impuesto, detalle_impuesto_calculado.Base_Impuesto, detalle_impuesto_calculado.Valor_Impuesto);
                        DetalleImpuesto detalle_impuesto = new DetalleImpuesto();
                        detalle_impuesto.valor_impuesto = detalle_impuesto_calculado.Valor_Articulo_Impuesto;
                        detalle_impuesto.orden = detalle_impuesto_calculado.Orden;
                        detalle_impuesto.base = detalle_impuesto_calculado.Base_Impuesto;
                        detalle_impuesto.porcentaje_base = detalle_impuesto_calculado.PorcentajeBase;
                        detalle_impuesto.cuota = detalle_impuesto_calculado.Valor_Impuesto;
                        detalle_impuesto.comentario_formateado = comentario;
                        detalle_impuesto.es_envase = detalle_impuesto_calculado.EsEnvase;
                        detalle_linea.detalles_impuestos.put(clave_impuesto, detalle_impuesto);
                    } else {

                        // A repeated rate adds its base and quota to the stored entry and rebuilds
                        // the text from the sums. For example, bases 10 and 5 with quotas 2.1 and
                        // 1.05 at rate 21 become base 15 and quota 3.15. porcentaje_base and
                        // es_envase keep the values of the first entry.
                        DetalleImpuesto detalle_impuesto = detalle_linea.detalles_impuestos.get(clave_impuesto);
                        detalle_impuesto.base += detalle_impuesto_calculado.Base_Impuesto;
                        detalle_impuesto.cuota += detalle_impuesto_calculado.Valor_Impuesto;
                        detalle_impuesto.comentario_formateado = String.format("I.V.A.: %s  de %s  %s", detalle_impuesto_calculado.Valor_Articulo_Impuesto, detalle_impuesto.base, detalle_impuesto.cuota);

                    }
                }
            }
        }
    }

    /**
     * Builds one DetalleDescuento per campaign id from the line's campaign discounts. Campaigns
     * whose Tipo_Calculo is "Precio" are left out. getCampana must return a campaign, since its
     * type is read before anything else.
     */
    private static void agregar_bloque_descuentos(String clave_grupo, String clave_linea, Map<String, DetalleGrupo> detalles, VentaDetalleCalc linea_calculado) {
        DetalleLinea detalle_linea = detalles.get(clave_grupo).detalles_linea.get(clave_linea);
        //Bloque Dto. Campaña
        for (VentaDetalleDescuento detalle_descuento : linea_calculado.getVenta_Detalle_Descuentos()) {
            String tipo_calculo = detalle_descuento.getCampana().getTipo_Calculo();
            if (!tipo_calculo.equals("Precio")) {
                String campana_Id = detalle_descuento.getCampana_Id();
                double valor_descuento = 0;
                // valor_descuento depends on the campaign type. Promocion and Regalo use the line
                // price, taken from detalle_linea.precio as stored when the DetalleLinea was
                // created. DtoEurosLitro uses euros per litre, DtoPorcentaje uses the percentage,
                // and any other type uses euros per box.
                if (tipo_calculo.equals("Promocion") || tipo_calculo.equals("Regalo")) {
                    valor_descuento = detalle_linea.precio; //Para los tipos de promoción el valor del descuento es el precio
                } else if (tipo_calculo.equals("DtoEurosLitro")) {
                    valor_descuento = detalle_descuento.getEuros_Litro_Operativo();
                } else if (tipo_calculo.equals("DtoPorcentaje")) {
                    valor_descuento = detalle_descuento.getPorcentaje_Operativo();
                } else {
                    valor_descuento = detalle_descuento.getEuros_Caja_Operativo();
                }
                if (!detalle_linea.detalles_descuentos.containsKey(campana_Id)) {
                    String comentario = String.format("%s %s dto:%s  importe:%s", detalle_descuento.getCampana().getCodigo(), detalle_descuento.getCampana().getDescripcion(), valor_descuento, detalle_descuento.getTotal_Operativo());
                    DetalleDescuento detalle_descuento_linea = new DetalleDescuento();
                    detalle_descuento_linea.campana = detalle_descuento.getCampana();
                    detalle_descuento_linea.regalo = detalle_descuento.getUnidades_Regalo();
                    detalle_descuento_linea.valor_descuento = valor_descuento;
                    detalle_descuento_linea.importe_descuento = detalle_descuento.getTotal_Operativo();
                    detalle_descuento_linea.comentario_formateado = comentario;
                    detalle_linea.detalles_descuentos.put(campana_Id, detalle_descuento_linea);
                } else {
                    // A repeated campaign adds only its importe. valor_descuento and regalo keep
                    // the first entry's values, and the text is rebuilt with the summed importe.
                    DetalleDescuento detalle_descuento_linea = detalle_linea.detalles_descuentos.get(campana_Id);
                    detalle_descuento_linea.importe_descuento += detalle_descuento.getTotal_Operativo();
                    detalle_descuento_linea.comentario_formateado = String.format("%s %s dto:%s  importe:%s", detalle_descuento.getCampana().getCodigo(), detalle_descuento.getCampana().getDescripcion(), detalle_descuento_linea.valor_descuento, detalle_descuento_linea.importe_descuento);
                }
            }

        }


    }

    /**
     * Creates or updates the DetalleLinea stored under clave_linea; the group must already be in
     * detalles. With tipo_tabla "Detalle_Entrega" or "Resumen_Entrega", prices and charges come
     * from the sale line itself. With any other tipo_tabla, such as "Detalle_Automatico", they
     * come from the line's envase, with freight, SIG and sugar values set to zero.
     */
    private static void agregar_detalle_linea(String tipo_tabla, String clave_grupo, String clave_linea, Map<String, DetalleGrupo> detalles, VentaDetalleCalc linea_calculado) {
        boolean es_asociado = tipo_tabla.equals("Detalle_Entrega") || tipo_tabla.equals("Resumen_Entrega");
        DetalleLinea detalle_linea = detalles.get(clave_grupo).detalles_linea.get(clave_linea);

        // Descriptive fields are set once, on the first call for the key. Later calls only add to
        // the accumulators and overwrite the abono fields below.
        if (detalle_linea == null) {
            detalle_linea = new DetalleLinea();
            detalles.get(clave_grupo).detalles_linea.put(clave_linea, detalle_linea);

            if (es_asociado) {
                detalle_linea.num_linea = linea_calculado.getOrden();
                detalle_linea.af = linea_calculado.getArticuloFormato();
                detalle_linea.identificador = linea_calculado.getIdentificador_Picking();
                detalle_linea.precio = linea_calculado.getPrecio();
                detalle_linea.precio_aplicado = linea_calculado.getPrecio_Aplicado();
                detalle_linea.valor_flete = linea_calculado.getValorFlete();
                detalle_linea.tasa_sig = linea_calculado.getValor_SIG();
                detalle_linea.valor_azucar = linea_calculado.getValor_Azucar();

            } else {
                detalle_linea.num_linea = 999;
                detalle_linea.af = linea_calculado.getEnvase();
                detalle_linea.identificador = "";
                detalle_linea.precio = linea_calculado.getPrecio_Envase();
                detalle_linea.precio_aplicado = linea_calculado.getPrecio_Envase();
                detalle_linea.valor_flete = 0;
                detalle_linea.tasa_sig = 0;
                detalle_linea.valor_azucar = 0;
            }

            detalle_linea.Articulo_Formato_Codigo = detalle_linea.af.getCodigo();
            detalle_linea.Articulo_Formato_Descripcion = detalle_linea.af.getDescripcion();
            detalle_linea.referenciaProveedor = detalle_linea.af.getReferencia_Fabricante();
            detalle_linea.valor_impuesto = linea_calculado.getValorImpuesto();
            detalle_linea.unidades_caja = detalle_linea.af.getUnidades_Caja();
            detalle_linea.centro = "";
            detalle_linea.ubicacion = "";
            detalle_linea.equivalencia = detalle_linea.af.getEquivalencia();
            // factor falls back to 1 when the format's Peso_Neto is zero or negative, so as set
            // here it is never 0.
            detalle_linea.factor = (detalle_linea.af.getPeso_Neto() > 0) ? detalle_linea.af.getPeso_Neto() : 1;
            detalle_linea.texto_promocion = "** Promocion **";

            detalle_linea.dto_plantilla = 0;


        }

        //Acumuladores de la línea
        double factor_valoracion;
        try {
            // factor_valoracion is the valued quantity per delivered unit. For example, 25 valued
            // over 10 delivered gives 2.5. With nothing delivered, the valued quantity itself is
            // used. Double division does not throw, so the catch only matters if a getter throws.
            factor_valoracion = (linea_calculado.getCantidad_Entrega() != 0) ? linea_calculado.getCantidad_Valoracion() / linea_calculado.getCantidad_Entrega() : linea_calculado.getCantidad_Valoracion();
        } catch (Exception ex) {
            factor_valoracion = linea_calculado.getCantidad_Valoracion();
        }
        double servidas_linea = linea_calculado.getCantidad_Entrega();
        double valoradas_linea = linea_calculado.getCantidad_Valoracion();
        double entregadas_linea = linea_calculado.getCantidad_Entrega();
        // Only negative delivered quantities count as retiradas, so retiradas only ever gains zero
        // or negative amounts.
        double retiradas_linea = (linea_calculado.getCantidad_Entrega() < 0) ? linea_calculado.getCantidad_Entrega() : 0;
        detalle_linea.servidas += servidas_linea;
        detalle_linea.valoradas += valoradas_linea;
        detalle_linea.entregadas += entregadas_linea;
        detalle_linea.retiradas += retiradas_linea;

        // These abono fields take the latest line's values and are not summed.
        detalle_linea.modificable = linea_calculado.getModificable();
        detalle_linea.venta_clave_abono = linea_calculado.getVenta_Clave_Abono();
        detalle_linea.venta_clave_abono_codigo = linea_calculado.getVenta_Clave_Abono_Codigo();
        detalle_linea.venta_clave_abono_descripcion = linea_calculado.getVenta_Clave_Abono_Descripcion();
        detalle_linea.venta_clave_abono_clave_proveedor = linea_calculado.getVenta_Clave_Abono_Clave_Proveedor();


        if (es_asociado) {

            // The gift quantity is promotion units plus gift units, given the sign of the
            // delivery: +1 when the delivered quantity is positive, −1 otherwise, including zero.
            // Delivery 10 with 1 promotion and 1 gift gives regalo 2 and cargo 8; delivery −10
            // gives regalo −2 and cargo −8.
            double regalo_linea = (linea_calculado.getCantidad_Promocion() + linea_calculado.getCantidad_Regalo()) * ((linea_calculado.getCantidad_Entrega() > 0) ? 1 : -1);
            detalle_linea.regalo += regalo_linea;
            // es_regalo is overwritten by each line. It is true only when there are gift units and
            // no promotion units.
            detalle_linea.es_regalo = linea_calculado.getCantidad_Regalo() != 0 && linea_calculado.getCantidad_Promocion() == 0;
            double cargo_linea = linea_calculado.getCantidad_Entrega() - regalo_linea;
            detalle_linea.cargo += cargo_linea;
            double faltas_linea = linea_calculado.getCantidad_Faltas();
            detalle_linea.faltas += faltas_linea;

            double flete_importe = linea_calculado.getCargo_Abono_Adicional();
            detalle_linea.importe_flete += flete_importe;

            detalle_linea.dto_precio += linea_calculado.getEuros_DescuentoPrecio_Operativo();
            // dto_regalo values the gift at the applied price. dto_documento is the line's total
            // operative discount minus the price discount and minus the gift valued at the base
            // price. For example, discount 30, price discount 5, regalo 2, factor 1 and price 10
            // give 30 − (5 + 20) = 5.
            detalle_linea.dto_regalo += linea_calculado.getPrecio_Aplicado() * (regalo_linea * factor_valoracion);
            detalle_linea.dto_documento += linea_calculado.getEuros_Descuento_Operativo() - (linea_calculado.getEuros_DescuentoPrecio_Operativo() + ((regalo_linea * factor_valoracion) * linea_calculado.getPrecio()));

            double importe_sig_linea = linea_calculado.getImporte_SIG();
            detalle_linea.importe_sig += importe_sig_linea;

            double importe_azucar_linea = linea_calculado.getImporte_Azucar();
            detalle_linea.importe_azucar += importe_azucar_linea;

            double importe_impuesto_linea = linea_calculado.getImpuestoLiquido();
            detalle_linea.importe_impuesto += importe_impuesto_linea;
            double importe_neto_linea = linea_calculado.getTotalLiquido();
            detalle_linea.importe_neto += importe_neto_linea;
            //Con descuento negativo y liquido positivo el bruto es el liquido; si no, liquido + descuento. Siempre sin el cargo/abono adicional
            detalle_linea.importe_bruto += ((linea_calculado.getEuros_Descuento_Operativo() < 0 && linea_calculado.getTotalLiquido() > 0) ? linea_calculado.getTotalLiquido() : linea_calculado.getTotalLiquido() + linea_calculado.getEuros_Descuento_Operativo()) - linea_calculado.getCargo_Abono_Adicional();


            // Rappel provisions for supplier and distributor are summed separately;
            // getLinea_Cargo_DocumentoData adds them together later.
            double dota_prov = linea_calculado.getDotacion_Rappel_Proveedor();
            detalle_linea.dotacion_prov += dota_prov;

            double dota_dist = linea_calculado.getDotacion_Rappel_Distribuidor();
            detalle_linea.dotacion_dist += dota_dist;
        } else {

            // For automatic container lines the whole delivered quantity is charged, and the
            // envase total is used as both the net and the gross amount.
            double cargo_linea = linea_calculado.getCantidad_Entrega();
            detalle_linea.cargo += cargo_linea;

            double importe_impuesto_linea = linea_calculado.getImpuestoEnvase();
            detalle_linea.importe_impuesto += importe_impuesto_linea;

            double importe_neto_linea = linea_calculado.getTotalEnvase();
            detalle_linea.importe_neto += importe_neto_linea;
            detalle_linea.importe_bruto += importe_neto_linea;
        }

    }

    /**
     * Appends display subtotals to the line from its accumulated fields. The order is gift
     * discount (orden 1), document discount (orden 2), IBEE (7), Punto Verde (8) and net (9). Each
     * one is added only when its amount is non-zero.
     */
    private static void agregar_bloque_subtotales(String clave_grupo, String clave_linea, Map<String, DetalleGrupo> detalles, VentaDetalleCalc linea_calculado, String desglose_descuentos, boolean mostrar_impuestos, boolean aplicar_peso_real_si_procede) {
        DetalleLinea detalles_linea = detalles.get(clave_grupo).detalles_linea.get(clave_linea);

        //Dto. regalo / promoción
        if (detalles_linea.dto_regalo != 0) {
            double importe_linea = detalles_linea.dto_regalo * (-1);
            double regalo_linea = detalles_linea.regalo;

            DetalleSubtotal detalle_subtotal = new DetalleSubtotal();
            String comentario;
            double precio;
            // Without a supplier, the price is importe divided by the gift units and the label is
            // "Dto. Regalo". With a supplier, the sign is flipped and the label is "Dto.
            // Promocion". For example, dto_regalo 20 over 2 gift units gives importe −20 and price
            // −10, or price 10 with a supplier.
            if (linea_calculado.getVentaCabeceraCalc().getProveedor() == null) {
                precio = importe_linea / regalo_linea;
                comentario = String.format("Dto. Regalo: %s precio: %s  base: %s importe: %s", Fmt.ceroDecimales(regalo_linea), Fmt.dosDecimales(precio), Fmt.dosDecimales(0.0), Fmt.dosDecimales(importe_linea));
                detalle_subtotal.descripcion = String.format("Dto. Regalo %s", Fmt.ceroDecimales(regalo_linea));
            } else {
                precio = (importe_linea / regalo_linea) * (-1);
                comentario = String.format("Dto. Promocion: %s precio: %s  base: %s importe: %s", Fmt.ceroDecimales(regalo_linea), Fmt.dosDecimales(precio), Fmt.dosDecimales(0.0), Fmt.dosDecimales(importe_linea));
                detalle_subtotal.descripcion = String.format("Dto. Promocion %s", Fmt.ceroDecimales(regalo_linea));
            }
            detalle_subtotal.orden = 1;
            detalle_subtotal.cantidad = regalo_linea;
            detalle_subtotal.precio = precio;
            detalle_subtotal.base = 0.0;
            detalle_subtotal.importe = importe_linea;
            detalle_subtotal.comentario_formateado = comentario;
            detalles_linea.detalles_subtotales.add(detalle_subtotal);

        }

        //Obtener los descuentos
        double importe_azucar_linea = detalles_linea.importe_azucar;
        if (detalles_linea.dto_documento != 0) {
            // The discount base is the gross amount without SIG and IBEE.
            double importe_base = detalles_linea.importe_bruto - detalles_linea.importe_sig - detalles_linea.importe_azucar;
            double importe_linea = detalles_linea.dto_documento * (-1);
            double regalo_linea = detalles_linea.regalo;
            double entregadas_linea = detalles_linea.entregadas;
            double factor = 1;
            // The quantity is entregadas minus regalo, multiplied by the weight factor only when
            // aplicar_peso_real_si_procede is set. For example, 10 delivered, 2 gift and factor
            // 1.5 give 12, and importe −6 then gives price −0.5. If the quantity is zero, the
            // whole importe is used as the price.
            if (aplicar_peso_real_si_procede) {
                factor = detalles_linea.factor;
            }
            if (factor != 0) {
                entregadas_linea = (entregadas_linea - regalo_linea) * factor;
            }

            double precio = 0.0;
            if (entregadas_linea != 0) {
                precio = importe_linea / entregadas_linea;
            } else {
                precio = importe_linea;
            }
            String comentario = String.format("Dto. Base: %s precio: %s  base: %s importe: %s", Fmt.ceroDecimales(0.0), Fmt.dosDecimales(0.0), Fmt.dosDecimales(importe_base), Fmt.dosDecimales(importe_linea));

            DetalleSubtotal detalle_subtotal = new DetalleSubtotal();

            // The label depends on the sale. Without a supplier, it follows the line's campaigns.
            // With a supplier, it is a plain "Dto. Base" that carries the base amount.
            if (linea_calculado.getVentaCabeceraCalc().getProveedor() == null) {
                if (linea_calculado.getVenta_Detalle_Descuentos().size() > 0) {
                    List<VentaDetalleDescuento> lista = linea_calculado.getVenta_Detalle_Descuentos();
                    // Sorts the list returned by getVenta_Detalle_Descuentos in place, by detail
                    // id and then by operative total. Every qualifying campaign then writes into
                    // the same DetalleSubtotal, so the last campaign in that order that is not
                    // Promocion or Regalo decides the label.
                    Collections.sort(lista, new Comparator<VentaDetalleDescuento>() {
                        @Override
                        public int compare(VentaDetalleDescuento a1, VentaDetalleDescuento a2) {
                            int result = a1.getVenta_Detalle_Id().compareTo(a2.getVenta_Detalle_Id());
                            if (result == 0) {
                                result = Double.valueOf(a1.getTotal_Operativo()).compareTo(Double.valueOf(a2.getTotal_Operativo()));
                            }
                            return result;
                        }
                    });
                    for (VentaDetalleDescuento detalle_descuento_linea : lista) {

                        String tipo_calculo = detalle_descuento_linea.getCampana().getTipo_Calculo();
                        if (tipo_calculo.equals("Promocion") ||
                                tipo_calculo.equals("Regalo")) {
                            continue;
                        }
                        // Branches are checked in priority order. DtoEurosCaja always shows euros
                        // per unit. Otherwise, mostrar_impuestos forces the plain "Dto." label
                        // with zero quantity and price. Otherwise, DtoPorcentaje shows its own
                        // percentage, and any other type shows a percentage derived from the
                        // amounts.
                        if (tipo_calculo.equals("DtoEurosCaja")) {
                            double dto = detalle_descuento_linea.getEuros_Caja_Operativo();
                            detalle_subtotal.orden = 2;
                            detalle_subtotal.descripcion = String.format("Dto. Base %s\u20ac/Ud", Fmt.dosDecimales(dto));
                            detalle_subtotal.cantidad = entregadas_linea;
                            detalle_subtotal.precio = precio;
                            detalle_subtotal.base = 0.0;
                            detalle_subtotal.importe = importe_linea;
                            detalle_subtotal.comentario_formateado = comentario;

                        } else if (mostrar_impuestos) {
                            detalle_subtotal.orden = 2;
                            detalle_subtotal.descripcion = "Dto.";
                            detalle_subtotal.cantidad = 0.0;
                            detalle_subtotal.precio = 0.0;
                            detalle_subtotal.base = 0.0;
                            detalle_subtotal.importe = importe_linea;
                            detalle_subtotal.comentario_formateado = comentario;
                        } else if (tipo_calculo.equals("DtoPorcentaje")) {
                            double dto = detalle_descuento_linea.getPorcentaje_Operativo();
                            detalle_subtotal.orden = 2;
                            detalle_subtotal.descripcion = String.format("Dto. Base %s%%", Fmt.dosDecimales(dto));
                            detalle_subtotal.cantidad = entregadas_linea;
                            detalle_subtotal.precio = precio;
                            detalle_subtotal.base = 0.0;
                            detalle_subtotal.importe = importe_linea;
                            detalle_subtotal.comentario_formateado = comentario;
                        } else {
                            // The derived percentage is |importe / base|, passed through
                            // Round.get_redondeo_fracciones and multiplied by 100. For example,
                            // importe −5 on base 50 gives 0.1, which shows as 10% if the rounding
                            // leaves it at 0.1.
                            double dto = 0;
                            if (importe_base != 0) {
                                dto = Math.abs(importe_linea / importe_base);
                            }
                            dto = Round.get_redondeo_fracciones(dto);
                            dto *= 100;
                            detalle_subtotal.orden = 2;
                            detalle_subtotal.descripcion = String.format("Dto. Base %s%%", Fmt.dosDecimales(dto));
                            detalle_subtotal.cantidad = entregadas_linea;
                            detalle_subtotal.precio = precio;
                            detalle_subtotal.base = 0.0;
                            detalle_subtotal.importe = importe_linea;
                            detalle_subtotal.comentario_formateado = comentario;
                        }

                    }
                } else {
                    // Same derivation for a line with no campaigns, but printed with ceroDecimales
                    // instead of dosDecimales.
                    double dto = 0;
                    if (importe_base != 0) {
                        dto = Math.abs(importe_linea / importe_base);
                    }
                    dto = Round.get_redondeo_fracciones(dto);
                    dto *= 100;
                    detalle_subtotal.orden = 2;
                    detalle_subtotal.descripcion = String.format("Dto. Base %s%%", Fmt.ceroDecimales(dto));
                    detalle_subtotal.cantidad = entregadas_linea;
                    detalle_subtotal.precio = precio;
                    detalle_subtotal.base = 0.0;
                    detalle_subtotal.importe = importe_linea;
                    detalle_subtotal.comentario_formateado = comentario;
                }
            } else {
                detalle_subtotal.orden = 2;
                detalle_subtotal.descripcion = "Dto. Base";
                detalle_subtotal.cantidad = 0.0;
                detalle_subtotal.precio = 0.0;
                detalle_subtotal.base = importe_base;
                detalle_subtotal.importe = importe_linea;
                detalle_subtotal.comentario_formateado = comentario;
            }
            detalles_linea.detalles_subtotales.add(detalle_subtotal);
        }

        // Under "Si_Desglose_SoloDto" the IBEE and Punto Verde subtotals are left out, and the net
        // subtotal below excludes both amounts.
        if (!desglose_descuentos.equals("Si_Desglose_SoloDto")) {
            //Obtener liquidacion del IBEE
            if (importe_azucar_linea != 0) {
                double precio_azucar_linea = detalles_linea.valor_azucar;
                double importe_azucar = detalles_linea.importe_azucar;
                String desc = "IBEE";
                String comentario = String.format("IBEE: %s precio: %s  base: %s importe: %s", Fmt.ceroDecimales(0.0), Fmt.dosDecimales(precio_azucar_linea), Fmt.dosDecimales(0.0), Fmt.dosDecimales(importe_azucar));
                DetalleSubtotal detalle_azucar = new DetalleSubtotal();
                detalle_azucar.orden = 7;
                detalle_azucar.descripcion = desc;
                detalle_azucar.cantidad = 0.0;
                detalle_azucar.precio = precio_azucar_linea;
                detalle_azucar.base = 0.0;
                detalle_azucar.importe = importe_azucar;
                detalle_azucar.comentario_formateado = comentario;
                detalles_linea.detalles_subtotales.add(detalle_azucar);
            }

            //Obtener liquidacion del SIG
            if (detalles_linea.importe_sig != 0) {
                double SIG_linea = detalles_linea.tasa_sig;
                double importe_sig = detalles_linea.importe_sig;
                String desc = "Punto Verde";
                String comentario = String.format("Punto Verde: %s precio: %s  base: %s importe: %s", Fmt.ceroDecimales(0.0), Fmt.dosDecimales(SIG_linea), Fmt.dosDecimales(0.0), Fmt.dosDecimales(importe_sig));
                DetalleSubtotal detalle_sig = new DetalleSubtotal();
                detalle_sig.orden = 8;
                detalle_sig.descripcion = desc;
                detalle_sig.cantidad = 0.0;
                detalle_sig.precio = SIG_linea;
                detalle_sig.base = 0.0;
                detalle_sig.importe = importe_sig;
                detalle_sig.comentario_formateado = comentario;
                detalles_linea.detalles_subtotales.add(detalle_sig);
            }
        }

        //Obtener el neto
        if (detalles_linea.importe_neto != 0 && detalles_linea.entregadas != 0) {
            double importe = 0;
            if (!desglose_descuentos.equals("Si_Desglose_SoloDto")) {
                importe = detalles_linea.importe_neto;
            } else {
                importe = detalles_linea.importe_neto - detalles_linea.importe_sig - detalles_linea.importe_azucar;    //Sin SIG ni IBEE
            }
            double entregadas_linea = detalles_linea.entregadas;
            double factor = 1;
            if (aplicar_peso_real_si_procede) {
                factor = detalles_linea.factor;
            }
            if (factor != 0) {
                entregadas_linea = entregadas_linea * factor;
            }

            double precio = Math.abs(importe / entregadas_linea);
            String desc = "";
            String comentario = "";

            // The label is "NETO" for a sale without a supplier and "SUBUNIDADES/NETO" for a sale
            // with one.
            if (linea_calculado.getVentaCabeceraCalc().getProveedor() == null) {
                desc = "NETO";
                comentario = String.format("Neto: %s precio: %s  base: %s importe: %s", Fmt.cantidad(entregadas_linea), Fmt.dosDecimales(precio), Fmt.dosDecimales(0.0), Fmt.dosDecimales(importe));
            } else {
                desc = "SUBUNIDADES/NETO";
                comentario = String.format("Subunidades/Neto: %s precio: %s  base: %s importe: %s", Fmt.cantidad(entregadas_linea), Fmt.dosDecimales(precio), Fmt.dosDecimales(0.0), Fmt.dosDecimales(importe));
            }
            DetalleSubtotal detalle_subtotal = new DetalleSubtotal();
            detalle_subtotal.orden = 9;
            detalle_subtotal.descripcion = desc;
            detalle_subtotal.cantidad = entregadas_linea;
            detalle_subtotal.precio = precio;
            detalle_subtotal.base = 0.0;
            detalle_subtotal.importe = importe;
            detalle_subtotal.comentario_formateado = comentario;

            detalles_linea.detalles_subtotales.add(detalle_subtotal);
        }

    }

    /**
     * Builds template data for an exchange line from the valued quantity. MathUtils.floorDiv and
     * floorMod by 1.0 split it into whole boxes and a remainder, and a non-zero remainder becomes
     * units via Round.round(unidades_caja × remainder). For example, 2.5 with 12 per box gives 2
     * and 6.
     */
    public static Map<String, Object> getLinea_CambioData(DetalleLinea detalle) {
        String Articulo_Formato_Codigo = detalle.Articulo_Formato_Codigo;
        String Articulo_Formato_Descripcion = detalle.Articulo_Formato_Descripcion;
        String Articulo_Codigo_Proveeedor = detalle.referenciaProveedor;
        double valoradas = detalle.valoradas;

        double enteras = MathUtils.floorDiv(detalle.valoradas, 1.0);
        double fraccion = MathUtils.floorMod(detalle.valoradas, 1.0);
        if (fraccion != 0) {
            fraccion = Round.round(detalle.unidades_caja * fraccion);
        }


        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Articulo_Formato_Codigo", Articulo_Formato_Codigo);
        data.put("Articulo_Formato_Codigo_EAN", "");
        data.put("Articulo_Formato_Descripcion", Articulo_Formato_Descripcion);
        data.put("Articulo_Formato_Descripcion_Promocion", Articulo_Formato_Descripcion);
        data.put("Articulo_Codigo_Proveeedor", Articulo_Codigo_Proveeedor);
        data.put("Cantidad_Entera", enteras);
        data.put("Cantidad_Fraccionada", fraccion);
        // With no remainder, the bottle count is whole boxes times units per box, so 3 boxes of 12
        // give 36. With a remainder, it is only the remainder in units.
        data.put("Cantidad_Fraccionada_Botellas", (fraccion == 0) ? enteras * detalle.unidades_caja : fraccion);
        data.put("Cantidad_Valoracion", valoradas);
        data.put("Unidad_Medida", detalle.af.getUnidad_Medida().getNombre());
        data.put("Unidad_Medida_Abreviado", detalle.af.getUnidad_Medida().getAbreviado());


        return data;
    }

    public static Map<String, Object> getSublinea_LotesData(DetalleLoteTrazabilidad lote) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("linea_lote_trazabilidad", lote.comentario_formateado);
        return data;
    }

    /**
     * Builds template data for the charge row of a line. Under "Si_CargoRegalo", a line that is
     * all gift (cargo 0, regalo non-zero) returns null, leaving that quantity to
     * getLinea_Regalo_DocumentoData.
     */
    public static Map<String, Object> getLinea_Cargo_DocumentoData(DaoSession daoSession, DetalleGrupo grupo, DetalleLinea detalle, String desglose_descuentos){
        if (desglose_descuentos.equals("Si_CargoRegalo") && detalle.cargo == 0 && detalle.regalo != 0){
            return null;
        }
        // VentaFraccionesPdas comes from server configuration with a default of false. It decides
        // whether box fractions print as boxes plus units.
        boolean venta_fracciones = new ServerConfigHelper(daoSession).get("VentaFraccionesPdas", false);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Articulo_Formato_Codigo", detalle.Articulo_Formato_Codigo);
        data.put("Articulo_Formato_Codigo_EAN", detalle.codigo_barras);
        data.put("Articulo_Formato_Descripcion",detalle.Articulo_Formato_Descripcion);
        data.put("Articulo_Formato_Descripcion_Promocion",detalle.Articulo_Formato_Descripcion);
        data.put("Articulo_Codigo_Proveeedor",detalle.referenciaProveedor);
        data.put("Articulo_Formato_Centro",detalle.centro);
        data.put("Articulo_Formato_Ubicacion",detalle.ubicacion);
        data.put("Unidad_Medida",detalle.af.getUnidad_Medida().getNombre());
        data.put("Unidad_Medida_Abreviado",detalle.af.getUnidad_Medida().getAbreviado());

        double precio_entregadas = (detalle.precio_aplicado != 0) ? detalle.precio_aplicado : detalle.precio;
        double importe_azucar_detalle = detalle.importe_azucar;

        double precio;
        double precio_equivalencia;
        double precio_venta1;
        double precio_venta3;
        try{
            // The divisor is cargo when served equals valued, and the valued quantity otherwise. A
            // zero divisor, entregadas or valoradas throws to the fallback, where every price
            // equals detalle.precio.
            double cantidad = (detalle.servidas == detalle.valoradas) ? detalle.cargo : detalle.valoradas;
            if (cantidad == 0 || detalle.entregadas == 0 || detalle.valoradas == 0) throw new ArithmeticException();
            // When the applied price is above the base price, the absolute price discount per unit
            // is added to the base price. Otherwise the signed discount per unit is subtracted, so
            // price 10, dto_precio 4 and divisor 8 give 9.5.
            if (detalle.precio_aplicado != 0 && detalle.precio < detalle.precio_aplicado){
                precio = detalle.precio + (Math.abs(detalle.dto_precio) / Math.abs(cantidad));
                precio_entregadas = detalle.precio + (Math.abs(detalle.dto_precio) / detalle.entregadas);
            }else{
                precio = detalle.precio - (detalle.dto_precio / cantidad);
                precio_entregadas = detalle.precio - (detalle.dto_precio / detalle.entregadas);
            }

            // precio_venta1 is first the taxed total used to get precio_venta3, the taxed price
            // per valued unit; that is divided by equivalencia only for fixed-weight formats.
            // precio_venta1 is then replaced by the applied price plus its tax, so 10 at 21 gives
            // 12.1.
            precio_venta1 = (detalle.valoradas * precio) + detalle.importe_impuesto;
            precio_venta3 = (precio_venta1 / detalle.valoradas) / ((Ventas.aplicar_peso_fijo(detalle.af)) ? detalle.equivalencia : 1);
            precio_equivalencia = precio / detalle.equivalencia;
            precio_venta1 = (detalle.precio_aplicado * detalle.valor_impuesto / 100.0) + detalle.precio_aplicado;
        }catch (Exception ex){
            precio = detalle.precio;
            precio_equivalencia = precio;
            precio_venta3 = precio_equivalencia;
            precio_venta1 = precio_venta3;
        }

        // The freight value is taken off the price only when the line carries a freight amount.
        double precio_con_flete = (detalle.importe_flete != 0) ? precio - detalle.valor_flete : precio;

        // Tax per charged unit, or the whole tax when nothing is charged. The Desglose and
        // EntregaRegalo modes use it to rebuild the tax from entregadas.
        double impuesto_linea_unidad = (detalle.cargo != 0) ? detalle.importe_impuesto / detalle.cargo : detalle.importe_impuesto;

        double peso_linea;
        try{
            if (detalle.entregadas == 0) throw new ArithmeticException();
            // Valued quantity per delivered unit, or the whole valued quantity when nothing was
            // delivered.
            peso_linea = detalle.valoradas / detalle.entregadas;
        }catch (Exception ex){
            peso_linea = detalle.valoradas;
        }

        boolean esPeso = detalle.af.getEsPeso() || detalle.af.getEsPesoUnitario();

        // Each mode below fills these values. A mode string not listed below leaves every quantity
        // and amount at zero.
        double cantidad_entrega = 0;
        double cantidad_factor = 0;
        double cantidad_valoracion = 0;
        double peso = 0;
        double importe_descuento_linea = 0;
        double importe_descuento_plantilla = 0;
        double importe_descuento_promocion = 0;
        double importe_sig = 0;
        double importe_azucar = 0;
        double importe_flete = 0;
        double importe_neto = 0;
        double importe_neto_sin_tasas = 0;
        double importe_linea_sin_sig = 0;
        double bruto = 0;
        double bruto_sin_sig = 0;
        double impuesto_linea = 0;
        double dotacion_rappel = 0;

        // "No" prints the full delivery with one discount that includes the gift value,
        // dto_documento plus dto_regalo.
        if (desglose_descuentos.equals("No")){
            cantidad_entrega = detalle.entregadas;
            cantidad_factor = detalle.factor * detalle.entregadas;
            cantidad_valoracion = detalle.valoradas;
            peso = esPeso ? detalle.valoradas : 0;

            importe_descuento_linea = detalle.dto_documento + detalle.dto_regalo;
            importe_descuento_plantilla = detalle.dto_plantilla;
            importe_descuento_promocion = importe_descuento_linea - importe_descuento_plantilla;
            importe_sig = detalle.importe_sig;
            importe_azucar = detalle.importe_azucar;
            importe_flete = detalle.importe_flete;
            importe_neto = detalle.importe_neto;
            importe_linea_sin_sig = importe_neto - detalle.importe_sig - detalle.importe_azucar;
            bruto = detalle.importe_bruto - detalle.dto_precio;
            bruto_sin_sig = bruto - detalle.importe_sig - detalle.importe_azucar;
            impuesto_linea = detalle.importe_impuesto;
            dotacion_rappel = detalle.dotacion_prov + detalle.dotacion_dist;
            importe_neto_sin_tasas = importe_linea_sin_sig;

        }else if (desglose_descuentos.equals("Si_Desglose") || desglose_descuentos.equals("Si_Desglose_SoloDto")){
            cantidad_entrega = detalle.entregadas;
            cantidad_factor = detalle.entregadas * detalle.factor;
            cantidad_valoracion = detalle.valoradas;
            peso = esPeso ? detalle.valoradas : 0;

            importe_neto = detalle.importe_neto;
            importe_neto_sin_tasas = importe_neto - detalle.importe_sig - detalle.importe_azucar;
            bruto = detalle.importe_bruto - detalle.dto_precio;
            bruto_sin_sig = bruto - detalle.importe_sig - detalle.importe_azucar;
            impuesto_linea = detalle.entregadas * impuesto_linea_unidad;
            dotacion_rappel = detalle.dotacion_dist + detalle.dotacion_prov;
            importe_linea_sin_sig = importe_neto_sin_tasas;

        }else if (desglose_descuentos.equals("Si_CargoRegalo")){
            cantidad_entrega = detalle.cargo;
            cantidad_factor = detalle.factor * detalle.cargo;
            if (detalle.entregadas != 0){
                cantidad_valoracion = (detalle.valoradas / detalle.entregadas) * detalle.cargo;
            }else{
                cantidad_valoracion = detalle.valoradas;
            }
            peso = esPeso ? detalle.cargo * peso_linea : 0;

            importe_descuento_linea = detalle.dto_documento;
            importe_descuento_plantilla = detalle.dto_plantilla;
            importe_descuento_promocion = importe_descuento_linea - importe_descuento_plantilla;
            importe_sig = detalle.importe_sig;
            importe_azucar = detalle.importe_azucar;
            importe_flete = detalle.importe_flete;
            importe_neto = detalle.importe_neto;
            importe_linea_sin_sig = importe_neto - detalle.importe_sig - detalle.importe_azucar;
            bruto = detalle.importe_bruto - detalle.dto_precio;
            bruto_sin_sig = bruto - detalle.importe_sig - detalle.importe_azucar;
            impuesto_linea = detalle.importe_impuesto;
            dotacion_rappel = detalle.dotacion_prov + detalle.dotacion_dist;
            importe_neto_sin_tasas = importe_linea_sin_sig;

        }else if (desglose_descuentos.equals("Si_EntregaRegalo")){
            cantidad_entrega = detalle.entregadas;
            cantidad_factor = detalle.factor * detalle.entregadas;
            cantidad_valoracion = detalle.valoradas;
            peso = esPeso ? detalle.valoradas : 0;

            importe_descuento_linea = detalle.dto_documento;
            importe_descuento_plantilla = detalle.dto_plantilla;
            importe_descuento_promocion = importe_descuento_linea - importe_descuento_plantilla;
            importe_sig = detalle.importe_sig;
            importe_azucar = detalle.importe_azucar;
            importe_flete = detalle.importe_flete;
            double importe_neto_linea = detalle.importe_neto;
            if (detalle.regalo != 0){
                importe_neto_linea -= detalle.importe_flete;
            }
            importe_neto_sin_tasas = importe_neto_linea - detalle.importe_sig - detalle.importe_azucar;
            importe_neto = importe_neto_linea + detalle.regalo * peso_linea * precio;
            importe_linea_sin_sig = detalle.regalo * peso_linea * precio + importe_neto_sin_tasas;
            bruto = detalle.importe_bruto - detalle.dto_precio;
            bruto_sin_sig = bruto - detalle.importe_sig - detalle.importe_azucar;
            impuesto_linea = detalle.entregadas * impuesto_linea_unidad;
            dotacion_rappel = detalle.dotacion_dist + detalle.dotacion_prov;
        }

        double precio_neto;
        double precio_neto_sin_flete;
        double precio_neto_sin_tasas;
        try{
            // precio_neto uses this mode's net amount and valued quantity. The no-freight and
            // no-tax variants use the line's own totals. All three are per equivalencia unit, and
            // a zero valued quantity falls back to detalle.precio.
            if (cantidad_valoracion == 0) throw new ArithmeticException();
            precio_neto = (importe_neto / cantidad_valoracion) / detalle.equivalencia;
            precio_neto_sin_flete = ((detalle.importe_neto - detalle.importe_flete) / cantidad_valoracion) / detalle.equivalencia;
            precio_neto_sin_tasas = ((detalle.importe_neto - detalle.importe_flete - detalle.importe_sig - importe_azucar_detalle) / cantidad_valoracion) / detalle.equivalencia;
        }catch (Exception ex){
            precio_neto_sin_flete = detalle.precio;
            precio_neto_sin_tasas = detalle.precio;
            precio_neto = detalle.precio;
        }

        // texto_cantidad starts as the raw text of the double and is replaced in most branches
        // below.
        String texto_cantidad = String.format("%s", cantidad_entrega);
        double enteras = MathUtils.floorDiv(cantidad_entrega, 1.0);
        double fraccion = MathUtils.floorMod(cantidad_entrega, 1.0);
        String cantidad_formateada;
        String texto_unidades;
        String texto_cajas;
        String porcentaje_redondeado = "0";
        double cajas_factor;
        double cajas_unidades;
        double cajas_enteras;
        double unidades_factor;
        double unidades;
        double precio_factor;

        // For box formats, unidades is equivalencia times the quantity, except that it is 0 when
        // equivalencia is 1.
        if (detalle.af.getFormato().equals("Caja")){
            if (detalle.equivalencia != 1){
                unidades = detalle.equivalencia * cantidad_entrega;
            }else{
                unidades = 0;
            }
            if (Ventas.aplicar_peso_fijo(detalle.af)){
                // With fractions enabled and more than one unit per box, the fractional part
                // becomes units and prints as boxes "c/" units. For example, 2.5 with 12 per box
                // gives enteras 2 and fraccion 6.
                if (venta_fracciones && detalle.unidades_caja > 1){
                    fraccion = Round.round(detalle.unidades_caja * fraccion);
                    cantidad_formateada = String.format("%sc/%su", Fmt.cantidad(enteras), Fmt.cantidad(fraccion));
                }else{
                    cantidad_formateada = Fmt.ceroDecimales(cantidad_entrega);
                }
                texto_cajas = Fmt.ceroDecimales(cantidad_entrega);
                texto_unidades = Fmt.dosDecimales(peso);
                texto_cantidad = Fmt.dosDecimales(cantidad_valoracion);
                cajas_factor = cantidad_entrega;
                cajas_unidades = cajas_factor;
                cajas_enteras = cajas_unidades;
                unidades_factor = 0;
                precio_factor = precio;
            }else if (!detalle.af.getEsPeso() && !detalle.af.getEsPesoUnitario()){
                if (detalle.unidades_caja > 1){
                    if (venta_fracciones){
                        fraccion = Round.round(detalle.unidades_caja * fraccion);
                        cantidad_formateada = String.format("%sc/%su", Fmt.cantidad(enteras), Fmt.cantidad(fraccion));
                        texto_cajas = Fmt.ceroDecimales(enteras);
                        texto_unidades = Fmt.ceroDecimales(fraccion);
                        // texto_cantidad is the total unit count, for example 2 × 12 + 6 = 30.
                        // cajas_unidades reads that text back with Double.parseDouble, so it must
                        // stay a plain number or the parse throws.
                        texto_cantidad = Fmt.ceroDecimales(detalle.unidades_caja * enteras + fraccion);
                        if (detalle.unidades_caja > 1){
                            precio_factor = precio / detalle.unidades_caja;
                        }else{
                            precio_factor = precio;
                        }
                        cajas_unidades = Double.parseDouble(texto_cantidad);
                        cajas_factor = cantidad_entrega;
                        cajas_enteras = cajas_factor;
                        unidades_factor = 0;
                    }else{
                        cantidad_formateada = Fmt.ceroDecimales(cantidad_entrega);
                        texto_cajas = Fmt.ceroDecimales(cantidad_entrega);
                        texto_unidades = (!detalle.af.getEsPeso() && !detalle.af.getEsPesoUnitario()) ? Fmt.ceroDecimales(unidades) : Fmt.dosDecimales(peso);
                        if (detalle.equivalencia > 1){
                            precio_factor = precio / detalle.equivalencia;
                        }else{
                            precio_factor = precio;
                        }
                        cajas_factor = cantidad_entrega;
                        cajas_unidades = cajas_factor;
                        cajas_enteras = cajas_unidades;
                        unidades_factor = 0;
                    }
                }else if (fraccion != 0){
                    cantidad_formateada = Fmt.dosDecimales(cantidad_entrega);
                    texto_unidades = Fmt.ceroDecimales(cantidad_entrega);
                    cajas_factor = cantidad_entrega;
                    cajas_unidades = cajas_factor;
                    cajas_enteras = cajas_unidades;
                    precio_factor = precio;
                    unidades_factor = 0;
                    texto_cajas = "0";
                }else{
                    cantidad_formateada = Fmt.ceroDecimales(cantidad_entrega);
                    texto_cajas = Fmt.ceroDecimales(cantidad_entrega);
                    texto_unidades = Fmt.ceroDecimales(unidades);
                    texto_cantidad = (detalle.equivalencia != 1) ? Fmt.dosDecimales(unidades) : Fmt.ceroDecimales(cantidad_entrega);
                    if (detalle.equivalencia > 1){
                        precio_factor = precio / detalle.equivalencia;
                    }else{
                        precio_factor = precio;
                    }
                    cajas_factor = cantidad_entrega;
                    cajas_unidades = cajas_factor;
                    cajas_enteras = cajas_unidades;
                    unidades_factor = 0;
                }
            }else{
                cantidad_formateada = Fmt.ceroDecimales(cantidad_entrega);
                texto_cajas = Fmt.ceroDecimales(cantidad_entrega);
                texto_unidades = Fmt.dosDecimales(peso);
                if (detalle.equivalencia > 1){
                    precio_factor = precio / detalle.equivalencia;
                }else{
                    precio_factor = precio;
                }
                texto_cantidad = Fmt.dosDecimales(peso);
                cajas_factor = cantidad_entrega;
                cajas_unidades = cajas_factor;
                cajas_enteras = cajas_unidades;
                unidades_factor = 0;
            }
        }else{
            if (Ventas.aplicar_peso_fijo(detalle.af)){
                Fmt.ceroDecimales(cantidad_entrega);
                texto_unidades = Fmt.dosDecimales(peso);
                texto_cantidad = Fmt.dosDecimales(cantidad_valoracion);
                texto_cajas = "0";
                cajas_factor = 0;
                cajas_enteras = 0;
            }else if (!detalle.af.getEsPeso() && !detalle.af.getEsPesoUnitario()){
                //Cajas completas y resto de unidades según el factor
                cajas_enteras = (int) cantidad_entrega / detalle.factor;
                // cajas_enteras just above casts only cantidad_entrega to int before dividing by
                // factor, and resto_unidades is the int remainder. With factor 6, a quantity of 12
                // gives 2 with remainder 0, so cajas_factor is 2. A quantity of 14 leaves
                // remainder 2, so cajas_factor is 0.
                double resto_unidades = (int) (cantidad_entrega % detalle.factor);
                cajas_factor = (resto_unidades == 0) ? cajas_enteras : 0;
                texto_cajas = (cajas_enteras > 0 && detalle.factor > 1) ? Fmt.ceroDecimales(cantidad_entrega / detalle.factor) : "0";
                texto_unidades = Fmt.ceroDecimales(resto_unidades);
                texto_cantidad = Fmt.dosDecimales(cantidad_entrega);
            }else{
                texto_unidades = Fmt.dosDecimales(peso);
                texto_cantidad = Fmt.dosDecimales(peso);
                texto_cajas = "0";
                cajas_factor = 0;
                cajas_enteras = 0;
            }
            // With fractions enabled, a non-box quantity prints as units, unidades_caja times the
            // quantity.
            if (venta_fracciones){
                cantidad_formateada = Fmt.ceroDecimales(detalle.unidades_caja * cantidad_entrega);
            }else if (fraccion != 0){
                cantidad_formateada = Fmt.dosDecimales(cantidad_entrega);
            }else{
                cantidad_formateada = Fmt.ceroDecimales(cantidad_entrega);
            }
            // For non-box formats, fraccion becomes the total sub-unit count and enteras is reset
            // to 0. Both changes feed Peso_o_Unidades, impuesto_factor and Caja_o_Fraccion below.
            fraccion = cantidad_entrega * detalle.unidades_caja;
            cajas_unidades = cantidad_entrega;
            precio_factor = precio;
            unidades = cajas_unidades;
            unidades_factor = unidades;
            enteras = 0;
        }

        double base_descuento = importe_neto_sin_tasas + importe_descuento_linea;
        // The discount percentage is taken on the pre-discount base. For example, discount 5 and
        // net without taxes 45 give base 50 and 10%.
        double dto_linea = (base_descuento != 0) ? importe_descuento_linea * 100 / base_descuento : 0;
        double descuento_unidad = (cantidad_entrega != 0) ? importe_descuento_linea / cantidad_entrega : 0;
        double importe_impuesto_detalle = detalle.importe_impuesto;
        // Tax per fraccion unit when fraccion is non-zero, otherwise the whole tax.
        double impuesto_factor = (fraccion != 0) ? importe_impuesto_detalle / fraccion : importe_impuesto_detalle;

        String peso_o_unidades;
        if (!detalle.af.getEsPeso() && !detalle.af.getEsPesoUnitario()){
            peso_o_unidades = (fraccion != 0) ? Fmt.ceroDecimales(fraccion) : "0";
        }else{
            peso_o_unidades = (peso != 0) ? Fmt.dosDecimales(peso) : "0";
        }

        String cantidad_formateada_interpretada;
        double caja_o_fraccion;
        double precio_caja_o_factor;
        // Whole quantities use the quantity itself and the box price. Fractional quantities use
        // fraccion and precio_factor.
        if (MathUtils.floorMod(cantidad_entrega, 1.0) == 0){
            cantidad_formateada_interpretada = String.format("%s", Fmt.cantidad(cantidad_entrega));
            caja_o_fraccion = cantidad_entrega;
            precio_caja_o_factor = precio;
        }else{
            caja_o_fraccion = fraccion;
            precio_caja_o_factor = precio_factor;
            cantidad_formateada_interpretada = cantidad_formateada;
        }
        // porcentaje_redondeado stays "0" when there is no discount.
        if (dto_linea != 0){
            porcentaje_redondeado = get_special_round(dto_linea, 1);
        }

        //Texto del tipo de descuento aplicado
        String tipo_calculo_campana;
        String tipo_calculo_campana_factor;
        if (importe_descuento_linea != 0){
            tipo_calculo_campana_factor = "";
            List<DetalleDescuento> descuentos = new ArrayList<>();
            // Under "No", only campaigns other than Promocion, Regalo and Precio are counted. The
            // other modes count every campaign of the line.
            if (!desglose_descuentos.equals("No")){
                descuentos = new ArrayList<>(detalle.detalles_descuentos.values());
            }else{
                for (DetalleDescuento descuento : detalle.detalles_descuentos.values()){
                    String tipo_calculo = descuento.campana.getTipo_Calculo();
                    if (!tipo_calculo.equals("Promocion") && !tipo_calculo.equals("Regalo") && !tipo_calculo.equals("Precio")){
                        descuentos.add(descuento);
                    }
                }
            }
            // A single campaign with a non-zero value names its own unit: a percentage, euros per
            // box or euros per litre. The per-factor text divides that value by equivalencia.
            // Otherwise, or with several campaigns, the overall dto_linea percentage is shown once
            // its absolute value reaches 0.01.
            if (descuentos.size() == 1 && descuentos.get(0).valor_descuento != 0){
                DetalleDescuento descuento = descuentos.get(0);
                String tipo_calculo = descuento.campana.getTipo_Calculo();
                if (tipo_calculo.equals("DtoPorcentaje")){
                    porcentaje_redondeado = String.format("%s%%", Fmt.dosDecimales(descuento.valor_descuento));
                    tipo_calculo_campana = porcentaje_redondeado;
                    tipo_calculo_campana_factor = tipo_calculo_campana;
                }else if (tipo_calculo.equals("DtoEurosCaja")){
                    tipo_calculo_campana = String.format("%s\u20ac/caja", Fmt.dosDecimales(descuento.valor_descuento));
                    tipo_calculo_campana_factor = String.format("%s\u20ac/caja", Fmt.dosDecimales(descuento.valor_descuento / detalle.equivalencia));
                }else if (tipo_calculo.equals("DtoEurosLitro")){
                    tipo_calculo_campana = String.format("%s\u20ac/Lt", Fmt.dosDecimales(descuento.valor_descuento));
                    tipo_calculo_campana_factor = String.format("%s\u20ac/Lt", Fmt.dosDecimales(descuento.valor_descuento / detalle.equivalencia));
                }else if (Math.abs(dto_linea) >= 0.01){
                    tipo_calculo_campana = String.format("%s%%", get_special_round(dto_linea, 1));
                    tipo_calculo_campana_factor = tipo_calculo_campana;
                }else{
                    tipo_calculo_campana = "";
                }
            }else if (Math.abs(dto_linea) >= 0.01){
                tipo_calculo_campana_factor = String.format("%s%%", get_special_round(dto_linea, 1));
                porcentaje_redondeado = tipo_calculo_campana_factor;
                tipo_calculo_campana = porcentaje_redondeado;
            }else{
                tipo_calculo_campana_factor = "";
                tipo_calculo_campana = "";
            }
        }else{
            tipo_calculo_campana_factor = "";
            tipo_calculo_campana = "";
        }

        data.put("Cantidad_Entrega",cantidad_entrega);
        data.put("Cantidad_Entrega_Factor",cantidad_factor);
        data.put("Cantidad_Entrega_Unidades",unidades);
        data.put("Cantidad_Entrega_Formateada",cantidad_formateada);
        data.put("Cantidad_Entrega_Formateada_Interpretada",cantidad_formateada_interpretada);
        data.put("Cantidad_Entrega_Cajas_Factor",cajas_factor);
        data.put("Cantidad_Entrega_Unidades_Factor",unidades_factor);
        data.put("Cantidad_Entrega_Cajas_Enteras_Factor",cajas_enteras);
        data.put("Cantidad_Cajas_Factor",texto_cajas);
        data.put("Cantidad_Unidades_Factor",texto_unidades);
        data.put("Cantidad_Factor",texto_cantidad);
        data.put("Cantidad_Entrega_Cajas_Unidades",cajas_unidades);
        data.put("Cantidad_Valoracion",cantidad_valoracion);
        data.put("Cantidad_Peso",peso);
        data.put("Peso_o_Unidades",peso_o_unidades);
        data.put("Cantidad_Entera",enteras);
        data.put("Cantidad_Fraccionada",fraccion);
        data.put("Caja_o_Fraccion",caja_o_fraccion);
        data.put("UnidadesPorCaja",detalle.factor);
        data.put("Cantidad_Entrega_Equivalencia_Valoracion",detalle.af.getEquivalencia_Valoracion() * cantidad_entrega);
        // Precio falls back to the applied price when the base price is zero.
        data.put("Precio",(detalle.precio != 0) ? precio : detalle.precio_aplicado);
        data.put("Precio_Entregadas",precio_entregadas);
        data.put("Precio_Con_Flete",precio_con_flete);
        data.put("PrecioEquivalencia",precio_equivalencia);
        data.put("PrecioConImpuestos",precio_venta3);
        data.put("PrecioAplicadoConImpuestos",precio_venta1);
        data.put("PrecioCalculado",(detalle.valoradas != 0) ? detalle.importe_neto / detalle.valoradas : 0.0);
        data.put("Precio_Neto",precio_neto);
        // For example, a net price of 10 with tax 21 gives 12.1.
        data.put("Precio_NetoConImpuestos",precio_neto * (1 + detalle.valor_impuesto / 100.0));
        data.put("Precio_Neto_Sin_Flete",precio_neto_sin_flete);
        data.put("Precio_Neto_Sin_Tasas",precio_neto_sin_tasas);
        data.put("Precio_Neto_Unidad",(detalle.unidades_caja != 0) ? precio_neto / detalle.unidades_caja : 0.0);
        data.put("Precio_Neto_Factor",(detalle.factor != 0) ? precio_neto / detalle.factor : 0.0);
        data.put("Precio_Factor",precio_factor);
        data.put("Precio_Caja_o_Factor",precio_caja_o_factor);
        double descuento_equivalencia = (detalle.equivalencia != 0) ? descuento_unidad / detalle.equivalencia : 0.0;
        // Taxed box prices are per equivalencia unit; the "menos descuento" variant takes the
        // per-equivalencia discount off before adding tax.
        double impuesto_menos_descuento = (precio_caja_o_factor / detalle.equivalencia - descuento_equivalencia) * detalle.valor_impuesto / 100.0;
        double impuesto_caja = precio_caja_o_factor / detalle.equivalencia * detalle.valor_impuesto / 100.0;
        data.put("Precio_Caja_o_Factor_ConImpuestosMenosDescuento",precio_caja_o_factor / detalle.equivalencia - descuento_equivalencia + impuesto_menos_descuento);
        data.put("Precio_Caja_o_Factor_ConImpuestos",precio_caja_o_factor / detalle.equivalencia + impuesto_caja);
        data.put("Precio_FactorMenosDescuento",precio_factor - descuento_unidad);
        data.put("Precio_FactorConImpuestoSinDescuento",precio_factor + impuesto_factor - descuento_unidad);
        data.put("Precio_Fraccion",(detalle.unidades_caja != 0) ? precio / detalle.unidades_caja : 0.0);
        // Reads back Precio_FactorMenosDescuento, which is put just above. Moving this put above
        // it would unbox null and throw. The same applies to the later reads of Precio and
        // TotalConImpuestos.
        data.put("Precio_FraccionMenosDescuento",(detalle.unidades_caja != 0) ? ((Double) data.get("Precio_FactorMenosDescuento")).doubleValue() / detalle.unidades_caja : 0.0);
        data.put("Precio_Con_Flete_Fraccion",(detalle.unidades_caja != 0) ? precio / detalle.unidades_caja : 0.0);
        data.put("Precio_Equivalencia_Valoracion",(Double) data.get("Precio") / detalle.af.getEquivalencia_Valoracion());
        // ImporteLineaAplicado is 0 whenever cajas_factor is 0, for example for a non-box quantity
        // that leaves a remainder.
        data.put("ImporteLineaAplicado",detalle.precio_aplicado * cajas_factor);
        data.put("ImporteDescuento",importe_descuento_linea);
        data.put("ImporteDescuentoConSigno",-1.0 * importe_descuento_linea);
        data.put("ImporteDescuentoPlantilla",importe_descuento_plantilla);
        data.put("ImporteDescuentoPromocion",importe_descuento_promocion);
        data.put("PorcentajeDescuentoTotal",dto_linea);
        data.put("PorcentajeDescuentoTotalRedondeado",porcentaje_redondeado);
        data.put("ImporteDescuentoTipoCalculo",tipo_calculo_campana);
        data.put("ImporteDescuentoTipoCalculoFactor",tipo_calculo_campana_factor);
        data.put("ImporteDescuentoUnidad",descuento_unidad);
        data.put("ImporteDescuentoEquivalencia",(detalle.equivalencia != 0) ? descuento_unidad / detalle.equivalencia : 0.0);
        data.put("ImporteDescuentoFactor",(detalle.factor != 0) ? importe_descuento_linea / detalle.factor : 0.0);
        data.put("ValorImpuesto",detalle.valor_impuesto);
        data.put("ValorFlete",detalle.valor_flete);
        data.put("ValorPuntoVerde",detalle.tasa_sig);
        data.put("ValorAzucar",detalle.valor_azucar);
        data.put("DotacionRappel",dotacion_rappel);
        // TotalConImpuestos adds the mode's tax to the mode's net amount, so under the Desglose
        // modes it uses the rebuilt tax.
        data.put("TotalConImpuestos",importe_neto + impuesto_linea);
        data.put("ImporteLineaBruto",bruto);
        data.put("ImporteLineaBrutoSinSIG",bruto_sin_sig);
        data.put("ImporteLineaImpuesto",impuesto_linea);
        data.put("ImporteFlete",importe_flete);
        data.put("ImportePuntoVerde",importe_sig);
        data.put("ImporteAzucar",importe_azucar);
        data.put("ImporteLinea",importe_neto);
        data.put("ImporteLineaSinDescuento",importe_neto - importe_descuento_linea);
        data.put("ImporteLineaSinSIG",importe_linea_sin_sig);
        // The equivalencia and per-unit totals are 0 when the delivered quantity is 0.
        data.put("TotalConImpuestosEquivalencia",(cantidad_entrega != 0) ? ((Double) data.get("TotalConImpuestos")).doubleValue() / detalle.equivalencia : 0.0);
        data.put("TotalConImpuestosEquivalenciaUnidad",(cantidad_entrega != 0) ? ((Double) data.get("TotalConImpuestosEquivalencia")).doubleValue() / cantidad_entrega : 0.0);

        return data;
    }

    /**
     * Builds template data for the gift row. "No", "Si_Desglose" and "Si_Desglose_SoloDto", or a
     * zero regalo, return null. Only "Si_CargoRegalo" and "Si_EntregaRegalo" fill the quantities
     * and amounts below; any other mode string passes this check but leaves them at zero.
     */
    public static Map<String, Object> getLinea_Regalo_DocumentoData(DaoSession daoSession, DetalleGrupo grupo, DetalleLinea detalle, String desglose_descuentos){
        if (desglose_descuentos.equals("No") || desglose_descuentos.equals("Si_Desglose") || desglose_descuentos.equals("Si_Desglose_SoloDto") || detalle.regalo == 0){
            return null;
        }

        boolean venta_fracciones = new ServerConfigHelper(daoSession).get("VentaFraccionesPdas", false);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Articulo_Formato_Codigo", detalle.Articulo_Formato_Codigo);
        data.put("Articulo_Formato_Codigo_EAN", detalle.codigo_barras);
        data.put("Articulo_Formato_Descripcion",detalle.Articulo_Formato_Descripcion);
        data.put("Articulo_Formato_Descripcion_Promocion",(desglose_descuentos.equals("Si_EntregaRegalo")) ? "** Promocion **" : detalle.Articulo_Formato_Descripcion);
        data.put("Articulo_Codigo_Proveeedor",detalle.referenciaProveedor);
        data.put("Articulo_Formato_Centro",detalle.centro);
        data.put("Articulo_Formato_Ubicacion",detalle.ubicacion);
        data.put("Unidad_Medida",detalle.af.getUnidad_Medida().getNombre());
        data.put("Unidad_Medida_Abreviado",detalle.af.getUnidad_Medida().getAbreviado());
        data.put("Texto_Promocion",detalle.texto_promocion);


        double precio_base;
        double pvm = detalle.precio_aplicado;
        if (pvm != 0){
            precio_base = pvm;
        }else{
            precio_base = detalle.precio;
        }

        double precio;
        double precio_equivalencia;
        double precio_venta1;
        double precio_venta3;
        try{
            // Same price derivation as the charge row, but the guard checks cargo instead of
            // entregadas and valoradas. precio_venta3 is per charged unit over equivalencia for
            // every format.
            double cantidad = (detalle.servidas == detalle.valoradas) ? detalle.cargo : detalle.valoradas;
            if (cantidad == 0 || detalle.cargo == 0) throw new ArithmeticException();
            if (detalle.precio_aplicado != 0 && detalle.precio < detalle.precio_aplicado){
                precio = detalle.precio + (Math.abs(detalle.dto_precio) / Math.abs(cantidad));
            }else{
                precio = detalle.precio - (detalle.dto_precio / cantidad);
            }

            precio_venta1 = (detalle.cargo * precio) + detalle.importe_impuesto;
            precio_venta3 = (precio_venta1 / detalle.cargo) / detalle.equivalencia;
            precio_equivalencia = precio / detalle.equivalencia;
            precio_venta1 = (detalle.precio_aplicado * detalle.valor_impuesto / 100.0) + detalle.precio_aplicado;
        }catch (Exception ex){
            precio = detalle.precio;
            precio_equivalencia = precio;
            precio_venta3 = precio_equivalencia;
            precio_venta1 = precio_venta3;
        }

        double precio_neto;
        double precio_neto_sin_tasas;
        try{
            if (detalle.entregadas == 0) throw new ArithmeticException();
            // Net prices here are per delivered unit over equivalencia. They fall back to
            // detalle.precio when nothing was delivered.
            precio_neto = (detalle.importe_neto / detalle.entregadas ) / detalle.equivalencia;
            precio_neto_sin_tasas = ((detalle.importe_neto - detalle.importe_flete - detalle.importe_sig - detalle.importe_azucar) / detalle.entregadas) / detalle.equivalencia;
        }catch (Exception ex){
            precio_neto = detalle.precio;
            precio_neto_sin_tasas = detalle.precio;
        }

        double precio_con_flete = (detalle.importe_flete != 0) ? precio - detalle.valor_flete : precio;

        double peso_linea;
        try{
            if (detalle.entregadas == 0) throw new ArithmeticException();
            peso_linea = detalle.valoradas / detalle.entregadas;
        }catch (Exception ex){
            peso_linea = detalle.valoradas;
        }

        // Tax per charged valued unit. For example, tax 20 over cargo 8 at 2.5 each gives 1.
        double impuesto_linea_unidad = (detalle.cargo != 0) ? detalle.importe_impuesto / (detalle.cargo * peso_linea) : detalle.importe_impuesto;

        boolean esPeso = detalle.af.getEsPeso() || detalle.af.getEsPesoUnitario();

        double regalo = 0;
        double fraccion_factor = 0;
        double cantidad_valoracion = 0;
        double peso = 0;
        double dto_regalo = 0;
        double importe_sig = 0;
        double importe_azucar = 0;
        double importe_flete = 0;
        double importe_linea = 0;
        double importe_linea_sin_sig = 0;
        double bruto = 0;
        double bruto_sin_sig = 0;
        double impuesto_linea = 0;

        // Si_CargoRegalo keeps regalo's own sign, and the row carries only freight, SIG and IBEE
        // on the gift's valued quantity. For example, regalo 2, peso_linea 1.5 and a SIG rate of
        // 0.1 give importe_sig 0.3. The tax is those charges times the line's tax-to-net ratio, so
        // 2 × 21 / 100 gives 0.42.
        if (desglose_descuentos.equals("Si_CargoRegalo")){
            regalo = detalle.regalo;
            fraccion_factor = detalle.factor * detalle.regalo;
            if (detalle.entregadas != 0){
                cantidad_valoracion = (detalle.valoradas / detalle.entregadas) * detalle.regalo;
            }else{
                cantidad_valoracion = detalle.valoradas;
            }
            peso = esPeso ? detalle.regalo * peso_linea : 0;

            dto_regalo = detalle.dto_regalo;
            importe_sig = detalle.regalo * peso_linea * detalle.tasa_sig;
            importe_azucar = detalle.regalo * peso_linea * detalle.valor_azucar;
            importe_flete = detalle.importe_flete;
            importe_linea = detalle.importe_flete + importe_sig + importe_azucar;
            importe_linea_sin_sig = importe_linea - importe_sig - importe_azucar;
            // bruto values the gift at precio and adds the whole line's SIG and IBEE.
            bruto = detalle.regalo * peso_linea * precio + detalle.importe_sig + detalle.importe_azucar;
            bruto_sin_sig = bruto - detalle.importe_sig - detalle.importe_azucar;
            double importe_tasas = importe_sig + importe_azucar + importe_flete;
            impuesto_linea = 0;
            try{
                impuesto_linea = (detalle.importe_neto != 0) ? importe_tasas * detalle.importe_impuesto / detalle.importe_neto : 0;
            }catch (Exception ex){
            }

        }else if (desglose_descuentos.equals("Si_EntregaRegalo")){
            // Si_EntregaRegalo prints the gift as a negated row. Quantities, charges and tax are
            // negated, the amount is −(dto_regalo − freight), and dto_regalo is set to zero so no
            // discount shows. peso is not negated.
            regalo = detalle.regalo * -1;
            fraccion_factor = detalle.regalo * detalle.factor * -1;
            if (detalle.entregadas != 0){
                cantidad_valoracion = (detalle.valoradas / detalle.entregadas) * detalle.regalo * -1;
            }else{
                cantidad_valoracion = detalle.valoradas * -1;
            }
            peso = esPeso ? detalle.regalo * peso_linea : 0;

            importe_sig = detalle.regalo * peso_linea * detalle.tasa_sig * -1;
            importe_azucar = detalle.regalo * peso_linea * detalle.valor_azucar * -1;
            importe_flete = detalle.importe_flete * -1;
            importe_linea_sin_sig = (detalle.dto_regalo - detalle.importe_flete) * -1;
            impuesto_linea = detalle.regalo * impuesto_linea_unidad * -1;
            importe_linea = importe_linea_sin_sig;
            bruto = importe_linea;
            bruto_sin_sig = bruto;
            dto_regalo = 0;
        }

        String texto_cantidad = String.format("%s", Fmt.cantidad(regalo));
        String cantidad_cajas_unidades = String.format("%s", Fmt.cantidad(regalo));
        double enteras = MathUtils.floorDiv(regalo, 1.0);
        double fraccion = MathUtils.floorMod(regalo, 1.0);
        double unidades;
        String texto_cajas;
        String cantidad_formateada;
        String texto_unidades;
        double unidades_factor;
        double cajas_factor;
        double precio_factor;

        if (detalle.af.getFormato().equals("Caja")){
            if (detalle.equivalencia != 1){
                unidades = detalle.equivalencia * regalo;
            }else{
                unidades = 0;
            }
            // For box formats, texto_cajas starts as the gift quantity. Most branches replace it;
            // the fractional branch without fractions keeps it.
            texto_cajas = String.format("%s", Fmt.cantidad(regalo));

            if (Ventas.aplicar_peso_fijo(detalle.af)){
                if (venta_fracciones && detalle.unidades_caja > 1){
                    fraccion = Round.round(detalle.unidades_caja * fraccion);
                    cantidad_formateada = String.format("%sc/%su", Fmt.cantidad(enteras), Fmt.cantidad(fraccion));
                }else{
                    cantidad_formateada = Fmt.ceroDecimales(regalo);
                }
                texto_cajas = Fmt.ceroDecimales(regalo);
                texto_unidades = Fmt.dosDecimales(peso);
                texto_cantidad = Fmt.dosDecimales(cantidad_valoracion);
                unidades_factor = 0;
                cajas_factor = regalo;
                precio_factor = precio;
            }else if (!detalle.af.getEsPeso() && !detalle.af.getEsPesoUnitario()){
                if (venta_fracciones && detalle.unidades_caja > 1){
                    fraccion = Round.round(detalle.unidades_caja * fraccion);
                    cantidad_formateada = String.format("%sc/%su", Fmt.cantidad(enteras), Fmt.cantidad(fraccion));
                    texto_cajas = Fmt.ceroDecimales(enteras);
                    texto_unidades = Fmt.ceroDecimales(fraccion);
                    cantidad_cajas_unidades = Fmt.ceroDecimales(detalle.unidades_caja * enteras + fraccion);
                    precio_factor = (detalle.unidades_caja > 1) ? precio / detalle.unidades_caja : 0;
                    unidades_factor = 0;
                    cajas_factor = regalo;
                    texto_cantidad = cantidad_cajas_unidades;
                }else if (fraccion != 0){
                    cantidad_formateada = Fmt.dosDecimales(regalo);
                    texto_unidades = Fmt.ceroDecimales(regalo);
                    unidades_factor = 0;
                    cajas_factor = regalo;
                    precio_factor = precio;
                }else{
                    cantidad_formateada = Fmt.ceroDecimales(regalo);
                    texto_cajas = Fmt.ceroDecimales(regalo);
                    texto_unidades = String.format("%s", Fmt.ceroDecimales(unidades));
                    texto_cantidad = (detalle.equivalencia != 1) ? Fmt.dosDecimales(unidades) : Fmt.ceroDecimales(regalo);
                    if (detalle.equivalencia > 1){
                        precio_factor = precio / detalle.equivalencia;
                    }else{
                        precio_factor = precio;
                    }
                    unidades_factor = 0;
                    cajas_factor = regalo;
                }
            }else{
                cantidad_formateada = Fmt.ceroDecimales(regalo);
                texto_cajas = Fmt.ceroDecimales(regalo);
                texto_unidades = Fmt.dosDecimales(peso);
                precio_factor = (detalle.equivalencia > 1) ? precio / detalle.equivalencia : precio;
                texto_cantidad = Fmt.dosDecimales(peso);
                unidades_factor = 0;
                cajas_factor = regalo;
            }
        }else{
            //Cajas completas y resto de unidades según el factor
            double cajas_enteras = (int) regalo / detalle.factor;
            // Same split as the charge row: the int cast applies to regalo before the division by
            // factor, and the remainder decides whether cajas_factor is the box count or 0.
            double resto_unidades = (int) (regalo % detalle.factor);
            cajas_factor = (resto_unidades == 0) ? cajas_enteras : 0;
            texto_cajas = (cajas_enteras > 0) ? String.format("%s", Fmt.cantidad(regalo / detalle.factor)) : "0";
            texto_unidades = String.format("%s", Fmt.cantidad(resto_unidades));
            texto_cantidad = String.format("%s", Fmt.cantidad(regalo));
            // With fractions enabled, the quantity prints in units with a "u" suffix. For example,
            // 2 boxes of 12 give 24u.
            if (venta_fracciones){
                cantidad_formateada = Fmt.ceroDecimales(detalle.unidades_caja * regalo) + "u";
            }else if (fraccion != 0){
                cantidad_formateada = Fmt.dosDecimales(regalo);
            }else{
                cantidad_formateada = Fmt.ceroDecimales(regalo);
            }
            fraccion = regalo * detalle.unidades_caja;
            unidades = regalo;
            unidades_factor = unidades;
            enteras = 0;
            precio_factor = precio;
        }

        // Discount per gift unit. It is 0 under Si_EntregaRegalo, where dto_regalo was set to
        // zero.
        double descuento_unidad = (regalo != 0) ? dto_regalo / regalo : 0;

        double impuesto_factor = detalle.importe_impuesto;
        if (fraccion != 0){
            impuesto_factor = impuesto_factor / fraccion;
        }

        String peso_o_unidades;
        if (!detalle.af.getEsPeso() && !detalle.af.getEsPesoUnitario()){
            peso_o_unidades = (fraccion != 0) ? Fmt.ceroDecimales(fraccion) : "0";
        }else{
            peso_o_unidades = (peso != 0) ? Fmt.dosDecimales(peso) : "0";
        }

        String cantidad_formateada_interpretada;
        double caja_o_fraccion;
        double precio_caja_o_factor;
        double precio_caja_o_factor_con_impuestos;
        // Whole gift quantities take the taxed price precio_venta3. Fractional ones add
        // impuesto_factor to precio_factor.
        if (MathUtils.floorMod(regalo, 1.0) == 0){
            cantidad_formateada_interpretada = String.format("%s", Fmt.cantidad(regalo));
            caja_o_fraccion = regalo;
            precio_caja_o_factor_con_impuestos = precio_venta3;
            precio_caja_o_factor = precio;
        }else{
            precio_caja_o_factor_con_impuestos = impuesto_factor + precio_factor;
            cantidad_formateada_interpretada = cantidad_formateada;
            precio_caja_o_factor = precio_factor;
            caja_o_fraccion = fraccion;
        }

        data.put("Cantidad_Entrega",regalo);
        data.put("Cantidad_Entrega_Factor",fraccion_factor);
        data.put("Cantidad_Entrega_Unidades",unidades);
        data.put("Cantidad_Entrega_Formateada",cantidad_formateada);
        data.put("Cantidad_Entrega_Formateada_Interpretada",cantidad_formateada_interpretada);
        data.put("Cantidad_Entrega_Cajas_Factor",cajas_factor);
        data.put("Cantidad_Entrega_Unidades_Factor",unidades_factor);
        data.put("Cantidad_Cajas_Factor",texto_cajas);
        data.put("Cantidad_Unidades_Factor",texto_unidades);
        data.put("Cantidad_Factor",texto_cantidad);
        data.put("Cantidad_Entrega_Cajas_Unidades",cantidad_cajas_unidades);
        data.put("Cantidad_Valoracion",cantidad_valoracion);
        data.put("Cantidad_Peso",peso);
        data.put("Cantidad_Entera",enteras);
        data.put("Cantidad_Fraccionada",fraccion);
        data.put("Peso_o_Unidades",peso_o_unidades);
        data.put("Caja_o_Fraccion",caja_o_fraccion);
        data.put("UnidadesPorCaja",detalle.factor);
        data.put("Cantidad_Entrega_Equivalencia_Valoracion",detalle.af.getEquivalencia_Valoracion() * regalo);
        data.put("Precio",precio);
        data.put("Precio_Con_Flete",precio_con_flete);
        data.put("PrecioEquivalencia",precio_equivalencia);
        data.put("PrecioConImpuestos",precio_venta3);
        data.put("PrecioAplicadoConImpuestos",precio_venta1);
        data.put("PrecioCalculado",(detalle.valoradas != 0) ? detalle.importe_neto / detalle.valoradas : 0.0);
        data.put("Precio_Neto",precio_neto);
        data.put("Precio_NetoConImpuestos",precio_neto * (1 + detalle.valor_impuesto / 100.0));
        data.put("Precio_Neto_Sin_Flete",precio_neto);
        data.put("Precio_Neto_Sin_Tasas",precio_neto_sin_tasas);
        data.put("Precio_Neto_Unidad",(detalle.unidades_caja != 0) ? precio_neto / detalle.unidades_caja : 0.0);
        data.put("Precio_Caja_o_Factor_ConImpuestos",precio_caja_o_factor_con_impuestos);
        data.put("Precio_Caja_o_Factor",precio_caja_o_factor);
        data.put("Precio_Factor",precio_factor);
        data.put("Precio_FactorMenosDescuento",precio_factor - descuento_unidad);
        data.put("Precio_Fraccion",(detalle.unidades_caja != 0) ? precio / detalle.unidades_caja : 0.0);
        data.put("Precio_Con_Flete_Fraccion",(detalle.unidades_caja != 0) ? precio_con_flete / detalle.unidades_caja : 0.0);
        data.put("Precio_Equivalencia_Valoracion",(Double) data.get("Precio") / detalle.af.getEquivalencia_Valoracion());
        data.put("ImporteDescuento",dto_regalo);
        data.put("ImporteDescuentoConSigno",-1.0 * dto_regalo);
        // For the gift row, percentages, discount-type texts and rappel are fixed at zero or
        // empty, and Precio_Neto_Sin_Flete repeats Precio_Neto.
        data.put("PorcentajeDescuentoTotal",0);
        data.put("PorcentajeDescuentoTotalRedondeado",0);
        data.put("ImporteDescuentoTipoCalculo","");
        data.put("ImporteDescuentoTipoCalculoFactor","");
        data.put("ImporteDescuentoUnidad",descuento_unidad);
        data.put("ImporteDescuentoEquivalencia",(detalle.equivalencia != 0) ? descuento_unidad / detalle.equivalencia : 0.0);
        data.put("ImporteDescuentoFactor",(detalle.factor != 0) ? dto_regalo / detalle.factor : 0.0);
        data.put("ValorImpuesto",detalle.valor_impuesto);
        data.put("ValorFlete",detalle.valor_flete);
        data.put("ValorPuntoVerde",detalle.tasa_sig);
        data.put("ValorAzucar", detalle.valor_azucar);
        data.put("DotacionRappel",0.0);
        data.put("TotalConImpuestos",importe_linea + impuesto_linea);
        data.put("ImporteLineaBruto",bruto);
        data.put("ImporteLineaBrutoSinSIG",bruto_sin_sig);
        data.put("ImporteLineaImpuesto",impuesto_linea);
        data.put("ImporteFlete",importe_flete);
        data.put("ImportePuntoVerde",importe_sig);
        data.put("ImporteAzucar",importe_azucar);
        data.put("ImporteLinea",importe_linea);
        data.put("ImporteLineaSinDescuento",importe_linea - dto_regalo);
        data.put("ImporteLineaSinSIG",importe_linea_sin_sig);
        // These are guarded by equivalencia > 0 and a non-zero regalo, whereas the charge row
        // guards on the delivered quantity.
        data.put("TotalConImpuestosEquivalencia",(detalle.equivalencia > 0) ? ((Double) data.get("TotalConImpuestos")).doubleValue() / detalle.equivalencia : 0.0);
        data.put("TotalConImpuestosEquivalenciaUnidad",(regalo != 0) ? ((Double) data.get("TotalConImpuestosEquivalencia")).doubleValue() / regalo : 0.0);
        return data;

    }

    /**
     * Copies a subtotal's fields under their template names; nothing is computed here.
     */
    public static Map<String, Object> getSublinea_SubtotalData(DetalleSubtotal detalle){
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Subtotal_Descripcion", detalle.descripcion);
        data.put("Subtotal_Cantidad", detalle.cantidad);
        data.put("Subtotal_Precio", detalle.precio);
        data.put("Subtotal_Base", detalle.base);
        data.put("Subtotal_Importe", detalle.importe);
        data.put("Comentario", detalle.comentario_formateado);
        return data;

    }

    /**
     * Importe_DescuentoCampana carries the negated accumulated amount.
     * Importe_DescuentoCampanaSignoInverso carries the amount as stored.
     */
    public static Map<String, Object> getSubLinea_DesgloseDescuentoData(DetalleDescuento detalle) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("DescripcionResumen_DescuentoCampana",String.format("%s %s", detalle.campana.getCodigo(), detalle.campana.getDescripcion()));
        data.put("Cantidad_DescuentoCampana", detalle.regalo);
        data.put("Precio_DescuentoCampana", detalle.valor_descuento);
        data.put("Importe_DescuentoCampana", detalle.importe_descuento * -1.0);
        data.put("Importe_DescuentoCampanaSignoInverso", detalle.importe_descuento);
        return data;
    }

    /**
     * Exposes only the formatted text of a tax entry.
     */
    public static Map<String, Object> getSublinea_ImpuestoData(DetalleImpuesto detalle){
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Comentario", detalle.comentario_formateado);
        return data;
    }

//###############
//#  FUNCIONES
//###############

    public static String get_special_round(double number, int decimals){
        //Trunca a los decimales indicados; si queda entero se muestra sin decimales
        double round_number_int = Math.floor(Math.pow(10, decimals) * number);
        // For 12.34 with one decimal, floor(123.4) is 123, giving 12.3. That is not whole, so the
        // result is String.format("%.1f", 12.34), which is "12.3". For 12.04 the truncated value
        // is 12.0, which is whole, so the result is "12". The non-whole branch always prints one
        // decimal of the original number, whatever decimals is, using the default locale's
        // separator.
        double round_number_float = (round_number_int) / (Math.pow(10, decimals));
        if (round_number_float - (int)round_number_float == 0){
            return String.format("%.0f", round_number_float);
        }else{
            return String.format("%.1f", number);
        }
    }

    /**
     * Pads on the left with '0' up to longitud. For example, "42" with 5 gives "00042". Text
     * already at or beyond the length is returned unchanged.
     */
    public static String padLeftZeros(String texto, int longitud) {
        if (texto.length() >= longitud) {
            return texto;
        }
        StringBuilder builder = new StringBuilder();
        while (builder.length() < longitud - texto.length()) {
            builder.append('0');
        }
        return builder.append(texto).toString();
    }

    public static String padLeftZeros(int numero, int longitud) {
        return padLeftZeros(Integer.toString(numero), longitud);
    }

    /**
     * Sums container quantities per container id from the finished groups into
     * DetalleEnvaseAsociado entries.
     */
    public static Map<String, DetalleEnvaseAsociado> obtener_envases_asociado(VentaCabecera venta, List<DetalleGrupo> detalles) {
        Map<String, DetalleEnvaseAsociado> envases = new HashMap<>();
        //Envases asociados a los productos cuando no se cargan automáticamente
        if (venta.getCargaEnvases().equals("NoCargar")) {
            // Product containers are collected only when CargaEnvases is "NoCargar". Lines of
            // Cruzada and Producto groups with an envase are keyed by the format's Envase_Id.
            for (DetalleGrupo detalle_grupo : detalles) {
                if (!detalle_grupo.tipo.equals("Cruzada") && !detalle_grupo.tipo.equals("Producto")) {
                    continue;
                }
                for (DetalleLinea detalle_linea : new ArrayList<>(detalle_grupo.detalles_linea.values())) {
                    if (detalle_linea.af.getEnvase() != null) {
                        // The first sighting of a container creates the entry from that line's
                        // delivered and withdrawn quantities and its container price. Later
                        // sightings add to both. Positive deliveries also add to the two
                        // _diferencias counters, the withdrawal counter by entregadas + retiradas.
                        if (!envases.containsKey(detalle_linea.af.getEnvase_Id())) {
                            double precio_envase = detalle_linea.precio_envase;
                            DetalleEnvaseAsociado envase = new DetalleEnvaseAsociado(detalle_linea.af.getEnvase(),
                                    detalle_linea.af.getEnvase().getCodigo(), detalle_linea.af.getEnvase().getDescripcion(),
                                    detalle_linea.entregadas, detalle_linea.retiradas, precio_envase);
                            envases.put(detalle_linea.af.getEnvase_Id(), envase);
                            continue;
                        }
                        DetalleEnvaseAsociado envase = envases.get(detalle_linea.af.getEnvase_Id());
                        envase.Cantidad_entregada += detalle_linea.entregadas;
                        envase.Cantidad_retirada += detalle_linea.retiradas;
                        if (detalle_linea.entregadas > 0) {
                            envase.Cantidad_entregada_diferencias += detalle_linea.entregadas;
                            envase.Cantidad_retirada_diferencias += detalle_linea.entregadas + detalle_linea.retiradas;
                        }
                        envases.put(detalle_linea.af.getEnvase_Id(), envase);
                    }
                }
            }
        }
        //Líneas de envase
        for (DetalleGrupo detalle_grupo : detalles) {
            // Envase groups, including the automatic group preparar_detalles_calculados builds
            // under "Cargar", key by their own Articulo_Formato_Id in the same map. A container
            // line whose id matches a product's Envase_Id therefore adds to that product
            // container's entry.
            if (detalle_grupo.tipo.equals("Envase")) {
                for (DetalleLinea detalle_linea : new ArrayList<>(detalle_grupo.detalles_linea.values())) {
                    if (!envases.containsKey(detalle_linea.af.getArticulo_Formato_Id())) {
                        double precio_envase = detalle_linea.precio_envase;
                        DetalleEnvaseAsociado envase = new DetalleEnvaseAsociado(detalle_linea.af, detalle_linea.af.getCodigo(),
                                detalle_linea.af.getDescripcion(), detalle_linea.entregadas, detalle_linea.retiradas, precio_envase);
                        envases.put(detalle_linea.af.getArticulo_Formato_Id(), envase);
                        continue;
                    }
                    DetalleEnvaseAsociado envase = envases.get(detalle_linea.af.getArticulo_Formato_Id());
                    envase.Cantidad_entregada += detalle_linea.entregadas;
                    envase.Cantidad_retirada += detalle_linea.retiradas;
                    if (detalle_linea.entregadas > 0) {
                        envase.Cantidad_entregada_diferencias += detalle_linea.entregadas;
                        envase.Cantidad_retirada_diferencias += detalle_linea.entregadas + detalle_linea.retiradas;
                    }
                    envases.put(detalle_linea.af.getArticulo_Formato_Id(), envase);
                }
            }
        }
        return envases;
    }

}
