package com.mivaro.offlineplaza.module.goodsorder.bean.orderbean;

import java.io.Serializable;
import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class OrderListInfoBean implements Serializable {
    private List<OrderInfoBean> orders;
    private String totalCount;

    public List<OrderInfoBean> getOrders() {
        return orders;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
