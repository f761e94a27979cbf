/*
 * Relays requests between this app and a peer bound over Android Messenger. The peer's first
 * message (what 0) stores its reply Messenger and triggers a handshake. Each request is then built
 * as a JSON string and forwarded to the peer as what 1. A what 2 message carries the peer's
 * answer. Static methods let other classes reach the handler of the latest service instance, and
 * static fields carry the pending treasury and order ids from a payment request to its answer. The
 * service stops itself once an answer is stored, when forwarding fails, or three minutes after
 * onCreate.
 */
package es.draretro.draretro3ventas.module;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.cmd.GlobalPaymentsActualizar;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MessengerService extends Service {
    private Timer timer;
    private HandlerThread handlerThread;
    /**
     * Static so the static entry points and the handler can reach it; each construction of the
     * service replaces it, so it always belongs to the latest instance.
     */
    private static Messenger mMessenger;
    /**
     * Treasury id of the payment in flight: set by sendPayment, reset to an empty string by every
     * other request, and handed to GlobalPaymentsActualizar when a what 2 answer is stored.
     */
    private static String tesoreriaPagoElectronicoId = "";
    /**
     * Order id of the last payment request, reset to an empty string by the other requests.
     */
    private static String orderId = "";
    private static ServerHandler serverHandler;
    /**
     * Raw appResponse text of the last what 2 message, read through txtReturner; it stays empty
     * until such a message arrives.
     */
    private static String respuesta = "";

    public static String txtReturner(){
        return respuesta;
    }

    /**
     * Runs the handler on its own HandlerThread so incoming messages are handled off the main
     * thread; the static handler and Messenger are overwritten by every new instance.
     */
    public MessengerService() {
        timer = new Timer();
        handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();
        Looper serviceLooper = handlerThread.getLooper();
        serverHandler = new ServerHandler(serviceLooper);
        mMessenger = new Messenger(serverHandler);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Marks the service as running in the App object; onDestroy clears the flag again.
        Log.i("GLOBAL_PAYMENT", "Servicio activado");
        ((App) getApplicationContext()).setServiceGlobalRunning(true);

        // Caps the lifetime: 3 * 60 * 1000 = 180000 ms, so stopSelf runs three minutes after
        // creation even if no answer ever arrives.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i("GLOBAL_PAYMENT", "Cerrando servicio después del timeout");
                stopSelf();
            }
        }, 3 * 60 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("GLOBAL_PAYMENT", "Servicio detenido");
        ((App) getApplicationContext()).setServiceGlobalRunning(false);
        // Ends the looper thread started in the constructor.
        handlerThread.quit();
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the start intent
     * itself is ignored.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * One-shot callback: invoked and then cleared by the next what 0 connection message, so a
     * later connection does not fire it again.
     */
    public static HandShakeListener handShakeListener;

    interface HandShakeListener {
        public void onHandShaked();
    }

    public static void setHandshake(HandShakeListener hsl){
        handShakeListener = hsl;
    }

    /**
     * Static entry points forward to the handler of the latest instance; serverHandler stays null
     * until the service has been constructed, so they need a created service.
     */
    public static void getLastTrx(PaymentDataRequest paymentDataRequest) throws RemoteException, JSONException {
        serverHandler.getLastTrxApp(paymentDataRequest);
    }
    public static void sendPayment(PaymentDataRequest paymentDataRequest) throws RemoteException, JSONException {
        serverHandler.sendPayment(paymentDataRequest);
    }

    public static void gotoList(PaymentDataRequest paymentDataRequest) throws RemoteException, JSONException {
        serverHandler.gotoList(paymentDataRequest);
    }

    public static void gotoManuelSettlement(PaymentDataRequest paymentDataRequest) throws RemoteException, JSONException {
        serverHandler.gotoManuelSettlement(paymentDataRequest);
    }

    public static void onlyRegister(PaymentDataRequest paymentDataRequest) throws RemoteException, JSONException {
        serverHandler.onlyRegister(paymentDataRequest);
    }

    @Override
    public IBinder onBind(Intent intent) {
        checkCallingPermission("com.permission.messengerservice");
        // Messages the peer sends to this binder are delivered to ServerHandler.handleMessage on
        // the handler thread.
        return mMessenger.getBinder();
    }

    /**
     * Handles the peer's messages and builds outgoing requests; every request ends in
     * handleMessage with what 1, which forwards the Bundle to replyTo.
     */
    public class ServerHandler extends Handler {
        public ServerHandler(Looper looper) {
            super(looper);
        }

        public Messenger getReplyTo() {
            return replyTo;
        }

        public void setReplyTo(Messenger rt) {
            replyTo = rt;
        }

        /**
         * Messenger of the bound peer, taken from the replyTo of what 0 and what 2 messages; null
         * until one of those arrives.
         */
        private Messenger replyTo;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The Bundle is only logged here; each case reads what it needs itself.
            Bundle bundle = msg.getData();
            if (bundle != null && bundle.size() > 0) {
                Log.i("GLOBAL_PAYMENT", "Datos recibidos: " + bundle.toString());
            } else {
                Log.i("GLOBAL_PAYMENT", "No se recibieron datos o el Bundle está vacío.");
            }

            switch (msg.what) {
                case 1:
                    Log.i("GLOBAL_PAYMENT", "Enviando datos...");
                    // Forwards the same Bundle with this service's Messenger as replyTo so the
                    // peer can answer. Needs replyTo to be set already by a what 0 or what 2
                    // message.
                    Message msgSend = Message.obtain();
                    msgSend.setData(msg.getData());
                    msgSend.what = 1;
                    msgSend.replyTo = mMessenger;

                    try {
                        getReplyTo().send(msgSend);
                    } catch (RemoteException e) {
                        Log.i("GLOBAL_PAYMENT", "No hay una conexión establecida con Messenger");
                        // A failed send ends the service instead of leaving a dead connection
                        // open.
                        stopSelf();
                    }
                    break;

                case 0:
                    Log.i("GLOBAL_PAYMENT", "Mensaje de conexión recibido.");
                    // Connection message: remembers the sender's Messenger, sends it a handshake
                    // at once, then fires the one-shot listener.
                    setReplyTo(msg.replyTo);
                    sendHandShake();
                    if (handShakeListener != null) handShakeListener.onHandShaked();
                    handShakeListener = null;
                    break;

                case 2:
                    Log.i("GLOBAL_PAYMENT", "Procesando datos recibidos...");

                    // Answer path: the peer's replyTo replaces the stored one, and the answer text
                    // comes under appResponse, with an empty string when the key is absent.
                    setReplyTo(msg.replyTo);
                    respuesta = msg.getData().getString("appResponse", "");

                    MessengerResponse mr = new MessengerResponse(respuesta);
                    // Only answers that MessengerResponse marks for storing are passed on with the
                    // current treasury id, after which the service stops; others are logged with
                    // their A2A code and message, and the service keeps running until the timer
                    // fires.
                    if (mr.almacenarOperacion()) {
                        GlobalPaymentsActualizar myAsyncTasks = new GlobalPaymentsActualizar(MessengerService.this);
                        myAsyncTasks.execute(tesoreriaPagoElectronicoId, mr);
                        stopSelf();
                    } else {
                        String msg_err = String.format("%s %s", mr.getA2aCode(), mr.getA2aMessage());
                        Log.i("GLOBAL_PAYMENT", msg_err);
                    }
                    break;
            }
        }

        /**
         * Builds a what 1 message carrying appHandshake true and runs it through handleMessage
         * directly, so it is forwarded to replyTo on the current thread without going through the
         * message queue.
         */
        private void sendHandShake(){
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putBoolean("appHandshake", true);
            msg.setData(bundle);
            msg.what = 1;
            handleMessage(msg);
        }

        /**
         * Asks for the last transaction: appLastTxn set to "1", plus registerParameters only when
         * App reports, for this terminal id, that registration data must be sent. Clears the
         * pending ids, so a later stored answer is not tied to an earlier payment.
         */
        public void getLastTrxApp(PaymentDataRequest paymentDataRequest) throws JSONException {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            JSONObject lastTxn;
            JSONObject registerParameters;

            registerParameters = new JSONObject();
            registerParameters.put("terminalId", paymentDataRequest.getTerminalId());
            registerParameters.put("merchantId", paymentDataRequest.getMerchantId());
            registerParameters.put("activationCode", paymentDataRequest.getActivationCode());

            tesoreriaPagoElectronicoId = "";
            orderId = "";

            lastTxn = new JSONObject();
            lastTxn.put("appLastTxn", "1");

            if(((App) getApplicationContext()).getEnviarRegistroGlobal(paymentDataRequest.getTerminalId())){
                lastTxn.put("registerParameters", registerParameters);
                Log.i("GLOBAL_PAYMENT", "Enviamos parametros registro");
            }else{
                Log.i("GLOBAL_PAYMENT", "El Terminal ya esta registrado");
            }

            // Each request uses its own Bundle key, here appLastTxn, holding the JSON as text.
            bundle.putString("appLastTxn", String.valueOf(lastTxn));
            Log.e("lastTxn", "" + String.valueOf(lastTxn));
            msg.setData(bundle);
            msg.what = 1;
            // Called directly rather than posted, so forwarding runs on the caller's thread; a
            // RemoteException there stops the service rather than reaching the caller.
            handleMessage(msg);
        }

        /**
         * Payload: listType, configParameters with the nine UI fields copied from the request, and
         * registerParameters. Clears the pending ids like every other request except sendPayment.
         */
        public void gotoList(PaymentDataRequest paymentDataRequest) throws JSONException {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            JSONObject gotoList;
            JSONObject registerParameters;
            JSONObject configParameters;

            tesoreriaPagoElectronicoId = "";
            orderId = "";

            registerParameters = new JSONObject();
            registerParameters.put("terminalId", paymentDataRequest.getTerminalId());
            registerParameters.put("merchantId", paymentDataRequest.getMerchantId());
            registerParameters.put("activationCode", paymentDataRequest.getActivationCode());

            configParameters = new JSONObject();
            configParameters.put("drawerMenu", paymentDataRequest.getDrawerMenu());
            configParameters.put("salesButton", paymentDataRequest.getSalesButton());
            configParameters.put("voidButton", paymentDataRequest.getVoidButton());
            configParameters.put("refundButton", paymentDataRequest.getRefundButton());
            configParameters.put("historyButton", paymentDataRequest.getHistoryButton());
            configParameters.put("settingsButton", paymentDataRequest.getSettingsButton());
            configParameters.put("settlementButton", paymentDataRequest.getSettlementButton());
            configParameters.put("tipScreen", paymentDataRequest.getTipScreen());
            configParameters.put("userPhoto", paymentDataRequest.getUserPhoto());

            gotoList = new JSONObject();
            gotoList.put("listType", paymentDataRequest.getListType());
            gotoList.put("configParameters", configParameters);
            gotoList.put("registerParameters", registerParameters);

            if(((App) getApplicationContext()).getEnviarRegistroGlobal(paymentDataRequest.getTerminalId())){
                Log.i("GLOBAL_PAYMENT", "Enviamos parametros registro");
                gotoList.put("registerParameters", registerParameters);
            }else{
                Log.i("GLOBAL_PAYMENT", "El Terminal ya esta registrado");
            }

            bundle.putString("gotoList", String.valueOf(gotoList));
            Log.e("gotoList", "" + String.valueOf(gotoList));
            msg.setData(bundle);
            msg.what = 1;
            handleMessage(msg);
        }

        /**
         * Same configParameters and registerParameters as gotoList but without listType, sent
         * under the gotoManuelSettlement key.
         */
        public void gotoManuelSettlement(PaymentDataRequest paymentDataRequest) throws JSONException {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            JSONObject gotoManuelSettlement;
            JSONObject registerParameters;
            JSONObject configParameters;

            tesoreriaPagoElectronicoId = "";
            orderId = "";

            registerParameters = new JSONObject();
            registerParameters.put("terminalId", paymentDataRequest.getTerminalId());
            registerParameters.put("merchantId", paymentDataRequest.getMerchantId());
            registerParameters.put("activationCode", paymentDataRequest.getActivationCode());

            configParameters = new JSONObject();
            configParameters.put("drawerMenu", paymentDataRequest.getDrawerMenu());
            configParameters.put("salesButton", paymentDataRequest.getSalesButton());
            configParameters.put("voidButton", paymentDataRequest.getVoidButton());
            configParameters.put("refundButton", paymentDataRequest.getRefundButton());
            configParameters.put("historyButton", paymentDataRequest.getHistoryButton());
            configParameters.put("settingsButton", paymentDataRequest.getSettingsButton());
            configParameters.put("settlementButton", paymentDataRequest.getSettlementButton());
            configParameters.put("tipScreen", paymentDataRequest.getTipScreen());
            configParameters.put("userPhoto", paymentDataRequest.getUserPhoto());

            gotoManuelSettlement = new JSONObject();
            gotoManuelSettlement.put("configParameters", configParameters);
            gotoManuelSettlement.put("registerParameters", registerParameters);

            if(((App) getApplicationContext()).getEnviarRegistroGlobal(paymentDataRequest.getTerminalId())){
                Log.i("GLOBAL_PAYMENT", "Enviamos parametros registro");
                gotoManuelSettlement.put("registerParameters", registerParameters);
            }else{
                Log.i("GLOBAL_PAYMENT", "El Terminal ya esta registrado");
            }

            bundle.putString("gotoManuelSettlement", String.valueOf(gotoManuelSettlement));
            Log.e("gotoManuelSettlement", "" + String.valueOf(gotoManuelSettlement));
            msg.setData(bundle);
            msg.what = 1;
            handleMessage(msg);
        }

        /**
         * Sends only terminal, merchant and activation code under onlyRegister, with no App
         * registration check.
         */
        public void onlyRegister(PaymentDataRequest paymentDataRequest) throws JSONException {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            JSONObject onlyRegister;
            JSONObject registerParameters;

            tesoreriaPagoElectronicoId = "";
            orderId = "";

            registerParameters = new JSONObject();
            registerParameters.put("terminalId", paymentDataRequest.getTerminalId());
            registerParameters.put("merchantId", paymentDataRequest.getMerchantId());
            registerParameters.put("activationCode", paymentDataRequest.getActivationCode());

            onlyRegister = new JSONObject();
            onlyRegister.put("registerParameters", registerParameters);

            bundle.putString("onlyRegister", String.valueOf(onlyRegister));
            Log.e("onlyRegister", "" + String.valueOf(onlyRegister));
            msg.setData(bundle);
            msg.what = 1;
            handleMessage(msg);
        }

        /**
         * The only request that sets the pending treasury and order ids, which a later stored what
         * 2 answer uses.
         */
        public void sendPayment(PaymentDataRequest paymentDataRequest) throws JSONException {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            JSONObject paymentData;
            JSONObject registerParameters;
            JSONObject configParameters;

            registerParameters = new JSONObject();
            registerParameters.put("terminalId", paymentDataRequest.getTerminalId());
            registerParameters.put("merchantId", paymentDataRequest.getMerchantId());
            registerParameters.put("activationCode", paymentDataRequest.getActivationCode());

            configParameters = new JSONObject();
            configParameters.put("drawerMenu", paymentDataRequest.getDrawerMenu());
            configParameters.put("salesButton", paymentDataRequest.getSalesButton());
            configParameters.put("voidButton", paymentDataRequest.getVoidButton());
            configParameters.put("refundButton", paymentDataRequest.getRefundButton());
            configParameters.put("historyButton", paymentDataRequest.getHistoryButton());
            configParameters.put("settingsButton", paymentDataRequest.getSettingsButton());
            configParameters.put("settlementButton", paymentDataRequest.getSettlementButton());
            configParameters.put("tipScreen", paymentDataRequest.getTipScreen());
            configParameters.put("userPhoto", paymentDataRequest.getUserPhoto());

            paymentData = new JSONObject();
            // transactionId is left out for types "200" and "700": type "100" sends it, "200" does
            // not. getTransactionType must not be null here.
            if(!paymentDataRequest.getTransactionType().equals("200") && !paymentDataRequest.getTransactionType().equals("700")) paymentData.put("transactionId", paymentDataRequest.getTransactionId());
            paymentData.put("orderId", paymentDataRequest.getOrderId());
            paymentData.put("amount", paymentDataRequest.getAmount());
            paymentData.put("transactionType", paymentDataRequest.getTransactionType());
            paymentData.put("configParameters", configParameters);

            // Registration data is added only when App says this terminal id still needs it.
            if(((App) getApplicationContext()).getEnviarRegistroGlobal(paymentDataRequest.getTerminalId())){
                Log.i("GLOBAL_PAYMENT", "Enviamos parametros registro");
                paymentData.put("registerParameters", registerParameters);
            }else{
                Log.i("GLOBAL_PAYMENT", "El Terminal ya esta registrado");
            }

            // Set before forwarding so they are already in place when the peer's answer arrives on
            // the handler thread.
            tesoreriaPagoElectronicoId = paymentDataRequest.getTesoreria_pago_electronico_id();
            orderId = paymentDataRequest.getOrderId();
            Log.i("GLOBAL_PAYMENT", "Order id" + orderId);

            bundle.putString("paymentData", String.valueOf(paymentData));
            Log.e("paymentData", "" + String.valueOf(paymentData));
            msg.setData(bundle);
            msg.what = 1;
            handleMessage(msg);
        }
    }
}
