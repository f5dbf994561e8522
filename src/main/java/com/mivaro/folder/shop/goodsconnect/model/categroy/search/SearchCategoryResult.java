/*
 * Pairs a content object with three status strings (return flag, error code and error message),
 * each set and read on its own.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.search;

import java.io.Serializable;

public class SearchCategoryResult implements Serializable {
    private SearchCategoryModel content;
    private String errorCode;
    private String errorMsg;
    /**
     * Nothing links returnFlag to content, so content can stay null whatever the flag holds; the
     * flag is an untyped String with no fixed set of values here, so callers must check both.
     */
    private String returnFlag;

    public SearchCategoryModel getContent() {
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

    public void setContent(SearchCategoryModel content) {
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
