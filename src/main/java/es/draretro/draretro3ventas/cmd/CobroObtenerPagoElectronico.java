/*
 * Background task that loads an electronic payment by id and turns its provider, state and
 * operation type into flags and texts for the payment screen. It fails when the payment is absent,
 * takes the client from the group of the first breakdown linked to the payment, and takes the
 * company name from the first company-data row. For "Fenneria" and "Global Payment" the state sets
 * the title and the accepted/locked flags, then the operation type overrides them. An accepted
 * refund authorisation older than 240 minutes is switched to Error on the loaded payment entity.
 * The email then goes through a fallback chain.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.DatosEmpresa;
import es.draretro.draretro3ventas.model.Telefono;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Fenneria;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Ventas;

public class CobroObtenerPagoElectronico extends
		AppAsyncTask<String, CobroObtenerPagoElectronico.Result> {
	@Override
	protected Result doOneInBackground(String inputParam) {

		ServerConfigHelper ch = new ServerConfigHelper(session);

		Result r = new Result();

		Tesoreria_Pago_Electronico pe = session.getTesoreria_Pago_ElectronicoDao().load(inputParam);

		if (pe == null) {
			throw new AppException(
					"No existe el pago electronico en la base de datos.");
		} else {
			r.pe = pe;

			// The group of the first breakdown linked to this payment supplies the client used for
			// the name and the email lookup.
			TesoreriaMovimientoDesgloseGrupo tmdgrupo = ListUtils.firstOrDefault(
					pe.getTesoreriaMovimientoDesglosePagoElectronico())
					.getTesoreriaMovimientoDesgloseGrupo();

			r.cliente = Fenneria.formateaString(ModelUtils.ToText(tmdgrupo.getCliente()), 0);

			DatosEmpresa datos = ListUtils.firstOrDefault(session.getDatosEmpresaDao().loadAll());

			if (datos != null) {
				r.empresa = Fenneria.formateaString(datos.getNombre(), 0);
			}

			// Every flag starts false, so a provider other than Fenneria or Global Payment returns
			// all flags false and leaves titulo null.
			r.operacion_bloqueada = false;
			r.datos_bloqueados = false;
			r.aceptada = false;
			r.expirada = false;
			r.link = false;
			r.esDevolucionNFC = false;
			r.esDevolucionLink = false;

			if (pe.getTipo_Pago_Electronico().equals("Fenneria")) {
				// Only "Aceptada" locks both operation and data and marks the payment accepted;
				// the other states only choose a title. Unknown states give an empty title.
				switch (pe.getEstado()) {
					case "Aceptada":
						r.titulo = "Operación Aceptada";
						r.operacion_bloqueada = true;
						r.datos_bloqueados = true;
						r.aceptada = true;
						break;
					case "Cancelada":
						r.titulo = "Operación Cancelada";
						break;
					case "Pendiente":
						r.titulo = "";
						break;
					case "Finalizada":
						r.titulo = "Operación Link Finalizada";
						break;
					case "Error":
						r.titulo = "Error";
						break;
					case "Denegada":
						r.titulo = "Operación Denegada";
						break;
					default:
						r.titulo = "";
						break;
				}

				// A refund authorisation overrides the state flags: data locked, operation open,
				// not accepted. An empty transaction id means an NFC refund, otherwise a link
				// refund.
				if (pe.getTipoOperacion().equals("Autorizacion_Devolucion")) {
					r.datos_bloqueados = true;
					r.operacion_bloqueada = false;
					r.aceptada = false;

					if (TextUtils.isEmpty(pe.getTransaccion_Id())) {
						r.esDevolucionNFC = true;
					} else {
						r.esDevolucionLink = true;
					}
					// Expiry applies only to accepted authorisations more than 240 minutes apart
					// from creation. Example: created 300 minutes ago and "Aceptada" gives a
					// locked operation, title "Error", expirada true, and a new message and state
					// on the loaded entity.
					if (DateTime.Now().diffMinutes(new DateTime(pe.getFechaCreacion())) > 240
						&& "Aceptada".equals(pe.getEstado())) {
						r.operacion_bloqueada = true;
						r.titulo = "Error";
						pe.setMensaje("La autorización de devolución a expirado.");
						pe.setEstado("Error");
						r.expirada = true;
					}
				} else if (pe.getTipoOperacion().equals("Devolucion")) {
					r.datos_bloqueados = true;
					r.operacion_bloqueada = true;
				} else if (pe.getTipoOperacion().equals("Peticion_Compra")
						&& pe.getEstado().equals("Finalizada")) {
					r.link = true;
				}


			} else if (pe.getTipo_Pago_Electronico().equals("Global Payment")) {
				// Same mapping as Fenneria except that there is no "Finalizada" case, so that
				// state falls to the empty default title.
				switch (pe.getEstado()) {
					case "Aceptada":
						r.titulo = "Operación Aceptada";
						r.operacion_bloqueada = true;
						r.datos_bloqueados = true;
						r.aceptada = true;
						break;
					case "Cancelada":
						r.titulo = "Operación Cancelada";
						break;
					case "Pendiente":
						r.titulo = "";
						break;
					case "Error":
						r.titulo = "Error";
						break;
					case "Denegada":
						r.titulo = "Operación Denegada";
						break;
					default:
						r.titulo = "";
						break;
				}

				// Global Payment refund authorisations are always NFC refunds, with the same
				// 240-minute expiry as Fenneria.
				if (pe.getTipoOperacion().equals("Autorizacion_Devolucion")) {
					r.datos_bloqueados = true;
					r.operacion_bloqueada = false;
					r.aceptada = false;

					r.esDevolucionNFC = true;
					if (DateTime.Now().diffMinutes(new DateTime(pe.getFechaCreacion())) > 240
						&& "Aceptada".equals(pe.getEstado())) {
						r.operacion_bloqueada = true;
						r.titulo = "Error";
						pe.setMensaje("La autorización de devolución a expirado.");
						pe.setEstado("Error");
						r.expirada = true;
					}
				} else if (pe.getTipoOperacion().equals("Devolucion")) {
					r.datos_bloqueados = true;
					r.operacion_bloqueada = true;

				}
			}

			// The message is read after the expiry step, so an expired authorisation reports the
			// expiry message.
			r.mensaje = pe.getMensaje();
			r.email = pe.getMail();

			// Mail lookup order: payment's own mail, then the client's phone entry of the Fenneria
			// type, then the signature mail of the sale condition.
			if (TextUtils.isEmpty(r.email)) {
				// Dirección de envío del cliente.
				for (Telefono tfno : tmdgrupo.getCliente().getTelefonos()) {
					// Fenneria and Paygold payments both look for the Fenneria phone type; other
					// providers skip this loop. The first matching entry stops the search even
					// when its mail is empty, and the sale-condition fallback then applies.
					if (pe.getTipo_Pago_Electronico().equals("Fenneria")) {
						if (tfno.getTipo().equals(Fijo.TELEFONO_TIPO_FENNERIA)) {
							r.email = tfno.getMail();
							break;
						}
					} else if (pe.getTipo_Pago_Electronico().equals("Paygold")) {
						if (tfno.getTipo().equals(Fijo.TELEFONO_TIPO_FENNERIA)) {
							r.email = tfno.getMail();
							break;
						}
					}
				}

				if (TextUtils.isEmpty(r.email)) {
					// The sale condition is resolved for the group's client at the app's service
					// date, with null as the second argument.
					ClienteCondicionVenta ccv = Ventas.ObtenerCondicionVenta(
							tmdgrupo.getCliente(), null,
							app.getFechaServicio().getJavaDate());

					if (ccv != null) {
						r.email = ccv.getMail_Firma();
					}
				}
			}

			r.referencias = Cobros.getReferenciaCobro(pe);
			// The card user id reuses the formatted client text.
			r.id_user_tarjeta = r.cliente;
		}


		return r;
	}

	/**
	 * Screen state for one electronic payment: lock and refund flags, texts and the payment entity
	 * itself.
	 */
	public class Result {
		public boolean aceptada;
		public boolean datos_bloqueados;
		public boolean operacion_bloqueada;
		public boolean esDevolucionNFC;
		public boolean esDevolucionLink;
		public boolean link;
		public boolean expirada;

		public Tesoreria_Pago_Electronico pe;
		public String cliente;
		public String referencias;
		public String mensaje;
		public String titulo;
		public String id_user_tarjeta;
		public String email;
		public String empresa;
	}
}
