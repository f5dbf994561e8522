/*
 * Serializable holder for a create reply: the activity code plus the return flag, error code and
 * error message, each a string with a plain getter and setter.
 */
package com.mivaro.folder.marketing.surchargerate.create.bean;

import java.io.Serializable;

/**
 * @Description : 创建营销返回数据
 */
public class CreatePromoteResult implements Serializable {

    /**
     * This code is null unless it has been set, so callers should check the return flag or null
     * before using it.
     */
    private String activityCode;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public String getActivityCode() {
        return activityCode;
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

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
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
