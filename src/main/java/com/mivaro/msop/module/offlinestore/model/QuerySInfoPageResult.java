/*
 * Wraps a response made of a QuerySInfoPageBody under appQuerySInfoPage and a string returnFlag.
 * Both start null, and the class only stores what its setters receive, so callers interpret the
 * flag themselves.
 */
package com.mivaro.msop.module.offlinestore.model;

import java.io.Serializable;

public class QuerySInfoPageResult implements Serializable {
    private QuerySInfoPageBody appQuerySInfoPage;
    private String returnFlag;

    public QuerySInfoPageBody getAppQuerySInfoPage() {
        return appQuerySInfoPage;
    }

    public void setAppQuerySInfoPage(QuerySInfoPageBody appQuerySInfoPage) {
        this.appQuerySInfoPage = appQuerySInfoPage;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
