/*
 * Represents one activity type choice in a filter, made up of a type code, its display name and a
 * checked flag for selection.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.model;

import java.io.Serializable;

/**
 * 活动类型
 */
public class TypesFilterBody implements Serializable {

    private String activityType;
    private String activityTypeName;
    /**
     * The explicit false matches the boolean default; since the field is private, setChecked is
     * the only way its value changes, and toString reports it alongside the code and name.
     */
    private boolean checked = false;

    public String getActivityType() {
        return activityType;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "TypesFilterBody{" +
                "activityType='" + activityType + '\'' +
                ", activityTypeName='" + activityTypeName + '\'' +
                ", checked=" + checked +
                '}';
    }
}
