/*
 * Holds one page of product query results: a return flag with error code and message, paging
 * counters kept as strings, and the list of product item beans. Getters and setters only store and
 * return fields, and toString prints every field, relying on each bean's own toString for the
 * list.
 */
package com.mivaro.msop.module.msgorder.model;

import com.mivaro.msop.module.msgorder.bean.ProductItemBean;

import java.io.Serializable;
import java.util.List;

public class QuerySquareCmModel implements Serializable{

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Paging values stay as text, so arithmetic on them needs parsing first, and a blank or null
     * value must be handled by the caller.
     */
    private String pageNo;
    private String pageSize;
    private String totalCount;
    /**
     * Java serialization of this model succeeds only when the runtime list and every
     * ProductItemBean in it are serializable.
     */
    private List<ProductItemBean> productList;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getPageNo() {
        return this.pageNo;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public List<ProductItemBean> getProductList() {
        return this.productList;
    }

    public String getReturnFlag() {
        return this.returnFlag;
    }

    public String getTotalCount() {
        return this.totalCount;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setProductList(List<ProductItemBean> productList) {
        this.productList = productList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "QuerySquareCmModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", productList=" + productList +
                '}';
    }
}
