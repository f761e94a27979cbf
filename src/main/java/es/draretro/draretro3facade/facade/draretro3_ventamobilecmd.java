/*
 * Holds the command keys for the mobile-sales and payment commands as public static final String
 * constants, grouped by name prefix: fenneria, global_payments, the mobile_ families,
 * pasarela_pago and paygold. The class has no methods or state, so code can name a command through
 * a field instead of repeating its literal. Because each value is a compile-time constant, the
 * Java compiler copies it into every class that reads it. A changed value therefore only reaches
 * those callers once they are recompiled.
 */
package es.draretro.draretro3facade.facade;

/**
 * Each constant is a command key of the form "draretro3.ventamobilecmd." plus the constant's own
 * name. Keep that pattern when adding a key, and never give two constants the same value, since a
 * key can only stand for one command.
 */
public class draretro3_ventamobilecmd {
	
	/**
	 * The fenneria keys cover return, listing, token, authorisation, search, operation code and
	 * payment request or cancel operations. All of them share the fenneria_ prefix in both the name
	 * and the value.
	 */
	public static final String  fenneria_devolucion_operacion = "draretro3.ventamobilecmd.fenneria_devolucion_operacion";
	/**
	 * This key is fenneria_devolucion_operacion plus "_link", so the shorter key is a prefix of
	 * it; compare keys for exact equality, since a startsWith test would match both.
	 */
	public static final String  fenneria_devolucion_operacion_link = "draretro3.ventamobilecmd.fenneria_devolucion_operacion_link";
	public static final String  fenneria_obtener_operaciones = "draretro3.ventamobilecmd.fenneria_obtener_operaciones";
	public static final String  fenneria_obtener_token = "draretro3.ventamobilecmd.fenneria_obtener_token";
	public static final String  fenneria_operacion_autorizar = "draretro3.ventamobilecmd.fenneria_operacion_autorizar";
	public static final String  fenneria_operacion_buscar = "draretro3.ventamobilecmd.fenneria_operacion_buscar";
	public static final String  fenneria_obtener_codigo_operacion = "draretro3.ventamobilecmd.fenneria_obtener_codigo_operacion";
	/**
	 * fenneria_solicitud_pago is likewise a prefix of fenneria_solicitud_pago_cancelar below, so
	 * only a full-string comparison tells the two keys apart.
	 */
	public static final String  fenneria_solicitud_pago = "draretro3.ventamobilecmd.fenneria_solicitud_pago";
	public static final String  fenneria_solicitud_pago_cancelar = "draretro3.ventamobilecmd.fenneria_solicitud_pago_cancelar";
	
	/**
	 * The global_payments keys follow the same prefix rule as the fenneria group: add, operation
	 * code and operation listing.
	 */
	public static final String  global_payments_agregar = "draretro3.ventamobilecmd.global_payments_agregar";
	/**
	 * Worked case of the naming rule: appending the name global_payments_obtener_codigo_operacion
	 * to "draretro3.ventamobilecmd." gives exactly this value, and a typo in either half breaks
	 * that match.
	 */
	public static final String  global_payments_obtener_codigo_operacion = "draretro3.ventamobilecmd.global_payments_obtener_codigo_operacion";
	public static final String  global_payments_obtener_operaciones = "draretro3.ventamobilecmd.global_payments_obtener_operaciones";
	
	/**
	 * The mobile_ keys fall into families with a second-level prefix, such as
	 * mobile_carga_preparada_, mobile_sync_ and mobile_user_, and a blank line separates each
	 * family; a new key belongs in the block whose prefix it shares.
	 */
	public static final String  mobile_carga_preparada_activar = "draretro3.ventamobilecmd.mobile_carga_preparada_activar";
	public static final String  mobile_carga_preparada_eliminar = "draretro3.ventamobilecmd.mobile_carga_preparada_eliminar";
	public static final String  mobile_carga_preparada_generar = "draretro3.ventamobilecmd.mobile_carga_preparada_generar";
	/**
	 * mobile_carga_preparada_generar above is a prefix of this key, another case where only an
	 * exact match separates the two commands.
	 */
	public static final String  mobile_carga_preparada_generar_carga_nuevos_pedidos = "draretro3.ventamobilecmd.mobile_carga_preparada_generar_carga_nuevos_pedidos";	
	public static final String  mobile_carga_preparada_obteneractivas = "draretro3.ventamobilecmd.mobile_carga_preparada_obteneractivas";
	public static final String  mobile_carga_preparada_obtenertodos = "draretro3.ventamobilecmd.mobile_carga_preparada_obtenertodos";

	public static final String  mobile_carga_preventa_eliminar_descargas = "draretro3.ventamobilecmd.mobile_carga_preventa_eliminar_descargas";
	public static final String  mobile_carga_preventa_incluir_descargas = "draretro3.ventamobilecmd.mobile_carga_preventa_incluir_descargas";

	public static final String  mobile_concepto_visita_guardar = "draretro3.ventamobilecmd.mobile_concepto_visita_guardar";
	public static final String  mobile_concepto_visita_obtenertodos = "draretro3.ventamobilecmd.mobile_concepto_visita_obtenertodos";
		
	/**
	 * The mobile_empresa_sync_, mobile_server_sync_ and mobile_sync_ families all contain the word
	 * sync but share no prefix beyond mobile_, so a test on "mobile_sync_" does not reach these
	 * two keys.
	 */
	public static final String  mobile_empresa_sync_carga = "draretro3.ventamobilecmd.mobile_empresa_sync_carga";
	public static final String  mobile_empresa_sync_descarga = "draretro3.ventamobilecmd.mobile_empresa_sync_descarga";
	
	/**
	 * A single-key family which, like mobile_rappel_aplicable_generar below, still gets its own
	 * blank-line block.
	 */
	public static final String  mobile_ficha_generar = "draretro3.ventamobilecmd.mobile_ficha_generar";	
	
	public static final String  mobile_rappel_aplicable_generar = "draretro3.ventamobilecmd.mobile_rappel_aplicable_generar";
	
	/**
	 * These keys and the mobile_server_sync_ block below share the mobile_server_ prefix but sit
	 * in separate blocks, while mobile_sync_ficheros_adjuntos_obtener further down belongs to the
	 * mobile_sync_ family instead.
	 */
	public static final String  mobile_server_ficheros_adjuntos_fecha = "draretro3.ventamobilecmd.mobile_server_ficheros_adjuntos_fecha";
	public static final String  mobile_server_ficheros_adjuntos_limpiar = "draretro3.ventamobilecmd.mobile_server_ficheros_adjuntos_limpiar";
	public static final String  mobile_server_ficheros_adjuntos_upload = "draretro3.ventamobilecmd.mobile_server_ficheros_adjuntos_upload";	
	
	public static final String  mobile_server_sync_action = "draretro3.ventamobilecmd.mobile_server_sync_action";
	public static final String  mobile_server_sync_cargas_preparadas = "draretro3.ventamobilecmd.mobile_server_sync_cargas_preparadas";
	public static final String  mobile_server_sync_descargas = "draretro3.ventamobilecmd.mobile_server_sync_descargas";
	public static final String  mobile_server_sync_upload_carga = "draretro3.ventamobilecmd.mobile_server_sync_upload_carga";
	public static final String  mobile_server_sync_users = "draretro3.ventamobilecmd.mobile_server_sync_users";
								    
	/**
	 * The mobile_sync_ family has nineteen keys, and several are prefixes of others:
	 * mobile_sync_incorporar of mobile_sync_incorporar_seleccion, and mobile_sync_obtener of
	 * mobile_sync_obtener_incorporados and mobile_sync_obtener_opciones_incorporacion.
	 */
	public static final String  mobile_sync_auditar = "draretro3.ventamobilecmd.mobile_sync_auditar";
	public static final String  mobile_sync_buscar = "draretro3.ventamobilecmd.mobile_sync_buscar";
	public static final String  mobile_sync_carga_preventa_expediente = "draretro3.ventamobilecmd.mobile_sync_carga_preventa_expediente";
	public static final String  mobile_sync_exportar = "draretro3.ventamobilecmd.mobile_sync_exportar";
	public static final String  mobile_sync_ficheros_adjuntos_obtener = "draretro3.ventamobilecmd.mobile_sync_ficheros_adjuntos_obtener";
	public static final String  mobile_sync_firmar = "draretro3.ventamobilecmd.mobile_sync_firmar";
	public static final String  mobile_sync_importar = "draretro3.ventamobilecmd.mobile_sync_importar";
	public static final String  mobile_sync_incorporar = "draretro3.ventamobilecmd.mobile_sync_incorporar";
	public static final String  mobile_sync_incorporar_seleccion = "draretro3.ventamobilecmd.mobile_sync_incorporar_seleccion";
	public static final String  mobile_sync_localizar = "draretro3.ventamobilecmd.mobile_sync_localizar";
	public static final String  mobile_sync_obtener = "draretro3.ventamobilecmd.mobile_sync_obtener";
	public static final String  mobile_sync_obtener_incorporados = "draretro3.ventamobilecmd.mobile_sync_obtener_incorporados";
	public static final String  mobile_sync_obtener_opciones_incorporacion = "draretro3.ventamobilecmd.mobile_sync_obtener_opciones_incorporacion";
	public static final String  mobile_sync_ocultar = "draretro3.ventamobilecmd.mobile_sync_ocultar";
	public static final String  mobile_sync_pdf_venta_obtener = "draretro3.ventamobilecmd.mobile_sync_pdf_venta_obtener";
	public static final String  mobile_sync_sincronizar = "draretro3.ventamobilecmd.mobile_sync_sincronizar";
	public static final String  mobile_sync_stock_obtener = "draretro3.ventamobilecmd.mobile_sync_stock_obtener";
	public static final String  mobile_sync_venta_historico_obtener = "draretro3.ventamobilecmd.mobile_sync_venta_historico_obtener";
	/**
	 * Both this key and mobile_sync_venta_historico_obtener contain venta, obtener and historico,
	 * in different orders, and they are distinct values, so check the exact spelling when
	 * referring to either.
	 */
	public static final String  mobile_sync_venta_articulo_obtener_historico = "draretro3.ventamobilecmd.mobile_sync_venta_articulo_obtener_historico";
	
	/**
	 * mobile_user_obtener is a prefix of the four mobile_user_obtener_ keys after it, so here too
	 * keys must be compared whole.
	 */
	public static final String  mobile_user_agregar = "draretro3.ventamobilecmd.mobile_user_agregar";
	public static final String  mobile_user_buscar = "draretro3.ventamobilecmd.mobile_user_buscar";
	public static final String  mobile_user_controlar_licencias = "draretro3.ventamobilecmd.mobile_user_controlar_licencias";
	public static final String  mobile_user_eliminar = "draretro3.ventamobilecmd.mobile_user_eliminar";
	public static final String  mobile_user_modificar = "draretro3.ventamobilecmd.mobile_user_modificar";
	public static final String  mobile_user_obtener = "draretro3.ventamobilecmd.mobile_user_obtener";
	public static final String  mobile_user_obtener_gestion_stock = "draretro3.ventamobilecmd.mobile_user_obtener_gestion_stock";
	public static final String  mobile_user_obtener_incorporacion_autoventa = "draretro3.ventamobilecmd.mobile_user_obtener_incorporacion_autoventa";
	public static final String  mobile_user_obtener_tipos_cobro_electronicos = "draretro3.ventamobilecmd.mobile_user_obtener_tipos_cobro_electronicos";
	public static final String  mobile_user_obtener_tipos = "draretro3.ventamobilecmd.mobile_user_obtener_tipos";
	
	/**
	 * These keys reuse suffixes from the fenneria group, such as operacion_autorizar and
	 * operacion_buscar, under their own pasarela_pago_ prefix, which keeps every value distinct.
	 */
	public static final String  pasarela_pago_operacion_autorizar = "draretro3.ventamobilecmd.pasarela_pago_operacion_autorizar";
	public static final String  pasarela_pago_operacion_buscar = "draretro3.ventamobilecmd.pasarela_pago_operacion_buscar";
	public static final String  pasarela_pago_operacion_obtener_operaciones = "draretro3.ventamobilecmd.pasarela_pago_operacion_obtener_operaciones";           
	
	/**
	 * paygold_transaction_obtener is a prefix of paygold_transaction_obtener_operaciones, so the
	 * two keys are told apart only by exact comparison.
	 */
	public static final String  paygold_transaction_obtener = "draretro3.ventamobilecmd.paygold_transaction_obtener";
	public static final String  paygold_transaction_obtener_operaciones = "draretro3.ventamobilecmd.paygold_transaction_obtener_operaciones";     
	/**
	 * This key follows the transaction keys out of alphabetical order, which is harmless because a
	 * constant's position in the class has no effect on its value.
	 */
	public static final String  paygold_enviar_peticion_pago = "draretro3.ventamobilecmd.paygold_enviar_peticion_pago";     
	
	                                   
}
