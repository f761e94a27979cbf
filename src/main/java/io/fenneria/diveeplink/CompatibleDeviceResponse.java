/*
 * Receives one-way Binder callbacks from the remote service and turns them into Kotlin function
 * calls. Code 1 reports success and code 2 carries an integer error code that DiveepLinkError maps
 * to a message. In both paths the optional onComplete runs last. onTransact casts itself to
 * TokenResponseHandler, so the concrete object must be one.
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

public interface CompatibleDeviceResponse extends IInterface {

    abstract class Stub extends Binder implements CompatibleDeviceResponse {

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    // Rejects the call unless the sender wrote this exact descriptor string as its
                    // interface token.
                    data.enforceInterface("io.fenneria.diveep.feature.aidl.ICompatibleDeviceResponse");

                    TokenResponseHandler handler = (TokenResponseHandler) this;
                    try {
                        handler.getOnSuccessResponse().invoke();

                        Function0<Unit> onComplete = handler.getOnComplete();
                        if (onComplete != null) {
                            onComplete.invoke();
                        }
                    } catch (final Throwable t) {
                        // Any exception from the success callback is reported as UNSPECIFIC_ERROR,
                        // with the message looked up by that code, so the caller still gets an
                        // error callback and onComplete.
                        final int code1 = DiveepLinkError.UNSPECIFIC_ERROR.getCode();
                        handler.getOnErrorResponse().invoke(code1, DiveepLinkError.Companion.getByCode(code1).getMessage());

                        Function0<Unit> onComplete = handler.getOnComplete();
                        if (onComplete != null) {
                            onComplete.invoke();

                        }
                    }

                    return true;
                }
                case 2: {
                    data.enforceInterface("io.fenneria.diveep.feature.aidl.ICompatibleDeviceResponse");

                    // The error code is the only payload, and getByCode turns it into the message
                    // passed alongside it.
                    int _arg0 = data.readInt();

                    TokenResponseHandler handler = (TokenResponseHandler) this;
                    handler.getOnErrorResponse().invoke(_arg0, DiveepLinkError.Companion.getByCode(_arg0).getMessage());

                    Function0<Unit> onComplete = handler.getOnComplete();
                    if (onComplete != null) {
                        onComplete.invoke();
                    }

                    return true;
                }
                // This is IBinder.INTERFACE_TRANSACTION; it answers descriptor queries with the
                // same string the constructor attaches.
                case 1598968902: {
                    reply.writeString("io.fenneria.diveep.feature.aidl.ICompatibleDeviceResponse");
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public Stub() {
            attachInterface(this, "io.fenneria.diveep.feature.aidl.ICompatibleDeviceResponse");
        }
    }
}
