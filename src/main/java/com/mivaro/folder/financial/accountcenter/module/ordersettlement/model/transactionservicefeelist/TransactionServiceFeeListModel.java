/*
 * Wraps the fee list response: a TransactionServiceFeeListBody under accountStatement, with
 * top-level return flag, error code and error message.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist;

import java.io.Serializable;

public class TransactionServiceFeeListModel implements Serializable {


    /**
     * accountStatement :
     * errorCode :
     * errorMsg :
     * returnFlag :
     */

    private TransactionServiceFeeListBody accountStatement;

    /**
     * These top-level error fields sit beside the body's own errorCode and errorMsg, and each
     * level is stored independently.
     */
    private String errorCode;

    private String errorMsg;

    private String returnFlag;

    /**
     * Returns null until setAccountStatement runs, so callers check it before reading dataList or
     * paging values.
     */
    public TransactionServiceFeeListBody getAccountStatement() {
        return accountStatement;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setAccountStatement(TransactionServiceFeeListBody accountStatement) {
        this.accountStatement = accountStatement;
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
}
