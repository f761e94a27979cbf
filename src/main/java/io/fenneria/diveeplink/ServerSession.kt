/*
 * Holds a bound device-token service together with the caller's package name and a fixed version
 * string, and forwards transaction requests to that service. Results come back through the
 * supplied listener, never as a return value.
 */
package io.fenneria.diveeplink

import android.content.Context
import android.content.ServiceConnection
import android.os.RemoteException

class ServerSession(
    @JvmField val context: Context,
    @JvmField val service: DeviceTokenServer?,
    @JvmField val connection: ServiceConnection
) {

    @JvmField
    val packageName: String = context.packageName
    @JvmField
    val version = "1.2.1"

    @Throws(RemoteException::class)
    fun registerTransaction(
        deviceToken: String,
        amount: Long,
        currency: String,
        localDateTime: String,
        reference: String,
        additionalInfo: String?,
        originalReference: String,
        originalDate: String,
        serviceListener: TransactionCallback
    ) {
        // When no service is bound the call is skipped, so the listener is never invoked.
        service?.sendDeviceDetailsExtended(
            packageName,
            version,
            deviceToken,
            amount,
            currency,
            localDateTime,
            reference,
            additionalInfo,
            originalReference,
            originalDate,
            serviceListener
        )
    }
}
