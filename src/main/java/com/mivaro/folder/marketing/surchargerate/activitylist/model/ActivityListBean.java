/*
 * Response holder for one page of ActivityInfo entries, with totalCount kept as a string.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.model;

import java.io.Serializable;
import java.util.List;

public class ActivityListBean implements Serializable {

    public String errorCode;
    public String errorMsg;
    public String returnFlag;
    public String pageNo;
    public String pageSize;
    public String totalCount;
    public List<ActivityInfo> activityList;
}
