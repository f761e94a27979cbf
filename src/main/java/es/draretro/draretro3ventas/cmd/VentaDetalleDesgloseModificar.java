package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;

import java.util.UUID;

/**
 * Sets the units of a line breakdown per warehouse lot: zero deletes, an existing lot is updated,
 * a new lot is created only for positive units.
 */
public class VentaDetalleDesgloseModificar extends AppAsyncTask<VentaDetalleDesgloseModificar.XParams, Void> {

	//region XParams: Clase Entrada
	public static class XParams {
		public String venta_detalle_id;
		public String almacen_lote_id;
		public double unidades;
	}
	//endregion

	//region doOneInBackground
	@Override
	protected Void doOneInBackground(XParams x) {

		VentaDetalle ventaDetalle = session.getVentaDetalleDao().load(x.venta_detalle_id);
		if (ventaDetalle == null) {
			throw new AppException("No se ha encontrado el detalle de la venta");
		}

		VentaDetalleDesglose existe = null;
		for (VentaDetalleDesglose desglose : ventaDetalle.getVentaDetallesDesgloses()) {
			// A breakdown without a lot compares as an empty string, so an empty lot id in the
			// input matches it.
			String almacenLoteId = desglose.getAlmacenLote() != null ? desglose.getAlmacen_Lote_Id() : "";
			if (almacenLoteId.equals(x.almacen_lote_id)) {
				existe = desglose;
				break;
			}
		}

		if (existe != null) {
			if (x.unidades == 0) {
				session.getVentaDetalleDesgloseDao().delete(existe);
			} else {
				existe.setUnidades(x.unidades);
				existe.update();
			}
		} else {
			// A missing lot with zero or negative units does nothing.
			if (x.unidades > 0) {
				//si no existe en lista y es superior a 0, se crea nuevo lote.
				existe = new VentaDetalleDesglose(UUID.randomUUID().toString());
				// An empty lot id creates a breakdown with no lot attached.
				if (!TextUtils.isEmpty(x.almacen_lote_id)) {
					existe.setAlmacenLote(session.getAlmacen_LoteDao().load(x.almacen_lote_id));
				} else {
					existe.setAlmacenLote(null);
				}
				existe.setVentaDetalle(ventaDetalle);
				existe.setUnidades(x.unidades);
				//valoracion se calcula una vez se ha actualizado el detalle
				existe.setUnidades_Valoracion(0.0);
				session.getVentaDetalleDesgloseDao().insert(existe);
			}
		}

		// Para obligar a cargar el desglose en la sesiÃ³n
		ventaDetalle.resetVentaDetallesDesgloses();

		return null;
	}
	//endregion
}
