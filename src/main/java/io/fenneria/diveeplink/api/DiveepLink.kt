/*
 * Gives callers a callback-based API. Each call starts a new IO-dispatcher coroutine that passes
 * one shared ServiceManager, built once from the given Context, to a package-level routine
 * together with the caller's callbacks. The two transaction methods check their arguments first.
 * If a check fails, they report INVALID_DATA without starting any coroutine.
 */
package io.fenneria.diveeplink.api

import android.content.Context
import io.fenneria.diveeplink.bindServiceRoutine
import io.fenneria.diveeplink.ServiceManager
import io.fenneria.diveeplink.simpleCoroutine
import io.fenneria.diveeplink.startTransactionRoutine
import io.fenneria.diveeplink.stringCoroutine
import io.fenneria.diveeplink.transactionCoroutine
import io.fenneria.diveeplink.api.model.DiveepLinkError
import io.fenneria.diveeplink.api.model.DiveepLinkTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DiveepLink(context: Context) {

    private var diveepServiceImpl: ServiceManager = ServiceManager(context)

    fun isCompatible(onSuccess: () -> Unit, onError: (Int, String?) -> Unit) {
        // The scope is not stored, so this class cannot cancel the launched job; the outcome
        // reaches the caller only through onSuccess or onError.
        CoroutineScope(Dispatchers.IO).launch { bindServiceRoutine(diveepServiceImpl, onError, onSuccess) }
    }

    fun isChargeByCardCompatible(onSuccess: () -> Unit, onError: (Int, String?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { diveepServiceImpl.simpleCoroutine(onError, onSuccess) }
    }

    fun getDeviceId(onSuccess: (String) -> Unit, onError: (Int, String?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { diveepServiceImpl.stringCoroutine(onError, onSuccess) }
    }

    fun chargeByCard(
        deviceToken: String,
        amount: Long,
        currency: String,
        localDateTime: String,
        reference: String,
        description: String?,
        onSuccess: (DiveepLinkTransaction) -> Unit,
        onError: (Int, String?) -> Unit
    ) {
        val isTokenInvalid = deviceToken.isBlank()
        val isCurrencyInvalid = currency.isBlank()
        val isLocalDateTimeInvalid = localDateTime.isBlank()
        val isReferenceInvalid = reference.isBlank()

        // Amount must be strictly positive, so 1 passes while 0 or -5 fails; currency,
        // localDateTime and reference must each hold at least one non-whitespace character, since
        // isBlank is true for "" and "  ".
        if (amount > 0 && !isCurrencyInvalid && !isLocalDateTimeInvalid && !isReferenceInvalid) {
            CoroutineScope(Dispatchers.IO).launch {
                diveepServiceImpl.transactionCoroutine(
                onError,
                deviceToken,
                amount,
                currency,
                localDateTime,
                reference,
                description,
                onSuccess
            ) }
        } else {
            // This runs on the caller's thread before chargeByCard returns, unlike results from
            // the launched coroutine.
            onError(DiveepLinkError.INVALID_DATA.code, DiveepLinkError.INVALID_DATA.message)
        }
    }

    fun refundByReference(
        deviceToken: String,
        amount: Long,
        currency: String,
        localDateTime: String,
        reference: String,
        description: String?,
        originalReference: String,
        originalDate: String,
        onSuccess: (DiveepLinkTransaction) -> Unit,
        onError: (Int, String?) -> Unit
    ) {
        val isTokenInvalid = deviceToken.isBlank()
        val isCurrencyInvalid = currency.isBlank()
        val isLocalDateTimeInvalid = localDateTime.isBlank()
        val isReferenceInvalid = reference.isBlank()
        val isOriginalReferenceInvalid = originalReference.isBlank()
        val isOriginalDateInvalid = originalDate.isBlank()

        // Needs a positive amount plus non-blank currency, localDateTime, deviceToken,
        // originalReference and originalDate; any one failing sends the 500 INVALID_DATA pair to
        // onError.
        if (amount > 0 && !isCurrencyInvalid && !isLocalDateTimeInvalid && !isOriginalReferenceInvalid && !isOriginalDateInvalid && !isTokenInvalid) {
            CoroutineScope(Dispatchers.IO).launch {
                // Unlike chargeByCard, this calls a top-level routine that takes the
                // ServiceManager as its first argument, with originalReference and originalDate
                // passed after description.
                startTransactionRoutine(
                    diveepServiceImpl,
                    onError,
                    deviceToken,
                    amount,
                    currency,
                    localDateTime,
                    reference,
                    description,
                    originalReference,
                    originalDate,
                    onSuccess
                )
            }
        } else {
            onError(DiveepLinkError.INVALID_DATA.code, DiveepLinkError.INVALID_DATA.message)
        }
    }
}
