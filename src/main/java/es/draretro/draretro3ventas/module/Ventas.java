package es.draretro.draretro3ventas.module;
import es.draretro.draretro3facade.dto.ClaveValor;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.Proveedor;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
     * Nothing in this body assigns this field or repartos, so both stay null unless set elsewhere
     * in the class.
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
    /**
     * These fields are not final, so any code can reassign them. The sugar list below captures the
     * values at class load and will not follow later reassignment.
     */
    public static String ARTICULO_SIG_TIPO_IBAE8 = "IBAE8";
    public static String ARTICULO_SIG_TIPO_IBAE5 = "IBAE5";
    public static String ARTICULO_SIG_TIPO_IEF = "IEF";
    public static String ARTICULO_SIG_TIPO_IEEP = "IEEP";
    public static String ARTICULO_SIG_TIPO_SIG = "SIG";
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
        // ObtenerCondicionVenta is called on this class but is not declared in this body, so it
        // must come from the rest of the class; a null result just falls through to the provider's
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
}
