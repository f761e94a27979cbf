/*
 * Holds the shared session, gateway and package checker; disconnect unbinds any open session and
 * clears it.
 */
package io.fenneria.diveeplink

import android.content.Context

class ServiceManager(context: Context) {

    var connection: ServerSession? = null

    val paymentGateway = DeviceTokenBinder(context)

    val packageChecker = PackageChecker(context)

    fun disconnect() {
        connection?.let {
            it.context.unbindService(it.connection)
        }
        connection = null
    }
}
