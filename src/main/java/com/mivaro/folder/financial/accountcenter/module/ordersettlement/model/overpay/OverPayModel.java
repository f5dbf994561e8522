/*
 * Carries an over-pay result: a nested OverPaySubBody alongside String return flag, error code and
 * error message fields, all null until assigned.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.overpay;

import java.io.Serializable;

public class OverPayModel implements Serializable {

    private OverPaySubBody overPay;

    /**
     * Kept as text, and nothing here links it to errorCode or errorMsg, so callers read all three.
     */
    private String returnFlag;

    private String errorCode;

    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public OverPaySubBody getOverPay() {
        return overPay;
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

    public void setOverPay(OverPaySubBody overPay) {
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
