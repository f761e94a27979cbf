/*
 * Stand-in for the Global Payments SoftPOS app ("Smartphone TPV", package com.comercia.app) that
 * module/SoftposAppLoader launches and that binds back to the app's exported module/MessengerService.
 * Under Robolectric: install(app) makes com.comercia.app installed, enabled and launchable;
 * serveNextRequest(app) takes the launch intent the app started, binds to the service named in its
 * extras (app2appPackageName / app2appMessengerServiceClassPath; the manifest must export it), sends
 * the handshake (what=0 with replyTo; the app answers what=1 appHandshake), reads the request (what=1,
 * one bundle key: paymentData, appLastTxn, gotoList, gotoManuelSettlement or onlyRegister), answers
 * what=2 with "appResponse" computed from it, and waits until the app has processed the answer.
 * A sale (200) is accepted for the amount asked up to LIMIT_CENTS and declined above; a refund (300)
 * is accepted only against a sale it accepted, up to what is left of it. An amount that is not a
 * positive number of cents gets a2aCode 1007; with no registration done and none sent, 1014.
 */
package es.draretro.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * All state is static, so it outlives a single test and is reset only by install(), which also
 * replaces the handler thread that collects the app's messages. serveNextRequest() has to run on
 * the main thread after the app has started its launch intent. It consumes started activities
 * until it finds one for com.comercia.app, binds to the named service, and reuses that service
 * unless it has stopped itself. Any request that carries registerParameters is checked and stored
 * before its key is dispatched, so a payment can register and pay in one exchange. A manual
 * settlement drops every sale that could still be refunded. After the reply is sent, settle()
 * waits for three things in order: the service's handler, then a task queued on AsyncTask's serial
 * executor, then the main looper going idle.
 */
public final class GlobalPaymentsAppStub {

    public static final String PACKAGE = "com.comercia.app";
    public static final String LAUNCHER = PACKAGE + ".MainActivity";
    /** Card limit: sales above this many cents are declined. */
    public static final long LIMIT_CENTS = 100000;
    public static final String MASKED_PAN = "************4242";
    private static final long TIMEOUT_S = 10;

    private static ServiceController<? extends Service> controller;
    private static HandlerThread thread;
    private static Messenger stub;
    private static final LinkedBlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
    private static JSONObject register;
    private static JSONObject last;
    private static final Map<String, Long> refundable = new HashMap<>();
    private static int sequence;
    private static String lastRequest;

    private GlobalPaymentsAppStub() {
    }

    /** Installs com.comercia.app (enabled, with a launcher activity) and forgets earlier state. */
    public static void install(Application app) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.enabled = true;
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(PACKAGE, LAUNCHER);
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        if (thread != null) thread.quit();
        thread = new HandlerThread("softpos-stub");
        thread.start();
        stub = new Messenger(new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                inbox.add(Message.obtain(msg));
            }
        });
        inbox.clear();
        controller = null;
        register = null;
        last = null;
        refundable.clear();
        sequence = 0;
        lastRequest = null;
    }

    /** The request of the last exchange, as {"key": json}. */
    public static String lastRequest() {
        return lastRequest;
    }

    /**
     * Plays one exchange for the next launch of com.comercia.app the app started (activities started
     * before it are taken off the started list) and returns the appResponse sent.
     * Call it on the test (main) thread after the app launched com.comercia.app.
     */
    public static String serveNextRequest(Application app) throws Exception {
        Intent launch;
        do {
            launch = shadowOf(app).getNextStartedActivity();
            if (launch == null) throw new AssertionError("The app did not launch " + PACKAGE);
        } while (launch.getComponent() == null || !PACKAGE.equals(launch.getComponent().getPackageName()));
        Messenger service = bind(app, launch.getStringExtra("app2appPackageName"),
                launch.getStringExtra("app2appMessengerServiceClassPath"));
        inbox.clear();
        Message hello = Message.obtain(null, 0);
        hello.replyTo = stub;
        service.send(hello);
        Message handshake = receive();
        if (handshake.what != 1 || !handshake.getData().getBoolean("appHandshake"))
            throw new AssertionError("No handshake from the app: what=" + handshake.what + " " + handshake.getData());
        Bundle data = receive().getData();
        if (data.size() != 1) throw new AssertionError("Expected one request key: " + data);
        String key = data.keySet().iterator().next();
        JSONObject request = new JSONObject(data.getString(key));
        lastRequest = new JSONObject().put(key, request).toString();
        String response = answer(key, request).toString();
        Message reply = Message.obtain(null, 2);
        reply.replyTo = stub;
        Bundle bundle = new Bundle();
        bundle.putString("appResponse", response);
        reply.setData(bundle);
        service.send(reply);
        settle(service);
        return response;
    }

    private static Messenger bind(Application app, String packageName, String classPath) throws Exception {
        if (!app.getPackageName().equals(packageName)) throw new AssertionError("Unknown app2appPackageName " + packageName);
        ServiceInfo si;
        try {
            si = app.getPackageManager().getServiceInfo(new ComponentName(packageName, classPath), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("Service " + classPath + " is not declared in the manifest");
        }
        if (!si.exported) throw new AssertionError("Service " + classPath + " is not exported");
        if (controller != null && shadowOf(controller.get()).isStoppedBySelf()) {
            controller.destroy();
            controller = null;
        }
        Intent intent = new Intent().setComponent(new ComponentName(packageName, classPath));
        if (controller == null)
            controller = Robolectric.buildService(Class.forName(classPath).asSubclass(Service.class), intent).create();
        return new Messenger(controller.get().onBind(intent));
    }

    private static Message receive() throws InterruptedException {
        Message m = inbox.poll(TIMEOUT_S, TimeUnit.SECONDS);
        if (m == null) throw new AssertionError("No message from the app's MessengerService");
        return m;
    }

    /**
     * Waits until the service thread handled the reply (a callback message queued behind it runs there),
     * then for the background task it started, then idles the main looper.
     */
    private static void settle(Messenger service) throws Exception {
        CountDownLatch handled = new CountDownLatch(1);
        service.send(Message.obtain(null, handled::countDown));
        if (!handled.await(TIMEOUT_S, TimeUnit.SECONDS)) throw new AssertionError("The app did not handle the reply");
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        if (!done.await(60, TimeUnit.SECONDS)) throw new AssertionError("The app's background task did not finish");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject answer(String key, JSONObject request) throws JSONException {
        JSONObject params = request.optJSONObject("registerParameters");
        if (params != null) {
            if (params.optString("terminalId").isEmpty() || params.optString("merchantId").isEmpty()
                    || params.optString("activationCode").isEmpty())
                return code("1003", "Error de registro");
            register = params;
        }
        if (key.equals("onlyRegister"))
            return register == null ? code("1003", "Error de registro") : code("1009", "Registro exitoso");
        if (register == null) return code("1014", "Registro necesario");
        switch (key) {
            case "paymentData":
                return payment(request);
            case "appLastTxn":
                if (last == null) return code("1008", "No hay transacciones");
                return new JSONObject().put("response", new JSONObject().put("a2aCode", "")).put("appLastTxn", last.toString());
            case "gotoList":
                return code("1010", "Lista " + request.optString("listType") + " cerrada");
            case "gotoManuelSettlement":
                refundable.clear();
                return code("1013", "Liquidación manual exitosa");
            default:
                return code("1006", "Solicitud desconocida " + key);
        }
    }

    private static JSONObject payment(JSONObject request) throws JSONException {
        String type = request.optString("transactionType");
        String amount = request.optString("amount");
        if (!amount.matches("[0-9]{1,12}") || Long.parseLong(amount) == 0)
            return code("1007", "Importe no válido");
        long cents = Long.parseLong(amount);
        String refusal = null;
        if (type.equals("200")) {
            if (cents > LIMIT_CENTS) refusal = "51 Saldo insuficiente";
        } else if (type.equals("300")) {
            Long left = refundable.get(request.optString("transactionId").trim());
            if (left == null) refusal = "12 Transacción original no encontrada";
            else if (cents > left) refusal = "13 Importe superior al de la venta";
        } else {
            refusal = "57 Operación no permitida";
        }
        Date now = new Date();
        String id = String.format(Locale.ROOT, "%012d", ++sequence);
        String authorization = refusal == null ? String.format(Locale.ROOT, "%06d", 100000 + sequence) : "";
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now);
        String time = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now);
        if (refusal == null) {
            if (type.equals("200")) refundable.put(id, cents);
            else refundable.put(request.optString("transactionId").trim(), refundable.get(request.optString("transactionId").trim()) - cents);
            last = new JSONObject().put("transaction_id", id).put("transaction_date", date).put("amount", amount)
                    .put("approvalCode", authorization).put("card_number", MASKED_PAN).put("orderId", request.optString("orderId"))
                    .put("authorizationId", authorization).put("stan", id.substring(6)).put("txnMti", type.equals("200") ? "0200" : "0400")
                    .put("transaction_time", time).put("approvedStatus", "APPROVED").put("batchNumber", "000001");
        }
        JSONObject f60 = new JSONObject().put("Type", type.equals("300") ? "Refund" : "Sale")
                .put("Status", refusal == null ? "Approved" : "Declined").put("Id", id).put("Authorization", authorization)
                .put("Amount", String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100)).put("Currency", "978")
                .put("CardNumber", MASKED_PAN).put("CardType", "VISA").put("Date", date).put("Time", time)
                .put("OriginalTransactionId", request.optString("transactionId"))
                .put("TerminalId", register.optString("terminalId")).put("MerchantId", register.optString("merchantId"));
        JSONObject r = new JSONObject()
                .put("transactionType", type)
                .put("amount", amount)
                .put("maskedPan", MASKED_PAN)
                .put("transactionStatus", refusal == null ? "success" : "decline")
                .put("transactionId", id)
                .put("transactionDate", date + " " + time)
                .put("customMessage", new JSONObject().put("f60", f60.toString()).toString())
                .put("registerParameters", register);
        if (refusal != null) r.put("refusalCode", refusal.substring(0, 2)).put("refusalDesc", refusal.substring(3));
        return r;
    }

    private static JSONObject code(String a2aCode, String message) throws JSONException {
        return new JSONObject().put("response", new JSONObject().put("a2aCode", a2aCode).put("a2aMessage", message));
    }
}
