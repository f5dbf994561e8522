/*
 * Flat result holder with two error strings, a return flag and a nested AutoReceiveOrderResut.
 * With no constructor, every field stays null until its setter runs.
 */
package com.mivaro.msop.entity.autoreceiveorder;

import java.io.Serializable;

public class AutoReceiveOrderModel implements Serializable {

    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * Nothing creates this object by default, so read into it only after a null check.
     */
    private AutoReceiveOrderResut queryAutoReceiveOrder;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AutoReceiveOrderResut getQueryAutoReceiveOrder() {
        return queryAutoReceiveOrder;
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

    public void setQueryAutoReceiveOrder(AutoReceiveOrderResut queryAutoReceiveOrder) {
        this.queryAutoReceiveOrder = queryAutoReceiveOrder;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // Strings print in single quotes, so an unset one shows as errorCode='null' and an empty
        // one as errorCode=''.
        return "AutoReceiveOrderModel{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", queryAutoReceiveOrder=" + queryAutoReceiveOrder +
                '}';
    }

}
