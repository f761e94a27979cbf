/*
 * Binder stub that receives device-id replies from another process. onTransact checks the
 * interface descriptor, reads the parcel for a success or an error, and forwards the result to the
 * callbacks of the concrete StringResponseHandler, then calls its optional onComplete. Subclasses
 * must be a StringResponseHandler, since both branches cast this to it.
 */
package io.fenneria.diveeplink

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import io.fenneria.diveeplink.api.model.DiveepLinkError

interface DeviceIdResponse : IInterface {

    /** Local-side IPC implementation stub class.  */
    abstract class Stub : Binder(), DeviceIdResponse {

        init {
            // Registers the descriptor so that a same-process queryLocalInterface returns this
            // object directly.
            attachInterface(this, DESCRIPTOR)
        }

        @Throws(RemoteException::class)
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                TRANSACTION_onSuccess -> {
                    data.enforceInterface(DESCRIPTOR)
                    // A null string here throws before any callback runs.
                    val deviceId = data.readString()!!
                    (this as StringResponseHandler).let {
                        it.onSuccessCallback.invoke(deviceId)
                        it.onComplete?.invoke()
                    }
                    return true
                }
                TRANSACTION_onError -> {
                    data.enforceInterface(DESCRIPTOR)
                    val errorCode = data.readInt()
                    (this as StringResponseHandler).let {
                        // The enum only supplies the message; the raw code is passed through
                        // unchanged.
                        val errorEnum = DiveepLinkError.getByCode(code = errorCode)
                        it.onErrorCallback.invoke(errorCode, errorEnum.message)
                        it.onComplete?.invoke()
                    }
                    return true
                }
                IBinder.INTERFACE_TRANSACTION -> {
                    reply!!.writeString(DESCRIPTOR)
                    return true
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        override fun asBinder(): IBinder {
            return this
        }
    }

    companion object {
        private const val DESCRIPTOR = "io.fenneria.diveep.feature.aidl.IGetDeviceIdResponse"
        internal const val TRANSACTION_onSuccess = 1
        /**
         * Codes 1 and 2 must match the sender's numbering.
         */
        internal const val TRANSACTION_onError = TRANSACTION_onSuccess + 1
    }
}
