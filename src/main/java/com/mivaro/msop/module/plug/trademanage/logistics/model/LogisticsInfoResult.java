/*
 * Holds a logistics lookup result: an error code, a button error code and message, and a list of
 * express company entries. Each value is kept exactly as set through plain getters and setters,
 * with no checks or derived values.
 */
package com.mivaro.msop.module.plug.trademanage.logistics.model;

import java.io.Serializable;
import java.util.List;

public class LogisticsInfoResult implements Serializable {
    private String buttonErrorCode;
    private String buttonErrorMsg;
    /**
     * The snake-case name carries through to getError_code and setError_code, unlike the
     * camel-case fields around it.
     */
    private String error_code;
    /**
     * The list is stored by reference, not copied, and is null until setExpressCompanyList is
     * called.
     */
    private List<LogisticsInfoEntity> expressCompanyList;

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

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<LogisticsInfoEntity> getExpressCompanyList() {
        return expressCompanyList;
    }

    public void setExpressCompanyList(List<LogisticsInfoEntity> expressCompanyList) {
        this.expressCompanyList = expressCompanyList;
    }
}
