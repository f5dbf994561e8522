/*
 * Holds one order item as public strings plus an isCheck flag that starts false.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class OrderCheckModel implements Serializable {
    public String b2cOrderItemId;
    public String commodityName;
    public String saleCnt;
    public String filterStatus;
    public boolean isCheck;
}
