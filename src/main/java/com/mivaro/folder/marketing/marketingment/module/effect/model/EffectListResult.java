/*
 * Wraps the activity-list response: a success flag, a failure reason and the list of
 * EffectlistItem activities, which EffectListAdapter can show.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.model;

import java.io.Serializable;
import java.util.List;

public class EffectListResult implements Serializable {

    /**
     * A primitive, so an unset response reads false, unlike the Boolean flags of DetailKPIResult
     * and DetailTopResult.
     */
    private boolean operationResult;    //操作是否成功
    private String faliReason;      //操作失败原因
    /**
     * Null until set. EffectListAdapter calls size() on the list it is given, so it needs a
     * non-null list.
     */
    private List<EffectlistItem> activityList;

    public List<EffectlistItem> getActivityList() {
        return activityList;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public boolean getOperationResult() {
        return operationResult;
    }

    public void setActivityList(List<EffectlistItem> activityList) {
        this.activityList = activityList;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    @Override
    public String toString() {
        return "EffectListResult{" +
                "operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                ", activityList=" + activityList +
                '}';
    }
}
