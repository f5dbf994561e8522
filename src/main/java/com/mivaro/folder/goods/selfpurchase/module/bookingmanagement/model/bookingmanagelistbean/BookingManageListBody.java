/*
 * Holds one booking row of the booking list reply and is read-only: with no setters, every value
 * comes from the parsed reply, and a field the reply leaves out stays null.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class BookingManageListBody implements Serializable {
    private String orderId;
    private String status;
    private String advanceFlag;
    /**
     * The planned date and time are kept as two separate texts, and nothing here joins or parses
     * them.
     */
    private String planDate;
    private String planTime;
    private String deliveryOrder;
    private String plantName;
    private String createTime;

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getAdvanceFlag() {
        return advanceFlag;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getPlanTime() {
        return planTime;
    }

    public String getDeliveryOrder() {
        return deliveryOrder;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
