/*
 * Holds a return flag and an error message as plain strings, read and written without any checks.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.model;

import java.io.Serializable;

public class ModifyResponse implements Serializable {
    /**
     * Callers compare this as text, since this class gives its values no meaning.
     */
    private String returnFlag;
    private String errorMsg;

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
}
