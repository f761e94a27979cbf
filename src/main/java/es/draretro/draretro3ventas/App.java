/*
 * Holds the application-wide state of the app and the settings of the loaded user. On start it
 * settles the active configuration, opens that configuration's SQLite database and copies load
 * rows (CargaInfo) and server parameters into fields. Screens then read those fields through
 * getters. The configuration id picked in getConfigurationId names the database file, the
 * preference files, the counter file and the external folders, so openDatabase has to run again
 * after the configuration changes. The class also keeps per-session state: the current route,
 * recent clients, sales and collections deleted a moment ago, and one progress bar that any screen
 * can register and update.
 */
package es.draretro.draretro3ventas;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.preference.PreferenceManager;

import es.draretro.draretro3facade.core.Path;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3facade.facade.FacadeException;
import es.draretro.draretro3facade.facade.FacadeProvider;
import es.draretro.draretro3facade.facade.SecurityProvider;
import es.draretro.draretro3ventas.core.ConfigDefinition;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.model.CargaInfo;
import es.draretro.draretro3ventas.model.ContadorSerie;
import es.draretro.draretro3ventas.model.DaoMaster;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.DatabaseOpenHelper;
import es.draretro.draretro3ventas.model.RutaReparto;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Configurations;
import es.draretro.draretro3ventas.module.EmulatorCheck;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.GlobalPayment;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Ubicacion;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.services.AccessToken;
import es.draretro.draretro3ventas.services.WSCCEP;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.annotation.AcraCore;
import org.acra.annotation.AcraHttpSender;
import org.acra.annotation.AcraToast;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

/**
 * Sets up ACRA crash reporting for the whole process: reports are built as JSON, a toast shows the
 * crash text resource, and reports go out by HTTP POST. ResetCustomReporting adds user, server and
 * device fields to each report.
 */
@AcraCore(
        buildConfigClass = BuildConfig.class,
        reportFormat = StringFormat.JSON)

@AcraToast(resText = R.string.toast_crash)
@AcraHttpSender(uri = "http://monitor.example/monitor/report",
        basicAuthLogin = "",
        basicAuthPassword = "",
        httpMethod = HttpSender.Method.POST
       )

public class App extends Application {

    public static final String LOGTAG = "Winfra3Ventas";
    public static final String APPID = "draretro3ventas";
    public static final String LIST_CONFIGURATION_IDS = "LIST_CONFIGURATION_IDS";
    /**
     * Key in the default shared preferences that holds the selected configuration id;
     * getConfigurationId reads it.
     */
    public static final String SELECTED_CONFIGURATION_ID = "SELECTED_CONFIGURATION_ID";
    /**
     * 100 means no operation is in progress. Any other value is a progress that was last shown and
     * is applied again when a new bar is registered.
     */
    private int lastprogressValue = 100;
    /**
     * Held weakly so the application object does not keep a screen's view alive after that screen
     * goes away; getProgressBar treats a cleared reference as no bar.
     */
    private WeakReference<ProgressBar> progress;
    /**
     * Most recent client ids first, capped at eight entries by addClienteAHistorico.
     */
    private List<String> historico_busqueda_clientes = new ArrayList<String>();
    private String currentRutaCabeceraId = "";
    private String currentRutaCabeceraText = "";
    /**
     * Starts as null; getCurrentRutaReparto checks it with TextUtils.isEmpty, so null and "" both
     * mean no route chosen.
     */
    private String currentRutaRepartoId;
    private int servicio = 0;
    /**
     * Expiry time of the short block on deleted documents. Adding either a deleted sale or a
     * deleted collection moves it, so the two lists share one window.
     */
    private DateTime fechaBloqueo;

    /**
     * Copy of the current route and service that getCurrentRutaReparto hands out. Changing its
     * fields does not change the App's own state; use setCurrentRutaRepartoId and setServicio for
     * that.
     */
    public class CurrentRutaReparto {
        public String RutaRepartoId;
        public int Servicio;
    }

    private List<String> Organizacion_Venta_Ids = new ArrayList<String>();
    private String CurrentUserId = "";
    private String CurrentUserDesc = "";
    private String PersonalId = "";
    private String CargaVersion = "";
    private DateTime lastSyncTime = null;
    private boolean repartoMecanizado = false;
    private boolean autoventa = false;
    private boolean puede_incorporar = true;
    private boolean utilizar_clave_abono = false;
    private boolean utilizar_clave_abono_venta = false;
    private String clave_abono_defecto;
    private String clave_abono_venta_defecto;
    private boolean bloquea_configuracion = false;
    private boolean repartoMecanizadoAgregarDocumento = false;
    private boolean repartoMecanizadoPermitirEntregarLiquido = true;
    private boolean repartoMecanizadoPermitirEntregarEnvases = true;
    private boolean repartoMecanizadoPermitirRetirarLiquido = true;
    private boolean repartoMecanizadoPermitirRetirarEnvases = true;
    private boolean repartoMecanizadoAnadirEnvase = false;
    private boolean repartoMecanizadoAnadirProducto = false;
    private boolean repartoMecanizadoPermitirModificarDescuentos = false;
    private String muBloquearEntrega = "";
    private boolean repartoMecanizadoBloquearEntrega = false;
    private boolean repartoMecanizadoMostrarInfoViaje = false;
    private boolean repartoMecanizadoAvisoIncorporar = false;
    private boolean confirmarFechaServicio = false;
    public boolean imprimir_solo_diferencias_facturas;
    public boolean imprimir_solo_diferencias;
    public boolean anulacionDeshacer;
    private List<String> herramientas_activas = new ArrayList<String>();
    private boolean mostrar_herramientas_activas = false;
    /**
     * Cache for getConfigurationId and getCurrentConfiguration, cleared by resetConfiguration so
     * the next read goes back to the preferences.
     */
    private String cached_configuration_id = null;
    private ConfigDefinition cached_configuration = null;
    private boolean mostrar_global_payment = false;
    private boolean mostrar_paygold = false;
    private boolean mostrar_fenneria = false;
    private boolean mostrar_buscar_agrupacion = false;
    private boolean existe_pasarelas = false;
    private String serieCargo_Id = "";
    private String serieAbono_Id = "";
    private String perfil_Id = "";
    private String serieCargo = "Serie Cargo";
    private String serieAbono = "Serie Abono";
    private boolean terceros = false;
    private boolean tpv = false;
    /**
     * Payment type names derived from cobros_electronicos_habilitados by
     * setOpciones_cobros_electronicos, with the cheque option left out.
     */
    private String[] opciones_cobros_electronicos;
    public String vcid_activa = "";
    private List<String> ventasEliminadas = new ArrayList<String>();
    private String cobro_activo_id = "";
    private List<String> cobrosEliminados = new ArrayList<String>();
    /**
     * One of the BigDecimal rounding-mode constants, chosen by setMetodo_Redondeo from a server
     * parameter.
     */
    private int metodoRedondeo = BigDecimal.ROUND_HALF_EVEN;
    private String modo_pruebas = "";
    /**
     * Stays null until openDatabase builds it; is_Cobro_electronico_habilitado guards for that
     * case.
     */
    private List<String> cobros_electronicos_habilitados;

    public String getLocalHost() {
        return localHost;
    }


    public String getHostName() {
        return hostName;
    }


    public String getExternalHost() {
        return externalHost;
    }

    private String localHost;
    private String hostName;
    private String externalHost;
    private boolean fenneria_link_activado;
    private boolean fenneria_liberia = false;
    private boolean fenneria_nfc = false;
    private AccessToken deviceToken;
    private boolean mostrarPrecioCoste = false;
    private boolean isEmulator = false;
    private boolean cargar_expediente = false;
    public WSCCEP.Config WSCCEP_CONFIG;
    public AccessToken accessToken;
    public int schemaVersionServer;
    public boolean firma_digital_verificar_documento;

    public GlobalPayment.Config GlobalPaymentConfig;
    private boolean isServiceGlobalRunning = false;
    public String GestionStock;
    private int aidda_acciones_obligatorias = 0;
    private String aidda_proveedor = "";
    private List<String> respuesta_accion_obligatorias;
    private String modo_trazabilidad = "";
    private List<String> errores_unicos = new ArrayList<String>();
    private boolean polpoo = false;
    public List<String> Tipo_Documentos_Bloqueados;
    public Ubicacion miubicacion;
    private String transporteUrl = "";
    public static final boolean DEBUG_TIMER = false;
    public static final String SHARED_PREFERENCES_PREFIX = "es.draretro.preferences_";
    private Fijo.InfoAgrupacionClienteConfig infoAgrupacionClienteConfig;
    public static final String LOCATION_UUID = "locationUuid";
    /**
     * An empty configuration id gives plain "carga", the same name
     * migrar_ficheros_a_la_configuracion looks for and renames to the per-configuration file.
     */
    private String getDatabaseName() {
        return "carga" + this.getConfigurationId();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Initialised here and not in onCreate, so crashes that happen during onCreate are already
        // reported.
        ACRA.init(this);
        // Runs before openDatabase, so the user, load version and host fields still hold their
        // initial values; openDatabase calls it again once they are loaded.
        this.ResetCustomReporting();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Converts the old preference before any code reads the print type.
        actualizar_preferencias();

        isEmulator = EmulatorCheck.isEmulator();

        // No selected configuration means a first start: a default configuration is created and
        // the old single-configuration files are moved under its id. An empty id is never cached,
        // so the migration reads the id again and gets the new one.
        String configuration_id = getConfigurationId();
        if (TextUtils.isEmpty(configuration_id)) {
            crear_configuracion_por_defecto();
            migrar_ficheros_a_la_configuracion();
        }

        // Must come after the configuration is settled, because the database file name depends on
        // the configuration id.
        this.openDatabase();
        ListUtils.PreloadSqlCommands(getApplicationContext());
        // Needs the daoSession that openDatabase has just created.
        this.update_regimen_fiscal();
        this.miubicacion = new Ubicacion(this);
    }

    public String getDatabaseFilePath() {
        return getDatabasePath(getDatabaseName()).getAbsolutePath();
    }

    public String getDatabaseCargaBackupFilePath() {
        return getDatabasePath("cargabackup" + this.getConfigurationId()).getAbsolutePath();
    }

    private int db_version;
    private DaoSession daoSession;

    /**
     * Opens or reopens the database of the current configuration, replaces daoSession and reloads
     * every field that depends on the load: user, mode flags, series, hosts, parameters, payment
     * options and external service settings. Callers that switch configuration must call it again.
     * Otherwise getters keep the previous configuration's values and the previous session.
     */
    public DaoSession openDatabase() {
        SQLiteDatabase db = new DatabaseOpenHelper(this, getDatabaseName(), null).getWritableDatabase();

        db_version = db.getVersion();
        this.daoSession = new DaoMaster(db).newSession();

        // The "version" row marks a finished load; a missing row reads as "" through getCargaInfo,
        // and that selects the branch that clears the user fields.
        this.CargaVersion = this.getCargaInfo("version");
        if (this.CargaVersion.length() == 0) {
            this.CurrentUserId = "";
            this.CurrentUserDesc = "(usuario no esta cargado)";
            this.PersonalId = "";
            this.repartoMecanizado = false;
            this.autoventa = false;
            this.bloquea_configuracion = false;
            this.serieCargo_Id = "";
            this.serieAbono_Id = "";
            this.perfil_Id = "";
            this.terceros = false;
            this.schemaVersionServer = 0;
            this.GestionStock = Fijo.GESTION_STOCK_OFFLINE;
            this.localHost = "";
            this.hostName = "";
            this.externalHost = "";
            this.mostrarPrecioCoste = false;
            this.muBloquearEntrega = "";
            // The series ids were just cleared, so this sets the generic labels "Serie Cargo" and
            // "Serie Abono".
            this.actualizarDescripcionSerie();
        } else {
            this.CurrentUserId = this.getCargaInfo("Mobile_User_Id");
            this.CurrentUserDesc = this.getCargaInfo("Mobile_User_Descripcion");
            this.PersonalId = this.getCargaInfo("Personal_Id");
            // Only the exact text "true" turns a flag on; a missing row reads as "" and gives
            // false.
            this.repartoMecanizado = this.getCargaInfo("RepartoMecanizado").equals("true");
            this.autoventa = this.getCargaInfo("Autoventa").equals("true");
            this.serieCargo_Id = this.getCargaInfo("SerieCargo_Id");
            this.serieAbono_Id = this.getCargaInfo("SerieAbono_Id");
            this.perfil_Id = this.getCargaInfo("Perfil_Id");
            this.terceros = this.getCargaInfo("Terceros").equals("true");
            this.tpv = this.getCargaInfo("Tpv").equals("true");
            this.localHost = this.getCargaInfo("LocalHost");
            this.externalHost = this.getCargaInfo("ExternalHost");
            this.hostName = this.getCargaInfo("HostName");
            this.mostrarPrecioCoste = this.getCargaInfo("MostrarPrecioCoste").equals("true");
            this.modo_trazabilidad = this.getCargaInfo("Trazabilidad");
            this.muBloquearEntrega = this.getCargaInfo("Bloquear_Entrega");
            this.transporteUrl = this.getCargaInfo("Trasnporte_Url");

            // setBloquear_Tipo_Documentos reads autoventa and repartoMecanizado, so it must come
            // after both are assigned above.
            this.setGestionStock(this.getCargaInfo("GestionStock"));
            this.setBloquear_Tipo_Documentos(this.getCargaInfo("Bloquear_Tipo_Documentos"));

            try {
                // A missing or non-numeric value, such as "" from a missing row, throws and leaves
                // 0.
                this.schemaVersionServer = Integer.parseInt(this.getCargaInfo("Schema_Version"));
            } catch (Exception e) {
                this.schemaVersionServer = 0;
            }
            // Needs serieCargo_Id and serieAbono_Id, which were set earlier in this branch.
            this.actualizarDescripcionSerie();
            this.bloquea_configuracion = this.getCargaInfo("BloquearConfiguracion").equals("true");
        }
        // Every server parameter below is read through this helper and uses the given default when
        // the parameter is missing.
        ServerConfigHelper sc = new ServerConfigHelper(this.daoSession);

        /* Parametros */
        this.repartoMecanizadoAgregarDocumento = sc.get("RepartoMecanizadoAnadirDocumento", false);
        this.repartoMecanizadoAnadirProducto = sc.get("RepartoMecanizadoAnadirProducto", false);
        this.repartoMecanizadoPermitirEntregarLiquido = sc.get("RepartoMecanizadoPermitirEntregarLiquido", true);
        this.repartoMecanizadoPermitirEntregarEnvases = sc.get("RepartoMecanizadoPermitirEntregarEnvases", true);
        this.repartoMecanizadoPermitirRetirarLiquido = sc.get("RepartoMecanizadoPermitirRetirarLiquido", true);
        this.repartoMecanizadoPermitirRetirarEnvases = sc.get("RepartoMecanizadoPermitirRetirarEnvases", true);
        this.repartoMecanizadoAnadirEnvase = sc.get("RepartoMecanizadoAnadirEnvase", true);
        this.repartoMecanizadoPermitirModificarDescuentos = sc.get("RepartoMecanizadoPermitirModificarDescuentos", false);
        // Reset first, so a Bloquear_Entrega value that none of the switch cases match leaves
        // delivery unblocked.
        this.repartoMecanizadoBloquearEntrega = false;

        // A switch on a null String throws NullPointerException, so a null value skips the check.
        // "Bloquear" forces the block, while "DatosGenerales" or "" falls back to the
        // RepartoMecanizadoBloquearEntrega server parameter.
        if (this.muBloquearEntrega != null) {
            switch (this.muBloquearEntrega) {
                case "Bloquear":
                    this.repartoMecanizadoBloquearEntrega = true;
                    break;
                case "DatosGenerales":
                case "":
                    this.repartoMecanizadoBloquearEntrega = sc.get("RepartoMecanizadoBloquearEntrega", false);
                    break;
            }
        }
        this.repartoMecanizadoMostrarInfoViaje = sc.get("RepartoMecanizadoMostrarInfoViaje", false);
        this.repartoMecanizadoAvisoIncorporar = sc.get("RepartoMecanizadoAvisoIncorporar", false);
        this.confirmarFechaServicio = sc.get("ConfirmarFechaServicioPda", false);
        this.herramientas_activas = sc.getList("HerramientasActivasPda");
        this.firma_digital_verificar_documento = sc.get("FirmaDigitalVerificarDocumento", false);


        // The tool list is offered only when the configuration is locked and the server lists at
        // least one tool.
        if (this.bloquea_configuracion && this.herramientas_activas.size() > 0) {
            this.mostrar_herramientas_activas = true;
        } else {
            this.mostrar_herramientas_activas = false;
        }

        this.imprimir_solo_diferencias_facturas = sc.get("RepartoMecanizadoImprimirSoloDiferenciasFacturas", false);
        this.imprimir_solo_diferencias = sc.get("RepartoMecanizadoImprimirSoloDiferencias", false);
        this.anulacionDeshacer = sc.get("RepartoMecanizadoDeshacerAnulacion", false);
        this.infoAgrupacionClienteConfig = new Fijo.InfoAgrupacionClienteConfig(sc);
        this.setWSCCEP_Config(sc);

        // Repeats the report fields now that the user, load version and hosts of this load are
        // known.
        this.ResetCustomReporting();

        // Autoventa takes priority. For example, a load with both Autoventa and RepartoMecanizado
        // set to "true" reads PuedeIncorporarAutoventaPdas; only a load without autoventa reaches
        // the reparto or preventa parameters.
        if (this.autoventa) {
            this.puede_incorporar = sc.get("PuedeIncorporarAutoventaPdas", true);
        } else {
            if (this.repartoMecanizado) {
                this.puede_incorporar = sc.get("PuedeIncorporarRepartoPdas", true);
            } else {
                this.puede_incorporar = sc.get("PuedeIncorporarPreventaPdas", true);
            }
        }
        this.utilizar_clave_abono = sc.get("UtilizarClaveAbono", false);
        this.utilizar_clave_abono_venta = sc.get("UtilizarClaveAbonoVenta", false);
        // Both defaults are kept; getClave_abono_defecto picks one by mode.
        this.clave_abono_defecto = sc.get_object_id("RepartoMecanizadoVentaClaveAbonoDefecto");
        this.clave_abono_venta_defecto = sc.get_object_id("Mobile_PreventaClaveAbonoDefecto");

        // Payment options come from the user's load row when it has a value, otherwise from the
        // MobileCobroElectronicos server parameter, otherwise from a built-in default.
        this.cobros_electronicos_habilitados = new ArrayList<String>();
        String opciones_cobros= this.getCargaInfo(Fijo.MOBILE_USER_COBRO_ElECTRONICOS);
        // The key being present, even with an empty value, marks this user as having configured
        // payment gateways. This hides the separate PayGold and Fenneria entry points.
        this.existe_pasarelas = this.existeCargaInfo(Fijo.MOBILE_USER_COBRO_ElECTRONICOS);
        // When the load sets this to "true", options that are in Cobros.PASARELAS are dropped; the
        // third-party branch below does not check it.
        boolean bloquear_pasarelas = this.getCargaInfo(Fijo.BLOQUEAR_PASARELAS).equals("true");
        if(!TextUtils.isEmpty(opciones_cobros) && this.existe_pasarelas){
            // Entries are split on "#;", then each loses its remaining "#" and is trimmed. For
            // example, "#A#;#B#" splits into "#A" and "#B#" and gives "A" and "B"; empty pieces
            // are skipped.
            for(String c : opciones_cobros.split("#;")){
                c = c.replace("#","").trim();
                if(!c.isEmpty()){
                    if((!bloquear_pasarelas) || (!Cobros.PASARELAS.contains(c))){
                        this.cobros_electronicos_habilitados.add(c);
                    }
                }
            }
        }
        else{
            // Without the parameter, the default is the electronic option, and non-third-party
            // users also get the OPCIONES_COBRO_ELECTRONICOS_PAYGOLD option.
            if(!sc.existe("MobileCobroElectronicos")){
                this.cobros_electronicos_habilitados.add(Cobros.OPCIONES_COBRO_ELECTRONICOS_ELECTRONICO);
                if(this.terceros == false){
                    this.cobros_electronicos_habilitados.add(Cobros.OPCIONES_COBRO_ELECTRONICOS_PAYGOLD);
                }
            }
            else{
                List<String> aux = sc.getList("MobileCobroElectronicos");
                this.cobros_electronicos_habilitados = new ArrayList<String>();
                for (String opcion : aux) {
                    // Third-party users never get PayGold, Fenneria or Global Payments, whatever the
                    // parameter lists. The gateway block does not apply in this branch.
                    if(this.terceros == true){
                        if(!opcion.equals(Cobros.OPCIONES_COBRO_ELECTRONICOS_PAYGOLD) && !opcion.equals(Cobros.OPCIONES_COBRO_ELECTRONICOS_FENNERIA) && !opcion.equals(Cobros.OPCIONES_COBRO_ELECTRONICOS_GLOBAL_PAYMENTS)){
                            this.cobros_electronicos_habilitados.add(opcion);
                        }
                    }
                    else{
                        if((!bloquear_pasarelas) || (!Cobros.PASARELAS.contains(opcion))){
                            this.cobros_electronicos_habilitados.add(opcion);
                        }
                    }

                }
            }
        }
        // This and the actualizarMostrar_* calls below derive from
        // cobros_electronicos_habilitados, so they must run after the list is complete.
        this.setOpciones_cobros_electronicos();
        this.fenneria_link_activado = sc.get("Fenneria_Habilitar_LINK", false);
        this.cargar_expediente = sc.get("MobileSyncCargaPreventaExpediente", false);
        this.actualizarMostrar_paygold();
        this.actualizarMotrar_buscar_agrupacion();
        this.actualizarMostrar_fenneria();
        this.actualizarMostrar_global_payment();
        // Any value other than "ROUND_HALF_UP" ends up as ROUND_HALF_EVEN; see setMetodo_Redondeo.
        this.setMetodo_Redondeo(sc.get("METODO_REDONDEO_VENTA","ROUND_HALF_EVEN"));
        this.modo_pruebas();
        this.setGlobalPaymentConfig(sc);
        this.respuesta_accion_obligatorias = sc.getList("MobileRespuestaAccionObligatoria");
        // Default 1, so in preventa isAiddaActivo is true unless the parameter sets it to 0.
        this.aidda_acciones_obligatorias = sc.get(Fijo.AIDDA_ACCIONES_OBLIGATORIAS, 1);
        this.aidda_proveedor = sc.get_object_id(Fijo.AIDDA_PROVEEDOR);
        this.polpoo = sc.get("PolpooHabilitarPda", false);

        return this.daoSession;
    }

    /**
     * Reads one load row by key and returns "" when the row is missing. Callers compare the result
     * with equals or isEmpty without a null check, so a missing key reads as an empty value.
     */
    private String getCargaInfo(String id) {
        CargaInfo ci = this.daoSession.getCargaInfoDao().load(id);
        if (ci == null) {
            return "";
        } else {
            return ci.getValor();
        }
    }

    /**
     * Tells a missing row apart from a row with an empty value, which getCargaInfo cannot do.
     */
    private Boolean existeCargaInfo(String id) {
        CargaInfo ci = this.daoSession.getCargaInfoDao().load(id);
        if (ci == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears the session state. Once rutaRepartoEvaluada is false, the next getCurrentRutaReparto
     * picks the first route again. A null format set is rebuilt by IsOtroFormatoDisponible, and
     * the cleared configuration cache makes the next getConfigurationId read the preferences.
     */
    public void ResetAppData() {
        this.currentRutaCabeceraId = "";
        this.currentRutaCabeceraText = "";
        this.currentRutaRepartoId = "";
        this.servicio = 0;
        this.rutaRepartoEvaluada = false;
        this.articulos_con_multiples_formatos = null;
        this.resetOrganizacion_Venta_Id();
        this.resetConfiguration();
    }

    /**
     * Copies the server settings from the current configuration's preferences, together with the
     * loaded user, load version, hosts and device data, into the custom fields ACRA adds to each
     * report. getDispositivoId creates and stores an id on first use.
     */
    public void ResetCustomReporting() {
        SharedPreferences sp = this.getCurrentSharedPreferences();
        String us = sp.getString("ajustes_user", "");
        String dom = sp.getString("ajustes_domain", "");
        String svr = sp.getString("ajustes_server", "");
        ErrorReporter er = ACRA.getErrorReporter();
        er.putCustomData("draretroUser", us);
        er.putCustomData("draretroDomain", dom);
        er.putCustomData("draretroServer", svr);
        er.putCustomData("empresa", dom);
        er.putCustomData("usuarioMovilId", CurrentUserId);
        er.putCustomData("usuarioMovil", CurrentUserDesc);
        er.putCustomData("cargaVersion", CargaVersion);
        er.putCustomData("hostName", hostName);
        er.putCustomData("localHost", localHost);
        er.putCustomData("externalHost", externalHost);
        er.putCustomData("Marca", android.os.Build.MANUFACTURER);
        er.putCustomData("Modelo", android.os.Build.MODEL);
        er.putCustomData("Android_Version", android.os.Build.VERSION.RELEASE);
        er.putCustomData("Dispositivo_Id", this.getDispositivoId());
    }

    /**
     * Builds a message for the user: the exception message, or the class name when the message is
     * empty. AppException and FacadeException are logged only. Any other exception is also sent
     * silently through ACRA and gets a note that a report was sent. A failure while sending is
     * swallowed, so a description is always returned.
     */
    public String processException(Exception e) {
        String description = e.getMessage();
        if (TextUtils.isEmpty(description)) {
            description = e.getClass().getName();
        }
        Log.e(LOGTAG, description);

        if (!(e instanceof AppException) && !(e instanceof FacadeException)) {
            try {
                ACRA.getErrorReporter().handleSilentException(e);
                description += "\n\nSe ha enviado un informe sobre el error.";
            } catch (Exception e1) {}
        }

        return description;
    }

    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    /**
     * Returns the app's external files directory joined with folder and, when given, subfolder,
     * for example folder "copias" with subfolder "x" gives <external>/copias/x. Path.CreateDir is
     * called on that path before it is returned. Throws AppException when external storage is not
     * available, because getExternalFilesDir then returns null.
     */
    public String getExternalFolder(String folder, String subfolder) {
        File res = this.getExternalFilesDir(null);
        if (res == null) {
            throw new AppException("No se ha encontrado el almacenamiento externo.");
        }

        String path = Path.Combine(res.getAbsolutePath(), folder);
        if (!TextUtils.isEmpty(subfolder)) {
            path = Path.Combine(path, subfolder);
        }
        Path.CreateDir(path);

        return path;
    }

    /**
     * These four folders are kept apart per configuration by using the configuration id as the
     * subfolder.
     */
    public String getBackupFolder() {
        return this.getExternalFolder("copias", this.getConfigurationId());
    }

    public String getAdjuntosFolder() {
        return this.getExternalFolder("adjuntos", this.getConfigurationId());
    }

    public String getTmpFolder() {
        return this.getExternalFolder("tmp", this.getConfigurationId());
    }

    public String getPreviewFolder() {
        return this.getExternalFolder("preview", this.getConfigurationId());
    }

    /**
     * Returns null when no bar was registered or when the weakly held bar has been collected.
     */
    private ProgressBar getProgressBar() {
        if (this.progress != null) {
            ProgressBar pb = this.progress.get();
            if (pb != null && pb.getRootView() != null) {
                return pb;
            }
        }

        return null;
    }

    /**
     * The previous bar is switched off indeterminate mode before it is replaced. A progress left
     * over from another screen (any value other than 100) is shown on the new bar at once. Passing
     * null unregisters the bar.
     */
    public void setProgressBar(ProgressBar progress) {
        if (progress != null) {
            ProgressBar old = this.getProgressBar();
            if (old != null) {
                old.setIndeterminate(false);
            }

            this.progress = new WeakReference<ProgressBar>(progress);
            if (this.lastprogressValue != 100) {
                this.updateProgressBar(this.lastprogressValue);
            }
        } else {
            this.progress = null;
        }
    }

    /**
     * A value of 0 shows an indeterminate bar, and other values show that percentage. The value is
     * remembered only when a bar exists, so updates with no registered bar are lost.
     */
    public void updateProgressBar(int progressValue) {
        ProgressBar pb = this.getProgressBar();
        if (pb != null) {
            Log.d(LOGTAG, "Progress " + pb.hashCode() + " : " + String.valueOf(progressValue) + "%");
            pb.setIndeterminate(progressValue == 0);
            pb.setProgress(progressValue);
            if (pb.getVisibility() != View.VISIBLE) {
                this.setProgressVisibility(pb, View.VISIBLE);
            }
            this.lastprogressValue = progressValue;
        }
    }

    /**
     * Sets the bar back to the idle value 100, so a later setProgressBar does not show it again.
     */
    public void closeProgressBar() {
        ProgressBar pb = this.getProgressBar();
        if (pb != null) {
            Log.d(LOGTAG, "Hide progress " + pb.hashCode());
            pb.setIndeterminate(false);
            pb.setProgress(100);
            this.setProgressVisibility(pb, View.INVISIBLE);
            this.lastprogressValue = 100;
        }
    }

    /**
     * Walks up the parents to the nearest RelativeLayout, gives it the same visibility and brings
     * it to the front, so the overlay that holds the bar appears above the rest of the screen. If
     * there is no such ancestor, only the bar changes.
     */
    private void setProgressVisibility(ProgressBar progressBar, int visibility) {
        progressBar.setVisibility(visibility);
        RelativeLayout container = null;
        ViewParent parent = progressBar.getParent();
        while (parent != null) {
            if (parent instanceof RelativeLayout) {
                container = (RelativeLayout) parent;
                break;
            }
            parent = parent.getParent();
        }
        if (container != null) {
            container.setVisibility(visibility);
            container.bringToFront();
        }
    }

    /**
     * The cast works only because the manifest names this class as the application; any Context of
     * the app can be passed.
     */
    public static App get(Context ctx) {
        return (App) ctx.getApplicationContext();
    }

    /* Credenciales */
    public void resetFacadeCredentiales() {
        // -1 selects the default of five retries in _resetFacadeCredentiales.
        this._resetFacadeCredentiales(-1);
    }

    public void resetFacadeCredentiales(int maxReintentos) {
        this._resetFacadeCredentiales(maxReintentos);
    }

    /**
     * Pushes the current configuration's user, domain, server and client version into the shared
     * FacadeProvider before server calls. A negative maxReintentos means five retries; 0 and above
     * are passed on as given.
     */
    public void _resetFacadeCredentiales(int maxReintentos) {
        SharedPreferences sp = this.getCurrentSharedPreferences();
        String us = sp.getString("ajustes_user", "");
        String pw = sp.getString("ajustes_password", "");
        String dom = sp.getString("ajustes_domain", "");
        String svr = sp.getString("ajustes_server", "");
        String manualClientVersion = sp.getString(Fijo.AJUSTES_MANUAL_CLIENT_VERSION, "false");

        // The password from the preferences goes to the facade only as a hash built with the user
        // and domain.
        String pwh = SecurityProvider.getInstance().GetPassHash(us, dom, pw);
        FacadeProvider.getInstance().SetCredentiales(dom, us, pwh);
        FacadeProvider.getInstance().SetServerUrl(svr);
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            FacadeProvider.getInstance().SetClientVersion("draretro3ventas", version);
        } catch (PackageManager.NameNotFoundException e) {
            // No deberia ocurrir nunca
        }
        FacadeProvider.getInstance().SetManualClientVersion(manualClientVersion);

        if (this.isEmulator) {
            // Aumentar tiempos espera en emulador
            FacadeProvider.getInstance().SetDownloadDelay(12);
        }

        if (maxReintentos >= 0) {
            FacadeProvider.getInstance().SetRetry(maxReintentos);
        } else {
            FacadeProvider.getInstance().SetRetry(5);
        }

        this.ResetCustomReporting();
    }

    private boolean rutaRepartoEvaluada;
    private Set<String> articulos_con_multiples_formatos;

    /**
     * Builds the set of item codes on first use from the first column of the
     * articulos_multiples_formatos query and keeps it until ResetAppData clears it. Later calls
     * are plain set lookups.
     */
    public boolean IsOtroFormatoDisponible(String codigo) {
        if (this.articulos_con_multiples_formatos == null) {
            QueryResult q = ListUtils.rawQuery(this.daoSession, R.raw.articulos_multiples_formatos, new String[0]);
            this.articulos_con_multiples_formatos = new HashSet<String>(q.size());
            for (QueryResult.Row row : q) {
                this.articulos_con_multiples_formatos.add(row.getString(0));
            }
        }

        return this.articulos_con_multiples_formatos.contains(codigo);
    }

    public List<String> getHistorico_busqueda_clientes() {
        return this.historico_busqueda_clientes;
    }

    /**
     * Moves the client to the front, or adds it there. Repeating a client therefore does not grow
     * the list. Adding a ninth distinct client gives nine entries, and the one at index 8, the
     * oldest, is dropped.
     */
    public void addClienteAHistorico(String clienteVenta_Id) {
        if (this.historico_busqueda_clientes.contains(clienteVenta_Id)) {
            this.historico_busqueda_clientes.remove(clienteVenta_Id);
        }
        this.historico_busqueda_clientes.add(0, clienteVenta_Id);
        if (this.historico_busqueda_clientes.size() > 8) {
            this.historico_busqueda_clientes.remove(8);
        }

    }

    public String getCurrentRutaCabeceraId() {
        return currentRutaCabeceraId;
    }

    public void setCurrentRutaCabeceraId(String currentRutaCabeceraId) {
        this.currentRutaCabeceraId = currentRutaCabeceraId;
    }

    /**
     * Clears only the route header and the sales organisations; the reparto route id and the
     * service number stay as they were.
     */
    public void resteCurrentRuta() {
        this.currentRutaCabeceraId = "";
        this.currentRutaCabeceraText = "";
        this.resetOrganizacion_Venta_Id();
    }

    public String getCurrentRutaCabeceraText() {
        return currentRutaCabeceraText;
    }

    public void setCurrentRutaCabeceraText(String currentRutaCabeceraText) {
        this.currentRutaCabeceraText = currentRutaCabeceraText;
    }

    public int getServicio() {
        return servicio;
    }

    public void setServicio(int servicio) {
        this.servicio = servicio;
    }

    public void setCurrentRutaRepartoId(String currentRutaRepartoId) {
        this.currentRutaRepartoId = currentRutaRepartoId;
    }

    /**
     * Returns the chosen route and service. With no chosen route, the first route in the database
     * is taken once, with service 1, and stored. rutaRepartoEvaluada prevents the query from
     * running again, so when there is no route each later call returns null without touching the
     * database until ResetAppData.
     */
    public CurrentRutaReparto getCurrentRutaReparto() {
        CurrentRutaReparto cct = null;
        if (TextUtils.isEmpty(this.currentRutaRepartoId)) {
            if (!this.rutaRepartoEvaluada) {
                // Seleccionar la primera ruta disponible
                RutaReparto rutaReparto = this.daoSession
                        .getRutaRepartoDao()
                        .queryBuilder()
                        .limit(1)
                        .unique();
                if (rutaReparto != null) {
                    cct = new CurrentRutaReparto();
                    cct.RutaRepartoId = rutaReparto.getRuta_Cabecera_Id();
                    cct.Servicio = 1;
                    this.currentRutaRepartoId = cct.RutaRepartoId;
                    this.servicio = cct.Servicio;
                }
                this.rutaRepartoEvaluada = true;
            }
        } else {
            cct = new CurrentRutaReparto();
            cct.RutaRepartoId = this.currentRutaRepartoId;
            cct.Servicio = this.servicio;
        }

        return cct;
    }

    public List<String> getOrganizacion_Venta_Id() {
        return this.Organizacion_Venta_Ids;
    }

    public void addOrganizacion_Venta_Id(String org) {
        this.Organizacion_Venta_Ids.add(org);
    }

    public void resetOrganizacion_Venta_Id() {
        this.Organizacion_Venta_Ids = new ArrayList<String>();
    }

    /**
     * Returns the stored service date while it is fresh. The date expires one day after its last
     * change plus the ajustes_desfase_fecha_servicio hours. For example, a change on day D with
     * desfase 3 stays valid until D+1 at 03:00, given that setFechaServicio records Today as the
     * change time. A missing or expired date is computed again and stored.
     */
    public DateTime getFechaServicio() {
        SharedPreferences sharedPref = this.getCurrentSharedPreferences();
        DateTime fechaServicio = new DateTime(sharedPref.getLong("fecha_servicio", 0));
        DateTime fechaUltimoCambio = new DateTime(sharedPref.getLong("fecha_servicio_ultimo_cambio", 0));
        String desfase = sharedPref.getString("ajustes_desfase_fecha_servicio", "0");
        int iDesdase = 0;
        if (!TextUtils.isEmpty(desfase)) {
            iDesdase = Integer.parseInt(desfase);
        }
        // The offset is in hours and may be negative, which makes the date expire before the next
        // midnight.
        fechaUltimoCambio = fechaUltimoCambio.addDays(1).addHours(iDesdase);

        // Zero ticks means no date has been stored yet, as after resetFechaServicio.
        if (fechaServicio.getTicks() == 0 || DateTime.Now().getTicks() > fechaUltimoCambio.getTicks()) {
            if (!this.getRepartoMecanizado() && !this.getAutoventa()) {
                // Si estas en Preventa busca la fecha de servicio en la base de datos
                // Si estás en Reparto o AutoVentas te quedas con la fecha de hoy.
                fechaServicio = Ventas.ObtenerFechaServicio(this.daoSession);
            } else {
                fechaServicio = DateTime.Today();
            }
            this.setFechaServicio(fechaServicio);
        }

        return fechaServicio;
    }

    /**
     * Records Today as the change time, which starts the expiry window used by getFechaServicio.
     * commit writes at once, so the next read sees the new date.
     */
    public void setFechaServicio(DateTime fecha) {
        SharedPreferences sharedPref = this.getCurrentSharedPreferences();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("fecha_servicio", fecha.getTicks());
        editor.putLong("fecha_servicio_ultimo_cambio", DateTime.Today().getTicks());
        editor.commit();
    }

    public void resetFechaServicio() {
        SharedPreferences sharedPref = this.getCurrentSharedPreferences();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("fecha_servicio", 0);
        editor.putLong("fecha_servicio_ultimo_cambio", 0);
        editor.commit();
    }

    /**
     * Values below 1 are raised to 1 and unparsable text gives 2. For example, "0" returns 1 and
     * "abc" returns 2.
     */
    public int getMaxServicios() {
        SharedPreferences sharedPref = this.getCurrentSharedPreferences();
        String maxServicios = sharedPref.getString("ajustes_ruta_numero_servicios", "2");
        try {
            return Math.max(Integer.parseInt(maxServicios), 1);
        } catch (Exception e) {
            return 2;
        }
    }

    public int getDbVersion() {
        return this.db_version;
    }

    /**
     * Changes only the cached number returned by getDbVersion, not the version stored in the
     * database.
     */
    public void db_version_bajar() {
        this.db_version--;
    }

    public String getCurrentUserId() {
        return this.CurrentUserId;
    }

    public String getCurrentUserDesc() {
        return this.CurrentUserDesc;
    }

    public String getPersonalId() {
        return this.PersonalId;
    }

    public String getCargaVersion() {
        return this.CargaVersion;
    }

    public DateTime getLastSyncTime() {
        return this.lastSyncTime;
    }

    public void setLastSyncTime(DateTime syncTime) {
        this.lastSyncTime = syncTime;
    }

    public boolean getRepartoMecanizado() {
        return this.repartoMecanizado;
    }

    public boolean getAutoventa() {
        return this.autoventa;
    }

    /**
     * Preventa is the mode where neither reparto nor autoventa is active.
     */
    public boolean getPreventa() {
        if (this.repartoMecanizado == false && this.autoventa == false) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reparto and autoventa use the UtilizarClaveAbono parameter; preventa uses
     * UtilizarClaveAbonoVenta.
     */
    public boolean getUtilizar_clave_abono() {

        if (this.repartoMecanizado == true || this.autoventa == true) {
            return this.utilizar_clave_abono;
        } else {
            return this.utilizar_clave_abono_venta;
        }
    }

    public String getClave_abono_defecto() {
        if (this.repartoMecanizado == true || this.autoventa == true) {
            return this.clave_abono_defecto;
        } else {
            return this.clave_abono_venta_defecto;
        }

    }

    public boolean getPuedeIncorporar() {
        return this.puede_incorporar;
    }

    public boolean getBloqueaConfiguracion() {
        return this.bloquea_configuracion;
    }

    public boolean getRepartoMecanizadoAgregarDocumento() {
        return this.repartoMecanizadoAgregarDocumento;
    }

    public boolean getRepartoMecanizadoPermitirEntregarLiquido() {
        return this.repartoMecanizadoPermitirEntregarLiquido;
    }

    public boolean getRepartoMecanizadoPermitirEntregarEnvases() {
        return this.repartoMecanizadoPermitirEntregarEnvases;
    }

    public boolean getRepartoMecanizadoPermitirRetirarLiquido() {
        return this.repartoMecanizadoPermitirRetirarLiquido;
    }

    public boolean getRepartoMecanizadoPermitirRetirarEnvases() {
        return this.repartoMecanizadoPermitirRetirarEnvases;
    }

    public boolean getrepartoMecanizadoAnadirEnvase() {
        return this.repartoMecanizadoAnadirEnvase;
    }

    public boolean getrepartoMecanizadoAnadirProducto() {
        return this.repartoMecanizadoAnadirProducto;
    }

    public boolean getrepartoMecanizadoPermitirModificarDescuentos() {
        return this.repartoMecanizadoPermitirModificarDescuentos;
    }

    /**
     * This and the reparto getters below that include repartoMecanizado return false outside
     * reparto mode, whatever the server parameter says.
     */
    public boolean getRepartoMecanizadoBloquearEntrega() {
        return this.repartoMecanizado && this.repartoMecanizadoBloquearEntrega;
    }

    public boolean getRepartoMecanizadoMostrarInfoViaje() {
        return this.repartoMecanizado && this.repartoMecanizadoMostrarInfoViaje;
    }

    public boolean getRepartoMecanizadoAvisoIncorporar() {
        return this.repartoMecanizado && this.puede_incorporar && this.repartoMecanizadoAvisoIncorporar;
    }

    public boolean getconfirmarFechaServicio() {
        return this.confirmarFechaServicio;
    }

    public List<String> getherramientas_activas() {
        return this.herramientas_activas;
    }

    public boolean getmostrar_herramientas_activas() {
        return this.mostrar_herramientas_activas;
    }

    /**
     * Converts the old boolean bluetooth setting into the ajustes_impresion_tipo value: true gives
     * "TEXTO" and false gives "SERVICIO_IMPRESION". The old key is then removed, so the conversion
     * runs only once.
     */
    private void actualizar_preferencias() {
        SharedPreferences sharedPref = this.getCurrentSharedPreferences();
        if (sharedPref.contains("ajustes_impresion_impresora_bluetooth")) {
            boolean prevalue = sharedPref.getBoolean("ajustes_impresion_impresora_bluetooth", false);
            SharedPreferences.Editor editor = sharedPref.edit();
            if (prevalue == true) {
                editor.putString("ajustes_impresion_tipo", "TEXTO");
            } else {
                editor.putString("ajustes_impresion_tipo", "SERVICIO_IMPRESION");
            }
            editor.remove("ajustes_impresion_impresora_bluetooth");
            editor.commit();
        }
    }

    /**
     * The device id is created on first use as a random UUID and stored in the current
     * configuration's preferences. Later calls return the same id until that configuration's
     * preferences are cleared.
     */
    public String getDispositivoId() {
        SharedPreferences sharedPref = this.getCurrentSharedPreferences();
        String dispositivoId = sharedPref.getString("dispositivo_id", "");

        if (TextUtils.isEmpty(dispositivoId)) {
            dispositivoId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("dispositivo_id", dispositivoId);
            editor.commit();
        }

        return dispositivoId;
    }

    /**
     * The fixed 1900-01-01 date gives the id a single counter that does not restart each day.
     */
    public int getSiguenteNumero(String id) {
        return this.getSiguenteNumero(id, new DateTime(1900, 1, 1));
    }

    /**
     * One counter per id and date, kept per configuration. The first call for a new day returns 1.
     * For example, id "V" on 2024-03-05 uses the key "draretro_contador_V_240305".
     */
    public int getSiguenteNumero(String id, DateTime fechaServicio) {
        SharedPreferences sharedPref = this.getSharedPreferences("es.draretro.contador_file" + this.getConfigurationId(), Context.MODE_PRIVATE);
        String llave = "draretro_contador_" + id + "_" + fechaServicio.toString("yyMMdd");
        // A missing key counts as 0, so the first number is 1. The read and the write are separate
        // steps, so two threads calling at once can get the same number.
        int value = sharedPref.getInt(llave, 0) + 1;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(llave, value);
        editor.commit();
        return value;
    }

    /**
     * Clears every counter of the current configuration, for every id and date, so each one starts
     * again at 1.
     */
    public void resetContador() {
        SharedPreferences.Editor editor = this.getSharedPreferences("es.draretro.contador_file" + this.getConfigurationId(), Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public Ubicacion getMiubicacion() {
        return miubicacion;
    }

    public void resetConfiguration() {
        this.cached_configuration = null;
        this.cached_configuration_id = null;
    }

    public SharedPreferences getCurrentSharedPreferences() {
        return this.getSharedPreferences(SHARED_PREFERENCES_PREFIX + this.getConfigurationId(), Context.MODE_PRIVATE);
    }

    /**
     * An empty selection is returned but not cached, so a configuration selected later is picked
     * up on the next call.
     */
    public String getConfigurationId() {
        if (this.cached_configuration_id == null) {
            SharedPreferences main_sp = PreferenceManager.getDefaultSharedPreferences(this);
            String configId = main_sp.getString(SELECTED_CONFIGURATION_ID, "");
            if (TextUtils.isEmpty(configId)) {
                return "";
            } else {
                this.cached_configuration_id = configId;
            }
        }

        return this.cached_configuration_id;
    }

    /**
     * Scans the stored configurations for the current id and caches the match. Returns null when
     * none has that id and nothing is cached.
     */
    public ConfigDefinition getCurrentConfiguration() {
        if (this.cached_configuration_id == null || this.cached_configuration == null) {
            String configId = this.getConfigurationId();

            for (ConfigDefinition config : Configurations.obtenerConfigs(this)) {
                if (config.ConfigurationId.equals(configId)) {
                    this.cached_configuration = config;
                    break;
                }
            }
        }

        return this.cached_configuration;
    }

    /**
     * Creates a configuration named "por defecto", saves it with the others and copies the default
     * shared preferences into its own preference file, so settings from before configurations
     * existed carry over. It is then made the current one.
     */
    private void crear_configuracion_por_defecto() {
        SharedPreferences main_sp = PreferenceManager.getDefaultSharedPreferences(this);

        // Crear nueva configuración
        List<ConfigDefinition> configs = Configurations.obtenerConfigs(this);
        ConfigDefinition config = Configurations.crearConfig("por defecto");
        configs.add(config);
        Configurations.guardarConfigs(this, configs);

        // Copiar las antiguas preferencias
        SharedPreferences sp = this.getSharedPreferences(SHARED_PREFERENCES_PREFIX + config.ConfigurationId, Context.MODE_PRIVATE);
        Configurations.copy_preferences(main_sp, sp);

        // Marcar esta configuración como la predeterminada
        Configurations.setCurrentConfiguration(this, config.ConfigurationId);
    }

    /**
     * Moves the old single database file "carga" and the old copias, adjuntos and preview folders
     * under the current configuration id. Errors in the folder moves, such as missing external
     * storage, are ignored, so start-up goes on.
     */
    private void migrar_ficheros_a_la_configuracion() {
        // Base de datos
        File f = this.getDatabasePath("carga");
        if (f.exists()) {
            f.renameTo(new File(this.getDatabaseFilePath()));
        }

        // Ficheros
        try {
            File oldFolder = new File(this.getExternalFolder("copias", null));
            if (oldFolder.exists()) {
                Path.MoveFiles(oldFolder, new File(this.getBackupFolder()));
            }

            oldFolder = new File(this.getExternalFolder("adjuntos", null));
            if (oldFolder.exists()) {
                Path.MoveFiles(oldFolder, new File(this.getAdjuntosFolder()));
            }

            oldFolder = new File(this.getExternalFolder("preview", null));
            if (oldFolder.exists()) {
                Path.MoveFiles(oldFolder, new File(this.getPreviewFolder()));
            }
        } catch (Exception e) {
            // Ignorar error
        }
    }

    /**
     * Copies each client's fiscal regime into sales and order headers where the regime is still
     * null. It runs on every start; a header whose client row is missing gets NULL from the
     * subquery and stays null.
     */
    private void update_regimen_fiscal() {
        SQLiteDatabase db = this.daoSession.getDatabase();
        db.execSQL("UPDATE venta_cabecera SET Cliente_Regimen_Fiscal_Id = (Select Cliente_Regimen_Fiscal_Id FROM cliente where venta_cabecera.Cliente_Id = cliente.Cliente_Id ) where Cliente_Regimen_Fiscal_Id is null;");
        db.execSQL("UPDATE pedido_cabecera SET Cliente_Regimen_Fiscal_Id = (Select Cliente_Regimen_Fiscal_Id FROM cliente where pedido_cabecera.Cliente_Id = cliente.Cliente_Id ) where Cliente_Regimen_Fiscal_Id is null;");
    }

    /**
     * Returns null when the fecha_carga row is missing or not a number, because parsing "" throws.
     */
    public DateTime get_fecha_carga() {
        try {
            String ticks = this.getCargaInfo("fecha_carga");
            return new DateTime(Long.parseLong(ticks));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * PayGold and Fenneria are offered separately only when the user has no payment-gateway list.
     */
    public boolean getMostrar_paygold() {
        // existe_pasarelas is true when the load has the gateway-list key at all, so a user with
        // that key never gets this separate entry, even if the option is enabled.
        return this.mostrar_paygold && !this.existe_pasarelas;
    }

    private void actualizarMostrar_paygold() {
        this.mostrar_paygold = this.cobros_electronicos_habilitados.contains(Cobros.OPCIONES_COBRO_ELECTRONICOS_PAYGOLD);
    }


    public boolean getMostrar_fenneria() {
        return this.mostrar_fenneria && !this.existe_pasarelas;
    }

    private void actualizarMostrar_fenneria() {
        this.mostrar_fenneria = this.cobros_electronicos_habilitados.contains(Cobros.OPCIONES_COBRO_ELECTRONICOS_FENNERIA);
    }

    public boolean getMostrar_global_payment() {
        return this.mostrar_global_payment;
    }

    /**
     * Shows the combined gateway entry only when the gateway-list key exists and at least one of
     * the three gateway options is enabled.
     */
    public boolean getMostrar_pasarela() {
        return this.mostrar_fenneria || this.mostrar_paygold || this.mostrar_global_payment ? this.existe_pasarelas : false;
    }

    private void actualizarMostrar_global_payment() {
        {
            this.mostrar_global_payment = this.cobros_electronicos_habilitados.contains(Cobros.OPCIONES_COBRO_ELECTRONICOS_GLOBAL_PAYMENTS);
        }
    }

    public boolean getMostrar_buscar_agrupacion() {
        return this.mostrar_buscar_agrupacion;
    }

    /**
     * Loads every InformeArticuloGrupos row only to check that the table is not empty.
     */
    private void actualizarMotrar_buscar_agrupacion() {
        this.mostrar_buscar_agrupacion = this.daoSession.getInformeArticuloGruposDao().queryBuilder().list().size() > 0;
    }

    /**
     * The configuration message is shown only when two or more configurations exist.
     */
    public boolean mostrar_mensaje_configuracion() {
        List<ConfigDefinition> configs = Configurations.obtenerConfigs(this);
        return configs.size() > 1;
    }

    /**
     * Autoventa is checked first, so a load with both autoventa and reparto reports autoventa.
     * Reparto reports "con autoventa" when the RepartoMecanizadoAnadirDocumento parameter is on.
     */
    public String getModoFuncionamiento() {
        String modo = "";
        if (this.autoventa) {
            modo = "Está operando en modo autoventa.";
        } else {
            if (!this.repartoMecanizado && !this.autoventa) {
                modo = "Está operando en modo preventa.";
            } else {
                if (this.repartoMecanizado) {
                    if (!this.repartoMecanizadoAgregarDocumento) {
                        modo = "Está operando en modo reparto.";
                    } else {
                        modo = "Está operando en modo reparto con autoventa.";
                    }
                }
            }

        }
        return modo;
    }

    public String getSerieCargo_Id() {
        return this.serieCargo_Id;
    }

    public String getSerieAbono_Id() {
        return this.serieAbono_Id;
    }

    public String getPerfil_Id() {
        return this.perfil_Id;
    }

    public boolean getTerceros() {
        return this.terceros;
    }

    public String getSerieCargo() {
        return this.serieCargo;
    }

    public String getSerieAbono() {
        return this.serieAbono;
    }

    public boolean getTpv() {
        return this.tpv;
    }

    /**
     * Builds the labels as "description (series)" from the ContadorSerie rows. When an id is empty
     * or its row is missing, the generic label stays; for example, a description "Ventas" with
     * series "A" gives "Ventas (A)".
     */
    private void actualizarDescripcionSerie() {
        this.serieCargo = "Serie Cargo";
        this.serieAbono = "Serie Abono";

        if (!TextUtils.isEmpty(this.serieCargo_Id)) {
            ContadorSerie contadorSerie = this.daoSession.getContadorSerieDao().load(this.serieCargo_Id);
            if (contadorSerie != null) {
                this.serieCargo = String.format("%s (%s)", contadorSerie.getDescripcion(), contadorSerie.getSerie());
            }
        }

        if (!TextUtils.isEmpty(this.serieAbono_Id)) {
            ContadorSerie contadorSerie = this.daoSession.getContadorSerieDao().load(this.serieAbono_Id);
            if (contadorSerie != null) {
                this.serieAbono = String.format("%s (%s)", contadorSerie.getDescripcion(), contadorSerie.getSerie());
            }
        }

    }

    public boolean isImprimir_solo_diferencias_facturas() {
        return this.imprimir_solo_diferencias_facturas;
    }

    public boolean isImprimir_solo_diferencias() {
        return this.imprimir_solo_diferencias;
    }

    /**
     * Builds the external service settings from server parameters. activo is true only when the
     * enable parameter is on and the user, password, partner code, both URLs, provider and token
     * URL are all non-empty. creditoAcontado and estados_deshacer do not affect activo.
     */
    public void setWSCCEP_Config(ServerConfigHelper sc) {

        this.WSCCEP_CONFIG = new WSCCEP.Config();

        boolean result = sc.get(Fijo.WS_CCEP_HABILITAR, false);

        this.WSCCEP_CONFIG.user = sc.get(Fijo.WS_CCEP_USER, "");
        if (TextUtils.isEmpty(this.WSCCEP_CONFIG.user)) result = false;

        this.WSCCEP_CONFIG.pass = sc.get(Fijo.WS_CCEP_PASS, "");
        if (TextUtils.isEmpty(this.WSCCEP_CONFIG.pass)) result = false;

        this.WSCCEP_CONFIG.codigoDistribuidor = sc.get(Fijo.WS_CCEP_PARTNER, "");
        if (TextUtils.isEmpty(this.WSCCEP_CONFIG.codigoDistribuidor)) result = false;

        this.WSCCEP_CONFIG.urlModify = sc.get(Fijo.WS_CCEP_URL_MODIFY, "");
        if (TextUtils.isEmpty(this.WSCCEP_CONFIG.urlModify)) result = false;

        this.WSCCEP_CONFIG.urlSimulation = sc.get(Fijo.WS_CCEP_URL_SIMULATION, "");
        if (TextUtils.isEmpty(this.WSCCEP_CONFIG.urlSimulation)) result = false;

        this.WSCCEP_CONFIG.proveedor_id = sc.get_object_id(Fijo.WS_CCEP_PROVEEDOR);
        if (TextUtils.isEmpty(this.WSCCEP_CONFIG.proveedor_id)) result = false;

        this.WSCCEP_CONFIG.accessTokenUrl = sc.get(Fijo.WS_CCEP_ACCESS_TOKEN_URL, "");
        if (TextUtils.isEmpty(this.WSCCEP_CONFIG.accessTokenUrl)) result = false;

        this.WSCCEP_CONFIG.creditoAcontado = sc.get(Fijo.WS_CCEP_CREDITO_CONTADO, false);

        this.WSCCEP_CONFIG.estados_deshacer = sc.getList(Fijo.WS_CCEP_DESHACER);

        this.WSCCEP_CONFIG.activo = result;
    }

    public WSCCEP.Config getWSCCEP_CONFIG() {
        return this.WSCCEP_CONFIG;
    }

    public boolean isWSCCEP() {
        return this.WSCCEP_CONFIG.activo;
    }

    /**
     * Turns the service off only until the next openDatabase, which builds the settings again.
     */
    public void WSCCEP_DesactivarTemporal() {
        this.WSCCEP_CONFIG.activo = false;
    }

    public AccessToken getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(AccessToken token) {
        this.accessToken = token;
    }

    public void resetAccessToken() {
        this.accessToken = null;
    }

    public String getVcid_activa() {
        return vcid_activa;
    }

    public void setVcid_activa(String id) {
        this.vcid_activa = id;
    }

    public void ventasEliminadasReiniciar() {
        this.ventasEliminadas = new ArrayList<String>();
    }

    /**
     * Each addition restarts the 35-second window for every deleted sale and collection, because
     * fechaBloqueo is shared.
     */
    public void ventasEliminadasAgregar(String Venta_Cabecera_Id) {
        this.fechaBloqueo = DateTime.Now().addSeconds(35);
        this.ventasEliminadas.add(Venta_Cabecera_Id);
    }

    /**
     * A sale counts as deleted only while the window lasts. For example, after an add at 10:00:00
     * it returns true until 10:00:35. The first check after that clears fechaBloqueo, so every id
     * returns false until the next add, and the list itself is not emptied.
     */
    public boolean is_ventaEliminada(String Venta_Cabecera_Id) {
        if (this.ventasEliminadas == null || this.fechaBloqueo == null) {
            return false;
        } else {
            if (this.ventasEliminadas.contains(Venta_Cabecera_Id)) {

                if (DateTime.Now().after(this.fechaBloqueo)) {
                    this.fechaBloqueo = null;
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }


    }

    public String getCobro_activo_id() {
        return this.cobro_activo_id;
    }

    public void setCobro_activo_id(String cobro_Id) {
        this.cobro_activo_id = cobro_Id;
    }

    /**
     * Also moves the shared fechaBloqueo, which extends the window that is_ventaEliminada checks.
     */
    public void cobrosEliminadosAgregar(String Cobro_Id) {
        this.fechaBloqueo = DateTime.Now().addSeconds(35);
        this.cobrosEliminados.add(Cobro_Id);
    }

    public boolean is_cobroEliminado(String Cobro_Id) {
        if (this.cobrosEliminados == null) {
            return false;
        } else {
            return this.cobrosEliminados.contains(Cobro_Id);
        }
    }

    public void cobrosEliminadosReiniciar() {
        this.cobrosEliminados = new ArrayList<String>();
    }

    public int getSchemaVersionServer() {
        return schemaVersionServer;
    }

    public boolean isFirma_digital_verificar_documento() {
        return this.firma_digital_verificar_documento;
    }

    public boolean isAnulacionDeshacer() {
        return anulacionDeshacer;
    }

    public String getGestionStock() {
        return this.GestionStock;
    }

    /**
     * Null or empty input falls back to the offline stock mode.
     */
    public void setGestionStock(String GestionStock) {
        if (!TextUtils.isEmpty(GestionStock)) {
            this.GestionStock = GestionStock;
        } else {
            this.GestionStock = Fijo.GESTION_STOCK_OFFLINE;
        }
    }

    /**
     * Blocks document types only in autoventa or reparto; in preventa, and for an unknown value,
     * the list is empty. The lists from Arrays.asList are fixed-size, so callers must not add to
     * them.
     */
    public void setBloquear_Tipo_Documentos(String BloquearTipoDocumentos) {
        this.Tipo_Documentos_Bloqueados = new ArrayList<String>();

        if (this.getAutoventa() || this.getRepartoMecanizado()) {
            if (!TextUtils.isEmpty(BloquearTipoDocumentos)) {
                if (BloquearTipoDocumentos.equals(Fijo.BLOQUEAR_TIPO_DOCUMENTOS_ALBARAN)) {
                    this.Tipo_Documentos_Bloqueados = Arrays.asList("Albaran Preventa", "Albaran Cash", "Albaran Autoventa", "Albaran Contrato", "Albaran Rappel", "Albaran Envase", "Albaran PLV", "Albaran Deposito");
                } else if (BloquearTipoDocumentos.equals(Fijo.BLOQUEAR_TIPO_DOCUMENTOS_FACTURAS)) {
                    this.Tipo_Documentos_Bloqueados = Arrays.asList("Factura Directa", "Factura Directa Global", "Factura Rectificativa", "Factura Externa");
                } else if (BloquearTipoDocumentos.equals(Fijo.BLOQUEAR_TIPO_DOCUMENTOS_TODOS_DOCUMENTOS)) {
                    this.Tipo_Documentos_Bloqueados = Arrays.asList("Pedido", "Pedido PLV", "Pedido Cambio", "Albaran Preventa", "Factura Directa", "Factura Directa Global", "Factura Externa", "Factura Rectificativa", "Albaran Cash", "Albaran Autoventa", "Albaran Contrato", "Albaran Rappel", "Albaran Envase", "Albaran PLV", "Albaran Deposito", "Cambio", "Documento Estadistico", "Nota Entrega", "Presupuesto");
                }
            }
        }
    }

    public List<String> get_Bloquear_Tipo_Documentos() {
        return this.Tipo_Documentos_Bloqueados;
    }

    /**
     * For example, rounding 2.5 to no decimals gives 3 with ROUND_HALF_UP and 2 with
     * ROUND_HALF_EVEN.
     */
    public void setMetodo_Redondeo(String metodo) {
        if (metodo.equals("ROUND_HALF_UP")) {
            this.metodoRedondeo = BigDecimal.ROUND_HALF_UP;
        } else {
            this.metodoRedondeo = BigDecimal.ROUND_HALF_EVEN;
        }
    }

    public int getMetodoRedondeo() {
        return this.metodoRedondeo;
    }

    public AccessToken getDeviceToken() {
        return this.deviceToken;
    }

    public void setDeviceToken(AccessToken deviceToken) {
        this.deviceToken = deviceToken;
    }

    public boolean is_Cobro_electronico_habilitado(String opcion) {
        if(this.cobros_electronicos_habilitados == null) return false;
        return this.cobros_electronicos_habilitados.contains(opcion);
    }

    public String[] getOpciones_cobros_electronicos() {
        return this.opciones_cobros_electronicos;
    }

    /**
     * Maps each enabled option to its payment type name through Cobros and keeps the order of the
     * enabled list. The cheque/pagaré option is left out.
     */
    private void setOpciones_cobros_electronicos() {
        List<String> items = new ArrayList<String>();
        for (String opcion : this.cobros_electronicos_habilitados) {
            if (!opcion.equals(Cobros.OPCIONES_COBRO_ELECTRONICOS_CHEQUE_PAGARE)) {
                items.add(Cobros.getTipoPagoFromOpcionesCobroElectonico(opcion));
            }
        }
        this.opciones_cobros_electronicos = items.toArray(new String[0]);
    }

    public Fijo.InfoAgrupacionClienteConfig getInfoAgrupacionClienteConfig() {
        return infoAgrupacionClienteConfig;
    }

    public String getModo_pruebas() {
        return this.modo_pruebas;
    }

    public void setModo_pruebas(String modo_pruebas) {
        this.modo_pruebas = modo_pruebas;
    }

    /**
     * Applies the manual client-version setting on start. With no original version stored, the
     * setting is switched off. When the original equals the installed version, it is switched off
     * and the original is cleared. Otherwise modo_pruebas gets a message with the original
     * version. When the setting is off, the field keeps its value.
     */
    private void modo_pruebas() {
        SharedPreferences sharedPref;
        // The static get resolves the base context back to this App, so these are the current
        // configuration's preferences.
        sharedPref = this.get(this.getBaseContext()).getCurrentSharedPreferences();

        // Modo de pruebas
        String manual = sharedPref.getString(Fijo.AJUSTES_MANUAL_CLIENT_VERSION, "false");
        if (manual.equals("true")) {
            SharedPreferences.Editor editor = sharedPref.edit();
            String clientVersionOriginal = sharedPref.getString(Fijo.CLIENT_VERSION_ORIGINAL, "");

            // Version actual de la aplicacion
            String version = "";
            try {
                PackageManager manager = this.getPackageManager();
                PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (TextUtils.isEmpty(clientVersionOriginal)) {
                editor.putString(Fijo.AJUSTES_MANUAL_CLIENT_VERSION, "false");
                editor.commit();
                this.modo_pruebas = "No se ha podido establecer el modo de pruebas";
            } else {
                if (clientVersionOriginal.equals(version)) {
                    editor.putString(Fijo.AJUSTES_MANUAL_CLIENT_VERSION, "false");
                    editor.putString(Fijo.CLIENT_VERSION_ORIGINAL, "");
                    editor.commit();
                    this.modo_pruebas = "Se ha desactivado el modo de pruebas.";
                } else {
                    this.modo_pruebas = String.format("Modo Pruebas Version %s", clientVersionOriginal);
                }
            }
        }
    }

    public boolean isFenneria_link_activado() {
        return this.fenneria_link_activado;
    }

    /**
     * The preference decides first: "SIEMPRE" returns false and "NUNCA" returns true. Any other
     * stored value falls back to the flag set by setFenneria_liberia.
     */
    public boolean isFenneria_liberia() {
        SharedPreferences p = this.get(this.getBaseContext()).getCurrentSharedPreferences();
        String fenneriaLibreria = p.getString("ajustes_fenneria_libreria", "SIEMPRE");
        if (fenneriaLibreria.equals("SIEMPRE")) {
            return false;
        } else if (fenneriaLibreria.equals("NUNCA")) {
            return true;
        }

        return this.fenneria_liberia;
    }

    public void setFenneria_liberia(boolean opcion) {
        this.fenneria_liberia = opcion;
    }

    /**
     * Same rule as isFenneria_liberia, with the ajustes_fenneria_nfc preference and the
     * fenneria_nfc flag.
     */
    public boolean isFenneria_nfc() {
        SharedPreferences p = this.get(this.getBaseContext()).getCurrentSharedPreferences();
        String fenneriaNFC = p.getString("ajustes_fenneria_nfc", "SIEMPRE");
        if (fenneriaNFC.equals("SIEMPRE")) {
            return false;
        } else if (fenneriaNFC.equals("NUNCA")) {
            return true;
        }

        return this.fenneria_nfc;
    }

    public void setFenneria_nfc(boolean opcion) {
        this.fenneria_nfc = opcion;
    }

    public boolean isMostrarPrecioCoste() {
        return this.mostrarPrecioCoste;
    }

    public boolean isEmulator() {
        return this.isEmulator;
    }

    /**
     * The merchant code comes from the user's load row, or from the profile parameter when that
     * row is empty. Button flags become "1" or "0". Cancel, tip screen and user photo are always
     * "0", and configuration is always "1".
     */
    private void setGlobalPaymentConfig(ServerConfigHelper sc) {
        this.GlobalPaymentConfig = new GlobalPayment.Config();
        this.GlobalPaymentConfig.Codigo_Comercio = this.getCargaInfo(Fijo.GLOBAL_PAYMENT_CODIGO_COMERCIO_USUARIO);
        if (TextUtils.isEmpty(this.GlobalPaymentConfig.Codigo_Comercio)) {
            this.GlobalPaymentConfig.Codigo_Comercio = sc.get(Fijo.GLOBAL_PAYMENTS_CODIGO_COMERCIO_PERFIL, "");
        }
        this.GlobalPaymentConfig.Terminal_Id = this.getCargaInfo(Fijo.GLOBAL_PAYMENT_TERMINAL_ID);
        this.GlobalPaymentConfig.Codigo_Activacion = this.getCargaInfo(Fijo.GLOBAL_PAYMENT_CODIGO);
        this.GlobalPaymentConfig.MenuDesplegable = sc.get(Fijo.GLOBAL_PAYMENTS_MENU_DESPLEGABLE, true) ? "1" : "0";
        this.GlobalPaymentConfig.BotonVenta = sc.get(Fijo.GLOBAL_PAYMENTS_BOTON_VENTA, true) ? "1" : "0";
        this.GlobalPaymentConfig.BotonAnular = "0";
        this.GlobalPaymentConfig.BotonDevolucion = sc.get(Fijo.GLOBAL_PAYMENTS_BOTON_DEVOLUCION, true) ? "1" : "0";
        this.GlobalPaymentConfig.BotonHistorial = sc.get(Fijo.GLOBAL_PAYMENTS_BOTON_HISTORIAL, true) ? "1" : "0";
        this.GlobalPaymentConfig.BotonConfiguracion = "1";
        this.GlobalPaymentConfig.PantallaPropina = "0";
        this.GlobalPaymentConfig.FotoUsuario = "0";
    }

    public boolean isCargarExpediente() {
        return cargar_expediente;
    }

    public boolean isServiceGlobalRunning() {
        return isServiceGlobalRunning;
    }

    public void setServiceGlobalRunning(boolean running) {
        isServiceGlobalRunning = running;
    }

    /**
     * Writes only when the value differs from the stored one, which defaults to "0".
     */
    public void setRegistroGlobal(String RegistroGlobal) {
        SharedPreferences sharedPref = this.getCurrentSharedPreferences();
        String registro_old = sharedPref.getString("TerminalGlobal", "0");
        if (RegistroGlobal.equals(registro_old) == false) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("TerminalGlobal", RegistroGlobal);
            editor.commit();
        }
    }

    /**
     * True when the given value differs from the stored one. Because the stored default is "0",
     * passing "0" before anything has been stored returns false.
     */
    public boolean getEnviarRegistroGlobal(String RegistroGlobal) {
        SharedPreferences sharedPref = this.getCurrentSharedPreferences();
        String registro_old = sharedPref.getString("TerminalGlobal", "0");
        return RegistroGlobal.equals(registro_old) == false;

    }

    public List<String> getRespuesta_accion_obligatorias() {
        return this.respuesta_accion_obligatorias;
    }

    public int getAidda_acciones_obligatorias() {
        return this.aidda_acciones_obligatorias;
    }

    public String getAidda_proveedor() {
        return this.aidda_proveedor;
    }

    /**
     * Active only in preventa, and only when the required-actions parameter is not 0; with the
     * default of 1 it is active.
     */
    public boolean isAiddaActivo() {
        if (!this.getRepartoMecanizado() && !this.getAutoventa() && this.getAidda_acciones_obligatorias() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getModo_trazabilidad() {
        return this.modo_trazabilidad;
    }

    /**
     * Kept in memory for the life of the process and never cleared, so isUnicoError stays true for
     * a message once it has been added.
     */
    public void addUnicoError(String error) {
        this.errores_unicos.add(error);
    }

    public boolean isUnicoError(String error) {
        return this.errores_unicos.contains(error);
    }

    public void setPolpoo(boolean polpoo) {
        this.polpoo = polpoo;
    }

    /**
     * The flag applies only in reparto mode, whatever setPolpoo stored.
     */
    public boolean isPolpoo() {
        return this.repartoMecanizado && this.polpoo;
    }

    public String getTransporteUrl() {
        return this.transporteUrl;
    }

    /**
     * True only in reparto mode and only when the load gave a non-empty Trasnporte_Url row.
     */
    public boolean isTrasnporteUrl() {
        return this.repartoMecanizado && !TextUtils.isEmpty(this.transporteUrl);
    }
}
