/*
 * Reports whether the io.fenneria.diveep package is installed by asking PackageManager for its
 * info, and treats NameNotFoundException as absent.
 */
package io.fenneria.diveeplink

import android.content.Context
import android.content.pm.PackageManager

class PackageChecker(private val context: Context) {

    fun isInstalled(): Boolean {
        return try {
            context.packageManager.getPackageInfo(
                "io.fenneria.diveep", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
