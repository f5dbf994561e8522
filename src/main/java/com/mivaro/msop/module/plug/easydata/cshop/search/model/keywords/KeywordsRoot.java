package com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords;

import java.io.Serializable;

public class KeywordsRoot implements Serializable {
    private String kwList;
    private String errorMsg;

    public String getKwList() {
        return kwList;
    }

    public void setKwList(String kwList) {
        this.kwList = kwList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
