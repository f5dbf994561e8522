/*
 * Response of the waybill carrier lookup: a return flag, an error code and message, and the list
 * of matching companies.
 */
package com.mivaro.msop.patch.querycompany;

import java.io.Serializable;
import java.util.List;

/**
 * 运单号查询返回
 */

public class QueryCompanyListModel implements Serializable{
    /**
     * Every status field is a string, and no getter converts it, so callers compare returnFlag as
     * text.
     */
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    /**
     * Left null when the response has no list, because unlike the express models this field has no
     * empty-list default.
     */
    private List<CompanyModel> companyList;

    public List<CompanyModel> getCompanyList() {
        return companyList;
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

    public void setCompanyList(List<CompanyModel> companyList) {
        this.companyList = companyList;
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
     * Meant for logging; it prints companyList through each element's own toString.
     */
    @Override
    public String toString() {
        return "QueryCompanyListModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", companyList=" + companyList +
                '}';
    }
}
