package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class NewReservationsResult implements Serializable {
    private List<NewReservationsBody> orderList;
    private String totalCount;

    public List<NewReservationsBody> getOrderList() {
        return orderList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
