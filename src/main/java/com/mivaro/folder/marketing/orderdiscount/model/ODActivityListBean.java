/*
 * Paged activity list response: paging values as strings, error code, message, return flag, and
 * this page's activities.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表返回
 */
public class ODActivityListBean implements Serializable {

    public String pageNo;

    public String pageSize;

    public String totalCount;

    public String errorCode;

    public String errorMsg;

    public String returnFlag;

    public List<ODActivityInfo> activityList;
}
