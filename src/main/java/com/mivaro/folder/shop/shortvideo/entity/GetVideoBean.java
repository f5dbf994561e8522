/*
 * Data holder for a getVideo response that pairs string status fields with a list of
 * QuoteResultBean mapping entries; VideoQuoteBean.getGetVideo returns it.
 */
package com.mivaro.folder.shop.shortvideo.entity;

import java.io.Serializable;
import java.util.List;

//"isMapping":"是否映射"
public class GetVideoBean implements Serializable{

    private String errorCode;
    private String errorMsg;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text themselves.
     */
    private String isMapping;
    /**
     * Null until setResult is called; getResult returns the stored list itself, so edits made
     * through it change this bean.
     */
    private List<QuoteResultBean> result;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIsMapping() {
        return isMapping;
    }

    public List<QuoteResultBean> getResult() {
        return result;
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

    public void setIsMapping(String isMapping) {
        this.isMapping = isMapping;
    }

    public void setResult(List<QuoteResultBean> result) {
        this.result = result;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
