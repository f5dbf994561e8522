/*
 * Pairs brand search content with return flag, error code and error message strings that are set
 * and read one by one.
 */
package com.mivaro.folder.shop.goodsconnect.model.sbrand;

import java.io.Serializable;

public class SearchBrandResult implements Serializable {
    private SearchBrandModel content;
    private String errorCode;
    private String errorMsg;
    /**
     * Kept as a String with no fixed values here, so any success test on it is up to the caller,
     * and it says nothing about whether content is set.
     */
    private String returnFlag;

    public SearchBrandModel getContent() {
        return content;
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

    public void setContent(SearchBrandModel content) {
        this.content = content;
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
