/*
 * Builds the client list for the route screen, plus per-client summaries of sales, collections,
 * conditions and visits, each keyed by client id. doOneInBackground first loads the requested
 * route header and stores it on the shared app state through establecer_ruta_cabecera, or clears
 * the current route when none is found. The filter type then decides which summaries are fetched;
 * the others become empty maps. The client list comes from one of three paths: the union of
 * summary keys, a join on the route's detail rows, or a text search. The summaries must exist
 * before that step because clienteVisitado reads them to reorder or drop visited clients.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;
import android.text.TextUtils;

import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.Accion_Venta;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteDao;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.model.RutaCabeceraOrganizacionVenta;
import es.draretro.draretro3ventas.model.RutaDetalle;
import es.draretro.draretro3ventas.model.RutaDetalleDao;
import es.draretro.draretro3ventas.model.ZonaEntrega;
import es.draretro.draretro3ventas.model.ZonaEntregaDao;
import es.draretro.draretro3ventas.module.Acciones;
import es.draretro.draretro3ventas.module.CobroGrupoResumen;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Condiciones;
import es.draretro.draretro3ventas.module.Rutas;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.VentaResumen;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.VisitaResumen;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RutaObtenerDetalles extends AppAsyncTask<RutaObtenerDetalles.Filtro, RutaObtenerDetalles.Result> {
	/**
	 * Input for one run: query is free search text, ruta_cabecera_id picks a route, filter_tipo is
	 * one of the FILTER_TIPO_ values, and no_aplicar_filtro set to true makes the sales summary
	 * ignore the stored document filter setting.
	 */
	public static class Filtro {
		public String query;
		public String ruta_cabecera_id;
		public int filter_tipo;
		public boolean no_aplicar_filtro=false;
	}

	/**
	 * Summary maps are keyed by Cliente_Id; busqueda is true only when a text search found
	 * clients, and aviso stays empty unless a document filter notice applies.
	 */
	public static class Result {
		public RutaCabecera ruta;
		public List<Cliente> detalles;
		public Map<String, List<VentaResumen>> resumenVentas;
		public Map<String, List<CobroGrupoResumen>> resumenCobros;
		public Map<String, List<CampanaTablaCondicionCabeceraMod>> resumenCondiciones;
		public Map<String, VisitaResumen> resumenVisitas;
		public boolean busqueda;
		public boolean mostrarRutaDetallada = false;
		public boolean mostrar_solo_errores=false;
		public String aviso ="";
		public Map<String, List<Accion_Venta>> acciones_venta;
	}

	private class DetalleComparator implements Comparator<RutaDetalle> {

		@Override
		public int compare(RutaDetalle i, RutaDetalle j) {
			return Integer.valueOf(i.getOrden()).compareTo(Integer.valueOf(j.getOrden()));
		}
	}

	public final static int FILTER_TIPO_TODO = 0;
	public final static int FILTER_TIPO_VENTA = 1;
	public final static int FILTER_TIPO_COBRO = 2;
	public final static int FILTER_TIPO_CONDICION = 3;
	public final static int FILTER_TIPO_ERRORES_VALIDACION = 4;

	@Override
	protected RutaObtenerDetalles.Result doOneInBackground(RutaObtenerDetalles.Filtro filtro) {
		RutaObtenerDetalles.Result result = new RutaObtenerDetalles.Result();
		result.busqueda = false;
		final SharedPreferences preferences = app.getCurrentSharedPreferences();
		ServerConfigHelper configHelper = new ServerConfigHelper(session);
		// This setting defaults to false, but it is forced to true further down when there is
		// neither a query nor a route.
		result.mostrarRutaDetallada = preferences.getBoolean("ajustes_mostrar_detalles_cliente_ruta", false);
		boolean mostrar_clientes_visitados = preferences.getBoolean("ajustes_mostrar_clientes_visitados_ruta", true);
		boolean ruta_visitados_final = preferences.getBoolean("ajustes_ruta_visitados_final", false);

		// The route is set up before the summaries because the sales summary reads
		// app.getCurrentRutaCabeceraId(), which establecer_ruta_cabecera sets; a blank or unknown
		// id clears the current route instead.
		if (!TextUtils.isEmpty(filtro.ruta_cabecera_id)) {
			result.ruta = session.getRutaCabeceraDao().load(filtro.ruta_cabecera_id);
			if (result.ruta != null) {
				establecer_ruta_cabecera(result.ruta);
			}
		}
		if (result.ruta == null) {
			app.resteCurrentRuta();
		}

		{
			result.mostrar_solo_errores = filtro.filter_tipo == FILTER_TIPO_ERRORES_VALIDACION;
			boolean are_resumenVentas = false;
			if ((filtro.filter_tipo == FILTER_TIPO_TODO) || (filtro.filter_tipo == FILTER_TIPO_VENTA) || (filtro.filter_tipo == FILTER_TIPO_ERRORES_VALIDACION) ) {
				are_resumenVentas = true;
			}

			if (are_resumenVentas) {
				// The document filter starts as "NOFILTRAR" and takes the stored setting unless
				// no_aplicar_filtro is set; for example, a stored "RUTA" with no_aplicar_filtro
				// true still passes "NOFILTRAR".
				String filtrar_documentos = "NOFILTRAR";
				String ajustes_filtro_documentos_clientes = preferences.getString("ajustes_filtro_documentos_clientes", filtrar_documentos);
				if (!filtro.no_aplicar_filtro){
					filtrar_documentos = ajustes_filtro_documentos_clientes;
				}

				boolean es_venta_normal = !app.getAutoventa() && !app.getRepartoMecanizado();
				result.resumenVentas = Ventas.ObtenerResumenVentas(session,
						app.getFechaServicio(),
						app.getCurrentRutaCabeceraId(),
						es_venta_normal,
						filtrar_documentos,
						result.mostrar_solo_errores,
						app);
				// A notice appears only outside error-only mode in autoventa or reparto mode:
				// "RUTA" with non-empty route text gives "FILTRO VIAJE: <text>", "FECHA" gives the
				// service date, and any other value leaves aviso empty.
				if (  (!result.mostrar_solo_errores) && !es_venta_normal   ) {
					if (filtrar_documentos.equals("RUTA") && !TextUtils.isEmpty(app.getCurrentRutaCabeceraText())) {
						result.aviso = String.format("FILTRO VIAJE: %s", app.getCurrentRutaCabeceraText());
					}else if(filtrar_documentos.equals("FECHA")){
						result.aviso = String.format("FILTRO FECHA: %s", app.getFechaServicio().toShortDate());
					}
				}
			} else {
				result.resumenVentas = new HashMap<String, List<VentaResumen>>();
			}
		}

		{
			boolean are_resumenCobros = false;
			if ((filtro.filter_tipo == FILTER_TIPO_TODO) || (filtro.filter_tipo == FILTER_TIPO_COBRO) || (filtro.filter_tipo == FILTER_TIPO_ERRORES_VALIDACION) ) {
				are_resumenCobros = true;
			}
			if (are_resumenCobros) {
				result.resumenCobros = Cobros.ObtenerResumenCobros(session, result.mostrar_solo_errores,app);
			} else {
				result.resumenCobros = new HashMap<String, List<CobroGrupoResumen>>();
			}
		}

		boolean are_CondicionesVentas = false;
		if ((filtro.filter_tipo == FILTER_TIPO_TODO) || (filtro.filter_tipo == FILTER_TIPO_CONDICION)) {
			are_CondicionesVentas = true;
		}

		if (are_CondicionesVentas) {
			result.resumenCondiciones = Condiciones.ObtenerResumenCondiciones(session);
		} else {
			result.resumenCondiciones = new HashMap<String, List<CampanaTablaCondicionCabeceraMod>>();
		}

		if (filtro.filter_tipo == FILTER_TIPO_TODO) {
			result.resumenVisitas = Visitas.ObtenerResumenVisitas(session, app.getFechaServicio());
		} else {
			result.resumenVisitas = new HashMap<String, VisitaResumen>();
		}

		if (TextUtils.isEmpty(filtro.query)) {
			if (TextUtils.isEmpty(filtro.ruta_cabecera_id)) {

				// With neither a query nor a route, the list is the set union of client ids in the
				// sales, collections and conditions summaries, so a client present in several maps
				// appears once; visits are not included, and the result is sorted by code through
				// ModelUtils.CompareCodigo.
				result.mostrarRutaDetallada = true;
				result.detalles = new ArrayList<Cliente>();
				Set<String> lstCliente_Id = new HashSet<String>();
				lstCliente_Id.addAll(result.resumenVentas.keySet());
				lstCliente_Id.addAll(result.resumenCobros.keySet());
				lstCliente_Id.addAll(result.resumenCondiciones.keySet());
				for (String cliente_id : lstCliente_Id) {
					// Clients are loaded by id one at a time; an id with no stored client is
					// skipped.
					Cliente cliente = session.getClienteDao().load(cliente_id);
					if (cliente != null) {
						result.detalles.add(cliente);
					}
				}

				Collections.sort(result.detalles, new Comparator<Cliente>() {
					public int compare(Cliente object1, Cliente object2) {
						return ModelUtils.CompareCodigo(object1.getCodigo(), object2.getCodigo());
					}
				});
			} else {
				// With a route, clients are joined to its RutaDetalle rows; autoventa and reparto
				// take every row of the route, while normal sales keep only rows whose Frequencia
				// matches the date chosen below.
				QueryBuilder<Cliente> qb = session.getClienteDao().queryBuilder();
				Join join = qb.join(ClienteDao.Properties.Cliente_Id, RutaDetalle.class,
						RutaDetalleDao.Properties.Cliente_Id);
				if (app.getRepartoMecanizado() || app.getAutoventa()) {
					join.where(RutaDetalleDao.Properties.Ruta_Cabecera_Id.eq(filtro.ruta_cabecera_id));
				} else {

					// Config value "fecha_actual" uses today's date for the frequency lookup; any
					// other value, including the default "fecha_servicio", uses the app's service
					// date.
					String Seleccionar_Frequencia = configHelper.get("FechaRutasFrequenciaSemanal",
							"fecha_servicio");

					DateTime fecha_servicio = app.getFechaServicio();
					DateTime fecha_actual = fecha_servicio;

					if (Seleccionar_Frequencia.equals("fecha_actual")) {
						fecha_actual = DateTime.Today();
					}
					List<String> lst_frequencia = Rutas.obtener_frequencia_visita_para_fecha( session, fecha_actual);

					join.where(RutaDetalleDao.Properties.Ruta_Cabecera_Id.eq(filtro.ruta_cabecera_id),
							RutaDetalleDao.Properties.Frequencia.in(lst_frequencia));
				}
				// Ordering uses the RutaDetalle Orden column by raw name, so clients follow route
				// order.
				qb.orderRaw(RutaDetalleDao.Properties.Orden.columnName);
				// Example with route order A, B, C and only B visited: showing visited clients at
				// the end gives A, C, B; showing them in place gives A, B, C; hiding them gives A,
				// C.
				if (mostrar_clientes_visitados) {
					if (ruta_visitados_final) {
						result.detalles=new ArrayList<Cliente>();
						List<Cliente> lstClienteVisitados = new ArrayList<Cliente>();
						for (Cliente cliente : qb.list()) {
							if ( clienteVisitado(cliente, result) ) {
								lstClienteVisitados.add(cliente);
							} else {
								result.detalles.add(cliente);
							}
						}
						result.detalles.addAll(lstClienteVisitados);
					}else{
						result.detalles = qb.list();
					}

				} else {
					result.detalles=new ArrayList<Cliente>();
					for (Cliente cliente : qb.list()) {
						if ( !clienteVisitado(cliente, result) ) {
							result.detalles.add(cliente);
						} 
					}

				}

			}
		} else {
			// Spaces and asterisks become the LIKE wildcard, so "ana g*" becomes "ana%g%"; the
			// code match has no leading %, so it must match from the start, while both description
			// matches are wrapped in % on each side.
			String filter = filtro.query.replace(' ', '%');
			filter = filter.replace('*', '%');
			// This first query collects ids of clients whose delivery zone description matches, so
			// the main query can also return them through Cliente_Id in.
			QueryBuilder<Cliente> zone_qb = session.getClienteDao().queryBuilder();
			zone_qb.join(ClienteDao.Properties.Cliente_Id, ZonaEntrega.class, ZonaEntregaDao.Properties.Cliente_Id)
					.where(ZonaEntregaDao.Properties.Descripcion.like("%" + filter + "%"));
			List<String> cliente_ids = new ArrayList<String>();
			for (Cliente cliente : zone_qb.list()) {
				cliente_ids.add(cliente.getCliente_Id());
			}

			QueryBuilder<Cliente> qb = session.getClienteDao().queryBuilder();
			qb.whereOr(ClienteDao.Properties.Codigo.like(filter),
					ClienteDao.Properties.Descripcion.like("%" + filter + "%"),
					ClienteDao.Properties.Cliente_Id.in(cliente_ids)
					);

			qb.orderAsc(ClienteDao.Properties.Codigo);
			result.detalles=qb.list();
			result.busqueda =  (result.detalles.size() > 0);

		}
		{
			// Sales actions are fetched only in preventa mode and only for a non-empty list;
			// otherwise the result keeps an empty map.
			result.acciones_venta = new HashMap<String, List<Accion_Venta>>();

			if (app.getPreventa() &&  !result.detalles.isEmpty() ) {
			   	result.acciones_venta = Acciones.obtener_acciones_venta(session, result.detalles);
			}
		}
		// Automatic sync runs after every result is built, whichever path was taken.
		Sync.sincronizacion_automatica(session, context, app, false);
		return result;
	}
	/**
	 * In reparto mode a client counts as visited if it has a collection or a visit entry, or any
	 * sales summary with Impreso set, so unprinted sales alone do not count. In other modes any
	 * entry in sales, collections or visits counts. Conditions never count, and summaries skipped
	 * by the filter type are empty maps, so they mark no one.
	 */
	private boolean clienteVisitado(Cliente cliente, Result result) {
		String cliente_id = cliente.getCliente_Id();
		if (app.getRepartoMecanizado()) {
			if (result.resumenCobros.containsKey(cliente_id) || result.resumenVisitas.containsKey(cliente_id)) {
				return true;
			} else if (result.resumenVentas.containsKey(cliente_id)) {
				List<VentaResumen> ventasResumen = result.resumenVentas.get(cliente_id);
				for (VentaResumen ventaResumen : ventasResumen) {
					if (ventaResumen.Impreso) {
						return true;
					}
				}
				return false;
			}
		} else {
			return result.resumenVentas.containsKey(cliente_id) || result.resumenCobros.containsKey(cliente_id)
					|| result.resumenVisitas.containsKey(cliente_id);
		}
		// Reached only in reparto mode when the client is in none of the three maps.
		return false;
	}

	/**
	 * Sets the current route id and text, resets the sales organisation list, then adds each
	 * organisation of the route and each of its related ones, split on ';' with '#' removed; for
	 * example "#A#;#B#" adds "A" and "B".
	 */
	private void establecer_ruta_cabecera(final RutaCabecera rutaCabecera) {
		app.setCurrentRutaCabeceraId(rutaCabecera.getRuta_Cabecera_Id());
		app.setCurrentRutaCabeceraText(ModelUtils.ToText(rutaCabecera));
		app.resetOrganizacion_Venta_Id();
		for (RutaCabeceraOrganizacionVenta org_venta_rutaCabecera : rutaCabecera.getOrganizaciones_Venta()) {
			String organizaciones_Venta_Relacionadas = org_venta_rutaCabecera.getOrganizacionVenta()
					.getOrganizaciones_Venta_Relacionadas();
			app.addOrganizacion_Venta_Id(org_venta_rutaCabecera.getOrganizacion_Venta_Id());

			if (!TextUtils.isEmpty(organizaciones_Venta_Relacionadas)) {
				for (String s_org_venta_relacionada: organizaciones_Venta_Relacionadas.split(";")) {
					s_org_venta_relacionada = s_org_venta_relacionada.replace("#", "");
					app.addOrganizacion_Venta_Id(s_org_venta_relacionada);

				}
			}

		}
	}
}
