/*
 * Serializable value for one order type: its code, its display name and an int times count.
 * OrderLoopAdapter shows the name and the count in a row and passes the whole model back on a tap.
 */
package com.mivaro.msop.ui.newoffline.model;

import java.io.Serializable;

public class PlayTimesModel implements Serializable {
    private String orderTypeCode;
    private String orderTypeName;
    /**
     * Because it is a primitive, an unset count reads as 0 rather than null.
     */
    private int times;

    public String getOrderTypeCode() {
        return orderTypeCode;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public int getTimes() {
        return times;
    }

    public void setOrderTypeCode(String orderTypeCode) {
        this.orderTypeCode = orderTypeCode;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return "PlayTimesModel{" +
                "orderTypeCode='" + orderTypeCode + '\'' +
                ", orderTypeName='" + orderTypeName + '\'' +
                ", times=" + times +
                '}';
    }
}
