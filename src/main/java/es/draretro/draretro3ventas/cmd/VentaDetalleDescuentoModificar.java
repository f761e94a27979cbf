/*
 * Changes the value of one discount on a sale line and keeps the whole sale consistent afterwards.
 * A value of zero deletes the discount. Any other value is applied according to the discount
 * campaign's calculation type, mostly capped by what the line's price and sibling discounts leave
 * free, and then the discount is saved. In every case where the discount exists, delivery counters
 * are captured first. The sale is then recalculated, the condition controls are re-evaluated, and
 * the counters are re-applied against that earlier snapshot.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.HashMap;

public class VentaDetalleDescuentoModificar extends AppAsyncTask<VentaDetalleDescuentoModificar.XParams, VentaDetalleDescuentoModificar.Result> {

	/**
	 * Input: the id of the discount to change and the new value, whose meaning depends on the
	 * campaign type (units, percent, euros or euros per litre).
	 */
	public static class XParams {
		public String vddid;
		public double valor;
	}

	/**
	 * Inner, non-static class, so it can only be created through a task instance.
	 */
	public class Result {
		public boolean cumple_control_condicion;
	}

	@Override
	protected Result doOneInBackground(XParams in) {
		Result oResult = new Result();
		VentaDetalleDescuento vdd = session.getVentaDetalleDescuentoDao().load(in.vddid);

		// An unknown discount id is treated as a no-op that still reports the conditions as met.
		if (vdd == null) {
			oResult.cumple_control_condicion = true;
			return oResult;
		}

		VentaDetalle vd = vdd.getVentaDetalle();
		VentaCabecera vc = vd.getVentaGrupo().getVentaCabecera();

		// Snapshot of the applied delivery counters taken before any change;
		// aplicar_contador_entrega compares against it at the end.
		HashMap<String, ContadorEntregaAplicado> historico_contadores_entrega = Ventas
				.contadores_entregas_obtener_aplicado(vc);
		Campana campana = vdd.getCampana();

		if (in.valor == 0.0) {
			vdd.delete();
			// Drops the line's loaded discount list so later reads, including RecalcularVenta, no
			// longer see the deleted row.
			vd.resetVenta_Detalle_Descuentos();

		} else {

			// A calculation type not listed here changes no field, but the discount is still
			// updated and the sale recalculated.
			switch (campana.getTipo_Calculo()) {

			case "Regalo":
			case "Promocion":
				vdd.setEuros_Caja_Operativo(vd.getPrecio());
				vdd.setEuros_Caja_Vinculado(vd.getPrecio());

				vdd.setUnidades_Regalo(in.valor);

				// A negative gift quantity raises AppException, which aborts the task before
				// update() or any recalculation.
				if (in.valor < 0) {
					String msg = String.format(
							"No puedes regalar %s unidades.", Fmt.cantidad(in.valor));
					throw new AppException(msg);
				}

				double xTotal = 0;

				// Sums gift units over every Regalo/Promocion discount on the line, e.g. delivery
				// -5 allows at most 5, so a sum of 6 throws.
				for (VentaDetalleDescuento x : vd.getVenta_Detalle_Descuentos()) {
					if (x.getCampana().getTipo_Calculo().equals("Regalo")
							|| x.getCampana().getTipo_Calculo().equals("Promocion"))
						xTotal += x.getUnidades_Regalo();
				}

				if (xTotal > Math.abs(vd.getCantidad_Entrega())) {
					String msg = String.format(
							"La cantidad de regalo(%s) no puede ser superior a la de entrega(%s).",
							Fmt.cantidad(in.valor), Fmt.cantidad(vd.getCantidad_Entrega()));
					throw new AppException(msg);
				}
				break;

			case "DtoPorcentaje":
				xTotal = 0;

				// Only sibling rows of the same campaign count, excluding this discount, e.g.
				// siblings 30% and value 80 give min(80, 70) = 70, while value -5 gives 0.
				for (VentaDetalleDescuento x : vd.getVenta_Detalle_Descuentos()) {
					if (x.getCampana_Id().equals(vdd.getCampana_Id()))
						if (!x.getVenta_Detalle_Descuento_Id().equals(vdd.getVenta_Detalle_Descuento_Id()))
							xTotal += x.getPorcentaje_Operativo();
				}

				// clamp >= 0 (do not throw here!)
				double porcentaje = Math.max(Math.min(in.valor, 100 - xTotal), 0.0);

				vdd.setPorcentaje_Operativo(porcentaje);
				vdd.setPorcentaje_Vinculado(porcentaje);
				break;

			case "DtoEurosCaja":
				xTotal = 0;

				for (VentaDetalleDescuento x : vd.getVenta_Detalle_Descuentos()) {
					if (x.getCampana_Id().equals(vdd.getCampana_Id()))
						if (!x.getVenta_Detalle_Descuento_Id().equals(vdd.getVenta_Detalle_Descuento_Id()))
							xTotal += x.getEuros_Caja_Operativo();
				}

				// clamp >= 0 (do not throw here!)
				double euros_caja = Math.max(Math.min(in.valor, (vd.getPrecio() - xTotal)), 0.0);

				// Same cap in euros, e.g. price 10, siblings 4, value 8 gives 6.
				vdd.setEuros_Caja_Operativo(euros_caja);
				vdd.setEuros_Caja_Vinculado(euros_caja);
				break;

			case "Precio":
				// clamp >=0 (do not throw here!)
				double precio = Math.max(in.valor, 0.0);
				// The value is a target price turned into a per-unit euro discount, e.g. price 10
				// and value 7 give 3; a negative value is clamped to 0, giving the full price.
				vdd.setEuros_Caja_Operativo(vd.getPrecio() - precio);
				vdd.setEuros_Caja_Vinculado(vd.getPrecio() - precio);
				break;

			case "DtoEurosLitro":
				xTotal = 0;

				for (VentaDetalleDescuento x : vd.getVenta_Detalle_Descuentos()) {
					if (x.getCampana_Id().equals(vdd.getCampana_Id()))
						if (!x.getVenta_Detalle_Descuento_Id().equals(vdd.getVenta_Detalle_Descuento_Id()))
							xTotal += x.getEuros_Litro_Operativo();
				}

				ArticuloFormato af = vd.getArticuloFormato();
				// Litres per line are litres times equivalence, e.g. 0.5 × 12 = 6; price 18 gives
				// 3 per litre, and a zero or negative litre count makes the cap 0.
				double precio_litro = af.getLitros() * af.getEquivalencia();

				if (precio_litro > 0)
					precio_litro = vd.getPrecio() / precio_litro;
				else
					precio_litro = 0;

				// clamp >=0 (do not throw here!)
				double euros_litro = Math.max(Math.min(in.valor, precio_litro - xTotal), 0.0);

				vdd.setEuros_Litro_Operativo(euros_litro);
				vdd.setEuros_Litro_Vinculado(euros_litro);
				break;
			}

			vdd.update();
		}

		// actualiza importes venta
		Ventas.RecalcularVenta(app, session, vc);
		// comprobar si este cambio altera algÃºn control de condiciones
		oResult.cumple_control_condicion = Ventas.cumple_control_condiciones(session, vd);
		// aplicar contadores de entrega
		Ventas.aplicar_contador_entrega(session, vc, historico_contadores_entrega);
		// Recalculation runs before the condition check and the counter re-application, so both
		// see the updated amounts.
		return oResult;
	}

}
