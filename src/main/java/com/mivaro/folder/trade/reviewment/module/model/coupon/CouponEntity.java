/*
 * Serializable holder for one coupon outcome: a description, an error code and message, returnCode
 * and returnFlag, all Strings. It has only plain getters and setters, so nothing is checked, and
 * every field stays null until set. CouponResponse carries one instance as returnCoupon.
 */
package com.mivaro.folder.trade.reviewment.module.model.coupon;

import java.io.Serializable;

public class CouponEntity implements Serializable {
    private String desc;
    private String errorCode;
    private String errorMsg;
    private String returnCode;
    private String returnFlag;

    public String getDesc() {
        return desc;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
