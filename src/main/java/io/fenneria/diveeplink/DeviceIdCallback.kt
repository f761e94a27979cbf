/*
 * Holds the success, error and optional completion callbacks for a SimpleResponse binder stub.
 */
package io.fenneria.diveeplink

class DeviceIdCallback(
    val onSuccessResponse: () -> Unit,
    val onErrorResponse: ErrorListener,
    val onFinished: (() -> Unit)?
) : SimpleResponse.Stub()
