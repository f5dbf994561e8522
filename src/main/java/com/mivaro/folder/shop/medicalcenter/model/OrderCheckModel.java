/*
 * One order line in an order-check list, with a selection flag that starts false.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

public class OrderCheckModel implements Serializable {
    public String saleCnt;
    public String commodityName;
    public String filterStatus;
    public String b2cOrderItemId;

    public boolean isCheck;
}
