/*
 * Checks that the companion package is installed, binds the token service through the
 * ServiceManager, and hands the transaction parameters to the session's registerTransaction along
 * with a TransactionCallback. The callback's onFinished calls disconnect, so the binding is
 * released after the success or error reply has been delivered. Bind failures are mapped to error
 * codes and also disconnect.
 */
package io.fenneria.diveeplink

import io.fenneria.diveeplink.api.model.DiveepLinkError
import io.fenneria.diveeplink.api.model.DiveepLinkTransaction
import kotlinx.coroutines.CancellationException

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
    // Runs before binding, so a missing package reports NOT_INSTALLED without opening a
    // connection.
    if (!serviceManager.packageChecker.isInstalled()) {
        val error = DiveepLinkError.NOT_INSTALLED
        onError.invoke(error.code, error.message)
        return
    }
    try {
        // Stored on the manager first so that both the finish hook and the catch block can unbind
        // it.
        serviceManager.connection = serviceManager.paymentGateway.bindTokenService()
        // A null session skips registration, and no callback fires.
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
        // IllegalAccessException is reported as an incompatible library and any other failure as a
        // service error; a cancellation tears the connection down and is rethrown to the caller.
        if (e is IllegalAccessException) {
            val error = DiveepLinkError.INCOMPATIBLE_LIBRARY
            onError.invoke(error.code, error.message)
        } else if (e !is CancellationException) {
            val error = DiveepLinkError.SERVICE_ERROR
            onError.invoke(error.code, error.message)
        }
        serviceManager.disconnect()
        if (e is CancellationException) throw e
    }
}
