/*
 * Holds the outcome of the activity status operation: a boolean success flag and a failure text.
 * operationResult defaults to false, so an instance whose flag was never set reads as a failure,
 * and faliReason stays null until set.
 */
package com.mivaro.promotion.module.statistics.model;

import java.io.Serializable;

/**
 * 运营数据管理:操作活动的状态 的结果实体类
 */


public class StatusResult implements Serializable {
    
    private boolean operationResult;
    private String faliReason;
                         
    public boolean isOperationResult() {return operationResult;}                                                            
    public String getFaliReason() {return faliReason;}

    public void setOperationResult(boolean operationResult) {this.operationResult = operationResult;}
    public void setFaliReason(String faliReason) {this.faliReason = faliReason;}


    @Override
    public String toString() {
        return "StatusResult{" +
                "operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                '}';
    }

}
