/*
 * The response of an operate call: a return flag, an error code and message, and a couponUrl
 * string, each behind a plain getter and setter.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;

public class OperateDiscountResult implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * The only field beyond the status trio; it stays null whenever the response does not fill it.
     */
    private String couponUrl;

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // All four fields print raw, with null shown as 'null', which makes a failed response easy
        // to spot in a log.
        return "OperateDiscountResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", couponUrl='" + couponUrl + '\'' +
                '}';
    }
}
