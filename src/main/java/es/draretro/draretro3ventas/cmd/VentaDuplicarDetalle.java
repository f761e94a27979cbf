package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.HashMap;

/**
 * Duplicates or reverses a sale line with a new quantity, choosing the path by container type,
 * mechanised delivery and delivery or collection mode.
 */
public class VentaDuplicarDetalle extends AppAsyncTask<VentaDuplicarDetalle.XParams, VentaDuplicarDetalle.Result> {

	public static class XParams {
		public VentaCabecera ventaCabecera;
		public VentaDetalle original;
		public double cantidad_entrega;
		public double cantidad_valoracion;
		public String ventaClaveAbonoid;
	}

	public static class Result {
		public String msg = "";
		public boolean esVentaCupon = false;
		public VentaDetalle vd;
		public boolean cumple_control_condicion;
	}

	@Override
	protected Result doOneInBackground(XParams in) {
		Result out = new Result();

		/// es_cupon
		out.esVentaCupon = !TextUtils.isEmpty(in.ventaCabecera.getCupon_Descuento_Id());

		/// contadores de entregas pre modificaciÃ³n
		HashMap<String, ContadorEntregaAplicado> historico_contadores_entrega = Ventas.contadores_entregas_obtener_aplicado(in.ventaCabecera);

		// obtengo el articulo formato de la venta
		ArticuloFormato oArticuloFormato = in.original.getArticuloFormato();

		// NaN means no valuation was given; it is derived from the delivery quantity, falling back
		// to the delivery quantity itself.
		if (Double.isNaN(in.cantidad_valoracion)) {
			// obtengo la cantidad de valoracion correspondiente base cantidad entrega, para el articulo formato
			double cantidad_valoracion = Ventas.obtener_cantidad_valoracion(in.cantidad_entrega, oArticuloFormato);
			// es posible que no exista esa "relacion"
			in.cantidad_valoracion = Double.isNaN(cantidad_valoracion) ? in.cantidad_entrega : cantidad_valoracion;
		}

		// LOGICAR PRIMERO SI EL ARTICULO ES ENVASE O NO
		if (in.original.getArticuloFormato().getTipo().equals("Envase")) {
			// For containers the quantity returned is the net movement. Example: original 5 and
			// new 3 give (5 - 3) * -1 = -2; original -5 and new -3 give 2.
			double cantidad_entrega_envase = 0.00d;
			if (Math.abs(in.cantidad_entrega) == 0d) {
				cantidad_entrega_envase = Math.abs(in.cantidad_entrega);
			} else if (Math.signum(in.cantidad_entrega) != Math.signum(in.original.getCantidad_Entrega())) {
				// sentido contrario
				cantidad_entrega_envase = in.cantidad_entrega;
			} else if (Math.signum(in.original.getCantidad_Entrega()) == 1.0d) {
				cantidad_entrega_envase = (Math.abs(in.original.getCantidad_Entrega()) - Math.abs(in.cantidad_entrega)) * -1.0d;
			} else {
				cantidad_entrega_envase = Math.abs(in.original.getCantidad_Entrega()) - Math.abs(in.cantidad_entrega);
			}
			/// valida que pueda entregarse el envase
			Ventas.validar_permitirEntregarRetirarProductos(app, // contexto aplicacion
			                                                in.original, // registro a validar
			                                                cantidad_entrega_envase, // cantidad entrega envase
			                                                0.00d); // cantidad valoraciÃ³n envase

			// Containers use the same quantity for delivery and valuation, and skip delivery
			// counters and the cash check.
			out.vd = Ventas.DuplicarVentaDetalles(app, session, in.ventaCabecera, in.original, cantidad_entrega_envase, cantidad_entrega_envase);
			// comprobar si este cambio altera algun control de condiciones
			out.cumple_control_condicion = Ventas.cumple_control_condiciones(session, out.vd);
			out.vd.update();
			out.vd.getVentaGrupo().resetVenta_Detalles();
			Ventas.ordenar_lineas_venta(session, in.ventaCabecera);
			in.ventaCabecera.update();
			return out;
		}

		// sin reparto mecanizado ni entrega/retirada se duplica directamente la partida
		if (!app.getRepartoMecanizado() && TextUtils.isEmpty(in.ventaCabecera.getEntrega_Retirada())) {
			out.vd = Ventas.DuplicarVentaDetalles(app, session, in.ventaCabecera, in.original, in.cantidad_entrega, in.cantidad_valoracion);
			// comprobar si este cambio altera algun control de condiciones
			out.cumple_control_condicion = Ventas.cumple_control_condiciones(session, out.vd);
			// adjunta la venta detalle el abono cantidad
			if (!TextUtils.isEmpty(in.ventaClaveAbonoid) && in.cantidad_entrega < 0)//Solo en caso de cantidad negativa
				out.vd.setVentaClaveAbono(session.getVentaClaveAbonoDao().load(in.ventaClaveAbonoid));
			else
				out.vd.setVentaClaveAbono(null);

			out.vd.update();
			out.vd.getVentaGrupo().resetVenta_Detalles();

			/// valida que pueda entregarse el articulo
			Ventas.validar_permitirEntregarRetirarProductos(app, // contexto aplicacion
			                                                in.original, // registro a validar
			                                                in.cantidad_entrega, in.cantidad_valoracion); // cantidad valoración

			// aplicar contadores de entrega
			Ventas.aplicar_contador_entrega(session, in.ventaCabecera, historico_contadores_entrega);

		} else {

			double cantidad_entrega = 0.00d;

			/// ---> se considera cantidad cero pues si la cantidad entrega supone decremento
			if (Math.abs(in.cantidad_entrega) == 0d) cantidad_entrega = Math.abs(in.cantidad_entrega);
				// misma operaciÃ³n
			else if (Math.signum(in.cantidad_entrega) == Math.signum(in.original.getCantidad_Entrega())) cantidad_entrega = in.cantidad_entrega;
				// el usuario decide invertir el sentido de la entrega
			else if (Math.signum(in.original.getCantidad_Entrega()) == 1.0d)
				cantidad_entrega = Math.abs(in.original.getCantidad_Entrega()) - Math.abs(in.cantidad_entrega);
			else cantidad_entrega = (Math.abs(in.original.getCantidad_Entrega()) - Math.abs(in.cantidad_entrega)) * -1.0d;

			double cantidad_entrega_abono = 0.00d;
			double cantidad_entrega_duplicar = 0.00d;

			/// se esta devolviendo (o retirando) lo entregado
			if (Math.signum(in.original.getCantidad_Entrega()) == 1.0d) {
				cantidad_entrega_abono = cantidad_entrega - in.original.getCantidad_Entrega();
			} else {

				/// abono el registro
				in.original.setCantidad_Abono(0.0d);
				in.original.update();

				/// cantidad abonada es cero pues fÃ­sicamente no es sido abonado nada
				cantidad_entrega_abono = 0.00d;
				cantidad_entrega_duplicar = cantidad_entrega;
			}

			///  VALORACION
			double cantidad_valoracion = 0.00d;

			// A zero valuation follows the delivery quantity; other values are netted by sign in
			// the same way as delivery.
			if (in.cantidad_valoracion == 0.0d) {
				cantidad_valoracion = cantidad_entrega;
			} else if (Math.signum(in.cantidad_valoracion) == Math.signum(in.original.getCantidad_Valoracion())) {
				// mismo sentido
				cantidad_valoracion = in.cantidad_valoracion;
			} else if (Math.signum(in.original.getCantidad_Valoracion()) == 1.0d) {
				cantidad_valoracion = Math.abs(in.original.getCantidad_Valoracion()) - Math.abs(in.cantidad_valoracion);
			} else {
				cantidad_valoracion = (Math.abs(in.original.getCantidad_Valoracion()) - Math.abs(in.cantidad_valoracion)) * -1.0d;
			}

			VentaDetalle vd_abono = Ventas.AbonarVentaDetalles(app, session, in.ventaCabecera, in.original, cantidad_entrega_abono);

			if (!TextUtils.isEmpty(in.ventaClaveAbonoid)) {
				vd_abono.setVentaClaveAbono(session.getVentaClaveAbonoDao().load(in.ventaClaveAbonoid));
			} else {
				vd_abono.setVentaClaveAbono(null);
			}
			vd_abono.update();

			/// valida que pueda entregarse el articulo
			Ventas.validar_permitirEntregarRetirarProductos(app, // contexto aplicacion
			                                                in.original, // registro a validar
			                                                cantidad_entrega, cantidad_valoracion); // cantidad valoración

			// Validation runs before duplication, so a rejected quantity stops the task after the
			// credit line has already been written.
			VentaDetalle vd_negativo = Ventas.DuplicarVentaDetalles(app, session, in.ventaCabecera, in.original, cantidad_entrega, cantidad_valoracion, cantidad_entrega_duplicar);
			vd_negativo.update();
			vd_negativo.getVentaGrupo().resetVenta_Detalles();

			VentaCabecera oRuina = vd_negativo.getVentaGrupo().getVentaCabecera();

			// limpia el estado simulado
			if (!TextUtils.isEmpty(oRuina.getWsEstado())) {
				if ("WSCCEP_SIMULADO".equals(oRuina.getWsEstado()))
					oRuina.setWsEstado("");
			}
			// aplicar contadores de entrega
			Ventas.aplicar_contador_entrega(session, oRuina, historico_contadores_entrega);
			// mensaje de error de la validacion del cobro en efectivo
			String msg = Cobros.validarVentaCobroEfectivo(session, oRuina, app);
			// The cash payment check runs last; an error message aborts the task.
			if (!TextUtils.isEmpty(msg)) throw new AppException(msg);
		}

		Ventas.ordenar_lineas_venta(session, in.ventaCabecera);
		in.ventaCabecera.update();
		// devuelve resultado
		return out;
	}
}
