/*
 * Gathers, in a background task, everything a client screen needs for one client: warning texts,
 * the filtered and sorted list of sale documents with their signatures, download URLs and
 * web-service flags, one summary per collection group with totals by payment kind, the sale
 * conditions in force, and several flags that gate selling and display. doOneInBackground loads
 * the client once and fills a single Result step by step. Later steps reuse values set earlier,
 * such as the document filter setting, the kept document list read by the temperature helper, and
 * the two permission flags that decide the risk and order-reference warnings. Avisos is appended
 * to throughout, so its order follows the order of the steps. Two private helpers supply the
 * incidence key list and the temperature flag.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.Accion_Venta;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.model.Venta_Claves_Incidencias;
import es.draretro.draretro3ventas.model.Venta_Claves_IncidenciasDao;
import es.draretro.draretro3ventas.module.Acciones;
import es.draretro.draretro3ventas.module.AvisosCliente;
import es.draretro.draretro3ventas.module.CCCClienteResumen;
import es.draretro.draretro3ventas.module.CobroGrupoResumen;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.EstadoEntregaResumen;
import es.draretro.draretro3ventas.module.Firma;
import es.draretro.draretro3ventas.module.InfoAgrupacionCliente;
import es.draretro.draretro3ventas.module.RutaResumen;
import es.draretro.draretro3ventas.module.Rutas;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;
import es.draretro.draretro3ventas.print.PrintCobro;
import es.draretro.draretro3ventas.services.WSCCEP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Takes an XParams and yields a Result; session, app and context are not declared here and come
 * from the AppAsyncTask base.
 */
public class ClienteObtenerVentas extends AppAsyncTask<ClienteObtenerVentas.XParams, ClienteObtenerVentas.Result> {
	@Override
	protected Result doOneInBackground(XParams params) {

		Result ret = new Result();

		// The client must exist, because every later step dereferences cli without a null check.
		Cliente cli = session.getClienteDao().load(params.cliente_id);
		ret.Cliente = cli;

		// When busqueda is set, the sale organisation for this client is set before any other step
		// reads client data.
		if (params.busqueda)
			es.draretro.draretro3ventas.module.Ventas.setOrganizacion_Venta(app, session, params.cliente_id);

		ret.Avisos = new ArrayList<String>();
		AvisosCliente avc = new AvisosCliente(session, cli.getAvisos(), cli.getCliente_Id());
		// This text is added whatever it contains, so it is always the first entry of Avisos.
		ret.Avisos.add(avc.getAvisosString());

		ret.Recordatorios = avc.getRecordatorios();
		ret.condiciones_ventas_cliente = new ArrayList<ClienteCondicionVenta>();

		ret.firma_ventas = new HashMap<String, Firma>();
		ret.url_descargas = new HashMap<String, String>();
		ret.ws_modificable_ventas = new ArrayList<String>();

		ServerConfigHelper config = new ServerConfigHelper(session);

		ret.ventas_sms = new HashSet<String>();
		ret.lstViajes = new ArrayList<RutaResumen>();

		// LimiteMaximoVentaInnominada

		if (TextUtils.isEmpty(cli.getCIF())) {
			// Clients without a CIF get a warning with the configured limit; with no setting, the
			// text shows Fmt.dinero(400).
			int limiteinnominada = config.get("LimiteMaximoVentaInnominada", 400);
			ret.Avisos.add(String.format("El cliente no tiene identificación fiscal, la venta no debe superar %s.", Fmt.dinero(limiteinnominada)));
		}

		// Provider warnings are built only outside mechanised delivery.
		if (!app.getRepartoMecanizado()) {
			// AvisoVentaDirecta / AvisoVentaNoAutorizada

			String del_proveedor = config.get("AvisoVentaDirecta", "Venta directa por cuenta de ");
			String no_autorizada_proveedor = config.get("AvisoVentaNoAutorizada", "Venta no autorizada para ");

			List<Proveedor> proveedores = new ArrayList<Proveedor>();
			// Providers are gathered without repeats (contains uses equals), and conditions
			// without a provider are ignored.
			for (ClienteCondicionVenta ccc : cli.getCliente_Condiciones()) {
				Proveedor p = ccc.getProveedor();
				if (p != null && !proveedores.contains(p))
					proveedores.add(p);
			}

			for (Proveedor proveedor : proveedores) {
				// The condition in force on the service date is looked up per provider. Only the
				// option values VentaFabricante and VentaNoAutorizada produce a warning; a null
				// condition or any other option adds nothing.
				ClienteCondicionVenta ccv = Ventas.ObtenerCondicionVenta(cli, proveedor, app.getFechaServicio().getJavaDate());
				if (ccv != null) {

					if ("VentaFabricante".equals(ccv.getOpcionDeVenta())) {
						ret.Avisos.add(del_proveedor + ModelUtils.ToText(ccv.getProveedor()));
					} else if ("VentaNoAutorizada".equals(ccv.getOpcionDeVenta())) {
						ret.Avisos.add(no_autorizada_proveedor + ModelUtils.ToText(ccv.getProveedor()));
					}
				}
			}
		}

		// Validation runs over every sale before filtering, so documents excluded below are
		// validated too.
		for (VentaCabecera vc : cli.getVentas())
			es.draretro.draretro3ventas.module.Ventas.valida_venta_cabecera_EntregarRetirarProductos(session, app, vc);

		// valores posibles: RUTA, FECHA, NOFILTRAR
		String ajustes_filtro_documentos_clientes = app.getCurrentSharedPreferences().getString("ajustes_filtro_documentos_clientes", "RUTA");

		// Kept documents go to ret.Ventas, excluded ones go to ventasNoFiltradas for the warnings
		// near the end, and otros_viajes collects the route ids of kept documents.
		ret.Ventas = new ArrayList<VentaCabecera>();
		List<VentaCabecera> ventasNoFiltradas = new ArrayList<VentaCabecera>();
		Set<String> otros_viajes = new HashSet<>();
		for (VentaCabecera vc : cli.getVentas()) {
			for (VentaGrupo vg : vc.getVenta_Grupos()) {
				for (VentaDetalle vd : vg.getVenta_Detalles()) {
					// A detail with operation key "C" marks its document for SMS even if the
					// document is filtered out later; the set keeps each id once.
					if (vd.getClaveOperacion().getClave().equals("C")) {
						ret.ventas_sms.add(vc.getVenta_Cabecera_Id());
					}
				}
			}

			// Mechanised delivery and van sale filter by the errors-only flag or by the
			// preference; any other mode uses the date rule in the else branch.
			if (app.getRepartoMecanizado() || app.getAutoventa()) {

				// In errors-only mode, only documents whose sync state is NoSincronizado or
				// NoSincronizadoIncompleto pass. Rejected documents are not added to
				// ventasNoFiltradas, so they produce no exclusion warning.
				if (params.mostrar_solo_errores) {
					if (vc.getMobileSync() != null
							&& (vc.getMobileSync().getEstado().equals("NoSincronizado") || vc.getMobileSync().getEstado().equals("NoSincronizadoIncompleto"))) {
						// agregar
					} else {
						continue;
					}
				} else {
					boolean agregar = false;

					if (ajustes_filtro_documentos_clientes.equals("RUTA")) {
						// RUTA keeps every document when no current route is selected, otherwise
						// only documents whose trip id equals the current route id.
						if (TextUtils.isEmpty(app.getCurrentRutaCabeceraId()) || (app.getCurrentRutaCabeceraId().equals(vc.getViaje_Id()))) {
							agregar = true;
						}

					} else if (ajustes_filtro_documentos_clientes.equals("FECHA")) {
						// FECHA keeps a document only when the two date values are numerically
						// equal.
						if (vc.getFecha_Servicio().getTime() == app.getFechaServicio().getTicks())
							agregar = true;
					} else if (ajustes_filtro_documentos_clientes.equals("NOFILTRAR")) {
						agregar = true;
					}
					// Any preference value other than the three known ones leaves agregar false,
					// so the document is excluded.
					if (!agregar) {
						// si no se agrega se muestra en el aviso
						ventasNoFiltradas.add(vc);
						continue;
					}
				}
				ret.Ventas.add(vc);
				// Only kept documents with a trip count toward mostrar_viaje.
				if (vc.getViaje() != null)
					otros_viajes.add(vc.getViaje().getRuta_Cabecera_Id());

				// A Firma is stored under each kept document id. The temperature below is
				// overwritten for every kept document, and sorting happens later, so it ends with
				// the last kept document in cli.getVentas order.
				Firma firma = new Firma(vc);
				ret.firma_ventas.put(vc.getVenta_Cabecera_Id(), firma);

				// temperatura del ultimo

				ret.temperatura = vc.getTemperatura_Producto();

				if (app.getRepartoMecanizado() || app.getAutoventa()) {
					String url_descarga = es.draretro.draretro3ventas.module.Ventas.get_Url_Descarga(session, vc);
					// Only non-empty URLs are stored, so a missing key means there is no download
					// for that document.
					if (!TextUtils.isEmpty(url_descarga)) {
						ret.url_descargas.put(vc.getVenta_Cabecera_Id(), url_descarga);
					}
				}

				// A document id is listed only when web-service mode is on and the document passes
				// the modifiability check.
				if (app.isWSCCEP() && WSCCEP.isVentaModificable(vc, app)) {
					ret.ws_modificable_ventas.add(vc.getVenta_Cabecera_Id());
				}

			} else {
				// Outside mechanised delivery and van sale, a document is dropped only when its
				// service date is before the current service date, its document date is before
				// today, and it has a sync record whose state is not Confirmado. Old documents
				// without a sync record are kept.
				if (vc.getFecha_Servicio().getTime() < app.getFechaServicio().getTicks() && vc.getFecha_Documento().getTime() < DateTime.Today().getTicks()) {
					if (vc.getMobileSync() != null && !vc.getMobileSync().getEstado().equals("Confirmado")) {
						continue;
					}
				}
				ret.Ventas.add(vc);

			}
		}

		// ordenar por :
		// 0) Fecha Servicio
		// 1) Viaje
		// 2) Serie
		// 3) Numero

		if (ret.Ventas.size() > 1) {
			// Order is service date, then trip description when both documents have a trip, then
			// serie, then numero. If only one document has a trip, the trips count as equal. For
			// example, same date with trip "R1" against no trip goes on to compare serie.
			Collections.sort(ret.Ventas, new Comparator<VentaCabecera>() {
				@Override
				public int compare(VentaCabecera vc_a, VentaCabecera vc_b) {
					int compare = vc_a.getFecha_Servicio().compareTo(vc_b.getFecha_Servicio());
					if (compare == 0) {
						if (vc_a.getViaje() != null && vc_b.getViaje() != null)
							compare = vc_a.getViaje().getDescripcion().compareTo(vc_b.getViaje().getDescripcion());
						else
							compare = 0;
						if (compare == 0) {
							compare = vc_a.getSerie().compareTo(vc_b.getSerie());
							if (compare == 0) {
								compare = Integer.compare(vc_a.getNumero(), vc_b.getNumero());
							}
						}
					}
					return compare;
				}
			});
		}

		// The trip column is shown only when kept documents span two or more distinct route ids;
		// documents without a trip are not counted.
		ret.mostrar_viaje = otros_viajes.size() > 1;

		if (app.getRepartoMecanizado()) {
			// Automatic collections are validated before the summaries are built, so the summaries
			// reflect the validation.
			Cobros.validar_cobros_automaticos(session, config, cli.getCobros());
		}

		ret.Cobros = new ArrayList<CobroGrupoResumen>();
		for (TesoreriaMovimientoDesgloseGrupo itCobro : cli.getCobros()) {
			CobroGrupoResumen rgr = new CobroGrupoResumen();
			rgr.Tesoreria_Movimiento_Desglose_Grupo_Id = itCobro.getTesoreria_Movimiento_Desglose_Grupo_Id();
			rgr.MobileSync = itCobro.getMobileSync();
			StringBuilder refs = new StringBuilder();
			for (TesoreriaMovimientoDesglose itDesglose : itCobro.getDesgloses_Movimientos()) {
				// "Cobro" rows are classed by which id is present, checking the efecto id first,
				// then the electronic payment id, and otherwise cash. Only cash also feeds the
				// overall total_efectivo_cobros. Example: rows of 10 cash and 5 with an efecto
				// give TotalEfectivo 10, TotalEfectos 5, and add 10 to the overall total.
				if (itDesglose.getEsCobro().equals("Cobro")) {
					if (!TextUtils.isEmpty(itDesglose.getTesoreria_Cartera_Efecto_Id())) {
						rgr.TotalEfectos += itDesglose.getImporte();
					} else if (!TextUtils.isEmpty(itDesglose.getTesoreria_Pago_Electronico_Id())) {
						rgr.TotalElectronico += itDesglose.getImporte();
					} else {
						rgr.TotalEfectivo += itDesglose.getImporte();
						ret.total_efectivo_cobros += itDesglose.getImporte();
					}
				} else if (itDesglose.getEsCobro().equals("Documento")) {
					// "Documento" rows add the pending amount of their debt and append its
					// reference followed by ", ".
					rgr.TotalDocumentos += itDesglose.getTesoreriaDeuda().getPendiente();
					refs.append(itDesglose.getTesoreriaDeuda().getReferencia()).append(", ");
				}

				// The electronic payment of every row is inspected whatever its EsCobro value, and
				// it fills the fields for its payment type.
				Tesoreria_Pago_Electronico pago_electronico = itDesglose.getTesoreria_Pago_Electronico();
				if (pago_electronico != null && pago_electronico.getTipo_Pago_Electronico().equals("Paygold")) {
					rgr.PaygoldTransaction_Id = pago_electronico.getTransaccion_Id();
					rgr.PaygoldEstado = pago_electronico.getEstado();
					rgr.PaygoldPagoElectronicoId = pago_electronico.getTesoreria_Pago_Electronico_Id();
					if (pago_electronico.getEstado().equals("Pagado")) {
						DateTime dt_confirmacion = new DateTime(pago_electronico.getFechaConfirmacion());
						// When the payment is Pagado, the message is prefixed by the confirmation
						// time if its ticks are non-zero. With ticks 0 the result is a space
						// followed by the message.
						rgr.PaygoldMsg = String.format("%s %s", (dt_confirmacion.getTicks() != 0) ? dt_confirmacion.toShortTime() : "", pago_electronico.getMensaje());
					} else {
						rgr.PaygoldMsg = pago_electronico.getMensaje();
					}
				} else if (pago_electronico != null && pago_electronico.getTipo_Pago_Electronico().equals("Fenneria")) {
					rgr.FenneriaCodigoOperacion = pago_electronico.getCodigo_Orden();
					rgr.FenneriaEstado = pago_electronico.getEstado();
					rgr.FenneriaPagoElectronicoId = pago_electronico.getTesoreria_Pago_Electronico_Id();

					// The link and email flags come from the last row of this type in the group.
					rgr.FenneriaLink = pago_electronico.getTipoOperacion().equals("Peticion_Compra");
					rgr.FenneriaEmail = !TextUtils.isEmpty(pago_electronico.getMail());

					// Several Fenneria or Global Payment rows in one group are joined with newlines,
					// and the counter records how many there were. Paygold keeps only the last
					// one.
					rgr.FenneriaMsg += String.format("%s%s", (TextUtils.isEmpty(rgr.FenneriaMsg)) ? "" : "\n", pago_electronico.getMensaje());
					rgr.NFenneria++;
				} else if (pago_electronico != null && pago_electronico.getTipo_Pago_Electronico().equals("Global Payment")) {

					rgr.GlobalPaymentCodigoOperacion = pago_electronico.getCodigo_Orden();
					rgr.GlobalPaymentEstado = pago_electronico.getEstado();
					rgr.GlobalPaymentPagoElectronicoId = pago_electronico.getTesoreria_Pago_Electronico_Id();

					rgr.GlobalPaymentMsg += String.format("%s%s", (TextUtils.isEmpty(rgr.GlobalPaymentMsg)) ? "" : "\n", pago_electronico.getMensaje());
					rgr.NGlobalPayment++;
				}
			}

			if (refs.length() > 0) {
				// Every reference was followed by ", ", so cutting the last two characters drops
				// the trailing separator; for example "A, B, " becomes "A, B".
				rgr.Referencias = refs.substring(0, refs.length() - 2);
			} else {
				rgr.Referencias = "(sin referencias)";
			}

			Firma firma = new Firma(itCobro);
			// Mail sending is offered only when the group's signature has a mail address.
			rgr.EnviarMail = !TextUtils.isEmpty(firma.getMail_Firma());

			// Group totals are rounded once after summing, while total_efectivo_cobros keeps the
			// unrounded sum.
			rgr.TotalEfectos = Round.round(rgr.TotalEfectos);
			rgr.TotalElectronico = Round.round(rgr.TotalElectronico);
			rgr.TotalEfectivo = Round.round(rgr.TotalEfectivo);
			rgr.TotalDocumentos = Round.round(rgr.TotalDocumentos);
			ret.Cobros.add(rgr);
		}

		ret.Visitas = cli.getRegistroVisitas();

		// The two flags together decide the risk warning and the order-reference warning. The risk
		// warning is skipped only in mechanised delivery with RepartoMecanizadoAnadirProducto off,
		// which defaults to false.
		boolean permitir_anadir_producto = (!app.getRepartoMecanizado() && !app.getAutoventa());
		boolean quitar_producto_o_autoventa = (app.getAutoventa() || (app.getRepartoMecanizado() && config.get("RepartoMecanizadoAnadirProducto", false)));

		if (permitir_anadir_producto || quitar_producto_o_autoventa) {
			ret.Avisos.add(Cobros.ObtenerAvisoRiesgo(session, cli, app));
		}

		ret.IsPrintCobroConfigured = PrintCobro.IsPrintCobroConfigured(session);
		ret.IsPreviewCobroConfigured = PrintCobro.IsPreviewCobroConfigured(session);

		ret.VentaClaveIncidenciaAnulacion = config.get_object_id("VentaClaveIncidenciaAnulacion");

		// When an annulment incidence key is configured, the incidence list is left empty;
		// otherwise all visible keys are listed.
		if (TextUtils.isEmpty(ret.VentaClaveIncidenciaAnulacion)) {
			ret.Incidencias = get_Venta_Claves_Incidencias();
		} else {
			ret.Incidencias = new ArrayList<Venta_Claves_Incidencias>();
		}

		Date hoy = app.getFechaServicio().getJavaDate();

		List<ClienteCondicionVenta> ccvlist;

		// When a subclient is set, its conditions are used instead of the client's own.
		if (cli.getSubCliente() == null) {
			ccvlist = cli.getCliente_Condiciones();
		} else {
			ccvlist = cli.getSubCliente().getCliente_Condiciones();
		}

		for (ClienteCondicionVenta ccv : ccvlist) {
			// A condition counts when the service date lies within Fecha_Desde..Fecha_Hasta, both
			// ends included, and a null Fecha_Hasta means no end. Only conditions with no provider
			// or marked as third-party service are kept.
			if ((hoy.after(ccv.getFecha_Desde()) || hoy.equals(ccv.getFecha_Desde()))
					&& (ccv.getFecha_Hasta() == null || hoy.before(ccv.getFecha_Hasta()) || hoy.equals(ccv.getFecha_Hasta()))) {
				if (ccv.getProveedor() == null || ccv.getServicio_Terceros())
					ret.condiciones_ventas_cliente.add(ccv);
			}
		}

		// The temperature flag is computed on the filtered and sorted list, not on all the
		// client's sales.
		ret.mostrar_temperatura=get_mostrar_temperatura(ret.Ventas, config);

		if (ventasNoFiltradas.size() > 0) {

			// Each excluded document gets its own warning, with a reason only for RUTA and FECHA.
			// Serie and numero are joined with no separator, so serie "A" and numero 12 give "A12
			// ha sido exluido." followed by the reason.
			for (VentaCabecera documento_no_agregado : ventasNoFiltradas) {
				String info_ruta = "";
				if (ajustes_filtro_documentos_clientes.equals("RUTA"))
				// exluido porque no esta en la RUTA
				{
					info_ruta = String.format("No pertenece a la ruta %s", app.getCurrentRutaCabeceraText());
				} else if (ajustes_filtro_documentos_clientes.equals("FECHA"))
				// exluido porque no es de la fecha de servicio
				{
					info_ruta = String.format("No es de la fecha servicio %s", app.getFechaServicio().toShortDate());
				}

				ret.Avisos.add(String.format("%s%s ha sido exluido.%s", documento_no_agregado.getSerie(), documento_no_agregado.getNumero(), info_ruta));
			}
		}

		if ((permitir_anadir_producto || quitar_producto_o_autoventa) && cli.getReferencia_Pedido_Cliente_Obligatoria())
			ret.Avisos.add("Indicar Referecia del Pedido.");

		// Selling is allowed unless the client is baja with PermitirVentaClientesBaja off (default
		// true), or mechanised delivery may not add documents.
		ret.permitir_venta = true;

		if (cli.getBaja() && !config.get("PermitirVentaClientesBaja", true)) {
			ret.permitir_venta = false;
		}

		if (app.getRepartoMecanizado() && !app.getRepartoMecanizadoAgregarDocumento()) {
			ret.permitir_venta = false;
		}

		// CCC

		ret.lst_resumen_ccc = es.draretro.draretro3ventas.module.Ventas.obtener_resumen_ccc(session, cli.getCliente_Id());

		ret.datos_ubicacion = new UbicacionDatos(cli);
		ret.infoagrc = new InfoAgrupacionCliente(session, app, cli.getCliente_Id());

		if (app.getPreventa() || app.getAutoventa()) {
			// In presale or van sale, only the count of prohibited articles reaches the warnings.
			List<String> articulos_prohibidos = es.draretro.draretro3ventas.module.Ventas.obtener_articulos_prohibidos_clientes(session, app.getFechaServicio().getJavaDate(),
					cli.getCliente_Id(), app.getCurrentRutaCabeceraId());
			if (articulos_prohibidos.size() > 0) {
				ret.Avisos.add(String.format("Existen artículos prohibídos (%d) ", articulos_prohibidos.size()));
			}
		}

		// acciones de PREVENTA + Aidda

		ret.acciones_venta = new ArrayList<Accion_Venta>();

		// acciones_venta stays an empty list unless in presale mode.
		if (app.getPreventa()) {
			ret.acciones_venta = Acciones.obtener_acciones_venta(session, cli.getCliente_Id());
		}

		// Control AIDDA, hay que validar si es obligatorio indicar una accion de venta
		// si no se estuvo en el cliente ... no se valida

		if (app.isAiddaActivo()) {
			// The check runs only if a visit record exists for this client on the service date,
			// and only a non-empty message becomes a warning.
			if (Visitas.existeRegistroVisita(session, cli.getCliente_Id(), app.getFechaServicio())) {
				String msg_validar_aidda = Acciones.validar_aidda_accion(session, cli, app);
				if (!TextUtils.isEmpty(msg_validar_aidda)) {
					ret.Avisos.add(msg_validar_aidda);
				}
			}
		}

		// lstViajes stays the empty list set at the start unless mechanised delivery has either of
		// these two flags on.
		if (app.getRepartoMecanizado() && (app.isPolpoo() || app.getRepartoMecanizadoMostrarInfoViaje())) {
			ret.lstViajes = Rutas.obtener_viajes(session, app, cli.getCliente_Id());
		}

		ret.estadoEntregas = Rutas.obtener_estado_entregas(session, cli.getCliente_Id(), app, context);
		ret.entrega_inciada = false;
		// The flag becomes true when any delivery summary is active, and the loop stops at the
		// first one.
		for (Map.Entry<String, EstadoEntregaResumen> r : ret.estadoEntregas.entrySet()) {
			if (r.getValue().isEtregaActiva()) {
				ret.entrega_inciada = true;
				break;
			}
		}

		return ret;

	}

	/**
	 * Returns the incidence keys with VisiblePda true, in ascending Codigo order, through a
	 * greenDAO query.
	 */
	private List<Venta_Claves_Incidencias> get_Venta_Claves_Incidencias() {
		QueryBuilder<Venta_Claves_Incidencias> qb = session.getVenta_Claves_IncidenciasDao().queryBuilder();
		qb.where(Venta_Claves_IncidenciasDao.Properties.VisiblePda.eq(true));
		qb.orderAsc(Venta_Claves_IncidenciasDao.Properties.Codigo);
		return qb.list();
	}

	/**
	 * Returns true only when IndicarNivelRefrigeracionPda is on, the mode is mechanised delivery
	 * or van sale, and some document has a FrioPositivo line. Documents in state Incorporado or
	 * PendienteIncorporado are skipped, while documents without a sync record count as state ""
	 * and are checked. The search stops at the first match.
	 */
	private boolean get_mostrar_temperatura(List<VentaCabecera> documentos, ServerConfigHelper config) {
		if (config.get("IndicarNivelRefrigeracionPda", false) && (app.getRepartoMecanizado() || app.getAutoventa())) {
			for (VentaCabecera vc : documentos) {
				String estado = (vc.getMobileSync() != null) ? vc.getMobileSync().getEstado() : "";

				if (estado.equals("Incorporado") || estado.equals("PendienteIncorporado"))
					continue;

				for (VentaGrupo vg : vc.getVenta_Grupos()) {
					for (VentaDetalle vd : vg.getVenta_Detalles()) {
						if (vd.getArticuloFormato().getNivel_Refrigeracion().equals("FrioPositivo")) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * busqueda triggers the sale organisation step, and mostrar_solo_errores switches mechanised
	 * delivery and van sale to listing only unsynchronised documents.
	 */
	public static class XParams {
		public String cliente_id;
		public boolean busqueda;
		public boolean mostrar_solo_errores;
	}

	public class Result {
		public List<CCCClienteResumen> lst_resumen_ccc;
		public HashMap<String, String> url_descargas;
		public HashMap<String, Firma> firma_ventas;
		public List<Accion_Venta> acciones_venta;
		public Cliente Cliente;
		public List<String> Avisos;
		public List<String> Recordatorios;
		public List<VentaCabecera> Ventas;

		public List<CobroGrupoResumen> Cobros;
		public List<RegistroVisitaContenedor> Visitas;

		public boolean IsPrintCobroConfigured;
		public boolean IsPreviewCobroConfigured;

		public List<Venta_Claves_Incidencias> Incidencias;
		public List<ClienteCondicionVenta> condiciones_ventas_cliente;

		public String VentaClaveIncidenciaAnulacion;
		/**
		 * This stays null when no document was kept in mechanised delivery or van sale, and it is
		 * never set in the other mode.
		 */
		public Double temperatura;

		public UbicacionDatos datos_ubicacion;
		public InfoAgrupacionCliente infoagrc;
		public Set<String> ventas_sms;
		public boolean mostrar_temperatura;
		public boolean mostrar_viaje;
		/**
		 * This is always set before the result is returned, though it is a boxed Boolean.
		 */
		public Boolean permitir_venta;
		public double total_efectivo_cobros = 0d;
		public List<RutaResumen> lstViajes;
		public HashMap<String, EstadoEntregaResumen> estadoEntregas;
		public boolean entrega_inciada;
		public List<String> ws_modificable_ventas;
	}

}
