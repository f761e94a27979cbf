/*
 * Confirms and prints one sale header, returning the printable document with the confirmation's
 * message, error flag, location data and automatic-collection flag. Confirmation runs only when
 * the sync state is neither incorporated nor pending incorporation. With mechanised delivery and a
 * presale load id, imprimir picks the print type: 0 prints nothing, 1 prints the header, 2 prints
 * a temporary copy, 3 prints in autoventa format; in any other case type 1 is used. The sync
 * warning is cleared last on every path that does not throw.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.print.PrintVenta;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.services.WSCCEP;

public class VentaImprimir extends AppAsyncTask<String, VentaImprimir.Result >{

	/**
	 * msg comes from confirmation unless imprimir finds no differences and overwrites it; doc
	 * stays null when printing is suppressed.
	 */
	public class Result {
		public Document doc;
		public boolean error;
		public String msg;
		public UbicacionDatos datos_ubicacion;
		public boolean cobro_automatico = false;
	}


	@Override
	protected Result doOneInBackground(String param) {

		Result result = new Result();
		result.doc = null;
		result.msg = "";
		result.error = false;

		String venta_cabecera_id = param;
		VentaCabecera venta_cabecera = session.getVentaCabeceraDao().load(venta_cabecera_id);
		if(venta_cabecera==null){
			throw new AppException("No se pudo cargar la venta cabecera, para imprimir");
		}

		String estadoSync = "";
		// Without a MobileSync the state stays the empty string, which counts as not incorporated.
		if(venta_cabecera.getMobileSync()!=null) {
			estadoSync = venta_cabecera.getMobileSync().getEstado();
		}

		if (!estadoSync.equals("Incorporado") && !estadoSync.equals("PendienteIncorporado")) {
			// confirmar
			Ventas.Result_Venta_Confirmar result_venta_confirmar = Ventas.acciones_venta_confirmar(session, app, context, venta_cabecera, true);
			result.msg = result_venta_confirmar.msg;
			result.error = result_venta_confirmar.error;
			result.datos_ubicacion = result_venta_confirmar.datos_ubicacion;
			result.cobro_automatico = result_venta_confirmar.cobro_automatico;
		}

		// imprimir
		boolean mostrar_impresion = true;
		// Defaults to 1 so that without mechanised delivery or without a presale load id the full
		// header is printed.
		int tipo_a_imprimir = 1; //si es >0-> true  | ==0-> false

		if (app.getRepartoMecanizado() && !TextUtils.isEmpty(venta_cabecera.getMobile_Carga_Preventa_Id())) { // conversion a proforma de albaranes de ventas
			tipo_a_imprimir = this.imprimir(venta_cabecera, result);
			mostrar_impresion = tipo_a_imprimir != 0;
		}

		if (mostrar_impresion) {
			if(tipo_a_imprimir==1) {
				result.doc = PrintVenta.ImprimirDocumento(app, session, venta_cabecera);
			}
			else if (tipo_a_imprimir==2) {
				// Passes true where VentaImpresionCompleta passes false; the copy is deleted after
				// its document is built.
				VentaCabecera venta_cabecera_aux = Ventas.tmp_venta_agregar(session, app, venta_cabecera, true);
				result.doc = PrintVenta.ImprimirDocumento(app, session, venta_cabecera_aux);
				Ventas.tmp_venta_borrar(venta_cabecera_aux);
			}
			else if (tipo_a_imprimir==3) {
				result.doc = PrintVenta.ImprimirDocumentoAutoventa(app, session, venta_cabecera);
			}
		}

		Sync.EliminarWarningEstadoSincronizacion(venta_cabecera);

		return result;
	}


	//RepartoMecanizado
	private int imprimir(VentaCabecera venta_cabecera, Result result) {

		// Returns 3 when WSCCEP.imprimir_documento_ws is true and either differences-only setting
		// is on, and 1 when both settings are off; otherwise it scans the groups and returns 1 or
		// 2 at the first modifiable line, or 0 when none is found.
		ServerConfigHelper server_config = new ServerConfigHelper(session);
		boolean imprimir_proforma_diferencias, imprimir_proforma_diferencias_Factura_Directa;
		boolean MostrarDocumento = false;
		int TipoDocumento =0;

		imprimir_proforma_diferencias =server_config.get("RepartoMecanizadoImprimirSoloDiferencias", false);
		imprimir_proforma_diferencias_Factura_Directa = server_config.get("RepartoMecanizadoImprimirSoloDiferenciasFacturas", false);

		if (WSCCEP.imprimir_documento_ws(app, venta_cabecera) && (imprimir_proforma_diferencias || imprimir_proforma_diferencias_Factura_Directa) )
		{
			MostrarDocumento = true;
			TipoDocumento = 3;
		}
		else if (imprimir_proforma_diferencias || imprimir_proforma_diferencias_Factura_Directa) {
			MostrarDocumento = false;
			for (VentaGrupo venta_grupo : venta_cabecera.getVenta_Grupos()) {
				// Groups without a lot header are judged by their detail lines, groups with one by
				// the group's own modifiable flag.
				if (TextUtils.isEmpty(venta_grupo.getArticulo_Lote_Cabecera_Id())) {
					for (VentaDetalle venta_detalle : venta_grupo.getVenta_Detalles()) {
						if (venta_detalle.getModificable()) {
							// Type 2 needs both a Factura Directa and the invoice setting; e.g. a
							// Factura Directa with only RepartoMecanizadoImprimirSoloDiferencias
							// on gets type 1.
							if(venta_cabecera.getTipo_Documento().equals("Factura Directa") && imprimir_proforma_diferencias_Factura_Directa){
								TipoDocumento = 2;
							}
							else{
								TipoDocumento = 1; //imprimo los parámetros del documento
							}
							MostrarDocumento = true;
							// Leaves only the detail loop; the group loop continues, and a later
							// modifiable group sets the same values again.
							break;
						}
					}
				}
				else {
					if (venta_grupo.getModificable()) {
						if(venta_cabecera.getTipo_Documento().equals("Factura Directa") && imprimir_proforma_diferencias_Factura_Directa){
							TipoDocumento = 2;
						}
						else{
							TipoDocumento = 1;   //imprimo los parametros del documento
						}
						MostrarDocumento = true;
						// Here the break ends the group loop directly.
						break;
					}
				}
			}
			if(!MostrarDocumento) {
				// With TipoDocumento still 0 the caller prints nothing, and this text replaces any
				// confirmation message.
				result.msg = "El documento no tiene diferencias.";
			}
		}
		else{
		// por defecto se imprime el documento completo
			MostrarDocumento = true;
			TipoDocumento = 1;
		}
		return  TipoDocumento;
	}


}
