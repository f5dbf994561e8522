/*
 * Wraps a main-tab response: a call status, an error code and message, and one AstroTabModel
 * holding the tabs. The fields are read and written only through plain accessors, with no checks.
 */
package com.mivaro.businessgrowth.astrolabe.result;

import com.mivaro.businessgrowth.astrolabe.model.AstroTabModel;

import java.io.Serializable;

/**
 * 主Tab
 */
public class MainTabResult implements Serializable {
    private String returnFlag;//	调用结果
    private String errorCode;
    private String errorMsg;
    /*
    * 主tab标签
    */
    private AstroTabModel tabs;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public AstroTabModel getTabs() {
        return tabs;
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

    /**
     * Stores the reference as is; null is accepted, and toString then prints "tabs=null".
     */
    public void setTabs(AstroTabModel tabs) {
        this.tabs = tabs;
    }

    /**
     * Fields print in declaration order; nulls appear as "null".
     */
    @Override
    public String toString() {
        return "MainTabResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", tabs=" + tabs +
                '}';
    }
}
