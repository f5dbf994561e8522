/*
 * One postList entry pairing a plan id with a new target value. Gson uses the field names planId
 * and targetVal as the JSON keys.
 */
package com.mivaro.msop.module.plug.taskmanage.result;

import java.io.Serializable;

public class SaveTaskInfoParams implements Serializable {
    String planId;
    String targetVal;

    public SaveTaskInfoParams(String planId, String targetVal) {
        this.planId = planId;
        this.targetVal = targetVal;
    }

    public String getPlanId() {
        return planId;
    }

    public String getTargetVal() {
        return targetVal;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setTargetVal(String targetVal) {
        this.targetVal = targetVal;
    }
}
