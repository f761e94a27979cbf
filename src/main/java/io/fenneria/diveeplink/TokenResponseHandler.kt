/*
 * Listener for replies with no payload: success or error is forwarded to its lambda, followed by
 * the optional completion step.
 */
package io.fenneria.diveeplink

class TokenResponseHandler(
    val onSuccessResponse: () -> Unit,
    val onErrorResponse: (Int, String?) -> Unit,
    val onComplete: (() -> Unit)?
) : CompatibleDeviceResponse.Stub() {

    fun onSuccess() {
        onSuccessResponse()
        onComplete?.invoke()
    }

    fun onError(code: Int, message: String?) {
        onErrorResponse(code, message)
        onComplete?.invoke()
    }
}
