/*
 * Holds the list of activity types offered for filtering, each a TypesFilterBody carrying its own
 * checked flag, together with a success flag and failure text. It follows the same getter, setter
 * and toString pattern as the other result holders.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.model;

import java.io.Serializable;
import java.util.List;

public class TypesFilterResult implements Serializable {

    /**
     * Null until set; the getter hands back the stored list itself, so toggling checked on its
     * elements changes this result's contents.
     */
    private List<TypesFilterBody> activityTypeList;
    /**
     * The primitive flag defaults to false, so an unset flag reads as a failure.
     */
    private boolean operationResult;
    private String faliReason;

    public List<TypesFilterBody> getActivityTypeList() {
        return activityTypeList;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public void setActivityTypeList(List<TypesFilterBody> activityTypeList) {
        this.activityTypeList = activityTypeList;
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
        return "TypesFilterResult{" +
                "activityTypeList=" + activityTypeList +
                ", operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                '}';
    }
}
