/*
 * Serializable result shared by the complaint and evidence requests. It holds a return flag and an
 * error code and message, all as plain strings set and read through accessors.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model;

import java.io.Serializable;

public class ApplyCustomerServiceModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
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

    /**
     * Quotes each field's value, and a null field prints as null, which makes empty server replies
     * visible in logs.
     */
    @Override
    public String toString() {
        return "ApplyCustomerServiceModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
