package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteCondicionVenta;
import es.draretro.draretro3ventas.model.Personal;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.ZonaEntrega;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.Date;
import java.util.UUID;

public class VentaAgregar extends AppAsyncTask<VentaAgregar.XParams, VentaCabecera> {
	
	public static class XParams {
		/**
		 * Null falls back to the application's current service date.
		 */
		public Date fecha_servicio; // fecha de servicio. si no se proporciona, se utiliza la fecha de servicio por defecto
		public String cliente_id;
		public ClienteCondicionVenta ccv;
	}
	
	public VentaAgregar() {
	}

	@SuppressWarnings("deprecation")
	@Override
	protected VentaCabecera doOneInBackground(XParams params) {
		ServerConfigHelper cfg = new ServerConfigHelper(session);
		
		// obtener el actual cliente desde la base de datos
		Cliente cliente = session.getClienteDao().load(params.cliente_id);
		
		// crear una nueva cabecera de documento
		VentaCabecera cabecera = new VentaCabecera(UUID.randomUUID().toString());
		cabecera.setEstado("Sin Asignar");
		
		// asignar la fecha de servicio
		if (params.fecha_servicio != null) {
			cabecera.setFecha_Servicio(params.fecha_servicio);
		} else {
			cabecera.setFecha_Servicio(app.getFechaServicio().getJavaDate());
		}
		
		// asignar la fecha del documento. 
		// Separar: La fecha del documento es la del dia actual.
		// Identica: Es la misma fecha que el servicio
		if (cfg.get("Fecha_Pedidos_Pdas", "Separar").equals("Identica")) {
			cabecera.setFecha_Documento(cabecera.getFecha_Servicio());
		} else {
			cabecera.setFecha_Documento(DateTime.Today().getJavaDate());
		}
		
		
		// asignar el cliente
		cabecera.setCliente(cliente);
		 
		// obtener el subcliente a partir del cliente si lo tiene
		Cliente subcliente = cliente.getSubCliente();
		// Fiscal flags come from the subclient when present, otherwise from the client itself.
		if (subcliente != null) {
			cabecera.setSubCliente(subcliente);
			cabecera.setFacturable(subcliente.getFacturable());
			cabecera.setExento_SIG(subcliente.getExento_SIG());
			cabecera.setExento_Azucar(subcliente.getExento_Azucar());
			cabecera.setCliente_Regimen_Fiscal_Id(subcliente.getCliente_Regimen_Fiscal_Id());
			cabecera.setIdentificacion_Fiscal_Id(subcliente.getIdentificacion_Fiscal_Id());
			cabecera.setTasas_Incluidas(subcliente.getTasas_Incluidas());
			cabecera.setTipo_Operacion(subcliente.getTipo_Operacion());
		} else {
			cabecera.setFacturable(cliente.getFacturable());
			cabecera.setExento_SIG(cliente.getExento_SIG());
			cabecera.setExento_Azucar(cliente.getExento_Azucar());
			cabecera.setCliente_Regimen_Fiscal_Id(cliente.getCliente_Regimen_Fiscal_Id());
			cabecera.setIdentificacion_Fiscal_Id(cliente.getIdentificacion_Fiscal_Id());
			cabecera.setTasas_Incluidas(cliente.getTasas_Incluidas());
			cabecera.setTipo_Operacion(cliente.getTipo_Operacion());
		}

	
		
		boolean esTerceros = false;
		ClienteCondicionVenta ccv;
		// setear las condiciones comerciales para usarlas de valores por defecto en la venta
		if (params.ccv == null) {
			if (subcliente == null) {
				ccv = Ventas.ObtenerCondicionVenta(cliente);
			} else {
				ccv = Ventas.ObtenerCondicionVenta(subcliente);
			}
		} else {
			ccv = params.ccv;
			cabecera.setProveedor(ccv.getProveedor());
			esTerceros = true;
		}

		// condiciones comerciales
		cabecera.setCargaEnvases(ccv.getCargaEnvases());
		cabecera.setAplicar_Flete(ccv.getAplicar_Flete());
		cabecera.setAlbaran_Valorado(ccv.getAlbaran_Valorado());
		cabecera.setFormaDePago_Id(ccv.getFormaDePago_Id());
		cabecera.setDto_Pronto_Pago(ccv.getDto_Pronto_Pago());
		cabecera.setTipo_Facturacion_Id(ccv.getTipo_Facturacion_Id());
		
		// reparto --> lo obtiene del cliente
		cabecera.setReparto(cliente.getReparto());
		
		// comentarios
		cabecera.setComentarios("");
		cabecera.setIdenticket("");
		
		cabecera.setSerie("");
		
		// 99 is stored as the default product temperature.
		cabecera.setTemperatura_Producto((double) 99);
		// ===== Campos relativos al WS =======
		cabecera.setWsEstado("");
		cabecera.setNumeroTransporte("");
		cabecera.setNumeroProforma("");
		cabecera.setProforma_Nueva("");
		cabecera.setCabeceraEx("");
		cabecera.setAgrupacion_Factura(Fijo.Agrupacion_Factura_Condicion);
		cabecera.setCupon_Descuento_Id("");
		cabecera.setCupon_Descuento_Importe_Minimo(0.0);
		cabecera.setCupon_Descuento_Importe_Maximo(0.0);
		cabecera.setCupon_Descuento_Valor(0.0);
		// --- fin de campos relativos a WS --------
		cabecera.setEntrega_Retirada("");
		
		// si no dff2, entonces es un pedido
		if ((!app.getRepartoMecanizado() && !app.getAutoventa())) {
			cabecera.setTipo_Documento("Pedido");
		}
		// si es dff2 o autoventas, entonces hay que obtener la organizacion de venta apropiada a partir del cliente
		else {
			cabecera.setOrganizacion_Venta_Id(Ventas.getOrganizacionVenta_Autoventas(app, session, cliente.getCliente_Id()));

			// comprobar que documento se utiliza:
			// terceros sin condicion de venta indicada: factura directa
			// en otro caso, segun el tipo de documento de entrega de la condicion de venta
			if (app.getTerceros() && !esTerceros) {
				cabecera.setTipo_Documento("Factura Directa");
			}
			else if (ccv.getTipo_Documento_Entrega_Mercancia().equals("Factura")) {
				cabecera.setTipo_Documento("Factura Directa");
			}
			else { 
				cabecera.setTipo_Documento("Albaran Autoventa");
			}
			
			Personal personal = session.getPersonalDao().load(app.getPersonalId());
			
			cabecera.setResponsable_Venta(personal);
			
			cabecera.setViaje(session.getRutaCabeceraDao().load(app.getCurrentRutaCabeceraId()));
			// generar la serie para autoventa/TPV
			if (app.getTpv()) {
				// Series is up to 3 chars of staff code, the 3-digit day of year, then a 3-digit
				// counter; e.g. code "JUANA", day 45, number 7 gives "JUA045007".
				String serieCodigo = "";
				if (!TextUtils.isEmpty(app.getPersonalId()) && personal != null && !TextUtils.isEmpty(personal.getCodigo())) {
					// si el codigo de personal tiene mas de 3 caracteres, recortar a 3.
					if (personal.getCodigo().length() > 3)
						serieCodigo = personal.getCodigo().substring(0, 3);
					else
						serieCodigo = personal.getCodigo();
				}
				
				DateTime fs = new DateTime(cabecera.getFecha_Servicio());
				serieCodigo += Fmt.leadZero(fs.getDayOfYear(), 3);
				
				// The counter is keyed by document type and service date.
				int numero = app.getSiguenteNumero("DOC_AUTOVENTA", fs);
				cabecera.setSerie(serieCodigo + Fmt.leadZero(numero, 3));
				
			}
		}
		
		// obtener la zona de entrega de acuerdo con el cliente
		for (ZonaEntrega ze : cliente.getZonasEntrega()) {
			if (ze.getZonaPorDefecto()) {
				cabecera.setZonaEntrega(ze);
				break;
			}
		}

		// asignar rutas de reparto
		Ventas.AsignarRutaReparto(app, session, cabecera);
		
		
		// insertar el item
		session.getVentaCabeceraDao().insert(cabecera);
		
		// resetear los items de la venta del cliente
		cliente.resetVentas();

		return cabecera;
	}

}
