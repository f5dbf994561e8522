/*
 * One activity in the list response: its code, name, type, time range, status and status text, its
 * description lines, and the operation buttons it offers.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;
import java.util.List;

public class ODActivityInfo implements Serializable {

    public String activityCode;

    public String activityName;

    public String activityType;

    public String startTime;

    public String endTime;

    public List<ODActivityResume> activityResumeList;//{"activityResume":"special_1元抢iPhone 7 PLus指定区域"}

    public String status;

    public String statusDesc;

    public List<ODActivityOperation> operationBtnList;
}
