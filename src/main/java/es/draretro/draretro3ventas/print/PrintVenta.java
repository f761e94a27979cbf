/*
 * Builds the printable Document for a sale (VentaCabecera). Each public entry point picks a
 * VentaProfile from the PrintStore table and narrows it to the VentaProfileDesign for the
 * document's type. It then loads the named Design and reads three display flags from shared
 * preferences. procesar_copias turns the design profile's watermark list into one rendering per
 * copy and merges the results. printAlbaran fills a PrintEngine block by block: line groups go
 * through PrintEngineGruposVenta and are handed over with agrupar, then the document sections are
 * added straight to the engine, steered by server settings, client print options and which blocks
 * the design defines.
 */
package es.draretro.draretro3ventas.print;

import android.content.SharedPreferences;
import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3facade.fastJSON.JSON;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.AlmacenPedidoDetalleDesglose;
import es.draretro.draretro3ventas.model.AlmacenPedidoDetalleDesgloseDao;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Cliente_Opcion_Impresion;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.PrintStore;
import es.draretro.draretro3ventas.model.PrintStoreDao;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaDeudaDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Comunes;
import es.draretro.draretro3ventas.module.DetalleEnvaseAsociado;
import es.draretro.draretro3ventas.module.DeudaResumen;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.VentaEstadoCobro;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.print.engine.Design;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.print.engine.DocumentPage;
import es.draretro.draretro3ventas.print.engine.PrintEngine;
import es.draretro.draretro3ventas.print.engine.PrintEngineConfig;
import es.draretro.draretro3ventas.print.engine.PrintEngineGruposVenta;
import es.draretro.draretro3ventas.print.engine.Store;
import es.draretro.draretro3ventas.print.venta.CuponDescuento;
import es.draretro.draretro3ventas.print.venta.DetalleDescuento;
import es.draretro.draretro3ventas.print.venta.DetalleGrupo;
import es.draretro.draretro3ventas.print.venta.DetalleImpuesto;
import es.draretro.draretro3ventas.print.venta.DetalleLinea;
import es.draretro.draretro3ventas.print.venta.DetalleLoteTrazabilidad;
import es.draretro.draretro3ventas.print.venta.DetalleSubtotal;
import es.draretro.draretro3ventas.print.venta.LoteImpresion;
import es.draretro.draretro3ventas.print.venta.UtilsDetalle;
import es.draretro.draretro3ventas.print.venta.VentaCabeceraCalc;
import es.draretro.draretro3ventas.print.venta.VentaCallback;
import es.draretro.draretro3ventas.print.venta.VentaDetalleCalc;
import es.draretro.draretro3ventas.print.venta.VentaProfile;
import es.draretro.draretro3ventas.print.venta.VentaProfileDesign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class PrintVenta {

    /**
     * Type keys that getDesignProfile passes to VentaProfile.obtenerDesign when choosing the
     * design for a document.
     */
    public static final String TIPO_PROFILE_ALBARANINTERMEDIACION = "AlbaranIntermediacion";
    public static final String TIPO_PROFILE_DOCUMENTOINNOMINADO = "DocumentoInnominado";
    public static final String TIPO_PROFILE_ALBARANNOFACTURABLE = "AlbaranNoFacturable";
    public static final String TIPO_PROFILE_ALBARANNOVALORADO = "AlbaranNoValorado";
    public static final String TIPO_PROFILE_FACTURADIRECTAGLOBAL = "FacturaDirectaGlobal";
    public static final String TIPO_PROFILE_FACTURADIRECTA = "FacturaDirecta";
    public static final String TIPO_PROFILE_FACTURA = "Factura";
    public static final String TIPO_PROFILE_ALBARAN = "Albaran";
    /**
     * Values of the PrintStore Tipo column; TIPO_ITEM_PROFILE is the filter every getProfile
     * variant falls back to when no profile id is configured.
     */
    public static final String TIPO_ITEM_DEFINITION = "definition";
    public static final String TIPO_ITEM_PROFILE = "profile";

    public static final int NUM_MAX_CAMPOS_IVA = 10;
    /**
     * Provider transmission codes that printAlbaran compares with the sale's provider to decide
     * whether to add the returned-container section.
     */
    public static final String PROVEEDOR_TRANSMISION_COLEBEGA = "COLEBEGA";
    public static final String PROVEEDOR_TRANSMISION_HEINEKEN = "HEINEKEN";

    /**
     * Printing path: the profile comes from getProfile and isPrev is false, so the
     * RepartoMecanizadoImprimirSoloDiferencias setting may drop unchanged lines.
     */
    public static Document ImprimirDocumento(App app, DaoSession session, VentaCabecera venta) {
        VentaProfile profile = getProfile(session,venta,app);
        VentaProfileDesign design_profile = getDesignProfile(venta,profile);
        Design design = PrintUtils.get_design_por_nombre(session,design_profile.Design);
        // This calculated header, built with the app's rounding method, is what printAlbaran reads
        // amounts, lines, client and provider from.
        VentaCabeceraCalc vheader = new VentaCabeceraCalc(venta,app.getMetodoRedondeo());
        SharedPreferences pref = app.getCurrentSharedPreferences();
        PrintEngineConfig config = new PrintEngineConfig();
        // Engine debug aids, each off unless its user setting is on: block frames, error display
        // and data field display.
        config.showBlockFrame = pref.getBoolean("ajustes_impresion_mostrar_marcos",false);
        config.showErrores = pref.getBoolean("ajustes_impresion_mostrar_errores",false);
        config.showDataField = pref.getBoolean("ajustes_impresion_mostrar_campos",false);
        return procesar_copias(session,config, vheader, design, design_profile, false,app);
    }

    /**
     * Preview path: uses the preview profile and passes isPrev true, which turns off the
     * only-differences filter so every line is shown.
     */
    public static Document VisualizarDocumento(App app, DaoSession session,VentaCabecera venta) {
        VentaProfile profile = getProfilePrevisualizacion(session,venta,app);
        VentaProfileDesign design_profile = getDesignProfile(venta,profile);
        Design design = PrintUtils.get_design_por_nombre(session,design_profile.Design);
        VentaCabeceraCalc vheader = new VentaCabeceraCalc(venta,app.getMetodoRedondeo());
        SharedPreferences pref = app.getCurrentSharedPreferences();
        PrintEngineConfig config = new PrintEngineConfig();
        config.showBlockFrame = pref.getBoolean("ajustes_impresion_mostrar_marcos",false);
        config.showErrores = pref.getBoolean("ajustes_impresion_mostrar_errores",false);
        config.showDataField = pref.getBoolean("ajustes_impresion_mostrar_campos",false);
        return procesar_copias(session,config, vheader, design, design_profile, true,app);
    }

    /**
     * Autoventa path: uses the autoventa profile and, like the preview, passes isPrev true, so the
     * only-differences filter is off here too.
     */
    public static Document ImprimirDocumentoAutoventa(App app, DaoSession session, VentaCabecera venta) {
        VentaProfile profile = getProfileAutoventa(session,venta,app);
        VentaProfileDesign design_profile = getDesignProfile(venta,profile);
        Design design = PrintUtils.get_design_por_nombre(session,design_profile.Design);
        VentaCabeceraCalc vheader = new VentaCabeceraCalc(venta,app.getMetodoRedondeo());
        SharedPreferences pref = app.getCurrentSharedPreferences();
        PrintEngineConfig config = new PrintEngineConfig();
        config.showBlockFrame = pref.getBoolean("ajustes_impresion_mostrar_marcos",false);
        config.showErrores = pref.getBoolean("ajustes_impresion_mostrar_errores",false);
        config.showDataField = pref.getBoolean("ajustes_impresion_mostrar_campos",false);
        return procesar_copias(session,config, vheader, design, design_profile, true,app);
    }

    /**
     * Renders one document per watermark, in list order, then merges them. Example: the list [X,
     * A, A] renders X, renders A, and then clones the A document for the third copy instead of
     * running the engine again.
     */
    private static Document procesar_copias(DaoSession session,PrintEngineConfig config, VentaCabeceraCalc vheader, Design design,  VentaProfileDesign design_profile, boolean isPrev,App app) {
        ArrayList<String> _watermarkList = _parse_watermark(design_profile);

        ArrayList<Document> fdoc = new ArrayList<>();
        String prev = null; // Because it is not possible that first copy is a repeat

        for (String w : _watermarkList) {
            Document doc;
            // Equal consecutive watermarks would give the same pages, so the last document is
            // cloned rather than rendered again.
            if (w.equals(prev)) {
                doc = fdoc.get(fdoc.size()-1).clone();
            } else {
                doc = printAlbaran(session,config, vheader, design, design_profile, w, isPrev,app);
            }

            // Every document after the first, whether cloned or freshly rendered, has all its
            // pages tagged with the #COPY# render hint; only the first keeps its own hints.
            if (prev != null) {
                for(DocumentPage page : doc.Pages) {
                    page.RenderHint = "#COPY#";
                }
            }

            fdoc.add(doc);
            prev = w;
        }

        // The copies are combined into one Document using the design profile's collation and
        // double-sided grouping settings.
        return Store.fusionar_documentos(fdoc,design_profile.Collation,design_profile.DocumentosAgrupadosDobleCara,false);
    }

    /**
     * Turns NumeroCopiasAlbaranes and the semicolon-separated WatermarkText into one watermark per
     * copy. The result has as many entries as the copy count, or one entry when the count is 1 or
     * less.
     */
    private static ArrayList<String> _parse_watermark(VentaProfileDesign design_profile) {
        String[] fwm = design_profile.WatermarkText.split(";");
        int ncopy = design_profile.NumeroCopiasAlbaranes;

        // Zero, negative or one copy gives a single copy with no watermark text.
        if (ncopy <= 1) {
            return new ArrayList<String>(Arrays.asList(""));

        } else if (ncopy == fwm.length){
            return new ArrayList<String>(Arrays.asList(fwm));

        } else if (ncopy < fwm.length) {
            return new ArrayList<String>(Arrays.asList(fwm).subList(0,ncopy));

        } else { // ncopy > fwm.length
            ArrayList<String> result = new ArrayList<String>();
            result.add("");
            for(String w : fwm) {
                result.add(w);
            }
            for(int i=0;i<ncopy-fwm.length-1;i++) {
                result.add(fwm[fwm.length-1]);
            }
            return result;
        }
    }

    /**
     * Renders one copy with the given watermark. It reads the server settings once and builds and
     * sorts the line groups. It then walks the groups emitting line blocks, and finally appends
     * the document-level sections in a fixed order, which is the order the engine receives them.
     */
    private static Document printAlbaran(DaoSession session,PrintEngineConfig config, VentaCabeceraCalc vheader, Design design, VentaProfileDesign design_profile, String watermark, boolean isPrev,App app) {

        ServerConfigHelper sch = new ServerConfigHelper(session);
        boolean asignacionPedidosMostrarLotesCarga = sch.get("AsignacionPedidosMostrarLotesCarga",false);
        // Only the exact value "SiImprimir" turns this on; the default "NoImprimir" or any other
        // text leaves it off. The flag also controls the per-line traceability sublines further
        // down.
        boolean impresionLotesDocumentosEntrega = sch.get("ImpresionLotesDocumentosEntrega","NoImprimir").equals("SiImprimir");
        boolean ventaFraccionesPdas = sch.get("VentaFraccionesPdas",false);

        Map<String,List<LoteImpresion>> lotes_almacen = new HashMap<>();
        // Lots are loaded only when both server settings are on and the client's traceability
        // option is not "Nunca"; otherwise lotes_almacen stays an empty map.
        if (asignacionPedidosMostrarLotesCarga && impresionLotesDocumentosEntrega) {
            if(!vheader.getCliente().getImpresion_Lotes_Trazabilidad().equals("Nunca")) {
                lotes_almacen = obtener_desgloses_para_venta(session,vheader);
            }
        }

        // The design profile's setting wins; an empty value falls back to the server setting,
        // which defaults to "No".
        String impresionLineaCajaPromocion = design_profile.ImpresionLineaCajaPromocion;
        if (TextUtils.isEmpty(impresionLineaCajaPromocion)) {
            impresionLineaCajaPromocion = sch.get("ImpresionLineaCajaPromocion","No");
        }

        boolean cambios_formato_resumen = sch.get("ImpresionCambiosFormatoResumen",false);
        boolean imprimir_detalle_impuestos = sch.get("ImprimirDetalleImpuestoCalc",false);
        boolean imprimir_desglose_descuento = sch.get("ImprimirDetalleDescuentoCalc",false);
        boolean imprimir_productos_no_servidos = sch.get("ImprimirProductosNoServidos",false);
        boolean imprimir_descuento_porcentual = sch.get("ImprimirDescuentoPorcentual",false);
        boolean repartoMecanizadoImprimirSoloDiferencias = sch.get("RepartoMecanizadoImprimirSoloDiferencias",false);

        // Preview renders and direct invoices always print every line, whatever the
        // only-differences setting says.
        if (isPrev || vheader.getTipo_Documento().equals("Factura Directa")) {
            repartoMecanizadoImprimirSoloDiferencias = false;
        }
        // One callback serves both header and footer requests. Later it also supplies the punto
        // verde summary, a subtotal net line, footer totals and product balances, so it is shared
        // by the whole render.
        VentaCallback callback = new VentaCallback(session,vheader);

        PrintEngine engine = new PrintEngine(config);
        engine.headerRequestCallback = callback;
        engine.footerRequestCallback = callback;

        // A cancelled or rectified sale always carries the ANULADO watermark, which replaces the
        // copy's own text.
        if ("Anulado".equals(vheader.getEstado()) || "Rectificado".equals(vheader.getEstado())) {
            engine.watermark = "ANULADO";
        } else if (!TextUtils.isEmpty(watermark)) {
            engine.watermark = watermark;
        }

        // Starts the document on the chosen design; every block below is added after this call.
        engine.newDocument(design);

        String orden_impresion_lineas_albaran;
        // Presale apps use the line order configured for orders, other apps the one configured for
        // delivery notes; both default to OrdenLineas.
        if(app.getPreventa()){
            orden_impresion_lineas_albaran = sch.get("OrdenImpresionLineasPedido","OrdenLineas");
        } else {
            orden_impresion_lineas_albaran = sch.get("OrdenImpresionLineasAlbaran","OrdenLineas");
        }

        // Builds the line groups from the calculated header, the lots map and the settings read
        // above. detalle_envase_asociado comes from these groups and is used only at the end for
        // product balances.
        List<DetalleGrupo> detalles = UtilsDetalle.preparar_detalles_calculados(vheader, lotes_almacen, orden_impresion_lineas_albaran, impresionLineaCajaPromocion, imprimir_descuento_porcentual, ventaFraccionesPdas);

        Map<String,DetalleEnvaseAsociado> detalle_envase_asociado = UtilsDetalle.obtener_envases_asociado(vheader.vc,detalles);

        // OrdenLineas sorts by line number. TipoArticulo sorts by group, then lot code, then
        // manufacturer code. Any other value keeps the order returned by
        // preparar_detalles_calculados.
        if (orden_impresion_lineas_albaran.equals("OrdenLineas")) {
            Collections.sort(detalles,new Comparator<DetalleGrupo>() {
                public int compare(DetalleGrupo a,DetalleGrupo b) {
                    return Integer.compare(a.num_linea,b.num_linea);
                }
            });
        } else if (orden_impresion_lineas_albaran.equals("TipoArticulo")) {
            Collections.sort(detalles,new Comparator<DetalleGrupo>() {
                public int compare(DetalleGrupo a,DetalleGrupo b) {
                    int _result = a.grupo.compareTo(b.grupo);
                    if (_result==0) {
                        _result = a.lote_codigo.compareTo(b.lote_codigo);

                        if (_result==0) {
                            _result = a.fab_codigo.compareTo(b.fab_codigo);
                        }
                    }
                    return _result;
                }
            });
        }

        // Coupon amounts are added to this object while the lines are walked, and its total is
        // printed once after the loop.
        CuponDescuento cupondescuento = vheader.getCuponDescuento();

        // Line blocks go through pengg, most with a grouping key (the line's credit key, "envase"
        // or "regalo"); agrupar is called once, after the loop.
        PrintEngineGruposVenta pengg = new PrintEngineGruposVenta(engine, design_profile,sch);
        // Shared across all groups, so the container separator header is added only once, before
        // the first printed container line of the whole document.
        boolean first_envase = true;
        for(DetalleGrupo g : detalles) {
            // Comment groups add their text block; such a group still reaches the check below and
            // is skipped there if it has no lines.
            if (g.tipo.equals("Comentario")) {
                Map<String,Object> data = new HashMap<String,Object>();
                data.put("comentario",g.comentario);
                pengg.addBlock("comentario",data);

            } else if (g.tipo.equals("Cruzada") && g.lote_imprimir_cabecera) { // Lote Cruzada
                if (repartoMecanizadoImprimirSoloDiferencias && !is_modificable(g.detalles_linea.values())) {
                    continue;
                }

                Map<String,Object> data = new HashMap<String,Object>();
                data.put("Lote_Codigo",g.lote_codigo);
                data.put("Lote_Descripcion",g.lote_descripcion);
                data.put("ImporteLinea", g.importe_neto);

                // The valued lot header, which carries ImporteLinea, is used only when the note is
                // valued and the lot detail is not; every other case uses the non-valued header.
                if (vheader.getAlbaranValorado() && !g.lote_detalle_valorado) {
                    pengg.addBlock("linea_lote_valorada",data);
                } else {
                    pengg.addBlock("linea_lote_no_valorada",data);
                }
            }

            // Skips the line detail for groups excluded from printed documents, groups with no
            // lines, and cross lots whose detail is not printed. Any header for such a lot has
            // already been added.
            if (!g.incl_imp_docs || g.detalles_linea.size() == 0 || (g.tipo.equals("Cruzada") && !g.lote_imprimir_detalle)) {
                continue;
            }

                // Lines inside a group are printed in article code order as compared by
                // ModelUtils.CompareCodigo, whatever group order was chosen above.
                List<DetalleLinea> detalles_lines_sorted = new ArrayList<>(g.detalles_linea.values());
                Collections.sort(detalles_lines_sorted,new Comparator<DetalleLinea>() {
                    public int compare(DetalleLinea a, DetalleLinea b) {
                        return ModelUtils.CompareCodigo(a.af.getCodigo(),b.af.getCodigo());
                    }
                });

            // Becomes true only once a line of a Cruzada group passes the only-differences filter.
            boolean pie_linea_lote = false;
            for(DetalleLinea d : detalles_lines_sorted) {
                // With only-differences on, lines whose modificable flag is false are not printed.
                if (repartoMecanizadoImprimirSoloDiferencias && !d.modificable) {
                    continue;
                }

                if (g.tipo.equals("Cruzada")) {
                    pie_linea_lote = true;
                }

                // Grouping key for this line's blocks: all container lines share "envase", and
                // other lines use their own credit key.
                String venta_clave_abono;
                if (g.tipo.equals("Envase")) {
                    venta_clave_abono = "envase";
                    if (first_envase) {
                        pengg.addBlock("cabecera_separa_envases","envase");
                        first_envase = false;
                    }
                } else {
                    venta_clave_abono = d.venta_clave_abono;
                }

                // Change orders in summary format print only lines with delivered units, using the
                // change layout. When the change data map is null, nothing is added for that line.
                if (vheader.getTipo_Documento().equals("Pedido Cambio") && cambios_formato_resumen) {
                    if (d.entregadas > 0 ) {

                        Map<String,Object> dfl_cambio = UtilsDetalle.getLinea_CambioData(d);

                        if (dfl_cambio != null) {
                            pengg.addBlock("linea_venta_cambio",dfl_cambio,venta_clave_abono);
                            if (impresionLotesDocumentosEntrega) {
                                for(DetalleLoteTrazabilidad ltraza : d.detalles_lotes_trazabilidad) {
                                    Map<String,Object> dlt = UtilsDetalle.getSublinea_LotesData(ltraza);
                                    pengg.addBlock("linea_lote_trazabilidad",dlt,venta_clave_abono);
                                }
                            }
                        }
                    }

                } else {

                    // Valued note: the charge line first, then the gift or promotion line built
                    // from the same group and line.
                    if (vheader.getAlbaranValorado()) {
                        Map<String, Object> dfl = new HashMap<>();
                        dfl = UtilsDetalle.getLinea_Cargo_DocumentoData(session,g,d,impresionLineaCajaPromocion);
                        
                        if (dfl != null) {
                            if (g.tipo.equals("Cruzada") && !(g.lote_imprimir_detalle)) {
                                pengg.addBlock("linea_venta_no_valorada",dfl,venta_clave_abono);

                           } else {
                               pengg.addBlock("linea_venta_valorada",dfl,venta_clave_abono);
                            }
                        }

                        Map<String, Object> reg = new HashMap<>();
                        reg = UtilsDetalle.getLinea_Regalo_DocumentoData(session,g,d,impresionLineaCajaPromocion);

                        if (reg != null) {
                            // A gift line uses linea_venta_regalo only when the design defines
                            // that block. Promotions, and gifts when the block is missing, use
                            // linea_venta_promocion, and both are grouped under "regalo".
                            if (!d.es_regalo || !pengg.hasBlock("linea_venta_regalo")) {
                                pengg.addBlock("linea_venta_promocion",reg,"regalo");
                            } else {
                                pengg.addBlock("linea_venta_regalo",reg,"regalo");
                            }
                        }

                    } else {
                        // Non-valued note: promotion boxes are never broken down (mode "No"), and
                        // only the non-valued line block is used.
                        Map<String, Object> dfl = new HashMap<>();
                        dfl = UtilsDetalle.getLinea_Cargo_DocumentoData(session,g,d,"No");

                      if (dfl != null) {
                            pengg.addBlock("linea_venta_no_valorada",dfl,venta_clave_abono);
                        }
                    }

                    if (vheader.getAlbaranValorado()) {
                        // Subtotal sublines are printed only in the breakdown modes Si_Desglose
                        // and Si_Desglose_SoloDto.
                        if (impresionLineaCajaPromocion.equals("Si_Desglose") || impresionLineaCajaPromocion.equals("Si_Desglose_SoloDto")) {
                            // Subtotales
                            if (d.detalles_subtotales.size() > 0) {
                                for (DetalleSubtotal s : d.detalles_subtotales) {
                                    Map<String, Object> dl = UtilsDetalle.getSublinea_SubtotalData(s);
                                    pengg.addBlock("linea_venta_subtotal", dl, venta_clave_abono);

                                    // A subtotal with orden 7 and a positive price is followed
                                    // straight away by a net line printed through the callback.
                                    if (s.orden == 7 && s.precio > 0) {
                                        callback.imprimir_subtotal_linea_neto(d, pengg);
                                    }
                                }
                            }
                        }

                        // Cupones
                        if (d.detalles_descuentos.size() > 0) {
                            // Each coupon discount amount is added with its sign flipped. Example:
                            // amounts of -1.50 and -0.75 raise total_cupon by 2.25.
                            for (DetalleDescuento d_descuento : d.detalles_descuentos.values()) {
                                if (d_descuento.es_cupon) {
                                    cupondescuento.total_cupon += (d_descuento.importe_descuento * (-1d));
                                }
                            }
                        }

                        // Desgloses Descuentos
                        if (imprimir_desglose_descuento && d.detalles_descuentos.size() > 0) {
                            // Discount breakdown sublines are printed in campaign code order.
                            List<DetalleDescuento> detalle_descuento_sorted = new ArrayList<>(d.detalles_descuentos.values());
                            Collections.sort(detalle_descuento_sorted,new Comparator<DetalleDescuento>() {
                                public int compare(DetalleDescuento a,DetalleDescuento b) {
                                    return ModelUtils.CompareCodigo(a.campana.getCodigo(),b.campana.getCodigo());
                                }
                            });

                            for(DetalleDescuento desgl : detalle_descuento_sorted) {
                                Map<String, Object> sl_desgl = UtilsDetalle.getSubLinea_DesgloseDescuentoData(desgl);
                                pengg.addBlock("linea_venta_detalle_descuento",sl_desgl,venta_clave_abono);
                            }
                        }
                    }

                    // Lotes de la Venta (Detalle)
                    if (impresionLotesDocumentosEntrega){
                        // Traceability sublines for each lot attached to the line, under the same
                        // grouping key as the line.
                        for(DetalleLoteTrazabilidad ltraza : d.detalles_lotes_trazabilidad) {
                            Map<String,Object> dlt = UtilsDetalle.getSublinea_LotesData(ltraza);
                            pengg.addBlock("linea_lote_trazabilidad",dlt,venta_clave_abono);
                        }
                    }

                    if (vheader.getTipo_Documento().equals("Nota Entrega")) {
                        agregarBloquePendienteEntrega(engine, vheader, d);
                    }


                    // Detalle Impuestos
                    if (imprimir_detalle_impuestos && d.detalles_impuestos.size() > 0) {
                        // Only taxes with orden 1 that are not container taxes are printed, and
                        // they reuse the comentario block.
                        for(DetalleImpuesto impt : d.detalles_impuestos.values()) {
                            if (impt.orden == 1 && !impt.es_envase) {
                                Map<String, Object> impu = UtilsDetalle.getSublinea_ImpuestoData(impt);
                                pengg.addBlock("comentario", impu, venta_clave_abono);
                            }
                        }
                    }

                    // A line with a credit key also gets a block describing that key, grouped
                    // under the same key.
                    if (!TextUtils.isEmpty(d.venta_clave_abono)){
                        Map<String,Object> va_data = new HashMap<String,Object>();
                        va_data.put("venta_clave_abono",d.venta_clave_abono);
                        va_data.put("venta_clave_abono_codigo",d.venta_clave_abono_codigo);
                        va_data.put("venta_clave_abono_descripcion",d.venta_clave_abono_descripcion);
                        va_data.put("venta_clave_abono_clave_proveedor",d.venta_clave_abono_clave_proveedor);
                        pengg.addBlock("venta_clave_abono",va_data,venta_clave_abono);
                    }
                }

                // The lot footer uses the group's code and description, and needs both a printed
                // Cruzada line and a printed lot header.
                if (pie_linea_lote && g.lote_imprimir_cabecera) { // Pie Lote Cruzada
                    Map<String,Object> data = new HashMap<String,Object>();
                    data.put("Lote_Codigo",g.lote_codigo);
                    data.put("Lote_Descripcion",g.lote_descripcion);
                    pengg.addBlock("linea_lote_pie_grupo",data);
                }
            }
        }

        // The coupon total line is added once, after all groups, and only for a valued note with a
        // non-zero total.
        if (cupondescuento.total_cupon != 0) {
            if (vheader.getAlbaranValorado()) {
                Map<String,Object> cc_data = new HashMap<String,Object>();
                cc_data.put("Cupon_Descuento_Codigo",cupondescuento.codigo);
                cc_data.put("Cupon_Descuento_Descripcion",cupondescuento.descripcion);
                cc_data.put("Cupon_Descuento_Total",cupondescuento.total_cupon);
                pengg.addBlock("linea_cupon_total",cc_data);
            }
        }

        // Called once, after every line block has been handed to pengg; the sections below are
        // added straight to engine.
        pengg.agrupar();

        // The shortages list covers lines of every group that has lines, including groups skipped
        // from the detail above, in article code order. Its header is added only when at least one
        // line has non-zero faltas.
        if (imprimir_productos_no_servidos) {
            List<Map<String,Object>> data = new ArrayList<Map<String, Object>>();

            for(DetalleGrupo g : detalles) {
                if (g.detalles_linea.size() > 0) {
                    List<DetalleLinea> detalles_lines_sorted = new ArrayList<>(g.detalles_linea.values());
                    Collections.sort(detalles_lines_sorted,new Comparator<DetalleLinea>() {
                        public int compare(DetalleLinea a, DetalleLinea b) {
                            return ModelUtils.CompareCodigo(a.af.getCodigo(),b.af.getCodigo());
                        }
                    });
                    for(DetalleLinea d : detalles_lines_sorted) {
                        if (d.faltas != 0) {
                            Map<String,Object> fl_data = new HashMap<String,Object>();
                            fl_data.put("Articulo_Formato_Codigo",d.Articulo_Formato_Codigo);
                            fl_data.put("Articulo_Formato_Descripcion",d.Articulo_Formato_Descripcion);
                            fl_data.put("Cantidad_Faltas",d.faltas);

                            data.add(fl_data);
                        }
                    }
                }

            }

            if (data.size() > 0) {
                engine.addBlock("cabecerafaltas");

                for(Map<String,Object> dfl : data){
                    engine.addBlock("lineafaltas", dfl);
                }
            }

        }

        // For HEINEKEN or COLEBEGA providers this adds a spacer and the returned-container header;
        // only HEINEKEN also adds lines from obtenerEnvasesProveedor.
        if (vheader.getProveedor() !=null && (PROVEEDOR_TRANSMISION_HEINEKEN.equals(vheader.getProveedor().getProveedorTransmision()) || PROVEEDOR_TRANSMISION_COLEBEGA.equals(vheader.getProveedor().getProveedorTransmision())) ) {
            engine.addBlock("emptyenvases");
            engine.addBlock("cabeceraenvases");
            if (PROVEEDOR_TRANSMISION_HEINEKEN.equals(vheader.getProveedor().getProveedorTransmision())) {
                for (Map<String,Object> data : obtenerEnvasesProveedor(vheader.getProveedor().getProveedor_Id())) {
                    engine.addBlock("lineaenvasesrecogidos", data);
                }
            }
        }

        // Imprime total sig con el resumen punto verde
        if(vheader.vc.getAlbaran_Valorado()) {
            // When the design has the SIG block, its total is the sum of the punto verde summary.
            // Example: values 0.12 and 0.30 give total_sig 0.42.
            if (engine.hasBlock("linea_subtotal_sig")) {
                double totalsig = 0;
                Map<String, Double> puntoverde = callback.getResumenPuntoVerde_albaran(vheader);
                for (double subTotalPV : puntoverde.values()) {
                    totalsig += subTotalPV;
                }
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("total_sig", totalsig);
                engine.addBlock("linea_subtotal_sig", data);
            } else {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("total_sig", 0);
                engine.addBlock("linea_subtotal_sig", data);
            }
        }

        // Previous debts print only when all of these hold: the client does not exclude them
        // (option "N", which is also the default), the design has the block, the sale has no
        // provider, the note is valued, and its type is in Fijo.documentos_deuda.
        if (_obtener_opcion_impresion(vheader.getCliente(),"Excluir_Impresion_Deuda").equals("N") && engine.hasBlock("linea_cliente_deudas") && vheader.getProveedor() == null) {
            if (vheader.getAlbaranValorado()) {
                if (Fijo.documentos_deuda.contains(vheader.getTipo_Documento())) {
                    List<DeudaResumen> deudas = _obtener_documento_deuda_anteriores(session,vheader.vc);
                    if (deudas.size() > 0) {

                        engine.addBlock("cabecera_cliente_deudas");
                        double sumaDeudasAnteriores = 0.0D;
                        // Sumatorio_Deudas_Anteriores is a running total. Example: pending amounts
                        // of 10 then 5 give 10 on the first line and 15 on the second.
                        for(DeudaResumen d : deudas) {
                            sumaDeudasAnteriores += d.Pendiente;
                            Map<String,Object> dl_data = new HashMap<String,Object>();
                            dl_data.put("Fecha_Documento", new DateTime(d.FechaDocumento));
                            dl_data.put("Documento",d.Referencia);
                            dl_data.put("Importe",d.Importe);
                            dl_data.put("Pendiente",d.Pendiente);
                            dl_data.put("Sumatorio_Deudas_Anteriores",sumaDeudasAnteriores);
                            engine.addBlock("linea_cliente_deudas", dl_data);
                        }
                    }
                }
            }
        }
        // Se añade la cabecera de los documentos en los que se puede imprimir cobro
        if(engine.hasBlock("cabecera_cobro_documento")){
            VentaEstadoCobro vec =  Cobros.venta_estado_cobro_obtener(session, vheader.vc);
            Map<String,Object> ve_cobro = new HashMap<String,Object>();
            ve_cobro.put("cobro_documento_estado", vec.Estado);
            ve_cobro.put("cobro_documento_forma_pago", vec.FormasPago);
            ve_cobro.put("cobro_documento_importe_documento",vec.ImporteDocumento);
            ve_cobro.put("cobro_documento_importe_cobro",vec.ImporteCobro);
            ve_cobro.put("cobro_documento_importe_pendiente",vec.ImportePendiente);
            engine.addBlock("cabecera_cobro_documento",ve_cobro);

        }

        // Footer totals come from the callback's data map and are added only when the design
        // defines the block.
        if (engine.hasBlock("footer_totales")) {

            Map<String, Object> data = callback.getData();
            engine.addBlock("footer_totales", data);
        }

         // When the design has the signature block, it is added only if the sale has a stored
         // signature.
         if(engine.hasBlock("firma_digitalizada")) {
             String firma = vheader.vc.getFirma();
             Map<String, Object> dataFirma = new HashMap<String, Object>();
             if (!TextUtils.isEmpty(firma)) {
                 dataFirma.put("VentaFirmaImage", firma);
                 engine.addBlock("firma_digitalizada", dataFirma);
             }
         }else{
             Map<String,Object> dataFirma = new HashMap<String,Object>();
             dataFirma.put("VentaFirmaImage",null);
             engine.addBlock("firma_digitalizada", dataFirma);
         }

        // Product balances print only for sales without a provider and designs with either balance
        // block; a null list adds nothing.
        if(vheader.getProveedor()==null && (engine.hasBlock("cabecera_saldo_productos") || engine.hasBlock("linea_saldo_productos")) ) {

            int numlinea = sch.get("NumeroDeLineasImprimir",0);
            List<Map<String,Object>> saldos_productos = callback.get_saldos_productos(detalle_envase_asociado);

            if (saldos_productos != null) {

                // The spacer and the header go before the balance lines, and only when there is at
                // least one balance line.
                if (saldos_productos.size() >0){
                    engine.addBlock("emptyenvases");
                    engine.addBlock("cabecera_saldo_productos");
                }

                for(Map<String,Object> data_sp : saldos_productos) {

                    engine.addBlock("linea_saldo_productos", data_sp);
                }

                // Añade tantas lineas vacias como indica el ajuste NumeroDeLineasImprimir
                if(saldos_productos.size() >0 && numlinea >0){
                    for (int i=0;i<=(numlinea-1);i++){
                        engine.addBlock("Imprimir_Numero_Lineas_Envases");
                    }

                }

            }
        }

        Document result = engine.finishDocument();
        // Example: type Albaran, series A and number 123 give "Albaran A123"; series and number
        // are joined with no space between them.
        result.Descripcion = String.format("%s %s%s",vheader.getTipo_Documento(),vheader.getSerie(),vheader.getNumero());
        return result;
    }

    private static List<Map<String, Object>> obtenerEnvasesProveedor(String proveedor_id) {
        // Sin origen de datos: devuelve siempre una lista vacia
        List<Map<String, Object>> result = new ArrayList<>();

        return result;
    }

    private static void agregarBloquePendienteEntrega(PrintEngine engine, VentaCabeceraCalc c, DetalleLinea d) {


    }

    // Devuelve true si alguna de las lineas es modificable
    private static Boolean is_modificable(Collection<DetalleLinea> detalle_values) {
        // An empty collection gives false.
        for (DetalleLinea dl : detalle_values) {
            if (dl.modificable) {
                return true;
            }
        }

        return false;
    }

    /**
     * Chooses the profile id in this order: the app's own Perfil_Id; otherwise
     * VentaProfile_Autoventa for autoventa apps or sales without a presale load id, and
     * VentaProfile_Reparto for the rest. With no id at all, the first PrintStore row of type
     * profile is used.
     */
    private static VentaProfile getProfile(DaoSession session,VentaCabecera venta,App app) {
        String item = null;
        if(!TextUtils.isEmpty(app.getPerfil_Id())){
            item = app.getPerfil_Id();
        }else {

            ServerConfigHelper cfg = new ServerConfigHelper(session);
            if(app.getAutoventa()) {
                item = cfg.get_object_id("VentaProfile_Autoventa");
            } else if (TextUtils.isEmpty(venta.getMobile_Carga_Preventa_Id())) {
                item = cfg.get_object_id("VentaProfile_Autoventa");
            } else {
                item = cfg.get_object_id("VentaProfile_Reparto");
            }
        }

        QueryBuilder<PrintStore> qb = session.getPrintStoreDao().queryBuilder();
        if (TextUtils.isEmpty(item)) {
            qb.where(PrintStoreDao.Properties.Tipo.eq(TIPO_ITEM_PROFILE));
        } else {
            qb.where(PrintStoreDao.Properties.PrintStoreItem_Id.eq(item));
        }

        // limit(1) keeps unique from meeting more than one row. A missing row raises AppException,
        // worded for the mobile user or for general data depending on getTerceros.
        qb.limit(1);
        PrintStore ps = qb.unique();
        if (ps == null){
            if(app.getTerceros()){
                throw new AppException("No está configurado el perfil de impresión en el usuario móvil.");
            }else{
                throw new AppException("No está configurado el perfil de impresión en datos generales.");
            }

        }
        // The row's JSON text is turned into the VentaProfile that getDesignProfile then searches.
        JSON json = JSON.Instance;
        VentaProfile p = (VentaProfile) json.ToObject(ps.getJsonData(),VentaProfile.class,null);
        return p;
    }

    /**
     * Unlike getProfile, the app's Perfil_Id is used only for apps where getTerceros is true;
     * others read VentaProfile_Previsualizacion.
     */
    private static VentaProfile getProfilePrevisualizacion(DaoSession session, VentaCabecera venta,App app) {
        ServerConfigHelper cfg = new ServerConfigHelper(session);
        String item = null;
        if(app.getTerceros() && !TextUtils.isEmpty(app.getPerfil_Id())){
            item = app.getPerfil_Id();
        }else {
            item = cfg.get_object_id("VentaProfile_Previsualizacion");
        }
        QueryBuilder<PrintStore> qb = session.getPrintStoreDao().queryBuilder();

        if (TextUtils.isEmpty(item)) {
            qb.where(PrintStoreDao.Properties.Tipo.eq(TIPO_ITEM_PROFILE));
        } else {
            qb.where(PrintStoreDao.Properties.PrintStoreItem_Id.eq(item));
        }

        qb.limit(1);
        PrintStore ps = qb.unique();
        if (ps == null) {
            if(app.getTerceros()){
                throw new AppException("No está configurado el perfil de previsualización en el usuario móvil.");
            }else{
                throw new AppException("No está configurado el perfil de previsualización en datos generales.");
            }
        }
        JSON json = JSON.Instance;
        VentaProfile p = (VentaProfile) json.ToObject(ps.getJsonData(),VentaProfile.class,null);
        return p;
    }

    /**
     * Same lookup as the preview, but with VentaProfile_Autoventa as the configured id and
     * autoventa-specific error messages.
     */
    private static VentaProfile getProfileAutoventa(DaoSession session, VentaCabecera venta,App app) {
        ServerConfigHelper cfg = new ServerConfigHelper(session);
        String item = null;
        if(app.getTerceros() && !TextUtils.isEmpty(app.getPerfil_Id())){
            item = app.getPerfil_Id();
        }else{
            item = cfg.get_object_id("VentaProfile_Autoventa");
        }
        QueryBuilder<PrintStore> qb = session.getPrintStoreDao().queryBuilder();

        if (TextUtils.isEmpty(item)) {
            qb.where(PrintStoreDao.Properties.Tipo.eq(TIPO_ITEM_PROFILE));
        } else {
            qb.where(PrintStoreDao.Properties.PrintStoreItem_Id.eq(item));
        }

        qb.limit(1);
        PrintStore ps = qb.unique();
        if (ps == null) {
            if(app.getTerceros()) {
                throw new AppException("No está configurado el perfil de autoventa en el usuario móvil.");
            }else{
                throw new AppException("No está configurado el perfil de autoventa en datos generales.");
            }
        }
        JSON json = JSON.Instance;
        VentaProfile p = (VentaProfile) json.ToObject(ps.getJsonData(),VentaProfile.class, null);
        return p;
    }

    /**
     * Chooses the profile type. Provider sales use AlbaranIntermediacion keyed by the provider id,
     * and non-valued sales use AlbaranNoValorado. Valued sales take the first that applies of
     * AlbaranNoFacturable, DocumentoInnominado (a sub-client is set), FacturaDirecta (rectifying
     * or direct invoices) and Albaran.
     */
    private static VentaProfileDesign getDesignProfile(VentaCabecera v, VentaProfile profile) {
        String item = "";
        String tipo;

        if (!TextUtils.isEmpty(v.getProveedor_Id())) {
            item = v.getProveedor_Id();
            tipo = TIPO_PROFILE_ALBARANINTERMEDIACION;
        } else if (!v.getAlbaran_Valorado()) {
            tipo = TIPO_PROFILE_ALBARANNOVALORADO;
        } else {
            if (!v.getFacturable()) {
                tipo = TIPO_PROFILE_ALBARANNOFACTURABLE;
            }  else if (!TextUtils.isEmpty(v.getSubCliente_Id())) {
                tipo = TIPO_PROFILE_DOCUMENTOINNOMINADO;
            } else if (v.getTipo_Documento().equals("Factura Rectificativa") || v.getTipo_Documento().equals("Factura Directa")) {
                tipo = TIPO_PROFILE_FACTURADIRECTA;
            } else {
                tipo = TIPO_PROFILE_ALBARAN;
            }

            // Only valued sales fall back to Albaran when the profile has no design for the chosen
            // type; intermediation and non-valued types have no fallback.
            if (profile.obtenerDesign(tipo, item, v.getSerie(), v.getTipo_Facturacion_Id(), v.getFormaDePago_Id()) == null) {
                tipo = TIPO_PROFILE_ALBARAN;
            }
        }
        
        // The design is matched on type, provider id (empty unless intermediation), series,
        // billing type and payment method; no match throws AppException.
        VentaProfileDesign result = profile.obtenerDesign(tipo, item, v.getSerie(), v.getTipo_Facturacion_Id(), v.getFormaDePago_Id());
        if (result == null) {
            String msg = String.format("El tipo '%s' correspondiente al documento %s%s (%s) no esta definido en el perfil. Utilizamos tipo Albaran si no se ha encontrado el tipo correcto.", tipo, v.getSerie(), v.getNumero(), v.getTipo_Documento());
            throw new AppException(msg);
        }

        return result;
    }

    /**
     * Builds the lots to print per key, from two sources into one map: warehouse picking
     * breakdowns keyed by Identificador_Picking, then sale line breakdowns keyed by
     * Venta_Detalle_Id.
     */
    private static Map<String,List<LoteImpresion>> obtener_desgloses_para_venta(DaoSession mSession, VentaCabeceraCalc v) {
        Map<String,List<LoteImpresion>> _lotes = new HashMap<String,List<LoteImpresion>>();

            List<String> _ids = new ArrayList<String>();

            // With SegunFabricanteOArticulo, a picking id is used only when the article format or
            // its manufacturer is flagged to print lots; with any other option, every line with a
            // picking id is used.
            boolean tipo_trazabilidad = ("SegunFabricanteOArticulo".equals(v.getCliente().getImpresion_Lotes_Trazabilidad())?true:false);

            for (VentaDetalleCalc d : v.getVenta_Detalles()) {
                if (!TextUtils.isEmpty(d.getIdentificador_Picking())) {
                    if (tipo_trazabilidad) {
                        if (d.getArticuloFormato().getImprimir_Lotes_Trazabilidad() || d.getArticuloFormato().getFabricante().getImprimir_Lotes_Trazabilidad()) {
                            _ids.add(d.getIdentificador_Picking());
                        } else {
                            continue;
                        }
                    }else{
                        _ids.add(d.getIdentificador_Picking());
                    }
                }
            }

                QueryBuilder<AlmacenPedidoDetalleDesglose> qb = mSession.getAlmacenPedidoDetalleDesgloseDao().queryBuilder();
                qb.where(AlmacenPedidoDetalleDesgloseDao.Properties.Identificador_Picking.in(_ids));
                List<AlmacenPedidoDetalleDesglose> list = qb.list();

                // Each breakdown row becomes a LoteImpresion appended to its picking id's list, so
                // several rows for one picking id keep their query order.
                for (AlmacenPedidoDetalleDesglose d : list) {
                    String _nodeid = d.getIdentificador_Picking();
                    LoteImpresion li = new LoteImpresion();
                    li.Numero_Lote = d.getAlmacen_Lote();
                    li.Fecha_Caducidad = Comunes.normalizarFecha(d.getFecha_Caducidad());
                    li.Unidades_Servidas = d.getUnidades_Servidas();
                    li.Unidades_Valoracion = d.getUnidades_Valoracion();


                    if (_lotes.containsKey(_nodeid)) {
                        _lotes.get(_nodeid).add(li);
                    } else {
                        List<LoteImpresion> _ds = new ArrayList<LoteImpresion>();
                        _ds.add(li);

                        _lotes.put(_nodeid, _ds);
                    }
                }

        // Second source: the sale line's breakdowns that have a warehouse lot. A line with none
        // adds no entry, and a line with some replaces any list already stored under the same id.
        for (VentaDetalleCalc vd : v.getVenta_Detalles()) {

            List<LoteImpresion> _ds = new ArrayList<LoteImpresion>();
            for (VentaDetalleDesglose vdd : vd.getVenta_Detalle_Desgloses()) {

                if (vdd.getAlmacenLote() != null) {

                    LoteImpresion dd = new LoteImpresion();
                    dd.Numero_Lote = ModelUtils.ToText(vdd.getAlmacenLote());
                    dd.Fecha_Caducidad = Comunes.normalizarFecha(vdd.getAlmacenLote().getFecha_Caducidad());
                    dd.Unidades_Servidas = vdd.getUnidades();
                    dd.Unidades_Valoracion = vdd.getUnidades_Valoracion();
                    _ds.add(dd);
                }


            }
            if (!_ds.isEmpty()) {
                _lotes.put(vd.getVenta_Detalle_Id(), _ds);
            }
        }



        return _lotes;
    }

    /**
     * Returns the value of the first option whose key equals the name; with no match it returns
     * "N", which the callers read as not excluded.
     */
    public static String _obtener_opcion_impresion(Cliente _c, String _opcion_nombre) {
        for (Cliente_Opcion_Impresion o : _c.getCliente_Opcion_Impresion_Cliente()) {
            if (o.getClave().equals(_opcion_nombre)) {
                return o.getValor();
            }
        }
        return "N";
    }

    /**
     * Lists the client's earlier debts through Cobros, using the service date and leaving out this
     * sale's own debt. Any "tmp" text is removed from the sale id before its TesoreriaDeuda is
     * looked up.
     */
    public static List<DeudaResumen> _obtener_documento_deuda_anteriores(DaoSession mSession,VentaCabecera v) {
        Cliente c = v.getCliente();
        Date f = v.getFecha_Servicio();
        List<String> excluir = new ArrayList<String>();

        String venid = v.getVenta_Cabecera_Id().replace("tmp","");
        QueryBuilder<TesoreriaDeuda> qb = mSession.getTesoreriaDeudaDao().queryBuilder().where(TesoreriaDeudaDao.Properties.Venta_Cabecera_Id.eq(venid)).limit(1);
        TesoreriaDeuda result = qb.unique();

        // If the sale has no debt record, nothing is excluded.
        if (result != null)
            excluir.add(result.getTesoreria_Deuda_Id());

        return Cobros.obtener_documento_deuda_anteriores(mSession,c,f,excluir);
    }

    /**
     * Returns "PLV" and/or "Envase", in that order. Each is added when the client's matching
     * exclusion option is "N" and the document type is in the matching Ventas set.
     */
    private static List<String> _obtener_tipos_impresion_saldos(String tipo_documento,Cliente c) {
        List<String> tipos = new ArrayList<String>();

        String _excluir_impresion_saldos_plv = _obtener_opcion_impresion(c,"Excluir_Impresion_Saldos_PLV");
        String _excluir_impresion_saldos_envases = _obtener_opcion_impresion(c,"Excluir_Impresion_Saldos_Envases");

            if(_excluir_impresion_saldos_plv.equals("N"))  {
                if (Ventas.IMPRIMIR_SALDOS_PLV.contains(tipo_documento)) {
                    tipos.add("PLV");
                }
            }

            if(_excluir_impresion_saldos_envases.equals("N")) {
                if (Ventas.IMPRIMIR_SALDOS_ENVASES.contains(tipo_documento)) {
                    tipos.add("Envase");
                }
            }

        return tipos;
    }
}
