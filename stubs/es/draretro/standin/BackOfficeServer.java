// STAND-IN for the back-office server: it is NOT the real server. It answers the app's facade calls
// (FacadeClient: POST <base><service>/<action>, gzipped JSON array of arguments, Basic credentials)
// from a small store kept in stubs/server-data.json, for tests and local runs on loopback.
package es.draretro.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.dto.FechaNull;
import es.draretro.draretro3facade.dto.ServerTaskDto;
import es.draretro.draretro3facade.fastJSON.JSON;
import es.draretro.draretro3facade.fastJSON.JsonParser;
import es.draretro.draretro3ventas.BuildConfig;
import es.draretro.draretro3ventas.facade.MobileCargaPreparada;
import es.draretro.draretro3ventas.facade.MobileSyncInfoDto;
import es.draretro.draretro3ventas.facade.MobileUserResumen;

/**
 * Stand-in for the back-office server. {@code start()} listens on a free loopback port; point the
 * app's {@code ajustes_server} at {@link #baseUrl()}. Uploaded objects and everything the commands
 * create are kept in the store and written back to the store file (when one is given).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BackOfficeServer {

    public static final File SEED = new File(System.getProperty("standin.data", "stubs/server-data.json"));
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
    static final Object VOID = new Object();

    private final File storeFile;
    final Map<String, Object> store;
    private HttpServer http;
    private boolean manual; // ManualClientVersion header of the current request
    /** Oldest app version accepted (ClientVersion header); null means BuildConfig.VERSION_NAME. */
    public String minClientVersion;

    /** Store read from {@code seed}; changes are saved to {@code storeFile} (null: kept in memory). */
    public BackOfficeServer(File seed, File storeFile) throws IOException {
        this.store = (Map<String, Object>) plain(com.google.gson.JsonParser.parseString(
                new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
        this.storeFile = storeFile;
        this.minClientVersion = (String) store.get("min_client_version");
    }

    public BackOfficeServer() throws IOException {
        this(SEED, null);
    }

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        return start(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null)
            http.stop(0);
        http = null;
    }

    /** Starts on the given port (0: a free one). */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    /**
     * Runs the stand-in alone until killed, with the test classpath:
     * {@code java -Dstandin.port=8085 -Dstandin.store=target/store.json es.draretro.standin.BackOfficeServer}.
     * It runs inside a Robolectric sandbox (class {@link Sandbox}) so that loads can be built with
     * android.database.sqlite. The store file starts as a copy of the seed; without one, changes stay in memory.
     */
    public static void main(String[] args) {
        System.exit(org.junit.runner.JUnitCore.runClasses(Sandbox.class).wasSuccessful() ? 0 : 1);
    }

    @org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner.class)
    @org.robolectric.annotation.Config(sdk = 35, manifest = org.robolectric.annotation.Config.NONE, application = android.app.Application.class)
    public static class Sandbox {
        @org.junit.Test
        public void serve() throws Exception {
            String store = System.getProperty("standin.store");
            File f = store != null ? new File(store) : null;
            if (f != null && !f.exists())
                Files.copy(SEED.toPath(), f.toPath());
            BackOfficeServer s = new BackOfficeServer(f != null ? f : SEED, f);
            s.start(Integer.getInteger("standin.port", 0));
            System.out.println("Back-office stand-in listening at " + s.baseUrl());
            Thread.sleep(Long.MAX_VALUE);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            String service = p.length > 1 ? p[p.length - 2] : "", action = p[p.length - 1];
            if (service.equals("paygold") || service.equals("fenneria")) { // a customer's payment link: opening it pays
                boolean pg = service.equals("paygold");
                Map t = find(list(pg ? "paygold" : "fenneria_operaciones"), pg ? "PaygoldTransaction_Id" : "Codigo_Operacion", action);
                if (t != null) {
                    t.put("Estado", pg ? "Pagado" : "Aceptada");
                    t.put(pg ? "FechaConfirmacion" : "Fecha_Autorizacion", now());
                    t.put(pg ? "AuthorizationCode" : "Codigo_Autorizacion", code("autorizacion", 6));
                    save();
                }
                send(ex, t != null ? 200 : 404, ("Pago " + (t != null ? "realizado" : "no encontrado")).getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            Map user = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
            if (user == null) {
                send(ex, 401, new byte[0], false);
                return;
            }
            if (!service.startsWith("update") && !versionAccepted(ex.getRequestHeaders().getFirst("ClientVersion"))) {
                error(ex, "ClientVersionError", "La versión de la aplicación no está actualizada (mínima " + minVersion() + ").");
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0 && "GZIP".equals(ex.getRequestHeaders().getFirst("ZIPJSON")))
                body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
            String json = new String(body, StandardCharsets.UTF_8).trim();
            List<Object> args = json.isEmpty() ? new ArrayList<>() : (List<Object>) new JsonParser(json).Decode();
            manual = "true".equals(ex.getRequestHeaders().getFirst("ManualClientVersion"));
            Object r = dispatch(service, action, args, user);
            if (r == null && (action.equals("file_download") || service.startsWith("update"))) {
                send(ex, 404, new byte[0], false);
                return;
            }
            save();
            send(ex, 200, r == VOID ? new byte[0] : r instanceof byte[] ? (byte[]) r
                    : JSON.Instance.ToJSON(r).getBytes(StandardCharsets.UTF_8), true);
        } catch (UserError e) {
            error(ex, "UserError", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            if (ex.getRequestURI().getPath().endsWith("file_download")) // the client can't read a 555 body into a file
                send(ex, 500, new byte[0], false);
            else
                error(ex, "UserError", "Error del servidor: " + e);
        }
    }

    static class UserError extends RuntimeException {
        UserError(String msg) {
            super(msg);
        }
    }

    private void error(HttpExchange ex, String type, String msg) throws IOException {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("Type", type);
        info.put("Message", msg);
        send(ex, 555, JSON.Instance.ToJSON(info).getBytes(StandardCharsets.UTF_8), true);
    }

    private static void send(HttpExchange ex, int status, byte[] data, boolean gzip) throws IOException {
        if (gzip) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (GZIPOutputStream gos = new GZIPOutputStream(bos)) {
                gos.write(data);
            }
            data = bos.toByteArray();
            ex.getResponseHeaders().set("ZIPJSON", "GZIP");
            ex.getResponseHeaders().set("Content-Type", "draretro3/json");
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0)
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) > 0; )
            bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** "Basic base64(domain\\login:passhash)" against the users of the store. */
    private Map authenticate(String header) {
        if (header == null || !header.startsWith("Basic "))
            return null;
        String cred;
        try {
            cred = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.US_ASCII);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int c = cred.lastIndexOf(':'), b = cred.indexOf('\\');
        if (c < 0 || b < 0 || b > c)
            return null;
        for (Map u : list("users"))
            if (cred.substring(0, b).equalsIgnoreCase(s(u, "domain")) && cred.substring(b + 1, c).equalsIgnoreCase(s(u, "login"))
                    && cred.substring(c + 1).equals(s(u, "password_hash")))
                return u;
        return null;
    }

    private String minVersion() {
        return minClientVersion != null ? minClientVersion : BuildConfig.VERSION_NAME;
    }

    /** Header "draretro3ventas:<versionName>"; versions compare as numbers when both are, else as text. */
    private boolean versionAccepted(String header) {
        if (header == null)
            return true;
        String v = header.substring(header.indexOf(':') + 1), min = minVersion();
        if (v.matches("\\d+") && min.matches("\\d+"))
            return Long.parseLong(v) >= Long.parseLong(min);
        return v.compareTo(min) >= 0;
    }

    // ------------------------------------------------------------------ commands

    private Object dispatch(String service, String action, List<Object> a, Map user) throws Exception {
        String userId = s(user, "Mobile_User_Id");
        switch (service + "/" + action) {
            case "security/login":
                return m("User_Id", userId, "Nombre", s(user, "login"), "Descripcion", s(user, "Descripcion"), "Login", s(user, "login"),
                        "Domain", s(user, "domain"), "Habilitado", true, "Password", null, "Hash", 0, "Roles", new ArrayList<>());
            case "security/file_download":
                return download(s((Map) a.get(0), "FileInfoId"));
            case "security/userconfig_obtenertodos":
                return new ArrayList<>(map("userconfig", s(user, "login")).values());
            case "security/userconfig_guardar":
                for (Map cv : (List<Map>) a.get(0))
                    map("userconfig", s(user, "login")).put(s(cv, "Clave"), clean(cv));
                return VOID;
            case "ventamobile/mobile_carga_preparada_obteneractivas":
                return cargas(s(a, 1), ((Number) a.get(2)).intValue());
            case "ventamobile/mobile_sync_sincronizar":
                return sincronizar(user, a);
            case "ventamobile/mobile_sync_obtener_incorporados": {
                List<String> r = new ArrayList<>();
                for (Object id : (List) a.get(0)) {
                    Map sy = find(list("syncs"), "Mobile_Sync_Id", id);
                    if (sy != null && s(sy, "Estado").equals("Incorporado"))
                        r.add((String) id);
                }
                return r;
            }
            case "ventamobile/mobile_sync_obtener_opciones_incorporacion":
                return opcionesIncorporacion(user, s(a, 0));
            case "ventamobile/mobile_sync_incorporar":
                return incorporar(user, (Map) a.get(0));
            case "ventamobile/mobile_server_sync_upload_carga": { // device, file name, zipped DB (base64) -> numeric key
                String clave = code("copias", 6);
                map("files", null).put(clave, m("Filename", s(a, 1), "MIMEType", "application/zip", "Dispositivo", s(a, 0),
                        "content_base64", s(a, 2)));
                return clave;
            }
            case "ventamobile/mobile_sync_auditar":
                list("auditorias").add(m("Fecha", now(), "Login", s(user, "login"), "Titulo", a.get(0), "Datos", a.get(1)));
                return VOID;
            case "ventamobile/mobile_sync_localizar":
                list("localizaciones").add(clean((Map) a.get(0)));
                return VOID;
            case "ventamobile/mobile_sync_firmar": {
                Map mc = clean((Map) a.get(1));
                mc.remove("Password"); // the SMTP password is not kept
                list("correos").add(m("Fecha", now(), "Para", a.get(0), "MailConfig", mc, "Asunto", a.get(2), "Mensaje", a.get(3)));
                return VOID;
            }
            case "ventamobile/mobile_sync_ficheros_adjuntos_obtener":
                return where(list("ficheros_adjuntos"), "Fichero_Adjunto_Id", (List) a.get(0));
            case "ventamobile/mobile_sync_carga_preventa_expediente":
                return m("Errores", new ArrayList<>(), "Fecha", now(), "Mcdto", null, "Mobile_User", mobileUser(user),
                        "Pedidos_Cabeceras", where(list("pedidos_preventa"), "Mobile_User_Id", listOf(userId)));
            case "ventamobile/mobile_sync_stock_obtener":
                return stock((List) a.get(2));
            case "ventamobile/mobile_sync_venta_historico_obtener":
                return historico(s(a, 0));
            case "ventamobile/mobile_sync_venta_articulo_obtener_historico":
                return historicoArticulo(s(a, 0), s(a, 1));
            case "ventamobile/mobile_sync_pdf_venta_obtener":
                return pdfVenta(s(a, 0));
            case "ventamobile/paygold_enviar_peticion_pago": {
                Map req = clean((Map) a.get(0));
                String id = s(req, "PaygoldTransaction_Id").isEmpty() ? UUID.randomUUID().toString() : s(req, "PaygoldTransaction_Id");
                Map cobro = (Map) map("cobros", null).get(s(req, "CobroGrupo"));
                Map t = m("PaygoldTransaction_Id", id, "OrderCode", code("paygold", 12), "FechaCreacion", now(), "Estado", "Pendiente",
                        "AuthorizationCode", null, "FechaConfirmacion", null, "UrlPago", baseUrl() + "paygold/" + id, "ErrorCode", null,
                        "ErrorMessage", null, "Mobile_User_Id", userId, "Importe", req.get("Importe"), "CobroGrupo", s(req, "CobroGrupo"),
                        "Cliente", cobro != null ? cobro.get("Cliente") : null, "CustomerMail", s(req, "CustomerMail"), "CustomerMobile", s(req, "CustomerMobile"));
                list("paygold").add(t);
                return paygoldResumen(t);
            }
            case "ventamobile/paygold_transaction_obtener": {
                Map t = find(list("paygold"), "PaygoldTransaction_Id", s(a, 0));
                if (t == null)
                    throw new UserError("Transacción Paygold " + s(a, 0) + " no encontrada.");
                return paygoldResumen(t);
            }
            case "ventamobile/paygold_transaction_obtener_operaciones": {
                List<Map> r = new ArrayList<>();
                for (Map t : where(list("paygold"), "Mobile_User_Id", listOf(s(a, 0)))) {
                    Map cli = t.get("Cliente") instanceof Map ? (Map) t.get("Cliente") : new LinkedHashMap();
                    Map o = paygoldResumen(t);
                    o.putAll(m("Cliente_Id", cli.get("Cliente_Id"), "Cliente", cli.get("Nombre_Comercial"), "Importe", t.get("Importe"),
                            "Referencia", t.get("OrderCode"), "Tesoreria_Movimiento_Desglose_Grupo_Id", t.get("CobroGrupo")));
                    r.add(o);
                }
                return r;
            }
            case "ventamobile/fenneria_obtener_token": {
                Map tk = m("access_token", UUID.randomUUID().toString(), "token_type", "Bearer", "expires_in", 3600, "scope", "device");
                list("fenneria_tokens").add(m("Mobile_User_Id", a.get(0), "Dispositivo", a.get(1), "Token", tk, "Fecha", now()));
                return tk;
            }
            case "ventamobile/fenneria_obtener_codigo_operacion":
            case "ventamobile/global_payments_obtener_codigo_operacion": {
                boolean fen = action.startsWith("fenneria");
                return code(fen ? "fenneria" : "global_payments", 12);
            }
            case "ventamobile/fenneria_solicitud_pago": {
                Map pet = (Map) a.get(0);
                String c = s(pet, "Codigo_Operacion").isEmpty() ? code("fenneria", 12) : s(pet, "Codigo_Operacion");
                Map op = operacion(c, null, s(pet, "Tipo").isEmpty() ? "Venta" : s(pet, "Tipo"), num(pet.get("Importe")), s(pet, "MobileUserId"), s(pet, "Descripcion"));
                op.put("URL", baseUrl() + "fenneria/" + c);
                op.put("Email", pet.get("Email"));
                op.put("Fecha_Expiracion", pet.get("Fecha_Expiracion"));
                list("fenneria_operaciones").add(op);
                return op.get("URL");
            }
            case "ventamobile/fenneria_obtener_operaciones": {
                List<Map> r = new ArrayList<>();
                for (Map op : list("fenneria_operaciones"))
                    if (s(a, 0).isEmpty() ? s(op, "Mobile_User_Id").equals(s(a, 1)) : s(a, 0).equals(s(op, "Codigo_Operacion")) || s(a, 0).equals(s(op, "Codigo_Operacion_Original")))
                        r.add(op);
                return r;
            }
            case "ventamobile/fenneria_devolucion_operacion": {
                Map op = operacion(code("fenneria", 12), s(a, 1), "Devolucion", -num(a.get(4)), s(a, 0), s(a, 2));
                op.put("Fecha_Creacion_Original", a.get(3));
                list("fenneria_operaciones").add(op);
                return op.get("Operacion_Id");
            }
            case "ventamobile/fenneria_devolucion_operacion_link": {
                Map d = (Map) a.get(0);
                Map op = operacion(s(d, "Codigo_Operacion").isEmpty() ? code("fenneria", 12) : s(d, "Codigo_Operacion"), s(d, "Codigo_Operacion_Original"),
                        "Devolucion", -num(d.get("Importe")), s(d, "MobileUserId"), s(d, "Descripcion"));
                list("fenneria_operaciones").add(op);
                return 0;
            }
            case "ventamobile/fenneria_solicitud_pago_cancelar": {
                for (Map op : list("fenneria_operaciones"))
                    if (s(a, 0).equals(s(op, "Codigo_Operacion")) && s(op, "Estado").equals("Pendiente"))
                        op.put("Estado", "Cancelada");
                return VOID;
            }
            case "ventamobile/global_payments_agregar": {
                Map op = clean((Map) a.get(0));
                op.put("Global_Payments_Operacion_Id", list("global_payments").size() + 1);
                list("global_payments").add(op);
                return VOID;
            }
            case "ventamobile/global_payments_obtener_operaciones": {
                List<Map> r = new ArrayList<>();
                for (Map op : list("global_payments"))
                    if (s(a, 0).equals(s(op, "Codigo_Operacion")) || s(a, 0).equals(s(op, "Codigo_Operacion_Original")))
                        r.add(op);
                return r;
            }
            case "ventamobile/pasarela_pago_operacion_obtener_operaciones":
                return pasarela(s(a, 0), a.get(1));
        }
        if (service.equals("update")) // newest version held for that app, as a JSON string
            return update(action) == null ? null : s(update(action), "version");
        if (service.equals("updatefile")) {
            Map u = update(action);
            return u == null ? null : Base64.getDecoder().decode(s(u, "content_base64"));
        }
        throw new UserError("Comando " + service + "/" + action + " no implementado en el servidor.");
    }

    private List<MobileCargaPreparada> cargas(String claveUsuario, int dbVersion) {
        List<MobileCargaPreparada> r = new ArrayList<>();
        Map user = find(list("users"), "clave_usuario", claveUsuario);
        if (user == null)
            return r;
        List<Map> cargas = where(list("cargas"), "Mobile_User_Id", listOf(s(user, "Mobile_User_Id")));
        cargas.sort((x, y) -> s(x, "Version").compareTo(s(y, "Version")));
        for (Map c : cargas) {
            if (!Boolean.TRUE.equals(c.get("Activa")) || num(c.get("Schema_Version")) > dbVersion)
                continue;
            MobileCargaPreparada d = new MobileCargaPreparada();
            d.Mobile_Carga_Preparada_Id = s(c, "Mobile_Carga_Preparada_Id");
            d.Mobile_User = mobileUser(user);
            d.FechaGeneracion = DateTime.parseInvariantFormat(s(c, "FechaGeneracion"));
            d.Version = s(c, "Version");
            d.Activa = true;
            d.File_Id = s(c, "File_Id");
            r.add(d);
        }
        return r;
    }

    /** A load (its SQLite database zipped, built now from the store) or a stored file. */
    private byte[] download(String fileId) throws Exception {
        Map c = find(list("cargas"), "File_Id", fileId);
        if (c != null)
            return CargaBuilder.buildZip(this, c, find(list("users"), "Mobile_User_Id", s(c, "Mobile_User_Id")));
        Map f = (Map) map("files", null).get(fileId);
        return f == null ? null : Base64.getDecoder().decode(s(f, "content_base64"));
    }

    private static final String[][] KINDS = { // argument, store, id member
            {"2", "ventas", "Venta_Cabecera_Id"}, {"3", "cobros", "Tesoreria_Movimiento_Desglose_Grupo_Id"},
            {"4", "visitas", "Mobile_Registro_Visita_Contenedor_Id"}, {"5", "condiciones", "Campana_Tabla_Condicion_Cabecera_Id"},
            {"7", "acciones", "Accion_Venta_Id"}};

    /** Args: mobile user, device, sales, collections, visits, conditions, deleted sync ids, actions[, delivery sales]. */
    private List<MobileSyncInfoDto> sincronizar(Map login, List<Object> a) {
        Map user = find(list("users"), "Mobile_User_Id", a.get(0));
        if (user == null)
            user = login;
        String modo = s(user, "modo"), dispositivo = s(a, 1);
        List reparto = a.size() > 8 ? (List) a.get(8) : new ArrayList(); // sales delivered from a pre-sale load
        for (Object id : (List) a.get(6)) { // deleted on the device
            Map sy = find(list("syncs"), "Mobile_Sync_Id", id);
            if (sy != null) {
                list("syncs").remove(sy);
                map(s(sy, "Objeto"), null).remove(s(sy, "Sync_Object_Id"));
                sy.put("Estado", "Eliminado");
                list("eliminados").add(sy);
            }
        }
        List<MobileSyncInfoDto> r = new ArrayList<>();
        for (String[] k : KINDS) {
            for (Map o : (List<Map>) a.get(Integer.parseInt(k[0]))) {
                o = clean(o);
                String id = s(o, k[2]), tipo;
                switch (k[1]) {
                    case "ventas":
                        tipo = reparto.contains(id) ? "Reparto" : modo.equals("Autoventa") || modo.equals("Reparto") ? modo : "Venta";
                        break;
                    case "cobros":
                        tipo = modo.equals("Autoventa") || modo.equals("Reparto") ? modo + "Cobro" : "Cobro";
                        break;
                    case "visitas":
                        tipo = "RegistroVisita";
                        break;
                    case "condiciones":
                        tipo = "TablaCondiciones";
                        break;
                    default:
                        tipo = "AccionVenta";
                }
                map(k[1], null).put(id, o);
                Map sy = find(list("syncs"), "Sync_Object_Id", id);
                if (sy == null) {
                    sy = m("Mobile_Sync_Id", UUID.randomUUID().toString(), "Sync_Object_Id", id, "FechaIncorporado", null);
                    list("syncs").add(sy);
                }
                Object cli = o.get("Cliente") instanceof Map ? ((Map) o.get("Cliente")).get("Cliente_Id") : null;
                boolean clienteOk = cli == null || find(rows("cliente"), "Cliente_Id", cli) != null;
                sy.put("Tipo", tipo);
                sy.put("Estado", !clienteOk ? "NoSincronizado" : s(sy, "Estado").equals("Incorporado") ? "Incorporado" : "Confirmado");
                sy.put("ErrorDesc", clienteOk ? "" : "Cliente " + cli + " desconocido en el servidor.");
                sy.put("FechaSincronizado", now());
                sy.put("Mobile_User_Id", s(user, "Mobile_User_Id"));
                sy.put("Dispositivo_Id", dispositivo);
                sy.put("Objeto", k[1]);
                r.add(syncInfo(sy));
            }
        }
        return r;
    }

    private static MobileSyncInfoDto syncInfo(Map sy) {
        MobileSyncInfoDto d = new MobileSyncInfoDto();
        d.Mobile_Sync_Id = s(sy, "Mobile_Sync_Id");
        d.Sync_Object_Id = s(sy, "Sync_Object_Id");
        d.Tipo = s(sy, "Tipo");
        d.Estado = s(sy, "Estado");
        d.FechaSincronizado = DateTime.parseInvariantFormat(s(sy, "FechaSincronizado"));
        d.FechaIncorporado = sy.get("FechaIncorporado") == null ? new FechaNull() : new FechaNull(DateTime.parseInvariantFormat(s(sy, "FechaIncorporado")));
        d.ErrorDesc = s(sy, "ErrorDesc");
        d.Dispositivo_Id = s(sy, "Dispositivo_Id");
        return d;
    }

    private List<Map> pendientes(String userId, String tipo) {
        List<Map> r = new ArrayList<>();
        for (Map sy : list("syncs"))
            if (s(sy, "Mobile_User_Id").equals(userId) && (tipo.isEmpty() || tipo.equals(s(sy, "Tipo")))
                    && (s(sy, "Estado").equals("Confirmado") || s(sy, "Estado").equals("PendienteIncorporado")))
                r.add(sy);
        return r;
    }

    /** One option for all the user's pending objects (Tipo ""), then one per Tipo. */
    private List<Map> opcionesIncorporacion(Map user, String userId) {
        List<Map> r = new ArrayList<>();
        Map<String, Integer> porTipo = new LinkedHashMap<>();
        porTipo.put("", 0);
        for (Map sy : pendientes(userId, "")) {
            porTipo.merge("", 1, Integer::sum);
            porTipo.merge(s(sy, "Tipo"), 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : porTipo.entrySet())
            r.add(m("Mobile_User", mobileUser(user), "FechaServicio", new FechaNull(DateTime.Today()), "Tipo", e.getKey(),
                    "Servicio", 0, "NumeroItems", e.getValue(), "Ruta_Reparto", null));
        return r;
    }

    private ServerTaskDto incorporar(Map user, Map opcion) {
        Map mu = (Map) opcion.get("Mobile_User");
        List<Map> ps = pendientes(mu != null ? s(mu, "Mobile_User_Id") : s(user, "Mobile_User_Id"), s(opcion, "Tipo"));
        for (Map sy : ps) {
            sy.put("Estado", "Incorporado");
            sy.put("FechaIncorporado", now());
        }
        ServerTaskDto t = new ServerTaskDto();
        t.Task_Id = UUID.randomUUID().toString();
        t.Operation_Id = "mobile_sync_incorporar";
        t.Descripcion = "Incorporación " + (s(opcion, "Tipo").isEmpty() ? "de todo" : s(opcion, "Tipo"));
        t.FechaCreacion = t.FechaFinalizacion = DateTime.Now();
        t.Estado = "Finalizada";
        t.Message = ps.size() + " documento(s) incorporado(s).";
        list("tareas").add(m("Task_Id", t.Task_Id, "Descripcion", t.Descripcion, "Fecha", now(), "Login", s(user, "login"), "Message", t.Message));
        return t;
    }

    /** Stock rows of the store, less what the uploaded sales delivered since. */
    private List<Map> stock(List formatos) {
        List<Map> r = new ArrayList<>();
        for (Map st : where(list("stock"), "formato_id", formatos)) {
            Map row = new LinkedHashMap(st);
            double vendido = 0;
            for (Map[] l : lineas(null))
                if (s(st, "formato_id").equals(articuloFormatoId(l[1])))
                    vendido += num(l[1].get("Cantidad_Entrega"));
            double stock = num(st.get("stock")) - vendido;
            row.put("stock", stock);
            row.put("stock_disponible", stock - num(st.get("stock_comprometido")));
            row.put("fecha_stock", now());
            r.add(row);
        }
        return r;
    }

    /** [header, line] of every uploaded sale (of one customer when cliente is given). */
    private List<Map[]> lineas(String cliente) {
        List<Map[]> r = new ArrayList<>();
        for (Object v : map("ventas", null).values()) {
            Map venta = (Map) v;
            if (cliente != null && !cliente.equals(clienteId(venta)))
                continue;
            for (Map g : (List<Map>) orEmpty(venta.get("Venta_Grupos")))
                for (Map l : (List<Map>) orEmpty(g.get("Venta_Detalles")))
                    r.add(new Map[]{venta, l});
        }
        return r;
    }

    private static String articuloFormatoId(Map linea) {
        return linea.get("Articulo_Formato") instanceof Map ? s((Map) linea.get("Articulo_Formato"), "Articulo_Formato_Id") : "";
    }

    private static String clienteId(Map o) {
        return o.get("Cliente") instanceof Map ? s((Map) o.get("Cliente"), "Cliente_Id") : "";
    }

    private static Map basico(Map venta) {
        Map c = venta.get("Cliente") instanceof Map ? (Map) venta.get("Cliente") : new LinkedHashMap();
        return m("Venta_Cabecera_Id", venta.get("Venta_Cabecera_Id"), "Tipo_Documento", venta.get("Tipo_Documento"), "Numero", venta.get("Numero"),
                "Fecha_Documento", venta.get("Fecha_Documento"), "Fecha_Servicio", venta.get("Fecha_Servicio"), "Serie", venta.get("Serie"),
                "Estado", venta.get("Estado"), "TotalConImpuestos", venta.get("TotalConImpuestos"), "Proforma", null,
                "Cliente", m("Cliente_Id", c.get("Cliente_Id"), "Codigo", c.get("Codigo"), "Nombre_Comercial", c.get("Nombre_Comercial"), "Baja", c.get("Baja")),
                "Factura", null, "ClientePuntoVenta", null, "Organizacion_Venta", null, "Proveedor", venta.get("Proveedor"), "FormaDePago", null,
                "Firmado", !s(venta, "Firma").isEmpty());
    }

    /** The customer's documents: the store's history plus the sales uploaded for that customer. */
    private List<Map> historico(String cliente) {
        List<Map> r = new ArrayList<>();
        for (Map v : list("historico_ventas"))
            if (cliente.equals(clienteId(v)))
                r.add(basico(v));
        for (Object v : map("ventas", null).values())
            if (cliente.equals(clienteId((Map) v)))
                r.add(basico((Map) v));
        return r;
    }

    private List<Map> historicoArticulo(String formato, String cliente) {
        List<Map> r = new ArrayList<>();
        List<Map[]> ls = lineas(cliente);
        for (Map v : list("historico_ventas"))
            if (cliente.equals(clienteId(v)))
                for (Map g : (List<Map>) orEmpty(v.get("Venta_Grupos")))
                    for (Map l : (List<Map>) orEmpty(g.get("Venta_Detalles")))
                        ls.add(new Map[]{v, l});
        for (Map[] l : ls)
            if (formato.equals(articuloFormatoId(l[1]))) {
                double cant = num(l[1].get("Cantidad_Entrega")), total = num(l[1].get("Total"));
                r.add(m("Cantidad", cant, "Venta_Cabecera", basico(l[0]), "PrecioNeto", cant == 0 ? 0 : total / cant, "DtoPorcentaje", 0,
                        "DtoCaja", 0, "PrecioVenta", l[1].get("Precio")));
            }
        return r;
    }

    /** A one-page PDF of a known document, kept under files/ so file_download serves it. */
    private Map pdfVenta(String ventaId) {
        Map v = (Map) map("ventas", null).get(ventaId);
        if (v == null)
            v = find(list("historico_ventas"), "Venta_Cabecera_Id", ventaId);
        if (v == null)
            throw new UserError("Documento " + ventaId + " no encontrado en el servidor.");
        StringBuilder t = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL");
        Map c = v.get("Cliente") instanceof Map ? (Map) v.get("Cliente") : new LinkedHashMap();
        for (String line : new String[]{s(v, "Tipo_Documento") + " " + s(v, "Serie") + "/" + s(v, "Numero"), "Fecha: " + s(v, "Fecha_Documento"),
                "Cliente: " + s(c, "Codigo") + " " + s(c, "Nombre_Comercial"), "Total: " + s(v, "TotalConImpuestos")})
            t.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") '");
        t.append(" ET");
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>", "<</Length " + t.length() + ">>stream\n" + t + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offs = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offs.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offs)
            pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<</Size ").append(objs.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        String id = "pdf-" + ventaId;
        map("files", null).put(id, m("Filename", ventaId + ".pdf", "MIMEType", "application/pdf",
                "content_base64", Base64.getEncoder().encodeToString(pdf.toString().getBytes(StandardCharsets.ISO_8859_1))));
        return m("Filename", ventaId + ".pdf", "FileInfoId", id, "MIMEType", "application/pdf");
    }

    private static Map paygoldResumen(Map t) {
        return m("PaygoldTransaction_Id", t.get("PaygoldTransaction_Id"), "OrderCode", t.get("OrderCode"), "FechaCreacion", t.get("FechaCreacion"),
                "Estado", t.get("Estado"), "AuthorizationCode", t.get("AuthorizationCode"),
                "FechaConfirmacion", t.get("FechaConfirmacion") == null ? new FechaNull() : m("Fecha", t.get("FechaConfirmacion"), "EsNula", false),
                "UrlPago", t.get("UrlPago"), "ErrorCode", s(t, "ErrorCode"), "ErrorMessage", s(t, "ErrorMessage"));
    }

    private Map operacion(String codigo, String original, String tipo, double importe, String userId, String descripcion) {
        return m("Fenneria_Operacion_Id", UUID.randomUUID().toString(), "Operacion_Id", code("fenneria_op", 8), "Codigo_Operacion_Original", original,
                "Codigo_Operacion", codigo, "Fecha_Creacion_Original", null, "Fecha_Creacion", now(), "Tipo", tipo, "Descripcion", descripcion,
                "Importe", importe, "Estado", "Pendiente", "Fecha_Autorizacion", null, "Codigo_Autorizacion", null, "URL", null,
                "Fecha_Expiracion", null, "Email", null, "Referencia", codigo, "Esquema", null, "Tarjeta", null, "Orden_Pago_Id", null,
                "Mobile_User_Id", userId);
    }

    /**
     * The payment platform's part: an operation the Fenneria terminal accepted with a device token
     * this server gave, kept among the operations that fenneria_obtener_operaciones answers.
     */
    synchronized void fenneriaTerminal(String token, String tipo, long centimos, String referencia, String original, String autorizacion, String descripcion) {
        for (Map t : list("fenneria_tokens"))
            if (t.get("Token") instanceof Map && s((Map) t.get("Token"), "access_token").equals(token)) {
                Map op = operacion(referencia, original, tipo, centimos / 100.0, s(t, "Mobile_User_Id"), descripcion);
                op.putAll(m("Estado", "Aceptada", "Fecha_Autorizacion", now(), "Codigo_Autorizacion", autorizacion));
                list("fenneria_operaciones").add(op);
                save();
                return;
            }
    }

    /** Gateway operations of the user since the given date: Global Payments, Paygold and Fenneria ones. */
    private List<Map> pasarela(String userId, Object desde) {
        long d = desde == null ? 0 : DateTime.parseInvariantFormat(desde.toString()).getTicks();
        List<Map> r = new ArrayList<>();
        for (Map op : list("global_payments"))
            if (op.get("Mobile_User") instanceof Map && userId.equals(s((Map) op.get("Mobile_User"), "Mobile_User_Id")))
                r.add(m("Referencia_Operacion", op.get("Codigo_Operacion"), "Pasarela_Id", "GLOBALPAYMENTS", "Pasarela", "Global Payments",
                        "Codigo_Operacion", op.get("Codigo_Operacion"), "Codigo_Autorizacion", op.get("Codigo_Autorizacion"), "Tipo", op.get("Tipo"),
                        "Estado", op.get("Estado"), "Descripcion", op.get("Descripcion"), "Fecha_Creacion", op.get("Fecha_Creacion"),
                        "Mobile_User", op.get("Mobile_User"), "Importe", op.get("Importe"), "Metodo_Pago", "Tarjeta", "Tarjeta", op.get("Tarjeta"),
                        "Referencia", op.get("Referencia")));
        for (Map t : where(list("paygold"), "Mobile_User_Id", listOf(userId)))
            r.add(m("Referencia_Operacion", t.get("OrderCode"), "Pasarela_Id", "PAYGOLD", "Pasarela", "Paygold", "Codigo_Operacion", t.get("OrderCode"),
                    "Codigo_Autorizacion", t.get("AuthorizationCode"), "Tipo", "Venta", "Estado", t.get("Estado"), "Descripcion", t.get("UrlPago"),
                    "Fecha_Creacion", t.get("FechaCreacion"), "Mobile_User", null, "Importe", t.get("Importe"), "Metodo_Pago", "Enlace de pago",
                    "Tarjeta", null, "Referencia", t.get("CobroGrupo")));
        for (Map op : where(list("fenneria_operaciones"), "Mobile_User_Id", listOf(userId)))
            r.add(m("Referencia_Operacion", op.get("Operacion_Id"), "Pasarela_Id", "FENNERIA", "Pasarela", "Fenneria", "Codigo_Operacion", op.get("Codigo_Operacion"),
                    "Codigo_Autorizacion", op.get("Codigo_Autorizacion"), "Tipo", op.get("Tipo"), "Estado", op.get("Estado"), "Descripcion", op.get("Descripcion"),
                    "Fecha_Creacion", op.get("Fecha_Creacion"), "Mobile_User", null, "Importe", op.get("Importe"), "Metodo_Pago", "NFC",
                    "Tarjeta", op.get("Tarjeta"), "Referencia", op.get("Referencia")));
        r.removeIf(o -> o.get("Fecha_Creacion") != null && DateTime.parseInvariantFormat(o.get("Fecha_Creacion").toString()).getTicks() < d);
        return r;
    }

    /** Newest update held for that app; "manual" (test) builds only for a ManualClientVersion request. */
    private Map update(String action) {
        Map last = null;
        for (Map u : list("updates"))
            if (action.startsWith(s(u, "name")) && (manual || !Boolean.TRUE.equals(u.get("manual"))) && (last == null || s(u, "version").compareTo(s(last, "version")) > 0))
                last = u;
        return last;
    }

    // ------------------------------------------------------------------ store helpers

    /** Test hook: sets the state of a stored sync object (e.g. "Incorporado") as the back office would. */
    public synchronized void setSyncEstado(String syncObjectId, String estado) {
        Map sy = find(list("syncs"), "Sync_Object_Id", syncObjectId);
        if (sy != null) {
            sy.put("Estado", estado);
            sy.put("FechaIncorporado", estado.equals("Incorporado") ? now() : null);
            save();
        }
    }

    /** The store, e.g. {@code store().get("ventas")} for the uploaded sales by id. */
    public Map<String, Object> store() {
        return store;
    }

    private synchronized void save() {
        if (storeFile == null)
            return;
        try {
            Files.write(storeFile.toPath(), GSON.toJson(store).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Rows of a master-data table of the loads (store "tablas"). */
    List<Map> rows(String table) {
        return (List<Map>) orEmpty(map("tablas", null).get(table));
    }

    List<Map> list(String key) {
        return (List<Map>) store.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** store[key] as an object (by id), or store[key][sub] when sub is given. */
    Map<String, Object> map(String key, String sub) {
        Map<String, Object> mp = (Map<String, Object>) store.computeIfAbsent(key, k -> new LinkedHashMap<>());
        return sub == null ? mp : (Map<String, Object>) mp.computeIfAbsent(sub, k -> new LinkedHashMap<>());
    }

    static Map find(List<Map> l, String key, Object value) {
        for (Map o : l)
            if (value != null && value.equals(o.get(key)))
                return o;
        return null;
    }

    static List<Map> where(List<Map> l, String key, List values) {
        List<Map> r = new ArrayList<>();
        for (Map o : l)
            if (values.contains(o.get(key)))
                r.add(o);
        return r;
    }

    private static List<Object> listOf(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    private static List orEmpty(Object o) {
        return o instanceof List ? (List) o : new ArrayList();
    }

    /** Next number of a store counter, as a zero-padded code. */
    private String code(String counter, int len) {
        Map<String, Object> c = map("contadores", null);
        long n = (long) num(c.getOrDefault(counter, 0L)) + 1;
        c.put(counter, n);
        return String.format("%0" + len + "d", n);
    }

    private MobileUserResumen mobileUser(Map user) {
        MobileUserResumen mu = new MobileUserResumen();
        mu.Mobile_User_Id = s(user, "Mobile_User_Id");
        mu.Descripcion = s(user, "Descripcion");
        return mu;
    }

    /** Drops the "$type" members the client writes. */
    static Map clean(Map o) {
        Map r = new LinkedHashMap();
        for (Object e : o.entrySet()) {
            Map.Entry en = (Map.Entry) e;
            if (!en.getKey().toString().startsWith("$"))
                r.put(en.getKey(), cleanAny(en.getValue()));
        }
        return r;
    }

    private static Object cleanAny(Object v) {
        if (v instanceof Map)
            return clean((Map) v);
        if (v instanceof List) {
            List r = new ArrayList();
            for (Object o : (List) v)
                r.add(cleanAny(o));
            return r;
        }
        return v;
    }

    static String now() {
        return DateTime.Now().toInvariantFormat();
    }

    static String s(Map o, String k) {
        Object v = o == null ? null : o.get(k);
        return v == null ? "" : v instanceof Double && (Double) v == Math.floor((Double) v) ? String.valueOf(((Double) v).longValue()) : v.toString();
    }

    private static String s(List<Object> a, int i) {
        return a.size() > i && a.get(i) != null ? a.get(i).toString() : "";
    }

    static double num(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : v == null || v.toString().isEmpty() ? 0 : Double.parseDouble(v.toString());
    }

    static Map m(Object... kv) {
        Map r = new LinkedHashMap();
        for (int i = 0; i < kv.length; i += 2)
            r.put(kv[i], kv[i + 1]);
        return r;
    }

    /** gson tree to maps, lists, String, Long/Double, Boolean. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull())
            return null;
        if (e.isJsonObject()) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet())
                r.put(en.getKey(), plain(en.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> r = new ArrayList<>();
            for (JsonElement x : (JsonArray) e)
                r.add(plain(x));
            return r;
        }
        JsonPrimitive p = (JsonPrimitive) e;
        if (p.isBoolean())
            return p.getAsBoolean();
        if (p.isNumber()) {
            String t = p.getAsString();
            return t.matches("-?\\d+") ? (Object) Long.parseLong(t) : (Object) Double.parseDouble(t);
        }
        return p.getAsString();
    }
}
