package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist;

import java.io.Serializable;
import java.util.List;

/**
 * 待开票信息Bean
 */
public class pendingApplyInvoicesListResult implements Serializable {

    private String errorCode; //错误代码

    private String errorMsg; //错误提示

    /**
     * Success is a String flag read together with errorCode and errorMsg; no method here
     * interprets it.
     */
    private String returnFlag; //是否成功

    /**
     * Null until set; each entry is a pendingApplyInvoicesListBody holding its own item list.
     */
    private List<pendingApplyInvoicesListBody> dataList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<pendingApplyInvoicesListBody> getDataList() {
        return dataList;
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

    public void setDataList(List<pendingApplyInvoicesListBody> dataList) {
        this.dataList = dataList;
    }
}
