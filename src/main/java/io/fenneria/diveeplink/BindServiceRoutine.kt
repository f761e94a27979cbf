package io.fenneria.diveeplink

import io.fenneria.diveeplink.api.model.DiveepLinkError

suspend fun bindServiceRoutine(
    serviceManager: ServiceManager,
    onError: ErrorListener,
    onConnected: () -> Unit
) {
    // Checked before binding so a missing host app reports NOT_INSTALLED instead of failing inside
    // the bind call.
    if (!serviceManager.packageChecker.isInstalled()) {
        val error = DiveepLinkError.NOT_INSTALLED
        onError.invoke(error.code, error.message)
        return
    }
    try {
        // The session is stored first so any later failure path can unbind it through
        // disconnect().
        serviceManager.connection = serviceManager.paymentGateway.bindTokenService()
        val session = serviceManager.connection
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
        // Only IllegalAccessException is reported; every other exception just tears the connection
        // down without calling onError.
        if (e is IllegalAccessException) {
            val error = DiveepLinkError.INCOMPATIBLE_LIBRARY
            onError.invoke(error.code, error.message)
        }
        serviceManager.disconnect()
    }
}
