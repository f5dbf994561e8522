/*
 * Holds one page of an order list: the page number, the total record count and that page's
 * OrderList entries.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.result;

import java.io.Serializable;
import java.util.List;

public class OrderListJsonResult implements Serializable {
    /**
     * Both counts are int, so they read as 0 until set rather than null.
     */
    private int pageNo;
    private int totalRecords;
    private List<OrderList> list;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<OrderList> getList() {
        return list;
    }

    public void setList(List<OrderList> list) {
        this.list = list;
    }
}
