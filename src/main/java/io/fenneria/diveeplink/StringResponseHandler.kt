/*
 * Binder-side listener that passes a string result or an error code to the given lambdas, then
 * runs the optional completion step after the user callback.
 */
package io.fenneria.diveeplink

class StringResponseHandler(@JvmField val onSuccessCallback: (String) -> Unit, @JvmField val onErrorCallback: (Int, String?) -> Unit, @JvmField val onComplete: (() -> Unit)?) : DeviceIdResponse.Stub() {

    fun onSuccess(statusString: String) {
        onSuccessCallback(statusString)
        onComplete?.invoke()
    }

    fun onError(code: Int, message: String?) {
        onErrorCallback(code, message)
        onComplete?.invoke()
    }
}
