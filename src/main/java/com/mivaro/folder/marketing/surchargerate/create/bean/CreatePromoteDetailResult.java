/*
 * Serializable holder for a reply's error code, error message, return flag and total count, each
 * kept as a string with a plain getter and setter.
 */
package com.mivaro.folder.marketing.surchargerate.create.bean;

import java.io.Serializable;

/**
 * @Description : 新建成交价返回数据集合
 */
public class CreatePromoteDetailResult implements Serializable {
    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * The count stays as text, so a caller needing a number must parse it and handle null or
     * non-numeric values itself.
     */
    private String totalCount;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTotalCount() {
        return totalCount;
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

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
