/*
 * Serializable model of one activityResume line of an ActivityListInfoModel, paired with its floor
 * value; both are kept as raw strings.
 */
package com.mivaro.folder.marketing.shopspending.model;

import java.io.Serializable;

public class ActivityResumeListModel implements Serializable {

    private String floor;
    private String activityResume;

    public String getActivityResume() {
        return activityResume;
    }

    public String getFloor() {
        return floor;
    }

    public void setActivityResume(String activityResume) {
        this.activityResume = activityResume;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * Used when the owning ActivityListInfoModel prints its activityResumeList.
     */
    @Override
    public String toString() {
        return "ActivityResumeListModel{" +
                "floor='" + floor + '\'' +
                ", activityResume='" + activityResume + '\'' +
                '}';
    }
}
