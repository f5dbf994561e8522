package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class BookingManageListResult implements Serializable {
    private List<BookingManageListBody> orderList;
    private String totalCount;

    public List<BookingManageListBody> getOrderList() {
        return orderList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
