/*
 * Result of the identity-fill notice request, with returnFlag carrying the business result and
 * errorMsg any message, held through plain getters and setters and no other logic.
 */
package com.mivaro.msop.module.plug.trademanage.certification.model;

import java.io.Serializable;

public class NoticeResultModule implements Serializable{

    private String returnFlag;
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        return "NoticeResultModule [returnFlag=" + returnFlag
                + ", errorMsg=" + errorMsg;
    }
    
}
