/*
 * Holds the inner result of a compensation check: the same return flag, error message and error
 * code as the outer wrapper, plus openFlag and compensateFlag. The class has only accessors and
 * toString, with no defaults, parsing or validation, so each field stays null until set and keeps
 * whatever string it is given.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean;

import java.io.Serializable;

/**
 * 返回需要补偿的结果
 */

public class NeedCompensatedResult implements Serializable{

    /**
     * returnFlag : success
     * errorMsg :
     * errorCode :
     * openFlag :
     * compensateFlag :
     */

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Kept as raw strings; nothing here limits them to a fixed set of values, so callers compare
     * the text themselves.
     */
    private String openFlag;
    private String compensateFlag;

    public String getCompensateFlag() {
        return compensateFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getOpenFlag() {
        return openFlag;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setCompensateFlag(String compensateFlag) {
        this.compensateFlag = compensateFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // Every field is printed quoted, so an unset compensateFlag appears as
        // compensateFlag='null', not as an empty value.
        return "NeedCompensatedResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", openFlag='" + openFlag + '\'' +
                ", compensateFlag='" + compensateFlag + '\'' +
                '}';
    }
}
