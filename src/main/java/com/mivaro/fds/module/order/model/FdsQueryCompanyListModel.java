/*
 * Result of a company list query: returnFlag, errorCode and errorMsg carry the outcome and
 * companyList carries the companies. Each field is reached only through its getter and setter.
 */
package com.mivaro.fds.module.order.model;

import java.io.Serializable;
import java.util.List;

public class FdsQueryCompanyListModel implements Serializable {

    /**
     * 标识
     */
    private String returnFlag;
    /**
     * 错误代码
     */
    private String errorCode;
    /**
     * 错误信息
     */
    private String errorMsg;
    /**
     * 快递公司列表
     */
    private List<FdsCompanyModel> companyList;

    /**
     * Returns the stored list reference, not a copy. It is null until set, so callers should check
     * it before iterating, whatever returnFlag holds.
     */
    public List<FdsCompanyModel> getCompanyList() {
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

    public void setCompanyList(List<FdsCompanyModel> companyList) {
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
     * Prints String fields inside single quotes and the list through its own toString, so an unset
     * list shows as companyList=null.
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
