/*
 * Stamps today's date and a print hash on each sale header lacking a print date and returns how
 * many were stamped, or -1 when neither mechanised delivery nor autoventa is enabled; the sync
 * warning is cleared for every header, stamped or not.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.print.PrintHash;

import java.util.Date;
import java.util.List;

public class VentaMarcarTodoImpreso extends AppAsyncTask<Void, Integer>{


	@Override
	protected Integer doOneInBackground(Void param) {

		if(!app.getRepartoMecanizado() && !app.getAutoventa()){
			return -1;
		}

		// Taken once before the loop, so all headers stamped in one run share the same date.
		Date hoy = DateTime.Now().getJavaDate();
		int contador = 0;

		List<VentaCabecera> ventas_cabecera = session.getVentaCabeceraDao().queryBuilder().list();
		for(VentaCabecera venta_cabecera : ventas_cabecera) {

			MobileSync mobileSync = venta_cabecera.getMobileSync();

			if (venta_cabecera.getFecha_Impresion() == null){
				venta_cabecera.setFecha_Impresion(hoy);
				// The hash is computed after the print date is set on the header.
				venta_cabecera.setHash_Impresion(PrintHash.getPrintHash(venta_cabecera));
				venta_cabecera.update();
				contador++;

				Sync.ActualizarEstadoSincronizacion(venta_cabecera);
			}

			Sync.EliminarWarningEstadoSincronizacion(venta_cabecera);
		}

		return contador;
	}
}
