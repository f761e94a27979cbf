/*
 * Parses a JSON reply string into flat string fields read through getters, and adds two checks on
 * the a2aCode and a printable summary of a last transaction. The constructor stores the raw text
 * and runs decode only when that text is non-empty. decode reads, in order, a "response" object,
 * top-level members, a customMessage string whose "f60" member is itself JSON text, an appLastTxn
 * string holding JSON, and a "registerParameters" object. Later sections overwrite earlier ones,
 * so appLastTxn values replace the top-level amount, transactionId and transactionDate. A parse
 * failure stops decoding there, and every field not yet reached stays null.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class MessengerResponse {

    /**
     * Returns the boxed flag, which is null rather than false unless appLastTxn parsed, so
     * unboxing it into a boolean throws a NullPointerException in that case.
     */
    public Boolean getLasTxn() {
        return isLasTxn;
    }

    /**
     * Comes from "registerParameters", not from the f60 "TerminalId" kept in terminalId.
     */
    public String getTerminalIdField() {
        return terminalIdField;
    }

    public String getMerchantIdField() {
        return merchantIdField;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    /**
     * Comes from appLastTxn "card_number", unlike cardNumber (from f60) and maskedPan (top level).
     */
    public String getCard_number() {
        return card_number;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public String getStan() {
        return stan;
    }

    public String getTxnMti() {
        return txnMti;
    }

    public String getTransaction_time() {
        return transaction_time;
    }

    public String getApprovedStatus() {
        return approvedStatus;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    private String respuesta;
    /**
     * Set to true only when appLastTxn decodes to a JSON object, and never set to false.
     */
    public Boolean isLasTxn;

    // LastTxn
    private String transactionDate;
    /**
     * Filled first from the top-level "amount", then replaced by appLastTxn "amount" when that
     * parses, even with null if appLastTxn lacks the key.
     */
    private String amount;
    private String approvalCode;
    private String card_number;
    private String orderId;
    private String authorizationId;
    private String stan;
    private String txnMti;
    private String transaction_time;
    private String approvedStatus;
    private String batchNumber;
    /**
     * Each null becomes "N/A", and transactionDate and transaction_time share the "Fecha" line,
     * split by a space. With only orderId "A1" set, the text starts "Orden: A1" and shows "Fecha:
     * N/A N/A". Without appLastTxn, amount, transactionId and transactionDate still show their
     * top-level values.
     */
    public String getLastTxn(){
        return String.format(
                "Orden: %s\n" +
                        "Fecha: %s %s\n" +
                        "Importe: %s\n" +
                        "ID Transacción: %s\n" +
                        "Código Aprobación: %s\n" +
                        "Número Tarjeta: %s\n" +
                        "ID Autorización: %s\n" +
                        "Stan: %s\n" +
                        "MTI: %s\n" +
                        "Estado Aprobación: %s\n" +
                        "Número de Lote: %s\n",
                orderId != null ? orderId : "N/A",
                transactionDate != null ? transactionDate : "N/A",
                transaction_time != null ? transaction_time : "N/A",
                amount != null ? amount : "N/A",
                transactionId != null ? transactionId : "N/A",
                approvalCode != null ? approvalCode : "N/A",
                card_number != null ? card_number : "N/A",
                authorizationId != null ? authorizationId : "N/A",
                stan != null ? stan : "N/A",
                txnMti != null ? txnMti : "N/A",
                approvedStatus != null ? approvedStatus : "N/A",
                batchNumber != null ? batchNumber : "N/A"
        );
    }

    /**
     * True for a null or empty code and for any code except "1009" and "1010". For example, null
     * gives true, "1009" gives false and "1014" gives true.
     */
    public boolean almacenarOperacion() {
        return (TextUtils.isEmpty(a2aCode) || !(a2aCode.equals("1009") || a2aCode.equals("1010")));
    }

    /**
     * True only for "1003" or "1014", and null or empty gives false. A "1014" reply is therefore
     * both stored and a reason to reset.
     */
    public boolean reiniciarRegistro() {
        return (!TextUtils.isEmpty(a2aCode) && (a2aCode.equals("1014") || a2aCode.equals("1003")));
    }

    /**
     * A null or empty reply skips decode, so every parsed field and isLasTxn stay null while
     * getRespuesta still returns the input.
     */
    public MessengerResponse(String respuesta) {
        this.respuesta = respuesta;
        if (!TextUtils.isEmpty(respuesta)) {
            decode();
        }
    }

    /**
     * These five come only from the nested "response" object and stay null when it is absent.
     */
    private String a2aCode;
    private String a2aMessage;
    private String errorCode;
    private String errorMainCode;
    private String errorSubCode;

    private String transactionType;
    private String appVersion;
    /**
     * Holds the f60 "Amount", kept apart from the top-level and appLastTxn amount.
     */
    private String amountField;

    private String maskedPan;
    private String transactionStatus;
    private String refusalDesc;
    private String refusalCode;

    private String type;
    private String status;
    private String id;
    private String authorization;
    private String currency;
    private String location;
    private String cardBank;
    private String cardNumber;
    private String cardType;
    private String cardHolder;
    private String date;
    private String time;
    private String originalTransactionId;
    private String originalTransactionDate;
    private String ATC;
    private String AID;
    private String ARC;
    private String ARQC;
    private String PSN;
    private String processorTerminalId;
    private String terminalId;
    private String merchantId;
    private String merchantName;
    private String signatureIndicator;
    private String pinIndicator;
    private String cardTechnology;
    private String language;
    private String BIN;
    private String customMessage_txt;
    private String appLastTxn_txt;

    private String terminalIdField;
    private String merchantIdField;

    // Devuelve el miembro como texto, o null si no existe
    private String getSafeString(JsonObject json, String memberName) {
        // A member that is JSON null returns null. An object or an array makes getAsString throw
        // rather than return null. That exception then reaches the caller's catch.
        return json.has(memberName) && !json.get(memberName).isJsonNull() ? json.get(memberName).getAsString() : null;
    }

    /**
     * A literal JSON null makes jsonObject null, and the resulting NullPointerException lands in
     * the outer catch like any syntax error.
     */
    private void decode() {
        try {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(respuesta, JsonObject.class);

            // getAsJsonObject throws if "response" holds something other than an object, which
            // ends decoding before the top-level reads.
            if (jsonObject.has("response")) {
                JsonObject response = jsonObject.getAsJsonObject("response");
                a2aCode = getSafeString(response, "a2aCode");
                a2aMessage = getSafeString(response, "a2aMessage");
                errorCode = getSafeString(response, "errorCode");
                errorMainCode = getSafeString(response, "errorMainCode");
                errorSubCode = getSafeString(response, "errorSubCode");
            }

            // amount, transactionId and transactionDate read here are provisional, because the
            // appLastTxn section replaces them.
            transactionType = getSafeString(jsonObject, "transactionType");
            appVersion = getSafeString(jsonObject, "appVersion");
            amount = getSafeString(jsonObject, "amount");
            maskedPan = getSafeString(jsonObject, "maskedPan");
            transactionStatus = getSafeString(jsonObject, "transactionStatus");
            transactionId = getSafeString(jsonObject, "transactionId");
            transactionDate = getSafeString(jsonObject, "transactionDate");
            refusalDesc = getSafeString(jsonObject, "refusalDesc");
            refusalCode = getSafeString(jsonObject, "refusalCode");

            // Procesamiento de customMessage
            customMessage_txt = getSafeString(jsonObject, "customMessage");

            // customMessage is read before this try, so if it is an object rather than a string it
            // escapes to the outer catch and skips appLastTxn and registerParameters. Errors from
            // here on only drop the f60 fields, and any fields assigned before the throw keep
            // their values.
            try {
                if (!TextUtils.isEmpty(customMessage_txt)) {
                    JsonObject json2 = gson.fromJson(customMessage_txt, JsonObject.class);
                    if (json2 != null && json2.has("f60")) {
                        // f60 is JSON text inside the customMessage text, so the payload is
                        // decoded twice. A JSON-null f60 gives a null string, Gson's fromJson
                        // returns null for it, and the json3 check skips the block.
                        JsonObject json3 = gson.fromJson(getSafeString(json2, "f60"), JsonObject.class);
                        if (json3 != null) {
                            type = getSafeString(json3, "Type");
                            status = getSafeString(json3, "Status");
                            id = getSafeString(json3, "Id");
                            authorization = getSafeString(json3, "Authorization");
                            amountField = getSafeString(json3, "Amount");
                            currency = getSafeString(json3, "Currency");
                            location = getSafeString(json3, "Location");
                            cardBank = getSafeString(json3, "CardBank");
                            cardNumber = getSafeString(json3, "CardNumber");
                            cardType = getSafeString(json3, "CardType");
                            cardHolder = getSafeString(json3, "CardHolder");
                            date = getSafeString(json3, "Date");
                            time = getSafeString(json3, "Time");
                            originalTransactionId = getSafeString(json3, "OriginalTransactionId");
                            originalTransactionDate = getSafeString(json3, "OriginalTransactionDate");
                            ATC = getSafeString(json3, "ATC");
                            AID = getSafeString(json3, "AID");
                            ARC = getSafeString(json3, "ARC");
                            ARQC = getSafeString(json3, "ARQC");
                            PSN = getSafeString(json3, "PSN");
                            processorTerminalId = getSafeString(json3, "ProcessorTerminalId");
                            terminalId = getSafeString(json3, "TerminalId");
                            merchantId = getSafeString(json3, "MerchantId");
                            merchantName = getSafeString(json3, "MerchantName");
                            signatureIndicator = getSafeString(json3, "SignatureIndicator");
                            pinIndicator = getSafeString(json3, "PinIndicator");
                            cardTechnology = getSafeString(json3, "CardTechnology");
                            language = getSafeString(json3, "Language");
                            BIN = getSafeString(json3, "BIN");
                        }
                    }
                }
            } catch (Exception e) {
                // Los errores del mensaje personalizado se ignoran
            }

            // Procesamiento de appLastTxn
            appLastTxn_txt = getSafeString(jsonObject, "appLastTxn");

            // Unlike customMessage, this parse has no inner try. Malformed appLastTxn text goes to
            // the outer catch and leaves the registerParameters fields null.
            if (!TextUtils.isEmpty(appLastTxn_txt)) {
                JsonObject json2 = gson.fromJson(appLastTxn_txt, JsonObject.class);
                if (json2 != null) {
                    // Set before the field reads, so the flag is true even if a later read throws.
                    isLasTxn = true;
                    // Keys here are snake_case, unlike the top-level camelCase names they
                    // overwrite.
                    transactionId = getSafeString(json2, "transaction_id");
                    transactionDate = getSafeString(json2, "transaction_date");
                    amount = getSafeString(json2, "amount");
                    approvalCode = getSafeString(json2, "approvalCode");
                    card_number = getSafeString(json2, "card_number");
                    orderId = getSafeString(json2, "orderId");
                    authorizationId = getSafeString(json2, "authorizationId");
                    stan = getSafeString(json2, "stan");
                    txnMti = getSafeString(json2, "txnMti");
                    transaction_time = getSafeString(json2, "transaction_time");
                    approvedStatus = getSafeString(json2, "approvedStatus");
                    batchNumber = getSafeString(json2, "batchNumber");
                }
            }

            // This member is read as a nested object, not as a JSON string like customMessage and
            // appLastTxn.
            if (jsonObject.has("registerParameters")) {
                JsonObject params = jsonObject.getAsJsonObject("registerParameters");
                terminalIdField = getSafeString(params, "terminalId");
                merchantIdField = getSafeString(params, "merchantId");
                activationCode = getSafeString(params, "activationCode");
            }

        } catch (Exception e) {
            // Only prints the trace, so the constructor returns normally and callers see the
            // failure only as null fields.
            e.printStackTrace();
        }
    }

    /**
     * Set from the top-level "transactionId" and then replaced by appLastTxn "transaction_id" when
     * present.
     */
    private String transactionId;

    /**
     * Filled only from "registerParameters".
     */
    private String activationCode;

    // Getters
    public String getA2aCode() {
        return a2aCode;
    }

    public String getA2aMessage() {
        return a2aMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMainCode() {
        return errorMainCode;
    }

    public String getErrorSubCode() {
        return errorSubCode;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Returns the appLastTxn amount whenever appLastTxn decoded, otherwise the top-level value.
     */
    public String getAmount() {
        return amount;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getRefusalDesc() {
        return refusalDesc;
    }

    public String getRefusalCode() {
        return refusalCode;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getAmountField() {
        return amountField;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLocation() {
        return location;
    }

    public String getCardBank() {
        return cardBank;
    }

    /**
     * Returns the f60 "CardNumber", not the appLastTxn card_number.
     */
    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    public String getOriginalTransactionDate() {
        return originalTransactionDate;
    }

    public String getATC() {
        return ATC;
    }

    /**
     * Returns the input exactly as passed, including null, whether or not decoding succeeded.
     */
    public String getRespuesta() {
        return respuesta;
    }
}
