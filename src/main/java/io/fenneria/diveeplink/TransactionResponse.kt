/*
 * Binder stub that receives a transaction result or error from another process. onTransact checks
 * the descriptor and reads the reply parcel field by field into a DiveepLinkTransaction or an
 * error code. It hands that to the TransactionCallback's onSuccess or onError, then calls
 * onFinished. Subclasses must be a TransactionCallback, since both branches cast this to it.
 */
package io.fenneria.diveeplink

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import io.fenneria.diveeplink.api.model.DiveepLinkError
import io.fenneria.diveeplink.api.model.DiveepLinkTransaction

interface TransactionResponse : IInterface {

    /** Local-side IPC implementation stub class.  */
    abstract class Stub : Binder(), TransactionResponse {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        @Throws(RemoteException::class)
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                TRANSACTION_onTransaction -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Fields are read in the exact order the sender wrote them, starting with this
                    // code; any reordering shifts every later value.
                    val errorCode = data.readInt()

                    val amount = data.readLong()
                    val currency = data.readString()!!
                    val commerceName = data.readString()!!
                    val commerceNumber = data.readString()!!
                    val panNumber = data.readString()!!

                    val dateTime = data.readString()!!
                    val authorizationNumber = data.readString()!!
                    val reference = data.readString()!!
                    // Status arrives as an int: any nonzero value is true and zero is false.
                    val status = data.readInt() != 0
                    val aid = data.readString()!!
                    val scheme = data.readString()!!
                    val applicationName = data.readString()!!

                    // Only the payment token may be null; a null in any earlier string field
                    // throws before onSuccess runs.
                    val paymentToken = data.readString()
                    val callback = this as TransactionCallback
                    callback.onSuccess(
                        DiveepLinkTransaction(
                            errorCode,
                            amount,
                            currency,
                            commerceName,
                            commerceNumber,
                            panNumber,
                            dateTime,
                            authorizationNumber,
                            reference,
                            status,
                            aid,
                            scheme,
                            applicationName,
                            paymentToken
                        )
                    )
                    // Runs after onSuccess, so the consumer sees the transaction before the finish
                    // hook fires.
                    callback.onFinished?.invoke()
                    return true
                }
                TRANSACTION_onError -> {
                    data.enforceInterface(DESCRIPTOR)
                    val errorCode = data.readInt()
                    (this as TransactionCallback).let {
                        // The enum lookup only supplies the message; the raw errorCode is passed
                        // to onError unchanged.
                        val errorEnum = DiveepLinkError.getByCode(code = errorCode)
                        it.onError.invoke(errorCode, errorEnum.message)
                        it.onFinished?.invoke()
                    }
                    return true
                }
                IBinder.INTERFACE_TRANSACTION -> {
                    // Answers descriptor queries from the binder framework.
                    reply!!.writeString(DESCRIPTOR)
                    return true
                }
            }
            // Unknown codes fall back to the default Binder handling.
            return super.onTransact(code, data, reply, flags)
        }

        override fun asBinder(): IBinder {
            return this
        }
    }

    companion object {
        private const val DESCRIPTOR = "io.fenneria.diveep.feature.aidl.ITransactionResponse"
        internal const val TRANSACTION_onTransaction = 1
        internal const val TRANSACTION_onError = TRANSACTION_onTransaction + 1
    }
}
