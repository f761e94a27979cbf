/*
 * Background task that, given a payment group id, loads the group and its client and builds the
 * list of debt documents offered for collection. It first queries the client's debts, either by
 * client id or by tax id depending on a server setting. It drops debts already collected, debts
 * whose payment method forbids collection and, when the local filter setting is on, debts of sales
 * organisations outside the app's list. It then appends the documents already linked to the group
 * through its breakdown lines. Both sources go through createCobroDocumento, and the combined list
 * is sorted so that group-linked documents come first.
 */
package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.OrganizacionVenta;
import es.draretro.draretro3ventas.model.TesoreriaDeuda;
import es.draretro.draretro3ventas.model.TesoreriaDeudaDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.module.CobroDocumento;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CobroObtenerGrupoDocumentos extends
		AppAsyncTask<String, CobroObtenerGrupoDocumentos.Result> {

	@Override
	protected Result doOneInBackground(String inputParam) {
		CobroObtenerGrupoDocumentos.Result res = new CobroObtenerGrupoDocumentos.Result();
		ServerConfigHelper configurationhelper = new ServerConfigHelper(session);
		SharedPreferences sp = app.getCurrentSharedPreferences();

		String mostrarOpcion = configurationhelper.get("MobileCobroMostrar",
				Cobros.COBRO_MOSTRAR_X_IDENTIFICACION);

		boolean ajustes_cobros_filtrar_deuda = sp.getBoolean(
				"ajustes_cobros_filtrar__deuda", false);
		List<String> orgs = app.getOrganizacion_Venta_Id();

		boolean mostrar_efectivo_validar = configurationhelper.get("MobileCobroEfectivoValidar", false);

		// Grupo de cobros
		TesoreriaMovimientoDesgloseGrupo g = session
				.getTesoreriaMovimientoDesgloseGrupoDao().load(inputParam);
		// A group that no longer exists and that the app records as removed by synchronisation
		// ends the task with an AppException carrying this message.
		if (g == null && app.is_cobroEliminado(inputParam)) {
			throw new AppException("El cobro ha sido eliminado en la sincronización.");
		}
		res.Grupo = g;

		// Cliente y CIF
		res.Cliente = g.getCliente();
		String cif_id = res.Cliente.getIdentificacion_Fiscal_Id();

		// Documentos del cliente
		res.Documentos = new ArrayList<CobroDocumento>();
		QueryBuilder<TesoreriaDeuda> qb = session.getTesoreriaDeudaDao()
				.queryBuilder();

		// The server setting MobileCobroMostrar picks the filter: client id when it equals
		// COBRO_MOSTRAR_X_CLIENTE, otherwise tax identification id. The tax-id filter can return
		// debts of other clients that share the id; createCobroDocumento labels those rows with
		// their client.
		if (mostrarOpcion.equals(Cobros.COBRO_MOSTRAR_X_CLIENTE)) {
			qb.where(TesoreriaDeudaDao.Properties.Cliente_Id.eq(res.Cliente
					.getCliente_Id()));
		} else {
			qb.where(TesoreriaDeudaDao.Properties.Identificacion_Fiscal_Id
					.eq(cif_id));
		}

		// Date order follows mechanised delivery mode, newest first when it is on and oldest first
		// otherwise; reference ascending breaks ties.
		if (app.getRepartoMecanizado()) {
			qb.orderDesc(TesoreriaDeudaDao.Properties.Fecha_Documento);
		} else {
			qb.orderAsc(TesoreriaDeudaDao.Properties.Fecha_Documento);
		}

		qb.orderAsc(TesoreriaDeudaDao.Properties.Referencia);

		boolean skip = false;

		for (TesoreriaDeuda d : qb.list()) {
			skip = false;

			// True only when the debt has a payment method whose Cobro_Automatico is
			// "ProhibirCobro"; a debt without a payment method is kept.
			boolean comprobar_cobroAutomatico = d.getFormaDePago() != null ? d.getFormaDePago().getCobro_Automatico().equals("ProhibirCobro") : false;

			// The collected-debt list is fetched again for every debt; a match on
			// Tesoreria_Deuda_Id marks the debt to be skipped.
			for (TesoreriaDeuda dc : Cobros.GetDeudasCobradas(session)) {
				if (dc.getTesoreria_Deuda_Id().equals(d.getTesoreria_Deuda_Id())) {
					skip = true;
					break;
				}
			}

			if (!skip && !comprobar_cobroAutomatico) {

				// With the filter setting off, every remaining debt is kept; with it on, only
				// debts whose sales organisation id is in the app's list are kept.
				if (!ajustes_cobros_filtrar_deuda
						|| orgs.contains(d.getOrganizacion_Venta_Id())) {

					CobroDocumento dd = createCobroDocumento(
							res.Cliente.getCliente_Id(), d, mostrar_efectivo_validar);
					dd.Grupo = g;
					res.Documentos.add(dd);
				}
			}
		}

		// Documentos del grupo de cobro
		for (TesoreriaMovimientoDesglose d : g.getDesgloses_Movimientos()) {
			// Only breakdown lines of type "Documento" carry a debt; all other lines are ignored
			// here.
			if (d.getEsCobro().equals("Documento")) {
				TesoreriaDeuda dd = d.getTesoreriaDeuda();

				// This is the inverse of the flag used above: true means the document may be
				// shown, and a missing payment method counts as allowed. These group documents are
				// not checked against collected debts or the organisation filter, and their
				// Desglose is set.
				boolean comprobar_cobroAutomatico = dd.getFormaDePago() != null ? !dd.getFormaDePago().getCobro_Automatico().equals("ProhibirCobro") : true;

				if(comprobar_cobroAutomatico) {

					CobroDocumento gdoc = createCobroDocumento(
							res.Cliente.getCliente_Id(), dd, mostrar_efectivo_validar);
					gdoc.Grupo = g;
					gdoc.Desglose = d;
					res.Documentos.add(gdoc);

				}
			}

		}

		// Finalmente ordenamos por fecha y referencia
		Collections.sort(res.Documentos,
				new Comparator<CobroDocumento>() {
					@Override
					public int compare(CobroDocumento x, CobroDocumento y) {
						int result = 0;

						// Rows with a Desglose sort before rows without one. Within the same kind,
						// rows sort by document date (reversed in mechanised delivery mode), then
						// by reference ascending. Example: two free debts of the same date with
						// references B7 and A3 give A3 first.
						if (x.Desglose != null && y.Desglose == null) {
							result = -1;
						} else if (x.Desglose == null && y.Desglose != null) {
							result = 1;
						} else {
							result = x.FechaDocumento.compareTo(y.FechaDocumento);

							if(app.getRepartoMecanizado()){
								result = result * -1;
							}

							if (result == 0) {
								result = x.Referencia.compareTo(y.Referencia);
							}
						}

						return result;
					}
				});

		return res;
	}

	/**
	 * Copies the debt into a display row. The client text is filled only when the debt belongs to
	 * a client other than cliente_id. A null classification description becomes "", the cash flag
	 * is read only when cash validation is enabled, and a missing sales organisation gives "".
	 */
	private CobroDocumento createCobroDocumento(String cliente_id,
			TesoreriaDeuda d, boolean mostrar_efectivo_validar) {
		CobroDocumento dd = new CobroDocumento();

		if (!d.getCliente_Id().equals(cliente_id)) {
			dd.Cliente = ModelUtils.ToText(d.getCliente());
		}

		dd.TesoreriaDeuda = d;
		dd.Referencia = d.getReferencia();
		dd.FechaVencimiento = d.getFecha_Vencimiento();
		dd.FechaDocumento = d.getFecha_Documento();
		dd.Importe = d.getImporte();
		dd.Pendiente = d.getPendiente();
		dd.ClasificacionDeuda = d.getClasificacion_Deuda_Descripcion() != null ? d.getClasificacion_Deuda_Descripcion() : "";
		dd.PermitirAgrupacionCobros = d.getPermitirAgrupacionCobros();
		dd.CobroEfectivo     = mostrar_efectivo_validar ? d.getEfectivoCobrar() : false;
		dd.Proforma = d.getProforma();



		OrganizacionVenta ov = d.getOrganizacionVenta();
		if (ov != null) {
			dd.Organizacion = ov.getOrganizacion();
		} else {
			dd.Organizacion = "";
		}

		return dd;
	}

	/**
	 * Client and group of the request plus the sorted document rows.
	 */
	public static class Result {
		public Cliente Cliente;
		public TesoreriaMovimientoDesgloseGrupo Grupo;
		public List<CobroDocumento> Documentos;
	}
}
