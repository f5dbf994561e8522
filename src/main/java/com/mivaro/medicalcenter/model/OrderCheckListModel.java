/*
 * Holds one page of OrderCheckModel entries with paging counts and status fields. All of them are
 * public and set directly, with no accessors.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class OrderCheckListModel implements Serializable {
    public String totalCount;
    public String filterOrder;
    public String pageNo;
    public String pageSize;
    public List<OrderCheckModel> orderList;


    public String returnFlag;
    public String errorCode;
    public String errorMsg;
}
