/*
 * Binds to a device-token service exported by another package and suspends the caller until the
 * connection arrives, then returns a ServerSession wrapped around it. bindTokenService builds an
 * explicit intent and registers a BindConnection. When the system refuses the bind, it throws
 * IllegalAccessException straight out of the coroutine block. BindConnection resumes the suspended
 * call from onServiceConnected, handing the session both the binder interface and the connection
 * itself.
 */
package io.fenneria.diveeplink

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class DeviceTokenBinder(@JvmField val context: Context) {

    suspend fun bindTokenService(): ServerSession =
        suspendCancellableCoroutine { cont ->
            val connection = BindConnection(cont, this)
            val intent = Intent()
            intent.setClassName("io.fenneria.diveep", "io.fenneria.diveep.service.aidl.ServerService")
            intent.action = "io.fenneria.diveep.feature.aidl.devicetoken"
            intent.setPackage("io.fenneria.diveep")
            // On API 34 and later the flags go through BindServiceFlags as a long, while older
            // releases use the int overload with BIND_AUTO_CREATE alone.
            val binding =
                if (Build.VERSION.SDK_INT >= 34) {
                    context.bindService(
                        intent,
                        connection,
                        Context.BindServiceFlags.of(Context.BIND_AUTO_CREATE.toLong() or 0x200L)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                }
            if (!binding) {
                throw IllegalAccessException()
            }
        }

    class BindConnection(
        private val cont: CancellableContinuation<ServerSession>,
        private val tokenBinder: DeviceTokenBinder
    ) : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A same-process binder yields its local interface directly, a remote one is wrapped
            // in a Proxy, and a null binder leaves the session's service null.
            val session = ServerSession(
                tokenBinder.context,
                (binder?.queryLocalInterface("io.fenneria.diveep.feature.aidl.IDeviceTokenServer") as? DeviceTokenServer)
                    ?: (if (binder != null) DeviceTokenServer.Stub.Proxy(binder) else null),
                this
            )
            // This guards against resuming twice or after cancellation, since a later reconnect
            // calls this method again.
            if (cont.isActive) {
                cont.resume(session)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }
}
