/*
 * Response holder for one page of activity goods, with the error and flag fields alongside the
 * ActivityDesc list.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.model;

import java.io.Serializable;
import java.util.List;

public class ActivityDescListBean implements Serializable {

    public String errorCode;
    public String errorMsg;
    public String returnFlag;
    public String pageNo;
    public String pageSize;
    public int totalCount;
    public List<ActivityDesc> activityList;
}
