/*
 * Holds one payment-channel item in a sales result as unparsed strings. Its fields match the
 * refund package's class of the same simple name, yet the two are separate types, so code handling
 * both needs a fully qualified name for at least one.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 易付宝返回类
 */
public class SsPayItemListItemBody implements Serializable {

    private String eppPayAmount;//扣款金额

    private String eppPayTime;//扣款时间

    private String payAmount;//支付金额，例：(+)000000.00

    /**
     * Stored as text, so test with "10".equals(payStatus) rather than an int comparison.
     */
    private String payStatus;// 10:已扣款 20：扣款中 30：支付失败 40：结算失败

    private String payTypeDesc;//支付方式,例商品支付

    public String getEppPayAmount() {
        return eppPayAmount;
    }

    public String getEppPayTime() {
        return eppPayTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public void setEppPayAmount(String eppPayAmount) {
        this.eppPayAmount = eppPayAmount;
    }

    public void setEppPayTime(String eppPayTime) {
        this.eppPayTime = eppPayTime;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }
}
