/*
 * Holds one page of order-check results: paging counters, a filter value, status fields and the
 * public orderList of OrderCheckModel rows.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class OrderCheckListModel implements Serializable {
    public String pageNo;
    public String pageSize;
    public String totalCount;
    public String filterOrder;
    public String returnFlag;
    public String errorCode;
    public String errorMsg;


    public List<OrderCheckModel> orderList;
}
