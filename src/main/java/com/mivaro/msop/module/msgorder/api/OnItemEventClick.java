/*
 * Callback set for per-order actions such as cancelling, shipping, tracking, changing freight or
 * address, delaying receipt and payment reminders; each method receives the order code.
 */
package com.mivaro.msop.module.msgorder.api;

public interface OnItemEventClick {
    void cancelOrderOnClick(String orderCode);
    void shipOnClick(String orderCode);
    void logisticsOnClick(String orderCode);
    void deliveryDetailClick(String orderCode);
    /**修改运费*/
    void modifyFreightOnClick(String orderCode);
    /**修改地址*/
    void modifyAddressOnClick(String orderCode,String logisticsCode);
    /**延长收货*/
    void delayReceiptOnClick(String orderCode);
    void urgesPaymentOnClick(String orderCode);
    void urgesPaymentDetailOnClick(String orderCode);
}
