/*
 * Helpers for sales linked to one configured supplier's web service. They decide whether a sale
 * may be changed, printed or undone, and rebuild a sale's groups, lines, discounts and tax rows
 * from simulation and modify-delivery responses. They find articles by supplier reference, store
 * each request and response as a Registro_WS row and later send those rows in one audit batch, and
 * report failures through ACRA. Most checks read the App's WSCCEP Config and require the sale's
 * supplier to match its proveedor_id. The rebuild methods insert or delete rows through the
 * DaoSession, then reset the header's cached group list before Ventas.RecalcularVenta so the
 * recalculation sees the new rows.
 */
package es.draretro.draretro3ventas.services;

import android.text.TextUtils;

import com.google.gson.Gson;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.ArticuloProveedor;
import es.draretro.draretro3ventas.model.ArticuloProveedorDao;
import es.draretro.draretro3ventas.model.ArticuloSIG;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.PedidoCabecera;
import es.draretro.draretro3ventas.model.PedidoDetalle;
import es.draretro.draretro3ventas.model.PedidoGrupo;
import es.draretro.draretro3ventas.model.Proveedor;
import es.draretro.draretro3ventas.model.Registro_WS;
import es.draretro.draretro3ventas.model.Registro_WSDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.Preventa;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.print.PrintVenta;
import es.draretro.draretro3ventas.print.engine.Document;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.acra.ACRA;
import org.acra.ErrorReporter;

public final class WSCCEP {

	/**
	 * Category codes, one per line kind; they are kept as fixed strings.
	 */
	public final static String CATEGORY_VENTA 							= "YGF1";
	public final static String CATEGORY_OBSEQUIO 						= "ZYGC";
	public final static String CATEGORY_OBSEQUIO_SIN_PUNTO_VERDE 		= "ZYGS";
	public final static String CATEGORY_RETIRADA 						= "ZSRI";
	
	/**
	 * Also listed in WS_MODIFICABLES as a sale state, so a sale whose wsEstado equals this value
	 * counts as modifiable; a null state does not match it.
	 */
	public static final String MATERIAL_NUMBER_DEFAULT 				= "";

	
	public static final String ACCION_CONFIRMACION = "O";
	public static final String ACCION_ANULACION = "A";
	public static final String ACCION_DESHACER = "D";
	public static final String ACCION_MODIFICACION = "K";	
	
	/**
	 * Values stored in VentaCabecera.wsEstado; getEstadoWs returns any non-empty state other than
	 * SIMULADO unchanged.
	 */
	public static final String WS_ESTADO_MODIFICADO = "WSCCEP_MODIFICADO";
	public static final String WS_ESTADO_CONFIRMADO = "WSCCEP_CONFIRMADO";
	public static final String WS_ESTADO_SIMULADO = "WSCCEP_SIMULADO";
	public static final String WS_ESTADO_ANULADO = "WSCCEP_ANULADO";
	public static final String WS_ESTADO_DESHECHO = "WSCCEP_DESHECHO";

	
	/**
	 * States that getEstadoWs derives for a sale with no WS state or only a simulated one:
	 * ORIGINAL, or RECTIFICADO once a modifiable line with a nonzero quantity exists.
	 */
	public static final String NOWS_ESTADO_ORIGINAL = "NOWSCCEP_ORIGINAL";
	public static final String NOWS_ESTADO_RECTIFICADO = "NOWSCCEP_RECTIFICADO";
	
	
	

	
	/** Estados que permiten modificación */
	public static final List<String> WS_MODIFICABLES = Arrays.asList(
		WSCCEP.MATERIAL_NUMBER_DEFAULT,
		WSCCEP.WS_ESTADO_SIMULADO,
		WSCCEP.WS_ESTADO_DESHECHO
		);
	
	/** Estados confirmados en la WS */
	public static final List<String> WS_CONFIRMADOS = Arrays.asList(
		WSCCEP.WS_ESTADO_MODIFICADO,
		WSCCEP.WS_ESTADO_CONFIRMADO,
		WSCCEP.WS_ESTADO_ANULADO
		);
	
	public final static String DESTINATARIO_PRODUCTO = "WE";
	public final static String DESTINATARIO_FACTURA = "RG";
	
	public final static String SOLICITANTE = "AG";
	public final static String CREDIT_TO_CASH = "X";
	
	
	public static final String TIPO_OBSEQUIO = "O";
	public static final String TIPO_VENTA = "V";
	public static final String TIPO_RETIRADA = "R";
	
	public static final String EURO = "EUR";
	
	/**
	 * Values of VentaDetalleGrupo.tipo, chosen by get_ventaDetalleAgrupada from the mix of
	 * modifiable and non-modifiable lines in one group.
	 */
	public static final String DETALLE_ORIGINAL = "DETALLE_ORIGINAL";
	public static final String DETALLE_MODIFICADO = "DETALLE_MODIFICADO";
	public static final String DETALLE_NUEVO = "DETALLE_NUEVO";
	
	public static final String VISUALIZA_IMPORTE_ENTREGA = "S";
	public static final String NO_VISUALIZA_IMPORTE_ENTREGA = "N";
	
	public static final String UNIDAD_MEDIDA_KILOS = "KG";
	
	
	
	
	/**
	 * Summary of one VentaGrupo: cantidad is the sum of Cantidad_Valoracion, tipo is one of the
	 * DETALLE_* values, tipoArticulo is the article type of the last line seen, and ventaDetalle
	 * is the first line, or null for an empty group.
	 */
	public static class VentaDetalleGrupo{
		public double cantidad;
		public String tipo;
		public String tipoArticulo;
		public VentaDetalle ventaDetalle;
	}
	
	/**
	 * Returns false when the supplier does not match the config. A sale flagged CREDITO_A_CONTADO
	 * in its extra data, with a state in WS_MODIFICABLES, is modifiable outright. Otherwise a
	 * single modifiable line with a nonzero Cantidad_Valoracion is enough. Example: a modifiable
	 * line of 0 and an original line of 5 give false.
	 */
	public static boolean isVentaModificable(VentaCabecera ventaCabecera, App app){
		
		if(!validar_proveedor(ventaCabecera, app)) return false;
		if(Ventas.obtenerDatosExToBoolean("CREDITO_A_CONTADO", ventaCabecera.getCabeceraEx()) && WSCCEP.WS_MODIFICABLES.contains(ventaCabecera.getWsEstado()))
			return true;
						
		boolean isModificable = false;
		for(VentaGrupo ventaGrupo: ventaCabecera.getVenta_Grupos()){
			
			for(VentaDetalle ventaDetalle: ventaGrupo.getVenta_Detalles()){
				
				if(ventaDetalle.getModificable() && ventaDetalle.getCantidad_Valoracion() != 0){
					isModificable  = true;
					// Leaves the inner loop; the check after it ends the outer loop too, so the
					// search stops at the first hit.
					break;
				}				
			}	
			
			if(isModificable) break;			
		}	
		
		return isModificable;
	}
	
	
	/**
	 * True only when the sale has a supplier, the config has a non-empty proveedor_id, and that id
	 * equals the sale's Proveedor_Id. The config is read from the App on every call.
	 */
	private static boolean validar_proveedor(VentaCabecera ventaCabecera, App app) {
	
		if(ventaCabecera.getProveedor() == null) return false;		
		
		
		Config config = app.getWSCCEP_CONFIG();
		
		if(TextUtils.isEmpty(config.proveedor_id)) return false;

		return config.proveedor_id.equals(ventaCabecera.getProveedor_Id());		
	}


	/**
	 * tipo is reassigned on each iteration, so its final value reflects every line seen. Only
	 * non-modifiable lines give ORIGINAL, a mix gives MODIFICADO, and only modifiable lines give
	 * NUEVO. An empty group leaves tipo and tipoArticulo null and cantidad 0. Example: an original
	 * line of 3 and a modifiable line of -1 give cantidad 2 and MODIFICADO.
	 */
	public static VentaDetalleGrupo get_ventaDetalleAgrupada(VentaGrupo ventaGrupo) {
		
		VentaDetalleGrupo ventaDetalleGrupo = new VentaDetalleGrupo();
		
		List<VentaDetalle> ventaDetalles = ventaGrupo.getVenta_Detalles();
		
		boolean isExisteOriginal = false;
		boolean isExisteModificado = false;
		
		if(ventaDetalles.size() > 0)
			ventaDetalleGrupo.ventaDetalle = ventaDetalles.get(0);
		else ventaDetalleGrupo.ventaDetalle = null;
		
		ventaDetalleGrupo.cantidad = 0;
		for(VentaDetalle ventaDetalle: ventaGrupo.getVenta_Detalles()){
			
			ventaDetalleGrupo.cantidad = ventaDetalleGrupo.cantidad + ventaDetalle.getCantidad_Valoracion();
			ventaDetalleGrupo.tipoArticulo = ventaDetalle.getArticuloFormato().getTipo();			
							
			if(ventaDetalle.getModificable())
				isExisteModificado = true;
			else
				isExisteOriginal = true;
			
			if(isExisteOriginal && !isExisteModificado)
				ventaDetalleGrupo.tipo = DETALLE_ORIGINAL;
			else if(isExisteOriginal && isExisteModificado)
				ventaDetalleGrupo.tipo = DETALLE_MODIFICADO;
			else if(!isExisteOriginal && isExisteModificado)
				ventaDetalleGrupo.tipo = DETALLE_NUEVO;
			else
				ventaDetalleGrupo.tipo = DETALLE_ORIGINAL;							
		}		
		
		return ventaDetalleGrupo;
	}



	/**
	 * Returns the article's Referencia_Fabricante. A null or empty reference throws AppException,
	 * and the message names the article through ModelUtils.ToText.
	 */
	public static String get_materialNumber(VentaDetalle ventaDetalle) {
		
		String material_number = ventaDetalle.getArticuloFormato().getReferencia_Fabricante();
		
		if(TextUtils.isEmpty(material_number)){
			String mensaje = String.format("El artículo %s no tiene referencia del proveedor", ModelUtils.ToText(ventaDetalle.getArticuloFormato()));
		
			throw new AppException(mensaje);
		}
		
		return material_number;
	}
	

	/**
	 * Indica si la cantidad es negativa.
	 * @return
	 */
	public static boolean isNegativo(double cantidad){
	
		// Zero, including -0.0, returns false before signum is taken. After that, -1 gives true
		// and 1 gives false. NaN compares equal to neither 0 nor 1 and so gives true.
		if(cantidad == 0) return false;
		
		double v = Math.signum(cantidad);
		
		return v == 0 ? true: (v == 1 ? false: true); 
	}
	
	
	/**
	 * True as soon as any discount's campaign uses the calculation type "Regalo" or "Promocion".
	 * Each discount must have a campaign with a non-null Tipo_Calculo, because equals is called on
	 * it.
	 */
	public static boolean isRegalo(VentaDetalle ventaDetalle){
		boolean regalo = false;
		for(VentaDetalleDescuento vdd: ventaDetalle.getVenta_Detalle_Descuentos()){
		
			if(vdd.getCampana().getTipo_Calculo().equals("Regalo")
					|| vdd.getCampana().getTipo_Calculo().equals("Promocion")){
				regalo = true;
				break;
			}
		}
		
		return regalo;
	}
	
	/**
	 * Sums Unidades_Regalo over the "Regalo" and "Promocion" discounts and gives the total the
	 * sign of the line's Cantidad_Valoracion, with zero counted as positive. Example: discounts of
	 * 1 and 2 on a line of -6 return -3.
	 */
	public static double obtener_unidades_regalo(VentaDetalle ventaDetalle){
		
		double obsequio = 0; 
		
		for(VentaDetalleDescuento vdd: ventaDetalle.getVenta_Detalle_Descuentos()){
			Campana campana = vdd.getCampana();
			if(campana.getTipo_Calculo().equals("Regalo")
					|| campana.getTipo_Calculo().equals("Promocion")){
				obsequio += vdd.getUnidades_Regalo();
			}
		}
		
		double signo = ventaDetalle.getCantidad_Valoracion() >= 0 ? 1: -1;
			
		return obsequio * signo;
	}
	

	
	/**
	 * An empty reference throws. Otherwise the reference is normalised through get_referencia,
	 * which drops leading zeros, so "00123" becomes "123". The first query looks for an article
	 * linked to the supplier through ArticuloProveedor whose reference is "123" or "0123". If none
	 * is found, a LIKE "%123" query fetches candidates such as "000123" or "9123", and the first
	 * whose own normalised reference equals "123" is kept. Candidates that fail to parse are
	 * skipped. The method returns null when nothing matches.
	 */
	public static ArticuloFormato buscar_articulo(DaoSession session, String referencia_fabricante, String proveedor_id){
		
		ArticuloFormato articuloFormato;
		
		if(TextUtils.isEmpty(referencia_fabricante)) throw new AppException("La referencia del artículo del proveedor no existe.");
		
		referencia_fabricante = get_referencia(referencia_fabricante);
		
		
		QueryBuilder qb = session.getArticuloFormatoDao().queryBuilder();
		qb.join(ArticuloFormatoDao.Properties.Articulo_Formato_Id, ArticuloProveedor.class, ArticuloProveedorDao.Properties.Articulo_Formato_Id)
		  .where(ArticuloProveedorDao.Properties.Proveedor_Id.eq(proveedor_id));
		
		qb.where(qb.or(ArticuloFormatoDao.Properties.Referencia_Fabricante.eq(referencia_fabricante)
				, ArticuloFormatoDao.Properties.Referencia_Fabricante.eq("0" + referencia_fabricante)));
		
		// Caps the result at one row, so unique() still works when several articles share the
		// reference.
		qb.limit(1);
		
		articuloFormato = (ArticuloFormato) qb.unique();
		
		if(articuloFormato == null){
			
			qb = session.getArticuloFormatoDao().queryBuilder();
			qb.join(ArticuloFormatoDao.Properties.Articulo_Formato_Id, ArticuloProveedor.class, ArticuloProveedorDao.Properties.Articulo_Formato_Id)
			  .where(ArticuloProveedorDao.Properties.Proveedor_Id.eq(proveedor_id));
			
			qb.where(ArticuloFormatoDao.Properties.Referencia_Fabricante.like("%" + referencia_fabricante));
			
			List<ArticuloFormato> lista = qb.list();
			
			for(ArticuloFormato articuloFormato2: lista){
				try{
					if(referencia_fabricante.equals( get_referencia(articuloFormato2.getReferencia_Fabricante())  )){
						articuloFormato = articuloFormato2;
						break;
					}
				}
				catch(Exception e){
					
				}
			}			
		}
		
		return articuloFormato;
	}


	/**
	 * Integer.parseInt accepts only an optional sign and digits within int range. Any other input,
	 * including null, is rethrown as AppException with the reference in the message. Example:
	 * "007" returns "7".
	 */
	private static String get_referencia(String referencia_fabricante) {
		
		try{
			
			int ref  = Integer.parseInt(referencia_fabricante);
			return Integer.toString(ref);
		}
		catch(Exception e){
			String mensaje = String.format("La referencia %s, no tiene el formato esperado.", referencia_fabricante);
			throw new AppException(mensaje);
		}
	}


	/**
	 * Works on the header returned by Ventas.duplicarVentaCabecera, not on the header passed in.
	 * Each simulation item becomes a new group and line. Its unit price is |netValue /
	 * requestedQuantity| when the quantity is positive and 0 otherwise, and its total is netValue.
	 * Example: a net value of 30 for 4 units gives a price of 7.5. An unknown reference throws
	 * partway through, after the earlier lines have already been inserted.
	 */
	public static VentaCabecera ventaSimulada(DaoSession session, App app,
			VentaCabecera ventaCabeceraColada,
			List<OrderSimulationResponseOrderItemOut> items) {
		
		VentaCabecera ventaCabecera = Ventas.duplicarVentaCabecera(session, ventaCabeceraColada);
		int secuencia= 0;
		for(OrderSimulationResponseOrderItemOut item: items){
			
			ArticuloFormato articuloFormato = buscar_articulo(session, item.getMaterialNumber(), ventaCabeceraColada.getProveedor_Id());
			
			if(articuloFormato == null){
				String mensaje = String.format("No se ha encontrado el artículo para la referencia %s", item.getMaterialNumber());
				throw new AppException(mensaje);
			}
						
			// secuencia gives each line an Orden of 0, 1, 2… in response order, and the item
			// number is stored as the supplier line number.
			VentaDetalle ventaDetalle = crearVentaDetalle(session, ventaCabecera, articuloFormato, item.getRequestedQuantity(), secuencia, item.getItemNumbertxt());
			
			double precio = 0;
			if(item.getRequestedQuantity() > 0){
				precio = Math.abs(item.getNetValue() / item.getRequestedQuantity()); 
			}
			
			
			ventaDetalle.setPrecio(precio);
			ventaDetalle.setTotal(item.getNetValue());
			ventaDetalle.update();
			
			 // Line taxes are dated with the source sale's document date, not the copy's.
			 Ventas.AgregarImpuestosLinea(session, ventaDetalle, ventaCabecera, ventaCabeceraColada.getFecha_Documento());
			
			 
			 secuencia = secuencia + 1;
		}
		
		// Clears the header's cached group list so RecalcularVenta loads the groups just inserted.
		ventaCabecera.resetVenta_Grupos();		
		Ventas.RecalcularVenta(app, session, ventaCabecera);
		
		return ventaCabecera;
	}	
	
		
	/**
	 * Obtener el indentificador de picking por artículo de la proforma.
	 * @param ventaCabecera
	 * @return
	 */
	private static HashMap<String, String> get_identificador_picking(VentaCabecera ventaCabecera) {	
		
		HashMap<String,String> map = new HashMap<String, String>();
		
		for(VentaGrupo grupo: ventaCabecera.getVenta_Grupos()){
			for(VentaDetalle ventaDetalle: grupo.getVenta_Detalles()){
				if(!TextUtils.isEmpty(ventaDetalle.getIdentificador_Picking())){
					map.put(ventaDetalle.getArticulo_Formato_Id(), ventaDetalle.getIdentificador_Picking());
				}
			}
		}
		
		return map;
	}



	/**
	 * Aplicar las modificación de cantidades de la venta.
	 * @param session
	 * @param app
	 * @param ventaCabecera
	 * @param modifyDeliveryResponse
	 * @param campanaDescuento
	 * @param campanaObsequio
	 * @return
	 */
	public static VentaCabecera venta_modificar_ws(final DaoSession session, final App app,  
			VentaCabecera ventaCabecera, 
			ModifyDeliveryResponse modifyDeliveryResponse,
			Campana campanaDescuento,
			Campana campanaObsequio
			){		
		
		// Must be captured before venta_borrar_detalles deletes the lines that hold the picking
		// ids; they are restored by article further down.
		HashMap<String,String> map = get_identificador_picking(ventaCabecera);
		
		/** Borrar detalles de la venta */
		venta_borrar_detalles(ventaCabecera);
		

		/** Crear los grupos y los detalles */
		ModifyDeliveryResponseOutput modifyDeliveryResponseOutput = modifyDeliveryResponse.getOutput();
		
		// Header totals and the message come straight from the response output, and
		// RecalcularVenta runs after they are set.
		ventaCabecera.setProforma_Nueva(modifyDeliveryResponseOutput.getCurrentlyProforma());
		ventaCabecera.setTotalConImpuestos(modifyDeliveryResponseOutput.getTotalInvoiceAmount());
		ventaCabecera.setTotal(modifyDeliveryResponseOutput.getTotalInvoiceAmount());
		
		ventaCabecera.setComentarios(modifyDeliveryResponseOutput.getMessage());
		
		int secuencia = 0;		
		for(ModifyDeliveryResponseItem item: modifyDeliveryResponse.getItems()){
		
			ArticuloFormato articuloFormato = buscar_articulo(session, item.getMaterialNumber(), ventaCabecera.getProveedor_Id());			
			if(articuloFormato == null){
				String mensaje = String.format("No se ha encontrado el artículo para la referencia %s", item.getMaterialNumber());
				throw new AppException(mensaje);
			}
			
			// The response quantity is unsigned. Items marked "R" are stored as negative
			// quantities, and getSalesRemovalFree must not be null because equals is called on it.
			double cantidad = item.getQuantity();			
			
			/** Tipo de documento en origen */
			if(item.getSalesRemovalFree().equals("R")){
				/** Cantidad disminuye 100%, cuando es retirada o abono. */
				cantidad = cantidad * -1;
			}			
			
			// Each response item gets its own new group and line from crearVentaDetalle, with
			// Orden equal to its position in the response.
			VentaDetalle ventaDetalle = crearVentaDetalle(session, ventaCabecera, articuloFormato, cantidad, secuencia, item.getDeliveryItem());
			
			/** Datos SIG */
			if(item.incluir_sig()){
				ventaDetalle.setImporte_SIG(item.getGreenDotTax());
				double valorSig = Math.abs(item.getGreenDotTax() / item.getQuantity());						
				ventaDetalle.setValor_SIG(valorSig);	
						
					
				// Only the first tax row of SIG type is updated. Such rows exist only if
				// crearDetalleTasas found a positive ArticuloSIG value for the article.
				for(VentaDetalleTasa tasas: ventaDetalle.getVenta_Detalle_Tasas()){
					if(Ventas.ARTICULO_SIG_TIPO_SIG.equals(tasas.getArticuloSIG().getTipo())){
						tasas.setValor(valorSig);	
						tasas.update();
						break;
					}						
				}				
			}
			
			/** Datos IBAE */
			if(item.incluir_ibae()){
				ventaDetalle.setImporte_Azucar(item.getSugarTax());
				
				double valorIbae = Math.abs(item.getSugarTax() / item.getQuantity());	
				ventaDetalle.setValor_Azucar(valorIbae);
				
				for(VentaDetalleTasa tasas: ventaDetalle.getVenta_Detalle_Tasas()){
					if(Ventas.ARTICULO_SIG_TIPO_AZUCAR.contains(tasas.getArticuloSIG().getTipo())){
						tasas.setValor(valorIbae);	
						tasas.update();
						break;
					}
				}									
			}			
								
			// A NaN price means the item carried no price. The line then takes the zero-price of
			// the tariff that applies to the client, article and document date.
			double importe = item.getPrecio();			
			if( Double.isNaN(importe)){
				String tarifaId = Ventas.ObtenerTarifaIdAplicable(new ServerConfigHelper(session), ventaCabecera.getCliente(), articuloFormato, ventaCabecera.getFecha_Documento());			
				double precio = Ventas.ObtenerPrecioCero(session, tarifaId, articuloFormato, ventaCabecera.getFecha_Documento());
				ventaDetalle.setPrecio(precio);
			}
			else{			
				ventaDetalle.setPrecio(importe);
			}			
			ventaDetalle.setTotal(item.getNetAmount());
					
			
			/** Obsequio: descuento en unidades de regalo */
			if(item.getSalesRemovalFree().equals("O")){				
				
				/** Descuento faltante del operativo. */
				ventaDetalle.setEuros_Descuento_Operativo(Math.abs(item.getTotalInvoiceDiscount()));
				ventaDetalle.setEuros_Descuento_Proveedor(Math.abs(item.getTotalInvoiceDiscount()));				
				crearVentaDetalleDescuento(session, ventaDetalle, campanaObsequio, item.getQuantity());
			}
			else{
				// Other items get a discount only when the invoice discount is nonzero. The
				// percentage is computed by Round.round_porcentaje from importeCargo and the
				// absolute discount.
				if(item.getTotalInvoiceDiscount() != 0){
									
					/** Descuento faltante del operativo. */
					ventaDetalle.setEuros_Descuento_Operativo(Math.abs(item.getTotalInvoiceDiscount()));
					ventaDetalle.setEuros_Descuento_Proveedor(Math.abs(item.getTotalInvoiceDiscount()));				
					
					crearVentaDetalleDescuento(session, ventaDetalle, campanaDescuento, item.getImporteCargo(), Math.abs(item.getTotalInvoiceDiscount()));
				}
			}						
			
			if(!TextUtils.isEmpty(item.getDeliveryItem())){
				ventaDetalle.setNumeroLineaProveedor(item.getDeliveryItem());
			}
			
			if(map.containsKey(articuloFormato.getArticulo_Formato_Id())){
				ventaDetalle.setIdentificador_Picking(map.get(articuloFormato.getArticulo_Formato_Id()));
			}
			
			// Persists price, totals, discounts and the picking id before the line taxes are
			// added.
			ventaDetalle.update();
			Ventas.AgregarImpuestosLinea(session, ventaDetalle, ventaCabecera, ventaCabecera.getFecha_Documento());
			
			secuencia = secuencia + 1;				
		}	
		
		// The group cache is reset so the recalculation covers every group inserted in the loop;
		// update() then persists the header.
		ventaCabecera.resetVenta_Grupos();		
		Ventas.RecalcularVenta(app, session, ventaCabecera);
		
		
		ventaCabecera.update();
		
		return ventaCabecera;
	}
	
	
	/**
	 * Aplicar las modificación de cantidades de la venta no valorada.
	 * @param session
	 * @param app
	 * @param ventaCabecera
	 * @param modifyDeliveryResponse
	 * @return
	 */
	public static VentaCabecera venta_modificar_no_valorado_ws(final DaoSession session, final App app, VentaCabecera ventaCabecera, 
			ModifyDeliveryResponse modifyDeliveryResponse					
		){		
				
		// The picking ids are read before any line changes and reused for lines that the response
		// adds.
		HashMap<String,String> map = get_identificador_picking(ventaCabecera);			
		

		ModifyDeliveryResponseOutput modifyDeliveryResponseOutput = modifyDeliveryResponse.getOutput();
		
		
		/** Actualizar los datos de la venta */
		ventaCabecera.setProforma_Nueva(modifyDeliveryResponseOutput.getCurrentlyProforma());		
		ventaCabecera.setComentarios(modifyDeliveryResponseOutput.getMessage());
		// Only quantities are applied in this variant; no prices, discounts or tax amounts are
		// taken from the response.
		ventaCabecera.setAlbaran_Valorado(false);
		
		
		/** Lineas ralacionadas con destalles de la venta */
		List<String> lineaIds = new ArrayList<String>();
		
		int secuencia = 0;		
		for(ModifyDeliveryResponseItem item: modifyDeliveryResponse.getItems()){
		
			ArticuloFormato articuloFormato = buscar_articulo(session, item.getMaterialNumber(), ventaCabecera.getProveedor_Id());			
			if(articuloFormato == null){
				String mensaje = String.format("No se ha encontrado el artículo para la referencia %s", item.getMaterialNumber());
				throw new AppException(mensaje);
			}
			
			double cantidad = item.getQuantity();			
			
			/** Tipo de documento en origen */
			if(item.getSalesRemovalFree().equals("R")){
				/** Cantidad disminuye 100%, cuando es retirada o abono. */
				cantidad = cantidad * -1;
			}
			
			// Every delivery item number is collected, so lines the response omits can be removed
			// afterwards. A null number makes get_venta_detalle throw.
			String numeroLinea = item.getDeliveryItem();
			
			lineaIds.add(numeroLinea);
			
			VentaDetalle ventaDetalle = get_venta_detalle(ventaCabecera, numeroLinea);
			
			// An existing line with the same supplier line number gets the signed quantity in its
			// delivery, order and valuation fields.
			if(ventaDetalle != null){
				ventaDetalle.setCantidad_Entrega(cantidad);
				ventaDetalle.setCantidad_Pedido(cantidad);
				ventaDetalle.setCantidad_Valoracion(cantidad);				
			}
			else{
				// An unmatched item becomes a new line through Ventas.AnadirVentaDetalles, marked
				// non-modifiable along with its group, and it inherits the picking id of its
				// article.
				ventaDetalle = Ventas.AnadirVentaDetalles(app, session, ventaCabecera, articuloFormato, cantidad, "");				
				ventaDetalle.setNumeroLineaProveedor(numeroLinea);							
				ventaDetalle.setModificable(false);
				ventaDetalle.getVentaGrupo().setModificable(false);
				
				if(map.containsKey(articuloFormato.getArticulo_Formato_Id())){
					ventaDetalle.setIdentificador_Picking(map.get(articuloFormato.getArticulo_Formato_Id()));
				}
			}
			
			ventaDetalle.setOrden(secuencia);
			ventaDetalle.update();
			
			secuencia = secuencia + 1;				
		}		
		
		// Lines are collected first and removed afterwards, so the cached lists are not changed
		// while they are being iterated. A line is removed when it is modifiable, even if it
		// matched an item above, or when its supplier line number was not in the response.
		List<VentaDetalle> ventaDetalleToRemove = new ArrayList<VentaDetalle>();
		
		for(VentaGrupo ventaGrupo: ventaCabecera.getVenta_Grupos()){						
			
			for(VentaDetalle ventaDetalle: ventaGrupo.getVenta_Detalles()){
				
				if(ventaDetalle.getModificable() || !lineaIds.contains(ventaDetalle.getNumeroLineaProveedor())){					
					ventaDetalleToRemove.add(ventaDetalle);
				}
			}															
		}
		
		/** Eliminar detalles no tocados */
		for(VentaDetalle ventaDetalle: ventaDetalleToRemove){
			
			// The group is taken before deletion. Resetting its cached lines lets the size check
			// see the removal, so a group left with no lines is deleted too.
			VentaGrupo ventaGrupo = ventaDetalle.getVentaGrupo();
			
			Ventas.eliminar_venta_detalle(ventaDetalle);
			ventaGrupo.resetVenta_Detalles();
			
			/** Borrar si quedan en 0 detalles */
			if(ventaGrupo.getVenta_Detalles().size() == 0){
				ventaGrupo.delete();
			}				
		}
		
	
		ventaCabecera.resetVenta_Grupos();		
		Ventas.RecalcularVenta(app, session, ventaCabecera);
		
		
		ventaCabecera.update();
		
		return ventaCabecera;
	}
	
	

	/**
	 * The groups are copied first because deleting them can change the cached list being iterated.
	 * The header is then reset, saved and refreshed from the database.
	 */
	public static void venta_borrar_detalles(VentaCabecera ventaCabecera) {
		
		List<VentaGrupo> grupos = new ArrayList<VentaGrupo>();
		for(VentaGrupo grupo: ventaCabecera.getVenta_Grupos()){
			grupos.add(grupo);
		}
		
		for(VentaGrupo grupo: grupos){
			Ventas.eliminar_venta_grupo(grupo);
		}
		
		ventaCabecera.resetVenta_Grupos();
		
		ventaCabecera.update();
		ventaCabecera.refresh();		
	}
	
	
	
	
	/**
	 * Obtener el VentaDetalle a partir del número de línea del proveedor
	 * @param ventaCabecera
	 * @param numeroLinea
	 * @return
	 */
	public static VentaDetalle get_venta_detalle(VentaCabecera ventaCabecera, String numeroLinea) {
		
		for(VentaGrupo ventaGrupo: ventaCabecera.getVenta_Grupos()){						
			
			for(VentaDetalle ventaDetalle: ventaGrupo.getVenta_Detalles()){		
				
				if(numeroLinea.equals(ventaDetalle.getNumeroLineaProveedor()))
					return ventaDetalle;					
			}															
		}		
				
		return null;
	}


	/**
	 * Converts the amount into a percentage with Round.round_porcentaje before storing it.
	 * venta_modificar_ws passes importeCargo and the absolute invoice discount.
	 */
	public static void crearVentaDetalleDescuento(final DaoSession session, final VentaDetalle ventaDetalle, Campana campana, double value, double importeTotal){
		
		double porcentaje = Round.round_porcentaje(value, importeTotal); 
		_crearVentaDetalleDescuento(session, ventaDetalle, campana, porcentaje);
	}
	
	/**
	 * Stores the value unchanged. It is read as a percentage or as gift units, depending on the
	 * campaign's calculation type.
	 */
	public static void crearVentaDetalleDescuento(final DaoSession session, final VentaDetalle ventaDetalle, Campana campana, double value){
		_crearVentaDetalleDescuento(session, ventaDetalle, campana, value);
	}
	
	/**
	 * Inserts a discount with a new UUID and every amount set to zero. "DtoPorcentaje" fills both
	 * percentage fields. "Regalo" and "Promocion" fill the gift units and set both per-box euro
	 * amounts to the line's current price, so the price must be set before this call. Any other
	 * type is stored with all amounts at zero.
	 */
	public static void _crearVentaDetalleDescuento(final DaoSession session, final VentaDetalle ventaDetalle, Campana campana, double value){
		VentaDetalleDescuento ventaDetalleDescuento = null;
		
		String ventaDetalleDescuentoId = UUID.randomUUID().toString();						
		ventaDetalleDescuento = new VentaDetalleDescuento(ventaDetalleDescuentoId);				
		ventaDetalleDescuento.setVentaDetalle(ventaDetalle);
		
		ventaDetalleDescuento.setCampana_Tabla_Condicion_Detalle_Id("");
		ventaDetalleDescuento.setCampana(campana);		
		ventaDetalleDescuento.setEuros_Caja_Vinculado(0d);
		ventaDetalleDescuento.setEuros_Caja_Operativo(0d);
		ventaDetalleDescuento.setEuros_Litro_Vinculado(0d);
		ventaDetalleDescuento.setEuros_Litro_Operativo(0d);
		ventaDetalleDescuento.setPorcentaje_Vinculado(0d);
		ventaDetalleDescuento.setPorcentaje_Operativo(0d);
		ventaDetalleDescuento.setUnidades_Regalo(0d);
		ventaDetalleDescuento.setTotal_Vinculado(0d);
		ventaDetalleDescuento.setTotal_Operativo(0d);
		
		if(campana.getTipo_Calculo().equals("DtoPorcentaje")){
			ventaDetalleDescuento.setPorcentaje_Vinculado(value);
			ventaDetalleDescuento.setPorcentaje_Operativo(value);
		}
		else if(campana.getTipo_Calculo().equals("Regalo")
				|| campana.getTipo_Calculo().equals("Promocion")){
			
			ventaDetalleDescuento.setUnidades_Regalo(value);
			ventaDetalleDescuento.setEuros_Caja_Operativo(ventaDetalle.getPrecio());
			ventaDetalleDescuento.setEuros_Caja_Vinculado(ventaDetalle.getPrecio());
		}		
		
		session.getVentaDetalleDescuentoDao().insert(ventaDetalleDescuento);			
	}

	
	/**
	 * Creates a fresh non-modifiable group with Orden 0 for a single line. The line has all four
	 * quantities equal to cantidad and every amount zeroed, and gets its applicable tariff, a new
	 * operation key, the container with its zero-price under the same tariff (when the article has
	 * one), and the supplier line number. After the insert, the tax rows are created. Callers set
	 * price and total afterwards and call update().
	 */
	private static VentaDetalle crearVentaDetalle(
			final DaoSession session, 
			final VentaCabecera ventaCabecera, 
			final ArticuloFormato articuloFormato, 
			final double cantidad, 
			final int secuencia,
			final String numeroLinea) {
		
		ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);		
		
		VentaGrupo ventaGrupo = null;
		VentaDetalle ventaDetalle = null;
		
		String ventaGrupoId = UUID.randomUUID().toString();		
		ventaGrupo = new VentaGrupo(ventaGrupoId);
		ventaGrupo.setVentaCabecera(ventaCabecera);
		ventaGrupo.setArticulo_Lote_Cabecera_Id(""); //TODO: Solucionar
		ventaGrupo.setOrden(0);
		ventaGrupo.setModificable(false);
		session.getVentaGrupoDao().insert(ventaGrupo);
		
		String ventaDetalleId = UUID.randomUUID().toString();
		ventaDetalle = new VentaDetalle(ventaDetalleId);
		ventaDetalle.setVentaGrupo(ventaGrupo);
		ventaDetalle.setArticuloFormato(articuloFormato);
		ventaDetalle.setCantidad_Pedido(cantidad);
		ventaDetalle.setCantidad_Entrega(cantidad);
		ventaDetalle.setCantidad_Abono(cantidad);
		ventaDetalle.setCantidad_Valoracion(cantidad);	
		ventaDetalle.setOrden(secuencia);
		
		ventaDetalle.setValor_SIG(0d);
		ventaDetalle.setImporte_SIG(0d);
		
		ventaDetalle.setValor_Flete(0d);		
		
		ventaDetalle.setPrecio(0d);
		ventaDetalle.setEuros_Descuento_Operativo(0d);
		ventaDetalle.setEuros_Descuento_Proveedor(0d);
		ventaDetalle.setEuros_Descuento_Distribuidor(0d);
		ventaDetalle.setTotal(0d);
		ventaDetalle.setValor_Azucar(0d);
		ventaDetalle.setImporte_Azucar(0d);
		ventaDetalle.setImporte_Tasas(0d);
		ventaDetalle.setArticulo_Lote_Detalle_Id("");
		ventaDetalle.setIdentificador_Picking("");
		ventaDetalle.setModificable(false);
		ventaDetalle.setVenta_Clave_Abono_Id("");
		
		String tarifaId = Ventas.ObtenerTarifaIdAplicable(serverConfigHelper, ventaCabecera.getCliente(), articuloFormato, ventaCabecera.getFecha_Documento());
		ventaDetalle.setClaveOperacion(Ventas.obtenerClaveVenta(session));
		ventaDetalle.setTarifa_Id(tarifaId);
		
		ArticuloFormato envase = articuloFormato.getEnvase();
		if(envase != null){
			ventaDetalle.setEnvase(envase);
			ventaDetalle.setPrecio_Envase(Ventas.ObtenerPrecioCero(session, tarifaId, envase, ventaCabecera.getFecha_Documento()));
		}
		else{
			ventaDetalle.setEnvase_Id("");
			ventaDetalle.setPrecio_Envase(0d);
		}
		
		ventaDetalle.setCampana_Tabla_Condicion_Cabecera_Id("");		
		ventaDetalle.setNumeroLineaProveedor(numeroLinea);
		
		session.getVentaDetalleDao().insert(ventaDetalle);		
		
		crearDetalleTasas(session, ventaDetalle, ventaCabecera.getFecha_Documento());
		
		return ventaDetalle;
	}
	
	/**
	 * Inserts one log row per web-service call. auditar_registro_ws later reads these rows, sends
	 * them and deletes them.
	 */
	public static void registroWs_Insertar(DaoSession session, String url, String solicitud, String respuesta, Date fecha, String documento ){		
		String id = UUID.randomUUID().toString();
		
		Registro_WS registro_WS = new Registro_WS(id);
		registro_WS.setUrl(url);
		registro_WS.setSolicitud(solicitud);
		registro_WS.setRespuesta(respuesta);
		registro_WS.setFecha(fecha);
		registro_WS.setDocumento(documento);
		
		session.getRegistro_WSDao().insert(registro_WS);		
	}


	/**
	 * Generar una lista de números de línea Proveedor con el ProductoId
	 * @param pedidoCabecera
	 * @return
	 */
	public static HashMap<String, String> obtener_numeros_lineas_proveedor(PedidoCabecera pedidoCabecera){
		
		// Maps article format id to supplier line number for order lines that have one. When an
		// article repeats, the last number wins.
		HashMap<String, String> lista = new HashMap<String, String>();
		
		for(PedidoGrupo pedidoGrupo: pedidoCabecera.getGrupos()){			
			for(PedidoDetalle pedidoDetalle: pedidoGrupo.getDetalles()){			
				if(!TextUtils.isEmpty(pedidoDetalle.getNumeroLineaProveedor())){
					lista.put(pedidoDetalle.getArticulo_Formato_Id(), pedidoDetalle.getNumeroLineaProveedor());
				}
			}
		}		
		
		return lista;
	}


	/**
	 * Returns the document built by PrintVenta, or null if building it throws any exception.
	 */
	public static Document previsualizarDocumento(final App app, final DaoSession session, VentaCabecera ventaCabecera) {
		
		Document document = null;
		try {			
			document = PrintVenta.VisualizarDocumento(app, session, ventaCabecera);
		} catch (Exception e) {
			return document;
		}			
		
		return document;
	}
	
	/**
	 * The methods here read activo, creditoAcontado, proveedor_id and estados_deshacer.
	 * estados_deshacer must be non-null before is_deshacerWS is called.
	 */
	public static class Config{
		public boolean creditoAcontado;		
		public List<String> estados_deshacer;
		public boolean activo;
		public String proveedor_id;
		public String pass;
		public String user;
		public String urlSimulation;
		public String urlModify;
		public String accessTokenUrl;
		public String codigoDistribuidor;
	}

	/**
	 * Returns false without a WS state or when the supplier does not match. When the sale is not
	 * modifiable, it returns true if the total with taxes differs exactly, as a double, from the
	 * TOTAL_PRECARGADO extra value. Example: preloaded 100.00 and total 98.50 give true.
	 */
	public static boolean imprimir_documento_ws(App app, VentaCabecera ventaCabecera) {
		
		boolean isImprimir;
		
		isImprimir = false;
		
		if (TextUtils.isEmpty(ventaCabecera.getWsEstado())){
			return false;
		}
		
		if(!validar_proveedor(ventaCabecera, app)){
			return false;
		}
		
			if(TextUtils.isEmpty(ventaCabecera.getWsEstado()) || !WSCCEP.isVentaModificable(ventaCabecera, app)){									
				/** Si el total difiere del precargado */
				double total_precargado = Ventas.obtenerDatosExToDouble("TOTAL_PRECARGADO", ventaCabecera.getCabeceraEx());				
				if(ventaCabecera.getTotalConImpuestos() != total_precargado)
					isImprimir = true;			
			}
		
		return isImprimir;
	}

	


	/**
	 * Indica si el documento sufre cambios Crédito Cash o Contado.
	 * @param ventaCabecera
	 * @return
	 */
	public static boolean is_pasar_credito_contado(App app, VentaCabecera ventaCabecera) {
		
		// All of these must hold: the config is active, credit-to-cash is enabled, the supplier
		// matches, the supplier has a non-empty collection payment form, and that form differs
		// from the sale's current payment form.
		Config config = app.getWSCCEP_CONFIG();
		
		Proveedor proveedor = ventaCabecera.getProveedor();
		String formaPagoId = "";
		if(proveedor != null){
			formaPagoId = proveedor.getFormaDePago_Cobros_Id();
		}
		
		return config.activo && config.creditoAcontado && validar_proveedor(ventaCabecera, app) && !TextUtils.isEmpty(formaPagoId) && !formaPagoId.equals(ventaCabecera.getFormaDePago_Id());
	}
	

	public static boolean is_VentasWS(App app, VentaCabecera ventaCabecera) {
		
		// A sale takes part in the web-service flow only when the config is active, the supplier
		// matches, and both the transport number and the proforma number are non-empty.
		Config config = app.getWSCCEP_CONFIG();
		
		return config.activo 
				&& validar_proveedor(ventaCabecera, app)
				&&	!TextUtils.isEmpty(ventaCabecera.getNumeroTransporte())
				&& !TextUtils.isEmpty(ventaCabecera.getNumeroProforma());
	}
	
	
	
		

	private String getMensajeWsCreditoContado(VentaCabecera ventaCabecera){
		
		// Returns a line, starting with a newline, to append to a message when the sale carries
		// the CREDITO_A_CONTADO flag, and an empty string otherwise.
		if(!Ventas.obtenerDatosExToBoolean("CREDITO_A_CONTADO", ventaCabecera.getCabeceraEx()))
			return "";
		else
			return "\nPasar de Crédito a Contado";
	}


	/**
	 * Obtiene si se puede deshacer los cambios sin ninguna llamada a la WS.
	 * @param ventaCabecera
	 * @return
	 */
	public static boolean is_deshacerWS(App app, VentaCabecera ventaCabecera) {
		
		boolean is_deshacer = false;
		
		Config config = app.getWSCCEP_CONFIG();					
		String wsEstado = ventaCabecera.getWsEstado();			
		
		// Plain membership of the sale's state in the configured list; the answer is decided
		// entirely by that list.
		is_deshacer = config.estados_deshacer.contains(wsEstado);
		
		return is_deshacer;
	}
	
	
	/**
	 * Obtener las líneas modificables con cantidad de abono negativa.
	 * @param ventaCabecera
	 * @return
	 */
	public static List<Object> obtenerRetiradas(VentaCabecera ventaCabecera){
		
		// Each entry is a map with keys Articulo_Formato_Id, Cantidad_Abono and
		// Venta_Clave_Abono_Id, one for every modifiable line with a negative return quantity.
		List<Object> lineas = new ArrayList<Object>();
		
		for(VentaGrupo ventaGrupo: ventaCabecera.getVenta_Grupos()){
			
			for(VentaDetalle ventaDetalle: ventaGrupo.getVenta_Detalles()){
		
				if(ventaDetalle.getCantidad_Abono() < 0 && ventaDetalle.getModificable()){
					
					Map<String, Object> map = new HashMap<String, Object>();
					
					map.put("Articulo_Formato_Id", ventaDetalle.getArticulo_Formato_Id());
					map.put("Cantidad_Abono", ventaDetalle.getCantidad_Abono());
					map.put("Venta_Clave_Abono_Id", ventaDetalle.getVenta_Clave_Abono_Id());
					
					lineas.add(map);
				}					
			}			
		}
		
		return lineas;
	}
	
	
	/**
	 * Indica si la venta WS tiene forma de pago anterior (paso de crédito a contado).
	 * @param ventaCabecera
	 * @return
	 */
	public static boolean is_VentaCreditoAContado(App app, VentaCabecera ventaCabecera){
		
		if(!is_VentasWS(app, ventaCabecera)) return false;
		
		// Only web-service sales qualify, and they must have a non-empty FORMA_PAGO_ANTERIOR entry
		// in the header's extra data.
		return !TextUtils.isEmpty(Ventas.obtenerDatosExToString("FORMA_PAGO_ANTERIOR", ventaCabecera.getCabeceraEx()));
	}
	

	/**
	 * Actualizar la carga
	 * @param ventaCabecera
	 * @return
	 */
	public static VentaCabecera recargar_pedido(DaoSession session, App app, VentaCabecera ventaCabecera){
		
		// A null sale returns null. A sale with no loadable preorder load is returned as it is,
		// without deletion.
		if(ventaCabecera == null) return null;
		
		// The sale is rebuilt from its preorder load. The deleted sale's sync record is moved to
		// the new sale and flagged as modified. The method returns the new sale.
		PedidoCabecera pedidoCabecera = session.getPedidoCabeceraDao().load(ventaCabecera.getMobile_Carga_Preventa_Id());
		if(pedidoCabecera == null) return ventaCabecera;
		
		/** borrar */
		Ventas.tmp_venta_borrar(ventaCabecera);
		
		/** Mobile Sync */
		MobileSync mobileSync = ventaCabecera.getMobileSync();
		
		// The new sale is built from the preorder load. If the old sale had a sync record, that
		// record is saved as modified before being linked to the new sale.
		VentaCabecera ventaNueva = Preventa.crearVentaCabecera(session, app, pedidoCabecera);
		
		if(mobileSync != null){
			mobileSync.setModificado(true);
			mobileSync.update();
			ventaNueva.setMobileSync(mobileSync);
			ventaNueva.update();
		}
		
		return ventaNueva;
	}
	
	
	/**
	 * Creates one tax row, with value 0, for each tax whose ArticuloSIG is non-null and has a
	 * positive value on the given date. venta_modificar_ws later writes the per-unit amount into
	 * the SIG and sugar rows.
	 */
	private static void crearDetalleTasas(DaoSession session, final VentaDetalle ventaDetalle, Date fecha){
		
		ArticuloFormato articuloFormato = ventaDetalle.getArticuloFormato();			
		
		Map<String, ArticuloSIG> hashMap = Ventas.obtener_tasas(session,articuloFormato, fecha);
						
		for(Map.Entry<String, ArticuloSIG> entry: hashMap.entrySet()){
			
			ArticuloSIG articuloSIG = entry.getValue();			
			
			if(articuloSIG != null && articuloSIG.getValor() > 0){	
				String id = UUID.randomUUID().toString();											
				
				VentaDetalleTasa ventaDetalleTasa  = new VentaDetalleTasa(id);
				ventaDetalleTasa.setArticuloSIG(articuloSIG);
				ventaDetalleTasa.setValor(0d);
				ventaDetalleTasa.setVentaDetalle(ventaDetalle);
				
				session.getVentaDetalleTasaDao().insert(ventaDetalleTasa);
			}
		}									
	}


	public static String getEstadoWs(App app, VentaCabecera ventaCabecera){
		
		String wsEstado = ventaCabecera.getWsEstado();
		
		// Any non-empty state other than SIMULADO is returned as it is. For a sale outside the
		// web-service flow, the raw state is returned, which may be null, empty or SIMULADO.
		String estado = WSCCEP.NOWS_ESTADO_ORIGINAL;
		
		boolean modificada = false;
		
		/** Es original */
		if(TextUtils.isEmpty(wsEstado) || wsEstado.equals(WS_ESTADO_SIMULADO)){			
		}
		else{	
			return wsEstado;
		}
		
		if(!WSCCEP.is_VentasWS(app, ventaCabecera)){			
			return wsEstado;
		}
		
		/** Buscar que cantidades han cambiado. */
		for(VentaGrupo ventaGrupo: ventaCabecera.getVenta_Grupos()){
			
			for(VentaDetalle ventaDetalle: ventaGrupo.getVenta_Detalles()){
		
				// The break leaves only the inner loop, but the outcome is the same because
				// modificada stays true.
				if(ventaDetalle.getModificable() && ventaDetalle.getCantidad_Valoracion() != 0){					
					modificada = true;					
					break;
				}					
			}			
		}
	
		if(modificada)
			estado = WSCCEP.NOWS_ESTADO_RECTIFICADO;

		return estado;
	}


	/**
	 * Nothing is checked without a sync record. A record in state "PendienteIncorporado" or
	 * "Incorporado" throws, and so does "NoSincronizado" with an error description. getEstado must
	 * not be null.
	 */
	public static void validarMobileSync(VentaCabecera ventaCabecera) {
		
		// Mobile Sync
		MobileSync mobileSync = ventaCabecera.getMobileSync();
		
		if(mobileSync != null){
						
			if(mobileSync.getEstado().equals("PendienteIncorporado") || mobileSync.getEstado().equals("Incorporado")){										
				String mensaje = String.format("El documento %s ya está icorporado y no se puede modificar.", ModelUtils.ToText(ventaCabecera));				
				throw new AppException(mensaje);
			}
			
			if(!TextUtils.isEmpty(mobileSync.getErrorDesc()) && "NoSincronizado".equals(mobileSync.getEstado())){					
				String mensaje = String.format("El documento %s contiene errores.", ModelUtils.ToText(ventaCabecera));				
				throw new AppException(mensaje);
			}
		}
	}
	


	/**
	 * Log rows, optionally only today's, are read in order of URL and document. Each row becomes a
	 * map whose request and response are parsed back from JSON objects. The whole list is sent in
	 * one audit call after the facade credentials are reset, and only then are the fetched rows
	 * deleted. Any exception, whether a parse or send failure, ends the method silently and leaves
	 * every row in place for the next run.
	 */
	public static void auditar_registro_ws(DaoSession session, App app, boolean isHoy) {
		
		try{
		
			String nombre = String.format("Registros pda %s", app.getCurrentUserDesc());				
			QueryBuilder<Registro_WS> queryBuilder = session.getRegistro_WSDao().queryBuilder();
			
			
			if(isHoy){
				DateTime hoy = DateTime.Today();
				long tickHoy = hoy.getTicks();
				// Compares the stored Fecha with the tick count of today's DateTime.
				queryBuilder.where(Registro_WSDao.Properties.Fecha.ge(tickHoy));
			}
			
			queryBuilder.orderAsc(Registro_WSDao.Properties.Url, Registro_WSDao.Properties.Documento);
			
			
			List<Registro_WS> registros = new ArrayList<Registro_WS>();
			List<Map<String, Object>> datos = new ArrayList<Map<String, Object>>();

			for(Registro_WS registro_WS: queryBuilder.list()){			
							
				Map<String, Object> map = new HashMap<String, Object>();
			

				String documento = registro_WS.getDocumento(); 
				if(!TextUtils.isEmpty(documento)){
					map.put("Documento", documento);	
				}
				DateTime dt = new DateTime(registro_WS.getFecha());
				map.put("Fecha",  dt.toString("yyyy-MM-dd'T'HH:mm:ss"));
				String solicitud = registro_WS.getSolicitud();
				if(!TextUtils.isEmpty(solicitud)){
					// Gson parses into a Map, so a stored request that is not a JSON object throws
					// and the whole audit is abandoned.
					map.put("Solicitud", new Gson().fromJson(solicitud, Map.class));
				}

				String respuesta = registro_WS.getRespuesta();
				if(!TextUtils.isEmpty(respuesta)){
					map.put("Respuesta", new Gson().fromJson(respuesta, Map.class));
				}	
				
				registros.add(registro_WS);
				
				datos.add(map);
			}
			
			// With no rows, nothing is sent and nothing is deleted.
			if(datos.size() > 0){							
			
				String json = new Gson().toJson(datos);				
				VentaMobileFacade ventaMobileFacade = VentaMobileFacade.getInstance();
				app.resetFacadeCredentiales();
				ventaMobileFacade.MobileSyncAuditar(nombre, json);
			}
			
			for(Registro_WS registro_WS: registros){
				registro_WS.delete();
			}
		}
		catch(Exception e){
			
		}
	}


	/**
	 * Attaches sale identifiers, token times, the URL, request and response, preloaded, current
	 * and simulated totals, and the error text as ACRA custom data. It then sends a silent report
	 * with a synthetic exception. ACRA custom data stays on the reporter for later reports until
	 * overwritten. Any failure, such as a null token or request, is swallowed.
	 */
	public static void enviar_error_monitor(VentaCabecera ventaCabecera, String url,
			String solicitud, String respuesta, AccessToken accessToken, String error) {
		
		try{
			ErrorReporter errorReporter = ACRA.getErrorReporter();
			
			DateTime now = DateTime.Now();
			errorReporter.putCustomData("Numero_Proforma", ventaCabecera.getNumeroProforma()); 
			errorReporter.putCustomData("Numero_Transporte", ventaCabecera.getNumeroTransporte());
			errorReporter.putCustomData("Nueva_Proforma", ventaCabecera.getNumeroProforma());
			errorReporter.putCustomData("Codigo", ModelUtils.ToText(ventaCabecera));
			errorReporter.putCustomData("Fecha", now.toString("yyyy-MM-dd'T'HH:mm:ss"));
		    errorReporter.putCustomData("token_fecha_creacion", accessToken.creation_time.toString("yyyy-MM-dd'T'HH:mm:ss"));
		    errorReporter.putCustomData("token_expiracion", accessToken.date_expire.toString("yyyy-MM-dd'T'HH:mm:ss"));
		    errorReporter.putCustomData("url", url);
		    // Double quotes become single quotes before the text is stored as custom data.
		    errorReporter.putCustomData("Solicitud", solicitud.replaceAll("\"", "'"));
		    errorReporter.putCustomData("Respuesta", respuesta.replaceAll("\"", "'"));
		    
		    double total_precargado = Ventas.obtenerDatosExToDouble("TOTAL_PRECARGADO", ventaCabecera.getCabeceraEx());
		    errorReporter.putCustomData("Total_Precargado",String.format("%s",  Fmt.cantidad(total_precargado)));
		    
		    errorReporter.putCustomData("Total", String.format("%s", Fmt.cantidad( ventaCabecera.getTotalConImpuestos() )));
		    
		    
		    double total_simulado = Ventas.obtenerDatosExToDouble("TOTAL_SIMULADO", ventaCabecera.getCabeceraEx());
		    errorReporter.putCustomData("Total_Simulado", String.format("%s", Fmt.cantidad(total_simulado)));
		    		    		    
		    errorReporter.putCustomData("Error", error);
		    
		    
			Exception e = new Exception("WS");
			errorReporter.handleSilentException(e);
		}
		catch(Exception e){
			
		}				
	}


	/**
	 * Sends a silent ACRA report with only a timestamp and the error text. Any failure is
	 * swallowed.
	 */
	public static void enviar_error_monitor_solo_error(String error) {
		try{
			ErrorReporter errorReporter = ACRA.getErrorReporter();
			
		    errorReporter.putCustomData("Fecha", DateTime.Now().toString("yyyy-MM-dd'T'HH:mm:ss"));
		    errorReporter.putCustomData("error", error);
		    		    		    	    
			Exception e = new Exception("WS");
			errorReporter.handleSilentException(e);
		}
		catch(Exception e){
			
		}		
	}
	
	
	
}
