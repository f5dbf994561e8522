/*
 * Outer layer of the review-list result. Its own status strings wrap a PluginDetailJudgeBean,
 * which carries a second, separate set of the same status fields plus the review page.
 */
package com.mivaro.msop.module.pluginmanager.model.detail.judge;

import java.io.Serializable;

public class PluginDetailJudgeBody implements Serializable {

    private String errorCode;
    private String errorMsg;
    /**
     * Reaching the review list takes getFuwuScore() and then getEstimateList(), and either call
     * can return null.
     */
    private PluginDetailJudgeBean fuwuScore;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public PluginDetailJudgeBean getFuwuScore() {
        return fuwuScore;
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

    public void setFuwuScore(PluginDetailJudgeBean fuwuScore) {
        this.fuwuScore = fuwuScore;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
