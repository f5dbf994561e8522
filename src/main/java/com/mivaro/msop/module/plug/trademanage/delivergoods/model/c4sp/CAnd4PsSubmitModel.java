/*
 * Holds four strings: a button error code and message, an error_msg and a returnFlag, each set and
 * read independently with no checks.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp;

import java.io.Serializable;

public class CAnd4PsSubmitModel implements Serializable {
    private String buttonErrorCode;
    private String buttonErrorMsg;
    private String error_msg;
    private String returnFlag;

    public String getButtonErrorCode() {
        return buttonErrorCode;
    }

    public void setButtonErrorCode(String buttonErrorCode) {
        this.buttonErrorCode = buttonErrorCode;
    }

    public String getButtonErrorMsg() {
        return buttonErrorMsg;
    }

    public void setButtonErrorMsg(String buttonErrorMsg) {
        this.buttonErrorMsg = buttonErrorMsg;
    }

    /**
     * Accessor names keep the underscore of error_msg, unlike the camel-case buttonErrorMsg beside
     * it; both message fields exist and neither fills the other.
     */
    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
