/*
 * Serializable response with returnFlag, errorMsg and dealNum, all strings behind plain accessors.
 * dealNum stays text, so any parsing is left to the caller.
 */
package com.mivaro.msop.module.plug.message.model;

import java.io.Serializable;

public class ReadAnnounceModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private String dealNum;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }
}
