package io.fenneria.diveeplink

import io.fenneria.diveeplink.api.model.DiveepLinkError

suspend fun ServiceManager.simpleCoroutine(onError: (Int, String?) -> Unit, onComplete: () -> Unit) {
    if(!packageChecker.isInstalled()) {
        onError(DiveepLinkError.NOT_INSTALLED.code, DiveepLinkError.NOT_INSTALLED.message)
        return
    }
    try {
        // Binds and stores the session so the completion callback can disconnect it.
        this.connection = paymentGateway.bindTokenService()
        this.connection?.let {
            // onComplete is the success callback here; disconnect() runs after success or error.
            val serviceListener = DeviceIdCallback(onComplete, onError, { disconnect() })
            it.service?.requestStatus(it.version, serviceListener)
        }
    } catch(e: Exception) {
        // Only a refused bind maps to INCOMPATIBLE_LIBRARY; any failure still unbinds.
        if(e is IllegalAccessException) {
            onError(DiveepLinkError.INCOMPATIBLE_LIBRARY.code, DiveepLinkError.INCOMPATIBLE_LIBRARY.message)
        }
        disconnect()
    }
}
