/*
 * Builds a printable payment receipt for one grouped collection by feeding named blocks, each with
 * a map of field values, to a PrintEngine in a fixed sequence. The sequence is: a header with
 * company and client data, the debts settled, the payment lines, optionally the client's earlier
 * outstanding debts, and card-operation details. Both public entry points find a design id, load
 * the design, read three display flags from shared preferences and hand off to printCobro. Inside
 * printCobro, the first pass over the breakdown lines collects the settled debt ids that the
 * earlier-debts query receives. The second pass queues the electronic payments that the final
 * operations section prints.
 */
package es.draretro.draretro3ventas.print;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.DatosEmpresa;
import es.draretro.draretro3ventas.model.Direccion;
import es.draretro.draretro3ventas.model.PrintStore;
import es.draretro.draretro3ventas.model.PrintStoreDao;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.CobroGrupoResumen;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.DeudaResumen;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.print.engine.Design;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.print.engine.PrintEngine;
import es.draretro.draretro3ventas.print.engine.PrintEngineConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class PrintCobro
{
	public static final String TIPO_ITEM_PROFILE = "profile";

	/**
	 * True when the receipt design id resolves to a non-empty value, either from server config or
	 * from a PrintStore row with that name.
	 */
	public static boolean IsPrintCobroConfigured(DaoSession daoSession)
	{
		return !TextUtils.isEmpty(get_designid(daoSession, "CobroReciboMovilDesign"));
	}

	public static boolean IsPreviewCobroConfigured(DaoSession daoSession)
	{
		return !TextUtils.isEmpty(get_designid(daoSession, "CobroPrevisualizacionMovilDesign"));
	}

	/**
	 * Looks the name up in server configuration first and falls back to a PrintStore row whose
	 * Nombre equals the name, with no filter on item type. The result is null or empty when
	 * neither source has it. greenDAO's unique() returns null for no match and throws if several
	 * rows share the name.
	 */
	private static String get_designid(DaoSession daoSession, String loadName)
	{
		ServerConfigHelper helper = new ServerConfigHelper(daoSession);

		// Si esta configurado usamos eso...
		String printItemID = helper.get_object_id(loadName);

		// Si no, se busca por nombre en PrintStore...
		if (TextUtils.isEmpty(printItemID))
		{
			final QueryBuilder<PrintStore> queryPrintStore = daoSession.getPrintStoreDao().queryBuilder();
			queryPrintStore.where(PrintStoreDao.Properties.Nombre.eq(loadName));
			PrintStore printStore = queryPrintStore.unique();

			if (printStore != null)
				printItemID = printStore.getPrintStoreItem_Id();
		}

		return printItemID;
	}

	/**
	 * Uses the receipt design and shares everything after design loading with
	 * PrevisualizarDocumento. The three preference flags all default to false.
	 */
	public static Document ImprimirDocumento(App app, DaoSession daoSession, CobroGrupoResumen cobroGrupoResumen)
	{
		String designID = get_designid(daoSession, "CobroReciboMovilDesign");
		Design design = PrintUtils.get_design_por_id(daoSession, designID);

		SharedPreferences sharedPreferences = app.getCurrentSharedPreferences();

		PrintEngineConfig printEngineConfig = new PrintEngineConfig();
		printEngineConfig.showBlockFrame = sharedPreferences.getBoolean("ajustes_impresion_mostrar_marcos", false);
		printEngineConfig.showErrores = sharedPreferences.getBoolean("ajustes_impresion_mostrar_errores", false);
		printEngineConfig.showDataField = sharedPreferences.getBoolean("ajustes_impresion_mostrar_campos", false);

		return printCobro(daoSession, printEngineConfig, design, cobroGrupoResumen);
	}

	/**
	 * Identical to ImprimirDocumento except that it resolves the preview design name instead of
	 * the receipt one.
	 */
	public static Document PrevisualizarDocumento(App app, DaoSession daoSession, CobroGrupoResumen cobroGrupoResumen)
	{
		String designID = get_designid(daoSession, "CobroPrevisualizacionMovilDesign");
		Design design = PrintUtils.get_design_por_id(daoSession, designID);

		SharedPreferences sharedPreferences = app.getCurrentSharedPreferences();

		PrintEngineConfig printEngineConfig = new PrintEngineConfig();
		printEngineConfig.showBlockFrame = sharedPreferences.getBoolean("ajustes_impresion_mostrar_marcos", false);
		printEngineConfig.showErrores = sharedPreferences.getBoolean("ajustes_impresion_mostrar_errores", false);
		printEngineConfig.showDataField = sharedPreferences.getBoolean("ajustes_impresion_mostrar_campos", false);

		return printCobro(daoSession, printEngineConfig, design, cobroGrupoResumen);
	}

	/**
	 * Produces the finished Document for one CobroGrupoResumen, using its Cliente_Id and
	 * Tesoreria_Movimiento_Desglose_Grupo_Id to load the client and the breakdown group. Blocks
	 * such as linea_cliente_deudas and cabecera_operaciones are only added when the design has
	 * them.
	 */
	private static Document printCobro(DaoSession daoSession, PrintEngineConfig printEngineConfig, Design design, CobroGrupoResumen cobroGrupoResumen)
	{
		ServerConfigHelper serverConfigHelper = new ServerConfigHelper(daoSession);

		PrintEngine printEngine = new PrintEngine(printEngineConfig);

		printEngine.newDocument(design);

		// Kept as a DateTime object for the engine, whereas Fecha below is passed as a
		// preformatted dd/MM/yyyy string.
		DateTime impresion_fecha = DateTime.Now();

		String razonsocialempresa = "";
		String razonsocialempresa_det = "";
		String direccion = "";
		String poblacion = "";
		String cif = "";
		String webempresa = "";

		// Takes the first company-data row or null. Every company field keeps its empty default
		// when the row, or its address, is missing.
		DatosEmpresa datosEmpresa = ListUtils.firstOrDefault(daoSession.getDatosEmpresaDao().loadAll());

		if (datosEmpresa != null)
		{
			razonsocialempresa = datosEmpresa.getNombre();
			Direccion direccionempresa = datosEmpresa.getDireccion();
			if (direccionempresa != null)
			{
				direccion = direccionempresa.getVia() + ", " + direccionempresa.getNumero();
				poblacion = direccionempresa.getCodigo_Postal() + " " + direccionempresa.getPoblacion();
			}
			// The CIF line carries a fixed label prefix, so it is never empty once company data
			// exists.
			cif = "CIF: " + datosEmpresa.getCodigo_Documento();
			webempresa = datosEmpresa.getWeb() != null ? datosEmpresa.getWeb() : "";
		}

		Cliente cliente = daoSession.getClienteDao().load(cobroGrupoResumen.Cliente_Id);

		// Current time, used both as the printed date and as the cutoff handed to the
		// earlier-debts query.
		Date fechaDocumento = new Date();

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String fecha = df.format(fechaDocumento);

		// Cliente por defecto.
		String direccion_cliente = "";
		String poblacion_cliente = "";
		String codigo_postal = "";

		List<Direccion> direcciones = cliente.getDirecciones();
		if (direcciones != null)
		{
			// Each address of type Generica overwrites the previous one, so the last match wins.
			// With no match, the three client address fields stay empty.
			for (Direccion direccion2 : direcciones)
			{
				if (direccion2.getTipo().equals("Generica"))
				{
					direccion_cliente = direccion2.getVia() + ", " + direccion2.getNumero();
					poblacion_cliente = direccion2.getCodigo_Postal() + " " + direccion2.getPoblacion();
					codigo_postal = direccion2.getCodigo_Postal();
				}
			}
		}

		// Splits the company name at 38 characters over two header fields. For a 50-character
		// name, Empresa_RazonSocial gets the first 38 and Empresa_RazonSocial_Det the remaining
		// 12. Names of 38 or fewer characters leave the second field empty.
		String razonsocialempresa1 = razonsocialempresa;
		String razonsocialempresa2 = "";
		if (razonsocialempresa1.length() > 38)
		{
			razonsocialempresa2 = razonsocialempresa1.substring(38);
			razonsocialempresa1 = razonsocialempresa1.substring(0, 38);
		}

		// Hashtable rejects null values, so missing client fields (name, code, CIF) are put as
		// empty strings.
		Map<String, Object> datosCabecera = new Hashtable<>();
		datosCabecera.put("Empresa_RazonSocial", razonsocialempresa1);
		datosCabecera.put("Empresa_RazonSocial_Det", razonsocialempresa2);
		datosCabecera.put("Empresa_Direccion", direccion);
		datosCabecera.put("Empresa_Poblacion", poblacion);
		datosCabecera.put("Empresa_Cif", cif);
		datosCabecera.put("Empresa_Web", webempresa);
		datosCabecera.put("TipoDocumento", "Justificante de Cobro");
		datosCabecera.put("Fecha", fecha);
		datosCabecera.put("Impresion fecha", impresion_fecha);
		datosCabecera.put("Cliente_Razon_Social", valorOVacio(cliente.getRazon_Social()));
		datosCabecera.put("Cliente_Numero", valorOVacio(cliente.getCodigo()));
		datosCabecera.put("Cliente_Nombre_Comercial", valorOVacio(cliente.getDescripcionCliente()));
		datosCabecera.put("Identificacion_Fiscal_Numero", valorOVacio(cliente.getCIF()));
		datosCabecera.put("Cliente_Direccion", direccion_cliente);
		datosCabecera.put("Cliente_Poblacion", poblacion_cliente);
		datosCabecera.put("Cliente_Codigo_Postal", codigo_postal);

		printEngine.addBlock("cabecera", datosCabecera);

		printEngine.addBlock("cabecera_documentos");

		// The group's breakdown lines are iterated twice below: once for settled documents and
		// once for payments.
		TesoreriaMovimientoDesgloseGrupo tesoreriaMovimientoDesgloseGrupo = daoSession.getTesoreriaMovimientoDesgloseGrupoDao().load(cobroGrupoResumen.Tesoreria_Movimiento_Desglose_Grupo_Id);

		List<String> documentosCobrados = new ArrayList<>();
		// First pass: only lines whose EsCobro is Documento, each naming the debt it settles.
		for (TesoreriaMovimientoDesglose tesoreriaMovimientoDesglose : tesoreriaMovimientoDesgloseGrupo.getDesgloses_Movimientos())
		{
			if (tesoreriaMovimientoDesglose.getEsCobro().equals("Documento"))
			{
				TesoreriaDeuda tesoreriaDeuda = tesoreriaMovimientoDesglose.getTesoreriaDeuda();

				documentosCobrados.add(tesoreriaDeuda.getTesoreria_Deuda_Id());

				Map<String, Object> datosDocumento = new Hashtable<>();
				datosDocumento.put("Referencia", tesoreriaDeuda.getReferencia());
				datosDocumento.put("Importe", tesoreriaDeuda.getImporte());
				// What the debt still owes after this line. For example, pending 100 with 40
				// collected here prints 60.
				datosDocumento.put("ImporteDeudaPdte", tesoreriaDeuda.getPendiente() - tesoreriaMovimientoDesglose.getImporte());
				datosDocumento.put("ImporteCobrado", tesoreriaMovimientoDesglose.getImporte());

				// Only the debt matching the group's Deuda_Pendiente_Liquidar_Id gets the A cta
				// mark. For all others the key is simply absent.
				if (tesoreriaDeuda.getTesoreria_Deuda_Id().equals(tesoreriaMovimientoDesgloseGrupo.getDeuda_Pendiente_Liquidar_Id()))
					datosDocumento.put("Acta", "A cta");

				printEngine.addBlock("documento", datosDocumento);
			}
		}

		List<Tesoreria_Pago_Electronico> pagosElectronicos = new ArrayList<>();

		printEngine.addBlock("cabecera_cobros");

		// Second pass: lines whose EsCobro is Cobro. A cartera efecto id takes precedence over an
		// electronic payment id. A line with neither is printed as cash using the line's own
		// amount.
		for (TesoreriaMovimientoDesglose tesoreriaMovimientoDesglose : tesoreriaMovimientoDesgloseGrupo.getDesgloses_Movimientos())
		{
			if (tesoreriaMovimientoDesglose.getEsCobro().equals("Cobro"))
			{
				Map<String, Object> datosCobro = new Hashtable<>();

				if (!TextUtils.isEmpty(tesoreriaMovimientoDesglose.getTesoreria_Cartera_Efecto_Id()))
				{
					TesoreriaCarteraEfectoCobrado tesoreriaCarteraEfecto = tesoreriaMovimientoDesglose.getTesoreriaCarteraEfectoCobrado();

					// Joins document type, bank, branch and number of the collected item with
					// single spaces.
					datosCobro.put("Descripcion", String.format("%s %s %s %s",
							tesoreriaCarteraEfecto.getTipo_Documento(), tesoreriaCarteraEfecto.getEntidad_Cheque(), tesoreriaCarteraEfecto.getOficina_Cheque(),
							tesoreriaCarteraEfecto.getNumero_Cheque()));
					datosCobro.put("Importe", tesoreriaCarteraEfecto.getImporte());
				}
				else if (!TextUtils.isEmpty(tesoreriaMovimientoDesglose.getTesoreria_Pago_Electronico_Id()))
				{
					Tesoreria_Pago_Electronico tesoreria_Pago_Electronico = tesoreriaMovimientoDesglose.getTesoreria_Pago_Electronico();

					datosCobro.put("Descripcion", "Electrónico");
					datosCobro.put("Importe", tesoreria_Pago_Electronico.getImporte());

					// Si es Fenneria y esta aceptado...
					if (tesoreria_Pago_Electronico.getTipo_Pago_Electronico().equals("Fenneria") && tesoreria_Pago_Electronico.getEstado().equals("Aceptada"))
					{
						pagosElectronicos.add(tesoreria_Pago_Electronico);
					}
				}
				else
				{
					datosCobro.put("Descripcion", "Efectivo");
					datosCobro.put("Importe", tesoreriaMovimientoDesglose.getImporte());
				}

				printEngine.addBlock("cobro", datosCobro);
			}
		}

		// Comprobamos si se imprime la linea de deudas ANTERIORES (no incluye la actual!!)
		if (Fijo.cliente_obtener_opcion_impresion(cliente, "Excluir_Impresion_Deuda").equals("N") && printEngine.hasBlock("linea_cliente_deudas"))
		{
			// Passes the ids of debts settled in this receipt and the document date along with the
			// client.
			List<DeudaResumen> list = Cobros.obtener_documento_deuda_anteriores(daoSession, cliente, fechaDocumento, documentosCobrados);
			if (list.size() > 0)
			{
				printEngine.addBlock("cabecera_cliente_deudas");
				// Running total, so each line shows the cumulative pending amount. Pending values
				// of 30 then 20 print 30 and 50.
				double sumaDeudasAnteriores = 0;

				for (DeudaResumen deudaResumen : list)
				{
					sumaDeudasAnteriores += deudaResumen.Pendiente;

					// A HashMap rather than a Hashtable here, so null values from DeudaResumen are
					// accepted.
					Map<String, Object> parametros_campos = new HashMap<>();
					parametros_campos.put("Fecha_Documento", new DateTime(deudaResumen.FechaDocumento));
					parametros_campos.put("Documento", deudaResumen.Referencia);
					parametros_campos.put("Importe", deudaResumen.Importe);
					parametros_campos.put("Pendiente", deudaResumen.Pendiente);
					parametros_campos.put("Sumatorio_Deudas_Anteriores", sumaDeudasAnteriores);

					printEngine.addBlock("linea_cliente_deudas", parametros_campos);
				}
			}
		}

		// The operations section is added only if at least one payment was queued and the design
		// has its header block.
		if (pagosElectronicos.size() > 0 && printEngine.hasBlock("cabecera_operaciones"))
		{
			// Read once for all operations, defaulting to an empty string when not configured.
			String codigoComercioFenneria = serverConfigHelper.get("Fenneria_Codigo_Comercio", "");

			printEngine.addBlock("cabecera_operaciones");

			for (Tesoreria_Pago_Electronico tesoreria_Pago_Electronico : pagosElectronicos)
			{
				Map<String, Object> datosOperacion = new Hashtable<>();

				// Deserializamos el JSON...
				JsonObject jsonDatos = new Gson().fromJson(tesoreria_Pago_Electronico.getDatos(), JsonObject.class);

				String PAN = jsonDatos.has("panNumber") ? jsonDatos.get("panNumber").getAsString() : "";
				String Tipo_Tarjeta = jsonDatos.has("scheme") ? jsonDatos.get("scheme").getAsString() : "";

				datosOperacion.put("Tarjeta", PAN);
				datosOperacion.put("Esquema", Tipo_Tarjeta);
				datosOperacion.put("Codigo_Orden", tesoreria_Pago_Electronico.getCodigo_Orden());
				datosOperacion.put("Codigo_Autorizacion", tesoreria_Pago_Electronico.getCodigo_Autorizacion());
				datosOperacion.put("Importe", tesoreria_Pago_Electronico.getImporte());
				datosOperacion.put("Fecha_Creacion", new DateTime(tesoreria_Pago_Electronico.getFechaCreacion()));
				datosOperacion.put("Tipo", tesoreria_Pago_Electronico.getTipoOperacion());
				datosOperacion.put("Codigo_Comercio", codigoComercioFenneria);

				// Si se trata de una devolucion anadimos informacion del pago original...
				if (tesoreria_Pago_Electronico.getTipo().equals("Devolucion"))
				{
					datosOperacion.put("Fecha_Creacion_Original", new DateTime(tesoreria_Pago_Electronico.getFecha_Creacion_Original()));
					datosOperacion.put("Codigo_Orden_Original", tesoreria_Pago_Electronico.getCodigo_Orden_Original());
					datosOperacion.put("Tipo_Operacion", "DEVOLUCIÓN. FIRMA NO NECESARIA");
				}
				else
				{
					datosOperacion.put("Tipo_Operacion", "OP. CONTACTLESS. FIRMA NO NECESARIA");
				}

				printEngine.addBlock("linea_operacion", datosOperacion);
			}
		}

		// Closes the document after all blocks have been added and returns it.
		return printEngine.finishDocument();
	}

	/**
	 * Returns the value itself, or an empty string when it is null.
	 */
	private static Object valorOVacio(Object valor)
	{
		return valor != null ? valor : "";
	}
}
