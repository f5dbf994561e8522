package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class PurcharseOrderListResult implements Serializable {
    private List<PurcharseOrderListBody> orderList;
    private String totalCount;

    public List<PurcharseOrderListBody> getOrderList() {
        return orderList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
