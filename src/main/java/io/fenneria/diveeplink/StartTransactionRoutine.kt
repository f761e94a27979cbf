package io.fenneria.diveeplink

import io.fenneria.diveeplink.api.model.DiveepLinkError
import io.fenneria.diveeplink.api.model.DiveepLinkTransaction

suspend fun startTransactionRoutine(
    serviceManager: ServiceManager,
    onError: ErrorListener,
    deviceToken: String,
    amount: Long,
    currency: String,
    localDateTime: String,
    reference: String,
    additionalInfo: String?,
    originalReference: String,
    originalDate: String,
    onTransaction: (DiveepLinkTransaction) -> Unit
) {
    // Checked before binding so a missing host app reports NOT_INSTALLED instead of failing inside
    // the bind call.
    if (!serviceManager.packageChecker.isInstalled()) {
        val error = DiveepLinkError.NOT_INSTALLED
        onError.invoke(error.code, error.message)
        return
    }
    try {
        // Each transaction binds a fresh session, replacing any earlier one held by the manager.
        serviceManager.connection = serviceManager.paymentGateway.bindTokenService()
        // If binding yields no session nothing is registered and no callback ever fires.
        serviceManager.connection?.registerTransaction(
            deviceToken = deviceToken,
            amount = amount,
            currency = currency,
            localDateTime = localDateTime,
            reference = reference,
            additionalInfo = additionalInfo,
            originalReference = originalReference,
            originalDate = originalDate,
            serviceListener = TransactionCallback(
                onSuccess = onTransaction,
                onError = onError,
                onFinished = { serviceManager.disconnect() }
            )
        )
    } catch (e: Exception) {
        // Only IllegalAccessException is reported; every other exception just tears the connection
        // down without calling onError.
        if (e is IllegalAccessException) {
            val error = DiveepLinkError.INCOMPATIBLE_LIBRARY
            onError.invoke(error.code, error.message)
        }
        serviceManager.disconnect()
    }
}
