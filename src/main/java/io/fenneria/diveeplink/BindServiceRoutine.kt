/*
 * Checks that the companion package is installed, binds the token service through the
 * ServiceManager and stores the session on it, then registers a TokenResponseHandler so the reply
 * reaches onConnected or onError. The handler's completion hook calls disconnect, which releases
 * the binding once a response arrives.
 */
package io.fenneria.diveeplink

import io.fenneria.diveeplink.api.model.DiveepLinkError
import kotlinx.coroutines.CancellationException

suspend fun bindServiceRoutine(
    serviceManager: ServiceManager,
    onError: ErrorListener,
    onConnected: () -> Unit
) {
    // Runs before any bind, so a missing package reports NOT_INSTALLED and leaves connection
    // untouched.
    if (!serviceManager.packageChecker.isInstalled()) {
        val error = DiveepLinkError.NOT_INSTALLED
        onError.invoke(error.code, error.message)
        return
    }
    try {
        serviceManager.connection = serviceManager.paymentGateway.bindTokenService()
        val session = serviceManager.connection
        // A null session or a null service registers nothing, so no callback fires.
        if (session != null) {
            val callback = TokenResponseHandler(
                onSuccessResponse = onConnected,
                onErrorResponse = onError,
                onComplete = { serviceManager.disconnect() }
            )
            session.service?.registerResponseListener(
                session.version,
                callback
            )
        }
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
