/*
 * Carries the result of a commodity correction request: the ret flag, an error code and message,
 * plus the id and time of the correction. All of these are kept as plain strings, with no parsing
 * or checks.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.SPCommodityCorrection;

import java.io.Serializable;

public class CommodityCorrectionModel implements Serializable {

    private String errorCode;
    private String errorMsg;
    private String ret;
    private String correctId;
    /**
     * Stored as text, so any date parsing or formatting is left to callers.
     */
    private String correctTime;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getCorrectId() {
        return correctId;
    }

    public void setCorrectId(String correctId) {
        this.correctId = correctId;
    }

    public String getCorrectTime() {
        return correctTime;
    }

    public void setCorrectTime(String correctTime) {
        this.correctTime = correctTime;
    }
}
