/*
 * Carries two identifiers for an added activity, sopActivityId and activityCode, as strings with
 * plain accessors and no checks on their values.
 */
package com.mivaro.folder.marketing.surchargerate.create.bean.goods.laststep;

import java.io.Serializable;

public class CreateAddGoodsModel implements Serializable {
    private String sopActivityId;
    private String activityCode;

    public String getActivityCode() {
        return activityCode;
    }

    public String getSopActivityId() {
        return sopActivityId;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setSopActivityId(String sopActivityId) {
        this.sopActivityId = sopActivityId;
    }
}
