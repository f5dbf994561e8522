/*
 * Read-only data of a refund agreement: the reason code, the order number, and the paid, coupon
 * and most-refundable totals. All values are kept as strings and have getters only.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.agreerefund;

import java.io.Serializable;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class AgreeRefundInfo implements Serializable {
    private String refundReasonCode;
    private String canMaxReturnTotalMoney;
    private String orderNo;
    private String dealPayMoney;
    private String couponTotalMoney;

    public String getRefundReasonCode() {
        return refundReasonCode;
    }

    public String getCanMaxReturnTotalMoney() {
        return canMaxReturnTotalMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getDealPayMoney() {
        return dealPayMoney;
    }

    public String getCouponTotalMoney() {
        return couponTotalMoney;
    }
}
