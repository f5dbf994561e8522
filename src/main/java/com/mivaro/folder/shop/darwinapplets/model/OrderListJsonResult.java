package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class OrderListJsonResult implements Serializable {
    private int pageNo;
    private int totalRecords;
    private List<OrderList> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<OrderList> getList() {
        return list;
    }
}
