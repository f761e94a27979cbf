package io.fenneria.diveeplink

/**
 * Adapts the AIDL success/error callbacks to lambdas; onComplete runs after either outcome.
 */
class TokenResponseHandler(
    @JvmField val onSuccessResponse: () -> Unit,
    @JvmField val onErrorResponse: (Int, String?) -> Unit,
    @JvmField val onComplete: (() -> Unit)?
) : CompatibleDeviceResponse.Stub() {

    override fun onSuccess() {
        onSuccessResponse()
        onComplete?.invoke()
    }

    override fun onError(code: Int, message: String?) {
        onErrorResponse(code, message)
        onComplete?.invoke()
    }
}
