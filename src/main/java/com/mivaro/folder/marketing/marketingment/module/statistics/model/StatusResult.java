/*
 * Carries only a success flag and failure text with no payload; it is Serializable and has plain
 * getters, setters and toString.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.model;

import java.io.Serializable;

/**
 * 活动状态/类型
 */
public class StatusResult implements Serializable {

    /**
     * The primitive flag defaults to false, so an instance whose flag is never set reads as a
     * failure, and faliReason may then still be null.
     */
    private boolean operationResult;
    private String faliReason;

    public String getFaliReason() {
        return faliReason;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public boolean isOperationResult() {
        return operationResult;
    }

    @Override
    public String toString() {
        return "StatusResult{" +
                "operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                '}';
    }
}
