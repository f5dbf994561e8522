package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SDActivityBean implements Serializable {
    private String activityStatus;
    private String activityStatusName;
    private String activityType;

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getActivityStatusName() {
        return activityStatusName;
    }

    public String getActivityType() {
        return activityType;
    }
}
