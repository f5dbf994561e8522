/*
 * Holds an error message and a return flag as plain strings, each set and read unchanged.
 */
package com.mivaro.msop.module.plug.trademanage.refund.beans;

import java.io.Serializable;

public class UpdateResultModel implements Serializable {
    private String errorMsg;
    /**
     * A text flag; this class defines no fixed set of values or meaning for it.
     */
    private String returnFlag;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
