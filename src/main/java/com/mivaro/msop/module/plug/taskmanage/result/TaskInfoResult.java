/*
 * Carries a result code and a list of TaskInfoEntity rows; neither is checked or defaulted, so
 * both start null.
 */
package com.mivaro.msop.module.plug.taskmanage.result;

import java.io.Serializable;
import java.util.List;

public class TaskInfoResult implements Serializable {
    private String resultCode;
    private List<TaskInfoEntity> planList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<TaskInfoEntity> getPlanList() {
        return planList;
    }

    /**
     * Keeps the given list reference, not a copy.
     */
    public void setPlanList(List<TaskInfoEntity> planList) {
        this.planList = planList;
    }
}
