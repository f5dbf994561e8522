/*
 * Groups the seller entries for invoicing with a status block; openInvoicesInfo exposes it as
 * finance.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoicesinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 可开票信息BodyBean
 */
public class openInvoicesInfoResult implements Serializable {
    
    private String errorCode; //错误代码
    
    private String errorMsg; //错误提示
    
    /**
     * A String flag, so success is decided by comparing it against producer values alongside
     * errorCode and errorMsg.
     */
    private String returnFlag; //是否成功
    
    /**
     * Null until set, so callers must handle a missing list before iterating the
     * openInvoicesInfoBody entries.
     */
    private List<openInvoicesInfoBody> serviceList;
    
    public String getErrorCode() {
        return errorCode;
    }
    
    public String getErrorMsg() {
        return errorMsg;
    }
    
    public String getReturnFlag() {
        return returnFlag;
    }
    
    public List<openInvoicesInfoBody> getServiceList() {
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
    
    public void setServiceList(List<openInvoicesInfoBody> serviceList) {
        this.serviceList = serviceList;
    }
}
