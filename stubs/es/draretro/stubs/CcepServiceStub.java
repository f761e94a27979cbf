/*
 * Stand-in for the manufacturer's order web service ("CCEP") that services/WSCCEP, ConnectionService,
 * AccessToken, OrderSimulation* and ModifyDelivery* talk to. An HTTP server on loopback (free port):
 *   POST /oauth/token      OAuth client credentials (Basic CLIENT_ID:CLIENT_SECRET, grant_type=client_credentials)
 *   POST /orderSimulation  {"orderSimulation":{...}}  with "Authorization: Bearer <token>"
 *   POST /modifyDelivery   {"modifyDelivery":{...}}   with "Authorization: Bearer <token>"
 * An unknown token gets 401; an expired one gets 200 "{}" (what the app takes for an expired token).
 * Prices, VAT and descriptions come from its own small price list (price(...)); the lines of a delivery
 * before any change are given by the test with line(...), since the real service already holds them.
 * The load's server_config must point at it: see serverConfig() (WsCcep* keys); start(port) for a fixed port.
 */
package es.draretro.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every piece of state (issued tokens with their expiry times, the price list, the deliveries and
 * the request log) lives in one instance. Each request is handled inside that instance's monitor,
 * the same lock the public setup methods take, so a test can add prices, add lines or expire
 * tokens between calls without racing a request. Handlers return a status and body pair that
 * handle() sends as UTF-8 JSON. A body that is not valid JSON, or lacks a field the handler reads,
 * throws inside the monitor and becomes a 400. Modification errors, by contrast, come back as HTTP
 * 200 with error "X" and the message in the body. An order simulation rejects with 403 or 400 at
 * the first bad partner, unknown material or item without a schedule line. A modify "K" builds its
 * new lines on a copy and only stores them once every item has passed. An unknown material
 * therefore leaves the delivery exactly as it was.
 */
public final class CcepServiceStub {

    public static final String CLIENT_ID = "ccep-distribuidor";
    public static final String CLIENT_SECRET = "ccep-secreto";
    /** Distributor code (WsCcepPartner) the service accepts; compared without leading zeros. */
    public static final String PARTNER = "4711";
    public static final int EXPIRES_IN = 3600;

    private static final class Price {
        final String description; final double unit; final double vat;
        Price(String description, double unit, double vat) { this.description = description; this.unit = unit; this.vat = vat; }
    }

    private static final class Line {
        int item; String removal; String material; double quantity;
        Line(int item, String removal, String material, double quantity) {
            this.item = item; this.removal = removal; this.material = material; this.quantity = quantity;
        }
        Line copy() { return new Line(item, removal, material, quantity); }
    }

    private static final class Delivery {
        final List<Line> original = new ArrayList<>();
        List<Line> current = new ArrayList<>();
        String state = "ORIGINAL"; // ORIGINAL, MODIFIED, CONFIRMED, CANCELLED
        String proforma = "";
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Price> prices = new LinkedHashMap<>();
    private final Map<String, Delivery> deliveries = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private int proformas = 0;

    private CcepServiceStub(int port) throws IOException {
        price("1001", "Refresco cola lata 33cl", 0.55, 0.10);
        price("1002", "Refresco naranja lata 33cl", 0.50, 0.10);
        price("1003", "Agua mineral 50cl", 0.25, 0.10);
        price("1004", "Caja refresco cola 24x33cl", 12.40, 0.10);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free loopback port. */
    public static CcepServiceStub start() throws IOException {
        return new CcepServiceStub(0);
    }

    /** Starts on the given loopback port (for a load whose server_config names a fixed one). */
    public static CcepServiceStub start(int port) throws IOException {
        return new CcepServiceStub(port);
    }

    /** Runs alone until killed: {@code java -cp <test classpath> es.draretro.stubs.CcepServiceStub [port]}. */
    public static void main(String[] args) throws Exception {
        CcepServiceStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("CCEP stand-in listening at " + s.baseUrl() + " " + s.serverConfig());
        Thread.sleep(Long.MAX_VALUE);
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * server_config rows (Clave -> Valor, as the table stores them: strings JSON-quoted) that point the app
     * here. The load must also carry WsCcepProveedor = the id of the supplier whose sales go to the service.
     */
    public Map<String, String> serverConfig() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("WsCcepHabilitar", "true");
        m.put("WsCcepUser", gson.toJson(CLIENT_ID));
        m.put("WsCcepPass", gson.toJson(CLIENT_SECRET));
        m.put("WsCcepPartner", gson.toJson(PARTNER));
        m.put("WsCcepAccessTokenUrl", gson.toJson(baseUrl() + "/oauth/token"));
        m.put("WsCcepUrlSimulation", gson.toJson(baseUrl() + "/orderSimulation"));
        m.put("WsCcepUrlModify", gson.toJson(baseUrl() + "/modifyDelivery"));
        return m;
    }

    /** Adds or replaces a material of the price list (unit price without VAT, VAT rate e.g. 0.10). */
    public synchronized void price(String material, String description, double unitPrice, double vatRate) {
        prices.put(strip(material), new Price(description, unitPrice, vatRate));
    }

    /** A line of delivery salesDocument as the service holds it before any change (removal "V" sale, "R" removal, "O" gift). */
    public synchronized void line(String salesDocument, int item, String removal, String material, double quantity) {
        Delivery d = delivery(salesDocument);
        d.original.add(new Line(item, removal, strip(material), quantity));
        d.current.add(new Line(item, removal, strip(material), quantity));
    }

    /** Makes every token issued so far expired (the next call gets "{}" and the app asks for a new one). */
    public synchronized void expireTokens() {
        for (Map.Entry<String, Long> e : tokens.entrySet()) e.setValue(0L);
    }

    /** State of a delivery: ORIGINAL, MODIFIED, CONFIRMED or CANCELLED. */
    public synchronized String state(String salesDocument) {
        return delivery(salesDocument).state;
    }

    /** Every request received, as "PATH BODY", in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String path = ex.getRequestURI().getPath();
        int code;
        String reply;
        synchronized (this) {
            requests.add(path + " " + body);
            if (!"POST".equals(ex.getRequestMethod())) {
                code = 405; reply = error("405", "Method not allowed", ex.getRequestMethod());
            } else if (path.equals("/oauth/token")) {
                String[] r = token(ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Content-Type"), body);
                code = Integer.parseInt(r[0]); reply = r[1];
            } else if (!path.equals("/orderSimulation") && !path.equals("/modifyDelivery")) {
                code = 404; reply = error("404", "Not found", path);
            } else {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                Long expiry = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (expiry == null) {
                    code = 401; reply = error("401", "Unauthorized", "invalid_token");
                } else if (expiry < System.currentTimeMillis()) {
                    code = 200; reply = "{}";
                } else if (type == null || !type.startsWith("application/json")) {
                    code = 415; reply = error("415", "Unsupported media type", String.valueOf(type));
                } else {
                    String[] r;
                    try {
                        JsonObject json = gson.fromJson(body, JsonObject.class);
                        r = path.equals("/orderSimulation") ? simulation(json.getAsJsonObject("orderSimulation"))
                                : modify(json.getAsJsonObject("modifyDelivery"));
                    } catch (RuntimeException e) {
                        r = new String[]{"400", error("400", "Bad request", String.valueOf(e.getMessage()))};
                    }
                    code = Integer.parseInt(r[0]); reply = r[1];
                }
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String[] token(String auth, String type, String body) {
        String expected = "Basic " + Base64.getEncoder().encodeToString((CLIENT_ID + ":" + CLIENT_SECRET).getBytes(StandardCharsets.US_ASCII));
        if (!expected.equals(auth))
            return new String[]{"401", "{\"error\":\"invalid_client\"}"};
        if (type == null || !type.startsWith("application/x-www-form-urlencoded") || !body.trim().equals("grant_type=client_credentials"))
            return new String[]{"400", "{\"error\":\"unsupported_grant_type\"}"};
        String t = UUID.randomUUID().toString();
        tokens.put(t, System.currentTimeMillis() + EXPIRES_IN * 1000L);
        return new String[]{"200", String.format("{\"access_token\":\"%s\",\"token_type\":\"Bearer\",\"scope\":\"orders\",\"expires_in\":%d}", t, EXPIRES_IN)};
    }

    /** Prices every item of the order at the quantity of its schedule line. */
    private String[] simulation(JsonObject o) {
        JsonObject header = o.getAsJsonObject("orderHeaderIn");
        if (!PARTNER.equals(strip(header.get("partner").getAsString())))
            return new String[]{"403", error("403", "Distribuidor no autorizado", header.get("partner").getAsString())};
        String d = header.get("requestedDate").getAsString();
        String deliveryDate = d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
        Map<Integer, Double> quantities = new HashMap<>();
        for (JsonElement e : o.getAsJsonObject("orderScheduleIn").getAsJsonArray("item"))
            quantities.put(e.getAsJsonObject().get("itemNumber").getAsInt(), e.getAsJsonObject().get("requestedQuantity").getAsDouble());
        JsonArray out = new JsonArray();
        for (JsonElement e : o.getAsJsonObject("orderItemsIn").getAsJsonArray("item")) {
            JsonObject item = e.getAsJsonObject();
            int number = item.get("itemNumber").getAsInt();
            String material = item.get("materialNumber").getAsString();
            Price p = prices.get(strip(material));
            if (p == null)
                return new String[]{"400", error("400", "Material " + strip(material) + " no existe", "MaterialNotFound")};
            Double q = quantities.get(number);
            if (q == null)
                return new String[]{"400", error("400", "Posición " + number + " sin reparto", "ScheduleLineMissing")};
            String category = item.get("itemCategory").getAsString();
            // ZYGC: gift without amount; ZSRI: removal/credit, valued negative.
            double net = category.equals("ZYGC") ? 0 : round(q * p.unit) * (category.equals("ZSRI") ? -1 : 1);
            JsonObject r = new JsonObject();
            r.addProperty("itemNumber", pad(String.valueOf(number), 6));
            r.addProperty("materialNumber", material);
            r.addProperty("deliveryDate", deliveryDate);
            r.addProperty("netValue", net);
            r.addProperty("isoUnit", "PCE");
            r.addProperty("requestedQuantity", q);
            r.addProperty("taxAmount", round(net * p.vat));
            out.add(r);
        }
        JsonObject items = new JsonObject();
        items.add("item", out);
        JsonObject inner = new JsonObject();
        inner.add("orderItemsOut", items);
        JsonObject root = new JsonObject();
        root.add("orderSimulationResponse", inner);
        return new String[]{"200", root.toString()};
    }

    /** Applies action K (modify), O (confirm), A (cancel) or D (undo) to the delivery and answers with it. */
    private String[] modify(JsonObject o) {
        String salesDocument = strip(o.get("salesDocument").getAsString());
        String action = o.get("action").getAsString();
        if (!PARTNER.equals(strip(o.get("partner").getAsString())))
            return modifyReply(o, null, "Distribuidor no autorizado");
        if (salesDocument.isEmpty())
            return modifyReply(o, null, "Falta el documento de venta");
        Delivery d = delivery(salesDocument);
        switch (action) {
            case "K":
                if (d.state.equals("MODIFIED")) return modifyReply(o, d, "La entrega ya está modificada");
                if (d.state.equals("CANCELLED")) return modifyReply(o, d, "La entrega está anulada");
                List<Line> lines = new ArrayList<>();
                for (Line l : d.current) lines.add(l.copy());
                for (JsonElement e : o.getAsJsonArray("item")) {
                    JsonObject i = e.getAsJsonObject();
                    Line l = new Line(i.get("item").getAsInt(), i.get("salesRemoval").getAsString(),
                            strip(i.get("material").getAsString()), i.get("quantity").getAsDouble());
                    if (!prices.containsKey(l.material)) return modifyReply(o, d, "Material " + l.material + " no existe");
                    Line old = null;
                    for (Line x : lines) if (l.item != 0 && x.item == l.item) old = x;
                    if (old != null) lines.remove(old);
                    if (l.quantity == 0) continue;
                    if (l.item == 0) {
                        int max = 0;
                        for (Line x : lines) max = Math.max(max, x.item);
                        l.item = max + 10;
                    }
                    lines.add(l);
                }
                Collections.sort(lines, (a, b) -> Integer.compare(a.item, b.item));
                d.current = lines;
                d.state = "MODIFIED";
                d.proforma = "9" + pad(String.valueOf(++proformas), 9);
                break;
            case "O":
                if (d.state.equals("CANCELLED")) return modifyReply(o, d, "La entrega está anulada");
                d.state = "CONFIRMED";
                break;
            case "A":
                if (d.state.equals("CANCELLED")) return modifyReply(o, d, "La entrega ya está anulada");
                d.state = "CANCELLED";
                d.current = new ArrayList<>();
                break;
            case "D":
                d.current = new ArrayList<>();
                for (Line l : d.original) d.current.add(l.copy());
                d.state = "ORIGINAL";
                d.proforma = "";
                break;
            default:
                return modifyReply(o, d, "Acción " + action + " no válida");
        }
        return modifyReply(o, d, null);
    }

    /** The reply always carries a full "output" (the app decodes it before looking at the error flag). */
    private String[] modifyReply(JsonObject o, Delivery d, String errorMessage) {
        JsonObject error = new JsonObject();
        error.addProperty("error", errorMessage == null ? "" : "X");
        error.addProperty("errorMessage", errorMessage == null ? "" : errorMessage);
        JsonArray items = new JsonArray();
        double gross = 0, discount = 0, net = 0, vat = 0, packages = 0;
        if (errorMessage == null) {
            for (Line l : d.current) {
                Price p = prices.get(l.material);
                double sign = l.removal.equals("R") ? -1 : 1;
                double value = round(l.quantity * p.unit);
                double lineNet = l.removal.equals("O") ? 0 : sign * value;
                double lineVat = round(lineNet * p.vat);
                double lineDiscount = l.removal.equals("O") ? value : 0;
                JsonObject i = new JsonObject();
                i.addProperty("currentlyProformaItem", pad(String.valueOf(l.item), 6));
                i.addProperty("deliveryItem", pad(String.valueOf(l.item), 6));
                i.addProperty("salesRemovalFree", l.removal);
                i.addProperty("materialNumber", pad(l.material, 18));
                i.addProperty("materialDescription", p.description);
                i.addProperty("quantity", l.quantity);
                i.addProperty("uom", "CS");
                i.addProperty("promotion", "");
                i.addProperty("eanCode", "");
                for (String k : new String[]{"productSize", "productSizeDescription", "productBrand", "productBrandDescription",
                        "productFlavour", "productFlavourDescription"})
                    i.addProperty(k, "");
                i.addProperty("unitsPerUOM", 1);
                i.addProperty("casesPerPalet", 100);
                i.addProperty("totalInvoiceAmount", round(lineNet + lineVat));
                i.addProperty("totalInvoiceDiscount", lineDiscount);
                i.addProperty("netAmount", lineNet);
                i.addProperty("totalTaxAmount", lineVat);
                i.addProperty("equalizationTax", 0);
                i.addProperty("greenDotTax", 0);
                i.addProperty("sugarTax", 0);
                i.addProperty("vat", lineVat);
                i.addProperty("currency", "EUR");
                i.addProperty("weight", 0);
                i.addProperty("weightUom", "KG");
                i.addProperty("volume", 0);
                i.addProperty("volumeUom", "L");
                items.add(i);
                gross += lineNet + lineVat; discount += lineDiscount; net += lineNet; vat += lineVat; packages += l.quantity;
            }
        }
        String cash = "X".equals(o.has("creditToCash") ? o.get("creditToCash").getAsString() : "") ? "X" : "";
        JsonObject out = new JsonObject();
        out.addProperty("deliveryDocument", o.has("shipmentDocument") ? o.get("shipmentDocument").getAsString() : "");
        out.addProperty("firstProforma", o.has("salesDocument") ? o.get("salesDocument").getAsString() : "");
        out.addProperty("currentlyProforma", d == null || d.proforma.isEmpty() ? (o.has("salesDocument") ? o.get("salesDocument").getAsString() : "") : d.proforma);
        out.addProperty("documentDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        out.addProperty("billingResponsible", "");
        out.addProperty("termPayment", cash.isEmpty() ? "C030" : "C000");
        out.addProperty("cashMoney", cash);
        out.addProperty("presalesRoute", "");
        out.addProperty("customerOrderNumber", "");
        out.addProperty("totalInvoiceAmount", round(gross));
        out.addProperty("totalInvoiceDiscount", round(discount));
        out.addProperty("netAmount", round(net));
        out.addProperty("totalTaxAmount", round(vat));
        out.addProperty("equalizationTax", 0);
        out.addProperty("greenDotTax", 0);
        out.addProperty("sugarTax", 0);
        out.addProperty("vat", round(vat));
        out.addProperty("currency", "EUR");
        out.addProperty("packagesNumber", packages);
        out.addProperty("totalWeight", 0);
        out.addProperty("weightUOM", "KG");
        out.addProperty("totalVolume", 0);
        out.addProperty("volumeUOM", "L");
        out.addProperty("message", errorMessage == null ? "" : errorMessage);
        JsonObject partner = new JsonObject();
        for (String k : new String[]{"partnerFunciton", "accountNumber", "taxNumber", "vatNumber", "name", "address", "postalCode",
                "city", "region", "telephone1", "telephone2", "email", "contactPerson", "distributorAccountNumber",
                "requiresCustomerOrderNumber", "billingResponsability", "showAmountDocument", "paymentTerms", "cashMoney",
                "salesBlock", "presalesRoute"})
            partner.addProperty(k, "");
        partner.addProperty("partnerFunciton", "WE");
        partner.addProperty("accountNumber", o.has("customerNumber") ? o.get("customerNumber").getAsString() : "");
        partner.addProperty("distributorAccountNumber", PARTNER);
        partner.addProperty("showAmountDocument", "S");
        partner.addProperty("cashMoney", cash);
        JsonArray partners = new JsonArray();
        partners.add(partner);
        JsonObject r = new JsonObject();
        r.add("error", error);
        r.add("output", out);
        r.add("items", items);
        r.add("partners", partners);
        JsonObject root = new JsonObject();
        root.add("modifyDeliveryResponse", r);
        return new String[]{"200", root.toString()};
    }

    private Delivery delivery(String salesDocument) {
        return deliveries.computeIfAbsent(strip(salesDocument), k -> new Delivery());
    }

    private static String error(String code, String message, String exception) {
        JsonObject e = new JsonObject();
        e.addProperty("errorCode", code);
        e.addProperty("errorMessage", message);
        e.addProperty("exception", exception);
        return e.toString();
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String strip(String s) {
        return s == null ? "" : s.trim().replaceFirst("^0+(?=.)", "");
    }

    private static String pad(String s, int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() + s.length() < n) b.append('0');
        return b.append(s).toString();
    }
}
