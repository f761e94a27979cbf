/*
 * Reloads a preloaded invoice from the order it came from. It finds the invoice by series and
 * number, checks that it came from a preorder load and has not been incorporated, then deletes it
 * and builds a new sale header from the original order. Every failed check throws AppException
 * before anything is deleted. When the invoice had a sync record, that record is marked modified
 * and linked to the rebuilt invoice.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.PedidoCabecera;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.module.Preventa;
import es.draretro.draretro3ventas.module.Ventas;

public class RecargarFacturaCarga extends AppAsyncTask<RecargarFacturaCarga.XParams, Void> {

	public static class XParams {
		public String Serie;
		public String Numero;
	}

	@Override
	protected Void doOneInBackground(RecargarFacturaCarga.XParams params) {
		// Obtener la factura
		VentaCabecera cabecera = obtener_venta(params.Serie, params.Numero);
		if (cabecera == null) {
			String error = String.format("No se ha encontrado la factura %s%s en la base de datos.", params.Serie, params.Numero);
			throw new AppException(error);
		}

		// Comprobar que es un documento precargado
		if (TextUtils.isEmpty(cabecera.getMobile_Carga_Preventa_Id())) {
			String error = String.format("La factura %s%s no es un documento precargado", params.Serie, params.Numero);
			throw new AppException(error);
		}

		// Obtener pedido original
		final PedidoCabecera pedidoCabecera = session.getPedidoCabeceraDao().load(cabecera.getMobile_Carga_Preventa_Id());
		if (pedidoCabecera == null) {
			String error = String.format("No se ha encontrado el pedido cabecera de la factura %s%s", params.Serie, params.Numero);
			throw new AppException(error);
		}

		// Comprobar que no ha sido incorporado
		MobileSync mobileSync = cabecera.getMobileSync();
		if (mobileSync != null)
			if (mobileSync.getEstado().equals("Incorporado") || mobileSync.getEstado().equals("PendienteIncorporado")) {
				String error = String.format("No se puede recargar el documento %s%s, ya está incorporado.", params.Serie, params.Numero);
				throw new AppException(error);
			}

		// Borrar la factura
		Ventas.tmp_venta_borrar(cabecera);

		// The new header is rebuilt from the order loaded above, after the original invoice has
		// been removed.
		Preventa.crearVentaCabecera(session, app, pedidoCabecera);

		if (mobileSync != null) {
			mobileSync.setModificado(true);
			session.getMobileSyncDao().update(mobileSync);
			// The invoice is looked up again by the same series and number, so this step requires
			// the rebuilt invoice to reuse them.
			cabecera = obtener_venta(params.Serie, params.Numero);
			cabecera.setMobileSync(mobileSync);
			cabecera.update();
		}
		return null;
	}

	/**
	 * Returns the first header with this series and number, or null when none matches.
	 */
	private VentaCabecera obtener_venta(String Serie, String Numero) {
		QueryBuilder<VentaCabecera> qb = session.getVentaCabeceraDao().queryBuilder();
		qb.where(VentaCabeceraDao.Properties.Serie.eq(Serie), VentaCabeceraDao.Properties.Numero.eq(Numero));
		return qb.limit(1).unique();
	}
}
