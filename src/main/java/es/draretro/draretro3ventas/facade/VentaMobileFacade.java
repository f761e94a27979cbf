package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.dto.FileInfo;
import es.draretro.draretro3facade.dto.ServerTaskDto;
import es.draretro.draretro3facade.facade.FacadeProvider;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Singleton that forwards every call to the shared FacadeProvider under the "ventamobile" facade
 * name, passing the remote operation name and arguments positionally, so argument order must match
 * what the server operation expects.
 */
public final class VentaMobileFacade {

	//Propiedades
	private final static String facadeName = "ventamobile";
	/**
	 * Created eagerly when the class loads, so FacadeProvider.getInstance() runs at that moment,
	 * not on the first getInstance() call.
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
	 * Fire-and-forget variant: the provider's result is discarded and null is always returned, so
	 * only void wrappers call it.
	 */
	private List<FicheroAdjuntoDto> Exec(String op, Object... args)
	{
		facade.Execute(facadeName, op, args);	
		return null;
	}
	
	/**
	 * The Type tells the provider how to convert the reply; callers cast the Object result to that
	 * same type.
	 */
	@SuppressWarnings("rawtypes")
	private Object Exec(Type retorno, String op, Object... args)
	{
		return facade.Execute(retorno, facadeName, op, args);
	}
	
	/**
	 * Variant that also passes a map of named Types, for replies whose parts need their own
	 * conversion.
	 */
	private Object Exec(Type retorno, Map<String,Type> list, String op, Object... args)
	{
		return facade.Execute(retorno, list, facadeName, op, args);
	}
	
	/**
	 * Like Exec with a Type, but the Type names the element type of a list reply rather than the
	 * reply itself.
	 */
	private Object ExecList(Type retorno, String op, Object... args)
	{
		return facade.ExecuteList(retorno, facadeName, op, args);
	}
	
	/**
	 * Sends an empty controlId so the same server operation serves both overloads; the
	 * three-argument form passes it explicitly.
	 */
	public List<MobileCargaPreparada> MobileCargaPreparadaObtenerActivas(String dispositivo, int periodoDescarga)
	{
		return (List<MobileCargaPreparada>)ExecList(MobileCargaPreparada.class,"draretro3.ventamobilecmd.mobile_carga_preparada_obteneractivas","",dispositivo,periodoDescarga);
	}
	
	public List<MobileCargaPreparada> MobileCargaPreparadaObtenerActivas(String controlId, String dispositivo, int periodoDescarga)
	{
		return (List<MobileCargaPreparada>)ExecList(MobileCargaPreparada.class,"draretro3.ventamobilecmd.mobile_carga_preparada_obteneractivas",controlId,dispositivo,periodoDescarga);
	}
	
	public List<MobileSyncInfoDto> MobileSyncSincronizar(String controlId, String dispositivoId, List<VentaCabeceraSyncDto> ventas, List<TesoreriaMovimientoDesgloseGrupoSyncDto> movimientos,List<MobileRegistroVisitaContenedorDto> registrosVisita, List<CampanaTablaCondicionCabeceraDto> campanas, List<String> ventasCancelar, List<AccionVentaSyncDto> acciones,List<String> chequesId)
	{
		return (List<MobileSyncInfoDto>)ExecList(MobileSyncInfoDto.class,"draretro3.ventamobilecmd.mobile_sync_sincronizar",controlId,dispositivoId,ventas,movimientos,registrosVisita,campanas,ventasCancelar,acciones,chequesId);
	}
	/**
	 * Same operation name as MobileSyncSincronizar but without the chequesId argument, so the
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
		Exec("draretro3.ventamobilecmd.mobile_sync_localizar",localizadorDto);
	}
	
	public void MobileSyncFirmar(String tablaId, MailConfigDto mailConfig,String pathOpcional, String asuntoOpcional )
	{
		Exec("draretro3.ventamobilecmd.mobile_sync_firmar",tablaId,mailConfig,pathOpcional,asuntoOpcional);
	}
	
	public List<FicheroAdjuntoDto> MobileSyncFicherosAdjuntosObtener(List<String> ids)
	{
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
	 * fechaDesde is a String while fechaHasta is a DateTime; they are sent as given, in that
	 * order.
	 */
	public List<PaygoldTransactionDto> MobileSyncPaygoldTransactionObtenerOperaciones(String fechaDesde,DateTime fechaHasta)
	{
		return (List<PaygoldTransactionDto>)ExecList(PaygoldTransactionDto.class,"draretro3.ventamobilecmd.paygold_transaction_obtener_operaciones",fechaDesde,fechaHasta);
	}
	
	public List<MobileStockDto> MobileSyncStockObtener(String tipoControl,String controlId,List<String> articulos)
	{
		return (List<MobileStockDto>)ExecList(MobileStockDto.class,"draretro3.ventamobilecmd.mobile_sync_stock_obtener",tipoControl,controlId,articulos);
	}
	
	public List<String> MobileSyncObtenerIncorporados(List<String> colaId)
	{
		return (List<String>)ExecList(String.class,"draretro3.ventamobilecmd.mobile_sync_obtener_incorporados",colaId);
	}
	
	public DeviceTokenDto FenneriaObtenerToken(String fenneria_token, String nombre_dispositivo)
	{
		return (DeviceTokenDto)Exec(DeviceTokenDto.class, "draretro3.ventamobilecmd.fenneria_obtener_token",fenneria_token,nombre_dispositivo);
	}
	
	public String FenneriaObtenerCodigoOperacion(String fenneria_token)
	{
		return (String)Exec(String.class, "draretro3.ventamobilecmd.fenneria_obtener_codigo_operacion",fenneria_token);
		}
	
	public List<FenneriaOperacionResumenDto> FenneriaObtenerOperaciones(String fenneria_token,String fenneria_token_operacion,DateTime fecha)
	{
		return (List<FenneriaOperacionResumenDto>)ExecList(FenneriaOperacionResumenDto.class, "draretro3.ventamobilecmd.fenneria_obtener_operaciones",fenneria_token,fenneria_token_operacion,fecha);
	}
	
	/**
	 * importe is sent as a double, so it carries binary floating-point rounding rather than an
	 * exact decimal amount.
	 */
	public String FenneriaDevolucionOperacion(String fenneria_token,String fenneria_token_operacion,String motivo,DateTime fecha,double importe)
	{
		return (String)Exec(String.class, "draretro3.ventamobilecmd.fenneria_devolucion_operacion",fenneria_token,fenneria_token_operacion,motivo,fecha,importe);
	}
	
	public List<VentaCabeceraBasicoDto> MobileSyncVentaHistoricoObtener(String clienteId)
	{
		return (List<VentaCabeceraBasicoDto>)ExecList(VentaCabeceraBasicoDto.class,"draretro3.ventamobilecmd.mobile_sync_venta_historico_obtener",clienteId);
	}
	
	public List<VentaArticuloHistoricoBasicoDto> MobileSyncVentaArticuloObtenerHistorico(String clienteId,String articuloId,DateTime fecha,String dispositivoId)
	{
		return (List<VentaArticuloHistoricoBasicoDto>)ExecList(VentaArticuloHistoricoBasicoDto.class,"draretro3.ventamobilecmd.mobile_sync_venta_articulo_obtener_historico",clienteId,articuloId,fecha,dispositivoId);
	}
	
	
	public void MobileSyncAuditar(String user,String colaId)
	{
		Exec("draretro3.ventamobilecmd.mobile_sync_auditar",user,colaId);
	}
	
	public String FenneriaSolicitudPago(FenneriaOperacionPeticionDto request)
	{
		return (String)Exec(String.class, "draretro3.ventamobilecmd.fenneria_solicitud_pago",request);
	}
	
	/**
	 * Unboxes the Integer reply, so a null reply throws NullPointerException instead of returning
	 * 0.
	 */
	public int FenneriaDevolucionOperacionLink(FenneriaDevolucionDto request)
	{
		return (Integer)Exec(Integer.class,  "draretro3.ventamobilecmd.fenneria_devolucion_operacion_link",request);
	}
	
	public void FenneriaSolicitudPagoCancelar(String merchant, String divi_token_operacion)
	{
		Exec("draretro3.ventamobilecmd.fenneria_solicitud_pago_cancelar",merchant,divi_token_operacion);
	}
	
	public String GlobalPaymentObtenerCodigoOperacion(String codigoProveedor)
	{
		return (String)Exec(String.class,"draretro3.ventamobilecmd.global_payments_obtener_codigo_operacion", codigoProveedor);
	}
	
	public void GlobalPaymentsAgregar(GlobalPaymentsOperacionDto transaccion)
	{
		Exec("draretro3.ventamobilecmd.global_payments_agregar",transaccion);
	}
	
	public List<GlobalPaymentsOperacionDto> GloblaPaymentsObtenerOperaciones(String merchantId, String merchantKey, DateTime fecha)
	{
		return (List<GlobalPaymentsOperacionDto>)ExecList(GlobalPaymentsOperacionDto.class,"draretro3.ventamobilecmd.global_payments_obtener_operaciones", merchantId, merchantKey, fecha);
	}
	
	public List<PasarelaPagoOperacionDto> PasarelaObtenerOperaciones(String cobradorId, DateTime fecha)
	{
		return (List<PasarelaPagoOperacionDto>)ExecList(PasarelaPagoOperacionDto.class,"draretro3.ventamobilecmd.pasarela_pago_operacion_obtener_operaciones", cobradorId, fecha);
	}
	
	public Preventa_ExpedienteDto MobileSyncCargaPreventaExpediente(String dispositivoId)
	{
		return (Preventa_ExpedienteDto)Exec(Preventa_ExpedienteDto.class,"draretro3.ventamobilecmd.mobile_sync_carga_preventa_expediente", dispositivoId );
	}
}
