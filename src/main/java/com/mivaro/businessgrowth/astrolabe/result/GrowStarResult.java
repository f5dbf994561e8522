/*
 * Wraps a growth-star response: a call status, an error code and message, and a single StarModel.
 * These are exposed through plain accessors, and toString lists all four fields.
 */
package com.mivaro.businessgrowth.astrolabe.result;

import com.mivaro.businessgrowth.astrolabe.model.StarModel;

import java.io.Serializable;

/**
 * 成长星级
 */
public class GrowStarResult implements Serializable {
    private String returnFlag;//	调用结果
    private String errorCode;
    private String errorMsg;
    /**
     * May stay null if never set; toString then prints "star=null".
     */
    private StarModel star;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public StarModel getStar() {
        return star;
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

    public void setStar(StarModel star) {
        this.star = star;
    }

    /**
     * String fields are quoted; the StarModel is printed through its own toString.
     */
    @Override
    public String toString() {
        return "GrowStarResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", star=" + star +
                '}';
    }
}
