/*
 * Holds the callbacks that TransactionResponse.Stub invokes when a transaction result or error
 * arrives.
 */
package io.fenneria.diveeplink

import io.fenneria.diveeplink.api.model.DiveepLinkTransaction

class TransactionCallback(
    val onSuccess: (DiveepLinkTransaction) -> Unit,
    val onError: ErrorListener,
    val onFinished: (() -> Unit)?
) : TransactionResponse.Stub()
