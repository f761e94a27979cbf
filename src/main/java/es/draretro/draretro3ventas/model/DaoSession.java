/*
 * Builds one database session that owns a data-access object for each of 104 entity types and
 * hands each one out through a getter. The constructor works in three passes in a fixed order.
 * First it copies each entity's DaoConfig out of the caller's map and gives the copy an identity
 * scope of the requested type. Next it builds each DAO on its own copy and passes it this session.
 * Last it registers each DAO with the base session under its entity class. clear later empties the
 * identity scopes of all these configs, so later loads build new objects from the database instead
 * of returning cached ones.
 */
package es.draretro.draretro3ventas.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Subclassing AbstractDaoSession gives callers the base class's generic entity methods, such as
 * insert or load with an entity object. Those methods find the right DAO through the entity class
 * registered at the end of the constructor. An entity type that is declared and built here but
 * left out of registerDao can still be reached through its typed getter, but the base-class calls
 * would find no DAO for it.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each DAO field is final and set once in the constructor, so its getter returns the same
     * instance for the whole life of the session, and every load through it shares one identity
     * scope.
     */
    private final ClienteRegimenFiscalDao clienteRegimenFiscalDao;
    /**
     * clienteDao is built on clienteDaoConfig and on no other config; every DAO field has exactly
     * one config field with a matching name, and that pairing is how the constructor's passes line
     * them up.
     */
    private final ClienteDao clienteDao;
    private final ClienteAgrupacionDao clienteAgrupacionDao;
    private final ClienteAgrupacionClienteDao clienteAgrupacionClienteDao;
    private final ClienteCondicionVentaDao clienteCondicionVentaDao;
    private final TelefonoDao telefonoDao;
    private final DireccionDao direccionDao;
    private final ZonaEntregaDao zonaEntregaDao;
    private final ClienteRegimenFiscalImpuestosDao clienteRegimenFiscalImpuestosDao;
    /**
     * Fields are declared in the same order in which the constructor fills them and in which clear
     * and the getters list them, so an entity can be checked for presence in every list by
     * comparing positions.
     */
    private final FichaCabeceraDao fichaCabeceraDao;
    private final FichaDetalleDao fichaDetalleDao;
    private final FormaDePagoDao formaDePagoDao;
    /**
     * Because these fields are final, Java requires each to be assigned exactly once in the
     * constructor, so the compiler reports a DAO that is declared here but never built.
     */
    private final RutaRepartoDao rutaRepartoDao;
    private final RutaRepartoClienteDao rutaRepartoClienteDao;
    private final RutaRepartoOrganizacionVentaDao rutaRepartoOrganizacionVentaDao;
    private final RutaCabeceraDao rutaCabeceraDao;
    private final RutaCabeceraOrganizacionVentaDao rutaCabeceraOrganizacionVentaDao;
    private final RutaDetalleDao rutaDetalleDao;
    /**
     * Each DAO field is typed to its concrete class rather than to AbstractDao, so callers of the
     * getters reach that DAO's own methods without a cast.
     */
    private final ArticuloLoteCabeceraDao articuloLoteCabeceraDao;
    private final ArticuloLoteDetalleDao articuloLoteDetalleDao;
    private final ProveedorDao proveedorDao;
    private final ArticuloFormatoDao articuloFormatoDao;
    private final ArticuloProveedorDao articuloProveedorDao;
    private final ArticuloSIGDao articuloSIGDao;
    private final ArticuloFleteDao articuloFleteDao;
    private final ArticuloImpuestoDao articuloImpuestoDao;
    private final ImpuestoIndirectoDao impuestoIndirectoDao;
    private final ArticuloImpuestoValorDao articuloImpuestoValorDao;
    private final ArticuloConsumoImpuestoDao articuloConsumoImpuestoDao;
    private final ArticuloAgrupacionDao articuloAgrupacionDao;
    private final ArticuloAgrupacionFormatoDao articuloAgrupacionFormatoDao;
    private final TarifaDao tarifaDao;
    private final ArticuloTarifaDao articuloTarifaDao;
    private final ArticuloFichaDao articuloFichaDao;
    /**
     * The Campana DAOs from here on are separate classes, each with its own config and cache; the
     * session treats them exactly like the rest and keeps no link between them.
     */
    private final CampanaDao campanaDao;
    private final CampanaTablaCondicionCabeceraDao campanaTablaCondicionCabeceraDao;
    private final CampanaUniversoAplicableDao campanaUniversoAplicableDao;
    private final CampanaTablaCondicionDetalleDao campanaTablaCondicionDetalleDao;
    private final CampanaTablaCondicionDetalleEscaladoDao campanaTablaCondicionDetalleEscaladoDao;
    private final CampanaTablaCondicionDetalleIncluirDao campanaTablaCondicionDetalleIncluirDao;
    private final CampanaTablaCondicionDetalleExcluirDao campanaTablaCondicionDetalleExcluirDao;
    private final ServerConfigDao serverConfigDao;
    private final TesoreriaDeudaDao tesoreriaDeudaDao;
    private final TesoreriaCarteraEfectoDao tesoreriaCarteraEfectoDao;
    private final TesoreriaMovimientoDesgloseGrupoDao tesoreriaMovimientoDesgloseGrupoDao;
    private final TesoreriaMovimientoDesgloseDao tesoreriaMovimientoDesgloseDao;
    private final TesoreriaCarteraEfectoCobradoDao tesoreriaCarteraEfectoCobradoDao;
    private final ClaveOperacionDao claveOperacionDao;
    private final OrganizacionVentaDao organizacionVentaDao;
    /**
     * Nothing in the session ties ventaCabeceraDao to the Venta DAOs that follow it; they are
     * grouped only by name, and the session stores, builds, registers and clears each one on its
     * own.
     */
    private final VentaCabeceraDao ventaCabeceraDao;
    private final VentaGrupoDao ventaGrupoDao;
    private final VentaDetalleDao ventaDetalleDao;
    private final VentaDetalleImpuestoDao ventaDetalleImpuestoDao;
    private final VentaDetalleDescuentoDao ventaDetalleDescuentoDao;
    private final VentaDetalleTasaDao ventaDetalleTasaDao;
    private final CargaInfoDao cargaInfoDao;
    private final MobileSyncDao mobileSyncDao;
    private final RegistroVisitaContenedorDao registroVisitaContenedorDao;
    private final RegistroVisitaDao registroVisitaDao;
    private final ConceptoVisitaDao conceptoVisitaDao;
    private final PedidoCabeceraDao pedidoCabeceraDao;
    private final PedidoGrupoDao pedidoGrupoDao;
    private final PedidoDetalleDao pedidoDetalleDao;
    private final PedidoDetalleDescuentoDao pedidoDetalleDescuentoDao;
    private final PedidoDetalleTasaDao pedidoDetalleTasaDao;
    private final AlmacenPedidoDetalleDesgloseDao almacenPedidoDetalleDesgloseDao;
    private final ContadorEntregaDao contadorEntregaDao;
    private final PrintStoreDao printStoreDao;
    private final FabricanteDao fabricanteDao;
    private final PersonalDao personalDao;
    private final ContadorSerieDao contadorSerieDao;
    private final DatosEmpresaDao datosEmpresaDao;
    private final Control_Condicion_ComercialDao control_Condicion_ComercialDao;
    /**
     * The five Mod-suffixed DAOs are distinct classes from the Campana DAOs above, with their own
     * entity classes, configs and scopes. An object cached through
     * campanaTablaCondicionCabeceraDao is therefore never the object returned by
     * campanaTablaCondicionCabeceraModDao for the same key value.
     */
    private final CampanaTablaCondicionCabeceraModDao campanaTablaCondicionCabeceraModDao;
    private final CampanaUniversoAplicableModDao campanaUniversoAplicableModDao;
    private final CampanaTablaCondicionDetalleModDao campanaTablaCondicionDetalleModDao;
    private final CampanaTablaCondicionDetalleIncluirModDao campanaTablaCondicionDetalleIncluirModDao;
    private final CampanaTablaCondicionDetalleExcluirModDao campanaTablaCondicionDetalleExcluirModDao;
    /**
     * For class names with underscores, such as Venta_Claves_IncidenciasDao, the field name keeps
     * the underscores and only lowers the first letter. The same spelling then appears in the
     * config field, the clone line, the construction line, the registerDao line, the clear line
     * and the getter.
     */
    private final Venta_Claves_IncidenciasDao venta_Claves_IncidenciasDao;
    private final VentaClaveAbonoDao ventaClaveAbonoDao;
    private final MailConfigDao mailConfigDao;
    private final Fichero_AdjuntoDao fichero_AdjuntoDao;
    private final Cola_EnvioDao cola_EnvioDao;
    private final Acumulado_ResumenDao acumulado_ResumenDao;
    private final Tesoreria_Pago_ElectronicoDao tesoreria_Pago_ElectronicoDao;
    private final Unidad_MedidaDao unidad_MedidaDao;
    private final Venta_Articulo_AcumuladaDao venta_Articulo_AcumuladaDao;
    private final InformeArticuloGruposDao informeArticuloGruposDao;
    private final InformeArticuloGrupoArticuloFormatoDao informeArticuloGrupoArticuloFormatoDao;
    private final Registro_WSDao registro_WSDao;
    private final ClientesCondicionesVenta_ArticulosIncluidosDao clientesCondicionesVenta_ArticulosIncluidosDao;
    private final Mobile_Rappel_AplicableDao mobile_Rappel_AplicableDao;
    private final Cliente_Opcion_ImpresionDao cliente_Opcion_ImpresionDao;
    private final ArticuloLoteUniversoAplicableDao articuloLoteUniversoAplicableDao;
    private final Clasificacion_DeudaDao clasificacion_DeudaDao;
    private final Tipo_FacturacionDao tipo_FacturacionDao;
    private final Cupon_DescuentoDao cupon_DescuentoDao;
    private final Articulo_Prohibido_CabeceraDao articulo_Prohibido_CabeceraDao;
    private final Articulo_Prohibido_DetalleDao articulo_Prohibido_DetalleDao;
    private final Articulo_Prohibido_Universo_AplicableDao articulo_Prohibido_Universo_AplicableDao;
    private final Accion_VentaDao accion_VentaDao;
    private final Accion_Venta_RespuestaDao accion_Venta_RespuestaDao;
    private final Almacen_LoteDao almacen_LoteDao;
    /**
     * The DAO field list ends here. Adding an entity takes seven edits: a DAO field, a config
     * field, a clone-and-scope pair, a construction line, a registerDao line, a clear line and a
     * getter. Missing the clear line leaves that entity's cache alive after clear. Missing the
     * registerDao line hides the entity from the base session's generic methods.
     */
    private final VentaDetalleDesgloseDao ventaDetalleDesgloseDao;

    /**
     * The config fields mirror the DAO fields one to one, in the same order. Within this class
     * they are used only to prepare each DAO in the constructor and to reach each identity scope
     * in clear.
     */
    private final DaoConfig clienteRegimenFiscalDaoConfig;
    private final DaoConfig clienteDaoConfig;
    private final DaoConfig clienteAgrupacionDaoConfig;
    private final DaoConfig clienteAgrupacionClienteDaoConfig;
    private final DaoConfig clienteCondicionVentaDaoConfig;
    private final DaoConfig telefonoDaoConfig;
    private final DaoConfig direccionDaoConfig;
    private final DaoConfig zonaEntregaDaoConfig;
    private final DaoConfig clienteRegimenFiscalImpuestosDaoConfig;
    private final DaoConfig fichaCabeceraDaoConfig;
    private final DaoConfig fichaDetalleDaoConfig;
    private final DaoConfig formaDePagoDaoConfig;
    private final DaoConfig rutaRepartoDaoConfig;
    private final DaoConfig rutaRepartoClienteDaoConfig;
    private final DaoConfig rutaRepartoOrganizacionVentaDaoConfig;
    private final DaoConfig rutaCabeceraDaoConfig;
    private final DaoConfig rutaCabeceraOrganizacionVentaDaoConfig;
    private final DaoConfig rutaDetalleDaoConfig;
    private final DaoConfig articuloLoteCabeceraDaoConfig;
    private final DaoConfig articuloLoteDetalleDaoConfig;
    private final DaoConfig proveedorDaoConfig;
    private final DaoConfig articuloFormatoDaoConfig;
    private final DaoConfig articuloProveedorDaoConfig;
    private final DaoConfig articuloSIGDaoConfig;
    private final DaoConfig articuloFleteDaoConfig;
    private final DaoConfig articuloImpuestoDaoConfig;
    private final DaoConfig impuestoIndirectoDaoConfig;
    private final DaoConfig articuloImpuestoValorDaoConfig;
    private final DaoConfig articuloConsumoImpuestoDaoConfig;
    private final DaoConfig articuloAgrupacionDaoConfig;
    private final DaoConfig articuloAgrupacionFormatoDaoConfig;
    private final DaoConfig tarifaDaoConfig;
    private final DaoConfig articuloTarifaDaoConfig;
    private final DaoConfig articuloFichaDaoConfig;
    private final DaoConfig campanaDaoConfig;
    private final DaoConfig campanaTablaCondicionCabeceraDaoConfig;
    private final DaoConfig campanaUniversoAplicableDaoConfig;
    private final DaoConfig campanaTablaCondicionDetalleDaoConfig;
    private final DaoConfig campanaTablaCondicionDetalleEscaladoDaoConfig;
    private final DaoConfig campanaTablaCondicionDetalleIncluirDaoConfig;
    private final DaoConfig campanaTablaCondicionDetalleExcluirDaoConfig;
    /**
     * A config field is never reassigned once set. clear empties the scope it holds but keeps the
     * scope object itself, so the DAO built on it keeps working after a clear.
     */
    private final DaoConfig serverConfigDaoConfig;
    private final DaoConfig tesoreriaDeudaDaoConfig;
    private final DaoConfig tesoreriaCarteraEfectoDaoConfig;
    private final DaoConfig tesoreriaMovimientoDesgloseGrupoDaoConfig;
    private final DaoConfig tesoreriaMovimientoDesgloseDaoConfig;
    private final DaoConfig tesoreriaCarteraEfectoCobradoDaoConfig;
    private final DaoConfig claveOperacionDaoConfig;
    private final DaoConfig organizacionVentaDaoConfig;
    private final DaoConfig ventaCabeceraDaoConfig;
    private final DaoConfig ventaGrupoDaoConfig;
    private final DaoConfig ventaDetalleDaoConfig;
    private final DaoConfig ventaDetalleImpuestoDaoConfig;
    private final DaoConfig ventaDetalleDescuentoDaoConfig;
    private final DaoConfig ventaDetalleTasaDaoConfig;
    private final DaoConfig cargaInfoDaoConfig;
    private final DaoConfig mobileSyncDaoConfig;
    private final DaoConfig registroVisitaContenedorDaoConfig;
    private final DaoConfig registroVisitaDaoConfig;
    private final DaoConfig conceptoVisitaDaoConfig;
    private final DaoConfig pedidoCabeceraDaoConfig;
    private final DaoConfig pedidoGrupoDaoConfig;
    private final DaoConfig pedidoDetalleDaoConfig;
    private final DaoConfig pedidoDetalleDescuentoDaoConfig;
    private final DaoConfig pedidoDetalleTasaDaoConfig;
    private final DaoConfig almacenPedidoDetalleDesgloseDaoConfig;
    private final DaoConfig contadorEntregaDaoConfig;
    private final DaoConfig printStoreDaoConfig;
    private final DaoConfig fabricanteDaoConfig;
    private final DaoConfig personalDaoConfig;
    private final DaoConfig contadorSerieDaoConfig;
    private final DaoConfig datosEmpresaDaoConfig;
    private final DaoConfig control_Condicion_ComercialDaoConfig;
    private final DaoConfig campanaTablaCondicionCabeceraModDaoConfig;
    private final DaoConfig campanaUniversoAplicableModDaoConfig;
    private final DaoConfig campanaTablaCondicionDetalleModDaoConfig;
    private final DaoConfig campanaTablaCondicionDetalleIncluirModDaoConfig;
    private final DaoConfig campanaTablaCondicionDetalleExcluirModDaoConfig;
    private final DaoConfig venta_Claves_IncidenciasDaoConfig;
    private final DaoConfig ventaClaveAbonoDaoConfig;
    private final DaoConfig mailConfigDaoConfig;
    private final DaoConfig fichero_AdjuntoDaoConfig;
    private final DaoConfig cola_EnvioDaoConfig;
    private final DaoConfig acumulado_ResumenDaoConfig;
    private final DaoConfig tesoreria_Pago_ElectronicoDaoConfig;
    private final DaoConfig unidad_MedidaDaoConfig;
    private final DaoConfig venta_Articulo_AcumuladaDaoConfig;
    private final DaoConfig informeArticuloGruposDaoConfig;
    private final DaoConfig informeArticuloGrupoArticuloFormatoDaoConfig;
    private final DaoConfig registro_WSDaoConfig;
    private final DaoConfig clientesCondicionesVenta_ArticulosIncluidosDaoConfig;
    private final DaoConfig mobile_Rappel_AplicableDaoConfig;
    private final DaoConfig cliente_Opcion_ImpresionDaoConfig;
    private final DaoConfig articuloLoteUniversoAplicableDaoConfig;
    private final DaoConfig clasificacion_DeudaDaoConfig;
    private final DaoConfig tipo_FacturacionDaoConfig;
    private final DaoConfig cupon_DescuentoDaoConfig;
    private final DaoConfig articulo_Prohibido_CabeceraDaoConfig;
    private final DaoConfig articulo_Prohibido_DetalleDaoConfig;
    private final DaoConfig articulo_Prohibido_Universo_AplicableDaoConfig;
    private final DaoConfig accion_VentaDaoConfig;
    private final DaoConfig accion_Venta_RespuestaDaoConfig;
    private final DaoConfig almacen_LoteDaoConfig;
    /**
     * This is the last config field. There are 104 config fields and 104 DAO fields, because each
     * DAO is built on a config of its own.
     */
    private final DaoConfig ventaDetalleDesgloseDaoConfig;

    /**
     * Takes the open database, one scope type for all entities, and a map from DAO class to a
     * DaoConfig to copy. The map must hold an entry for every one of the 104 DAO classes named
     * below. If the first missing class makes get return null, the chained clone throws
     * NullPointerException and construction stops, so no session is returned.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, 
            DaoConfig>
            daoConfigMap) {
        // Java requires super(db) to run before any field is set; it gives the database to the
        // base session, while each DAO reaches the database through its own config.
        super(db);

        // Cloning before scoping matters because initIdentityScope changes the config it is called
        // on. Working on a copy leaves the entry in the caller's map untouched, and several
        // sessions built from one map each get their own scope. For example, two sessions built
        // with IdentityScopeType.Session that each load key 5 through their
        // ClienteRegimenFiscalDao get two different objects, one per session.
        clienteRegimenFiscalDaoConfig = daoConfigMap.get(ClienteRegimenFiscalDao.class).clone();
        // With IdentityScopeType.Session this attaches a cache keyed by primary key. The scope
        // must be set now, before the DAO is built in the next pass, because the DAO takes its
        // scope from the config when it is constructed. A DAO built first would cache nothing,
        // while clear would still empty the scope set on the config.
        clienteRegimenFiscalDaoConfig.initIdentityScope(type);

        // Each pair reads only its own map entry, so the order of the pairs only matches the field
        // order; all of them still finish before any DAO is constructed.
        clienteDaoConfig = daoConfigMap.get(ClienteDao.class).clone();
        clienteDaoConfig.initIdentityScope(type);

        clienteAgrupacionDaoConfig = daoConfigMap.get(ClienteAgrupacionDao.class).clone();
        clienteAgrupacionDaoConfig.initIdentityScope(type);

        clienteAgrupacionClienteDaoConfig = daoConfigMap.get(ClienteAgrupacionClienteDao.class).clone();
        clienteAgrupacionClienteDaoConfig.initIdentityScope(type);

        clienteCondicionVentaDaoConfig = daoConfigMap.get(ClienteCondicionVentaDao.class).clone();
        clienteCondicionVentaDaoConfig.initIdentityScope(type);

        // A failure partway through this pass leaves nothing to undo, because the configs cloned
        // so far belong only to this unfinished object and the caller's map has not been changed.
        telefonoDaoConfig = daoConfigMap.get(TelefonoDao.class).clone();
        telefonoDaoConfig.initIdentityScope(type);

        direccionDaoConfig = daoConfigMap.get(DireccionDao.class).clone();
        direccionDaoConfig.initIdentityScope(type);

        zonaEntregaDaoConfig = daoConfigMap.get(ZonaEntregaDao.class).clone();
        zonaEntregaDaoConfig.initIdentityScope(type);

        // Watch for near-identical names: ClienteRegimenFiscalImpuestosDao and
        // ClienteRegimenFiscalDao are separate keys. Putting the wrong class literal here would
        // still compile, because every map value has the plain type DaoConfig, and this field
        // would then carry the other table's setup.
        clienteRegimenFiscalImpuestosDaoConfig = daoConfigMap.get(ClienteRegimenFiscalImpuestosDao.class).clone();
        clienteRegimenFiscalImpuestosDaoConfig.initIdentityScope(type);

        fichaCabeceraDaoConfig = daoConfigMap.get(FichaCabeceraDao.class).clone();
        fichaCabeceraDaoConfig.initIdentityScope(type);

        fichaDetalleDaoConfig = daoConfigMap.get(FichaDetalleDao.class).clone();
        fichaDetalleDaoConfig.initIdentityScope(type);

        formaDePagoDaoConfig = daoConfigMap.get(FormaDePagoDao.class).clone();
        formaDePagoDaoConfig.initIdentityScope(type);

        rutaRepartoDaoConfig = daoConfigMap.get(RutaRepartoDao.class).clone();
        rutaRepartoDaoConfig.initIdentityScope(type);

        rutaRepartoClienteDaoConfig = daoConfigMap.get(RutaRepartoClienteDao.class).clone();
        rutaRepartoClienteDaoConfig.initIdentityScope(type);

        // The lookup uses the DAO class object, so the map must be keyed by exactly
        // RutaRepartoOrganizacionVentaDao.class; a subclass or a class with a similar name would
        // not match, and get would return null here.
        rutaRepartoOrganizacionVentaDaoConfig = daoConfigMap.get(RutaRepartoOrganizacionVentaDao.class).clone();
        rutaRepartoOrganizacionVentaDaoConfig.initIdentityScope(type);

        rutaCabeceraDaoConfig = daoConfigMap.get(RutaCabeceraDao.class).clone();
        rutaCabeceraDaoConfig.initIdentityScope(type);

        rutaCabeceraOrganizacionVentaDaoConfig = daoConfigMap.get(RutaCabeceraOrganizacionVentaDao.class).clone();
        rutaCabeceraOrganizacionVentaDaoConfig.initIdentityScope(type);

        rutaDetalleDaoConfig = daoConfigMap.get(RutaDetalleDao.class).clone();
        rutaDetalleDaoConfig.initIdentityScope(type);

        articuloLoteCabeceraDaoConfig = daoConfigMap.get(ArticuloLoteCabeceraDao.class).clone();
        articuloLoteCabeceraDaoConfig.initIdentityScope(type);

        articuloLoteDetalleDaoConfig = daoConfigMap.get(ArticuloLoteDetalleDao.class).clone();
        articuloLoteDetalleDaoConfig.initIdentityScope(type);

        proveedorDaoConfig = daoConfigMap.get(ProveedorDao.class).clone();
        proveedorDaoConfig.initIdentityScope(type);

        articuloFormatoDaoConfig = daoConfigMap.get(ArticuloFormatoDao.class).clone();
        articuloFormatoDaoConfig.initIdentityScope(type);

        articuloProveedorDaoConfig = daoConfigMap.get(ArticuloProveedorDao.class).clone();
        articuloProveedorDaoConfig.initIdentityScope(type);

        articuloSIGDaoConfig = daoConfigMap.get(ArticuloSIGDao.class).clone();
        articuloSIGDaoConfig.initIdentityScope(type);

        // Each pair is two statements with no check between them; clone either returns a copy or
        // throws, so initIdentityScope always runs on the copy just stored in the field.
        articuloFleteDaoConfig = daoConfigMap.get(ArticuloFleteDao.class).clone();
        articuloFleteDaoConfig.initIdentityScope(type);

        articuloImpuestoDaoConfig = daoConfigMap.get(ArticuloImpuestoDao.class).clone();
        articuloImpuestoDaoConfig.initIdentityScope(type);

        impuestoIndirectoDaoConfig = daoConfigMap.get(ImpuestoIndirectoDao.class).clone();
        impuestoIndirectoDaoConfig.initIdentityScope(type);

        articuloImpuestoValorDaoConfig = daoConfigMap.get(ArticuloImpuestoValorDao.class).clone();
        articuloImpuestoValorDaoConfig.initIdentityScope(type);

        articuloConsumoImpuestoDaoConfig = daoConfigMap.get(ArticuloConsumoImpuestoDao.class).clone();
        articuloConsumoImpuestoDaoConfig.initIdentityScope(type);

        articuloAgrupacionDaoConfig = daoConfigMap.get(ArticuloAgrupacionDao.class).clone();
        articuloAgrupacionDaoConfig.initIdentityScope(type);

        articuloAgrupacionFormatoDaoConfig = daoConfigMap.get(ArticuloAgrupacionFormatoDao.class).clone();
        articuloAgrupacionFormatoDaoConfig.initIdentityScope(type);

        tarifaDaoConfig = daoConfigMap.get(TarifaDao.class).clone();
        tarifaDaoConfig.initIdentityScope(type);

        articuloTarifaDaoConfig = daoConfigMap.get(ArticuloTarifaDao.class).clone();
        articuloTarifaDaoConfig.initIdentityScope(type);

        articuloFichaDaoConfig = daoConfigMap.get(ArticuloFichaDao.class).clone();
        articuloFichaDaoConfig.initIdentityScope(type);

        campanaDaoConfig = daoConfigMap.get(CampanaDao.class).clone();
        campanaDaoConfig.initIdentityScope(type);

        // Every one of these calls receives the same type value. A session built with
        // IdentityScopeType.None therefore gets no cache for any entity, and one built with
        // Session caches all of them.
        campanaTablaCondicionCabeceraDaoConfig = daoConfigMap.get(CampanaTablaCondicionCabeceraDao.class).clone();
        campanaTablaCondicionCabeceraDaoConfig.initIdentityScope(type);

        campanaUniversoAplicableDaoConfig = daoConfigMap.get(CampanaUniversoAplicableDao.class).clone();
        campanaUniversoAplicableDaoConfig.initIdentityScope(type);

        campanaTablaCondicionDetalleDaoConfig = daoConfigMap.get(CampanaTablaCondicionDetalleDao.class).clone();
        campanaTablaCondicionDetalleDaoConfig.initIdentityScope(type);

        campanaTablaCondicionDetalleEscaladoDaoConfig = daoConfigMap.get(CampanaTablaCondicionDetalleEscaladoDao.class).clone();
        campanaTablaCondicionDetalleEscaladoDaoConfig.initIdentityScope(type);

        campanaTablaCondicionDetalleIncluirDaoConfig = daoConfigMap.get(CampanaTablaCondicionDetalleIncluirDao.class).clone();
        campanaTablaCondicionDetalleIncluirDaoConfig.initIdentityScope(type);

        campanaTablaCondicionDetalleExcluirDaoConfig = daoConfigMap.get(CampanaTablaCondicionDetalleExcluirDao.class).clone();
        campanaTablaCondicionDetalleExcluirDaoConfig.initIdentityScope(type);

        // serverConfigDaoConfig gets a scope like any other. With a Session scope, a loaded
        // ServerConfig stays the cached object for its key until clear runs, so a change made to
        // that row with raw SQL on the database is not seen by a later load through the DAO.
        serverConfigDaoConfig = daoConfigMap.get(ServerConfigDao.class).clone();
        serverConfigDaoConfig.initIdentityScope(type);

        tesoreriaDeudaDaoConfig = daoConfigMap.get(TesoreriaDeudaDao.class).clone();
        tesoreriaDeudaDaoConfig.initIdentityScope(type);

        tesoreriaCarteraEfectoDaoConfig = daoConfigMap.get(TesoreriaCarteraEfectoDao.class).clone();
        tesoreriaCarteraEfectoDaoConfig.initIdentityScope(type);

        tesoreriaMovimientoDesgloseGrupoDaoConfig = daoConfigMap.get(TesoreriaMovimientoDesgloseGrupoDao.class).clone();
        tesoreriaMovimientoDesgloseGrupoDaoConfig.initIdentityScope(type);

        tesoreriaMovimientoDesgloseDaoConfig = daoConfigMap.get(TesoreriaMovimientoDesgloseDao.class).clone();
        tesoreriaMovimientoDesgloseDaoConfig.initIdentityScope(type);

        tesoreriaCarteraEfectoCobradoDaoConfig = daoConfigMap.get(TesoreriaCarteraEfectoCobradoDao.class).clone();
        tesoreriaCarteraEfectoCobradoDaoConfig.initIdentityScope(type);

        claveOperacionDaoConfig = daoConfigMap.get(ClaveOperacionDao.class).clone();
        claveOperacionDaoConfig.initIdentityScope(type);

        organizacionVentaDaoConfig = daoConfigMap.get(OrganizacionVentaDao.class).clone();
        organizacionVentaDaoConfig.initIdentityScope(type);

        ventaCabeceraDaoConfig = daoConfigMap.get(VentaCabeceraDao.class).clone();
        ventaCabeceraDaoConfig.initIdentityScope(type);

        ventaGrupoDaoConfig = daoConfigMap.get(VentaGrupoDao.class).clone();
        ventaGrupoDaoConfig.initIdentityScope(type);

        ventaDetalleDaoConfig = daoConfigMap.get(VentaDetalleDao.class).clone();
        ventaDetalleDaoConfig.initIdentityScope(type);

        ventaDetalleImpuestoDaoConfig = daoConfigMap.get(VentaDetalleImpuestoDao.class).clone();
        ventaDetalleImpuestoDaoConfig.initIdentityScope(type);

        ventaDetalleDescuentoDaoConfig = daoConfigMap.get(VentaDetalleDescuentoDao.class).clone();
        ventaDetalleDescuentoDaoConfig.initIdentityScope(type);

        ventaDetalleTasaDaoConfig = daoConfigMap.get(VentaDetalleTasaDao.class).clone();
        ventaDetalleTasaDaoConfig.initIdentityScope(type);

        cargaInfoDaoConfig = daoConfigMap.get(CargaInfoDao.class).clone();
        cargaInfoDaoConfig.initIdentityScope(type);

        // This is written out per entity because a loop over the map could not assign named final
        // fields, which Java requires to be set directly in the constructor.
        mobileSyncDaoConfig = daoConfigMap.get(MobileSyncDao.class).clone();
        mobileSyncDaoConfig.initIdentityScope(type);

        registroVisitaContenedorDaoConfig = daoConfigMap.get(RegistroVisitaContenedorDao.class).clone();
        registroVisitaContenedorDaoConfig.initIdentityScope(type);

        registroVisitaDaoConfig = daoConfigMap.get(RegistroVisitaDao.class).clone();
        registroVisitaDaoConfig.initIdentityScope(type);

        conceptoVisitaDaoConfig = daoConfigMap.get(ConceptoVisitaDao.class).clone();
        conceptoVisitaDaoConfig.initIdentityScope(type);

        // Without the clone, initIdentityScope would run on the map's own entry. The next session
        // built from the same map would then replace that scope, and two sessions could end up
        // sharing or swapping caches for PedidoCabecera.
        pedidoCabeceraDaoConfig = daoConfigMap.get(PedidoCabeceraDao.class).clone();
        pedidoCabeceraDaoConfig.initIdentityScope(type);

        pedidoGrupoDaoConfig = daoConfigMap.get(PedidoGrupoDao.class).clone();
        pedidoGrupoDaoConfig.initIdentityScope(type);

        pedidoDetalleDaoConfig = daoConfigMap.get(PedidoDetalleDao.class).clone();
        pedidoDetalleDaoConfig.initIdentityScope(type);

        pedidoDetalleDescuentoDaoConfig = daoConfigMap.get(PedidoDetalleDescuentoDao.class).clone();
        pedidoDetalleDescuentoDaoConfig.initIdentityScope(type);

        pedidoDetalleTasaDaoConfig = daoConfigMap.get(PedidoDetalleTasaDao.class).clone();
        pedidoDetalleTasaDaoConfig.initIdentityScope(type);

        // The copy is made each time a session is constructed, so building a session copies all
        // 104 configs, and those copies are what each session's caches hang on.
        almacenPedidoDetalleDesgloseDaoConfig = daoConfigMap.get(AlmacenPedidoDetalleDesgloseDao.class).clone();
        almacenPedidoDetalleDesgloseDaoConfig.initIdentityScope(type);

        contadorEntregaDaoConfig = daoConfigMap.get(ContadorEntregaDao.class).clone();
        contadorEntregaDaoConfig.initIdentityScope(type);

        printStoreDaoConfig = daoConfigMap.get(PrintStoreDao.class).clone();
        printStoreDaoConfig.initIdentityScope(type);

        fabricanteDaoConfig = daoConfigMap.get(FabricanteDao.class).clone();
        fabricanteDaoConfig.initIdentityScope(type);

        personalDaoConfig = daoConfigMap.get(PersonalDao.class).clone();
        personalDaoConfig.initIdentityScope(type);

        contadorSerieDaoConfig = daoConfigMap.get(ContadorSerieDao.class).clone();
        contadorSerieDaoConfig.initIdentityScope(type);

        datosEmpresaDaoConfig = daoConfigMap.get(DatosEmpresaDao.class).clone();
        datosEmpresaDaoConfig.initIdentityScope(type);

        // Keys are class literals, so renaming Control_Condicion_ComercialDao makes this line fail
        // to compile until it is updated, rather than silently returning null.
        control_Condicion_ComercialDaoConfig = daoConfigMap.get(Control_Condicion_ComercialDao.class).clone();
        control_Condicion_ComercialDaoConfig.initIdentityScope(type);

        campanaTablaCondicionCabeceraModDaoConfig = daoConfigMap.get(CampanaTablaCondicionCabeceraModDao.class).clone();
        campanaTablaCondicionCabeceraModDaoConfig.initIdentityScope(type);

        campanaUniversoAplicableModDaoConfig = daoConfigMap.get(CampanaUniversoAplicableModDao.class).clone();
        campanaUniversoAplicableModDaoConfig.initIdentityScope(type);

        campanaTablaCondicionDetalleModDaoConfig = daoConfigMap.get(CampanaTablaCondicionDetalleModDao.class).clone();
        campanaTablaCondicionDetalleModDaoConfig.initIdentityScope(type);

        campanaTablaCondicionDetalleIncluirModDaoConfig = daoConfigMap.get(CampanaTablaCondicionDetalleIncluirModDao.class).clone();
        campanaTablaCondicionDetalleIncluirModDaoConfig.initIdentityScope(type);

        campanaTablaCondicionDetalleExcluirModDaoConfig = daoConfigMap.get(CampanaTablaCondicionDetalleExcluirModDao.class).clone();
        campanaTablaCondicionDetalleExcluirModDaoConfig.initIdentityScope(type);

        venta_Claves_IncidenciasDaoConfig = daoConfigMap.get(Venta_Claves_IncidenciasDao.class).clone();
        venta_Claves_IncidenciasDaoConfig.initIdentityScope(type);

        ventaClaveAbonoDaoConfig = daoConfigMap.get(VentaClaveAbonoDao.class).clone();
        ventaClaveAbonoDaoConfig.initIdentityScope(type);

        // No pair depends on another pair's result, so an entity's pair can sit anywhere in this
        // pass, as long as it runs before the construction line that uses its config.
        mailConfigDaoConfig = daoConfigMap.get(MailConfigDao.class).clone();
        mailConfigDaoConfig.initIdentityScope(type);

        fichero_AdjuntoDaoConfig = daoConfigMap.get(Fichero_AdjuntoDao.class).clone();
        fichero_AdjuntoDaoConfig.initIdentityScope(type);

        cola_EnvioDaoConfig = daoConfigMap.get(Cola_EnvioDao.class).clone();
        cola_EnvioDaoConfig.initIdentityScope(type);

        acumulado_ResumenDaoConfig = daoConfigMap.get(Acumulado_ResumenDao.class).clone();
        acumulado_ResumenDaoConfig.initIdentityScope(type);

        tesoreria_Pago_ElectronicoDaoConfig = daoConfigMap.get(Tesoreria_Pago_ElectronicoDao.class).clone();
        tesoreria_Pago_ElectronicoDaoConfig.initIdentityScope(type);

        unidad_MedidaDaoConfig = daoConfigMap.get(Unidad_MedidaDao.class).clone();
        unidad_MedidaDaoConfig.initIdentityScope(type);

        venta_Articulo_AcumuladaDaoConfig = daoConfigMap.get(Venta_Articulo_AcumuladaDao.class).clone();
        venta_Articulo_AcumuladaDaoConfig.initIdentityScope(type);

        informeArticuloGruposDaoConfig = daoConfigMap.get(InformeArticuloGruposDao.class).clone();
        informeArticuloGruposDaoConfig.initIdentityScope(type);

        informeArticuloGrupoArticuloFormatoDaoConfig = daoConfigMap.get(InformeArticuloGrupoArticuloFormatoDao.class).clone();
        informeArticuloGrupoArticuloFormatoDaoConfig.initIdentityScope(type);

        // Each map entry is read once and never written back, so the map's owner can drop the map
        // after this constructor returns without affecting this session, which keeps only its own
        // copies.
        registro_WSDaoConfig = daoConfigMap.get(Registro_WSDao.class).clone();
        registro_WSDaoConfig.initIdentityScope(type);

        clientesCondicionesVenta_ArticulosIncluidosDaoConfig = daoConfigMap.get(ClientesCondicionesVenta_ArticulosIncluidosDao.class).clone();
        clientesCondicionesVenta_ArticulosIncluidosDaoConfig.initIdentityScope(type);

        mobile_Rappel_AplicableDaoConfig = daoConfigMap.get(Mobile_Rappel_AplicableDao.class).clone();
        mobile_Rappel_AplicableDaoConfig.initIdentityScope(type);

        cliente_Opcion_ImpresionDaoConfig = daoConfigMap.get(Cliente_Opcion_ImpresionDao.class).clone();
        cliente_Opcion_ImpresionDaoConfig.initIdentityScope(type);

        articuloLoteUniversoAplicableDaoConfig = daoConfigMap.get(ArticuloLoteUniversoAplicableDao.class).clone();
        articuloLoteUniversoAplicableDaoConfig.initIdentityScope(type);

        clasificacion_DeudaDaoConfig = daoConfigMap.get(Clasificacion_DeudaDao.class).clone();
        clasificacion_DeudaDaoConfig.initIdentityScope(type);

        tipo_FacturacionDaoConfig = daoConfigMap.get(Tipo_FacturacionDao.class).clone();
        tipo_FacturacionDaoConfig.initIdentityScope(type);

        cupon_DescuentoDaoConfig = daoConfigMap.get(Cupon_DescuentoDao.class).clone();
        cupon_DescuentoDaoConfig.initIdentityScope(type);

        articulo_Prohibido_CabeceraDaoConfig = daoConfigMap.get(Articulo_Prohibido_CabeceraDao.class).clone();
        articulo_Prohibido_CabeceraDaoConfig.initIdentityScope(type);

        articulo_Prohibido_DetalleDaoConfig = daoConfigMap.get(Articulo_Prohibido_DetalleDao.class).clone();
        articulo_Prohibido_DetalleDaoConfig.initIdentityScope(type);

        articulo_Prohibido_Universo_AplicableDaoConfig = daoConfigMap.get(Articulo_Prohibido_Universo_AplicableDao.class).clone();
        articulo_Prohibido_Universo_AplicableDaoConfig.initIdentityScope(type);

        accion_VentaDaoConfig = daoConfigMap.get(Accion_VentaDao.class).clone();
        accion_VentaDaoConfig.initIdentityScope(type);

        accion_Venta_RespuestaDaoConfig = daoConfigMap.get(Accion_Venta_RespuestaDao.class).clone();
        accion_Venta_RespuestaDaoConfig.initIdentityScope(type);

        almacen_LoteDaoConfig = daoConfigMap.get(Almacen_LoteDao.class).clone();
        almacen_LoteDaoConfig.initIdentityScope(type);

        // This is the last map read. From here on, all 104 configs hold a scope made from type,
        // and the construction pass can rely on that.
        ventaDetalleDesgloseDaoConfig = daoConfigMap.get(VentaDetalleDesgloseDao.class).clone();
        ventaDetalleDesgloseDaoConfig.initIdentityScope(type);

        // In the second pass each DAO is built on its prepared config and given this session.
        // Passing this while the constructor is still running means a DAO that called a session
        // getter from its own constructor would see null for every DAO not yet assigned. For
        // example, clienteRegimenFiscalDao is built first, so at that moment clienteDao is still
        // null.
        clienteRegimenFiscalDao = new ClienteRegimenFiscalDao(clienteRegimenFiscalDaoConfig, this);
        clienteDao = new ClienteDao(clienteDaoConfig, this);
        clienteAgrupacionDao = new ClienteAgrupacionDao(clienteAgrupacionDaoConfig, this);
        clienteAgrupacionClienteDao = new ClienteAgrupacionClienteDao(clienteAgrupacionClienteDaoConfig, this);
        clienteCondicionVentaDao = new ClienteCondicionVentaDao(clienteCondicionVentaDaoConfig, this);
        // Arguments are positional and all configs share the type DaoConfig, so handing
        // telefonoDao a neighbour's config would compile; the DAO would then use that other
        // entity's table setup and cache.
        telefonoDao = new TelefonoDao(telefonoDaoConfig, this);
        direccionDao = new DireccionDao(direccionDaoConfig, this);
        zonaEntregaDao = new ZonaEntregaDao(zonaEntregaDaoConfig, this);
        clienteRegimenFiscalImpuestosDao = new ClienteRegimenFiscalImpuestosDao(clienteRegimenFiscalImpuestosDaoConfig, this);
        fichaCabeceraDao = new FichaCabeceraDao(fichaCabeceraDaoConfig, this);
        fichaDetalleDao = new FichaDetalleDao(fichaDetalleDaoConfig, this);
        formaDePagoDao = new FormaDePagoDao(formaDePagoDaoConfig, this);
        rutaRepartoDao = new RutaRepartoDao(rutaRepartoDaoConfig, this);
        rutaRepartoClienteDao = new RutaRepartoClienteDao(rutaRepartoClienteDaoConfig, this);
        rutaRepartoOrganizacionVentaDao = new RutaRepartoOrganizacionVentaDao(rutaRepartoOrganizacionVentaDaoConfig, this);
        rutaCabeceraDao = new RutaCabeceraDao(rutaCabeceraDaoConfig, this);
        rutaCabeceraOrganizacionVentaDao = new RutaCabeceraOrganizacionVentaDao(rutaCabeceraOrganizacionVentaDaoConfig, this);
        rutaDetalleDao = new RutaDetalleDao(rutaDetalleDaoConfig, this);
        // Each DAO keeps a reference to the session passed to it, and the session holds the DAO,
        // so the two refer to each other and become unreachable together once nothing outside
        // holds either.
        articuloLoteCabeceraDao = new ArticuloLoteCabeceraDao(articuloLoteCabeceraDaoConfig, this);
        articuloLoteDetalleDao = new ArticuloLoteDetalleDao(articuloLoteDetalleDaoConfig, this);
        proveedorDao = new ProveedorDao(proveedorDaoConfig, this);
        articuloFormatoDao = new ArticuloFormatoDao(articuloFormatoDaoConfig, this);
        articuloProveedorDao = new ArticuloProveedorDao(articuloProveedorDaoConfig, this);
        articuloSIGDao = new ArticuloSIGDao(articuloSIGDaoConfig, this);
        articuloFleteDao = new ArticuloFleteDao(articuloFleteDaoConfig, this);
        articuloImpuestoDao = new ArticuloImpuestoDao(articuloImpuestoDaoConfig, this);
        impuestoIndirectoDao = new ImpuestoIndirectoDao(impuestoIndirectoDaoConfig, this);
        articuloImpuestoValorDao = new ArticuloImpuestoValorDao(articuloImpuestoValorDaoConfig, this);
        articuloConsumoImpuestoDao = new ArticuloConsumoImpuestoDao(articuloConsumoImpuestoDaoConfig, this);
        articuloAgrupacionDao = new ArticuloAgrupacionDao(articuloAgrupacionDaoConfig, this);
        articuloAgrupacionFormatoDao = new ArticuloAgrupacionFormatoDao(articuloAgrupacionFormatoDaoConfig, this);
        tarifaDao = new TarifaDao(tarifaDaoConfig, this);
        articuloTarifaDao = new ArticuloTarifaDao(articuloTarifaDaoConfig, this);
        articuloFichaDao = new ArticuloFichaDao(articuloFichaDaoConfig, this);
        // The construction order only affects what a DAO could see of its siblings during its own
        // construction; once the constructor returns, all 104 DAO fields are set.
        campanaDao = new CampanaDao(campanaDaoConfig, this);
        campanaTablaCondicionCabeceraDao = new CampanaTablaCondicionCabeceraDao(campanaTablaCondicionCabeceraDaoConfig, this);
        campanaUniversoAplicableDao = new CampanaUniversoAplicableDao(campanaUniversoAplicableDaoConfig, this);
        campanaTablaCondicionDetalleDao = new CampanaTablaCondicionDetalleDao(campanaTablaCondicionDetalleDaoConfig, this);
        campanaTablaCondicionDetalleEscaladoDao = new CampanaTablaCondicionDetalleEscaladoDao(campanaTablaCondicionDetalleEscaladoDaoConfig, this);
        campanaTablaCondicionDetalleIncluirDao = new CampanaTablaCondicionDetalleIncluirDao(campanaTablaCondicionDetalleIncluirDaoConfig, this);
        campanaTablaCondicionDetalleExcluirDao = new CampanaTablaCondicionDetalleExcluirDao(campanaTablaCondicionDetalleExcluirDaoConfig, this);
        serverConfigDao = new ServerConfigDao(serverConfigDaoConfig, this);
        tesoreriaDeudaDao = new TesoreriaDeudaDao(tesoreriaDeudaDaoConfig, this);
        tesoreriaCarteraEfectoDao = new TesoreriaCarteraEfectoDao(tesoreriaCarteraEfectoDaoConfig, this);
        tesoreriaMovimientoDesgloseGrupoDao = new TesoreriaMovimientoDesgloseGrupoDao(tesoreriaMovimientoDesgloseGrupoDaoConfig, this);
        tesoreriaMovimientoDesgloseDao = new TesoreriaMovimientoDesgloseDao(tesoreriaMovimientoDesgloseDaoConfig, this);
        tesoreriaCarteraEfectoCobradoDao = new TesoreriaCarteraEfectoCobradoDao(tesoreriaCarteraEfectoCobradoDaoConfig, this);
        claveOperacionDao = new ClaveOperacionDao(claveOperacionDaoConfig, this);
        organizacionVentaDao = new OrganizacionVentaDao(organizacionVentaDaoConfig, this);
        // ventaCabeceraDao and the Venta DAOs after it each get a separate config object, so their
        // caches are separate, and one DAO's cache never answers a load made through another.
        ventaCabeceraDao = new VentaCabeceraDao(ventaCabeceraDaoConfig, this);
        ventaGrupoDao = new VentaGrupoDao(ventaGrupoDaoConfig, this);
        ventaDetalleDao = new VentaDetalleDao(ventaDetalleDaoConfig, this);
        ventaDetalleImpuestoDao = new VentaDetalleImpuestoDao(ventaDetalleImpuestoDaoConfig, this);
        ventaDetalleDescuentoDao = new VentaDetalleDescuentoDao(ventaDetalleDescuentoDaoConfig, this);
        ventaDetalleTasaDao = new VentaDetalleTasaDao(ventaDetalleTasaDaoConfig, this);
        cargaInfoDao = new CargaInfoDao(cargaInfoDaoConfig, this);
        mobileSyncDao = new MobileSyncDao(mobileSyncDaoConfig, this);
        registroVisitaContenedorDao = new RegistroVisitaContenedorDao(registroVisitaContenedorDaoConfig, this);
        registroVisitaDao = new RegistroVisitaDao(registroVisitaDaoConfig, this);
        conceptoVisitaDao = new ConceptoVisitaDao(conceptoVisitaDaoConfig, this);
        // An exception thrown from any DAO constructor here stops the session constructor, so the
        // caller never receives a session with some DAO fields unset.
        pedidoCabeceraDao = new PedidoCabeceraDao(pedidoCabeceraDaoConfig, this);
        pedidoGrupoDao = new PedidoGrupoDao(pedidoGrupoDaoConfig, this);
        pedidoDetalleDao = new PedidoDetalleDao(pedidoDetalleDaoConfig, this);
        pedidoDetalleDescuentoDao = new PedidoDetalleDescuentoDao(pedidoDetalleDescuentoDaoConfig, this);
        pedidoDetalleTasaDao = new PedidoDetalleTasaDao(pedidoDetalleTasaDaoConfig, this);
        almacenPedidoDetalleDesgloseDao = new AlmacenPedidoDetalleDesgloseDao(almacenPedidoDetalleDesgloseDaoConfig, this);
        contadorEntregaDao = new ContadorEntregaDao(contadorEntregaDaoConfig, this);
        printStoreDao = new PrintStoreDao(printStoreDaoConfig, this);
        fabricanteDao = new FabricanteDao(fabricanteDaoConfig, this);
        personalDao = new PersonalDao(personalDaoConfig, this);
        contadorSerieDao = new ContadorSerieDao(contadorSerieDaoConfig, this);
        datosEmpresaDao = new DatosEmpresaDao(datosEmpresaDaoConfig, this);
        control_Condicion_ComercialDao = new Control_Condicion_ComercialDao(control_Condicion_ComercialDaoConfig, this);
        campanaTablaCondicionCabeceraModDao = new CampanaTablaCondicionCabeceraModDao(campanaTablaCondicionCabeceraModDaoConfig, this);
        campanaUniversoAplicableModDao = new CampanaUniversoAplicableModDao(campanaUniversoAplicableModDaoConfig, this);
        campanaTablaCondicionDetalleModDao = new CampanaTablaCondicionDetalleModDao(campanaTablaCondicionDetalleModDaoConfig, this);
        campanaTablaCondicionDetalleIncluirModDao = new CampanaTablaCondicionDetalleIncluirModDao(campanaTablaCondicionDetalleIncluirModDaoConfig, this);
        campanaTablaCondicionDetalleExcluirModDao = new CampanaTablaCondicionDetalleExcluirModDao(campanaTablaCondicionDetalleExcluirModDaoConfig, this);
        venta_Claves_IncidenciasDao = new Venta_Claves_IncidenciasDao(venta_Claves_IncidenciasDaoConfig, this);
        ventaClaveAbonoDao = new VentaClaveAbonoDao(ventaClaveAbonoDaoConfig, this);
        mailConfigDao = new MailConfigDao(mailConfigDaoConfig, this);
        fichero_AdjuntoDao = new Fichero_AdjuntoDao(fichero_AdjuntoDaoConfig, this);
        cola_EnvioDao = new Cola_EnvioDao(cola_EnvioDaoConfig, this);
        acumulado_ResumenDao = new Acumulado_ResumenDao(acumulado_ResumenDaoConfig, this);
        tesoreria_Pago_ElectronicoDao = new Tesoreria_Pago_ElectronicoDao(tesoreria_Pago_ElectronicoDaoConfig, this);
        unidad_MedidaDao = new Unidad_MedidaDao(unidad_MedidaDaoConfig, this);
        venta_Articulo_AcumuladaDao = new Venta_Articulo_AcumuladaDao(venta_Articulo_AcumuladaDaoConfig, this);
        informeArticuloGruposDao = new InformeArticuloGruposDao(informeArticuloGruposDaoConfig, this);
        informeArticuloGrupoArticuloFormatoDao = new InformeArticuloGrupoArticuloFormatoDao(informeArticuloGrupoArticuloFormatoDaoConfig, this);
        registro_WSDao = new Registro_WSDao(registro_WSDaoConfig, this);
        clientesCondicionesVenta_ArticulosIncluidosDao = new ClientesCondicionesVenta_ArticulosIncluidosDao(clientesCondicionesVenta_ArticulosIncluidosDaoConfig, this);
        mobile_Rappel_AplicableDao = new Mobile_Rappel_AplicableDao(mobile_Rappel_AplicableDaoConfig, this);
        cliente_Opcion_ImpresionDao = new Cliente_Opcion_ImpresionDao(cliente_Opcion_ImpresionDaoConfig, this);
        articuloLoteUniversoAplicableDao = new ArticuloLoteUniversoAplicableDao(articuloLoteUniversoAplicableDaoConfig, this);
        clasificacion_DeudaDao = new Clasificacion_DeudaDao(clasificacion_DeudaDaoConfig, this);
        tipo_FacturacionDao = new Tipo_FacturacionDao(tipo_FacturacionDaoConfig, this);
        cupon_DescuentoDao = new Cupon_DescuentoDao(cupon_DescuentoDaoConfig, this);
        articulo_Prohibido_CabeceraDao = new Articulo_Prohibido_CabeceraDao(articulo_Prohibido_CabeceraDaoConfig, this);
        articulo_Prohibido_DetalleDao = new Articulo_Prohibido_DetalleDao(articulo_Prohibido_DetalleDaoConfig, this);
        articulo_Prohibido_Universo_AplicableDao = new Articulo_Prohibido_Universo_AplicableDao(articulo_Prohibido_Universo_AplicableDaoConfig, this);
        accion_VentaDao = new Accion_VentaDao(accion_VentaDaoConfig, this);
        accion_Venta_RespuestaDao = new Accion_Venta_RespuestaDao(accion_Venta_RespuestaDaoConfig, this);
        almacen_LoteDao = new Almacen_LoteDao(almacen_LoteDaoConfig, this);
        // Every DAO now exists, as registerDao below needs, since it stores the instance it is
        // given.
        ventaDetalleDesgloseDao = new VentaDetalleDesgloseDao(ventaDetalleDesgloseDaoConfig, this);

        // In the third pass, registerDao maps each entity class to its DAO in the base session,
        // whose generic calls use that map to route an entity to its DAO. For example, passing a
        // Cliente object to the base insert method looks up Cliente.class and reaches clienteDao.
        // The DAO must already be built, which is why this pass comes last.
        registerDao(ClienteRegimenFiscal.class, clienteRegimenFiscalDao);
        registerDao(Cliente.class, clienteDao);
        registerDao(ClienteAgrupacion.class, clienteAgrupacionDao);
        registerDao(ClienteAgrupacionCliente.class, clienteAgrupacionClienteDao);
        registerDao(ClienteCondicionVenta.class, clienteCondicionVentaDao);
        registerDao(Telefono.class, telefonoDao);
        registerDao(Direccion.class, direccionDao);
        registerDao(ZonaEntrega.class, zonaEntregaDao);
        registerDao(ClienteRegimenFiscalImpuestos.class, clienteRegimenFiscalImpuestosDao);
        registerDao(FichaCabecera.class, fichaCabeceraDao);
        // registerDao ties the entity class to the DAO's entity type parameter, so pairing
        // FichaDetalle.class with a DAO for another entity fails to compile instead of misrouting
        // at run time.
        registerDao(FichaDetalle.class, fichaDetalleDao);
        registerDao(FormaDePago.class, formaDePagoDao);
        registerDao(RutaReparto.class, rutaRepartoDao);
        registerDao(RutaRepartoCliente.class, rutaRepartoClienteDao);
        registerDao(RutaRepartoOrganizacionVenta.class, rutaRepartoOrganizacionVentaDao);
        registerDao(RutaCabecera.class, rutaCabeceraDao);
        registerDao(RutaCabeceraOrganizacionVenta.class, rutaCabeceraOrganizacionVentaDao);
        registerDao(RutaDetalle.class, rutaDetalleDao);
        registerDao(ArticuloLoteCabecera.class, articuloLoteCabeceraDao);
        registerDao(ArticuloLoteDetalle.class, articuloLoteDetalleDao);
        registerDao(Proveedor.class, proveedorDao);
        registerDao(ArticuloFormato.class, articuloFormatoDao);
        registerDao(ArticuloProveedor.class, articuloProveedorDao);
        registerDao(ArticuloSIG.class, articuloSIGDao);
        registerDao(ArticuloFlete.class, articuloFleteDao);
        registerDao(ArticuloImpuesto.class, articuloImpuestoDao);
        // Registrations belong to this session only; a second session built on the same database
        // keeps its own registrations and DAOs, so entity routing never crosses sessions.
        registerDao(ImpuestoIndirecto.class, impuestoIndirectoDao);
        registerDao(ArticuloImpuestoValor.class, articuloImpuestoValorDao);
        registerDao(ArticuloConsumoImpuesto.class, articuloConsumoImpuestoDao);
        registerDao(ArticuloAgrupacion.class, articuloAgrupacionDao);
        registerDao(ArticuloAgrupacionFormato.class, articuloAgrupacionFormatoDao);
        registerDao(Tarifa.class, tarifaDao);
        registerDao(ArticuloTarifa.class, articuloTarifaDao);
        registerDao(ArticuloFicha.class, articuloFichaDao);
        registerDao(Campana.class, campanaDao);
        registerDao(CampanaTablaCondicionCabecera.class, campanaTablaCondicionCabeceraDao);
        registerDao(CampanaUniversoAplicable.class, campanaUniversoAplicableDao);
        registerDao(CampanaTablaCondicionDetalle.class, campanaTablaCondicionDetalleDao);
        registerDao(CampanaTablaCondicionDetalleEscalado.class, campanaTablaCondicionDetalleEscaladoDao);
        registerDao(CampanaTablaCondicionDetalleIncluir.class, campanaTablaCondicionDetalleIncluirDao);
        registerDao(CampanaTablaCondicionDetalleExcluir.class, campanaTablaCondicionDetalleExcluirDao);
        // The base session looks up the entity's class as the key, so the class registered here
        // must be the exact runtime class of the objects passed to its generic methods.
        registerDao(ServerConfig.class, serverConfigDao);
        registerDao(TesoreriaDeuda.class, tesoreriaDeudaDao);
        registerDao(TesoreriaCarteraEfecto.class, tesoreriaCarteraEfectoDao);
        registerDao(TesoreriaMovimientoDesgloseGrupo.class, tesoreriaMovimientoDesgloseGrupoDao);
        registerDao(TesoreriaMovimientoDesglose.class, tesoreriaMovimientoDesgloseDao);
        registerDao(TesoreriaCarteraEfectoCobrado.class, tesoreriaCarteraEfectoCobradoDao);
        registerDao(ClaveOperacion.class, claveOperacionDao);
        registerDao(OrganizacionVenta.class, organizacionVentaDao);
        registerDao(VentaCabecera.class, ventaCabeceraDao);
        // VentaGrupo.class is a key of its own, distinct from VentaCabecera.class and
        // VentaDetalle.class, so a generic call with a VentaGrupo object reaches ventaGrupoDao.
        registerDao(VentaGrupo.class, ventaGrupoDao);
        registerDao(VentaDetalle.class, ventaDetalleDao);
        registerDao(VentaDetalleImpuesto.class, ventaDetalleImpuestoDao);
        registerDao(VentaDetalleDescuento.class, ventaDetalleDescuentoDao);
        registerDao(VentaDetalleTasa.class, ventaDetalleTasaDao);
        registerDao(CargaInfo.class, cargaInfoDao);
        registerDao(MobileSync.class, mobileSyncDao);
        registerDao(RegistroVisitaContenedor.class, registroVisitaContenedorDao);
        registerDao(RegistroVisita.class, registroVisitaDao);
        registerDao(ConceptoVisita.class, conceptoVisitaDao);
        registerDao(PedidoCabecera.class, pedidoCabeceraDao);
        registerDao(PedidoGrupo.class, pedidoGrupoDao);
        registerDao(PedidoDetalle.class, pedidoDetalleDao);
        registerDao(PedidoDetalleDescuento.class, pedidoDetalleDescuentoDao);
        registerDao(PedidoDetalleTasa.class, pedidoDetalleTasaDao);
        registerDao(AlmacenPedidoDetalleDesglose.class, almacenPedidoDetalleDesgloseDao);
        registerDao(ContadorEntrega.class, contadorEntregaDao);
        registerDao(PrintStore.class, printStoreDao);
        registerDao(Fabricante.class, fabricanteDao);
        registerDao(Personal.class, personalDao);
        registerDao(ContadorSerie.class, contadorSerieDao);
        registerDao(DatosEmpresa.class, datosEmpresaDao);
        // Each entity class appears once in this list, so each maps to exactly one DAO in the base
        // session.
        registerDao(Control_Condicion_Comercial.class, control_Condicion_ComercialDao);
        registerDao(CampanaTablaCondicionCabeceraMod.class, campanaTablaCondicionCabeceraModDao);
        registerDao(CampanaUniversoAplicableMod.class, campanaUniversoAplicableModDao);
        registerDao(CampanaTablaCondicionDetalleMod.class, campanaTablaCondicionDetalleModDao);
        registerDao(CampanaTablaCondicionDetalleIncluirMod.class, campanaTablaCondicionDetalleIncluirModDao);
        registerDao(CampanaTablaCondicionDetalleExcluirMod.class, campanaTablaCondicionDetalleExcluirModDao);
        registerDao(Venta_Claves_Incidencias.class, venta_Claves_IncidenciasDao);
        registerDao(VentaClaveAbono.class, ventaClaveAbonoDao);
        registerDao(MailConfig.class, mailConfigDao);
        registerDao(Fichero_Adjunto.class, fichero_AdjuntoDao);
        registerDao(Cola_Envio.class, cola_EnvioDao);
        registerDao(Acumulado_Resumen.class, acumulado_ResumenDao);
        registerDao(Tesoreria_Pago_Electronico.class, tesoreria_Pago_ElectronicoDao);
        registerDao(Unidad_Medida.class, unidad_MedidaDao);
        registerDao(Venta_Articulo_Acumulada.class, venta_Articulo_AcumuladaDao);
        registerDao(InformeArticuloGrupos.class, informeArticuloGruposDao);
        registerDao(InformeArticuloGrupoArticuloFormato.class, informeArticuloGrupoArticuloFormatoDao);
        registerDao(Registro_WS.class, registro_WSDao);
        registerDao(ClientesCondicionesVenta_ArticulosIncluidos.class, clientesCondicionesVenta_ArticulosIncluidosDao);
        registerDao(Mobile_Rappel_Aplicable.class, mobile_Rappel_AplicableDao);
        registerDao(Cliente_Opcion_Impresion.class, cliente_Opcion_ImpresionDao);
        // The entity classes registered here are the only types the base session's generic methods
        // can route; any other object passed to them, such as a plain String, finds no DAO.
        registerDao(ArticuloLoteUniversoAplicable.class, articuloLoteUniversoAplicableDao);
        registerDao(Clasificacion_Deuda.class, clasificacion_DeudaDao);
        registerDao(Tipo_Facturacion.class, tipo_FacturacionDao);
        registerDao(Cupon_Descuento.class, cupon_DescuentoDao);
        registerDao(Articulo_Prohibido_Cabecera.class, articulo_Prohibido_CabeceraDao);
        registerDao(Articulo_Prohibido_Detalle.class, articulo_Prohibido_DetalleDao);
        registerDao(Articulo_Prohibido_Universo_Aplicable.class, articulo_Prohibido_Universo_AplicableDao);
        registerDao(Accion_Venta.class, accion_VentaDao);
        registerDao(Accion_Venta_Respuesta.class, accion_Venta_RespuestaDao);
        registerDao(Almacen_Lote.class, almacen_LoteDao);
        // This is the last registration. Once the constructor returns, every entity type handled
        // here can be passed to the base session's generic methods.
        registerDao(VentaDetalleDesglose.class, ventaDetalleDesgloseDao);
    }
    
    /**
     * Empties the identity scope of each of the 104 configs in turn, so objects already loaded are
     * no longer handed back by later loads. Those objects stay usable by whoever holds them, but a
     * later load of the same key builds a new one. For example, with a Session scope, loading key
     * 7 through getClienteDao twice gives one object; after clear, loading key 7 again returns a
     * second, distinct object.
     */
    public void clear() {
        // Only in-memory caches are emptied; no row is written or removed, and the DAOs, configs
        // and registrations all stay in place.
        clienteRegimenFiscalDaoConfig.getIdentityScope().clear();
        clienteDaoConfig.getIdentityScope().clear();
        clienteAgrupacionDaoConfig.getIdentityScope().clear();
        clienteAgrupacionClienteDaoConfig.getIdentityScope().clear();
        clienteCondicionVentaDaoConfig.getIdentityScope().clear();
        telefonoDaoConfig.getIdentityScope().clear();
        direccionDaoConfig.getIdentityScope().clear();
        zonaEntregaDaoConfig.getIdentityScope().clear();
        clienteRegimenFiscalImpuestosDaoConfig.getIdentityScope().clear();
        fichaCabeceraDaoConfig.getIdentityScope().clear();
        fichaDetalleDaoConfig.getIdentityScope().clear();
        formaDePagoDaoConfig.getIdentityScope().clear();
        rutaRepartoDaoConfig.getIdentityScope().clear();
        rutaRepartoClienteDaoConfig.getIdentityScope().clear();
        rutaRepartoOrganizacionVentaDaoConfig.getIdentityScope().clear();
        rutaCabeceraDaoConfig.getIdentityScope().clear();
        // The calls are independent and no scope refers to another, so the order of clearing has
        // no effect on the result; what matters is that every entity is included.
        rutaCabeceraOrganizacionVentaDaoConfig.getIdentityScope().clear();
        rutaDetalleDaoConfig.getIdentityScope().clear();
        articuloLoteCabeceraDaoConfig.getIdentityScope().clear();
        articuloLoteDetalleDaoConfig.getIdentityScope().clear();
        proveedorDaoConfig.getIdentityScope().clear();
        articuloFormatoDaoConfig.getIdentityScope().clear();
        articuloProveedorDaoConfig.getIdentityScope().clear();
        articuloSIGDaoConfig.getIdentityScope().clear();
        articuloFleteDaoConfig.getIdentityScope().clear();
        articuloImpuestoDaoConfig.getIdentityScope().clear();
        // Clearing a scope only drops the cache's references. An object a caller still holds keeps
        // its field values, including any changes not yet saved, and those changes stay unsaved.
        impuestoIndirectoDaoConfig.getIdentityScope().clear();
        articuloImpuestoValorDaoConfig.getIdentityScope().clear();
        articuloConsumoImpuestoDaoConfig.getIdentityScope().clear();
        articuloAgrupacionDaoConfig.getIdentityScope().clear();
        articuloAgrupacionFormatoDaoConfig.getIdentityScope().clear();
        tarifaDaoConfig.getIdentityScope().clear();
        articuloTarifaDaoConfig.getIdentityScope().clear();
        articuloFichaDaoConfig.getIdentityScope().clear();
        campanaDaoConfig.getIdentityScope().clear();
        campanaTablaCondicionCabeceraDaoConfig.getIdentityScope().clear();
        campanaUniversoAplicableDaoConfig.getIdentityScope().clear();
        campanaTablaCondicionDetalleDaoConfig.getIdentityScope().clear();
        campanaTablaCondicionDetalleEscaladoDaoConfig.getIdentityScope().clear();
        campanaTablaCondicionDetalleIncluirDaoConfig.getIdentityScope().clear();
        campanaTablaCondicionDetalleExcluirDaoConfig.getIdentityScope().clear();
        serverConfigDaoConfig.getIdentityScope().clear();
        tesoreriaDeudaDaoConfig.getIdentityScope().clear();
        tesoreriaCarteraEfectoDaoConfig.getIdentityScope().clear();
        tesoreriaMovimientoDesgloseGrupoDaoConfig.getIdentityScope().clear();
        tesoreriaMovimientoDesgloseDaoConfig.getIdentityScope().clear();
        tesoreriaCarteraEfectoCobradoDaoConfig.getIdentityScope().clear();
        claveOperacionDaoConfig.getIdentityScope().clear();
        organizacionVentaDaoConfig.getIdentityScope().clear();
        // Clearing through the config is enough because the DAO was built on this same config
        // object and took its scope from it, so the DAO and the config share one scope.
        ventaCabeceraDaoConfig.getIdentityScope().clear();
        ventaGrupoDaoConfig.getIdentityScope().clear();
        ventaDetalleDaoConfig.getIdentityScope().clear();
        ventaDetalleImpuestoDaoConfig.getIdentityScope().clear();
        ventaDetalleDescuentoDaoConfig.getIdentityScope().clear();
        ventaDetalleTasaDaoConfig.getIdentityScope().clear();
        cargaInfoDaoConfig.getIdentityScope().clear();
        mobileSyncDaoConfig.getIdentityScope().clear();
        registroVisitaContenedorDaoConfig.getIdentityScope().clear();
        registroVisitaDaoConfig.getIdentityScope().clear();
        conceptoVisitaDaoConfig.getIdentityScope().clear();
        // This method has no way to drop a single entity's cache; it always sweeps all 104.
        pedidoCabeceraDaoConfig.getIdentityScope().clear();
        pedidoGrupoDaoConfig.getIdentityScope().clear();
        pedidoDetalleDaoConfig.getIdentityScope().clear();
        pedidoDetalleDescuentoDaoConfig.getIdentityScope().clear();
        pedidoDetalleTasaDaoConfig.getIdentityScope().clear();
        almacenPedidoDetalleDesgloseDaoConfig.getIdentityScope().clear();
        contadorEntregaDaoConfig.getIdentityScope().clear();
        printStoreDaoConfig.getIdentityScope().clear();
        fabricanteDaoConfig.getIdentityScope().clear();
        personalDaoConfig.getIdentityScope().clear();
        contadorSerieDaoConfig.getIdentityScope().clear();
        datosEmpresaDaoConfig.getIdentityScope().clear();
        // The sequence is not atomic as a whole, so between two of these calls some scopes are
        // already empty and others are still full; a load on another thread during clear can see
        // such a mix.
        control_Condicion_ComercialDaoConfig.getIdentityScope().clear();
        campanaTablaCondicionCabeceraModDaoConfig.getIdentityScope().clear();
        campanaUniversoAplicableModDaoConfig.getIdentityScope().clear();
        campanaTablaCondicionDetalleModDaoConfig.getIdentityScope().clear();
        campanaTablaCondicionDetalleIncluirModDaoConfig.getIdentityScope().clear();
        campanaTablaCondicionDetalleExcluirModDaoConfig.getIdentityScope().clear();
        venta_Claves_IncidenciasDaoConfig.getIdentityScope().clear();
        ventaClaveAbonoDaoConfig.getIdentityScope().clear();
        mailConfigDaoConfig.getIdentityScope().clear();
        fichero_AdjuntoDaoConfig.getIdentityScope().clear();
        cola_EnvioDaoConfig.getIdentityScope().clear();
        acumulado_ResumenDaoConfig.getIdentityScope().clear();
        tesoreria_Pago_ElectronicoDaoConfig.getIdentityScope().clear();
        unidad_MedidaDaoConfig.getIdentityScope().clear();
        venta_Articulo_AcumuladaDaoConfig.getIdentityScope().clear();
        informeArticuloGruposDaoConfig.getIdentityScope().clear();
        informeArticuloGrupoArticuloFormatoDaoConfig.getIdentityScope().clear();
        registro_WSDaoConfig.getIdentityScope().clear();
        clientesCondicionesVenta_ArticulosIncluidosDaoConfig.getIdentityScope().clear();
        mobile_Rappel_AplicableDaoConfig.getIdentityScope().clear();
        cliente_Opcion_ImpresionDaoConfig.getIdentityScope().clear();
        articuloLoteUniversoAplicableDaoConfig.getIdentityScope().clear();
        clasificacion_DeudaDaoConfig.getIdentityScope().clear();
        tipo_FacturacionDaoConfig.getIdentityScope().clear();
        cupon_DescuentoDaoConfig.getIdentityScope().clear();
        articulo_Prohibido_CabeceraDaoConfig.getIdentityScope().clear();
        articulo_Prohibido_DetalleDaoConfig.getIdentityScope().clear();
        articulo_Prohibido_Universo_AplicableDaoConfig.getIdentityScope().clear();
        accion_VentaDaoConfig.getIdentityScope().clear();
        accion_Venta_RespuestaDaoConfig.getIdentityScope().clear();
        almacen_LoteDaoConfig.getIdentityScope().clear();
        // The last scope is cleared here. An entity added to the session needs its own line in
        // this method, or its cache survives clear.
        ventaDetalleDesgloseDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO built in the constructor. The field is final, so the reference never
     * changes, and callers may keep it for the life of the session. It stays bound to this
     * session's database and scope, though, not to any later session.
     */
    public ClienteRegimenFiscalDao getClienteRegimenFiscalDao() {
        return clienteRegimenFiscalDao;
    }

    /**
     * Every call returns the same ClienteDao. With a Session scope, two loads of one key through
     * it return the same Cliente object until clear runs.
     */
    public ClienteDao getClienteDao() {
        return clienteDao;
    }

    public ClienteAgrupacionDao getClienteAgrupacionDao() {
        return clienteAgrupacionDao;
    }

    public ClienteAgrupacionClienteDao getClienteAgrupacionClienteDao() {
        return clienteAgrupacionClienteDao;
    }

    public ClienteCondicionVentaDao getClienteCondicionVentaDao() {
        return clienteCondicionVentaDao;
    }

    public TelefonoDao getTelefonoDao() {
        return telefonoDao;
    }

    public DireccionDao getDireccionDao() {
        return direccionDao;
    }

    public ZonaEntregaDao getZonaEntregaDao() {
        return zonaEntregaDao;
    }

    public ClienteRegimenFiscalImpuestosDao getClienteRegimenFiscalImpuestosDao() {
        return clienteRegimenFiscalImpuestosDao;
    }

    public FichaCabeceraDao getFichaCabeceraDao() {
        return fichaCabeceraDao;
    }

    public FichaDetalleDao getFichaDetalleDao() {
        return fichaDetalleDao;
    }

    /**
     * Getters do no work and no checks. Once the constructor has returned, none of them can return
     * null, because a missing map entry would have thrown during construction.
     */
    public FormaDePagoDao getFormaDePagoDao() {
        return formaDePagoDao;
    }

    public RutaRepartoDao getRutaRepartoDao() {
        return rutaRepartoDao;
    }

    public RutaRepartoClienteDao getRutaRepartoClienteDao() {
        return rutaRepartoClienteDao;
    }

    public RutaRepartoOrganizacionVentaDao getRutaRepartoOrganizacionVentaDao() {
        return rutaRepartoOrganizacionVentaDao;
    }

    public RutaCabeceraDao getRutaCabeceraDao() {
        return rutaCabeceraDao;
    }

    public RutaCabeceraOrganizacionVentaDao getRutaCabeceraOrganizacionVentaDao() {
        return rutaCabeceraOrganizacionVentaDao;
    }

    public RutaDetalleDao getRutaDetalleDao() {
        return rutaDetalleDao;
    }

    public ArticuloLoteCabeceraDao getArticuloLoteCabeceraDao() {
        return articuloLoteCabeceraDao;
    }

    public ArticuloLoteDetalleDao getArticuloLoteDetalleDao() {
        return articuloLoteDetalleDao;
    }

    public ProveedorDao getProveedorDao() {
        return proveedorDao;
    }

    public ArticuloFormatoDao getArticuloFormatoDao() {
        return articuloFormatoDao;
    }

    public ArticuloProveedorDao getArticuloProveedorDao() {
        return articuloProveedorDao;
    }

    public ArticuloSIGDao getArticuloSIGDao() {
        return articuloSIGDao;
    }

    public ArticuloFleteDao getArticuloFleteDao() {
        return articuloFleteDao;
    }

    public ArticuloImpuestoDao getArticuloImpuestoDao() {
        return articuloImpuestoDao;
    }

    public ImpuestoIndirectoDao getImpuestoIndirectoDao() {
        return impuestoIndirectoDao;
    }

    public ArticuloImpuestoValorDao getArticuloImpuestoValorDao() {
        return articuloImpuestoValorDao;
    }

    public ArticuloConsumoImpuestoDao getArticuloConsumoImpuestoDao() {
        return articuloConsumoImpuestoDao;
    }

    public ArticuloAgrupacionDao getArticuloAgrupacionDao() {
        return articuloAgrupacionDao;
    }

    public ArticuloAgrupacionFormatoDao getArticuloAgrupacionFormatoDao() {
        return articuloAgrupacionFormatoDao;
    }

    /**
     * A DAO from this getter uses this session's cache; a DAO from another session's getter has a
     * separate cache, even over the same database, so the two can return different objects for one
     * key.
     */
    public TarifaDao getTarifaDao() {
        return tarifaDao;
    }

    public ArticuloTarifaDao getArticuloTarifaDao() {
        return articuloTarifaDao;
    }

    public ArticuloFichaDao getArticuloFichaDao() {
        return articuloFichaDao;
    }

    public CampanaDao getCampanaDao() {
        return campanaDao;
    }

    public CampanaTablaCondicionCabeceraDao getCampanaTablaCondicionCabeceraDao() {
        return campanaTablaCondicionCabeceraDao;
    }

    public CampanaUniversoAplicableDao getCampanaUniversoAplicableDao() {
        return campanaUniversoAplicableDao;
    }

    public CampanaTablaCondicionDetalleDao getCampanaTablaCondicionDetalleDao() {
        return campanaTablaCondicionDetalleDao;
    }

    public CampanaTablaCondicionDetalleEscaladoDao getCampanaTablaCondicionDetalleEscaladoDao() {
        return campanaTablaCondicionDetalleEscaladoDao;
    }

    public CampanaTablaCondicionDetalleIncluirDao getCampanaTablaCondicionDetalleIncluirDao() {
        return campanaTablaCondicionDetalleIncluirDao;
    }

    public CampanaTablaCondicionDetalleExcluirDao getCampanaTablaCondicionDetalleExcluirDao() {
        return campanaTablaCondicionDetalleExcluirDao;
    }

    /**
     * A write made through another session's DAO does not update an object already cached here, so
     * a load through this DAO keeps returning the cached object until this session's clear runs.
     */
    public ServerConfigDao getServerConfigDao() {
        return serverConfigDao;
    }

    public TesoreriaDeudaDao getTesoreriaDeudaDao() {
        return tesoreriaDeudaDao;
    }

    public TesoreriaCarteraEfectoDao getTesoreriaCarteraEfectoDao() {
        return tesoreriaCarteraEfectoDao;
    }

    public TesoreriaMovimientoDesgloseGrupoDao getTesoreriaMovimientoDesgloseGrupoDao() {
        return tesoreriaMovimientoDesgloseGrupoDao;
    }

    public TesoreriaMovimientoDesgloseDao getTesoreriaMovimientoDesgloseDao() {
        return tesoreriaMovimientoDesgloseDao;
    }

    public TesoreriaCarteraEfectoCobradoDao getTesoreriaCarteraEfectoCobradoDao() {
        return tesoreriaCarteraEfectoCobradoDao;
    }

    public ClaveOperacionDao getClaveOperacionDao() {
        return claveOperacionDao;
    }

    public OrganizacionVentaDao getOrganizacionVentaDao() {
        return organizacionVentaDao;
    }

    public VentaCabeceraDao getVentaCabeceraDao() {
        return ventaCabeceraDao;
    }

    public VentaGrupoDao getVentaGrupoDao() {
        return ventaGrupoDao;
    }

    /**
     * Like every getter here, this one takes no arguments and does no lookup by class; code that
     * only has an entity object uses the base session's class-keyed routing instead.
     */
    public VentaDetalleDao getVentaDetalleDao() {
        return ventaDetalleDao;
    }

    public VentaDetalleImpuestoDao getVentaDetalleImpuestoDao() {
        return ventaDetalleImpuestoDao;
    }

    public VentaDetalleDescuentoDao getVentaDetalleDescuentoDao() {
        return ventaDetalleDescuentoDao;
    }

    public VentaDetalleTasaDao getVentaDetalleTasaDao() {
        return ventaDetalleTasaDao;
    }

    public CargaInfoDao getCargaInfoDao() {
        return cargaInfoDao;
    }

    public MobileSyncDao getMobileSyncDao() {
        return mobileSyncDao;
    }

    public RegistroVisitaContenedorDao getRegistroVisitaContenedorDao() {
        return registroVisitaContenedorDao;
    }

    public RegistroVisitaDao getRegistroVisitaDao() {
        return registroVisitaDao;
    }

    public ConceptoVisitaDao getConceptoVisitaDao() {
        return conceptoVisitaDao;
    }

    /**
     * Getters are plain field reads with no locking. Because the fields are final and set in the
     * constructor, a thread that receives the session after construction sees all of them fully
     * set.
     */
    public PedidoCabeceraDao getPedidoCabeceraDao() {
        return pedidoCabeceraDao;
    }

    public PedidoGrupoDao getPedidoGrupoDao() {
        return pedidoGrupoDao;
    }

    public PedidoDetalleDao getPedidoDetalleDao() {
        return pedidoDetalleDao;
    }

    public PedidoDetalleDescuentoDao getPedidoDetalleDescuentoDao() {
        return pedidoDetalleDescuentoDao;
    }

    public PedidoDetalleTasaDao getPedidoDetalleTasaDao() {
        return pedidoDetalleTasaDao;
    }

    /**
     * Holding a DAO does not shield it from clear: the DAO and its config share one scope, so
     * clear on the session empties the cache this DAO reads from.
     */
    public AlmacenPedidoDetalleDesgloseDao getAlmacenPedidoDetalleDesgloseDao() {
        return almacenPedidoDetalleDesgloseDao;
    }

    public ContadorEntregaDao getContadorEntregaDao() {
        return contadorEntregaDao;
    }

    public PrintStoreDao getPrintStoreDao() {
        return printStoreDao;
    }

    public FabricanteDao getFabricanteDao() {
        return fabricanteDao;
    }

    public PersonalDao getPersonalDao() {
        return personalDao;
    }

    public ContadorSerieDao getContadorSerieDao() {
        return contadorSerieDao;
    }

    public DatosEmpresaDao getDatosEmpresaDao() {
        return datosEmpresaDao;
    }

    /**
     * Like the rest, this getter returns the instance built on
     * control_Condicion_ComercialDaoConfig, so loads through it are cached in that config's scope
     * and in no other.
     */
    public Control_Condicion_ComercialDao getControl_Condicion_ComercialDao() {
        return control_Condicion_ComercialDao;
    }

    public CampanaTablaCondicionCabeceraModDao getCampanaTablaCondicionCabeceraModDao() {
        return campanaTablaCondicionCabeceraModDao;
    }

    public CampanaUniversoAplicableModDao getCampanaUniversoAplicableModDao() {
        return campanaUniversoAplicableModDao;
    }

    public CampanaTablaCondicionDetalleModDao getCampanaTablaCondicionDetalleModDao() {
        return campanaTablaCondicionDetalleModDao;
    }

    public CampanaTablaCondicionDetalleIncluirModDao getCampanaTablaCondicionDetalleIncluirModDao() {
        return campanaTablaCondicionDetalleIncluirModDao;
    }

    public CampanaTablaCondicionDetalleExcluirModDao getCampanaTablaCondicionDetalleExcluirModDao() {
        return campanaTablaCondicionDetalleExcluirModDao;
    }

    public Venta_Claves_IncidenciasDao getVenta_Claves_IncidenciasDao() {
        return venta_Claves_IncidenciasDao;
    }

    /**
     * The DAO returned here belongs to this session only; objects it loads are cached in this
     * session, so another session's code using it works against this session's cache.
     */
    public VentaClaveAbonoDao getVentaClaveAbonoDao() {
        return ventaClaveAbonoDao;
    }

    public MailConfigDao getMailConfigDao() {
        return mailConfigDao;
    }

    public Fichero_AdjuntoDao getFichero_AdjuntoDao() {
        return fichero_AdjuntoDao;
    }

    public Cola_EnvioDao getCola_EnvioDao() {
        return cola_EnvioDao;
    }

    public Acumulado_ResumenDao getAcumulado_ResumenDao() {
        return acumulado_ResumenDao;
    }

    public Tesoreria_Pago_ElectronicoDao getTesoreria_Pago_ElectronicoDao() {
        return tesoreria_Pago_ElectronicoDao;
    }

    public Unidad_MedidaDao getUnidad_MedidaDao() {
        return unidad_MedidaDao;
    }

    public Venta_Articulo_AcumuladaDao getVenta_Articulo_AcumuladaDao() {
        return venta_Articulo_AcumuladaDao;
    }

    public InformeArticuloGruposDao getInformeArticuloGruposDao() {
        return informeArticuloGruposDao;
    }

    public InformeArticuloGrupoArticuloFormatoDao getInformeArticuloGrupoArticuloFormatoDao() {
        return informeArticuloGrupoArticuloFormatoDao;
    }

    public Registro_WSDao getRegistro_WSDao() {
        return registro_WSDao;
    }

    public ClientesCondicionesVenta_ArticulosIncluidosDao getClientesCondicionesVenta_ArticulosIncluidosDao() {
        return clientesCondicionesVenta_ArticulosIncluidosDao;
    }

    public Mobile_Rappel_AplicableDao getMobile_Rappel_AplicableDao() {
        return mobile_Rappel_AplicableDao;
    }

    public Cliente_Opcion_ImpresionDao getCliente_Opcion_ImpresionDao() {
        return cliente_Opcion_ImpresionDao;
    }

    public ArticuloLoteUniversoAplicableDao getArticuloLoteUniversoAplicableDao() {
        return articuloLoteUniversoAplicableDao;
    }

    public Clasificacion_DeudaDao getClasificacion_DeudaDao() {
        return clasificacion_DeudaDao;
    }

    public Tipo_FacturacionDao getTipo_FacturacionDao() {
        return tipo_FacturacionDao;
    }

    public Cupon_DescuentoDao getCupon_DescuentoDao() {
        return cupon_DescuentoDao;
    }

    public Articulo_Prohibido_CabeceraDao getArticulo_Prohibido_CabeceraDao() {
        return articulo_Prohibido_CabeceraDao;
    }

    public Articulo_Prohibido_DetalleDao getArticulo_Prohibido_DetalleDao() {
        return articulo_Prohibido_DetalleDao;
    }

    public Articulo_Prohibido_Universo_AplicableDao getArticulo_Prohibido_Universo_AplicableDao() {
        return articulo_Prohibido_Universo_AplicableDao;
    }

    public Accion_VentaDao getAccion_VentaDao() {
        return accion_VentaDao;
    }

    public Accion_Venta_RespuestaDao getAccion_Venta_RespuestaDao() {
        return accion_Venta_RespuestaDao;
    }

    public Almacen_LoteDao getAlmacen_LoteDao() {
        return almacen_LoteDao;
    }

    /**
     * This is the last of the 104 getters, one per DAO field and in the same order as the fields,
     * so comparing the two lists shows a missing getter.
     */
    public VentaDetalleDesgloseDao getVentaDetalleDesgloseDao() {
        return ventaDetalleDesgloseDao;
    }

}
