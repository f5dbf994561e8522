/*
 * Holds the result of the activity type list query: a list of TypesFilterBody entries plus the
 * same success flag and failure text as the other result classes here.
 */
package com.mivaro.promotion.module.statistics.model;

import java.io.Serializable;
import java.util.List;

/**
 * 运营数据管理: 查询活动类型列表 的结果实体类
 */


public class TypesFilterResult implements Serializable {
    
    /**
     * activityTypeList starts null rather than empty. The getter returns the stored list itself,
     * so changes a caller makes through it, such as toggling an entry's checked flag, are seen by
     * every other holder of this result.
     */
    private List<TypesFilterBody> activityTypeList;
    private boolean operationResult;
    private String faliReason;
                         
    public List<TypesFilterBody> getActivityTypeList() {return activityTypeList;}
    public boolean isOperationResult() {return operationResult;}
    public String getFaliReason() {return faliReason;}
    
    public void setActivityTypeList(List<TypesFilterBody> activityTypeList) {this.activityTypeList = activityTypeList;}
    public void setOperationResult(boolean operationResult) {this.operationResult = operationResult;}
    public void setFaliReason(String faliReason) {this.faliReason = faliReason;}


    @Override
    public String toString() {
        return "TypesFilterResult{" +
                "activityTypeList=" + activityTypeList +
                ", operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                '}';
    }
}
