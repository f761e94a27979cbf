/*
 * Checks that the companion package is installed, binds its service and asks it for status. The
 * answer reaches onComplete or onError through a DeviceIdCallback.
 */
package io.fenneria.diveeplink

import io.fenneria.diveeplink.api.model.DiveepLinkError
import kotlinx.coroutines.CancellationException

suspend fun ServiceManager.simpleCoroutine(onError: (Int, String?) -> Unit, onComplete: () -> Unit) {
    if(!packageChecker.isInstalled()) {
        onError(DiveepLinkError.NOT_INSTALLED.code, DiveepLinkError.NOT_INSTALLED.message)
        return
    }
    try {
        this.connection = paymentGateway.bindTokenService()
        this.connection?.let {
            // On the success path, unbinding is left to the listener's third argument, which runs
            // disconnect once the service answers.
            val serviceListener = DeviceIdCallback(onComplete, onError, { disconnect() })
            it.service?.requestStatus(it.version, serviceListener)
        }
    } catch(e: Exception) {
        // A refused bind maps to INCOMPATIBLE_LIBRARY and any other failure to SERVICE_ERROR; any
        // failure still unbinds, and a cancellation is rethrown.
        if(e is IllegalAccessException) {
            onError(DiveepLinkError.INCOMPATIBLE_LIBRARY.code, DiveepLinkError.INCOMPATIBLE_LIBRARY.message)
        } else if(e !is CancellationException) {
            onError(DiveepLinkError.SERVICE_ERROR.code, DiveepLinkError.SERVICE_ERROR.message)
        }
        disconnect()
        // Rethrowing after unbinding lets the cancellation reach the enclosing coroutine scope
        // instead of being swallowed here.
        if(e is CancellationException) throw e
    }
}
