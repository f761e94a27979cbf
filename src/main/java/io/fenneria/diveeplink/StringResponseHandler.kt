package io.fenneria.diveeplink

/**
 * Forwards the string result or the error, then runs onComplete in both cases.
 */
class StringResponseHandler(@JvmField val onSuccessCallback: (String) -> Unit, @JvmField val onErrorCallback: (Int, String?) -> Unit, @JvmField val onComplete: (() -> Unit)?) : DeviceIdResponse.Stub() {

    override fun onSuccess(statusString: String) {
        onSuccessCallback(statusString)
        onComplete?.invoke()
    }

    override fun onError(code: Int, message: String?) {
        onErrorCallback(code, message)
        onComplete?.invoke()
    }
}
