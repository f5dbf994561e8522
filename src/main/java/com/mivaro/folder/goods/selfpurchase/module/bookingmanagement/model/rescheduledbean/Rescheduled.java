/*
 * Holds the outer reply of a reschedule request: a return flag, an error message, an error code
 * and a nested RescheduledResult with the change details. It works like the compensation wrapper:
 * the setters store values as given.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean;

import java.io.Serializable;

/**
 * 返回重新预约的结果
 */

public class Rescheduled implements Serializable {

    /**
     * returnFlag : success
     * errorMsg :
     * errorCode : null
     */

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Created eagerly, so reading getStOrChSe() on a new instance gives an empty result rather
     * than null, unless a setter later stores null.
     */
    private RescheduledResult stOrChSe = new RescheduledResult();

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public RescheduledResult getStOrChSe() {
        return stOrChSe;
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

    public void setStOrChSe(RescheduledResult stOrChSe) {
        this.stOrChSe = stOrChSe;
    }

    @Override
    public String toString() {
        // The nested result is printed through RescheduledResult.toString, so its recommended
        // dates also appear in the output.
        return "Rescheduled{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", stOrChSe=" + stOrChSe +
                '}';
    }

}
