/*
 * Holds a response envelope: returnFlag, errorCode and errorMsg strings beside a ReturnDataModel
 * payload. Nothing here checks the flag or code against the payload, so a reader has to test
 * returnData for null.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.model;

import java.io.Serializable;

public class CEvaluationDetailModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private ReturnDataModel returnData;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ReturnDataModel getReturnData() {
        return returnData;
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

    public void setReturnData(ReturnDataModel returnData) {
        this.returnData = returnData;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // Nested returnData prints through ReturnDataModel.toString, so one call dumps the whole
        // tree down to each list entry; string fields are quoted, and unset ones print as 'null'.
        return "CEvaluationDetailModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnData=" + returnData +
                '}';
    }
}
