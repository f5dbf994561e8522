/*
 * One cost refund entry with seven String fields: a charge month, a fee amount, a service type
 * description, a coupon deduction, a proportion, a pay time and the operator, each null until set.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CostRefundListItemBody implements Serializable {
    private String chargeMonth;
    private String feeAmount;
    /**
     * Gson reads this from the JSON key couponRuleName, so the field and its accessors can be
     * renamed with no effect, while the annotation value must match the incoming key.
     */
    @SerializedName("couponRuleName")
    private String serviceTypeDesc;
    private String couponDeduct;
    /**
     * Spelled plarformProportion; under Gson's default naming it matches a JSON key of that same
     * spelling, so changing the spelling would stop the value from loading.
     */
    private String plarformProportion;
    private String eppPayTime;
    private String oper;//操作人

    public String getServiceTypeDesc() {
        return serviceTypeDesc;
    }

    public void setServiceTypeDesc(String serviceTypeDesc) {
        this.serviceTypeDesc = serviceTypeDesc;
    }

    public String getEppPayTime() {
        return eppPayTime;
    }

    public void setEppPayTime(String eppPayTime) {
        this.eppPayTime = eppPayTime;
    }

    public String getPlarformProportion() {
        return plarformProportion;
    }

    public void setPlarformProportion(String plarformProportion) {
        this.plarformProportion = plarformProportion;
    }

    public String getCouponDeduct() {
        return couponDeduct;
    }

    public void setCouponDeduct(String couponDeduct) {
        this.couponDeduct = couponDeduct;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getChargeMonth() {
        return chargeMonth;
    }

    public void setChargeMonth(String chargeMonth) {
        this.chargeMonth = chargeMonth;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }
}
