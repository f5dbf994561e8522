/*
 * Holds one zc fee row of a sales result as unparsed strings with getters and setters. It has the
 * same fields as the refund package's CostRefundListItemBody, but keeps the service fee type under
 * the plain field name couponRuleName. That class stores it in serviceTypeDesc mapped to the
 * couponRuleName key, so copying between them must map these two fields by hand.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 首付费用返回类
 */
public class ZcPayItemListItemBody implements Serializable {

    private String chargeMonth;//收费月份例：2015-09

    private String couponDeduct;//优惠券抵扣金额

    private String couponRuleName;//服务费类型 例进店费

    private String eppPayTime;//扣款时间 24小时制

    private String feeAmount;//应付金额

    /**
     * Because this is a String, match "0" and "1" as text; other values are not rejected.
     */
    private String oper;//操作标记 0-支出,1-收入

    private String plarformProportion;//免佣比例 例：80% 默认为0%

    public String getChargeMonth() {
        return chargeMonth;
    }

    public String getCouponDeduct() {
        return couponDeduct;
    }

    public String getCouponRuleName() {
        return couponRuleName;
    }

    public String getEppPayTime() {
        return eppPayTime;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public String getOper() {
        return oper;
    }

    public String getPlarformProportion() {
        return plarformProportion;
    }

    public void setChargeMonth(String chargeMonth) {
        this.chargeMonth = chargeMonth;
    }

    public void setCouponDeduct(String couponDeduct) {
        this.couponDeduct = couponDeduct;
    }

    public void setCouponRuleName(String couponRuleName) {
        this.couponRuleName = couponRuleName;
    }

    public void setEppPayTime(String eppPayTime) {
        this.eppPayTime = eppPayTime;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public void setPlarformProportion(String plarformProportion) {
        this.plarformProportion = plarformProportion;
    }
}
