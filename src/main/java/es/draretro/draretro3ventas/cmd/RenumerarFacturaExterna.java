/*
 * Changes the number of an externally issued invoice, identified by series and current number. It
 * first checks that the app works with third-party invoices, that the invoice exists, is not
 * incorporated and has no supplier, and that the new number is free in that series. Every refusal
 * is an AppException.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Ventas;

public class RenumerarFacturaExterna extends AppAsyncTask<RenumerarFacturaExterna.XParams, Void> {

	public static class XParams {
		public String Serie;
		public String NumeroActual;
		public String NumeroNuevo;
	}

	@Override
	protected Void doOneInBackground(RenumerarFacturaExterna.XParams params) {

		if (!app.getTerceros()) {
			throw new AppException("Sólo se puede renumerar las facturas externas.");
		}

		new ServerConfigHelper(session);

		// Obtener la factura
		QueryBuilder<VentaCabecera> qb = session.getVentaCabeceraDao().queryBuilder();
		qb.where(VentaCabeceraDao.Properties.Serie.eq(params.Serie), VentaCabeceraDao.Properties.Numero.eq(params.NumeroActual));
		VentaCabecera cabecera = qb.limit(1).unique();

		if (cabecera == null) {
			String error = String.format("No se ha encontrado la factura %s%s en la base de datos.", params.Serie, params.NumeroActual);
			throw new AppException(error);
		}

		// Comprobar que no ha sido incorporado
		MobileSync mobileSync = cabecera.getMobileSync();
		if (mobileSync != null) {
			if (mobileSync.getEstado().equals("Incorporado") || mobileSync.getEstado().equals("PendienteIncorporado")) {
				throw new AppException("El documento ya está incorporado y no se puede modificar.");
			}
			// The sync record is flagged modified and saved here, before the supplier and number
			// checks, so it stays flagged even if those checks then throw.
			mobileSync.setModificado(true);
			mobileSync.update();
		}

		// Comprobar que el documento no tenga proveedor
		if (cabecera.getProveedor() != null) {
			throw new AppException("El tipo de documento no permite su modificación");
		}

		try {
			// A non-numeric value such as "12a" fails parseInt and is reported below as an invalid
			// number.
			int Numero = Integer.parseInt(params.NumeroNuevo);

			// Comprobar el numero
			if (Ventas.venta_cabecera_existe(session, params.Serie, Numero)) {
				String error = String.format("%s%s ya existe en la base de datos.", params.Serie, params.NumeroNuevo);
				throw new AppException(error);
			}

			// Actualizo el numero
			cabecera.setNumero(Numero);
			// Both numbers are recorded; for example, renumbering 15 to 20 stores "Renumerado
			// manualmente 15-20".
			cabecera.setComentarios(String.format("Renumerado manualmente %s-%s", params.NumeroActual, params.NumeroNuevo));
			cabecera.update();

		} catch (AppException ex) {
			// Rethrown unchanged so the duplicate-number message is not replaced by the generic
			// invalid-number one.
			throw ex;
		} catch (Exception ex) {
			String error = String.format("El número :%s no es válido.", params.NumeroNuevo);
			throw new AppException(error);
		}
		return null;
	}

}
