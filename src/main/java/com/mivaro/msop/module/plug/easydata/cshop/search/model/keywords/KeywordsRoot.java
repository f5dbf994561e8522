/*
 * Serializable response root in which kwList holds a KeywordsEntityResult and errorMsg holds a
 * message string; both are plain properties, so either stays null until set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords;

import java.io.Serializable;

public class KeywordsRoot implements Serializable {
    private KeywordsEntityResult kwList;
    private String errorMsg;

    public KeywordsEntityResult getKwList() {
        return kwList;
    }

    public void setKwList(KeywordsEntityResult kwList) {
        this.kwList = kwList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
