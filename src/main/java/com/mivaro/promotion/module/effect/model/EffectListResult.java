/*
 * Wraps the activity-list response: a success flag, a failure reason and the list of
 * EffectlistItem entries that EffectListAdapter displays.
 */
package com.mivaro.promotion.module.effect.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动效果-活动列表
 */
public class EffectListResult implements Serializable {
    /**
     * A primitive, so it is false until set.
     */
    private boolean operationResult;//是否成功
    private String faliReason;//失败原因
    private List<EffectlistItem> activityList; //出参：活动列表

    public boolean getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    /**
     * Returns the stored list itself, which stays null until set; EffectListAdapter calls size()
     * on its list without a null check, so a null from here must not be given to it.
     */
    public List<EffectlistItem> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<EffectlistItem> activityList) {
        this.activityList = activityList;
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
