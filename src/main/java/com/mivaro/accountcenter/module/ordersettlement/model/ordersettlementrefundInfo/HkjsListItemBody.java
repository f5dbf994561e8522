/*
 * One refund record with seven String fields: type, destination, status, time, cash returned,
 * points earned and coupons returned. No field is parsed or checked, and each stays null until
 * set. The class carries no @SerializedName, so under Gson's default naming each Java field name
 * doubles as its JSON key, and renaming one would drop that value.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo;

import java.io.Serializable;

public class HkjsListItemBody implements Serializable {

    private String refundTypeDesc;//退款类型

    private String refundPropertyDesc;//退款去向

    private String refundStatus;//退款状态

    private String operateTime;//退款时间

    private String returnMoney;//现金返回记录

    /**
     * Points are kept as a String like the money fields, so totals need parsing first.
     */
    private String pointAmount;//获得积分

    private String couponTotalMoney;//优惠券返回

    public String getRefundTypeDesc() {
        return refundTypeDesc;
    }

    public void setRefundTypeDesc(String refundTypeDesc) {
        this.refundTypeDesc = refundTypeDesc;
    }

    public String getRefundPropertyDesc() {
        return refundPropertyDesc;
    }

    public void setRefundPropertyDesc(String refundPropertyDesc) {
        this.refundPropertyDesc = refundPropertyDesc;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public String getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(String pointAmount) {
        this.pointAmount = pointAmount;
    }

    public String getCouponTotalMoney() {
        return couponTotalMoney;
    }

    public void setCouponTotalMoney(String couponTotalMoney) {
        this.couponTotalMoney = couponTotalMoney;
    }
}
