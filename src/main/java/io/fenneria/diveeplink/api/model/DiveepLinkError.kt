/*
 * Pairs fixed numeric result codes with English messages, grouped by range: 1xx for card and
 * transaction outcomes, 4xx for installation, compatibility, permission and token problems, 5xx
 * for data, reference and amount-limit problems, 6xx for service and connectivity failures, and
 * 900 as the catch-all.
 */
package io.fenneria.diveeplink.api.model

/**
 * DiveepLink passes INVALID_DATA's code and message as the two arguments of its (Int, String?)
 * onError callbacks.
 */
enum class DiveepLinkError(
    val code: Int,
    val message: String
) {
    TRANSACTION_DENIED_CARD_EXPIRED(101, "Transaction card is expired"),
    TRANSACTION_DENIED_ISSUER_DECLINED(102, "The issuer has declined the card"),
    TRANSACTION_DENIED_PIN_EXCEEDED(103, "The transaction card has passed PIN attempts"),
    TRANSACTION_DENIED_PIN_INVALID(104, "The card PIN is invalid"),
    TRANSACTION_DENIED_CARD_NOT_SUPPORTED(105, "The transaction card is not supported"),
    TRANSACTION_NOT_PROCESSED(110, "The transaction card could not be processed"),
    TRANSACTION_CANCELLED(198, "Transaction cancelled"),
    TRANSACTION_ERROR(199, "Unspecified transaction error"),

    NOT_INSTALLED(400, "Norvanta app is not installed in this device"),
    INCOMPATIBLE_LIBRARY(
        401,
        "Incompatible library. Update Diveplink library and Norvanta app"
    ),
    INCOMPATIBLE_DEVICE(406, "Incompatible device"),
    EXTRA_PERMISSIONS_NEEDED(407, "The service needs to be allowed to display pop-ups. Go to \"Other permissions\" > \"Display pop-up while in background\" to allow it"),
    INVALID_TOKEN(408, "Unauthorized - Invalid or expired token"),

    INVALID_DATA(500, "Invalid data"),
    USED_REFERENCE_ERROR(501, "The transaction reference has already been used today"),
    NOT_REFERENCE_ERROR(502, "There is no transaction with the indicated reference"),
    AMOUNT_LIMIT_ERROR(503, "The amount of the transaction exceeds the allowed limit"),

    SERVICE_ERROR(600, "Diveep service could not be loaded"),
    CONNECTIVITY_ERROR(601, "Connectivity error"),
    UNSPECIFIC_ERROR(900, "Unspecified error");

    companion object {
        fun getByCode(code: Int) : DiveepLinkError {
            // Scans every entry in order and returns the first whose code matches; all codes are
            // distinct, so at most one can match. An unknown code such as 250 or -1 falls back to
            // UNSPECIFIC_ERROR (900), so the result is never null.
            return values().firstOrNull { it.code == code } ?: UNSPECIFIC_ERROR
        }
    }
}
