package com.mivaro.circle.module.home.model;

import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class QAnswerResult {
    private String returnFlag;
    private List<QAnswerItem> helpList;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<QAnswerItem> getHelpList() {
        return helpList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
