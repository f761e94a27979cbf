/*
 * Holds the transaction passed to DiveepLink's onSuccess callbacks; every field is mutable, and
 * only description is nullable, defaulting to null.
 */
package io.fenneria.diveeplink.api.model

data class DiveepLinkTransaction(
    var type: Int,
    var amount: Long,
    var currency: String,
    var commerceName: String,
    var commerceNumber: String,
    var panNumber: String,
    var dateTime: String,
    var authorizationNumber: String,
    var reference: String,
    var pin: Boolean,
    var aid: String,
    var scheme: String,
    var applicationName: String,
    var description: String? = null
) {

}
