/*
 * Holds the text fields of a refund confirmation result: order type, error message, a return flag,
 * a prompt, a jump link, the applied, deducted and actual refund amounts, and the returned
 * quantity. It has plain getters and setters only. Every value, money included, is a String that
 * stays null until set, and the class is Serializable so it can be passed whole.
 */
package com.mivaro.msop.module.plug.trademanage.refund.beans;

import java.io.Serializable;

public class RefundEnsureMode implements Serializable {
    /**
     * orderType, errorMsg and returnFlag are stored as given; the code here attaches no meaning to
     * their values.
     */
    private String orderType;
    private String errorMsg;
    private String returnFlag;
    private String alertContent;    //提示语
    /**
     * Amounts are text as received, so parse them before any arithmetic and allow for null.
     */
    private String deductionsAmount;   //扣完金额
    private String jumpUrl;    //跳转链接
    private String realityRefundAmount;   //退款总金额
    private String applyRefundAmount;     //申请退款金额
    private String returnNum;   //退货数量

    public String getAlertContent() {
        return alertContent;
    }

    public String getApplyRefundAmount() {
        return applyRefundAmount;
    }

    public String getDeductionsAmount() {
        return deductionsAmount;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getRealityRefundAmount() {
        return realityRefundAmount;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getReturnNum() {
        return returnNum;
    }

    /**
     * Setters store values unchecked; nothing here keeps the three amounts consistent with each
     * other.
     */
    public void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    public void setApplyRefundAmount(String applyRefundAmount) {
        this.applyRefundAmount = applyRefundAmount;
    }

    public void setDeductionsAmount(String deductionsAmount) {
        this.deductionsAmount = deductionsAmount;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setRealityRefundAmount(String realityRefundAmount) {
        this.realityRefundAmount = realityRefundAmount;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setReturnNum(String returnNum) {
        this.returnNum = returnNum;
    }
}
