package io.fenneria.diveeplink

import io.fenneria.diveeplink.api.model.DiveepLinkError
import io.fenneria.diveeplink.api.model.DiveepLinkTransaction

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
    // Reports NOT_INSTALLED without trying to bind when the companion app is absent.
    if (!packageChecker.isInstalled()) {
        onError(DiveepLinkError.NOT_INSTALLED.code, DiveepLinkError.NOT_INSTALLED.message)
        return
    }
    try {
        // The session is stored so disconnect() can later unbind it.
        this.connection = paymentGateway.bindTokenService()
        this.connection?.let {
            val serviceListener =
                TransactionCallback(onSuccess, onError, { disconnect() })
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
        // Only a refused bind is reported to onError; other failures just unbind without any
        // callback.
        if (e is IllegalAccessException) {
            onError(
                DiveepLinkError.INCOMPATIBLE_LIBRARY.code,
                DiveepLinkError.INCOMPATIBLE_LIBRARY.message
            )
        }
        disconnect()
    }
}
