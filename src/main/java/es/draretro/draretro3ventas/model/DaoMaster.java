/*
 * Builds the greenDAO persistence layer for the app's SQLite database, all tied to one schema
 * version number. Two static helpers run every generated DAO's create or drop step in one fixed
 * sequence. The nested open helpers call them from Android's SQLiteOpenHelper lifecycle: onCreate
 * for a new database, and, in the development helper, onUpgrade by dropping and recreating
 * everything. The constructor wraps an already opened database and registers each DAO class, so
 * the sessions handed out by newSession share one configuration map. A caller therefore opens the
 * database through a helper first, then constructs this class, then asks it for sessions.
 */
package es.draretro.draretro3ventas.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 104): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same number is handed to SQLiteOpenHelper, which stores it in the database file and
     * compares it on each open. Raising it is what makes an existing install run onUpgrade: a file
     * stored at 104, opened after this is changed to 105, gets onUpgrade(db, 104, 105). Adding an
     * entity without raising it leaves existing databases without the new table, because onCreate
     * only runs for a newly created database.
     */
    public static final int SCHEMA_VERSION = 104;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The flag is forwarded unchanged to every DAO, so one call gives the same creation mode
        // for the whole schema. A new entity's DAO needs a line here, a line in dropAllTables and
        // a registration in the constructor; without the line here its table is never created on a
        // fresh install.
        ClienteRegimenFiscalDao.createTable(db, ifNotExists);
        ClienteDao.createTable(db, ifNotExists);
        ClienteAgrupacionDao.createTable(db, ifNotExists);
        ClienteAgrupacionClienteDao.createTable(db, ifNotExists);
        ClienteCondicionVentaDao.createTable(db, ifNotExists);
        TelefonoDao.createTable(db, ifNotExists);
        DireccionDao.createTable(db, ifNotExists);
        ZonaEntregaDao.createTable(db, ifNotExists);
        ClienteRegimenFiscalImpuestosDao.createTable(db, ifNotExists);
        FichaCabeceraDao.createTable(db, ifNotExists);
        FichaDetalleDao.createTable(db, ifNotExists);
        FormaDePagoDao.createTable(db, ifNotExists);
        RutaRepartoDao.createTable(db, ifNotExists);
        RutaRepartoClienteDao.createTable(db, ifNotExists);
        RutaRepartoOrganizacionVentaDao.createTable(db, ifNotExists);
        RutaCabeceraDao.createTable(db, ifNotExists);
        RutaCabeceraOrganizacionVentaDao.createTable(db, ifNotExists);
        RutaDetalleDao.createTable(db, ifNotExists);
        ArticuloLoteCabeceraDao.createTable(db, ifNotExists);
        ArticuloLoteDetalleDao.createTable(db, ifNotExists);
        ProveedorDao.createTable(db, ifNotExists);
        ArticuloFormatoDao.createTable(db, ifNotExists);
        ArticuloProveedorDao.createTable(db, ifNotExists);
        ArticuloSIGDao.createTable(db, ifNotExists);
        ArticuloFleteDao.createTable(db, ifNotExists);
        ArticuloImpuestoDao.createTable(db, ifNotExists);
        ImpuestoIndirectoDao.createTable(db, ifNotExists);
        ArticuloImpuestoValorDao.createTable(db, ifNotExists);
        ArticuloConsumoImpuestoDao.createTable(db, ifNotExists);
        ArticuloAgrupacionDao.createTable(db, ifNotExists);
        ArticuloAgrupacionFormatoDao.createTable(db, ifNotExists);
        TarifaDao.createTable(db, ifNotExists);
        ArticuloTarifaDao.createTable(db, ifNotExists);
        ArticuloFichaDao.createTable(db, ifNotExists);
        CampanaDao.createTable(db, ifNotExists);
        CampanaTablaCondicionCabeceraDao.createTable(db, ifNotExists);
        CampanaUniversoAplicableDao.createTable(db, ifNotExists);
        CampanaTablaCondicionDetalleDao.createTable(db, ifNotExists);
        CampanaTablaCondicionDetalleEscaladoDao.createTable(db, ifNotExists);
        CampanaTablaCondicionDetalleIncluirDao.createTable(db, ifNotExists);
        CampanaTablaCondicionDetalleExcluirDao.createTable(db, ifNotExists);
        ServerConfigDao.createTable(db, ifNotExists);
        TesoreriaDeudaDao.createTable(db, ifNotExists);
        TesoreriaCarteraEfectoDao.createTable(db, ifNotExists);
        TesoreriaMovimientoDesgloseGrupoDao.createTable(db, ifNotExists);
        TesoreriaMovimientoDesgloseDao.createTable(db, ifNotExists);
        TesoreriaCarteraEfectoCobradoDao.createTable(db, ifNotExists);
        ClaveOperacionDao.createTable(db, ifNotExists);
        OrganizacionVentaDao.createTable(db, ifNotExists);
        VentaCabeceraDao.createTable(db, ifNotExists);
        VentaGrupoDao.createTable(db, ifNotExists);
        VentaDetalleDao.createTable(db, ifNotExists);
        VentaDetalleImpuestoDao.createTable(db, ifNotExists);
        VentaDetalleDescuentoDao.createTable(db, ifNotExists);
        VentaDetalleTasaDao.createTable(db, ifNotExists);
        CargaInfoDao.createTable(db, ifNotExists);
        MobileSyncDao.createTable(db, ifNotExists);
        RegistroVisitaContenedorDao.createTable(db, ifNotExists);
        RegistroVisitaDao.createTable(db, ifNotExists);
        ConceptoVisitaDao.createTable(db, ifNotExists);
        PedidoCabeceraDao.createTable(db, ifNotExists);
        PedidoGrupoDao.createTable(db, ifNotExists);
        PedidoDetalleDao.createTable(db, ifNotExists);
        PedidoDetalleDescuentoDao.createTable(db, ifNotExists);
        PedidoDetalleTasaDao.createTable(db, ifNotExists);
        AlmacenPedidoDetalleDesgloseDao.createTable(db, ifNotExists);
        ContadorEntregaDao.createTable(db, ifNotExists);
        PrintStoreDao.createTable(db, ifNotExists);
        FabricanteDao.createTable(db, ifNotExists);
        PersonalDao.createTable(db, ifNotExists);
        ContadorSerieDao.createTable(db, ifNotExists);
        DatosEmpresaDao.createTable(db, ifNotExists);
        Control_Condicion_ComercialDao.createTable(db, ifNotExists);
        CampanaTablaCondicionCabeceraModDao.createTable(db, ifNotExists);
        CampanaUniversoAplicableModDao.createTable(db, ifNotExists);
        CampanaTablaCondicionDetalleModDao.createTable(db, ifNotExists);
        CampanaTablaCondicionDetalleIncluirModDao.createTable(db, ifNotExists);
        CampanaTablaCondicionDetalleExcluirModDao.createTable(db, ifNotExists);
        Venta_Claves_IncidenciasDao.createTable(db, ifNotExists);
        VentaClaveAbonoDao.createTable(db, ifNotExists);
        MailConfigDao.createTable(db, ifNotExists);
        Fichero_AdjuntoDao.createTable(db, ifNotExists);
        Cola_EnvioDao.createTable(db, ifNotExists);
        Acumulado_ResumenDao.createTable(db, ifNotExists);
        Tesoreria_Pago_ElectronicoDao.createTable(db, ifNotExists);
        Unidad_MedidaDao.createTable(db, ifNotExists);
        Venta_Articulo_AcumuladaDao.createTable(db, ifNotExists);
        InformeArticuloGruposDao.createTable(db, ifNotExists);
        InformeArticuloGrupoArticuloFormatoDao.createTable(db, ifNotExists);
        Registro_WSDao.createTable(db, ifNotExists);
        ClientesCondicionesVenta_ArticulosIncluidosDao.createTable(db, ifNotExists);
        Mobile_Rappel_AplicableDao.createTable(db, ifNotExists);
        Cliente_Opcion_ImpresionDao.createTable(db, ifNotExists);
        ArticuloLoteUniversoAplicableDao.createTable(db, ifNotExists);
        Clasificacion_DeudaDao.createTable(db, ifNotExists);
        Tipo_FacturacionDao.createTable(db, ifNotExists);
        Cupon_DescuentoDao.createTable(db, ifNotExists);
        Articulo_Prohibido_CabeceraDao.createTable(db, ifNotExists);
        Articulo_Prohibido_DetalleDao.createTable(db, ifNotExists);
        Articulo_Prohibido_Universo_AplicableDao.createTable(db, ifNotExists);
        Accion_VentaDao.createTable(db, ifNotExists);
        Accion_Venta_RespuestaDao.createTable(db, ifNotExists);
        Almacen_LoteDao.createTable(db, ifNotExists);
        // New entities go after this last entry. Keeping this sequence identical to the drop list
        // and the registration list below makes it easy to check that each DAO appears in all
        // three.
        VentaDetalleDesgloseDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Drops run in the same sequence as creation, with the flag forwarded to every DAO. Only
        // the tables named here are removed, so a table in the file whose DAO is not listed
        // survives a drop-and-recreate cycle. With true, a table missing from the file, such as
        // one introduced by the current version, is skipped instead of stopping the loop part way.
        ClienteRegimenFiscalDao.dropTable(db, ifExists);
        ClienteDao.dropTable(db, ifExists);
        ClienteAgrupacionDao.dropTable(db, ifExists);
        ClienteAgrupacionClienteDao.dropTable(db, ifExists);
        ClienteCondicionVentaDao.dropTable(db, ifExists);
        TelefonoDao.dropTable(db, ifExists);
        DireccionDao.dropTable(db, ifExists);
        ZonaEntregaDao.dropTable(db, ifExists);
        ClienteRegimenFiscalImpuestosDao.dropTable(db, ifExists);
        FichaCabeceraDao.dropTable(db, ifExists);
        FichaDetalleDao.dropTable(db, ifExists);
        FormaDePagoDao.dropTable(db, ifExists);
        RutaRepartoDao.dropTable(db, ifExists);
        RutaRepartoClienteDao.dropTable(db, ifExists);
        RutaRepartoOrganizacionVentaDao.dropTable(db, ifExists);
        RutaCabeceraDao.dropTable(db, ifExists);
        RutaCabeceraOrganizacionVentaDao.dropTable(db, ifExists);
        RutaDetalleDao.dropTable(db, ifExists);
        ArticuloLoteCabeceraDao.dropTable(db, ifExists);
        ArticuloLoteDetalleDao.dropTable(db, ifExists);
        ProveedorDao.dropTable(db, ifExists);
        ArticuloFormatoDao.dropTable(db, ifExists);
        ArticuloProveedorDao.dropTable(db, ifExists);
        ArticuloSIGDao.dropTable(db, ifExists);
        ArticuloFleteDao.dropTable(db, ifExists);
        ArticuloImpuestoDao.dropTable(db, ifExists);
        ImpuestoIndirectoDao.dropTable(db, ifExists);
        ArticuloImpuestoValorDao.dropTable(db, ifExists);
        ArticuloConsumoImpuestoDao.dropTable(db, ifExists);
        ArticuloAgrupacionDao.dropTable(db, ifExists);
        ArticuloAgrupacionFormatoDao.dropTable(db, ifExists);
        TarifaDao.dropTable(db, ifExists);
        ArticuloTarifaDao.dropTable(db, ifExists);
        ArticuloFichaDao.dropTable(db, ifExists);
        CampanaDao.dropTable(db, ifExists);
        CampanaTablaCondicionCabeceraDao.dropTable(db, ifExists);
        CampanaUniversoAplicableDao.dropTable(db, ifExists);
        CampanaTablaCondicionDetalleDao.dropTable(db, ifExists);
        CampanaTablaCondicionDetalleEscaladoDao.dropTable(db, ifExists);
        CampanaTablaCondicionDetalleIncluirDao.dropTable(db, ifExists);
        CampanaTablaCondicionDetalleExcluirDao.dropTable(db, ifExists);
        ServerConfigDao.dropTable(db, ifExists);
        TesoreriaDeudaDao.dropTable(db, ifExists);
        TesoreriaCarteraEfectoDao.dropTable(db, ifExists);
        TesoreriaMovimientoDesgloseGrupoDao.dropTable(db, ifExists);
        TesoreriaMovimientoDesgloseDao.dropTable(db, ifExists);
        TesoreriaCarteraEfectoCobradoDao.dropTable(db, ifExists);
        ClaveOperacionDao.dropTable(db, ifExists);
        OrganizacionVentaDao.dropTable(db, ifExists);
        VentaCabeceraDao.dropTable(db, ifExists);
        VentaGrupoDao.dropTable(db, ifExists);
        VentaDetalleDao.dropTable(db, ifExists);
        VentaDetalleImpuestoDao.dropTable(db, ifExists);
        VentaDetalleDescuentoDao.dropTable(db, ifExists);
        VentaDetalleTasaDao.dropTable(db, ifExists);
        CargaInfoDao.dropTable(db, ifExists);
        MobileSyncDao.dropTable(db, ifExists);
        RegistroVisitaContenedorDao.dropTable(db, ifExists);
        RegistroVisitaDao.dropTable(db, ifExists);
        ConceptoVisitaDao.dropTable(db, ifExists);
        PedidoCabeceraDao.dropTable(db, ifExists);
        PedidoGrupoDao.dropTable(db, ifExists);
        PedidoDetalleDao.dropTable(db, ifExists);
        PedidoDetalleDescuentoDao.dropTable(db, ifExists);
        PedidoDetalleTasaDao.dropTable(db, ifExists);
        AlmacenPedidoDetalleDesgloseDao.dropTable(db, ifExists);
        ContadorEntregaDao.dropTable(db, ifExists);
        PrintStoreDao.dropTable(db, ifExists);
        FabricanteDao.dropTable(db, ifExists);
        PersonalDao.dropTable(db, ifExists);
        ContadorSerieDao.dropTable(db, ifExists);
        DatosEmpresaDao.dropTable(db, ifExists);
        Control_Condicion_ComercialDao.dropTable(db, ifExists);
        CampanaTablaCondicionCabeceraModDao.dropTable(db, ifExists);
        CampanaUniversoAplicableModDao.dropTable(db, ifExists);
        CampanaTablaCondicionDetalleModDao.dropTable(db, ifExists);
        CampanaTablaCondicionDetalleIncluirModDao.dropTable(db, ifExists);
        CampanaTablaCondicionDetalleExcluirModDao.dropTable(db, ifExists);
        Venta_Claves_IncidenciasDao.dropTable(db, ifExists);
        VentaClaveAbonoDao.dropTable(db, ifExists);
        MailConfigDao.dropTable(db, ifExists);
        Fichero_AdjuntoDao.dropTable(db, ifExists);
        Cola_EnvioDao.dropTable(db, ifExists);
        Acumulado_ResumenDao.dropTable(db, ifExists);
        Tesoreria_Pago_ElectronicoDao.dropTable(db, ifExists);
        Unidad_MedidaDao.dropTable(db, ifExists);
        Venta_Articulo_AcumuladaDao.dropTable(db, ifExists);
        InformeArticuloGruposDao.dropTable(db, ifExists);
        InformeArticuloGrupoArticuloFormatoDao.dropTable(db, ifExists);
        Registro_WSDao.dropTable(db, ifExists);
        ClientesCondicionesVenta_ArticulosIncluidosDao.dropTable(db, ifExists);
        Mobile_Rappel_AplicableDao.dropTable(db, ifExists);
        Cliente_Opcion_ImpresionDao.dropTable(db, ifExists);
        ArticuloLoteUniversoAplicableDao.dropTable(db, ifExists);
        Clasificacion_DeudaDao.dropTable(db, ifExists);
        Tipo_FacturacionDao.dropTable(db, ifExists);
        Cupon_DescuentoDao.dropTable(db, ifExists);
        Articulo_Prohibido_CabeceraDao.dropTable(db, ifExists);
        Articulo_Prohibido_DetalleDao.dropTable(db, ifExists);
        Articulo_Prohibido_Universo_AplicableDao.dropTable(db, ifExists);
        Accion_VentaDao.dropTable(db, ifExists);
        Accion_Venta_RespuestaDao.dropTable(db, ifExists);
        Almacen_LoteDao.dropTable(db, ifExists);
        VentaDetalleDesgloseDao.dropTable(db, ifExists);
    }
    
    /**
     * Fixes the database version to SCHEMA_VERSION and builds the schema on first open. It leaves
     * SQLiteOpenHelper's abstract onUpgrade unimplemented, so every concrete subclass must decide
     * how to move data between versions, as DevOpenHelper does below.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SQLiteOpenHelper opens the file lazily, on the first getWritableDatabase or
            // getReadableDatabase call, and that is when onCreate or onUpgrade runs. A null
            // factory selects the default cursors, and a null name gives an in-memory database.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is passed because this runs for a newly created database, or in DevOpenHelper
            // right after every listed table was dropped, so none of these tables should be
            // present. SQLiteOpenHelper runs this inside its own transaction and records the
            // version only after it returns, so a failing statement leaves no partial schema
            // committed.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Every version change discards all rows in the listed tables. A subclass of OpenHelper
         * with its own onUpgrade is needed to keep data across versions.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This is only reached when the stored version is lower than SCHEMA_VERSION. A higher
            // stored version goes to onDowngrade, which is not overridden here, so
            // SQLiteOpenHelper's default applies and throws.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true means tables absent from the older file are skipped
            // instead of aborting the upgrade half way.
            dropAllTables(db, true);
            // Recreation reuses onCreate, so the upgraded file ends with the same schema a fresh
            // install gets. Both steps run in the same upgrade call, so newVersion is recorded
            // only after the drop and the create have both succeeded.
            onCreate(db);
        }
    }

    /**
     * Expects a database that is already open, typically from one of the helpers above, so the
     * tables exist before any DAO queries them. The handle is kept and shared by every session
     * created later.
     */
    public DaoMaster(SQLiteDatabase db) {
        // The version recorded by the master is the same constant the helpers write to the file,
        // so both describe one schema.
        super(db, SCHEMA_VERSION);
        // Each registration builds the configuration greenDAO needs for that DAO and stores it in
        // daoConfigMap, keyed by the DAO class. A DaoSession can only supply DAOs whose class is
        // registered here.
        registerDaoClass(ClienteRegimenFiscalDao.class);
        registerDaoClass(ClienteDao.class);
        registerDaoClass(ClienteAgrupacionDao.class);
        registerDaoClass(ClienteAgrupacionClienteDao.class);
        registerDaoClass(ClienteCondicionVentaDao.class);
        registerDaoClass(TelefonoDao.class);
        registerDaoClass(DireccionDao.class);
        registerDaoClass(ZonaEntregaDao.class);
        registerDaoClass(ClienteRegimenFiscalImpuestosDao.class);
        registerDaoClass(FichaCabeceraDao.class);
        registerDaoClass(FichaDetalleDao.class);
        registerDaoClass(FormaDePagoDao.class);
        registerDaoClass(RutaRepartoDao.class);
        registerDaoClass(RutaRepartoClienteDao.class);
        registerDaoClass(RutaRepartoOrganizacionVentaDao.class);
        registerDaoClass(RutaCabeceraDao.class);
        registerDaoClass(RutaCabeceraOrganizacionVentaDao.class);
        registerDaoClass(RutaDetalleDao.class);
        registerDaoClass(ArticuloLoteCabeceraDao.class);
        registerDaoClass(ArticuloLoteDetalleDao.class);
        registerDaoClass(ProveedorDao.class);
        registerDaoClass(ArticuloFormatoDao.class);
        registerDaoClass(ArticuloProveedorDao.class);
        registerDaoClass(ArticuloSIGDao.class);
        registerDaoClass(ArticuloFleteDao.class);
        registerDaoClass(ArticuloImpuestoDao.class);
        registerDaoClass(ImpuestoIndirectoDao.class);
        registerDaoClass(ArticuloImpuestoValorDao.class);
        registerDaoClass(ArticuloConsumoImpuestoDao.class);
        registerDaoClass(ArticuloAgrupacionDao.class);
        registerDaoClass(ArticuloAgrupacionFormatoDao.class);
        registerDaoClass(TarifaDao.class);
        registerDaoClass(ArticuloTarifaDao.class);
        registerDaoClass(ArticuloFichaDao.class);
        registerDaoClass(CampanaDao.class);
        registerDaoClass(CampanaTablaCondicionCabeceraDao.class);
        registerDaoClass(CampanaUniversoAplicableDao.class);
        registerDaoClass(CampanaTablaCondicionDetalleDao.class);
        registerDaoClass(CampanaTablaCondicionDetalleEscaladoDao.class);
        registerDaoClass(CampanaTablaCondicionDetalleIncluirDao.class);
        registerDaoClass(CampanaTablaCondicionDetalleExcluirDao.class);
        registerDaoClass(ServerConfigDao.class);
        registerDaoClass(TesoreriaDeudaDao.class);
        registerDaoClass(TesoreriaCarteraEfectoDao.class);
        registerDaoClass(TesoreriaMovimientoDesgloseGrupoDao.class);
        registerDaoClass(TesoreriaMovimientoDesgloseDao.class);
        registerDaoClass(TesoreriaCarteraEfectoCobradoDao.class);
        registerDaoClass(ClaveOperacionDao.class);
        registerDaoClass(OrganizacionVentaDao.class);
        registerDaoClass(VentaCabeceraDao.class);
        registerDaoClass(VentaGrupoDao.class);
        registerDaoClass(VentaDetalleDao.class);
        registerDaoClass(VentaDetalleImpuestoDao.class);
        registerDaoClass(VentaDetalleDescuentoDao.class);
        registerDaoClass(VentaDetalleTasaDao.class);
        registerDaoClass(CargaInfoDao.class);
        registerDaoClass(MobileSyncDao.class);
        registerDaoClass(RegistroVisitaContenedorDao.class);
        registerDaoClass(RegistroVisitaDao.class);
        registerDaoClass(ConceptoVisitaDao.class);
        registerDaoClass(PedidoCabeceraDao.class);
        registerDaoClass(PedidoGrupoDao.class);
        registerDaoClass(PedidoDetalleDao.class);
        registerDaoClass(PedidoDetalleDescuentoDao.class);
        registerDaoClass(PedidoDetalleTasaDao.class);
        registerDaoClass(AlmacenPedidoDetalleDesgloseDao.class);
        registerDaoClass(ContadorEntregaDao.class);
        registerDaoClass(PrintStoreDao.class);
        registerDaoClass(FabricanteDao.class);
        registerDaoClass(PersonalDao.class);
        registerDaoClass(ContadorSerieDao.class);
        registerDaoClass(DatosEmpresaDao.class);
        registerDaoClass(Control_Condicion_ComercialDao.class);
        registerDaoClass(CampanaTablaCondicionCabeceraModDao.class);
        registerDaoClass(CampanaUniversoAplicableModDao.class);
        registerDaoClass(CampanaTablaCondicionDetalleModDao.class);
        registerDaoClass(CampanaTablaCondicionDetalleIncluirModDao.class);
        registerDaoClass(CampanaTablaCondicionDetalleExcluirModDao.class);
        registerDaoClass(Venta_Claves_IncidenciasDao.class);
        registerDaoClass(VentaClaveAbonoDao.class);
        registerDaoClass(MailConfigDao.class);
        registerDaoClass(Fichero_AdjuntoDao.class);
        registerDaoClass(Cola_EnvioDao.class);
        registerDaoClass(Acumulado_ResumenDao.class);
        registerDaoClass(Tesoreria_Pago_ElectronicoDao.class);
        registerDaoClass(Unidad_MedidaDao.class);
        registerDaoClass(Venta_Articulo_AcumuladaDao.class);
        registerDaoClass(InformeArticuloGruposDao.class);
        registerDaoClass(InformeArticuloGrupoArticuloFormatoDao.class);
        registerDaoClass(Registro_WSDao.class);
        registerDaoClass(ClientesCondicionesVenta_ArticulosIncluidosDao.class);
        registerDaoClass(Mobile_Rappel_AplicableDao.class);
        registerDaoClass(Cliente_Opcion_ImpresionDao.class);
        registerDaoClass(ArticuloLoteUniversoAplicableDao.class);
        registerDaoClass(Clasificacion_DeudaDao.class);
        registerDaoClass(Tipo_FacturacionDao.class);
        registerDaoClass(Cupon_DescuentoDao.class);
        registerDaoClass(Articulo_Prohibido_CabeceraDao.class);
        registerDaoClass(Articulo_Prohibido_DetalleDao.class);
        registerDaoClass(Articulo_Prohibido_Universo_AplicableDao.class);
        registerDaoClass(Accion_VentaDao.class);
        registerDaoClass(Accion_Venta_RespuestaDao.class);
        registerDaoClass(Almacen_LoteDao.class);
        // This list must stay in step with createAllTables. A DAO that is registered but has no
        // created table still registers without error, yet fails at its first query.
        registerDaoClass(VentaDetalleDesgloseDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses a Session identity scope: within one session, loading the same key twice yields the
        // same entity instance, so a change to that object is visible to other lookups in the
        // session. Each call builds a new session that shares db and the configuration map but
        // keeps its own entity cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope. IdentityScopeType.None turns caching off, so every load
        // builds a fresh object at the cost of reading it from the cursor again.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
