package com.mivaro.fds.module.order.model;

import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class OrderManageResult {
    private String ret;
    private List<OrderManageBody> orderHeadList;
    private int totalCount;

    public String getRet() {
        return ret;
    }

    public List<OrderManageBody> getOrderHeadList() {
        return orderHeadList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
