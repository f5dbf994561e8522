/*
 * Carries a reply outcome as returnFlag, errorCode and errorMsg text plus one
 * QueryProdBindInfoBody payload, all null until set. Nothing here links the flag or the error
 * fields to whether the payload is present.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;

public class QueryProdBindInfoModel implements Serializable {



    private String errorCode;

    private String errorMsg;

    /**
     * Stores the reference passed to the setter, so later changes made to that body object show
     * through this model.
     */
    private QueryProdBindInfoBody queryProdBindInfo;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public QueryProdBindInfoBody getQueryProdBindInfo() {
        return queryProdBindInfo;
    }

    public void setQueryProdBindInfo(QueryProdBindInfoBody queryProdBindInfo) {
        this.queryProdBindInfo = queryProdBindInfo;

    }
}
