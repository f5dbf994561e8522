/*
 * String holder for a user's posting-permission query result. It carries a return flag, a status
 * and reason, a customer number, and an error code with its message. No field is interpreted here:
 * callers compare returnFlag and status as strings, and every field is null until set.
 */
package com.mivaro.circle.module.publish.model.result;

import java.io.Serializable;

/**
 * 功能描述：用户发文权限查询
 */

public class PublishPowerResult implements Serializable {
    /**
     * Kept as raw text, so any success check has to compare strings rather than booleans.
     */
    private String returnFlag;
    private String reason;
    private String custNo;
    private String status;
    /**
     * errorCode and errorMsg sit beside returnFlag, and this class does not tie them together.
     */
    private String errorCode;
    private String errorMsg;

    public String getCustNo() {
        return this.custNo;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getReason() {
        return this.reason;
    }

    public String getReturnFlag() {
        return this.returnFlag;
    }

    public String getStatus() {
        return this.status;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
