package io.fenneria.diveeplink

/**
 * Callback binder without payload: success, or an error code, as StatusResponse.Stub reads them.
 */
interface SimpleResponse : StatusResponse {
    /**
     * Implementations extend this to get StatusResponse.Stub's handling together with the
     * SimpleResponse type.
     */
    abstract class Stub : StatusResponse.Stub(), SimpleResponse
}
