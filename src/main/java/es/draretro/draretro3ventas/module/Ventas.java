package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.QueryBuilder;
import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.ClaveValor;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.CajasUnidades;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.core.SigDigitRounding;
import es.draretro.draretro3ventas.model.AlmacenPedidoDetalleDesglose;
import es.draretro.draretro3ventas.model.AlmacenPedidoDetalleDesgloseDao;
import es.draretro.draretro3ventas.model.ArticuloAgrupacion;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionDao;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionFormato;
import es.draretro.draretro3ventas.model.ArticuloAgrupacionFormatoDao;
import es.draretro.draretro3ventas.model.ArticuloConsumoImpuesto;
import es.draretro.draretro3ventas.model.ArticuloConsumoImpuestoDao;
import es.draretro.draretro3ventas.model.ArticuloFlete;
import es.draretro.draretro3ventas.model.ArticuloFleteDao;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.ArticuloImpuesto;
import es.draretro.draretro3ventas.model.ArticuloImpuestoDao;
import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.ArticuloLoteCabeceraDao;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalle;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalleDao;
import es.draretro.draretro3ventas.model.ArticuloProveedor;
import es.draretro.draretro3ventas.model.ArticuloProveedorDao;
import es.draretro.draretro3ventas.model.ArticuloSIG;
import es.draretro.draretro3ventas.model.ArticuloSIGDao;
import es.draretro.draretro3ventas.model.ArticuloTarifa;
import es.draretro.draretro3ventas.model.ArticuloTarifaDao;
import es.draretro.draretro3ventas.model.Articulo_Prohibido_Cabecera;
import es.draretro.draretro3ventas.model.Articulo_Prohibido_CabeceraDao;
import es.draretro.draretro3ventas.model.Articulo_Prohibido_Detalle;
import es.draretro.draretro3ventas.model.Articulo_Prohibido_DetalleDao;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.CampanaDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabecera;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleEscalado;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleExcluir;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleExcluirDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleIncluir;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleIncluirDao;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicable;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicableDao;
import es.draretro.draretro3ventas.model.ClaveOperacion;
import es.draretro.draretro3ventas.model.ClaveOperacionDao;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteAgrupacionCliente;
import es.draretro.draretro3ventas.model.ClienteAgrupacionClienteDao;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.ClienteRegimenFiscalImpuestos;
import es.draretro.draretro3ventas.model.ClienteRegimenFiscalImpuestosDao;
import es.draretro.draretro3ventas.model.ContadorEntrega;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.ContadorEntregaDao;
import es.draretro.draretro3ventas.model.Control_Condicion_Comercial;
import es.draretro.draretro3ventas.model.Control_Condicion_ComercialDao;
import es.draretro.draretro3ventas.model.Cupon_Descuento;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.Direccion;
import es.draretro.draretro3ventas.model.Fabricante;
import es.draretro.draretro3ventas.model.FabricanteDao;
import es.draretro.draretro3ventas.model.FichaCabecera;
import es.draretro.draretro3ventas.model.FichaDetalle;
import es.draretro.draretro3ventas.model.FichaDetalleDao;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.Mobile_Rappel_Aplicable;
import es.draretro.draretro3ventas.model.Mobile_Rappel_AplicableDao;
import es.draretro.draretro3ventas.model.OrganizacionVenta;
import es.draretro.draretro3ventas.model.PedidoCabecera;
import es.draretro.draretro3ventas.model.PedidoCabeceraDao;
import es.draretro.draretro3ventas.model.PedidoDetalle;
import es.draretro.draretro3ventas.model.PedidoDetalleDao;
import es.draretro.draretro3ventas.model.PedidoDetalleDescuento;
import es.draretro.draretro3ventas.model.PedidoGrupo;
import es.draretro.draretro3ventas.model.PedidoGrupoDao;
import es.draretro.draretro3ventas.model.Personal;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.RutaCabeceraDao;
import es.draretro.draretro3ventas.model.RutaCabeceraOrganizacionVenta;
import es.draretro.draretro3ventas.model.RutaDetalle;
import es.draretro.draretro3ventas.model.RutaDetalleDao;
import es.draretro.draretro3ventas.model.RutaRepartoCliente;
import es.draretro.draretro3ventas.model.RutaRepartoClienteDao;
import es.draretro.draretro3ventas.model.Tarifa;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.print.PrintHash;
import es.draretro.draretro3ventas.services.WSCCEP;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that read and write sales documents (headers, groups, lines, discounts, taxes and
 * rates) through a greenDAO DaoSession.
 *
 * Sales-document operations: adding product and comment lines, duplicating or crediting lines, and
 * recalculating every line and header total.
 *
 * Sales operations on a sale document (VentaCabecera): adding and duplicating lot groups, and
 * checks run before closing or printing.
 *
 * Builds the sales-campaign conditions that apply to a client on a date, and the display texts for
 * the conditions and for the discounts stored on sale lines.
 *
 * Sales-document operations: confirming a document, splitting containers into their own delivery
 * note, recalculating taxes and checking customer risk.
 */
@SuppressWarnings("unused")
public final class Ventas
{
    public final static String TIPO_DOCUMENTO_PEDIDO = "Pedido";
    public final static String TIPO_DOCUMENTO_ALBARAN = "Albaran";
    public final static String TIPO_DOCUMENTO_ALBARAN_PREVENTA = "Albaran Preventa";
    public final static String TIPO_DOCUMENTO_ALBARAN_AUTOVENTA = "Albaran Autoventa";
    public final static String TIPO_DOCUMENTO_ALBARAN_CASH = "Albaran Cash";
    public final static String TIPO_DOCUMENTO_NOTA_ENTREGA = "Nota Entrega";

    public final static String TIPO_DOCUMENTO_ALBARAN_ENVASE = "Albaran Envase";
    public final static String TIPO_DOCUMENTO_FACTURA = "Factura";
    public final static String TIPO_DOCUMENTO_FACTURA_DIRECTA = "Factura Directa";
    public final static String TIPO_DOCUMENTO_FACTURA_RECTIFICATIVA = "Factura Rectificativa";
    public final static String ESTADO_RECTIFICADO = "Rectificado";
    public final static String ESTADO_ANULADO = "Anulado";
    public final static String ESTADO_ANULADO_TEMPORAL = "Anulado Temporal";

    public final static String TIPO_DOCUMENTO_PLV = "Pedido PLV";
    /**
     * This value uses an underscore where the other document types use a space. Lookups by literal
     * must match it exactly.
     */
    public final static String TIPO_DOCUMENTO_ALBARAN_PLV = "Albaran_PLV";
    public final static String TIPO_DOCUMENTO_DEPOSITO = "Albaran Deposito";
    public final static String TIPO_DOCUMENTO_CAMBIO = "Pedido Cambio";
    public static final String ESTADO_SIN_ASIGNAR = "Sin Asignar";

    public final static String ARTICULO_TIPO_PLV = "PLV";
    public final static String ARTICULO_TIPO_ENVASE = "Envase";
    public final static String ARTICULO_TIPO_ENVASE_ASOCIADO = "EnvaseAsociado";
    public final static String ARTICULO_TIPO_PRODUCTO = "Producto";
    public final static String ARTICULO_TIPO_CARGO_Y_ABONO = "Cargos y Abonos";
    public static final String ARTICULO_FORMATO_CAJA = "Caja";
    public static final String ARTICULO_FORMATO_UNIDAD = "Unidad";
    public static final String ARTICULO_FORMATO_REFRIGERACION_SIN_FRIO = "SinFrio";
    public static final String ARTICULO_FORMATO_REFRIGERACION_FRIO_NEGATIVO = "FrioNegativo";
    public static final String ARTICULO_FORMATO_REFRIGERACION_FRIO_POSITIVO = "FrioPositivo";

    public final static String CARGA_ENVASE_CARGAR = "Cargar"; //Los envases se cargan en el propio albaran
    public final static String CARGA_ENVASE_DOCUMENTO_APARTE = "DocumentoAparte"; //Los envases se cargan en documento de envases aparte del albaran de productos
    public final static String CARGA_ENVASE_NO_CARGAR = "NoCargar"; //No hay que cargar envases

    /**
     * Arrays.asList returns fixed-size lists, so add or remove throws
     * UnsupportedOperationException, but set still replaces entries in the shared list.
     */
    public static final List<String> DOCUMENTOS_DEUDA_ALBARAN = Arrays.asList(TIPO_DOCUMENTO_ALBARAN, TIPO_DOCUMENTO_ALBARAN_AUTOVENTA, TIPO_DOCUMENTO_ALBARAN_PREVENTA, TIPO_DOCUMENTO_ALBARAN_CASH);
    public static final List<String> DOCUMENTOS_DEUDA_FACTURA = Arrays.asList(TIPO_DOCUMENTO_FACTURA_DIRECTA, TIPO_DOCUMENTO_FACTURA_RECTIFICATIVA);
    /**
     * Besides delivery notes, this list also counts orders and direct invoices as deliveries.
     * Unlike the debt lists it leaves out rectifying invoices.
     */
    public static final List<String> DOCUMENTOS_ENTREGAS = Arrays.asList(TIPO_DOCUMENTO_PEDIDO, TIPO_DOCUMENTO_FACTURA_DIRECTA, TIPO_DOCUMENTO_ALBARAN, TIPO_DOCUMENTO_ALBARAN_AUTOVENTA, TIPO_DOCUMENTO_ALBARAN_PREVENTA, TIPO_DOCUMENTO_ALBARAN_CASH);
    public static final List<String> IMPRIMIR_SALDOS_PLV = Arrays.asList(TIPO_DOCUMENTO_ALBARAN_PLV, TIPO_DOCUMENTO_ALBARAN_PREVENTA, TIPO_DOCUMENTO_FACTURA_DIRECTA);
    public static final List<String> IMPRIMIR_SALDOS_ENVASES = Arrays.asList(TIPO_DOCUMENTO_ALBARAN_ENVASE, TIPO_DOCUMENTO_ALBARAN_PREVENTA, TIPO_DOCUMENTO_FACTURA_DIRECTA);
    public static final List<String> ESTADOS_ANULADOS = Arrays.asList(ESTADO_ANULADO, ESTADO_ANULADO_TEMPORAL);

    public static final String CLIENTE_CONDICION_VENTA_FIRMAR = "Firmar";
    public static final String CLIENTE_CONDICION_VENTA_IMPRIMIR = "Imprimir";
    public static final String CLIENTE_CONDICION_VENTA_COMPARTIR = "Compartir";
    public static final String CLIENTE_CONDICION_VENTA_IMPRIMIR_FIRMAR = "ImprimirFirmar";
    public static final String CLIENTE_CONDICION_VENTA_COMPARTIR_FIRMAR = "CompartirFirmar";

    /**
     * Membership checks compare exact strings, so a combined condition such as ImprimirFirmar
     * belongs both here and in the print list.
     */
    public static final List<String> CONDICIONES_FIRMAR = Arrays.asList(CLIENTE_CONDICION_VENTA_FIRMAR, CLIENTE_CONDICION_VENTA_IMPRIMIR_FIRMAR, CLIENTE_CONDICION_VENTA_COMPARTIR_FIRMAR);
    public static final List<String> CONDICIONES_IMPRIMIR = Arrays.asList(CLIENTE_CONDICION_VENTA_IMPRIMIR_FIRMAR, CLIENTE_CONDICION_VENTA_IMPRIMIR);
    public static final List<String> CONDICIONES_COMPARTIR = Arrays.asList(CLIENTE_CONDICION_VENTA_COMPARTIR_FIRMAR, CLIENTE_CONDICION_VENTA_COMPARTIR);

    public static final String OPCION_DE_VENTA_NO_AUTORIZADA = "VentaNoAutorizada";
    public static final String OPCION_DE_VENTA_FABRICANTE = "VentaFabricante";
    public static final String OPCION_DE_VENTA_PROPIA = "VentaPropia";

    /**
     * This field and repartos start null; ObtenerTiposDocumento and ObtenerRepartos fill them
     * on first use.
     */
    private static List<String> tiposDocumento = null;
    public static final String CAMPANA_TIPO_CALCULO_PORCENTAJE = "DtoPorcentaje";
    public static final String CAMPANA_TIPO_CALCULO_DTOEUROSCAJA = "DtoEurosCaja";
    public static final String CAMPANA_TIPO_CALCULO_DTOEUROSLITRO = "DtoEurosLitro";
    public static final String CAMPANA_TIPO_CALCULO_PRECIO = "Precio";
    public static final String CAMPANA_TIPO_CALCULO_REGALO = "Regalo";
    public static final String CAMPANA_TIPO_CALCULO_PROMOCION = "Promocion";

    public static final List<String> CAMPANA_TIPO_REGALOS = Arrays.asList(CAMPANA_TIPO_CALCULO_REGALO, CAMPANA_TIPO_CALCULO_PROMOCION);

    /**
     * Maps a campaign Tipo_Calculo value to the unit suffix shown after the amount. A type that is
     * not listed here yields null, and String.format prints it as "null".
     * Double-brace initialisation builds an anonymous HashMap subclass. The map stays mutable
     * despite final, so any caller can change the shared units. Regalo and Promocion have no unit
     * and get null from get.
     */
    public final static Map<String, String> UNIDADES_CAMPANAS = new HashMap<String, String>()
    {{
        put(CAMPANA_TIPO_CALCULO_DTOEUROSCAJA, "€/u");
        put(CAMPANA_TIPO_CALCULO_DTOEUROSLITRO, "€/l");
        put(CAMPANA_TIPO_CALCULO_PORCENTAJE, "%");
        put(CAMPANA_TIPO_CALCULO_PRECIO, "€");
        // This key is a literal with no matching CAMPANA_TIPO_CALCULO constant.
        put("Valor Anadido", "€");
    }};
    private static List<ClaveValor> repartos;

    public static final String CAMPANAS_VISIBLES_KEY = "Campanas_visibles_key";
    // Tipo de SIG´s
    /**
     * These fields are not final, so any code can reassign them. The sugar list below captures the
     * values at class load and will not follow later reassignment.
     */
    public static String ARTICULO_SIG_TIPO_IBAE8 = "IBAE8";
    public static String ARTICULO_SIG_TIPO_IBAE5 = "IBAE5";
    public static String ARTICULO_SIG_TIPO_IEF = "IEF";
    public static String ARTICULO_SIG_TIPO_IEEP = "IEEP";
    public static String ARTICULO_SIG_TIPO_SIG = "SIG";
    /**
     * Fee codes treated as sugar tax and stored in Importe_Azucar.
     */
    public static List<String> ARTICULO_SIG_TIPO_AZUCAR = Arrays.asList(ARTICULO_SIG_TIPO_IBAE8, ARTICULO_SIG_TIPO_IBAE5);

    //    Esto es una forma rara de simular un Enum
    public static String NAUTILUS_ORO = "Oro";
    public static String NAUTILUS_PLATA = "Plata";
    public static String NAUTILUS_BRONCE = "Bronce";
    public static String NAUTILUS_FRENTE_COMPARTIDO = "Compartido";
    public static String NAUTILUS_FRENTE_DISTRIBUIDOR = "Distribuidor";

    public final static String CABECERAEX_WS_ALBARAN_VALORADO = "ALBARAN_VALORADO";
    public final static String CABECERAEX_WS_RETIRADAS = "RETIRADAS";
    public final static String CABECERAEX_WS_FORZAR_DESHACER = "FORZAR_DESHACER";
    public final static String CABECERAEX_WS_FORZAR_ANULAR = "FORZAR_ANULAR";
    public final static String CABECERAEX_WS_TOTAL_PRECARGADO = "TOTAL_PRECARGADO";
    public final static String CABECERAEX_WS_FORMA_PAGO_ANTERIOR = "FORMA_PAGO_ANTERIOR";
    public final static String CABECERAEX_WS_CREDITO_A_CONTADO = "CREDITO_A_CONTADO";
    public final static String CABECERAEX_WS_TOTAL_SIMULADO = "TOTAL_SIMULADO";

    /**
     * These literals match the values of TOTAL_SIMULADO, FORZAR_DESHACER, RETIRADAS and
     * FORMA_PAGO_ANTERIOR above. Renaming one of those constants without updating this list makes
     * the two drift apart.
     */
    public final static List<String> CABECERAEX_WS_REINICIAR = Arrays.asList(
            "TOTAL_SIMULADO",
            "FORZAR_DESHACER",
            "RETIRADAS",
            "FORMA_PAGO_ANTERIOR");

    /**
     * Picks who invoices a sale. A provider set on the client's sale condition for that date wins;
     * otherwise the provider's own billing provider; otherwise the provider itself. The result is
     * never null when proveedor is non-null.
     */
    public static Proveedor obtenerProveedorFacturacion(Proveedor proveedor, Cliente cliente, Date fecha)
    {
        // A null ObtenerCondicionVenta result just falls through to the provider's
        // own setting.
        ClienteCondicionVenta condicionVenta = ObtenerCondicionVenta(cliente, proveedor, fecha);
        if (condicionVenta != null && condicionVenta.getProveedorFacturacion() != null)
        {
            return condicionVenta.getProveedorFacturacion();
        }
        // proveedor must not be null here, or this line throws NullPointerException. Only one hop
        // is followed: a billing provider that itself has a billing provider is returned as is.
        return proveedor.getProveedorFacturacion() != null ? proveedor.getProveedorFacturacion() : proveedor;
    }

    /**
     * Rebuilds all line amounts, discount totals, freight, fees, taxes and header totals from the
     * stored discounts and prices, then persists each entity. Call it after any change to lines,
     * discounts or header settings.
     */
    public static void RecalcularVenta(App app, DaoSession session, VentaCabecera ventaCabecera)
    {
        ServerConfigHelper serverConfig = new ServerConfigHelper(session);
        boolean AplicarFleteTodosDescuentos = serverConfig.get("AplicarFleteTodosDescuentos", true);
        boolean ExcluirFleteDescuentoPrecioNeto = serverConfig.get("ExcluirFleteDescuentoPrecioNeto", true);
        boolean AplicarFleteParaLotes = serverConfig.get("AplicarFleteParaLotes", false);
        boolean AplicarFleteAFracciones = serverConfig.get("AplicarFleteAFracciones", false);
        String flete_cargo = serverConfig.get("AplicarFleteCargo", "Regalo");
        double cantidad_regalo, descuento_importe;

        int metodo_redondeo = app.getMetodoRedondeo();

        // The header totals are accumulated line by line below, so they must start from zero on
        // every recalculation.
        ventaCabecera.setTotal(0);
        ventaCabecera.setTotalEnvase(0);
        ventaCabecera.setTotalConImpuestos(0);

        Cliente clienteseguir = ventaCabecera.getCliente();
        double importe;

        // Coupon discounts are refreshed first because the per-line loop reads them when it sums
        // operative discounts.
        recalcular_descuentos_cupon(session, ventaCabecera, app);

        // A sub-client replaces the client only for the commercial-condition lookup. Freight
        // values and the CCC summary check still use the header client.
        if (ventaCabecera.getSubCliente() != null)
        {
            clienteseguir = ventaCabecera.getSubCliente();
        }

        ImpuestoAgregador impuestoAgregador = new ImpuestoAgregador();

        for(VentaGrupo ventaGrupo : ventaCabecera.getVenta_Grupos())
        {
            for (VentaDetalle ventaDetalle0 : ventaGrupo.getVenta_Detalles()) {
                ClaveOperacion claveoperacion;

                claveoperacion = ventaDetalle0.getClaveOperacion();

                // Lines with operation key "C" are left untouched and add nothing to the totals.
                if (claveoperacion.getClave().equals("C"))
                {
                    continue;
                }

                ventaDetalle0.setEuros_Descuento_Proveedor(0);
                ventaDetalle0.setEuros_Descuento_Distribuidor(0);
                ventaDetalle0.setEuros_Descuento_Operativo(0);
                ventaDetalle0.setCargo_Abono_Adicional(0);
                ventaDetalle0.setDescuentoAplicado(0);
                ventaDetalle0.setDescuentoAutorizado(0);

                cantidad_regalo = 0;

                for (VentaDetalleDescuento descuento0 : ventaDetalle0.getVenta_Detalle_Descuentos())
                {
                    Campana campana = descuento0.getCampana();
                    if (campana.getTipo_Calculo().equals("Regalo") || campana.getTipo_Calculo().equals("Promocion"))
                    {
                        cantidad_regalo += descuento0.getUnidades_Regalo();
                    }
                }
                // Gift units are stored as positive numbers, so they take the sign of the valued
                // quantity. On a return line they then reduce the quantity in the same direction.
                // A zero quantity counts as positive here.
                byte sign = (byte)(ventaDetalle0.getCantidad_Valoracion() >= 0 ? 1 : -1);
                cantidad_regalo *= sign;
                double PrecioAdoptado = obtener_precio_aplicado(ventaDetalle0);
                Control_Condicion_Comercial ccc;
                double litroseq = -1;


                descuento_importe = 0;

                for (VentaDetalleDescuento descuento0 : ventaDetalle0.getVenta_Detalle_Descuentos())
                {
                    Campana campana = descuento0.getCampana();

                    // The litres-equivalent factor is computed only once, at the first per-litre
                    // discount. Until then it stays at -1.
                    if (campana.getTipo_Calculo().equals("DtoEurosLitro") &&
                            litroseq < 0)
                    {
                        ArticuloFormato articuloFormato = ventaDetalle0.getArticuloFormato();
                        litroseq = articuloFormato.getLitros() * articuloFormato.getEquivalencia();
                    }

                    // Coupon discounts keep the totals set in recalcular_descuentos_cupon and are
                    // only added to the line sums below.
                    if (!descuento0.getEsDescuentoCupon()) {
                        if (campana.getTipo_Calculo().equals("Regalo") ||
                                campana.getTipo_Calculo().equals("Promocion")) {

                            // When the valued quantity differs from the delivered quantity, the
                            // per-box gift value is rescaled by their ratio. For example, valued
                            // 12 and delivered 6 give f = 2, so a price of 3 gives 6 per gift box.
                            if (ventaDetalle0.getCantidad_Entrega() != 0 && ventaDetalle0.getCantidad_Entrega() != ventaDetalle0.getCantidad_Valoracion()) {
                                double f= ventaDetalle0.getCantidad_Valoracion() / ventaDetalle0.getCantidad_Entrega();
                                descuento0.setEuros_Caja_Operativo(f * ventaDetalle0.getPrecio());
                                descuento0.setEuros_Caja_Vinculado(f * ventaDetalle0.getPrecio());
                            }

                            descuento0.setTotal_Vinculado(descuento0.getUnidades_Regalo() * sign * descuento0.getEuros_Caja_Vinculado());
                            descuento0.setTotal_Operativo(descuento0.getUnidades_Regalo() * sign * descuento0.getEuros_Caja_Operativo());
                        }
                        else
                        {
                            // Non-gift amounts apply only to paid units. For example, 10 valued
                            // with 2 gift units leaves 8 units to discount.
                            descuento0.setTotal_Vinculado((ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * descuento0.getEuros_Caja_Vinculado());
                            descuento0.setTotal_Operativo((ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * descuento0.getEuros_Caja_Operativo());
                        }
                        // Per-litre and percentage parts are added on top of the per-box amount.
                        // The percentage is taken on the price left after "Precio" campaigns.
                        descuento0.setTotal_Vinculado(descuento0.getTotal_Vinculado() + (ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * descuento0.getEuros_Litro_Vinculado() * litroseq);
                        descuento0.setTotal_Vinculado(descuento0.getTotal_Vinculado() + (ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * PrecioAdoptado * descuento0.getPorcentaje_Vinculado() / 100);

                        descuento0.setTotal_Operativo(descuento0.getTotal_Operativo() + (ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * descuento0.getEuros_Litro_Operativo() * litroseq);
                        descuento0.setTotal_Operativo(descuento0.getTotal_Operativo() + (ventaDetalle0.getCantidad_Valoracion() - cantidad_regalo) * PrecioAdoptado * descuento0.getPorcentaje_Operativo() / 100);


                        // Both totals are rounded to the precision implied by the inputs, so the
                        // stored amounts match the precision of the prices and discounts that
                        // produced them.
                        int sigdigit = SigDigitRounding.get_significant_digit(ventaDetalle0.getPrecio(), PrecioAdoptado, descuento0.getEuros_Caja_Operativo(), descuento0.getEuros_Litro_Operativo(), descuento0.getPorcentaje_Operativo());

                        descuento0.setTotal_Operativo(Round.round(descuento0.getTotal_Operativo(), sigdigit));
                        descuento0.setTotal_Vinculado(Round.round(descuento0.getTotal_Vinculado(), sigdigit));
                    }

                    // The linked total goes to either the supplier's or the distributor's bucket.
                    // The operative total always adds to the operative discount.
                    if (campana.getA_Cargo_Proveedor())
                    {
                        ventaDetalle0.setEuros_Descuento_Proveedor(ventaDetalle0.getEuros_Descuento_Proveedor() + descuento0.getTotal_Vinculado());
                    }
                    else
                    {
                        ventaDetalle0.setEuros_Descuento_Distribuidor(ventaDetalle0.getEuros_Descuento_Distribuidor() + descuento0.getTotal_Vinculado());
                    }

                    ventaDetalle0.setEuros_Descuento_Operativo(ventaDetalle0.getEuros_Descuento_Operativo() + descuento0.getTotal_Operativo());


                    // Gift/promotion discounts always count towards freight. Others count only
                    // when the matching settings allow them. Net-price campaigns are excluded
                    // unless ExcluirFleteDescuentoPrecioNeto is false.
                    if (campana.getTipo_Calculo().equals("Regalo") ||
                        campana.getTipo_Calculo().equals("Promocion") ||
                        AplicarFleteTodosDescuentos ||
                        (!TextUtils.isEmpty(ventaDetalle0.getArticulo_Lote_Detalle_Id()) && AplicarFleteParaLotes))
                    {
                        if (!campana.getAplicarComoPrecioNeto() || !ExcluirFleteDescuentoPrecioNeto)
                        descuento_importe += descuento0.getTotal_Operativo();
                    }

                    session.getVentaDetalleDescuentoDao().update(descuento0);
                }

                // Unlike the earlier sign, a zero quantity gives -1 here.
                sign = (byte)(ventaDetalle0.getCantidad_Valoracion() > 0 ? 1 : -1);
                // This is the gross line amount less the freight-eligible discounts. For example,
                // 10 boxes at 5 with 8 of discounts give (50 - 8) * 1 = 42.
                double flete = (Math.abs(ventaDetalle0.getCantidad_Valoracion()) * ventaDetalle0.getPrecio() - Math.abs(descuento_importe)) * sign;

                // "Regalo" bases freight only on the discounts, "Cargo" only on the net amount,
                // and "Regalo+Cargo" on both. Any other value disables freight.
                if (flete_cargo.equals("Regalo"))
                {
                    flete = descuento_importe;
                }
                else if (flete_cargo.equals("Cargo"))
                {
                    // Cargo: se mantiene el importe calculado
                }
                else if (flete_cargo.equals("Regalo+Cargo"))
                {
                    flete = descuento_importe + flete;
                }
                else
                    flete = 0;

                // On corrective invoices, freight is considered even when its value is not
                // positive. Lines with price 0 are always skipped.
                if ((TextUtils.isEmpty(ventaDetalle0.getArticulo_Lote_Detalle_Id()) || AplicarFleteParaLotes) &&
                    ventaCabecera.getAplicar_Flete() &&
                    (flete > 0 || ventaCabecera.getTipo_Documento().equals("Factura Rectificativa")) && ventaDetalle0.getPrecio() != 0
                    && claveoperacion.getAplicarFlete())
                {
                    double uxc = ventaDetalle0.getArticuloFormato().getUnidades_Caja();
                    double unidades_flete;
                    // With fractional freight, freight is counted in single units using the price
                    // divided by units per box. For example, freight 12, price 24 and 12 units per
                    // box give 12 / 2 = 6 units.
                    if (AplicarFleteAFracciones && uxc > 1)
                        unidades_flete = flete / (ventaDetalle0.getPrecio() / uxc);
                    else
                        unidades_flete = flete / ventaDetalle0.getPrecio();
                    double units_aplicar_flete = Math.floor(unidades_flete);

                    // A remainder above 0.99 is rounded up to a whole unit to absorb floating
                    // error. For example, 2.995 becomes 3, while 2.5 stays 2.
                    if (unidades_flete - units_aplicar_flete > 0.99)
                        units_aplicar_flete += 1;

                    if (units_aplicar_flete > 0) {
                        double valor_flete = obtener_flete(session, ventaDetalle0.getArticuloFormato(), ventaCabecera.getCliente(), ventaCabecera.getFecha_Documento());

                        // The per-box freight value is scaled down to a per-unit value when it is
                        // counted in fractions.
                        if (AplicarFleteAFracciones && uxc > 1)
                            ventaDetalle0.setCargo_Abono_Adicional(valor_flete / uxc * units_aplicar_flete);
                        else
                            ventaDetalle0.setCargo_Abono_Adicional(valor_flete * units_aplicar_flete);
                    }
                }

                ventaDetalle0.setImporte_SIG(0);
                ventaDetalle0.setImporte_Azucar(0);
                double tasasrecalculadas = 0;

                // Included fees are listed as "#code#" tokens. The delimiters keep one code from
                // matching inside a longer one.
                String tasas_incluidas = ventaCabecera.getTasas_Incluidas() != null ? ventaCabecera.getTasas_Incluidas() : "";

                for (VentaDetalleTasa tasa : ventaDetalle0.getVenta_Detalle_Tasas()) {
                    String codigo = tasa.getArticuloSIG().getTipo();

                    if (tasas_incluidas.contains(String.format("#%s#", codigo))) {
                        // Only included fees count. SIG and sugar amounts are stored separately as
                        // well as in the fee total.
                        tasasrecalculadas += tasa.getValor() * ventaDetalle0.getCantidad_Valoracion();
                        if (codigo.equals(ARTICULO_SIG_TIPO_SIG)) {
                            ventaDetalle0.setImporte_SIG(tasa.getValor() * ventaDetalle0.getCantidad_Valoracion());

                        } else if (ARTICULO_SIG_TIPO_AZUCAR.contains(codigo)) {
                            ventaDetalle0.setImporte_Azucar(tasa.getValor() * ventaDetalle0.getCantidad_Valoracion());
                        }
                    }
                }
                ventaDetalle0.setImporte_Tasas(tasasrecalculadas);

                importe = ventaDetalle0.getPrecio() * ventaDetalle0.getCantidad_Valoracion();

                importe += ventaDetalle0.getImporte_Tasas();

                // Lines whose operation key is not positive keep the same arithmetic but flip the
                // final sign.
                if (claveoperacion.getImportePositivo())
                {
                    importe -= ventaDetalle0.getEuros_Descuento_Operativo();
                    importe += ventaDetalle0.getCargo_Abono_Adicional();
                }
                else
                {
                    importe -= ventaDetalle0.getEuros_Descuento_Operativo();
                    importe += ventaDetalle0.getCargo_Abono_Adicional();
                    importe *= -1;
                }

                ventaDetalle0.setTotal(Round.round_venta(importe, metodo_redondeo));

                // From here on, importe holds the container charge, which is non-zero only when
                // containers are being loaded.
                importe = 0;
                if (!TextUtils.isEmpty(ventaDetalle0.getEnvase_Id()) && ventaCabecera.getCargaEnvases().equals("Cargar")) {
                    importe += (ventaDetalle0.getPrecio_Envase() * ventaDetalle0.getCantidad_Valoracion());
                    if (!claveoperacion.getImportePositivo())
                        importe *= -1;
                    importe = Round.round_venta(importe, metodo_redondeo);
                }

                for (VentaDetalleImpuesto impuesto : ventaDetalle0.getVenta_Detalle_Impuestos())
                {
                    // Container taxes use the container charge as their base. All other taxes use
                    // the line total.
                    if (impuesto.getEsEnvase())
                    {
                        //TODO - Revisar esto
                        impuesto.setBase_Impuesto(impuesto.getPorcentajeBase() * importe/100.00);
                    }
                    else
                    {
                        impuesto.setBase_Impuesto(ventaDetalle0.getTotal() * impuesto.getPorcentajeBase() / 100);
                        // Lines whose format is itself a container are kept out of the
                        // prompt-payment base.
                        if (!ventaDetalle0.getArticuloFormato().getTipo().equals("Envase")) {
                            impuestoAgregador.acumularBaseProntoPago(ventaDetalle0, impuesto.getArticuloImpuestoValor(), impuesto.getBase_Impuesto());
                        }
                    }
                    impuestoAgregador.acumularBase(ventaDetalle0, impuesto.getArticuloImpuestoValor(), impuesto.getBase_Impuesto(), impuesto.getEsEnvase());
                    impuesto.setValor_Impuesto((impuesto.getBase_Impuesto() * impuesto.getArticuloImpuestoValor().getValor()) / 100);
                    impuesto.update();

                }

                // The header total includes the container charge. TotalEnvase tracks that charge
                // on its own.
                ventaCabecera.setTotal(Round.round_venta(ventaCabecera.getTotal() + ventaDetalle0.getTotal() + importe, metodo_redondeo));
                ventaCabecera.setTotalEnvase(Round.round_venta(ventaCabecera.getTotalEnvase() +  importe, metodo_redondeo));

                ventaDetalle0.setDescuentoAutorizado(0);
                ventaDetalle0.setDescuentoAplicado(0);

                // Lines in batch groups get no authorised/applied discount summary, so these stay
                // at 0.
                if (TextUtils.isEmpty(ventaGrupo.getArticulo_Lote_Cabecera_Id()))
                {
                    ccc = Ventas.obtener_control_condicion(session, ventaDetalle0.getArticuloFormato(), clienteseguir , ventaCabecera.getFecha_Documento());
                    VentaDetalleResumenCondicionesComerciales res = new VentaDetalleResumenCondicionesComerciales();
                    res = obtener_condiciones_comerciales(session, ventaDetalle0, ccc);
                    // A NaN authorised discount means no applicable condition was found.
                    if (!Double.isNaN(res.descuentoautorizado) && is_agregar_resumenCCC(session, res.proveedor, ventaCabecera.getCliente()))
                    {
                        ventaDetalle0.setDescuentoAutorizado(res.descuentoautorizado);
                        ventaDetalle0.setDescuentoAplicado(res.descuentoaplicado);
                    }
                }
                session.getVentaDetalleDao().update(ventaDetalle0);

            }
        }
        double porcentaje = ventaCabecera.getDto_Pronto_Pago();

        // When taxes were accumulated, the aggregator applies the prompt-payment percentage per
        // tax base and yields net and VAT amounts. Otherwise the discount comes straight off the
        // total and no tax is added.
        if (impuestoAgregador.hasImpuestosAcumulados())
        {
            ImpuestoAgregador.Total total = impuestoAgregador.calcularTotales(porcentaje, metodo_redondeo);
            ventaCabecera.setTotal(total.neto);
            ventaCabecera.setTotalConImpuestos(total.neto + total.cuotaiva);
        }
        else
        {
            double importedescprontopago = (ventaCabecera.getTotal() * porcentaje / 100);
            ventaCabecera.setTotal(ventaCabecera.getTotal() - Round.round(importedescprontopago));
            ventaCabecera.setTotalConImpuestos(ventaCabecera.getTotal());
        }

        ventaCabecera.setTotalConImpuestos(Round.round_venta(ventaCabecera.getTotalConImpuestos(), metodo_redondeo));
        session.getVentaCabeceraDao().update(ventaCabecera);

        Sync.ActualizarEstadoSincronizacion(ventaCabecera);

        // Debt is updated only in mechanised delivery or van sales.
        if (app.getRepartoMecanizado() || app.getAutoventa())
        {
            boolean esCobro = WSCCEP.is_VentaCreditoAContado(app, ventaCabecera);
            Cobros.ActualizarDeuda(session, serverConfig, ventaCabecera, (app.getAutoventa() || app.getRepartoMecanizado() && TextUtils.isEmpty(ventaCabecera.getMobile_Carga_Preventa_Id())), esCobro);
        }
    }

    /**
     * Returns the unit price less every "Precio" campaign amount. Percentage discounts are
     * calculated on this price.
     */
    private static double obtener_precio_aplicado (VentaDetalle ventaDetalle)
    {
        double precio = ventaDetalle.getPrecio();

        for (VentaDetalleDescuento descuento0 : ventaDetalle.getVenta_Detalle_Descuentos()) {
            if (descuento0.getCampana().getTipo_Calculo().equals("Precio")) {
                 precio -= descuento0.getEuros_Caja_Operativo();
            }
        }
        return precio;
    }

    /**
     * Adds one product line in a new group of its own, with prices, container, fees, discounts and
     * taxes, then recalculates the whole sale.
     */
    public static VentaDetalle AnadirVentaDetalles(App app, DaoSession session, VentaCabecera ventaCabecera, ArticuloFormato articuloFormato, double unidades, String clave_abono) {

        Cliente cliente;
        ClaveOperacion claveoperacion;
        ArticuloFormato formatoenvase;
        double cantidadValoracion;
        double cantidadPedido;

        ServerConfigHelper serverConfig = new ServerConfigHelper(session);

        VentaGrupo ventaGrupo = new VentaGrupo();
        ventaGrupo.setVenta_Grupo_Id(UUID.randomUUID().toString());
        // The group order is the group count before the insert, so groups are numbered from 0 in
        // insertion order.
        ventaGrupo.setOrden(ventaCabecera.getVenta_Grupos().size());
        ventaGrupo.setModificable(true);
        ventaGrupo.setVentaCabecera(ventaCabecera);
        session.getVentaGrupoDao().insert(ventaGrupo);
        // The cached group list is cleared so that later reads include the new group. The same
        // applies to the detail and fee resets below.
        ventaCabecera.resetVenta_Grupos();

        cliente = ventaCabecera.getCliente();
        String tarifa_id = ObtenerTarifaIdAplicable(serverConfig, cliente, articuloFormato, ventaCabecera.getFecha_Documento());

        VentaDetalle ventaDetalle = new VentaDetalle();
        ventaDetalle.setVenta_Detalle_Id(UUID.randomUUID().toString());

        ventaDetalle.setArticuloFormato(articuloFormato);

        formatoenvase = articuloFormato.getEnvase();

        if (formatoenvase != null)
        {
            ventaDetalle.setEnvase(formatoenvase);
            ventaDetalle.setPrecio_Envase(ObtenerPrecioCero(session, tarifa_id, formatoenvase, ventaCabecera.getFecha_Documento()));
        }
        cantidadPedido = obtener_unidades(unidades, articuloFormato);
        ventaDetalle.setCantidad_Pedido(cantidadPedido);

        ventaDetalle.setCantidad_Entrega(cantidadPedido);
        ventaDetalle.setCantidad_Abono(cantidadPedido);

        cantidadValoracion = obtener_cantidad_valoracion(cantidadPedido, articuloFormato);

        // NaN means no valuation quantity could be derived. Mechanised delivery and van sales then
        // value the line at 0, and other modes use the ordered quantity.
        if (Double.isNaN(cantidadValoracion))
        {
            if (app.getRepartoMecanizado() || app.getAutoventa())
            {
                ventaDetalle.setCantidad_Valoracion(0);
            }
            else
                ventaDetalle.setCantidad_Valoracion(cantidadPedido);
        }
        else
            ventaDetalle.setCantidad_Valoracion(cantidadValoracion);

        ventaDetalle.setTarifa_Id(tarifa_id);

        ventaDetalle.setPrecio(ObtenerPrecioCero(session, tarifa_id, articuloFormato, ventaCabecera.getFecha_Documento()));

        claveoperacion = obtenerClaveVenta(session);

        ventaDetalle.setClaveOperacion(claveoperacion);
        ventaDetalle.setOrden(get_orden_detalles(ventaCabecera));

        ventaDetalle.setValor_Flete(obtener_flete(session, articuloFormato, cliente, ventaCabecera.getFecha_Documento()));

        ventaDetalle.setDescuentoAutorizado(0);
        ventaDetalle.setDescuentoAplicado(0);
        ventaDetalle.setModificable(true);
        ventaDetalle.setDescripcion_Modificable("");
        ventaDetalle.setVentaGrupo(ventaGrupo);

        // A credit key is attached only to negative quantities.
        if (!TextUtils.isEmpty(clave_abono) && cantidadPedido < 0)
        {
            ventaDetalle.setVentaClaveAbono(session.getVentaClaveAbonoDao().load(clave_abono));
        }
        else
            ventaDetalle.setVentaClaveAbono(null);

        agregarDetalleTasas(session, ventaDetalle, ventaCabecera.getFecha_Documento(), true);
        ventaDetalle.resetVenta_Detalle_Tasas();

        session.getVentaDetalleDao().insert(ventaDetalle);

        ventaGrupo.resetVenta_Detalles();
        // Commercial conditions are added only when the last applied discount was not reused.
        if (!AgregarUltimoDescuentoAplicado(session, app, serverConfig, ventaDetalle, articuloFormato, cantidadPedido))
        {
            AgregarCondicionesLinea(session, ventaCabecera, ventaDetalle, articuloFormato);
        }

        AgregarImpuestosLinea(session, ventaDetalle, ventaCabecera, ventaCabecera.getFecha_Documento());
        // Every line and the header are recomputed, not just the new line.
        RecalcularVenta(app, session, ventaCabecera);

        return ventaDetalle;
    }

    /**
     * Adds a zero-quantity comment line in its own group. Its text goes in Descripcion_Modificable
     * and it does not recalculate the sale.
     */
    public static VentaDetalle anadirVentaComentarios(DaoSession session, VentaCabecera ventaCabecera, String comentario) {

        ClaveOperacion claveoperacion;

        new ServerConfigHelper(session);

        VentaGrupo ventaGrupo = new VentaGrupo();
        ventaGrupo.setVenta_Grupo_Id(UUID.randomUUID().toString());
        ventaGrupo.setOrden(ventaCabecera.getVenta_Grupos().size());
        ventaGrupo.setModificable(true);
        ventaGrupo.setVentaCabecera(ventaCabecera);
        session.getVentaGrupoDao().insert(ventaGrupo);
        ventaCabecera.resetVenta_Grupos();

        VentaDetalle ventaDetalle = new VentaDetalle();
        ventaDetalle.setVenta_Detalle_Id(UUID.randomUUID().toString());

        ventaDetalle.setCantidad_Pedido(0);
        ventaDetalle.setCantidad_Entrega(0);
        ventaDetalle.setCantidad_Abono(0);
        ventaDetalle.setPrecio(0);

        claveoperacion = obtenerClaveComentario(session);

        ventaDetalle.setClaveOperacion(claveoperacion);
        ventaDetalle.setOrden(0);

        ventaDetalle.setValor_SIG(0);
        ventaDetalle.setValor_Flete(0);
        ventaDetalle.setValor_Azucar(0);
        ventaDetalle.setImporte_Tasas(0);

        ventaDetalle.setDescuentoAutorizado(0);
        ventaDetalle.setDescuentoAplicado(0);
        ventaDetalle.setModificable(true);
        ventaDetalle.setDescripcion_Modificable(comentario);
        ventaDetalle.setVentaGrupo(ventaGrupo);
        ventaDetalle.setVentaClaveAbono(null);

        session.getVentaDetalleDao().insert(ventaDetalle);

        ventaGrupo.resetVenta_Detalles();

        return ventaDetalle;
    }


    public static VentaDetalle DuplicarVentaDetalles(App app, DaoSession session, VentaCabecera ventaCabecera, VentaDetalle ventaDetalle, double cantidadPedido, double cantidadValoracion, double cantidadAbono) {
        // A valuation quantity of 0 falls back to the ordered quantity, and the delivered quantity
        // always equals the ordered one.
        return _DuplicarVentaDetalles(app, session, ventaCabecera, ventaDetalle, cantidadPedido, cantidadPedido, cantidadValoracion == 0 ? cantidadPedido : cantidadValoracion, cantidadAbono);
    }

    public static VentaDetalle DuplicarVentaDetalles(App app, DaoSession session, VentaCabecera ventaCabecera, VentaDetalle ventaDetalle, double cantidadPedido, double cantidadValoracion) {
        // The credited quantity defaults to the ordered quantity.
        return _DuplicarVentaDetalles(app, session, ventaCabecera, ventaDetalle, cantidadPedido, cantidadPedido, cantidadValoracion == 0 ? cantidadPedido : cantidadValoracion, cantidadPedido);
    }


    public static VentaDetalle AbonarVentaDetalles(App app, DaoSession session, VentaCabecera ventaCabecera, VentaDetalle ventaDetalle, double cantidadAbonada) {
        // Creates a copy with ordered, delivered and valued quantities negated, as a credit for
        // the given line.
        return _DuplicarVentaDetalles(app, session, ventaCabecera, ventaDetalle, ventaDetalle.getCantidad_Pedido() * -1, ventaDetalle.getCantidad_Entrega() * -1, ventaDetalle.getCantidad_Valoracion() * -1, cantidadAbonada);
    }

    /**
     * One line produced by splitting a lot. Cantidad is in boxes of the line's format and carries
     * the sign of the requested lot count only once aplicarCantidadesLotes has finished.
     */
    private static class LoteDetalleAplicable {
        public ArticuloLoteDetalle ArticuloLoteDetalle;
        public double Cantidad;
        public boolean EsRegalo;
    }

    /**
     * Copies an existing line into the same group with new quantities. The four quantities are
     * passed separately so a caller can split delivered, valued and returned amounts. Authorised
     * and applied discounts start at zero on the copy, and the copy is always editable.
     */
    private static VentaDetalle _DuplicarVentaDetalles(App app, DaoSession session, VentaCabecera ventaCabecera, VentaDetalle ventaDetalle, double cantidadPedido, double cantidadEntrega, double cantidadValoracion, double cantidadAbono) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);
        VentaGrupo ventaGrupo = ventaDetalle.getVentaGrupo();
        ventaCabecera.getCliente();
        VentaDetalle ventaDetalleDuplicada = new VentaDetalle();
        ventaDetalleDuplicada.setVenta_Detalle_Id(UUID.randomUUID().toString());
        ventaDetalleDuplicada.setArticuloLoteDetalle(ventaDetalle.getArticuloLoteDetalle());
        ventaDetalleDuplicada.setArticuloFormato(ventaDetalle.getArticuloFormato());
        ventaDetalleDuplicada.setEnvase(ventaDetalle.getEnvase());
        ventaDetalleDuplicada.setPrecio_Envase(ventaDetalle.getPrecio_Envase());
        ventaDetalleDuplicada.setCantidad_Pedido(cantidadPedido);
        ventaDetalleDuplicada.setCantidad_Entrega(cantidadEntrega);
        ventaDetalleDuplicada.setCantidad_Valoracion(cantidadValoracion);
        ventaDetalleDuplicada.setCantidad_Abono(cantidadAbono);
        ventaDetalleDuplicada.setTarifa_Id(ventaDetalle.getTarifa_Id());
        ventaDetalleDuplicada.setPrecio(ventaDetalle.getPrecio());
        ventaDetalleDuplicada.setClaveOperacion(obtenerClaveVenta(session));
        ventaDetalleDuplicada.setOrden(ventaDetalle.getOrden());
        ventaDetalleDuplicada.setValor_SIG(ventaDetalle.getValor_SIG());
        ventaDetalleDuplicada.setValor_Azucar(ventaDetalle.getValor_Azucar());
        ventaDetalleDuplicada.setValor_Flete(ventaDetalle.getValor_Flete());
        ventaDetalleDuplicada.setModificable(true);
        ventaDetalleDuplicada.setDescuentoAutorizado(0.0);
        ventaDetalleDuplicada.setDescuentoAplicado(0.0);
        ventaDetalleDuplicada.setDescripcion_Modificable(ventaDetalle.getDescripcion_Modificable());
        ventaDetalleDuplicada.setVentaGrupo(ventaGrupo);
        ventaDetalleDuplicada.setImporte_Tasas(ventaDetalle.getImporte_Tasas());
        // The line is inserted before its discounts and taxes because those rows point at it
        // through setVentaDetalle.
        session.getVentaDetalleDao().insert(ventaDetalleDuplicada);
        // greenDAO caches to-many lists. Resetting forces the group to reload its lines so the new
        // row is seen by the recalculation below.
        ventaGrupo.resetVenta_Detalles();
        // Descuentos
        ventaDetalleDuplicada.setCampana_Tabla_Condicion_Cabecera_Id(ventaDetalle.getCampana_Tabla_Condicion_Cabecera_Id());
        for (VentaDetalleDescuento ventaDetalleDescuento : ventaDetalle.getVenta_Detalle_Descuentos()) {
            VentaDetalleDescuento ventaDetalleDescuentoDuplicado = new VentaDetalleDescuento();
            ventaDetalleDescuentoDuplicado.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
            ventaDetalleDescuentoDuplicado.setCampanaTablaCondicionDetalle(ventaDetalleDescuento.getCampanaTablaCondicionDetalle());
            ventaDetalleDescuentoDuplicado.setCampana(ventaDetalleDescuento.getCampana());
            ventaDetalleDescuentoDuplicado.setEuros_Caja_Operativo(ventaDetalleDescuento.getEuros_Caja_Operativo());
            ventaDetalleDescuentoDuplicado.setEuros_Caja_Vinculado(ventaDetalleDescuento.getEuros_Caja_Vinculado());
            ventaDetalleDescuentoDuplicado.setEuros_Litro_Operativo(ventaDetalleDescuento.getEuros_Litro_Operativo());
            ventaDetalleDescuentoDuplicado.setEuros_Litro_Vinculado(ventaDetalleDescuento.getEuros_Litro_Vinculado());
            ventaDetalleDescuentoDuplicado.setPorcentaje_Operativo(ventaDetalleDescuento.getPorcentaje_Operativo());
            ventaDetalleDescuentoDuplicado.setPorcentaje_Vinculado(ventaDetalleDescuento.getPorcentaje_Vinculado());
            // Gift units on the copy are capped at its delivered quantity, ignoring the sign. For
            // example, 4 gift units with cantidadEntrega -2 give 2.
            ventaDetalleDescuentoDuplicado.setUnidades_Regalo(Math.min(Math.abs(cantidadEntrega), ventaDetalleDescuento.getUnidades_Regalo()));
            ventaDetalleDescuentoDuplicado.setEsDescuentoCupon(ventaDetalleDescuento.getEsDescuentoCupon());
            ventaDetalleDescuentoDuplicado.setVentaDetalle(ventaDetalleDuplicada);
            session.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuentoDuplicado);
        }

        // Tasas
        for (VentaDetalleTasa ventaDetalleTasa : ventaDetalle.getVenta_Detalle_Tasas()) {
            VentaDetalleTasa ventaDetalleTasaDuplicada = new VentaDetalleTasa(UUID.randomUUID().toString());
            ventaDetalleTasaDuplicada.setVentaDetalle(ventaDetalleDuplicada);
            ventaDetalleTasaDuplicada.setArticuloSIG(ventaDetalleTasa.getArticuloSIG());
            ventaDetalleTasaDuplicada.setValor(ventaDetalleTasa.getValor());
            session.getVentaDetalleTasaDao().insert(ventaDetalleTasaDuplicada);
        }
        // Taxes were inserted directly through the DAO, so the cached list is dropped before the
        // taxes are computed on this line.
        ventaDetalleDuplicada.resetVenta_Detalle_Tasas();

        // Impuestos
        AgregarImpuestosLinea(session, ventaDetalleDuplicada, ventaCabecera, ventaCabecera.getFecha_Documento());

        //Actualizar condiciones escalados
        ActualizarCondicionesDetallesEscalados(session, ventaDetalleDuplicada);

        //Recalcular Importe
        RecalcularVenta(app, session, ventaCabecera);

        return ventaDetalleDuplicada;
    }


    /**
     * Adds a new lot group at the end of the document and creates its lines for the requested
     * number of lots. A negative count produces negative line quantities. A count of zero leaves
     * the group with no lines.
     */
    public static VentaGrupo AnadirGrupoLote(App app, DaoSession session, VentaCabecera ventaCabecera, ArticuloLoteCabecera articuloLoteCabecera, double cantidad) {

        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);
        VentaGrupo ventaGrupo = new VentaGrupo();
        ventaGrupo.setVenta_Grupo_Id(UUID.randomUUID().toString());
        ventaGrupo.setArticuloLoteCabecera(articuloLoteCabecera);
        // Orden is zero-based: it is the number of groups before this one is inserted, so the
        // group is appended last.
        ventaGrupo.setOrden(ventaCabecera.getVenta_Grupos().size());
        ventaGrupo.setModificable(true);
        ventaGrupo.setVentaCabecera(ventaCabecera);
        session.getVentaGrupoDao().insert(ventaGrupo);
        // Reloads the header's cached group list so the new group is included in the totals.
        ventaCabecera.resetVenta_Grupos();

        //Crear detalles del grupo (cargo, regalo y detalles base)
        List<LoteDetalleAplicable> loteDetalleAplicables = aplicarCantidadesLotes(articuloLoteCabecera, cantidad);
        ventaCabecera.getCliente();
        int orden = get_orden_detalles(ventaCabecera);
        for (LoteDetalleAplicable loteDetalleAplicable : loteDetalleAplicables) {
            AnadirVentaDetalleGrupoLote(session, serverConfigHelper, loteDetalleAplicable.ArticuloLoteDetalle, ventaGrupo, ventaCabecera, ventaCabecera.getFecha_Documento(), loteDetalleAplicable.Cantidad, app, orden);
            orden++;
        }
        ventaGrupo.resetVenta_Detalles();

        // RecalcularVenta
        RecalcularVenta(app, session, ventaCabecera);

        return ventaGrupo;
    }


    /**
     * Creates a new group for the same lot as an existing one. If the original group's lot count
     * can be read, each original line is scaled proportionally. Otherwise the lines are rebuilt
     * from the lot definition.
     */
    public static VentaGrupo DuplicarGrupoLote(App app, DaoSession session, VentaGrupo ventaGrupo, double cantidad) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);

        VentaCabecera ventaCabecera = ventaGrupo.getVentaCabecera();
        VentaGrupo ventaGrupoNueva = new VentaGrupo();
        ventaGrupoNueva.setVenta_Grupo_Id(UUID.randomUUID().toString());
        ventaGrupoNueva.setVentaCabecera(ventaGrupo.getVentaCabecera());
        ventaGrupoNueva.setOrden(ventaCabecera.getVenta_Grupos().size());
        ventaGrupoNueva.setModificable(true);
        ventaGrupoNueva.setArticuloLoteCabecera(ventaGrupo.getArticuloLoteCabecera());
        session.getVentaGrupoDao().insert(ventaGrupoNueva);

        VentaLoteCantidad ventaLoteCantidad = validarLote(session, app, ventaGrupo);

        int orden = get_orden_detalles(ventaCabecera);
        if (ventaLoteCantidad == null || Double.isNaN(ventaLoteCantidad.Cantidad)) {
            List<LoteDetalleAplicable> loteDetalleAplicables = aplicarCantidadesLotes(ventaGrupoNueva.getArticuloLoteCabecera(), cantidad);
            for (LoteDetalleAplicable loteDetalleAplicable : loteDetalleAplicables) {
                AnadirVentaDetalleGrupoLote(session, serverConfigHelper, loteDetalleAplicable.ArticuloLoteDetalle, ventaGrupoNueva, ventaCabecera, ventaCabecera.getFecha_Documento(), loteDetalleAplicable.Cantidad, app, orden);
                orden++;
            }
        } else {
            // Escalar cada linea del grupo original a la nueva cantidad de lotes
            double cantidadLote = Math.floor(ventaLoteCantidad.Cantidad);
            for (VentaDetalle downloadLineaLote : ventaGrupo.getVenta_Detalles()) {
                double cantidad_entrega = downloadLineaLote.getCantidad_Entrega();
                // Lines with zero or negative delivery become zero on the copy rather than being
                // scaled.
                VentaDetalle ventaDetalle = _duplicarVentaDetalle(session, ventaGrupoNueva, downloadLineaLote, cantidad_entrega > 0 ? cantidad_entrega / cantidadLote * cantidad : 0, orden);
                orden++;
                _duplicarVentaDetalleDescuentos(session, downloadLineaLote, ventaDetalle);
                _duplicarVentaDetalleImpuestos(session, downloadLineaLote, ventaDetalle);
                _duplicarVentaDetalleTasas(session, downloadLineaLote, ventaDetalle);
            }
        }

        ventaGrupoNueva.resetVenta_Detalles();

        // RecalcularVenta
        ventaCabecera.resetVenta_Grupos();
        RecalcularVenta(app, session, ventaCabecera);

        return ventaGrupoNueva;
    }


    /**
     * Public entry point that builds its own ServerConfigHelper. Callers already holding one use
     * the private overload.
     */
    public static VentaDetalle AnadirVentaDetalleGrupoLote(DaoSession session, ArticuloLoteDetalle articuloLoteDetalle, VentaGrupo ventaGrupo, VentaCabecera ventaCabecera, Date fecha, double cantidad, App app, int orden) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);
        return AnadirVentaDetalleGrupoLote(session, serverConfigHelper, articuloLoteDetalle, ventaGrupo, ventaCabecera, fecha, cantidad, app, orden);
    }

    private static VentaDetalle AnadirVentaDetalleGrupoLote(DaoSession session, ServerConfigHelper serverConfigHelper, ArticuloLoteDetalle articuloLoteDetalle, VentaGrupo ventaGrupo, VentaCabecera ventaCabecera, Date fecha, double cantidad, App app, int orden) {
        ArticuloFormato articuloFormato = articuloLoteDetalle.getArticuloFormato();
        VentaDetalle ventaDetalle = new VentaDetalle();
        ventaDetalle.setVenta_Detalle_Id(UUID.randomUUID().toString());
        ventaDetalle.setArticuloLoteDetalle(articuloLoteDetalle);
        ventaDetalle.setArticuloFormato(articuloFormato);
        ventaDetalle.setModificable(true);
        String tarifa_id = articuloLoteDetalle.getTarifa_Id();
        ArticuloFormato envase = articuloFormato.getEnvase();
        if (envase != null) {
            ventaDetalle.setEnvase(envase);
            ventaDetalle.setPrecio_Envase(ObtenerPrecioCero(session, tarifa_id, envase, fecha));
        }
        // A new lot line starts with ordered, delivered, valued and returned quantities all equal
        // to the lot quantity.
        ventaDetalle.setCantidad_Pedido(cantidad);
        ventaDetalle.setCantidad_Entrega(cantidad);
        ventaDetalle.setCantidad_Valoracion(cantidad);
        ventaDetalle.setCantidad_Abono(cantidad);
        ventaDetalle.setTarifa_Id(tarifa_id);
        ventaDetalle.setPrecio(ObtenerPrecioCero(session, tarifa_id, articuloFormato, fecha));
        ventaDetalle.setClaveOperacion(obtenerClaveVenta(session));
        ventaDetalle.setOrden(orden);
        ventaDetalle.setValor_SIG(obtener_sig(session, articuloFormato, fecha));
        ventaDetalle.setValor_Azucar(obtener_azucar(session, articuloFormato, fecha));
        ventaDetalle.setValor_Flete(obtener_flete(session, articuloFormato, ventaCabecera.getCliente(), fecha));
        ventaDetalle.setDescuentoAutorizado(0.0);
        ventaDetalle.setDescuentoAplicado(0.0);
        ventaDetalle.setVentaGrupo(ventaGrupo);
        session.getVentaDetalleDao().insert(ventaDetalle);

        // Tasas
        ventaDetalle.setImporte_Tasas(0.0);
        agregarDetalleTasas(session, ventaDetalle, ventaCabecera.getFecha_Documento(), false);

        // Supplier-funded and distributor-funded campaigns each become their own discount row with
        // per-box amounts. Neither is a coupon discount.
        if (articuloLoteDetalle.getCampana_A_Cargo_Proveedor() != null) {
            VentaDetalleDescuento ventaDetalleDescuento = new VentaDetalleDescuento();
            ventaDetalleDescuento.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
            ventaDetalleDescuento.setCampana(articuloLoteDetalle.getCampana_A_Cargo_Proveedor());
            ventaDetalleDescuento.setEuros_Caja_Operativo(articuloLoteDetalle.getEuros_Caja_Proveedor_Operativo());
            ventaDetalleDescuento.setEuros_Caja_Vinculado(articuloLoteDetalle.getEuros_Caja_Proveedor_Vinculado());
            ventaDetalleDescuento.setEsDescuentoCupon(false);
            ventaDetalleDescuento.setVentaDetalle(ventaDetalle);
            session.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuento);
        }

        if (articuloLoteDetalle.getCampana_A_Cargo_Distribuidor() != null) {
            VentaDetalleDescuento ventaDetalleDescuento = new VentaDetalleDescuento();
            ventaDetalleDescuento.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
            ventaDetalleDescuento.setCampana(articuloLoteDetalle.getCampana_A_Cargo_Distribuidor());
            ventaDetalleDescuento.setEuros_Caja_Operativo(articuloLoteDetalle.getEuros_Caja_Distribuidor_Operativo());
            ventaDetalleDescuento.setEuros_Caja_Vinculado(articuloLoteDetalle.getEuros_Caja_Distribuidor_Vinculado());
            ventaDetalleDescuento.setVentaDetalle(ventaDetalle);
            ventaDetalleDescuento.setEsDescuentoCupon(false);
            session.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuento);
        }
        // The discount list is reloaded so tax calculation and later reads include both rows.
        ventaDetalle.resetVenta_Detalle_Descuentos();

        // Impuestos
        AgregarImpuestosLinea(session, ventaDetalle, ventaCabecera, fecha);

        // Action
        Acciones.actualizar_acciones_realizadas(session, ventaCabecera.getCliente(), app);

        return ventaDetalle;
    }

    /**
     * Net price per unit: the box price minus the operating discount spread over the valued boxes,
     * divided by units per box. For example, price 12, discount 6, 3 valued boxes and 6 units per
     * box give (12 - 6/3) / 6 ≈ 1.667. It returns NaN when the format has no units per box, and it
     * skips the discount when nothing is valued.
     */
    public static double ObtenerPrecioFinalConDescuentoPorUnidad(VentaDetalle ventaDetalle) {
        double resultado;

        ArticuloFormato articuloFormato = ventaDetalle.getArticuloFormato();
        if (articuloFormato.getUnidades_Caja() != 0) {
            if (ventaDetalle.getCantidad_Valoracion() == 0)
                resultado = ventaDetalle.getPrecio() / articuloFormato.getUnidades_Caja();
            else
                resultado = (ventaDetalle.getPrecio() - ventaDetalle.getEuros_Descuento_Operativo() / ventaDetalle.getCantidad_Valoracion()) / articuloFormato.getUnidades_Caja();
        } else
            resultado = Double.NaN;

        return resultado;
    }


    /**
     * Splits a lot count into lines. Each detail gets its minimum quantity times |cantidad|. If
     * the charged or gift totals fall short of the header's units times |cantidad|, the shortfall
     * is added to the first charged or gift line. When fractions are set, totals are compared in
     * units (boxes times Unidades_Caja, rounded to 2 decimals). For example, 10 charged units, 2
     * lots and two charged lines with minimum 3 give 6 and 6, a shortfall of 20 - 12 = 8, and
     * final lines of 14 and 6.
     */
    private static List<LoteDetalleAplicable> aplicarCantidadesLotes(ArticuloLoteCabecera articuloLoteCabecera, double cantidad) {
        List<LoteDetalleAplicable> loteDetalleAplicables = new ArrayList<>();
        double cantidadCargo = articuloLoteCabecera.getUnidades_Cargo();
        double cantidadRegalo = articuloLoteCabecera.getUnidades_Regalo();

        boolean esMultiplo = false;
        // A positive fraction count overrides the unit count and switches the comparison from
        // boxes to units.
        if (articuloLoteCabecera.getFracciones_Cargo() > 0) {
            cantidadCargo = articuloLoteCabecera.getFracciones_Cargo();
            esMultiplo = true;
        }

        boolean esRegaloMultiplo = false;
        if (articuloLoteCabecera.getFracciones_Regalo() > 0) {
            cantidadRegalo = articuloLoteCabecera.getFracciones_Regalo();
            esRegaloMultiplo = true;
        }

        double cargoAplicado = 0;
        double regaloAplicado = 0;
        for (ArticuloLoteDetalle articuloLoteDetalle : articuloLoteCabecera.getDetalles()) {
            ArticuloFormato articuloFormato = articuloLoteDetalle.getArticuloFormato();
            // Details without a format are skipped entirely and take no share of the totals.
            if (articuloFormato == null)
                continue;

            int unidades_caja = articuloFormato.getUnidades_Caja();

            LoteDetalleAplicable loteDetalleAplicable = new LoteDetalleAplicable();
            loteDetalleAplicable.ArticuloLoteDetalle = articuloLoteDetalle;
            loteDetalleAplicable.EsRegalo = articuloLoteDetalle.getEsRegalo();
            loteDetalleAplicable.Cantidad = articuloLoteDetalle.getCantidad_Minima() * Math.abs(cantidad);
            if (articuloLoteDetalle.getEsRegalo())
                regaloAplicado += esRegaloMultiplo ? Round.round(loteDetalleAplicable.Cantidad * (double) unidades_caja, 2) : loteDetalleAplicable.Cantidad;
            else
                cargoAplicado += esMultiplo ? Round.round(loteDetalleAplicable.Cantidad * (double) unidades_caja, 2) : loteDetalleAplicable.Cantidad;

            loteDetalleAplicables.add(loteDetalleAplicable);
        }

        double cantidadCargoFinal = cantidadCargo * Math.abs(cantidad);
        double cantidadRegaloFinal = Math.abs(cantidad) * cantidadRegalo;

        double diferenciaCargo = cantidadCargoFinal - cargoAplicado;
        // Only shortfalls are filled. A surplus from minimums larger than the header total is kept
        // as is.
        if (diferenciaCargo > 0) {
            aplicarDiferenciaLotes(loteDetalleAplicables, diferenciaCargo, true, esMultiplo);
        }

        double diferenciaRegalo = cantidadRegaloFinal - regaloAplicado;
        if (diferenciaRegalo > 0) {
            aplicarDiferenciaLotes(loteDetalleAplicables, diferenciaRegalo, false, esRegaloMultiplo);
        }

        List<LoteDetalleAplicable> retorno = new ArrayList<>();
        for (LoteDetalleAplicable loteDetalleAplicable : loteDetalleAplicables) {
            // Zero-quantity lines are dropped. The sign of the requested count is applied only
            // here, so all the arithmetic above works on magnitudes.
            if (loteDetalleAplicable.Cantidad != 0) {
                loteDetalleAplicable.Cantidad = loteDetalleAplicable.Cantidad * Math.signum(cantidad);
                retorno.add(loteDetalleAplicable);
            }
        }
        return retorno;
    }


    /**
     * Adds the whole difference to the first line of the matching kind (charged or gift) only.
     * Nothing happens if there is no such line.
     */
    private static void aplicarDiferenciaLotes(List<LoteDetalleAplicable> loteDetalleAplicables, double diferenciaCargo, boolean esCargo, boolean esMultiplo) {
        for (LoteDetalleAplicable loteDetalleAplicable : loteDetalleAplicables) {
            if (loteDetalleAplicable.EsRegalo == !esCargo) {
                double diferencia = esMultiplo ? (diferenciaCargo / (double) loteDetalleAplicable.ArticuloLoteDetalle.getArticuloFormato().getUnidades_Caja()) : diferenciaCargo;
                loteDetalleAplicable.Cantidad += diferencia;
                break;
            }
        }
    }


    /**
     * Returns the first blocking error as a message, or "" when the sale can be closed. Checks
     * stop at the first failure.
     */
    public static String validarVenta(App app, DaoSession session, VentaCabecera ventaCabecera, ServerConfigHelper serverConfigHelper) {

        boolean validarRepartoMecanizado = !app.getRepartoMecanizado() && !app.getAutoventa();
        boolean validarRepartoMecanizadoPedidosAbiertosAlbaran = app.getAutoventa() || (app.getRepartoMecanizado() && serverConfigHelper.get("RepartoMecanizadoAnadirProducto", false));
        boolean sinCargaPreventa = TextUtils.isEmpty(ventaCabecera.getMobile_Carga_Preventa_Id());

        // Cliente innominado
        if (ventaCabecera.getFacturable()) {
            // The tax ID comes from the sub-customer when there is one, otherwise from the
            // customer. An empty ID makes the sale anonymous.
            String cif = ventaCabecera.getSubCliente() != null
                    ? ventaCabecera.getSubCliente().getCIF()
                    : ventaCabecera.getCliente().getCIF();
            if (TextUtils.isEmpty(cif)) {
                // The limit defaults to 400 when the server setting is absent. It is compared
                // against the total including taxes.
                int limite = serverConfigHelper.get("LimiteMaximoVentaInnominada", 400);
                double total = ventaCabecera.getTotalConImpuestos();
                if (total > limite) {
                    return String.format("Venta innominada supera el límite de %s.", Fmt.dinero((double) limite));
                }
            }

            // Referencia Pedido Cliente Obligatoria
            if ((validarRepartoMecanizado || validarRepartoMecanizadoPedidosAbiertosAlbaran) && sinCargaPreventa && ventaCabecera.getCliente().getReferencia_Pedido_Cliente_Obligatoria() && TextUtils.isEmpty(ventaCabecera.getIdenticket())) {
                return "Debe indicar la referecia Pedido Cliente";
            }
        }

        for (VentaGrupo ventaGrupo : ventaCabecera.getVenta_Grupos()) {

            if (!TextUtils.isEmpty(ventaGrupo.getArticulo_Lote_Cabecera_Id())) {
                // Groups that are not editable and come from a presale load are skipped, since
                // their lot quantities are fixed.
                if (!ventaGrupo.getModificable() && !sinCargaPreventa) {
                    continue;
                }
                VentaLoteCantidad ventaLoteCantidad = validarLote(session, app, ventaGrupo);
                String error = ventaLoteCantidad.Error;
                // A lot error only blocks the sale when the group is being delivered as a lot.
                if (!TextUtils.isEmpty(error) && VentaLote.isEntregaVentaLote(ventaGrupo, ventaLoteCantidad)) {
                    return error;
                }
            } else {
                String valError = validarDescuentos(ventaGrupo);
                if (!TextUtils.isEmpty(valError)) {
                    return valError;
                }
                String valPesoError = validarPesoUnitario(ventaGrupo);
                if (!TextUtils.isEmpty(valPesoError)) {
                    return valPesoError;
                }
            }
            String validarImpuestos = validarImpuestos(ventaGrupo);
            if (!TextUtils.isEmpty(validarImpuestos)) {
                return validarImpuestos;
            }
        }
        return "";
    }


    /**
     * Only applies outside presale and to documents that are not voided or rectified. An envase
     * delivery note also checks its root document, but only if the note itself passed.
     */
    public static String validarVentaIncompleto(App app, DaoSession session, VentaCabecera ventaCabecera) {
        String retorno = "";
        if (!app.getPreventa() && !ventaCabecera.getEstado().equals("Anulado") && !ventaCabecera.getEstado().equals("Rectificado")) {
            if (ventaCabecera.getFecha_Impresion() == null) {
                retorno = _validarVentaIncompleto(session, ventaCabecera);
            }
            if (TextUtils.isEmpty(retorno) && ventaCabecera.getTipo_Documento().equals("Albaran Envase")) {
                VentaCabecera ventaCabeceraRaiz = getDocumentoRaiz(session, ventaCabecera);
                if (ventaCabeceraRaiz != null && ventaCabeceraRaiz.getFecha_Impresion() == null) {
                    retorno = _validarVentaIncompleto(session, ventaCabeceraRaiz);
                }
            }
        }
        return retorno;
    }


    /**
     * Reports this document as unprinted as soon as any other active document on the same trip has
     * been printed. A document without a trip is matched against trip id "".
     */
    private static String _validarVentaIncompleto(DaoSession session, VentaCabecera ventaCabecera) {
        String viaje_id = TextUtils.isEmpty(ventaCabecera.getViaje_Id()) == false ? ventaCabecera.getViaje_Id() : "";
        QueryBuilder<VentaCabecera> ventaCabeceraQueryBuilder = session.getVentaCabeceraDao().queryBuilder();
        ventaCabeceraQueryBuilder.where(VentaCabeceraDao.Properties.Viaje_Id.eq(viaje_id));
        List<VentaCabecera> ventaCabeceras = ventaCabeceraQueryBuilder.list();
        // Incompleto si otro documento vigente del mismo viaje ya se ha impreso
        for (VentaCabecera ventaCabeceraViaje : ventaCabeceras) {
            boolean esAnulado = ventaCabeceraViaje.getEstado().equals("Anulado") || ventaCabeceraViaje.getEstado().equals("Rectificado");
            if (ventaCabeceraViaje.getFecha_Impresion() == null || esAnulado)
                continue;
            String viajeDescripion = ventaCabecera.getViaje() != null ? ventaCabecera.getViaje().getDescripcion() : "";
            // The message names the document being checked, not the printed one that was found.
            return String.format("%s no se ha impreso, %s", ModelUtils.ToText(ventaCabecera), viajeDescripion);
        }
        return "";
    }


    /**
     * The root of an envase delivery note is the document whose Venta_Cabecera_Envase_Id points to
     * it. It returns null for other document types or when no root exists. unique() throws if more
     * than one document matches.
     */
    public static VentaCabecera getDocumentoRaiz(DaoSession session, VentaCabecera ventaCabecera) {
        if (ventaCabecera.getTipo_Documento().equals("Albaran Envase")) {
            QueryBuilder<VentaCabecera> ventaCabeceraQueryBuilder = session.getVentaCabeceraDao().queryBuilder();
            ventaCabeceraQueryBuilder.where(VentaCabeceraDao.Properties.Venta_Cabecera_Envase_Id.eq(ventaCabecera.getVenta_Cabecera_Id()));
            return ventaCabeceraQueryBuilder.unique();
        } else {
            return null;
        }
    }


    /**
     * Warns, without blocking, about an unprinted active document in mechanised delivery or
     * van-sales mode. It returns "" otherwise.
     */
    public static String validarVentaAvisos(App app, DaoSession session, VentaCabecera ventaCabecera) {
        boolean esAnulado = ventaCabecera.getEstado().equals("Anulado") || ventaCabecera.getEstado().equals("Rectificado");
        if ((app.getRepartoMecanizado() || app.getAutoventa()) && ventaCabecera.getFecha_Impresion() == null && esAnulado == false) {
            String viajeDescripion = ventaCabecera.getViaje() != null ? ventaCabecera.getViaje().getDescripcion() : "";
            return String.format("%s no se ha impreso, %s", ModelUtils.ToText(ventaCabecera), viajeDescripion);
        } else {
            return "";
        }
    }

    private static String validarDescuentos(VentaGrupo ventaGrupo) {
        String error = "";
        for (VentaDetalle vdetalle : ventaGrupo.getVenta_Detalles()) {
            // Lines that cannot be modified or whose operation key is "C" are skipped here and in
            // the other line validations.
            if (!vdetalle.getModificable() || vdetalle.getClaveOperacion().getClave().equals("C"))
                continue;
            double regalo = 0;
            for (VentaDetalleDescuento ventaDetalleDescuento : vdetalle.getVenta_Detalle_Descuentos()) {
                String tipoCalculo = ventaDetalleDescuento.getCampana().getTipo_Calculo();
                if (tipoCalculo.equals("Promocion") || tipoCalculo.equals("Regalo")) {
                    regalo += ventaDetalleDescuento.getUnidades_Regalo();
                }
            }
            // Gift units from Promocion and Regalo discounts are summed and may not exceed the
            // absolute delivered quantity, so returns are held to the same limit.
            if (regalo > Math.abs(vdetalle.getCantidad_Entrega())) {
                ArticuloFormato af = vdetalle.getArticuloFormato();
                error += String.format("%s %s: regalo %s no puede ser mayor que la entrega %s.\n", af.getCodigo(), af.getDescripcion(), regalo, vdetalle.getCantidad_Entrega());
            }
            // A line's total must share the sign of its valuation quantity; a zero valuation
            // quantity is never flagged.
            if (vdetalle.getCantidad_Valoracion() < 0 && vdetalle.getTotal() > 0) {
                ArticuloFormato af = vdetalle.getArticuloFormato();
                error += String.format("%s %s: total de la linea debería ser negativo, revisa los descuentos.\n", af.getCodigo(), af.getDescripcion());
            } else if (vdetalle.getCantidad_Valoracion() > 0 && vdetalle.getTotal() < 0) {
                ArticuloFormato af = vdetalle.getArticuloFormato();
                error += String.format("%s %s: total de la linea debería ser positivo, revisa los descuentos.\n", af.getCodigo(), af.getDescripcion());
            }
            error += validarDescuentos100(vdetalle);
        }
        // All line errors are collected, one per line of text, and an empty string means no error.
        return error.trim();
    }

    /**
     * Returns only the first failing line; an empty string means every unit-weight line has
     * non-zero delivery and valuation.
     */
    public static String validarPesoUnitario(VentaGrupo ventaGrupo) {
        for (VentaDetalle vdetalle : ventaGrupo.getVenta_Detalles()) {
            if (!vdetalle.getModificable() || vdetalle.getClaveOperacion().getClave().equals("C"))
                continue;
            ArticuloFormato af = vdetalle.getArticuloFormato();
            if (af.getEsPesoUnitario()) {
                if (vdetalle.getCantidad_Entrega() == 0) {
                    return String.format("%s,La cantidad de entrega no puede ser cero.", ModelUtils.ToText(af));
                }
                if (vdetalle.getCantidad_Valoracion() == 0) {
                    return String.format("%s,La cantidad de valoraciónde no puede ser cero.", ModelUtils.ToText(af));
                }
            }
        }
        return "";
    }

    private static String validarImpuestos(VentaGrupo ventaGrupo) {
        for (VentaDetalle vdetalle : ventaGrupo.getVenta_Detalles()) {
            if (!vdetalle.getModificable() || vdetalle.getClaveOperacion().getClave().equals("C"))
                continue;
            ArticuloFormato af = vdetalle.getArticuloFormato();
            for (VentaDetalleImpuesto vdi : vdetalle.getVenta_Detalle_Impuestos()) {
                // A tax row without a resolved tax value stops validation at the first such line.
                if (vdi.getArticuloImpuestoValor() == null) {
                    return String.format("Impuestos incorrecto para el articulo %s %s", af.getCodigo(), af.getDescripcion());
                }
            }
        }
        return "";
    }

    /*
CantidadText es cargo+regalo, con sufijo "b" cuando se expresa en fracciones.
Con signo negativo se devuelve: -(cargo+regalo)
Si el lote está completo se devuelve el número de lotes seguido de "L".
*/
    public static VentaLoteCantidad getCantidadLote(VentaGrupo ventaGrupo) {
        var articuloLoteCabecera = ventaGrupo.getArticuloLoteCabecera();
        if (articuloLoteCabecera == null) {
            var sb = new StringBuilder("El lote no existe:");
            for (var d : ventaGrupo.getVenta_Detalles()) {
                if (d.getArticuloFormato() != null)
                    sb.append(String.format("\n%s", ModelUtils.ToText(d.getArticuloFormato())));
            }
            throw new AppException(sb.toString());

        }

        var signo = 1;

        // A lot side expressed in fractions takes Fracciones_* as its size and marks the text with
        // "b"; units are used only when fractions are zero.
        var esFraccionesCargo = articuloLoteCabecera.getFracciones_Cargo() > 0;
        double cargo = articuloLoteCabecera.getUnidades_Cargo();
        String txtCargo;
        if (esFraccionesCargo) {
            cargo = articuloLoteCabecera.getFracciones_Cargo();
            txtCargo = "b";
        } else {
            txtCargo = "";
        }

        var esFraccionesRegalo = articuloLoteCabecera.getFracciones_Regalo() > 0;
        double regalo = articuloLoteCabecera.getUnidades_Regalo();
        String txtRegalo;
        if (esFraccionesRegalo) {
            regalo = articuloLoteCabecera.getFracciones_Regalo();
            txtRegalo = "b";
        } else {
            txtRegalo = "";
        }

        var loteCantidad = new VentaLoteCantidad();
        double cantidadCargo = 0, cantidadRegalo = 0;
        int positivas = 0, negativas = 0;
        for (var ventaDetalle : ventaGrupo.getVenta_Detalles()) {
            var uc = ventaDetalle.getArticuloFormato().getUnidades_Caja();
            var cantidad = ventaDetalle.getCantidad_Entrega();
            if (ventaDetalle.getArticuloLoteDetalle().getEsRegalo()) {
                // In fraction mode entered boxes are converted to units (unidades por caja times
                // boxes, rounded to 2 decimals) so they compare with Fracciones_*; otherwise the
                // entered quantity is used as is.
                cantidadRegalo += esFraccionesRegalo ? Round.round(uc * cantidad, 2) : cantidad;
            } else {
                cantidadCargo += esFraccionesCargo ? Round.round(uc * cantidad, 2) : cantidad;
            }
            // signo keeps the sign of the last non-zero line, which is only meaningful because
            // mixed signs are rejected below before Cantidad is computed.
            if (cantidad > 0) {
                signo = 1;
                positivas++;
            } else if (cantidad < 0) {
                signo = -1;
                negativas++;
            }
        }
        // Totals are compared as absolute values, so a return (negative) lot is checked against
        // the same lot sizes as a sale; the sign only survives in signo and the text.
        cantidadCargo = Math.abs(cantidadCargo);
        cantidadRegalo = Math.abs(cantidadRegalo);
        if (signo > 0)
            loteCantidad.CantidadText = String.format("%s%s+%s%s", Fmt.cantidad(cantidadCargo), txtCargo, Fmt.cantidad(cantidadRegalo), txtRegalo);
        else
            loteCantidad.CantidadText = String.format("-(%s%s+%s%s)", Fmt.cantidad(cantidadCargo), txtCargo, Fmt.cantidad(cantidadRegalo), txtRegalo);
        // Returns before lot count and minimum checks, so Cantidad stays at its default and
        // LoteCompleto false for mixed-sign lots.
        if (positivas > 0 && negativas > 0) {
            loteCantidad.Error = "Todas las líneas de lote tienen que ser del mismo signo.";
            return loteCantidad;
        }
        // Lot count is measured on the cargo side when the lot has cargo, otherwise on regalo;
        // with neither it stays 0, which later makes validarLote require no minimum.
        if (cargo > 0) {
            loteCantidad.Cantidad = signo * (cantidadCargo / cargo);
        } else if (regalo > 0) {
            loteCantidad.Cantidad = signo * (cantidadRegalo / regalo);
        } else {
            loteCantidad.Cantidad = 0;
        }
        // Minimums are checked only when something was entered; an empty lot skips them and the
        // later checks too.
        if (cantidadCargo != 0 || cantidadRegalo != 0) {
            for (var lineaLote : articuloLoteCabecera.getDetalles()) {
                if (lineaLote.getCantidad_Minima() > 0) {
                    var encontrada = false;
                    for (var ventaDetalle : ventaGrupo.getVenta_Detalles()) {
                        if (lineaLote.getArticulo_Lote_Detalle_Id().equals(ventaDetalle.getArticulo_Lote_Detalle_Id())) {
                            encontrada = true;
                            // Both sides are rounded to 2 decimals so tiny floating differences do
                            // not fail a quantity equal to the minimum.
                            if (Math.abs(Round.round(ventaDetalle.getCantidad_Entrega(), 2)) < Round.round(lineaLote.getCantidad_Minima(), 2)) {
                                loteCantidad.Error = ModelUtils.ToText(ventaDetalle.getArticuloFormato()) + " no cumple con cantidad mínima " + Fmt.cantidad(lineaLote.getCantidad_Minima());
                                return loteCantidad;
                            }
                        }
                    }
                    if (!encontrada) {
                        loteCantidad.Error = ModelUtils.ToText(lineaLote.getArticuloFormato()) + " no se ha indicado en el lote y tiene una cantidad mínima " + Fmt.cantidad(lineaLote.getCantidad_Minima());
                        return loteCantidad;
                    }
                }
            }
        }
        // Only the cargo side is held to a whole lot here; cargo is never zero when cantidadCargo
        // is positive and cargo is the only base, but if cargo is 0 with a regalo-only lot this
        // division yields Infinity and the check passes.
        if (cantidadCargo > 0 && cantidadCargo / cargo < 1) {
            loteCantidad.Error = "La cantidad de unidades a cargo " + Fmt.cantidad(cantidadCargo) + " es menor que la cantidad de unidades de cargo mínima " + Fmt.cantidad(cargo);
            return loteCantidad;
        }
        // Regalo must be an exact multiple of the lot's regalo (e.g. 6 with regalo 2 passes, 5
        // fails); the modulo is on doubles, so fraction totals already rounded to 2 decimals can
        // still miss an exact zero remainder.
        if (cantidadRegalo > 0 && cantidadRegalo % regalo != 0) {
            loteCantidad.Error = "La cantidad de unidades a regalo " + Fmt.cantidad(cantidadRegalo) + " no cumple con la proporción cargo/regalo.";
            return loteCantidad;
        }
        if (cantidadRegalo > 0 || cantidadCargo > 0) {
            if (cantidadCargo < cargo) {
                loteCantidad.Error = "La cantidad de unidades a cargo es menor que " + Fmt.cantidad(cargo) + ", la cantidad indicada en el lote.";
                return loteCantidad;
            }
            // This message does not return, so the proportion check below can still overwrite it
            // and a later error wins.
            if (cantidadRegalo < regalo) {
                loteCantidad.Error = "La cantidad de unidades de regalo es menor que " + Fmt.cantidad(regalo) + ", la cantidad indicada en el lote.";
            }
        }
        // Compares the lot ratio with the entered ratio: lot 10+2 is 5, so 20+4 (5) passes and
        // 20+6 (3.33) passes, but 24+4 (6) fails because too little regalo is given for the cargo.
        if (cantidadCargo > 0 && cantidadRegalo > 0 && cargo > 0 && regalo > 0 && cargo / regalo > cantidadCargo / cantidadRegalo) {
            loteCantidad.Error = "La proporción " + Fmt.cantidad(cargo) + "+" + Fmt.cantidad(regalo) + " entre unidades a cargo y unidades de regalo no se cumple.";
            return loteCantidad;
        }
        // Lote completo: cantidades múltiplo exacto del lote y en la misma proporción cargo/regalo
        var loteCompleto = false;
        if (regalo == 0 && cargo > 0) {
            loteCompleto = cantidadCargo > 0 && cargo > 0 && cantidadCargo % cargo == 0;
        } else if (regalo > 0 && cargo == 0) {
            loteCompleto = cantidadRegalo > 0 && regalo > 0 && cantidadRegalo % regalo == 0;
        } else loteCompleto = cantidadCargo > 0 && cantidadRegalo > 0 && cargo > 0 && regalo > 0 && cargo / regalo == cantidadCargo / cantidadRegalo && cantidadCargo % cargo == 0 && cantidadRegalo % regalo == 0;
        if (loteCompleto) {
            loteCantidad.CantidadText = Fmt.cantidad(loteCantidad.Cantidad) + "L";
        }
        loteCantidad.LoteCompleto = loteCompleto;
        return loteCantidad;
    }


    public static String getLoteOferta(ArticuloLoteCabecera l) {
        var esFraccionesCargo = l.getFracciones_Cargo() > 0;
        double cargo = l.getUnidades_Cargo();
        String txtCargo;
        if (esFraccionesCargo) {
            cargo = l.getFracciones_Cargo();
            txtCargo = "b";
        } else {
            txtCargo = "";
        }

        var esFraccionesRegalo = l.getFracciones_Regalo() > 0;
        double regalo = l.getUnidades_Regalo();
        String txtRegalo;
        if (esFraccionesRegalo) {
            regalo = l.getFracciones_Regalo();
            txtRegalo = "b";
        } else {
            txtRegalo = "";
        }

        return String.format("%s%s+%s%s", Fmt.cantidad(cargo), txtCargo, Fmt.cantidad(regalo), txtRegalo);
    }

    /**
     * Devuelve la cantidad del lote y si hay error en el lote
     */
    public static VentaLoteCantidad validarLote(DaoSession session, App app, VentaGrupo ventaGrupo) {
        var loteCantidad = getCantidadLote(ventaGrupo);

        final var validarCantidadMinima = !app.getRepartoMecanizado() && !app.getAutoventa();
        final var preventa = TextUtils.isEmpty(ventaGrupo.getVentaCabecera().getMobile_Carga_Preventa_Id());
        final var config = new ServerConfigHelper(session);
        final var anadir = app.getRepartoMecanizado() && ventaGrupo.getModificable() &&
                config.get("RepartoMecanizadoAnadirProducto", false);
        // Truncates the lot count, so 2.5 lots requires minimums of only 2 lots per cargo line.
        var lote = (int) loteCantidad.Cantidad;
        // Minimum per-line quantities apply outside mechanised delivery, in autoventa, in
        // mechanised delivery without preload, or when products may be added and this is a lot
        // delivery.
        if (validarCantidadMinima || app.getAutoventa() || app.getRepartoMecanizado() && preventa || anadir && VentaLote.isEntregaVentaLote(ventaGrupo, loteCantidad)) {
            for (var l : ventaGrupo.getVenta_Detalles()) {
                if (l.getArticuloLoteDetalle().getEsRegalo()) continue;
                // Each non-gift line needs its lot minimum times the lot count, compared in
                // absolute value so returns are held to the same rule.
                if (Math.abs(l.getCantidad_Entrega()) < Math.abs(l.getArticuloLoteDetalle().getCantidad_Minima() * lote)) {
                    loteCantidad.Error = String.format("La cantidad %s debería ser como mínimo %s."
                            , ModelUtils.ToText(l.getArticuloFormato())
                            , Fmt.cantidad((double) lote));
                    break;
                }
            }
            // A closed lot in preventa must be complete; this overrides any minimum-quantity error
            // set above.
            if (preventa && ventaGrupo.getArticuloLoteCabecera().getLote_Cerrado() && !loteCantidad.LoteCompleto) {
                loteCantidad.Error = String.format("El lote debe estar cerrado, la cantidad %s no es correcta.", loteCantidad.CantidadText);
            }
        }
        return loteCantidad;
    }

    private static void AgregarCondicionesLinea(DaoSession session, VentaCabecera ventaCabecera, VentaDetalle ventaDetalle, ArticuloFormato articuloFormato) {

        // Conditions come from a cache keyed by article format for this customer and document
        // date; a format without an entry gets no discounts.
        var detallesTablas = ObtenerCachedCondicionesAplicables(session, ventaCabecera.getCliente(), ventaCabecera.getFecha_Documento());

        List<CampanaTablaCondicionDetalle> cache = detallesTablas.get(articuloFormato.getArticulo_Formato_Id());
        if (cache == null) return;

        for (var condicionDetalle : cache) {
            var descuento = new VentaDetalleDescuento();
            descuento.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
            descuento.setCampanaTablaCondicionDetalle(condicionDetalle);
            descuento.setCampana(condicionDetalle.getCampana());
            descuento.setEuros_Caja_Operativo(0.0);
            descuento.setEuros_Caja_Vinculado(0.0);
            descuento.setEuros_Litro_Operativo(0.0);
            descuento.setEuros_Litro_Vinculado(0.0);
            descuento.setPorcentaje_Operativo(0.0);
            descuento.setPorcentaje_Vinculado(0.0);
            descuento.setUnidades_Regalo(0.0);
            descuento.setEsDescuentoCupon(false);
            descuento.setVentaDetalle(ventaDetalle);
            // The discount is inserted with all amounts zero first and updated after
            // AplicarEscalado fills them, so it has an id before scaling reads it.
            session.getVentaDetalleDescuentoDao().insert(descuento);
            ventaDetalle.setCampana_Tabla_Condicion_Cabecera_Id(condicionDetalle.getCampana_Tabla_Condicion_Cabecera_Id());
            AplicarEscalado(session, descuento);
            descuento.update();
            // Resetting the cached list makes the line reload its discounts, including the one
            // just inserted.
            ventaDetalle.resetVenta_Detalle_Descuentos();
        }

    }

    private static void AplicarEscalado(DaoSession session, VentaDetalleDescuento descuento) {
        var ventaDetalle = descuento.getVentaDetalle();
        var ventaCabecera = ventaDetalle.getVentaGrupo().getVentaCabecera();
        var fecha = ventaCabecera.getFecha_Servicio();

        var campanaTablaCondicionDetalle = descuento.getCampanaTablaCondicionDetalle();
        if (campanaTablaCondicionDetalle == null) return;
        // The applicable scale step depends on the delivered quantity; with no step every amount
        // is zeroed so an old value does not remain.
        var detalleEscalado = obtnener_escalado_aplicable_detalle_condicion(campanaTablaCondicionDetalle, ventaDetalle.getCantidad_Entrega());
        if (detalleEscalado == null) {
            descuento.setEuros_Caja_Operativo(0.0);
            descuento.setEuros_Caja_Vinculado(0.0);
            descuento.setEuros_Litro_Operativo(0.0);
            descuento.setEuros_Litro_Vinculado(0.0);
            descuento.setPorcentaje_Operativo(0.0);
            descuento.setPorcentaje_Vinculado(0.0);
            descuento.setUnidades_Regalo(0.0);
            return;
        }
        var condicionDetalle = descuento.getCampanaTablaCondicionDetalle();
        var campana = campanaTablaCondicionDetalle.getCampana();
        var formato = ventaDetalle.getArticuloFormato();
        if (campana.getTipo_Calculo().equals("Regalo") || campana.getTipo_Calculo().equals("Promocion")) {
            descuento.setEuros_Caja_Operativo(ventaDetalle.getPrecio());
            descuento.setEuros_Caja_Vinculado(ventaDetalle.getPrecio());
            // A step with a non-zero lower bound scales the gift by the delivered quantity; a zero
            // bound gives the fixed Aplicar amount.
            if (detalleEscalado.getDesde_Valor() != 0) {
                descuento.setUnidades_Regalo(CalcularRegaloAplicable(ventaDetalle.getCantidad_Entrega(), detalleEscalado));
            } else {
                descuento.setUnidades_Regalo(detalleEscalado.getAplicar());
            }
        } else if (campana.getTipo_Calculo().equals("Precio")) {
            var tarifa = detalleEscalado.getTarifa();

            double precio;
            if (tarifa == null) {
                precio = detalleEscalado.getAplicar();
                // When the condition is for a consumption article, the per-unit price is
                // multiplied by the format's equivalencia to make it per box.
                if (!TextUtils.isEmpty(condicionDetalle.getArticulo_Consumo_Id())) {
                    precio = precio * formato.getEquivalencia();
                }
            } else {
                precio = ObtenerPrecio(session, tarifa.getTarifa_Id(), formato, fecha);
                // An unresolved tariff price leaves the discount's previous amounts unchanged.
                if (Double.isNaN(precio)) {
                    return;
                }
            }
            // A Precio campaign is stored as the difference from the line price, so a target price
            // above it gives a negative discount.
            descuento.setEuros_Caja_Operativo(ventaDetalle.getPrecio() - precio);
            descuento.setEuros_Caja_Vinculado(ventaDetalle.getPrecio() - precio);
        } else if (campana.getTipo_Calculo().equals("DtoEurosCaja")) {
            var euros = detalleEscalado.getAplicar();
            if (!TextUtils.isEmpty(condicionDetalle.getArticulo_Consumo_Id())) {
                euros = detalleEscalado.getAplicar() * formato.getEquivalencia();
            }
            descuento.setEuros_Caja_Operativo(euros);
            descuento.setEuros_Caja_Vinculado(euros);
        } else if (campana.getTipo_Calculo().equals("DtoEurosLitro")) {
            descuento.setEuros_Litro_Operativo(detalleEscalado.getAplicar());
            descuento.setEuros_Litro_Vinculado(detalleEscalado.getAplicar());
        } else if (campana.getTipo_Calculo().equals("DtoPorcentaje")) {
            descuento.setPorcentaje_Operativo(detalleEscalado.getAplicar());
            descuento.setPorcentaje_Vinculado(detalleEscalado.getAplicar());
        }
    }

    public static void ActualizarCondicionesDetallesEscalados(DaoSession session, VentaDetalle ventaDetalle) {
        var descuentos = ventaDetalle.getVenta_Detalle_Descuentos();
        for (var descuento : descuentos) {
            if (descuento.getCampanaTablaCondicionDetalle() != null)
                AplicarEscalado(session, descuento);
            else {
                // Discounts not tied to a condition only have their gift units capped at the
                // absolute delivered quantity.
                if (descuento.getUnidades_Regalo() > Math.abs(ventaDetalle.getCantidad_Entrega()))
                    descuento.setUnidades_Regalo(Math.abs(ventaDetalle.getCantidad_Entrega()));
            }
        }
    }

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
            qb.join((Join) qb.join(ArticuloConsumoImpuestoDao.Properties.Articulo_Impuesto_Id, ArticuloImpuesto.class),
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

    /**
     * Returns the universe rows of the campaigns in force on fecha. These are the rows that apply
     * to every client plus the rows for clienteId, minus the cabeceras listed by the
     * clientes_excluir query. A campaign that has both kinds of row comes back twice, once from
     * each query.
     */
    private static List<CampanaUniversoAplicable> getCampanaUniversoAplicables(DaoSession session, String clienteId, Date fecha) {
        // The query takes the client id and then the date in milliseconds twice, in that order.
        // The raw SQL binds its parameters by position.
        QueryResult queryResult = ListUtils.rawQuery(session, R.raw.clientes_excluir, new String[]{
                clienteId,
                Long.toString(fecha.getTime()),
                Long.toString(fecha.getTime()),
        });

        // Holds the ids of the cabeceras that are excluded for this client. When the set is empty,
        // the notIn filters below remove nothing.
        HashSet<String> filtro = new HashSet<>(queryResult.size());
        if (queryResult.size() > 0) {
            for (QueryResult.Row r : queryResult) {
                filtro.add(r.getString(0));
            }
        }

        List<CampanaUniversoAplicable> cua = new ArrayList<>();
        // Obtiene todos los cliente de la campaña para las cabeceras de las campañas vigentes.
        QueryBuilder<CampanaUniversoAplicable> where = session.getCampanaUniversoAplicableDao().queryBuilder().where(
                CampanaUniversoAplicableDao.Properties.TodosClientes.eq(true),
                CampanaUniversoAplicableDao.Properties.Campana_Tabla_Condicion_Cabecera_Id.notIn(filtro));

        where.
                join(CampanaUniversoAplicableDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                     CampanaTablaCondicionCabecera.class).
                where(CampanaTablaCondicionCabeceraDao.Properties.Fecha_Desde.le(fecha),
                      CampanaTablaCondicionCabeceraDao.Properties.Fecha_Hasta.ge(fecha));

        // Only campaigns whose Fecha_Desde <= fecha <= Fecha_Hasta pass, and both ends are
        // inclusive.
        List<CampanaUniversoAplicable> todos = where.list();
        cua.addAll(todos);

        // Obtiene las campañas para un cliente específico en campañas vigentes.
        QueryBuilder<CampanaUniversoAplicable> qb = session.getCampanaUniversoAplicableDao().queryBuilder().where(
                CampanaUniversoAplicableDao.Properties.Cliente_Id.eq(clienteId),
                CampanaUniversoAplicableDao.Properties.Campana_Tabla_Condicion_Cabecera_Id.notIn(filtro));
        // Uses the same window filter as the all-clients query, so both lists follow the same
        // validity rule.
        qb.
                join(CampanaUniversoAplicableDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                     CampanaTablaCondicionCabecera.class).
                where(CampanaTablaCondicionCabeceraDao.Properties.Fecha_Desde.le(fecha),
                      CampanaTablaCondicionCabeceraDao.Properties.Fecha_Hasta.ge(fecha));

        List<CampanaUniversoAplicable> c = qb.list();
        cua.addAll(c);
        return cua;
    }

    /**
     * Caches per client and instant. The key is clienteId#millis, for example "C1#1700000000000".
     * Two calls on the same day but at different times miss each other's entry.
     */
    public static Map<String, List<CampanaTablaCondicionDetalle>> ObtenerCachedCondicionesAplicables(DaoSession session, Cliente cliente,
                                                                                                     Date fecha) {
        String key = cliente.getCliente_Id() + "#" + fecha.getTime();

        // A cached empty map counts as a hit, because only null triggers a new computation.
        Map<String, List<CampanaTablaCondicionDetalle>> result = Cache.CONDICIONES.get(key);
        if (result == null) {
            result = ObtenerCondicionesAplicables(session, cliente, fecha);
            Cache.CONDICIONES.put(key, result);
        }

        return result;
    }

    /**
     * Returns a map from Articulo_Formato_Id to the condition details that win for that article.
     * The map is empty when the client has no campaign in force.
     */
    private static Map<String, List<CampanaTablaCondicionDetalle>> ObtenerCondicionesAplicables(DaoSession session,
                                                                                                Cliente cliente,
                                                                                                Date fecha) {

        //
        //  Por optimización, se obtiene la campañas del cliente
        //
        List<CampanaUniversoAplicable> campanas = getCampanaUniversoAplicables(session, cliente.getCliente_Id(), fecha);

        // Stops early so that an empty IN list never reaches the SQL below.
        if (campanas.size() == 0) {
            return new HashMap<>();
        }

        // Transforma List<CampanaUniversoAplicable> en una Map de listas:
        // {"clave": [...123,124,...], "clave2": [...231]}

        Map<String, List<CampanaUniversoAplicable>> campanasMap = new HashMap<>();
        for (CampanaUniversoAplicable cua : campanas) {

            String cabeceraID = cua.getCampana_Tabla_Condicion_Cabecera_Id();

            List<CampanaUniversoAplicable> cuaCabecera;
            if (!campanasMap.containsKey(cabeceraID)) {
                cuaCabecera = new ArrayList<>();
                campanasMap.put(cabeceraID, cuaCabecera);
            } else {
                cuaCabecera = campanasMap.get(cabeceraID);
            }
            cuaCabecera.add(cua);
        }

        //
        // Obtiene los detalles de las campañas en donde el artículo forma parte de la agrupación
        // de artículos.
        //
        String agruparArticulosAplicar = new ServerConfigHelper(session).get(
                "Campana_AplicarAgrupacionArticulos", "Or");

        // Builds a quoted SQL list for the raw query, for example "'A', 'B'". The ids are pasted
        // into the text and not bound as parameters, so a quote inside an id would change the SQL.
        String cids = "'" + TextUtils.join("', '", campanasMap.keySet()) + "'";
        Map<String, String> parameters = new HashMap<>();

        QueryResult query;
        // With "And", the rows from select_detalles_and are completed in memory with the article
        // formats found in the intersection of the groups. Any other setting, and the default
        // "Or", use select_detalles directly.
        if (agruparArticulosAplicar.equals("And")) {
            query = ListUtils.rawQuery(session, String.format(ListUtils.GetSqlFromCache(R.raw.select_detalles_and), cids),
                                       new String[0]);
            agregar_detalles_condicionesAnd(
                    session,
                    new ArrayList<>(campanasMap.keySet()),
                    query);
        } else {
            query = ListUtils.rawQuery(session, String.format(ListUtils.GetSqlFromCache(R.raw.select_detalles), cids),
                                       new String[0]);
        }

        // procesar_detalles_condiciones depends on the rows being sorted by article. The "And"
        // branch sorts them again after appending its own rows.
        return procesar_detalles_condiciones(session, cliente, query, campanasMap, fecha);
    }

    /**
     * Esta optimización es para el AND
     */
    private static void agregar_detalles_condicionesAnd(DaoSession session,
                                                        List<String> cabeceraIds,
                                                        QueryResult result) {
        // 1. Obtengo todos los detalles que incluyen agrupaciones de artículos
        QueryBuilder<CampanaTablaCondicionDetalle> StatementCampanaTablaCondicionDetalles;
        // Selects the details that have no article of their own, meaning details defined only
        // through article groups to include.
        StatementCampanaTablaCondicionDetalles = session.getCampanaTablaCondicionDetalleDao().queryBuilder();
        // se queda con los incluir.
        // restricciones on any
        StatementCampanaTablaCondicionDetalles.where(CampanaTablaCondicionDetalleDao.Properties.Articulo_Formato_Id.isNull());

        StatementCampanaTablaCondicionDetalles.orderAsc(CampanaTablaCondicionDetalleDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                                                        CampanaTablaCondicionDetalleDao.Properties.Campana_Id);

        // Join de condicion tabala cabecera
        Join cabecera_join = StatementCampanaTablaCondicionDetalles.join(CampanaTablaCondicionDetalleDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                                                    CampanaTablaCondicionCabecera.class,
                                                    CampanaTablaCondicionCabeceraDao.Properties.
                                                            Campana_Tabla_Condicion_Cabecera_Id);
        cabecera_join.where(CampanaTablaCondicionCabeceraDao.Properties.Campana_Tabla_Condicion_Cabecera_Id.in(
                                                           cabeceraIds));

        // Join de los grupos a incluir
        Join groups_incluir = StatementCampanaTablaCondicionDetalles.join(CampanaTablaCondicionDetalleDao.Properties.
                                                                                  Campana_Tabla_Condicion_Detalle_Id,
                                                                          CampanaTablaCondicionDetalleIncluir.class,
                                                                          CampanaTablaCondicionDetalleIncluirDao.Properties.
                                                                                  Campana_Tabla_Condicion_Detalle_Id);

        // Join de la agrupación de artículos
        StatementCampanaTablaCondicionDetalles.join(groups_incluir,
                                                    CampanaTablaCondicionDetalleIncluirDao.Properties.Articulo_Agrupacion_Id,
                                                    ArticuloAgrupacion.class,
                                                    ArticuloAgrupacionDao.Properties.Articulo_Agrupacion_Id);

        //aqui resultado todas las condiciones de agrupacion, buscar los formatos.
        List<CampanaTablaCondicionDetalle> detalles_condicion = StatementCampanaTablaCondicionDetalles.list();

        // For each detail, keeps only the article formats that belong to every one of its include
        // groups.
        for (CampanaTablaCondicionDetalle cdd : detalles_condicion) {
            //dentro de cada uno, tengo que esaminar cual es mas pequenio.
            // cual es; el de articulo formato o el grupo

            Set<ArticuloFormato> af = new HashSet<>(); //aqui va la lista de articulo formato invulnerable de tal condicion.
            //un grupo por cada lugar donde haya que hacer un AND. Me interesa el articulo formato. Busco su intersección.
            List<CampanaTablaCondicionDetalleIncluir> inorgrupals = cdd.getArticulo_Agrupaciones_Incluir();
            for (CampanaTablaCondicionDetalleIncluir inorgrupo : inorgrupals) {
                //cada uno de estos puede ser el grupo.
                //ahora buscar los formatos.
                QueryBuilder Statement_Articulo_Agrupacion_Formato_Result;
                Statement_Articulo_Agrupacion_Formato_Result = session.getArticuloFormatoDao().queryBuilder();
                //join por agrupacion
                Statement_Articulo_Agrupacion_Formato_Result.
                                                                    join(ArticuloFormatoDao.Properties.Articulo_Formato_Id,
                                                                         ArticuloAgrupacionFormato.class,
                                                                         ArticuloAgrupacionFormatoDao.Properties.Articulo_Formato_Id).
                                                                    where(ArticuloAgrupacionFormatoDao.Properties.Articulo_Agrupacion_Id.eq(
                                                                            inorgrupo.getArticulo_Agrupacion_Id()));
                List<ArticuloFormato> afInorGrupo = Statement_Articulo_Agrupacion_Formato_Result.list();
                Set<ArticuloFormato> afhashset = new HashSet<>(afInorGrupo);
                //ahora calcular la intersección
                if (af.size() == 0) {
                    af = afhashset;
                } else {
                    af.retainAll(afhashset);
                }
            }

            // A detail whose groups share no format adds no rows.
            if (af.size() > 0) {
                //ahora repito esto lo añado a los resultados. vamos a añadirlo al query result y luego, hay que reordenar.
                for (ArticuloFormato a : af) {
                    //Id arttculo, Idcond, Agrupacion, idresc
                    QueryResult.Row nuevo = result.newRow();
                    nuevo.add(a.getArticulo_Formato_Id()); //id artículoformato
                    nuevo.add(cdd.getCampana_Tabla_Condicion_Detalle_Id());
                    nuevo.add(cdd.getCampana_Tabla_Condicion_Cabecera_Id());
                    nuevo.add(cdd.getCampana_Id());
                    nuevo.add(cdd.getCampanaTablaCondicionCabecera().getFecha_Desde().getTime());
                    // The constant 2 goes in column 5, which the sort below uses as its last
                    // tie-breaker.
                    nuevo.add(2L); //el numero 2 es el numero de agrupación que no sale en esta consulta, para no repetir ordenes.

                }
            }

        }

        //excluidos
        QueryBuilder<CampanaTablaCondicionDetalle> exclStatementCampanaTablaCondicionDetalles;
        // Builds the query for details that have exclusion groups. The format-and-detail pairs it
        // yields are removed from the rows.
        exclStatementCampanaTablaCondicionDetalles = session.getCampanaTablaCondicionDetalleDao().queryBuilder();
        // restricciones on any
        StatementCampanaTablaCondicionDetalles.where(CampanaTablaCondicionDetalleDao.Properties.Articulo_Formato_Id.isNull());

        StatementCampanaTablaCondicionDetalles.orderAsc(CampanaTablaCondicionDetalleDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                                                        CampanaTablaCondicionDetalleDao.Properties.Campana_Id);

        // Join de condicion tabala cabecera
        exclStatementCampanaTablaCondicionDetalles.join(CampanaTablaCondicionDetalleDao.Properties.Campana_Tabla_Condicion_Cabecera_Id,
                                                        CampanaTablaCondicionCabecera.class,
                                                        CampanaTablaCondicionCabeceraDao.Properties.
                                                                Campana_Tabla_Condicion_Cabecera_Id);
        cabecera_join.where(CampanaTablaCondicionCabeceraDao.Properties.Campana_Tabla_Condicion_Cabecera_Id.in(
                                                               cabeceraIds));

        // Join de los grupos a excluir
        Join groups_excl = exclStatementCampanaTablaCondicionDetalles.join(CampanaTablaCondicionDetalleDao.Properties.
                                                                               Campana_Tabla_Condicion_Detalle_Id,
                                                                       CampanaTablaCondicionDetalleExcluir.class,
                                                                       CampanaTablaCondicionDetalleExcluirDao.Properties.
                                                                               Campana_Tabla_Condicion_Detalle_Id);

        // Join de la agrupación de artículos
        exclStatementCampanaTablaCondicionDetalles.join(groups_excl,
                                                    CampanaTablaCondicionDetalleIncluirDao.Properties.Articulo_Agrupacion_Id,
                                                    ArticuloAgrupacion.class,
                                                    ArticuloAgrupacionDao.Properties.Articulo_Agrupacion_Id);

        //aqui resultado todas las condiciones de agrupacion, buscar los formatos.
        List<CampanaTablaCondicionDetalle> exlc_detalles_condicion = StatementCampanaTablaCondicionDetalles.list();

        //ahora vamos a hacer un HashSet con las condiciones
        Set<String> excluidos = new HashSet<>();
        // Every article format in an exclusion group of a detail produces the key
        // "formatId#detailId".
        for (CampanaTablaCondicionDetalle exccdd : exlc_detalles_condicion) {
            //dentro de cada uno, tengo que esaminar cual es mas pequenio.
            // cual es; el de articulo formato o el grupo

            List<CampanaTablaCondicionDetalleExcluir> exluirdepgrupos = exccdd.getArticulo_Agrupaciones_Excluir();
            for (CampanaTablaCondicionDetalleExcluir exgrp : exluirdepgrupos) {
                //a buscar todos los articulo formato de esta condicion.

                //obtener todos los articulo formatos.
                QueryBuilder Statement_Articulo_Agrupacion_Formato_Result;
                Statement_Articulo_Agrupacion_Formato_Result = session.getArticuloFormatoDao().queryBuilder();
                //join por agrupacion
                Statement_Articulo_Agrupacion_Formato_Result.
                                                                    join(ArticuloFormatoDao.Properties.Articulo_Formato_Id,
                                                                         ArticuloAgrupacionFormato.class,
                                                                         ArticuloAgrupacionFormatoDao.Properties.Articulo_Formato_Id).
                                                                    where(ArticuloAgrupacionFormatoDao.Properties.Articulo_Agrupacion_Id.eq(
                                                                            exgrp.getArticulo_Agrupacion_Id()));

                // Loads all formats of this exclusion group so each one can be keyed against the
                // current detail.
                List<ArticuloFormato> afInorGrupo = Statement_Articulo_Agrupacion_Formato_Result.list();
                Iterator it = afInorGrupo.iterator();
                while (it.hasNext()) {
                    //pongo las dos cosas.

                    ArticuloFormato asd = (ArticuloFormato) it.next();
                    // #Id arttculo, Idcond key = "12332#IDCONDICION";
                    String k = String.format("%s#%s", asd.getArticulo_Formato_Id(), exccdd.getCampana_Tabla_Condicion_Detalle_Id());
                    excluidos.add(k);
                }
            }
        }

        // Removes the rows whose article-and-detail pair is excluded. Matching rows are collected
        // first, because removing them while iterating would break the iteration.
        if (excluidos.size() > 0) {
            List<QueryResult.Row> excluirEstos = new ArrayList<>();
            for (QueryResult.Row row : result) {
                // Columns 0 and 1 hold the format id and the detail id, the same pair used to
                // build the exclusion keys.
                String key = String.format("%s#%s", row.getString(0), row.getString(1));
                if (excluidos.contains(key)) {
                    excluirEstos.add(row);
                }
            }
            //ahora borrar del query
            for (QueryResult.Row borrar : excluirEstos) {
                result.remove(borrar);
            }
        }

        // Por último, se vuelve a ordenar los resultados del
        // query, ya que el resultado lo necestio ordenado.
        Collections.sort(result, new Comparator<QueryResult.Row>() {

        // Sorts by article, then cabecera, then detail column, then group number.
        // procesar_detalles_condiciones relies on rows of one article being adjacent.
        @Override
        public int compare ( QueryResult.Row lhs, QueryResult.Row rhs){

        int result = lhs.getString(0).compareTo(rhs.getString(0));
        if (result == 0) {
        result = lhs.getString(2).compareTo(rhs.getString(2));
        if (result == 0) {
        result = lhs.getString(3).compareTo(rhs.getString(3));
        if (result == 0) {
        result = Integer.compare(lhs.getInt(5), rhs.getInt(5));
        }
        }
        }
        return result;
        }
        });
    }

    /**
     * Procesa los detalles de la consulta y filtra varios detalles por artículo.
     */
    private static Map<String, List<CampanaTablaCondicionDetalle>> procesar_detalles_condiciones(DaoSession session,
                                                                                                 Cliente cliente,
                                                                                                 QueryResult query,
                                                                                                 Map<String, List<CampanaUniversoAplicable>> campanaUniversoAplicablesPorCabecera,
                                                                                                 Date fecha) {

        // Walks the rows sorted by article. Each time the article changes, the rows gathered for
        // the previous article are resolved into that article's winning details.
        Map<String, List<CampanaTablaCondicionDetalle>> detalles_condiciones = new HashMap<>(query.size());

        List<QueryResult.Row> rowArticulo = new ArrayList<>();
        // The empty string means no article has been seen yet. This assumes no article id is
        // empty.
        String activo = "";
        String activoCabecera = "";
        String activoDetalle = "";
        for (QueryResult.Row row : query) {
            String articuloFormato = row.getString(0);
            String cabecera = row.getString(2);
            String detalle = row.getString(3);

            // A new article flushes the previous group, except on the first row, when activo is
            // still empty.
            if (!articuloFormato.equals(activo)) {

                if ((activo.length() > 0)) {
                    detalles_condiciones.put(activo, filtrarRowsDeArticulo(session, cliente, rowArticulo, campanaUniversoAplicablesPorCabecera,
                                                                           fecha));
                }

                rowArticulo = new ArrayList<>();
            }

            // Skips a row only when it repeats the article, cabecera and detail of the row just
            // before it. Duplicates that are not adjacent are kept.
            if ((!articuloFormato.equals(activo)) || (!cabecera.equals(activoCabecera)) || (!detalle.equals(activoDetalle))) {
                rowArticulo.add(row);
            }

            activo = articuloFormato;
            activoCabecera = cabecera;
            activoDetalle = detalle;
        }

        // Flushes the last article, which the loop never reaches a change for.
        if (activo.length() > 0) {
            detalles_condiciones.put(activo, filtrarRowsDeArticulo(session, cliente, rowArticulo, campanaUniversoAplicablesPorCabecera,
                                                                   fecha));
        }

        return detalles_condiciones;
    }

    /**
     * Chooses, for one article, the details of a single cabecera. Among the applicable universe
     * rows, it takes the lowest Secuencia_Calculo and, on a tie, the latest Fecha_Desde.
     */
    private static List<CampanaTablaCondicionDetalle> filtrarRowsDeArticulo(DaoSession session,
                                                                            Cliente cliente,
                                                                            List<QueryResult.Row> rows,
                                                                            Map<String, List<CampanaUniversoAplicable>>
                                                                                    campanaUniversoAplicablesPorCabecera,
                                                                            Date fecha) {
        //
        // Se busca la condición de menor secuencia con mayor fecha de cabecera para determinar que detalle se devuelve.
        //

        boolean aplicarGenerales = aplicar_tablas_genericas(
                session,
                cliente,
                rows,
                fecha);

        List<CampanaTablaCondicionDetalle> detalles_condicion = new ArrayList<>();
        // A single row is taken directly only when generic tables apply. Otherwise it still passes
        // the filter below, which can drop it if it belongs to an all-clients campaign.
        if (rows.size() == 1 && aplicarGenerales) {
            QueryResult.Row row = rows.get(0);
            detalles_condicion.add(session.getCampanaTablaCondicionDetalleDao().load(row.getString(1)));
        } else {

            // Calcula los datos de la cabecera con menor "Secuencia_Calculo" y mayor fecha de "Fecha_Desde".
            List<CampanaUniversoAplicable> todosCUA = new ArrayList<>();
            for (QueryResult.Row row : rows) {
                // Every cabecera in the rows came from campanasMap's keys, so this lookup finds a
                // list.
                List<CampanaUniversoAplicable> cua = campanaUniversoAplicablesPorCabecera.get(row.getString(2));
                for (CampanaUniversoAplicable cuaAux : cua) {
                    // si no se aplican las tablas genéricas, omitimos las cabeceras que son para todos los
                    // clientes
                    if (cuaAux.getTodosClientes() && !aplicarGenerales) {
                        continue;
                    }
                    todosCUA.add(cuaAux);
                }
            }

            String cabecera;

            // With exactly one candidate, its cabecera wins without comparing sequences or dates.
            if (todosCUA.size() == 1) {
                cabecera = todosCUA.get(0).getCampana_Tabla_Condicion_Cabecera_Id();
            } else {

                // Finds the smallest sequence. Example: sequences 3, 1, 1 give 1, and both
                // cabeceras with sequence 1 compete on date.
                int secuencia = Integer.MAX_VALUE;
                for (CampanaUniversoAplicable aux : todosCUA) {
                    if (aux.getSecuencia_Calculo() < secuencia) {
                        secuencia = aux.getSecuencia_Calculo();
                    }
                }

                List<String> cabeceras = new ArrayList<>();
                for (CampanaUniversoAplicable aux : todosCUA) {
                    if (aux.getSecuencia_Calculo() == secuencia) {
                        cabeceras.add(aux.getCampana_Tabla_Condicion_Cabecera_Id());
                    }
                }

                // Starts from the epoch and requires a strictly later date. A tie keeps the first
                // row, and a cabecera dated exactly at the epoch never wins.
                Date fechaDesde = new Date(0);
                cabecera = "";
                for (QueryResult.Row row : rows) {
                    String cabeceraId = row.getString(2);
                    if (cabeceras.contains(cabeceraId)) {
                        Date auxDate = row.getDate(4);
                        if (auxDate.after(fechaDesde)) {
                            fechaDesde = auxDate;
                            cabecera = cabeceraId;
                        }
                    }
                }
            }

            // When every candidate was filtered out, cabecera stays empty and no detail is
            // returned for the article.
            for (QueryResult.Row row : rows) {
                if (cabecera.equals(row.getString(2))) {
                    detalles_condicion.add(session.getCampanaTablaCondicionDetalleDao().load(row.getString(1)));
                }
            }
        }

        return detalles_condicion;
    }

    /**
     * Returns false when the client has an intermediation agreement or a rappel contract for the
     * article. In that case campaigns meant for all clients are ignored.
     */
    private static boolean aplicar_tablas_genericas(DaoSession session,
                                                    Cliente cliente,
                                                    List<QueryResult.Row> propiedades,
                                                    Date fecha) {

        //obtengo propiedades de articulo, lo cojo del primero

        String idArticulo = propiedades.get(0).getString(0);

        String s_fecha = Long.toString(fecha.getTime());
        // se comprueba si tiene accuerdo de intermediación.
        QueryResult resultados = ListUtils.rawQuery(session, R.raw.articulo_intermediacion, new String[]{
                cliente.getCliente_Id(),
                idArticulo,
                s_fecha,
                s_fecha,
        });

        if (resultados.size() > 0) {
            return false;
        }

        // si una campaña sale de rappel no aplicaré las genéricas de ese articulo formato.
        QueryResult qrappel = ListUtils.rawQuery(session, R.raw.articulo_rappelcontrato, new String[]{
                cliente.getCliente_Id(),
                idArticulo,
        });
        if (qrappel.size() > 0) {
            return false;
        }

        return true;
    }

    /**
     * Se descompone en varios tipos de campañas
     */
    public static String ObtenerDescripcionCondicionesAplicadas(DaoSession dao,
                                                                List<CampanaTablaCondicionDetalle> campanasDetalle,
                                                                ArticuloFormato articulo,
                                                                Date fecha,
                                                                Double cantidadReferencia) {
        String resultado = "";

        for (CampanaTablaCondicionDetalle detalle_condicion : campanasDetalle) {
            String descripcion = ObtenerDescripcionCondicionAplicada(dao, detalle_condicion, articulo, fecha, cantidadReferencia);
            resultado += descripcion + "\n";
        }
        return resultado.trim();
    }

    /**
     * Describes the tier that applies to cantidadReferencia. It returns "" when no tier applies.
     */
    public static String ObtenerDescripcionCondicionAplicada(DaoSession dao,
                                                             CampanaTablaCondicionDetalle detalle_condicion,
                                                             ArticuloFormato articulo,
                                                             Date fecha,
                                                             Double cantidadReferencia) {

        String resultado = "";
        CampanaTablaCondicionDetalleEscalado detalle_escalado_aplicable = obtnener_escalado_aplicable_detalle_condicion(
                detalle_condicion,
                cantidadReferencia);

        if (detalle_escalado_aplicable == null) {
            return resultado;
        }

        String tipo_Calculo = detalle_condicion.getCampana().getTipo_Calculo();
        // Gift types print "from + amount", for example 10 + 2.
        if (tipo_Calculo.equals("Promocion") || tipo_Calculo.equals("Regalo")) {
            resultado = String.format("%s + %s",
                                      Fmt.ceroDecimales(detalle_escalado_aplicable.getDesde_Valor()),
                                      Fmt.ceroDecimales(detalle_escalado_aplicable.getAplicar()));
        } else if (tipo_Calculo.equals("Precio")
                && detalle_escalado_aplicable.getTarifa() != null) {
            String tarifa = String.format("%s", detalle_escalado_aplicable.getTarifa().getCodigo_Tarifa());
            double precio = ObtenerPrecio(dao, detalle_escalado_aplicable.getTarifa_Id(), articulo, fecha);
            // A detail with a consumption article has its price scaled by the format's
            // equivalence. For example, 1.50 with equivalence 12 gives 18.00.
            if (!TextUtils.isEmpty(detalle_condicion.getArticulo_Consumo_Id())) {
                precio *= articulo.getEquivalencia();
            }
            // A tier that starts at 0 applies from the first unit, so the "desde" prefix is left
            // out.
            if (detalle_escalado_aplicable.getDesde_Valor() == 0) {
                resultado = String.format("%s€ (%s)", Fmt.dinero(precio), tarifa);
            } else {
                resultado = String.format("desde %s aplicar %s€ (%s)",
                                          Fmt.dosDecimales(detalle_escalado_aplicable.getDesde_Valor()),
                                          Fmt.dinero(precio),
                                          tarifa);
            }
        } else {
            double valor = detalle_escalado_aplicable.getAplicar();
            if (!TextUtils.isEmpty(detalle_condicion.getArticulo_Consumo_Id())) {
                valor = detalle_escalado_aplicable.getAplicar() * articulo.getEquivalencia();
            }
            if (detalle_escalado_aplicable.getDesde_Valor() == 0) {
                resultado = String.format("%s %s",
                                          Fmt.dosDecimales(valor),
                                          UNIDADES_CAMPANAS.get(tipo_Calculo));
            } else {
                resultado += String.format("desde %s aplicar %s %s",
                                           Fmt.dosDecimales(detalle_escalado_aplicable.getDesde_Valor()),
                                           Fmt.dosDecimales(valor),
                                           UNIDADES_CAMPANAS.get(tipo_Calculo));
            }
        }

        return resultado.trim();
    }

    public static String ObtenerDescripcionDetalleDescuento(VentaDetalle ventaDetalle, int palets) {
        List<VentaDetalleDescuento> detalles = ventaDetalle.getVenta_Detalle_Descuentos();
        String resultado = "";
        for (VentaDetalleDescuento VentaDetalleDescuento : detalles) {
            String descripcion = ObtenerDescripcionDetalleDescuento(VentaDetalleDescuento, palets, ventaDetalle.getArticuloFormato()
                                                                                                               .getFormato());
            resultado += descripcion + "\n";
        }
        return resultado.trim();
    }

    /**
     * Describes a sale line as charged+gift. The gift is the sum of the absolute gift units over
     * all Regalo and Promocion discounts on the line, and the charged part is the delivered
     * quantity minus that gift.
     */
    public static String obtenerDescripcionDetalleDescuentoCargoMasReagalo(VentaDetalleDescuento ventaDetalleDescuento,
                                                                           int palets,
                                                                           String formato) {

        List<String> tipo_Calculos = Arrays.asList("Regalo", "Promocion");
        VentaDetalle ventaDetalle = ventaDetalleDescuento.getVentaDetalle();
        double regalo = 0;
        for (VentaDetalleDescuento vd : ventaDetalle.getVenta_Detalle_Descuentos()) {
            if (tipo_Calculos.contains(vd.getCampana().getTipo_Calculo())) {
                regalo += Math.abs(vd.getUnidades_Regalo());
            }
        }
        // Example: 12 delivered with 2 gifted gives 10+2.
        double cantidad = Math.abs(ventaDetalle.getCantidad_Entrega()) - regalo;

        String s_cantidad, s_regalo;
        // With more than one palet, "Caja" formats are shown as boxes and units, and any other
        // format has its quantities multiplied by palets.
        if (palets > 1) {
            if (formato.equals("Caja")) {
                s_cantidad = CajasUnidades.ValueToText(palets, cantidad);
                s_regalo = CajasUnidades.ValueToText(palets, regalo);
            } else { //Linea
                s_cantidad = Fmt.cantidad(cantidad * palets);
                s_regalo = Fmt.cantidad(regalo * palets);
            }
        } else {
            s_cantidad = Fmt.cantidad(cantidad);
            s_regalo = Fmt.cantidad(regalo);
        }

        // A negative delivered quantity, meaning a return, is marked with a leading "- ", because
        // both parts are shown as absolute values.
        String signo = Math.signum(ventaDetalle.getCantidad_Entrega()) == -1 ? "- " : "";
        String descripcion = String.format("%s%s+%s", signo, s_cantidad, s_regalo);
        CampanaTablaCondicionDetalle campanaTablaCondicionDetalle = ventaDetalleDescuento.getCampanaTablaCondicionDetalle();
        if (campanaTablaCondicionDetalle != null) {
            // The tier is chosen from the signed delivered quantity, so on a return it is looked
            // up with a negative amount.
            CampanaTablaCondicionDetalleEscalado CampanaTablaCondicionDetalleEscalado = obtnener_escalado_aplicable_detalle_condicion(
                    campanaTablaCondicionDetalle,
                    ventaDetalleDescuento.getVentaDetalle().getCantidad_Entrega());

            if (CampanaTablaCondicionDetalleEscalado != null) {
                descripcion += String.format("\n(%s+%s)",
                                             Fmt.cantidad(CampanaTablaCondicionDetalleEscalado.getDesde_Valor()),
                                             Fmt.cantidad(CampanaTablaCondicionDetalleEscalado.getAplicar()));
            }
        }

        return descripcion;
    }

    public static class VentaDetalleResumenCondicionesComerciales {

        public double valor;
        public String tipo = "";
        public double descuentoautorizado;
        public double descuentoaplicado;
        /**
         * Rappel del cliente vigente
         */
        public double rappel;
        /**
         * Importe total a aplicar por el rappel vigente
         */
        public double rappelTotal;
        public double importeautorizado;

        public Proveedor proveedor;

    }

    public static String ObtenerDescripcionDetalleDescuento(VentaDetalleDescuento vdd, int cajasLiquidas, String articuloVenta) {
        String string_regalos = "";
        String tipo_calculo = vdd.getCampana().getTipo_Calculo();
        switch (tipo_calculo) {
            case "DtoEurosCaja":
                string_regalos = Fmt.dinero(vdd.getEuros_Caja_Operativo()) + "/u";
                break;
            case "DtoEurosLitro":
                string_regalos = Fmt.dinero(vdd.getEuros_Litro_Operativo()) + "/L";
                break;
            case "DtoPorcentaje":
                string_regalos = Fmt.dosDecimales(vdd.getPorcentaje_Operativo()) + "%";
                break;
            case "Promocion":
            case "Regalo":
                // For several boxes the gift is scaled by the box count, shown in boxes and units
                // when the article is sold by "Caja" and in plain units otherwise.
                if (cajasLiquidas > 1)
                    if (articuloVenta.equals("Caja"))
                        string_regalos = CajasUnidades.ValueToText(cajasLiquidas, vdd.getUnidades_Regalo()) + " reg.";
                    else
                        string_regalos = Fmt.cantidad(vdd.getUnidades_Regalo() * cajasLiquidas) + "u reg.";
                else
                    string_regalos = Fmt.cantidad(vdd.getUnidades_Regalo()) + " reg.";
                CampanaTablaCondicionDetalle campanaTablaCondicion = vdd.getCampanaTablaCondicionDetalle();
                if (campanaTablaCondicion != null) {
                    // When a tier applies to the delivered quantity, the text is prefixed with
                    // "(from+apply)". For example, (10+2) 2 reg.
                    CampanaTablaCondicionDetalleEscalado escalado = obtnener_escalado_aplicable_detalle_condicion(campanaTablaCondicion, vdd.getVentaDetalle().getCantidad_Entrega());
                    if (escalado != null)
                        string_regalos = String.format("(%s+%s) %s", Fmt.cantidad(escalado.getDesde_Valor()), Fmt.cantidad(escalado.getAplicar()), string_regalos);
                }
                break;
            case "Precio":
                // The price case shows the resulting net price: the line price minus the operative
                // euros per box.
                string_regalos = Fmt.dinero(vdd.getVentaDetalle().getPrecio() - vdd.getEuros_Caja_Operativo());
                break;
        }
        return string_regalos;
    }

    /**
     * Obtiene los contadores de entregas para un cliente y una fecha
     * Utiliza una caché en memoria para reducir las consultas a bbdd.
     */
    public static Map<String, List<ContadorEntrega>> ObtenerCachedContadoresEntregas(DaoSession ses, Cliente cliente, Date fecha) {
        // The key combines the client id and the date's toString. The same client on a different
        // date, including a different time of day, gets a separate entry. An entry is not
        // refreshed once it is cached.
        final String key = cliente.getCliente_Id() + "#" + fecha;
        Map<String, List<ContadorEntrega>> r = Cache.CONTADORES_ENTREGAS.get(key);
        if (r == null) {
            r = ObtenerContadoresEntregas(ses, cliente, fecha);
            Cache.CONTADORES_ENTREGAS.put(key, r);
        }
        return r;
    }

    private static Map<String, List<ContadorEntrega>> ObtenerContadoresEntregas(DaoSession ses, Cliente cliente, Date fecha) {
        Map<String, List<ContadorEntrega>> r = new HashMap<>(5);
        final ContadorEntregaDao contadorEntregaDao = ses.getContadorEntregaDao();
        // The raw query takes the client id and the timestamp three times, in this order, once for
        // each of its placeholders.
        String[] qParams = new String[]{cliente.getCliente_Id(), "" + fecha.getTime(), cliente.getCliente_Id(), "" + fecha.getTime(), cliente.getCliente_Id(), "" + fecha.getTime()};
        for (QueryResult.Row rc : ListUtils.rawQuery(ses, R.raw.contadores_entregas, qParams)) {
            final String contadorEntregaId = rc.getString(0);
            final String articuloFormatoId = rc.getString(1);
            List<ContadorEntrega> contadores;
            // Results are grouped by article format id, and every counter row is kept in the order
            // the query returns it.
            if (!r.containsKey(articuloFormatoId)) {
                contadores = new ArrayList<>();
                r.put(articuloFormatoId, contadores);
            } else {
                contadores = r.get(articuloFormatoId);
            }
            contadores.add(contadorEntregaDao.load(contadorEntregaId));
        }
        return r;
    }

    public static Boolean hay_venta_detalle_descuento_manual(VentaDetalle vd) {
        // A discount with no condition detail id counts as entered by hand.
        for (VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos())
            if (TextUtils.isEmpty(vdd.getCampana_Tabla_Condicion_Detalle_Id()))
                return true;
        return false;
    }


    public static Boolean is_venta_detalle_descuentos_precargados(DaoSession ses, App app, VentaDetalle vd) {

        String pedido_id = vd.getVentaGrupo().getVentaCabecera().getMobile_Carga_Preventa_Id();
        // For mechanised delivery, auto-sale, or a sale with no preload order, the discounts are
        // compared with the first non-modifiable detail of the same article in the same group.
        // Otherwise they are compared with the matching line of the preload order.
        if (app.getRepartoMecanizado() || app.getAutoventa() || TextUtils.isEmpty(pedido_id)) {
            // se compara con el detalle no modificable del mismo grupo
            VentaDetalle vd_antes = null;
            String articuloFormatoId = vd.getArticulo_Formato_Id();
            for (VentaDetalle vdi : vd.getVentaGrupo().getVenta_Detalles())
                if (articuloFormatoId.equals(vdi.getArticulo_Formato_Id()) && !vdi.getModificable()) {
                    vd_antes = vdi;
                    break;
                }
            // With no line to compare against, the discounts are not treated as preloaded.
            if (vd_antes != null)
                return vdd_ToString(vd_antes).equals(vdd_ToString(vd));
        } else {
            // se compara con el del preventa
            PedidoCabecera pc = ses.getPedidoCabeceraDao().load(pedido_id);
            if (pc == null) return false;
            PedidoDetalle pd = null;
            String articuloFormatoId = vd.getArticulo_Formato_Id();
            for (PedidoGrupo grupo : pc.getGrupos())
                for (PedidoDetalle pdi : grupo.getDetalles())
                    if (articuloFormatoId.equals(pdi.getArticulo_Formato_Id())) {
                        pd = pdi;
                        // This break only leaves the inner loop, so a later group with the same
                        // article replaces pd. The last match wins.
                        break;
                    }
            if (pd != null)
                return pdd_ToString(pd).equals(vdd_ToString(vd));
        }
        return false;
    }

    private static String vdd_ToString(VentaDetalle vd) {
        String r = "";
        List<VentaDetalleDescuento> descuentos = vd.getVenta_Detalle_Descuentos();
        // Sorting by campaign makes the signature independent of insertion order. This sorts the
        // entity's own list in place.
        Collections.sort(descuentos, new Comparator<VentaDetalleDescuento>() {
            @Override
            public int compare(VentaDetalleDescuento left, VentaDetalleDescuento right) {
                return ModelUtils.CompareCodigo(left.getCampana_Id(), right.getCampana_Id());
            }
        });
        for (VentaDetalleDescuento vdd : descuentos) {
            r += String.format("%s", vdd.getCampana_Id());
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Caja_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Caja_Operativo()));
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Litro_Operativo()));
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Litro_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getPorcentaje_Operativo()));
            r += String.format("%s", Fmt.cantidad(vdd.getPorcentaje_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getUnidades_Regalo()));
        }
        return r;
    }

    private static String pdd_ToString(PedidoDetalle vd) {
        String r = "";
        List<PedidoDetalleDescuento> descuentos = vd.getDescuentos();
        Collections.sort(descuentos, new Comparator<PedidoDetalleDescuento>() {
            @Override
            public int compare(PedidoDetalleDescuento left, PedidoDetalleDescuento right) {
                return ModelUtils.CompareCodigo(left.getCampana_Id(), right.getCampana_Id());
            }
        });
        for (PedidoDetalleDescuento vdd : descuentos) {
            r += String.format("%s", vdd.getCampana_Id());
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Caja_Vinculado()));
            // The order line has only linked values, so each one is written twice to line up with
            // the operative/linked pairs in vdd_ToString.
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Caja_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Litro_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getEuros_Litro_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getPorcentaje_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getPorcentaje_Vinculado()));
            r += String.format("%s", Fmt.cantidad(vdd.getUnidades_Regalo()));
        }
        return r;
    }


    /**
     * A percentage-only check needs a non-zero condition percentage and all campaigns of type
     * "DtoPorcentaje". An empty discount list also returns true.
     */
    private static boolean is_descuento_solo_porcentaje(VentaDetalle vd, Control_Condicion_Comercial cc) {
        if (cc.getPorcentaje() == 0) return false;
        for (VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos()) {
            if (!vdd.getCampana().getTipo_Calculo().equals("DtoPorcentaje"))
                return false;
        }
        return true;
    }

    public static String control_condiciones_comerciales(DaoSession ses, VentaDetalle vd, Control_Condicion_Comercial cc) {
        String resultado = "";
        String aux;
        // The control runs only when the condition's excess mode is one of the message modes.
        if (cc != null && Fijo.CCC_EXCEDIDO_MSG.contains(cc.getExcedido())) {
            VentaDetalleResumenCondicionesComerciales resumen = obtener_condiciones_comerciales(ses, vd, cc);
            // NaN means there is no applicable condition, so there is nothing to report.
            if (Double.isNaN(resumen.descuentoautorizado))
                return "";
            boolean aplicar_rappel = resumen.proveedor != null && resumen.proveedor.getCCC_Aplicar_Rappel();
            // The check is done by amounts whenever a non-zero rappel applies or any discount is
            // not a percentage. Only when every discount is a percentage are the percentages
            // compared directly.
            if (aplicar_rappel && resumen.rappel != 0.0 || !is_descuento_solo_porcentaje(vd, cc)) {
                // control de descuentos comprobando importes
                int decimales_vd = Round.getNumeroDecimales(resumen.descuentoaplicado);
                int decimales_cc = Round.getNumeroDecimales(resumen.descuentoautorizado);
                // Both amounts are rounded to the smaller of their two decimal counts before
                // comparing. This way a value that is more precise than the other does not count
                // as an excess. For example, 1.234 applied against 1.23 authorized is compared as
                // 1.23 against 1.23 and passes.
                int decimales = decimales_vd < decimales_cc ? decimales_vd : decimales_cc;
                if (Math.abs(Round.round(resumen.descuentoaplicado, decimales)) > Math.abs(Round.round(resumen.descuentoautorizado, decimales))) {
                    resultado = aplicar_rappel && resumen.rappel > 0 ? String.format("Supera el descuento máximo: %s", Fmt.dinero(resumen.descuentoautorizado)) : "Supera el descuento máximo: " + get_msg_control_condicion(cc);
                }
            } else {
                // solo descuentos de tipo porcentaje -> comprobando porcentajes
                aux = evaluar_porcentaje_condicion_comercial(vd, cc);
                resultado += aux;
            }
        }
        return resultado;
    }

    public static VentaDetalleResumenCondicionesComerciales obtener_condiciones_comerciales(DaoSession ses, VentaDetalle vd, Control_Condicion_Comercial cc, double cantidadTotalValoracion) {
        return _obtener_condiciones_comerciales(ses, vd, cc, cantidadTotalValoracion);
    }

    public static VentaDetalleResumenCondicionesComerciales obtener_condiciones_comerciales(DaoSession ses, VentaDetalle vd, Control_Condicion_Comercial cc) {
        return _obtener_condiciones_comerciales(ses, vd, cc, vd.getCantidad_Valoracion());
    }

    private static Proveedor obtenerProveedorCondicion(DaoSession ses, VentaDetalle vd) {
        List<Proveedor> proveedores = new ArrayList<>();
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(ses);
        final String proveedor_nautilus = serverConfigHelper.get_object_id("Nautilus_Proveedor_Id");
        for (ArticuloProveedor p : vd.getArticuloFormato().getProveedores()) {
            proveedores.add(p.getProveedor());
        }
        // With no provider, callers skip the provider-dependent options: gifts are not included
        // and no rappel is applied.
        if (proveedores.size() == 0)
            // no existe proveedor para el artículo seleccionado
            return null;
        // The provider from the server's Nautilus_Proveedor_Id setting comes first. After that,
        // providers that show the summary come before those that don't, then they are ordered by
        // code ascending.
        Collections.sort(proveedores, new Comparator<Proveedor>() {
            @Override
            public int compare(Proveedor left, Proveedor right) {
                int lindex = TextUtils.isEmpty(proveedor_nautilus) || !left.getProveedor_Id().equals(proveedor_nautilus) ? 1 : 0;
                int rindex = TextUtils.isEmpty(proveedor_nautilus) || !right.getProveedor_Id().equals(proveedor_nautilus) ? 1 : 0;
                int result = Integer.valueOf(lindex).compareTo(rindex);
                if (result == 0) {
                    result = Boolean.compare(right.getCCC_Mostrar_Resumen(), left.getCCC_Mostrar_Resumen());
                    if (result == 0) {
                        result = left.getCodigo().compareTo(right.getCodigo());
                    }
                }
                return result;
            }
        });
        return proveedores.get(0);
    }

    public static VentaDetalleResumenCondicionesComerciales _obtener_condiciones_comerciales(DaoSession ses, VentaDetalle vd, Control_Condicion_Comercial cc, double cantidadTotalValoracion) {
        double regalos = 0.0;
        double promociones = 0.0;
        for (VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos()) {
            Campana c = vdd.getCampana();
            if (c.getTipo_Calculo().equals("Regalo")) {
                regalos += vdd.getUnidades_Regalo();
            } else if (c.getTipo_Calculo().equals("Promocion")) {
                promociones += vdd.getUnidades_Regalo();
            }
        }
        VentaDetalleResumenCondicionesComerciales resultado = new VentaDetalleResumenCondicionesComerciales();
        VentaCabecera vc = vd.getVentaGrupo().getVentaCabecera();
        Proveedor proveedor = obtenerProveedorCondicion(ses, vd);
        resultado.proveedor = proveedor;
        // importe total de descuentos a aplicar -> los que contengan contador se descuentan
        double descuentoaplicado = vd.getEuros_Descuento_Proveedor() + vd.getEuros_Descuento_Distribuidor();
        // Discounts backed by a delivery counter are taken out of the applied amount, so only the
        // remaining discount is checked against the authorized one.
        double importe_contador = obtener_valor_descuento_contador_entrega(ses, vd);
        descuentoaplicado -= importe_contador;
        double descuentoautorizado;
        // si la condición no incluye ud+uc -> no se deben de incluir los regalos vigentes
        if (proveedor == null || !proveedor.getCCC_Incluir_Regalos()) {
            cantidadTotalValoracion -= regalos;
            // si existen regalos sin contador se descuentan los regalos
            for (VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos()) {
                // If the detail has a delivery counter with a positive amount, the gift discounts
                // were already removed through importe_contador. They are left untouched here to
                // avoid subtracting them twice.
                if (vd.getContadorEntrega() != null && importe_contador > 0.0) {
                    // existe algún contador de regalo -> no se modifica el descuento vigente
                } else if (vdd.getCampana().getTipo_Calculo().equals("Regalo"))
                    // se elimina el descuento asociado al regalo
                    descuentoaplicado -= vdd.getEuros_Caja_Operativo();
            }
            regalos = 0.0;
        }
        final double importe_precio_original_referencia = vd.getPrecio() * cantidadTotalValoracion;
        // importe total de descuento a autorizar
        if (cc != null) {
            if (cc.getPrecio_Minimo() != 0.0) {
                descuentoautorizado = (vd.getPrecio() - cc.getPrecio_Minimo()) * cantidadTotalValoracion;
                resultado.tipo = "preciominimo";
                resultado.valor = cc.getPrecio_Minimo();
            } else if (cc.getPorcentaje() != 0.0) {
                descuentoautorizado = importe_precio_original_referencia * cc.getPorcentaje() / 100.0;
                resultado.tipo = "porcentaje";
                resultado.valor = cc.getPorcentaje();
            } else if (cc.getEuros_Caja() != 0.0) {
                descuentoautorizado = cc.getEuros_Caja() * cantidadTotalValoracion;
                resultado.tipo = "euroscaja";
                resultado.valor = cc.getEuros_Caja();
            } else if (cc.getEuros_Litro() != 0.0) {
                descuentoautorizado = cc.getEuros_Litro() * vd.getArticuloFormato().getLitros() * cantidadTotalValoracion;
                resultado.tipo = "euroslitro";
                resultado.valor = cc.getEuros_Litro();
            } else if (cc.getUnidades_Regalo() != 0.0) {
                // Converts an "N paid + M free" condition into the equivalent discount share. For
                // 10 charged and 2 free that is 100*2/12 = 16.67% of the reference amount. A
                // condition with both unit counts at zero would divide by zero.
                descuentoautorizado = importe_precio_original_referencia * (100.0 * cc.getUnidades_Regalo() / (cc.getUnidades_Cargo() + cc.getUnidades_Regalo())) / 100.0;
                resultado.tipo = "unidadesregalo";
                resultado.valor = cc.getUnidades_Regalo();
            } else
                // la condición comercial no define ningún valor
                descuentoautorizado = Double.NaN;
        } else
            // no existe condición comercial vigente -> se ignora el control
            descuentoautorizado = Double.NaN;
        double rappel_cliente_importe_diferencia = obtener_rappel_cliente(ses, vd.getArticulo_Formato_Id(), vc.getCliente_Id());
        double rappel_cliente_importe_final = 0.0;
        // si el proveedor no aplica Rappel o el importe es 0 -> se ignora
        if (Double.isNaN(descuentoautorizado) || descuentoautorizado <= 0.0 || proveedor == null || !proveedor.getCCC_Aplicar_Rappel()) {

        } else {
            rappel_cliente_importe_final = rappel_cliente_importe_diferencia * (cantidadTotalValoracion - (regalos + promociones));
            // ahora resta el acumulado de rappel a aplicar
            descuentoautorizado -= rappel_cliente_importe_final;
        }
        // Rounding to 8 decimals removes floating-point noise before callers compare the two
        // amounts. NaN stays NaN.
        resultado.descuentoautorizado = Round.round(descuentoautorizado, 8);
        resultado.descuentoaplicado = Round.round(descuentoaplicado, 8);
        resultado.rappel = Round.round(rappel_cliente_importe_diferencia, 8);
        resultado.rappelTotal = Round.round(rappel_cliente_importe_final, 8);
        // The reference amount is reported only when a positive discount is authorized, otherwise
        // it is 0.
        resultado.importeautorizado = (Double.isNaN(resultado.descuentoautorizado) || resultado.descuentoautorizado <= 0.0 ? 0.0 : importe_precio_original_referencia);
        return resultado;
    }

    private static void establecer_datos_resumen_ccc(DaoSession ses, VentaDetalle vd, CCCArticuloResumen resumen) {
        _establecer_datos_resumen_ccc(resumen, obtenerProveedorCondicion(ses, vd));
    }

    private static void establecer_datos_resumen_ccc(CCCArticuloResumen resumen, Proveedor proveedor) {
        _establecer_datos_resumen_ccc(resumen, proveedor);
    }

    private static void _establecer_datos_resumen_ccc(CCCArticuloResumen resumen, Proveedor proveedor) {
        if (proveedor != null) {
            resumen.CCC_Nombre = proveedor.getCCC_Nombre();
            resumen.CCC_Aplicado_Nombre = proveedor.getCCC_Aplicado_Nombre();
            resumen.CCC_Aplicar_Rappel = proveedor.getCCC_Aplicar_Rappel();
            resumen.CCC_Tipo = proveedor.getCCC_Tipo();
            resumen.CCC_Aplicado_Tipo = proveedor.getCCC_Aplicado_Tipo();
            resumen.CCC_Gasto_Comercial_Tipo = proveedor.getCCC_Gasto_Comercial();
            resumen.CCC_Mostrar_Porcentaje_Margen = proveedor.getCCC_Mostrar_Porcentaje_Margen();
        }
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
                                    double ratio1 = item1.getUnidades_Cargo() > 0 ?  item1.getUnidades_Regalo() / item1.getUnidades_Cargo() : item1.getUnidades_Regalo();
                                    double ratio2 = item2.getUnidades_Cargo() > 0 ?  item2.getUnidades_Regalo() / item2.getUnidades_Cargo() : item2.getUnidades_Regalo();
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
            if (ventaDetalle.getClaveOperacion() != null && ventaDetalle.getClaveOperacion().getClave().equals("C")) return true;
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

	private static class EnvaseAparte {
		public ArticuloFormato ArticuloFormato;
		public double Cantidad;
	}

	public static String valida_venta_cabecera_EntregarRetirarProductos(DaoSession session, App app, VentaCabecera cabecera) {
		try {
			if (cabecera == null) return "";
			if (TextUtils.isEmpty(cabecera.getMobile_Carga_Preventa_Id())) return "";
			if (!app.getRepartoMecanizado() && TextUtils.isEmpty(cabecera.getEntrega_Retirada())) return "";
			// Each check throws on failure. The catch below records the header as "NoSincronizado"
			// with the exception message and returns that message.
			for (VentaGrupo grupo : cabecera.getVenta_Grupos())
				for (VentaDetalle detalle : grupo.getVenta_Detalles())
					if (!detalle.getClaveOperacion().getClave().equals("C") && detalle.getModificable())
						validar_permitirEntregarRetirarProductos(app, detalle, 0d, 0d);
			MobileSync mobileSync = cabecera.getMobileSync();
			if (mobileSync != null)
				if (mobileSync.getEstado().equals("NoSincronizado"))
					if (mobileSync.getErrorDesc().contains("Cantidad incorrecta")) {
						// Validation passed this time, so an earlier "Cantidad incorrecta" error
						// is downgraded to a warning.
						Sync.CrearErrorNoSincronizar(session, cabecera, "", "NoSincronizadoWarning");
					}
			return "";
		} catch (Exception e) {
			Sync.CrearErrorNoSincronizar(session, cabecera, e.getMessage(), "NoSincronizado");
			return e.getMessage();
		}
	}

	public static Result_Venta_Confirmar acciones_venta_confirmar(DaoSession session, App app, Context context, VentaCabecera cabecera, boolean imprimir) {
		Result_Venta_Confirmar result = new Result_Venta_Confirmar();
		List<VentaCabecera> cabeceras = new ArrayList<>();
		cabeceras.add(cabecera);
		// PurgeEmptyLines may drop the header from the list when it has no lines left. That is why
		// the size is checked next.
		Sync.PurgeEmptyLines(session, cabeceras, app);
		if (cabeceras.size() > 0) {
			ServerConfigHelper scfg = new ServerConfigHelper(session);
			String pedidoMecanizado = cabecera.getMobile_Carga_Preventa_Id();
			boolean tienePedidoMecanizado = TextUtils.isEmpty(pedidoMecanizado);
			// Autoventa applies in autoventa mode, or in reparto mecanizado when the header has no
			// preventa load id.
			boolean esAutoventa = (app.getAutoventa() || (app.getRepartoMecanizado() && tienePedidoMecanizado));
			int numero =0;
			boolean esPedidoMecanizado = (app.getRepartoMecanizado() && !tienePedidoMecanizado);
			String msgError = "";
			app.getWSCCEP_CONFIG();

			if (esPedidoMecanizado) {
				msgError = valida_venta_cabecera_EntregarRetirarProductos(session, app, cabecera);
				if (!TextUtils.isEmpty(msgError)) {
					result.msg = String.format("Error documento %s %s.\n%s", cabecera.getSerie(), cabecera.getNumero(), msgError);
					result.error = true;
					return result;
				}
			}
			boolean usarEnvaseComoDocumental = (app.getAutoventa() || app.getRepartoMecanizado()) && !app.getTerceros() && !app.getTpv();
			if (usarEnvaseComoDocumental) generarEnvaseDocumentoAparte(session, cabecera, app, scfg);
			if (esAutoventa) {
				if (!app.getTpv()) {
					if (!TextUtils.isEmpty(app.getSerieCargo_Id()) && ((app.getTerceros() && cabecera.getProveedor() == null) || !app.getTerceros())){
						if (TextUtils.isEmpty(cabecera.getSerie())) {
							Series.SerieAutoventa serieAutoventa = Series.obtenerSiguienteContadorSerie(session, app, Series.TIPO_CONTADOR_SERIE_CARGO);
							cabecera.setSerie(serieAutoventa.Serie);
							cabecera.setNumero(serieAutoventa.Numero);
							// The counter value is checked after it is assigned. If it is already
							// used, confirmation fails with an exception.
							if (Ventas.venta_cabecera_existe(session, serieAutoventa.Serie, serieAutoventa.Numero)) {
								throw new AppException(String.format("Número %s%s ya está utilizado. Corriga las numeraciones desde ajustes.", serieAutoventa.Serie, serieAutoventa.Numero));
							}	
						}
					} else if (TextUtils.isEmpty(cabecera.getSerie())) {
						String delegacionRuta = "";
						Personal personal = null;
						if (!TextUtils.isEmpty(app.getPersonalId())) {
							personal = session.getPersonalDao().load(app.getPersonalId());
							if (personal != null && !TextUtils.isEmpty(personal.getCodigo())) {
								if (personal.getCodigo().length() > 3) delegacionRuta = personal.getCodigo().substring(0, 3); else delegacionRuta = personal.getCodigo();
							}
						}
						DateTime dt = new DateTime(cabecera.getFecha_Servicio());
						// Series is the first three characters of the staff code, then the day of
						// year and the counter, each padded to three digits. Code "ABCDE", day 45
						// and counter 7 give "ABC045007".
						delegacionRuta = delegacionRuta + Fmt.leadZero(dt.getDayOfYear(), 3);
						numero = app.getSiguenteNumero("DOC_AUTOVENTA", dt);
						cabecera.setSerie(delegacionRuta + Fmt.leadZero(numero, 3));
					}

					if (!app.getTerceros()) {
						TesoreriaDeuda deuda = Cobros.getTesoreriaDeuda(session, cabecera);
						if (deuda != null) {
							deuda.setReferencia(String.format("%s %s",
									cabecera.getSerie(),
									cabecera.getNumero() != 0 ? Fmt.ceroDecimales(cabecera.getNumero()) : ""));
							deuda.update();
						}
					}
				}
			}
			if (imprimir) {
				cabecera.setFecha_Impresion(DateTime.Now().getJavaDate());
				cabecera.setHash_Impresion(PrintHash.getPrintHash(cabecera));
				cabecera.update();
			}
			String registro = String.format("Impreso %s %s",
					cabecera.getSerie(),
					cabecera.getNumero() != 0 ? Fmt.ceroDecimales(cabecera.getNumero()) : "");
			Visitas.AgregarRegistro(session, cabecera.getCliente(), app.getFechaServicio(), "Pedido", registro);
			if ((app.getAutoventa() || app.getRepartoMecanizado()) && !app.getTerceros()) {
				int ventasTotal = cabecera.getCliente().getVentas().size();
				int ventasImpreso = 0;
				for (VentaCabecera venta : cabecera.getCliente().getVentas()) {
					if (venta.getFecha_Impresion() != null) ventasImpreso = ventasImpreso + 1;
				}
				// The automatic collection is generated only once every sale of the customer has a
				// print date, including this one.
				if (ventasTotal == ventasImpreso) {
					result.cobro_automatico = true;
					Cobros.CobroAutomatico_Generar(session, cabecera);
				}
			}
			// The default "0" disables automatic sync. Sync failures are swallowed so they never
			// undo a confirmation that has already been saved.
			if (!app.getCurrentSharedPreferences().getString("ajustes_auto_sync", "0").equals("0")) {
				try {
					Sync.sincronizacion_automatica(session, context, app, true);
				} catch (Exception ignored) { }
			}
			result.datos_ubicacion = new UbicacionDatos(cabecera);
			// Inside the parentheses, && binds tighter than ||. So an autoventa document alone is
			// enough, and the MiFactura_Habilitar flag must hold in either case.
			boolean usarDescargaEnFactura = scfg.<Boolean>get("MiFactura_Habilitar", false) &&
					(esPedidoMecanizado && cabecera.getTipo_Documento().equals("Factura Directa") &&
					scfg.<Boolean>get("RepartoMecanizadoImprimirSoloDiferenciasFacturas", false) &&
					Ventas.venta_cabecera_hay_diferencias(cabecera) || esAutoventa);
			if (usarDescargaEnFactura && TextUtils.isEmpty(cabecera.getCodigo_Descarga())) {
				cabecera.setCodigo_Descarga(PrintHash.getCodigoDescarga(cabecera));
				cabecera.update();
			}
			Sync.ActualizarEstadoSincronizacion(cabecera);
		} else result.msg = "El documento esta vacío, se acaba de eliminar.";
		return result;
	}

	public static void enviarUbicacionDocumento(UbicacionDatos datos, App app, String tag) {
		try {
			Ubicacion ubicacion = app.getMiubicacion();
			if (ubicacion.is_entrega_viaje_habilitada()) {
				String cache_key = String.format("%s%s%s", tag, datos.getCliente(), datos.getVcid());
				// The same tag, customer and document combination is sent at most once per
				// 600-unit window kept by Cache. The time is recorded only after a send.
				if (Cache.isLocalizacionEjecutable(cache_key, 600)) {
					ubicacion.enviarDocumentoUbicacion(datos, tag);
					DateTime dt = DateTime.Now();
					Cache.LOCALIZACIONES.put(cache_key, dt);
				}
				// A trip is started even when the send above was skipped.
				if (datos.isIniciar_viaje()) {
					datos.set_estado_ruta("INICIADO");
					ubicacion.startLocationWorker();
				}
			}
		} catch (Exception ignored) { }
	}

	public static void recalcularImpuestos(App app, DaoSession session, VentaCabecera cabecera) {
		for (VentaGrupo grupo : cabecera.getVenta_Grupos())
			for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
				// The lines are deleted from a copy because deleting changes the cached list. The
				// cache is reset right after so new taxes start from empty.
				for (VentaDetalleImpuesto impuesto : new ArrayList<>(detalle.getVenta_Detalle_Impuestos())) impuesto.delete();
				detalle.resetVenta_Detalle_Impuestos();
			}
		for (VentaGrupo grupo : cabecera.getVenta_Grupos())
			for (VentaDetalle detalle : grupo.getVenta_Detalles())
				AgregarImpuestosLinea(session, detalle, cabecera, cabecera.getFecha_Documento());
		RecalcularVenta(app, session, cabecera);
	}

	public static void generarEnvaseDocumentoAparte(DaoSession session, VentaCabecera cabecera, App app, ServerConfigHelper scfg) {
		boolean consideraEnvase = cabecera.getCargaEnvases().equals("DocumentoAparte");
		boolean contieneEnvases = cabecera.getVenta_Cabecera_Envase() != null;
		if (consideraEnvase && !contieneEnvases) {
			List<VentaDetalle> envases = new ArrayList<>();
			Map<String, EnvaseAparte> articuloFormatosEnvase = new HashMap<>();
			boolean tieneEnvases = false;
			for (VentaGrupo grupo : cabecera.getVenta_Grupos())
				for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
					if (detalle.getClaveOperacion().getClave().equals("C")) continue;
					Double cantidad = detalle.getCantidad_Entrega();
					// The sign prefix keeps deliveries and returns of the same container apart.
					// For format X, lines of +5, +3 and -2 give "+X" = 8 and "-X" = -2. A quantity
					// of zero falls under "-".
					String separador = cantidad > 0d ? "+" : "-";
					ArticuloFormato articuloFormato = detalle.getArticuloFormato();
					if (articuloFormato.getTipo().equals("Envase")) {
						String key = separador + articuloFormato.getArticulo_Formato_Id();
						envases.add(detalle);
						if (articuloFormatosEnvase.containsKey(key)) {
							EnvaseAparte parent = articuloFormatosEnvase.get(key);
							parent.Cantidad += cantidad;
						} else {
							EnvaseAparte child = new EnvaseAparte();
							child.ArticuloFormato = articuloFormato;
							child.Cantidad = cantidad;
							articuloFormatosEnvase.put(key, child);
						}
					} else {
						if (articuloFormato.getEnvase() != null) {
							ArticuloFormato childArticuloFormato = articuloFormato.getEnvase();
							String key = separador + childArticuloFormato.getArticulo_Formato_Id();
							if (articuloFormatosEnvase.containsKey(key)) {
								EnvaseAparte parent = articuloFormatosEnvase.get(key);
								parent.Cantidad += cantidad;
							} else {
								EnvaseAparte child = new EnvaseAparte();
								child.ArticuloFormato = childArticuloFormato;
								child.Cantidad = cantidad;
								articuloFormatosEnvase.put(key, child);
							}
						}
						// Any non-container line means the containers go to a separate document
						tieneEnvases = true;
					}
				}
			// A non-container line was found, so the container lines are moved to a new "Albaran
			// Envase" document. If every line is a container, the document itself is retyped
			// instead (the else branch).
			if (tieneEnvases) {
				if (envases.size() > 0) {
					// Each deleted line's group cache is reset, and the header's after the loop.
					// Without this, the recalculation and reordering would still see the removed
					// lines.
					for (VentaDetalle detalle : envases) {
						VentaGrupo grupo = detalle.getVentaGrupo();
						detalle.delete();
						grupo.resetVenta_Detalles();
					}
					cabecera.resetVenta_Grupos();
					RecalcularVenta(app, session, cabecera);
					ordenar_lineas_venta(session, cabecera);
					cabecera.update();
				}
				if (articuloFormatosEnvase.size() > 0) {
					// When this is enabled (the default), the container document takes over the
					// original's signatures and may be stamped as printed.
					boolean usarFirmaDesdeArticuloFormatoEnvase = scfg.<Boolean>get("FirmaDigitalAdjuntarAlbaranEnvaseAsociado", true);
					VentaCabecera cv = new VentaCabecera(java.util.UUID.randomUUID().toString());
					Cliente cliente = cabecera.getCliente();
					cv.setCliente(cliente);
					cv.setSubCliente(cabecera.getSubCliente());
					cv.setEstado("Sin Asignar");
					cv.setFacturable(cabecera.getFacturable());
					cv.setFecha_Servicio(cabecera.getFecha_Servicio());
					cv.setFecha_Documento(cabecera.getFecha_Documento());
					cv.setIdentificacion_Fiscal_Id(cabecera.getIdentificacion_Fiscal_Id());
					cv.setZonaEntrega(cabecera.getZonaEntrega());
					cv.setRutaReparto(cabecera.getRutaReparto());
					cv.setReferencia(cabecera.getReferencia());
					cv.setTipo_Documento("Albaran Envase");
					cv.setAlbaran_Valorado(cabecera.getAlbaran_Valorado());
					cv.setAplicar_Flete(cabecera.getAplicar_Flete());
					cv.setCargaEnvases("NoCargar");
					cv.setOrganizacionVenta(cabecera.getOrganizacionVenta());
					cv.setFormaDePago_Id(cabecera.getFormaDePago_Id());
					cv.setComentarios("");
					cv.setIdenticket("");
					cv.setDto_Pronto_Pago(cabecera.getDto_Pronto_Pago());
					cv.setReparto(cabecera.getReparto());
					cv.setExento_SIG(cabecera.getExento_SIG());
					cv.setTemperatura_Producto(99d);
					cv.setResponsable_Venta(cabecera.getResponsable_Venta());
					cv.setViaje(cabecera.getViaje());
					cv.setCliente_Regimen_Fiscal_Id(cabecera.getCliente_Regimen_Fiscal_Id());
					if (usarFirmaDesdeArticuloFormatoEnvase) {
						cv.setFirma(cabecera.getFirma());
						cv.setFirma_Recepcion(cabecera.getFirma_Recepcion());
					} else {
						cv.setFirma("");
						cv.setFirma_Recepcion("");
					}
					int numero;
					String delegacionRuta = "";
					Personal personal = null;
					if (!TextUtils.isEmpty(app.getPersonalId())) {
						personal = session.getPersonalDao().load(app.getPersonalId());
						if (personal != null && !TextUtils.isEmpty(personal.getCodigo())) {
							if (personal.getCodigo().length() > 3) delegacionRuta = personal.getCodigo().substring(0, 3); else delegacionRuta = personal.getCodigo();
						}
					}
					DateTime dt = new DateTime(cabecera.getFecha_Servicio());
					// Same series rule as for the autoventa document. Code "ABCDE", day 45 and
					// counter 7 give "ABC045007". This draws the next DOC_AUTOVENTA counter value.
					delegacionRuta = delegacionRuta + Fmt.leadZero(dt.getDayOfYear(), 3);
					numero = app.getSiguenteNumero("DOC_AUTOVENTA", dt);
					cv.setSerie(delegacionRuta + Fmt.leadZero(numero,3));
					cv.setWsEstado("");
					cv.setNumeroTransporte("");
					cv.setNumeroProforma("");
					cv.setProforma_Nueva("");
					cv.setCabeceraEx("");
					cv.setAgrupacion_Factura(Fijo.Agrupacion_Factura_Ninguna);
					cv.setTasas_Incluidas(cabecera.getTasas_Incluidas());
					cv.setTipo_Operacion(cabecera.getTipo_Operacion());
					cv.setCupon_Descuento_Id("");
					cv.setCupon_Descuento_Importe_Minimo(0d);
					cv.setCupon_Descuento_Importe_Maximo(0d);
					cv.setCupon_Descuento_Valor(0d);
					session.getVentaCabeceraDao().insert(cv);
					for (EnvaseAparte child : articuloFormatosEnvase.values()) {
						Ventas.AnadirVentaDetalles(app, session, cv, child.ArticuloFormato, child.Cantidad, "");
					}
					RecalcularVenta(app, session, cv);
					if (usarFirmaDesdeArticuloFormatoEnvase) {
						Firma firma = new Firma(cabecera);
						// Only when the signing mode is "Firmar" does the container document get a
						// print date and hash at creation.
						if (firma.getFirma_Digital().equals("Firmar")) {
							cv.setFecha_Impresion(DateTime.Now().getJavaDate());
							// The groups are reset before hashing, so the print hash covers the
							// lines just added by AnadirVentaDetalles.
							cv.resetVenta_Grupos();
							cv.setHash_Impresion(PrintHash.getPrintHash(cv));
						}
					}
					cabecera.setVenta_Cabecera_Envase(cv);
					ordenar_lineas_venta(session, cv);
					cv.update();
					// The customer's cached sales list is cleared so the new container document
					// appears in it.
					cliente.resetVentas();
				}
			} else {
				if (articuloFormatosEnvase.size() > 0) {
					cabecera.setTipo_Documento("Albaran Envase");
					cabecera.update();
				}
			}
		}
	}

	public static List<String> articulo_obtener_lotes(DaoSession session, String articuloFormatoId, Date desdeHasta, String clave_tipo_lote) {
		HashSet<String> lotes_aplicables = obtener_lotes_aplicables(session, clave_tipo_lote);
		List<String> ids;
		Set<String> articuloLoteCabeceras = new HashSet<>();
		QueryBuilder<ArticuloLoteCabecera> articuloLoteCabeceraQueryBuilder = session.getArticuloLoteCabeceraDao().queryBuilder();
		articuloLoteCabeceraQueryBuilder.where(
				ArticuloLoteCabeceraDao.Properties.Fecha_Desde.le(desdeHasta),
				ArticuloLoteCabeceraDao.Properties.Fecha_Hasta.ge(desdeHasta),
				ArticuloLoteCabeceraDao.Properties.Articulo_Lote_Cabecera_Id.in(lotes_aplicables)
		);
		articuloLoteCabeceraQueryBuilder.join(ArticuloLoteCabeceraDao.Properties.Articulo_Lote_Cabecera_Id, ArticuloLoteDetalle.class, ArticuloLoteDetalleDao.Properties.Articulo_Lote_Cabecera_Id)
				.where(ArticuloLoteDetalleDao.Properties.Articulo_Formato_Id.eq(articuloFormatoId));
		List<ArticuloLoteCabecera> entities = articuloLoteCabeceraQueryBuilder.list();
		for (ArticuloLoteCabecera entity : entities) {
			articuloLoteCabeceras.add(entity.getArticulo_Lote_Cabecera_Id());
		}
		// The set removes repeated headers that the join yields once per matching detail line.
		ids = new ArrayList<>(articuloLoteCabeceras);
		return ids;
	}

	public static String get_color_estado_fecha_servicio(DaoSession session, String cliente_id, java.util.Date fechaParaComprobar) {
		String color;
		Cliente cliente = session.getClienteDao().load(cliente_id);
		String dias_cerrado = cliente.getDias_Cerrado();
		String fecha_servicio = cliente.getDias_Servicio();
		String day = new DateTime(fechaParaComprobar).getStringDay();
		// Days the customer is closed take priority over service days. The match is a substring
		// search on the day string.
		if(dias_cerrado.indexOf(day) != -1) {
			color = "ROJO";
		} else if( fecha_servicio.indexOf(day) != -1 ) {
			color = "VERDE";
		} else {
			color = "GRIS";
		}
		return color;
	}

	public static void validarRiesgoVentasCliente(DaoSession session, Cliente cliente, App app) {
		for (VentaCabecera venta : cliente.getVentas()) {
			ServerConfigHelper scfg = new ServerConfigHelper(session);
			MobileSync mobileSync = venta.getMobileSync();
			if (mobileSync == null ) continue;
			String estado = venta.getMobileSync().getEstado();
			// Sales already incorporated, or pending incorporation, are not re-checked.
			if (estado.equals("Incorporado") || estado.equals("PendienteIncorporado"))  continue;
			String msgError = Cobros.validarRiesgo(session, venta, scfg, app);
			if (!TextUtils.isEmpty(msgError)) {
				mobileSync.setModificado(true);
				mobileSync.setErrorDesc("");
				mobileSync.update();
			} else {
				if (estado.equals("NoSincronizado")) {
					mobileSync.setModificado(true);
					mobileSync.setErrorDesc("");
					mobileSync.setEstado("Confirmado");
					mobileSync.update();
				}
			}
		}
	}

	public static void validarRiesgoVentaCabecera(DaoSession session, VentaCabecera venta, App app) {
		ServerConfigHelper scfg = new ServerConfigHelper(session);
		String estado = "";
		if (venta.getMobileSync() != null) estado = venta.getMobileSync().getEstado();
		// A header without MobileSync is validated with an empty state.
		if (estado.equals("Incorporado") || estado.equals("PendienteIncorporado") ) return;
		String msgError = Cobros.validarRiesgo(session, venta, scfg, app);
		// A risk failure marks the sale as not to be synchronised, with the message as its reason.
		if (!TextUtils.isEmpty(msgError)) {
			Sync.CrearErrorNoSincronizar(session, venta, msgError, "NoSincronizado");
		} else {
			// The error text is cleared and the record is marked modified. The "NoSincronizado"
			// state itself is left as it is here.
			if (estado.equals("NoSincronizado")) {
				MobileSync mobileSync = venta.getMobileSync();
				if (mobileSync != null) {
					mobileSync.setModificado(true);
					mobileSync.setErrorDesc("");
					mobileSync.update();
				}
			}
		}
	}

	/**
	 * Result of confirming a sale. msg is empty and both flags are false unless confirmation sets
	 * them.
	 */
	public static class Result_Venta_Confirmar {
		public String msg;
		public boolean cobro_automatico;
		public UbicacionDatos datos_ubicacion;
		public boolean error;
		public Result_Venta_Confirmar() {
			msg = "";
			error = false;
			cobro_automatico = false;
		}
	}

    /**
     * Returns the escalado with the highest threshold that the absolute unit count reaches, or
     * null if none is reached.
     */
    public static CampanaTablaCondicionDetalleEscalado obtnener_escalado_aplicable_detalle_condicion(CampanaTablaCondicionDetalle _detalle_, Double _Unidades_) {
        List<CampanaTablaCondicionDetalleEscalado> _escalados_;

        Double unidades_valor;

        boolean aplicar;

        // Negative quantities such as returns are compared by magnitude, so -12 units pick the
        // same escalado as 12.
        unidades_valor = Math.abs(_Unidades_);

        _escalados_ = new ArrayList<>(_detalle_.getCampana_Tabla_Condiciones_Detalle_Escalado());

        // ordenamos por unidades desde ASC
        Collections.sort(_escalados_, new Comparator<CampanaTablaCondicionDetalleEscalado>() {
            @Override
            public int compare(CampanaTablaCondicionDetalleEscalado es1, CampanaTablaCondicionDetalleEscalado es2) {
                // Operands are cast to int before comparing, so fractional parts of Desde_Valor
                // are dropped and thresholds that differ only below one unit compare as equal;
                // their relative order then depends on the list order.
                return (int) (es1.getDesde_Valor() - (int) es2.getDesde_Valor());
            }
        });
        // invertimos orden DESC

        Collections.reverse(_escalados_);

        // en regalos y promociones el umbral incluye las unidades a aplicar
        aplicar = _detalle_.getCampana().getTipo_Calculo().equals("Regalo") || _detalle_.getCampana().getTipo_Calculo().equals("Promocion");

        for (CampanaTablaCondicionDetalleEscalado detalle_escalado_SIG : _escalados_) {
            Double valor_base = detalle_escalado_SIG.getDesde_Valor();

            // For gifts and promotions the threshold is Desde_Valor plus Aplicar: with Desde_Valor
            // 10 and Aplicar 2, at least 12 units are needed, because the units handed out count
            // towards the total.
            if (aplicar) {
                valor_base += detalle_escalado_SIG.getAplicar();
            }

            if (unidades_valor >= valor_base) {
                return detalle_escalado_SIG;
            }
        }

        // Null when no threshold is reached, including when the detail has no escalados; callers
        // must handle it.
        return null;
    }

    /**
     * A line counts as a credit (abono) when, in the same group, another line has the same article
     * format, the opposite delivered quantity and the opposite Modificable flag. Example: a line
     * delivering 6 pairs with one delivering -6.
     */
    public static boolean is_abono_ventaDetalle(App app, VentaDetalle venta_detalle) {
        VentaCabecera ventaCabecera = venta_detalle.getVentaGrupo().getVentaCabecera();

        // Outside mechanised delivery, only delivery/pickup documents can hold such paired lines,
        // so without Entrega_Retirada the answer is always false.
        if (!app.getRepartoMecanizado() &&
                TextUtils.isEmpty(ventaCabecera.getEntrega_Retirada())) {
            return false;
        }

        // Exact double equality is used; quantities that are not exact opposites never match.
        double entrega = venta_detalle.getCantidad_Entrega() * -1;
        String Articulo_Formato_Id = venta_detalle.getArticulo_Formato_Id();
        // The partner must have Modificable different from this line's, so esAbono holds the
        // negated flag that a matching line must carry.
        boolean esAbono = !venta_detalle.getModificable();

        for (VentaDetalle detalle : venta_detalle.getVentaGrupo().getVenta_Detalles()) {
            if (Articulo_Formato_Id.equals(detalle.getArticulo_Formato_Id()) &&
                    entrega == detalle.getCantidad_Entrega() &&
                    detalle.getModificable() == esAbono) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when a preloaded order detail of the same preload load and the same article format
     * carries the same credit key as this sale line.
     */
    public static boolean is_abono_precargado_ventaDetalle(DaoSession daoSession, App app, VentaDetalle venta_detalle) {
        VentaCabecera ventaCabecera = venta_detalle.getVentaGrupo().getVentaCabecera();
        String mobile_Carga_Preventa_Id = ventaCabecera.getMobile_Carga_Preventa_Id();
        String venta_Clave_Abono_Id = venta_detalle.getVenta_Clave_Abono_Id();

        // Only sales loaded from a preload, with a credit key, and running in mechanised delivery
        // or presale mode can match.
        if (TextUtils.isEmpty(mobile_Carga_Preventa_Id) ||
            TextUtils.isEmpty(venta_Clave_Abono_Id) ||
            !(app.getRepartoMecanizado() || app.getPreventa())) {

            return false;
        }

        QueryBuilder<PedidoDetalle> queryBuilder = daoSession.queryBuilder(PedidoDetalle.class)
                .where(PedidoDetalleDao.Properties.Articulo_Formato_Id
                        .eq(venta_detalle.getArticulo_Formato_Id()));

        // Joins order detail to its group and header so the filter applies to the header's preload
        // id, not the detail's.
        queryBuilder
                .join((Join) queryBuilder.join(PedidoGrupoDao.Properties.Pedido_Grupo_Id, PedidoGrupo.class, PedidoDetalleDao.Properties.Pedido_Grupo_Id),
                        PedidoCabeceraDao.Properties.Mobile_Carga_Preventa_Id, PedidoCabecera.class, PedidoGrupoDao.Properties.Mobile_Carga_Preventa_Id)
                .where(PedidoCabeceraDao.Properties.Mobile_Carga_Preventa_Id
                        .eq(mobile_Carga_Preventa_Id));

        // Only the first matching order detail is compared; if several share the article format, a
        // later one with the matching key is not found.
        PedidoDetalle detalle = queryBuilder
                .limit(1)
                .unique();

        if(detalle != null &&
            venta_Clave_Abono_Id.equals(detalle.getVenta_Clave_Abono_Id())) {

            return true;
        }

        return false;
    }

    /**
     * Builds and inserts a temporary copy of the sale with the suffix "tmp" on every id. It holds
     * either the lines that can be modified or those that cannot, as chosen by modificable, and
     * the copy is then recalculated.
     */
    public static VentaCabecera tmp_venta_agregar(DaoSession daoSession, App app, VentaCabecera cabecera, boolean modificable) {
        VentaCabecera ventaCabeceraAgregar;

        // The id is derived from the original, so calling this twice for the same sale without
        // deleting the first copy tries to insert a duplicate key.
        ventaCabeceraAgregar = new VentaCabecera(cabecera.getVenta_Cabecera_Id() + "tmp");

        ventaCabeceraAgregar.setMobile_Carga_Preventa_Id(cabecera.getMobile_Carga_Preventa_Id());
        ventaCabeceraAgregar.setTipo_Documento(cabecera.getTipo_Documento());

        // The fixed part keeps the real series and number. The modifiable part has no number of
        // its own, and its series shows the print hash, or "****" when there is none.
        if (!modificable) {
            ventaCabeceraAgregar.setNumero(cabecera.getNumero());
            ventaCabeceraAgregar.setSerie(cabecera.getSerie());
        } else {
            ventaCabeceraAgregar.setSerie(!TextUtils.isEmpty(cabecera.getHash_Impresion()) ? cabecera.getHash_Impresion() : "****");
        }

        ventaCabeceraAgregar.setEstado(cabecera.getEstado());
        ventaCabeceraAgregar.setCliente_Punto_Venta_Id(cabecera.getCliente_Punto_Venta_Id());
        ventaCabeceraAgregar.setCliente_Id(cabecera.getCliente_Id());
        ventaCabeceraAgregar.setIdentificacion_Fiscal_Id(cabecera.getIdentificacion_Fiscal_Id());
        ventaCabeceraAgregar.setZonaEntrega_Id(cabecera.getZonaEntrega_Id());
        ventaCabeceraAgregar.setSubCliente_Id(cabecera.getSubCliente_Id());
        ventaCabeceraAgregar.setResponsable_Venta_Id(cabecera.getResponsable_Venta_Id());
        ventaCabeceraAgregar.setOrganizacion_Venta_Id(cabecera.getOrganizacion_Venta_Id());
        ventaCabeceraAgregar.setRuta_Reparto_Id(cabecera.getRuta_Reparto_Id());
        ventaCabeceraAgregar.setServicio(cabecera.getServicio());
        ventaCabeceraAgregar.setProveedor_Id(cabecera.getProveedor_Id());
        ventaCabeceraAgregar.setTipo_Facturacion_Id(cabecera.getTipo_Facturacion_Id());
        ventaCabeceraAgregar.setAlbaran_Valorado(cabecera.getAlbaran_Valorado());
        ventaCabeceraAgregar.setFormaDePago_Id(cabecera.getFormaDePago_Id());
        ventaCabeceraAgregar.setDto_Pronto_Pago(cabecera.getDto_Pronto_Pago());
        ventaCabeceraAgregar.setCargaEnvases(cabecera.getCargaEnvases());
        ventaCabeceraAgregar.setAplicar_Flete(cabecera.getAplicar_Flete());
        ventaCabeceraAgregar.setReparto(cabecera.getReparto());
        ventaCabeceraAgregar.setComentarios(cabecera.getComentarios());
        ventaCabeceraAgregar.setFecha_Documento(cabecera.getFecha_Documento());
        ventaCabeceraAgregar.setFecha_Servicio(cabecera.getFecha_Servicio());
        ventaCabeceraAgregar.setTotal(cabecera.getTotal());
        ventaCabeceraAgregar.setTotalEnvase(cabecera.getTotalEnvase());
        ventaCabeceraAgregar.setTotalConImpuestos(cabecera.getTotalConImpuestos());
        ventaCabeceraAgregar.setIdenticket(cabecera.getIdenticket());
        ventaCabeceraAgregar.setReferencia(cabecera.getReferencia());
        ventaCabeceraAgregar.setIdentificador(cabecera.getIdentificador());
        ventaCabeceraAgregar.setFacturable(cabecera.getFacturable());
        ventaCabeceraAgregar.setFecha_Impresion(cabecera.getFecha_Impresion());
        ventaCabeceraAgregar.setHash_Impresion(cabecera.getHash_Impresion());
        ventaCabeceraAgregar.setVenta_Clave_Incidencia_Id(cabecera.getVenta_Clave_Incidencia_Id());
        ventaCabeceraAgregar.setFirma(cabecera.getFirma());
        ventaCabeceraAgregar.setViaje_Id(cabecera.getViaje_Id());
        ventaCabeceraAgregar.setExento_SIG(cabecera.getExento_SIG());
        ventaCabeceraAgregar.setTemperatura_Producto(cabecera.getTemperatura_Producto());
        ventaCabeceraAgregar.setCliente_Regimen_Fiscal_Id(cabecera.getCliente_Regimen_Fiscal_Id());
        ventaCabeceraAgregar.setVenta_Cabecera_Envase_Id(cabecera.getVenta_Cabecera_Envase_Id());
        ventaCabeceraAgregar.setFirma_Recepcion(cabecera.getFirma_Recepcion());
        ventaCabeceraAgregar.setExento_Azucar(cabecera.getExento_Azucar());
        ventaCabeceraAgregar.setTasas_Incluidas(cabecera.getTasas_Incluidas());
        ventaCabeceraAgregar.setTipo_Operacion(cabecera.getTipo_Operacion());
        ventaCabeceraAgregar.setEntrega_Retirada(cabecera.getEntrega_Retirada());

        // A discount coupon stays only on the fixed part. The modifiable part starts with no
        // coupon, and calcular_descuentos_cupon_diferencias below adds back what applies to the
        // differences.
        if (modificable) {
            ventaCabeceraAgregar.setCodigo_Descarga(!TextUtils.isEmpty(cabecera.getCodigo_Descarga()) ? cabecera.getCodigo_Descarga() : "****");
            ventaCabeceraAgregar.setCupon_Descuento_Id("");
            ventaCabeceraAgregar.setCupon_Descuento_Importe_Minimo(0D);
            ventaCabeceraAgregar.setCupon_Descuento_Importe_Maximo(0D);
            ventaCabeceraAgregar.setCupon_Descuento_Valor(0D);
        } else {
            ventaCabeceraAgregar.setCodigo_Descarga("");
            ventaCabeceraAgregar.setCupon_Descuento_Id(cabecera.getCupon_Descuento_Id());
            ventaCabeceraAgregar.setCupon_Descuento_Importe_Minimo(cabecera.getCupon_Descuento_Importe_Minimo());
            ventaCabeceraAgregar.setCupon_Descuento_Importe_Maximo(cabecera.getCupon_Descuento_Importe_Maximo());
            ventaCabeceraAgregar.setCupon_Descuento_Valor(cabecera.getCupon_Descuento_Valor());
        }

        // The header is inserted before its groups and details so that their relations point to a
        // stored row.
        daoSession.getVentaCabeceraDao().insert(ventaCabeceraAgregar);

        for (VentaGrupo grupo : cabecera.getVenta_Grupos()) {
            // Groups without a lot take their modifiability from each detail; a group is copied
            // only if at least one detail belongs to the requested part. Lot groups follow the
            // group's own flag.
            if (TextUtils.isEmpty(grupo.getArticulo_Lote_Cabecera_Id())) {
                boolean salta = true;
                for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                    if (detalle.getModificable() == modificable) {
                        salta = false;
                        break;
                    }
                }
                if (salta) {
                    continue;
                }
            } else {
                if (grupo.getModificable() != modificable) {
                    continue;
                }
            }

            VentaGrupo ventaGrupoAgregar;

            ventaGrupoAgregar = new VentaGrupo(grupo.getVenta_Grupo_Id() + "tmp");

            ventaGrupoAgregar.setVentaCabecera(ventaCabeceraAgregar);
            ventaGrupoAgregar.setArticulo_Lote_Cabecera_Id(grupo.getArticulo_Lote_Cabecera_Id());
            ventaGrupoAgregar.setOrden(grupo.getOrden());
            ventaGrupoAgregar.setModificable(grupo.getModificable());

            daoSession.getVentaGrupoDao().insert(ventaGrupoAgregar);

            for (VentaDetalle detalle : grupo.getVenta_Detalles()) {
                boolean modificable_detalle;

                // Lot groups force their flag on all their details, so a lot is never split
                // between the two parts.
                if (TextUtils.isEmpty(grupo.getArticulo_Lote_Cabecera_Id())) {
                    modificable_detalle = detalle.getModificable();
                } else {
                    modificable_detalle =  grupo.getModificable();
                }

                if (modificable_detalle != modificable) {
                    continue;
                }
                
                VentaDetalle detalle_agregar;

                detalle_agregar = new VentaDetalle(detalle.getVenta_Detalle_Id() + "tmp");

                detalle_agregar.setVentaGrupo(ventaGrupoAgregar);
                detalle_agregar.setArticulo_Formato_Id(detalle.getArticulo_Formato_Id());
                detalle_agregar.setEnvase_Id(detalle.getEnvase_Id());
                detalle_agregar.setArticulo_Lote_Detalle_Id(detalle.getArticulo_Lote_Detalle_Id());
                detalle_agregar.setCampana_Tabla_Condicion_Cabecera_Id(detalle.getCampana_Tabla_Condicion_Cabecera_Id());
                detalle_agregar.setClave_Operacion_Id(detalle.getClave_Operacion_Id());
                detalle_agregar.setOrden(detalle.getOrden());
                detalle_agregar.setTarifa_Id(detalle.getTarifa_Id());
                detalle_agregar.setValor_SIG(detalle.getValor_SIG());
                detalle_agregar.setImporte_SIG(detalle.getImporte_SIG());
                detalle_agregar.setValor_Flete(detalle.getValor_Flete());
                detalle_agregar.setCantidad_Pedido(detalle.getCantidad_Pedido());
                detalle_agregar.setCantidad_Entrega(detalle.getCantidad_Entrega());
                detalle_agregar.setCantidad_Abono(detalle.getCantidad_Abono());
                detalle_agregar.setCantidad_Valoracion(detalle.getCantidad_Valoracion());
                detalle_agregar.setPrecio(detalle.getPrecio());
                detalle_agregar.setPrecio_Envase(detalle.getPrecio_Envase());
                detalle_agregar.setEuros_Descuento_Operativo(detalle.getEuros_Descuento_Operativo());
                detalle_agregar.setEuros_Descuento_Proveedor(detalle.getEuros_Descuento_Proveedor());
                detalle_agregar.setEuros_Descuento_Distribuidor(detalle.getEuros_Descuento_Distribuidor());
                detalle_agregar.setTotal(detalle.getTotal());
                detalle_agregar.setCargo_Abono_Adicional(detalle.getCargo_Abono_Adicional());
                detalle_agregar.setIdentificador_Picking(detalle.getIdentificador_Picking());
                // This stores the effective flag, which can differ from the detail's own flag when
                // it comes from a lot group.
                detalle_agregar.setModificable(modificable_detalle);
                detalle_agregar.setVenta_Clave_Abono_Id(detalle.getVenta_Clave_Abono_Id());
                detalle_agregar.setValor_Azucar(detalle.getValor_Azucar());
                detalle_agregar.setImporte_Azucar(detalle.getImporte_Azucar());
                detalle_agregar.setDescuentoAutorizado(detalle.getDescuentoAutorizado());
                detalle_agregar.setDescuentoAplicado(detalle.getDescuentoAplicado());
                detalle_agregar.setDescripcion_Modificable(detalle.getDescripcion_Modificable());
                detalle_agregar.setImporte_Tasas(detalle.getImporte_Tasas());

                daoSession.getVentaDetalleDao().insert(detalle_agregar);

                for (VentaDetalleDescuento descuento : detalle.getVenta_Detalle_Descuentos()) {
                    VentaDetalleDescuento ventaDetalleDescuentoAgregar;

                    ventaDetalleDescuentoAgregar = new VentaDetalleDescuento(descuento.getVenta_Detalle_Descuento_Id() + "tmp");

                    ventaDetalleDescuentoAgregar.setVentaDetalle(detalle_agregar);
                    ventaDetalleDescuentoAgregar.setCampana_Tabla_Condicion_Detalle_Id(descuento.getCampana_Tabla_Condicion_Detalle_Id());
                    ventaDetalleDescuentoAgregar.setCampana_Id(descuento.getCampana_Id());
                    ventaDetalleDescuentoAgregar.setEuros_Caja_Vinculado(descuento.getEuros_Caja_Vinculado());
                    ventaDetalleDescuentoAgregar.setEuros_Caja_Operativo(descuento.getEuros_Caja_Operativo());
                    ventaDetalleDescuentoAgregar.setEuros_Litro_Vinculado(descuento.getEuros_Litro_Vinculado());
                    ventaDetalleDescuentoAgregar.setEuros_Litro_Operativo(descuento.getEuros_Litro_Operativo());
                    ventaDetalleDescuentoAgregar.setPorcentaje_Vinculado(descuento.getPorcentaje_Vinculado());
                    ventaDetalleDescuentoAgregar.setPorcentaje_Operativo(descuento.getPorcentaje_Operativo());
                    ventaDetalleDescuentoAgregar.setUnidades_Regalo(descuento.getUnidades_Regalo());
                    ventaDetalleDescuentoAgregar.setTotal_Vinculado(descuento.getTotal_Vinculado());
                    ventaDetalleDescuentoAgregar.setTotal_Operativo(descuento.getTotal_Operativo());
                    ventaDetalleDescuentoAgregar.setEsDescuentoCupon(descuento.getEsDescuentoCupon());

                    daoSession.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuentoAgregar);
                }

                for (VentaDetalleImpuesto impuesto : detalle.getVenta_Detalle_Impuestos()) {
                    VentaDetalleImpuesto ventaDetalleImpuestoAgregar;

                    ventaDetalleImpuestoAgregar = new VentaDetalleImpuesto(impuesto.getVenta_Detalle_Impuesto_Id() + "tmp");

                    ventaDetalleImpuestoAgregar.setVentaDetalle(detalle_agregar);
                    ventaDetalleImpuestoAgregar.setArticulo_Impuesto_Valor_Id(impuesto.getArticulo_Impuesto_Valor_Id());
                    ventaDetalleImpuestoAgregar.setPorcentajeBase(impuesto.getPorcentajeBase());
                    ventaDetalleImpuestoAgregar.setBase_Impuesto(impuesto.getBase_Impuesto());
                    ventaDetalleImpuestoAgregar.setValor_Impuesto(impuesto.getValor_Impuesto());
                    ventaDetalleImpuestoAgregar.setEsEnvase(impuesto.getEsEnvase());

                   daoSession.getVentaDetalleImpuestoDao().insert(ventaDetalleImpuestoAgregar);
                }

                for (VentaDetalleTasa tasa : detalle.getVenta_Detalle_Tasas()) {
                    VentaDetalleTasa ventaDetalleTasaAgregar;

                    ventaDetalleTasaAgregar = new VentaDetalleTasa(tasa.getVenta_Detalle_Tasa_Id() + "tmp");

                    ventaDetalleTasaAgregar.setVentaDetalle(detalle_agregar);
                    ventaDetalleTasaAgregar.setArticuloSIG(tasa.getArticuloSIG());
                    ventaDetalleTasaAgregar.setValor(tasa.getValor());

                    daoSession.getVentaDetalleTasaDao().insert(ventaDetalleTasaAgregar);
                }

                for (VentaDetalleDesglose desglose : detalle.getVentaDetallesDesgloses()) {
                    VentaDetalleDesglose ventaDetalleDesgloseAgregar;

                    // Breakdown rows get a random id instead of the "tmp" suffix, so they cannot
                    // be traced back to their source row by id.
                    ventaDetalleDesgloseAgregar = new VentaDetalleDesglose(UUID.randomUUID().toString());

                    ventaDetalleDesgloseAgregar.setVentaDetalle(detalle_agregar);
                    ventaDetalleDesgloseAgregar.setUnidades(desglose.getUnidades());
                    ventaDetalleDesgloseAgregar.setUnidades_Valoracion(desglose.getUnidades_Valoracion());
                    ventaDetalleDesgloseAgregar.setAlmacenLote(desglose.getAlmacenLote());

                    daoSession.getVentaDetalleDesgloseDao().insert(ventaDetalleDesgloseAgregar);
                }

                detalle.getVentaDetallesDesgloses();

                // The cached relation lists are cleared so that later reads, such as the
                // recalculation, load the rows just inserted rather than stale empty lists.
                detalle_agregar.resetVenta_Detalle_Impuestos();
                detalle_agregar.resetVenta_Detalle_Descuentos();
                detalle_agregar.resetVenta_Detalle_Tasas();
                detalle_agregar.resetVentaDetallesDesgloses();
            }

            // Clears the cached detail list of the new group for the same reason.
            ventaGrupoAgregar.resetVenta_Detalles();
        }

        // Clears the cached group list on the header before recalculating, so that RecalcularVenta
        // sees every copied group.
        ventaCabeceraAgregar.resetVenta_Grupos();

        // Coupon differences are worked out only for the modifiable part when the original sale
        // has a coupon, and before recalculation so the totals include them.
        if (modificable && cabecera.getCuponDescuento() != null) {
            calcular_descuentos_cupon_diferencias(daoSession, cabecera, ventaCabeceraAgregar, app);
        }

        RecalcularVenta(app, daoSession, ventaCabeceraAgregar);

        return ventaCabeceraAgregar;
    }

    /**
     * Deletes a sale, such as a temporary copy, and clears the client's cached sales so the
     * deleted header no longer shows.
     */
    public static void tmp_venta_borrar(VentaCabecera cabecera) {
        // The client is read before deletion, while the header can still resolve it.
        Cliente cliente = cabecera.getCliente();

        eliminar_venta_cabecera(cabecera);

        cliente.resetVentas();
    }

    /**
     * True as soon as any detail is modifiable; an empty sale gives false.
     */
    public static boolean venta_cabecera_hay_diferencias(VentaCabecera venta_cabecera) {
        for (VentaGrupo venta_grupo : venta_cabecera.getVenta_Grupos()) {
            for (VentaDetalle venta_detalle : venta_grupo.getVenta_Detalles()) {
                if (venta_detalle.getModificable()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds the download text for the electronic invoice: the printed code under series and
     * number, then the modifiable part's code under its hash. It is empty when the feature is
     * disabled or both codes are missing.
     */
    public static String get_Url_Descarga(DaoSession daoSession, VentaCabecera cabecera) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(daoSession);

        if (!serverConfigHelper.get("MiFactura_Habilitar", false)) {
            return "";
        }

        String MiFactura_URL_Descarga = serverConfigHelper.get("MiFactura_URL_Descarga", "");
        String codigo_impresion = get_ImpresionEx(daoSession, cabecera.getVenta_Cabecera_Id(), "Codigo_Descarga");

        return String.format("%s%s",

                !TextUtils.isEmpty(codigo_impresion) ?
                        String.format("%s%s: %s%s", cabecera.getSerie(), cabecera.getNumero(), MiFactura_URL_Descarga, codigo_impresion)
                        : "",

                !TextUtils.isEmpty(cabecera.getCodigo_Descarga()) ?
                        String.format(" %s: %s%s", !TextUtils.isEmpty(cabecera.getHash_Impresion()) ?
                                cabecera.getHash_Impresion() :
                                "****", MiFactura_URL_Descarga, cabecera.getCodigo_Descarga())
                        : ""

        );
    }

    /**
     * Same codes in compact form, e.g. "ABC(S1 12), XYZ(hash)"; the comma separator appears only
     * when both codes are present.
     */
    public static String get_Codigo_Descarga(DaoSession daoSession, VentaCabecera cabecera) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(daoSession);

        if (!serverConfigHelper.get("MiFactura_Habilitar", false)) {
            return "";
        }

        String codigo_impresion = get_ImpresionEx(daoSession, cabecera.getVenta_Cabecera_Id(), "Codigo_Descarga");
        String codigo_descarga = cabecera.getCodigo_Descarga();

        if (TextUtils.isEmpty(codigo_impresion) && TextUtils.isEmpty(codigo_descarga)) {
            return "";
        }

        return String.format("%s%s",
                (!TextUtils.isEmpty(codigo_impresion) ? String.format("%s(%s%s) ", codigo_impresion, cabecera.getSerie(), cabecera.getNumero()) : ""),
                (!TextUtils.isEmpty(codigo_descarga) ? String.format("%s%s(%s)", (TextUtils.isEmpty(codigo_impresion) ? "" : ", "), codigo_descarga, !TextUtils.isEmpty(cabecera.getHash_Impresion()) ? cabecera.getHash_Impresion() : "****") : ""));
    }

    /**
     * Reads one key from the JSON in the order header's ImpresionEx, looked up by the id passed
     * in. It returns "" when the header is missing, the field is empty, the JSON is invalid or the
     * key is absent, so callers never see an exception.
     */
    private static String get_ImpresionEx(DaoSession daoSession, String tipo_movimiento_id, String identificador) {
        PedidoCabecera pedidoCabecera;

        QueryBuilder<PedidoCabecera> queryBuilder = daoSession.queryBuilder(PedidoCabecera.class)
                .where(PedidoCabeceraDao.Properties.Pedido_Cabecera_Id.eq(tipo_movimiento_id));

        pedidoCabecera = queryBuilder
                .limit(1)
                .unique();

        if (pedidoCabecera == null || TextUtils.isEmpty(pedidoCabecera.getImpresionEx())) {
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(pedidoCabecera.getImpresionEx());

            return jsonObject.getString(identificador);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Returns the file line for the article format within the first file of the client, or null
     * when the client has no files or there is no matching line. limit(1) keeps unique() from
     * failing when several lines match.
     */
    public static FichaDetalle ficha_detalle_obtener(DaoSession daoSession, Cliente cliente, ArticuloFormato articuloFormato) {
        FichaCabecera ficha_cabecera = ListUtils.firstOrDefault(cliente.getFichas());
        if (ficha_cabecera == null) return null;

        QueryBuilder<FichaDetalle> query = daoSession.getFichaDetalleDao().queryBuilder();
        query.where(
                FichaDetalleDao.Properties.Articulo_Formato_Id.eq(articuloFormato.getArticulo_Formato_Id()),
                FichaDetalleDao.Properties.Mobile_Ficha_Cabecera_Id.eq(ficha_cabecera.getMobile_Ficha_Cabecera_Id())
        );
        query.limit(1);
        return query.unique();
    }

    /**
     * Marks the given sale as rectified, locks its groups and lines, and inserts a new "Factura
     * Rectificativa" that mirrors it with quantities and amounts negated, numbered from the
     * credit-note series counter. The original is updated before the counter is read, so if the
     * number is already taken the exception leaves the original marked "Rectificado" with nothing
     * created to offset it.
     */
    public static VentaCabecera generarRectificativa(DaoSession daoSession, App app, VentaCabecera ventaCabecera, String venta_Clave_Incidencia_Id) {

        // An empty or null incident key leaves the key already stored on the original unchanged.
        // Line 107 then copies whichever value results onto the new document.
        if (!TextUtils.isEmpty(venta_Clave_Incidencia_Id)) {
            ventaCabecera.setVenta_Clave_Incidencia_Id(venta_Clave_Incidencia_Id);
        }

        ventaCabecera.setEstado("Rectificado");

        for (VentaGrupo itemGroup : ventaCabecera.getVenta_Grupos()) {
            itemGroup.setModificable(false);
            itemGroup.update();

            for (VentaDetalle itemVentaDetalle : itemGroup.getVenta_Detalles()) {
                itemVentaDetalle.setModificable(false);
                itemVentaDetalle.update();
            }
        }

        ventaCabecera.update();

        // Every copied entity gets a fresh random UUID as its key, so no duplicate keys arise from
        // the source rows.
        VentaCabecera ventaCabeceraR = new VentaCabecera(UUID.randomUUID().toString());
        ventaCabeceraR.setMobile_Carga_Preventa_Id(ventaCabecera.getMobile_Carga_Preventa_Id());
        ventaCabeceraR.setTipo_Documento("Factura Rectificativa");

        Series.SerieAutoventa serieAutoventa = Series.obtenerSiguienteContadorSerie(daoSession, app, Series.TIPO_CONTADOR_SERIE_ABONO);

        // Refuses to reuse a series/number pair that is already stored. The counter is obtained
        // before this check, so a collision surfaces as an AppException asking the user to adjust
        // the numbering in settings.
        if (Ventas.venta_cabecera_existe(daoSession, serieAutoventa.Serie, serieAutoventa.Numero)) {
            throw new AppException(String.format("N\u00famero %s%s ya est\u00e1 utilizado. Corriga las numeraciones desde ajustes.", serieAutoventa.Serie, serieAutoventa.Numero));
        }

        ventaCabeceraR.setSerie(serieAutoventa.Serie);
        ventaCabeceraR.setNumero(serieAutoventa.Numero);

        ventaCabeceraR.setEstado("Rectificado");

        ventaCabeceraR.setCliente_Punto_Venta_Id(ventaCabecera.getCliente_Punto_Venta_Id());
        ventaCabeceraR.setCliente(ventaCabecera.getCliente());
        ventaCabeceraR.setIdentificacion_Fiscal_Id(ventaCabecera.getIdentificacion_Fiscal_Id());

        ventaCabeceraR.setZonaEntrega(ventaCabecera.getZonaEntrega());
        ventaCabeceraR.setSubCliente(ventaCabecera.getSubCliente());
        ventaCabeceraR.setResponsable_Venta(ventaCabecera.getResponsable_Venta());
        ventaCabeceraR.setOrganizacionVenta(ventaCabecera.getOrganizacionVenta());
        ventaCabeceraR.setRutaReparto(ventaCabecera.getRutaReparto());
        ventaCabeceraR.setServicio(ventaCabecera.getServicio());

        ventaCabeceraR.setProveedor_Id(ventaCabecera.getProveedor_Id());
        ventaCabeceraR.setTipo_Facturacion_Id(ventaCabecera.getTipo_Facturacion_Id());

        ventaCabeceraR.setAlbaran_Valorado(ventaCabecera.getAlbaran_Valorado());
        ventaCabeceraR.setFormaDePago_Id(ventaCabecera.getFormaDePago_Id());

        ventaCabeceraR.setDto_Pronto_Pago(ventaCabecera.getDto_Pronto_Pago());
        ventaCabeceraR.setCargaEnvases(ventaCabecera.getCargaEnvases());
        ventaCabeceraR.setAplicar_Flete(ventaCabecera.getAplicar_Flete());
        ventaCabeceraR.setReparto(ventaCabecera.getReparto());
        ventaCabeceraR.setComentarios(ventaCabecera.getComentarios());
        ventaCabeceraR.setFecha_Documento(ventaCabecera.getFecha_Documento());
        ventaCabeceraR.setFecha_Servicio(ventaCabecera.getFecha_Servicio());

        ventaCabeceraR.setTotal(ventaCabecera.getTotal());
        ventaCabeceraR.setTotalEnvase(ventaCabecera.getTotalEnvase());
        ventaCabeceraR.setTotalConImpuestos(ventaCabecera.getTotalConImpuestos());
        ventaCabeceraR.setIdenticket(ventaCabecera.getIdenticket());
        ventaCabeceraR.setReferencia(ventaCabecera.getReferencia());
        ventaCabeceraR.setIdentificador(ventaCabecera.getIdentificador());
        ventaCabeceraR.setFacturable(ventaCabecera.getFacturable());
        ventaCabeceraR.setVenta_Clave_Incidencia_Id(ventaCabecera.getVenta_Clave_Incidencia_Id());
        // Signatures are cleared because the new document has not been signed.
        ventaCabeceraR.setFirma("");
        ventaCabeceraR.setViaje_Id(ventaCabecera.getViaje_Id());
        ventaCabeceraR.setExento_SIG(ventaCabecera.getExento_SIG());
        ventaCabeceraR.setTemperatura_Producto(ventaCabecera.getTemperatura_Producto());
        ventaCabeceraR.setCliente_Regimen_Fiscal_Id(ventaCabecera.getCliente_Regimen_Fiscal_Id());

        ventaCabeceraR.setVenta_Cabecera_Envase_Id(ventaCabecera.getVenta_Cabecera_Envase_Id());
        ventaCabeceraR.setFirma_Recepcion("");
        ventaCabeceraR.setExento_Azucar(ventaCabecera.getExento_Azucar());

        // Links the new document back to the one it rectifies.
        ventaCabeceraR.setVenta_Cabecera_Rectificada(ventaCabecera);

        ventaCabeceraR.setTasas_Incluidas(ventaCabecera.getTasas_Incluidas());
        ventaCabeceraR.setTipo_Operacion(ventaCabecera.getTipo_Operacion());

        ventaCabeceraR.setCupon_Descuento_Id(ventaCabecera.getCupon_Descuento_Id());
        ventaCabeceraR.setCupon_Descuento_Importe_Minimo(ventaCabecera.getCupon_Descuento_Importe_Minimo());
        ventaCabeceraR.setCupon_Descuento_Importe_Maximo(ventaCabecera.getCupon_Descuento_Importe_Maximo());
        ventaCabeceraR.setCupon_Descuento_Valor(ventaCabecera.getCupon_Descuento_Valor());

        ventaCabeceraR.setEntrega_Retirada(ventaCabecera.getEntrega_Retirada());

        daoSession.getVentaCabeceraDao().insert(ventaCabeceraR);

        for (VentaGrupo vg : ventaCabecera.getVenta_Grupos()) {
            VentaGrupo vgR = new VentaGrupo(UUID.randomUUID().toString());
            vgR.setVentaCabecera(ventaCabeceraR);
            vgR.setArticulo_Lote_Cabecera_Id(vg.getArticulo_Lote_Cabecera_Id());
            vgR.setOrden(vg.getOrden());
            vgR.setModificable(vg.getModificable());
            daoSession.getVentaGrupoDao().insert(vgR);

            for (VentaDetalle vd : vg.getVenta_Detalles()) {
                VentaDetalle vdR = new VentaDetalle(UUID.randomUUID().toString());
                vdR.setVentaGrupo(vgR);

                vdR.setArticulo_Formato_Id(vd.getArticulo_Formato_Id());
                vdR.setEnvase_Id(vd.getEnvase_Id());
                vdR.setArticulo_Lote_Detalle_Id(vd.getArticulo_Lote_Detalle_Id());
                vdR.setCampana_Tabla_Condicion_Cabecera_Id(vd.getCampana_Tabla_Condicion_Cabecera_Id());
                vdR.setClave_Operacion_Id(vd.getClave_Operacion_Id());
                vdR.setOrden(vd.getOrden());
                vdR.setTarifa_Id(vd.getTarifa_Id());
                vdR.setValor_SIG(vd.getValor_SIG());
                // Amounts are negated so the rectifying invoice cancels the original, while unit
                // values such as Valor_SIG and Precio keep their sign. For example, a line with
                // Cantidad_Entrega 5 and Total 12.50 is copied as -5 and -12.50, and Precio stays
                // as it was.
                vdR.setImporte_SIG(vd.getImporte_SIG() * -1.0f);
                vdR.setValor_Flete(vd.getValor_Flete());

                vdR.setCantidad_Pedido(vd.getCantidad_Pedido() * -1.0f);
                vdR.setCantidad_Entrega(vd.getCantidad_Entrega() * -1.0f);
                vdR.setCantidad_Abono(vd.getCantidad_Abono() * -1.0f);
                vdR.setCantidad_Valoracion(vd.getCantidad_Valoracion() * -1.0f);

                vdR.setPrecio(vd.getPrecio());
                vdR.setPrecio_Envase(vd.getPrecio_Envase());

                vdR.setEuros_Descuento_Operativo(vd.getEuros_Descuento_Operativo() * -1.0f);
                vdR.setEuros_Descuento_Proveedor(vd.getEuros_Descuento_Proveedor() * -1.0f);
                vdR.setEuros_Descuento_Distribuidor(vd.getEuros_Descuento_Distribuidor() * -1.0f);

                vdR.setTotal(vd.getTotal() * -1.0f);
                vdR.setCargo_Abono_Adicional(vd.getCargo_Abono_Adicional());
                vdR.setIdentificador_Picking(vd.getIdentificador_Picking());
                vdR.setModificable(vd.getModificable());
                vdR.setVenta_Clave_Abono_Id(vd.getVenta_Clave_Abono_Id());
                vdR.setValor_Azucar(vd.getValor_Azucar());
                vdR.setImporte_Azucar(vd.getImporte_Azucar() * -1.0f);

                vdR.setDescuentoAutorizado(vd.getDescuentoAutorizado());
                vdR.setDescuentoAplicado(vd.getDescuentoAplicado());

                // Importe_Tasas is copied without negation, unlike the other line amounts. The
                // per-line rates below copy Valor unchanged as well.
                vdR.setImporte_Tasas(vd.getImporte_Tasas());

                daoSession.getVentaDetalleDao().insert(vdR);

                for (VentaDetalleDescuento vdd : vd.getVenta_Detalle_Descuentos()) {
                    VentaDetalleDescuento vddR = new VentaDetalleDescuento(UUID.randomUUID().toString());
                    vddR.setVentaDetalle(vdR);
                    vddR.setCampana_Tabla_Condicion_Detalle_Id(vdd.getCampana_Tabla_Condicion_Detalle_Id());
                    vddR.setCampana_Id(vdd.getCampana_Id());
                    vddR.setEuros_Caja_Vinculado(vdd.getEuros_Caja_Vinculado());
                    vddR.setEuros_Caja_Operativo(vdd.getEuros_Caja_Operativo());
                    vddR.setEuros_Litro_Vinculado(vdd.getEuros_Litro_Vinculado());
                    vddR.setEuros_Litro_Operativo(vdd.getEuros_Litro_Operativo());
                    vddR.setPorcentaje_Vinculado(vdd.getPorcentaje_Vinculado());
                    vddR.setPorcentaje_Operativo(vdd.getPorcentaje_Operativo());
                    vddR.setUnidades_Regalo(vdd.getUnidades_Regalo());
                    vddR.setTotal_Vinculado(vdd.getTotal_Vinculado() * -1.0f);
                    vddR.setTotal_Operativo(vdd.getTotal_Operativo() * -1.0f);
                    vddR.setEsDescuentoCupon(vdd.getEsDescuentoCupon());
                    daoSession.getVentaDetalleDescuentoDao().insert(vddR);
                }

                for (VentaDetalleImpuesto vdi : vd.getVenta_Detalle_Impuestos()) {
                    VentaDetalleImpuesto vdiR = new VentaDetalleImpuesto(UUID.randomUUID().toString());
                    vdiR.setVentaDetalle(vdR);
                    vdiR.setArticulo_Impuesto_Valor_Id(vdi.getArticulo_Impuesto_Valor_Id());
                    vdiR.setPorcentajeBase(vdi.getPorcentajeBase());
                    vdiR.setBase_Impuesto(vdi.getBase_Impuesto() * -1.0f);
                    vdiR.setValor_Impuesto(vdi.getValor_Impuesto() * -1.0f);
                    vdiR.setEsEnvase(vdi.getEsEnvase());
                    daoSession.getVentaDetalleImpuestoDao().insert(vdiR);
                }

                for (VentaDetalleTasa vdt : vd.getVenta_Detalle_Tasas()) {
                    VentaDetalleTasa vdtR = new VentaDetalleTasa(UUID.randomUUID().toString());
                    vdtR.setVentaDetalle(vdR);
                    vdtR.setArticuloSIG(vdt.getArticuloSIG());
                    vdtR.setValor(vdt.getValor());
                    daoSession.getVentaDetalleTasaDao().insert(vdtR);
                }

                // Copies were inserted against the new line, but greenDAO caches to-many lists
                // once they are loaded. Resetting forces the next getter to read the inserted
                // children from the database, which RecalcularVenta and the print hash rely on.
                vdR.resetVenta_Detalle_Impuestos();
                vdR.resetVenta_Detalle_Descuentos();
                vdR.resetVenta_Detalle_Tasas();
            }

            vgR.resetVenta_Detalles();
        }

        ventaCabeceraR.resetVenta_Grupos();

        // Recalculation has to happen after all children are inserted and the caches are reset,
        // and before the print hash is computed. The hash and download code are derived from the
        // recalculated state, and changing fields afterwards would make them stale.
        Ventas.RecalcularVenta(app, daoSession, ventaCabeceraR);

        ventaCabeceraR.setFecha_Impresion(DateTime.Now().getJavaDate());
        ventaCabeceraR.setHash_Impresion(PrintHash.getPrintHash(ventaCabeceraR));
        ventaCabeceraR.setCodigo_Descarga(PrintHash.getCodigoDescarga(ventaCabeceraR));

        ventaCabeceraR.update();

        // The cached sales list of the client is invalidated so it includes the new rectifying
        // document on the next read.
        ventaCabecera.getCliente().resetVentas();

        return ventaCabeceraR;
    }

    /**
     * True when any stored header already uses this series and number.
     */
    public static boolean venta_cabecera_existe(DaoSession daoSession, String serie, int numero) {
        QueryBuilder<VentaCabecera> query = daoSession.getVentaCabeceraDao().queryBuilder();
        query.where(
                VentaCabeceraDao.Properties.Serie.eq(serie),
                VentaCabeceraDao.Properties.Numero.eq(numero)
        );
        query.limit(1);
        VentaCabecera ventaCabecera = query.unique();
        return ventaCabecera != null;
    }

    /**
     * Copies a sale together with its groups, lines, discounts and taxes, and then recalculates
     * it. Per-line rates are not copied here, unlike in generarRectificativa.
     */
    public static VentaCabecera ventaDuplicar(DaoSession daoSession, App app, VentaCabecera source) {
        VentaCabecera ventaCabecera = duplicarVentaCabecera(daoSession, source);

        for (VentaGrupo sourceVentaGrupo : source.getVenta_Grupos()) {
            VentaGrupo ventaGrupo = _duplicarVentaGrupo(daoSession, ventaCabecera, sourceVentaGrupo);

            for (VentaDetalle sourceVentaDetalle : sourceVentaGrupo.getVenta_Detalles()) {
                VentaDetalle ventaDetalle = _duplicarVentaDetalle(daoSession, ventaGrupo, sourceVentaDetalle);
                _duplicarVentaDetalleDescuentos(daoSession, sourceVentaDetalle, ventaDetalle);
                _duplicarVentaDetalleImpuestos(daoSession, sourceVentaDetalle, ventaDetalle);
            }

            // Clears the cached line and group lists so recalculation reads the rows that were
            // just inserted.
            ventaGrupo.resetVenta_Detalles();
        }

        ventaCabecera.resetVenta_Grupos();

        RecalcularVenta(app, daoSession, ventaCabecera);

        return ventaCabecera;
    }

    /**
     * Inserts a copy of the header that keeps series, number, state and print data. Totals start
     * at 0 and are filled in by RecalcularVenta. Foreign keys are copied by id instead of by
     * related entity.
     */
    public static VentaCabecera duplicarVentaCabecera(DaoSession daoSession, VentaCabecera source) {
        VentaCabecera ventaCabecera = new VentaCabecera(UUID.randomUUID().toString());
        ventaCabecera.setMobile_Carga_Preventa_Id(source.getMobile_Carga_Preventa_Id());
        ventaCabecera.setTipo_Documento(source.getTipo_Documento());
        ventaCabecera.setNumero(source.getNumero());
        ventaCabecera.setSerie(source.getSerie());
        ventaCabecera.setEstado(source.getEstado());
        ventaCabecera.setCliente_Punto_Venta_Id(source.getCliente_Punto_Venta_Id());
        ventaCabecera.setCliente_Id(source.getCliente_Id());
        ventaCabecera.setIdentificacion_Fiscal_Id(source.getIdentificacion_Fiscal_Id());
        ventaCabecera.setZonaEntrega_Id(source.getZonaEntrega_Id());
        ventaCabecera.setSubCliente_Id(source.getSubCliente_Id());
        ventaCabecera.setResponsable_Venta_Id(source.getResponsable_Venta_Id());
        ventaCabecera.setOrganizacion_Venta_Id(source.getOrganizacion_Venta_Id());
        ventaCabecera.setRuta_Reparto_Id(source.getRuta_Reparto_Id());
        ventaCabecera.setServicio(source.getServicio());
        ventaCabecera.setProveedor_Id(source.getProveedor_Id());
        ventaCabecera.setTipo_Facturacion_Id(source.getTipo_Facturacion_Id());
        ventaCabecera.setAlbaran_Valorado(source.getAlbaran_Valorado());
        ventaCabecera.setFormaDePago_Id(source.getFormaDePago_Id());
        ventaCabecera.setDto_Pronto_Pago(source.getDto_Pronto_Pago());
        ventaCabecera.setCargaEnvases(source.getCargaEnvases());
        ventaCabecera.setAplicar_Flete(source.getAplicar_Flete());
        ventaCabecera.setReparto(source.getReparto());
        ventaCabecera.setComentarios(source.getComentarios());
        ventaCabecera.setFecha_Documento(source.getFecha_Documento());
        ventaCabecera.setFecha_Servicio(source.getFecha_Servicio());
        // Totals are reset because the caller recomputes them after the children are copied.
        ventaCabecera.setTotal(0.0f);
        ventaCabecera.setTotalEnvase(0.0f);
        ventaCabecera.setTotalConImpuestos(0.0f);
        ventaCabecera.setIdenticket(source.getIdenticket());
        ventaCabecera.setReferencia(source.getReferencia());
        ventaCabecera.setIdentificador(source.getIdentificador());
        ventaCabecera.setFacturable(source.getFacturable());
        ventaCabecera.setFecha_Impresion(source.getFecha_Impresion());
        ventaCabecera.setHash_Impresion(source.getHash_Impresion());
        ventaCabecera.setVenta_Clave_Incidencia_Id(source.getVenta_Clave_Incidencia_Id());
        ventaCabecera.setFirma(source.getFirma());
        ventaCabecera.setViaje_Id(source.getViaje_Id());
        ventaCabecera.setExento_SIG(source.getExento_SIG());
        ventaCabecera.setTemperatura_Producto(source.getTemperatura_Producto());
        ventaCabecera.setCliente_Regimen_Fiscal_Id(source.getCliente_Regimen_Fiscal_Id());
        ventaCabecera.setVenta_Cabecera_Envase_Id(source.getVenta_Cabecera_Envase_Id());
        ventaCabecera.setFirma_Recepcion(source.getFirma_Recepcion());
        ventaCabecera.setExento_Azucar(source.getExento_Azucar());
        ventaCabecera.setCodigo_Descarga(source.getCodigo_Descarga());
        ventaCabecera.setNumeroTransporte(source.getNumeroTransporte());
        ventaCabecera.setNumeroProforma(source.getNumeroProforma());
        ventaCabecera.setProforma_Nueva(source.getProforma_Nueva());
        ventaCabecera.setCabeceraEx(source.getCabeceraEx());
        ventaCabecera.setAgrupacion_Factura(source.getAgrupacion_Factura());
        ventaCabecera.setTasas_Incluidas(source.getTasas_Incluidas());
        ventaCabecera.setTipo_Operacion(source.getTipo_Operacion());
        ventaCabecera.setCupon_Descuento_Id(source.getCupon_Descuento_Id());
        ventaCabecera.setCupon_Descuento_Importe_Minimo(source.getCupon_Descuento_Importe_Minimo());
        ventaCabecera.setCupon_Descuento_Importe_Maximo(source.getCupon_Descuento_Importe_Maximo());
        ventaCabecera.setCupon_Descuento_Valor(source.getCupon_Descuento_Valor());
        ventaCabecera.setEntrega_Retirada(source.getEntrega_Retirada());

        daoSession.getVentaCabeceraDao().insert(ventaCabecera);
        return ventaCabecera;
    }

    /**
     * Inserts a copy of the group under the given header, keeping its order, lot and modifiable
     * flag.
     */
    private static VentaGrupo _duplicarVentaGrupo(DaoSession daoSession, VentaCabecera ventaCabecera, VentaGrupo source) {
        VentaGrupo ventaGrupo = new VentaGrupo(UUID.randomUUID().toString());
        ventaGrupo.setVentaCabecera(ventaCabecera);
        ventaGrupo.setArticulo_Lote_Cabecera_Id(source.getArticulo_Lote_Cabecera_Id());
        ventaGrupo.setOrden(source.getOrden());
        ventaGrupo.setModificable(source.getModificable());
        daoSession.getVentaGrupoDao().insert(ventaGrupo);
        return ventaGrupo;
    }

    @SuppressWarnings("SameParameterValue")
    private static VentaGrupo _crearVentaGrupo(DaoSession daoSession, VentaCabecera ventaCabecera, int orden, boolean modificable) {
        VentaGrupo ventaGrupo = new VentaGrupo(UUID.randomUUID().toString());
        ventaGrupo.setVentaCabecera(ventaCabecera);
        ventaGrupo.setArticulo_Lote_Cabecera_Id("");
        ventaGrupo.setOrden(orden);
        ventaGrupo.setModificable(modificable);
        daoSession.getVentaGrupoDao().insert(ventaGrupo);
        return ventaGrupo;
    }

    /**
     * Copies a line with its original valuation quantity and order.
     */
    private static VentaDetalle _duplicarVentaDetalle(DaoSession daoSession, VentaGrupo ventaGrupo, VentaDetalle sourceVentaDetalle) {
        return _duplicar_venta_detalle(daoSession, ventaGrupo, sourceVentaDetalle, sourceVentaDetalle.getCantidad_Valoracion(), sourceVentaDetalle.getOrden());
    }

    /**
     * Copies a line with a caller-chosen quantity and order.
     */
    private static VentaDetalle _duplicarVentaDetalle(DaoSession daoSession, VentaGrupo ventaGrupo, VentaDetalle sourceVentaDetalle, double cantidad, int orden) {
        return _duplicar_venta_detalle(daoSession, ventaGrupo, sourceVentaDetalle, cantidad, orden);
    }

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

                    if (descuento.getCampana() != null && CAMPANA_TIPO_REGALOS.contains(descuento.getCampana().getTipo_Calculo())) {
                        regalo += descuento.getUnidades_Regalo();
                    }
                }

                // For returns (negative delivery) the gift is made negative too, so cargo and
                // regalo both move down together.
                if (detalle.getCantidad_Entrega() < 0.0) {
                    regalo *= -1.0;
                    regalo_de_otra_campana *= -1.0;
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
            if (descuento.getCampana() != null && CAMPANA_TIPO_REGALOS.contains(descuento.getCampana().getTipo_Calculo())) {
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
                    if ((contador.getCampana() == null) && (campana != null) && CAMPANA_TIPO_REGALOS.contains(campana.getTipo_Calculo()) || ((contador.getCampana() != null) && (campana != null) && campana.getCampana_Id().equals(contador.getCampana_Id()))) {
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
                    if(detalle.getClaveOperacion() != null && detalle.getClaveOperacion().getClave().equals("C")) continue;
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

    /***************************** Cupones *************************************/

    public static class AgrupacionArticulo {
        public String Codigo = "";
        public String Articulo_Agrupacion_Id = null;
    }

    private static void recalcular_descuentos_cupon(DaoSession session, VentaCabecera cabecera, App app){
        Cupon_Descuento cupon = cabecera.getCuponDescuento();
        List <ArticuloFormato> articulos_cupon = Ventas.get_articulos_cupon(session);
        // Only documents with a coupon are recalculated. A coupon with no coupon articles
        // configured raises an AppException.
        if(cupon != null) {
            Log.i("Cupones",String.format("----%s----", ModelUtils.ToText(cabecera)));
            if(articulos_cupon.isEmpty())
                throw new AppException("No tiene configurada la agrupación para artículos cupón en los datos generales.");
            int metodo_redondeo = app.getMetodoRedondeo();
            CuponCalculado calculado =  _calcular_descuento_cupon(cabecera, cupon, articulos_cupon, metodo_redondeo);
            _aplicar_descuento_cupon(session, cabecera, calculado);
        }
    }

    public static void _eliminar_lineas_articulos_cupon(VentaCabecera cabecera, List<ArticuloFormato> articulos_cupon){
        // An empty coupon-article list leaves the document untouched. Lines without an
        // ArticuloFormato are never removed.
        if(!articulos_cupon.isEmpty()){
            List<String> ids_articulos = new ArrayList();
            for (ArticuloFormato articulo : articulos_cupon) {
                ids_articulos.add(articulo.getArticulo_Formato_Id());
            }
            // Lines to remove are collected first and deleted in a second loop, so the group and
            // detalle lists are not changed while they are being iterated.
            List<VentaDetalle> detalles_remover = new ArrayList<VentaDetalle>();
            for (VentaGrupo grupos: cabecera.getVenta_Grupos()){
                 for (VentaDetalle detalle : grupos.getVenta_Detalles()){
                     ArticuloFormato articulo = detalle.getArticuloFormato();
                     if(articulo != null){
                         if(ids_articulos.contains(articulo.getArticulo_Formato_Id()))
                             detalles_remover.add(detalle);
                     }
                }
            }
            // The group is read before its line is deleted so the group can be dropped once it has
            // no lines left. This relies on eliminar_venta_detalle removing the line from the
            // group's detalle list.
            for (VentaDetalle detalle: detalles_remover){
                VentaGrupo grupo = detalle.getVentaGrupo();
                eliminar_venta_detalle(detalle);
                if(grupo.getVenta_Detalles().isEmpty())
                    grupo.delete();
            }
            // The cached group list is reset because groups may have been deleted above.
            cabecera.resetVenta_Grupos();
        }
    }


    public static ArticuloFormato _obtener_articulo_cupon_grupo_iva(DaoSession session, VentaCabecera cabecera, List <ArticuloFormato> articulos_cupon, String grupo_iva){
        for (ArticuloFormato articulo: articulos_cupon){
            List <ImpuestoAplicable> impuestos = obtener_articulo_impuesto_aplicable(session, cabecera, articulo, cabecera.getFecha_Documento());
            for (ImpuestoAplicable impuesto: impuestos){
                ArticuloImpuestoValor valor = impuesto.Valor;
                // The key has the form "impuesto group#valor id#value to two decimals". grupo_iva
                // must be built the same way for a match. The first article with a matching tax is
                // returned, and null if none matches.
                String grupo = String.format("%s#%s#%s", valor.getArticuloImpuesto().getGrupo(), valor.getArticulo_Impuesto_Valor_Id(), Fmt.dosDecimales(valor.getValor()));
                if(grupo.equals(grupo_iva))
                    return articulo;
            }
        }
        return null;
    }

    public static void _agregar_linea_articulo_cupon(
            final DaoSession session,
            final VentaCabecera cabecera,
            final ArticuloFormato articulo,
            double importe_descuento,
            Campana campana){
        ServerConfigHelper config = new ServerConfigHelper(session);
        // The new group goes after the existing ones: with 3 groups, its Orden is 3.
        int orden_venta_grupo = 0;
        if (!cabecera.getVenta_Grupos().isEmpty())
            orden_venta_grupo = cabecera.getVenta_Grupos().size();

        VentaGrupo grupo = new VentaGrupo();
        grupo.setVenta_Grupo_Id(UUID.randomUUID().toString());
        grupo.setOrden(cabecera.getVenta_Grupos().size());
        grupo.setModificable(false);
        // This overrides the Orden set two lines above with the same count.
        grupo.setOrden(orden_venta_grupo);
        grupo.setVentaCabecera(cabecera);
        session.getVentaGrupoDao().insert(grupo);
        // The cached group and detalle lists are reset after each insert so later reads include
        // the new rows.
        cabecera.resetVenta_Grupos();

        VentaDetalle detalle = new VentaDetalle();
        detalle.setVenta_Detalle_Id(UUID.randomUUID().toString());
        detalle.setArticuloFormato(articulo);
        // The coupon line is one unit at price 0. Its amount comes only from the discount added
        // below, and taxes are added after that discount exists.
        detalle.setCantidad_Pedido(1.0);
        detalle.setCantidad_Entrega(1.0);
        detalle.setCantidad_Valoracion(1.0);
        detalle.setCantidad_Abono(0.0);
        detalle.setPrecio(0.0);
        detalle.setClaveOperacion(obtenerClaveVenta(session));
        detalle.setOrden(0);
        detalle.setValor_SIG(0.0);
        detalle.setValor_Flete(0.0);
        detalle.setValor_Azucar(0.0);
        detalle.setImporte_Tasas(0.0);
        detalle.setDescuentoAutorizado(0.0);
        detalle.setDescuentoAplicado(0.0);
        detalle.setModificable(false);
        detalle.setDescripcion_Modificable("");
        detalle.setVentaGrupo(grupo);
        detalle.setVentaClaveAbono(null);
        String tarifaId = ObtenerTarifaIdAplicable(config, cabecera.getCliente(), articulo, cabecera.getFecha_Documento());
        detalle.setTarifa_Id(tarifaId);
        session.getVentaDetalleDao().insert(detalle);

        grupo.resetVenta_Detalles();
        _agregar_descuento_cupon(session, detalle, importe_descuento, campana);
        Ventas.AgregarImpuestosLinea(session, detalle, cabecera, cabecera.getFecha_Documento());
    }

    public static VentaDetalleDescuento _agregar_descuento_cupon(
            final DaoSession session,
            final VentaDetalle linea,
            double importe_descuento,
            Campana campana){
        VentaDetalleDescuento descuento = new VentaDetalleDescuento();
        descuento.setVenta_Detalle_Descuento_Id(UUID.randomUUID().toString());
        descuento.setCampana(campana);
        descuento.setEuros_Litro_Operativo(0.0);
        descuento.setEuros_Litro_Vinculado(0.0);
        descuento.setPorcentaje_Operativo(0.0);
        descuento.setPorcentaje_Vinculado(0.0);
        descuento.setUnidades_Regalo(0.0);
        descuento.setEsDescuentoCupon(true);

        descuento.setEuros_Caja_Operativo(importe_descuento);
        descuento.setTotal_Operativo(importe_descuento);
        descuento.setEuros_Caja_Vinculado(0.0);
        descuento.setTotal_Vinculado(0.0);
        // A campaign charged to the supplier also records the full amount as the linked
        // (vinculado) discount. Otherwise the linked amounts stay 0. campana must not be null.
        if(campana.getA_Cargo_Proveedor()){
            descuento.setEuros_Caja_Vinculado(importe_descuento);
            descuento.setTotal_Vinculado(importe_descuento);
        }
        descuento.setVentaDetalle(linea);
        session.getVentaDetalleDescuentoDao().insert(descuento);
        linea.resetVenta_Detalle_Descuentos();
        return descuento;
    }

    public static void _anular_lineas_articulos_cupon(
            DaoSession session,
            VentaCabecera cabecera,
            String venta_Id,
            CuponCalculado cupon_calculado){
        // The current coupon lines are removed first. Then, if an order with id venta_Id exists,
        // each of its coupon discounts is re-added as a new coupon line with the sign inverted.
        _eliminar_lineas_articulos_cupon(cabecera, cupon_calculado.articulos_cupon);
        PedidoCabecera pedido = session.getPedidoCabeceraDao().load(venta_Id);
        if(pedido == null) return;
        for(PedidoGrupo grupo: pedido.getGrupos()){
            for(PedidoDetalle detalle: grupo.getDetalles()){
                for(PedidoDetalleDescuento descuento: detalle.getDescuentos()){
                    if(descuento.getEsDescuentoCupon()){
                        // The sign is inverted: an order discount of 5.00 gives a line discount of
                        // -5.00, rounded with the coupon's rounding method.
                        double importe = descuento.getImporte_Descuento() * -1.0;
                        ArticuloFormato articulo = session.getArticuloFormatoDao().load(detalle.getArticulo_Formato_Id());
                        if(articulo != null){
                            _agregar_linea_articulo_cupon(
                                    session,
                                    cabecera,
                                    articulo,
                                    Round.round_venta(importe, cupon_calculado.metodo_redondeo),
                                    cupon_calculado.cupon.getCampana());
                        }
                    }
                }
            }
        }
    }

    /***************************** Cupones *************************************/

    /***************************** Artículos Prohibidos ********************************/
    public static List<String> obtener_articulos_prohibidos_clientes(DaoSession session, Date fecha, String cliente_id, String parte_id){
        // A Set is used because an article can be covered by several rules (directly, by grouping,
        // supplier, manufacturer or type). Each id is returned once, in no fixed order.
        Set <String> articulos_id = new HashSet<String>();

        List<Articulo_Prohibido_Detalle> articulos_prohibidos = _obtener_articulos_prohibidos_detalles(session, fecha, cliente_id, parte_id);
        Log.i("ArticulosProhibidos",String.format("Articulo -- %d -- Prohibidos", articulos_prohibidos.size()));
        // Each detail is matched by the first field set, in this order: article, grouping,
        // supplier, manufacturer, type. Any later fields on the same detail are ignored.
        for (Articulo_Prohibido_Detalle articulo_prohibido: articulos_prohibidos) {
            if (articulo_prohibido.getArticuloFormato() != null){
                // Se añade el articulo_formato
                articulos_id.add(articulo_prohibido.getArticulo_Formato_Id());
                Log.i("ArticulosProhibidos",String.format("Articulo formato -- %d", articulos_id.size()));
            }else if (articulo_prohibido.getArticuloAgrupacion() != null){
                // Se obtienen los articulos_formato que componen la agrupacion
                for (ArticuloAgrupacionFormato agrupacion_articulo_formato: articulo_prohibido.getArticuloAgrupacion().getArticulo_Formatos()) {
                    articulos_id.add(agrupacion_articulo_formato.getArticulo_Formato_Id());
                }
                Log.i("ArticulosProhibidos",String.format("Articulo Agrupación -- %d", articulos_id.size()));
            }else if (articulo_prohibido.getProveedor() != null){
                // Se obtienen los articulos_formato del proveedor
                QueryBuilder <ArticuloProveedor> query_proveedor = session.getArticuloProveedorDao().queryBuilder();
                query_proveedor.where(ArticuloProveedorDao.Properties.Proveedor_Id.eq(articulo_prohibido.getProveedor_Id()));
                for (ArticuloProveedor articulo_proveedor: query_proveedor.list()) {
                    articulos_id.add(articulo_proveedor.getArticulo_Formato_Id());
                }
                Log.i("ArticulosProhibidos",String.format("Proveedor -- %d", articulos_id.size()));
            }else if (articulo_prohibido.getFabricante() != null){
                // Se obtienen los articulos_formato que pertenecen al fabricante
                QueryBuilder <ArticuloFormato> query_fabricante = session.getArticuloFormatoDao().queryBuilder();
                query_fabricante.where(ArticuloFormatoDao.Properties.Fabricante_Id.eq(articulo_prohibido.getFabricante_Id()));
                for (ArticuloFormato articulo_formato: query_fabricante.list()) {
                    articulos_id.add(articulo_formato.getArticulo_Formato_Id());
                }
                Log.i("ArticulosProhibidos",String.format("Fabricante -- %d", articulos_id.size()));
            }else if (articulo_prohibido.getArticulo_Tipo_Id() != null){
                // Se obtienen los articulos_formato que pertenecen al tipo de articulo
                QueryBuilder <ArticuloFormato> query_articulo_tipo = session.getArticuloFormatoDao().queryBuilder();
                query_articulo_tipo.where(ArticuloFormatoDao.Properties.Articulo_Tipo_Id.eq(articulo_prohibido.getArticulo_Tipo_Id()));
                for (ArticuloFormato articulo_formato: query_articulo_tipo.list()) {
                    articulos_id.add(articulo_formato.getArticulo_Formato_Id());
                }
                Log.i("ArticulosProhibidos",String.format("Articulo Tipo -- %d", articulos_id.size()));
            }
        }
        List<String> ids = new ArrayList<String>(articulos_id);
        return ids;
    }

    /**
     * Obtiene los detalles de las cabeceras de articulos prohibidos aplicables que esten vigentes en la fecha
     */
    private static List<Articulo_Prohibido_Detalle> _obtener_articulos_prohibidos_detalles(DaoSession session, Date fecha, String cliente_id, String parte_id){
        // Primero se obtienen las cabeceras de articulos prohibidos aplicables
        HashSet<String> cabeceras_filtro = _obtener_articulos_prohibidos_cabeceras(session, cliente_id, parte_id);
        // Query para cargar los detalles de esas cabeceras dentro de su rango de fechas
        QueryBuilder<Articulo_Prohibido_Detalle> qb = session.getArticulo_Prohibido_DetalleDao().queryBuilder();
        // Only headers valid on the given date (both bounds inclusive) with Fichas set are used.
        // An empty header set yields no details.
        qb.join(Articulo_Prohibido_DetalleDao.Properties.Articulo_Prohibido_Cabecera_Id,Articulo_Prohibido_Cabecera.class, Articulo_Prohibido_CabeceraDao.Properties.Articulo_Prohibido_Cabecera_Id)
            .where(Articulo_Prohibido_CabeceraDao.Properties.Fecha_Desde.le(fecha),
                    Articulo_Prohibido_CabeceraDao.Properties.Fecha_Hasta.ge(fecha),
                    Articulo_Prohibido_CabeceraDao.Properties.Articulo_Prohibido_Cabecera_Id.in(cabeceras_filtro),
                    Articulo_Prohibido_CabeceraDao.Properties.Fichas.eq(true));
        return qb.list();
    }

    /**
     * Obtiene todos los articulos_prohibidos asociado a un cliente_id/parte_id
     */
    private static HashSet<String> _obtener_articulos_prohibidos_cabeceras(DaoSession session, String cliente_id, String parte_id){
        // Headers are cached per cliente_id only, so a later call with another parte_id for the
        // same client reuses the first result.
        HashSet <String> cabeceras = Cache.ARTICULOS_PROHIBIDOS_CABECERAS_CLIENTE.get(cliente_id);
        if(cabeceras == null){
            // The raw query takes cliente_id four times and then parte_id. The argument order must
            // match its placeholders.
            QueryResult rows = ListUtils.rawQuery(session,
                        R.raw.articulos_prohibidos_cabeceras,
                        new String[]{
                            cliente_id,
                            cliente_id,
                            cliente_id,
                            cliente_id,
                            parte_id,});
            cabeceras = new HashSet<String>(rows.size());

                for (QueryResult.Row row: rows)
                    cabeceras.add(row.getString(0));

            Cache.ARTICULOS_PROHIBIDOS_CABECERAS_CLIENTE.put(cliente_id, cabeceras);
        }
        return cabeceras;
    }

    /**
     * Devuelve <c>true</c> si el lote sigue activo: ningun articulo de la lista es obligatorio en el lote
     * (cantidad minima) y quedan cargos o regalos fuera de la lista
     */
    public static boolean is_lote_activo(ArticuloLoteCabecera articulo_lote_cabecera, List<String> articulos_visitas){
        // With no restricted articles, every lot counts as active.
        if(articulos_visitas.isEmpty()) return true;
        int includos_cantidades = 0;
        int incluidos_regalos = 0;
        for (ArticuloLoteDetalle articulo_lote_detalle: articulo_lote_cabecera.getDetalles()){
            if(articulos_visitas.contains(articulo_lote_detalle.getArticulo_Formato_Id())){
                // A lot is rejected as soon as any restricted article is required in it with a
                // minimum quantity above 0. Restricted articles with minimum 0 are simply not
                // counted.
                if(articulo_lote_detalle.getCantidad_Minima() > 0){
                    Log.i("ARTICULOS_PROHIBIDOS",String.format("-- Excluido %s, %s Minino %s", ModelUtils.ToText(articulo_lote_cabecera), ModelUtils.ToText(articulo_lote_detalle.getArticuloFormato()), Fmt.dosDecimales(articulo_lote_detalle.getCantidad_Minima())));
                    return false;
                }
            }else{
                if (articulo_lote_detalle.getEsRegalo()) incluidos_regalos ++;
                else includos_cantidades ++;
            }
        }
        // A lot with no charged or gift lines left outside the list is rejected.
        if(includos_cantidades == 0 && incluidos_regalos == 0){
            Log.i("ARTICULOS_PROHIBIDOS",String.format("-- Excluido %s, Sin cargos ni regalos", ModelUtils.ToText(articulo_lote_cabecera)));
            return false;
        }
        Log.i("ARTICULOS_PROHIBIDOS",String.format("++ Lote incluido %s", ModelUtils.ToText(articulo_lote_cabecera)));
        return true;
    }

    private static boolean hay_venta_manual(VentaCabecera cabecera){
        for (VentaGrupo grupo: cabecera.getVenta_Grupos())
            if(grupo.getModificable() == true) return true;
        return false;
    }

    public static int get_orden_detalles(VentaCabecera venta){
        int orden = 0;
        for (VentaGrupo grupo: venta.getVenta_Grupos()){
            // The result is the total number of lines across all groups, which is the next free
            // line order when existing orders are consecutive from 0.
            orden += grupo.getVenta_Detalles().size();
        }
        return orden;
    }

    /***************************** Artículos Prohibidos ***************************************************/

    /**
     * Renumera el orden de las lineas segun el orden actual de grupos y detalles
     */
    private static void renumera_orden_grabacion(VentaCabecera cabecera){
        int orden = 0;
        Log.i("Orden", String.format("Renumera %s %s", cabecera.getSerie(), cabecera.getNumero()));
        List<VentaGrupo> grupos = cabecera.getVenta_Grupos();
        // Collections.sort reorders the list returned by getVenta_Grupos in place, and each
        // group's detalle list likewise. Later reads of those cached lists see the sorted order.
        Collections.sort(grupos, new Comparator<VentaGrupo>() {
            @Override
            public int compare(VentaGrupo grupo1, VentaGrupo grupo2) {
                return Integer.compare(grupo1.getOrden(), grupo2.getOrden());
            }
        });
        for (VentaGrupo grupo: grupos){
            List<VentaDetalle> detalles = grupo.getVenta_Detalles();
            Collections.sort(detalles, new Comparator<VentaDetalle>() {
                @Override
                public int compare(VentaDetalle detalle1, VentaDetalle detalle2) {
                    return Integer.compare(detalle1.getOrden(), detalle2.getOrden());
                }
            });
            // Numbering continues across groups. Example: groups holding 2 and 3 lines give orders
            // 0,1 and 2,3,4.
            for (VentaDetalle detalle: detalles){
                detalle.setOrden(orden);
                orden++;
            }
        }
    }

    public static void ordenar_lineas_venta(DaoSession session, VentaCabecera cabecera){
        // With no server setting, the default "OrdenLineas" applies, so keyed ordering is the
        // default. Any other value keeps the recording order.
        if(new ServerConfigHelper(session).get("OrdenGrabacionLineasAlbaran", "OrdenLineas").equals("OrdenLineas")){
            try {
                renumera_orden_lineasKey(session, cabecera);
            } catch (Exception e) {
                // Si no se puede ordenar por clave, se mantiene el orden de grabacion
                renumera_orden_grabacion(cabecera);
            }
        }else{
            renumera_orden_grabacion(cabecera);
        }
        printLogOrden(cabecera, "renumera_orden_grabacion");
    }

    /**
     * Ordena primero los grupos de lote y despues el resto de lineas segun su clave de orden
     */
    private static void renumera_orden_lineasKey(DaoSession session, VentaCabecera cabecera){
        // Lot groups (those with ArticuloLoteCabecera) are numbered first, keeping their current
        // list order, so they always precede the keyed lines. Their detalles take the first
        // consecutive orders.
        int orden_grupo = 0;
        int orden_detalle = 0;
        for (VentaGrupo grupo: cabecera.getVenta_Grupos()){
            if(grupo.getArticuloLoteCabecera() != null){
                grupo.setOrden(orden_grupo);
                orden_grupo++;
                for (VentaDetalle detalle: grupo.getVenta_Detalles()){
                    detalle.setOrden(orden_detalle);
                    orden_detalle++;
                }
            }
        }
        List<VentaDetalle> detalles = new ArrayList<VentaDetalle>();
        for (VentaGrupo grupo: cabecera.getVenta_Grupos()){
            if(grupo.getArticuloLoteCabecera() == null){
                detalles.addAll(grupo.getVenta_Detalles());
            }
        }
        final OrdenLineasKey key = new OrdenLineasKey(session);
        // Order is lexicographic on the key returned by OrdenLineasKey; if building or comparing a
        // key throws, ordenar_lineas_venta catches it and falls back to renumera_orden_grabacion.
        Collections.sort(detalles, (detalle1, detalle2) -> key.getKey(detalle1).compareTo(key.getKey(detalle2)));
        // A group takes the order of the first of its detalles in key order, so a group whose
        // lines scatter across the sort stays at its earliest position.
        Set<VentaGrupo> grupos_ordenados = new HashSet<VentaGrupo>();
        for (VentaDetalle detalle: detalles){
            detalle.setOrden(orden_detalle);
            orden_detalle++;
            VentaGrupo grupo = detalle.getVentaGrupo();
            if(!grupos_ordenados.contains(grupo)){
                grupo.setOrden(orden_grupo);
                grupos_ordenados.add(grupo);
                orden_grupo++;
            }
        }
        printLogOrden(cabecera, "ordenar_lineas_venta");
        // The grupo and detalle orders set above are only sort keys here. This pass re-sorts by
        // them and rewrites detalle orders as one consecutive run from 0 across the whole
        // document.
        renumera_orden_grabacion(cabecera);
    }

    public static AgrupacionArticulo obtenerAgrupacionArticulo(DaoSession session, ArticuloFormato articulo, String agrupacion_tipo_id){
        AgrupacionArticulo resultado = new AgrupacionArticulo();
        if(!TextUtils.isEmpty(agrupacion_tipo_id)){
            QueryBuilder<ArticuloAgrupacion> qb = session.getArticuloAgrupacionDao().queryBuilder();
            qb.join(ArticuloAgrupacionFormatoDao.Properties.Articulo_Agrupacion_Id, ArticuloAgrupacionFormato.class, ArticuloAgrupacionDao.Properties.Articulo_Agrupacion_Id)
                .where(ArticuloAgrupacionFormatoDao.Properties.Articulo_Formato_Id.eq(articulo.getArticulo_Formato_Id()));
            // When several groupings of the requested type contain the article, the last one
            // returned by the query wins. With no match, or an empty type, Codigo stays "" and the
            // id stays null.
            for (ArticuloAgrupacion agrupacion: qb.list()){
                if(agrupacion.getArticulo_Agrupacion_Tipo_Id().equals(agrupacion_tipo_id)){
                    resultado.Codigo = agrupacion.getCodigo();
                    resultado.Articulo_Agrupacion_Id = agrupacion.getArticulo_Agrupacion_Id();
                }
            }
        }
        return resultado;
    }

    public static void printLogOrden(VentaCabecera cabecera, String mensaje){
        Log.i("Orden", String.format("Venta %s %s, %s", cabecera.getSerie(), cabecera.getNumero(), mensaje));
        for (VentaGrupo grupo: cabecera.getVenta_Grupos()){
            Log.i("Orden", String.format("Grupo %d", grupo.getOrden()));
            for (VentaDetalle detalle: grupo.getVenta_Detalles()){
                Log.i("Orden", String.format("%s %d", ModelUtils.ToText(detalle.getArticuloFormato()), detalle.getOrden()));
            }
        }
    }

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
}
