/*
 * Holds one row of the hkjsList in a refund lookup result, with a plain getter and setter for each
 * unchecked String field. Sums such as couponTotalMoney, pointAmount and returnMoney must be
 * parsed by the caller before any arithmetic, and unset fields are null.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo;

import java.io.Serializable;

/**
 * 回款及红冲返回类
 */
public class HkjsListItemBody implements Serializable {

    private String couponTotalMoney;//优惠券里程金额

    private String operateTime;//操作时间

    private String pointAmount;//里程金额

    /**
     * Kept as descriptive text rather than a code, so any check against it compares display
     * strings.
     */
    private String refundPropertyDesc;//红冲属性 正向，逆向

    /**
     * Only text is stored and no set of allowed status values is enforced here, so a caller's
     * mapping must handle unknown or null values.
     */
    private String refundStatus;//回款及红冲状态

    private String refundTypeDesc;//回款及红冲内容

    private String returnMoney;//返款金额

    public String getCouponTotalMoney() {
        return couponTotalMoney;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getPointAmount() {
        return pointAmount;
    }

    public String getRefundPropertyDesc() {
        return refundPropertyDesc;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRefundTypeDesc() {
        return refundTypeDesc;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setCouponTotalMoney(String couponTotalMoney) {
        this.couponTotalMoney = couponTotalMoney;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setPointAmount(String pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setRefundPropertyDesc(String refundPropertyDesc) {
        this.refundPropertyDesc = refundPropertyDesc;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundTypeDesc(String refundTypeDesc) {
        this.refundTypeDesc = refundTypeDesc;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }
}
