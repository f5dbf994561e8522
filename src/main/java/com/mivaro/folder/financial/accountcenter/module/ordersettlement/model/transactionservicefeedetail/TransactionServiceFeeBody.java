/*
 * Holds one account's transaction service fee detail: the account number, a list of
 * TransactionServiceFeeItemBody rows, and String return flag, error code and error message.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeedetail;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionServiceFeeBody implements Serializable {


    private String accountNumber;
    /**
     * Null until setDataList runs, so callers must check it before iterating.
     */
    private ArrayList<TransactionServiceFeeItemBody> dataList;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this body.
     */
    public ArrayList<TransactionServiceFeeItemBody> getDataList() {
        return dataList;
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

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setDataList(ArrayList<TransactionServiceFeeItemBody> dataList) {
        this.dataList = dataList;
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
