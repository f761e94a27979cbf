/*
 * Sends device and token data to a remote service over Binder without waiting for a reply. Callers
 * wrap the service IBinder in Stub.Proxy. Each Proxy method writes the descriptor, then its
 * arguments in fixed order, then a callback Binder into a pooled Parcel, and issues a one-way
 * transaction whose code selects the operation. Results come back only through those callback
 * Stubs, which receive their own transactions later.
 */
package io.fenneria.diveeplink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface to the remote device token service.
 */
public interface DeviceTokenServer extends IInterface {

    /**
     * Groups the descriptor, the transaction codes and the Proxy that marshals outgoing calls.
     */
    abstract class Stub extends Binder implements DeviceTokenServer {

        public static final int DEFAULT_CODE = 0;

        /**
         * Written first in every call so the receiving side can check which interface the Parcel
         * targets.
         */
        private static final String DESCRIPTOR = "io.fenneria.diveep.feature.aidl.IDeviceTokenServer";

        /**
         * FIRST_CALL_TRANSACTION is 1, so these codes are 1, 2 and 3. sendDeviceDetails and
         * sendDeviceDetailsExtended use the literals 4 and 5, next in the same sequence. Changing
         * any value breaks agreement with the remote service.
         */
        static final int TRANSACTION_onSetCompatibleDeviceResponseHandler = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCheckCompatibilityForDeviceId = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onUpdateDeviceId = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public static class Proxy implements DeviceTokenServer {
            /**
             * Binder of the remote service; every Proxy call transacts on it, and asBinder returns
             * it.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends the two strings and the callback with code 3 (TRANSACTION_onUpdateDeviceId).
             */
            public void updateDeviceToken(
                    String deviceId,
                    String fcmDeviceToken,
                    DeviceIdResponse deviceIdResponse
            ) throws RemoteException {
                // Parcel.obtain takes a pooled Parcel, and the finally block hands it back even if
                // transact throws RemoteException.
                Parcel _data = Parcel.obtain();
                try {

                    // The write order must match the order the remote reads: token, deviceId,
                    // fcmDeviceToken, then the callback Binder.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeString(fcmDeviceToken);

                    // The callback must be a DeviceIdResponse.Stub, because the cast otherwise
                    // throws ClassCastException. A null callback is sent as a null Binder.
                    _data.writeStrongBinder(deviceIdResponse != null ? ((DeviceIdResponse.Stub) deviceIdResponse) : null);

                    // FLAG_ONEWAY returns without waiting for the remote, so no reply Parcel is
                    // passed and the outcome reaches the caller only through the callback.
                    if (!remote.transact(TRANSACTION_onUpdateDeviceId, _data, null, IBinder.FLAG_ONEWAY)) {
                        int defaultCode = DEFAULT_CODE;
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Registers the response for the given package id with code 1; the response must be a
             * CompatibleDeviceResponse.Stub or null.
             */
            public void registerResponseListener(String pakId, CompatibleDeviceResponse response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pakId);
                    _data.writeStrongBinder(response != null ? ((CompatibleDeviceResponse.Stub) response) : null);
                    if (!remote.transact(TRANSACTION_onSetCompatibleDeviceResponseHandler, _data, null, IBinder.FLAG_ONEWAY)) {
                        int defaultCode = DEFAULT_CODE;
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Asks for the status of a transaction id with code 2. The answer arrives later on the
             * StatusResponse Stub as a success or error-code transaction.
             */
            public void requestStatus(String transactionId, StatusResponse statusResponse) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transactionId);
                    _data.writeStrongBinder((statusResponse != null ? ((StatusResponse.Stub) statusResponse) : null));

                    if (!remote.transact(TRANSACTION_onCheckCompatibilityForDeviceId, _data, null, IBinder.FLAG_ONEWAY)) {
                        int defaultCode = DEFAULT_CODE;
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends the device description with code 4, writing seven strings and one long in
             * parameter order before the callback.
             */
            public void sendDeviceDetails(
                    String fcmDeviceToken,
                    String brand,
                    String model,
                    long sdkVersion,
                    String osBuild,
                    String appVersion,
                    String packageName,
                    String installer,
                    TransactionResponse response
            ) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fcmDeviceToken);
                    _data.writeString(brand);
                    _data.writeString(model);
                    // sdkVersion is written as a 64-bit long, so the remote must read a long at
                    // this position, not an int.
                    _data.writeLong(sdkVersion);
                    _data.writeString(osBuild);
                    _data.writeString(appVersion);
                    _data.writeString(packageName);
                    _data.writeString(installer);

                    _data.writeStrongBinder(response != null ? ((TransactionResponse.Stub) response) : null);

                    if (!remote.transact(4, _data, null, IBinder.FLAG_ONEWAY)) {
                        int defaultCode = DEFAULT_CODE;
                    }
                } finally {
                    _data.recycle();
                }
            }

             /**
              * Uses the same layout as sendDeviceDetails with androidId and cpuAbi appended after
              * installer, and is sent with code 5 so the remote can tell the two formats apart.
              */
             public void sendDeviceDetailsExtended(
                    String fcmDeviceToken,
                    String brand,
                    String model,
                    long sdkVersion,
                    String osBuild,
                    String appVersion,
                    String packageName,
                    String installer,
                    String androidId,
                    String cpuAbi,
                    TransactionResponse response
            ) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fcmDeviceToken);
                    _data.writeString(brand);
                    _data.writeString(model);
                    _data.writeLong(sdkVersion);
                    _data.writeString(osBuild);
                    _data.writeString(appVersion);
                    _data.writeString(packageName);
                    _data.writeString(installer);
                    _data.writeString(androidId);
                    _data.writeString(cpuAbi);


                    _data.writeStrongBinder(response != null ? ((TransactionResponse.Stub) response) : null);

                    if (!remote.transact(5, _data, null, IBinder.FLAG_ONEWAY)) {
                        int defaultCode = DEFAULT_CODE;
                    }
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Proxy implements these methods; each Proxy method shows the transaction code and Parcel
     * layout it uses.
     */
    void registerResponseListener(String packageId, CompatibleDeviceResponse response) throws RemoteException;

    void requestStatus(String transactionId, StatusResponse statusResponse) throws RemoteException;

    void updateDeviceToken(String transactionId, String fcmDeviceToken, DeviceIdResponse deviceIdResponse) throws RemoteException;

    void sendDeviceDetails(
            String fcmDeviceToken,
            String brand,
            String model,
            long sdkVersion,
            String osBuild,
            String appVersion,
            String packageName,
            String installer,
            TransactionResponse response) throws RemoteException;

     void sendDeviceDetailsExtended(
            String fcmDeviceToken,
            String brand,
            String model,
            long sdkVersion,
            String osBuild,
            String appVersion,
            String packageName,
            String installer,
            String androidId,
            String cpuAbi,
            TransactionResponse response) throws RemoteException;
}
