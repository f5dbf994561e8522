/*
 * Wraps one activity description string behind a getter and setter; ODActivityInfo holds a list of
 * these.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

/**
 * 活动描述
 */
public class ODActivityResume implements Serializable {
    private String activityResume;

    public String getActivityResume() {
        return activityResume;
    }

    public void setActivityResume(String activityResume) {
        this.activityResume = activityResume;
    }
}
