/*
 * Holds the server's reply to an agree-refund request: the common status fields, a tip text, a
 * nested AgreeRefundInfo trial result, and a refund reason code with its description. It is a
 * plain Serializable holder with getters and setters and no logic or validation, so any field the
 * response lacks simply stays null.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean;

import com.google.gson.annotations.Expose;
import com.mivaro.offlineplaza.module.goodsorder.bean.agreerefund.AgreeRefundInfo;

import java.io.Serializable;

public class AgreeRefundBean implements Serializable {
    private String errorCode;

    private String errorMsg;

    private String returnFlag;

    private String orderTips;

    /**
     * Nested trial data; it is null when the reply carries no such object, so callers must check
     * it before reading its members.
     */
    private AgreeRefundInfo agreeRefundTrial;

    /**
     * With Gson built using excludeFieldsWithoutExposeAnnotation, only these two reason fields are
     * read or written; every other field here would then be skipped.
     */
    @Expose
    private String refundReasonCode;

    @Expose
    private String refundReasonDesc;

    public AgreeRefundInfo getAgreeRefundTrial() {
        return this.agreeRefundTrial;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getOrderTips() {
        return this.orderTips;
    }

    public String getRefundReasonCode() {
        return this.refundReasonCode;
    }

    public String getRefundReasonDesc() {
        return this.refundReasonDesc;
    }

    public String getReturnFlag() {
        return this.returnFlag;
    }

    public void setAgreeRefundTrial(AgreeRefundInfo agreeRefundTrial) {
        this.agreeRefundTrial = agreeRefundTrial;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setOrderTips(String orderTips) {
        this.orderTips = orderTips;
    }

    public void setRefundReasonCode(String refundReasonCode) {
        this.refundReasonCode = refundReasonCode;
    }

    public void setRefundReasonDesc(String refundReasonDesc) {
        this.refundReasonDesc = refundReasonDesc;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
