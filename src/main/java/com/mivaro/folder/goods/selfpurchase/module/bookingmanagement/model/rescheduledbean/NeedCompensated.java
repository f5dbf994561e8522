/*
 * Holds the outer reply of a compensation check: a return flag, an error message and an error
 * code, plus a nested NeedCompensatedResult with the detailed outcome. All fields are plain
 * strings except the nested result, and the setters store any value, null included, without
 * checks.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean;

import java.io.Serializable;

/**
 * 返回需要补偿的结果
 */

public class NeedCompensated implements Serializable {

    /**
     * returnFlag : success
     * errorMsg :
     * errorCode :
     * stOrderAdvanceChSe : {"returnFlag":"success","errorMsg":"","errorCode":"","openFlag":"","compensateFlag":""}
     */

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Created eagerly, so getStOrderAdvanceChSe returns an empty non-null result until the setter
     * replaces it; passing null to the setter removes that guarantee.
     */
    private NeedCompensatedResult stOrderAdvanceChSe = new NeedCompensatedResult();

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public NeedCompensatedResult getStOrderAdvanceChSe() {
        return stOrderAdvanceChSe;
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

    public void setStOrderAdvanceChSe(NeedCompensatedResult stOrderAdvanceChSe) {
        this.stOrderAdvanceChSe = stOrderAdvanceChSe;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset error code
        // prints as errorCode='null'; the nested result prints through its own toString.
        return "NeedCompensated{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", stOrderAdvanceChSe=" + stOrderAdvanceChSe +
                '}';
    }
}
