package es.draretro.draretro3ventas.module;

import android.content.Context;
import android.text.TextUtils;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.ArticuloLoteCabeceraDao;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalle;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalleDao;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.Personal;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.print.PrintHash;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sales-document operations: confirming a document, splitting containers into their own delivery
 * note, recalculating taxes and checking customer risk.
 */
public final class Ventas {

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
							es.draretro.draretro3ventas.model.ArticuloFormato = articuloFormato;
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
								es.draretro.draretro3ventas.model.ArticuloFormato = childArticuloFormato;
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
						Ventas.AnadirVentaDetalles(app, session, cv, es.draretro.draretro3ventas.model.ArticuloFormato, child.Cantidad, "");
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
}
