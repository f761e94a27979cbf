/*
 * Receives one-way Binder callbacks for a status request and forwards them to the Kotlin callbacks
 * of a DeviceIdCallback. Code 1 invokes the success callback. Code 2 reads an integer error code
 * and passes it on with its DiveepLinkError message. In both cases the optional onFinished
 * callback runs afterwards.
 */
package io.fenneria.diveeplink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import io.fenneria.diveeplink.api.model.DiveepLinkError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface StatusResponse extends IInterface {

    abstract class Stub extends Binder implements StatusResponse {

        public Stub() {
            // This descriptor must match the token the sender writes, or enforceInterface rejects
            // the call.
            attachInterface(this, "io.fenneria.diveep.feature.aidl.IStatusResponse");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    data.enforceInterface("io.fenneria.diveep.feature.aidl.IStatusResponse");


                    // The concrete Stub must be a DeviceIdCallback, because the cast otherwise
                    // throws.
                    DeviceIdCallback deviceIdCallback = (DeviceIdCallback) this;
                    // No exception is caught here, so if the success callback throws, onFinished
                    // is skipped.
                    deviceIdCallback.getOnSuccessResponse().invoke();

                    Function0<Unit> onFinished = deviceIdCallback.getOnFinished();
                    if (onFinished != null) {
                        onFinished.invoke();
                    }
                    return true;
                }
                case 2: {
                    data.enforceInterface("io.fenneria.diveep.feature.aidl.IStatusResponse");
                    int _arg0 = data.readInt();

                    DeviceIdCallback deviceIdCallback = (DeviceIdCallback) this;
                    // getByCode maps the received code to the message passed with it.
                    deviceIdCallback.getOnErrorResponse().invoke(_arg0, DiveepLinkError.Companion.getByCode(_arg0).getMessage());
                    Function0<Unit> onFinished = deviceIdCallback.getOnFinished();
                    if (onFinished != null) {
                        onFinished.invoke();
                    }
                    return true;
                }
                // This is IBinder.INTERFACE_TRANSACTION, answered with the descriptor attached in
                // the constructor.
                case 1598968902: {
                    reply.writeString("io.fenneria.diveep.feature.aidl.IStatusResponse");
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
