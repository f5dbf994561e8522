/*
 * Wraps the fee detail response: a TransactionServiceFeeBody under statementDetail, plus top-level
 * return flag, error code and error message. The nested body has its own status and error fields,
 * so one result carries two independent sets that may differ.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeedetail;

import java.io.Serializable;

public class TransactionServiceFeeModel implements Serializable {


    /**
     * statementDetail : {"accountNumber":"","dataList":[],"errorCode":"","errorMsg":"","returnFlag":""}
     * returnFlag :
     * errorCode :
     * errorMsg :
     */

    private TransactionServiceFeeBody statementDetail;

    private String returnFlag;

    private String errorCode;

    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public TransactionServiceFeeBody getStatementDetail() {
        return statementDetail;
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

    /**
     * Stores the body reference directly, and null is accepted and later returned by
     * getStatementDetail.
     */
    public void setStatementDetail(TransactionServiceFeeBody statementDetail) {
        this.statementDetail = statementDetail;
    }
}
