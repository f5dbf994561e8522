/*
 * Holds one keyword-search response: a content list of SearchWordsModel rows alongside returnFlag,
 * errorCode and errorMsg. Fields are stored and returned as given. content is null until
 * setContent runs, and getContent returns the very list that was set, so changes to it show
 * through the bean.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.search;

import java.io.Serializable;
import java.util.List;

public class SearchWordsBean implements Serializable {
   private List<SearchWordsModel> content;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public List<SearchWordsModel> getContent() {
        return this.content;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getReturnFlag() {
        return this.returnFlag;
    }

    public void setContent(List<SearchWordsModel> content) {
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
