package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SPBookingManage implements Serializable {
    private String returnFlag;
    private BookingManageListResult storOrSv;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public BookingManageListResult getStorOrSv() {
        return storOrSv;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
