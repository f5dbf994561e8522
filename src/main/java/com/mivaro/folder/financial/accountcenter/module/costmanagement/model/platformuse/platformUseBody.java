/*
 * Holds one platform usage fee entry as plain strings: fee amount and time, income or expense
 * marker, operation time, order description, amount actually paid and voucher number. It is
 * Serializable and does no parsing, so both amounts and both times stay in the text form they were
 * given.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.platformuse;

import java.io.Serializable;

/**
 * Description: 平台使用费 实体
 */

public class platformUseBody implements Serializable {
    /*costAmount	费用金额
    feeTime	费用时间
    oper	支出，收入
    operTime	操作时间
    orderDesc	订单描述
    paidAmount	实缴金额
    payNum	凭证号*/
    private String costAmount;
    private String feeTime;
    private String oper;
    private String operTime;
    private String orderDesc;
    /**
     * Kept apart from costAmount: that one is the fee amount and this one the amount actually
     * paid, and the two are never compared here.
     */
    private String paidAmount;
    private String payNum;

    public String getCostAmount() {
        return costAmount;
    }

    public String getFeeTime() {
        return feeTime;
    }

    public String getOper() {
        return oper;
    }

    public String getOperTime() {
        return operTime;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setCostAmount(String costAmount) {
        this.costAmount = costAmount;
    }

    public void setFeeTime(String feeTime) {
        this.feeTime = feeTime;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }
}
