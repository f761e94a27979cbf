// STAND-IN for the Fenneria terminal app (package io.fenneria.diveep): it is NOT that app. It is the
// binder of its service io.fenneria.diveep.service.aidl.ServerService (interface
// io.fenneria.diveep.feature.aidl.IDeviceTokenServer, codes 1-5 as the Proxy of the bundled
// io.fenneria.diveeplink library writes them) and answers on the callback binders, for tests and
// local runs under Robolectric. install(Application) makes it reachable; never call it from main code.
// On SDK 34+ the test also needs the shadow BindServiceFlagsShadow (see there).
package es.draretro.standin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class FenneriaTerminal extends Binder {

    public static final String PACKAGE = "io.fenneria.diveep";
    public static final String SERVICE = "io.fenneria.diveep.service.aidl.ServerService";
    private static final String AIDL = "io.fenneria.diveep.feature.aidl.";
    private static final String DESCRIPTOR = AIDL + "IDeviceTokenServer";

    public String deviceId = "FNR-STANDIN-0001";
    /** Accepted charges and refunds: reference -> amount in cents. */
    public final Map<String, Long> served = new LinkedHashMap<>();
    /** Back office that learns of what it accepts, as the payment platform tells the real one; null: none. */
    public BackOfficeServer backOffice;

    /**
     * Installs package io.fenneria.diveep and binds the library's intent to a new terminal; binds
     * connect at once, on the calling thread.
     */
    public static FenneriaTerminal install(Application app) {
        FenneriaTerminal terminal = new FenneriaTerminal();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        Intent intent = new Intent("io.fenneria.diveep.feature.aidl.devicetoken").setClassName(PACKAGE, SERVICE).setPackage(PACKAGE);
        ShadowApplication shadow = Shadows.shadowOf(app);
        shadow.setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(PACKAGE, SERVICE), terminal);
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
        return terminal;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 5) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1: // listener (version, ICompatibleDeviceResponse): compatible
                data.readString();
                send(data.readStrongBinder(), "ICompatibleDeviceResponse", 1, p -> { });
                return true;
            case 2: // status (version, IStatusResponse): card payments available
                data.readString();
                send(data.readStrongBinder(), "IStatusResponse", 1, p -> { });
                return true;
            case 3: // device id (package, version, IGetDeviceIdResponse)
                data.readString();
                data.readString();
                send(data.readStrongBinder(), "IGetDeviceIdResponse", 1, p -> p.writeString(deviceId));
                return true;
        }
        // 4 charge, 5 refund: (package, version, deviceToken, amount, currency, localDateTime,
        // reference, description[, originalReference, originalDate], ITransactionResponse)
        data.readString();
        data.readString();
        String token = data.readString();
        long amount = data.readLong();
        String currency = data.readString();
        String localDateTime = data.readString();
        String reference = data.readString();
        String description = data.readString();
        String originalReference = code == 5 ? data.readString() : null;
        if (code == 5) {
            data.readString();
        }
        IBinder callback = data.readStrongBinder();
        int error = token == null || token.isEmpty() ? 408 // INVALID_TOKEN
                : amount <= 0 || !"978".equals(currency) || reference == null ? 500 // INVALID_DATA
                : served.containsKey(reference) ? 501 // USED_REFERENCE_ERROR
                : code == 5 && !served.containsKey(originalReference) ? 502 // NOT_REFERENCE_ERROR
                : code == 5 && amount > served.get(originalReference) ? 503 // AMOUNT_LIMIT_ERROR
                : 0;
        if (error != 0) {
            send(callback, "ITransactionResponse", 2, p -> p.writeInt(error));
            return true;
        }
        served.put(reference, amount);
        // The authorization code here is the count of accepted charges and refunds, zero-padded to
        // six digits, for example "000003" for the third; a real terminal reports the code the
        // card issuer returns.
        String authorization = String.format("%06d", served.size());
        if (backOffice != null) {
            backOffice.fenneriaTerminal(token, code == 5 ? "Devolucion" : "Compra", code == 5 ? -amount : amount, reference, originalReference, authorization, description);
        }
        // Fields in the order TransactionResponse.Stub reads them.
        send(callback, "ITransactionResponse", 1, p -> {
            // Merchant, terminal, masked card, AID and card brand are fixed values in this stub,
            // whatever the payment, while a real terminal reports those of the card actually used.
            p.writeInt(0);
            p.writeLong(amount);
            p.writeString(currency);
            p.writeString("COMERCIO STAND-IN");
            p.writeString("000000001");
            p.writeString("************0000");
            p.writeString(localDateTime);
            p.writeString(authorization);
            p.writeString(reference);
            p.writeInt(0);
            p.writeString("A0000000031010");
            p.writeString("VISA");
            p.writeString("VISA CREDITO");
            p.writeString(description);
        });
        return true;
    }

    private static void send(IBinder callback, String iface, int code, Consumer<Parcel> payload) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken(AIDL + iface);
            payload.accept(p);
            callback.transact(code, p, null, FLAG_ONEWAY);
        } finally {
            p.recycle();
        }
    }

    /**
     * Robolectric 4.18 shadows bindService(Intent, ServiceConnection, int) but not the SDK 34
     * overload with BindServiceFlags that the library calls there; tests add this shadow
     * (@Config(shadows = FenneriaTerminal.BindServiceFlagsShadow.class), or in robolectric.properties
     * shadows=es.draretro.standin.FenneriaTerminal$BindServiceFlagsShadow).
     */
    @Implements(className = "android.app.ContextImpl")
    public static class BindServiceFlagsShadow extends ShadowContextImpl {
        @Implementation(minSdk = 34)
        protected boolean bindService(Intent service, ServiceConnection conn, Context.BindServiceFlags flags) {
            return bindService(service, conn, (int) flags.getValue());
        }
    }
}
