/*
 * Holds one deposit account flow entry as plain strings: two extra descriptions, a cost note, the
 * income or expense marker, business type code and description, paid amount, voucher number and
 * display time. It is Serializable and does no parsing or checking, so amounts and times keep
 * whatever text they were given.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.bondlist;

import java.io.Serializable;

/**
 * Description: 保证金列表信息
 */

public class bondListBody implements Serializable {
    /*additionalDesc1 string 附加信息1
    additionalDesc2 string 附加信息2
    costDesc string 费用说明
    oper string 操作类型（收入、支出）
    orderType string 业务类型
    orderTypeDesc string 业务类型描述
    paidAmount string 支付金额
    payNum string 凭证号
    showTime string 展示时间*/
    private String additionalDesc1;
    private String additionalDesc2;
    private String costDesc;
    /**
     * Income or expense marker held as text; no fixed set of values is enforced here.
     */
    private String oper;
    private String orderType;
    private String orderTypeDesc;
    /**
     * Kept as a string, so any code that needs arithmetic must parse it itself and handle null or
     * non-numeric text.
     */
    private String paidAmount;
    /**
     * Voucher number; queryReceipt takes a value of the same name, payNum, when loading an
     * electronic receipt.
     */
    private String payNum;
    private String showTime;

    public String getAdditionalDesc1() {
        return additionalDesc1;
    }

    public String getAdditionalDesc2() {
        return additionalDesc2;
    }

    public String getCostDesc() {
        return costDesc;
    }

    public String getOper() {
        return oper;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getPayNum() {
        return payNum;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setAdditionalDesc1(String additionalDesc1) {
        this.additionalDesc1 = additionalDesc1;
    }

    public void setAdditionalDesc2(String additionalDesc2) {
        this.additionalDesc2 = additionalDesc2;
    }

    public void setCostDesc(String costDesc) {
        this.costDesc = costDesc;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderTypeDesc(String orderTypeDesc) {
        this.orderTypeDesc = orderTypeDesc;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
