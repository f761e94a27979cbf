/*
 * Reports a transaction's device details to the bound service. After the install check it binds,
 * stores the session on the ServiceManager, and sends the amount, currency, timestamp and
 * references. A TransactionCallback then delivers either a DiveepLinkTransaction or an error.
 * Refused binds, other failures and cancellations are handled the same way as in the sibling
 * helpers.
 */
package io.fenneria.diveeplink

import io.fenneria.diveeplink.api.model.DiveepLinkError
import io.fenneria.diveeplink.api.model.DiveepLinkTransaction
import kotlinx.coroutines.CancellationException

suspend fun ServiceManager.transactionCoroutine(
    onError: (Int, String?) -> Unit,
    deviceToken: String,
    amount: Long,
    currency: String,
    localDateTime: String,
    reference: String,
    originalReference: String?,
    onSuccess: (DiveepLinkTransaction) -> Unit
) {
    if (!packageChecker.isInstalled()) {
        onError(DiveepLinkError.NOT_INSTALLED.code, DiveepLinkError.NOT_INSTALLED.message)
        return
    }
    try {
        this.connection = paymentGateway.bindTokenService()
        this.connection?.let {
            val serviceListener =
                TransactionCallback(onSuccess, onError, { disconnect() })
            // This uses the shorter sendDeviceDetails call, which accepts a null originalReference
            // and takes no additional info or original date, unlike
            // ServerSession.registerTransaction.
            it.service?.sendDeviceDetails(
                it.packageName,
                it.version,
                deviceToken,
                amount,
                currency,
                localDateTime,
                reference,
                originalReference,
                serviceListener
            )
        }
    } catch (e: Exception) {
        // A refused bind is reported as INCOMPATIBLE_LIBRARY and other failures as SERVICE_ERROR;
        // a cancellation only unbinds and is rethrown.
        if (e is IllegalAccessException) {
            onError(
                DiveepLinkError.INCOMPATIBLE_LIBRARY.code,
                DiveepLinkError.INCOMPATIBLE_LIBRARY.message
            )
        } else if (e !is CancellationException) {
            onError(DiveepLinkError.SERVICE_ERROR.code, DiveepLinkError.SERVICE_ERROR.message)
        }
        disconnect()
        if (e is CancellationException) throw e
    }
}
