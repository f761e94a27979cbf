/*
 * Gathers the app's fixed configuration keys, option values and value lists in one class, so other
 * code can compare settings and document types against shared strings. Most fields are static but
 * not final, so any code can reassign them, and the change is seen by every later reader in the
 * process. Several lists pick out a subset of the values declared just before them. The nested
 * InfoAgrupacionClienteConfig reads five settings through a ServerConfigHelper.
 * cliente_obtener_opcion_impresion looks up one print option on a Cliente and falls back to "N".
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Cliente_Opcion_Impresion;

import java.util.Arrays;
import java.util.List;

public final class Fijo
{
    public static String Agrupacion_Factura_Albaran_Factura = "Albaran/Factura";
    public static String Agrupacion_Factura_Condicion = "Condicion";
    public static String Agrupacion_Factura_Ninguna = "Ninguna";
    public static String Agrupacion_Factura_Proveedor = "Por Proveedor";

    public static final String MOBILE_USER_BLOQUEAR_ENTREGA_BLOQUEAR = "Bloquear";
    public static final String MOBILE_USER_BLOQUEAR_ENTREGA_DG = "DatosGenerales";
    public static final String MOBILE_USER_BLOQUEAR_ENTREGA_NO_BLOQUEAR = "NoBloquear";

    public static final String POLPOO_HABILITAR = "PolpooHabilitarPda";
    public static final String POLPOO_PACKAGE = "com.polpoo2.io";

    public static int BUSQUEDA_ARTICULOS = 0;
    public static int BUSQUEDA_GRUPOS = 1;

    public static String CampanaTipoCalculoEurosCaja = "DtoEurosCaja";
    public static String CampanaTipoCalculoEurosLitro = "DtoEurosLitro";
    public static String CampanaTipoCalculoPorcentaje = "DtoPorcentaje";
    public static String CampanaTipoCalculoPromocion = "Promocion";
    public static String CampanaTipoCalculoRegalo = "Regalo";
    public static String CampanaTipoCalculoValorAnadido = "Valor Anadido";

    public static String CampanaTipoCalculoPrecio = "Precio";

    //AplicarFleteCargo
    public static final String AplicarFleteCargo_CARGO = "Cargo";
    public static final String AplicarFleteCargo_REGALO = "Regalo";
    public static final String AplicarFleteCargo_CARGO_REGALO = "Regalo+Cargo";
    /**
     * Holds only the two values that include a charge, CARGO and CARGO_REGALO, so REGALO alone is
     * not in it. Arrays.asList returns a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> AplicarFleteCargo_lstCargo = Arrays.asList(AplicarFleteCargo_CARGO, AplicarFleteCargo_CARGO_REGALO);

    /**
     * Nine document type names. A contains check on this list uses equals, so a name matches only
     * with exactly the same spelling, case and spacing.
     */
    public static List<String> documentos_deuda = Arrays.asList(
            "Albaran Preventa",
            "Albaran Cash",
            "Albaran Autoventa",
            "Albaran Contrato",
            "Albaran Rappel",
            "Factura Directa",
            "Factura Directa Global",
            "Factura Rectificativa",
            "Albaran Envase"
    );

    public static String GESTION_STOCK_OFFLINE = "StockOffline";
    public static String GESTION_STOCK_REAL = "StockReal";
    public static String GESTION_STOCK_REAL_COMPROMETIDO = "StockRealComprometido";
    /**
     * Holds the two real-stock modes and leaves out GESTION_STOCK_OFFLINE, so a contains check
     * tells real stock apart from offline.
     */
    public static List<String> GESTION_STOCK_REAL_OPCIONES = Arrays.asList(GESTION_STOCK_REAL, GESTION_STOCK_REAL_COMPROMETIDO);
    public static String CCC_TIPO_PORCENTAJE = "porcentaje";
    public static String CCC_TIPO_EUROS_CAJA = "euroscaja";
    public static String CCC_TIPO_AMBOS = "ambos";

    /**
     * Six base URLs: three with https, then the same three hosts with http, in the same order.
     */
    public static List<String> SERVIDOR_INTERMEDIO = Arrays.asList("https://movil.server-one.example/ventas3/", "https://w3.server-two.example/ventas3/","https:/203.0.113.10/ventas3/", "http://movil.server-one.example/ventas3/", "http://w3.server-two.example/ventas3/", "http:/203.0.113.10/ventas3/");

    /**
     * Holds five grouping settings, read once when the object is built; later changes on the
     * server are not seen unless a new instance is made.
     */
    public static class InfoAgrupacionClienteConfig
    {
        public String tagrc1 = "";
        public String tagrc2 = "";
        public String tagrc3 = "";
        public String tagrc4 = "";
        public String tagrc5 = "";

        /**
         * Reads the keys InfoTipoAgrupacionCliente1 to 5 in that order, replacing the empty
         * defaults. A null helper throws NullPointerException.
         */
        public InfoAgrupacionClienteConfig(ServerConfigHelper helper)
        {
            tagrc1 = helper.get_object_id("InfoTipoAgrupacionCliente1");
            tagrc2 = helper.get_object_id("InfoTipoAgrupacionCliente2");
            tagrc3 = helper.get_object_id("InfoTipoAgrupacionCliente3");
            tagrc4 = helper.get_object_id("InfoTipoAgrupacionCliente4");
            tagrc5 = helper.get_object_id("InfoTipoAgrupacionCliente5");
        }

        /**
         * True as soon as any one of the five values is non-empty. TextUtils.isEmpty counts both
         * null and "" as empty, so all five null gives false, while tagrc3 = "X" with the rest
         * empty gives true.
         */
        public boolean isActivo()
        {
            return  !TextUtils.isEmpty(tagrc1)
                    || !TextUtils.isEmpty(tagrc2)
                    || !TextUtils.isEmpty(tagrc3)
                    || !TextUtils.isEmpty(tagrc4)
                    || !TextUtils.isEmpty(tagrc5);
        }
    }

    public static String CCC_EXCEDIDO_PERMITIR = "Permitir";
    public static String CCC_EXCEDIDO_AVISAR = "Avisar";
    public static String CCC_EXCEDIDO_NO_PERMITIR = "NoPermitir";
    /**
     * Holds only Avisar and NoPermitir, so it matches each excess mode except Permitir.
     */
    public static List<String> CCC_EXCEDIDO_MSG = Arrays.asList(CCC_EXCEDIDO_AVISAR, CCC_EXCEDIDO_NO_PERMITIR);

    public static String AJUSTES_MANUAL_CLIENT_VERSION = "ajustes_manual_client_version";
    public static String CLIENT_VERSION_ORIGINAL = "client_version_original";

    public static String TELEFONO_TIPO_PAYGOLD = "Paygold";
    public static String TELEFONO_TIPO_FENNERIA = "Fenneria";

    public static String PAYGOLD_FORMA_PAGO = "Paygold_FormaPago";
    public static String FENNERIA_FORMA_PAGO = "Fenneria_FormaPago";

    public static String AVISO_TOAST = "AVISO_TOAST";
    public static String AVISO_ALERT = "AVISO_ALERT";

    public static String AVISO_SNACKBAR = "AVISO_SNACKBAR";

    public static String AVISO_SNACKBAR_ALERT = "AVISO_SNACKBAR_ALERT";

    public static String TIPO_OPERACION_INTERIOR = "Interior";
    public static String TIPO_OPERACION_INTRA = "Intracomunitaria";
    public static String TIPO_OPERACION_EXTRA = "Extracomunitaria";

    /**
     * Holds intra and extra but not TIPO_OPERACION_INTERIOR, so a contains check picks out the two
     * non-interior operation types.
     */
    public static List<String> TIPO_OPERACION_EXENTA_IMPUESTOS = Arrays.asList(   TIPO_OPERACION_INTRA, TIPO_OPERACION_EXTRA);

    /**
     * Eighteen key names, kept in a fixed-size list that can't be added to or removed from.
     */
    public static List<String> CUSTOM_ERROR_KEY_DELETE = Arrays.asList(
            "Codigo_Autorizacion",
            "Codigo_Orden",
            "Datos",
            "Device_Id",
            "Estado",
            "Exception",
            "Fecha_Creacion",
            "Importe",
            "Mensaje",
            "Mensaje_Error",
            "Pedido",
            "Tesoreria_Movimiento_Desglose_Grupo_Id",
            "Tesoreria_Pago_Electronico_Id",
            "Tipo",
            "Tipo_Operacion",
            "User_id",
            "Operacion",
            "AppExterna"

            );

    /**
     * Scans the client's print options in list order and returns the value of the first one whose
     * key equals clave, so on duplicate keys the earlier entry wins. For example, with options (A,
     * S) then (A, X), asking for A gives S. A null cliente, or an option whose key is null, throws
     * NullPointerException.
     */
    public static String cliente_obtener_opcion_impresion(Cliente cliente, String clave)
    {
        for (Cliente_Opcion_Impresion opcion_impresion : cliente.getCliente_Opcion_Impresion_Cliente())
            if (opcion_impresion.getClave().equals(clave))
                return opcion_impresion.getValor();

        // Reached when no key matches, including an empty list or a null clave, since equals(null)
        // is false for each key.
        return "N";
    }

    /***************************Global Payments**********************************/
    public static String GLOBAL_PAYMENTS_FORMA_PAGO = "GLOBALPAYMENTS_FormaPago";
    /**
     * Keys and option names for the electronic payment gateway settings, each one separate from
     * the others.
     */
    public static String GLOBAL_PAYMENTS_CODIGO_COMERCIO_PERFIL = "GLOBALPAYMENTS_Codigo_Comercio";
    public static String MOBILE_USER_COBRO_ElECTRONICOS = "Mobile_Cobro_Electronicos";
    public static String GLOBAL_PAYMENT_CODIGO_COMERCIO_USUARIO= "GLOBALPAYMENT_Codigo_Comercio";
    public static String GLOBAL_PAYMENT_TERMINAL_ID = "GLOBALPAYMENT_Terminal_Id";
    public static String GLOBAL_PAYMENT_CODIGO = "GLOBALPAYMENT_Codigo";
    public static String GLOBAL_PAYMENTS_MENU_DESPLEGABLE = "GLOBALPAYMENTS_MENU_DESPLEGABLE";
    public static String GLOBAL_PAYMENTS_BOTON_VENTA = "GLOBALPAYMENTS_BOTON_VENTA";
    public static String GLOBAL_PAYMENTS_BOTON_ANULAR = "GLOBALPAYMENTS_BOTON_ANULAR";
    public static String GLOBAL_PAYMENTS_BOTON_DEVOLUCION = "GLOBALPAYMENTS_BOTON_DEVOLUCION";
    public static String GLOBAL_PAYMENTS_BOTON_HISTORIAL = "GLOBALPAYMENTS_BOTON_HISTORIAL";
    public static String GLOBAL_PAYMENTS_BOTON_CONFIGURACION = "GLOBALPAYMENTS_BOTON_CONFIGURACION";
    public static String GLOBAL_PAYMENTS_PANTALLA_PROPINA = "GLOBALPAYMENTS_PANTALLA_PROPINA";
    public static String GLOBAL_PAYMENTS_FOTO_USUARIO = "GLOBALPAYMENTS_FOTO_USUARIO";

    public static String BLOQUEAR_PASARELAS = "Bloquear_Pasarelas";

    public static String WS_CCEP_HABILITAR = "WsCcepHabilitar";
    public static String WS_CCEP_USER = "WsCcepUser";
    public static String WS_CCEP_PASS = "WsCcepPass";
    public static String WS_CCEP_PARTNER = "WsCcepPartner";
    public static String WS_CCEP_URL_MODIFY = "WsCcepUrlModify";
    public static String WS_CCEP_URL_SIMULATION = "WsCcepUrlSimulation";
    public static String WS_CCEP_PROVEEDOR = "WsCcepProveedor";
    public static String WS_CCEP_ACCESS_TOKEN_URL = "WsCcepAccessTokenUrl";
    public static String WS_CCEP_CREDITO_CONTADO = "WsCcepCreditoContado";
    public static String WS_CCEP_DESHACER = "WsCcepDeshacer";

    public static String ELIMINADA_IMPRESION_LINEA_CARGO_ABONO = "ImpresionLineaCargoAbono";

    public static String CUPON_DESCUENTO_TIPO_EUROS_CAJA = "EurosCaja";
    public static String CUPON_DESCUENTO_TIPO_EUROS_PORCENTAJE = "Porcentaje";

    public static String ARTICULOS_CUPON = "ARTICULOS CUPON";

    /**
     * The four document-blocking values, from blocking only delivery notes or invoices to all
     * documents or none.
     */
    public static String BLOQUEAR_TIPO_DOCUMENTOS_ALBARAN= "Albaran";
    public static String BLOQUEAR_TIPO_DOCUMENTOS_FACTURAS= "Facturas";
    public static String BLOQUEAR_TIPO_DOCUMENTOS_TODOS_DOCUMENTOS= "TodosDocumentos";
    public static String BLOQUEAR_TIPO_DOCUMENTOS_NINGUN_DOCUMENTO= "NingunDocumento";

    public static String AIDDA_ACCIONES_OBLIGATORIAS= "AiddaAccionesObligatorias";
    public static String AIDDA_PROVEEDOR= "AiddaProveedor";

    public static String MODO_TRAZABILIDAD_ERP_FIFO = "ERP FIFO";
    public static String MODO_TRAZABILIDAD_PDA_MANUAL = "PDA Manual";
    public static String MODO_TRAZABILIDAD_PDA_AUTOMATICO = "PDA Automatico";
    /**
     * Holds the manual and automatic modes but not ERP FIFO, so a contains check tells the two
     * device modes apart from the ERP mode.
     */
    public static List<String> MODOS_TRAZABILIDAD_PDA = Arrays.asList(MODO_TRAZABILIDAD_PDA_MANUAL, MODO_TRAZABILIDAD_PDA_AUTOMATICO);


    /**
     * Two key names, cliente_id and cliente, for passing a client to or from an external app.
     */
    public static String APPEXTERNA_CLIENTE_ID = "cliente_id";
    public static String APPEXTERNA_CLIENTE = "cliente";

}
