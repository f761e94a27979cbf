package es.draretro.draretro3ventas.module;

import android.text.TextUtils;
import android.util.Log;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalle;
import es.draretro.draretro3ventas.model.Cupon_Descuento;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Ventas {

    /**
     * Reads one flag from the document's Entrega_Retirada JSON. A value stored on the document
     * wins over the application setting. If the text is empty, is not valid JSON or lacks the key,
     * the error is logged and the switch below supplies the configured default. A key the switch
     * does not list throws AppException, even when the document has no JSON.
     */
    public static boolean get_entrega_retirada_documento (App app, VentaCabecera doc_venta, String key){
        if (!TextUtils.isEmpty(doc_venta.getEntrega_Retirada())){
            JSONObject json = null;
            try {
                json = new JSONObject(doc_venta.getEntrega_Retirada());
                return json.getBoolean(key);
            } catch (JSONException e) {
                Log.e("Winfra3Ventas", String.format("Clave %s no encontrada", key));
            }
        }

        // Sin valor en el documento: se usa la configuracion de la aplicacion
        switch (key){
            case "RepartoMecanizadoPermitirEntregarEnvases":
                return app.getRepartoMecanizadoPermitirEntregarEnvases() ;
            case "RepartoMecanizadoPermitirEntregarLiquido":
                return app.getRepartoMecanizadoPermitirEntregarLiquido();
            case "RepartoMecanizadoPermitirRetirarEnvases":
                return app.getRepartoMecanizadoPermitirRetirarEnvases() ;
            case "RepartoMecanizadoPermitirRetirarLiquido":
                return app.getRepartoMecanizadoPermitirRetirarLiquido() ;
            case "RepartoMecanizadoAnadirProducto":
                return app.getrepartoMecanizadoAnadirProducto() ;
            case "RepartoMecanizadoAnadirEnvase":
                return app.getrepartoMecanizadoAnadirEnvase() ;
            default:
                throw new AppException(String.format("Opcion %s no implementada", key));
        }
    }


    /**
     * Brings the lot breakdowns of a line in step with its delivered quantity. It does nothing for
     * a null line, outside the PDA traceability modes, or when the line has no breakdowns yet.
     */
    public static void ActualizarVentaDesgloses(DaoSession session, VentaDetalle venta_detalle, App app){

        if (venta_detalle == null)
            return;
        if (!Fijo.MODOS_TRAZABILIDAD_PDA.contains(app.getModo_trazabilidad())) {
            return;
        }

        // A negative delivered quantity is treated as 0, so every breakdown is zeroed and none
        // gets negative units.
        double cantidad = Math.max( venta_detalle.getCantidad_Entrega(), 0);
        List<VentaDetalleDesglose> ventadetalledesgloses = venta_detalle.getVentaDetallesDesgloses();
        if (ventadetalledesgloses == null || ventadetalledesgloses.isEmpty())
            return;


        // In automatic mode the breakdowns are rebuilt rather than adjusted. They are deleted
        // first and the group's cached detail list is reset, so asignar_lotes works from the
        // stored state and not from stale lines.
        if (Fijo.MODO_TRAZABILIDAD_PDA_AUTOMATICO.equals(app.getModo_trazabilidad())){
            eliminar_venta_detalle_desgloses(venta_detalle);
            venta_detalle.getVentaGrupo().resetVenta_Detalles();
            LotesTrazabilidad.asignar_lotes(session, venta_detalle, app);
        }else{
                // In manual mode only the clear cases are handled: zero zeroes every breakdown,
                // and a single breakdown takes the whole quantity. With several breakdowns and a
                // non-zero quantity they are left as the user split them.
                if (cantidad == 0d){
                    for (VentaDetalleDesglose desglose : ventadetalledesgloses){
                        desglose.setUnidades( 0d );
                        desglose.update();
                    }
                } else {
                    if (ventadetalledesgloses.size() == 1){
                        VentaDetalleDesglose desglose = ventadetalledesgloses.get(0);
                        desglose.setUnidades( cantidad );
                        desglose.update();
                    }
                }
        }
    }

    static public void ActualizarDescuentoRegalo(DaoSession session, VentaDetalle ventaDetalle){
        return;
    }

    /**
     * Column positions for the summary query results. Each value is an index into the cursor and
     * must match the order of the SELECT that fills it.
     */
    static final class ResumenArticulosColumns {
        public static final int Articulo_Formato_Id = 1;
        public static final int Organizacion_Venta_Id = 0;
        public static final int descripcion = 2;
        public static final int entrega = 3;
        public static final int peso = 4;
    }

    static final class ResumenPedidosColumns {
        public static final int cliente_id = 0;
        public static final int Cliente = 1;
        public static final int venta_cabecera_id = 2;
        public static final int Total = 3;
        public static final int TotalConImpuestos = 4;
        public static final int Ruta_Cabecera_Id = 5;
        public static final int Organizacion_Venta_Id = 6;
        public static final int entrega = 7;
        public static final int peso = 8;
    }

    static final class ResumenRutasColumns {
        public static final int Fecha_Servicio = 0;
        public static final int Ruta_Cabecera_Id = 1;
        public static final int Ruta_Descripcion = 2;
        public static final int Servicio = 3;
        public static final int Organizacion_Venta_Id = 4;
        public static final int entrega = 5;
        public static final int retirada = 6;
        public static final int peso = 7;
        public static final int clientes = 8;
    }

    static final class ResumenRutasTotalesColumns {
        public static final int Fecha_Servicio = 0;
        public static final int Ruta_Cabecera_Id = 1;
        public static final int Ruta_Descripcion = 2;
        public static final int Servicio = 3;
        public static final int clientes = 4;
        public static final int Total = 5;
        public static final int TotalConImpuestos = 6;
    }

    public static final class ResumenVentasColumns {
        public static final int cliente_id = 0;
        public static final int venta_cabecera_id = 1;
        public static final int Mobile_Carga_Preventa_Id = 2;
        public static final int Fecha_Servicio = 3;
        public static final int Total = 4;
        public static final int TotalEnvase = 5;
        public static final int TotalConImpuestos = 6;
        public static final int Estado = 7;
        public static final int Tipo_Documento = 8;
        public static final int Serie = 9;
        public static final int Numero = 10;
        public static final int entrega = 11;
        public static final int retirada = 12;
        public static final int peso = 13;
        public static final int MobileSyncEstado = 14;
        public static final int Modificado = 15;
        public static final int ErrorDesc = 16;
        public static final int Servicio = 17;
        public static final int Ruta_Reparto_Id = 18;
        public static final int Codigo_Ruta = 19;
        public static final int Organizacion_Venta_Id = 20;
        public static final int ZonaEntregaDescripcion = 21;
        public static final int Impreso = 22;
        public static final int WsEstado = 23;
        public static final int IncidenciaVenta = 24;
        public static final int EstadoEntrega = 25;
    }

    /**
     * Builds and caches the sort key for sale lines, using the line-order setting read once at
     * construction. The cache is keyed by line, so a key does not change for the life of this
     * object, even if the line's article changes later.
     */
    public static class OrdenLineasKey {

        private String tipoOrden;
        private String tipoAgrId;
        private DaoSession session;
        private Map<VentaDetalle, Comparable> keyCache = new HashMap<>();

        public OrdenLineasKey(DaoSession session){
            this.session = session;
            ServerConfigHelper sch =  new ServerConfigHelper(session);
            tipoOrden = sch.get("OrdenGrabacionLineasAlbaran", "OrdenLineas");
            tipoAgrId =  sch.get_object_id("AgrupacionTipoOrdenLineas");

            // Ordering by article group needs the grouping type id. Failing here stops a sort from
            // running with no group.
            if("Por AgrupacionArticulo".equals(tipoOrden) && TextUtils.isEmpty(tipoAgrId)){
                throw new AppException("Falta configuración de agrupación");
            }
        }

        public Comparable getKey(VentaDetalle v){
            if(keyCache.containsKey(v)){
                return keyCache.get(v);
            }else{
                Comparable orden;

                ArticuloFormato articulo = v.getArticuloFormato();

                // Lines with no article, or no manufacturer in the manufacturer mode, get an empty
                // key and so sort together. For example, manufacturer code "F1" and consumer code
                // "100" give "F1_100".
                if("Por Fabricante/Codigo".equals(tipoOrden)) {
                    orden = articulo != null && articulo.getFabricante() != null ? articulo.getFabricante().getCodigo() + "_" + articulo.getArticulo_Consumo_Codigo() : "";
                }else if("Por Codigo".equals(tipoOrden)){
                    orden = articulo != null ? articulo.getCodigo() : "";
                }else if("Por AgrupacionArticulo".equals(tipoOrden)){

                    orden = "";

                    if(articulo != null){
                        AgrupacionArticulo aArticulo = obtenerAgrupacionArticulo(session, articulo, tipoAgrId);
                        orden = aArticulo.Codigo + "_" + articulo.getCodigo();
                    }
                }else{
                    // Any other setting, including the default "OrdenLineas", keeps the line's own
                    // Orden value.
                    orden = v.getOrden();
                }
                keyCache.put(v, orden);
                return orden;
            }
        }
    }

    public static class AgrupacionArticulo {
        public String Codigo = "";
        public String Articulo_Agrupacion_Id = null;
    }

    private static class EnvaseAparte {
        public ArticuloFormato ArticuloFormato;
        public double Cantidad;
    }

    public static class Result_Venta_Confirmar {
        public boolean error = false;
        public String msg = "";
        public boolean cobro_automatico = false;
        public UbicacionDatos datos_ubicacion;
    }

    /**
     * Collects tax bases per line and tax group, then works out the document totals.
     */
    static class ImpuestoAgregador {
        class LineaImpuesto {
            double base_pronto_pago = Double.NaN;
            double base_impuesto = Double.NaN;
            List<ArticuloImpuestoValor> porcentajes = new ArrayList<>();

            /**
             * Percentages are kept unique by id, so recording the same tax value twice for a line
             * adds it only once to the tax amount.
             */
            public void addValor(ArticuloImpuestoValor valor){
                for(ArticuloImpuestoValor v: porcentajes){
                    if(v.getArticulo_Impuesto_Valor_Id().equals(valor.getArticulo_Impuesto_Valor_Id())){
                        return;
                    }
                }
                porcentajes.add(valor);
            }
        }

        public class Total{
            double bruto;
            double neto;
            double cuotaiva;
        }

        private Map<String, LineaImpuesto> impuestosAcumulados = new HashMap<>();

        public ImpuestoAgregador(){

        }

        public boolean hasImpuestosAcumulados(){
            return impuestosAcumulados.size() > 0;
        }

        public void acumularBaseProntoPago(VentaDetalle venta_detalle, ArticuloImpuestoValor valor, double base_pronto_pago){
            // The prompt-payment base is always stored under the non-gift key, so it shares an
            // entry with the normal tax base of the same line.
            LineaImpuesto linea = getLinea(venta_detalle, valor, false);

            // NaN means the base has not been set. Only the first base given for a line and group
            // is kept, and later calls only add their percentage.
            if(Double.isNaN(linea.base_pronto_pago)){
                linea.base_pronto_pago = base_pronto_pago;
            }

            linea.addValor(valor);
        }

        public void acumularBase(VentaDetalle venta_detalle, ArticuloImpuestoValor valor, double base_impuesto, boolean es_regalo ){
            LineaImpuesto linea = getLinea(venta_detalle, valor, es_regalo);

            if(Double.isNaN(linea.base_impuesto)){
                linea.base_impuesto = base_impuesto;
            }

            linea.addValor(valor);
        }

        private LineaImpuesto getLinea(VentaDetalle venta_detalle, ArticuloImpuestoValor valor, boolean es_regalo){
            // The key is group#lineId#isGift, so a gift part and a paid part of one line are taxed
            // as separate entries.
            String grp_impuesto_id = valor.getArticuloImpuesto().getGrupo() + "#" + venta_detalle.getVenta_Detalle_Id() + "#" + es_regalo;
            if(impuestosAcumulados.containsKey(grp_impuesto_id)){
                return impuestosAcumulados.get(grp_impuesto_id);
            }else{
                LineaImpuesto linea = new LineaImpuesto();
                impuestosAcumulados.put(grp_impuesto_id, linea);

                return linea;
            }
        }

        /**
         * Prompt payment is subtracted from each base before tax. For example, base 100 with a 2%
         * discount gives a prompt-payment amount of 2, a taxable base of 98, and 20.58 at 21%.
         */
        public Total calcularTotales(double porcentaje_descuento, int decimales){
            Total total = new Total();
            Map<ArticuloImpuestoValor, Double> importes = new HashMap<>();

            for(LineaImpuesto linea: impuestosAcumulados.values()){

                if(Double.isNaN(linea.base_pronto_pago))
                    linea.base_pronto_pago = 0;

                double prontoPagoImpuesto = Round.round(linea.base_pronto_pago * porcentaje_descuento / 100);

                total.bruto += linea.base_impuesto;
                double baseImponibleImpuesto = linea.base_impuesto - prontoPagoImpuesto;
                // The net total is rounded line by line. The tax amounts are added up per tax
                // value across all lines and rounded only once each at the end.
                total.neto += Round.round_venta(baseImponibleImpuesto, decimales);

                for (ArticuloImpuestoValor valor: linea.porcentajes){
                    double importe = importes.containsKey(valor) ? importes.get(valor) : 0;
                    importe += (valor.getValor() * baseImponibleImpuesto) / 100.0;

                    importes.put(valor, importe);
                }
            }

            for (Double iva : importes.values()){
                total.cuotaiva += Round.round_venta(iva, decimales);
            }

            return total;
        }
    }

    private static class LoteDetalleAplicable {
        public ArticuloLoteDetalle ArticuloLoteDetalle;
        public double Cantidad;
        public boolean EsRegalo;
    }

    public static class ImpuestoAplicable {
        public ArticuloImpuestoValor Valor;
        public double PorcentajeBase;
    }

    public static class CuponCalculado {
        public Cupon_Descuento cupon;
        public double total_documento_precargado;
        public double total_documento;
        public double importe_cupon_precargado;
        public double importe_cupon;
        public Map<VentaDetalle, Double> dict_totales_linea_cupon;
        int metodo_redondeo;
        List<ArticuloFormato> articulos_cupon;
    }

    public static class VentaDetalleResumenCondicionesComerciales {
        public String tipo =  "";
        public double importeautorizado;
        public double descuentoautorizado;
        public double descuentoaplicado;
        public double rappel;
        public double rappelTotal;
        public double valor;
        public Proveedor proveedor;
    }
}
