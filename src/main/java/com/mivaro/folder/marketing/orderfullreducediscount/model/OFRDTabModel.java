/*
 * One tab entry, pairing an activity type and status code with the status name to show.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;

public class OFRDTabModel implements Serializable {

    /**
     * activityType : 1
     * activityStatus : 4
     * activityStatusName : 待开始
     */

    public String activityType;
    public String activityStatus;
    public String activityStatusName;
}
