/*
 * Holds one marketing activity: its name, type and codes, a start and end time kept as strings,
 * the participation status and its label, and its available operations.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.model;

import java.io.Serializable;
import java.util.List;

public class ActivityInfo implements Serializable {

    public String activityName;
    public String activityType;
    public String activityCode;
    public String promotionGroupCode;
    public String promotionTagName;
    public String startTime;
    public String endTime;
    /**
     * 参与状态
     */
    public String status;

    /**
     * 参与状态描述
     */
    public String statusDesc;
    /**
     * Uses the same ActivityOperation code and label pairs as ActivityDesc.
     */
    public List<ActivityOperation> operationBtnList;
}
