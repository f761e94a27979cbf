/*
 * Finds the signature mode and signature e-mail for a document by looking up its sale condition
 * through Ventas.ObtenerCondicionVenta, from either a sale header or a treasury breakdown's
 * client. When no condition is found, it falls back to the print action and an empty e-mail. The
 * class also holds the action labels, which are plain strings that can be matched against
 * Firma_Digital.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.VentaCabecera;

public class Firma
{
	//Acciones
	public static final String ACTION_IMPRIMIR = "Imprimir";
	public static final String ACTION_FIRMAR = "Firmar";
	public static final String ACTION_ELIMINAR = "Eliminar";
	public static final String ACTION_IMPRESION_COMPLETA = "Impresión Completa";
	public static final String ACTION_IMPRESION_ORIGINAL = "Impresión Original";
	public static final String ACTION_PREVISUALIZAR = "Previsualizar documento";
    public static final String ACTION_ENVIAR_MAIL_COBRO = "Enviar email de confirmación cobro.";
    public static final String ACTION_ENVIAR_MAIL_ENTREGA = "Enviar email de confirmación entrega.";

    public static final String ACTION_PAYGOLD_SINCRONIZAR = "Paygold actualizar estado del pago";
    public static final String ACTION_PAYGOLD_REENVIAR = "Paygold enviar nueva petición de pago";
    public static final String ACTION_PAYGOLD_QR = "Paygold mostrar código QR";

    public static final String ACTION_FENNERIA_SINCRONIZAR = "Fenneria actualizar estado del pago";
    public static final String ACTION_FENNERIA_REENVIAR = "Fenneria enviar nueva petición de pago";
    public static final String ACTION_FENNERIA_DEVOLUCION = "Fenneria Devolución";
    public static final String ACTION_FENNERIA_LINK = "Fenneria mostrar QR";


    public static final String ACTION_GLOBAL_SINCRONIZAR = "Global Payment actualizar el estado del pago";

    public static final String ACTION_ANULAR = "Incidencia";
    public static final String ACTION_DEHACER_ANULACION = "Deshacer Incidencia.";

    public static final String ACTION_WSCCEP_SIMULAR = "Simular CCEP";
    public static final String ACTION_WSCCEP_CONFIRMAR = "Confirmar CCEP";
    public static final String ACTION_WSCCEP_MODIFICAR = "Modificar CCEP";
    public static final String ACTION_WSCCEP_CREDITO_A_CONTADO = "Crédito a Contado CCEP";
    public static final String ACTION_WSCCEP_DESHACER = "Deshacer CCEP";
    public static final String ACTION_WSCCEP_ANULAR = "Anular CCEP";

    public static final String ACTION_COMPARTIR_DESCARGA = "Compartir código de descarga";

	//Variables
	private String Firma_Digital;
	private String Mail_Firma;
	public static final String FIRMA_DOCUMENTO = "FIRMA_DOCUMENTO";
	public static final String FIRMA_NOMBRE = "FIRMA_NOMBRE";
    public static final String FIRMA_TIPO_DOCUMENTO = "FIRMA_TIPO_DOCUMENTO";

	// Constructor
	public Firma(VentaCabecera venta)
	{
		ClienteCondicionVenta condicion = Ventas.ObtenerCondicionVenta(venta);

		if (condicion != null)
		{
			Firma_Digital = condicion.getFirma_Digital();
			Mail_Firma = condicion.getMail_Firma();
		}
		else
		{
			Firma_Digital = ACTION_IMPRIMIR;
			Mail_Firma = "";
		}
	}

    /**
     * Same fallback as the sale constructor, but the condition is looked up from the breakdown's
     * client. A null desglose throws NullPointerException before the lookup.
     */
    public Firma(TesoreriaMovimientoDesgloseGrupo desglose)
    {
        ClienteCondicionVenta condicion = Ventas.ObtenerCondicionVenta(desglose.getCliente());

        if (condicion != null)
        {
            Firma_Digital = condicion.getFirma_Digital();
            Mail_Firma = condicion.getMail_Firma();
        }
        else
        {
            Firma_Digital = ACTION_IMPRIMIR;
            Mail_Firma = "";
        }
    }

	// Getters
	public String getFirma_Digital() { return Firma_Digital; }

	public String getMail_Firma() { return Mail_Firma; }

}
