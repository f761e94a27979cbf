/*
 * Mutable set of string fields for one request: MessengerService puts terminal, merchant and
 * activation code into registerParameters, the nine UI fields into configParameters, and amount,
 * order id, type and transaction id into paymentData. Every field starts as null and has a plain
 * getter and setter.
 */
package es.draretro.draretro3ventas.module;

public class PaymentDataRequest {
    private String amount;
    /**
     * Sent as orderId and also kept as the pending order id by sendPayment.
     */
    private String orderId;
    /**
     * Compared with equals in sendPayment, so it must be set before a payment is sent.
     */
    private String transactionType;
    /**
     * Also the key App uses to decide whether registerParameters are sent.
     */
    private String terminalId;
    private String merchantId;
    private String activationCode;
    /**
     * Sent only when transactionType is neither "200" nor "700".
     */
    private String transactionId;
    private String codigo_operacion;
    /**
     * Copied into MessengerService's pending treasury id by sendPayment and passed on when the
     * answer is stored.
     */
    private String tesoreria_pago_electronico_id;
    /**
     * This field and the eight after it are copied as strings into configParameters by gotoList,
     * gotoManuelSettlement and sendPayment.
     */
    private String drawerMenu;
    private String salesButton;
    private String voidButton;
    private String refundButton;
    private String historyButton;
    private String settingsButton;
    private String tipScreen;
    private String userPhoto;
    private String settlementButton;
    /**
     * Read only by gotoList, where it becomes listType.
     */
    private String listType;

    public String getCodigo_operacion() {
        return codigo_operacion;
    }

    public void setCodigo_operacion(String codigo_operacion) {
        this.codigo_operacion = codigo_operacion;
    }

    public String getSettlementButton() {
        return settlementButton;
    }

    public void setSettlementButton(String settlementButton) {
        this.settlementButton = settlementButton;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getDrawerMenu() {
        return drawerMenu;
    }

    public void setDrawerMenu(String drawerMenu) {
        this.drawerMenu = drawerMenu;
    }

    public String getSalesButton() {
        return salesButton;
    }

    public void setSalesButton(String salesButton) {
        this.salesButton = salesButton;
    }

    public String getVoidButton() {
        return voidButton;
    }

    public void setVoidButton(String voidButton) {
        this.voidButton = voidButton;
    }

    public String getRefundButton() {
        return refundButton;
    }

    public void setRefundButton(String refundButton) {
        this.refundButton = refundButton;
    }

    public String getHistoryButton() {
        return historyButton;
    }

    public void setHistoryButton(String historyButton) {
        this.historyButton = historyButton;
    }

    public String getSettingsButton() {
        return settingsButton;
    }

    public void setSettingsButton(String settingsButton) {
        this.settingsButton = settingsButton;
    }

    public String getTipScreen() {
        return tipScreen;
    }

    public void setTipScreen(String tipScreen) {
        this.tipScreen = tipScreen;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTesoreria_pago_electronico_id() {
        return tesoreria_pago_electronico_id;
    }

    public void setTesoreria_pago_electronico_id(String tesoreria_pago_electronico_id) {
        this.tesoreria_pago_electronico_id = tesoreria_pago_electronico_id;
    }
}
