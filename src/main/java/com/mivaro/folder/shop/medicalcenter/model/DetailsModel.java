/*
 * Carries a response status with its code and message, plus a list of ErrorListModel groups, each
 * pairing a factorName with its exam details. DetailsResult wraps one of these.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class DetailsModel implements Serializable {
    private String returnFlag;//返回状态
    private String errorCode;//错误/提示信息编码
    private String errorMsg;//错误/提示信息内容
    /**
     * Null until set. Nothing here ties its contents to returnFlag, so a caller reads both rather
     * than inferring one from the other.
     */
    private List<ErrorListModel> errorList;

    public String getErrorCode() {
        return errorCode;
    }

    public List<ErrorListModel> getErrorList() {
        return errorList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorList(List<ErrorListModel> errorList) {
        this.errorList = errorList;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        return "DetailsModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorList=" + errorList +
                '}';
    }
}
