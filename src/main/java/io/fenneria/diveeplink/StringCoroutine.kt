/*
 * Uses the same install check, bind and error mapping as the other ServiceManager helpers, but
 * asks the service to update the device token. The resulting string is delivered to onSuccess.
 */
package io.fenneria.diveeplink

import io.fenneria.diveeplink.api.model.DiveepLinkError
import kotlinx.coroutines.CancellationException

suspend fun ServiceManager.stringCoroutine(onError: (Int, String?) -> Unit, onSuccess: (String) -> Unit) {
    if(!packageChecker.isInstalled()) {
        onError(DiveepLinkError.NOT_INSTALLED.code, DiveepLinkError.NOT_INSTALLED.message)
        return
    }
    try {
        this.connection = paymentGateway.bindTokenService()
        this.connection?.let {
            // The handler calls disconnect after onSuccess or onError, so the binding stays alive
            // until the service replies.
            val serviceListener = StringResponseHandler(onSuccess, onError, { disconnect() })
            // The caller's package name and the session version identify this client to the
            // service.
            it.service?.updateDeviceToken(it.packageName, it.version, serviceListener)
        }
    } catch(e: Exception) {
        // Other exceptions are forwarded to onError as SERVICE_ERROR; a cancellation is only
        // unbound and rethrown.
        if(e is IllegalAccessException) {
            onError(DiveepLinkError.INCOMPATIBLE_LIBRARY.code, DiveepLinkError.INCOMPATIBLE_LIBRARY.message)
        } else if(e !is CancellationException) {
            onError(DiveepLinkError.SERVICE_ERROR.code, DiveepLinkError.SERVICE_ERROR.message)
        }
        disconnect()
        if(e is CancellationException) throw e
    }
}
