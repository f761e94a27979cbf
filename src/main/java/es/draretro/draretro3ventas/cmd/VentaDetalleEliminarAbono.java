package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Eliminar un abono de cantidad.
 * Eliminamos:
 * <ul>
 *  <li>Las partidas modificables del mismo articulo formato, con sus descuentos, impuestos y tasas.</li>
 *  <li>Si se eliminan todas las partidas del grupo en cuestion, tambiÃ©n se elimina el grupo.</li>
 *  <li>Deshace proceso de modificabilidad generado</li>
 *  <li>Procesa logica de contadores de entrega</li>
 * </ul>
 */
public class VentaDetalleEliminarAbono extends AppAsyncTask<String, Void> {

	/**
	 * Removes every modifiable line of the same article format across all groups, not just the
	 * given line.
	 */
	@Override
	protected Void doOneInBackground(String ventaDetalleId) {
		// vd == venta detalle
		VentaDetalle vd = session.getVentaDetalleDao().load(ventaDetalleId);
		// A missing line is not checked; a null load fails here.
		String articulo_formato_Id = vd.getArticulo_Formato_Id();

		// obtengo la venta off
		VentaCabecera vc = vd.getVentaGrupo().getVentaCabecera();

		// contadores de entregas pre borrado abono
		HashMap<String, ContadorEntregaAplicado> historico_contadores_entrega = Ventas.contadores_entregas_obtener_aplicado(vc);

		List<VentaGrupo> list_grupos_eliminados = new ArrayList<VentaGrupo>();

		// Children and lines are collected first and deleted after the loop to avoid modifying the
		// lists while iterating them.
		for (VentaGrupo vg : vc.getVenta_Grupos()) {
			List<VentaDetalleDescuento> list_descuentos_x_eliminar = new ArrayList<VentaDetalleDescuento>();
			List<VentaDetalleImpuesto> list_impuestos_x_eliminar = new ArrayList<VentaDetalleImpuesto>();
			List<VentaDetalleTasa> list_tasas_x_eliminar = new ArrayList<VentaDetalleTasa>();

			// partidas a eliminar
			List<VentaDetalle> list_detalles_eliminados = new ArrayList<VentaDetalle>();

			for (VentaDetalle oDetalle : vg.getVenta_Detalles()) {
				// comparamos
				//    - id articulo formato de partida a eliminar
				//    - la partida sea modificable
				if (articulo_formato_Id.equals(oDetalle.getArticulo_Formato_Id()) && oDetalle.getModificable()) {

					// eliminamos relacionados con la venta detalle a eliminar
					// Descuentos relacionados con la partida
					for (VentaDetalleDescuento oDescuento : oDetalle.getVenta_Detalle_Descuentos()) {
						list_descuentos_x_eliminar.add(oDescuento);
					}
					// Impuestos relacionados con la partida
					for (VentaDetalleImpuesto oImpuesto : oDetalle.getVenta_Detalle_Impuestos()) {
						list_impuestos_x_eliminar.add(oImpuesto);
					}
					// Tasas relacionados con la partida
					for (VentaDetalleTasa oTasa : oDetalle.getVenta_Detalle_Tasas()) {
						list_tasas_x_eliminar.add(oTasa);
					}

					// quita la modificabilidad
					oDetalle.setCantidad_Abono(oDetalle.getCantidad_Entrega());

					// agrega a la lista a eliminar
					list_detalles_eliminados.add(oDetalle);
				}
			}

			for (VentaDetalleDescuento v : list_descuentos_x_eliminar) {
				v.delete();
			}

			for (VentaDetalleImpuesto v : list_impuestos_x_eliminar) {
				v.delete();
			}

			for (VentaDetalleTasa v : list_tasas_x_eliminar) {
				v.delete();
			}

			for (VentaDetalle v : list_detalles_eliminados) {
				// Removed from the in-memory list too so the empty-group check below sees the
				// deletion.
				vg.getVenta_Detalles().remove(v);
				v.delete();
			}

			// Comprobamos que queden partidas en el grupo
			if (vg.getVenta_Detalles().size() == 0) {
				// agregamos lista grupos eliminados
				list_grupos_eliminados.add(vg);
			}

		}

		// Para cada grupo eliminado, eliminamos el grupo desde base de datos
		for (VentaGrupo vg : list_grupos_eliminados) {
			vc.getVenta_Grupos().remove(vg);
			vg.delete();
		}

		// actualiza importes venta
		Ventas.RecalcularVenta(app, session, vc);

		// limpia el estado simulado
		if (!TextUtils.isEmpty(vc.getWsEstado()))
			if ("WSCCEP_SIMULADO".equals(vc.getWsEstado())) {
				vc.setWsEstado("");
			}

		// aplicar contadores de entrega
		Ventas.aplicar_contador_entrega(session, vc, historico_contadores_entrega);

		// mensaje de error de la validacion del cobro en efectivo
		String msg = Cobros.validarVentaCobroEfectivo(session, vc, app);
		// The cash payment check runs after deletion and counter application; a message aborts the
		// task with an error.
		if (!TextUtils.isEmpty(msg))
			throw new AppException(msg);

		Ventas.ordenar_lineas_venta(session, vc);

		vc.update();

		return null;
	}
}
