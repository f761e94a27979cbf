package io.fenneria.diveeplink

/**
 * Receives an error code and its message (see DiveepLinkError).
 */
typealias ErrorListener = (Int, String?) -> Unit
