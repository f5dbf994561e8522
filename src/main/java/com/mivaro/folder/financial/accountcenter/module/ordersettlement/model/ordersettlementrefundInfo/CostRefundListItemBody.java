/*
 * Holds one fee row of a refund lookup result as plain text fields with getters and setters. The
 * object does no parsing or checking, so amounts, months and percentages stay strings exactly as
 * received, and any field absent from the input stays null.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 费用返回类
 */
public class CostRefundListItemBody implements Serializable {

    private String chargeMonth;//收费月份例：2015-09

    private String couponDeduct;//优惠券抵扣金额

    private String eppPayTime;//扣款时间

    private String feeAmount;//应付金额

    /**
     * Because this is a String, callers must compare it with "0" or "1" as text.
     */
    private String oper;//操作标记 0-支出,1-收入

    private String plarformProportion;//免佣比例 例：80% 默认为0%

    /**
     * Gson reads and writes this field under the JSON key couponRuleName, not serviceTypeDesc, so
     * renaming the field leaves the key unchanged. The other fields carry no annotation, so
     * renaming any of them changes its key under Gson's default naming.
     */
    @SerializedName("couponRuleName")
    private String serviceTypeDesc;//服务费类型 例：佣金

    public String getChargeMonth() {
        return chargeMonth;
    }

    public String getCouponDeduct() {
        return couponDeduct;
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

    public String getServiceTypeDesc() {
        return serviceTypeDesc;
    }

    public void setChargeMonth(String chargeMonth) {
        this.chargeMonth = chargeMonth;
    }

    public void setCouponDeduct(String couponDeduct) {
        this.couponDeduct = couponDeduct;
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

    public void setServiceTypeDesc(String serviceTypeDesc) {
        this.serviceTypeDesc = serviceTypeDesc;
    }
}
