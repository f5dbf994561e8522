/*
 * Holds one activity type from the type list query: its code, its name and a checked flag. checked
 * is explicitly initialised to false on construction, and within this class it changes only
 * through setChecked. toString prints it unquoted, unlike the two String fields.
 */
package com.mivaro.promotion.module.statistics.model;

import java.io.Serializable;

/**
 * 运营数据管理:查询活动类型列表  活动类型体
 */


public class TypesFilterBody implements Serializable {

    private String activityType;
    private String activityTypeName;
    private boolean checked = false;

    public void setActivityType(String activityType) { this.activityType = activityType; }
    public void setActivityTypeName(String activityTypeName) { this.activityTypeName = activityTypeName; }
    public void setChecked(boolean checked) { this.checked = checked; }

    public String getActivityType() { return activityType; }
    public String getActivityTypeName() { return activityTypeName; }
    public boolean isChecked() { return checked; }

    @Override
    public String toString() {
        return "TypesFilterBody{" +
                "activityType='" + activityType + '\'' +
                ", activityTypeName='" + activityTypeName + '\'' +
                ", checked=" + checked +
                '}';
    }
}
