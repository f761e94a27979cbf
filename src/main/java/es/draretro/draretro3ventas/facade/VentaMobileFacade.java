/*
 * Forwards mobile sales requests to a remote command service through the shared FacadeProvider,
 * with one public method per server operation. Each public method passes a full operation name and
 * its arguments, in order, to one of the private Exec helpers. Each helper adds the fixed facade
 * name and picks the FacadeProvider call by result shape: no result, a single object of a given
 * Type, or a list whose element Type is given. Results come back as Object and are cast to the
 * declared return type without checks. The class is a singleton built when it loads, so all
 * callers share one FacadeProvider reference.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.dto.FileInfo;
import es.draretro.draretro3facade.dto.ServerTaskDto;
import es.draretro.draretro3facade.facade.FacadeProvider;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class VentaMobileFacade {

	//Propiedades
	private final static String facadeName = "ventamobile";
	/**
	 * Created during class initialisation, so FacadeProvider.getInstance() runs the first time
	 * this class is touched, not on the first getInstance call here.
	 */
	private static VentaMobileFacade INSTANCE = new VentaMobileFacade();
	private FacadeProvider facade;
	
	//Métodos
	private VentaMobileFacade()
	{
		facade = FacadeProvider.getInstance();
	}
	
	public static VentaMobileFacade getInstance()
	{
		return INSTANCE;
	}
	
	/**
	 * Variant for operations whose reply is not needed: it calls Execute without a return Type,
	 * ignores whatever that returns and always yields null, which the void public methods then
	 * discard.
	 */
	private List<FicheroAdjuntoDto> Exec(String op, Object... args)
	{
		facade.Execute(facadeName, op, args);	
		return null;
	}
	
	@SuppressWarnings("rawtypes")
	private Object Exec(Type retorno, String op, Object... args)
	{
		return facade.Execute(retorno, facadeName, op, args);
	}
	
	/**
	 * Same as the single-result variant, but also hands FacadeProvider a map from names to Types
	 * for building the reply.
	 */
	private Object Exec(Type retorno, Map<String,Type> list, String op, Object... args)
	{
		return facade.Execute(retorno, list, facadeName, op, args);
	}
	
	/**
	 * List variant: retorno is the element type, not the list type, so a caller passes
	 * MobileSyncInfoDto.class and casts the result to List<MobileSyncInfoDto>.
	 */
	private Object ExecList(Type retorno, String op, Object... args)
	{
		return facade.ExecuteList(retorno, facadeName, op, args);
	}
	
	public List<MobileCargaPreparada> MobileCargaPreparadaObtenerActivas(String claveUsuario, int dbVersion)
	{
		// Sends an empty string in the controlId slot, so the server gets the same three
		// positional arguments as the overload below.
		return (List<MobileCargaPreparada>)ExecList(MobileCargaPreparada.class,"draretro3.ventamobilecmd.mobile_carga_preparada_obteneractivas","",claveUsuario,dbVersion);
	}
	
	public List<MobileCargaPreparada> MobileCargaPreparadaObtenerActivas(String controlId, String claveUsuario, int dbVersion)
	{
		return (List<MobileCargaPreparada>)ExecList(MobileCargaPreparada.class,"draretro3.ventamobilecmd.mobile_carga_preparada_obteneractivas",controlId,claveUsuario,dbVersion);
	}
	
	/**
	 * Arguments are positional: they go out as controlId, dispositivoId, then the seven lists in
	 * the order shown. Swapping two parameters of the same type here would compile but send them
	 * to the wrong slots.
	 */
	public List<MobileSyncInfoDto> MobileSyncSincronizar(String controlId, String dispositivoId, List<VentaCabeceraSyncDto> ventas, List<TesoreriaMovimientoDesgloseGrupoSyncDto> movimientos,List<MobileRegistroVisitaContenedorDto> registrosVisita, List<CampanaTablaCondicionCabeceraDto> campanas, List<String> ventasCancelar, List<AccionVentaSyncDto> acciones,List<String> ventasReparto)
	{
		return (List<MobileSyncInfoDto>)ExecList(MobileSyncInfoDto.class,"draretro3.ventamobilecmd.mobile_sync_sincronizar",controlId,dispositivoId,ventas,movimientos,registrosVisita,campanas,ventasCancelar,acciones,ventasReparto);
	}
	/**
	 * Same operation name as MobileSyncSincronizar but without the ventasReparto argument, so the
	 * server receives one argument fewer.
	 */
	public List<MobileSyncInfoDto> MobileSyncSincronizarAnterior(String controlId, String dispositivoId, List<VentaCabeceraSyncDto> ventas, List<TesoreriaMovimientoDesgloseGrupoSyncDto> movimientos,List<MobileRegistroVisitaContenedorDto> registrosVisita, List<CampanaTablaCondicionCabeceraDto> campanas, List<String> ventasCancelar, List<AccionVentaSyncDto> acciones)
	{
		return (List<MobileSyncInfoDto>)ExecList(MobileSyncInfoDto.class,"draretro3.ventamobilecmd.mobile_sync_sincronizar",controlId,dispositivoId,ventas,movimientos,registrosVisita,campanas,ventasCancelar,acciones);
	}
	public List<MobileSyncIncorporacionDto> MobileSyncObtenerOpcionesIncorporacion(String controlId)
	{
		return (List<MobileSyncIncorporacionDto>)ExecList(MobileSyncIncorporacionDto.class,"draretro3.ventamobilecmd.mobile_sync_obtener_opciones_incorporacion",controlId);
	}
	
	public ServerTaskDto MobileSyncIncorporar(MobileSyncIncorporacionDto incorporadorDto)
	{
		return (ServerTaskDto)Exec(ServerTaskDto.class,"draretro3.ventamobilecmd.mobile_sync_incorporar",incorporadorDto);
	}
	
	public void MobileSyncLocalizar(MobileLocalizacionDto localizadorDto)
	{
		// Goes through the no-result helper, so nothing from the server reaches the caller.
		Exec("draretro3.ventamobilecmd.mobile_sync_localizar",localizadorDto);
	}
	
	public void MobileSyncFirmar(String destinatario, MailConfigDto mailConfig,String asunto, String mensaje )
	{
		Exec("draretro3.ventamobilecmd.mobile_sync_firmar",destinatario,mailConfig,asunto,mensaje);
	}
	
	public List<FicheroAdjuntoDto> MobileSyncFicherosAdjuntosObtener(List<String> ids)
	{
		// ids is sent as one list argument, and the reply is requested as a list of attachment
		// DTOs.
		return (List<FicheroAdjuntoDto>)ExecList(FicheroAdjuntoDto.class,"draretro3.ventamobilecmd.mobile_sync_ficheros_adjuntos_obtener",ids);
	}
	
	public FileInfo MobileSyncPdfVentasObtener(String id)
	{
		return (FileInfo)Exec(FileInfo.class,"draretro3.ventamobilecmd.mobile_sync_pdf_venta_obtener",id);
	}
	
	public PaygoldTransactionResumenDto MobileSyncPaygoldEnviarPeticion(PaygoldRequestDto request)
	{
		return (PaygoldTransactionResumenDto)Exec(PaygoldTransactionResumenDto.class,"draretro3.ventamobilecmd.paygold_enviar_peticion_pago",request);
	}
	
	public PaygoldTransactionResumenDto MobileSyncPaygoldTransactionObtener(String refPedido)
	{
		return (PaygoldTransactionResumenDto)Exec(PaygoldTransactionResumenDto.class,"draretro3.ventamobilecmd.paygold_transaction_obtener",refPedido);
	}
	
	/**
	 * usuarioId is a String while fechaCarga is a DateTime; they are sent as given, in that
	 * order.
	 */
	public List<PaygoldTransactionDto> MobileSyncPaygoldTransactionObtenerOperaciones(String usuarioId,DateTime fechaCarga)
	{
		return (List<PaygoldTransactionDto>)ExecList(PaygoldTransactionDto.class,"draretro3.ventamobilecmd.paygold_transaction_obtener_operaciones",usuarioId,fechaCarga);
	}
	
	public List<MobileStockDto> MobileSyncStockObtener(String usuarioId,String clienteId,List<String> articulos)
	{
		return (List<MobileStockDto>)ExecList(MobileStockDto.class,"draretro3.ventamobilecmd.mobile_sync_stock_obtener",usuarioId,clienteId,articulos);
	}
	
	public List<String> MobileSyncObtenerIncorporados(List<String> mobileSyncIds)
	{
		// With String.class as the element type, the reply comes back as a plain list of
		// identifiers.
		return (List<String>)ExecList(String.class,"draretro3.ventamobilecmd.mobile_sync_obtener_incorporados",mobileSyncIds);
	}
	
	public DeviceTokenDto FenneriaObtenerToken(String usuario_id, String device_id)
	{
		return (DeviceTokenDto)Exec(DeviceTokenDto.class, "draretro3.ventamobilecmd.fenneria_obtener_token",usuario_id,device_id);
	}
	
	public String FenneriaObtenerCodigoOperacion(String usuario_id)
	{
		return (String)Exec(String.class, "draretro3.ventamobilecmd.fenneria_obtener_codigo_operacion",usuario_id);
		}
	
	public List<FenneriaOperacionResumenDto> FenneriaObtenerOperaciones(String codigo_operacion,String usuario_id,DateTime fecha)
	{
		return (List<FenneriaOperacionResumenDto>)ExecList(FenneriaOperacionResumenDto.class, "draretro3.ventamobilecmd.fenneria_obtener_operaciones",codigo_operacion,usuario_id,fecha);
	}
	
	public String FenneriaDevolucionOperacion(String usuario_id,String codigo_orden,String motivo,DateTime fecha,double importe)
	{
		// importe is a primitive double that is boxed into the varargs array before it is sent.
		return (String)Exec(String.class, "draretro3.ventamobilecmd.fenneria_devolucion_operacion",usuario_id,codigo_orden,motivo,fecha,importe);
	}
	
	public List<VentaCabeceraBasicoDto> MobileSyncVentaHistoricoObtener(String clienteId)
	{
		return (List<VentaCabeceraBasicoDto>)ExecList(VentaCabeceraBasicoDto.class,"draretro3.ventamobilecmd.mobile_sync_venta_historico_obtener",clienteId);
	}
	
	public List<VentaArticuloHistoricoBasicoDto> MobileSyncVentaArticuloObtenerHistorico(String articuloFormatoId,String clienteId,DateTime fecha,String tipoDocumento)
	{
		return (List<VentaArticuloHistoricoBasicoDto>)ExecList(VentaArticuloHistoricoBasicoDto.class,"draretro3.ventamobilecmd.mobile_sync_venta_articulo_obtener_historico",articuloFormatoId,clienteId,fecha,tipoDocumento);
	}
	
	
	public void MobileSyncAuditar(String nombre,String json)
	{
		Exec("draretro3.ventamobilecmd.mobile_sync_auditar",nombre,json);
	}
	
	public String FenneriaSolicitudPago(FenneriaOperacionPeticionDto request)
	{
		return (String)Exec(String.class, "draretro3.ventamobilecmd.fenneria_solicitud_pago",request);
	}
	
	public int FenneriaDevolucionOperacionLink(FenneriaDevolucionDto request)
	{
		// The reply is requested as Integer and unboxed on return, so a null reply would throw
		// NullPointerException here.
		return (Integer)Exec(Integer.class,  "draretro3.ventamobilecmd.fenneria_devolucion_operacion_link",request);
	}
	
	public void FenneriaSolicitudPagoCancelar(String codigo_orden, String usuario_id)
	{
		Exec("draretro3.ventamobilecmd.fenneria_solicitud_pago_cancelar",codigo_orden,usuario_id);
	}
	
	public String GlobalPaymentObtenerCodigoOperacion(String usuarioId)
	{
		return (String)Exec(String.class,"draretro3.ventamobilecmd.global_payments_obtener_codigo_operacion", usuarioId);
	}
	
	public void GlobalPaymentsAgregar(GlobalPaymentsOperacionDto transaccion)
	{
		Exec("draretro3.ventamobilecmd.global_payments_agregar",transaccion);
	}
	
	public List<GlobalPaymentsOperacionDto> GloblaPaymentsObtenerOperaciones(String codigoOrden, String usuarioId, DateTime fecha)
	{
		// codigoOrden, usuarioId and fecha are sent in that order. The reply is built as a list of
		// the same DTO type that GlobalPaymentsAgregar sends.
		return (List<GlobalPaymentsOperacionDto>)ExecList(GlobalPaymentsOperacionDto.class,"draretro3.ventamobilecmd.global_payments_obtener_operaciones", codigoOrden, usuarioId, fecha);
	}
	
	public List<PasarelaPagoOperacionDto> PasarelaObtenerOperaciones(String usuarioId, DateTime fecha)
	{
		return (List<PasarelaPagoOperacionDto>)ExecList(PasarelaPagoOperacionDto.class,"draretro3.ventamobilecmd.pasarela_pago_operacion_obtener_operaciones", usuarioId, fecha);
	}
	
	public Preventa_ExpedienteDto MobileSyncCargaPreventaExpediente(String usuarioId)
	{
		// Single-result call: the reply is built as one expediente DTO for the given user.
		return (Preventa_ExpedienteDto)Exec(Preventa_ExpedienteDto.class,"draretro3.ventamobilecmd.mobile_sync_carga_preventa_expediente", usuarioId );
	}
}
