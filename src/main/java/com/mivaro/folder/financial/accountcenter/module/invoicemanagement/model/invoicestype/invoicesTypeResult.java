/*
 * Serializable holder for a result: returnFlag, errorCode and errorMsg status strings plus a list
 * of QuoteasList entries. It has no logic, so each setter stores whatever it is given, including
 * null.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.invoicestype;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.QuoteasList;

import java.io.Serializable;
import java.util.List;

public class invoicesTypeResult implements Serializable {
    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * Starts null, not empty, until setServiceList is called, so check for null before iterating.
     */
    private List<QuoteasList> serviceList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<QuoteasList> getServiceList() {
        return serviceList;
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

    public void setServiceList(List<QuoteasList> serviceList) {
        this.serviceList = serviceList;
    }
}
